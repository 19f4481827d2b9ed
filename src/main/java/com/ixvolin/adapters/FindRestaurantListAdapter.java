/*
 * Shows a list of restaurants as cards with logo, name, address, cuisine, open status, delivery
 * time, minimum order, payment type and distance. Tapping the card sends the row index to a
 * FindRestClickListner, and the phone icon opens the dialler with the restaurant's number. The
 * offer icon is shown only when offers exist and opens a dialog listing them. The offer icon's
 * shake animation is started once, when each holder is created.
 */
package com.ixvolin.adapters;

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

import com.ixvolin.R;
import com.ixvolin.pojo.restarurantlist.Data;
import com.ixvolin.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder>
        implements View.OnClickListener {

    private FindRestClickListner findRestClickListner;

    /**
     * Callback for card taps; it receives the index into the restaurant list.
     */
    public interface FindRestClickListner {
        void sendClickedPositon(int recyclerviewPosition);
    }

    private Context mCtx;
    private ArrayList<Data> data;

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
        ImageView imgCallRest, imgShowOffer;
        ImageView imgRestImage;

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

            // The animation is started only here, when the holder is created, and not in
            // onBindViewHolder.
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
    public void onBindViewHolder(MyRecyclerViewHolder holder, final int position) {
        // Picasso shows no_image while loading and also when loading fails.
        Picasso.with(mCtx).load(data.get(position).getLogo()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.imgRestImage);

        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        holder.txtRestDelTime.setText("Delivery Time\n" + data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n" + data.get(position).getMinimum_order());

        // After trimming, any value containing "Cash on delivery" is shown as the short two-line
        // label; other values are shown as they come.
        if (data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery"))
            holder.txtRestPayType.setText("COD\nAvailable");
        else holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());

        // Visibility is set in both branches so a recycled card doesn't keep the previous row's
        // state; a null offers array counts as empty.
        if (data.get(position).getOffers() == null || data.get(position).getOffers().length == 0)
            holder.imgShowOffer.setVisibility(View.GONE);
        else
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        // Each listener reads data.get(position) at tap time, using the position captured when the
        // row was bound.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.ShowOffersDialog(mCtx, data.get(position).getOffers());
            }
        });

        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialler with the number filled in; the user still has
                // to place the call.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);

            }
        });
        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findRestClickListner.sendClickedPositon(position);
            }
        });

        // Distance is rounded to at most two decimals with trailing zeros dropped, so 3.14159
        // shows "3.14 KM" and 2.0 shows "2 KM". With no distance the text is cleared, so a
        // recycled card shows no stale value.
        if (data.get(position).getRestDistanceFromYou() != null) {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            holder.txtRestDistance.setText(decimalFormat.format(data.get(position).getRestDistanceFromYou()) + " KM");
        } else {
            holder.txtRestDistance.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
