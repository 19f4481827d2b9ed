/*
 * Renders the items of one menu category as RecyclerView rows, reading every row from the first
 * entry of allNormalMenu at category index count and item index position. Each bind fills in the
 * name, description, current quantity and price, picks a veg or non-veg icon from the cleaned dish
 * code, and shows or hides the bogo badge and the custom or plain quantity layout. Plus, minus and
 * customise taps do not change any data here. They forward the row position, a quantity step and a
 * custom flag to ListnerForOneFragment when Constants.TABLE_NUM_SELECTED is non-zero, and
 * otherwise open the table selection prompt.
 */
package com.zennorio.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.expandablelist.MyAdapter;
import com.zennorio.fragments.OneFragmentForMenu;
import com.zennorio.pojo.RestaurantMenuList.Details;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {


    /**
     * Owning fragment; it supplies the activity for the table prompt and the PreferenceStorage,
     * and the resources for the minus-button backgrounds.
     */
    OneFragmentForMenu mCtx;
    ArrayList<Details> allNormalMenu;
    PreferenceStorage preferenceStorage;
    private ListnerForOneFragment listnerForOneFragment;
    MyAdapter myAdapter;
    /**
     * lng is the row count reported to the RecyclerView, and count is the category index into
     * getMenu_category(). lng is not checked against that category's item array, so a larger lng
     * makes binding index past its end.
     */
    int lng, count;

    /**
     * The fragment's activity is read here to create the PreferenceStorage, so the fragment's
     * activity must be available when the adapter is built.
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

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // The dish code can arrive wrapped in brackets, quotes and spaces, so these are stripped
        // before the icon check below. For example, [ "1" ] becomes 1.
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

        // A non-null, non-empty discount shows the discounted price with the original price struck
        // through. Both prices come from the first entry of getPrices(), so every item needs at
        // least one price.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() != null && !allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")) {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());//cancle price
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // Clearing this text matters because holders are recycled, and a row could otherwise
            // keep the struck-out price left by a discounted item.
            holder.txtCancledItemPrice.setText("");
        }


        // Only the exact string "true" shows the badge; any other value hides it.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")) {
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        } else {
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }


        // "true" shows the customise layout and "false" shows the plain quantity layout. Any other
        // value leaves both layouts as the recycled holder had them.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")) {
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);
        } else if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false")) {
            holder.layoutNotCustom.setVisibility(View.VISIBLE);
            holder.layoutCustom.setVisibility(View.GONE);
        }

        // Code 1 selects the veg icon and code 2 the non-veg icon. Any other code leaves whatever
        // icon the recycled holder already showed.
        if (getDishIcon.equals("1")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon", getDishIcon);
        } else if (getDishIcon.equals("2")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon", getDishIcon);
        }

        // A positive count gives the minus button the circle_2 background; a count of zero or
        // below gives it the plain circle.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0) {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }


        // Each tap handler captures position at bind time, so it reports the index this row had
        // when it was last bound.
        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    // A plus tap sends a step of 1 with isCustom false.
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
                    // A minus tap sends a step of -1; any lower limit on the count is left to the
                    // listener.
                    listnerForOneFragment.sendDataToOneFragment(position, -1, false);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }
            }
        });

        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.TABLE_NUM_SELECTED!=0) {
                    // A customise tap sends a step of 0 with isCustom true, which lets the
                    // listener tell it apart from a quantity change.
                    listnerForOneFragment.sendDataToOneFragment(position, 0, true);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from the constructor's lng, not from the length of the category's
        // item array.
        return lng;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up each row's views once when the row is inflated. txtItemPrice is bound to the
     * txtItem_PriceOffer id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView  imgVegNonvegIcon, imgIncrease, imgDecrease, imgIncreaseOffer, imgDecreaseOffer;
        TextView txtItemName, txtIsBogoItem, txtCancledItemPrice, txtItemPrice, txtItemDesc, txtItemCount, txtNumber, txtItemCountOffer;
        CardView cardviewMenu_1, cardviewMenu_2, layoutCustom, layoutNotCustom;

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
     * quanNumber is the step: 1 for plus, -1 for minus, or 0 with isCustom true for customise.
     */
    public interface ListnerForOneFragment {
        void sendDataToOneFragment(int position, int quanNumber, boolean isCustom);

    }

}
