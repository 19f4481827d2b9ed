/*
 * Binds a list of restaurant records to cards in a RecyclerView. Each card shows the logo (loaded
 * by Picasso), name, address, cuisine, open status, delivery time, minimum order, payment text and
 * distance. Three taps are handled per card: the offer icon opens `Dialogs.ShowOffersDialog` with
 * that row's offers, the phone icon opens the dialer with the row's number, and a tap on the card
 * itself passes the row position to the host's `FindRestClickListner`. The adapter reads the list
 * it was given and never changes it.
 */
package com.qualafen.adapters;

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

import com.qualafen.R;
import com.qualafen.pojo.restarurantlist.Data;
import com.qualafen.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private ArrayList<Data> data;
    /**
     * Receives card taps as the adapter position, so the host must look the record up in the same
     * list it passed in.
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
    /**
     * Callback the host implements to learn which card was tapped; only the position is passed.
     */
    public interface FindRestClickListner {
        void sendClickedPositon(int position);
    }

    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtRestName, txtRestAddress, txtRestType, txtRestPreOrder, txtRestPayType, txtRestDelTime, txtRestMinOrder, txtRestDistance;
        ImageView imgCallRest, imgShowOffer, imgRestImage;
        CardView layoutFindRestCardView;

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
            // The shake animation starts once, when the holder is built, not on every bind, so
            // recycled holders reuse the animation already started on the offer icon.
            final Animation animShake = AnimationUtils.loadAnimation(mCtx, R.anim.shake);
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

        // Picasso loads the logo asynchronously into the recycled ImageView, showing `no_image`
        // while loading and again if the load fails.
        Picasso.with(mCtx)
                .load(data.get(position).getLogo())
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imgRestImage);
        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        // The `is_open` value is shown as the backend gives it, in the pre-order field.
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        holder.txtRestDelTime.setText("Delivery Time\n" + data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n" + data.get(position).getMinimum_order());

        // The COD text is trimmed and checked for the phrase as a substring; a match shows a short
        // two-line label, and anything else is shown raw.
        if (data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery")) {
            holder.txtRestPayType.setText("COD\nAvailable");
        } else {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }

        // show the offer icon only when the restaurant has offers
        if (data.get(position).getOffers() != null && data.get(position).getOffers().length != 0) {
            // Visibility is set in both branches because holders are recycled; without the `GONE`
            // branch, an icon shown for an earlier row would stay visible.
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        } else {
            holder.imgShowOffer.setVisibility(View.GONE);
        }

        // Listeners are created on every bind and capture the final `position` of that bind, so
        // each click acts on the row that was last bound to this holder.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.ShowOffersDialog(mCtx, data.get(position).getOffers());

            }
        });

        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dial action only opens the dialer with `tel:` and the number filled in; it
                // does not place the call.
                Intent intentMaleCall = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });
        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findRestClickListner.sendClickedPositon(position);

            }
        });
        // With no distance the text is cleared, so a recycled card doesn't keep the previous row's
        // value. `#.##` keeps at most two decimals: 3.14159 shows as "3.14 KM" and 2.0 as "2 KM".
        if (data.get(position).getRestDistanceFromYou() != null) {
            DecimalFormat df = new DecimalFormat("#.##");

            holder.txtRestDistance.setText(df.format(data.get(position).getRestDistanceFromYou()) + " KM");
        } else {
            holder.txtRestDistance.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list.
        return data.size();
    }
}
