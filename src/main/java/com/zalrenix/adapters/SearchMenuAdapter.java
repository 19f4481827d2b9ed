/*
 * Shows menu search results held in a JSONArray, one card per JSON object, with name, description,
 * price, an optional struck-out original price, a veg or non-veg icon and a quantity counter. Each
 * bind reads fields by key from the object at that position. A JSONException from a missing key
 * stops the rest of that bind, including attaching the click handlers, and is only printed.
 * Counter and customise taps report the position and a count change to SearchedMenuListner; the
 * adapter itself never writes to the array.
 */
package com.zalrenix.adapters;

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

import com.zalrenix.R;
import com.zalrenix.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    /**
     * Every object must hold item_name, prices (the first entry's price, plus price_discount when
     * discounted), addon_item_exists, dish, count and item_description, all read as strings.
     */
    private JSONArray allMenuOriginalData;
    private SearchedMenuListner searchedMenuListner;

    public SearchMenuAdapter(Context mCtx, JSONArray allMenuOriginalData, SearchedMenuListner searchedMenuListner) {
        this.mCtx = mCtx;
        this.allMenuOriginalData = allMenuOriginalData;
        this.searchedMenuListner = searchedMenuListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_layout_1, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            Log.i("positionposition", String.valueOf(position));

            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));

            // A discount counts only when the key holds a non-null, non-empty value; then the
            // first prices entry supplies both the discounted and the original price.
            if (!allMenuOriginalData.getJSONObject(position).isNull("discount") &&
                    !allMenuOriginalData.getJSONObject(position).getString("discount").equals("")) {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getString("price_discount"));

                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getString("price"));
                // The strike-through flag is added to the flags read from txtItemPrice and applied
                // to the original-price view.
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Without a discount the original-price view is emptied, so a recycled card shows
                // only one price.
                holder.txtCancledItemPrice.setText("");
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getString("price"));
            }

            // addon_item_exists is compared as the text "true"; items with add-ons show the
            // customise card, all others show the plain counter card.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }

            // dish has spaces, brackets and quotes stripped before comparing, so ["1"] reads as 1
            // (veg) and ["2"] as 2 (non-veg); any other value leaves the icon from the previous
            // bind.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // count must parse as an integer; a positive count gives the decrease button the
            // circle_2 background, and zero or less gives circle.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }

            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // +1 asks the listener to add one unit of the item at this position.
                    searchedMenuListner.sendPosition(position, 1, false);

                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 asks for one unit fewer; no check for zero is made here, so the listener
                    // decides what happens at zero.
                    searchedMenuListner.sendPosition(position, -1, false);
                }
            });

            holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The customise card reports a change of 0 with isCustom true, leaving the
                    // add-on choice to the listener.
                    searchedMenuListner.sendPosition(position, 0, true);
                }
            });


        } catch (
                JSONException e
                )

        {
            // Views set before the failing key keep their new values, and those after it keep
            // whatever the recycled card last showed.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the array's current length.
        return allMenuOriginalData.length();
    }


    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtItemName, txtItemCount, txtItemPrice, txtItemDesc, txtCancledItemPrice;
        CardView layoutCustom, layoutNotCustom;
        ImageView imgDecrease, imgIncrease;
        ImageView imgVegNonvegIcon;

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

    /**
     * Callback for counter and customise taps: the position in the array, the count change (+1, -1
     * or 0), and whether the tap came from the customise card.
     */
    public interface SearchedMenuListner {
        void sendPosition(int position, int updatedItemCount, boolean isCustom);
    }
}
