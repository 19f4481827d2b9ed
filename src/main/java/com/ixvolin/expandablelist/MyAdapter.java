/*
 * Supplies a list of TitleGroup headers and their Child rows to an expandable list view. Each
 * header is drawn with its name and its min and max selection labels, and each child is drawn as a
 * checkable name with a price. Tapping a child changes its checked flag directly in the shared
 * group list. The change is then reported through CustomItemClick with +1 for a check or -1 for an
 * uncheck. Ids are the raw group and child positions.
 */
package com.ixvolin.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvolin.R;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * The constructor stores the caller's list itself, so checked flags set in the click handler
     * are seen by whoever built the list.
     */
    ArrayList<TitleGroup> allGroupItems;
    private Context ctx;
    int position;
    MyAdapter myAdapter;
    PreferenceStorage preferenceStorage;
    CustomItemClick customItemClick;

    public MyAdapter(Context ctx, ArrayList<TitleGroup> allGroupItems, int position, CustomItemClick cl) {
        this.allGroupItems = allGroupItems;
        this.ctx = ctx;
        this.position = position;
        this.preferenceStorage = new PreferenceStorage(ctx);
        this.customItemClick = cl;
    }

    /**
     * Called once for each successful check or uncheck, with both positions, the new checked
     * state, and +1 or -1; a check blocked at the maximum makes no call.
     */
    public interface CustomItemClick {
        void customItemClicked(int parentPos, int childPos, boolean isChecked, int plusOrMinus);
    }

    @Override
    public int getGroupCount() {
        return allGroupItems.size(); // headers
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group's child list is used without a null check, so a group whose children were
        // never set throws here.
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
        // Positions double as ids, so a child id is unique only within its own group.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TitleGroup headerInfo = (TitleGroup) getGroup(groupPosition);
        // When the list hands back a recycled view, only the inflate is skipped; every label below
        // is rewritten so no text from the old row remains.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_parent, null);
        }
        TextView txt_parent_title = convertView.findViewById(R.id.txt_parent_title);
        TextView txtSelectionMin = convertView.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax = convertView.findViewById(R.id.txtSelectionMax);
        ImageView mCustomCheckItem = convertView.findViewById(R.id.imgCustomItemChecked);
        txt_parent_title.setText(headerInfo.getName());

        // A minimum of "" or "0" leaves the label blank, and any other value, e.g. "1", shows as
        // "Min : 1"; a null minimum throws.
        if (headerInfo.getCustomGrpMinSelection().equals("") || headerInfo.getCustomGrpMinSelection().equals("0")
                || headerInfo.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMin.setText("");
        } else {
            txtSelectionMin.setText("Min : " + headerInfo.getCustomGrpMinSelection());
        }

        // The maximum follows the same rule, so "3" shows as "Max : 3".
        if (headerInfo.getCustomGrpMaxSelection().equals("") || headerInfo.getCustomGrpMaxSelection().equals("0")
                || headerInfo.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMax.setText("");
        } else {
            txtSelectionMax.setText("Max : " + headerInfo.getCustomGrpMaxSelection());
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final TitleGroup headerInfo = (TitleGroup) getGroup(groupPosition);
        final Child detailInfo = (Child) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.layout_list_child, null);
        }

        final CheckedTextView txt_child_title = convertView.findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = convertView.findViewById(R.id.txtCustomItemPrice);

        txt_child_title.setText(detailInfo.getChildItemName().toString());
        // The checked state is taken from the model on every bind rather than kept in the recycled
        // view, so scrolling does not move ticks onto the wrong rows.
        if (detailInfo.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(detailInfo.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }
        // A price of exactly "0" is shown blank; any other string, e.g. "2.50", is shown as given,
        // and a null price throws on toString.
        if (detailInfo.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(detailInfo.getChildItemPrice().toString());
        }

        // A new listener replaces any listener left on a recycled view, so the captured group and
        // child positions always match the row now shown.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());
                // Reads the Child again from allGroupItems at click time; this is the same object
                // as detailInfo unless the list changed after binding.
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                    // Unchecking is never blocked and reports -1.
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    customItemClick.customItemClicked(groupPosition, childPosition, false, -1);

                } else {
                    // A maximum of "0" or "" means no limit.
                    if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0") || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("")) {
                        // With no limit, the check always goes through and reports +1.
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                    } else {
                        // Checking is allowed while the selected count is below the maximum. With
                        // max "2", a count of 1 allows one more, and a count of 2 shows the toast.
                        // The count is only read here and must be kept current by the
                        // customItemClicked handler. A maximum that is neither "0", "" nor an integer
                        // throws NumberFormatException. Unchecking is never limited, and the
                        // minimum is not enforced.
                        if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                            allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                            customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                        } else {
                            // At the limit, nothing changes and no callback is made; the toast
                            // reads like "Maximum selection for Sauces is : 2".
                            ConstantMethods.ShowToastMsg(ctx, "Maximum selection for " + allGroupItems.get(groupPosition).getName() + " is" + " : " + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                        }
                    }
                }

            }
        });
        // A click only changes the model, and setChecked runs only in a bind, so the tick on
        // screen changes only when the row is bound again.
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
