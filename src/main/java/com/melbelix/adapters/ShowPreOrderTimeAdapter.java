/*
 * Shows pre-order time slots in a RecyclerView, each row with its time text and a checked or
 * unchecked icon taken from the matching listArray entry. Tapping a row flips the checked flag on
 * that entry and on the entry at the same index in Constants.listRestTimings, swaps the icon, and
 * then reports the index and time to PreOrderTimeListner. Both lists are indexed by the same
 * adapter position, so Constants.listRestTimings needs at least as many entries as listArray, or a
 * click throws IndexOutOfBoundsException.
 */
package com.melbelix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelix.R;
import com.melbelix.pojo.PreorderTiming.PreorderTiming;
import com.melbelix.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener{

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
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The icon comes from listArray's flag. A click, by contrast, decides from the
        // Constants.listRestTimings flag.
        holder.txtName.setText(listArray.get(position).getTime());
        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));
        if (listArray.get(position).isChecked()) {
            holder.imageView.setImageResource(R.drawable.icon_checked);

        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }

        // A new listener replaces the old one on every bind, so a recycled holder always acts on
        // the position it was last bound to.
        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is decided by the shared Constants entry, and listArray is only
                // set to match it. For example, if the Constants entry is checked but listArray's
                // is not, one click sets both to false.
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);

                } else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }
                // This runs after the flags and the icon have changed, for both checking and
                // unchecking. The listener learns the new state only by reading the lists.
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

    /**
     * Receives the clicked row's position and time text on every toggle, in either direction.
     */
    public interface PreOrderTimeListner{
        void clickonItem(int selectedIndex, String selectedTime);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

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


}
