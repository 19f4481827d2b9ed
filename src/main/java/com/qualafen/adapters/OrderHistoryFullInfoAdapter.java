/*
 * Lists the items of one past order. Each row shows "quantity X normal price", the item name and
 * the item's total price, taken straight from an `Item` array.
 */
package com.qualafen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.pojo.OrderHistory.Item;

public class OrderHistoryFullInfoAdapter extends RecyclerView.Adapter<OrderHistoryFullInfoAdapter.MyViewholder> {

    /**
     * The array length is the row count; the array is read at bind time and never changed.
     */
    Item[] item;
    Context mCtx;

    public OrderHistoryFullInfoAdapter(Context mCtx,Item[] item) {
        this.mCtx=mCtx;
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
    public OrderHistoryFullInfoAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_istory_full_info, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(OrderHistoryFullInfoAdapter.MyViewholder holder, int position) {
        // Values are joined as returned: a quantity of 2 at a normal price of 150 shows "2 X 150".
        holder.txt_11.setText(item[position].getQty() + " X " + item[position].getNormal_price());
        holder.txt_12.setText(item[position].getItem_name());
        // The total is shown as given by the record; nothing is recalculated here.
        holder.txt_13.setText(item[position].getTotal_price());

    }

    @Override
    public int getItemCount() {
        return item.length;
    }
}
