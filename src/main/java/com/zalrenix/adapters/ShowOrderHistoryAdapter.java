/*
 * Lists past orders from a Details array. Each row shows order id, client full name, date, total
 * with the rupee symbol, status, and an icon chosen by transaction type. Tapping a row passes its
 * position to ShowOrderHistoryListner.sendData, so the caller can find the order in its own copy
 * of the array. The row count is the array length.
 */
package com.zalrenix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenix.R;
import com.zalrenix.pojo.OrderHistory.Details;
import com.zalrenix.utils.Constants;

public class ShowOrderHistoryAdapter extends RecyclerView.Adapter<ShowOrderHistoryAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    Details[] details;
    ShowOrderHistoryListner showOrderHistoryListner;

    public ShowOrderHistoryAdapter(Context mCtx, Details[] details, ShowOrderHistoryListner showOrderHistoryListner) {
        this.mCtx = mCtx;
        this.details = details;
        this.showOrderHistoryListner = showOrderHistoryListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_orderhistory, parent, false);
        return new ShowOrderHistoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txt_1.setText("Order id : " + details[position].getOrder_id());
        holder.txt_2.setText(details[position].getOrder_detail().getClient_info().getFull_name());
        holder.txt_3.setText("DAte : " + details[position].getDate());
        holder.txt_4.setText(Constants.rupeeSymbol + details[position].getTotal());
        holder.txtOrderStatus.setText(details[position].getStatus());

        // pick_up and dine_in both use icon_takeaway, and delivery uses icon_delivery; any other
        // type leaves the icon as it was. A null type throws NullPointerException.
        if (details[position].getTrans_type().equals("pick_up")) {
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        } else if (details[position].getTrans_type().equals("delivery")) {
            holder.imageView_1.setImageResource(R.drawable.icon_delivery);
        } else if (details[position].getTrans_type().equals("dine_in")) {
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }

        holder.layoutOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is sent, so the listener gets this row's
                // index into details.
                showOrderHistoryListner.sendData(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return details.length;
    }

    /**
     * Required by View.OnClickListener but does nothing; row taps are handled by the listener set
     * on layoutOrderHistory.
     */
    @Override
    public void onClick(View view) {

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

            layoutOrderHistory = (LinearLayout) itemView.findViewById(R.id.layoutOrderHistory);
            imageView_1 = (ImageView) itemView.findViewById(R.id.imageView_1);
            txt_1 = (TextView) itemView.findViewById(R.id.txt_1);
            txt_2 = (TextView) itemView.findViewById(R.id.txt_2);
            txt_3 = (TextView) itemView.findViewById(R.id.txt_3);
            txt_4 = (TextView) itemView.findViewById(R.id.txt_4);
            txtOrderStatus = (TextView) itemView.findViewById(R.id.txtOrderStatus);
        }
    }

    /**
     * Callback for row taps, given the index of the tapped order in the details array.
     */
    public interface ShowOrderHistoryListner {
        void sendData(int position);
    }
}
