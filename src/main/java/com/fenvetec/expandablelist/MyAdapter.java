/*
 * Shows option groups as an expandable list: each TitleGroup is a header with its name and
 * optional Min and Max labels, and each Child under it is a checkable row with its price. Tapping
 * a child toggles its checked flag on the model, enforcing the group's maximum only when checking.
 * The CustomItemClick listener is then told which group and child changed and whether the count
 * moves by 1 or -1. The adapter reads the group's selected count but never writes it; that signed
 * change is all it reports.
 */
package com.fenvetec.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetec.R;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context ctx;
    /**
     * Holds the caller's list; the click handler changes Child flags inside it directly, so the
     * caller sees the new state in the same objects.
     */
    ArrayList<TitleGroup> allGroupItems;
    int position;
    MyAdapter myAdapter;

    PreferenceStorage preferenceStorage;
    CustomItemClick customItemClick;

    @Override
    public void onClick(View v) {

    }

    /**
     * select is the new checked state and countChange is 1 for a check and -1 for an uncheck;
     * nothing is reported when the maximum refuses a check.
     */
    public interface CustomItemClick {
        void customItemClicked(int parentposition, int childPosition, boolean select, int countChange);
    }

    public MyAdapter(Context ctx, ArrayList<TitleGroup> allGroupItems, int position, CustomItemClick customItemClick) {
        super();
        this.allGroupItems = allGroupItems;
        this.ctx = ctx;
        this.position = position;
        preferenceStorage = new PreferenceStorage(ctx);
        this.customItemClick = customItemClick;

    }

    @Override
    public int getGroupCount() {
        // This method is for returning group count
        return allGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // This method is for returning Child Count
        ArrayList<Child> chList = allGroupItems.get(groupPosition).getCustomGrpChildItems();
        // Calls size() on the group's child list, so that list must have been set on every group.
        return chList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // This method is return a group
        return allGroupItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This method is for returning the Child at a location
        ArrayList<Child> chList = allGroupItems.get(groupPosition).getCustomGrpChildItems();


        return chList.get(childPosition);
    }

    /**
     * Ids are positions, so a group's id changes if the list is reordered.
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
        // This method is for displaying the parent view

        TitleGroup group = (TitleGroup) getGroup(groupPosition);
        // Reuses the recycled header when given one and inflates the layout only when there is
        // none.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_parent, null);
        }
        TextView txt_parent_title = (TextView) convertView.findViewById(R.id.txt_parent_title);
        TextView txtSelectionMin = (TextView) convertView.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax = (TextView) convertView.findViewById(R.id.txtSelectionMax);
        ImageView imgCustomItemChecked = (ImageView) convertView.findViewById(R.id.imgCustomItemChecked);
        txt_parent_title.setText(group.getName());
        // An empty or "0" minimum leaves the label blank; any other value, for example "2", shows
        // "Min : 2".
        if (group.getCustomGrpMinSelection().equals("") || group.getCustomGrpMinSelection().equals("0") || group.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMin.setText("");
        } else {
            txtSelectionMin.setText("Min : " + group.getCustomGrpMinSelection());
        }

        // The maximum label follows the same rule, so "3" shows "Max : 3" and "0" shows nothing.
        if (group.getCustomGrpMaxSelection().equals("") || group.getCustomGrpMaxSelection().equals("0") || group.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMax.setText("");
        } else {
            txtSelectionMax.setText("Max : " + group.getCustomGrpMaxSelection());
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // This method is for displaying the child view

        final TitleGroup group = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_child, null);
        }

        final CheckedTextView txt_child_title = (CheckedTextView) convertView.findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = (TextView) convertView.findViewById(R.id.txtCustomItemPrice);
        txt_child_title.setText(child.getChildItemName().toString());
        // Both branches set the tick because a reused row may still show the previous child's
        // state.
        if (child.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked",String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }

        // Only a price of exactly "0" is blanked; any other text, such as "0.00", is shown as
        // given.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }



        // The handler changes only the model flag and calls the listener; the CheckedTextView's
        // tick follows the flag when the row is next drawn through getChildView.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());

                // Unchecking is always allowed and reports -1; the group minimum is only displayed
                // here and never checked.
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    customItemClick.customItemClicked(groupPosition, childPosition, false, -1);
                } else {
                    // A maximum of "0" or empty means no limit, so the child is checked without
                    // looking at the count. Any other maximum must parse as an integer below.
                    if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0") || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("")) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                    } else {
                        // With a maximum of "2", a count of 1 passes (1 < 2) and the child is
                        // checked with +1; a count of 2 fails, the toast naming the group is shown
                        // and the flag stays unchanged.
                        if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                            allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                            customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                        } else {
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

}
