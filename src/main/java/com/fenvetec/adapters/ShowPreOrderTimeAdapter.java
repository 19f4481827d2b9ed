/*
 * Shows a list of preorder times as rows, each with its time text and a checked or unchecked icon
 * taken from the item's checked flag. Tapping a row flips that flag both in the adapter's list and
 * at the same index in the shared Constants.listRestTimings. It then updates the icon at once and
 * reports the position and time to the PreOrderTimeListner given to the constructor. The two lists
 * are therefore expected to hold matching items at matching positions.
 */
package com.fenvetec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetec.R;
import com.fenvetec.pojo.PreorderTiming.PreorderTiming;
import com.fenvetec.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * Items are read by position on every bind and click; the field keeps the caller's list
     * reference, so changes to that list show on the next bind.
     */
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;

    public ShowPreOrderTimeAdapter(Context mCtx, List<PreorderTiming> listArray, PreOrderTimeListner listner) {
        this.mCtx = mCtx;
        this.listArray = listArray;
        this.preOrderTimeListner=listner;
    }

    @Override
    public ShowPreOrderTimeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_preorder_timings, parent, false);
        return new MyViewHolder(view);
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtName.setText(listArray.get(position).getTime());
        Log.i("isChecked",String.valueOf(listArray.get(position).isChecked()));
        // The icon is set in both branches because a recycled holder still carries the previous
        // row's image.
        if (listArray.get(position).isChecked()){
            holder.imageView.setImageResource(R.drawable.icon_checked);
        }else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }
        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current state is read from Constants.listRestTimings rather than listArray,
                // and both lists are then set to the opposite value.
                if (Constants.listRestTimings.get(position).isChecked()){
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                }else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }
                // The listener runs after the flags and icon change, for a check and for an
                // uncheck alike.
                preOrderTimeListner.clickonItem(position,listArray.get(position).getTime());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listArray.size();
    }

    /**
     * Receives the row position and its time text after each tap, whichever way the row was
     * toggled.
     */
    public interface PreOrderTimeListner{

        void clickonItem(int position,String time);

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
}
