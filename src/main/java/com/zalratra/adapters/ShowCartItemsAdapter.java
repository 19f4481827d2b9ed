/*
 * Renders the cart as RecyclerView rows from menu_layout_2, one per JSON object in jsonArray, and
 * lets the user change each item's quantity and write an instruction. Binding reads "itemType",
 * "randomNum", "dishIcon", "price", "qty", "item_name" and "description". Customise items also
 * collect the add-on names from customItemsAddedInCart whose random number equals the row's
 * "randomNum". The plus and minus buttons pass the position and a change of 1 or -1 to
 * updateAdapter. The instruction box writes each edit back into the same JSON object and through
 * ConstantMethods.UpdateItem.
 */
package com.zalratra.adapters;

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

import com.zalratra.R;
import com.zalratra.sqlite_database.Sqlite_Pojo;
import com.zalratra.sqlite_database.Sqlite_Pojo_Custom;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {


    Context mCtx;
    JSONArray jsonArray;
    interfaceCartItemListner interfaceCartItemListner;
    List<Sqlite_Pojo> cartItems_;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;


    @Override
    public void onClick(View v) {

    }

    /**
     * Called with the row position, a change of 1 or -1, and the adapter's context.
     */
    public interface interfaceCartItemListner {
        void updateAdapter(int position, int change, Context mCtx);
    }

    /**
     * The array and both lists are stored as given. Binding reads jsonArray and
     * customItemsAddedInCart.
     */
    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray, List<Sqlite_Pojo> listItemsAddedInCart, List<Sqlite_Pojo_Custom> customItemsAddedInCart, interfaceCartItemListner interfaceCartItemListner) {
        this.mCtx = mCtx;
        this.jsonArray = jsonArray;
        this.cartItems_ = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // Only customise items show the add-on section. For other types it is hidden.
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                // Scans every add-on record for each customise row. If nothing matches, the
                // selection text is set empty.
                for (int i = 0; i < customItemsAddedInCart.size(); i++) {
                    if (jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())) {
                        // separate add-on names that belong to this cart item
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(", ");
                        }
                        stringBuilder.append(customItemsAddedInCart.get(i).getKEY_ADDON_SUBITEM_NAME());
                    }
                }
                // E.g. records "Cheese" and "Mayo" that share this row's randomNum give "Cheese,
                // Mayo".
                holder.txtCustomAddOnItemsSelected.setText(stringBuilder);
            } else {
                holder.layoutShowCutomItemSelection.setVisibility(View.GONE);
            }

            // "dishIcon" must be exactly 1 or 2; any other value keeps the icon from the holder's
            // previous bind.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }
            // Both fields are numeric strings, and the line total is their product. E.g. price
            // "120" and qty "3" give "Total = " plus the rupee symbol and 360, while the base
            // price line shows 120. Non-numeric text throws NumberFormatException, which the
            // JSONException catch does not handle.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));

            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + priceOfItem));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            // The description line and the instruction box both read "description", so text typed
            // into the box is what this line shows on the next bind.
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol+jsonArray.getJSONObject(position).getString("price"));

            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position, 1, mCtx);

                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position, -1, mCtx);
                }
            });
            // A recycled holder still carries the watcher from its previous row. Removing it
            // before setText keeps that old watcher from writing this row's text into the other
            // row's item.
            if (holder.shefsWatcher != null) {
                holder.etShefsInstruction.removeTextChangedListener(holder.shefsWatcher);
            }
            // Filled before the new watcher is added, so loading the saved text triggers no store
            // update.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.shefsWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    // Runs on every edit, including deletion down to empty text, so each keystroke
                    // rewrites the stored item.
                    if (charSequence.length() >= 0) {
                        Log.i("charSequence", charSequence + " == " + start + " == " + before + " == " + count);

                        try {
                            Log.i("charSequence_", jsonArray.getJSONObject(position).getString("item_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            // Recomputed from the current JSON fields so the stored total equals
                            // qty times price at the moment of the edit.
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
                            // Writing into the JSON object keeps the typed text when the row is
                            // bound again, since the box is refilled from "description".
                            jsonArray.getJSONObject(position).put("description", charSequence);
                            // The stored item is looked up by "item_name" and "randomNum". It
                            // receives the quantity, the total as a string, and the instruction
                            // text.
                            ConstantMethods.UpdateItem(mCtx, jsonArray.getJSONObject(position).getString("item_name"),
                                    Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")), String.valueOf(changedPrice), String.valueOf(charSequence), jsonArray.getJSONObject(position).getString("randomNum"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Added last. It keeps this bind's position for all later edits in this holder until
            // the next bind removes it.
            holder.etShefsInstruction.addTextChangedListener(holder.shefsWatcher);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease;
        TextView txtItemName, txtItemPrice, txtItemDescpription, txtItemBasePrice;
        TextView txtItemCount_cart;
        TextView txtCustomAddOnItemsName, txtCustomAddOnItemsSelected;
        LinearLayout layoutShowCutomItemSelection;
        CardView layoutCustom, layoutNotCustom, cardviewMenu_1;
        EditText etShefsInstruction;
        /**
         * Stored on the holder so the next bind can find and remove it.
         */
        TextWatcher shefsWatcher;


        public MyViewHolder(View view) {
            super(view);
            cardviewMenu_1 = view.findViewById(R.id.cardviewMenu_1);
            imgVegNonvegIcon = view.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease = view.findViewById(R.id.imgIncrease);
            imgDecrease = view.findViewById(R.id.imgDecrease);
            txtItemName = view.findViewById(R.id.txtItemName);
            txtItemPrice = view.findViewById(R.id.txtItem_PriceOffer);
            txtItemBasePrice = view.findViewById(R.id.txtItemBasePrice);
            txtItemDescpription = view.findViewById(R.id.txtItemDesc);
            txtItemCount_cart = view.findViewById(R.id.txtItemCount_cart);
            layoutShowCutomItemSelection = view.findViewById(R.id.layoutShowCutomItemSelection);
            txtCustomAddOnItemsName = view.findViewById(R.id.txtCustomAddOnItemsName);
            txtCustomAddOnItemsSelected = view.findViewById(R.id.txtCustomAddOnItemsSelected);
            // Set once per holder rather than per bind: the base price line is always shown and
            // layoutCustom always hidden, and onBindViewHolder never changes either.
            txtItemBasePrice.setVisibility(View.VISIBLE);
            layoutCustom = view.findViewById(R.id.layoutCustom);
            layoutNotCustom = view.findViewById(R.id.layoutNotCustom);
            layoutCustom.setVisibility(View.GONE);
            etShefsInstruction = view.findViewById(R.id.etShefsInstruction);


        }
    }

}
