/*
 * Lists the items of the first special-offer entry as rows. Each row shows the item's name,
 * description, discounted price as a whole number, regular price, current count and photo, plus a
 * continuously spinning image. The plus and minus buttons report the row position with +1 or -1 to
 * BoraboraAdapterListner, but only while a dining table is selected; otherwise they open the
 * table-selection prompt. The adapter never changes counts itself. Counts shown depend on the
 * listener updating the items and rebinding.
 */
package com.qualafen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.pojo.SpecialOffer.Special_Offer;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {

    private Context mCtx;
    ArrayList<Special_Offer> Special_Offer;
    PreferenceStorage preferenceStorage;
    private BoraboraAdapterListner boraboraAdapterListner;


    public interface BoraboraAdapterListner {
        /**
         * countChange is +1 for the increase button and -1 for the decrease button.
         */
        void boraBoraAdapterListner(int position, int countChange);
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

            // The runnable passes itself as the end action, so each finished 3-second 360-degree
            // turn starts another and the spin never stops. The linear interpolator keeps the
            // speed constant across turns.
            Runnable endAction = new Runnable() {
                @Override
                public void run() {
                    img.animate().rotationBy(360).withEndAction(this).setDuration(3000).
                            setInterpolator(new LinearInterpolator()).start();
                }
            };
            img.animate().rotationBy(360).withEndAction(endAction).
                    setDuration(3000).setInterpolator(new LinearInterpolator()).start();

        }
    }

    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> Special_Offer, BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.Special_Offer = Special_Offer;
        this.boraboraAdapterListner = boraboraAdapterListner;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mCtx).inflate(R.layout.layout_borabora, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The discount price text is parsed as a double and truncated by intValue, e.g. "149.50"
        // shows as the rupee symbol followed by 149. Text that is not a number throws
        // NumberFormatException.
        Double offerPrice = new Double(Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty());
        holder.txtNameOfItem.setText(Special_Offer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(Special_Offer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol + (offerPrice.intValue()));
        // The regular price is shown as the raw string, with no parsing or rounding.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol + Special_Offer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(Special_Offer.get(0).getItems()[position].getCount()));
        Picasso.with(mCtx).load(Special_Offer.get(0).getItems()[position].getPhoto()).into(holder.imgBottleImage);

        // The decrease button uses the circle_2 background only when the count is above zero.
        // Setting both branches keeps recycled rows from showing the previous row's state.
        if (Special_Offer.get(0).getItems()[position].getCount() > 0) {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A TABLE_NUM_SELECTED of 0 means no table has been chosen yet, so the change is
                // not reported.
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
                    boraboraAdapterListner.boraBoraAdapterListner(position, -1);

                } else {
                    ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count comes from the first special-offer entry only.
        return Special_Offer.get(0).getItems().length;
    }

}
