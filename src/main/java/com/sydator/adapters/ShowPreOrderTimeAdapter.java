/*
 * Shows a list of pre-order time slots, each row with its time text and a checked or unchecked
 * icon taken from the item's checked flag. Tapping a row flips that flag both in the adapter's own
 * list and in the shared Constants.listRestTimings entry at the same index, swaps the icon at
 * once, then reports the position and time to the PreOrderTimeListner given to the constructor.
 * The two lists are therefore expected to stay index-aligned.
 */
package com.sydator.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.pojo.PreorderTiming.PreorderTiming;
import com.sydator.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;


    /**
     * Keeps the caller's list reference, so flag changes made by taps are visible to whoever holds
     * that list.
     */
    public ShowPreOrderTimeAdapter(Context mCtx, List<PreorderTiming> listArray, PreOrderTimeListner preOrderTimeListner) {
        this.mCtx = mCtx;
        this.listArray = listArray;
        this.preOrderTimeListner = preOrderTimeListner;
    }


    @Override
    public ShowPreOrderTimeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_preorder_timings, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtName.setText(listArray.get(position).getTime());

        Log.i("isChecked",String.valueOf(listArray.get(position).isChecked()));

        // The icon is set on every bind because a recycled row would otherwise keep the previous
        // item's icon.
        if (listArray.get(position).isChecked()){
            holder.imageView.setImageResource(R.drawable.icon_checked);
        }else{
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }

        // A new listener is set on each bind so a recycled row acts on its current item; the
        // position is captured at bind time, so reordering the list needs a rebind.
        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read from Constants.listRestTimings: if that entry is
                // unchecked, both entries become checked and the checked icon is shown.
                if (Constants.listRestTimings.get(position).isChecked()){
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                }else{
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }

                // Called after the toggle, so the listener can read the new checked state from the
                // list.
                preOrderTimeListner.clickonItem(position,listArray.get(position).getTime());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listArray.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        LinearLayout layoutSelectPreOrderTime;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutSelectPreOrderTime = (LinearLayout)itemView.findViewById(R.id.layoutSelectPreOrderTime);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }


    public interface PreOrderTimeListner{
        void clickonItem(int position, String listTimming);
    }

    @Override
    public void onClick(View v) {

    }
}
