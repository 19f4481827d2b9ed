/*
 * Binds a list of restaurant records to card rows in a RecyclerView. Each row shows the logo,
 * name, address, cuisine, open status, delivery time, minimum order, payment text and a formatted
 * distance. A tap on the offer icon opens an offers dialog, and a tap on the call icon opens the
 * dialer with the restaurant's number. A tap on the card passes the row position to the listener.
 * The adapter holds the caller's list by reference, so the row count follows that list's size.
 */
package com.privonex.adapters;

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

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.pojo.restarurantlist.Data;
import com.privonex.utils.Dialogs;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {
    private Context mCtx;
    private ArrayList<Data> data;
    /**
     * Receives the card taps from every row, so the caller can map the position back to its own
     * list.
     */
    private FindRestClickListner findRestClickListner;

    public FindRestaurantListAdapter(Context applicationContext, ArrayList<Data> data, FindRestClickListner findRestClickListner) {
        this.mCtx = applicationContext;
        this.data = data;
        this.findRestClickListner = findRestClickListner;
    }

    @Override
    public void onClick(View v) {

    }


    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtRestName, txtRestAddress, txtRestType, txtRestPreOrder, txtRestPayType,
                txtRestDelTime, txtRestMinOrder, txtRestDistance;
        ImageView imgCallRest, imgShowOffer;
        ImageView imgRestImage;
        CardView layoutFindRestCardView;

        public MyRecyclerViewHolder(View itemView) {
            super(itemView);
            layoutFindRestCardView = itemView.findViewById(R.id.layoutFindRestCardView);
            txtRestName = itemView.findViewById(R.id.txtRestName);
            txtRestAddress = itemView.findViewById(R.id.txtRestAddress);
            txtRestType = itemView.findViewById(R.id.txtRestType);
            txtRestPreOrder = itemView.findViewById(R.id.txtRestPreOrder);
            txtRestPayType = itemView.findViewById(R.id.txtRestPayType);
            txtRestDelTime = itemView.findViewById(R.id.txtRestDelTime);
            txtRestMinOrder = itemView.findViewById(R.id.txtRestMinOrder);
            txtRestDistance = itemView.findViewById(R.id.txtRestDistance);
            imgCallRest = itemView.findViewById(R.id.imgCallRest);
            imgShowOffer = itemView.findViewById(R.id.imgShowOffer);
            imgRestImage = itemView.findViewById(R.id.imgRestImage);

            // The shake animation starts once, when the holder is created, and not on each bind.
            // It therefore starts on the offer icon of every holder, including rows where the icon
            // is later hidden.
            Animation animShake = AnimationUtils.loadAnimation(mCtx, R.anim.shake);
            imgShowOffer.startAnimation(animShake);
        }
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list, parent, false);

        MyRecyclerViewHolder myRecyclerViewHolder = new MyRecyclerViewHolder(view);
        return myRecyclerViewHolder;
    }


    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, final int position) {

        // Picasso shows the no_image drawable while the logo loads and also when the load fails.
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

        // The COD text is trimmed and then searched for the phrase. A matching text is shortened
        // to a two-line label, so " Cash on delivery available " becomes "COD\nAvailable". Any
        // other text is shown unchanged.
        if (data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery")) {
            holder.txtRestPayType.setText("COD\nAvailable");
        } else {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }

        // The icon is shown only for a non-null, non-empty offers array. Setting it to GONE in
        // every other case stops a recycled holder from keeping the icon of an earlier row.
        if (data.get(position).getOffers() != null && !(data.get(position).getOffers().length == 0)) {
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        } else {
            holder.imgShowOffer.setVisibility(View.GONE);
        }


        // Each bind replaces the three click listeners, and each listener captures the position
        // passed to this bind.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.ShowOffersDialog(mCtx, data.get(position).getOffers());
            }
        });

        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });

        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findRestClickListner.sendClickedPositon(position);
            }
        });

        // "#.##" keeps at most two decimals and drops trailing zeros, so 3.456 shows as "3.46 KM"
        // and 2.0 as "2 KM". A null distance clears the text, so a recycled row never shows the
        // previous row's distance.
        if (data.get(position).getRestDistanceFromYou() != null) {
            DecimalFormat df = new DecimalFormat("#.##");
            Double distanceFixed = data.get(position).getRestDistanceFromYou();

            holder.txtRestDistance.setText(df.format(distanceFixed) + " KM");
        } else {
            holder.txtRestDistance.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Implemented by the screen that owns the list. It gets the adapter position of a tapped card.
     */
    public interface FindRestClickListner {
        public void sendClickedPositon(int position);
    }
}
