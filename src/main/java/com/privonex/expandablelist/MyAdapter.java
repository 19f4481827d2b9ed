/*
 * Expandable list adapter whose groups are `TitleGroup` objects and whose children are each
 * group's `Child` list. A group header shows the group name and optional minimum and maximum
 * selection labels. A child row shows the option name, price and check mark. Tapping a child
 * unchecks it freely, but checks it only when the group's maximum is "0" or its selected count is
 * below the maximum. It reports each change through `CustomItemClick` as +1 or -1. The adapter
 * reads the group's selected count but never changes it, so the limit check depends on the
 * callback's receiver keeping that count current.
 */
package com.privonex.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privonex.R;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context ctx;
    ArrayList<TitleGroup> allGroupItems;
    int position;
    PreferenceStorage preferenceStorage;
    MyAdapter myAdapter;
    CustomItemClick customItemClick;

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

        // The group's child list must be non-null, or counting its children throws.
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
     * Ids are the positions themselves, both for groups and for children within a group.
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
        // Reuses the recycled view when one is given and inflates only when none exists, so every
        // field below must be set on each call.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_parent, null);
        }
        TextView txt_parent_title = (TextView) convertView.findViewById(R.id.txt_parent_title);
        TextView txtSelectionMin = convertView.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax = convertView.findViewById(R.id.txtSelectionMax);
        ImageView imgCustomItemChecked = convertView.findViewById(R.id.imgCustomItemChecked);

        txt_parent_title.setText(group.getName());

        // A blank or "0" minimum shows no label. Any other value is shown as is, so "2" gives "Min
        // : 2". The minimum must be non-null.
        if (group.getCustomGrpMinSelection().equals("") || group.getCustomGrpMinSelection().equals("0") || group.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMin.setText("");
        } else {
            txtSelectionMin.setText("Min : " + group.getCustomGrpMinSelection());
        }

        // Same rule as the minimum, so a maximum of "3" gives "Max : 3".
        if (group.getCustomGrpMaxSelection().equals("") || group.getCustomGrpMaxSelection().equals("0") || group.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMax.setText("");
        } else {
            txtSelectionMax.setText("Max : " + group.getCustomGrpMaxSelection());
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        TitleGroup group = (TitleGroup) getGroup(groupPosition);
        Child child = (Child) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_child, null);
        }


        final CheckedTextView txt_child_title = (CheckedTextView) convertView.findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = (TextView) convertView.findViewById(R.id.txtCustomItemPrice);

        // The child name must be non-null, since `toString()` is called on it.
        txt_child_title.setText(child.getChildItemName().toString());

        // The check mark is applied on every call so a reused row shows this child's state rather
        // than the previous one's.
        if (child.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }

        // A price of exactly "0" hides the price text; any other string, including "0.00", is
        // shown unchanged.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }


        // The handler reads state through `allGroupItems` by the captured positions rather than
        // through the local `child`. It changes only the data flag and leaves the on-screen check
        // mark alone; the mark follows the flag the next time this row is bound.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("getCustomGrpMaxSelection","W"+allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection","W"+allGroupItems.get(groupPosition).getCustomGrpMinSelection());
                // Unchecking is always allowed and is reported with a count change of -1.
                if(allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()){
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    customItemClick.customItemClicked(groupPosition,childPosition,false,-1);
                }else{
                    // A maximum of "0" puts no limit on the selection
                    if(allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0")){
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition,childPosition,true,1);
                    }else if(allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount()<Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())){
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition,childPosition,true,1);
                    }else{
                        // At the limit the flag stays unchanged and no callback fires; the user
                        // only sees this message.
                        ConstantMethods.ShowToastMsg(ctx,"Maximum selection for "+allGroupItems.get(groupPosition).getName()+" is : "+allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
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

    /**
     * `countChanged` is 1 when a child becomes checked and -1 when it becomes unchecked; the
     * receiver applies it to the group's selected count.
     */
    public interface CustomItemClick {
        void customItemClicked(int groupPosition, int childPosition, boolean isChecked, int countChanged);
    }
}
