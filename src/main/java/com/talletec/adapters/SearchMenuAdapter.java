/*
 * Binds a JSONArray of menu items into RecyclerView rows showing name, description, price,
 * veg/non-veg icon, count and plus/minus controls. onCreateViewHolder inflates menu_layout_1, and
 * MyViewHolder looks up the child views once; onBindViewHolder then reads the object at the row's
 * index and fills them. The adapter only reads the array. Each click is forwarded through
 * SearchedMenuListner.sendPosition with the bound index and a code, and a row shows new values
 * only when it is bound again from the same array.
 */
package com.talletec.adapters;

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

import com.talletec.R;
import com.talletec.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    /**
     * Held by reference rather than copied. getItemCount returns its length and every bind reads
     * from it, so changes the owner makes to this array appear once the rows are rebound.
     */
    private JSONArray allMenuOriginalData;
    private SearchedMenuListner searchedMenuListner;


    /**
     * Required because the class implements View.OnClickListener. Rows register their own
     * listeners in onBindViewHolder, so this handler has an empty body.
     */
    @Override
    public void onClick(View view) {

    }

    public interface SearchedMenuListner {
        /**
         * adding is +1 from the plus button and -1 from the minus button, both with item_added
         * false. The customisable card sends 0 with item_added true. pos is the index the row was
         * bound at.
         */
        void sendPosition(int pos, int adding, boolean item_added);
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

            // A missing key throws JSONException, which is caught at the end of the method. The
            // bind then stops part way, so the remaining views keep whatever an earlier bind of
            // this holder put there.
            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));

            // With a non-empty discount, prices[0].price_discount becomes the main price and
            // prices[0].price is shown struck through. An empty discount shows prices[0].price and
            // clears the struck-through text. Only the first entry of prices is read.
            if (!allMenuOriginalData.getJSONObject(position).getString("discount").equals(null) && !allMenuOriginalData.getJSONObject(position).getString("discount").equals("")) {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setText("");
            }

            // getString renders a JSON boolean true as "true", so both the boolean and the string
            // match here. Exactly one of the two cards is left visible.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }

            // Spaces, square brackets and double quotes are stripped before comparing, so a value
            // like ["1"] or [ 1 ] becomes 1 and picks the veg icon, while 2 picks the non-veg
            // icon. Any other value leaves the icon the view already had.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // count must parse as an int. Above zero the minus button gets circle_2; zero or less
            // gets circle.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }

            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            // All three listeners capture position as it was at this bind and only report it. The
            // count shown in the row is not changed here.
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

        TextView txtItemName, txtItemCount, txtItemPrice, txtItemDesc, txtCancledItemPrice;
        CardView layoutCustom, layoutNotCustom;
        ImageView imgDecrease, imgIncrease, imgVegNonvegIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            // These lookups run once per inflated view and are reused on every bind. txtItemPrice
            // is bound to the txtItem_PriceOffer view.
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
