/*
 * Binds cart entries from a JSONArray into a RecyclerView, one row per array element. Each row
 * shows the item name, base price, quantity, a line total of price times quantity, a veg or
 * non-veg icon and, for customized items, the names of add-ons whose random number matches the
 * entry's "randomNum". The plus and minus buttons only report the row position and a +1 or -1
 * change to interfaceCartItemListner, so the caller applies the change and refreshes the list.
 * Text typed in the instruction field is written back into the same JSON object under
 * "description" and saved through ConstantMethods.UpdateItem.
 */
package com.jalrenia.adapters;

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

import com.jalrenia.R;
import com.jalrenia.sqlite_database.Sqlite_Pojo;
import com.jalrenia.sqlite_database.Sqlite_Pojo_Custom;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Adapter for cart rows; every bind reads the JSON entry at the row position directly.
 */
public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    interfaceCartItemListner interfaceCartItemListner;
    /**
     * Each entry must carry string values for itemType, randomNum, dishIcon, price, qty, item_name
     * and description; its length is the row count.
     */
    JSONArray jsonArray;
    List<Sqlite_Pojo> cartItems_;
    /**
     * Add-on rows, linked to a cart entry by getRandomNumCustom equalling that entry's
     * "randomNum".
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;

    /**
     * Keeps the passed array and lists by reference, so the adapter sees later changes made to
     * them through those references.
     */
    public ShowCartItemsAdapter(Context activity, JSONArray loadJSONArrayFromCart, List<Sqlite_Pojo> listItemsAddedInCart,
                                List<Sqlite_Pojo_Custom> customItemsAddedInCart, interfaceCartItemListner interfaceCartItemListner) {
        this.mCtx = activity;
        jsonArray = loadJSONArrayFromCart;
        this.cartItems_ = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;
    }

    @Override
    public ShowCartItemsAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowCartItemsAdapter.MyViewHolder holder, final int position) {
        try {
            // A missing key makes getString throw JSONException; the outer catch then ends the
            // bind early, so fields not yet set keep the recycled holder's old values.
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);
                // join the add-on names that belong to this customized item
                StringBuilder stringBuilder = new StringBuilder();
                // Scans every add-on on each bind; for example, add-ons "Cheese" and "Olives"
                // sharing this entry's randomNum produce "Cheese, Olives".
                for (int i = 0; i < customItemsAddedInCart.size(); i++) {
                    if (jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())) {
                        // The separator goes only before the second and later names, so there is
                        // no leading comma.
                        if (stringBuilder.length() > 0)
                            stringBuilder.append(", ");
                        stringBuilder.append(customItemsAddedInCart.get(i).getKEY_ADDON_SUBITEM_NAME());
                    }
                }
                holder.txtCustomAddOnItemsSelected.setText(stringBuilder);
            } else {
                // Clears the add-on text so a recycled holder from a customized row shows nothing
                // stale.
                holder.layoutShowCutomItemSelection.setVisibility(View.GONE);
                holder.txtCustomAddOnItemsSelected.setText("");
            }
            // Only "1" and "2" set an icon; any other value leaves whatever icon the recycled
            // holder last showed.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1"))
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2"))
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            // Both values are parsed as integers, and a non-integer string throws
            // NumberFormatException, which the JSONException catch does not handle; price "120"
            // and qty "3" give 360, shown as "Total = " plus the rupee symbol and 360.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));
            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + priceOfItem));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));
            // position is captured at bind time, so the listener receives the index this row had
            // when it was last bound.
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

            // The old watcher must be detached before setText; otherwise the prefill would fire it
            // and write this row's text into the entry the holder showed before, and watchers
            // would pile up on the reused field.
            if (holder.shefsWatcher != null)
                holder.etShefsInstruction.removeTextChangedListener(holder.shefsWatcher);
            // Prefills the instruction field from "description", the same key the description
            // TextView shows.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));
            // On each text change the new text is stored under "description". UpdateItem is then
            // called with the item name, quantity, recomputed total, that text and the random
            // number.
            holder.shefsWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.length() >= 0)
                        {
                        Log.i("charSequence", charSequence + " == " + i + " == " + i1 + " == " + i2);
                        try {
                            Log.i("charSequence_", jsonArray.getJSONObject(position).getString("item_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Recomputed from the current qty and price, matching the total shown
                            // on the row.
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"))
                                    * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
                            jsonArray.getJSONObject(position).put("description", charSequence);
                            // Parsing qty or price here can throw NumberFormatException, which the
                            // catch below does not handle.
                            ConstantMethods.UpdateItem(mCtx, jsonArray.getJSONObject(position).getString("item_name"),
                                    Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")), String.valueOf(changedPrice), String.valueOf(charSequence), jsonArray.getJSONObject(position).getString("randomNum"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            // Attached only after the prefill, so setting the initial text does not trigger an
            // update.
            holder.etShefsInstruction.addTextChangedListener(holder.shefsWatcher);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Caches views from menu_layout_2; the base price is shown and layoutCustom hidden once, when
     * the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardviewMenu_1;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease;
        TextView txtItemName, txtItemPrice, txtItemBasePrice, txtItemDescpription, txtItemCount_cart;
        LinearLayout layoutShowCutomItemSelection;
        TextView txtCustomAddOnItemsName, txtCustomAddOnItemsSelected;
        CardView layoutCustom, layoutNotCustom;

        EditText etShefsInstruction;
        /**
         * The watcher currently attached to etShefsInstruction, kept so the next bind can remove
         * it.
         */
        TextWatcher shefsWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            cardviewMenu_1 = (CardView) itemView.findViewById(R.id.cardviewMenu_1);
            imgVegNonvegIcon = (ImageView) itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease = (ImageView) itemView.findViewById(R.id.imgIncrease);
            imgDecrease = (ImageView) itemView.findViewById(R.id.imgDecrease);
            txtItemName = (TextView) itemView.findViewById(R.id.txtItemName);
            txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemBasePrice = (TextView) itemView.findViewById(R.id.txtItemBasePrice);
            txtItemDescpription = (TextView) itemView.findViewById(R.id.txtItemDesc);
            txtItemCount_cart = (TextView) itemView.findViewById(R.id.txtItemCount_cart);
            layoutShowCutomItemSelection = (LinearLayout) itemView.findViewById(R.id.layoutShowCutomItemSelection);
            txtCustomAddOnItemsName = (TextView) itemView.findViewById(R.id.txtCustomAddOnItemsName);
            txtCustomAddOnItemsSelected = (TextView) itemView.findViewById(R.id.txtCustomAddOnItemsSelected);
            txtItemBasePrice.setVisibility(View.VISIBLE);
            layoutCustom = (CardView) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView) itemView.findViewById(R.id.layoutNotCustom);
            layoutCustom.setVisibility(View.GONE);
            etShefsInstruction = (EditText) itemView.findViewById(R.id.etShefsInstruction);
        }
    }

    /**
     * Callback for quantity buttons: receives the row position, a change of +1 or -1, and the
     * adapter's context.
     */
    public interface interfaceCartItemListner {

        void updateAdapter(int position, int quantityChange, Context mctx);
    }
}
