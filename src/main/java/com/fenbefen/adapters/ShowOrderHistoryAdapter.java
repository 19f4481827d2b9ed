/*
 * Shows each order in a Details array as a row with order id, customer full name, date, rupee
 * total and status, plus an icon chosen by transaction type. Tapping a row passes its position to
 * ShowOrderHistoryListner.sendData, so the caller looks the order up in its own array.
 */
package com.fenbefen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbefen.R;
import com.fenbefen.pojo.OrderHistory.Details;
import com.fenbefen.utils.Constants;

public class ShowOrderHistoryAdapter extends RecyclerView.Adapter<ShowOrderHistoryAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    /**
     * Only the reference is kept. The row count is its length, and changes the caller makes to
     * elements appear on the next bind.
     */
    Details[] details;

    @Override
    public void onClick(View v) {

    }

    public interface ShowOrderHistoryListner {
        void sendData(int pos);
    }

    ShowOrderHistoryListner showOrderHistoryListner;

    public ShowOrderHistoryAdapter(Context mCtx, Details[] details, ShowOrderHistoryListner showOrderHistoryListner) {
        this.mCtx = mCtx;
        this.details = details;
        this.showOrderHistoryListner = showOrderHistoryListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_orderhistory, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txt_1.setText("Order id : " + details[position].getOrder_id());
        // Reads through order detail and client info, so both must be non-null for every order.
        holder.txt_2.setText(details[position].getOrder_detail().getClient_info().getFull_name());
        holder.txt_3.setText("DAte : " + details[position].getDate());
        holder.txt_4.setText(Constants.rupeeSymbol + details[position].getTotal());
        holder.txtOrderStatus.setText(details[position].getStatus());

        // "pick_up" and "dine_in" both use icon_takeaway, and "delivery" uses icon_delivery. Any
        // other value leaves the icon the recycled row last had, and a null type throws
        // NullPointerException.
        if (details[position].getTrans_type().equals("pick_up")) {

            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);

        } else if (details[position].getTrans_type().equals("delivery")) {

            holder.imageView_1.setImageResource(R.drawable.icon_delivery);

        } else if (details[position].getTrans_type().equals("dine_in")) {

            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }


        // The position captured at bind time is what the listener receives.
        holder.layoutOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showOrderHistoryListner.sendData(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return details.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutOrderHistory;
        ImageView imageView_1;
        TextView txt_1, txt_2, txt_3, txt_4, txtOrderStatus;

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
}
