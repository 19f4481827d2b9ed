/*
 * Shows the items of the first special offer in a RecyclerView, each with its name, description,
 * discounted and regular price, cart count and photo. The plus and minus buttons report the row
 * position and +1 or -1 to the caller's listener, but only once a table number is chosen;
 * otherwise they show a table-selection prompt. The adapter never changes counts itself, so rows
 * update only when the caller changes the items and rebinds. Each row also runs an endless
 * rotation on its offer tag image.
 */
package com.sydator.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.pojo.SpecialOffer.Special_Offer;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {


    /**
     * This is used for showing Special Offer
     *
     */
    private Context mCtx;
    /**
     * Only element 0 of this list is read, so it must contain at least one offer.
     */
    ArrayList<Special_Offer> Special_Offer;
    PreferenceStorage preferenceStorage;
    private BoraboraAdapterListner boraboraAdapterListner;

    //Constructor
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

    //Bind all items there in our layout
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Only the first price entry of each item is used, and the discounted value is cut to an
        // integer when shown, so 149.75 displays as 149.
        final Double offerPrice = new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());

        //Name of the Item
        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        //Description of the item
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        //Discounted Price of items
        holder.txtItemPrice.setText(Constants.rupeeSymbol + offerPrice.intValue());
        //Actuall Price of the Items
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol + Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty() + "");
        //We are binding already added items to the offer section
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));

        // Picasso loads the photo asynchronously into the recycled image view; the decrease button
        // is drawn green only while the item's count is above zero.
        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);

        //If the count is grater that is means already the items are in the cart
        if (Special_Offer.get(0).getItems()[position].getCount() > 0) {
            //Adding green image
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            //turn off green image
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        //Increase the items
        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 0 means no table has been chosen; this is a static field, so the
                // check reads app-wide state.
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    // Increment the count
                    boraboraAdapterListner.boraBoraAdapterListner(position, 1);
                } else
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");

            }
        });

        //Deccrease the items
        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter sends -1 whatever the current count is, so keeping the count from
                // going below zero is left to the listener.
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    //We are decrementing the count
                    boraboraAdapterListner.boraBoraAdapterListner(position, -1);
                } else
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
            }
        });

    }

    //Get count
    @Override
    public int getItemCount() {
        // The row count is the number of items in the first offer.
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

            //We are providing animation to the Offer Open Tag

            final Runnable r = new Runnable() {
                // The runnable passes itself as the end action, so each 3-second full turn starts
                // the next one and the image keeps spinning.
                public void run() {
                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000)
                            .setInterpolator(new LinearInterpolator()).start();
                }
            };
            // The first turn starts in the constructor, so the rotation begins once per view
            // holder, not on every bind.
            img.animate().rotationBy(360).withEndAction(r).setDuration(3000)
                    .setInterpolator(new LinearInterpolator()).start();

        }
    }

    public interface BoraboraAdapterListner {
        /**
         * In the calls shown, status is +1 for the increase button and -1 for the decrease button.
         */
        void boraBoraAdapterListner(int position, int status);
    }
}
