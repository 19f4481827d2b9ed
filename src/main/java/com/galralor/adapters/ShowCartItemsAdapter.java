/*
 * Binds each JSON cart entry to a card with its name, base price, quantity, line total and
 * veg/non-veg icon. Customizable entries also list the names of the add-ons whose random number
 * matches the entry. The plus and minus buttons only report the row position with +1 or -1 to
 * interfaceCartItemListner, which owns the quantity change. The chef's instruction field writes
 * every edit back into the same JSON object and persists it through ConstantMethods.UpdateItem, so
 * the caller and this adapter share jsonArray and its mutations.
 */
package com.galralor.adapters;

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

import com.galralor.R;
import com.galralor.sqlite_database.Sqlite_Pojo;
import com.galralor.sqlite_database.Sqlite_Pojo_Custom;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The implemented onClick is empty; each row's taps are handled by anonymous listeners set in
 * onBindViewHolder.
 */
public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * One JSON object per row with string fields itemType, randomNum, dishIcon, price, qty,
     * item_name and description; its length is the row count.
     */
    JSONArray jsonArray;
    List<Sqlite_Pojo> cartItems_;
    /**
     * Add-on rows for customized cart entries; an add-on belongs to an entry when its
     * getRandomNumCustom() equals the entry's randomNum.
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    interfaceCartItemListner interfaceCartItemListner;


    @Override
    public void onClick(View v) {

    }

    /**
     * Stores the references as passed without copying, so changes the caller makes to the array or
     * lists appear at the next bind.
     */
    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray, List<Sqlite_Pojo> cartItems, List<Sqlite_Pojo_Custom> customItemsAddedInCart, com.galralor.adapters.ShowCartItemsAdapter.interfaceCartItemListner interfaceCartItemListner) {
        this.mCtx = mCtx;
        this.jsonArray = jsonArray;
        this.cartItems_ = cartItems;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;
    }

    @Override
    public ShowCartItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates without attaching to the parent, because RecyclerView attaches the item view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_2, parent, false);
        return new MyViewHolder(view);

    }

    /**
     * A JSONException from any missing key stops the rest of the bind and is only printed, which
     * leaves the row partly showing what it held before it was recycled.
     */
    @Override
    public void onBindViewHolder(final ShowCartItemsAdapter.MyViewHolder holder, final int position) {

        try {

            // The add-on panel is hidden for non-customized entries so a recycled row does not
            // keep another entry's add-ons.
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);

                StringBuilder stringBuilder = new StringBuilder();
                // Scans every add-on on each bind; for example, two add-ons named Cheese and
                // Olives whose randomNum matches give the text "Cheese, Olives".
                for (int i = 0; i < customItemsAddedInCart.size(); i++) {
                    if (jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())) {

                        // separate add-on names with a comma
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

            // "1" selects the veg icon and "2" the non-veg icon; any other value leaves whatever
            // image the view already had.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);

            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);

            }


            // Both fields are strings parsed as ints, e.g. price "120" and qty "3" give 360, shown
            // as "Total = " plus the rupee symbol and 360; a NumberFormatException from a
            // non-integer value is not caught by the JSONException handler.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));


            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + priceOfItem));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));


            // The position used is the one captured when this row was bound; the listener is
            // expected to change the data and refresh the list.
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


            // The old watcher must be detached before setText, otherwise seeding a recycled holder
            // would fire it and write this row's text into the previously bound entry and into the
            // database, and watchers would pile up.
            if (holder.shefsInstructionWatcher != null) {
                holder.etShefsInstruction.removeTextChangedListener(holder.shefsInstructionWatcher);
            }
            // The instruction field is seeded from the same "description" key shown in
            // txtItemDescpription.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));

            holder.shefsInstructionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.length() >= 0) {

                        Log.i("charSequence",s+" == "+start+" == "+before+" == "+count);
                        try {
                            Log.i("charSequence_",jsonArray.getJSONObject(position).getString("item_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            // Recomputes the line total as qty × price so it can be passed along
                            // with the new instruction.
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
                            // Updates the in-memory entry first, so the next bind of this row
                            // seeds the field with the edited text.
                            jsonArray.getJSONObject(position).put("description", s);
                            // Persists the entry through UpdateItem with its name, quantity, total
                            // as a string, the instruction text and its randomNum.
                            ConstantMethods.UpdateItem(mCtx, jsonArray.getJSONObject(position).getString("item_name"), Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")), String.valueOf(changedPrice), String.valueOf(s), jsonArray.getJSONObject(position).getString("randomNum"));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Attached only after setText, so seeding the field does not trigger a write.
            holder.etShefsInstruction.addTextChangedListener(holder.shefsInstructionWatcher);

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
        ImageView imgVegNonvegIcon;
        ImageView imgIncrease, imgDecrease;
        TextView txtItemName, txtItemPrice, txtItemBasePrice, txtItemDescpription, txtItemCount_cart, txtCustomAddOnItemsName, txtCustomAddOnItemsSelected;
        LinearLayout layoutShowCutomItemSelection;

        CardView layoutCustom, layoutNotCustom;

        EditText etShefsInstruction;

        /**
         * Kept on the holder so the next bind can remove it before reusing the EditText.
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
            // Base price is always shown and the customize card always hidden in this layout.
            txtItemBasePrice.setVisibility(View.VISIBLE);

            layoutCustom = (CardView) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView) itemView.findViewById(R.id.layoutNotCustom);
            layoutCustom.setVisibility(View.GONE);

            etShefsInstruction = (EditText) itemView.findViewById(R.id.etShefsInstruction);

        }
    }

    /**
     * Callback for quantity taps; action is +1 for increase and -1 for decrease, with the row
     * position as bound.
     */
    public interface interfaceCartItemListner {
        void updateAdapter(int position, int action, Context mCtx);
    }

}
