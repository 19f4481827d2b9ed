/*
 * Shows menu search results held in a JSONArray and reads each row's fields straight from the JSON
 * object at its position. The plus, minus and customize controls do not change anything here. They
 * report the position and a step of +1, -1 or 0, with a customize flag, through
 * SearchedMenuListner. The count shown comes from the array, so it changes only after the array's
 * count is updated and the row is bound again. A missing key throws JSONException, which is caught
 * and leaves the rest of that row unbound.
 */
package com.melbelix.adapters;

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

import com.melbelix.R;
import com.melbelix.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private SearchedMenuListner searchedMenuListner;
    /**
     * Read live on every bind and in getItemCount rather than copied, so the caller's edits to it
     * show up once the adapter is notified.
     */
    private JSONArray allMenuOriginalData;

    @Override
    public void onClick(View view) {

    }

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
            txtCancledItemPrice = (TextView) itemView.findViewById(R.id.txtCancledItemPrice);
            layoutCustom = (CardView) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView) itemView.findViewById(R.id.layoutNotCustom);
            imgDecrease = (ImageView) itemView.findViewById(R.id.imgDecrease);
            imgIncrease = (ImageView) itemView.findViewById(R.id.imgIncrease);
            imgVegNonvegIcon = (ImageView) itemView.findViewById(R.id.imgVegNonvegIcon);
        }
    }

    public SearchMenuAdapter(Context mCtx, JSONArray allMenuOriginalData, SearchedMenuListner searchedMenuListner) {
        this.mCtx = mCtx;
        this.allMenuOriginalData = allMenuOriginalData;
        this.searchedMenuListner = searchedMenuListner;
    }

    @Override
    public SearchMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new SearchMenuAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchMenuAdapter.MyViewHolder holder, final int position) {

        try {

            Log.i("positionposition", "" + position);
            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));

            // An empty discount shows the plain price from the first prices entry and clears the
            // struck field. Any other discount shows price_discount as the current price, with the
            // original price struck through. For example, price '200' and price_discount '150'
            // show 150 next to a struck 200.
            if (allMenuOriginalData.getJSONObject(position).getString("discount").equals(null) || allMenuOriginalData.getJSONObject(position).getString("discount").equals("")) {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setText("");
            } else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The strike flag is added on top of txtItemPrice's flags and applied to the
                // struck-price view.
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Only the exact string 'true' counts: items with add-ons show the customize card and
            // hide the plain one, and every other item shows the reverse.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }

            // dish may arrive as an array string such as '["1"]'. Removing spaces, brackets and
            // quotes makes '["1"]' and '1' both match. 1 selects the veg icon, 2 the non-veg icon,
            // and any other value leaves the image as it was.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // A positive count gives the minus button the circle_2 background, zero or less gives
            // it circle. A count that is not an integer throws NumberFormatException, which the
            // JSONException catch does not handle.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }

            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            // These are attached after all the reads, so if an earlier key throws, this bind adds
            // no listeners. Plus sends +1 and minus sends -1, both without customizing.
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
                    // Step 0 with true asks for customization rather than a change in count.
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
     * moveUpDown is +1, -1 or 0 as sent by the row controls. allowcustomize is true only from the
     * customize card.
     */
    public interface SearchedMenuListner {
        void sendPosition(int position, int moveUpDown, boolean allowcustomize);
    }
}
