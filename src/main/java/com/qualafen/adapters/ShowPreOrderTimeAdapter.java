/*
 * Shows a list of preorder times as rows, each with a checkmark image, and lets the user toggle
 * each row. onCreateViewHolder inflates the row layout, and onBindViewHolder sets the time text
 * and the icon from each PreorderTiming's checked flag, then attaches a click handler. That
 * handler flips the checked flag in both Constants.listRestTimings and this adapter's list at the
 * same position. It updates the icon directly and then reports the position and time through
 * PreOrderTimeListner. Both lists are expected to line up index for index.
 */
package com.qualafen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.pojo.PreorderTiming.PreorderTiming;
import com.qualafen.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder>implements View.OnClickListener {

    Context mCtx;
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;

    /**
     * Keeps the given list by reference, so flag changes made on click are visible to whoever
     * passed it in.
     */
    public ShowPreOrderTimeAdapter(Context ctx, List<PreorderTiming> list, PreOrderTimeListner preOrderTimeListner)
    {
        this.mCtx=ctx;
        this.listArray=list;
        this.preOrderTimeListner=preOrderTimeListner;
    }

    @Override
    public ShowPreOrderTimeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_show_preorder_timings , parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtName.setText(listArray.get(position).getTime());

        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));


        // The icon is reset on every bind because a recycled holder may still show the previous
        // row's state.
        if(listArray.get(position).isChecked())
        {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        }
        else
        {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }


        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current state is read from Constants.listRestTimings, not listArray. For
                // example, if that entry is checked, both entries become unchecked and the
                // unchecked icon is shown.
                if(Constants.listRestTimings.get(position).isChecked())
                {
                   Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                }
                else
                {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);

                }
                // The listener is called after every toggle, checked or unchecked, so it must read
                // the flag itself to learn the new state.
                preOrderTimeListner.clickonItem(position,listArray.get(position).getTime());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from listArray, while clicks also index Constants.listRestTimings,
        // so that list must be at least as long.
        return listArray.size();
    }

    @Override
    public void onClick(View view) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutSelectPreOrderTime;
        TextView  txtName;
        ImageView imageView;


        public MyViewHolder(View itemView) {
            super(itemView);

            layoutSelectPreOrderTime=(LinearLayout)itemView.findViewById(R.id.layoutSelectPreOrderTime);
            txtName=(TextView) itemView.findViewById(R.id.txtName);
            imageView=(ImageView) itemView.findViewById(R.id.imageView);

        }
    }

    /**
     * Callback that receives the tapped row's position and its time string.
     */
    public interface PreOrderTimeListner{
        public void clickonItem(int position,String orderTime);
    }
}
