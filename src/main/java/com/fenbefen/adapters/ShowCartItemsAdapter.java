/*
 * Binds each cart entry held in a JSONArray to a card row showing name, base price, line total,
 * quantity, a veg/non-veg icon and an editable chef's instruction. For customised entries it joins
 * the names of the add-ons whose random number matches the entry's "randomNum" into one
 * comma-separated summary. Plus and minus taps go back to the caller through
 * interfaceCartItemListner.updateAdapter with a change of +1 or -1, so the listener applies
 * quantity changes. Edits to the instruction field are written into the entry's "description" in
 * the JSONArray, which is the caller's own object because only the reference is kept, and are
 * saved through ConstantMethods.UpdateItem.
 */
package com.fenbefen.adapters;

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

import com.fenbefen.R;
import com.fenbefen.sqlite_database.Sqlite_Pojo;
import com.fenbefen.sqlite_database.Sqlite_Pojo_Custom;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    JSONArray jsonArray;
    List<Sqlite_Pojo> cartItems_;
    /**
     * Add-on rows that belong to customised entries. onBindViewHolder scans the whole list for
     * every customised row and matches by random number.
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    interfaceCartItemListner interfaceCartItemListner;

    @Override
    public void onClick(View v) {

    }

    /**
     * Implemented by the caller to apply a quantity step. It receives the adapter position the row
     * had when last bound, +1 or -1, and the adapter's context.
     */
    public interface interfaceCartItemListner {
        void updateAdapter(int pos, int change, Context mCtx);
    }

    /**
     * Stores references only. jsonArray supplies the row count and every displayed value, and put
     * calls in the watcher change it in place.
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

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_layout_2, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // A missing key throws JSONException, which is caught and logged at the end. Views not yet
        // set in that pass keep what the recycled holder showed for its previous row.
        try {

            // Only customised entries fill the add-on summary. Other entries hide
            // layoutShowCutomItemSelection here.
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {

                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();

                // collect the add-on names that belong to this cart entry
                for (int i = 0; i < customItemsAddedInCart.size(); i++) {
                    if (jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())) {

                        // A separator goes only between names, so add-ons "Cheese" and "Olives"
                        // give "Cheese, Olives". With no matching add-on the summary text is
                        // empty.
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

            // Only "1" and "2" set an image. Any other value leaves the icon a recycled holder
            // showed before.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // The line total is price times quantity, both parsed from strings. For example, price
            // "120" and qty "3" show "Total = " plus the rupee symbol and 360. A non-numeric value
            // throws NumberFormatException, which the JSONException catch does not handle.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));

            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + priceOfItem));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            // The same "description" key is loaded into the instruction field below, so edits
            // there also change what this text view shows on the next bind.
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));

            // position is captured when the row is bound, so each tap reports the index the row
            // had at that bind.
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

            // The old watcher must be detached before setText. Otherwise filling the field with
            // this row's text would fire the watcher from the holder's previous row and overwrite
            // that entry's description.
            if (holder.shefsInstructionWatcher != null) {
                holder.etShefsInstruction.removeTextChangedListener(holder.shefsInstructionWatcher);
            }
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));

            // store the chef's instruction as the item description and persist it
            holder.shefsInstructionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    if (charSequence.length() >= 0) {
                        Log.i("charSequence", charSequence + " == " + i + " == " + i1 + " == " + i2);
                        try {
                            Log.i("charSequence_", jsonArray.getJSONObject(position).getString("item_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            // The total is recomputed from the stored qty and price on every
                            // keystroke. For example, qty 2 and price 150 give "300", which is
                            // passed to UpdateItem with the item name, quantity and the new text.
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
                            jsonArray.getJSONObject(position).put("description", charSequence);

                            ConstantMethods.UpdateItem(mCtx, jsonArray.getJSONObject(position).getString("item_name"), Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")), String.valueOf(changedPrice), String.valueOf(charSequence));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            // The watcher is attached only after setText, so only text typed afterwards is written
            // back and saved.
            holder.etShefsInstruction.addTextChangedListener(holder.shefsInstructionWatcher);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per JSON entry.
        return jsonArray.length();
    }

    /**
     * Caches the view lookups once per inflated row. The constructor hides layoutCustom and shows
     * txtItemBasePrice, and onBindViewHolder never changes either, so every cart row keeps that
     * state.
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
         * The watcher currently attached to etShefsInstruction, kept so the next bind can detach
         * it.
         */
        TextWatcher shefsInstructionWatcher;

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
}
