/*
 * Shows one row per element of the details array: order id, client full name, date, total with the
 * rupee symbol, status, and an icon chosen from the transaction type. Tapping a row sends only its
 * position to ShowOrderHistoryListner.sendData, so the caller must look the order up in the same
 * array it passed in.
 */
package com.jalrotor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.pojo.OrderHistory.Details;
import com.jalrotor.utils.Constants;

public class ShowOrderHistoryAdapter extends RecyclerView.Adapter<ShowOrderHistoryAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    Details[] details;
    ShowOrderHistoryListner showOrderHistoryListner;

    public ShowOrderHistoryAdapter(Context mCtx, Details[] details,
                                   ShowOrderHistoryListner showOrderHistoryListner) {
        this.mCtx = mCtx;
        this.details=details;
        this.showOrderHistoryListner=showOrderHistoryListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_orderhistory,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,
                                 final int position) {

        holder.txt_1.setText("Order id : "+details[position].getOrder_id());
        // Walks order detail and then client info, so a null at either level throws while binding.
        holder.txt_2.setText(details[position].getOrder_detail().getClient_info().getFull_name());
        holder.txt_3.setText("DAte : "+details[position].getDate());
        holder.txt_4.setText(Constants.rupeeSymbol+details[position].getTotal());
        holder.txtOrderStatus.setText(details[position].getStatus());

        // "pick_up" and "dine_in" both use icon_takeaway and "delivery" uses icon_delivery; any
        // other type keeps the recycled holder's previous icon, and a null type throws.
        if (details[position].getTrans_type().equals("pick_up"))
        {
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }
        else if (details[position].getTrans_type().equals("delivery"))
        {
            holder.imageView_1.setImageResource(R.drawable.icon_delivery);
        }
        else if (details[position].getTrans_type().equals("dine_in"))
        {
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }
        // The position is captured at bind time and is the index into details.
        holder.layoutOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderHistoryListner.sendData(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count is the array length, so a null array throws.
        return details.length;
    }

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_1,txt_2,txt_3,txt_4,txtOrderStatus;
        ImageView imageView_1;
        LinearLayout layoutOrderHistory;


        public MyViewHolder(View itemView) {
            super(itemView);

            layoutOrderHistory=itemView.findViewById(R.id.layoutOrderHistory);

            imageView_1= itemView.findViewById(R.id.imageView_1);
            txt_1= itemView.findViewById(R.id.txt_1);
            txt_2= itemView.findViewById(R.id.txt_2);
            txt_3= itemView.findViewById(R.id.txt_3);
            txt_4= itemView.findViewById(R.id.txt_4);
            txtOrderStatus = itemView.findViewById(R.id.txtOrderStatus);

        }
    }


    public interface  ShowOrderHistoryListner{
        public void  sendData(int position);
    }
}
