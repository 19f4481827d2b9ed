/*
 * Lists the items of one past order, one row per Item in the given array. Each row shows quantity
 * with unit price, the item name and the line total, all as text taken straight from the Item with
 * no arithmetic.
 */
package com.sydator.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.pojo.OrderHistory.Item;

public class OrderHistoryFullInfoAdapter extends RecyclerView.Adapter<OrderHistoryFullInfoAdapter.MyViewholder> {
    Context mCtx;
    Item[] item;

    public OrderHistoryFullInfoAdapter(Context mCtx, Item[] item) {
        this.mCtx = mCtx;
        this.item = item;
    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_istory_full_info,parent,false);
        return new MyViewholder(view);
    }

    public class MyViewholder extends RecyclerView.ViewHolder {

        TextView txt_11,txt_12,txt_13;
        public MyViewholder(@NonNull View itemView) {
            super(itemView);

            txt_11 = (TextView)itemView.findViewById(R.id.txt_11);
            txt_12 = (TextView)itemView.findViewById(R.id.txt_12);
            txt_13 = (TextView)itemView.findViewById(R.id.txt_13);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder holder, int position) {
         // Joins quantity and unit price with " X ", so qty 2 and normal price 150 show as "2 X
         // 150".
         holder.txt_11.setText(item[position].getQty()+" X "+item[position].getNormal_price());
         holder.txt_12.setText(item[position].getItem_name());
         // The total is shown as the Item gives it; it is not worked out here from quantity and
         // price.
         holder.txt_13.setText(item[position].getTotal_price());
    }

    @Override
    public int getItemCount() {
        // Row count is the length of the array.
        return item.length;
    }
}
