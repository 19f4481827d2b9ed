/*
 * Lists payment options as tappable cards, each with a checked or unchecked icon taken from its
 * Payment_List entry's checked flag. A tap flips that flag on the shared list entry, redraws only
 * the tapped icon, then reports the index and label to PaymentMerchantSelectedListner. Nothing
 * here unchecks other entries, so several can be checked at once unless the listener clears them.
 */
package com.galdero.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdero.R;
import com.galdero.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Shared with the caller; taps change the checked flag of these entries directly.
     */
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

        public MyViewHolder(View itemView) {
            super(itemView);

            cardViewSelectPayType = (CardView) itemView.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption = (TextView) itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption = (ImageView) itemView.findViewById(R.id.imageViewPayOption);

        }
    }

    public ShowPaymentOtionAdapter(Context mCtx, List<Payment_List> paymentTypeList, PaymentMerchantSelectedListner paymentMerchantSelectedListner) {
        this.mCtx = mCtx;
        this.paymentTypeList = paymentTypeList;
        this.paymentMerchantSelectedListner = paymentMerchantSelectedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_payment_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());
        // The icon follows the stored flag, so recycled rows show the right state after scrolling.
        if (paymentTypeList.get(position).isChecked()) {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }

        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the callback, so the listener sees the new state. The
                // icon is set directly rather than through a notify call.
                if (paymentTypeList.get(position).isChecked()) {
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
                } else {
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }
                // The label is passed along with the index, so the listener need not read the
                // list.
                paymentMerchantSelectedListner.selectedMechant(position, paymentTypeList.get(position).getLabel());
            }
        });
    }

    @Override
    public int getItemCount() {
        return paymentTypeList.size();
    }

    /**
     * x is the adapter position of the tapped option and selectedLabel its label; the callback
     * fires on both checking and unchecking.
     */
    public interface PaymentMerchantSelectedListner {
        void selectedMechant(int x, String selectedLabel);
    }
}
