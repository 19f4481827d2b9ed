/*
 * Backs an ExpandableListView in which each TitleGroup is a header and its Child entries are
 * checkable rows. Group views show the group name and any min or max selection limit. Child views
 * show the option's name, checked state and price. Tapping a child flips its flag in allGroupItems
 * and reports the change through CustomItemClick with 1 or -1. The group's selected count is only
 * read here, never updated, so the max-limit check sees whatever count the callback receiver
 * stores back into the TitleGroup.
 */
package com.melbelix.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelix.R;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    MyAdapter myAdapter;
    CustomItemClick customItemClick;
    PreferenceStorage preferenceStorage;

    ArrayList<TitleGroup> allGroupItems;
    int position = 0;
    private Context ctx;

    public MyAdapter(Context ctx, ArrayList<TitleGroup> allGroupItems, int position, CustomItemClick customItemClick) {
        this.allGroupItems = allGroupItems;
        this.ctx = ctx;
        this.position = position;
        this.preferenceStorage = new PreferenceStorage(ctx);
        this.customItemClick = customItemClick;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getGroupCount() {

        return allGroupItems.size();

    }

    /**
     * Assumes every group has a non-null child list, since it calls size() on it directly.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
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
     * Group and child ids are just their positions.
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
        // A new view is inflated only when the list offers no recycled view. Otherwise every field
        // below is overwritten.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_parent, null);
        }

        TextView txt_parent_title = (TextView) convertView.findViewById(R.id.txt_parent_title);
        TextView txtSelectionMin = (TextView) convertView.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax = (TextView) convertView.findViewById(R.id.txtSelectionMax);
        ImageView img_selected_group = (ImageView) convertView.findViewById(R.id.imgCustomItemChecked);


        txt_parent_title.setText(group.getName());

        // A limit of "" or "0" leaves the label blank, and "2" shows "Min : 2". A null limit
        // throws here.
        if (group.getCustomGrpMinSelection().equals("") || group.getCustomGrpMinSelection().equals("0") || group.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMin.setText("");
        } else {
            txtSelectionMin.setText("Min : " + group.getCustomGrpMinSelection());
        }

        if (group.getCustomGrpMaxSelection().equals("") || group.getCustomGrpMaxSelection().equals("0") || group.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMax.setText("");
        } else {
            txtSelectionMax.setText("Max : " + group.getCustomGrpMaxSelection());
        }



        return convertView;

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final TitleGroup group = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_child, null);
        }

        final CheckedTextView txt_child_title = (CheckedTextView) convertView.findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = (TextView) convertView.findViewById(R.id.txtCustomItemPrice);

        txt_child_title.setText(child.getChildItemName().toString());


        // The checked state is set on every bind because recycled rows may still show the previous
        // option's state.
        if (child.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }

        // Only the exact text "0" hides the price. "0.00" would be shown as is.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }


        // The click changes only the model and calls back. The CheckedTextView is redrawn only
        // when the list binds this row again.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());


                // Reads through allGroupItems rather than the captured child, which is the same
                // object.
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                    /*REMOVE SELECTION*/
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    // Unchecking is always allowed, with no check against the minimum, and reports
                    // -1.
                    customItemClick.customItemClicked(groupPosition, childPosition, false, -1);

                } else {

                    // A max of "0" means no limit, so the option is checked without looking at the
                    // count.
                    if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0")) {

                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, 1);

                    } else {
                        // With max "2", a count of 1 allows the check and a count of 2 shows the
                        // toast. Any max other than "0" must parse as an int, so "" or non-numeric
                        // text throws NumberFormatException.
                        if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                            allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                            customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                        } else {
                            // When the limit is reached, the flag stays unchanged and no callback
                            // is made.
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
        return true;
    }

    /**
     * selectedItemCount is a change of 1 (checked) or -1 (unchecked), not a running total.
     */
    public interface CustomItemClick {
        void customItemClicked(int groupPosition, int childPosition, boolean isChecked, int selectedItemCount);
    }
}
