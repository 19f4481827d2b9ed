/*
 * Binds a list of restaurant records into cards in a RecyclerView, showing logo, name, address,
 * cuisine, open status, delivery time, minimum order, payment type, distance and an offers icon.
 * onCreateViewHolder inflates the card, and the holder looks up its child views once;
 * onBindViewHolder then fills them from the record at the given position in the shared list. Taps
 * go three ways: the offers icon opens a dialog through Dialogs, the phone icon opens the dialer,
 * and the card itself reports its position to the FindRestClickListner passed to the constructor.
 * The list is stored by reference, so its size at each getItemCount call sets how many cards are
 * shown.
 */
package com.zalrenix.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrenix.R;
import com.zalrenix.pojo.restarurantlist.Data;
import com.zalrenix.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {
    private Context mCtx;
    /**
     * Records shown, indexed by adapter position; the same list is read on every bind and again
     * inside the click handlers when they fire.
     */
    private ArrayList<Data> data;
    /**
     * Receives card taps; it is called directly in the card's click handler, so it has to be
     * non-null once cards can be tapped.
     */
    private FindRestClickListner findRestClickListner;

    public FindRestaurantListAdapter(Context mCtx, ArrayList<Data> data, FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data = data;
        this.findRestClickListner = findRestClickListner;
    }

    /**
     * Caches the card's child views so binding does not search the layout again for each row.
     */
    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtRestName, txtRestAddress, txtRestType, txtRestPreOrder, txtRestPayType,
                txtRestDelTime, txtRestMinOrder, txtRestDistance;
        ImageView imgCallRest, imgShowOffer, imgRestImage;
        CardView layoutFindRestCardView;

        public MyRecyclerViewHolder(View itemView) {
            super(itemView);
            layoutFindRestCardView = (CardView) itemView.findViewById(R.id.layoutFindRestCardView);
            txtRestName = (TextView) itemView.findViewById(R.id.txtRestName);
            txtRestAddress = (TextView) itemView.findViewById(R.id.txtRestAddress);
            txtRestType = (TextView) itemView.findViewById(R.id.txtRestType);
            txtRestPreOrder = (TextView) itemView.findViewById(R.id.txtRestPreOrder);
            txtRestPayType = (TextView) itemView.findViewById(R.id.txtRestPayType);
            txtRestDelTime = (TextView) itemView.findViewById(R.id.txtRestDelTime);
            txtRestMinOrder = (TextView) itemView.findViewById(R.id.txtRestMinOrder);
            txtRestDistance = (TextView) itemView.findViewById(R.id.txtRestDistance);

            imgCallRest = (ImageView) itemView.findViewById(R.id.imgCallRest);
            imgShowOffer = (ImageView) itemView.findViewById(R.id.imgShowOffer);
            imgRestImage = (ImageView) itemView.findViewById(R.id.imgRestImage);

            // The shake animation starts once, when the holder is created, not on each bind, so a
            // recycled holder keeps the animation it already had.
            Animation animShake = AnimationUtils.loadAnimation(mCtx, R.anim.shake);
            imgShowOffer.startAnimation(animShake);
        }
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list, parent, false);
        return new MyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, final int position) {
        // Picasso loads the logo asynchronously; the no_image drawable shows while loading and
        // stays if the load fails.
        Picasso.with(mCtx)
                .load(data.get(position).getLogo())
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imgRestImage);
        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        holder.txtRestDelTime.setText("Delivery Time\n" + data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n" + data.get(position).getMinimum_order());


        // Payment text that contains "Cash on delivery" after trimming is replaced by the fixed
        // two-line label; any other text, e.g. "Online only", is shown unchanged.
        if (data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery")) {
            holder.txtRestPayType.setText("COD\n" + "Available");
        }else {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }


        // The offers icon appears only when the offers array is non-null and has at least one
        // entry; setting GONE in the else branch also resets a recycled card that showed offers
        // before.
        if (data.get(position).getOffers() != null && data.get(position).getOffers().length != 0) {
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        } else {
            holder.imgShowOffer.setVisibility(View.GONE);
        }

        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offers are read from the list when the icon is tapped, using the position
                // captured at bind time.
                Dialogs.ShowOffersDialog(mCtx, data.get(position).getOffers());
            }
        });


        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });

        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets only the position, so it must index the same list to find the
                // tapped record.
                findRestClickListner.sendClickedPositon(position);
            }
        });

        // The distance text is shown only when a distance is known, and cleared otherwise.
        if (data.get(position).getRestDistanceFromYou() != null) {
            DecimalFormat df = new DecimalFormat("#.##");  // round to 2 decimal places.
            // With the "#.##" pattern, 3.14159 becomes "3.14" and 2.0 becomes "2", so whole
            // distances show no decimals.
            String distanceFromYou = df.format(data.get(position).getRestDistanceFromYou());
            holder.txtRestDistance.setText(distanceFromYou + " KM");
        } else {
            holder.txtRestDistance.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // The card count follows the list's current size, so changes to the list show up once the
        // adapter is notified.
        return data.size();
    }

    @Override
    public void onClick(View v) {
    }


    public interface FindRestClickListner {
        void sendClickedPositon(int position);
    }

}
