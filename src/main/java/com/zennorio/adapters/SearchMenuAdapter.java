/*
 * Binds a JSON array of menu items to cards in a RecyclerView and reports taps back through the
 * SearchedMenuListner given to the constructor. onCreateViewHolder inflates menu_layout_1, and
 * MyViewHolder looks up its views once. onBindViewHolder then reads the JSONObject at the given
 * position and fills in the name, price, description, count, the veg or non-veg icon and which of
 * the two cards is shown. The adapter keeps a reference to the caller's array and never changes
 * it, so rows follow whatever the caller does to that array before notifying the adapter.
 */
package com.zennorio.adapters;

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

import com.zennorio.R;
import com.zennorio.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    /**
     * Menu rows, read by position. Each object is read for item_name, discount, prices,
     * addon_item_exists, dish, count and item_description, and binding of a row stops at the first
     * key that is missing.
     */
    private org.json.JSONArray allMenuOriginalData;
    private SearchedMenuListner searchedMenuListner;


    @Override
    public void onClick(View view) {
    }

    /**
     * Callback for the three tap targets in a row. sendPosition gets the bound position, then a
     * step of 1 for increase, -1 for decrease or 0 for the custom card, and true only for the
     * custom card.
     */
    public interface SearchedMenuListner {
        public void sendPosition(int positionSearch, int isAlreadyPressed, boolean isCustomClicked);
    }

    //getting the context and menu data with constructor
    public SearchMenuAdapter(Context mCtx, org.json.JSONArray allMenuOriginalData, SearchedMenuListner searchedMenuListner) {
        this.mCtx = mCtx;
        this.allMenuOriginalData = allMenuOriginalData;
        this.searchedMenuListner = searchedMenuListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            Log.i("positionposition", String.valueOf(position));
            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));

            /*To check wheather discount is there or not*/
            if (!allMenuOriginalData.getJSONObject(position).getString("discount").equals(null) && !allMenuOriginalData.getJSONObject(position).getString("discount").equals("")) {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The strike-through flag is added to the current-price view's flags and the
                // result is applied to the struck price view.
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // Clearing the second view keeps a recycled holder that last showed a discounted
                // item from still showing its old price.
                holder.txtCancledItemPrice.setText("");
            }

            // Exactly one of the two cards is visible: layoutCustom when addon_item_exists is the
            // string "true", otherwise layoutNotCustom.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }
            // dish is stripped of spaces, brackets and quotes before it is compared, so a stored
            // value such as ["1"] matches "1" and ["2"] matches "2".
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // count is parsed as an int, so "3" gives the decrease button the circle_2 background
            // and "0" gives it circle.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));

            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));

            }

            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));
            // Each listener captures position as it was at bind time. The count is not changed
            // here; that is left to the listener.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    searchedMenuListner.sendPosition(position, 1, false);
                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    searchedMenuListner.sendPosition(position, -1, false);
                }
            });

            holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    searchedMenuListner.sendPosition(position, 0, true);
                }
            });
        } catch (JSONException e) {
            // A JSONException from any missing key is only printed, so the remaining views of this
            // row keep whatever the recycled holder last showed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per array element, read from the shared array on every call.
        return allMenuOriginalData.length();
    }

    /**
     * Holds the row's views, found once per inflated layout so that each bind does not search the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease;
        TextView txtItemName, txtItemCount, txtItemPrice, txtItemDesc, txtCancledItemPrice;
        CardView layoutCustom, layoutNotCustom;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtItemCount = itemView.findViewById(R.id.txtItemCount);
            txtItemPrice = itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc = itemView.findViewById(R.id.txtItemDesc);
            txtCancledItemPrice = itemView.findViewById(R.id.txtCancledItemPrice);

            layoutCustom = itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = itemView.findViewById(R.id.layoutNotCustom);

            imgDecrease = itemView.findViewById(R.id.imgDecrease);
            imgIncrease = itemView.findViewById(R.id.imgIncrease);
            imgVegNonvegIcon = itemView.findViewById(R.id.imgVegNonvegIcon);
        }
    }
}
