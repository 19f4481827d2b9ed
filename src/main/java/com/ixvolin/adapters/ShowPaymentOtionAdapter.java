/*
 * Lists payment options as cards, each with a checked or unchecked icon read from its Payment_List
 * entry. Tapping a card flips that entry's checked flag in the shared list and updates the icon at
 * once without a rebind. It then passes the position and label to PaymentMerchantSelectedListner.
 * Other entries are not unchecked here, so any single-choice rule is left to the listener.
 */
package com.ixvolin.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvolin.R;
import com.ixvolin.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements  View.OnClickListener {
    private Context mCtx;
    /**
     * Held by reference; tap toggles write into these same objects, so the caller sees the updated
     * checked state.
     */
    private List<Payment_List> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;

    public ShowPaymentOtionAdapter(Context mCtx, List<Payment_List> paymentTypeList ,
                                   PaymentMerchantSelectedListner paymentMerchantSelectedListner) {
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
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());
        // The icon is recomputed from the stored flag on every bind, so recycled holders show the
        // right state.
        if (paymentTypeList.get(position).isChecked()) {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }
        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles rather than sets: a second tap on the same card unchecks it, and the
                // listener is called either way.
                if(paymentTypeList.get(position).isChecked()) {
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
                }else{
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }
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

    public interface PaymentMerchantSelectedListner {
        /**
         * pos indexes the list given to the constructor; labelName is that entry's label.
         */
        public void selectedMechant(int pos , String labelName);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txtNamePayOption;
        ImageView imageViewPayOption;
        CardView cardViewSelectPayType;
        public MyViewHolder(View itemView) {
            super(itemView);
            cardViewSelectPayType=(CardView)itemView.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption = (TextView) itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption = (ImageView) itemView.findViewById(R.id.imageViewPayOption);
        }

    }


}
