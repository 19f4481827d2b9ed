/*
 * Lists payment options from a Payment_List list in rows of layout_show_payment_list, with a
 * checked or unchecked icon based on each entry's isChecked flag. Tapping a row flips that entry's
 * flag in the list itself and updates the icon in place without notifying the adapter. It then
 * reports the position and label to PaymentMerchantSelectedListner.
 */
package com.sydator.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    /**
     * The checked flags live on these objects, so the caller's list reflects every toggle.
     */
    private List<Payment_List> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;

    /**
     * Called after every toggle, whether the option became checked or unchecked. The listener has
     * to read isChecked to tell which.
     */
    public interface PaymentMerchantSelectedListner{
        public void selectedMechant(int position, String label);
    }

    @Override
    public void onClick(View v) {

    }

    public ShowPaymentOtionAdapter(Context mCtx, List<Payment_List> paymentTypeList,
                                   PaymentMerchantSelectedListner paymentMerchantSelectedListner) {
        this.mCtx = mCtx;
        this.paymentTypeList = paymentTypeList;
        this.paymentMerchantSelectedListner = paymentMerchantSelectedListner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        CardView cardViewSelectPayType;
        TextView txtNamePayOption;
        ImageView imageViewPayOption;
        public MyViewHolder(View itemView) {
            super(itemView);
            cardViewSelectPayType = itemView.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption = itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption = itemView.findViewById(R.id.imageViewPayOption);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_payment_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());

        if(paymentTypeList.get(position).isChecked()){
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        }else{
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }

        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped entry changes. Other entries keep their flags, so more than one
                // option can be checked at the same time.
                if(paymentTypeList.get(position).isChecked()){
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);

                }else{
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }

                paymentMerchantSelectedListner.selectedMechant(position, paymentTypeList.get(position).getLabel());
            }
        });

    }

    @Override
    public int getItemCount() {
        return paymentTypeList.size();
    }
}
