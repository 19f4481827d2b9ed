/*
 * Shows the items of one menu category, allNormalMenu.get(0).getMenu_category()[count], as cards
 * with name, description, current count, price, a Bogo badge and a veg/non-veg icon. A discounted
 * item shows its discount price with the regular price struck through. addon_item_exists chooses
 * between plus/minus controls and a customize card. Every tap first checks
 * Constants.TABLE_NUM_SELECTED; at 0 a table-selection dialog opens instead, otherwise the tap
 * goes to ListnerForOneFragment with the position, an action and a customizable flag. The row
 * count is lng, so it must not exceed that category's item array length.
 */
package com.galralor.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galralor.R;
import com.galralor.expandablelist.MyAdapter;
import com.galralor.fragments.OneFragmentForMenu;
import com.galralor.pojo.RestaurantMenuList.Details;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Built in the constructor from the fragment's activity, so the fragment must be attached when
     * the adapter is created.
     */
    PreferenceStorage preferenceStorage;
    MyAdapter myAdapter;
    /**
     * The hosting fragment; it supplies the activity for dialogs and the resources for drawables.
     */
    OneFragmentForMenu mCtx;
    /**
     * Number of rows shown, returned as-is by getItemCount.
     */
    int lng;
    /**
     * Index of the menu category whose items this adapter shows.
     */
    int count;
    ArrayList<Details> allNormalMenu;
    private ListnerForOneFragment listnerForOneFragment;

    @Override
    public void onClick(View v) {

    }

    public interface ListnerForOneFragment {

        /**
         * action is 1 for increase, -1 for decrease and 0 for the customize card, where
         * isCustomizable is true.
         */
        void sendDataToOneFragment(int position, int action, boolean isCustomizable);

    }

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
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowMenuAdapter.MyViewHolder holder, final int position) {


        // Strips spaces, brackets and double quotes from the dish field, so a value such as [ "2"
        // ] becomes 2 for the icon check below.
        final String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
        Log.i("getDishIcon", getDishIcon);

        holder.cardviewMenu_1.setVisibility(View.VISIBLE);


        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());
        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());
        holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));
        // Only a non-null, non-empty discount switches to the discounted display, and only the
        // first entry of getPrices() is read.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() != null && !allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")) {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // Clears the struck-through price so a recycled row does not show the previous item's
            // old price.
            holder.txtCancledItemPrice.setText("");

        }
        // is_bogo_offer is compared as the string "true". Otherwise the badge is hidden.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")) {
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");

        } else {
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }
        // "true" shows the customize card and "false" the plus/minus card; any other value keeps
        // the visibility from the row's previous bind.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")) {
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);
        } else if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false")) {
            holder.layoutNotCustom.setVisibility(View.VISIBLE);
            holder.layoutCustom.setVisibility(View.GONE);
        }


        // "1" is veg and "2" non-veg; other values leave the current image.
        if (getDishIcon.equals("1")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon", getDishIcon);

        } else if (getDishIcon.equals("2")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon", getDishIcon);

        }

        // The decrease button uses circle_2 once the item's count is above 0 and circle at 0.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0) {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }


//        No Customize Item in Normal Menu
        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TABLE_NUM_SELECTED is a shared static field; 0 means no table is chosen yet, so
                // the order cannot be changed until one is picked.
                if (Constants.TABLE_NUM_SELECTED != 0) {

                    listnerForOneFragment.sendDataToOneFragment(position, 1, false);


                } else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }


            }
        });
        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Constants.TABLE_NUM_SELECTED != 0) {
                    listnerForOneFragment.sendDataToOneFragment(position, -1, false);

                } else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }

            }
        });

//      Customize Item in Normal Menu
        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constants.TABLE_NUM_SELECTED != 0) {

                    // The customize tap sends action 0 with isCustomizable true, leaving the
                    // fragment to decide how to handle it.
                    listnerForOneFragment.sendDataToOneFragment(position, 0, true);

                } else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // Uses the passed lng rather than the item array length.
        return lng;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_1;

        ImageView imgVegNonvegIcon;
        ImageView imgIncrease, imgDecrease;
        TextView txtItemName, txtItemPrice, txtItemDesc, txtNumber, txtIsBogoItem, txtItemCount;
        TextView txtCancledItemPrice;

        CardView layoutCustom, layoutNotCustom;
        TextView txtItemCountOffer;
        ImageView imgIncreaseOffer, imgDecreaseOffer;

        CardView cardviewMenu_2;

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

}
