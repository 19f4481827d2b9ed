/*
 * Shows the items of the first Special_Offer as rows: name, description, discounted and regular
 * price, cart count and a photo loaded with Picasso. The plus and minus buttons report the row and
 * a direction through BoraboraAdapterListner, but only while Constants.TABLE_NUM_SELECTED is
 * non-zero. Otherwise they open the table selection prompt in ConstantMethods. The adapter keeps
 * no count of its own: the count text and the minus button background come from each item's
 * getCount at bind time, so a change shows only after the data is updated and the row rebound.
 * Each holder also spins its img view without end.
 */
package com.talletec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.pojo.SpecialOffer.Special_Offer;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {

    private Context mCtx;
    ArrayList<Special_Offer> Special_Offer;
    PreferenceStorage preferenceStorage;
    private BoraboraAdapterListner boraboraAdapterListner;
    public interface BoraboraAdapterListner {
        /**
         * IorR is 1 when the increase button was tapped and -1 for the decrease button.
         */
        void boraBoraAdapterListner(int position, int IorR);
    }
    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> specialOffers, BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer = specialOffers;
        this.boraboraAdapterListner = boraboraAdapterListner;
        preferenceStorage = new PreferenceStorage(mCtx);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The discounted price string is parsed and then truncated by intValue, so "149.99"
        // displays as the rupee symbol followed by 149. Text that is not numeric makes the Double
        // constructor throw NumberFormatException.
        Double offerPrice = new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());
        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol+offerPrice.intValue());
        // The regular price is shown as received, with no parsing or rounding. Only the first
        // entry of the prices array is used, for both prices.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol+Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));
        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);
        // changing color of decrease button when something was added to cart
        if(Special_Offer.get(0).getItems()[position].getCount()>0) {
            // A count of 0 falls to the else branch, which resets a recycled row to the plain
            // circle.
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }else
        {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }
        // increase count
        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of 0 means no table has been chosen, so the tap becomes a prompt instead
                // of a cart change.
                if(Constants.TABLE_NUM_SELECTED!=0) {
                    boraboraAdapterListner.boraBoraAdapterListner(position,1);
                }else
                {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }
            }
        });
        //decrease count
        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Constants.TABLE_NUM_SELECTED!=0) {
                    boraboraAdapterListner.boraBoraAdapterListner(position,-1);
                }else
                {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Rows come only from the items of the first offer in the list; later offers are never
        // read.
        return Special_Offer.get(0).getItems().length;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtNameOfItem, txtItemDescription, txtItemPrice,txtItemPrice_2, txtItemCount;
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
            img=(ImageView) itemView.findViewById(R.id.img);
            imgBottleImage=(ImageView) itemView.findViewById(R.id.imgBottleImage);

            // rotation action
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    img.animate()
                            .rotationBy(360)
                            .withEndAction(this)
                            .setDuration(3000)
                            .setInterpolator(new LinearInterpolator())
                            .start();
                }
            };
            // The first turn starts here, in the holder constructor. Spinning therefore begins
            // when the holder is created rather than on bind, and it carries on across recycling.
            img.animate()
                    .rotationBy(360)
                    .withEndAction(runnable)
                    .setDuration(3000)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        }
    }
}
