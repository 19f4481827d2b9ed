/*
 * Feeds an ExpandableListView from a list of TitleGroup objects, with one group row per TitleGroup
 * and one child row per Child in its list. Group rows show the name and, when set, the minimum and
 * maximum selection counts; child rows show a check mark and a price. Tapping a child toggles its
 * checked flag in the model, enforcing the group's maximum, and reports each change through
 * CustomItemClick with a count change of +1 or -1. The adapter never updates the group's selected
 * count itself, so the maximum check uses whatever count the TitleGroup holds at tap time.
 */
package com.galdero.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdero.R;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    PreferenceStorage preferenceStorage;
    ArrayList<TitleGroup> allGroupItems;
    MyAdapter myAdapter;
    CustomItemClick customItemClick;
    private Context ctx;
    int position;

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
        // Expects every TitleGroup to have a non-null child list, and getChild relies on the same
        // list.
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
     * Ids are plain positions, and a child's id is only its index within its group, so every
     * group's children have ids 0, 1, 2 and so on.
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
        // Only a fresh row is inflated; a recycled one is reused, and every text below is reset so
        // nothing is left over from its previous group.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_parent, null);
        }
        TextView txt_parent_title = (TextView) convertView.findViewById(R.id.txt_parent_title);
        TextView txtSelectionMin = (TextView) convertView.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax = (TextView) convertView.findViewById(R.id.txtSelectionMax);
        ImageView imgCustomItemChecked = (ImageView) convertView.findViewById(R.id.imgCustomItemChecked);

        txt_parent_title.setText(group.getName());
        // Min and max are strings and must not be null; an empty value or "0" hides the label, and
        // anything else shows text such as "Min : 1".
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
        TitleGroup group = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);

        // As with groups, a recycled row has its check state, price and click listener all set
        // again below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_list_child, null);
        }
        final CheckedTextView txt_child_title = (CheckedTextView) convertView.findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = (TextView) convertView.findViewById(R.id.txtCustomItemPrice);
        txt_child_title.setText(child.getChildItemName().toString());

        if (child.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }

        // Only a price of exactly "0" is shown blank; any other text, including "0.00", is shown
        // as is.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }

        // The listener is set on every bind so it captures this row's group and child positions.
        // It changes only the Child model, and the check mark reflects that the next time
        // getChildView runs for the row.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());
                // Unchecking is never limited and reports a count change of -1.
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    customItemClick.customItemClicked(groupPosition, childPosition, false, -1);
                } else {
                    // A max of "0" or "" means no upper limit, so the item is checked without
                    // comparing the count.
                    if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0") || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("")) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, +1);
                    } else if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt((allGroupItems.get(groupPosition).getCustomGrpMaxSelection()))) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, +1);
                    } else {
                        // Here the child stays unchecked and the listener is not called; the toast
                        // names the group and its max, as in "Maximum selection for Toppings is :
                        // 3".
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

    /**
     * countChange is +1 when a child becomes checked and -1 when it is unchecked, matching
     * isChecked.
     */
    public interface CustomItemClick {
        void customItemClicked(int parentPosition, int childPosition, boolean isChecked, int countChange);
    }
}
