/*
 * Lists payment options with a checked or unchecked icon taken from each Payment_List's isChecked
 * flag. Tapping an option flips that flag on the shared list object and swaps the icon in place.
 * It then reports the position and label to PaymentMerchantSelectedListner. Other entries are
 * never cleared, so several options can be checked at once unless the listener resets them.
 */
package com.talletec.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.pojo.restarurantlist.Payment_List;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, so taps change the caller's Payment_List objects as well.
     */
    private List<Payment_List> paymentTypeList;
    private Context mCtx;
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
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());
        if (paymentTypeList.get(position).isChecked()) {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }

        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the bind-time position's entry and toggles it, for example checked becomes
                // unchecked and the icon switches to icon_unchecked.
                if (paymentTypeList.get(position).isChecked()) {
                    paymentTypeList.get(position).setChecked(false);
                    // The icon is set directly on the holder with no notifyItemChanged, so the
                    // view and the flag stay in step without a rebind.
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
                } else {
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }

                // Called after every toggle, both checking and unchecking. The listener must read
                // isChecked to learn the new state, because only the position and label are
                // passed.
                paymentMerchantSelectedListner.selectedMechant(position, paymentTypeList.get(position).getLabel());
            }
        });
    }

    @Override
    public int getItemCount() {
        return paymentTypeList.size();
    }

    @Override
    public void onClick(View view) {

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardViewSelectPayType;
        TextView txtNamePayOption;
        ImageView imageViewPayOption;

        public MyViewHolder(View itemView) {
            super(itemView);
            cardViewSelectPayType = itemView.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption = itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption = itemView.findViewById(R.id.imageViewPayOption);
        }
    }

    public interface PaymentMerchantSelectedListner {
        void selectedMechant(int pos, String categoName);
    }
}
