/*
 * Lists pre-order time slots, each with a checked or unchecked icon taken from listArray. A tap
 * decides the new state from Constants.listRestTimings at the same index, writes it to both lists,
 * updates the icon directly, and then passes the position and time text to PreOrderTimeListner.
 * This assumes the global list lines up with listArray by index and is at least as long. Nothing
 * here unchecks other slots.
 */
package com.valbenor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenor.R;
import com.valbenor.pojo.PreorderTiming.PreorderTiming;
import com.valbenor.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;


    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutSelectPreOrderTime;
        TextView txtName;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);

            layoutSelectPreOrderTime = view.findViewById(R.id.layoutSelectPreOrderTime);
            txtName = view.findViewById(R.id.txtName);
            imageView = view.findViewById(R.id.imageView);


        }
    }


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

        Log.i("isChecked",String.valueOf(listArray.get(position).isChecked()));

        // Binding reads listArray's flag, while a tap reads the global list. The two must agree
        // for the icon to match what a tap will do.
        if (listArray.get(position).isChecked()) {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }


        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current state is read from Constants.listRestTimings. For example, if the
                // global entry is checked, both entries are set to false and the icon becomes
                // icon_unchecked. If it is unchecked, both become true and the icon becomes
                // icon_checked.
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                } else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }
                // Fires on both checking and unchecking, with the slot's time text.
                preOrderTimeListner.clickonItem(position,listArray.get(position).getTime());
            }
        });


    }

    @Override
    public int getItemCount() {
        return listArray.size();
    }

    /**
     * position indexes listArray; timeText is that slot's getTime() value.
     */
    public interface PreOrderTimeListner {
        void clickonItem(int position, String timeText);
    }
}
