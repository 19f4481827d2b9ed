/*
 * Shows the items of one menu category as RecyclerView rows, reading the category at index count
 * inside the first Details element of allNormalMenu. The row count is the lng value passed in, so
 * it must not exceed that category's item array length or binding goes out of bounds. Each row
 * shows name, description, current count, price with an optional struck-through original, a BOGO
 * tag, a veg icon, and either the custom or the plain button layout. All three buttons first check
 * Constants.TABLE_NUM_SELECTED: when it is nonzero they pass the position and a change to
 * ListnerForOneFragment, and when it is zero they open the table-selection prompt instead.
 */
package com.jalrenia.adapters;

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
import com.jalrenia.expandablelist.MyAdapter;
import com.jalrenia.fragments.OneFragmentForMenu;
import com.jalrenia.pojo.RestaurantMenuList.Details;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Row count returned by getItemCount.
     */
    int lng;
    /**
     * Index of the menu category this adapter shows, fixed for its lifetime.
     */
    int count;
    OneFragmentForMenu mCtx;
    ArrayList<Details> allNormalMenu;
    PreferenceStorage preferenceStorage;
    MyAdapter myAdapter;
    private ListnerForOneFragment listnerForOneFragment;

    /**
     * i becomes the row count and postionShowData becomes the category index; preferenceStorage is
     * built from the fragment's activity.
     */
    public ShowMenuAdapter(OneFragmentForMenu oneFragmentForMenu, int i, int postionShowData, ArrayList<Details> allNormalMenu, ListnerForOneFragment listnerForOneFragment) {
        this.mCtx = oneFragmentForMenu;
        this.lng = i;
        this.count = postionShowData;
        this.allNormalMenu = allNormalMenu;
        this.listnerForOneFragment = listnerForOneFragment;
        preferenceStorage = new PreferenceStorage(oneFragmentForMenu.getActivity());
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Strips spaces, square brackets and double quotes from the dish value, so ["2"] becomes 2
        // before the icon comparison below.
        String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish().
                replace(" ", "").
                replace("[", "").
                replace("]", "").
                replace("\"", "").
                replace("", "");
        Log.i("getDishIcon", getDishIcon);
        // Set visible on every bind so that a recycled card is always shown.
        holder.cardviewMenu_1.setVisibility(View.VISIBLE);
        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());
        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());
        holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));
        // A null or empty discount shows the regular price alone and empties the original-price
        // field.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() == null || allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")) {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setText("");
        } else {
            // With a discount, the main field shows the discounted price and the second field the
            // regular price.
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // Takes txtItemPrice's paint flags and adds strike-through; the no-discount branch
            // empties this text rather than resetting the flags.
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }
        // equals is called on the returned value, so a null BOGO flag throws NullPointerException.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")) {
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        } else {
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }

        // "true" shows the custom layout and "false" the plain one; any other value keeps the
        // visibility left by the recycled holder.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")) {
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);
        } else if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false")) {
            holder.layoutNotCustom.setVisibility(View.VISIBLE);
            holder.layoutCustom.setVisibility(View.GONE);
        }

        // Only "1" and "2" set an icon; other values keep the recycled holder's image.
        if (getDishIcon.equals("1")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon", getDishIcon);
        } else if (getDishIcon.equals("2")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon", getDishIcon);
        }
        // A count above zero gives the decrease button the circle_2 background; zero restores
        // circle.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0) {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero means no table is chosen, so the count change is not sent and the table
                // prompt is shown instead.
                if (Constants.TABLE_NUM_SELECTED != 0)
                    listnerForOneFragment.sendDataToOneFragment(position, 1, false);
                else
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
            }
        });

        // Sends a change of -1 when a table is set; whether the count may drop below zero is up to
        // the listener.
        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.TABLE_NUM_SELECTED != 0)
                    listnerForOneFragment.sendDataToOneFragment(position, -1, false);
                else
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
            }
        });

        // Sends a change of 0 with the dialog flag set, so the listener handles customization
        // instead of a count change.
        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.TABLE_NUM_SELECTED != 0)
                    listnerForOneFragment.sendDataToOneFragment(position, 0, true);
                else
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Taken from the constructor rather than from the category array.
        return lng;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Caches the views of menu_layout_1 that onBindViewHolder fills.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardviewMenu_2;
        ImageView imgDecreaseOffer, imgIncreaseOffer;
        TextView txtItemCountOffer, txtNumber;

        CardView cardviewMenu_1, layoutCustom,layoutNotCustom;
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

    /**
     * Callback receiving the row position, a count change of +1, -1 or 0, and whether a dialog
     * should be shown.
     */
    public interface ListnerForOneFragment {

        void sendDataToOneFragment(int position, int addCount, boolean shouldShowDialog);

    }
}
