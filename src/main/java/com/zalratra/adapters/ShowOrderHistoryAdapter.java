/*
 * Lists past orders from an array of order Details, one row each. Each row shows order id, client
 * name, date, total and status, with an icon chosen from the transaction type. Tapping a row
 * passes only its position to the ShowOrderHistoryListner given to the constructor, so the
 * receiver must index the same array to find the order.
 */
package com.zalratra.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratra.R;
import com.zalratra.pojo.OrderHistory.Details;
import com.zalratra.utils.Constants;

public class ShowOrderHistoryAdapter extends RecyclerView.Adapter<ShowOrderHistoryAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    Details[] details;
    ShowOrderHistoryListner showOrderHistoryListner;
    @Override
    public void onClick(View v) {

    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_orderhistory,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.txt_1.setText("Order id : "+details[position].getOrder_id());
        // The name is read through order detail and client info, so both nested objects must be
        // present for every row.
        holder.txt_2.setText(details[position].getOrder_detail().getClient_info().getFull_name());
        holder.txt_3.setText("DAte : "+details[position].getDate());
        holder.txt_4.setText(Constants.rupeeSymbol+details[position].getTotal());

        holder.txtOrderStatus.setText(details[position].getStatus());

        // pick_up and dine_in share the takeaway icon and delivery gets its own. Any other type
        // sets no image, so a recycled row keeps its old icon. getTrans_type must not be null.
        if(details[position].getTrans_type().equals("pick_up"))
        {
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }
        else if(details[position].getTrans_type().equals("delivery"))
        {
            holder.imageView_1.setImageResource(R.drawable.icon_delivery);
        }
        else if(details[position].getTrans_type().equals("dine_in"))
        {
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }
        holder.layoutOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, not looked up at tap time.
                showOrderHistoryListner.sendData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // details must be non-null; an empty array shows no rows.
        return details.length;
    }

    /**
     * Callback for row taps, receiving the adapter position of the tapped order.
     */
    public interface ShowOrderHistoryListner {
        void sendData(int position);
    }

    public ShowOrderHistoryAdapter(Context mCtx, Details[] details, ShowOrderHistoryListner showOrderHistoryListner) {
        this.mCtx=mCtx;
        this.details=details;
        this.showOrderHistoryListner = showOrderHistoryListner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtOrderStatus,txt_1,txt_2,txt_3,txt_4;
        ImageView imageView_1;
        LinearLayout layoutOrderHistory;

        public MyViewHolder(@NonNull View itemView) {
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

}
