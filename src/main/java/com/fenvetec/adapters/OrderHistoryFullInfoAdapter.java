/*
 * Lists the items of one past order. Each row shows "qty X unit price", the item name and the line
 * total, all taken as given from the Item array with no parsing or arithmetic. The array is
 * indexed directly by row position.
 */
package com.fenvetec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetec.R;
import com.fenvetec.pojo.OrderHistory.Item;

public class OrderHistoryFullInfoAdapter extends RecyclerView.Adapter<OrderHistoryFullInfoAdapter.MyViewholder> {

    Context mCtx;
    Item[] item;

    public OrderHistoryFullInfoAdapter(Context mCtx, Item[] item) {
        this.mCtx = mCtx;
        this.item = item;
    }

    @Override
    public OrderHistoryFullInfoAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_istory_full_info, parent, false);
        OrderHistoryFullInfoAdapter.MyViewholder myViewholder = new OrderHistoryFullInfoAdapter.MyViewholder(view);
        return myViewholder;
    }

    @Override
    public void onBindViewHolder(OrderHistoryFullInfoAdapter.MyViewholder holder, final int position) {

        // Builds the text by concatenation. For example, qty 2 and normal_price 150 give "2 X
        // 150".
        holder.txt_11.setText(item[position].getQty() + " " + "X" + " " + item[position].getNormal_price());
        holder.txt_12.setText(item[position].getItem_name());
        // The line total is shown as stored, not recomputed from quantity and price.
        holder.txt_13.setText(item[position].getTotal_price());
    }

    @Override
    public int getItemCount() {
        // The row count is the length of the item array.
        return item.length;
    }

    /**
     * Holds the three text views of one order row, looked up once when the row is inflated.
     */
    public class MyViewholder extends RecyclerView.ViewHolder {
        TextView txt_11, txt_12, txt_13;

        public MyViewholder(View itemView) {
            super(itemView);

            txt_11 = itemView.findViewById(R.id.txt_11);
            txt_12 = itemView.findViewById(R.id.txt_12);
            txt_13 = itemView.findViewById(R.id.txt_13);

        }
    }
}
