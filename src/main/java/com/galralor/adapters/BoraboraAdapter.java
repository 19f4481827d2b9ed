/*
 * Lists the items of the first special offer, one row per item, with name, description, discounted
 * and regular price, photo and quantity. Plus and minus taps go to the listener as +1 or -1 with
 * the row position, but only once a dining table has been chosen. Otherwise a table-selection
 * prompt opens. The adapter never changes counts itself, so the listener must update the item's
 * count and refresh the list before the new number and minus-button background appear.
 */
package com.galralor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galralor.R;
import com.galralor.pojo.SpecialOffer.Special_Offer;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {

    private Context mCtx;
    ArrayList<Special_Offer> Special_Offer;
    PreferenceStorage preferenceStorage;
    private BoraboraAdapterListner boraboraAdapterListner;

    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer, BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer = Special_Offer;
        this.boraboraAdapterListner = boraboraAdapterListner;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    @Override
    public BoraboraAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BoraboraAdapter.MyViewHolder holder, final int position) {
        // Only the first price entry is used. Its discounted pretty string must be numeric text
        // for the Double constructor. It is shown through intValue, which truncates, so "149.50"
        // displays as 149.
        Double offerPrice = new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());


        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol + offerPrice.intValue());
        // The regular price is shown as the raw pretty string, unlike the discounted price above,
        // which is truncated to a whole number.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol + Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));

        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);
        // The minus button gets the circle_2 background while the count is above zero and circle
        // at zero.
        if (Special_Offer.get(0).getItems()[position].getCount() > 0) {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));

        } else {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }
        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A TABLE_NUM_SELECTED of 0 means no table is chosen yet, so the tap opens the
                // table prompt instead of changing the quantity.
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    boraboraAdapterListner.boraBoraAdapterListner(position, 1);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
                }
            }

        });

        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    boraboraAdapterListner.boraBoraAdapterListner(position, -1);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from the first offer's items, so the list must contain at least one
        // offer.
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

            // The runnable passes itself as the end action, so each finished turn starts another;
            // img spins continuously, one full turn per 3000 ms at constant speed.
            Runnable endAction = new Runnable() {

                @Override
                public void run() {
                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000).setInterpolator(new LinearInterpolator()).start();
                }

            };
            // Starts the first turn, and the runnable above chains the rest. This runs once per
            // created view holder, not on each bind.
            img.animate().rotationBy(360).withEndAction(endAction).setDuration(3000).setInterpolator(new LinearInterpolator()).start();

        }
    }

    /**
     * Implemented by the caller, which receives the row position and a delta of +1 or -1 and must
     * apply it to that item's count.
     */
    public interface BoraboraAdapterListner {

        void boraBoraAdapterListner(int position, int count);
    }

}
