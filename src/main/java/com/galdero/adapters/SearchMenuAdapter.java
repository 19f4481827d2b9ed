/*
 * Renders menu search results straight from a JSONArray of item objects, reading each field by key
 * on every bind. The quantity buttons and the add-on card send the row position to the
 * SearchedMenuListner with +1, -1 or 0 and an add-on flag. The adapter never writes to the JSON,
 * so the shown count changes only when the array's "count" value changes and the row is bound
 * again. A missing key throws JSONException, which the bind catches. The rest of that bind is then
 * skipped, and views not yet set keep values from an earlier row.
 */
package com.galdero.adapters;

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

import com.galdero.R;
import com.galdero.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    private JSONArray allMenuOriginalData;
    private SearchedMenuListner searchedMenuListner;

    public SearchMenuAdapter(Context mCtx, JSONArray allMenuOriginalData, SearchedMenuListner searchedMenuListner) {
        this.mCtx = mCtx;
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
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {

            Log.i("positionposition", String.valueOf(position));

            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position)
                    .getString("item_name"));
            // getString throws when "discount" is absent, so that case ends up in the catch. Any
            // non-empty discount text selects the discounted display, e.g. price "200" with
            // price_discount "150" shows rupeeSymbol + "150" and a struck rupeeSymbol + "200";
            // both prices always come from the first entry of "prices".
            if (!allMenuOriginalData.getJSONObject(position)
                    .getString("discount").equals(null) &&
                    !allMenuOriginalData.getJSONObject(position)
                            .getString("discount").equals("")) {

                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0)
                        .getString("price_discount"));

                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0)
                        .getString("price"));

                // Strike-through is added to the paint flags read from txtItemPrice and applied to
                // the old-price view.
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {

                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0)
                        .getString("price"));
                // Clearing the text is enough to hide the old price; the strike-through flag
                // itself stays on the view.
                holder.txtCancledItemPrice.setText("");
            }


            // Only the exact string "true" shows the add-on card; any other value shows the plain
            // counter layout.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }


            // The icon changes only for a "dish" of "1" (veg) or "2" (non-veg). Other values leave the
            // image from an earlier bind.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                // The dish string has spaces, brackets and double quotes removed before comparing,
                // so JSON array text such as ["1"] or [ 2 ] compares as "1" or "2".
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }


            // "count" is parsed with Integer.parseInt, whose NumberFormatException is not caught
            // by the JSONException handler below. A count above zero gives the decrease button the
            // circle_2 background, and zero or less gives circle.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }

            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            // Listeners are set again on each bind with this bind's final position, so a recycled
            // holder reports the row it currently shows.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    // 0 with isAddon true tells the listener to open add-on selection rather than
                    // change the count.
                    searchedMenuListner.sendPosition(position, 0, true);
                }
            });


        } catch (JSONException e) {
            // Only the stack trace is printed; views set before the failure keep their new values
            // and the rest keep old ones.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return allMenuOriginalData.length();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * inc_dec is +1 or -1 from the counter buttons, and 0 with isAddon true from the add-on card.
     */
    public interface SearchedMenuListner {
        public void sendPosition(int position, int inc_dec, boolean isAddon);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtItemName, txtItemCount, txtItemPrice, txtItemDesc,txtCancledItemPrice;
        CardView layoutCustom, layoutNotCustom;
        ImageView imgDecrease, imgIncrease, imgVegNonvegIcon;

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
