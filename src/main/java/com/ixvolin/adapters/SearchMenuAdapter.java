/*
 * Binds each menu item object in a JSONArray to a menu_layout_1 row, showing its name,
 * description, count, a plain or discounted price, a veg or non-veg icon, and either an add-on
 * card or plus and minus buttons. Taps only report the row position and a quantity step to the
 * SearchedMenuListner. The adapter never writes to the array, so a changed count appears only
 * after the array is updated and the row is bound again.
 */
package com.ixvolin.adapters;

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

import com.ixvolin.R;
import com.ixvolin.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder>implements
        View.OnClickListener{

    private Context mCtx;
    /**
     * Kept by reference, so changes the caller makes to this array show up on the next bind.
     */
    private JSONArray allMenuOriginalData;
    private SearchedMenuListner searchedMenuListner;


    @Override
    public void onClick(View view) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtItemName,txtItemCount,txtItemPrice,txtItemDesc,txtCancledItemPrice;
        CardView layoutCustom,layoutNotCustom;
        ImageView imgDecrease,imgIncrease,imgVegNonvegIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtItemName         = (TextView) itemView.findViewById(R.id.txtItemName);
            txtItemCount        = (TextView) itemView.findViewById(R.id.txtItemCount);
            txtItemPrice        = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc         = (TextView) itemView.findViewById(R.id.txtItemDesc);
            txtCancledItemPrice = (TextView) itemView.findViewById(R.id.txtCancledItemPrice);

            layoutCustom        = (CardView) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom     = (CardView) itemView.findViewById(R.id.layoutNotCustom);

            imgDecrease         = (ImageView) itemView.findViewById(R.id.imgDecrease);
            imgIncrease         = (ImageView) itemView.findViewById(R.id.imgIncrease);
            imgVegNonvegIcon    = (ImageView) itemView.findViewById(R.id.imgVegNonvegIcon);
        }
    }

    public SearchMenuAdapter(Context mCtx, JSONArray allMenuOriginalData, SearchedMenuListner searchedMenuListner){
        this.mCtx                   = mCtx;
        this.allMenuOriginalData    = allMenuOriginalData;
        this.searchedMenuListner    = searchedMenuListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {

            Log.i("positionposition", String.valueOf(position));

            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));

            // An empty discount shows only the first price entry's "price" and clears the
            // struck-out text. Otherwise "price_discount" is shown and "price" is struck through,
            // so price "200" with price_discount "150" shows rupeeSymbol+"150" beside a struck
            // rupeeSymbol+"200".
            if (allMenuOriginalData.getJSONObject(position).getString("discount").equals(null) || allMenuOriginalData.getJSONObject(position).getString("discount").equals("")){
                holder.txtItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setText("");
            }else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));

                // Adds the strike-through flag to the price text's paint flags and applies the
                // result to the struck-out original price.
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Compares the text of addon_item_exists, so an item with add-ons shows only the
            // add-on card and any other value shows only the plus and minus buttons.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")){
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            }else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }

            // Strips spaces, brackets and quotes so that a JSON array text such as ["1"] compares
            // as 1. Values other than 1 or 2 leave whatever icon the recycled holder already had.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")){
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            }else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")){
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // A count above zero gives the decrease button the circle_2 background, and zero or
            // less gives it circle. A non-numeric count throws NumberFormatException, which the
            // JSONException catch does not handle.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0){

                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            }else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }

            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Step +1 for a plain item, with isCustom false.
                    searchedMenuListner.sendPosition(position,1,false);
                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Step -1. The listener gets it even when the count is already zero.
                    searchedMenuListner.sendPosition(position,-1,false);
                }
            });

            // Only this card reports isCustom true, with a step of 0, so the listener can open
            // add-on selection instead of changing the count.
            holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    searchedMenuListner.sendPosition(position,0,true);
                }
            });

        }catch (JSONException e){
            // A missing key or a bad index stops binding part-way, and the row keeps the views set
            // so far or those from its earlier use.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return allMenuOriginalData.length();
    }

    /**
     * position is the adapter index captured at bind time, add is the quantity step (+1, -1 or 0),
     * and isCustom marks a tap on the add-on card.
     */
    public interface SearchedMenuListner {

        void sendPosition(int position,int add,boolean isCustom);
    }
}
