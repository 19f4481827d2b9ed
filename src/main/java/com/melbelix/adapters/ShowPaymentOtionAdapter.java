/*
 * Shows selectable payment options from a list of Payment_List, drawing each label with a checked
 * or unchecked icon from its isChecked flag. A tap flips that flag in the list itself, updates the
 * icon at once without notifying the adapter, and reports the position and label to
 * PaymentMerchantSelectedListner. Other rows are not touched here, so several options can be
 * checked at the same time unless the listener clears them.
 */
package com.melbelix.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelix.R;
import com.melbelix.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    /**
     * The list is shared with the caller and the checked state lives in its items, so changes made
     * here are visible to the owner.
     */
    private List<Payment_List> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;
    public interface PaymentMerchantSelectedListner{
        void selectedMechant(int position, String label);
    }

    public ShowPaymentOtionAdapter(Context ctx, List<Payment_List> paymenttypeList, PaymentMerchantSelectedListner paymentMerchantSelectedListnerr) {
        mCtx=ctx;
        paymentTypeList=paymenttypeList;
        paymentMerchantSelectedListner=paymentMerchantSelectedListnerr;
    }

    @Override
    public void onClick(View v) {

    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txtNamePayOption;
        ImageView imageViewPayOption;
        CardView cardViewSelectPayType;
        public MyViewHolder(View itemView) {
            super(itemView);
            cardViewSelectPayType=itemView.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption=itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption=itemView.findViewById(R.id.imageViewPayOption);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_payment_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());
        // The icon is set in both branches because a recycled holder keeps the icon of the row it
        // showed before.
        if(paymentTypeList.get(position).isChecked()){
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        }else{
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }

        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a checked option becomes unchecked and shows icon_unchecked, and an
                // unchecked one becomes checked and shows icon_checked.
                if(paymentTypeList.get(position).isChecked()){
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
                }else{
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }
                // Called after the flag flip, so the listener already sees the new checked state
                // when it reads the list.
                paymentMerchantSelectedListner.selectedMechant(position,paymentTypeList.get(position).getLabel());
            }
        });
    }
    @Override
    public int getItemCount() {
        // Row count equals the list size at the moment of the call.
        return paymentTypeList.size();
    }
}
