/*
 * Feeds an ExpandableListView from a list of TitleGroup entries: each group is a header row, and
 * its Child entries are the option rows beneath it. Group and child rows are inflated only when
 * the list passes no view to reuse. Tapping an option toggles its checked flag on the shared Child
 * object, enforces the group's maximum selection, and reports the change through the
 * CustomItemClick callback. The adapter never updates the group's selected count itself, so the
 * callback owner has to keep that count in step for the maximum check to work.
 */
package com.zalratra.expandablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratra.R;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Shared by reference with the caller, so option taps change the caller's Child objects
     * directly.
     */
    ArrayList<TitleGroup> allGroupItems;
    int position;
    CustomItemClick customItemClick;
    PreferenceStorage preferenceStorage;
    MyAdapter myAdapter;
    private Context ctx;

    public MyAdapter(Context context, ArrayList<TitleGroup> listGroupItem, int position, CustomItemClick customItemClick) {
        this.allGroupItems = listGroupItem;
        this.ctx = context;
        this.position = position;
        preferenceStorage = new PreferenceStorage(context);
        this.customItemClick = customItemClick;
    }

    @Override
    public int getGroupCount() {
        return this.allGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list was never set makes this throw, so every TitleGroup needs a
        // list, even an empty one.
        ArrayList<Child> chList = this.allGroupItems.get(groupPosition).getCustomGrpChildItems();
        return chList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.allGroupItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<Child> chList = this.allGroupItems.get(groupPosition).getCustomGrpChildItems();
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
    public View getGroupView(int groupPosition, boolean isLastChild, View view, ViewGroup parent) {
        TitleGroup group = (TitleGroup) getGroup(groupPosition);
        // A recycled row is reused as it is, and only a null view leads to inflation, so every
        // label below has to be set on each pass.
        if (view == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inf.inflate(R.layout.layout_list_parent, null);
        }

        TextView txt_parent_title = (TextView) view.findViewById(R.id.txt_parent_title);
        TextView txtSelectionMin = (TextView) view.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMax = (TextView) view.findViewById(R.id.txtSelectionMax);
        ImageView view1 = (ImageView) view.findViewById(R.id.imgCustomItemChecked);

        txt_parent_title.setText(group.getName());
        // An empty or "0" minimum clears the label; "2" shows as "Min : 2". Setting the text in
        // both branches removes stale text left on a recycled row.
        if (group.getCustomGrpMinSelection().equals("") || group.getCustomGrpMinSelection().equals("0") || group.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMin.setText("");
        } else {
            txtSelectionMin.setText("Min : " + group.getCustomGrpMinSelection());
        }
        // Same rule as the minimum: an empty or "0" maximum leaves the label blank, and "3" shows
        // as "Max : 3".
        if (group.getCustomGrpMaxSelection().equals("") || group.getCustomGrpMaxSelection().equals("0") || group.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMax.setText("");
        } else {
            txtSelectionMax.setText("Max : " + group.getCustomGrpMaxSelection());
        }

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final TitleGroup group = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);
        if (view == null) {
            LayoutInflater inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inf.inflate(R.layout.layout_list_child, null);
        }
        final CheckedTextView txt_child_title = (CheckedTextView) view.findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = (TextView) view.findViewById(R.id.txtCustomItemPrice);

        txt_child_title.setText(child.getChildItemName().toString());

        // Both branches are needed because a recycled row may still show the previous option's
        // tick.
        if (child.isChildItemCheckedStatus()) {
            txt_child_title.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txt_child_title.setChecked(false);
        }

        // Only a price of exactly "0" is hidden. Any other string, such as "0.00", is shown
        // verbatim.
        if (child.getChildItemPrice().toString().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(child.getChildItemPrice().toString());
        }

        // A fresh listener is attached each time the row is bound, so it always acts on the group
        // and child positions captured for this binding.
        txt_child_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passed to the callback as its last argument: it stays -1 when an option is
                // unchecked and becomes 1 when one is checked.
                int normalData = -1;

                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                Log.i("getCustomGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());

                // The state is read from the data list, not from the view, so the tap toggles the
                // model. The adapter does not redraw the row here.
                if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {

                    // Unchecking is always allowed; the minimum is only displayed and is not
                    // enforced in this listener.
                    allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                    customItemClick.customItemClicked(groupPosition, childPosition, false, normalData);

                } else {
                    normalData = 1;

                    // A max selection of "0" or empty means the group has no limit
                    if (allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0") || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("")) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, normalData);
                    } else if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customItemClicked(groupPosition, childPosition, true, normalData);
                    } else {
                        // When the limit is reached, the option stays unchecked and the callback
                        // is not called.
                        ConstantMethods.ShowToastMsg(ctx, "Maximum selection for " + allGroupItems.get(groupPosition).getName() + " is : " + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                    }
                }
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Implemented by the list's owner to react to toggles. It receives the group and option
     * positions, the new checked state, and 1 or -1 matching that state.
     */
    public interface CustomItemClick {
        void customItemClicked(int parentPosition, int childPosition, boolean isChecked, int isChecked2);
    }

}
