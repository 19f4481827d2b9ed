/*
 * Lists pre-order time slots, each with a checkbox icon driven by the slot's checked flag, and
 * toggles a slot when its row is tapped. A tap flips the flag at the same index in both
 * Constants.listRestTimings and the adapter's own list. It then reports the position and time
 * string to the PreOrderTimeListner.
 */
package com.zalratra.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratra.R;
import com.zalratra.pojo.PreorderTiming.PreorderTiming;
import com.zalratra.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_preorder_timings,parent,false);
        return new MyViewHolder(view);
    }

    public ShowPreOrderTimeAdapter(Context mCtx, List<PreorderTiming> listArray, PreOrderTimeListner preOrderTimeListner) {
        this.mCtx=mCtx;
        this.listArray=listArray;
        this.preOrderTimeListner = preOrderTimeListner;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.txtName.setText(listArray.get(position).getTime());
        Log.i("isChecked",String.valueOf(listArray.get(position).isChecked()));
        // On bind the icon follows listArray, not the shared Constants list.
        if (listArray.get(position).isChecked()) {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }

        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads Constants.listRestTimings, not listArray, so the two lists must
                // be index-aligned. The shared list must also have at least as many entries as
                // listArray. If their flags differ, listArray is set to the opposite of the shared
                // list's old flag.
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                } else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }
                // Fires after both flags are set, on checking and unchecking alike.
                preOrderTimeListner.clickonItem(position,listArray.get(position).getTime());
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

    public interface PreOrderTimeListner {
        /**
         * pPoint11 is the tapped row's position and pStartTime is its getTime text.
         */
        void clickonItem(int pPoint11, String pStartTime);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        ImageView imageView;
        LinearLayout layoutSelectPreOrderTime;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutSelectPreOrderTime=itemView.findViewById(R.id.layoutSelectPreOrderTime);
            txtName=itemView.findViewById(R.id.txtName);
            imageView=itemView.findViewById(R.id.imageView);
        }
    }
}
