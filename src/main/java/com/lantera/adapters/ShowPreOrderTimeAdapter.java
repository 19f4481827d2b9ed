/*
 * Shows a list of pre-order time slots as rows with a tick icon and lets the user toggle each
 * slot. onBindViewHolder fills a row from the PreorderTiming at that position and attaches a click
 * handler. A click flips the checked flag in both the shared Constants.listRestTimings list and
 * this adapter's own list, swaps the icon at once, then reports the position and time to the
 * PreOrderTimeListner. Both lists are read with the same index, so they have to hold the same
 * slots in the same order.
 */
package com.lantera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantera.R;
import com.lantera.pojo.PreorderTiming.PreorderTiming;
import com.lantera.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    List<PreorderTiming> listArray;
    /**
     * Receives every row click, after both lists' checked flags have already been changed.
     */
    PreOrderTimeListner preOrderTimeListner;

    public ShowPreOrderTimeAdapter(Context mCtx, List<PreorderTiming> listArray,PreOrderTimeListner preOrderTimeListner) {
        this.mCtx = mCtx;
        this.listArray = listArray;
        this.preOrderTimeListner=preOrderTimeListner;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_show_preorder_timings, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtName.setText(listArray.get(position).getTime());
        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));

        // The icon is reset from the model on each bind because a recycled row still shows the
        // image of the slot it held before.
        if (listArray.get(position).isChecked()) {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }

        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The current state is read from Constants.listRestTimings, not listArray, and
                // both lists are then set to the opposite value; for example, a slot unchecked
                // there becomes checked in both lists.
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                } else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }
                // Called on both check and uncheck with only the position and time, so the
                // listener has to look up isChecked itself to tell the two apart.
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
        ImageView imageView;
        TextView txtName;

        public MyViewHolder(View itemView) {

            super(itemView);

            layoutSelectPreOrderTime = itemView.findViewById(R.id.layoutSelectPreOrderTime);
            txtName = itemView.findViewById(R.id.txtName);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    public interface PreOrderTimeListner {
        public void clickonItem(int position, String Time);

    }


}
