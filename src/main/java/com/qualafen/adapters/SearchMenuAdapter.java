/*
 * Shows menu items held as JSON objects in a `JSONArray`. Each row shows the item name, the price
 * (the discounted price with the original struck through when a discount is set), a veg/non-veg
 * icon from `dish`, the current count and the description. An add-on flag chooses between the
 * custom and plain layouts. Taps don't change the JSON: they pass the position and a quantity
 * change (+1, -1, or 0 with a customise flag) to `SearchedMenuListner`. Because the adapter only
 * reads `count` from the array, a new count shows only once it is written back into the array and
 * the row is bound again.
 */
package com.qualafen.adapters;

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

import com.qualafen.R;
import com.qualafen.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private JSONArray allMenuOriginalData;
    private SearchedMenuListner searchedMenuListner;

    /**
     * `quantity` is +1 for the increase button and -1 for decrease; 0 comes with
     * `openCustomiseDialog` true when the custom layout is tapped.
     */
    public interface SearchedMenuListner {
        void sendPosition(int position, int quantity, boolean openCustomiseDialog);
    }

    public SearchMenuAdapter(Context mCtx, JSONArray allMenuOriginalData, SearchedMenuListner searchedMenuListner) {
        this.mCtx = mCtx;
        this.allMenuOriginalData = allMenuOriginalData;
        this.searchedMenuListner = searchedMenuListner;
    }

    @Override
    public void onClick(View view) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtItemName, txtItemCount, txtItemPrice, txtItemDesc, txtCancledItemPrice;
        ImageView imgDecrease, imgIncrease, imgVegNonvegIcon;
        CardView layoutCustom, layoutNotCustom;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtItemName = (TextView) itemView.findViewById(R.id.txtItemName);
            txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCount);
            txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc = (TextView) itemView.findViewById(R.id.txtItemDesc);
            txtCancledItemPrice = (TextView) itemView.findViewById(R.id.txtCancledItemPrice);


            layoutCustom = (CardView) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView) itemView.findViewById(R.id.layoutNotCustom);
            imgDecrease = (ImageView) itemView.findViewById(R.id.imgDecrease);
            imgIncrease = (ImageView) itemView.findViewById(R.id.imgIncrease);
            imgVegNonvegIcon = (ImageView) itemView.findViewById(R.id.imgVegNonvegIcon);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A `JSONException` from any missing or wrongly typed key ends the bind at that point.
        // Views set earlier keep their new values, later views keep whatever the recycled holder
        // last showed, and the click listeners below are not attached.
        try {
            Log.i("positionposition", String.valueOf(position));
            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));
            // A discount counts only when the key is present, not JSON null and not an empty
            // string.
            if (!allMenuOriginalData.getJSONObject(position).isNull("discount") && !allMenuOriginalData.getJSONObject(position).getString("discount").equals("")) {
                // Only the first entry of `prices` is used, both for the discounted price and for
                // the struck-through original.
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The strike-through flag is added to `txtItemPrice`'s current paint flags and
                // applied to the original-price view.
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // Clearing the original price leaves nothing struck through on rows without a
                // discount.
                holder.txtCancledItemPrice.setText("");
            }
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }
//    dish--1 means veg icon, 2 means non veg icon
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // `count` arrives as a string and is parsed with `Integer.parseInt`. A non-numeric
            // value throws `NumberFormatException`, which the `JSONException` catch does not
            // handle. A positive count gives the decrease button the `circle_2` background; zero
            // or less gives `circle`.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }


            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            // The listeners are rebuilt on each bind and capture that bind's `position`.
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
                    // Tapping the custom layout asks the host to open customisation without
                    // changing the quantity.
                    searchedMenuListner.sendPosition(position, 0, true);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the array's current length, so entries added to the array later
        // appear once the adapter is refreshed.
        return allMenuOriginalData.length();
    }
}
