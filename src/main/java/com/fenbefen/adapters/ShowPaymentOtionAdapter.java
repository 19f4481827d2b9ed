/*
 * Lists payment options, each with a checked or unchecked icon taken from its Payment_List
 * isChecked flag. Tapping a card flips that flag in the list passed in. It updates only that row's
 * icon directly, without notifying the adapter, then reports the position and label to
 * PaymentMerchantSelectedListner. Other options are never cleared here, so several can be checked
 * at once unless the listener resets them and refreshes the list.
 */
package com.fenbefen.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.R;
import com.fenbefen.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private List<Payment_List> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;

    @Override
    public void onClick(View v) {

    }

    public interface PaymentMerchantSelectedListner {
        void selectedMechant(int pos, String methodName);
    }

    public ShowPaymentOtionAdapter(Context mCtx, List<Payment_List> paymentTypeList, PaymentMerchantSelectedListner paymentMerchantSelectedListner) {

        this.mCtx = mCtx;
        this.paymentTypeList = paymentTypeList;
        this.paymentMerchantSelectedListner = paymentMerchantSelectedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_payment_list, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());

        // The icon is set on every bind from the stored flag, so recycled rows never keep a stale
        // selection.
        if (paymentTypeList.get(position).isChecked()) {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }

        // toggle the selection and report it to the listener
        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the flag. Two taps return to the original state and call the listener
                // twice.
                if (paymentTypeList.get(position).isChecked()) {
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);

                } else {
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }

                // Called after the flag is changed, so the listener sees the new state through the
                // list.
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


        public MyViewHolder(View view) {
            super(view);

            // itemView is the view passed to super, so these lookups search the same row view as
            // the parameter.
            cardViewSelectPayType = (CardView) itemView.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption = (TextView) itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption = (ImageView) itemView.findViewById(R.id.imageViewPayOption);

        }
    }
}
