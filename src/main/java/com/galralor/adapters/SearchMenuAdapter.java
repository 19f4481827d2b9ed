/*
 * Binds searched menu items from a JSONArray of JSON objects, each read by key for name, discount,
 * prices, add-on flag, dish type, count and description. A discounted item shows its discount
 * price next to a struck-through original price. Items with add-ons show the custom card and the
 * others show the plain one. The plus, minus and custom taps only report the position and a count
 * change to the listener. The adapter never changes count itself, so the caller must update the
 * JSON and refresh the list for the new count to appear.
 */
package com.galralor.adapters;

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

import com.galralor.R;
import com.galralor.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private JSONArray allMenuOriginalData;
    private SearchedMenuListner searchedMenuListner;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    public interface SearchedMenuListner {
        /**
         * countDiff is +1 for increase, -1 for decrease and 0 for a customizable item, where
         * isCustom is true.
         */
        void sendPosition(int position, int countDiff, boolean isCustom);
    }

    public SearchMenuAdapter(Context mCtx, JSONArray allMenuOriginalData, SearchedMenuListner searchedMenuListner) {
        this.mCtx = mCtx;
        this.allMenuOriginalData = allMenuOriginalData;
        this.searchedMenuListner = searchedMenuListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // A missing key or a wrong-typed value throws JSONException, which is printed, and the
        // rest of that bind is skipped.
        try {
            Log.i("positionposition", String.valueOf(position));

            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));

            // Any non-empty discount string selects the discounted display. Both prices come from
            // the first entry of "prices", so that array needs at least one object.
            if (!allMenuOriginalData.getJSONObject(position).getString("discount").equals(null) && !allMenuOriginalData.getJSONObject(position).getString("discount").equals("")) {

                holder.txtItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // Adds the strike-through flag so the original price appears crossed out.
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setText("");
            }

            // The flag is compared as the string "true", and any other value selects the
            // non-custom card.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }

            // The dish value is stripped of spaces, brackets and double quotes, so ["2"], [2] and
            // 2 all become "2". "1" sets the veg icon and "2" the non-veg icon, while any other
            // value leaves the icon unchanged.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // count must hold an integer string. A non-numeric value throws NumberFormatException,
            // which the JSONException catch does not handle.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }


            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));
            // Each listener captures the position as it was at bind time.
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
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The item count equals the JSON array length.
        return allMenuOriginalData.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView layoutCustom, layoutNotCustom;
        TextView txtItemName, txtItemPrice, txtCancledItemPrice, txtItemCount, txtItemDesc;
        ImageView imgIncrease, imgDecrease, imgVegNonvegIcon;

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
