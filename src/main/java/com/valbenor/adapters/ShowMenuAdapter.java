/*
 * Shows the items of one menu category as cards in a RecyclerView, reading every row from
 * allNormalMenu.get(0).getMenu_category()[count].getItems()[position]. Both the category index
 * (count) and the row total (lng) are fixed when the adapter is built, so lng must not exceed that
 * category's items array. Binding fills in the name, description, count and price, and picks the
 * BOGO label, the custom or plain layout, and the veg or non-veg icon. The increase, decrease and
 * custom taps do not change any count here. They pass the row position to ListnerForOneFragment
 * with a type of +1, -1 or 0, and only when Constants.TABLE_NUM_SELECTED is non-zero. Otherwise
 * the table-selection dialog is shown.
 */
package com.valbenor.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenor.R;
import com.valbenor.expandablelist.MyAdapter;
import com.valbenor.fragments.OneFragmentForMenu;
import com.valbenor.pojo.RestaurantMenuList.Details;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * lng is what getItemCount returns; count is the category index (idpos) used by every row
     * lookup in onBindViewHolder.
     */
    int lng, count;
    OneFragmentForMenu mCtx;
    ArrayList<Details> allNormalMenu;
    private ListnerForOneFragment listnerForOneFragment;
    MyAdapter myAdapter;
    PreferenceStorage preferenceStorage;

    public ShowMenuAdapter(OneFragmentForMenu mCtx, int lng, int idpos, ArrayList<Details> allNormalMenu, ListnerForOneFragment listnerForOneFragment) {
        this.mCtx = mCtx;
        this.lng = lng;
        this.count = idpos;
        this.allNormalMenu = allNormalMenu;
        this.listnerForOneFragment = listnerForOneFragment;
        // Built from mCtx.getActivity(), so the fragment must already be attached to an activity
        // when this adapter is constructed, or getActivity() returns null.
        preferenceStorage = new PreferenceStorage(mCtx.getActivity());
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the views of one menu_layout_1 row. Fields that this constructor does not assign stay
     * null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_1, layoutCustom;
        CardView layoutNotCustom, cardviewMenu_2;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease, imgIncreaseOffer, imgDecreaseOffer;
        TextView txtItemName, txtIsBogoItem, txtCancledItemPrice, txtItemPrice, txtItemDesc;
        TextView txtItemCount, txtItemCountOffer, txtNumber;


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
            // txtItemPrice is bound to the view with id txtItem_PriceOffer, not to an id that
            // matches the field name.
            txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc = (TextView) itemView.findViewById(R.id.txtItemDesc);
            txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCount);
        }
    }

    @Override
    public ShowMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_layout_1, parent, false);
        return new ShowMenuAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Strips spaces, square brackets and double quotes from the dish value, so a stored value
        // such as ["1"] becomes 1. It is then compared with "1" and "2" further down.
        String getDishIcon = this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("",
                "");
        Log.i("getDishIcon", getDishIcon);


        // Forced visible on every bind because recycled holders can arrive in any state.
        holder.cardviewMenu_1.setVisibility(View.VISIBLE);

        holder.txtItemName.setText(this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getItem_name());
        holder.txtItemDesc.setText(this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getItem_description());
        holder.txtItemCount.setText(String.valueOf(this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getCount()));

        // A non-empty discount shows the first price entry's discounted price as the main price
        // and its full price struck through beside it. With no discount, the full price is shown
        // and the struck-through text is emptied, so any strike flag left on a recycled view has
        // nothing to draw.
        if (this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getDiscount() != null && !this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getDiscount().equals("")) {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.txtItemPrice.setText(Constants.rupeeSymbol + this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setText("");
        }

        // The flag is a string and must match "true" exactly; any other value hides the label. A
        // null value throws here.
        if (this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getIs_bogo_offer().equals("true")) {
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        } else {
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }

        // "true" shows layoutCustom, whose tap takes the custom path below. "false" shows the
        // plain +/- layout. Any other value leaves both layouts as the recycled holder last had
        // them.
        if (this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getAddon_item_exists().equals("true")) {
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);
        } else if (this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getAddon_item_exists().equals("false")) {
            holder.layoutNotCustom.setVisibility(View.VISIBLE);
            holder.layoutCustom.setVisibility(View.GONE);
        }
        // Code 1 shows the veg icon and code 2 the non-veg icon. Any other code keeps whatever
        // image the recycled view already had.
        if (getDishIcon.equals("1")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon", getDishIcon);
        } else if (getDishIcon.equals("2")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon", getDishIcon);
        }


        // The decrease button uses circle_2 only when the item count is above zero, e.g. count 2
        // gives circle_2 and count 0 gives circle. It changes only when the row is bound again.
        if (this.allNormalMenu.get(0).getMenu_category()[this.count].getItems()[position].getCount() > 0) {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        } else {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }
        // Listeners are replaced on every bind and capture the position from that bind, so the
        // listener receives the row index within category count.
        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A TABLE_NUM_SELECTED of 0 means no table is chosen. In that case no change is
                // sent, and the user is asked to pick a table instead.
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    listnerForOneFragment.sendDataToOneFragment(position, 1, false);
                }else
                {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }

            }
        });

        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    // type -1 asks the listener to lower the count. The adapter itself does not
                    // check whether the count is already zero.
                    listnerForOneFragment.sendDataToOneFragment(position, -1, false);
                }else
                {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }
            }
        });

        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.TABLE_NUM_SELECTED != 0) {
                    // type 0 together with isCustom true tells the listener that the custom layout
                    // was tapped, not a plus or minus button.
                    listnerForOneFragment.sendDataToOneFragment(position, 0, true);
                }else
                {
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.lng;
    }


    /**
     * type is +1 for increase, -1 for decrease and 0 for the custom tap; isCustom is true only for
     * that custom tap.
     */
    public interface ListnerForOneFragment {
        void sendDataToOneFragment(int getClickedPosition, int type, boolean isCustom);
    }


}
