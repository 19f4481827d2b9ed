/*
 * Feeds an expandable list from a list of TitleGroup objects. Each group row shows the group's
 * title and its min and max selection limits, and each child row shows a checkable option with its
 * price. Tapping a child toggles the checked flag inside the shared Child object and reports the
 * change through CustomItemClick as +1 or -1. Checking is refused with a toast when the group's
 * selected count has reached its max. This adapter never changes that count, so it relies on the
 * listener to keep it current.
 */
package com.valbenor.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenor.R;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener{

    private Context ctx;
    /**
     * Held by reference, not copied: checked flags are written into these objects, so the caller
     * sees every toggle.
     */
    ArrayList<TitleGroup> allGroupItems;
    MyAdapter myAdapter;
    int position;
    PreferenceStorage preferenceStorage;
    CustomItemClick customItemClick;
    /**
     * The context is used to inflate rows, to build the preference storage and to show the
     * max-selection toast.
     */
    public MyAdapter(Context ctx, ArrayList<TitleGroup> allGroupItems, int position, CustomItemClick customItemClick) {
        this.allGroupItems = allGroupItems;
        this.ctx = ctx;
        this.position=position;
        this.preferenceStorage=new PreferenceStorage(ctx);
        this.customItemClick=customItemClick;

    }

    @Override
    public int getGroupCount() {
        return allGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each TitleGroup needs a child list set before the list is drawn, because size() is
        // called on it directly.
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

        // A recycled row is reused when one is passed in, and a new row is inflated only when
        // there is none. All fields are rebound below because a reused row still shows the
        // previous group's text.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_list_parent, null);
        }
        TextView txt_parent_title = (TextView) convertView.findViewById(R.id.txt_parent_title);
        TextView txtSelectionMin= convertView.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax= convertView.findViewById(R.id.txtSelectionMax);
        ImageView imgCustonItemChecked = convertView.findViewById(R.id.imgCustomItemChecked);

        txt_parent_title.setText(group.getName());
        // The min label appears only for a non-empty value other than "0". For example "2" shows
        // "Min : 2", while "0" or "" clears the label. Both limits must be non-null, since equals
        // is called on them.
        if (!group.getCustomGrpMinSelection().equals("") && !group.getCustomGrpMinSelection().equals("0") && !group.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMin.setText("Min : " + group.getCustomGrpMinSelection());
        } else {
            txtSelectionMin.setText("");
        }

        // The max label uses the same rule, so a group with max "3" shows "Max : 3" and an
        // unlimited group shows nothing.
        if (!group.getCustomGrpMaxSelection().equals("") && !group.getCustomGrpMaxSelection().equals("0") && !group.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMax.setText("Max : " + group.getCustomGrpMaxSelection());
        } else {
            txtSelectionMax.setText("");
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final TitleGroup group = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_list_child, null);
        }
        final CheckedTextView txt_child_title = (CheckedTextView) convertView.findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = (TextView) convertView.findViewById(R.id.txtCustomItemPrice);
        // The child's name must be non-null here.
        txt_child_title.setText(child.getChildItemName().toString());

        // Both branches set the check explicitly, because a recycled row may still carry the
        // checked state of another option.
        if (child.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }
        // A price of exactly "0" hides the price text, while any other string, such as "1.50", is
        // shown as given.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }

        // A new listener is attached on every bind and replaces the one from the row's earlier
        // use. The final positions captured here decide which option a tap changes. The view's own
        // check mark is not set in the handler, so it changes only when the row is bound again.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());
                // Unchecking is always allowed: the flag is cleared and the listener gets -1.
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    customItemClick.customItemClicked(groupPosition,childPosition,false,-1);
                } else {

                    // A max selection of "0" or "" means the group has no limit
                    if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0") || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("")) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition,childPosition,true,1);
                    } else if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition,childPosition,true,1);
                    } else {
                        // At the limit, only a toast is shown: the flag stays unchanged and the
                        // listener is not called.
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
     * Receives group and child positions, the new checked state and the change to the group's
     * selected count: 1 when checked, -1 when unchecked.
     */
    public interface CustomItemClick{
        void customItemClicked(int groupPosition, int childPosition,boolean isChekedOrUnchecked,int selectionIncrement);
    }
}
