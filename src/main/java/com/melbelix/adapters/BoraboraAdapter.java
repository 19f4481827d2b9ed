/*
 * Lists the items of the first special offer in a RecyclerView. Each row shows the item's name,
 * description, discounted price cut to a whole number, original price, count and photo. The plus
 * and minus buttons report a change of +1 or -1 to the BoraboraAdapterListner, but only once a
 * dining table number is set; otherwise they open the table-selection prompt. The adapter never
 * changes counts itself, so the listener has to update the item and rebind it. Each ViewHolder
 * also starts an endless rotation on one image when it is created.
 */
package com.melbelix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelix.R;
import com.melbelix.pojo.SpecialOffer.Special_Offer;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {


    private Context mCtx;
    private BoraboraAdapterListner boraboraAdapterListner;

    /**
     * Only the element at index 0 is read; an empty list makes binding and getItemCount throw.
     */
    ArrayList<Special_Offer> Special_Offer;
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
        MyViewHolder mh = new MyViewHolder(view);

        return mh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Parses the discounted price text as a double. A non-numeric value throws
        // NumberFormatException and a null throws NullPointerException.
        Double offerPrice = new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());
        // intValue drops the fraction rather than rounding, so "249.75" is displayed as 249.
        int offerPriceConvert = offerPrice.intValue();

        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol+offerPriceConvert);
        // The original price is displayed as received, without parsing, so it can show decimals
        // while the discounted price cannot.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol+Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));

        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);


        // The minus button's background marks whether there is anything to decrease. Both branches
        // are set because a recycled row would otherwise keep the old background.
        if (Special_Offer.get(0).getItems()[position].getCount() > 0) {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A TABLE_NUM_SELECTED of 0 means no table is chosen. The value is a static shared
                // across the app, so it is read afresh on each tap.
                if (Constants.TABLE_NUM_SELECTED!=0){
                    boraboraAdapterListner.boraBoraAdapterListner(position, 1);
                }else {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }

            }
        });
        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constants.TABLE_NUM_SELECTED!=0){
                    // The adapter sends -1 even when the count is already 0; any lower limit is
                    // left to the listener.
                    boraboraAdapterListner.boraBoraAdapterListner(position, -1);
                }else {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }

            }
        });

    }

    @Override
    public int getItemCount() {

        // The row count is the number of items in the first offer.
        return Special_Offer.get(0).getItems().length;
    }


    public interface BoraboraAdapterListner {
        /**
         * Receives the tapped row's index and the requested change, +1 or -1.
         */
        void boraBoraAdapterListner(int position, int delta);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgBottleImage, img, increaseCount, decreaseCount;
        TextView txtNameOfItem, txtItemCount, txtItemDescription, txtItemPrice_2, txtItemPrice;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtNameOfItem = (TextView) itemView.findViewById(R.id.txtNameOfItemOffer);
            txtItemDescription = (TextView)itemView.findViewById(R.id.txtItemDescriptionOffer);
            txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemPrice_2 = (TextView) itemView.findViewById(R.id.txtItemPrice_2_Offer);
            txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCountOffer_);
            increaseCount = (ImageView) itemView.findViewById(R.id.increaseCount);
            decreaseCount = (ImageView) itemView.findViewById(R.id.decreaseCount);
            img = (ImageView) itemView.findViewById(R.id.img);
            imgBottleImage = (ImageView) itemView.findViewById(R.id.imgBottleImage);


            // keeps the image spinning by restarting the animation when it ends
            Runnable r = new Runnable() {
                @Override
                public void run() {

                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000).setInterpolator(new LinearInterpolator()).start();

                }
            };

            // Starts the first turn. Its end action, r, then starts each following turn, and this
            // happens once per ViewHolder when it is created, not on each bind.
            img.animate().rotationBy(360).withEndAction(r).setDuration(3000).setInterpolator(new LinearInterpolator()).start();

        }


    }
}
