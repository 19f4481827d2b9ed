/*
 * Shows the items of the first special offer as rows with name, description, discounted and
 * regular price, a count, a photo and a constantly spinning image. Plus and minus taps report the
 * row position with +1 or -1 to the BoraboraAdapterListner, but only when TABLE_NUM_SELECTED is
 * non-zero; otherwise a table-selection prompt appears. The adapter never changes counts itself.
 * On each bind, the shown count and the minus button's background follow the item's getCount.
 */
package com.garratra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.pojo.SpecialOffer.Special_Offer;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter  extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder>{

    private  Context mCtx;
    PreferenceStorage preferenceStorage;
    private BoraboraAdapterListner boraboraAdapterListner;
    /**
     * Only element 0 is read, and its items array drives both the item count and the content of
     * each row.
     */
    ArrayList<Special_Offer> Special_Offer = null;

    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer, BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer = Special_Offer;
        this.boraboraAdapterListner=boraboraAdapterListner;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Only the first price entry is used. Its discounted string is parsed to a Double and
        // shown cut to an int, so "149.50" shows as 149; a non-numeric string throws
        // NumberFormatException.
        Double offerPrice = new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());

        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol + offerPrice.intValue());
        // The regular price is shown as the pretty string, without parsing.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol+ Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));

        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);

        // A positive count gives the minus button the circle_2 background and anything else gives
        // circle; both branches are set because holders are recycled.
        if (Special_Offer.get(0).getItems()[position].getCount()>0){
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }else {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        holder.increaseCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                 // TABLE_NUM_SELECTED is shared static state; while it is 0, the tap shows the
                 // Select Table Number prompt instead of reporting a change.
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

                        // The adapter sets no lower bound here, so the listener receives -1 even
                        // when the count is already zero.
                        boraboraAdapterListner.boraBoraAdapterListner(position, -1);

                } else {
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return Special_Offer.get(0).getItems().length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView txtNameOfItem, txtItemDescription, txtItemPrice, txtItemPrice_2, txtItemCount;
        ImageView increaseCount,decreaseCount,img, imgBottleImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtNameOfItem = (TextView) itemView.findViewById(R.id.txtNameOfItemOffer);
            txtItemDescription = (TextView) itemView.findViewById(R.id.txtItemDescriptionOffer);
            txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemPrice_2 = (TextView) itemView.findViewById(R.id.txtItemPrice_2_Offer);
            txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCountOffer_);
            increaseCount = itemView.findViewById(R.id.increaseCount);
            decreaseCount = itemView.findViewById(R.id.decreaseCount);
            img = itemView.findViewById(R.id.img);
            imgBottleImage = itemView.findViewById(R.id.imgBottleImage);


            // Keeps the image spinning by restarting the animation when it ends
            final Runnable r = new Runnable() {
                public void run() {

                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000).setInterpolator(new LinearInterpolator()).start();
                }
            };

            // Started once per holder at creation, not on each bind, so a recycled row keeps its
            // running animation.
            img.animate().rotationBy(360).withEndAction(r).setDuration(3000).setInterpolator(new LinearInterpolator()).start();




        }
    }


    /**
     * Receives the row position and a change of +1 or -1.
     */
    public interface BoraboraAdapterListner{
        void boraBoraAdapterListner(int position , int count);
    }



}
