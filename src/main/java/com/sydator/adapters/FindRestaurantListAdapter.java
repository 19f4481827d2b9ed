/*
 * Fills a list of restaurant cards from a list of Data records, one card for each entry. Each card
 * shows the logo, name, address, cuisine, open state, delivery time, minimum order, payment type
 * and distance. onBindViewHolder reads every value fresh from the list at the given position.
 * Three controls pass work on: the offer icon opens Dialogs.ShowOffersDialog, the phone icon opens
 * the dialer, and a tap on the card goes to the FindRestClickListner passed to the constructor.
 * The list is held by reference, so its size at each call decides getItemCount.
 */
package com.sydator.adapters;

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

import com.sydator.R;
import com.sydator.pojo.restarurantlist.Data;
import com.sydator.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener{
    private Context mCtx;
    private ArrayList<Data> data;
    private FindRestClickListner findRestClickListner;

    @Override
    public void onClick(View v) {

    }

    /**
     * Callback for a tap on a whole card; it receives the adapter position the card was bound at.
     */
    public interface FindRestClickListner{

        public void sendClickedPositon(int _position);
    }

    public FindRestaurantListAdapter(Context mCtx, ArrayList<Data> data, FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data = data;
        this.findRestClickListner = findRestClickListner;
    }

    /**
     * Holds the views of one card; the constructor looks them up once, so binding never searches
     * the layout again.
     */
    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder{
       CardView layoutFindRestCardView;
       TextView txtRestName
               ,txtRestAddress
               ,txtRestType
               ,txtRestPreOrder
               ,txtRestPayType
               ,txtRestDelTime
               ,txtRestMinOrder
               ,txtRestDistance;


       ImageView imgCallRest
               ,imgShowOffer
               ,imgRestImage;
        public MyRecyclerViewHolder(View itemView) {
            super(itemView);

//for initializing
            layoutFindRestCardView = (CardView)itemView.findViewById(R.id.layoutFindRestCardView);
            txtRestName= itemView.findViewById(R.id.txtRestName);
            txtRestAddress= itemView.findViewById(R.id.txtRestAddress);
            txtRestType= itemView.findViewById(R.id.txtRestType);
            txtRestPreOrder= itemView.findViewById(R.id.txtRestPreOrder);
            txtRestPayType= itemView.findViewById(R.id.txtRestPayType);
            txtRestDelTime= itemView.findViewById(R.id.txtRestDelTime);
            txtRestMinOrder= itemView.findViewById(R.id.txtRestMinOrder);
            txtRestDistance= itemView.findViewById(R.id.txtRestDistance);
            imgCallRest= itemView.findViewById(R.id.imgCallRest);
            imgShowOffer= itemView.findViewById(R.id.imgShowOffer);
            imgRestImage= itemView.findViewById(R.id.imgRestImage);
            // The shake animation is started here, once per created holder, not on each bind.
            Animation animShake = AnimationUtils.loadAnimation(mCtx,R.anim.shake);
            imgShowOffer.startAnimation(animShake);

        }
    }



    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater=LayoutInflater.from(mCtx);
        // attachToRoot is false because the RecyclerView adds the view to the parent itself.
        View view=inflater.inflate(R.layout.layout_find_restaurent_list,parent,false);
        MyRecyclerViewHolder vh=new MyRecyclerViewHolder(view);
        return  vh;

    }

    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, final int position) {

        //this line is for set the image to ImageView
        Picasso.with(mCtx).load(data.get(position).getLogo()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.imgRestImage);

        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        holder.txtRestDelTime.setText("Delivery Time\n"+data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n"+data.get(position).getMinimum_order());
        // Any cod text that contains the phrase "Cash on delivery" after trimming shows as the
        // short two-line label; any other text is shown as sent. The cod string must therefore be
        // non-null.
        if (data.get(position).getPayment_options().getCod().trim()
                .contains("Cash on delivery"))
        {
            holder.txtRestPayType.setText("COD\nAvailable");
        }else {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }

        // The offer icon shows only when the offers array is non-null and has at least one entry.
        // Both branches set visibility because a recycled card may still carry the state of an
        // earlier row.
        if (data.get(position).getOffers() == null
                || data.get(position).getOffers().length == 0) {
            holder.imgShowOffer.setVisibility(View.GONE);
        }else {
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        }

        // The listener captures the position from this bind; it is replaced each time the holder
        // is bound again.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.ShowOffersDialog(mCtx,data.get(position).getOffers());
            }
        });

        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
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

        // DecimalFormat "#.##" keeps at most two decimals and drops trailing zeros, so 3.14159
        // shows as "3.14 KM" and 5.0 as "5 KM". The else branch clears text left over from a
        // recycled card.
        if (data.get(position).getRestDistanceFromYou() != null){
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            String strDistanceKM=decimalFormat.format(data.get(position).getRestDistanceFromYou());
            holder.txtRestDistance.setText(strDistanceKM+ " KM");
        }else {
            holder.txtRestDistance.setText("");
        }


    }




    @Override
    public int getItemCount() {
        // Reads the live size of the list passed in, so changes to that list need a notify call
        // before the view reflects them.
        return data.size();
    }
}
