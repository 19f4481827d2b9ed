/*
 * Shows payment options as cards with a checkbox icon. The checked state lives in each
 * Payment_List object rather than in the adapter. Binding draws the icon from isChecked(). A tap
 * flips that object's flag, redraws only that row's icon without notifying the adapter, and then
 * reports the position and label to PaymentMerchantSelectedListner. The adapter never clears the
 * other rows, so any single-choice rule is up to the listener or the caller's list.
 */
package com.qualafen.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private List<Payment_List> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;

    public ShowPaymentOtionAdapter(Context mCtx, List<Payment_List> paymentTypeList, PaymentMerchantSelectedListner paymentMerchantSelectedListner) {
        this.mCtx = mCtx;
        this.paymentTypeList = paymentTypeList;

        this.paymentMerchantSelectedListner=paymentMerchantSelectedListner;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_payment_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());

        // The icon always follows the stored flag, so a recycled holder picks up the correct state
        // for its new row.
        if (paymentTypeList.get(position).isChecked())
        {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        }else {

            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }

        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle updates the model first and the icon directly, so the row changes
                // without a rebind.
                if (paymentTypeList.get(position).isChecked())
                {
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);

                }else {
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);

                }

                // Called on both checking and unchecking. The listener must read isChecked() on
                // the same list entry to tell which happened.
                paymentMerchantSelectedListner.selectedMechant(position,paymentTypeList.get(position).getLabel());

            }
        });

    }

    @Override
    public int getItemCount() {
        // One card per payment option in the list given to the constructor.
        return paymentTypeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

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

    public interface PaymentMerchantSelectedListner
    {

        /**
         * pos indexes the adapter's list. selectedMerchant is that option's label.
         */
        public void selectedMechant(int pos, String selectedMerchant);

    }



}
