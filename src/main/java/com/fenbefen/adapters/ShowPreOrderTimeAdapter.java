/*
 * Shows a list of pre-order times, each row with its time text and a checked or unchecked icon,
 * and lets the user toggle rows. Binding reads each PreorderTiming's checked flag to pick the
 * icon. Tapping a row flips the flag in both Constants.listRestTimings and the adapter's own list
 * at the same index, updates the icon at once and then reports the index and time to the
 * PreOrderTimeListner. The shared Constants list must hold entries in the same order as listArray
 * and be at least as long, or a tap reads the wrong entry or throws.
 */
package com.fenbefen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbefen.R;
import com.fenbefen.pojo.PreorderTiming.PreorderTiming;
import com.fenbefen.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * Backing data read directly by binding and getItemCount, so the adapter has to be notified
     * before changes to it show on screen.
     */
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;

    public ShowPreOrderTimeAdapter(Context mCtx, List<PreorderTiming> listArray, PreOrderTimeListner preOrderTimeListner) {
        this.mCtx = mCtx;
        this.listArray = listArray;
        this.preOrderTimeListner = preOrderTimeListner;
    }

    @Override
    public ShowPreOrderTimeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_preorder_timings, parent, false);
        return new ShowPreOrderTimeAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowPreOrderTimeAdapter.MyViewHolder holder, final int position) {

        holder.txtName.setText(listArray.get(position).getTime());

        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));

        // Both branches set an image, so a recycled holder never keeps the previous row's icon.
        if (listArray.get(position).isChecked()) {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }


        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is the opposite of the shared Constants entry, not of listArray,
                // and both lists are then set to it; for example, if the shared entry is checked,
                // both become unchecked and the icon switches to icon_unchecked.
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                } else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }

                // Called after the flags change, so the listener sees the updated state; the
                // position is the one captured when this row was bound.
                preOrderTimeListner.clickonItem(position, listArray.get(position).getTime());
            }
        });

    }

    @Override
    public int getItemCount() {
        return listArray.size();
    }

    @Override
    public void onClick(View view) {

    }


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

    /**
     * Receives the tapped row's index and its time text after each toggle.
     */
    public interface PreOrderTimeListner {
        void clickonItem(int pos, String time);
    }
}
