/*
 * Renders menu search hits straight from the JSON objects, reading the array again on every bind.
 * Taps on plus, minus and customize reach the host through SearchedMenuListner along with the row
 * position. The host owns the counts: after it updates an object's "count", it must rebind that
 * row for the new number and the decrement background to appear. A missing key or a bad index
 * throws JSONException inside the bind; the exception is printed, and the row keeps whatever was
 * set before the failure.
 */
package com.jalrenia.adapters;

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

import com.jalrenia.R;
import com.jalrenia.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Search result rows are read directly from a JSONArray of item objects. Each object needs
 * item_name, discount, prices (only the first entry is used), addon_item_exists, dish, count and
 * item_description.
 */
public class SearchMenuAdapter  extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder>  implements View.OnClickListener{
    private Context mCtx;
    private JSONArray allMenuOriginalData;
    /**
     * Must be non-null, because every tap listener calls it directly.
     */
    private SearchedMenuListner searchedMenuListner;

    @Override
    public void onClick(View view) {

    }

    public interface SearchedMenuListner{

        //whenever user clicks on the item recyclerview list
        //actionType: 0-->custom 1--->increase -1-->decrease
        public void sendPosition(int position,int actionType,boolean isCustomized);
    }

    public SearchMenuAdapter(Context mCtx, JSONArray allMenuOriginalData, SearchedMenuListner searchedMenuListner) {
        this.mCtx = mCtx;
        this.allMenuOriginalData = allMenuOriginalData;
        this.searchedMenuListner = searchedMenuListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1,parent,false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // One try block covers the whole bind, so the first missing key stops the rest of the row
        // from being filled or wired.
        try {
            Log.i("positionposition",String.valueOf(position));
            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));
            //checking condition for discount
            if (!allMenuOriginalData.getJSONObject(position).getString("discount").equals(null) && !allMenuOriginalData.getJSONObject(position).getString("discount").equals("")) {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));

                //paint the price text view for cancled item price
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setText("");
            }

            //if menu has custom option
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")) {
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);
            } else {
                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }


            //Setting condition for veg or non-veg items
            if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (allMenuOriginalData.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }


            //setting background to the decrement button
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count")) > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }


            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            // Listeners are set again on each bind with this bind's position. Plus and minus send
            // isCustomized false with 1 and -1; the customize card sends 0 with true.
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
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the JSON array length, so it changes only when the host changes or
        // replaces the array and notifies the adapter.
        return allMenuOriginalData.length();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        CardView layoutCustom;
        CardView layoutNotCustom;
        TextView txtItemName,txtItemCount,txtItemPrice,txtItemDesc,txtCancledItemPrice;
        ImageView imgVegNonvegIcon,imgDecrease,imgIncrease;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtItemName=(TextView)itemView.findViewById(R.id.txtItemName);
            txtItemCount=(TextView)itemView.findViewById(R.id.txtItemCount);
            txtItemPrice=(TextView)itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc=(TextView)itemView.findViewById(R.id.txtItemDesc);
            txtCancledItemPrice=(TextView)itemView.findViewById(R.id.txtCancledItemPrice);


            layoutCustom=(CardView) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom=(CardView) itemView.findViewById(R.id.layoutNotCustom);

            imgDecrease=(ImageView)itemView.findViewById(R.id.imgDecrease);
            imgIncrease=(ImageView) itemView.findViewById(R.id.imgIncrease);
            imgVegNonvegIcon=(ImageView)itemView.findViewById(R.id.imgVegNonvegIcon);

        }
    }


}
