/*
 * Lists the items of one menu category, taken as allNormalMenu.get(0).getMenu_category()[count],
 * for a menu fragment. Each bind reads that item for its name, description, current count, price
 * or discounted price, offer badge, veg icon and whether add-ons exist, then wires buttons that
 * report back through ListnerForOneFragment. Every button first checks the shared static
 * Constants.TABLE_NUM_SELECTED. While that is 0, the button opens the table selection dialog
 * instead of reporting. The row count is the lng passed in, so lng must not exceed that category's
 * item array length.
 */
package com.galdero.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdero.R;
import com.galdero.expandablelist.MyAdapter;
import com.galdero.fragments.OneFragmentForMenu;
import com.galdero.pojo.RestaurantMenuList.Details;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {

    OneFragmentForMenu mCtx;
    private ListnerForOneFragment listnerForOneFragment;
    ArrayList<Details> allNormalMenu;
    /**
     * lng is the number of rows shown; count is the index of the category within the first Details
     * entry.
     */
    int lng, count;
    MyAdapter myAdapter;
    PreferenceStorage preferenceStorage;

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_1, layoutCustom, layoutNotCustom, cardviewMenu_2;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease, imgDecreaseOffer, imgIncreaseOffer;
        TextView txtItemName, txtItemPrice, txtItemDesc, txtItemCount, txtNumber, txtItemCountOffer, txtCancledItemPrice, txtIsBogoItem;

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

    public ShowMenuAdapter(OneFragmentForMenu mCtx, int lng, int count, ArrayList<Details> allNormalMenu, ListnerForOneFragment listnerForOneFragment) {
        this.mCtx = mCtx;
        this.lng = lng;
        this.count = count;
        this.allNormalMenu = allNormalMenu;
        this.listnerForOneFragment = listnerForOneFragment;
        // mCtx.getActivity() is non-null only while the fragment is attached, so the adapter has
        // to be built after attachment.
        preferenceStorage = new PreferenceStorage(mCtx.getActivity());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Dish codes arrive as a list-like string; removing spaces, brackets and quotes turns
        // ["1"] into 1 so it can be compared with "1" or "2" below.
        String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
        Log.i("getDishIcon", getDishIcon);
        holder.cardviewMenu_1.setVisibility(View.VISIBLE);
        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());

        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());
        holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));

        // An absent or empty discount shows the regular prices[0] price and blanks the struck-out
        // field. Otherwise the discounted price is shown with the regular one struck through
        // beside it. Only the first price entry is ever used.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() == null ||
                allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")
                ) {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[ position
                    ].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setText("");
        } else {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // The strike flag is built from txtItemPrice's flags. The no-discount branch clears
            // only the text, so an empty string is what hides the struck price on recycled rows.
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The offer badge shows only when is_bogo_offer is exactly "true".
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")){
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        } else {
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }

        // Items with add-ons swap the plus/minus controls for the layoutCustom card, whose tap
        // reports status 0 with isAddonItemExists true. A value other than "true" or "false"
        // leaves both cards as the recycled holder had them.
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

        // The decrease button gets circle_2 while the item count is above zero and circle at zero.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0) {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A table number of 0 means none is chosen. The tap then opens the table dialog
                // and reports nothing, so counts change only once a table is set.
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    listnerForOneFragment.sendDataToOneFragment(position, 1, false);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }
            }
        });

        // Mirrors the increase handler with status -1 and the same table check.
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
                    listnerForOneFragment.sendDataToOneFragment(position, 0, true);
                } else {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the lng passed in rather than the category's array length.
        return lng;
    }

    /**
     * status is +1, -1 or 0 from the three buttons, and isAddonItemExists is true only for the
     * layoutCustom tap.
     */
    public interface ListnerForOneFragment {
        public void sendDataToOneFragment(int position, int status, boolean isAddonItemExists);
    }
}
