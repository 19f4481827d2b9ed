/*
 * Lists the items of the first special offer, showing each item's name, description, discounted
 * and regular price, count and photo. The plus and minus buttons report the row position and a
 * change of +1 or -1 to BoraboraAdapterListner, but only once a dining table is selected;
 * otherwise they open the table selection prompt. Every lookup goes through Special_Offer.get(0),
 * so the list must hold at least one offer. Each holder also starts an endless rotation on its img
 * view when it is created.
 */
package com.galdero.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdero.R;
import com.galdero.pojo.SpecialOffer.Special_Offer;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {
    private Context mCtx;
    ArrayList<Special_Offer> Special_Offer;
    private BoraboraAdapterListner boraboraAdapterListner;
    PreferenceStorage preferenceStorage;
    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer, BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer = Special_Offer;
        this.boraboraAdapterListner = boraboraAdapterListner;
        preferenceStorage= new PreferenceStorage(mCtx);
    }

    @Override
    public BoraboraAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora, parent, false);
        return new BoraboraAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BoraboraAdapter.MyViewHolder holder, final int position) {

        // The discounted price string is parsed as a Double and shown truncated by intValue, e.g.
        // "149.75" displays as 149; a string that cannot be parsed throws NumberFormatException.
        Double offerPrice = new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());
        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol + offerPrice.intValue());
        // The regular price is shown exactly as the server string gives it, without parsing.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol + Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));
        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);

        // The minus button gets the circle_2 background when the count is above zero and circle
        // otherwise, and both cases are set because holders are recycled.
        if (Special_Offer.get(0).getItems()[position].getCount() > 0) {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A TABLE_NUM_SELECTED of 0 means no table is chosen, so the listener is not told
                // and the user is prompted instead.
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
                    // Sends -1 even when the count is already 0; whether to clamp is up to the
                    // listener.
                    boraboraAdapterListner.boraBoraAdapterListner(position, -1);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
                }

            }
        });

    }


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
            txtNameOfItem = itemView.findViewById(R.id.txtNameOfItemOffer);
            txtItemDescription = itemView.findViewById(R.id.txtItemDescriptionOffer);
            txtItemPrice = itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemPrice_2 = itemView.findViewById(R.id.txtItemPrice_2_Offer);
            txtItemCount = itemView.findViewById(R.id.txtItemCountOffer_);
            increaseCount = itemView.findViewById(R.id.increaseCount);
            decreaseCount = itemView.findViewById(R.id.decreaseCount);
            img = itemView.findViewById(R.id.img);
            imgBottleImage = itemView.findViewById(R.id.imgBottleImage);
            // Keeps the image spinning by restarting the rotation when it ends
            final Runnable r = new Runnable() {
                public void run() {
                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000).setInterpolator(new LinearInterpolator()).start();
                }
            };
            img.animate().rotationBy(360).withEndAction(r).setDuration(3000).setInterpolator(new LinearInterpolator()).start();
        }

    }

    public interface BoraboraAdapterListner {

        /**
         * Receives the row position and the change, which is +1 for the plus button and -1 for the
         * minus button.
         */
        void boraBoraAdapterListner(int position, int change);

    }
}
