/*
 * Lists the Item array of one past order, one row per item. Each row shows "qty X unit price", the
 * item name and the line total, all as the strings received. No parsing or arithmetic happens
 * here.
 */
package com.talletec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.pojo.OrderHistory.Item;

public class OrderHistoryFullInfoAdapter extends RecyclerView.Adapter<OrderHistoryFullInfoAdapter.MyViewholder> {
    Context mCtx;
    Item[] item;
    public OrderHistoryFullInfoAdapter(Context mCtx, Item[] item) {
        this.mCtx=mCtx;
        this.item=item;
    }


    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_istory_full_info, parent, false);
        MyViewholder myViewHolder = new MyViewholder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {
        // Quantity and unit price are joined with " X ", so qty 2 at a normal price of 50 shows as
        // "2 X 50".
        holder.txt_11.setText(item[position].getQty()+" X "+item[position].getNormal_price());
        holder.txt_12.setText(item[position].getItem_name());
        // The total is displayed as given, not computed from quantity and price.
        holder.txt_13.setText(item[position].getTotal_price());
    }

    @Override
    public int getItemCount() {
        return item.length;
    }


    public class MyViewholder extends RecyclerView.ViewHolder{
        /**
         * The three fields map to the layout ids of the same names and are filled in order:
         * quantity and price, then name, then total.
         */
        TextView txt_11,txt_12,txt_13;
        public MyViewholder(View itemView) {
            super(itemView);
            txt_11=(TextView)itemView.findViewById(R.id.txt_11);
            txt_12=(TextView)itemView.findViewById(R.id.txt_12);
            txt_13=(TextView)itemView.findViewById(R.id.txt_13);
        }
    }
}
