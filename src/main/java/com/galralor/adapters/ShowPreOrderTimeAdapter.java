/*
 * Shows a list of pre-order times as rows, each with a checked or unchecked icon, and lets the
 * user toggle any row. Binding reads the time text and checked flag from the list handed to the
 * constructor. A tap flips the flag both in that list and in the shared static
 * Constants.listRestTimings at the same index, swaps the icon, then tells the PreOrderTimeListner
 * which position and time were tapped. Both lists are indexed by the same position, so they must
 * line up, and Constants.listRestTimings must hold at least as many entries as the adapter's list.
 */
package com.galralor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galralor.R;
import com.galralor.pojo.PreorderTiming.PreorderTiming;
import com.galralor.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;

    public ShowPreOrderTimeAdapter(Context mCtx, List<PreorderTiming> listArray, PreOrderTimeListner preOrderTimeListner) {

        this.mCtx = mCtx;
        this.listArray = listArray;
        this.preOrderTimeListner = preOrderTimeListner;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Callback given the tapped position and its time string; it runs after the checked flag has
     * already been flipped, so the receiver sees the new state.
     */
    public interface PreOrderTimeListner {

        public void clickonItem(int pos, String timing);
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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_preorder_timings, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The icon is set in both branches because a recycled holder keeps whatever icon the previous
     * row left on it.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtName.setText(listArray.get(position).getTime());
        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));
        if (listArray.get(position).isChecked()) {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }

        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current state is read from Constants.listRestTimings, not listArray, so if
                // the two disagree the shared list decides which way the toggle goes: shared true
                // and local false makes both false.
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                } else {

                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }
                preOrderTimeListner.clickonItem(position, listArray.get(position).getTime());
            }
        });

    }


    @Override
    public int getItemCount() {
        return listArray.size();
    }

}
