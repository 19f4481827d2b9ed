/*
 * Feeds a two-level list: each TitleGroup is a header row showing its name and its min/max
 * selection limits, and each of its Child items is a checkable row showing name and price. Rows
 * are built from the allGroupItems list, which the adapter reads and changes in place. Tapping a
 * child row toggles its checked flag, refusing to check past the group's maximum. Each accepted
 * toggle is reported through CustomItemClick with +1 or -1.
 */
package com.talletec.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    ArrayList<TitleGroup> allGroupItems;
    MyAdapter myAdapter;
    private Context ctx;
    int position;
    PreferenceStorage preferenceStorage;
    CustomItemClick customItemClick;

    /**
     * Stores grpItems itself, not a copy, so checked flags set by taps land in the caller's list.
     */
    public MyAdapter(Context context, ArrayList<TitleGroup> grpItems, int position, CustomItemClick customItemClick) {
        this.allGroupItems = grpItems;
        this.ctx = context;
        this.position = position;
        preferenceStorage = new PreferenceStorage(ctx);
        this.customItemClick = customItemClick;
    }

    public int getGroupCount() {

        return allGroupItems.size();
    }

    /**
     * Each group must carry a non-null child list; an empty list gives a header with no rows.
     */
    public @Override
    int getChildrenCount(int groupPosition) {

        ArrayList<Child> chList = allGroupItems.get(groupPosition).getCustomGrpChildItems();
        return chList.size();
    }

    public @Override
    Object getGroup(int groupPosition) {
        return allGroupItems.get(groupPosition);
    }

    public @Override
    Object getChild(int groupPosition, int childPosition) {
        ArrayList<Child> chList = allGroupItems.get(groupPosition).getCustomGrpChildItems();
        return chList.get(childPosition);
    }

    /**
     * Ids are the positions themselves, so a group's or child's id changes if items are inserted
     * or reordered ahead of it.
     */
    public @Override
    long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public @Override
    long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public @Override
    boolean hasStableIds() {
        return true;
    }

    public @Override
    View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        TitleGroup titleGroup = (TitleGroup) getGroup(groupPosition);
        // A non-null convertView is a recycled row, and a new one is inflated only when none is
        // offered. Every field is set again below, so no text from the previous group survives.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_parent, null);
        }
        TextView txt_parent_title = (TextView) convertView.findViewById(R.id.txt_parent_title);
        TextView txtSelectionMin = (TextView) convertView.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax = (TextView) convertView.findViewById(R.id.txtSelectionMax);

        ImageView imgChecked = (ImageView) convertView.findViewById(R.id.imgCustomItemChecked);

        txt_parent_title.setText(titleGroup.getName());

        // An empty or "0" limit hides the label; a min of "2" shows "Min : 2".
        if (titleGroup.getCustomGrpMinSelection().equals("") || titleGroup.getCustomGrpMinSelection().equals("0") || titleGroup.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMin.setText("");
        } else {
            txtSelectionMin.setText("Min : " + titleGroup.getCustomGrpMinSelection());
        }

        if (titleGroup.getCustomGrpMaxSelection().equals("") || titleGroup.getCustomGrpMaxSelection().equals("0") || titleGroup.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMax.setText("");
        } else {
            txtSelectionMax.setText("Max : " + titleGroup.getCustomGrpMaxSelection());
        }

        return convertView;
    }

    public @Override
    View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final TitleGroup titleGroup = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);

        // Same recycling as the header rows; every field below is set again on reuse.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_child, null);

        }
        CheckedTextView txt_child_title = (CheckedTextView) convertView.findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = (TextView) convertView.findViewById(R.id.txtCustomItemPrice);

        txt_child_title.setText(child.getChildItemName().toString());

        // The check mark is always redrawn from the model, since a recycled row may still show the
        // previous item's state.
        if (child.isChildItemCheckedStatus() == true) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }

        // Only a price of exactly "0" is blanked; "0.00" is still shown as written.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }

        // A new listener is attached on every bind, so its captured groupPosition and
        // childPosition match the row this recycled view now shows.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());

                // The tap changes only the model and fires the callback. The row's check mark
                // catches up the next time getChildView binds it.
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    // Unchecking is always allowed and reports -1.
                    customItemClick.customItemClicked(groupPosition, childPosition, false, -1);
                } else {
                    // a maximum of "0" or empty means the selection is unlimited
                    if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0") || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("")) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                    } else if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount()
                            < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                        // Reached only while the count is below the parsed maximum, e.g. max "3"
                        // with count 2. Any maximum that is neither "0", empty nor an integer makes
                        // parseInt throw before this line.
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                    } else {
                        // At the limit, e.g. count 3 with max "3", the tap is refused with a toast
                        // and nothing changes.
                        String maxSelection = allGroupItems.get(groupPosition).getCustomGrpMaxSelection();
                        String parentName = allGroupItems.get(groupPosition).getName();
                        ConstantMethods.ShowToastMsg(ctx, "Maximum selection for " + parentName + " is : " + maxSelection);
                    }
                }
            }
        });

        return convertView;
    }

    public @Override
    boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Called after each accepted toggle with the positions, the new checked state and +1 or -1.
     * The adapter never changes the group's selected count itself, so the count compared against
     * the maximum moves only if the receiver updates it.
     */
    public interface CustomItemClick {
        public void customItemClicked(final int groupPosition, final int childPosition, boolean status, int valueChange);
    }

    @Override
    public void onClick(View view) {

    }
}
