/*
 * Shows payment options as checkable rows, storing the checked state on each Payment_List item so
 * it survives view recycling. Tapping a row flips that item's flag, updates its icon at once
 * without notifying the adapter, then reports the position and label to
 * PaymentMerchantSelectedListner. Rows toggle independently, since the adapter never unchecks
 * other rows.
 */
package com.jalrenia.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenia.R;
import com.jalrenia.pojo.restarurantlist.Payment_List;

import java.util.List;

/**
 * Adapter for a list of payment options with per-item check state.
 */
public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {

    private List<Payment_List> paymentTypeList;
    private Context mCtx;
    private ShowPaymentOtionAdapter.PaymentMerchantSelectedListner paymentMerchantSelectedListner;

    public ShowPaymentOtionAdapter(Context mCtx, List<Payment_List> paymentTypeList, PaymentMerchantSelectedListner paymentMerchantSelectedListner) {
        this.mCtx = mCtx;
        this.paymentTypeList = paymentTypeList;
        this.paymentMerchantSelectedListner = paymentMerchantSelectedListner;
    }

    @Override
    public ShowPaymentOtionAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_payment_list, parent, false);
        return new ShowPaymentOtionAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowPaymentOtionAdapter.MyViewHolder holder, final int position) {

        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());
        // The icon follows the stored flag, so recycled holders show the correct state.
        if (paymentTypeList.get(position).isChecked())
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        else
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);

        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flips the stored flag and the icon together, so they stay in step without a full
                // rebind.
                if (paymentTypeList.get(position).isChecked()) {
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
                } else {
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }
                // Called for both checking and unchecking, so the listener must read isChecked to
                // learn which happened.
                paymentMerchantSelectedListner.selectedMechant(position, paymentTypeList.get(position).getLabel());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per payment option in the list.
        return paymentTypeList.size();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Caches the row views of layout_show_payment_list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardViewSelectPayType;
        TextView txtNamePayOption;
        ImageView imageViewPayOption;

        public MyViewHolder(View itemView) {
            super(itemView);
            cardViewSelectPayType = (CardView) itemView.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption = (TextView) itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption = (ImageView) itemView.findViewById(R.id.imageViewPayOption);
        }
    }

    /**
     * Callback receiving the tapped option's position and label.
     */
    public interface PaymentMerchantSelectedListner {
        void selectedMechant(int position, String name);
    }
}
