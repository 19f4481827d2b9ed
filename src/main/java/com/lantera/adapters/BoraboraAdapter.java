/*
 * Lists the items of the first special offer, showing name, description, discounted and regular
 * price, count and photo. Plus and minus taps go to BoraboraAdapterListner with a delta of 1 or
 * -1, but only while Constants.TABLE_NUM_SELECTED is nonzero; otherwise a table-selection prompt
 * appears. The adapter never changes a count itself, and a rebind is what refreshes the count text
 * and the minus-button background. Each view holder also starts an endless spin on its img view.
 */
package com.lantera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantera.R;
import com.lantera.pojo.SpecialOffer.Special_Offer;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {

    private Context mCtx;

    /**
     * Only element 0 is read; its items array supplies every row.
     */
    ArrayList<Special_Offer> Special_Offer;

    PreferenceStorage preferenceStorage;

    private BoraboraAdapterListner boraboraAdapterListner;

    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer, BoraboraAdapterListner boraboraAdapterListner ) {
        this.mCtx = mCtx;
        this.Special_Offer=Special_Offer;
        this.boraboraAdapterListner=boraboraAdapterListner;
        preferenceStorage=new PreferenceStorage(mCtx);
    }

    @Override
    public BoraboraAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx)
                .inflate(R.layout.layout_borabora, parent, false);

        return new BoraboraAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The discount price string is parsed to a Double and shown as its truncated integer part,
        // so "149.50" shows as 149. A non-numeric string throws NumberFormatException.
        Double offerPrice= new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());

        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol+ offerPrice.intValue());
        // The regular price is shown as its raw string, without parsing or truncation.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol + Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());

        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));
        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);

        // The minus button shows circle_2 when the count is above zero and circle otherwise. Both
        // branches set it so a recycled holder does not keep the old background.
        if(Special_Offer.get(0).getItems()[position].getCount()>0){
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));

        }
        else {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));

        }


        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A value of 0 means no table has been chosen yet.
                if(Constants.TABLE_NUM_SELECTED != 0){
                    // position is the bound index into the first offer's items; the delta is 1
                    // here and -1 on the minus button.
                    boraboraAdapterListner.boraBoraAdapterListner(position,1);
                }
                else {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }

            }
        });

        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Constants.TABLE_NUM_SELECTED != 0){
                    // The adapter sends -1 whatever the current count is; only the background set
                    // above reflects a zero count.
                    boraboraAdapterListner.boraBoraAdapterListner(position,-1);
                }
                else {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // Matches the index range used in onBindViewHolder: one row per item of the first offer.
        return Special_Offer.get(0).getItems().length;
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtNameOfItem;
        TextView txtItemDescription;
        TextView txtItemPrice;
        TextView txtItemPrice_2;
        TextView txtItemCount;
        ImageView increaseCount,decreaseCount,img,imgBottleImage;


        public MyViewHolder(View itemView) {
            super(itemView);

            txtNameOfItem=(TextView)itemView.findViewById(R.id.txtNameOfItemOffer);
            txtItemDescription=(TextView)itemView.findViewById(R.id.txtItemDescriptionOffer);
            txtItemPrice=(TextView)itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemPrice_2=(TextView)itemView.findViewById(R.id.txtItemPrice_2_Offer);
            txtItemCount=(TextView)itemView.findViewById(R.id.txtItemCountOffer_);
            increaseCount=(ImageView)itemView.findViewById(R.id.increaseCount);
            decreaseCount=(ImageView)itemView.findViewById(R.id.decreaseCount);
            img=(ImageView)itemView.findViewById(R.id.img);
            imgBottleImage=(ImageView)itemView.findViewById(R.id.imgBottleImage);

            // The Runnable passes itself as the end action, so each 3000 ms full turn queues the
            // next and the spin repeats without end. LinearInterpolator keeps the speed constant
            // across turns.
            final Runnable r = new Runnable() {
                public void run() {
                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000)
                            .setInterpolator(new LinearInterpolator()).start();
                }
            };

            // Starts the first turn once per holder, here in the constructor rather than on each
            // bind.
            img.animate().rotationBy(360).withEndAction(r).setDuration(3000)
                    .setInterpolator(new LinearInterpolator()).start();
        }
    }


    /**
     * pos is the tapped row's index and increase is 1 for plus or -1 for minus.
     */
    public interface BoraboraAdapterListner{
        public void boraBoraAdapterListner(int pos,int increase);
    }
}
