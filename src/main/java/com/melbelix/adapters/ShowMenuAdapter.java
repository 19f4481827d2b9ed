/*
 * Shows the items of one menu category, with each row reading
 * allNormalMenu.get(0).getMenu_category()[count].getItems()[position], so count picks the category
 * and the row index picks the item. A row shows name, description, current count, price, a Bogo
 * tag and a veg/non-veg icon. It also shows either the plain +/- controls or the customize card,
 * chosen by addon_item_exists. Taps only report to ListnerForOneFragment, with action 1, -1 or 0
 * for customize, and only when Constants.TABLE_NUM_SELECTED is non-zero; otherwise the table
 * selection prompt from ConstantMethods is shown. The row count comes from the len passed in, not
 * from the data.
 */
package com.melbelix.adapters;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelix.R;
import com.melbelix.expandablelist.MyAdapter;
import com.melbelix.fragments.OneFragmentForMenu;
import com.melbelix.pojo.RestaurantMenuList.Details;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * Index of the category inside getMenu_category(), fixed for the adapter's life; it is filled
     * from the constructor argument named position.
     */
    int count;
    ArrayList<Details> allNormalMenu;
    OneFragmentForMenu mCtx;
    /**
     * Row count reported by getItemCount; it must not exceed the category's items array length, or
     * binding the extra rows throws ArrayIndexOutOfBoundsException.
     */
    int lng;
    MyAdapter myAdapter;

    private ListnerForOneFragment listnerForOneFragment;
    public interface ListnerForOneFragment{
        /**
         * action is 1 for the increase icon and -1 for the decrease icon, both with isCutomized
         * false, and 0 with isCutomized true for the customize card.
         */
        void sendDataToOneFragment(int position, int action, boolean isCutomized);
    }

    public ShowMenuAdapter(OneFragmentForMenu mCtx, int len, int position, ArrayList<Details> allNormalMenu2, ListnerForOneFragment listnerForOneFragment_) {
        this.mCtx=mCtx;
        lng=len;
        count=position;
        allNormalMenu=allNormalMenu2;
        listnerForOneFragment=listnerForOneFragment_;
        // Built from the fragment's activity, so the fragment must be attached when the adapter is
        // created.
        preferenceStorage=new PreferenceStorage(mCtx.getActivity());
    }
    @Override
    public void onClick(View v) {

    }
    PreferenceStorage preferenceStorage;
    /**
     * Caches the view lookups of one inflated menu_layout_1 row; every visibility and background
     * is reset in onBindViewHolder because holders are recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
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

//          offer buy one get one
        CardView cardviewMenu_2;
        ImageView imgDecreaseOffer;
        ImageView imgIncreaseOffer;
        TextView txtItemCountOffer;
        TextView txtNumber;

        public MyViewHolder(View itemView) {
            super(itemView);
            cardviewMenu_1=itemView.findViewById(R.id.cardviewMenu_1);
            layoutCustom=itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom=itemView.findViewById(R.id.layoutNotCustom);
            imgVegNonvegIcon=itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease=itemView.findViewById(R.id.imgIncrease);
            imgDecrease=itemView.findViewById(R.id.imgDecrease);
            txtItemName=itemView.findViewById(R.id.txtItemName);
            txtIsBogoItem=itemView.findViewById(R.id.txtIsBogoItem);
            txtCancledItemPrice=itemView.findViewById(R.id.txtCancledItemPrice);
            txtItemPrice=itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc=itemView.findViewById(R.id.txtItemDesc);
            txtItemCount=itemView.findViewById(R.id.txtItemCount);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder( final MyViewHolder holder,  final int position) {
        // Strips spaces, square brackets and double quotes from the dish value, so a value such as
        // ["1"] becomes 1 before the icon check below.
        String getDishIcon=  allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish().replace(" ","").replace("[","").replace("]","").replace("\"","").replace("","");
        Log.i("getDishIcon",getDishIcon);
        holder.cardviewMenu_1.setVisibility(View.VISIBLE);
        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());
        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());
        holder.txtItemCount.setText(String.valueOf( allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));
        // A discount counts as present only when it is non-null and non-empty; in both branches
        // only the first entry of getPrices() is shown.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount()!=null &&
                !allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals("") ){

            holder.txtItemPrice.setText(Constants.rupeeSymbol+ allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol+ allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // The strike-through is added to the flags currently on txtItemPrice and applied to
            // the original price, so the discounted price stays plain.
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.txtItemPrice.setText(Constants.rupeeSymbol+ allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            holder.txtCancledItemPrice.setText("");
        }
        // Compared with the literal "true"; any other value hides the tag, and a null value throws
        // NullPointerException.
        if( allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")){
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        }else{
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }
        // "true" shows the customize card and "false" the plain counter; any other value leaves
        // the visibility the recycled holder already had.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")){
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);
        }else if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false")){
            holder.layoutNotCustom.setVisibility(View.VISIBLE);
            holder.layoutCustom.setVisibility(View.GONE);
        }
//        veg 1, nonveg 2
        if(getDishIcon.equals("1")){
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon",getDishIcon);
        }else if(getDishIcon.equals("2")){
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon",getDishIcon);
        }
        // A count above zero gives the decrease button the circle_2 background and a count of zero
        // gives it circle, so the two states look different.
        if( allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()>0){
            // Resources come from the fragment, which must still be attached when the row binds.
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }else{
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }
        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TABLE_NUM_SELECTED is a shared static value, and 0 means no table has been
                // chosen, so no item change is reported until one is.
                if(Constants.TABLE_NUM_SELECTED != 0){//user should select the table number
                    // The position is captured at bind time, and count picks the category the
                    // fragment must index into.
                    listnerForOneFragment.sendDataToOneFragment(position,1,false);
                }else{
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }
            }
        });
        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                check for user should selct the table no. for the order
                if(Constants.TABLE_NUM_SELECTED !=0){//user should select the table number
                    listnerForOneFragment.sendDataToOneFragment(position,-1,false);
                }else{
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }
            }
        });
        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0){//user should select the table number
                    // The customize card sends action 0 with isCutomized true instead of a
                    // quantity step.
                    listnerForOneFragment.sendDataToOneFragment(position,0,true);
                }else{
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // Returns the length given to the constructor, not the size of the menu data.
        return lng;
    }

}
