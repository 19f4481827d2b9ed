/*
 * Shows payment options as a list of labels, each with a checked or unchecked icon taken from its
 * Payment_List entry. Tapping a row flips that entry's checked flag, updates the icon at once, and
 * then reports the position and label to PaymentMerchantSelectedListner. Selection lives in the
 * list objects themselves, so it survives row recycling. This adapter never changes other entries,
 * so several options can be checked at once.
 */
package com.privonex.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privonex.R;
import com.privonex.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    /**
     * Payment options, shared with the caller; the checked flag on each entry is changed in place
     * on tap.
     */
    private List<Payment_List> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;

    public ShowPaymentOtionAdapter(Context mCtx, List<Payment_List> paymentTypeList, PaymentMerchantSelectedListner paymentMerchantSelectedListner) {
        this.mCtx = mCtx;
        this.paymentTypeList = paymentTypeList;
        this.paymentMerchantSelectedListner = paymentMerchantSelectedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_payment_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());

        // The icon is set again on every bind from the stored flag, so a recycled view never keeps
        // another option's state.
        if (paymentTypeList.get(position).isChecked()) {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);

        }


        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the flag: a checked option becomes unchecked and the other way round,
                // and the icon is swapped directly instead of rebinding the row.
                if (paymentTypeList.get(position).isChecked()) {
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
                } else {
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);

                }

                // Called for both checking and unchecking; the new state is not passed, only the
                // position and label.
                paymentMerchantSelectedListner.selectedMechant(position, paymentTypeList.get(position).getLabel());
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getItemCount() {
        return paymentTypeList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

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


    /**
     * Receives the tapped option's index and its label.
     */
    public interface PaymentMerchantSelectedListner {

        void selectedMechant(int pos, String merchantName);

    }
}
