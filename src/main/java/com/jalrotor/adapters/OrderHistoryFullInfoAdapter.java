/*
 * Lists the items of one past order from an Item array, one row per entry: quantity times unit
 * price, the item name and the line total, all as text taken from the records.
 */
package com.jalrotor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.pojo.OrderHistory.Item;

public class OrderHistoryFullInfoAdapter extends RecyclerView.Adapter<OrderHistoryFullInfoAdapter.MyViewholder> {

    Context mCtx;
    Item[] item;

    public OrderHistoryFullInfoAdapter(Context mCtx, Item[] item) {
        this.mCtx = mCtx;
        this.item = item;
    }

    public class MyViewholder extends RecyclerView.ViewHolder{

        TextView txt_11,txt_12,txt_13;
        public MyViewholder(View itemView) {
            super(itemView);

            txt_11 = (TextView)itemView.findViewById(R.id.txt_11);
            txt_12 = (TextView)itemView.findViewById(R.id.txt_12);
            txt_13 = (TextView)itemView.findViewById(R.id.txt_13);
        }
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_istory_full_info,parent,false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {

        // Quantity and normal price are joined as text with no arithmetic; qty "2" and price "50"
        // give "2 X 50".
        holder.txt_11.setText(item[position].getQty()+" X "+item[position].getNormal_price());
        holder.txt_12.setText(item[position].getItem_name());
        // The line total comes from the record's own total_price and is not computed from quantity
        // and price.
        holder.txt_13.setText(item[position].getTotal_price());
    }

    @Override
    public int getItemCount() {
        // The count is the array length, so the array must be non-null once the list lays out.
        return item.length;
    }
}
