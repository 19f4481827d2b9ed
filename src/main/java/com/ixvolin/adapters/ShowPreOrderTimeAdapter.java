/*
 * Lists pre-order time slots, each with a checked or unchecked icon taken from its PreorderTiming
 * entry. A tap toggles the slot at that position in two places, the shared
 * Constants.listRestTimings list and this adapter's list. It then redraws the icon directly and
 * reports the position and time to PreOrderTimeListner. Both lists are indexed by the same
 * position, so they must line up slot for slot.
 */
package com.ixvolin.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvolin.R;
import com.ixvolin.pojo.PreorderTiming.PreorderTiming;
import com.ixvolin.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements  View.OnClickListener {
    Context mCtx;
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;

    public ShowPreOrderTimeAdapter(Context mCtx, List<PreorderTiming> listArray , PreOrderTimeListner preOrderTimeListner) {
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
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtName.setText(listArray.get(position).getTime());
        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));

        if(listArray.get(position).isChecked()){
            holder.imageView.setImageResource(R.drawable.icon_checked);
        }else{
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }
        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read from the shared list, not from listArray; both lists
                // are then written with the new value so they agree after the tap.
                if(Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                }else{
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }
                // Called after the toggle, whether the slot was just checked or unchecked.
                preOrderTimeListner.clickonItem(position,listArray.get(position).getTime());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Constants.listRestTimings must be at least this long, because taps index it by the same
        // position.
        return listArray.size();
    }

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txtName;
        ImageView imageView;
        LinearLayout layoutSelectPreOrderTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutSelectPreOrderTime = (LinearLayout) itemView.findViewById(R.id.layoutSelectPreOrderTime);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }

    }

    /**
     * pos is the tapped row's index and time is its displayed time text.
     */
    public interface PreOrderTimeListner {
        public void clickonItem(int pos , String  time);
    }
}
