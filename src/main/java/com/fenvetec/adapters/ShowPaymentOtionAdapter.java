/*
 * Lists payment options, each drawn with its label and a checked or unchecked icon taken from the
 * entry's flag. A tap flips the flag on that entry and swaps its icon in place without rebinding,
 * then tells the listener the position and label. Other entries are not touched, so several
 * options can be checked at once unless the listener clears them.
 */
package com.fenvetec.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetec.R;
import com.fenvetec.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;

    /**
     * Checked state lives on these entries, so flags set by taps survive rebinding and scrolling.
     */
    private List<Payment_List> paymentTypeList;

    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;

    @Override
    public void onClick(View v) {

    }

    // Constructor for this class
    public ShowPaymentOtionAdapter(Context mCtx, List<Payment_List> paymentTypeList, PaymentMerchantSelectedListner paymentMerchantSelectedListner) {
        this.mCtx = mCtx;
        this.paymentTypeList = paymentTypeList;

        this.paymentMerchantSelectedListner = paymentMerchantSelectedListner;
    }

    //inflate  view and layout created by us
    public ShowPaymentOtionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_payment_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());

        // The icon is set from the flag on every bind because holders are recycled between
        // options.
        if (paymentTypeList.get(position).isChecked()) {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }

        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the state: checked becomes unchecked and the reverse. The icon is
                // changed on this holder directly, so no notify call is needed for the tapped row.
                if (paymentTypeList.get(position).isChecked()) {
                    paymentTypeList.get(position).setChecked(false);

                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);

                } else {
                    paymentTypeList.get(position).setChecked(true);

                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);

                }
                // The same call is made for both directions; the listener learns the new state
                // only by reading isChecked on the entry.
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

            cardViewSelectPayType = (CardView) itemView.findViewById(R.id.cardViewSelectPayType);

            txtNamePayOption = (TextView) itemView.findViewById(R.id.txtNamePayOption);

            imageViewPayOption = (ImageView) itemView.findViewById(R.id.imageViewPayOption);

        }
    }

    // interface used to report a toggled payment option

    public interface PaymentMerchantSelectedListner {
        /**
         * label is the option's getLabel text, and position is its index in the list.
         */
        public void selectedMechant(int position, String label);
    }

}
