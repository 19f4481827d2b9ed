/*
 * Feeds an ExpandableListView in which each TitleGroup is a header and its Child items are
 * checkable rows. Group headers show the title plus optional Min and Max limits; child rows show
 * the name, a tick and a price. Clicking a child flips its checked flag in allGroupItems, subject
 * to the group's maximum, and reports the change to CustomItemClick with a delta of 1 or -1. The
 * adapter never changes a group's selected-item count itself, so the max check relies on the
 * listener keeping getCustomGrpSelectedItemCount in step with those deltas.
 */
package com.lantera.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantera.R;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Shared with the caller; clicks change the Child objects in this list directly.
     */
    ArrayList<TitleGroup> allGroupItems;
    private Context ctx;
    int position;
    PreferenceStorage preferenceStorage;
    MyAdapter myAdapter;
    /**
     * Notified after each accepted check or uncheck; it is not called when the maximum blocks a
     * selection.
     */
    CustomItemClick customItemClick;


    @Override
    public void onClick(View view) {

    }


    public MyAdapter(Context ctx, ArrayList<TitleGroup> allGroupItems, int position, CustomItemClick customItemClick) {

        this.allGroupItems = allGroupItems;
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
        // Expects every group to have a non-null child list; an empty list gives zero rows.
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
        // Reuses a recycled header view when one is passed in; only a fresh view is inflated.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_list_parent, null);
        }
        TextView txt_parent_title = (TextView) convertView.findViewById(R.id.txt_parent_title);

        TextView txtSelectionMin = (TextView) convertView
                .findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax = (TextView) convertView
                .findViewById(R.id.txtSelectionMax);
        ImageView imgCustomItemChecked = (ImageView) convertView
                .findViewById(R.id.imgCustomItemChecked);

        txt_parent_title.setText(group.getName());

        // A min of "" or "0" hides the label; any other text, such as "2", shows "Min : 2".
        if (group.getCustomGrpMinSelection().equals("") || group.getCustomGrpMinSelection().equals("0") || group.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMin.setText("");
        } else {
            txtSelectionMin.setText("Min : " + group.getCustomGrpMinSelection());
        }

        // The same rule applies to the maximum: "3" shows "Max : 3", while "0" leaves the label
        // empty, matching the click handler, where "0" means no limit.
        if (group.getCustomGrpMaxSelection().equals("") || group.getCustomGrpMaxSelection().equals("0") || group.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMax.setText("");
        } else {
            txtSelectionMax.setText("Max : " + group.getCustomGrpMaxSelection());
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        TitleGroup group = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_list_child, null);
        }
        final CheckedTextView txt_child_title = (CheckedTextView) convertView.findViewById(R.id.txt_child_title);

        TextView txtCustomItemPrice = (TextView) convertView.findViewById(R.id.txtCustomItemPrice);

        txt_child_title.setText(child.getChildItemName().toString());

        // Set both ways because a recycled row may still show the tick of the child it held
        // before.
        if (child.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }

        // Only the exact text "0" hides the price; "0.00" would still be shown.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }

        // A new listener is attached on every bind so that it captures the group and child
        // positions of the current row.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());

                // State is read through allGroupItems rather than the captured child; both refer
                // to the same Child object, since getChild returns it from that list.
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {

                    // Unchecking is allowed whatever the minimum is, and it passes -1 as the
                    // selection delta.
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);

                    customItemClick.customItemClicked(groupPosition, childPosition, false, -1);

                } else {

                    // a max selection of "0" means no limit
                    if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0")) {

                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, 1);

                    } else if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {

                        // Reached when a max is set: with max "2" and a count of 1 the tick is
                        // accepted, while with a count of 2 the toast below is shown instead.
                        // parseInt throws NumberFormatException if the max is not a whole number,
                        // for example "".
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, 1);

                    } else {
                        // Rejects the click without touching the model or notifying the listener,
                        // for example "Maximum selection for Toppings is : 2".
                        ConstantMethods.ShowToastMsg(ctx, "Maximum selection for " + allGroupItems.get(groupPosition).getName() + " is : " + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());

                    }

                }

            }
        });

        // The click handler changes only the model and does not call setChecked or notify the
        // adapter, so the tick on screen changes when this row is next bound.
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    public interface CustomItemClick {

        /**
         * selectionUpDown is 1 for a new tick and -1 for a removed one; isSubGroupChecked carries
         * the new checked state.
         */
        void customItemClicked(int mainCustomGroupPosition, int subGroupSelectedPosition, boolean isSubGroupChecked, int selectionUpDown);

    }


}
