/*
 * Lists pre-order times in a RecyclerView, and each row shows a time and a checked or unchecked
 * icon taken from the PreorderTiming flag. Tapping a row flips the flag in two places, the
 * adapter's list and Constants.listRestTimings at the same index. It then swaps the icon at once
 * and reports the index and time to the PreOrderTimeListner. Constants.listRestTimings must hold
 * at least as many entries as the adapter's list, since each tap indexes it by the row position.
 */
package com.galdero.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdero.R;
import com.galdero.pojo.PreorderTiming.PreorderTiming;
import com.galdero.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    /**
     * Kept by reference, so the setChecked calls in the click handler also change the caller's
     * list.
     */
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;

    public ShowPreOrderTimeAdapter(Context context, List<PreorderTiming> listArray, PreOrderTimeListner preOrderTimeListner) {
        this.mCtx = context;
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
        holder.txtName.setText(listArray.get(position).getTime());

        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));

        // The icon is set on every bind, in both branches, because a recycled row still shows the
        // image of the row it last displayed.
        if (listArray.get(position).isChecked()) {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }

        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read from Constants.listRestTimings, and then both lists
                // get the opposite value, so after a tap the two agree for this index.
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                } else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }

                // Runs after both flags and the icon are updated, so the listener sees the new
                // state.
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

    public interface PreOrderTimeListner {

        public void clickonItem(int pos, String clickedTime);
    }
}
