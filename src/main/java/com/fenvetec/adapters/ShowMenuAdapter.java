/*
 * Shows the items of one menu category, taken from the first entry of the menu list at the
 * category index given to the constructor. Each card shows name, description, count, price, BOGO
 * tag, dish icon and either quantity controls or a single button for add-on items. Taps go back to
 * the fragment through the listener as a position, a change of 1, -1 or 0, and a flag for add-on
 * items, but only once a dining table has been picked; otherwise the table selection dialog opens
 * instead. Counts shown come from the menu data itself, so they change on screen only after that
 * data is updated and the row rebound.
 */
package com.fenvetec.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetec.R;
import com.fenvetec.expandablelist.MyAdapter;
import com.fenvetec.fragments.OneFragmentForMenu;
import com.fenvetec.pojo.RestaurantMenuList.Details;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {

    OneFragmentForMenu mCtx;
    /**
     * lng is the row count reported to the RecyclerView and count is the category index. lng must
     * not exceed that category's item array, or binding throws ArrayIndexOutOfBoundsException.
     */
    int lng, count;
    /**
     * Only get(0) is ever read, so only the first entry matters here.
     */
    ArrayList<Details> allNormalMenu;
    MyAdapter myAdapter;
    private ShowMenuAdapter.ListnerForOneFragment listnerForOneFragment;
    PreferenceStorage preferenceStorage;


    // Interface for communication between OneFragmentForMenu and this adapter
   public interface ListnerForOneFragment {
        /**
         * incrementBy is 1 or -1 from the plus and minus buttons, and 0 with isCustom true from
         * the add-on button.
         */
        void sendDataToOneFragment(int positionNew, int incrementBy, boolean isCustom);
    }


        /**
         * size becomes the row count and i the category index.
         */
        public ShowMenuAdapter(OneFragmentForMenu fragmentforMenu, int size, int i, ArrayList<Details> allMenu,
                               ShowMenuAdapter.ListnerForOneFragment listnerForOneFragment) {

            this.mCtx = fragmentforMenu;
            this.lng = size;
            this.count = i;
            this.allNormalMenu = allMenu;
            this.listnerForOneFragment = listnerForOneFragment;

            // hold the preferences
            preferenceStorage = new PreferenceStorage(fragmentforMenu.getActivity());

    }

    @Override
    public ShowMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);

        return new ShowMenuAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowMenuAdapter.MyViewHolder holder, final int position) {


        // first remove empty spaces, braces and quotes
        String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].getItems()[position]
                .getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
        // For example, the dish value ["1"] becomes 1, which picks the veg icon below.
        Log.i("getDishIcon", getDishIcon);


        holder.cardviewMenu_1.setVisibility(View.VISIBLE);

        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());

        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());

        holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));
        // A non-empty discount shows the discounted price with the full price struck through
        // beside it. Only the first entry of the prices array is used for either figure.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() != null
                && !allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")) {
            holder.txtItemPrice.setText(
                    Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol +
                    allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // Flags are taken from txtItemPrice with STRIKE_THRU_TEXT_FLAG added.
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.txtItemPrice.setText(Constants.rupeeSymbol +
                    allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setText("");
        }

        // Visibilty of Bogo text
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")){
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        } else {
            // An explicit GONE keeps a recycled holder from showing the tag of a previous BOGO
            // item. A null offer value throws at the equals call above.
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }

        // visibility of custom or direct item
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")) {
            // "true" shows the add-on button and hides the plus and minus controls, and "false"
            // does the reverse. Any other value leaves whatever the holder last showed.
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

        // The decrease button gets circle_2 when the item already has a count above zero, and
        // circle at zero.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0) {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

            // All three taps check Constants.TABLE_NUM_SELECTED, where zero means no table is
            // picked. With a table set, the plus tap reports a change of 1 for a plain item.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // check if dining table is selected before ordering
                    if(Constants.TABLE_NUM_SELECTED!=0) {
                        listnerForOneFragment.sendDataToOneFragment(position, 1, false);
                    } else {
                        // The dialog gets the fragment's hosting activity; nothing is sent to the
                        // listener on this path.
                        ConstantMethods.DiningTableSelection(mCtx.getActivity(),
                                "Change Table Number For the Order");
                    }

                }
            });


            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // check if dining table is selected before ordering
                    if(Constants.TABLE_NUM_SELECTED!=0) {
                        listnerForOneFragment.sendDataToOneFragment(position, -1, false);
                    } else {
                        ConstantMethods.DiningTableSelection(mCtx.getActivity(),
                                "Change Table Number For the Order");
                    }

                }
            });

            // Sends a change of 0 with isCustom true instead of a quantity step.
            holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // check if dining table is selected before ordering
                    if(Constants.TABLE_NUM_SELECTED!=0) {
                        // isCustom is true for items with add-ons
                        listnerForOneFragment.sendDataToOneFragment(position, 0, true);
                    } else {
                        ConstantMethods.DiningTableSelection(mCtx.getActivity(),
                                "Change Table Number For the Order");
                    }
                }
            });

    }

    @Override
    public int getItemCount() {
        // Returns the size passed in, not the length of the item array.
        return lng;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up each view once per inflated card so binding can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_1, layoutCustom,layoutNotCustom, cardviewMenu_2;

        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease, imgIncreaseOffer, imgDecreaseOffer;

        TextView txtItemName, txtIsBogoItem,txtCancledItemPrice, txtItemPrice, txtItemDesc, txtItemCount, txtItemCountOffer,txtNumber;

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
