/*
 * Builds restaurant cards from a list of Data entries, showing logo, name, address, cuisine, open
 * status, delivery time, minimum order, payment text, distance and an offer badge. Each card wires
 * three taps. The offer badge opens a dialog with that restaurant's offers. The phone icon opens
 * the dialer with its number. The card itself reports its position through FindRestClickListner,
 * so the host decides what a card tap leads to.
 */
package com.zennorio.adapters;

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

import com.zennorio.R;
import com.zennorio.pojo.restarurantlist.Data;
import com.zennorio.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {
    private Context mCtx;
    private FindRestaurantListAdapter.FindRestClickListner findRestClickListner;
    /**
     * List kept by reference from the caller; its size is the row count and positions index
     * straight into it.
     */
    private ArrayList<Data> data;
    public FindRestaurantListAdapter(Context mCtx, ArrayList<Data> data, FindRestaurantListAdapter.FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data=data;
        this.findRestClickListner =findRestClickListner;
    }

    @Override
    public void onClick(View v) {

    }

    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {
        CardView layoutFindRestCardView;
        TextView txtRestName, txtRestAddress, txtRestType, txtRestPreOrder, txtRestPayType, txtRestDelTime, txtRestMinOrder, txtRestDistance;
         ImageView imgCallRest, imgShowOffer, imgRestImage;

        public MyRecyclerViewHolder(View itemView) {
            super(itemView);
            layoutFindRestCardView=(CardView)itemView.findViewById(R.id.layoutFindRestCardView);
            txtRestName=(TextView)itemView.findViewById(R.id.txtRestName);
            txtRestAddress=(TextView)itemView.findViewById(R.id.txtRestAddress);
            txtRestType=(TextView)itemView.findViewById(R.id.txtRestType);
            txtRestPreOrder=(TextView)itemView.findViewById(R.id.txtRestPreOrder);
            txtRestPayType=(TextView)itemView.findViewById(R.id.txtRestPayType);
            txtRestDelTime=(TextView)itemView.findViewById(R.id.txtRestDelTime);
            txtRestMinOrder=(TextView)itemView.findViewById(R.id.txtRestMinOrder);
            txtRestDistance=(TextView)itemView.findViewById(R.id.txtRestDistance);
            imgCallRest=(ImageView) itemView.findViewById(R.id.imgCallRest);
            imgShowOffer=(ImageView) itemView.findViewById(R.id.imgShowOffer);
            imgRestImage=(ImageView) itemView.findViewById(R.id.imgRestImage);
            // The shake animation starts once, when the holder is created, whichever restaurant is
            // bound later; binding only toggles the badge's visibility.
            Animation animShake = AnimationUtils.loadAnimation(mCtx,R.anim.shake);
            imgShowOffer.startAnimation(animShake);
        }
    }

    @Override
    public FindRestaurantListAdapter.MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list, parent, false);
        FindRestaurantListAdapter.MyRecyclerViewHolder vh = new FindRestaurantListAdapter.MyRecyclerViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(FindRestaurantListAdapter.MyRecyclerViewHolder holder, final int position) {
        // The no_image drawable shows while the logo loads and stays there if loading fails.
        Picasso.with(mCtx).load(data.get(position).getLogo()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.imgRestImage);
        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        holder.txtRestDelTime.setText("Delivery Time\n"+data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n"+data.get(position).getMinimum_order());
        // Any COD text that contains "Cash on delivery" after trimming is replaced by a short
        // two-line label; any other text is shown as it is.
        if(data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery"))
        {
            holder.txtRestPayType.setText("COD\nAvailable");
        }else
        {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }

        // The badge shows only for a non-null, non-empty offers array; GONE also removes the space
        // it takes in the layout.
        if(data.get(position).getOffers()!=null&&data.get(position).getOffers().length!=0){
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        }else {holder.imgShowOffer.setVisibility(View.GONE);}
        // All three listeners are set again on every bind, so a recycled card acts on the
        // restaurant it currently shows.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.ShowOffersDialog(mCtx,data.get(position).getOffers());
            }
        });
        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" +data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });
        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findRestClickListner.sendClickedPositon(position);
            }
        });
        // The distance is optional; when it is absent the text is cleared so a recycled card does
        // not show another restaurant's distance.
        if(data.get(position).getRestDistanceFromYou()!=null)
        {
            // "#.##" keeps at most two decimals and drops trailing zeros, so 3.456 shows as "3.46
            // KM" and 2.0 as "2 KM".
            holder.txtRestDistance.setText(new DecimalFormat("#.##").format(data.get(position).getRestDistanceFromYou()) +" KM");
        }else
        {
            holder.txtRestDistance.setText("");
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Receives the index of the tapped card within the list given to the constructor.
     */
    public interface FindRestClickListner
    {
        void sendClickedPositon(int pos);
    }
}
