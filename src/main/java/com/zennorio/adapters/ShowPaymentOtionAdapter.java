/*
 * Lists payment options from paymentTypeList, showing each label with a checked or unchecked icon
 * taken from the item's checked flag. Tapping a card flips that flag on the list item, updates the
 * icon in place, and then reports the position and label to PaymentMerchantSelectedListner. The
 * flags of the other items are left unchanged.
 */
package com.zennorio.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {


    private Context mCtx;
    /**
     * Holds the caller's list; taps write the checked flag into its items, so a later rebind shows
     * the same state.
     */
    private List<Payment_List> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;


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

        // The icon is set in both branches because recycled holders keep the previous row's image.
        if (paymentTypeList.get(position).isChecked()) {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        } else if (!paymentTypeList.get(position).isChecked()) {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }


        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The model flag is updated along with the icon, so if this row is rebound later
                // it shows the same state.
                if (paymentTypeList.get(position).isChecked()) {
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
                } else if (!paymentTypeList.get(position).isChecked()) {
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }
                // Called after every tap, whether it checked or unchecked the option, so the
                // receiver must read isChecked() at that position to know which.
                paymentMerchantSelectedListner.selectedMechant(position,paymentTypeList.get(position).getLabel());
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getItemCount() {
        return paymentTypeList.size();
    }

    /**
     * Finds the card, label and check icon once for each inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtNamePayOption;
        ImageView imageViewPayOption;
        CardView cardViewSelectPayType;

        public MyViewHolder(View itemView) {
            super(itemView);
            cardViewSelectPayType = (CardView) itemView.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption = (TextView) itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption = (ImageView) itemView.findViewById(R.id.imageViewPayOption);

        }
    }


    /**
     * Receives the tapped position and its label, after that item's checked flag has already been
     * flipped.
     */
    public interface PaymentMerchantSelectedListner {
        void selectedMechant(int position, String merchantSelected);

    }
}
