/*
 * Shows payment options as rows whose checked or unchecked icon mirrors each Payment_List
 * element's isChecked flag. A tap flips that flag on the shared list element, updates the row's
 * icon at once and reports the position and label to PaymentMerchantSelectedListner. Other rows
 * are not touched, so several options can be checked at the same time unless the listener clears
 * them.
 */
package com.garratra.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    /**
     * Held by reference, so flag changes made here are visible to the caller.
     */
    private List<Payment_List> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;

    public ShowPaymentOtionAdapter(Context mCtx,
                                   List<Payment_List> paymentTypeList,
                                   PaymentMerchantSelectedListner paymentMerchantSelectedListner) {

        this.mCtx = mCtx;
        this.paymentTypeList = paymentTypeList;
        this.paymentMerchantSelectedListner = paymentMerchantSelectedListner;
    }
    @Override
    public ShowPaymentOtionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final  int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_payment_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowPaymentOtionAdapter.MyViewHolder holder, final int position) {

        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());

        // The icon is set from the element's flag on every bind, so a recycled row shows the state
        // of its current element.
        if (paymentTypeList.get(position).isChecked()){
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        }else {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }

        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and sets the matching icon directly, without waiting for a
                // rebind.
                if (paymentTypeList.get(position).isChecked()){
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
                }else {
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }


                // Called for both checking and unchecking, so the listener must read isChecked to
                // tell the two apart.
                paymentMerchantSelectedListner.selectedMechant(position,paymentTypeList.get(position).getLabel());

            }
        });
    }


    @Override
    public int getItemCount() {
        return paymentTypeList.size();
    }

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardViewSelectPayType;
        TextView txtNamePayOption;
        ImageView imageViewPayOption;

        public MyViewHolder(View itemView) {
            super(itemView);
             cardViewSelectPayType = (CardView)itemView.findViewById(R.id.cardViewSelectPayType);
             txtNamePayOption = (TextView)itemView.findViewById(R.id.txtNamePayOption);
             imageViewPayOption = (ImageView)itemView.findViewById(R.id.imageViewPayOption);
        }
    }

    /**
     * pos is the list index, and label is that element's getLabel().
     */
    public interface PaymentMerchantSelectedListner{
        void selectedMechant(int pos,String label);
    }
}
