/*
 * Shows the items of the first special offer as rows with name, description, discounted and full
 * price, a count, a photo and plus and minus buttons. Taps never change counts here. They go to a
 * listener as +1 or -1 with the row index, but only once a dining table has been chosen; otherwise
 * a table selection prompt is shown. Each row also keeps one image rotating nonstop for as long as
 * its view exists.
 */
package com.fenvetec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvetec.R;
import com.fenvetec.pojo.SpecialOffer.Special_Offer;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder>{

    ArrayList<Special_Offer> Special_Offer;
    private Context mCtx;
    private BoraboraAdapterListner boraboraAdapterListner;

    PreferenceStorage preferenceStorage;


    /**
     * Receives the row index and the change, +1 for increase and -1 for decrease.
     */
    public interface BoraboraAdapterListner{
        void boraBoraAdapterListner(int pos,int change);

    }

    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer, BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer = Special_Offer;
        this.boraboraAdapterListner =boraboraAdapterListner;

        preferenceStorage=new PreferenceStorage(mCtx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The discounted price text is parsed as a number and shown without its fraction, so
        // "249.50" is shown as 249; text that is not numeric throws NumberFormatException.
        Double offerPrice = new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());


        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());


        holder.txtItemPrice.setText(Constants.rupeeSymbol+""+offerPrice.intValue());
        // The full price is shown exactly as received, with no parsing.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol+""+Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));


        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);

        // The minus button gets circle_2 when the count is above zero and circle otherwise; both
        // branches set it because rows are recycled.
        if (Special_Offer.get(0).getItems()[position].getCount()>0){
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }else {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));

        }




        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A table number of 0 means none is chosen, so the change is blocked and the user
                // is asked to pick a table.
                if (Constants.TABLE_NUM_SELECTED!=0){
                    boraboraAdapterListner.boraBoraAdapterListner(position,1);
                }else {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }

            }
        });



        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constants.TABLE_NUM_SELECTED!=0){
                    boraboraAdapterListner.boraBoraAdapterListner(position,-1);
                }else {
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }

            }
        });





    }

    @Override
    public int getItemCount() {

        // Row count comes from the first offer only, so the list has to hold at least one offer.
        return Special_Offer.get(0).getItems().length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtNameOfItem,txtItemDescription,txtItemPrice,txtItemCount,txtItemPrice_2;
        ImageView img,increaseCount,decreaseCount,imgBottleImage;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtNameOfItem=itemView.findViewById(R.id.txtNameOfItemOffer);
            txtItemDescription=itemView.findViewById(R.id.txtItemDescriptionOffer);
            txtItemPrice=itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemPrice_2=itemView.findViewById(R.id.txtItemPrice_2_Offer);

            txtItemCount=itemView.findViewById(R.id.txtItemCountOffer_);

            increaseCount=itemView.findViewById(R.id.increaseCount);
            decreaseCount=itemView.findViewById(R.id.decreaseCount);

            img=itemView.findViewById(R.id.img);
            imgBottleImage=itemView.findViewById(R.id.imgBottleImage);

            // keeps the image spinning by restarting the rotation when each one ends
            Runnable yourRunnable = new Runnable() {
                @Override
                public void run() {
                    // Inside the Runnable, this names the Runnable itself, which is how it sets
                    // itself again as the end action; in a lambda, this would mean the view holder
                    // instead.
                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000)
                            .setInterpolator(new LinearInterpolator()).start();
                }
            };
            // First 360-degree turn, 3000 ms long; linear timing keeps the speed even, so the
            // turns join without slowing at each boundary.
            img.animate().rotationBy(360).withEndAction(yourRunnable).setDuration(3000)
                    .setInterpolator(new LinearInterpolator()).start();

        }


        }
    }
