/*
 * Lists the items of the first special offer as rows that show name, description, discounted and
 * regular price, current count and photo, each with plus and minus buttons. The buttons do not
 * change counts themselves: they pass the row index and +1 or -1 to a listener. They do this only
 * when a table number has been chosen, and otherwise open the table selection prompt. Each row
 * also carries an image that spins continuously.
 */
package com.ixvolin.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvolin.R;
import com.ixvolin.pojo.SpecialOffer.Special_Offer;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {
    ArrayList<Special_Offer> Special_Offer;
    private Context mCtx;
    private BoraboraAdapterListner boraboraAdapterListner;
    PreferenceStorage preferenceStorage;

    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer, BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer = Special_Offer;
        this.boraboraAdapterListner = boraboraAdapterListner;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtNameOfItem;
        TextView txtItemDescription;
        TextView txtItemPrice;
        TextView txtItemPrice_2;
        TextView txtItemCount;
        ImageView increaseCount, decreaseCount;
        ImageView img;
        ImageView imgBottleImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtNameOfItem = itemView.findViewById(R.id.txtNameOfItemOffer);
            txtItemDescription = itemView.findViewById(R.id.txtItemDescriptionOffer);
            txtItemPrice = itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemPrice_2 = itemView.findViewById(R.id.txtItemPrice_2_Offer);
            txtItemCount = itemView.findViewById(R.id.txtItemCountOffer_);
            increaseCount = itemView.findViewById(R.id.increaseCount);
            decreaseCount = itemView.findViewById(R.id.decreaseCount);

            imgBottleImage = itemView.findViewById(R.id.imgBottleImage);


            img = itemView.findViewById(R.id.img);
            // The runnable passes itself as the end action, so each 3-second full turn at a steady
            // rate starts the next one, and the spin never ends while the view exists.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000).setInterpolator(new LinearInterpolator()).start();
                }
            };
            img.animate().rotationBy(360).withEndAction(runnable).setDuration(3000).setInterpolator(new LinearInterpolator()).start();

        }
    }

    /**
     * Receives the row index and the change to apply: 1 from the plus button, -1 from the minus
     * button.
     */
    public interface BoraboraAdapterListner {
        void boraBoraAdapterListner(int position, int operation);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The discounted price string is parsed to a double and shown with its fraction dropped by
        // intValue, so "149.75" shows as 149. A non-numeric string throws NumberFormatException.
        // The regular price below is shown as the raw string.
        Double offerPrice = new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());
        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol + offerPrice.intValue());
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol + Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));
        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);

        // The minus button gets the circle_2 background only while the count is above zero, and
        // circle at zero or below.
        if (Special_Offer.get(0).getItems()[position].getCount() > 0)
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        else
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));

        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 0 in Constants.TABLE_NUM_SELECTED is treated as no table chosen. The
                // tap then only shows the selection prompt, and the listener is not called.
                if (Constants.TABLE_NUM_SELECTED != 0)
                    boraboraAdapterListner.boraBoraAdapterListner(position, 1);
                else
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
            }
        });
        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.TABLE_NUM_SELECTED != 0)
                    boraboraAdapterListner.boraBoraAdapterListner(position, -1);
                else
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the item count of the first special offer only; an empty list throws at
        // get(0).
        return Special_Offer.get(0).getItems().length;
    }
}
