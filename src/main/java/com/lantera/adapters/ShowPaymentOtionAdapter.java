/*
 * Lists payment options, each shown with a checked or unchecked icon taken from its Payment_List
 * isChecked flag. A tap flips that flag in the caller's list, updates the icon at once without a
 * rebind, and reports the position and label to PaymentMerchantSelectedListner. Selection is not
 * exclusive here, so several options can be checked at once unless the listener clears the others.
 */
package com.lantera.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantera.R;
import com.lantera.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    /**
     * The caller's list itself, so isChecked changes made on tap are visible to the caller.
     */
    private List<Payment_List> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;

    public ShowPaymentOtionAdapter(Context paymentOptionsList, List<Payment_List> paymentTypeList, PaymentMerchantSelectedListner paymentMerchantSelectedListner) {
        this.mCtx = paymentOptionsList;
        this.paymentTypeList = paymentTypeList;
        this.paymentMerchantSelectedListner = paymentMerchantSelectedListner;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_payment_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());

        // The icon is set on every bind because holders are recycled and would otherwise keep
        // another option's state.
        if (paymentTypeList.get(position).isChecked()) {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }

        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping an unchecked option checks it and shows icon_checked, and a
                // second tap reverts both. The listener is called in both cases, so it also
                // receives deselections and must read isChecked to tell them apart.
                if (paymentTypeList.get(position).isChecked()) {
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
                } else {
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


    /**
     * Holds the card, label and check icon that are looked up once per inflated
     * layout_show_payment_list row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardViewSelectPayType;
        ImageView imageViewPayOption;
        TextView txtNamePayOption;

        public MyViewHolder(View itemView) {
            super(itemView);
            cardViewSelectPayType = (CardView) itemView.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption = (TextView) itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption = (ImageView) itemView.findViewById(R.id.imageViewPayOption);
        }
    }

    public interface PaymentMerchantSelectedListner {
        public void selectedMechant(int positionSelected, String merchantName);
    }
}
