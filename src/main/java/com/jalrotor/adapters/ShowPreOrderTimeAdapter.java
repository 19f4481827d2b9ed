/*
 * Binds a list of pre-order time slots to RecyclerView rows, each showing the slot's time and a
 * checked or unchecked icon. Tapping a row flips the checked flag in two places: the adapter's own
 * list and the entry at the same index of Constants.listRestTimings. The icon on the held row is
 * then set at once, without a rebind. Finally the position and time go to the PreOrderTimeListner
 * given at construction. Both lists are indexed by the same row position, so they must stay
 * aligned and at least as long as the row count.
 */
package com.jalrotor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.pojo.PreorderTiming.PreorderTiming;
import com.jalrotor.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;

    /**
     * Receives the tapped row's index and its time string after that row's checked flag has been
     * flipped.
     */
    public interface PreOrderTimeListner {
        void clickonItem(int position, String time);
    }

    public ShowPreOrderTimeAdapter(Context mCtx, List<PreorderTiming> listArray, PreOrderTimeListner preOrderTimeListner) {
        this.mCtx = mCtx;
        this.listArray = listArray;
        this.preOrderTimeListner = preOrderTimeListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_preorder_timings, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both branches below set the icon, so a recycled holder never keeps the icon of the row
        // it showed before.
        holder.txtName.setText(listArray.get(position).getTime());
        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));
        if (listArray.get(position).isChecked()) {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }
        // A new listener is attached on every bind, capturing this bind's position and holder; the
        // position is the one at bind time, not re-read at click.
        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The check-or-uncheck choice reads Constants.listRestTimings, not listArray; both
                // are then set to the opposite of the shared list's value. Example: shared true
                // and local false at this index leave both false and the icon unchecked.
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                } else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }
                // Called for both checking and unchecking; the arguments carry no flag saying
                // which happened.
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

    /**
     * Caches the row's views once, when the holder is created, so binding does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutSelectPreOrderTime;
        TextView txtName;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);

            layoutSelectPreOrderTime = itemView.findViewById(R.id.layoutSelectPreOrderTime);
            txtName = itemView.findViewById(R.id.txtName);
            imageView = itemView.findViewById(R.id.imageView);

        }
    }


}
