/*
 * Binds a list of restaurant Data objects into RecyclerView card rows, each showing a logo loaded
 * through Picasso, text details, a payment label, an offers icon and a formatted distance. The
 * context, list and listener are fixed at construction, and the list is kept by reference, so
 * getItemCount follows its current size whenever the view refreshes. Tapping a card sends only the
 * row index to the FindRestClickListner, tapping the call icon opens the dialer for that row's
 * phone number, and tapping the offers icon shows that row's offers in a dialog.
 */
package com.galdero.adapters;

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

import com.galdero.R;
import com.galdero.pojo.restarurantlist.Data;
import com.galdero.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {
    private ArrayList<Data> data;
    private FindRestClickListner findRestClickListner;
    /**
     * Used for inflating rows, Picasso loads, the offers dialog, starting the dialer and loading
     * the shake animation in each holder.
     */
    private Context mCtx;


    public FindRestaurantListAdapter(Context mCtx, ArrayList<Data> data, FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data = data;
        this.findRestClickListner = findRestClickListner;

    }


    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView adds
        // the row view itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list, parent, false);
        MyRecyclerViewHolder myViewHolder = new MyRecyclerViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, final int position) {
        // The no_image drawable shows while the logo loads and also stays if the load fails.
        Picasso.with(mCtx)
                .load(data.get(position).getLogo())
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imgRestImage);

        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        holder.txtRestDelTime.setText("Delivery Time\n" + data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n" + data.get(position).getMinimum_order());

        // Both getPayment_options() and getCod() are dereferenced here, so they must be non-null.
        // A trimmed cod text containing "Cash on delivery" becomes the fixed two-line label; any
        // other text is shown as it came.
        if (data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery")) {
            holder.txtRestPayType.setText("COD\nAvailable");
        }else {
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
        }



        // Visibility is set in both branches because holders are recycled: a row with no offers
        // must hide an icon a previous row made visible.
        if (data.get(position).getOffers() != null && data.get(position).getOffers().length != 0) {
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        } else {
            holder.imgShowOffer.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind and capture this bind's position, so a reused
        // holder always acts on the row it currently shows.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialogs.ShowOffersDialog(mCtx,data.get(position).getOffers());


            }
        });


        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });


        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is sent; the receiver looks up the matching Data in its own copy
                // of the list.
                findRestClickListner.sendClickedPositon(position);

            }
        });

        // "#.##" keeps at most two decimals and drops trailing zeros, so 3.456 becomes "3.46 KM"
        // and 2.0 becomes "2 KM". With no distance, the text view is cleared.
        if(data.get(position).getRestDistanceFromYou()!=null){
            DecimalFormat df = new DecimalFormat("#.##");
            holder.txtRestDistance.setText(df.format(data.get(position).getRestDistanceFromYou())+" KM");
        } else {
            holder.txtRestDistance.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Implemented by the screen that owns the list, which receives the adapter position of the
     * tapped card.
     */
    public interface FindRestClickListner {
        public void sendClickedPositon(int position);
    }

    /**
     * Looks up every child view once per inflated row, so binds reuse these references instead of
     * searching the layout again.
     */
    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {
        CardView layoutFindRestCardView;

        TextView txtRestName, txtRestAddress, txtRestType, txtRestPreOrder,
                txtRestPayType, txtRestDelTime, txtRestMinOrder,txtRestDistance;

        ImageView imgCallRest, imgRestImage, imgShowOffer;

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

            // The shake starts once when the holder is built, not on each bind; when a bind sets
            // the icon to GONE, the animation is not visible.
            Animation animShake = AnimationUtils.loadAnimation(mCtx, R.anim.shake);
            imgShowOffer.startAnimation(animShake);

        }
    }
}
