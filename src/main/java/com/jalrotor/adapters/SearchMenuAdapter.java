/*
 * Shows menu search results straight from a JSONArray, one row per object, with price, veg or
 * non-veg icon, count and description. A row whose addon_item_exists is "true" shows a customise
 * card, and any other row shows plus and minus buttons. The adapter never changes counts itself.
 * Taps go to SearchedMenuListner.sendPosition as the position plus a step and a custom flag, so a
 * new count appears only after the array changes and the row is rebound.
 */
package com.jalrotor.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Menu search results read straight from JSON objects. Each object needs item_name, discount,
 * prices (only index 0 is used), addon_item_exists, dish, count and item_description.
 */
public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private JSONArray allMenuOriginalData;
    private SearchedMenuListner searchedMenuListner;

    @Override
    public void onClick(View view) {
    }

    /**
     * Callback for row taps: incDecStatus is 1 for the increase button and -1 for decrease, both
     * with isCustom false, or 0 with isCustom true for the customise card.
     */
    public interface SearchedMenuListner {

        public void sendPosition(int position,int incDecStatus,boolean isCustom);
    }

    public SearchMenuAdapter(Context mCtx, JSONArray menuMainTabData,final SearchedMenuListner searchedMenuListner) {

        this.mCtx = mCtx;
        this.allMenuOriginalData = menuMainTabData;
        this.searchedMenuListner = searchedMenuListner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtItemName,txtItemCount,txtItemPrice,txtItemDesc,txtCancledItemPrice;
        CardView layoutCustom,layoutNotCustom;
        ImageView imgIncrease,imgDecrease,imgVegNonvegIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtItemName = (TextView)itemView.findViewById(R.id.txtItemName);
            txtItemCount = (TextView)itemView.findViewById(R.id.txtItemCount);
            txtItemPrice = (TextView)itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc = (TextView)itemView.findViewById(R.id.txtItemDesc);
            txtCancledItemPrice = (TextView)itemView.findViewById(R.id.txtCancledItemPrice);

            layoutCustom = (CardView)itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView)itemView.findViewById(R.id.layoutNotCustom);

            imgDecrease = (ImageView)itemView.findViewById(R.id.imgDecrease);
            imgIncrease = (ImageView)itemView.findViewById(R.id.imgIncrease);
            imgVegNonvegIcon = (ImageView)itemView.findViewById(R.id.imgVegNonvegIcon);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {

            Log.i("positionposition",String.valueOf(position));

            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));


            // A discount applies when the key exists and is non-null and non-empty. The row then
            // shows the discounted price and strikes through the full price beside it. Only the
            // first entry of prices is read.
            if (!allMenuOriginalData.getJSONObject(position).isNull("discount") && !allMenuOriginalData.getJSONObject(position).getString("discount").equals("")) {

                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            } else {


                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // Clearing the text stops a recycled row from showing the previous item's full
                // price.
                holder.txtCancledItemPrice.setText("");

            }

            // Only the exact string "true" selects the customise card; after this branch exactly
            // one of the two cards is visible.
            if(allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")){

                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            }
            else {

                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);

            }


            // A "dish" of "1" picks the veg icon and "2" the non-veg icon. Any other value leaves the
            // image from the previous binding.
            if(allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")){

                // Spaces, brackets and double quotes are stripped first, so both "1" and array
                // text such as ["1"] select the veg icon.
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            }
            else if(allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")){

                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);

            }

            // count is a string that gets parsed; a non-numeric value throws
            // NumberFormatException, which the JSONException catch does not handle. A positive
            // count gives the decrease button the circle_2 background; zero or less gives the
            // plain circle.
            if(Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count"))>0) {

                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));

            }

            else {

                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }

            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));


            // Each listener captures the position from this bind and reports that index into the
            // array.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    searchedMenuListner.sendPosition(position,1,false);
                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    searchedMenuListner.sendPosition(position,-1,false);
                }
            });

            holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    searchedMenuListner.sendPosition(position,0,true);
                }
            });

        } catch (JSONException e) {
            // A missing key or wrong type stops binding at that key. Later fields keep the values
            // from the row's previous binding, and the listeners set further down stay as they
            // were.
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // The count follows the array's current length.
        return allMenuOriginalData.length();
    }


}
