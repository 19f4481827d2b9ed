/*
 * Lists past orders, one card per entry of the details array, with order id, client full name,
 * date, total in rupees, status and an icon for the transaction type. A tap on a card reports only
 * its position to the listener; the order itself is not passed.
 */
package com.fenvetec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetec.R;
import com.fenvetec.pojo.OrderHistory.Details;
import com.fenvetec.utils.Constants;

public class ShowOrderHistoryAdapter extends RecyclerView.Adapter<ShowOrderHistoryAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;

    /**
     * Row source for the list: its length is the item count, so it must be non-null before the
     * list is laid out.
     */
    Details[] details;

    ShowOrderHistoryListner showOrderHistoryListner;

    @Override
    public void onClick(View v) {

    }

    // Constructor for this class
    public ShowOrderHistoryAdapter(Context mCtx, Details[] details,ShowOrderHistoryAdapter.ShowOrderHistoryListner showOrderHistoryListner) {
        this.mCtx = mCtx;
        this.details = details;

        this.showOrderHistoryListner = showOrderHistoryListner;
    }

    //inflate  view and layout created by us
    public ShowOrderHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_orderhistory, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {



        holder.txt_1.setText("Order id : " + details[position].getOrder_id());

        // Reaches through the order detail to the client info, so a missing part throws
        // NullPointerException during binding.
        holder.txt_2.setText(details[position].getOrder_detail().getClient_info().getFull_name());

        holder.txt_3.setText("DAte : " + details[position].getDate());

        holder.txt_4.setText(Constants.rupeeSymbol + details[position].getTotal());

        holder.txtOrderStatus.setText(details[position].getStatus());

        // "pick_up" and "dine_in" both use the takeaway icon, and "delivery" uses the delivery
        // icon. Other types keep the icon a recycled holder last showed.
        if(details[position].getTrans_type().equals("pick_up")){
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        } else  if(details[position].getTrans_type().equals("delivery")){
            holder.imageView_1.setImageResource(R.drawable.icon_delivery);
        } else  if(details[position].getTrans_type().equals("dine_in")){
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }

        holder.layoutOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is fixed when the card is bound.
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

    // interface used to report which order was clicked

    public interface  ShowOrderHistoryListner {
        /**
         * position1 is the adapter position of the tapped card.
         */
        public void sendData(int position1);
    }

}
