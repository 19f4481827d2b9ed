/*
 * Lists the items of one menu category, taken from the first Details entry at category index
 * count, with lng rows. Each row shows name, description and current count, a discounted price
 * with the original struck through when a discount is set, a Bogo label, a veg or non-veg icon
 * from the cleaned dish value, and either a customize card or plain plus and minus buttons. Every
 * tap first checks the global Constants.TABLE_NUM_SELECTED: when it is 0, a table selection dialog
 * opens instead. Otherwise the position and a change (+1, -1, or 0 with the customize flag) go to
 * ListnerForOneFragment, which owns the counts.
 */
package com.privonex.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privonex.R;
import com.privonex.expandablelist.MyAdapter;
import com.privonex.fragments.OneFragmentForMenu;
import com.privonex.pojo.RestaurantMenuList.Details;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * The hosting fragment; its activity is used for dialogs and storage, and its resources for
     * drawables.
     */
    OneFragmentForMenu mCtx;
    /**
     * count is the category index into getMenu_category(); lng is the row count supplied by the
     * caller and must not exceed that category's items array, or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    int count, lng;
    MyAdapter myAdapter;
    /**
     * Only index 0 of this list is read.
     */
    ArrayList<Details> allNormalMenu;
    PreferenceStorage preferenceStorage;


    public ShowMenuAdapter(OneFragmentForMenu mCtx, int lng, int count, ArrayList<Details> allNormalMenu, ListnerForOneFragment listnerForOneFragment) {
        this.mCtx = mCtx;
        this.lng = lng;
        this.count = count;
        this.allNormalMenu = allNormalMenu;
        this.listnerForOneFragment = listnerForOneFragment;
        preferenceStorage = new PreferenceStorage(mCtx.getActivity());
    }

    private ListnerForOneFragment listnerForOneFragment;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The dish value is stripped of spaces, square brackets and double quotes, so a value like
        // ["1"] becomes 1 before the icon comparison below.
        String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
        Log.i("getDishIcon", getDishIcon);
        {


            holder.cardviewMenu_1.setVisibility(View.VISIBLE);

            holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());
            holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());
            holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));


            // A non-empty discount shows price_discount from the first price entry as the selling
            // price; e.g. price 200 and discount price 150 show the rupee symbol with 150, plus a
            // struck-through 200.
            if (!allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals(null) && !allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")) {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
                // The paint flags are copied from txtItemPrice with strike-through added, then set
                // on the old-price view.
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
                // Clearing the text hides the old price; any strike-through flag from an earlier
                // bind stays but has nothing to draw.
                holder.txtCancledItemPrice.setText("");
            }


            // Only the exact string "true" marks a buy-one-get-one item. Otherwise the label is
            // hidden.
            if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")) {
                holder.txtIsBogoItem.setVisibility(View.VISIBLE);
                holder.txtIsBogoItem.setText(" Bogo ");
            } else {
                holder.txtIsBogoItem.setVisibility(View.GONE);
            }


            // "true" shows the customize card and "false" the plain counter card; any other value
            // keeps the visibility from the view's previous row.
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


            // The decrease button's background depends only on whether this item's count is above
            // zero.
            if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0) {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));

            }

            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The table number is read at tap time, not at bind time, so choosing a table
                    // later enables existing rows without rebinding.
                    if (Constants.TABLE_NUM_SELECTED != 0) {

                        listnerForOneFragment.sendDataToOneFragment(position, +1, false);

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

                        // A change of 0 with the flag true sends a tap on a customizable item;
                        // only this card passes true.
                        listnerForOneFragment.sendDataToOneFragment(position, +0, true);


                    } else {
                        ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                    }

                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the constructor and does not follow the items array length.
        return lng;
    }

    @Override
    public void onClick(View v) {

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_1;
        CardView layoutCustom;
        CardView layoutNotCustom;
        ImageView imgVegNonvegIcon;
        ImageView imgIncrease;
        ImageView imgDecrease;
        TextView txtItemName;
        TextView txtIsBogoItem, txtCancledItemPrice, txtItemPrice, txtItemDesc, txtItemCount;


        CardView cardviewMenu_2;
        ImageView imgDecreaseOffer;
        ImageView imgIncreaseOffer;
        TextView txtItemCountOffer, txtNumber;


        public MyViewHolder(View itemView) {
            super(itemView);

            cardviewMenu_1 = itemView.findViewById(R.id.cardviewMenu_1);

            layoutCustom = itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = itemView.findViewById(R.id.layoutNotCustom);

            imgVegNonvegIcon = itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease = itemView.findViewById(R.id.imgIncrease);
            imgDecrease = itemView.findViewById(R.id.imgDecrease);

            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtIsBogoItem = itemView.findViewById(R.id.txtIsBogoItem);
            txtCancledItemPrice = itemView.findViewById(R.id.txtCancledItemPrice);

            txtItemPrice = itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc = itemView.findViewById(R.id.txtItemDesc);
            txtItemCount = itemView.findViewById(R.id.txtItemCount);

        }
    }


    /**
     * num is +1, -1 or 0; isCheking is true only for taps on the customize card.
     */
    public interface ListnerForOneFragment {

        void sendDataToOneFragment(int pos, int num, boolean isCheking);
    }
}
