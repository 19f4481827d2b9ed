/*
 * Shows payment options as rows with a checked or unchecked icon, taken from each Payment_List
 * entry's checked flag. A tap flips that flag in the caller's list, swaps the icon straight away
 * without notifying the adapter, and then reports the position and label to
 * PaymentMerchantSelectedListner. Nothing here unchecks other entries, so several options can be
 * checked at once unless the listener clears them. getItemCount is the list's current size.
 */
package com.valbenor.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenor.R;
import com.valbenor.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {
    private List<Payment_List> paymentTypeList;
    private Context mCtx;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;


    @Override
    public void onClick(View v) {

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardViewSelectPayType;
        TextView txtNamePayOption;
        ImageView imageViewPayOption;

        public MyViewHolder(View view) {
            super(view);

            cardViewSelectPayType = view.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption = view.findViewById(R.id.txtNamePayOption);
            imageViewPayOption = view.findViewById(R.id.imageViewPayOption);

        }
    }

    public ShowPaymentOtionAdapter(Context mCtx, List<Payment_List> paymentTypeList, PaymentMerchantSelectedListner paymentMerchantSelectedListner) {
        this.mCtx = mCtx;
        this.paymentTypeList = paymentTypeList;
        this.paymentMerchantSelectedListner = paymentMerchantSelectedListner;
    }

    @Override
    public ShowPaymentOtionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_payment_list, parent, false);
        return new ShowPaymentOtionAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowPaymentOtionAdapter.MyViewHolder holder, final int position_rest) {

        holder.txtNamePayOption.setText(paymentTypeList.get(position_rest).getLabel());

        // The icon comes from the stored flag, not from the view, so recycled rows show each
        // option's own state.
        if (paymentTypeList.get(position_rest).isChecked()) {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }

        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the flag on the list object passed to the constructor, so the caller
                // sees the change without a callback. For example, an unchecked entry becomes
                // checked and its icon becomes icon_checked.
                if (paymentTypeList.get(position_rest).isChecked()) {
                    paymentTypeList.get(position_rest).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
                } else {
                    paymentTypeList.get(position_rest).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }
                // Called after every tap, whether it checked or unchecked the option. The listener
                // must read isChecked() on that entry to tell which.
                paymentMerchantSelectedListner.selectedMechant(position_rest, paymentTypeList.get(position_rest).getLabel());


            }
        });

    }

    @Override
    public int getItemCount() {
        return paymentTypeList.size();
    }

    /**
     * position indexes paymentTypeList; selectedPaymentMerchant is that entry's label.
     */
    public interface PaymentMerchantSelectedListner {
        void selectedMechant(int position, String selectedPaymentMerchant);
    }

}
