/*
 * Feeds an ExpandableListView with customisation groups (TitleGroup) as headers and their options
 * (Child) as checkable rows. Group rows show the group name plus optional "Min : n" and "Max : n"
 * hints; child rows show the option name, its checked state and its price unless the price is "0".
 * Tapping a child toggles its checked flag in the shared TitleGroup list, enforcing the group's
 * maximum against the group's selected count, then reports the change to the CustomItemClick
 * callback. The adapter never changes that count itself, so the callback's owner must keep it in
 * step for the limit to hold.
 */
package com.sydator.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context ctx;
    ArrayList<TitleGroup> allGroupItems;
    MyAdapter myAdapter;
    int position;
    PreferenceStorage preferenceStorage;
    CustomItemClick customItemClick;


    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps the caller's group list reference, so checked flags set by taps land in the caller's
     * data.
     */
    public MyAdapter(Context mContect, ArrayList<TitleGroup> allItems, int pos,CustomItemClick customItemClick) {
        allGroupItems = allItems;
        ctx = mContect;
        position = pos;
        preferenceStorage = new PreferenceStorage(mContect);
        this.customItemClick = customItemClick;
    }


    @Override
    public int getGroupCount() {
        return allGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Each group's child list must be set before the adapter is used, since its size is read
        // directly.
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
        // Inflates only when no recycled view is offered; otherwise the old view is filled in
        // again, so every field below is set on each call.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_parent, null);
        }
        TextView txt_parent_title = (TextView) convertView.findViewById(R.id.txt_parent_title);

        TextView txtSelectionMin = (TextView) convertView.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax = (TextView) convertView.findViewById(R.id.txtSelectionMax);
        ImageView view = (ImageView) convertView.findViewById(R.id.imgCustomItemChecked);
        txt_parent_title.setText(group.getName());
        // A minimum of "" or "0" clears the hint so a recycled row does not keep another group's
        // value, while "1" shows "Min : 1". The maximum below follows the same rule.
        if (!group.getCustomGrpMinSelection().equals("") && !group.getCustomGrpMinSelection().equals("0") && !group.getCustomGrpMinSelection().equals(0)){
            txtSelectionMin.setText("Min" + " : " +  group.getCustomGrpMinSelection());
        }else{
            txtSelectionMin.setText("");
        }
        if (!group.getCustomGrpMaxSelection().equals("") && !group.getCustomGrpMaxSelection().equals("0") && !group.getCustomGrpMaxSelection().equals(0)){
            txtSelectionMax.setText("Max" + " : " +  group.getCustomGrpMaxSelection());
        }else{
            txtSelectionMax.setText("");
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
        // Both branches set the check state because a recycled row may still show the previous
        // option's state.
        if (child.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked",String.valueOf(child.isChildItemCheckedStatus()));
        }else{
            txt_child_title.setChecked(false);
        }
        // A price of exactly "0" is hidden; any other string, such as "25.00", is shown as it is.
        if (child.getChildItemPrice().toString().equals("0")){
            txtCustomItemPrice.setText("");
        }else{
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }

        // The listener changes only the model and calls the callback; the check mark on screen
        // changes once getChildView runs for this row again.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("getCustomGrpMaxSelection","W"+allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection","W"+allGroupItems.get(groupPosition).getCustomGrpMinSelection());

                // An empty or "0" maximum means the group has no selection limit
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    // Unchecking is allowed whatever the limits, and passes a count change of -1.
                    customItemClick.customItemClicked(groupPosition, childPosition,false,-1);
                }else if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0")
                        || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("")) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                    customItemClick.customItemClicked(groupPosition, childPosition,true,1);
                } else if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                    customItemClick.customItemClicked(groupPosition, childPosition,true,1);
                } else {
                    ConstantMethods.ShowToastMsg(ctx, "Maximum selection for" + " "
                            + allGroupItems.get(groupPosition).getName()
                            + " " + "is :" + " " + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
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
     * Receives the group index, option index, new checked state and the change to apply to the
     * group's selected count: 1 for a check, -1 for an uncheck.
     */
    public interface CustomItemClick {
        public void customItemClicked(int position, int childPosition,boolean isChecked,int countChange);
    }
}
