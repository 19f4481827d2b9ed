/*
 * Lists past orders, one row for each element of the details array. Each row shows the order id,
 * the customer's full name, the date, the total prefixed with the rupee symbol, the status, and an
 * icon chosen from the transaction type. Tapping a row passes only its position to
 * ShowOrderHistoryListner, so the receiver must index into the same array to find the order.
 */
package com.zennorio.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.pojo.OrderHistory.Details;
import com.zennorio.utils.Constants;

public class ShowOrderHistoryAdapter  extends RecyclerView.Adapter<ShowOrderHistoryAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * Backing array; its length is the row count, and it is read directly on every bind.
     */
    Details []details;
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
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.txt_1.setText("Order id : "+details[position].getOrder_id());
        // The name is reached through the order detail and then the client info, so both must be
        // present for every order or binding throws.
        holder.txt_2.setText(details[position].getOrder_detail().getClient_info().getFull_name());
        holder.txt_3.setText("DAte : "+details[position].getDate());
        holder.txt_4.setText(Constants.rupeeSymbol+details[position].getTotal());
        holder.txtOrderStatus.setText(details[position].getStatus());

                // pick_up and dine_in both show the takeaway icon, and delivery shows the delivery
                // icon. Any other type leaves the recycled holder's previous icon in place.
                if(details[position].getTrans_type().equals("pick_up")){
                    holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
                }else if(details[position].getTrans_type().equals("delivery")){
                    holder.imageView_1.setImageResource(R.drawable.icon_delivery);
                }else if(details[position].getTrans_type().equals("dine_in")){
                    holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
                }

        // position is captured at bind time, so the tap reports the index this row had when it was
        // last bound.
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

    /**
     * Finds each row's views once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutOrderHistory;
        TextView txt_1,txt_2,txt_3,txt_4,txtOrderStatus;
        ImageView imageView_1;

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
     * Receives the index into the details array of the tapped row.
     */
    public interface ShowOrderHistoryListner{

        void sendData(int position);
    }



    @Override
    public int getItemCount() {
        // Row count follows the array length; a null array would throw here.
        return details.length;
    }


}
