/*
 * Lists the items of the first special offer as rows showing name, description, discounted and
 * regular price, count and photo, and forwards +1 or -1 taps to a BoraboraAdapterListner. A tap
 * counts only once a table number has been chosen in the shared Constants.TABLE_NUM_SELECTED;
 * otherwise it opens the table chooser. The listener owns the counts. The adapter only reads
 * getCount on bind, so a change shows after the listener updates the item and the row is rebound.
 * Each row's img spins without end.
 */
package com.zalrenix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrenix.R;
import com.zalrenix.pojo.SpecialOffer.Special_Offer;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {


    private Context mCtx;
    /**
     * Only element 0 is read, so it must exist and hold the items behind the rows.
     */
    ArrayList<Special_Offer> Special_Offer;


    PreferenceStorage preferenceStorage;

    private BoraboraAdapterListner boraboraAdapterListner;


    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer, BoraboraAdapterListner boraboraAdapterListner) {

        this.mCtx = mCtx;
        this.Special_Offer = Special_Offer;

        this.boraboraAdapterListner = boraboraAdapterListner;


        preferenceStorage=new PreferenceStorage(mCtx);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The discount price string is parsed to a Double and shown as its whole part. For
        // example, "149.90" shows as 149, and a non-numeric string throws NumberFormatException.
        Double offerPrice=(new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty()));


        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());

        holder.txtItemPrice.setText(Constants.rupeeSymbol+(offerPrice.intValue()));

        // The regular price is shown as its raw string, unlike the truncated offer price above.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol+ Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));

        Picasso.with(mCtx)
                .load(Special_Offer.get(0).getItems()[position].getPhoto())
                .into(holder.imgBottleImage)
        ;

        // A positive count gives the minus button the circle_2 background, and zero or less gives
        // circle. Setting both cases resets recycled rows.
        if(Special_Offer.get(0).getItems()[position].getCount()>0)
        {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }
        else
        {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));

        }
        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 0 means no table has been chosen yet, so the listener is called only once a
                // table is set.
                if(Constants.TABLE_NUM_SELECTED!=0)
                {
                    // The second argument is the step: 1 here and -1 on the minus button.
                    boraboraAdapterListner.boraBoraAdapterListner(position,1);

                }
                else
                {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }
            }
        });

        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0)
                {
                    boraboraAdapterListner.boraBoraAdapterListner(position,-1);

                }
                else
                {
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


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtNameOfItem,txtItemDescription,txtItemPrice,txtItemPrice_2,txtItemCount;
        ImageView increaseCount,decreaseCount,img,imgBottleImage;


        public MyViewHolder(View itemView) {
            super(itemView);

            txtNameOfItem= (TextView) itemView.findViewById(R.id.txtNameOfItemOffer);
            txtItemDescription= (TextView) itemView.findViewById(R.id.txtItemDescriptionOffer);
            txtItemPrice= (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemPrice_2= (TextView) itemView.findViewById(R.id.txtItemPrice_2_Offer);
            txtItemCount= (TextView) itemView.findViewById(R.id.txtItemCountOffer_);

            increaseCount= (ImageView) itemView.findViewById(R.id.increaseCount);
            decreaseCount= (ImageView) itemView.findViewById(R.id.decreaseCount);

            // The spin starts when the holder is created, not on bind. Each 3000 ms linear turn of
            // 360 degrees restarts itself through its end action.
            img= (ImageView) itemView.findViewById(R.id.img);

            imgBottleImage= (ImageView) itemView.findViewById(R.id.imgBottleImage);
            // Keeps re-running the rotation when each animation ends
            Runnable endActions = new Runnable() {
                public void run() {
                    img.animate().rotationBy(360)
                            .withEndAction(this)
                            .setDuration(3000)
                            .setInterpolator(new LinearInterpolator())
                            .start();
                }
            };
            // Rotate by 360 degrees, then run the endActions
            img.animate().rotationBy(360).withEndAction(endActions)
                    .setDuration(3000)
                    .setInterpolator(new LinearInterpolator())
                    .start();

        }
    }

    public interface BoraboraAdapterListner {

        /**
         * IncreaseorDecrease is 1 or -1 from the two buttons, and the listener applies it to the
         * item at position.
         */
        void boraBoraAdapterListner(int position,int IncreaseorDecrease);


    }
}
