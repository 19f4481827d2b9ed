/*
 * Binds one menu category's items into menu_layout_1 cards. All data comes from the first Details
 * in allNormalMenu. count picks the category index, and lng sets how many rows are shown. Each
 * bind reads the item at that category and position, then sets name, description, current count,
 * price with optional struck-through original, a BOGO tag, a veg/non-veg icon, and either plain
 * plus/minus or a customization button. Taps are forwarded to ListnerForOneFragment only when
 * Constants.TABLE_NUM_SELECTED is non-zero. Otherwise the table-selection dialog opens instead, so
 * a table must be chosen before any quantity change.
 */
package com.qualafen.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.expandablelist.MyAdapter;
import com.qualafen.fragments.OneFragmentForMenu;
import com.qualafen.pojo.RestaurantMenuList.Details;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener
{
    /**
     * Number of rows to show. It must not exceed the item count of category count, because
     * onBindViewHolder indexes the items array directly.
     */
    int lng;
    OneFragmentForMenu mCtx;
    /**
     * Index into getMenu_category() for the category this adapter displays.
     */
    int count;
    MyAdapter myAdapter;
    ArrayList<Details> allNormalMenu;
    PreferenceStorage preferenceStorage;
    private ListnerForOneFragment listnerForOneFragment;

    public ShowMenuAdapter(OneFragmentForMenu mCtx, int lng, int count,
                           ArrayList<Details> allNormalMenu, ListnerForOneFragment listnerForOneFragment) {
        this.mCtx = mCtx;
        this.lng = lng;
        this.count = count;
        this.allNormalMenu = allNormalMenu;
        this.listnerForOneFragment = listnerForOneFragment;
        preferenceStorage=new PreferenceStorage(mCtx.getActivity());
    }

    @Override
    public ShowMenuAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        //infalte the layout here
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        // The raw dish value is reduced to a bare code by stripping spaces, square brackets and
        // double quotes. For example, ["1"] becomes 1, which the icon check further down compares
        // against "1" and "2".
        String getDishIcon=allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish()
                .replace(" ","").replace("[","").replace("]","").replace("\"","").replace("","");

        Log.i("getDishIcon",getDishIcon);
        //bind your data here
        myViewHolder.cardviewMenu_1.setVisibility(View.VISIBLE);

        myViewHolder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());

        myViewHolder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());

        // Shows the item's current selected count, which the owning fragment updates through the
        // listener callbacks.
        myViewHolder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));



        //if there is no discounted price then take the normal price if not , take the discounted price and show cancled price.

        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() != null && !allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")) {

            myViewHolder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());  //discounted price is used here
            myViewHolder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // Strike-through marks the original price as replaced by the discounted one shown
            // above it.
            myViewHolder.txtCancledItemPrice.setPaintFlags(myViewHolder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {

            myViewHolder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // Without a discount, the struck-through field is blanked, so a recycled holder
            // doesn't keep an old price.
            myViewHolder.txtCancledItemPrice.setText("");
        }


        // The BOGO flag is a string compared against "true". The tag is shown for that value and
        // hidden otherwise.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")) {

            myViewHolder.txtIsBogoItem.setVisibility(View.VISIBLE);
            myViewHolder.txtIsBogoItem.setText(" Bogo ");
        } else {
            myViewHolder.txtIsBogoItem.setVisibility(View.GONE);
        }


        //if it is custom item , then show the layout which indicates that , this is not direct plus-minus.

        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")) {

            myViewHolder.layoutNotCustom.setVisibility(View.GONE);

            myViewHolder.layoutCustom.setVisibility(View.VISIBLE);
        }else if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false"))
        {
            myViewHolder.layoutNotCustom.setVisibility(View.VISIBLE);

            myViewHolder.layoutCustom.setVisibility(View.GONE);


        }


        // Codes other than "1" and "2" leave the icon as the recycled holder had it.
        if (getDishIcon.equals("1"))
        {
            myViewHolder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon",getDishIcon);

        }else if (getDishIcon.equals("2"))
        {
            myViewHolder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon",getDishIcon);

        }


        // The decrease button uses a different circle background once the item has a count above
        // zero, as a visual cue that it can be lowered.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0) {

            myViewHolder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {

            myViewHolder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }


        myViewHolder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // A TABLE_NUM_SELECTED of 0 means no dining table is chosen yet, so the step is
                // not sent and the user is asked to pick a table.
                if (Constants.TABLE_NUM_SELECTED!=0) {
                    // Sends the bound position, a step of +1, and false because this is a plain
                    // item.
                    listnerForOneFragment.sendDataToOneFragment(position, 1, false);
                }else {

                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");

                }
            }
        });

        myViewHolder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Constants.TABLE_NUM_SELECTED!=0)
                {
                    // Same gate as increase, with a step of -1.
                    listnerForOneFragment.sendDataToOneFragment(position,-1,false);
                }else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }
            }
        });

        // Customizable items don't step directly: the step is 0 and itemCustom is true, leaving
        // the owner to open the add-on choice.
        myViewHolder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constants.TABLE_NUM_SELECTED!=0) {

                    // Position, no quantity step, and the customization flag.
                    listnerForOneFragment.sendDataToOneFragment(position, 0, true);
                }else {

                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }

            }
        });




    }


    @Override
    public int getItemCount() {
        // Uses the length passed in, not the array size, so the caller decides how many items
        // appear.
        return lng;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * val1 is the row position. val2 is the quantity step: 1, -1, or 0 for customization.
     * itemCustom tells whether the item goes through add-on selection.
     */
    public interface ListnerForOneFragment {
        public void sendDataToOneFragment(int val1, int val2, boolean itemCustom);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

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

        CardView cardviewMenu_2;
        ImageView imgDecreaseOffer;
        ImageView imgIncreaseOffer;
        TextView txtItemCountOffer;
        TextView txtNumber;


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
