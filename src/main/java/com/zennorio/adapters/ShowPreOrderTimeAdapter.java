/*
 * Lists pre-order time slots from listArray, each with its time text and a checked or unchecked
 * icon. A tap flips the checked flag on the item at the same position in
 * Constants.listRestTimings, copies the new value to the listArray item, updates the icon, and
 * then passes the position and time to PreOrderTimeListner.
 */
package com.zennorio.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.pojo.PreorderTiming.PreorderTiming;
import com.zennorio.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener{

    Context mCtx;
    /**
     * Slots shown as rows; the row count and each row's displayed state come from this list.
     */
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;

    @Override
    public void onClick(View v) {

    }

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
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtName.setText(listArray.get(position).getTime());

        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));

        // The icon is set in both branches because recycled holders keep the previous row's image.
        if(listArray.get(position).isChecked()){
            holder.imageView.setImageResource(R.drawable.icon_checked);
        }else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }

        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current state is read from Constants.listRestTimings, not listArray, so the
                // two lists must match index for index. After the tap, both hold the same flag at
                // this position.
                if(Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                }else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }

                // Called after both checking and unchecking, with the slot's time text; other
                // slots are not cleared here.
                preOrderTimeListner.clickonItem(position,listArray.get(position).getTime());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows listArray, which must therefore be at least as long as
        // Constants.listRestTimings is indexed.
        return listArray.size();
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

    /**
     * Receives the tapped position and its time text, after the flags have already been flipped.
     */
    public interface PreOrderTimeListner{
        void clickonItem(int position,String timeSelected);
    }
}
