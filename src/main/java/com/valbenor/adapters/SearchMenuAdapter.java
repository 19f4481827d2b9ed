/*
 * Binds a JSONArray of menu items, one JSON object per row, into menu_layout_1 cards. Each row
 * shows the name, description, count, a veg or non-veg icon and a price, with the original price
 * struck through when a discount is set. It also shows either a customize card or plus and minus
 * controls. The adapter never changes counts itself: taps go to SearchedMenuListner.sendPosition
 * with the row position, a delta and a customize flag, so the caller must update the array and
 * notify the adapter to redraw. A missing key throws JSONException, which is printed and leaves
 * that row partly bound.
 */
package com.valbenor.adapters;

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

import com.valbenor.R;
import com.valbenor.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    private SearchedMenuListner searchedMenuListner;
    /**
     * The constructor stores the caller's array reference, so edits the caller makes to it show up
     * on the next bind and in getItemCount.
     */
    private JSONArray allMenuOriginalData;

    @Override
    public void onClick(View v) {

    }

    /**
     * Child views are looked up once per inflated row and reused each time RecyclerView rebinds
     * the holder to another position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtItemName, txtItemCount, txtItemPrice, txtItemDesc, txtCancledItemPrice;
        CardView layoutCustom, layoutNotCustom;
        ImageView imgDecrease, imgIncrease, imgVegNonvegIcon;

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

    public SearchMenuAdapter(Context mCtx, JSONArray allMenuOriginalData, SearchedMenuListner searchedMenuListner) {
        this.mCtx = mCtx;
        this.allMenuOriginalData = allMenuOriginalData;
        this.searchedMenuListner = searchedMenuListner;


    }

    @Override
    public SearchMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without attaching it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_layout_1, parent, false);
        return new SearchMenuAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchMenuAdapter.MyViewHolder holder, int position) {

        try {

            Log.i("positionposition", String.valueOf(position));
            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));


            // A non-empty "discount" string selects the discounted display, using the first entry
            // of "prices". For example, price_discount "180" and price "200" show
            // rupeeSymbol+"180" with rupeeSymbol+"200" struck through.
            if (!allMenuOriginalData.getJSONObject(position).getString("discount").equals(null) && !allMenuOriginalData.getJSONObject(position).getString("discount").equals("")) {


                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // Clearing the text matters because holders are recycled; otherwise a previous
                // discounted row's old price would stay visible.
                holder.txtCancledItemPrice.setText("");
            }
            // Only the exact string "true" shows the customize card; any other value shows the
            // plus and minus card.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }
            // "dish" may hold array-like text such as ["1"]; removing spaces, brackets and quotes
            // reduces it to "1" or "2". Any other value leaves the image as it was, so a recycled
            // row keeps its earlier icon.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }
            // "count" must be an integer string; a non-numeric value throws NumberFormatException,
            // which the JSONException catch does not handle.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }


            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            // Each listener captures the position passed to this bind and is replaced on every
            // rebind. Increase sends +1 with the customize flag false.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          searchedMenuListner.sendPosition(position, 1, false);
                                                      }
                                                  }

            );
            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchedMenuListner.sendPosition(position, -1, false);
                }
            });
            // A customize tap sends delta 0 with the flag true, so the caller opens customization
            // instead of changing the count.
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
     * complexPosition is the row index; itemCount is the delta (+1, -1, or 0 for customize);
     * iscomplex is true only from the customize card.
     */
    public interface SearchedMenuListner {
        void sendPosition(int complexPosition, int itemCount, boolean iscomplex);
    }
}
