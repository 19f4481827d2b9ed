/*
 * Backs an ExpandableListView in which each TitleGroup is a header showing its name and optional
 * Min and Max labels, and each Child is a checkable option row. Tapping an option flips the
 * Child's flag in place and tells CustomItemClick the group, child, new state and a count change
 * of +1 or -1. The adapter never changes the group's selected count itself, so the callback must
 * keep getCustomGrpSelectedItemCount current for the maximum check to hold. The tap does not
 * redraw the row, so the new checkmark appears only once the list is refreshed.
 */
package com.jalrenia.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenia.R;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {


    private Context ctx;
    MyAdapter myAdapter;
    ArrayList<TitleGroup> allGroupItems;
    int position;
    PreferenceStorage preferenceStorage;

    CustomItemClick customItemClick;


    @Override
    public void onClick(View v) {


    }

    /**
     * Gets +1 with isItemChecked true when an option is checked and -1 with false when it is
     * unchecked.
     */
    public interface CustomItemClick {
        void customItemClicked(int grpPostion, int childPos, boolean isItemChecked, int countChange);
    }


    public MyAdapter(Context ctx, ArrayList<TitleGroup> grpList, int position, CustomItemClick customItemClick) {
        this.allGroupItems = grpList;
        this.ctx = ctx;
        this.position = position;

        preferenceStorage = new PreferenceStorage(ctx);
        this.customItemClick = customItemClick;
    }

    @Override
    public int getGroupCount() {

        return allGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child list must be non-null, since its size is read directly.
        ArrayList<Child> chList = allGroupItems.get(groupPosition).getCustomGrpChildItems();
        return chList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return allGroupItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<Child> chList = allGroupItems.get(groupPosition).getCustomGrpChildItems();
        return chList.get(childPosition);
    }

    /**
     * Ids are plain positions, so a group's id is its index in allGroupItems.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TitleGroup group = (TitleGroup) getGroup(groupPosition);
        TextView txtSelectionMin;
        TextView txtSelectionMax;
        ImageView imageView;
        // A recycled header view is reused as is; only a missing one is inflated, with no parent
        // attached.
        if (convertView == null) {
            //Initllization
            LayoutInflater inflater = (LayoutInflater)
                    ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_parent, null);
        }
        TextView txt_parent_title = (TextView) convertView.findViewById(R.id.txt_parent_title);
        txtSelectionMin = (TextView) convertView.findViewById(R.id.txtSelectionMin);
        txtSelectionMax = (TextView) convertView.findViewById(R.id.txtSelectionMax);
        imageView = (ImageView) convertView.findViewById(R.id.imgCustomItemChecked);


        txt_parent_title.setText(group.getName());
        // Min and max must be non-null strings. Example: min "2" shows "Min : 2", while "" or "0"
        // clears the label so a recycled view keeps no old text.
        if (!group.getCustomGrpMinSelection().equals("") && !group.getCustomGrpMinSelection().equals("0") && !group.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMin.setText("Min : " + group.getCustomGrpMinSelection());
        } else {
            txtSelectionMin.setText("");
        }

        if (!group.getCustomGrpMaxSelection().equals("") && !group.getCustomGrpMaxSelection().equals("0") && !group.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMax.setText("Max : " + group.getCustomGrpMaxSelection());
        } else {
            txtSelectionMax.setText("");
        }
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final TitleGroup group = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);
        if (convertView == null) {
            //Initllization
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_child, null);
        }
        final CheckedTextView txt_child_title = (CheckedTextView) convertView.findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = (TextView) convertView.findViewById(R.id.txtCustomItemPrice);
        // The option name must be non-null, or toString throws.
        txt_child_title.setText(child.getChildItemName().toString());


        if (child.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);

        }
        // Exact string compare: a price of "0" is hidden, but "0.00" would still be shown.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }


        //Check click on sub category
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());


                //Check item is checked or not
                if ((allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition)).isChildItemCheckedStatus()) {

                    (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition)).setItemCheckedStatus(false);
                    customItemClick.customItemClicked(groupPosition, childPosition, false, -1);


                } else {

                    //Maximum selection of 0 means no limit, so the item is always checked
                    if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0") || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("")) {
                        (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition)).setItemCheckedStatus(true);

                        customItemClick.customItemClicked(groupPosition, childPosition, true, 1);

                    } else {
                        //Item is checked only while the selected count is below the maximum
                        if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                            (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition)).setItemCheckedStatus(true);

                            customItemClick.customItemClicked(groupPosition, childPosition, true, 1);

                        } else {

                            // At the limit the flag stays unchanged and no callback is made.
                            ConstantMethods.ShowToastMsg(ctx, "Maximum selection for " + allGroupItems.get(groupPosition).getName() + " is : " + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                        }

                    }
                }
            }
        });

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every option row can be selected by the list.
        return true;
    }

}
