/*
 * Lists past orders from a Details array in rows of layout_show_orderhistory. Each row shows the
 * order id, the client's full name, the date, the total with the rupee symbol, the status and a
 * type icon. Tapping a row only reports its position to ShowOrderHistoryListner, which handles the
 * rest.
 */
package com.sydator.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.pojo.OrderHistory.Details;
import com.sydator.utils.Constants;

public class ShowOrderHistoryAdapter extends RecyclerView.Adapter<ShowOrderHistoryAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    /**
     * The row count is details.length. Each element must have a non-null order detail, client info
     * and trans_type, because these are dereferenced while binding.
     */
    Details[] details;
    ShowOrderHistoryListner showOrderHistoryListner;

    @Override
    public void onClick(View v) {

    }

    /**
     * position indexes the details array passed to the constructor.
     */
    public interface ShowOrderHistoryListner{
        public void sendData(int position);
    }

    public ShowOrderHistoryAdapter(Context mCtx, Details[] details, ShowOrderHistoryListner showOrderHistoryListner) {
        this.mCtx = mCtx;
        this.details = details;
        this.showOrderHistoryListner = showOrderHistoryListner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layoutOrderHistory;
        ImageView imageView_1;
        TextView txt_1, txt_2, txt_3, txt_4, txtOrderStatus;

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


    @Override
    public ShowOrderHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_orderhistory, parent, false);
        return new ShowOrderHistoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowOrderHistoryAdapter.MyViewHolder holder, final int position) {

        holder.txt_1.setText( "Order id : "+details[position].getOrder_id());
        holder.txt_2.setText(details[position].getOrder_detail().getClient_info().getFull_name());
        holder.txt_3.setText("DAte : "+details[position].getDate());
        holder.txt_4.setText(Constants.rupeeSymbol+details[position].getTotal());

        holder.txtOrderStatus.setText(details[position].getStatus());

        // pick_up and dine_in both use the takeaway icon, and delivery has its own; any other type
        // shows no icon.
        if(details[position].getTrans_type().equals("pick_up")){
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }else if(details[position].getTrans_type().equals("delivery")){
            holder.imageView_1.setImageResource(R.drawable.icon_delivery);
        }else if(details[position].getTrans_type().equals("dine_in")){
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }else{
            // Holders are recycled, so clearing the image matters: without it, an unknown type
            // would keep the icon of the order this holder showed before.
            holder.imageView_1.setImageDrawable(null);
        }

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
}
