/*
 * Lists the items of the first special offer in a RecyclerView. Each row shows the item's name,
 * description, discounted price as a whole number, regular price, current count and photo. Plus
 * and minus buttons report the row position and a delta of +1 or -1 to the BoraboraAdapterListner,
 * but only once a dining table has been chosen; otherwise they open the table prompt. Counts are
 * only read here, so the listener must update the items and rebind for a change to show. Each row
 * also spins an image without end.
 */
package com.fenbefen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.R;
import com.fenbefen.pojo.SpecialOffer.Special_Offer;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {
    private Context mCtx;
    public interface BoraboraAdapterListner{
        /**
         * count is the change requested, either 1 or -1, not the new total.
         */
        void boraBoraAdapterListner(int position, int count);
    }
    private BoraboraAdapterListner boraboraAdapterListner;
    /**
     * Only element 0 is used, so the list must contain at least one offer.
     */
    ArrayList<Special_Offer> Special_Offer;
    PreferenceStorage preferenceStorage;
    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer,BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer = Special_Offer;
        this.boraboraAdapterListner=boraboraAdapterListner;
        preferenceStorage=new PreferenceStorage(mCtx);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The discounted price text is parsed as a number and later truncated, so "149.50" shows
        // as 149. Text that is not numeric throws NumberFormatException.
        Double offerPrice= new Double((Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty()));
        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol+offerPrice.intValue()); // show small price
        // The regular price is shown as its text, without parsing.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol+Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty()); // show big price
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));
        Picasso.with(mCtx)
                .load(Special_Offer.get(0).getItems()[position].getPhoto())
                .into(holder.imgBottleImage);
        // The minus button uses a different circle background when the count is above zero, and
        // the plain one at zero.
        if(Special_Offer.get(0).getItems()[position].getCount()>0){
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }else{
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }
        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of 0 means no table has been chosen, so the change is not reported and
                // the table prompt opens instead.
                if(Constants.TABLE_NUM_SELECTED != 0){
                boraboraAdapterListner.boraBoraAdapterListner(position,1);
                }else{
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }

            }
        });
        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(Constants.TABLE_NUM_SELECTED != 0){
                // The adapter sends -1 whatever the current count is, so any lower bound must be
                // enforced by the listener.
                boraboraAdapterListner.boraBoraAdapterListner(position,-1);
               }else{
                   ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
               }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the length of the first offer's item array.
        return Special_Offer.get(0).getItems().length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtNameOfItem,txtItemDescription,txtItemPrice,txtItemCount,txtItemPrice_2;
        ImageView increaseCount,img,decreaseCount,imgBottleImage;
        public MyViewHolder(View itemView) {
            super(itemView);
            txtNameOfItem= itemView.findViewById(R.id.txtNameOfItemOffer);
            txtItemDescription= itemView.findViewById(R.id.txtItemDescriptionOffer);
            txtItemPrice= itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemPrice_2= itemView.findViewById(R.id.txtItemPrice_2_Offer);
            txtItemCount= itemView.findViewById(R.id.txtItemCountOffer_);
            increaseCount= itemView.findViewById(R.id.increaseCount);

            decreaseCount= itemView.findViewById(R.id.decreaseCount);
            img= itemView.findViewById(R.id.img);
            imgBottleImage=itemView.findViewById(R.id.imgBottleImage);
            // The runnable passes itself as its own end action, so each 3000 ms linear 360° turn
            // queues the next and the spin never stops.
            Runnable endAction = new Runnable() {
                @Override
                public void run() {
                    img.animate().rotationBy(360F).withEndAction(this).setDuration(3000)
                            .setInterpolator(new LinearInterpolator()).start();
                }
            };
            // Starts the first turn; endAction keeps it going after that.
            img.animate().rotationBy(360F).withEndAction(endAction).setDuration(3000)
                    .setInterpolator(new LinearInterpolator()).start();

        }
    }



}
