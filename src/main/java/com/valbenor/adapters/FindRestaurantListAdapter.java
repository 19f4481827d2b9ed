/*
 * Binds restaurant Data entries to cards that show logo, name, address, cuisine, open status,
 * delivery time, minimum order, payment type and distance. Each card has three actions: a tap on
 * the card reports its position to FindRestClickListner, the call icon opens the phone dialer with
 * the restaurant's number, and the offer icon opens Dialogs.ShowOffersDialog with that
 * restaurant's offers. The offer icon is shown only when offers exist, and its shake animation
 * starts once when each holder is created.
 */
package com.valbenor.adapters;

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

import com.valbenor.R;
import com.valbenor.pojo.restarurantlist.Data;
import com.valbenor.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder>implements View.OnClickListener {

    private Context mCtx;
    private FindRestClickListner findRestClickListner;
    private ArrayList<Data> data;

    /**
     * position is the adapter index into the list passed to the constructor.
     */
    public interface FindRestClickListner {
        void sendClickedPositon(int position);
    }

    public FindRestaurantListAdapter(Context mCtx, ArrayList<Data> data, FindRestClickListner findRestClickListner) {
        this.mCtx                   = mCtx;
        this.data                   =data;
        this.findRestClickListner   = findRestClickListner;
    }


    @Override public void onClick(View v) {
    }

    @Override public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list, parent, false);
        return new MyRecyclerViewHolder(view);
    }

    @Override public void onBindViewHolder(final MyRecyclerViewHolder holder, final int position) {

        // Picasso shows no_image while the logo loads and also when loading fails.
        Picasso.with(mCtx).load(data.get(position).getLogo()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.imgRestImage);
        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        // The label and the value are separated by a newline, so each shows on two lines.
        holder.txtRestDelTime.setText("Delivery Time\n" + data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n" + data.get(position).getMinimum_order());
        // If the cash-on-delivery text contains the full phrase, a short two-line label is shown;
        // any other text is shown as it arrives.
        if (data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery")) {
            holder.txtRestPayType.setText("COD\nAvailable");
        } else {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }
        // The offer icon is visible only for a non-null, non-empty offers array. Both branches set
        // it because row views are recycled.
        if ((data.get(position).getOffers() != null) && (data.get(position).getOffers().length != 0)) {
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        } else {
            holder.imgShowOffer.setVisibility(View.GONE);
        }
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Dialogs.ShowOffersDialog(mCtx,data.get(position).getOffers());
            }
        });

        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user still has to place the call.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });

        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                findRestClickListner.sendClickedPositon(position);

            }
        });
        // The "#.##" pattern prints at most two decimals and drops trailing zeros, so 3.456
        // becomes "3.46 KM" and 2.0 becomes "2 KM". The else branch clears any text a recycled
        // view still holds when the distance is unknown.
        if(data.get(position).getRestDistanceFromYou() !=null) {
            holder.txtRestDistance.setText(new DecimalFormat("#.##").format(data.get(position).getRestDistanceFromYou()) + " KM");
        } else {
            holder.txtRestDistance.setText("");
        }
    }



    @Override public int getItemCount() {
        return data.size();
    }

    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {
        CardView layoutFindRestCardView;
        TextView txtRestName;
        TextView txtRestAddress;
        TextView txtRestType;
        TextView txtRestPreOrder;
        TextView txtRestPayType;
        TextView txtRestDelTime;
        TextView txtRestMinOrder;
        TextView txtRestDistance;

        ImageView imgCallRest;
        ImageView imgShowOffer;
        ImageView imgRestImage;

        public MyRecyclerViewHolder(View itemView) {
            super(itemView);
            layoutFindRestCardView  = (CardView) itemView.findViewById(R.id.layoutFindRestCardView);
            txtRestName             = (TextView) itemView.findViewById(R.id.txtRestName);
            txtRestAddress          = (TextView) itemView.findViewById(R.id.txtRestAddress);
            txtRestType             = (TextView) itemView.findViewById(R.id.txtRestType);
            txtRestPreOrder         = (TextView) itemView.findViewById(R.id.txtRestPreOrder);
            txtRestPayType          = (TextView) itemView.findViewById(R.id.txtRestPayType);
            txtRestDelTime          = (TextView) itemView.findViewById(R.id.txtRestDelTime);
            txtRestMinOrder         = (TextView) itemView.findViewById(R.id.txtRestMinOrder);
            txtRestDistance         = (TextView)itemView.findViewById(R.id.txtRestDistance);
            imgCallRest             = (ImageView) itemView.findViewById(R.id.imgCallRest);
            imgShowOffer            = (ImageView) itemView.findViewById(R.id.imgShowOffer);
            imgRestImage            = (ImageView) itemView.findViewById(R.id.imgRestImage);
            // The shake animation is loaded with the adapter's context and started once here, not
            // on each bind.
            Animation animShake     =AnimationUtils.loadAnimation(mCtx,R.anim.shake);
            imgShowOffer.startAnimation(animShake);

        }
    }
}
