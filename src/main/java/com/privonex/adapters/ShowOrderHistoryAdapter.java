/*
 * Lists past orders from a Details array, one row each, showing order id, customer full name,
 * date, total with the rupee symbol, status, and an icon chosen by transaction type. Tapping a row
 * only reports its position to ShowOrderHistoryListner, which has to look up the order itself. The
 * adapter never changes the array it was given.
 */
package com.privonex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privonex.R;
import com.privonex.pojo.OrderHistory.Details;
import com.privonex.utils.Constants;

public class ShowOrderHistoryAdapter extends RecyclerView.Adapter<ShowOrderHistoryAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * Row data; getItemCount returns its length, so a null array cannot be shown.
     */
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
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.txt_1.setText("Order id : " + details[position].getOrder_id());
        // The name comes from a chain of nested objects, so order detail and client info must both
        // be present for every order.
        holder.txt_2.setText(details[position].getOrder_detail().getClient_info().getFull_name());
        holder.txt_3.setText("DAte : " + details[position].getDate());
        holder.txt_4.setText(Constants.rupeeSymbol + details[position].getTotal());
        holder.txtOrderStatus.setText(details[position].getStatus());

        // pick_up and dine_in both use the takeaway icon and delivery uses the delivery icon; any
        // other type keeps the icon from the view's previous row.
        if (details[position].getTrans_type().equals("pick_up")) {
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        } else if (details[position].getTrans_type().equals("delivery")) {
            holder.imageView_1.setImageResource(R.drawable.icon_delivery);
        } else if (details[position].getTrans_type().equals("dine_in")) {
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }



        // Only the position is passed, fixed when the row was bound.
        holder.layoutOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showOrderHistoryListner.sendData(position);


            }
        });






    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public int getItemCount() {

        return details.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutOrderHistory;
        ImageView imageView_1;
        TextView txt_1, txt_2, txt_3, txt_4,txtOrderStatus;


        public MyViewHolder(View itemView) {
            super(itemView);

            layoutOrderHistory = itemView.findViewById(R.id.layoutOrderHistory);
            imageView_1 = itemView.findViewById(R.id.imageView_1);
            txt_1 = itemView.findViewById(R.id.txt_1);
            txt_2 = itemView.findViewById(R.id.txt_2);
            txt_3 = itemView.findViewById(R.id.txt_3);
            txt_4 = itemView.findViewById(R.id.txt_4);
            txtOrderStatus = itemView.findViewById(R.id.txtOrderStatus);


        }
    }


    /**
     * Receives the index of the tapped order in the details array.
     */
    public interface ShowOrderHistoryListner {

        void sendData(int position);

    }
}
