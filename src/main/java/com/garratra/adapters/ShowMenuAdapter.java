/*
 * Shows the items of one menu category as RecyclerView rows. Every row reads the first Details
 * element, the category at index count and the item at index position. The row count is the lng
 * value passed in, not the item array's length, so lng must not exceed that array's size. Taps on
 * plus, minus and the customize card are forwarded through ListnerForOneFragment, but for a
 * dine-in restaurant only once a table number has been chosen. PreferenceStorage is built from the
 * fragment's activity when the adapter is constructed.
 */
package com.garratra.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.expandablelist.MyAdapter;
import com.garratra.fragments.OneFragmentForMenu;
import com.garratra.pojo.RestaurantMenuList.Details;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter  extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener{

    /**
     * Despite the name, this is the fragment; its activity and resources are used for dialogs,
     * preferences and drawables.
     */
    OneFragmentForMenu mCtx;
    /**
     * Index into getMenu_category(), fixed for this adapter's lifetime.
     */
    int count;
    /**
     * Row count returned by getItemCount.
     */
    int lng;
    ArrayList<Details> allNormalMenu;
    MyAdapter myAdapter;
    /**
     * Receives position, operation and a customize flag for every accepted tap.
     */
    private ListnerForOneFragment listnerForOneFragment;
    PreferenceStorage preferenceStorage;

    public ShowMenuAdapter(OneFragmentForMenu mCtx,
                           int lng,
                           int count,
                           ArrayList<Details> allNormalMenu,
                           ListnerForOneFragment listnerForOneFragment) {
        this.mCtx = mCtx;
        this.lng = lng;
        this.count = count;
        this.allNormalMenu = allNormalMenu;
        this.listnerForOneFragment = listnerForOneFragment;
        // Created once here and read on each click to check the dine-in flag.
        preferenceStorage = new PreferenceStorage(mCtx.getActivity());


    }
    @Override
    public ShowMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,final  int viewType) {
        // Inflates menu_layout_1 with attachToRoot false, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowMenuAdapter.MyViewHolder holder,final int position) {
        // The dish value is stripped of spaces, square brackets and double quotes, so a value such
        // as ["1"] becomes 1 for the icon check below.
        String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish()
                .replace(" ","").replace("[","").replace("]","").replace("\"","")
                .replace("","");
        Log.i("getDishIcon",getDishIcon);

        holder.cardviewMenu_1.setVisibility(View.VISIBLE);
        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());
        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());
        holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));
        // A non-null, non-empty discount shows price_discount as the current price and the plain
        // price struck through. Both branches read prices[0], so every item needs at least one
        // price entry.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() != null
                && !allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("")){
            holder.txtItemPrice.setText(Constants.rupeeSymbol+allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol+allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // The flags are read from txtItemPrice and combined with strike-through before being
            // set on txtCancledItemPrice.
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.txtItemPrice.setText(Constants.rupeeSymbol+allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // Emptying the text hides the struck price without changing its paint flags.
            holder.txtCancledItemPrice.setText("");
        }
        // equals is called on getIs_bogo_offer(), so that value must be non-null. Only "true"
        // shows the label; other values hide it.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")){
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        }else{
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }
        // "true" shows the customize card and "false" shows the plain count controls. Any other
        // value leaves both cards as the recycled view had them. The value must be non-null.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")){
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);

        }else if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false")) {
            holder.layoutNotCustom.setVisibility(View.VISIBLE);
            holder.layoutCustom.setVisibility(View.GONE);
        }

        // "1" selects the veg icon and "2" the non-veg icon. Any other value keeps the recycled
        // image.
        if (getDishIcon.equals("1")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon",getDishIcon);
        }else if (getDishIcon.equals("2")) {
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon",getDishIcon);
        }

        // A positive count gives the decrease button the circle_2 background, and a zero or
        // negative count gives it the circle background.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()>0){
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }else {
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        // For a dine-in restaurant all three click actions need Constants.TABLE_NUM_SELECTED to be
        // non-zero. While it is 0, a click opens the table selection dialog and nothing is sent to
        // the fragment.
        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The condition passes when a table is set or the stored dine-in flag is false.
                // For example, a non-dine-in restaurant with TABLE_NUM_SELECTED at 0 still sends
                // +1.
                if(Constants.TABLE_NUM_SELECTED!=0 || !preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                    listnerForOneFragment.sendDataToOneFragment(position, 1,false);
                }else
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),
                            "Change Table Number For the Order");
            }
        });
        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0 || !preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                    listnerForOneFragment.sendDataToOneFragment(position, -1,false);
                }else
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),
                            "Change Table Number For the Order");
            }
        });
        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0 || !preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                    // Operation 0 with isCustomItem true tells the fragment the customize card was
                    // tapped, not a count change.
                    listnerForOneFragment.sendDataToOneFragment(position, 0,true);

                }else
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),
                            "Change Table Number For the Order");
            }
        });
    }


    @Override
    public int getItemCount() {
        // Taken from the constructor, not from the category's item array.
        return lng;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the row views once per inflated row. onBindViewHolder uses the first twelve fields.
     */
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

            cardviewMenu_1 = (CardView)itemView.findViewById(R.id.cardviewMenu_1);
            layoutCustom = (CardView)itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView)itemView.findViewById(R.id.layoutNotCustom);
            imgVegNonvegIcon = (ImageView)itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease = (ImageView)itemView.findViewById(R.id.imgIncrease);
            imgDecrease = (ImageView)itemView.findViewById(R.id.imgDecrease);
            txtItemName = (TextView)itemView.findViewById(R.id.txtItemName);
            txtIsBogoItem = (TextView)itemView.findViewById(R.id.txtIsBogoItem);
            txtCancledItemPrice = (TextView)itemView.findViewById(R.id.txtCancledItemPrice);
            txtItemPrice = (TextView)itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc = (TextView)itemView.findViewById(R.id.txtItemDesc);
            txtItemCount = (TextView)itemView.findViewById(R.id.txtItemCount);
        }
    }

    /**
     * operation is 1, -1 or 0, and isCustomItem is true only for the customize card.
     */
    public interface ListnerForOneFragment{
        void sendDataToOneFragment(int pos,int operation,boolean isCustomItem);
    }
}
