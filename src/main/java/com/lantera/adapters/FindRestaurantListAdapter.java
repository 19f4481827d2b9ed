/*
 * Binds a list of restaurant Data records into card rows of a RecyclerView. Each row shows the
 * logo loaded with Picasso, name, address, cuisine, open status, delivery estimate, minimum order,
 * payment text and distance. Tapping the card passes the row's adapter position to the
 * FindRestClickListner given at construction. The call icon opens the dialer with the restaurant's
 * phone number, and the offer icon shows the offers through Dialogs. Each holder looks up its
 * views once and starts a shake animation on the offer icon when it is created.
 */
package com.lantera.adapters;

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

import com.lantera.R;
import com.lantera.pojo.restarurantlist.Data;
import com.lantera.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {

    private Context mCtx;
    /**
     * Indexed directly by adapter position; getItemCount returns its size, so it must match the
     * rows the RecyclerView was told about.
     */
    private ArrayList<Data> data;
    /**
     * Called unconditionally on every card tap, so it must not be null.
     */
    private FindRestClickListner findRestClickListner;

    public FindRestaurantListAdapter(Context mCtx, ArrayList<Data> data, FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data = data;
        this.findRestClickListner = findRestClickListner;
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false applies the parent's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list, parent, false);
        return new MyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecyclerViewHolder holder, final int position) {

        // Placeholder and error both use no_image, so a logo that is loading, missing or fails to
        // load shows the same fallback.
        Picasso.with(mCtx).load(data.get(position).getLogo()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.imgRestImage);
        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        // The newline puts label and value on separate lines, e.g. "Delivery Time\n30 min".
        holder.txtRestDelTime.setText("Delivery Time\n" + data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n" + data.get(position).getMinimum_order());

        // After trimming, any cod text containing "Cash on delivery" is shortened to
        // "COD\nAvailable"; other text is shown as sent. Payment options and cod must both be
        // non-null here.
        if (data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery")) {
            holder.txtRestPayType.setText("COD\nAvailable");
        } else {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }

        // Visibility is set in both branches because recycled holders would otherwise keep the
        // offer icon state of the row they showed before.
        if (data.get(position).getOffers() == null || data.get(position).getOffers().length == 0) {
            holder.imgShowOffer.setVisibility(View.GONE);
        }else{
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        }

        // The dialog receives this row's offers array as it is at tap time.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialogs.ShowOffersDialog(mCtx, data.get(position).getOffers());
            }
        });

        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });

        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findRestClickListner.sendClickedPositon(position);

            }
        });
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros: 3.456 becomes
        // "3.46 KM" and 2.0 becomes "2 KM". A null distance clears the text so a recycled row
        // shows no earlier value.
        if(data.get(position).getRestDistanceFromYou()!=null){

            holder.txtRestDistance.setText(new DecimalFormat("#.##").format(data.get(position).getRestDistanceFromYou()) + " KM");
        }else{
            holder.txtRestDistance.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View view) {

    }

    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {
        CardView layoutFindRestCardView;
        TextView txtRestName, txtRestAddress, txtRestType, txtRestPreOrder, txtRestPayType, txtRestDelTime, txtRestMinOrder,txtRestDistance;
        ImageView imgCallRest, imgShowOffer, imgRestImage;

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

            // Started once when the holder is created, not on each bind.
            Animation animShake = AnimationUtils.loadAnimation(mCtx,R.anim.shake);
            imgShowOffer.startAnimation(animShake);

        }
    }


    /**
     * Implemented by the host screen to react to a card tap with the tapped adapter position.
     */
    public interface FindRestClickListner {

        void sendClickedPositon(int pos);
    }
}
