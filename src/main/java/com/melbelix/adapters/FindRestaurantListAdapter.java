/*
 * Binds a list of restaurant records into card rows for a RecyclerView, filling in logo, name,
 * address, cuisine, open state, delivery estimate, minimum order, payment text and an optional
 * distance. Each bind sets up three taps. The offer icon opens an offers dialog for that row, the
 * phone icon opens the dialer with the row's number, and the card reports the row's position
 * through the FindRestClickListner passed to the constructor. The list is kept by reference, so
 * changes the caller makes to it show up here once the adapter is notified.
 */
package com.melbelix.adapters;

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

import com.melbelix.R;
import com.melbelix.pojo.restarurantlist.Data;
import com.melbelix.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {

    /**
     * Shared with the caller: getItemCount reads its size and every bind indexes it by position.
     */
    private ArrayList<Data> data;
    private Context mCtx;
    /**
     * Receives the position of a tapped card from the click handler that onBindViewHolder
     * attaches.
     */
    private FindRestClickListner findRestClickListner;

    public FindRestaurantListAdapter(Context mCtx, ArrayList<Data> data, FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data = data;
        this.findRestClickListner = findRestClickListner;
    }

    @Override
    public void onClick(View v) {

    }

    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {

        CardView layoutFindRestCardView;
        TextView txtRestName, txtRestAddress, txtRestType, txtRestPreOrder, txtRestPayType, txtRestDelTime, txtRestMinOrder, txtRestDistance;
        ImageView imgRestImage, imgCallRest, imgShowOffer;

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

            // The shake starts here when the holder is created, not in onBindViewHolder, so it
            // runs once per inflated row view and is not restarted when the holder is rebound.
            Animation animShake = AnimationUtils.loadAnimation(mCtx, R.anim.shake);
            imgShowOffer.startAnimation(animShake);

        }
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but the parent is
        // still passed so the XML root's layout params are applied.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list, parent, false);
        return new MyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, final int position) {

        // no_image is shown while loading and again if the logo fails to load, so a recycled card
        // does not keep the previous restaurant's picture.
        Picasso.with(mCtx).load(data.get(position).getLogo()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.imgRestImage);
        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        holder.txtRestDelTime.setText("Delivery Time\n" + data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n" + data.get(position).getMinimum_order());

        // The cod text is trimmed and searched for the phrase, so 'Cash on delivery only' matches
        // and shows the two-line 'COD / Available', while any other value is shown as is. A null
        // payment_options or cod throws here.
        if (data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery")) {
            holder.txtRestPayType.setText("COD\nAvailable");
        } else {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }

        // A null offers array and an empty one are both treated as no offers. VISIBLE is set
        // explicitly because a recycled holder may still be GONE from an earlier row.
        if (data.get(position).getOffers() == null || data.get(position).getOffers().length == 0) {
            holder.imgShowOffer.setVisibility(View.GONE);
        } else {
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        }

        // Listeners are attached again on every bind so each one captures the final position of
        // the row it now shows.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialogs.ShowOffersDialog(mCtx, data.get(position).getOffers());
            }
        });

        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
                // permission and the user still has to press call.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });

        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured at bind time, not a position looked up again when
                // the tap happens.
                findRestClickListner.sendClickedPositon(position);
            }
        });

        // When a distance is present it is shown with at most two decimals, for example 3.456
        // gives '3.46 KM' and 2.0 gives '2 KM'. Otherwise the text is cleared so a recycled row
        // does not show a stale distance.
        if (data.get(position).getRestDistanceFromYou() != null) {
            DecimalFormat decim = new DecimalFormat("#.##");
            holder.txtRestDistance.setText(decim.format(data.get(position).getRestDistanceFromYou()) + " KM");
        } else {
            holder.txtRestDistance.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Callback for card taps: sendClickedPositon gets the adapter position bound to the tapped
     * card.
     */
    public interface FindRestClickListner {
        void sendClickedPositon(int position);
    }

}
