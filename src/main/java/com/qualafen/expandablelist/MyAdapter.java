/*
 * Drives an ExpandableListView of option groups (TitleGroup) and their options (Child). Group rows
 * show the name and optional Min and Max labels, and child rows show a CheckedTextView and a
 * price. Tapping a child toggles its checked flag in the shared group list and reports the change
 * to CustomItemClick with a delta of -1 or +1. A new check is refused once the group's selected
 * count reaches its max. The adapter never updates the selected count itself, so the listener must
 * keep it in step with the deltas.
 */
package com.qualafen.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    ArrayList<TitleGroup> allGroupItems;
    private Context ctx;
    /**
     * Called after each accepted toggle with the group and child positions, the new checked state
     * and the change to the group's selected count.
     */
    public interface CustomItemClick
    {
        void customItemClicked(int parent, int child, boolean isChecked, int delta);
    }

    MyAdapter myAdapter;

    int position;
    CustomItemClick customItemClick;
    PreferenceStorage preferenceStorage;

    /**
     * Stores the group list by reference, so check changes made in click handlers show up in the
     * caller's objects.
     */
    public MyAdapter(Context ctx, ArrayList<TitleGroup> ArrayList,int position,CustomItemClick customItemClick)
    {
        this.allGroupItems=ArrayList;
        this.ctx=ctx;
        this.position=position;
        preferenceStorage=new PreferenceStorage(ctx);
        this.customItemClick=customItemClick;
    }

    @Override
    public int getGroupCount() {
        return allGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPossition) {
        ArrayList<Child> chList = allGroupItems.get(groupPossition).getCustomGrpChildItems();
        return chList.size();
    }

    @Override
    public Object getGroup(int groupPossition) {
        return allGroupItems.get(groupPossition);
    }

    @Override
    public Object getChild(int groupPossition, int childPossition) {
        ArrayList<Child> chList = allGroupItems.get(groupPossition).getCustomGrpChildItems();
        return chList.get(childPossition);
    }

    /**
     * Ids are the positions themselves; with hasStableIds returning true, the list treats a
     * position as the item's identity.
     */
    @Override
    public long getGroupId(int groupPossition) {
        return groupPossition;
    }

    @Override
    public long getChildId(int groupPossition, int childPossition) {
        return childPossition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPossition, boolean isExpanded, View convertView, ViewGroup viewGrp) {
        TitleGroup group = (TitleGroup) getGroup(groupPossition);
        // A view is inflated only when the list has none to recycle; the lookups and text updates
        // below run for both new and reused views.
        if(convertView == null)
        {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(com.qualafen.R.layout.layout_list_parent, null);

        }
        TextView txt_parent_title = (TextView)convertView.findViewById(com.qualafen.R.id.txt_parent_title);
        TextView txtSelectionMin = (TextView)convertView.findViewById(com.qualafen.R.id.txtSelectionMin);
        TextView txtSelectionMax = (TextView)convertView.findViewById(com.qualafen.R.id.txtSelectionMax);
        ImageView imgCustomItemChecked = (ImageView)convertView.findViewById(com.qualafen.R.id.imgCustomItemChecked);
        txt_parent_title.setText(group.getName());

        // An empty or "0" minimum leaves the label blank, so a recycled row never keeps old "Min"
        // text. For example, "2" shows "Min : 2".
        if((group.getCustomGrpMinSelection().equals("")) ||(group.getCustomGrpMinSelection().equals("0")) ||group.getCustomGrpMinSelection().equals(0))
        {
            txtSelectionMin.setText("");
        }
        else
        {
            txtSelectionMin.setText("Min : "+group.getCustomGrpMinSelection());
        }

        if((group.getCustomGrpMaxSelection().equals("")) ||(group.getCustomGrpMaxSelection().equals("0")) ||group.getCustomGrpMaxSelection().equals(0))
        {
            txtSelectionMax.setText("");
        }
        else
        {
            txtSelectionMax.setText("Max : "+group.getCustomGrpMaxSelection());
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPossition, final int childPossition, boolean isLastChild, View convertView, ViewGroup viewGrp) {
        final TitleGroup group = (TitleGroup) getGroup(groupPossition);
           // The group and child are looked up once to fill the row, but the click handler reads
           // allGroupItems again at tap time.
           Child child = (Child) getChild(groupPossition,childPossition);
        if(convertView == null)
        {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(com.qualafen.R.layout.layout_list_child, null);
        }

            CheckedTextView txt_child_title = (CheckedTextView) convertView.findViewById(com.qualafen.R.id.txt_child_title);
            TextView txtCustomItemPrice = (TextView) convertView.findViewById(com.qualafen.R.id.txtCustomItemPrice);
            txt_child_title.setText(child.getChildItemName().toString());

        // The checked state is set in both branches so a reused row never keeps the previous
        // child's checkmark.
        if(child.isChildItemCheckedStatus())
        {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked" ,String.valueOf(child.isChildItemCheckedStatus()));
        }
        else {
            txt_child_title.setChecked(false);
        }

            // A price of exactly "0" hides the price text; any other string is shown as it is.
            if (child.getChildItemPrice().toString().equals("0")) {
                txtCustomItemPrice.setText("");
            } else {
                txtCustomItemPrice.setText(child.getChildItemPrice().toString());
            }


        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("getCustomGrpMaxSelection","W"+allGroupItems.get(groupPossition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection","W"+allGroupItems.get(groupPossition).getCustomGrpMinSelection());

                    // Unchecking is always allowed and reports a delta of -1, with no check
                    // against the minimum.
                    if(allGroupItems.get(groupPossition).getCustomGrpChildItems().get(childPossition).isChildItemCheckedStatus())
                    {

                            allGroupItems.get(groupPossition).getCustomGrpChildItems().get(childPossition).
                                    setItemCheckedStatus(false);

                            customItemClick.customItemClicked(groupPossition,childPossition,false,-1);
                    }
                else {


                 // a maximum of "0" means the group has no selection limit
                 if(allGroupItems.get(groupPossition).getCustomGrpMaxSelection().equals("0"))
                    {
                        allGroupItems.get(groupPossition).getCustomGrpChildItems().get(childPossition).
                                setItemCheckedStatus(true);

                        customItemClick.customItemClicked(groupPossition,childPossition,true,1);
                    }
                    else
                    {
                        // Other max values are parsed as integers and compared with the group's
                        // stored count. For example, max "2" with count 1 checks the child and
                        // reports +1, while count 2 shows a toast and leaves the child unchecked.
                        if (allGroupItems.get(groupPossition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPossition).getCustomGrpMaxSelection())) {

                            allGroupItems.get(groupPossition).getCustomGrpChildItems().get(childPossition).
                                    setItemCheckedStatus(true);

                            customItemClick.customItemClicked(groupPossition,childPossition,true,1);

                        } else {
                            ConstantMethods.ShowToastMsg(ctx, "Maximum selection for " + allGroupItems.get(groupPossition).getName() + " is : " + allGroupItems.get(groupPossition).getCustomGrpMaxSelection());
                        }
                    }
                }

            }
        });
        return convertView;
    }

    /**
     * All children report as selectable, though toggling itself happens in the title view's own
     * click handler.
     */
    @Override
    public boolean isChildSelectable(int groupPossition, int childPossition) {
        return true;
    }


    @Override
    public void onClick(View view) {

    }
}
