/*
 * Lists past orders from a Details array, one row per element, showing order id, customer full
 * name, date, total and status, with an icon chosen from trans_type. Tapping a row sends its index
 * to ShowOrderHistoryListner; the adapter holds no selection state of its own.
 */
package com.melbelix.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelix.R;
import com.melbelix.pojo.OrderHistory.Details;
import com.melbelix.utils.Constants;

public class ShowOrderHistoryAdapter extends RecyclerView.Adapter<ShowOrderHistoryAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    /**
     * Indexed directly by position, and getItemCount returns its length, so it must be non-null.
     */
    Details[] details;
    ShowOrderHistoryListner showOrderHistoryListner;
    public ShowOrderHistoryAdapter(Context mCtx, Details[] details_, ShowOrderHistoryListner showOrderHistoryListner_) {
        this.mCtx=mCtx;
        this.details=details_;
        showOrderHistoryListner=showOrderHistoryListner_;
    }

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView_1;
        TextView txt_1;
        TextView txt_2;
        TextView txt_3;
        TextView txt_4;
        TextView txtOrderStatus;
        LinearLayout layoutOrderHistory;
        public MyViewHolder(View itemView) {
            super(itemView);
            layoutOrderHistory=itemView.findViewById(R.id.layoutOrderHistory);
            imageView_1=itemView.findViewById(R.id.imageView_1);
            txt_1=itemView.findViewById(R.id.txt_1);
            txt_2=itemView.findViewById(R.id.txt_2);
            txt_3=itemView.findViewById(R.id.txt_3);
            txt_4=itemView.findViewById(R.id.txt_4);
            txtOrderStatus=itemView.findViewById(R.id.txtOrderStatus);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_orderhistory,parent,false);
        return new ShowOrderHistoryAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.txt_1.setText("Order id : "+details[position].getOrder_id());
        // Reads through getOrder_detail().getClient_info(), so a null at either level throws while
        // binding.
        holder.txt_2.setText(details[position].getOrder_detail().getClient_info().getFull_name());
        holder.txt_3.setText("DAte : "+details[position].getDate());
        holder.txt_4.setText(Constants.rupeeSymbol+details[position].getTotal());
        holder.txtOrderStatus.setText(details[position].getStatus());
//          pick_up  dine_in  delivery
        if(details[position].getTrans_type().equals("pick_up")){
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }else if(details[position].getTrans_type().equals("delivery")){
            holder.imageView_1.setImageResource(R.drawable.icon_delivery);
        }else if(details[position].getTrans_type().equals("dine_in")){
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }



        // The position is captured at bind time, so the listener receives the index into the same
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
        return details.length;
    }
    public interface ShowOrderHistoryListner{
        /**
         * position is the index into the details array the adapter was built with.
         */
        void sendData(int position);
    }
}
