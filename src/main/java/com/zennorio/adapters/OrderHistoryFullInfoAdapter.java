/*
 * Lists the items of one past order, one row per Item in the array given to the constructor. Each
 * row shows quantity times unit price, the item name and the line total. All values are shown as
 * the Item getters return them, with no arithmetic here.
 */
package com.zennorio.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.pojo.OrderHistory.Item;

public class OrderHistoryFullInfoAdapter extends RecyclerView.Adapter<OrderHistoryFullInfoAdapter.MyViewholder> {

    Context mCtx;
    /**
     * Backing array indexed by adapter position; its length is the row count.
     */
    Item[] item;

    public OrderHistoryFullInfoAdapter(Context mCtx, Item[] item) {
        this.mCtx=mCtx;
        this.item=item;
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        TextView txt_11, txt_12, txt_13;

        public MyViewholder(View itemView) {
            super(itemView);
            txt_11=(TextView)itemView.findViewById(R.id.txt_11);
            txt_12=(TextView)itemView.findViewById(R.id.txt_12);
            txt_13=(TextView)itemView.findViewById(R.id.txt_13);

        }
    }

    @Override
    public OrderHistoryFullInfoAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_istory_full_info, parent, false);
        OrderHistoryFullInfoAdapter.MyViewholder vh = new OrderHistoryFullInfoAdapter.MyViewholder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(OrderHistoryFullInfoAdapter.MyViewholder holder, int position) {
        // Example: qty 2 and a normal price of 150 show as "2 X 150".
        holder.txt_11.setText(item[position].getQty()+" X "+item[position].getNormal_price());
        holder.txt_12.setText(item[position].getItem_name());
        // The line total is read from total_price rather than computed from quantity and price.
        holder.txt_13.setText(item[position].getTotal_price());
    }

    @Override
    public int getItemCount() {
        return item.length;
    }
}
