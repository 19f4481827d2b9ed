/*
 * Lists the items of the first special offer, one row each, with name, description, discounted and
 * regular price, current count and photo. The plus and minus buttons report a +1 or -1 change for
 * that row to the BoraboraAdapterListner, but only once a table number is chosen; otherwise they
 * prompt for table selection. The adapter never changes counts itself, so the listener must update
 * the item and rebind. Each holder also keeps an image spinning for as long as it exists.
 */
package com.jalrenia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenia.R;
import com.jalrenia.pojo.SpecialOffer.Special_Offer;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {
    private Context mCtx;
    ArrayList<Special_Offer> Special_Offer;
    PreferenceStorage preferenceStorage;
    private BoraboraAdapterListner boraboraAdapterListner;

    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> detailAll, BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer = detailAll;
        this.boraboraAdapterListner = boraboraAdapterListner;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Only the first price entry is used. The discounted price string is parsed to a Double
        // and truncated by intValue, so "149.75" is shown as the rupee symbol followed by "149".
        // The regular price string below is shown unchanged.
        Double offerPrice = new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());
        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol +  offerPrice.intValue() );
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol +  Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));
        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);
        // Both backgrounds are assigned because holders are recycled: circle_2 when the count is
        // above zero, circle otherwise.
        if(Special_Offer.get(0).getItems()[position].getCount()>0){
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }else{
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }


        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A TABLE_NUM_SELECTED of 0 means no table has been picked yet, so the tap opens
                // the table prompt instead of changing the count.
                if(Constants.TABLE_NUM_SELECTED!=0){
                    boraboraAdapterListner.boraBoraAdapterListner(position,1);
                }else{
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }

            }
        });

        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Constants.TABLE_NUM_SELECTED!=0){
                    boraboraAdapterListner.boraBoraAdapterListner(position,-1);
                }else{
                    ConstantMethods.DiningTableSelection(mCtx,"Select Table Number");
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Requires at least one offer. Rows come only from the first offer's items array.
        return Special_Offer.get(0).getItems().length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtNameOfItem,txtItemDescription,txtItemPrice,txtItemPrice_2;
        TextView txtItemCount;
        ImageView imgBottleImage,increaseCount,decreaseCount,img;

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


            // Keeps the image spinning by restarting the rotation when each turn ends
            final Runnable r = new Runnable() {
                public void run() {
                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000).setInterpolator(new LinearInterpolator()).start();
                }
            };

            // Started once per holder in the constructor, not in onBindViewHolder, so recycled
            // rows keep spinning without restarting. Each full turn takes 3000 ms, and the linear
            // interpolator keeps the speed even between turns.
            img.animate().rotationBy(360).withEndAction(r).setDuration(3000).setInterpolator(new LinearInterpolator()).start();

        }

    }

    public interface BoraboraAdapterListner{

        /**
         * change is +1 for the increase button and -1 for the decrease button. position is the row
         * index in the first offer's items.
         */
        void boraBoraAdapterListner(int position, int change);
    }

}
