/*
 * Shows a list of pre-order time slots in a RecyclerView, with one row per PreorderTiming showing
 * its time text and a checked or unchecked icon. Tapping a row flips the checked flag in the
 * adapter's list and in the entry at the same index of Constants.listRestTimings. It then swaps
 * the icon to match and reports the position and time to the PreOrderTimeListner given at
 * construction. Both lists are read by the same index, so the shared list needs an entry for every
 * row shown.
 */
package com.zalrenix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenix.R;
import com.zalrenix.pojo.PreorderTiming.PreorderTiming;
import com.zalrenix.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;
    /**
     * Called after each tap, once the checked flag has already been flipped, with the row index
     * and that row's time string.
     */
    public interface PreOrderTimeListner
    {
        void clickonItem(int position,String time);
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
            layoutSelectPreOrderTime=itemView.findViewById(R.id.layoutSelectPreOrderTime);
            txtName=itemView.findViewById(R.id.txtName);
            imageView=itemView.findViewById(R.id.imageView);
        }
    }
    public ShowPreOrderTimeAdapter(Context mCtx,List<PreorderTiming> listArray,PreOrderTimeListner preOrderTimeListner)
    {
        this.mCtx=mCtx;
        this.listArray=listArray;
        this.preOrderTimeListner=preOrderTimeListner;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_preorder_timings,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        holder.txtName.setText(listArray.get(position).getTime());
        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));
        // The icon is chosen from the stored flag on every bind, so a recycled row shows the state
        // of its current item rather than the one it last held.
        if(listArray.get(position).isChecked())
        {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        }
        else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }
        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The current state is read from the shared Constants list, not listArray; if the
                // two disagree, the shared list decides which way the toggle goes, and both are
                // then set to the same value.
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
                preOrderTimeListner.clickonItem(position,listArray.get(position).getTime());
            }
        });
    }
    @Override
    public int getItemCount() {
        return listArray.size();
    }
}
