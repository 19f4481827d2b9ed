/*
 * Shows menu items stored as JSON objects in a JSONArray. Each row shows the name, description and
 * count, plus a price with an optional struck-through original price. It also shows a veg or
 * non-veg icon and either the add-on layout or the plain layout. The plus, minus and add-on
 * controls only report the position and a change to the listener, so the listener's owner must
 * update "count" in the array and refresh the list. A JSONException is caught and printed, which
 * leaves the row partly bound.
 */
package com.privonex.adapters;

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

import com.privonex.R;
import com.privonex.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    private SearchedMenuListner searchedMenuListner;
    private JSONArray allMenuOriginalData;

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtItemName, txtItemCount, txtItemDesc;
        TextView txtItemPrice, txtCancledItemPrice;
        ImageView imgDecrease, imgIncrease;
        ImageView imgVegNonvegIcon;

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

    public SearchMenuAdapter(Context context, JSONArray allMenuOriginalData, SearchedMenuListner searchedMenuListner) {
        this.mCtx = context;
        this.allMenuOriginalData = allMenuOriginalData;
        this.searchedMenuListner = searchedMenuListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            Log.i("positionposition", String.valueOf(position));

            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));

            // The discounted branch requires "discount" to be present, not JSON null and not
            // empty. Both prices are read from the first entry of "prices" only.
            if (!allMenuOriginalData.getJSONObject(position).isNull("discount") &&
                    !(allMenuOriginalData.getJSONObject(position).getString("discount").equals(""))){
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).
                        getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));

                // The strike-through flag is added to the paint flags read from the price view and
                // applied to the original-price view.
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setText("");
            }


            // Android's org.json getString turns a boolean true into "true", so a string or a
            // boolean value both select the add-on layout.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }

            // The "dish" value has its spaces, brackets and quotes removed, so ["1"], [1] and "1"
            // all become "1". "1" selects the veg icon and "2" the non-veg icon; any other value
            // sets no icon.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // A count above zero gives the minus button the circle_2 background, and zero gives it
            // the plain circle.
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
                    // Plus sends +1 and minus sends -1, both with isBottomSheet false. The add-on
                    // layout sends 0 with true. Each listener uses the position from its bind.
                    searchedMenuListner.sendPosition(position, 1, false);
                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchedMenuListner.sendPosition(position, -1, false);
                }
            });

            holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    /**
     * Implemented by the owner of the JSON array, which applies the reported change to the item at
     * the given position.
     */
    public interface SearchedMenuListner {
        void sendPosition(int position, int change, boolean isBottomSheet);
    }
}
