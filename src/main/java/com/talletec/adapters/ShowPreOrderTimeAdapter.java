/*
 * Lists pre-order time slots with a check icon taken from each PreorderTiming's isChecked flag. A
 * tap decides the new state from Constants.listRestTimings at the same index and writes it to both
 * that shared list and listArray. It then updates the icon and reports the position and time to
 * PreOrderTimeListner. The two lists must be index-aligned, and the shared list must be at least
 * as long as listArray.
 */
package com.talletec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.pojo.PreorderTiming.PreorderTiming;
import com.talletec.utils.Constants;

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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_preorder_timings, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtName.setText(listArray.get(position).getTime());

        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));

        // The icon comes from listArray's flag, while the click below decides from the shared
        // Constants list.
        if (listArray.get(position).isChecked()) {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }

        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch reads Constants.listRestTimings, not listArray. If the two flags
                // differ, both end up as the opposite of the shared value. For example, shared
                // true and local false become false and false, with the icon unchecked.
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                } else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }

                // Fires on every tap, whether the slot was checked or unchecked, and sends the
                // slot's time text.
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


    public interface PreOrderTimeListner {
        void clickonItem(int pos, String time);
    }
}
