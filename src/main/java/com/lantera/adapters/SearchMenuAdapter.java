/*
 * Lists menu items from a JSONArray of item objects and forwards quantity taps to a
 * SearchedMenuListner. Binding reads item_name, discount, the first entry of prices,
 * addon_item_exists, dish, count and item_description from the object at the row's position. The
 * adapter never changes a count itself. Plus, minus and customize taps call sendPosition with 1,
 * -1 or 0, and the host must update the array's "count" and rebind before the new value appears. A
 * missing key throws JSONException, which is caught for the whole bind, so the row keeps only the
 * fields set before the failing lookup.
 */
package com.lantera.adapters;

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

import com.lantera.R;
import com.lantera.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    /**
     * Each object is read by adapter position; its length is the row count.
     */
    private JSONArray allMenuOriginalData;
    private SearchedMenuListner searchedMenuListner;

    @Override
    public void onClick(View view) {

    }

    public interface SearchedMenuListner {

        /**
         * orignalpos is the bound adapter position, increase is 1, -1 or 0, and isCustom is true
         * only for a tap on the customize card.
         */
        void sendPosition(int orignalpos, int increase, boolean isCustom);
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

        try {
            Log.i("positionposition", String.valueOf(position));
            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));
            // An empty discount shows only the regular price. Otherwise price_discount is the main
            // price and the regular price appears struck through beside it. Only the first entry
            // of prices is read.
            if (allMenuOriginalData.getJSONObject(position).getString("discount").equals(null) || allMenuOriginalData.getJSONObject(position).getString("discount").equals("")) {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setText("");
            } else {

                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The strike-through flag is added to the flags read from txtItemPrice, and the
                // result is set on the cancelled-price view.
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Only the exact string "true" selects the customize card; any other value shows the
            // non-custom card instead, and exactly one of the two is visible.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }

            // Spaces, brackets and quotes are stripped first, so both ["1"] and "1" reduce to "1".
            // Values other than "1" or "2" set no icon and leave the image view as it was.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // count is parsed as an int, and a non-numeric value throws NumberFormatException,
            // which the JSONException handler does not catch. A positive count uses the circle_2
            // background; zero or less uses circle.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }

            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            // Each listener captures the position this holder was bound with.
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
        return allMenuOriginalData.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtItemName, txtItemPrice, txtItemDesc, txtItemCount, txtCancledItemPrice;
        CardView layoutCustom, layoutNotCustom;
        ImageView imgIncrease, imgDecrease, imgVegNonvegIcon;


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
}
