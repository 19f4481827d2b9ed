/*
 * Feeds an ExpandableListView with customization groups (TitleGroup) as parent rows and their
 * options (Child) as child rows. Group rows show the title plus min and max selection labels;
 * child rows show a checkable name and a price. Tapping a child toggles its checked flag in the
 * shared allGroupItems list, enforcing the group's max selection when checking, and reports the
 * change through CustomItemClick with a count delta of +1 or -1. The adapter never updates the
 * group's selected count itself, so the listener has to keep customGrpSelectedItemCount in step
 * for the max check to hold.
 */
package com.garratra.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /*ArrayList contains list items for the main menu that is to be expanded */
    ArrayList<TitleGroup> allGroupItems;

    private Context ctx;
    PreferenceStorage preferenceStorage;
    int position;
    MyAdapter myAdapter;
    /**
     * Receives every accepted toggle; a rejected check only shows a toast and does not call it.
     */
    CustomItemClick customItemClick;

    @Override
    public void onClick(View v) {

    }


    public MyAdapter(Context ctx, ArrayList<TitleGroup> allGroupItems,
                     int position, CustomItemClick customItemClick) {
        super();
        this.allGroupItems = allGroupItems;

        this.ctx = ctx;
        this.position = position;
        this.preferenceStorage = new PreferenceStorage(ctx);
        this.customItemClick=customItemClick;

    }


    @Override
    public int getGroupCount() {
        return allGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes each group's child list has been set; it is read on every call.
        ArrayList<Child> chList = allGroupItems.get(groupPosition)
                .getCustomGrpChildItems();
        return chList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return allGroupItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        ArrayList<Child> chList = allGroupItems.get(groupPosition)
                .getCustomGrpChildItems();
        return chList.get(childPosition);
    }

    /**
     * Ids are the raw positions, so a group id is unique among groups and a child id only within
     * its group.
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        TitleGroup group = (TitleGroup) getGroup(groupPosition);


        // convertView is reused when the list recycles a row, so every label below is rewritten on
        // each call rather than only on inflation.
        if (convertView == null) {

            LayoutInflater infalInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            /*inflate a new view with the group row layout*/
            convertView = infalInflater.inflate(R.layout.layout_list_parent, null);
        }

        TextView txt_parent_title = convertView.findViewById(R.id.txt_parent_title);
        TextView txtSelectionMin = convertView.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax = convertView.findViewById(R.id.txtSelectionMax);
        ImageView imgCustomItemChecked = convertView.findViewById(R.id.imgCustomItemChecked);

        txt_parent_title.setText(group.getName());

        // An empty or "0" minimum means no minimum, so the label is cleared; a value of "2" shows
        // "Min : 2".
        if (group.getCustomGrpMinSelection().equals("") || group.getCustomGrpMinSelection().equals("0") ||
                group.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMin.setText("");
        } else {
            txtSelectionMin.setText("Min"+" : " + group.getCustomGrpMinSelection());
        }

        // Same rule as the minimum: "" or "0" clears the label, anything else shows as "Max : "
        // plus the value.
        if (group.getCustomGrpMaxSelection().equals("") || group.getCustomGrpMaxSelection().equals("0") ||
                group.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMax.setText("");
        } else {
            txtSelectionMax.setText("Max"+" : " + group.getCustomGrpMaxSelection());
        }


        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final TitleGroup group = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            /*Inflates the layout_list_child layout*/
            convertView = inflater.inflate(R.layout.layout_list_child, null);
        }

        final CheckedTextView txt_child_title = convertView
                .findViewById(R.id.txt_child_title);

        final TextView txtCustomItemPrice=convertView.findViewById(R.id.txtCustomItemPrice);
        txt_child_title.setText(child.getChildItemName().toString());

        // The check mark comes from the model on each call, since a recycled row would otherwise
        // keep the previous child's state.
        if(child.isChildItemCheckedStatus()){
             txt_child_title.setChecked(true);
            Log.i("isSubItemChecked",String.valueOf(child.isChildItemCheckedStatus()));
        }else {

             txt_child_title.setChecked(false);
        }


        // Only a price of exactly "0" is hidden; other values, including "0.00", are shown as
        // given.
        if(child.getChildItemPrice().toString().equals("0")){
            txtCustomItemPrice.setText("");
        }else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }


        // A new listener is attached on each bind, replacing the one from the recycled row, so it
        // always refers to this groupPosition and childPosition.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("getCustomGrpMaxSelection","W"+allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection","W"+allGroupItems.get(groupPosition).getCustomGrpMinSelection());

                /*unchecking is always allowed; checking is limited by the group's max selection ("0" or empty means no limit)*/
                if(allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()){
                    // Unchecking reports a delta of -1 and does not consult the minimum.
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    customItemClick.customItemClicked(groupPosition,childPosition,false,-1);
                }
                else if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0")
                        || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("")){
                    // With no maximum, checking always succeeds and reports +1.
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                    customItemClick.customItemClicked(groupPosition,childPosition,true,1);
                }
                else {
                    // Checking is allowed only while the count is below the max; with max "2" and
                    // a count of 2 it fails and the toast is shown. The max must be numeric text
                    // here, or parseInt throws NumberFormatException.
                    if(allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount()<Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection()))
                    {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition,childPosition,true,1);

                    }
                    else {
                        // The flag is left unchanged and the listener is not called.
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

    /**
     * isSelected gives the new state and count is +1 for a check or -1 for an uncheck.
     */
    public interface CustomItemClick{
        void customItemClicked(int groupPosition,int childPosition,boolean isSelected,int count);
    }
}
