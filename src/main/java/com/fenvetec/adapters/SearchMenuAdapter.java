/*
 * Binds search results, held as a JSONArray of menu item objects, to rows that show name, price,
 * description, a veg or non-veg icon and quantity controls. On each bind the row reads its object
 * by position with getString. A missing key throws JSONException, which is caught and printed, so
 * the rest of that row keeps the values from its previous bind. The adapter only reads the array:
 * plus, minus and customise taps report the position and a quantity step to SearchedMenuListner.
 */
package com.fenvetec.adapters;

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

import com.fenvetec.R;
import com.fenvetec.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    /**
     * Kept as passed; each bind rereads "count" and the other keys, so changes made to these
     * objects appear once a row is rebound.
     */
    private JSONArray allMenuOriginalData;
    private SearchedMenuListner searchedMenuListner;

    /**
     * Left empty; row clicks go through the listeners set in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Holds one menu row's views, looked up once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtItemName, txtItemCount, txtItemPrice, txtItemDesc, txtCancledItemPrice;
        CardView layoutCustom, layoutNotCustom;
        ImageView imgDecrease, imgIncrease, imgVegNonvegIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtItemName = (TextView) itemView.findViewById(R.id.txtItemName);
            txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCount);
            txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc = (TextView) itemView.findViewById(R.id.txtItemDesc);
            txtCancledItemPrice = itemView.findViewById(R.id.txtCancledItemPrice);

            layoutCustom = itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = itemView.findViewById(R.id.layoutNotCustom);

            imgDecrease = itemView.findViewById(R.id.imgDecrease);
            imgIncrease = itemView.findViewById(R.id.imgIncrease);
            imgVegNonvegIcon = itemView.findViewById(R.id.imgVegNonvegIcon);
        }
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
    public void onBindViewHolder(SearchMenuAdapter.MyViewHolder holder, final int position) {
        try {
            Log.i("positionposition", String.valueOf(position));

            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));

            // When "discount" is non-empty, the first "prices" entry's price_discount is shown and
            // its original price is shown struck through. Otherwise only the price is shown, and
            // the struck text is cleared so a recycled row does not keep an old value.
            if(!allMenuOriginalData.getJSONObject(position).getString("discount").equals(null) && !allMenuOriginalData.getJSONObject(position).getString("discount").equals("")){
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setText("");
            }

            // Only the exact string "true" counts as having add-ons, which shows the customise
            // layout instead of the plain counter.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }

            // The icon comes from "dish" without its brackets and quotes: "1" gives veg, "2" gives
            // non-veg, and any other value leaves the image as it was.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // "count" is parsed as an int, so a value that is not numeric throws
            // NumberFormatException, which the JSONException catch does not handle. Any count
            // above zero gives the minus button the circle_2 background.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }

            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A step of +1 on the plain counter.
                    searchedMenuListner.sendPosition(position, 1, false);
                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A step of -1; the adapter does not check whether the count is already zero.
                    searchedMenuListner.sendPosition(position, -1, false);
                }
            });

            holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A step of 0 with isCustom true asks the owner to handle an item that has
                    // add-ons.
                    searchedMenuListner.sendPosition(position, 0, true);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // The row count is the array's current length.
        return allMenuOriginalData.length();
    }

    /**
     * i is the quantity step: +1 or -1 from the counter, or 0 when isCustom is true.
     */
    public interface SearchedMenuListner {
        void sendPosition(int position, int i, boolean isCustom);
    }
}
