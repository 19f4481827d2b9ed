/*
 * Lists restaurants from a list of Data as cards. Each card shows the logo, name, address,
 * cuisine, open status, delivery time, minimum order, payment text and, when known, distance. A
 * card tap is passed to FindRestClickListner as a position. The phone icon opens the dialer with
 * the restaurant's number filled in. The offer icon is shown only when offers exist and opens
 * Dialogs.ShowOffersDialog with them. Every holder starts a shake animation on its offer icon
 * once, when it is created.
 */
package com.talletec.adapters;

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

import com.talletec.R;
import com.talletec.pojo.restarurantlist.Data;
import com.talletec.utils.Dialogs;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener{
    private Context mCtx;
    private ArrayList<Data> data;
    private FindRestClickListner findRestClickListner;

    /**
     * Implemented by the host to react to a card tap. The int is the index into the data list.
     */
    public interface FindRestClickListner
    {
       void sendClickedPositon(int position);
    }

    public FindRestaurantListAdapter(Context mCtx, ArrayList<Data> data,FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data = data;
        this.findRestClickListner=findRestClickListner;
    }



    @Override
    public void onClick(View view) {

    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_find_restaurent_list, parent, false);
        MyRecyclerViewHolder myViewHolder = new MyRecyclerViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, final int position) {
        // no_image is shown both while loading and on failure. A recycled card therefore shows
        // no_image rather than the previous restaurant's logo until the new logo arrives.
        Picasso.with(mCtx)
                .load(data.get(position).getLogo())
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imgRestImage);
        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());
        holder.txtRestPreOrder.setText(data.get(position).getIs_open());
        // The "\n" puts the label on one line and the value beneath it, as in "Delivery Time\n30
        // min".
        holder.txtRestDelTime.setText("Delivery Time\n"+data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery\n"+data.get(position).getMinimum_order());
       // The check is a case-sensitive substring test on the trimmed text. Any COD text containing
       // "Cash on delivery" collapses to "COD\nAvailable", and any other text is shown unchanged.
       if(data.get(position).getPayment_options().getCod().trim().contains("Cash on delivery"))
       {
           holder.txtRestPayType.setText("COD\nAvailable");
       }else {

           holder.txtRestPayType.setText(data.get(position).getPayment_options().getCod());
       }

        // The offers icon is visible only for a non-null, non-empty offers array. GONE rather than
        // INVISIBLE means it takes no space on cards without offers.
        if(!(data.get(position).getOffers() == null) && !(data.get(position).getOffers().length == 0))
        {
             holder.imgShowOffer.setVisibility(View.VISIBLE);
        }else
        {
            holder.imgShowOffer.setVisibility(View.GONE);
        }

        // showing restaurant special offers
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialogs.ShowOffersDialog(mCtx,data.get(position).getOffers());
            }
        });
        // call restaurant phone number
        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number prefilled from the tel: URI. The
                // call is placed only if the user confirms it there.
                Intent intentMaleCall = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:"+data.get(position).getPhone_number()));
                mCtx.startActivity(intentMaleCall);

            }
        });
        // send clicked position to the listener
        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               findRestClickListner.sendClickedPositon(position);
            }
        });


        // The distance can be null when it is unknown. The text is then cleared, so a recycled
        // card does not keep another restaurant's distance.
        if(data.get(position).getRestDistanceFromYou()!=null) {

          // "#.##" keeps at most two decimals and drops trailing zeros. For example, 3.456 shows
          // as "3.46 KM" and 2.0 as "2 KM".
          DecimalFormat df = new DecimalFormat("#.##");

            holder.txtRestDistance.setText(df.format(data.get(position).getRestDistanceFromYou())+" KM");
        }else {
            holder.txtRestDistance.setText("");
        }




    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {
        CardView layoutFindRestCardView;
        TextView txtRestName, txtRestAddress, txtRestType,
                txtRestPreOrder, txtRestPayType,txtRestDelTime,txtRestMinOrder,txtRestDistance;
        ImageView imgCallRest,imgShowOffer,imgRestImage;
        public MyRecyclerViewHolder(View itemView) {
            super(itemView);
            layoutFindRestCardView = (CardView) itemView.findViewById(R.id.layoutFindRestCardView);
            txtRestName = (TextView) itemView.findViewById(R.id.txtRestName);
            txtRestAddress = (TextView) itemView.findViewById(R.id.txtRestAddress);
            txtRestType = (TextView) itemView.findViewById(R.id.txtRestType);
            txtRestPreOrder = (TextView) itemView.findViewById(R.id.txtRestPreOrder);
            txtRestPayType = (TextView) itemView.findViewById(R.id.txtRestPayType);
            txtRestDelTime = (TextView) itemView.findViewById(R.id.txtRestDelTime);
            txtRestMinOrder=(TextView) itemView.findViewById(R.id.txtRestMinOrder);
            txtRestDistance=(TextView) itemView.findViewById(R.id.txtRestDistance);
            imgCallRest = (ImageView) itemView.findViewById(R.id.imgCallRest);
            imgShowOffer =(ImageView) itemView.findViewById(R.id.imgShowOffer);
            imgRestImage= (ImageView) itemView.findViewById(R.id.imgRestImage);

            // This runs once per holder, in its constructor, not on every bind.
            Animation animShake = AnimationUtils.loadAnimation(mCtx, R.anim.shake);
            imgShowOffer.startAnimation(animShake);

        }
    }
}
