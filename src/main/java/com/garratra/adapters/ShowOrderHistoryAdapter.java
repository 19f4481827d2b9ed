/*
 * Lists past orders from a Details array, one row per element, showing order id, client name,
 * date, total and status. Each row also gets an icon chosen by transaction type. Tapping a row
 * passes its position to ShowOrderHistoryListner.
 */
package com.garratra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.pojo.OrderHistory.Details;
import com.garratra.utils.Constants;

public class ShowOrderHistoryAdapter extends RecyclerView.Adapter<ShowOrderHistoryAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * Held by reference, not copied. getItemCount returns its length, so it must be non-null.
     */
    Details[] details;
    ShowOrderHistoryListner showOrderHistoryListner;

    public ShowOrderHistoryAdapter(Context mCtx, Details[] details,ShowOrderHistoryListner showOrderHistoryListner) {
        this.mCtx = mCtx;
        this.details = details;
        this.showOrderHistoryListner = showOrderHistoryListner;
    }

    @Override
    public ShowOrderHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_orderhistory,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowOrderHistoryAdapter.MyViewHolder holder, final int position) {

        // getOrder_detail() and getClient_info() are chained on each bind, so both must be
        // non-null for every order.
        holder.txt_1.setText("Order id : "+ details[position].getOrder_id());
        holder.txt_2.setText(details[position].getOrder_detail().getClient_info().getFull_name());
        holder.txt_3.setText("DAte : "+details[position].getDate());
        holder.txt_4.setText(Constants.rupeeSymbol+details[position].getTotal());
        holder.txtOrderStatus.setText(details[position].getStatus());

        // "pick_up" and "dine_in" both use the takeaway icon and "delivery" uses the delivery
        // icon. getTrans_type() must be non-null, and any other value shows no icon.
        if(details[position].getTrans_type().equals("pick_up")){
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }else if (details[position].getTrans_type().equals("delivery")){
            holder.imageView_1.setImageResource(R.drawable.icon_delivery);
        }else if (details[position].getTrans_type().equals("dine_in")){
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }else{
            // Clearing the drawable stops a recycled row from keeping the previous order's icon.
            holder.imageView_1.setImageDrawable(null);
        }



        // The handler captures the bound position, so the listener receives an index into the same
        // details array.
        holder.layoutOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderHistoryListner.sendData(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the array length.
        return details.length;
    }

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutOrderHistory;
        ImageView imageView_1;
        TextView txt_1;
        TextView txt_2;
        TextView txt_3;
        TextView txt_4;
        TextView txtOrderStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutOrderHistory = (LinearLayout)itemView.findViewById(R.id.layoutOrderHistory);
            imageView_1 = (ImageView)itemView.findViewById(R.id.imageView_1);
            txt_1 = (TextView)itemView.findViewById(R.id.txt_1);
            txt_2 = (TextView)itemView.findViewById(R.id.txt_2);
            txt_3 = (TextView)itemView.findViewById(R.id.txt_3);
            txt_4 = (TextView)itemView.findViewById(R.id.txt_4);
            txtOrderStatus = (TextView)itemView.findViewById(R.id.txtOrderStatus);
        }
    }

    /**
     * pos is the index in the details array.
     */
    public interface ShowOrderHistoryListner{
        void sendData(int pos);
    }
}
