/*
 * Shows the items of one menu category, each read from
 * allNormalMenu.get(0).getMenu_category()[count].getItems()[position], so only the first Details
 * element and the category at index count are ever used. The row count is the lng value given by
 * the caller, not the length of the items array. Each row shows name, description, count, price
 * (with a struck-through original when a discount is set), a Bogo tag, a veg or non-veg icon, and
 * either the custom or the plain layout. Taps on increase, decrease and the custom card call
 * ListnerForOneFragment with (+1, false), (-1, false) and (0, true), but only while
 * Constants.TABLE_NUM_SELECTED is not 0. When it is 0, ConstantMethods.DiningTableSelection is
 * called instead, and the adapter never changes item counts itself.
 */
package com.zalrenix.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrenix.R;
import com.zalrenix.expandablelist.MyAdapter;
import com.zalrenix.fragments.OneFragmentForMenu;
import com.zalrenix.pojo.RestaurantMenuList.Details;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Required by View.OnClickListener but does nothing, because each button gets its own listener
     * in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_2;
        ImageView imgDecreaseOffer;
        ImageView imgIncreaseOffer;
        TextView txtItemCountOffer;
        TextView txtNumber;
        CardView cardviewMenu_1;
        CardView layoutCustom;
        CardView layoutNotCustom;
        ImageView imgVegNonvegIcon;
        ImageView imgIncrease;
        ImageView imgDecrease;
        TextView txtItemName;
        TextView txtIsBogoItem;
        TextView txtCancledItemPrice;
        TextView txtItemPrice;
        TextView txtItemDesc;
        TextView txtItemCount;

        public MyViewHolder(View itemView) {
            super(itemView);

            cardviewMenu_1 = (CardView) itemView.findViewById(R.id.cardviewMenu_1);
            layoutCustom = (CardView) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView) itemView.findViewById(R.id.layoutNotCustom);
            imgVegNonvegIcon = (ImageView) itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease = (ImageView) itemView.findViewById(R.id.imgIncrease);
            imgDecrease = (ImageView) itemView.findViewById(R.id.imgDecrease);
            txtItemName = (TextView) itemView.findViewById(R.id.txtItemName);
            txtIsBogoItem = (TextView) itemView.findViewById(R.id.txtIsBogoItem);
            txtCancledItemPrice = (TextView) itemView.findViewById(R.id.txtCancledItemPrice);
            txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc = (TextView) itemView.findViewById(R.id.txtItemDesc);
            txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCount);

        }
    }

    OneFragmentForMenu mCtx;
    /**
     * Number of rows returned by getItemCount; binding reads items up to index lng - 1.
     */
    int lng;
    /**
     * Index of the category whose items this adapter shows.
     */
    int count;
    ArrayList<Details> allNormalMenu;
    private ListnerForOneFragment listnerForOneFragment;
    PreferenceStorage preferenceStorage;
    MyAdapter myAdapter;

    public ShowMenuAdapter(OneFragmentForMenu mCtx, int lng, int count, ArrayList<Details> allNormalMenu, ListnerForOneFragment listnerForOneFragment) {
        this.mCtx = mCtx;
        this.lng = lng;
        this.count = count;
        this.allNormalMenu = allNormalMenu;

        this.listnerForOneFragment = listnerForOneFragment;

        preferenceStorage = new PreferenceStorage(mCtx.getActivity());
    }

    @Override
    public ShowMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new ShowMenuAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowMenuAdapter.MyViewHolder holder, final int position) {

        // Strips spaces, square brackets and double quotes from the dish value, so a value such as
        // ["1"] becomes 1 and can be compared with "1" or "2" below.
        String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].
                getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
        Log.i("getDishIcon", getDishIcon);

        holder.cardviewMenu_1.setVisibility(View.VISIBLE);

        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());
        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());
        holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));

        // A discount that is neither null nor empty shows prices[0]'s discounted price, with the
        // regular price struck through beside it; otherwise only the regular price is shown. Only
        // the first price entry is read in both cases.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() != null && !allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")) {

            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // Clearing the text keeps a recycled row from showing the previous item's original
            // price.
            holder.txtCancledItemPrice.setText("");
        }


        // The flag is a string compared with "true"; a null value throws NullPointerException
        // here.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")) {
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        } else {
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }


        // "true" shows the custom card and "false" the plain one; any other value leaves both
        // visibilities as this recycled row last had them.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")) {
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);
        } else if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false")) {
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

        // The decrease button gets background circle_2 while the item's count is above 0, and
        // circle at 0.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0) {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The table check runs at tap time, so a table chosen after the bind takes effect
                // without a rebind.
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    listnerForOneFragment.sendDataToOneFragment(position, 1, false);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }


            }
        });
        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Constants.TABLE_NUM_SELECTED != 0) {
                    listnerForOneFragment.sendDataToOneFragment(position, -1, false);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }


            }
        });


        // The custom card sends incordec 0 with isCustomItem true, so the listener must handle the
        // custom case and not read 0 as a quantity step.
        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    listnerForOneFragment.sendDataToOneFragment(position, 0, true);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return lng;
    }


    /**
     * Callback for menu taps, with the row position (an index into the current category's items),
     * the step +1, -1 or 0, and whether the custom card was tapped.
     */
    public interface ListnerForOneFragment {
        void sendDataToOneFragment(int position,
                                   int incordec,
                                   boolean isCustomItem);
    }


}
