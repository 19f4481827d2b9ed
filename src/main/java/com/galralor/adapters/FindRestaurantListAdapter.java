/*
 * Binds each restaurant record from a list into a card row, with its logo, text details, payment
 * label, an offers icon, a call icon and the distance. The logo loads through Picasso, with a
 * placeholder while loading and the same image on failure. The offers icon shows only when the
 * record has offers, and tapping it opens an offers dialog. The call icon opens the phone dialer,
 * and tapping the card passes the row position to the supplied listener. Each holder looks up its
 * views once and starts a shake animation on the offers icon.
 */
package com.galralor.adapters;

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

import com.galralor.R;
import com.galralor.pojo.restarurantlist.Data;
import com.galralor.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The adapter stores the list reference it is given, so getItemCount and every bind read the
 * caller's list as it currently stands.
 */
public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private ArrayList<com.galralor.pojo.restarurantlist.Data> data;
    private FindRestClickListner findRestClickListner;

    /**
     * Receives the adapter position of the card the user tapped, so the caller can look the
     * restaurant up in its own copy of the list.
     */
    public interface FindRestClickListner {
        void sendClickedPositon(int position);
    }

    public FindRestaurantListAdapter(Context mCtx, ArrayList<com.galralor.pojo.restarurantlist.Data> data, FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data = data;
        this.findRestClickListner = findRestClickListner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list, parent, false);
        return new MyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, final int position) {

        // Picasso cancels any earlier request aimed at the same ImageView, so a recycled row does
        // not end up showing the previous row's logo.
        Picasso.with(mCtx).load(data.get(position).getLogo())
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imgRestImage);

        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        // The raw is_open value is shown as-is in the pre-order field.
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        holder.txtRestDelTime.setText("Delivery Time\n" + data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n" + data.get(position).getMinimum_order());

        // Both payment_options and its cod value must be non-null, because both are dereferenced.
        // A trimmed value containing "Cash on delivery" gets the short two-line label, and any
        // other value is shown unchanged.
        if (data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery")){
            holder.txtRestPayType.setText("COD\nAvailable");
        } else {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod()); //payment_options
        }

        // A null array and a zero-length array both hide the icon. An array with one or more
        // offers shows it.
        if (data.get(position).getOffers() == null || data.get(position).getOffers().length == 0) {
            holder.imgShowOffer.setVisibility(View.GONE);
        } else {
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind, so a recycled holder opens the offers for the
        // record it now shows.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.ShowOffersDialog(mCtx, data.get(position).getOffers());
            }
        });

        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // The number is appended after "tel:" exactly as stored.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });

        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time.
                findRestClickListner.sendClickedPositon(position);
            }
        });

        // "#.##" keeps at most two decimals, so 3.456 shows as "3.46 KM" and 2.0 as "2 KM". A null
        // distance clears the text.
        if (data.get(position).getRestDistanceFromYou() != null) {
            holder.txtRestDistance.setText(new DecimalFormat("#.##").format(data.get(position).getRestDistanceFromYou()) + " KM");
        } else {
            holder.txtRestDistance.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The class is non-static so that the constructor can reach mCtx to load the animation.
     */
    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {

        CardView layoutFindRestCardView;
        ImageView imgRestImage, imgShowOffer, imgCallRest;
        TextView txtRestName, txtRestAddress, txtRestType, txtRestDistance;
        TextView txtRestPreOrder, txtRestPayType, txtRestDelTime, txtRestMinOrder;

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

            // The animation starts once, when the holder is created, rather than on each bind.
            Animation animShake = AnimationUtils.loadAnimation(mCtx, R.anim.shake);
            imgShowOffer.startAnimation(animShake);
        }
    }
}
