/*
 * Shows the cart as a list, one row per JSONObject in jsonArray, with name, unit price, line
 * total, quantity, description and a veg or non-veg icon. For entries whose itemType marks a
 * customized dish, it also joins the names of add-ons from customItemsAddedInCart whose random
 * number matches the entry's randomNum. Plus and minus taps do not change data here; they pass the
 * bound position and +1 or -1 to interfaceCartItemListner. Typing in the instruction field writes
 * the text back into the same JSONObject and calls ConstantMethods.UpdateItem, so the array this
 * adapter was given is changed in place.
 */
package com.privonex.adapters;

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

import com.privonex.R;
import com.privonex.sqlite_database.Sqlite_Pojo;
import com.privonex.sqlite_database.Sqlite_Pojo_Custom;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * One JSONObject per row; the keys read are itemType, randomNum, dishIcon, price, qty,
     * item_name and description, and getItemCount returns this array's length.
     */
    JSONArray jsonArray;
    interfaceCartItemListner interfaceCartItemListner;
    List<Sqlite_Pojo> cartItems_;
    /**
     * Add-on rows; one belongs to a cart entry when its getRandomNumCustom string equals that
     * entry's randomNum, and one entry may match several.
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;

    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray, List<Sqlite_Pojo> listItemsAddedInCart, List<Sqlite_Pojo_Custom> customItemsAddedInCart, interfaceCartItemListner interfaceCartItemListner) {
        this.mCtx = mCtx;
        this.jsonArray = jsonArray;
        cartItems_ = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // A missing key throws JSONException, which ends the bind at that point and is only
        // printed, so later fields keep whatever the recycled holder last showed.
        try {
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                // Scans every custom row on each bind. For example, with randomNum "57" and custom
                // rows tagged "57", "12", "57" named A, B, C, the text becomes "A, C".
                for (int i = 0; i < customItemsAddedInCart.size(); i++) {

                    if (jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())) {
                        // A separator goes before every matching add-on after the first, so the
                        // text never ends with a separator.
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

            // Only "1" and "2" set an image; any other dishIcon leaves the icon from the view's
            // previous row.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);

            }


            // Both values must parse as integers, e.g. price "120" and qty "3" give 360, shown as
            // "Total = " plus the rupee symbol and 360; a non-integer string throws
            // NumberFormatException, which this catch does not handle.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));
            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + (priceOfItem)));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol+jsonArray.getJSONObject(position).getString("price"));


            // The position is fixed when the row is bound, so the listener gets that index, not
            // the row's current place after later changes.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position, +1, mCtx);
                }
            });


            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position, -1, mCtx);
                }
            });


            // The old watcher must come off before setText, or filling a recycled holder would
            // fire the previous row's watcher and write this row's text into that other row's JSON
            // entry and database record.
            if (holder.instructionWatcher != null) {
                holder.etShefsInstruction.removeTextChangedListener(holder.instructionWatcher);
            }
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.instructionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


                    if (charSequence.length() >= 0) {
                        Log.i("charSequence", charSequence + " == " + start + " == " + before + " == " + count);
                        try {
                            Log.i("charSequence_", jsonArray.getJSONObject(position).getString("item_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {

                            // Recomputes the line total for UpdateItem, e.g. qty "2" and price
                            // "150" give "300".
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
                            // The JSON entry is updated first. UpdateItem then reads item_name,
                            // qty and randomNum from that same object.
                            jsonArray.getJSONObject(position).put("description", charSequence);
                            // This runs on each text change, so every typed character issues one
                            // UpdateItem call carrying the full current text.
                            ConstantMethods.UpdateItem(mCtx, jsonArray.getJSONObject(position).getString("item_name"), Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")), String.valueOf(changedPrice), String.valueOf(charSequence), jsonArray.getJSONObject(position).getString("randomNum"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            // Attached only after setText, so filling the field during bind does not count as a
            // user edit.
            holder.etShefsInstruction.addTextChangedListener(holder.instructionWatcher);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public int getItemCount() {

        return jsonArray.length();
    }


    /**
     * Caches the row's views and keeps the watcher currently attached to etShefsInstruction so the
     * next bind can remove it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_1;
        ImageView imgVegNonvegIcon;
        ImageView imgIncrease;
        ImageView imgDecrease;
        TextView txtItemName;
        TextView txtItemPrice, txtItemBasePrice, txtItemDescpription, txtItemCount_cart;


        LinearLayout layoutShowCutomItemSelection;
        TextView txtCustomAddOnItemsName;
        TextView txtCustomAddOnItemsSelected;


        CardView layoutCustom;
        CardView layoutNotCustom;

        EditText etShefsInstruction;
        TextWatcher instructionWatcher;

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

            // In this layout the unit price is always shown and the customize card stays hidden,
            // so each row shows only the plain increase and decrease controls.
            txtItemBasePrice.setVisibility(View.VISIBLE);

            layoutCustom = itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = itemView.findViewById(R.id.layoutNotCustom);

            layoutCustom.setVisibility(View.GONE);

            etShefsInstruction = (EditText) itemView.findViewById(R.id.etShefsInstruction);


        }
    }


    /**
     * Receives the bound row index and +1 from the increase button or -1 from the decrease button,
     * together with the adapter's Context.
     */
    public interface interfaceCartItemListner {
        void updateAdapter(int pos, int whatAction, final Context ctx);
    }
}
