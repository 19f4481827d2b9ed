/*
 * Binds a list of restaurant records to cards in a RecyclerView, each showing logo, name, address,
 * cuisine, open state, delivery time, minimum order, payment option, distance and an offers icon.
 * The list is read by index on every bind and is not copied, so the adapter reflects whatever the
 * list holds when a row is bound. A tap on the card goes back to the owner through
 * FindRestClickListner with the row position. The call and offers icons act directly: the call
 * icon opens the phone dialer and the offers icon opens the offers dialog.
 */
package com.fenvetec.adapters;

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

import com.squareup.picasso.Picasso;
import com.fenvetec.R;
import com.fenvetec.pojo.restarurantlist.Data;
import com.fenvetec.utils.Dialogs;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {

    /**
     * Used to inflate rows, load the shake animation and logos, open the offers dialog and start
     * the dialer activity.
     */
    private Context mCtx;

    private ArrayList<Data> data;
    private FindRestClickListner findRestClickListner;

    public FindRestaurantListAdapter(Context mCtx, ArrayList<Data> data, FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data = data;
        this.findRestClickListner = findRestClickListner;
    }

    /**
     * Left empty; every click in this adapter is handled by the anonymous listeners set in
     * onBindViewHolder.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding a recycled row only sets
     * values.
     */
    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {

        CardView layoutFindRestCardView;
        TextView txtRestName, txtRestAddress, txtRestType, txtRestPreOrder, txtRestPayType, txtRestDelTime, txtRestMinOrder, txtRestDistance;
        ImageView imgCallRest, imgShowOffer, imgRestImage;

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


            //Setting Animation
            Animation animShake = AnimationUtils.loadAnimation(mCtx, R.anim.shake);
            // Runs once per holder at creation rather than on each bind, so it starts on the
            // offers icon of every inflated row, including rows where binding later hides the
            // icon.
            imgShowOffer.startAnimation(animShake);

        }
    }


    @Override
    public FindRestaurantListAdapter.MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list, parent, false);
        FindRestaurantListAdapter.MyRecyclerViewHolder myViewHolder = new FindRestaurantListAdapter.MyRecyclerViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(FindRestaurantListAdapter.MyRecyclerViewHolder holder, final int position) {


        // Picasso loads the logo asynchronously into the image, showing no_image while loading and
        // also when loading fails.
        Picasso.with(mCtx)
                .load(data.get(position).getLogo())
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imgRestImage);

        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        // Label and value sit on two lines, for example "Delivery Time" above "30 mins".
        holder.txtRestDelTime.setText("Delivery Time" + "\n" + data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery" + "\n" + data.get(position).getMinimum_order());

        // If the trimmed cod text contains "Cash on delivery", for example "Cash on delivery ",
        // the row shows "COD" above "Available"; any other text is shown unchanged.
        if (data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery")) {
            holder.txtRestPayType.setText("COD" + "\n" + "Available");
        } else {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }

        // Both visibility states are set because rows are recycled; otherwise a row that once
        // showed offers would keep the icon for an item without any.
        if (data.get(position).getOffers() != null && data.get(position).getOffers().length != 0) {
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        } else {
            holder.imgShowOffer.setVisibility(View.GONE);
        }

        // Each click handler reads the list at the position captured when this row was bound.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialogs.ShowOffersDialog(mCtx, data.get(position).getOffers());
            }
        });

        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });

        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The owner receives only the position and looks up the restaurant itself.
                findRestClickListner.sendClickedPositon(position);
            }
        });

        // "#.##" keeps at most two decimals, e.g. 3.456 becomes "3.46 KM" and 2.0 becomes "2 KM".
        // When the distance is null, the text view is cleared.
        if (data.get(position).getRestDistanceFromYou() != null) {
            holder.txtRestDistance.setText(new DecimalFormat("#.##").format(data.get(position).getRestDistanceFromYou()) + " KM");
        } else {
            holder.txtRestDistance.setText("");
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return data.size();
    }

    /**
     * Implemented by the owner to receive the position of a tapped restaurant card.
     */
    public interface FindRestClickListner {
        void sendClickedPositon(int position);
    }


}
