/*
 * Binds a list of restaurant records into card rows showing a logo, name, address, cuisine, open
 * state, delivery time, minimum order, payment label and distance. A tap on a card goes back to
 * the caller through FindRestClickListner as a bare position. The offer icon and the call icon are
 * handled inside the adapter: one opens an offers dialog, the other opens the dialer. The list is
 * stored by reference, not copied, so the caller changes it in place and must notify the adapter.
 */
package com.fenbefen.adapters;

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

import com.fenbefen.R;
import com.fenbefen.pojo.restarurantlist.Data;
import com.fenbefen.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {

    /**
     * Rows in display order; each bind indexes it directly by adapter position, and getItemCount
     * returns its size.
     */
    private ArrayList<Data> data;
    private Context mCtx;
    /**
     * Receives card taps; the constructor does not check it, so a null value only fails when a
     * card is tapped.
     */
    private FindRestClickListner findRestClickListner;



    public FindRestaurantListAdapter(Context mCtx, ArrayList<Data> data,FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data = data;
        this.findRestClickListner = findRestClickListner;
    }


    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so layout params resolve.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list, parent, false);

        return new MyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecyclerViewHolder holder, final int position) {


        // The placeholder and the error image are both no_image, so a slow, missing or broken logo
        // still fills the slot.
        Picasso.with(mCtx)
                .load(data.get(position).getLogo())
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imgRestImage);


           holder.txtRestName.setText(data.get(position).getRestaurant_name());
           holder.txtRestAddress.setText(data.get(position).getAddress());
           holder.txtRestType.setText(data.get(position).getCuisine());
           // The is_open text is shown unchanged in the pre-order field.
           holder.txtRestPreOrder.setText(data.get(position).getIs_open());
           holder.txtRestDelTime.setText("Delivery Time\n"+data.get(position).getDelivery_est());
           holder.txtRestMinOrder.setText("Min Delivery\n"+data.get(position).getMinimum_order());



        // Any trimmed cod text containing "Cash on delivery" is shortened to a two-line label; for
        // example, "Cash on delivery, Card" becomes "COD\nAvailable". Other text is shown as
        // given. getPayment_options and getCod must not return null.
        if(data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery"))
            holder.txtRestPayType.setText("COD\nAvailable");
        else
            holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());


        // A null offers array and an empty one are both treated as no offers. Both branches set
        // the visibility because a recycled holder may carry the previous row's state.
        if (data.get(position).getOffers()!=null && data.get(position).getOffers().length != 0) {
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        } else {
            holder.imgShowOffer.setVisibility(View.GONE);
        }



        // Each listener captures the position passed to this bind, so it reads whatever row is at
        // that index when the view is tapped.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               Dialogs.ShowOffersDialog(mCtx,data.get(position).getOffers());
            }
        });



        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:"+data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);
            }
        });



        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the index is reported; the caller maps it back into its own copy of the
                // list.
                findRestClickListner.sendClickedPositon(position);
            }
        });




        // "#.##" keeps at most two decimals and drops trailing zeros: 3.456 shows as "3.46 KM" and
        // 2.0 as "2 KM". A null distance clears the text.
        if(data.get(position).getRestDistanceFromYou()!=null){
            holder.txtRestDistance.setText(new DecimalFormat("#.##").format(data.get(position).getRestDistanceFromYou())+" KM");
        } else {
            holder.txtRestDistance.setText("");
        }



    }



    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public void onClick(View view) {

    }






    /**
     * Looks up every child view once per inflated row so that binds only set values.
     */
    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txtRestName,txtRestAddress,txtRestType,txtRestPreOrder,txtRestPayType,txtRestDelTime,txtRestMinOrder,txtRestDistance;
        ImageView imgCallRest,imgShowOffer,imgRestImage;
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


                // The shake runs once, when the holder is built; rebinding a recycled holder does
                // not restart it.
                Animation animShake = AnimationUtils.loadAnimation(mCtx,  R.anim.shake);
                imgShowOffer.startAnimation(animShake);

        }
    }




    /**
     * Implemented by the screen that owns the list to react to a card tap.
     */
    public interface FindRestClickListner{
        public void sendClickedPositon(int position);
    }

}
