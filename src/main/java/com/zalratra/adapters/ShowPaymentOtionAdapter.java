/*
 * Shows payment options as labelled rows with checked or unchecked icons, and lets each row toggle
 * its own option. The checked flag lives on each Payment_List object, so state set by a tap
 * survives rebinding and is seen by anyone holding the same list. After every toggle the listener
 * gets the position and label, whether the option was just checked or unchecked.
 */
package com.zalratra.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratra.R;
import com.zalratra.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    private List<Payment_List> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;
    @Override
    public void onClick(View v) {

    }
    /**
     * Receives the position and label of the tapped option; the receiver must read isChecked on
     * the list to learn the new state.
     */
    public interface PaymentMerchantSelectedListner {
        void selectedMechant(int position, String name);
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_payment_list,parent,false);
        return new MyViewHolder(view);
    }

    public ShowPaymentOtionAdapter(Context mCtx, List<Payment_List> paymentTypeList, PaymentMerchantSelectedListner paymentMerchantSelectedListner) {
        this.mCtx=mCtx;
        this.paymentTypeList=paymentTypeList;
        this.paymentMerchantSelectedListner = paymentMerchantSelectedListner;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder pHolder, final int pPosition) {
        pHolder.txtNamePayOption.setText(paymentTypeList.get(pPosition).getLabel());
        // The icon is rebuilt from the model flag on each bind, so recycled rows show the right
        // state.
        if (paymentTypeList.get(pPosition).isChecked()) {
            pHolder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        } else {
            pHolder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }

        pHolder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model flag and updates this row's icon directly without notifying the
                // adapter. Other rows are not changed, so several options can be checked at once.
                if (paymentTypeList.get(pPosition).isChecked()) {
                    paymentTypeList.get(pPosition).setChecked(false);
                    pHolder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
                } else {
                    paymentTypeList.get(pPosition).setChecked(true);
                    pHolder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }
                paymentMerchantSelectedListner.selectedMechant(pPosition,paymentTypeList.get(pPosition).getLabel());
            }
        });
    }

    @Override
    public int getItemCount() {
        // paymentTypeList must be non-null; an empty list shows no rows.
        return paymentTypeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewPayOption;
        TextView txtNamePayOption;
        CardView cardViewSelectPayType;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardViewSelectPayType =itemView.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption=itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption=itemView.findViewById(R.id.imageViewPayOption);
        }
    }
}
