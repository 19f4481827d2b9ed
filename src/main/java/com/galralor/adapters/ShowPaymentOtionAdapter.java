/*
 * Shows payment options with a checked or unchecked icon taken from each Payment_List's isChecked
 * flag. Tapping a card flips that flag in the shared list, updates the icon directly without
 * notifying the adapter, then reports the position and label to PaymentMerchantSelectedListner.
 * Nothing here unchecks other rows, so any single-choice rule has to come from the listener.
 */
package com.galralor.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galralor.R;
import com.galralor.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    /**
     * Holds the selection state itself; taps change the flags on these objects, so the caller's
     * list sees them.
     */
    private List<Payment_List> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;

    @Override
    public void onClick(View v) {

    }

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
        // The icon is set on every bind so a recycled row shows its own option's flag, not the
        // previous one's.
        if (paymentTypeList.get(position).isChecked()) {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }

        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Toggles the flag, e.g. a checked option becomes unchecked and gets the unchecked
                // icon, and the reverse.
                if (paymentTypeList.get(position).isChecked()) {
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);

                } else {

                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }


                // Called after the toggle for both checking and unchecking, so the listener can
                // read the new state through isChecked.
                paymentMerchantSelectedListner.selectedMechant(position, paymentTypeList.get(position).getLabel());


            }
        });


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
            txtNamePayOption = (TextView) itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption = (ImageView) itemView.findViewById(R.id.imageViewPayOption);

        }
    }

    public interface PaymentMerchantSelectedListner {

        /**
         * Receives the tapped row's index and its label.
         */
        void selectedMechant(int position, String label);
    }

}
