/*
 * Shows the items of one menu category as card rows. Each row reads
 * allNormalMenu.get(0).getMenu_category()[count].getItems()[position] and shows name, description,
 * count, price, a BOGO tag and a veg/non-veg icon. It shows either the customise card or the
 * quantity card, depending on addon_item_exists. Plus, minus and customise taps report the
 * position and a change of +1, -1, or 0 with isCustomize true to ListnerForOneFragment, but only
 * while Constants.TABLE_NUM_SELECTED is non-zero. Otherwise a table-selection dialog opens. The
 * row count comes from lng, not from the items array, so lng must not exceed that array's length.
 */
package com.fenbefen.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.R;
import com.fenbefen.expandablelist.MyAdapter;
import com.fenbefen.fragments.OneFragmentForMenu;
import com.fenbefen.pojo.RestaurantMenuList.Details;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * The hosting fragment, used for its activity in the table dialog and PreferenceStorage, and
     * for its resources when drawing the decrease button.
     */
    OneFragmentForMenu mCtx;
    /**
     * lng is the row count returned by getItemCount. count is the index of the category inside
     * menu_category whose items are listed.
     */
    int lng, count;
    ArrayList<Details> allNormalMenu;
    MyAdapter myAdapter;
    PreferenceStorage preferenceStorage;

    private ListnerForOneFragment listnerForOneFragment;

    @Override
    public void onClick(View v) {

    }

    /**
     * Implemented by the fragment. It gets the row position, the quantity step, and whether the
     * tap came from the customise card.
     */
    public interface ListnerForOneFragment {

        void sendDataToOneFragment(int pos, int change, boolean isCustomize);
    }


    /**
     * The PreferenceStorage is built from the fragment's activity here, so the fragment must
     * already have an activity when the adapter is created.
     */
    public ShowMenuAdapter(OneFragmentForMenu mCtx, int lng, int count, ArrayList<Details> allNormalMenu, ListnerForOneFragment listnerForOneFragment) {
        this.mCtx = mCtx;
        this.lng = lng;
        this.count = count;
        this.allNormalMenu = allNormalMenu;
        this.listnerForOneFragment = listnerForOneFragment;

        preferenceStorage = new PreferenceStorage(mCtx.getActivity());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_layout_1, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // strip the JSON array formatting from the dish value
        String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");

        // A dish value such as ["1"] becomes 1 after stripping spaces, brackets and quotes, which
        // is the form the icon check below compares.
        Log.i("getDishIcon", getDishIcon);


        holder.cardviewMenu_1.setVisibility(View.VISIBLE);

        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());
        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());

        holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));

        // A null or empty discount shows only prices[0].price and clears the struck-through text.
        // Otherwise prices[0].price_discount is the shown price and prices[0].price is shown
        // struck through. Only the first prices entry is ever read.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() != null && !allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")) {

            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());

            // The flags are taken from txtItemPrice and combined with strike-through. The else
            // branch clears the text but not this flag, which has no visible effect on an empty
            // view.
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {

            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setText("");
        }

        // The flag is compared as the string "true". A null value throws NullPointerException.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")) {

            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");

        } else {
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }

        // "true" shows only the customise card and "false" shows only the quantity card. Any other
        // value leaves both as the recycled holder had them.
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

        // The decrease button gets circle_2 while the item's count is above zero and circle at
        // zero.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0) {

            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));

        } else {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero table number blocks the quantity change and asks for a table instead. The
                // same check guards all three listeners.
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
        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constants.TABLE_NUM_SELECTED != 0) {
                    // A change of 0 with isCustomize true marks a customise tap rather than a
                    // quantity step.
                    listnerForOneFragment.sendDataToOneFragment(position, 0, true);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is the lng passed in, not the items array length. A larger value makes
        // onBindViewHolder index past the array.
        return lng;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_2;
        ImageView imgDecreaseOffer, imgIncreaseOffer;
        TextView txtItemCountOffer, txtNumber;

        CardView cardviewMenu_1, layoutCustom, layoutNotCustom;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease;
        TextView txtItemName, txtIsBogoItem, txtCancledItemPrice, txtItemPrice, txtItemDesc, txtItemCount;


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
