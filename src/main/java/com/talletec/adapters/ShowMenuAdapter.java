/*
 * Shows the items of one menu category as cards and forwards quantity and customisation taps to
 * the hosting fragment. Every row reads
 * allNormalMenu.get(0).getMenu_category()[count].getItems()[position], so only the first Details
 * entry and the category at index count are ever displayed. The row count comes from lng and is
 * not taken from the array. Plus, minus and customise taps send the row position and a delta
 * through ListnerForOneFragment, but only when Constants.TABLE_NUM_SELECTED is nonzero; otherwise
 * a table-selection dialog opens. The adapter never changes item counts itself, so a new count
 * shows only after the data changes and the row is bound again.
 */
package com.talletec.adapters;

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
import com.talletec.expandablelist.MyAdapter;
import com.talletec.fragments.OneFragmentForMenu;
import com.talletec.pojo.RestaurantMenuList.Details;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Only index 0 of this list is read during binding.
     */
    ArrayList<Details> allNormalMenu;
    MyAdapter myAdapter;
    OneFragmentForMenu mCtx;
    /**
     * Returned as the row count, so it must not exceed the number of items in category count, or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    int lng;
    /**
     * Index of the category inside getMenu_category() whose items fill the rows.
     */
    int count;
    private ListnerForOneFragment listnerForOneFragment;
    PreferenceStorage preferenceStorage;

    public ShowMenuAdapter(OneFragmentForMenu mCtx, int val, int value, ArrayList<Details> allNormalMenu, ListnerForOneFragment listnerForOneFragment) {
        this.mCtx = mCtx;
        this.lng = val;
        this.count = value;
        this.allNormalMenu = allNormalMenu;
        this.listnerForOneFragment = listnerForOneFragment;
        preferenceStorage = new PreferenceStorage(mCtx.getActivity());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Strips spaces, square brackets and double quotes from the dish value, so a raw value
        // such as ["1"] becomes 1 for the icon comparison further down.
        String getDishIcon = (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish()
                .replace(" ", "").replace("[", "").replace("]", ""))
                .replace("\"", "").replace("", "");

        Log.i("getDishIcon", getDishIcon);

        holder.cardviewMenu_1.setVisibility(View.VISIBLE);

        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());

        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());
        holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));

        // A null or empty discount shows the plain price and clears the struck-out field. Any
        // other value shows price_discount as the price and the original price struck through.
        // Clearing matters because recycled holders keep the text of the previous row. Only the
        // first entry of getPrices() is used.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() == null || allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")) {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setText("");
        } else {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // The strike-through flag is OR-ed onto the paint flags of txtItemPrice, not onto the
            // field's own flags.
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Only the exact string "true" shows the badge. A null value throws NullPointerException
        // at equals.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")) {
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        } else {
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }

        // Exactly "true" shows the customise card and exactly "false" shows the plus/minus card.
        // Any other value leaves both visibilities as the recycled holder last had them.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")) {
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);
        } else if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false")) {
            holder.layoutNotCustom.setVisibility(View.VISIBLE);
            holder.layoutCustom.setVisibility(View.GONE);
        }

        // "1" picks icon_veg and "2" picks icon_nonveg. Other values keep whatever image the
        // recycled holder already shows.
        if (getDishIcon.equals("1")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon", getDishIcon);
        } else if (getDishIcon.equals("2")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon", getDishIcon);
        }

        // The minus button gets the circle_2 background once the item has a count above zero, and
        // circle at zero.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0) {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }


        // position is captured when the row is bound, so the listener receives that bind-time
        // index.
        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Sends delta 0 with isCustom true, so the listener can tell a customise tap from a
        // quantity change.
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


    /**
     * The row count is the constructor's val, independent of how many items the category holds.
     */
    @Override
    public int getItemCount() {
        return lng;
    }

    /**
     * Empty; each row's clicks use the per-view listeners set in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Only the views looked up in this constructor are assigned. cardviewMenu_2, the offer image
     * and count views, and txtNumber stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardviewMenu_1, cardviewMenu_2, layoutCustom, layoutNotCustom;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease, imgIncreaseOffer, imgDecreaseOffer;
        TextView txtItemName, txtIsBogoItem, txtCancledItemPrice, txtNumber, txtItemPrice, txtItemDesc, txtItemCount, txtItemCountOffer;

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
            // txtItemPrice is bound to the view with id txtItem_PriceOffer.
            txtItemPrice = itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc = itemView.findViewById(R.id.txtItemDesc);
            txtItemCount = itemView.findViewById(R.id.txtItemCount);

        }
    }

    /**
     * increaseDecrease is +1 or -1 for the plus and minus buttons, or 0 together with isCustom
     * true for the customise card.
     */
    public interface ListnerForOneFragment {
        void sendDataToOneFragment(int postion, int increaseDecrease, boolean isCustom);
    }
}
