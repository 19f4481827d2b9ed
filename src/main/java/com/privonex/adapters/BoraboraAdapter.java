/*
 * Shows the items of the first special offer as rows with name, description, discounted and
 * regular price, ordered count and photo, and forwards plus and minus taps to the listener. A tap
 * reaches the listener only while Constants.TABLE_NUM_SELECTED is non-zero; otherwise a table
 * selection dialog opens. Each view holder also starts an endless rotation of its img view when it
 * is created.
 */
package com.privonex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.pojo.SpecialOffer.Special_Offer;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {

     ArrayList<Special_Offer> Special_Offer;
    PreferenceStorage preferenceStorage;
    private Context mCtx;
    private BoraboraAdapterListner boraboraAdapterListner;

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
        // The discounted price text is parsed and shown without its fraction, e.g. "149.50" gives
        // 149.5 and then 149; a non-numeric text throws NumberFormatException during binding.
        final Double  offerPrice =  new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());
        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol + offerPrice.intValue());
        // The regular price is shown as given, without parsing.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol + Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));
        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);

        // The minus button gets the circle_2 background while the count is positive and circle at
        // zero or below. It is reset on every bind because rows are recycled.
        if (Special_Offer.get(0).getItems()[position].getCount() > 0) {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    // Sends +1 with the row index; the listener owns the count, so this row shows
                    // the change only once it is bound again.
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
                    // Sends -1; the adapter does not block it at zero, so any lower limit is left
                    // to the listener.
                    boraboraAdapterListner.boraBoraAdapterListner(position, -1);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from the first offer only; other entries in the list are not shown.
        return Special_Offer.get(0).getItems().length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView txtNameOfItem, txtItemDescription, txtItemPrice, txtItemPrice_2, txtItemCount;
        ImageView imgBottleImage, increaseCount, decreaseCount, img;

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
            // keeps the image spinning by restarting the rotation when it ends
            Runnable r = new Runnable() {
                public void run() {
                    // Passing this as its own end action queues the next turn, each taking 3000 ms
                    // at constant speed because of the linear interpolator.
                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000).setInterpolator(new LinearInterpolator()).start();
                }
            };

            // Starts the first turn once per holder, at creation, not on each bind.
            img.animate().rotationBy(360).withEndAction(r).setDuration(3000).setInterpolator(new LinearInterpolator()).start();
        }
    }

    public interface BoraboraAdapterListner {

        /**
         * Receives the row index and a step of +1 or -1.
         */
        void boraBoraAdapterListner(int position, int count);

    }
}
