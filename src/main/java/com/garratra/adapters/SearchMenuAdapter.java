/*
 * Renders menu items from a JSONArray for search results. Each row shows the name, a price with an
 * optional struck-out original, a description, a dish icon and a quantity count, plus either a
 * customise card or a plus/minus card chosen by "addon_item_exists". Taps go to
 * SearchedMenuListner as a position, a change in quantity and a custom-click flag. The count is
 * only read from the JSON; the caller updates the array and rebinds to show a new value.
 */
package com.garratra.adapters;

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

import com.garratra.R;
import com.garratra.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener{

    private Context mCtx;
    private JSONArray allMenuOriginalData;
    private SearchedMenuListner searchedMenuListner;

    @Override
    public void onClick(View view) {

    }

    public interface SearchedMenuListner{
        /**
         * increseCount is +1 from the plus icon, -1 from the minus icon, or 0 with isCustomClick
         * true from the customise card.
         */
        public void sendPosition(int position,int increseCount,boolean isCustomClick);
    }

    public SearchMenuAdapter(Context mCtx, JSONArray allMenuOriginalData, SearchedMenuListner searchedMenuListner){
        this.mCtx = mCtx;
        this.allMenuOriginalData= allMenuOriginalData;
        this.searchedMenuListner = searchedMenuListner;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            Log.i("positionposition", String.valueOf(position));
            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));

            // A discount is present when the key is set to a non-empty value. Only the first entry
            // of "prices" is read: its price_discount becomes the shown price and its price is
            // struck out.
            if(!allMenuOriginalData.getJSONObject(position).isNull("discount") && !allMenuOriginalData.getJSONObject(position).getString("discount").equals("")){
                holder.txtItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The strike flag is ORed onto the flags read from the shown price view and
                // applied to the original-price view.
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // Only the text is cleared; an empty string draws nothing even if a recycled view
                // still has the strike flag.
                holder.txtCancledItemPrice.setText("");
            }


            // Only the exact string "true" shows the customise card; any other value shows the
            // plus/minus card.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }

            // Only a "dish" of "1" or "2" picks an icon. Any other value leaves the previous image.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                // The test above first strips spaces, square brackets and quotes, so "dish" text
                // such as ["1"] or " 1 " counts as 1.
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // A count above 0 gives the minus icon the circle_2 background, and 0 or less gives
            // circle. Text that is not an integer throws NumberFormatException, which the
            // JSONException handler below does not catch.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }
            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));

            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));



            // Each bind replaces the listeners set by earlier binds, and each listener captures
            // this row's position.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchedMenuListner.sendPosition(position,1,false);
                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchedMenuListner.sendPosition(position,-1,false);
                }
            });


            holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchedMenuListner.sendPosition(position,0,true);
                }
            });


        } catch (JSONException e) {
            // A missing key ends the bind at that point, so any later views and listeners keep
            // whatever the recycled holder last showed.
            e.printStackTrace();
        }



    }

    @Override
    public int getItemCount() {
        // One row per element of the array passed in; filtering, if any, is done by the caller
        // before building the adapter.
        return allMenuOriginalData.length();
    }





    /**
     * Caches the row's views once, when the row is inflated, so binds only set values on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView txtItemName,txtItemCount,txtItemPrice,txtItemDesc,txtCancledItemPrice;
        CardView layoutCustom,layoutNotCustom;
        ImageView imgDecrease,imgIncrease,imgVegNonvegIcon;


        public MyViewHolder(View itemView) {
            super(itemView);

                txtItemName = (TextView) itemView.findViewById(R.id.txtItemName);
                txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCount);
                txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
                txtItemDesc = (TextView) itemView.findViewById(R.id.txtItemDesc);
                txtCancledItemPrice = (TextView) itemView.findViewById(R.id.txtCancledItemPrice);

                layoutCustom = (CardView)itemView.findViewById(R.id.layoutCustom);
                layoutNotCustom = (CardView) itemView.findViewById(R.id.layoutNotCustom);

                imgDecrease = (ImageView) itemView.findViewById(R.id.imgDecrease);
                imgIncrease = (ImageView) itemView.findViewById(R.id.imgIncrease);
                imgVegNonvegIcon = (ImageView) itemView.findViewById(R.id.imgVegNonvegIcon);
        }
    }
}
