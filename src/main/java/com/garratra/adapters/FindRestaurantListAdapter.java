/*
 * Fills a RecyclerView with one card per restaurant from a list of Data records, showing logo,
 * name, address, cuisine, open state, delivery time, minimum order, payment option and distance.
 * Each bind also wires three taps: the offer icon opens an offers dialog, the phone icon opens the
 * dialer, and the card reports its position to the FindRestClickListner given at construction. The
 * adapter keeps the caller's list, not a copy, so item count and every bind read whatever that
 * list holds at the time.
 */
package com.garratra.adapters;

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

import com.garratra.R;
import com.garratra.pojo.restarurantlist.Data;
import com.garratra.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {

    private Context mCtx;
    /**
     * Shared with the caller; getItemCount and onBindViewHolder index into it with the adapter
     * position.
     */
    private ArrayList <Data> data ;
    private FindRestClickListner findRestClickListner;
    public FindRestaurantListAdapter(Context mCtx, ArrayList <Data> data, FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data=data;
        this.findRestClickListner=findRestClickListner;

    }

    @Override
    public void onClick(View view) {

    }


    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {

        CardView layoutFindRestCardView;
        TextView txtRestName,txtRestAddress,txtRestType,txtRestPreOrder,txtRestPayType,txtRestDelTime,txtRestMinOrder,txtRestDistance;
        ImageView imgCallRest, imgShowOffer, imgRestImage;
        /**
         * Looks up the child views once per inflated row so binds only set values. The shake on
         * the offer icon starts here, so it runs once when the holder is built and not on each
         * rebind.
         */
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

            Animation animShake = AnimationUtils.loadAnimation(mCtx, R.anim.shake);
            imgShowOffer.startAnimation(animShake);
        }
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list,viewGroup,false);
        return new MyRecyclerViewHolder(view);
    }

    /**
     * Holders are recycled, so every view a row changes is set in both branches of each check; a
     * view left untouched would keep the previous restaurant's data. Picasso shows no_image while
     * the logo loads and when loading fails.
     */
    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, final int position) {

                                                                            //Store Logo
        Picasso.with(mCtx).load(data.get(position).getLogo()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.imgRestImage);

                                                                            //Store Name, Address, Cuisine, Min order, Delivery time, Pre-Order
        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        holder.txtRestDelTime.setText("Delivery Time\n"+data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n"+data.get(position).getMinimum_order());


                                                                        //Payment Option
         if (data.get(position).getPayment_options().getCod().trim().contains(("Cash on delivery"))) {
            // The cod text is trimmed and matched as a substring, so "  Cash on delivery only "
            // still shows the short COD label; any other text is shown as it came.
            holder.txtRestPayType.setText("COD\nAvailable");

        } else {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }


        //Check Offers is Available or Not in offers Array

        if ((data.get(position).getOffers() != null) && (data.get(position).getOffers().length != 0))
        {
            // The icon shows only when the offers array is non-null and has at least one entry;
            // otherwise GONE hides it so it takes no space.
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        }
        else
            {
            holder.imgShowOffer.setVisibility(View.GONE);

            }


        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.ShowOffersDialog(mCtx, data.get(position).getOffers());
            }
        });



                                                                    //Open dialer with restaurant phone number
        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and leaves placing
                // the call to the user.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });


                                                                    //Notify listener of the clicked restaurant
        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, not the record, so the listener must
                // index the same list the adapter holds.
                findRestClickListner.sendClickedPositon(position);
            }
        });


                                                                    //Show rest Distance From you
        if (data.get(position).getRestDistanceFromYou() != null) {
            // "#.##" keeps at most two decimals and drops trailing zeros, so 3.456 shows "3.46 KM"
            // and 2.0 shows "2 KM"; a null distance clears the text instead.
            holder.txtRestDistance.setText(new DecimalFormat("#.##").format(data.get(position).getRestDistanceFromYou())+" KM");
        } else {
            holder.txtRestDistance.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Implemented by the screen that owns the list, to receive the position of a tapped card.
     */
    public interface FindRestClickListner{
        public void sendClickedPositon(int posision);
    }
}
