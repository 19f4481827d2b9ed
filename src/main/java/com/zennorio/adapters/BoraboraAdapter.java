/*
 * Lists the items of the first special offer as rows with name, description, discounted and
 * regular price, photo and a quantity counter. Every row reads from
 * Special_Offer.get(0).getItems() by position. Plus and minus taps change no count here; they call
 * BoraboraAdapterListner with the position and +1 or -1, so the host must update the item count
 * and rebind. Before forwarding, each tap checks the shared Constants.TABLE_NUM_SELECTED, and
 * while it is 0 it shows a table selection prompt instead.
 */
package com.zennorio.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.pojo.SpecialOffer.Special_Offer;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {
    private Context mCtx;
    /**
     * Only the element at index 0 of this list is ever read.
     */
    ArrayList<Special_Offer> Special_Offer;
    private BoraboraAdapterListner boraboraAdapterListner;
    PreferenceStorage preferenceStorage;

    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer, BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer = Special_Offer;
        this.boraboraAdapterListner = boraboraAdapterListner;
        preferenceStorage=new PreferenceStorage(mCtx);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtNameOfItem, txtItemDescription, txtItemPrice, txtItemPrice_2, txtItemCount;
        ImageView increaseCount, decreaseCount,img;
        ImageView imgBottleImage;
        public MyViewHolder(View itemView) {
            super(itemView);
            txtNameOfItem = (TextView) itemView.findViewById(R.id.txtNameOfItemOffer);
            txtItemDescription = (TextView) itemView.findViewById(R.id.txtItemDescriptionOffer);
            txtItemPrice=(TextView)itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemPrice_2 = (TextView) itemView.findViewById(R.id.txtItemPrice_2_Offer);
            txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCountOffer_);
            increaseCount=(ImageView) itemView.findViewById(R.id.increaseCount);
            decreaseCount=(ImageView) itemView.findViewById(R.id.decreaseCount);
            img=(ImageView) itemView.findViewById(R.id.img);
            imgBottleImage=(ImageView)itemView.findViewById(R.id.imgBottleImage);

            // The runnable passes itself as the end action, so each finished 360-degree turn
            // starts another and the icon spins without stopping, one turn every three seconds.
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000).setInterpolator(new LinearInterpolator()).start();
                }
            };
            // Starts the first turn, and the runnable chains every later one; this runs once per
            // holder, not on each bind.
            img.animate().rotationBy(360).withEndAction(myRunnable).setDuration(3000).setInterpolator(new LinearInterpolator()).start();
        }
    }

    @Override
    public BoraboraAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora, parent, false);

        BoraboraAdapter.MyViewHolder vh = new BoraboraAdapter.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(BoraboraAdapter.MyViewHolder holder, final int position) {
        // Only the first price entry is used; its discounted text is parsed to a Double and shown
        // as its int part, so "199.50" shows as 199, and text that is not a number throws
        // NumberFormatException during binding.
        Double offerPrice= new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());
        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol+offerPrice.intValue());
        // The regular price is shown as the raw text, unparsed and untruncated.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol+Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));
        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);
        // The minus button gets the circle_2 background once the count is above zero; both
        // branches set it so a recycled row does not keep the old look.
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
               // A table number of 0 means none has been chosen, so the change is forwarded only
               // after one has.
               if(Constants.TABLE_NUM_SELECTED!=0)
               {
                   boraboraAdapterListner.boraBoraAdapterListner(position,1);
               }else
               {
                   ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
               }
            }
        });

        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0)
                {
                    // -1 is forwarded even when the count is already 0, so the listener decides
                    // any lower bound.
                    boraboraAdapterListner.boraBoraAdapterListner(position,-1);
                }else
                {
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the first offer only; an empty offer list throws
        // IndexOutOfBoundsException here.
        return Special_Offer.get(0).getItems().length;
    }

    /**
     * change is +1 from the plus button and -1 from the minus button.
     */
    public interface BoraboraAdapterListner
    {
        void boraBoraAdapterListner(int position,int change);
    }
}
