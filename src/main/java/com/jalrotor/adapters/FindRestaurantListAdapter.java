/*
 * Shows a list of restaurants from a list of Data records, one card per entry. onCreateViewHolder
 * inflates each card, and the holder looks up its views and starts a shake animation on the offer
 * icon. onBindViewHolder then fills the card from the record at the bound position and wires its
 * click handlers. A tap on the offer icon opens an offers dialog and a tap on the phone icon opens
 * the dialer. A tap on the card is passed to the FindRestClickListner as a position, so the caller
 * decides what opening a restaurant does.
 */
package com.jalrotor.adapters;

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

import com.jalrotor.R;
import com.jalrotor.pojo.restarurantlist.Data;
import com.jalrotor.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {

    private Context mCtx;
    /**
     * Backing list read on every bind and by getItemCount; the constructor keeps the caller's list
     * reference, so changes to it appear only after the caller notifies the adapter.
     */
    private ArrayList<Data> data;
    private FindRestClickListner findRestClickListner;

    public FindRestaurantListAdapter(Context mCtx, ArrayList<Data> data, final FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data = data;
        this.findRestClickListner = findRestClickListner;
    }

    @Override
    public void onClick(View v) {
    }

    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {


        TextView txtRestPreOrder,txtRestName,txtRestType,txtRestDelTime,txtRestPayType,txtRestMinOrder,txtRestAddress,txtRestDistance;
        ImageView imgCallRest,imgShowOffer,imgRestImage;
        CardView layoutFindRestCardView;

        public MyRecyclerViewHolder(View itemView) {

            super(itemView);

            layoutFindRestCardView = (CardView)itemView.findViewById(R.id.layoutFindRestCardView);
            txtRestName = (TextView) itemView.findViewById(R.id.txtRestName) ;
            txtRestAddress = (TextView) itemView.findViewById(R.id.txtRestAddress) ;
            txtRestType = (TextView) itemView.findViewById(R.id.txtRestType) ;
            txtRestPreOrder = (TextView) itemView.findViewById(R.id.txtRestPreOrder) ;
            txtRestPayType = (TextView) itemView.findViewById(R.id.txtRestPayType) ;
            txtRestDelTime = (TextView) itemView.findViewById(R.id.txtRestDelTime) ;
            txtRestMinOrder = (TextView) itemView.findViewById(R.id.txtRestMinOrder) ;
            txtRestDistance = (TextView) itemView.findViewById(R.id.txtRestDistance) ;
            imgCallRest = (ImageView) itemView.findViewById(R.id.imgCallRest) ;
            imgShowOffer = (ImageView) itemView.findViewById(R.id.imgShowOffer) ;
            imgRestImage = (ImageView) itemView.findViewById(R.id.imgRestImage) ;

            // Started once per created holder rather than on each bind, so rebinding a recycled
            // card does not restart the shake.
            Animation animShake = AnimationUtils.loadAnimation(mCtx,R.anim.shake);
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


        // Picasso loads the logo into the card image in the background; no_image shows while
        // loading and also stays if the load fails.
        Picasso.with(mCtx).load(data.get(position).getLogo()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.imgRestImage);

        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        holder.txtRestDelTime.setText("Delivery Time\n"+data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n"+data.get(position).getMinimum_order());

        // The cash-on-delivery text is trimmed and matched by substring, so any value containing
        // "Cash on delivery" becomes the two-line "COD\nAvailable". Any other value, an empty
        // string included, is shown unchanged.
        if(data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery")){
            holder.txtRestPayType.setText("COD\nAvailable");
        }
        else {

            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }


        // The offer icon is hidden when the offers array is null or has no entries; the null test
        // runs first so length is never read on null.
        if(data.get(position).getOffers()==null || data.get(position).getOffers().length==0){

            holder.imgShowOffer.setVisibility(View.GONE);
        }
        else {
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        }



        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the offers array of the position captured at bind time; the icon is
                // visible only when that array has entries.
                Dialogs.ShowOffersDialog(mCtx,data.get(position).getOffers());
            }
        });

        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });

        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the position captured at bind time, an index into the same list this
                // adapter reads.
                findRestClickListner.sendClickedPositon(position);
            }
        });


        // The distance is shown with at most two decimals, e.g. 3.456 becomes "3.46 KM" and 2.0
        // becomes "2 KM". The text is cleared when no distance is present.
        if (data.get(position).getRestDistanceFromYou() != null) {
            holder.txtRestDistance.setText(new DecimalFormat("#.##").format(data.get(position).getRestDistanceFromYou())+" KM");
        }
        else {
            holder.txtRestDistance.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Callback for card taps; the implementer receives the tapped row's index into the list given
     * to the constructor.
     */
    public interface FindRestClickListner {

        void sendClickedPositon(int clickedPosition);
    }
}
