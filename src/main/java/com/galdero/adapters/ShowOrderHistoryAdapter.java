/*
 * Shows past orders, one row per Details element, with order id, customer name, date, total and
 * status, plus an icon for the order's transaction type. Tapping a row hands its index to
 * ShowOrderHistoryListner.sendData, leaving the host to act on the order at that index.
 */
package com.galdero.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdero.R;
import com.galdero.pojo.OrderHistory.Details;
import com.galdero.utils.Constants;

public class ShowOrderHistoryAdapter extends RecyclerView.Adapter<ShowOrderHistoryAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * Backing array for all rows; its length is the row count.
     */
    Details[] details;
    ShowOrderHistoryListner showOrderHistoryListner;

    public ShowOrderHistoryAdapter(Context mCtx, Details[] details, ShowOrderHistoryListner showOrderHistoryListner) {
        this.mCtx = mCtx;
        this.details = details;
        this.showOrderHistoryListner = showOrderHistoryListner;
    }

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_1, txt_2, txt_3, txt_4, txtOrderStatus;
        ImageView imageView_1;
        LinearLayout layoutOrderHistory;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutOrderHistory = (LinearLayout) itemView.findViewById(R.id.layoutOrderHistory);
            imageView_1 = (ImageView) itemView.findViewById(R.id.imageView_1);
            txt_1 = (TextView) itemView.findViewById(R.id.txt_1);
            txt_2 = (TextView) itemView.findViewById(R.id.txt_2);
            txt_3 = (TextView) itemView.findViewById(R.id.txt_3);
            txt_4 = (TextView) itemView.findViewById(R.id.txt_4);
            txtOrderStatus = (TextView) itemView.findViewById(R.id.txtOrderStatus);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_orderhistory, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txt_1.setText("Order id : " + details[position].getOrder_id());
        // The customer name is read through order_detail and client_info, so both must be non-null
        // for every order.
        holder.txt_2.setText(details[position].getOrder_detail().getClient_info().getFull_name());
        holder.txt_3.setText("DAte : " + details[position].getDate() );
        holder.txt_4.setText(Constants.rupeeSymbol + details[position].getTotal());
        holder.txtOrderStatus.setText( details[position].getStatus());

        // pick_up and dine_in both use the takeaway icon and delivery uses the delivery icon; any
        // other type leaves the image the recycled holder last showed.
        if(details[position].getTrans_type().equals("pick_up")){
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }else if(details[position].getTrans_type().equals("delivery")){
            holder.imageView_1.setImageResource(R.drawable.icon_delivery);
        }else if(details[position].getTrans_type().equals("dine_in")){
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }

        holder.layoutOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bind-time index is sent, not the Details object.
                showOrderHistoryListner.sendData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return details.length;
    }


    public interface ShowOrderHistoryListner {
        void sendData(int pos);
    }
}
