/*
 * Lists the items of a past order, one row per array entry, each showing the quantity times the
 * normal price, the item name and the item's total price.
 */
package com.ixvolin.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvolin.R;
import com.ixvolin.pojo.OrderHistory.Item;

public class OrderHistoryFullInfoAdapter extends RecyclerView.Adapter<OrderHistoryFullInfoAdapter.MyViewholder> {
    Item[] item;
    Context mCtx;

    public OrderHistoryFullInfoAdapter(Context mCtx, Item[] item) {
        this.mCtx = mCtx;
        this.item = item;
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        TextView txt_11, txt_12, txt_13;

        public MyViewholder(View itemView) {
            super(itemView);

            txt_11 = itemView.findViewById(R.id.txt_11);
            txt_12 = itemView.findViewById(R.id.txt_12);
            txt_13 = itemView.findViewById(R.id.txt_13);
        }
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_istory_full_info, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {
        // The first column joins the two values with " X ", so qty 2 and price 150 give "2 X 150".
        // The third column shows the stored total and does not recompute it from these values.
        holder.txt_11.setText(item[position].getQty() + " X " + item[position].getNormal_price());
        holder.txt_12.setText(item[position].getItem_name());
        holder.txt_13.setText(item[position].getTotal_price());
    }

    @Override
    public int getItemCount() {
        // The row count is the length of the array passed to the constructor.
        return item.length;
    }
}
