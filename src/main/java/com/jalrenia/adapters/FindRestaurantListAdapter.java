/*
 * Binds a list of restaurant Data records to card rows. Each bind fills the name, address,
 * cuisine, open status, delivery time, minimum order, payment label and optional distance, and
 * loads the logo with Picasso. It also wires three taps: the card hands its row position to the
 * FindRestClickListner supplied by the host, the offer icon opens Dialogs.ShowOffersDialog with
 * that row's offers, and the call icon opens the phone dialer. The constructor stores the given
 * list reference and does not copy it, so the host must call the adapter's notify methods after
 * changing that list.
 */
package com.jalrenia.adapters;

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

import com.jalrenia.R;
import com.jalrenia.pojo.restarurantlist.Data;
import com.jalrenia.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {
    private Context mCtx;
    private ArrayList<Data> data;
    /**
     * Receives the position of a tapped card. It must be non-null, because the card listener set
     * in onBindViewHolder calls it without a check.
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

    public interface FindRestClickListner{

        //whenever user clicks on the item recyclerview list
        public void sendClickedPositon(int position);
    }


    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row get the parent's layout params
        // while the RecyclerView still does the attaching itself.
        View view= LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list,parent,false);
        return new MyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecyclerViewHolder holder, final int position) {
        // no_image shows while the logo loads and also if the load fails. Calling into() on a
        // recycled ImageView cancels any earlier Picasso request for it, so an old logo cannot
        // land on a reused row.
        Picasso.with(mCtx)
                .load(data.get(position).getLogo())
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imgRestImage);

        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        // The open-status text is shown exactly as the record supplies it.
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        holder.txtRestDelTime.setText("Delivery Time\n"+data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n"+data.get(position).getMinimum_order());

        //On condition getting payment details
        if (data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery")) {
            holder.txtRestPayType.setText("COD\nAvailable");
        } else {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }

        //checking offers are null or empty
        if (data.get(position).getOffers() != null && data.get(position).getOffers().length != 0) {
            //show restaurant's offers
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        } else {
            holder.imgShowOffer.setVisibility(View.GONE);
        }
        // All three listeners are set again on every bind and capture this bind's position. After
        // items are inserted or removed, the rows must be rebound for a tap to reach the right
        // record.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.ShowOffersDialog(mCtx,data.get(position).getOffers());
            }
        });

        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to start the call.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });


        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findRestClickListner.sendClickedPositon(position);
            }
        });

        //show the distance only if it is available
        if(data.get(position).getRestDistanceFromYou()!=null) {
            DecimalFormat decimalFormat=new DecimalFormat("#.##");
            holder.txtRestDistance.setText(decimalFormat.format(data.get(position).getRestDistanceFromYou()) + " KM");
        } else {
            holder.txtRestDistance.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up every view once, when the holder is created, so that binds only set values.
     */
    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder{
        CardView layoutFindRestCardView;
        ImageView imgCallRest,imgShowOffer,imgRestImage;
        TextView txtRestName,txtRestAddress,txtRestType,txtRestPreOrder,txtRestPayType,txtRestDelTime,txtRestMinOrder,txtRestDistance;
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

            imgCallRest=(ImageView)itemView.findViewById(R.id.imgCallRest);
            imgShowOffer=(ImageView)itemView.findViewById(R.id.imgShowOffer);
            imgRestImage=(ImageView)itemView.findViewById(R.id.imgRestImage);

            // The shake starts when the holder is built, not on each bind. It therefore runs once
            // per created holder, even for rows where the offer icon is later hidden.
            Animation animShake = AnimationUtils.loadAnimation(mCtx, R.anim.shake);
            imgShowOffer.startAnimation(animShake);


        }
    }
}
