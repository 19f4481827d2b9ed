/*
 * Binds one menu category's items into cards. Each card shows the name, description, quantity and
 * price, with a struck-through original price when the item is discounted, plus a Bogo tag and a
 * veg or non-veg icon. It also shows either quantity buttons or a customize card, depending on
 * whether add-ons exist. Every row reads from the first element of the menu list, at category
 * index count and item index position. Quantity and customize taps are not applied here but
 * forwarded through ListnerForOneFragment, and only when a table number has been chosen; otherwise
 * a table-selection prompt is shown.
 */
package com.ixvolin.adapters;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvolin.R;
import com.ixvolin.expandablelist.MyAdapter;
import com.ixvolin.fragments.OneFragmentForMenu;
import com.ixvolin.pojo.RestaurantMenuList.Details;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;

import java.util.ArrayList;

public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements  View.OnClickListener {
    /**
     * Host fragment, used for its activity (preferences and the table prompt) and for its
     * resources.
     */
    OneFragmentForMenu mCtx;
    /**
     * Row count reported by getItemCount; it must not exceed the length of the item array in
     * category count, or binding indexes past the end of that array.
     */
    int lng;
    /**
     * Index into the category array of the first menu entry, fixed for the lifetime of this
     * adapter.
     */
    int count;
    ArrayList<Details> allNormalMenu;
    PreferenceStorage preferenceStorage;
    private ListnerForOneFragment listnerForOneFragment;


    MyAdapter myAdapter;

    public ShowMenuAdapter(OneFragmentForMenu mCtx, int lng, int count , ArrayList<Details> allNormalMenu,
                           ListnerForOneFragment listnerForOneFragment ) {
        this.mCtx = mCtx;
        this.lng = lng;
        this.count=count;
        this.allNormalMenu = allNormalMenu;
        this.listnerForOneFragment=listnerForOneFragment;
        preferenceStorage=new PreferenceStorage(mCtx.getActivity());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Strips spaces, square brackets and double quotes from the dish value, so that for
        // example the raw text ["1"] becomes 1 and can be matched against the veg and non-veg
        // codes below.
        String getDishIcon = allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDish().
                replace(" ","").replace("[","").replace("]","").replace("\"","").replace("","");


        Log.i("getDishIcon",getDishIcon);
        holder.cardviewMenu_1.setVisibility(View.VISIBLE);


        holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_name());
        holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getItem_description());

        holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()));

        ///////ckeck for discount on main menu
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount() != null
                && !(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getDiscount().equals(""))) {
            // A non-null, non-empty discount field selects this branch: the discounted price goes
            // in the main price view and the regular price from the first price entry is shown
            // beside it.
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice_discount());
            holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // The strike flag is added to the flags of the main price view and written to the
            // cancelled-price view, so only the regular price is struck through.
            holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getPrices()[0].getPrice());
            // Holders are recycled and may carry the strike flag from an earlier discounted row,
            // so both the text and the flag are cleared here.
            holder.txtCancledItemPrice.setText("");
            holder.txtCancledItemPrice.setPaintFlags(holder.txtCancledItemPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Only the exact string true shows the Bogo tag; any other value hides it, so a recycled
        // row does not keep the tag.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getIs_bogo_offer().equals("true")){
            holder.txtIsBogoItem.setVisibility(View.VISIBLE);
            holder.txtIsBogoItem.setText(" Bogo ");
        }else{
            holder.txtIsBogoItem.setVisibility(View.GONE);
        }

        ///check if  non custom menu item what and if custom one what
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("true")){
            // When add-ons exist, the quantity buttons are replaced by the customize card; a value
            // other than true or false leaves both layouts as they were last bound.
            holder.layoutNotCustom.setVisibility(View.GONE);
            holder.layoutCustom.setVisibility(View.VISIBLE);
        }else if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getAddon_item_exists().equals("false")){
            holder.layoutNotCustom.setVisibility(View.VISIBLE);
            holder.layoutCustom.setVisibility(View.GONE);
        }

        ///check for veg and non=veg item
        if(getDishIcon.equals("1")){
            // Code 1 selects the veg icon and code 2 the non-veg icon; any other code leaves the
            // image unchanged.
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            Log.i("getDishIcon",getDishIcon);
        }else if(getDishIcon.equals("2")){
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            Log.i("getDishIcon",getDishIcon);
        }

        // A positive quantity gives the decrease button the circle_2 background; zero or less
        // gives it circle.
        if(allNormalMenu.get(0).getMenu_category()[count].getItems()[position].getCount()>0){
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        }else{
            holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
        }

        // Each tap checks the table number held in Constants.TABLE_NUM_SELECTED. Zero means no
        // table is chosen, so the user is asked to pick one and the quantity does not change.
        // Increase sends a step of +1 with the custom flag off.
        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0){
                    listnerForOneFragment.sendDataToOneFragment(position,1,false);
                }else{
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }

            }
        });
        // Same table check; decrease sends a step of -1 with the custom flag off.
        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0){
                    listnerForOneFragment.sendDataToOneFragment(position,-1,false);
                }else{
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }

            }
        });

        // The customize card sends a step of 0 with the custom flag set, so the receiver can tell
        // it apart from a plain quantity change.
        holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.TABLE_NUM_SELECTED!=0) {
                    listnerForOneFragment.sendDataToOneFragment(position, 0, true);
                }else{
                    ConstantMethods.DiningTableSelection(mCtx.getActivity(),"Change Table Number For the Order");
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        // Uses lng rather than the length of the category's item array.
        return lng;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txtItemName, txtItemDesc,  txtIsBogoItem, txtItemPrice , txtItemCount;
        TextView txtCancledItemPrice, txtNumber;
        ImageView imgIncrease, imgDecrease,imgVegNonvegIcon,imgDecreaseOffer, imgIncreaseOffer ;
        TextView txtItemCountOffer;
        CardView layoutNotCustom,layoutCustom,cardviewMenu_1,cardviewMenu_2;



        public MyViewHolder(View itemView) {
            super(itemView);
            cardviewMenu_1 = (CardView) itemView.findViewById(R.id.cardviewMenu_1);


            layoutCustom=(CardView)itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom=(CardView)itemView.findViewById(R.id.layoutNotCustom);

            imgVegNonvegIcon=(ImageView) itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease=(ImageView) itemView.findViewById(R.id.imgIncrease);
            imgDecrease=(ImageView) itemView.findViewById(R.id.imgDecrease);
            txtItemName=(TextView)itemView.findViewById(R.id.txtItemName);

            txtIsBogoItem=(TextView)itemView.findViewById(R.id.txtIsBogoItem);
            txtCancledItemPrice=(TextView)itemView.findViewById(R.id.txtCancledItemPrice);
            // The main price is shown in the layout's txtItem_PriceOffer view.
            txtItemPrice=(TextView)itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc=(TextView)itemView.findViewById(R.id.txtItemDesc);

            txtItemCount=(TextView)itemView.findViewById(R.id.txtItemCount);

        }


    }

    /**
     * Receives row actions from this adapter: position is the item index within category count,
     * check is +1, -1 or 0, and isCustomChecked is true only for the customize card.
     */
    public interface ListnerForOneFragment {
        void sendDataToOneFragment(int position, int check , boolean isCustomChecked);
    }


}
