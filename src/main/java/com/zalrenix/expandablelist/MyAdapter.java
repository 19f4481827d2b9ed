/*
 * Feeds an ExpandableListView in which each group is a TitleGroup of options and each child is a
 * Child option. Group rows show the group name and, when set, its min and max selection limits;
 * child rows show a checkable name and a price. Tapping a child flips its checked flag in
 * allGroupItems, bounded by the group's max, and reports the change through CustomItemClick. The
 * adapter itself never changes customGrpSelectedItemCount. Rows are redrawn from the model on each
 * getChildView call, so the flag stored in each Child decides what is shown.
 */
package com.zalrenix.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrenix.R;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    ArrayList<TitleGroup> allGroupItems;
    private Context ctx;
    MyAdapter myAdapter;
    int position;
    PreferenceStorage preferenceStorage;
    CustomItemClick customItemClick;
    public interface CustomItemClick
    {
        /**
         * Fired after a child's flag changes: plusOrMins is 1 when the child was just checked and
         * -1 when it was unchecked, with isItemChecked matching; a refused check fires no
         * callback.
         */
        void customItemClicked(int dataPosition,int childPosition,boolean isItemChecked,int plusOrMins);
    }
    @Override
    public void onClick(View v) {
    }

    public MyAdapter(Context ctx, ArrayList<TitleGroup> allGroupItems, int position, CustomItemClick customItemClick) {
        this.allGroupItems = allGroupItems;
        this.ctx = ctx;
        this.position = position;
        preferenceStorage = new PreferenceStorage(ctx);
        this.customItemClick=customItemClick;
    }


    @Override
    public int getGroupCount() {
        return allGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getCustomGrpChildItems returns null until setCustomGrpChildItems is called, so each
        // group needs a list before the adapter is attached.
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
        final TitleGroup group = (TitleGroup) getGroup(groupPosition);
        // convertView is reused when the list hands one back; otherwise the row is inflated
        // without a parent, and every field below is reset so no text from an earlier group
        // remains.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_parent, null);
        }

        TextView txt_parent_title = (TextView) convertView.findViewById(R.id.txt_parent_title),
                txtSelectionMin = (TextView) convertView.findViewById(R.id.txtSelectionMin),
                txtSelectionMax = (TextView) convertView.findViewById(R.id.txtSelectionMax);
        ImageView imgCustomItemChecked = (ImageView)convertView.findViewById(R.id.imgCustomItemChecked);
        txt_parent_title.setText(group.getName());
        // An empty or "0" limit blanks the label instead of printing "Min : 0", while "2" shows
        // "Min : 2"; a null limit throws here because equals is called on it.
        if (!group.getCustomGrpMinSelection().equals("") && !group.getCustomGrpMinSelection().equals("0") && !group.getCustomGrpMinSelection().equals(0))
            txtSelectionMin.setText("Min : " + group.getCustomGrpMinSelection());
        else
            txtSelectionMin.setText("");

        if (!group.getCustomGrpMaxSelection().equals("") && !group.getCustomGrpMaxSelection().equals("0") && !group.getCustomGrpMaxSelection().equals(0))
            txtSelectionMax.setText("Max : " + group.getCustomGrpMaxSelection());
        else
            txtSelectionMax.setText("");

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final TitleGroup group = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_child, null);
        }

        final CheckedTextView txt_child_title = (CheckedTextView) convertView.findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = (TextView) convertView.findViewById(R.id.txtCustomItemPrice);
        // Calling toString on the name and the price throws NullPointerException if either is
        // null, so both must be set on each Child.
        txt_child_title.setText(child.getChildItemName().toString());

        // The checked state is set in both branches so that a recycled child row never keeps the
        // tick of the option it showed before.
        if (child.isChildItemCheckedStatus())
        {
            txt_child_title.setChecked(true);

            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }

        // Only a price of exactly "0" is hidden; any other string, "0.00" included, is shown as
        // is.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A tap has three outcomes: a checked child is unchecked; an unchecked child is
                // checked when the group has no max; otherwise it is checked only while the
                // selected count is below the max parsed with Integer.parseInt, which throws on a
                // non-numeric max. For example, with max "2", a count of 1 checks it, and a count
                // of 2 shows "Maximum selection for <name> is : 2" and leaves it unchecked.
                Log.i("getCustomGrpMaxSelection", "W"+allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W"+allGroupItems.get(groupPosition).getCustomGrpMinSelection());
                // A max selection of "0" or an empty string means the group has no limit
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    customItemClick.customItemClicked(groupPosition,childPosition,false,-1);
                } else if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0") || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("")) {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                    customItemClick.customItemClicked(groupPosition,childPosition,true,1);
                } else if(allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount()<Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection()))
                {
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                    customItemClick.customItemClicked(groupPosition,childPosition,true,1);
                }
                else
                {
                    // A refused tap leaves the flag unchanged and fires no callback.
                    ConstantMethods.ShowToastMsg(ctx,"Maximum selection for "+allGroupItems.get(groupPosition).getName()+" is : "+allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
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
