/*
 * Feeds an expandable list of option groups: each TitleGroup becomes a header row with its name
 * and its min and max selection limits, and each Child under it becomes a checkable row with name
 * and price. Tapping a child applies the group's max limit. A checked child is unchecked, an
 * unchecked one is checked when the group has no max or is below it, and otherwise a toast is
 * shown. Every accepted change is reported to CustomItemClick with +1 or -1. This adapter changes
 * only the Child's flag and never the group's selected count, which the tap check reads.
 */
package com.fenbefen.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.R;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context ctx;
    /**
     * Groups in display order; group and child positions from the list view index straight into
     * this list and into each group's child list.
     */
    ArrayList<TitleGroup> allGroupItems;
    CustomItemClick customItemClick;
    MyAdapter myAdapter;

    int position;

    PreferenceStorage preferenceStorage;

    public MyAdapter(Context ctx, ArrayList<TitleGroup> allGroupItems, int position, CustomItemClick customItemClick) {

        this.allGroupItems = allGroupItems;
        this.ctx = ctx;
        this.position = position;
        preferenceStorage = new PreferenceStorage(this.ctx);
        this.customItemClick = customItemClick;
    }

    @Override
    public int getGroupCount() {
        return allGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child list must be non-null, since its size is read here.
        ArrayList<Child> chList = allGroupItems.get(groupPosition)
                .getCustomGrpChildItems();
        return chList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return allGroupItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<Child> chList = allGroupItems.get(groupPosition)
                .getCustomGrpChildItems();
        return chList.get(childPosition);
    }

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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        TitleGroup group = (TitleGroup) getGroup(groupPosition);

        // Inflates only when there is no recycled row to reuse; every field below is reset on each
        // call, so a reused row shows the new group's data.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_parent, null);
        }
        TextView txt_parent_title = (TextView) convertView
                .findViewById(R.id.txt_parent_title);

        TextView txtSelectionMin = (TextView) convertView
                .findViewById(R.id.txtSelectionMin);

        TextView txtSelectionMax = (TextView) convertView
                .findViewById(R.id.txtSelectionMax);

        ImageView view = (ImageView) convertView
                .findViewById(R.id.imgCustomItemChecked);


        txt_parent_title.setText(group.getName());
        // A min of "" or "0" shows nothing, and any other value shows e.g. "Min : 1"; the value
        // must be non-null.
        if (!group.getCustomGrpMinSelection().equals("") && !group.getCustomGrpMinSelection().equals("0") && !group.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMin.setText("Min : " + group.getCustomGrpMinSelection());
        } else {
            txtSelectionMin.setText("");
        }

        // The max follows the same rule, e.g. "Max : 3".
        if (!group.getCustomGrpMaxSelection().equals("") && !group.getCustomGrpMaxSelection().equals("0") && !group.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMax.setText("Max : " + group.getCustomGrpMaxSelection());
        } else {
            txtSelectionMax.setText("");
        }


        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        TitleGroup group = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);


        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_child, null);
        }
        final CheckedTextView txt_child_title = (CheckedTextView) convertView
                .findViewById(R.id.txt_child_title);

        TextView txtCustomItemPrice = (TextView) convertView
                .findViewById(R.id.txtCustomItemPrice);

        txt_child_title.setText(child.getChildItemName().toString());

        // The check mark comes from the Child's stored flag each time the row is drawn, so it
        // changes on screen only after getChildView runs again.
        if (child.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }


        // Only the exact string "0" hides the price; "0.00" would still be shown.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }


        // A new listener is set on each bind, capturing this row's group and child positions; it
        // reads the live list rather than the child fetched above.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());
                // Unchecking is tested first, so it is allowed even when the group is at its max;
                // the max test only gates new checks.
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    customItemClick.customItemClicked(groupPosition, childPosition, false, -1);
                } else if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0") || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("")) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                    customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                } else if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                    customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                } else {
                    ConstantMethods.ShowToastMsg(ctx, "Maximum selection for " + allGroupItems.get(groupPosition).getName() + " is : " + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                }
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reports an accepted tap with the group and child positions, the new checked state, and +1 on
     * a check or -1 on an uncheck, values suited to adjusting the group's selected count.
     */
    public interface CustomItemClick {
        void customItemClicked(int parentPos, int childPos, boolean isItemChecked, int selectIncreaseDecrease);

    }

}
