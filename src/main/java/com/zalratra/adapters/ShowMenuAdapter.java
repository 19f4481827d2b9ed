/*
 * Renders the dishes of one menu category as recycler rows. Taps on a row's plus, minus and
 * customise controls become callbacks to the hosting fragment's listener. Every row reads from the
 * first Details entry, the category at index count and the item at the row position, so the data
 * needs at least one entry and that category needs at least lng items. Quantity changes are not
 * applied here: the listener receives the position and a step of 1, -1 or 0, and the adapter only
 * shows whatever count the item holds when rebound. Each tap checks Constants.TABLE_NUM_SELECTED
 * and opens a table selection prompt instead when it is 0.
 */
package com.zalratra.adapters;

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

import com.zalratra.R;
import com.zalratra.expandablelist.MyAdapter;
import com.zalratra.fragments.OneFragmentForMenu;
import com.zalratra.pojo.RestaurantMenuList.Details;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * Row count reported by getItemCount; it is used as given and not compared with the length of
     * the category's item array.
     */
    int lng;
    OneFragmentForMenu mCtx;
    ArrayList<Details> allNormalMenu;
    /**
     * Index of the menu category, within the first Details entry, whose items this adapter shows.
     */
    int count;
    PreferenceStorage preferenceStorage;
    private ListnerForOneFragment listnerForOneFragment;
    MyAdapter myAdapter;

    public ShowMenuAdapter(OneFragmentForMenu mCtx, int lng, int count, ArrayList<Details> allNormalMenu, ListnerForOneFragment listnerForOneFragment) {
        this.mCtx=mCtx;
        this.lng=lng;
        this.count=count;
        this.allNormalMenu=allNormalMenu;
        this.listnerForOneFragment = listnerForOneFragment;
        preferenceStorage = new PreferenceStorage(mCtx.getActivity());
    }
    public interface ListnerForOneFragment {
        /**
         * position is the row index within category count; incOr is the quantity step (1 from
         * plus, -1 from minus, 0 from the customise card); isCustom is true only for the customise
         * card.
         */
        void sendDataToOneFragment(int position, int incOr, boolean isCustom);
    }
    @Override
    public void onClick(View v) {

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Strip the JSON array formatting around the dish type value
        final String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish().replace(" ","").replace("[","").replace("]","").replace("\"","").replace("","");
        Log.i("getDishIcon",getDishIcon);
        holder.cardviewMenu_1.setVisibility(View.VISIBLE);
        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());
        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());
        holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));

        // A non-null, non-empty discount switches the display. With a price of 200 and a
        // discounted price of 180, the row shows 180 as the price and 200 struck through beside
        // it, both taken from the first entry of prices.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount()!=null && !(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")))
        {
            holder.txtItemPrice.setText(Constants.rupeeSymbol+allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol+allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // The strike-through flag is ORed onto the main price view's flags, and the result is
            // set on the cancelled price view.
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else {
            holder.txtItemPrice.setText(Constants.rupeeSymbol+allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // Blanking the text hides the old price on a recycled row, even if that row's
            // strike-through flag is still set.
            holder.txtCancledItemPrice.setText("");
        }


        // getIs_bogo_offer and getAddon_item_exists are compared as strings, so they must be
        // non-null; any text other than true hides the badge.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")){
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        }
        else {
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }
        // Items with add-ons show the customise card instead of the plus and minus card; a value
        // other than true or false leaves both cards as the recycled row had them.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true"))
        {
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);
        }
        else if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false"))
        {
            holder.layoutNotCustom.setVisibility(View.VISIBLE);
            holder.layoutCustom.setVisibility(View.GONE);
        }

        // Codes other than 1 and 2 set no image, so a recycled row keeps its previous icon.
        if (getDishIcon.equals("1"))
        {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon",getDishIcon);
        }
        else if (getDishIcon.equals("2"))
        {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon",getDishIcon);
        }
        // The minus button's background shows whether the item has any quantity to remove.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()>0)
        {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }
        else
        {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }


        // These listeners capture the position given at bind time. Each tap checks the table
        // selection when it happens, not when the row was bound.
        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0)
                {
                    listnerForOneFragment.sendDataToOneFragment(position,1,false);
                }
                else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }

            }
        });
        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0){
                    listnerForOneFragment.sendDataToOneFragment(position,-1,false);
                }
                else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }
            }
        });


        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0){
                            listnerForOneFragment.sendDataToOneFragment(position,0,true);
                }
                else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // lng must not exceed the category's item count, because onBindViewHolder indexes the item
        // array by position.
        return lng;
    }

    /**
     * Looks up the views of menu_layout_1 once per inflated row, so onBindViewHolder can reuse
     * them on every rebind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardviewMenu_1;
        CardView cardviewMenu_2;
        ImageView imgDecreaseOffer,imgIncreaseOffer,imgVegNonvegIcon,imgIncrease,imgDecrease;
        TextView txtItemCountOffer,txtNumber,txtIsBogoItem,txtItemName,txtItemDesc,txtItemPrice,txtItemCount,txtCancledItemPrice;
        CardView layoutCustom;
        CardView layoutNotCustom;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardviewMenu_1=itemView.findViewById(R.id.cardviewMenu_1);
            layoutCustom=itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom=itemView.findViewById(R.id.layoutNotCustom);
            imgVegNonvegIcon=itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease=itemView.findViewById(R.id.imgIncrease);
            imgDecrease=itemView.findViewById(R.id.imgDecrease);
            txtItemName=itemView.findViewById(R.id.txtItemName);
            txtIsBogoItem=itemView.findViewById(R.id.txtIsBogoItem);
            txtCancledItemPrice=itemView.findViewById(R.id.txtCancledItemPrice);
            txtItemPrice=itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc=itemView.findViewById(R.id.txtItemDesc);
            txtItemCount=itemView.findViewById(R.id.txtItemCount);
        }
    }
}
