/*
 * Feeds an ExpandableListView with TitleGroup groups and their Child options. Each group row shows
 * its name plus optional Min and Max labels; each option row is a checkable title with its price.
 * Tapping an option unchecks it if checked. Otherwise it is checked if the group's max is "0" or
 * the group's selected count is below that max, and if not, a toast states the limit. The adapter
 * only flips the Child flag and never changes the group's count. It passes a +1 or -1 to
 * CustomItemClick, so the count stays right only if the receiver applies it.
 */
package com.jalrotor.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Kept by reference, so changes made here or by the caller are seen by both.
     */
    ArrayList<TitleGroup> allGroupItems;
    private Context ctx;
    MyAdapter myAdapter;
    int position;
    PreferenceStorage preferenceStorage;
    CustomItemClick customItemClick;

    @Override
    public void onClick(View v) {

    }

    public interface CustomItemClick {
        /**
         * isSelectedCount is a change, not a total: -1 on uncheck, 1 on check; no call is made
         * when the max blocks a check.
         */
        void customItemClicked(int parentPosition, int childPosition, boolean isChecked, int isSelectedCount);
    }

    public MyAdapter(Context ctx, ArrayList<TitleGroup> allGroupItems, int position, CustomItemClick customItemClick) {
        this.allGroupItems = allGroupItems;
        this.ctx = ctx;
        this.position = position;
        this.preferenceStorage = new PreferenceStorage(ctx);
        this.customItemClick = customItemClick;
    }


    @Override
    public int getGroupCount() {
        return allGroupItems.size();
    }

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

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a group id is unique among groups and a child id
        // only within its group.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        TitleGroup group = (TitleGroup) getGroup(groupPosition);

        // Inflates only when no recycled view is given; every field is set below either way, so
        // reused views show no stale text.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_parent, null);
        }
        TextView txt_parent_title = (TextView) convertView
                .findViewById(R.id.txt_parent_title);
        TextView txtSelectionMin = convertView.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax = convertView.findViewById(R.id.txtSelectionMax);
        ImageView view = (ImageView) convertView
                .findViewById(R.id.imgCustomItemChecked);
        txt_parent_title.setText(group.getName());
        // The Min label appears only for a non-empty value other than "0". Example: "2" shows "Min
        // : 2", while "" or "0" clears the label; a null value would throw here.
        if (!group.getCustomGrpMinSelection().equals("")
                && !(group.getCustomGrpMinSelection().equals("0"))
                && !(group.getCustomGrpMinSelection().equals(0))
                ) {
            txtSelectionMin.setText("Min : " + group.getCustomGrpMinSelection());
        } else {
            txtSelectionMin.setText("");
        }

        // Same rule as Min: "3" shows "Max : 3", while "" or "0" leaves the label blank.
        if (!group.getCustomGrpMaxSelection().equals("") && !(group.getCustomGrpMaxSelection().equals("0")) && !(group.getCustomGrpMaxSelection().equals(0))) {
            txtSelectionMax.setText("Max : " + group.getCustomGrpMaxSelection());
        } else {
            txtSelectionMax.setText("");
        }


        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final TitleGroup group = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_child, null);
        }
        CheckedTextView txt_child_title = (CheckedTextView) convertView
                .findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = convertView.findViewById(R.id.txtCustomItemPrice);
        txt_child_title.setText(child.getChildItemName().toString());
        // Checked state is set in both branches because the row view may be recycled from another
        // option.
        if (child.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }
        // Only the exact string "0" is hidden; any other text, e.g. "0.00", is shown as it stands.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }
        // Nothing here refreshes views, so the checkmark on screen changes only when getChildView
        // runs again for this row.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /**
                 * This if condition is to check if user has selected any item from sub list
                 * or user wants to unselect the item
                 * */
                Log.i("getCustomGrpMaxSelection", "W" +
                        allGroupItems.get(groupPosition).getCustomGrpMaxSelection());

                Log.i("getCustomGrpMaxSelection", "W" +
                        allGroupItems.get(groupPosition).getCustomGrpMinSelection());

                // Unchecking is always allowed; no minimum is enforced on this path.
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);

                    customItemClick.customItemClicked(groupPosition, childPosition, false, -1);
                } else {


                    /**
                     * This if codition is to check if customergoup max selection is
                     * 0 then change checked status to true
                     * else check if selected subItem counts is < than
                     * customergroup max limit then change the checked status
                     * */
                    if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0")) {
                        // A max of "0" is treated as no limit, so the option is checked whatever
                        // the current count.
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, 1);

                    } else {

                        // Example: with max "2", a count of 1 allows the check and a count of 2
                        // shows the toast. A non-numeric max other than "0", such as "", makes
                        // Integer.parseInt throw.
                        if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                            allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                            customItemClick.customItemClicked(groupPosition, childPosition, true, 1);

                        } else {
                            // The option stays unchecked, and the text names the group and its
                            // max.
                            ConstantMethods.ShowToastMsg(ctx,"Maximum selection for " + allGroupItems.get(groupPosition).getName() + " is : " + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                        }

                    }

                }


            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every option row reports as selectable, whatever its checked state.
        return true;
    }
}
