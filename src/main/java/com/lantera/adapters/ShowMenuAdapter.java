/*
 * Binds the items of one menu category into cards. Every value is read from the first element of
 * allNormalMenu, at category index count and item index position. getItemCount returns the lng
 * passed in rather than the array length, so a larger lng makes binding index past the items
 * array. Each row shows name, description, current count, price, a BOGO label and either a
 * customise control or a plain quantity control. Plus, minus and customise taps reach
 * ListnerForOneFragment only when Constants.TABLE_NUM_SELECTED is non-zero; otherwise
 * ConstantMethods.DiningTableSelection is shown.
 */
package com.lantera.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantera.R;
import com.lantera.expandablelist.MyAdapter;
import com.lantera.fragments.OneFragmentForMenu;
import com.lantera.pojo.RestaurantMenuList.Details;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {
    MyAdapter myAdapter;
    OneFragmentForMenu mCtx;
    /**
     * lng is the row count, and count is the category index into getMenu_category().
     */
    int lng, count;
    ArrayList<Details> allNormalMenu;
    private ListnerForOneFragment listnerForOneFragment;
    PreferenceStorage preferenceStorage;

    public ShowMenuAdapter(OneFragmentForMenu oneFragmentForMenu, int lngth, int count, ArrayList<Details> allNormalMenu, ListnerForOneFragment listnerForOneFragment) {
        this.mCtx = oneFragmentForMenu;
        this.lng = lngth;
        this.count = count;
        this.allNormalMenu = allNormalMenu;
        this.listnerForOneFragment = listnerForOneFragment;
        preferenceStorage = new PreferenceStorage(oneFragmentForMenu.getActivity());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The dish field is stripped of spaces, square brackets and double quotes, so a value such
        // as ["1"] becomes 1 for the icon check below.
        String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish();
        getDishIcon = getDishIcon.replace(" ", "");
        getDishIcon = getDishIcon.replace("[", "");
        getDishIcon = getDishIcon.replace("]", "");
        getDishIcon = getDishIcon.replace("\"", "");
        getDishIcon = getDishIcon.replace("", "");

        Log.i("getDishIcon", getDishIcon);

        holder.cardviewMenu_1.setVisibility(View.VISIBLE);
        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());
        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());
        holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));

        // A discount counts only when it is non-null and non-empty. The discounted price then
        // comes from getPrices()[0].getPrice_discount(), and the original price is shown next to
        // it. Only the first price entry is ever read.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() != null && !allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")) {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // strike through the original price
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Without a discount only the regular price shows, and the second price text is
            // emptied.
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setText("");
        }

        // The BOGO flag is compared as the string "true", so a null value throws
        // NullPointerException. The label is shown for BOGO items and hidden otherwise.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")) {
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        } else {
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }

        // A value other than "true" or "false" leaves both layouts as the recycled holder had
        // them. A null value throws.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")) {
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);
        } else if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false")) {
            holder.layoutNotCustom.setVisibility(View.VISIBLE);
            holder.layoutCustom.setVisibility(View.GONE);
        }

        // Any value other than "1" or "2" keeps the icon from the holder's previous row.
        if (getDishIcon.equals("1")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon", getDishIcon);
        } else if (getDishIcon.equals("2")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon", getDishIcon);
        }

        // A positive count gives the minus button the circle_2 background. Zero or less gives it
        // circle.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0) {

            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));

        } else {

            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));

        }

        // Each of the three tap handlers checks TABLE_NUM_SELECTED first. When it is 0, nothing is
        // sent, and the table dialog opens with the given message.
        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Customise taps send change 0 with customisePopUp true, which lets the listener tell them
        // apart from quantity taps.
        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the views of menu_layout_1 that are looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardviewMenu_2;
        CardView cardviewMenu_1;
        CardView layoutCustom, layoutNotCustom;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease;
        TextView txtItemName, txtIsBogoItem, txtCancledItemPrice, txtItemPrice, txtItemDesc, txtItemCount;
        ImageView imgDecreaseOffer, imgIncreaseOffer;
        TextView txtItemCountOffer, txtNumber;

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
     * count receives the row position, change is +1, -1 or 0, and customisePopUp is true only for
     * the customise tap.
     */
    public interface ListnerForOneFragment {
        void sendDataToOneFragment(int count, int change, boolean customisePopUp);
    }
}
