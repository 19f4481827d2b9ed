/*
 * Feeds an ExpandableListView from a list of TitleGroup objects. Each group row shows the group's
 * name and its min/max limits, and each child row shows a checkable name and a price. Tapping a
 * child's title toggles that Child's flag in the shared list and reports the change through
 * CustomItemClick, with 1 or -1 as the selection change. Nothing here updates the group's selected
 * count, so the listener has to keep getCustomGrpSelectedItemCount in step, or the maximum check
 * will compare against a stale count.
 */
package com.zennorio.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    int position;
    MyAdapter myAdapter;
    CustomItemClick customItemClick;
    private Context ctx;
    ArrayList<TitleGroup> allGroupItems;
    PreferenceStorage preferenceStorage;

    /**
     * Receives each toggle: the group and child index, the new checked state, and the change to
     * the group's selected count, which is -1 when unchecked and 1 when checked.
     */
    public interface CustomItemClick
    {
        public void customItemClicked(int ParentItemPosition, int subItemPPosition, boolean subItemisChecked, int selectionChange);
    }

    /**
     * grp is kept by reference, so the checked flags set by this adapter are the same objects the
     * caller holds.
     */
    public MyAdapter(Context ctx, ArrayList<TitleGroup> grp, int position, CustomItemClick customItemClickListner) {
        allGroupItems = grp;
        this.ctx = ctx;
        this.position = position;
        preferenceStorage = new PreferenceStorage(ctx);
        customItemClick = customItemClickListner;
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
    public Object getChild(final int groupPosition, final int childPosition) {

        ArrayList<Child> chList = allGroupItems.get(groupPosition).getCustomGrpChildItems();

        return chList.get(childPosition);
    }

    /**
     * Ids are plain positions: group 2 gets id 2, and child 0 of every group gets id 0.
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
        TitleGroup parentTitle = (TitleGroup) getGroup(groupPosition);
        // Inflates layout_list_parent only when no recycled row is given; the fields below are set
        // on every call, so a reused row shows this group's data.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(R.layout.layout_list_parent, null);
        }

        final TextView txt_parent_title = (TextView) convertView.findViewById(R.id.txt_parent_title);
        final TextView txtSelectionMin = (TextView) convertView.findViewById(R.id.txtSelectionMin);
        final TextView txtSelectionMax = (TextView) convertView.findViewById(R.id.txtSelectionMax);

        final ImageView isCustomItemChecked = (ImageView) convertView.findViewById(R.id.imgCustomItemChecked);

        txt_parent_title.setText(parentTitle.getName());

        // An empty or "0" minimum hides the label instead of showing "Min : 0"; a minimum of "2"
        // shows "Min : 2". The value must be non-null, or equals throws here. The maximum label
        // below follows the same rule.
        if (parentTitle.getCustomGrpMinSelection().equals("") || parentTitle.getCustomGrpMinSelection().equals("0") || parentTitle.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMin.setText("");
        } else {
            txtSelectionMin.setText("Min : " + parentTitle.getCustomGrpMinSelection());
        }

        if (parentTitle.getCustomGrpMaxSelection().equals("") || parentTitle.getCustomGrpMaxSelection().equals("0") || parentTitle.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMax.setText("");
        } else {
            txtSelectionMax.setText("Max : " + parentTitle.getCustomGrpMaxSelection());
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final TitleGroup parentTitle = (TitleGroup) getGroup(groupPosition);
        final Child subItem = (Child) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_list_child, null);
        }

        final CheckedTextView txt_child_title = (CheckedTextView) convertView.findViewById(R.id.txt_child_title);

        TextView txtCustomItemPrice = (TextView) convertView.findViewById(R.id.txtCustomItemPrice);

        // Name and price must be non-null, because toString is called on both.
        txt_child_title.setText(subItem.getChildItemName().toString());

        // The check mark is set from the model on every bind, so a recycled row never keeps the
        // previous child's state.
        if (subItem.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(subItem.isChildItemCheckedStatus()));

        } else {
            txt_child_title.setChecked(false);
        }


        // Only a price of exactly "0" is hidden; any other string, such as "0.00", is shown as is.
        if (subItem.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(subItem.getChildItemPrice().toString());
        }

        // A new listener is attached on each bind. It captures the two positions and reads state
        // from allGroupItems at click time, not from subItem.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());
                // Decision order: a checked child is always unchecked. Otherwise a maximum of "0"
                // lets it be checked. Otherwise it is checked only while the selected count is
                // below the parsed maximum. With maximum "3" and count 3, the tap shows a toast
                // and the listener is not called.
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    customItemClick.customItemClicked(groupPosition, childPosition, false, -1);
                } else if
                        (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0")) {
                    // a maximum of "0" means the group has no selection limit
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                    customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                } else {
                    // Integer.parseInt throws NumberFormatException for an empty or non-numeric
                    // maximum, and this branch is reached whenever the maximum is not "0".
                    if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                    } else {
                        ConstantMethods.ShowToastMsg(ctx, "Maximum selection for " + allGroupItems.get(groupPosition).getName() + " is : " + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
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

    @Override
    public void onClick(View v) {

    }
}
