/*
 * Lists the items of the first special offer with discounted and regular price, current count,
 * photo and plus and minus controls. A tap on plus or minus does not change any count here: it
 * calls the listener with the position and +1 or -1, but only when Constants.TABLE_NUM_SELECTED is
 * non-zero, and otherwise opens table selection through ConstantMethods. The listener's owner must
 * update the item's count and rebind before the new number and the minus-button background show.
 * Each row also carries an image that starts spinning as soon as its holder is created.
 */
package com.valbenor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenor.R;
import com.valbenor.pojo.SpecialOffer.Special_Offer;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {

    private Context              mCtx;
    private BoraboraAdapterListner boraboraAdapterListner;

    ArrayList<Special_Offer> Special_Offer;
    PreferenceStorage        preferenceStorage;

    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer, BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer = Special_Offer;
        this.boraboraAdapterListner = boraboraAdapterListner;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    /**
     * status is +1 from the plus control and -1 from the minus control.
     */
    public interface BoraboraAdapterListner {
        void boraBoraAdapterListner(int position, int status);
    }

    @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora, parent, false);
        return new MyViewHolder(view);
    }

    @Override public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The discounted price string is parsed so that it can be shown without decimals; intValue
        // truncates, so "149.99" is shown as 149. A non-numeric string throws
        // NumberFormatException during binding.
        Double offerPrice = new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());
        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol + offerPrice.intValue());
        // The regular price is shown as the raw string, with no parsing or truncation.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol + Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));
        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);
        // The minus button uses circle_2 when the count is above zero and circle at zero; both
        // branches set it because row views are recycled.
        if (Special_Offer.get(0).getItems()[position].getCount() > 0) {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A value of zero means no table has been chosen yet, so the count change is not
                // reported and the user is asked to pick a table first.
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    boraboraAdapterListner.boraBoraAdapterListner(position, 1);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
                }

            }
        });
        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                if ((Constants.TABLE_NUM_SELECTED != 0)) {
                    boraboraAdapterListner.boraBoraAdapterListner(position, -1);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
                }

            }
        });
    }

    @Override public int getItemCount() {
        // The row count is the length of the first offer's items array, so the list must not be
        // empty.
        return Special_Offer.get(0).getItems().length;
    }

    /**
     * Holds the row's views, which are looked up once, and starts the spinning image once for each
     * holder rather than on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  txtNameOfItem;
        TextView  txtItemDescription;
        TextView  txtItemPrice;
        TextView  txtItemPrice_2;
        TextView  txtItemCount;
        ImageView increaseCount;
        ImageView decreaseCount;
        ImageView img;
        ImageView imgBottleImage;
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
            // Keeps the image spinning: each finished rotation starts the next one
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    img
                            .animate()
                            .rotationBy(360)
                            .withEndAction(this)
                            .setDuration(3000)
                            .setInterpolator(new LinearInterpolator())
                            .start();
                }
            };

            // Starts the first 360-degree turn, which takes 3000 ms. The linear interpolator keeps
            // the speed constant, so the chained turns join into one even spin without slowing at
            // each end.
            img.animate()
                    .rotationBy(360)
                    .withEndAction(runnable)
                    .setDuration(3000)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        }
    }
}
