/*
 * Shows the pre-order time slots in a RecyclerView, one row per PreorderTiming, each with its time
 * text and a checked or unchecked icon. Tapping a row flips the checked flag both on the adapter's
 * own entry and on the entry at the same index in Constants.listRestTimings, swaps the icon on the
 * spot, then reports the position and time to the PreOrderTimeListner. Both lists are indexed by
 * the same position, so Constants.listRestTimings must hold at least as many entries as the list
 * given to the constructor.
 */
package com.jalrenia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrenia.R;
import com.jalrenia.pojo.PreorderTiming.PreorderTiming;
import com.jalrenia.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;

    //Constructor
    public ShowPreOrderTimeAdapter(Context mCtx, List<PreorderTiming> preorderTimings, PreOrderTimeListner preOrderTimeListner) {
        this.mCtx = mCtx;
        this.listArray = preorderTimings;
        this.preOrderTimeListner = preOrderTimeListner;
    }

    //Create View holder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate View
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.layout_show_preorder_timings, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(listItem);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The icon is chosen from the entry's stored flag on every bind, so a recycled row always
        // shows the state of the entry it now holds.
        holder.txtName.setText(listArray.get(position).getTime());

        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));

        if (listArray.get(position).isChecked()) {

            holder.imageView.setImageResource(R.drawable.icon_checked);

        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);

        }


        // A new listener replaces the old one on each bind and captures this bind's position.
        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new state is decided from Constants.listRestTimings, not from listArray, and
                // is then written to both. Example: shared entry true and local entry false gives
                // false in both.
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                } else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);

                }

                // Fires on both checking and unchecking, after the flags change; the listener gets
                // the time string but not the new checked state.
                preOrderTimeListner.clickonItem(position, listArray.get(position).getTime());

            }
        });
    }


    @Override
    public int getItemCount() {
        // Only listArray sets the row count.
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


            //Initlization
            layoutSelectPreOrderTime = (LinearLayout) itemView.findViewById(R.id.layoutSelectPreOrderTime);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);

        }
    }


    /**
     * Callback for row taps, given the tapped position and that row's time text.
     */
    public interface PreOrderTimeListner {
        void clickonItem(int position, String preOrderTime);
    }
}
