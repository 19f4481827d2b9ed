/*
 * Shows a list of pre-order time slots in a RecyclerView, each row holding the time text and a
 * checked or unchecked icon. Tapping a row flips the checked flag both in the adapter's list and
 * in the shared Constants.listRestTimings list at the same index, swaps the icon at once, then
 * reports the position and time to the PreOrderTimeListner. The two lists are expected to stay
 * aligned by index, since the click handler reads the flag from the shared list but writes to
 * both.
 */
package com.garratra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.pojo.PreorderTiming.PreorderTiming;
import com.garratra.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    List<PreorderTiming> listArray;
    /**
     * Receives every row tap, after the checked flag has been flipped.
     */
    PreOrderTimeListner preOrderTimeListner;

    public ShowPreOrderTimeAdapter(Context mCtx, List<PreorderTiming> listArray, PreOrderTimeListner preOrderTimeListner) {
        this.mCtx = mCtx;
        this.listArray = listArray;
        this.preOrderTimeListner = preOrderTimeListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_preorder_timings, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // The icon is set on every bind because a recycled holder still shows the image of the row
        // it last held.
        holder.txtName.setText(listArray.get(position).getTime());
        Log.i("isChecked",String.valueOf(listArray.get(position).isChecked()));
        if (listArray.get(position).isChecked()) {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }
        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current state is read from Constants.listRestTimings, not listArray, so if
                // the two disagree the shared list decides which way the flip goes.
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                } else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }
                // Called after the flip, so the listener sees the new state for this position.
                preOrderTimeListner.clickonItem(position, listArray.get(position).getTime());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listArray.size();
    }

    /**
     * Empty; row clicks are handled by the per-row listener set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        ImageView imageView;
        LinearLayout layoutSelectPreOrderTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutSelectPreOrderTime = itemView.findViewById(R.id.layoutSelectPreOrderTime);
            txtName = itemView.findViewById(R.id.txtName);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Implemented by the owner of the list to learn which time slot was toggled and its time text.
     */
    public interface PreOrderTimeListner {
        void clickonItem(int position, String time);
    }
}
