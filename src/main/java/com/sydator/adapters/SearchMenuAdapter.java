/*
 * Shows menu search results as one row per object in a JSONArray. Each row has the name,
 * description, count, current and struck-out price, a veg or non-veg icon, and either an add-on
 * card or plus/minus buttons. Every value is read from the array on each bind, so the caller
 * changes counts by editing the JSON and rebinding. Button taps change nothing here: they call
 * SearchedMenuListner.sendPosition with the row position, a step and an add-on flag, and leave
 * cart changes to the listener.
 */
package com.sydator.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Binds search results straight from a JSONArray of menu objects. Each object needs item_name,
 * discount, prices, addon_item_exists, dish, count and item_description.
 */
public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    private JSONArray allMenuOriginalData;
    private SearchedMenuListner searchedMenuListner;

    @Override
    public void onClick(View view) {

    }

    /**
     * sendPosition receives the row position and then one of three signals: +1 for the plus
     * button, -1 for minus, or 0 with iscustom true for a tap on the add-on card.
     */
    public interface SearchedMenuListner{
        public void sendPosition(int pos,int in,boolean iscustom);
    }

    public SearchMenuAdapter(Context mCtx, JSONArray allMenuOriginalData, SearchedMenuListner searchedMenuListner) {
        this.mCtx = mCtx;
        this.allMenuOriginalData = allMenuOriginalData;
        this.searchedMenuListner = searchedMenuListner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        try {
            Log.i("positionposition",String.valueOf(position));
            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));

            // A discount counts only when the key is present, not JSON null and not empty. In that
            // case the first prices entry supplies price_discount as the current price and price
            // as the struck-out one. Otherwise only price from that first entry is shown, and the
            // old-price text is cleared for recycled rows.
            if (!allMenuOriginalData.getJSONObject(position).isNull("discount")
                    && !allMenuOriginalData.getJSONObject(position).getString("discount").equals("")){
                holder.txtItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
               holder.txtCancledItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
               holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setText("");
            }

            //this is for checking custom or not custom item and check the Veg or non_veg
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")){
                // Only the exact string "true" in addon_item_exists shows the add-on card; any
                // other value shows the plus/minus card.
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);

            }else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);

            }
            // The dish value is stripped of spaces, brackets and double quotes, so "[\"1\"]" and
            // "1" both become "1" (veg), and "2" means non-veg. Any other value sets no icon, so
            // the icon from an earlier bind of this holder stays.
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")){
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            }else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);

            }

            // count must be an integer string: above zero the minus button gets circle_2, and at
            // zero or below it gets circle. A non-integer string throws NumberFormatException,
            // which the JSONException catch does not handle.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count"))>0)
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            else
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));


            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            // The listeners capture this bind's position and are set after the fields, so a
            // JSONException above skips setting them for this bind.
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
            // A missing key or wrong type stops binding this row at that point; fields set before
            // it stay, and the row remains in the list.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Row count is the array length at the moment of the call.
        return allMenuOriginalData.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txtItemName,txtItemDesc,txtItemCount,txtItemPrice,txtCancledItemPrice;
        CardView layoutCustom,layoutNotCustom;
        ImageView imgIncrease,imgDecrease,imgVegNonvegIcon;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemName = (TextView) itemView.findViewById(R.id.txtItemName);
            txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCount);
            txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc = (TextView) itemView.findViewById(R.id.txtItemDesc);
            txtCancledItemPrice = (TextView) itemView.findViewById(R.id.txtCancledItemPrice);
            layoutCustom = (CardView)itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView)itemView.findViewById(R.id.layoutNotCustom);

            imgDecrease = (ImageView)itemView.findViewById(R.id.imgDecrease);
            imgIncrease = (ImageView)itemView.findViewById(R.id.imgIncrease);
            imgVegNonvegIcon = (ImageView)itemView.findViewById(R.id.imgVegNonvegIcon);


        }
    }
}
