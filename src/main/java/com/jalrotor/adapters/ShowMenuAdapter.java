/*
 * Lists the items of one menu category, reading each item from
 * allNormalMenu.get(0).getMenu_category()[count].getItems()[position]. The row count is the
 * separate lng value, so lng must not exceed the length of that items array. Each bind sets the
 * name, description and count, the price (a discounted price with the original struck through when
 * a discount is present), a BOGO badge, the custom or plain add-to-cart layout, and the
 * veg/non-veg icon. Plus, minus and custom taps go to ListnerForOneFragment only while
 * Constants.TABLE_NUM_SELECTED is nonzero; otherwise a table-selection prompt is shown.
 */
package com.jalrotor.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.expandablelist.MyAdapter;
import com.jalrotor.fragments.OneFragmentForMenu;
import com.jalrotor.pojo.RestaurantMenuList.Details;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * lng is the number of rows shown; count is the index of the category within the first menu
     * entry.
     */
    int lng, count;
    ArrayList<Details> allNormalMenu;
    OneFragmentForMenu mCtx;
    private ListnerForOneFragment listnerForOneFragment;
    PreferenceStorage preferenceStorage;
    MyAdapter myAdapter;

    public ShowMenuAdapter(OneFragmentForMenu mCtx,
                           int lng,
                           int count,
                           ArrayList<Details> allNormalMenu,
                           ListnerForOneFragment listnerForOneFragment) {
        this.mCtx = mCtx;
        this.lng = lng;
        this.count = count;
        this.allNormalMenu = allNormalMenu;
        this.listnerForOneFragment = listnerForOneFragment;
        // Built from the fragment's activity, so the fragment must already be attached when the
        // adapter is constructed.
        this.preferenceStorage = new PreferenceStorage(mCtx.getActivity());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,
                                 final int position) {
        // Strips spaces, square brackets and double quotes from the dish value, so an input such
        // as ["1"] becomes 1 before it is compared below.
        String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("","");
        Log.i("getDishIcon", getDishIcon);
        // Forced visible on every bind, whatever state the recycled card was left in.
        holder.cardviewMenu_1.setVisibility(View.VISIBLE);
        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());
        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());
        holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));


        // A null or empty discount shows the plain price. Otherwise the first price entry's
        // discounted price is shown and its original price is struck through; only getPrices()[0]
        // is read, so an empty prices array throws.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() != null
                && !allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals(""))
        {
            holder.txtItemPrice.setText(Constants.rupeeSymbol+allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol+allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // The strike flag is combined with txtItemPrice's paint flags, not with this view's
            // own flags.
            holder.txtCancledItemPrice.setPaintFlags( holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else {
            holder.txtItemPrice.setText(Constants.rupeeSymbol+allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setText("");
            // Clears only the strike bit, because a recycled holder may still carry it from a
            // discounted item.
            holder.txtCancledItemPrice.setPaintFlags(holder.txtCancledItemPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Compares against the string "true", so a null BOGO value throws here.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true"))
        {
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        }
        else
        {
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }

        // Only "true" and "false" change the layouts; any other value keeps the recycled holder's
        // previous visibility.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")) {
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);
        }else if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false")){
            holder.layoutNotCustom.setVisibility(View.VISIBLE);
            holder.layoutCustom.setVisibility(View.GONE);
        }
        if (getDishIcon.equals("1")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon", getDishIcon);
        } else if (getDishIcon.equals("2")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon", getDishIcon);
        }

        // The minus button gets the circle_2 background when the item already has a count above
        // zero, and circle at zero.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0)
        {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }
        else
        {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        // All three click handlers share one gate: with no table selected (TABLE_NUM_SELECTED ==
        // 0), they open the dining table selection instead of changing the cart.
        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0) {
                    listnerForOneFragment.sendDataToOneFragment(position, 1,false);
                }else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }
            }
        });

        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0) {
                    listnerForOneFragment.sendDataToOneFragment(position, -1,false);
                }else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }
            }
        });

        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0) {
                    // A custom tap sends value 0 with isCustomClicked true, so the listener can
                    // tell it apart from the plus and minus taps.
                    listnerForOneFragment.sendDataToOneFragment(position, 0,true);
                }else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the lng passed in, not the length of the category's items array.
        return lng;
    }

    @Override
    public void onClick(View v) {
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtItemName,txtItemPrice,txtCancledItemPrice,txtItemDesc, txtItemCount,txtIsBogoItem;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease, imgDecreaseOffer, imgIncreaseOffer;
        TextView txtItemCountOffer, txtNumber;
        CardView cardviewMenu_1, cardviewMenu_2, layoutCustom,layoutNotCustom;

        public MyViewHolder(View itemView) {
            super(itemView);

            cardviewMenu_1 = itemView.findViewById(R.id.cardviewMenu_1);
            layoutCustom = itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = itemView.findViewById(R.id.layoutNotCustom);

            imgVegNonvegIcon = itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease = itemView.findViewById(R.id.imgIncrease);
            imgDecrease = itemView.findViewById(R.id.imgDecrease);

            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtIsBogoItem= itemView.findViewById(R.id.txtIsBogoItem);
            txtCancledItemPrice = itemView.findViewById(R.id.txtCancledItemPrice);
            txtItemPrice = itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc = itemView.findViewById(R.id.txtItemDesc);
            txtItemCount = itemView.findViewById(R.id.txtItemCount);

        }
    }

    public interface ListnerForOneFragment {
        /**
         * @param position:        adapter position of the clicked item
         * @param value:           increase (+1) or decrease (-1) cart item count, 0 for a custom item click
         * @param isCustomClicked: used to identify add on item custom or not custom
         */
        public void sendDataToOneFragment(int position,
                                          int value,
                                          boolean isCustomClicked);
    }
}
