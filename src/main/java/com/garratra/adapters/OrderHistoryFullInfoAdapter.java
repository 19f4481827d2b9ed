/*
 * Shows the items of one past order, one row per Item in the given array, with no click handling.
 * Each row is plain text: quantity and unit price as "qty X price", the item name, and the line
 * total stored on the item.
 */
package com.garratra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.pojo.OrderHistory.Item;

public class OrderHistoryFullInfoAdapter extends RecyclerView.Adapter<OrderHistoryFullInfoAdapter.MyViewholder> {

    Context mCtx;
    /**
     * Read in place; its length is the row count, so it must be non-null when the list first lays
     * out.
     */
    Item[] item;

    public OrderHistoryFullInfoAdapter(Context context, Item[] item) {
        this.mCtx = context;
        this.item = item;
    }

    public class MyViewholder extends RecyclerView.ViewHolder {

        TextView txt_11, txt_12, txt_13;

        public MyViewholder(View itemView) {
            super(itemView);
            txt_11 = (TextView) itemView.findViewById(R.id.txt_11);
            txt_12 = (TextView) itemView.findViewById(R.id.txt_12);
            txt_13 = (TextView) itemView.findViewById(R.id.txt_13);
        }
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_istory_full_info, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {
        // Values are joined as given with no arithmetic, so qty 2 and normal price "5.00" show "2
        // X 5.00".
        holder.txt_11.setText(item[position].getQty()+" X " + item[position].getNormal_price());
        holder.txt_12.setText(item[position].getItem_name());
        // Shows the stored total_price; nothing here recomputes it from qty and price.
        holder.txt_13.setText(item[position].getTotal_price());
    }

    @Override
    public int getItemCount() {
        return item.length;
    }
}
