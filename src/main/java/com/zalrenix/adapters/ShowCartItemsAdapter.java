/*
 * Shows each cart entry from a JSONArray as a card with name, base price, line total, quantity, a
 * veg or non-veg icon and an editable instruction field. For customized entries it also shows the
 * add-on names taken from the custom items list. The row position is the index into the JSONArray,
 * and getItemCount returns that array's length, so cartItems_ is stored but never read here. Plus
 * and minus taps go to interfaceCartItemListner.updateAdapter with +1 or -1, and the caller does
 * the quantity change and the refresh. Typing in the instruction field writes the text into the
 * same JSONArray the caller passed in and calls ConstantMethods.UpdateItem with a recomputed
 * total.
 */
package com.zalrenix.adapters;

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

import com.zalrenix.R;
import com.zalrenix.sqlite_database.Sqlite_Pojo;
import com.zalrenix.sqlite_database.Sqlite_Pojo_Custom;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder>
        implements View.OnClickListener {

    /**
     * Required by View.OnClickListener but does nothing, because each button gets its own listener
     * in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the views of one menu_layout_2 row once, when the row is inflated, so later binds
     * only set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_1;
        ImageView imgVegNonvegIcon;
        ImageView imgIncrease;
        ImageView imgDecrease;
        TextView txtItemName;
        TextView txtItemPrice;
        TextView txtItemBasePrice;
        TextView txtItemDescpription;
        TextView txtItemCount_cart;
        LinearLayout layoutShowCutomItemSelection;
        TextView txtCustomAddOnItemsName;
        TextView txtCustomAddOnItemsSelected;
        CardView layoutCustom;
        CardView layoutNotCustom;
        EditText etShefsInstruction;
        /**
         * The watcher now attached to etShefsInstruction, kept so the next bind of this recycled
         * row can detach it before attaching a new one.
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

            // Cart rows always show the base price next to the line total.
            txtItemBasePrice.setVisibility(View.VISIBLE);

            layoutCustom = (CardView) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView) itemView.findViewById(R.id.layoutNotCustom);

            // Hidden once here and never shown again in onBindViewHolder, so cart rows never show
            // layoutCustom.
            layoutCustom.setVisibility(View.GONE);

            etShefsInstruction = (EditText) itemView.findViewById(R.id.etShefsInstruction);

        }
    }

    Context mCtx;
    /**
     * One JSON object per row, read by position for the keys itemType, randomNum, dishIcon, price,
     * qty, item_name and description.
     */
    JSONArray jsonArray;
    List<Sqlite_Pojo> cartItems_;
    /**
     * Add-on rows, each tied to a cart entry by an equal randomNum string.
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    /**
     * Receives the plus and minus taps; it is held for the adapter's whole life.
     */
    interfaceCartItemListner interfaceCartItemListner;

    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray, List<Sqlite_Pojo> listItemsAddedInCart, List<Sqlite_Pojo_Custom> customItemsAddedInCart, interfaceCartItemListner interfaceCartItemListner) {

        this.mCtx = mCtx;
        this.jsonArray = jsonArray;
        this.cartItems_ = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;

    }

    @Override
    public ShowCartItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_2, parent, false);
        return new ShowCartItemsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowCartItemsAdapter.MyViewHolder holder, final int position) {

        // A JSONException from any missing key ends the bind of this row and is only printed, so
        // the views not yet set keep what this recycled row showed before.
        try {
            // Only entries whose itemType equals Constants.itemTypeCustomize get the add-on line
            // filled. Other entries have it hidden.
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);


                StringBuilder stringBuilder = new StringBuilder();


                // Joins the add-on names that belong to this cart entry
                for (int i = 0; i < customItemsAddedInCart.size(); i++) {

                    // For example, if this entry's randomNum is "A" and two custom rows have
                    // randomNum "A" with names "Cheese" and "Olives", the text becomes "Cheese,
                    // Olives"; rows with any other randomNum are skipped. The comma goes before
                    // every name except the first.
                    if (jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())) {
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

            // "1" shows the veg icon and "2" the non-veg icon; any other value leaves the image as
            // it was.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // Both values are strings parsed as int, so price "120" and qty "3" give 360, shown as
            // "Total = " followed by Constants.rupeeSymbol and 360. A string that is not an
            // integer throws NumberFormatException, which the JSONException catch does not handle.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));

            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + priceOfItem));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));

            // The final position from this bind is captured, so the tap reports the index this row
            // had when it was bound.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    interfaceCartItemListner.updateAdapter(position, 1, mCtx);

                }
            });
            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    interfaceCartItemListner.updateAdapter(position, -1, mCtx);
                }
            });

            // Detaching the old watcher first stops the setText below from firing the previous
            // row's watcher, which would write this entry's text into that other entry.
            if (holder.shefsWatcher != null) {
                holder.etShefsInstruction.removeTextChangedListener(holder.shefsWatcher);
            }
            // The stored text is loaded before the new watcher is attached, so loading it does not
            // call UpdateItem.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));

            holder.shefsWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // A length is never below zero, so this check passes for each change,
                    // including when the field is cleared.
                    if (charSequence.length() >= 0) {

                        Log.i("charSequence", charSequence + " == " + i + " == " + i1 + " == " + i2);
                        try {
                            Log.i("charSequence_", jsonArray.getJSONObject(position).getString("item_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        try {
                            // The total is recomputed from qty and price in the same way as for
                            // the displayed line total.
                            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));

                            // The JSON entry is updated before the database, so a later rebind
                            // shows the typed text. UpdateItem is keyed by item_name and randomNum
                            // and runs on every text change.
                            jsonArray.getJSONObject(position).put("description", charSequence);
                            ConstantMethods.UpdateItem(mCtx, jsonArray.getJSONObject(position).getString("item_name"), Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")), String.valueOf(priceOfItem), String.valueOf(charSequence), jsonArray.getJSONObject(position).getString("randomNum"));


                        } catch (JSONException e) {
                            // A missing key skips the update and is only printed, so neither the
                            // JSON entry nor the database gets this change.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            // Attached last, so only edits made after the bind reach the JSON entry and
            // UpdateItem.
            holder.etShefsInstruction.addTextChangedListener(holder.shefsWatcher);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the JSONArray alone; the two lists passed to the constructor do
        // not change it.
        return jsonArray.length();
    }

    /**
     * Callback for quantity taps; from this adapter incORdec is always +1 or -1, together with the
     * row position and the stored context.
     */
    public interface interfaceCartItemListner {
        void updateAdapter(int position, int incORdec, Context context);

    }
}
