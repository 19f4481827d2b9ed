/*
 * Drives an expandable list of customization groups, each TitleGroup a header and its Child items
 * the rows beneath it. Headers show the group name plus min and max selection limits when those
 * are set; rows show a checkable name and a price. Tapping a row toggles its checked flag in the
 * TitleGroup data and reports the group position, child position, new state and a count change of
 * +1 or -1 to the CustomItemClick listener. The adapter never changes a group's selected count
 * itself, so the maximum check relies on the listener keeping getCustomGrpSelectedItemCount up to
 * date.
 */
package com.galralor.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galralor.R;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context ctx;
    ArrayList<TitleGroup> allGroupItems;
    int position;
    PreferenceStorage preferenceStorage;

    CustomItemClick customItemClick;

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives each accepted toggle: ischecked is the flag after the change and countChange is +1
     * for a new check, -1 for an uncheck; a refused check does not call it.
     */
    public interface CustomItemClick {

        public void customItemClicked(int grp_pos, int child_pos, boolean ischecked, int countChange);
    }

    MyAdapter myAdapter;

    public MyAdapter(Context ctx, ArrayList<TitleGroup> allGroupItems, int position, CustomItemClick customItemClick) {
        super();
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are the raw group and child positions, as returned by getGroupId and getChildId.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final TitleGroup group = (TitleGroup) getGroup(groupPosition);

        // Inflated only when no recycled view is supplied; every field below is set on each call,
        // so a reused header never keeps an earlier group's text.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_parent, null);
        }


        TextView txt_parent_title = (TextView) convertView.findViewById(R.id.txt_parent_title);
        TextView txtSelectionMin = (TextView) convertView.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax = (TextView) convertView.findViewById(R.id.txtSelectionMax);
        ImageView view = (ImageView) convertView.findViewById(R.id.imgCustomItemChecked);


        txt_parent_title.setText(group.getName());

        // A limit of "" or "0" leaves the label empty; any other value, such as "3", shows "Min :
        // 3".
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
            LayoutInflater infalInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_list_child, null);
        }

        CheckedTextView txt_child_title = (CheckedTextView) convertView.findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = (TextView) convertView.findViewById(R.id.txtCustomItemPrice);
        txt_child_title.setText(child.getChildItemName().toString());


        // Both branches set the checked state because the CheckedTextView may be recycled from
        // another row.
        if (child.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }

        // Only a price string of exactly "0" is hidden; "0.00" would still be shown as is.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }


        txt_child_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());


                // Reads the flag through allGroupItems using the group and child positions
                // captured when this row was bound.
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    // Unchecking is always allowed, even below the group minimum; the minimum is
                    // only displayed by this adapter.
                    customItemClick.customItemClicked(groupPosition, childPosition, false, -1);
                } else {
                    // a maximum of "0" or "" means the group has no selection limit
                    if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0") || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("")) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);

                        customItemClick.customItemClicked(groupPosition, childPosition, true, 1);

                    } else if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);

                        customItemClick.customItemClicked(groupPosition, childPosition, true, 1);


                    } else {
                        // The refused item stays unchecked and the listener is not called; the
                        // message reads like "Maximum selection for Toppings is : 2".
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

}
