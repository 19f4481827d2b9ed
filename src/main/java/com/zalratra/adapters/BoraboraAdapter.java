/*
 * Lists the items of the first special-offer record as rows with name, description, discounted and
 * regular price, a quantity counter, a photo and a continuously spinning image. The plus and minus
 * buttons never change counts here. If a dining table has been chosen (the shared static table
 * number is non-zero), they report the row position with +1 or -1 to the listener. Otherwise they
 * open the table-selection prompt. The counter and the minus button background come from the
 * item's count on each bind, so a change only shows after the list is rebound.
 */
package com.zalratra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratra.R;
import com.zalratra.pojo.SpecialOffer.Special_Offer;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder>{

    private Context mCtx;
    /**
     * Only element 0 of this list is ever read; its items array supplies every row.
     */
    ArrayList<Special_Offer> Special_Offer;
    private BoraboraAdapterListner boraboraAdapterListner;
    PreferenceStorage preferenceStorage;

    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer, BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer = Special_Offer;
        this.boraboraAdapterListner = boraboraAdapterListner;
        preferenceStorage = new PreferenceStorage(mCtx);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The discounted price string is parsed and shown truncated to a whole number, so "149.99"
        // shows as 149. The regular price below is shown as the raw string. A non-numeric discount
        // string throws here.
        Double offerPrice = new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());
        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol + offerPrice.intValue());
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol + Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));
        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);

        // The background is set on both branches because rows are recycled. A count above zero
        // gets circle_2, and zero or less gets circle.
        if(Special_Offer.get(0).getItems()[position].getCount()>0){
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }else{
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TABLE_NUM_SELECTED is a static value shared across the app, and 0 means no table
                // has been picked yet.
                if ((Constants.TABLE_NUM_SELECTED != 0)) {
                    boraboraAdapterListner.boraBoraAdapterListner(position,1);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }
            }
        });

        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    // -1 is sent whatever the current count is. Any lower bound is left to the
                    // listener.
                    boraboraAdapterListner.boraBoraAdapterListner(position, -1);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return Special_Offer.get(0).getItems().length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtNameOfItem, txtItemDescription, txtItemPrice, txtItemPrice_2, txtItemCount;
        ImageView increaseCount, decreaseCount, img, imgBottleImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtNameOfItem = (TextView) itemView.findViewById(R.id.txtNameOfItemOffer);
            txtItemDescription = (TextView) itemView.findViewById(R.id.txtItemDescriptionOffer);
            txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemPrice_2 = (TextView) itemView.findViewById(R.id.txtItemPrice_2_Offer);
            txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCountOffer_);

            increaseCount = (ImageView) itemView.findViewById(R.id.increaseCount);
            decreaseCount = (ImageView) itemView.findViewById(R.id.decreaseCount);
            img = (ImageView) itemView.findViewById(R.id.img);
            imgBottleImage = (ImageView) itemView.findViewById(R.id.imgBottleImage);

            // The runnable passes itself as the end action, so each 3-second, 360-degree linear
            // turn starts the next one. It begins when the holder is created, not when it is
            // bound.
            Runnable runnable=new Runnable() {
                @Override
                public void run() {
                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000).setInterpolator(new LinearInterpolator()).start();
                }
            };

            img.animate().rotationBy(360).withEndAction(runnable).setDuration(3000).setInterpolator(new LinearInterpolator()).start();
        }
    }

    public interface BoraboraAdapterListner {
        /**
         * position indexes the items array of the first offer record, and countChange is +1 or -1
         * from this adapter.
         */
        void boraBoraAdapterListner(int position, int countChange);
    }
}
