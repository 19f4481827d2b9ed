/*
 * Shows the items of one menu category (index count, from the first Details entry) in rows of
 * menu_layout_1. Each row shows the item's name, description, current count, price with an
 * optional struck-through list price, a Bogo badge and a veg or non-veg icon. Depending on
 * addon_item_exists, it also shows either the plus and minus controls or a customize card. Clicks
 * do not change counts here. While Constants.TABLE_NUM_SELECTED is non-zero they are passed to
 * ListnerForOneFragment as (position, change, isCustom); otherwise
 * ConstantMethods.DiningTableSelection is called with a prompt to change the table.
 */
package com.sydator.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.expandablelist.MyAdapter;
import com.sydator.fragments.OneFragmentForMenu;
import com.sydator.pojo.RestaurantMenuList.Details;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder>  implements View.OnClickListener {
    OneFragmentForMenu mCtx;
    ArrayList<Details> allNormalMenu;
    /**
     * lng is the row count returned by getItemCount and must not exceed the length of the
     * category's items array. count is the category index read on every bind.
     */
    int lng, count;
    MyAdapter myAdapter;
    PreferenceStorage preferenceStorage;
    private ListnerForOneFragment listnerForOneFragment;
    /**
     * change is +1 or -1 with isCustom false for plain items, and 0 with isCustom true for the
     * customize card.
     */
    public interface ListnerForOneFragment{
        public void sendDataToOneFragment(int position, int change, boolean isCustom);
    }

    @Override
    public void onClick(View v) {

    }

    public ShowMenuAdapter(OneFragmentForMenu mCtx, int lng, int count, ArrayList<Details> arrayList, ListnerForOneFragment listnerForOneFragment) {
        this.mCtx = mCtx;
        this.lng = lng;
        this.count = count;
        this.allNormalMenu = arrayList;
        this.listnerForOneFragment = listnerForOneFragment;
        // The fragment must already be attached, because its activity is read here.
        this.preferenceStorage = new PreferenceStorage(mCtx.getActivity());

    }

    public class MyViewHolder extends  RecyclerView.ViewHolder {
        CardView cardviewMenu_1, layoutCustom, layoutNotCustom;
        ImageView imgVegNonvegIcon;
        ImageView imgIncrease, imgDecrease;
        TextView txtItemName, txtIsBogoItem, txtCancledItemPrice, txtItemPrice, txtItemDesc, txtItemCount;

        ImageView imgIncreaseOffer, imgDecreaseOffer;
        TextView txtItemCountOffer, txtNumber;

        CardView cardviewMenu_2;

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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The dish field is reduced to its bare value by stripping spaces, square brackets and
        // double quotes, so ["1"] becomes 1. That lets the checks below compare it against "1" and
        // "2".
        String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish().replace(" ", "").replace("[", "")
                .replace("]", "").replace("\"", "").replace("", "");

        Log.i("getDishIcon", getDishIcon);

        holder.cardviewMenu_1.setVisibility(View.VISIBLE);
        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());
        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());
        holder.txtItemCount.setText((String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount())));

        // A null or empty discount means no offer: the first price entry's price is shown and the
        // struck text is cleared. Otherwise price_discount is shown, and the regular price is
        // drawn with a strike-through.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() == null ||
                allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")){
            holder.txtItemPrice.setText(Constants.rupeeSymbol+allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setText("");
        }else{
            holder.txtItemPrice.setText(Constants.rupeeSymbol+allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol+allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // getIs_bogo_offer and getAddon_item_exists must not return null, because equals is called
        // on them.
        if (allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")){
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        }else{
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }

        // A value other than "true" or "false" leaves both cards as an earlier binding of this
        // holder set them.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")){
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);
        }else if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false")){
            holder.layoutNotCustom.setVisibility(View.VISIBLE);
            holder.layoutCustom.setVisibility(View.GONE);
        }

        if(getDishIcon.equals("1")){
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon", getDishIcon);

        }else if(getDishIcon.equals("2")){
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon", getDishIcon);
        }
        // A count above zero gives the minus button the circle_2 background; zero or less gives it
        // the circle background.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount() > 0){
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }else{
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        holder. imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While TABLE_NUM_SELECTED is 0, no change is sent and the count stays as it is;
                // table selection is requested instead.
                if(Constants.TABLE_NUM_SELECTED != 0){
                    listnerForOneFragment.sendDataToOneFragment(position, 1, false);
                }else{
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }
            }
        });

        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED != 0){
                    listnerForOneFragment.sendDataToOneFragment(position, -1, false);
                }else{
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }
            }
        });


        // The customize card sends change 0 with isCustom true, so the listener decides how a
        // customized item is handled.
        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Constants.TABLE_NUM_SELECTED != 0){
                    listnerForOneFragment.sendDataToOneFragment(position, 0, true);
                }else{
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(), "Change Table Number For the Order");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the length passed to the constructor, not the length of the items array.
        return lng;
    }
}
