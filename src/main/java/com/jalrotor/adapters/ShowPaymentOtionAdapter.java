/*
 * Lists payment options from paymentTypeList, showing each label with a checked or unchecked icon
 * taken from the entry's isChecked flag. A tap flips that entry's flag, swaps the icon directly
 * without notifying the adapter, and then reports the position and label to
 * PaymentMerchantSelectedListner.selectedMechant. The adapter never clears other entries, so more
 * than one option can be checked at the same time.
 */
package com.jalrotor.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    private List<Payment_List> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;
    public ShowPaymentOtionAdapter(Context mCtx,
                                   List<Payment_List> paymentTypeList,
                                   PaymentMerchantSelectedListner paymentMerchantSelectedListner) {
        this.mCtx = mCtx;
        this.paymentTypeList = paymentTypeList;
        this.paymentMerchantSelectedListner=paymentMerchantSelectedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_payment_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,
                                 final int position) {

        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());

            // The icon is taken from the model flag, so a recycled holder always shows the state
            // of its current entry.
            if (paymentTypeList.get(position).isChecked())
            {
                holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
            }else{
                holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
            }


        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The model flag is changed before the icon, so a later rebind draws the same
                // state the user just saw.
                if (paymentTypeList.get(position).isChecked()){
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);

                }else {
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);

                }

                // Called after both checking and unchecking with the same arguments, so the
                // listener must read isChecked on the entry to tell which one happened.
                paymentMerchantSelectedListner.selectedMechant(position,paymentTypeList.get(position).getLabel());

            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the list size; entries added later appear only after the adapter is
        // notified.
        return paymentTypeList.size();
    }

    @Override
    public void onClick(View v) {

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardViewSelectPayType;
        TextView txtNamePayOption;
        ImageView imageViewPayOption;

        public MyViewHolder(View itemView) {
            super(itemView);

            cardViewSelectPayType=itemView.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption =itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption =itemView.findViewById(R.id.imageViewPayOption);

        }
    }

    public interface PaymentMerchantSelectedListner{
        public  void  selectedMechant(int positionSelected,String MERCHANT_NAME);

    }
}
