/*
 * Renders the cart as RecyclerView rows from a JSONArray of objects with itemType, randomNum,
 * dishIcon, price, qty, item_name and description. For customize rows, onBindViewHolder lists the
 * add-on names from customItemsAddedInCart that share the row's randomNum. It computes price × qty
 * as the row total. Plus and minus taps go to interfaceCartItemListner.updateAdapter with ±1.
 * Typing in the instruction field writes back into the shared jsonArray and calls
 * ConstantMethods.UpdateItem on every change. Each holder keeps its current TextWatcher so a
 * rebind can swap it before the field's text is replaced.
 */
package com.talletec.adapters;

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

import com.talletec.R;
import com.talletec.sqlite_database.Sqlite_Pojo;
import com.talletec.sqlite_database.Sqlite_Pojo_Custom;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    JSONArray jsonArray;
    List<Sqlite_Pojo> cartItems_;
    /**
     * Add-on entries are matched to cart rows by comparing getRandomNumCustom with the row's
     * randomNum, not by position.
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    interfaceCartItemListner interfaceCartItemListner;


    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray, List<Sqlite_Pojo> listItemsAddedInCart, List<Sqlite_Pojo_Custom> customItemsAddedInCart, interfaceCartItemListner interfaceCartItemListner) {
        this.mCtx = mCtx;
        this.jsonArray = jsonArray;
        this.cartItems_ = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {

            // For customize rows, every entry whose getRandomNumCustom equals this row's randomNum
            // contributes its add-on name, joined with ", ". For example, two matches named Cheese
            // and Olives show "Cheese, Olives". With no match the section is shown with empty
            // text.
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < customItemsAddedInCart.size(); i++) {
                    if (jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())) {
                        // The separator is added only before the second and later names, so there
                        // is no leading or trailing comma.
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

            // dishIcon is compared exactly: 1 gives veg and 2 gives non-veg. Any other value
            // leaves the icon the recycled view last had.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // price and qty must parse as ints. For example, price 120 and qty 3 give 360, shown
            // as "Total = " plus the rupee symbol and 360.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));

            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + priceOfItem));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));

            // The unit price is shown separately from the qty-multiplied total above.
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));

            // The buttons pass +1 or -1 with the position captured at this bind and the adapter's
            // Context. qty is not changed here.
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

            // The watcher from this holder's previous bind must be detached before setText.
            // Otherwise loading this row's text would fire it and write into the item the holder
            // showed before.
            if (holder.instructionWatcher != null) {
                holder.etShefsInstruction.removeTextChangedListener(holder.instructionWatcher);
            }
            // The field is filled from description, the same key the watcher writes to, so a
            // rebind shows what was typed.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));
            // A new watcher is created on each bind so that it captures this row's position.
            holder.instructionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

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
                            // Runs on every keystroke. It recomputes qty × price (qty 2, price 150
                            // gives "300"), stores the typed text under "description" in the
                            // shared jsonArray, then passes item_name, qty, that total, the text
                            // and randomNum to UpdateItem.
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
                            // Writing back into the shared array keeps the typed text for the next
                            // bind of this row, in both txtItemDescpription and the field.
                            jsonArray.getJSONObject(position).put("description", charSequence);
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
            // The watcher is attached only after setText, so loading the stored text does not
            // itself trigger an update.
            holder.etShefsInstruction.addTextChangedListener(holder.instructionWatcher);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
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
         * This holds the watcher attached by the latest bind, so the next bind of this holder can
         * remove it.
         */
        TextWatcher instructionWatcher;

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

            // These visibility settings run once per created view, not per bind. Every cart row
            // keeps its base price visible and the customisable card hidden.
            txtItemBasePrice.setVisibility(View.VISIBLE);

            layoutCustom = (CardView) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView) itemView.findViewById(R.id.layoutNotCustom);
            layoutCustom.setVisibility(View.GONE);

            etShefsInstruction = (EditText) itemView.findViewById(R.id.etShefsInstruction);
        }
    }

    /**
     * Required by the implemented interface. Rows use per-button listeners set during binding, so
     * this body is empty.
     */
    @Override
    public void onClick(View v) {

    }

    public interface interfaceCartItemListner {
        /**
         * adding_subract is +1 or -1 from the row buttons, and pos is the index the row was bound
         * at.
         */
        void updateAdapter(int pos, int adding_subract, Context context);
    }

}
