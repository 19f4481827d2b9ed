/*
 * RecyclerView adapter that lists pre-order time slots, each row showing a time and a checked or
 * unchecked icon. Binding draws the row from the adapter's list. A tap on a row flips the checked
 * flag in two places: the matching entry of the shared `Constants.listRestTimings` and the
 * adapter's own item. It then swaps the icon at once and reports the row's position and time to
 * the listener. Rows are matched between the two lists by index, so `Constants.listRestTimings`
 * must hold at least as many entries as the adapter's list, in the same order.
 */
package com.privonex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privonex.R;
import com.privonex.pojo.PreorderTiming.PreorderTiming;
import com.privonex.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * Items read on every bind; their checked flags are changed in place when a row is tapped.
     */
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;

    public ShowPreOrderTimeAdapter(Context mCtx, List<PreorderTiming> listArray, PreOrderTimeListner preOrderTimeListner) {
        this.mCtx = mCtx;
        this.listArray = listArray;
        this.preOrderTimeListner = preOrderTimeListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_show_preorder_timings, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtName.setText(listArray.get(position).getTime());
        Log.i("isChecked",String.valueOf(listArray.get(position).isChecked()));

        // The icon is set on every bind in both branches, so a recycled holder never keeps the
        // previous row's icon.
        if (listArray.get(position).isChecked()) {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }

        // The listener captures the position from this bind. The new state is worked out from the
        // shared `Constants` entry, not from `listArray`, and both lists then get the same value.
        // For example, an unchecked shared entry makes both lists checked and shows
        // `icon_checked`.
        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                } else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }
                // Runs after either direction of toggle and passes only the position and time, so
                // the receiver must read the checked flag itself to learn the new state.
                preOrderTimeListner.clickonItem(position, listArray.get(position).getTime());
            }
        });
    }


    @Override
    public int getItemCount() {
        return listArray.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Callback for row taps, fired once per tap after both lists and the icon have been updated.
     */
    public interface PreOrderTimeListner {
        void clickonItem(int pos, String time);
    }

    /**
     * Looks up the row's clickable container, label and icon once per inflated view, so binds do
     * not repeat `findViewById`.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutSelectPreOrderTime;
        TextView txtName;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutSelectPreOrderTime = (LinearLayout) itemView.findViewById(R.id.layoutSelectPreOrderTime);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
