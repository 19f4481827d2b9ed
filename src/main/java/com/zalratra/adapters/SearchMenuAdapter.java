/*
 * Binds a JSONArray of menu objects into RecyclerView rows built from menu_layout_1 and passes row
 * taps on to a SearchedMenuListner. onBindViewHolder reads each object's name, description, count,
 * first price entry, discount, add-on flag and dish code. The tap listeners it installs call
 * sendPosition with the bound position and a change code. The array is stored as given and is
 * never written here, so the counts shown only change after the caller updates it and the row is
 * bound again.
 */
package com.zalratra.adapters;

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

import com.zalratra.R;
import com.zalratra.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private JSONArray allMenuOriginalData;
    private SearchMenuAdapter.SearchedMenuListner searchedMenuListner;

    /**
     * Does nothing; taps are handled by the listeners set on individual views in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Row action callback: change is 1 for the increase button, -1 for decrease and 0 for the
     * customizable card, and isCustomizable is true only in that last case.
     */
    public interface SearchedMenuListner{
        void sendPosition(int position,int change,boolean isCustomizable);
    }

    public SearchMenuAdapter(Context mCtx, JSONArray allMenuData, SearchedMenuListner searchedMenuListner) {
        this.mCtx = mCtx;
        this.allMenuOriginalData = allMenuData;
        this.searchedMenuListner = searchedMenuListner;

    }

    @Override
    public SearchMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new SearchMenuAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchMenuAdapter.MyViewHolder holder, final int position) {


        // Any lookup below can throw JSONException, and the first one ends the bind. Later fields
        // and click listeners then keep whatever the recycled holder last had.
        try {
            Log.i("positionposition", String.valueOf(position));
            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));
            // Only the first entry of "prices" is used. An empty "discount" shows the plain
            // "price" and blanks the struck-out line. Any other value shows "price_discount" with
            // "price" struck through, e.g. price "200" and price_discount "180" show 180 with 200
            // crossed out.
            if (allMenuOriginalData.getJSONObject(position).getString("discount").equals(null)||allMenuOriginalData.getJSONObject(position).getString("discount").equals("")) {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setText("");
            }
            else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // Exactly one card is visible: layoutCustom for items whose add-on flag is the text
            // "true", whose tap takes the customizable path, and layoutNotCustom otherwise.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }

            // "dish" may arrive as array text such as ["1"]. Stripping spaces, brackets and quotes
            // reduces it to 1 (veg icon) or 2 (non-veg icon), and any other result leaves the
            // image as it was.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // "count" must be a numeric string: above zero gives the decrease button the circle_2
            // background, zero or less gives circle. Other text makes parseInt throw
            // NumberFormatException, which the JSONException catch does not handle.
            if(Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count"))>0){
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            }else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }

            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            // Each listener captures the position this row was bound at, and that is the value the
            // callback receives.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchedMenuListner.sendPosition(position,1,false);
                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchedMenuListner.sendPosition(position,-1,false);
                }
            });

            holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchedMenuListner.sendPosition(position,0,true);

                }
            });



        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        // Reads the current array length on each call, so the row count follows whatever the
        // shared array holds.
        return allMenuOriginalData.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease;
        TextView txtItemName, txtItemPrice, txtItemDesc, txtItemCount, txtCancledItemPrice;
        CardView layoutCustom, layoutNotCustom;


        /**
         * Looks up each child view once per holder, so each bind only sets content.
         */
        public MyViewHolder(View view) {
            super(view);
            txtItemName = view.findViewById(R.id.txtItemName);
            txtItemCount = view.findViewById(R.id.txtItemCount);
            txtItemPrice = view.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc = view.findViewById(R.id.txtItemDesc);
            txtCancledItemPrice = view.findViewById(R.id.txtCancledItemPrice);
            layoutCustom = view.findViewById(R.id.layoutCustom);
            layoutNotCustom = view.findViewById(R.id.layoutNotCustom);
            imgDecrease = view.findViewById(R.id.imgDecrease);
            imgIncrease = view.findViewById(R.id.imgIncrease);
            imgVegNonvegIcon = view.findViewById(R.id.imgVegNonvegIcon);

        }
    }


}
