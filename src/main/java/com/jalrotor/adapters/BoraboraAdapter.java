/*
 * RecyclerView adapter listing the items of the first special offer, showing each item's name,
 * description, discounted and regular price, quantity and photo. Plus and minus taps send the row
 * and a change of +1 or -1 to the listener, but only when a dining table is selected in
 * Constants.TABLE_NUM_SELECTED. Otherwise a table-selection prompt opens. Each row also has an
 * image that spins without end.
 */
package com.jalrotor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.pojo.SpecialOffer.Special_Offer;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {

    private Context mCtx;
    private BoraboraAdapterListner boraboraAdapterListner;
    /**
     * Only element 0 is read, and its items array supplies the rows.
     */
    ArrayList<Special_Offer> Special_Offer;
    PreferenceStorage preferenceStorage;

    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer,final BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer=Special_Offer;
        this.boraboraAdapterListner=boraboraAdapterListner;
        preferenceStorage =new PreferenceStorage(mCtx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Only the first price entry is used. Its discount text is parsed to a Double and
        // truncated for display, so "149.99" shows as 149. Text that is not numeric throws
        // NumberFormatException.
        Double offerPrice =new Double(Special_Offer.get(0).getItems()[position]
                .getPrices()[0].getPrice_discount_pretty());
        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol+offerPrice.intValue());
        // The regular price is shown as received, without parsing.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol+Special_Offer.get(0).getItems()[position].
                getPrices()[0].getPrice_pretty());

        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));
        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);
        // The minus button's background is circle_2 when the count is above zero, and circle
        // otherwise.
        if (Special_Offer.get(0).getItems()[position].getCount()>0)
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
                // A table number of 0 means no table has been selected.
                if (!(Constants.TABLE_NUM_SELECTED ==0)) {

                // The listener applies the change. The adapter never changes counts itself, so the
                // host must update the data and rebind for the new count to show.
                boraboraAdapterListner.boraBoraAdapterListner(position,1);}
                else
                {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }
            }
        });
        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!(Constants.TABLE_NUM_SELECTED ==0)) {

                    // Sends -1 with the same table check as the plus button.
                    boraboraAdapterListner.boraBoraAdapterListner(position,-1);}
                else
                {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }
            }
        });
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtNameOfItem,txtItemDescription,txtItemPrice,txtItemCount,txtItemPrice_2;
        ImageView imgBottleImage,increaseCount,img,decreaseCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtNameOfItem = (TextView) itemView.findViewById(R.id.txtNameOfItemOffer);
            txtItemDescription = (TextView) itemView.findViewById(R.id.txtItemDescriptionOffer);
            txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemPrice_2 = (TextView)itemView.findViewById(R.id.txtItemPrice_2_Offer);
            txtItemCount=(TextView)itemView.findViewById(R.id.txtItemCountOffer_);
            increaseCount= (ImageView)itemView.findViewById(R.id.increaseCount);
            decreaseCount= (ImageView)itemView.findViewById(R.id.decreaseCount);
            img=(ImageView)itemView.findViewById(R.id.img);
            imgBottleImage=(ImageView)itemView.findViewById(R.id.imgBottleImage);


//Animation plate

                final Runnable start = new Runnable() {
                    // Each run starts another 3-second 360-degree turn with itself as the end
                    // action, so the rotation repeats for as long as the view animates. The linear
                    // interpolator keeps the speed constant.
                    public void run() {
                            img.animate().rotationBy(360).withEndAction(this).setDuration(3000)
                                    .setInterpolator(new LinearInterpolator()).start();
                        }
                  };
// start now
                    img.animate().rotationBy(360).withEndAction(start).setDuration(3000)
                            .setInterpolator(new LinearInterpolator()).start();




        }
    }

    public interface BoraboraAdapterListner {
        /**
         * pos is the row index, and countIncrise_Decrise is +1 or -1.
         */
        public void boraBoraAdapterListner(int pos,int countIncrise_Decrise);

    }

    @Override
    public int getItemCount() {
        // The row count is the length of the first offer's items array.
        return Special_Offer.get(0).getItems().length;
    }
}
