/*
 * Shows the cart as a RecyclerView of JSON rows, each with its quantity, line total, base price
 * and an editable instruction field, and joins in add-on names from a list of Sqlite_Pojo_Custom
 * records. Taps on the increase and decrease images go to interfaceCartItemListner.updateAdapter
 * with the position and a step of 1 or -1, leaving the quantity change to the caller. Typing in
 * the instruction field writes the text into the row's "description". It also passes the text to
 * ConstantMethods.UpdateItem along with the item name and randomNum. The cartItems_ list is stored
 * but not read in this file.
 */
package com.zennorio.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.sqlite_database.Sqlite_Pojo;
import com.zennorio.sqlite_database.Sqlite_Pojo_Custom;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * Cart rows. Each object is read for itemType, randomNum, dishIcon, price, qty, item_name and
     * description, and price and qty must be integer strings.
     */
    org.json.JSONArray jsonArray;
    List<Sqlite_Pojo> cartItems_;
    /**
     * Add-on records. A record belongs to a row when its getRandomNumCustom() equals the row's
     * randomNum.
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    Context mCtx;
    interfaceCartItemListner interfaceCartItemListner;

    public interface interfaceCartItemListner {
        public void updateAdapter(int position, int isPlusPresses, Context context);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;


        }
    }

    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray_user, List<Sqlite_Pojo> listItemsAddedInCart, List<Sqlite_Pojo_Custom> customItemsAddedInCart, interfaceCartItemListner interfaceCartItemListner) {
        this.mCtx = mCtx;
        this.jsonArray = jsonArray_user;
        this.cartItems_ = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.menu_layout_2, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {

            // Only customized items show the add-on line. Other items hide it, so a recycled
            // holder does not keep another item's add-ons.
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);

                StringBuilder stringBuilder = new StringBuilder();
                // Every add-on record is scanned on each bind. For a row with randomNum "7" and
                // two matching records named Cheese and Olives, the text becomes "Cheese, Olives";
                // with no match it is empty.
                for(int i=0;i<customItemsAddedInCart.size();i++){

                    if (jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())) {

                        // separate add-ons of this cart item with commas
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(", ");
                        }
                        stringBuilder.append(customItemsAddedInCart.get(i).getKEY_ADDON_SUBITEM_NAME());
                    }
                }


                holder.txtCustomAddOnItemsSelected.setText(stringBuilder);
            } else {
                holder.layoutShowCutomItemSelection.setVisibility(View.GONE);
            }
            // dishIcon is compared exactly as stored: "1" picks the veg icon and "2" the non-veg
            // one.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // The line total is price times qty as ints. Price "120" and qty "3" give 360, shown
            // as "Total = " followed by the rupee symbol and 360.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));
            //set data

            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + priceOfItem));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            // description fills both this text view and the instruction field set further down.
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));


            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the position captured at bind time, plus mCtx.
                    interfaceCartItemListner.updateAdapter(position, 1, mCtx);

                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position, -1, mCtx);

                }
            });

            // The watcher from this holder's previous bind is removed first. Otherwise the setText
            // below would fire it and write this row's text against the earlier row's position,
            // and watchers would pile up on the reused EditText.
            if (holder.shefsInstructionWatcher != null) {
                holder.etShefsInstruction.removeTextChangedListener(holder.shefsInstructionWatcher);
            }
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));


            // A new watcher is made on each bind, tied to this position, and stored on the holder
            // so the next bind can detach it.
            holder.shefsInstructionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (charSequence.length()>=0){
                        Log.i("charSequence", charSequence + " == " + start + " == " + before + " == " + count);
                        try {
                            Log.i("charSequence_", jsonArray.getJSONObject(position).getString("item_name"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {

                            // Each change recomputes qty times price, so qty 2 and price 150 give
                            // "300", and stores the whole current text rather than just the edited
                            // part.
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
                            // Writing the text back into the row keeps it across rebinds, since
                            // binding reads description into the field.
                            jsonArray.getJSONObject(position).put("description", charSequence);
                            // The stored row is identified by "item_name" and "randomNum". It
                            // receives the qty, the total as a string and the new instruction text.
                            ConstantMethods.UpdateItem(mCtx, jsonArray.getJSONObject(position).getString("item_name"), Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")), String.valueOf(changedPrice), String.valueOf(charSequence), jsonArray.getJSONObject(position).getString("randomNum"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // The watcher is added only after setText, so text filled in by binding does not reach
            // UpdateItem; only user edits do.
            holder.etShefsInstruction.addTextChangedListener(holder.shefsInstructionWatcher);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {

        // One row per element of the JSON array; the add-on list does not affect the count.
        return jsonArray.length();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_1;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease;
        TextView txtItemName, txtItemPrice, txtItemBasePrice, txtItemDescpription, txtItemCount_cart;
        LinearLayout layoutShowCutomItemSelection;
        TextView txtCustomAddOnItemsName, txtCustomAddOnItemsSelected;
        CardView layoutCustom, layoutNotCustom;
        EditText etShefsInstruction;
        /**
         * The watcher currently attached to etShefsInstruction, or null before the holder's first
         * bind.
         */
        TextWatcher shefsInstructionWatcher;


        public MyViewHolder(View itemView) {
            super(itemView);

            cardviewMenu_1 = itemView.findViewById(R.id.cardviewMenu_1);

            imgVegNonvegIcon = itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease = itemView.findViewById(R.id.imgIncrease);
            imgDecrease = itemView.findViewById(R.id.imgDecrease);

            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtItemPrice = itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemBasePrice = itemView.findViewById(R.id.txtItemBasePrice);
            txtItemDescpription = itemView.findViewById(R.id.txtItemDesc);
            txtItemCount_cart = itemView.findViewById(R.id.txtItemCount_cart);
            layoutShowCutomItemSelection = itemView.findViewById(R.id.layoutShowCutomItemSelection);
            txtCustomAddOnItemsName = itemView.findViewById(R.id.txtCustomAddOnItemsName);
            txtCustomAddOnItemsSelected = itemView.findViewById(R.id.txtCustomAddOnItemsSelected);
            // Cart rows always show the base price.
            txtItemBasePrice.setVisibility(View.VISIBLE);

            layoutCustom = itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = itemView.findViewById(R.id.layoutNotCustom);

            // Cart rows never show the custom card.
            layoutCustom.setVisibility(View.GONE);
            etShefsInstruction = itemView.findViewById(R.id.etShefsInstruction);
        }
    }
}
