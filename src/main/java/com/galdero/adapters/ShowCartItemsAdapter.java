/*
 * Shows the cart as a list of rows, one for each object in a JSONArray, with the add-on choices of
 * customised items picked from a separate list by a shared random number. onBindViewHolder reads
 * every row field from the JSON by key. It fills the name, prices, quantity and veg icon, and
 * hands quantity changes back to the host through interfaceCartItemListner.updateAdapter. The
 * instruction box writes its text back into the same JSON object and stores it through
 * ConstantMethods.UpdateItem, so the adapter and its host share and change the one JSONArray. The
 * row count comes from the JSONArray length, not from the Sqlite lists passed in.
 */
package com.galdero.adapters;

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

import com.galdero.R;
import com.galdero.sqlite_database.Sqlite_Pojo;
import com.galdero.sqlite_database.Sqlite_Pojo_Custom;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {

    List<Sqlite_Pojo> cartItems_;
    /**
     * Add-on entries for the whole cart; each row picks out its own by comparing
     * getRandomNumCustom with the row's "randomNum".
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    interfaceCartItemListner interfaceCartItemListner;
    Context mCtx;
    /**
     * Backing data for every row. Each entry must carry itemType, randomNum, dishIcon, price, qty,
     * item_name and description, and the watcher edits its description in place.
     */
    JSONArray jsonArray;

    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray, List<Sqlite_Pojo> listItemsAddedInCart, List<Sqlite_Pojo_Custom> customItemsAddedInCart, interfaceCartItemListner interfaceCartItemListner) {
        this.mCtx = mCtx;
        this.jsonArray = jsonArray;
        this.cartItems_ = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;
    }

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_1, layoutCustom, layoutNotCustom;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease;
        TextView txtItemName, txtItemPrice, txtItemBasePrice, txtItemDescpription, txtItemCount_cart, txtCustomAddOnItemsName, txtCustomAddOnItemsSelected;
        LinearLayout layoutShowCutomItemSelection;
        EditText etShefsInstruction;
        /**
         * The watcher now attached to etShefsInstruction, kept so the next bind can detach it
         * before the holder is reused for another row.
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
            // Cart rows always show the base price next to the total and hide the layoutCustom
            // card; binding never changes either.
            txtItemBasePrice.setVisibility(View.VISIBLE);
            layoutCustom = (CardView) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView) itemView.findViewById(R.id.layoutNotCustom);
            layoutCustom.setVisibility(View.GONE);
            etShefsInstruction = (EditText) itemView.findViewById(R.id.etShefsInstruction);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_layout_2, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Detaching the previous row's watcher first matters twice: a recycled holder would
        // otherwise keep writing edits into the old row's JSON, and the setText below would fire
        // it and overwrite the old row's description with this row's text.
        if (holder.instructionWatcher != null) {
            holder.etShefsInstruction.removeTextChangedListener(holder.instructionWatcher);
        }
        // getJSONObject and getString throw JSONException for a missing index or key; the single
        // catch at the end means binding stops at the first step that fails.
        try {

            // Only rows whose "itemType" equals Constants.itemTypeCustomize fill the add-on strip.
            // Other rows hide it.
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);

                // For example, a row with randomNum "42" and two add-ons carrying "42" named
                // Cheese and Olives shows "Cheese, Olives".
                StringBuilder stringBuilder = new StringBuilder();

                // Collects the add-on names whose random number equals this row's "randomNum".
                // Matches are separated by ", ".
                for (int i = 0; i < customItemsAddedInCart.size(); i++) {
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

            // Icon codes: "1" selects the veg drawable and "2" the non-veg one; any other value
            // leaves whatever image the recycled holder last showed.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // The line total is unit price times quantity, both stored as strings that must parse
            // as integers: price "120" and qty "3" give 360, shown as "Total = " plus
            // Constants.rupeeSymbol plus 360.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));

            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + priceOfItem));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));

            // The click captures the bind-time position and sends status +1; the host makes the
            // quantity change and any refresh, and this adapter changes nothing itself.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position, 1, mCtx);
                }
            });

            // Same as increase with status -1; any lower limit on quantity is left to the host.
            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position, -1, mCtx);
                }
            });

            // The instruction box is seeded from the same "description" key that fills
            // txtItemDescpription. It is set while no watcher is attached, so seeding stores
            // nothing.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));

            // On every text change, the text is written into the row's JSON "description" and
            // stored through ConstantMethods.UpdateItem. The stored record is keyed by item name
            // and random number, and carries the current qty and the recomputed total.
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

                        // qty and price are read again from the JSON on each keystroke rather than
                        // captured at bind; qty "2" and price "150" store the total "300".
                        try {
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
                            // Writing the text back into the JSON object lets a later rebind of
                            // this row show the edited text instead of the old description.
                            jsonArray.getJSONObject(position).put("description", charSequence);
                            ConstantMethods.UpdateItem(mCtx ,jsonArray.getJSONObject(position).getString("item_name"), Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")), String.valueOf(changedPrice), String.valueOf(charSequence), jsonArray.getJSONObject(position).getString("randomNum") );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            };
            // Attached only after setText, so the first change it sees comes from the user.
            holder.etShefsInstruction.addTextChangedListener(holder.instructionWatcher);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * Host callback for the quantity buttons: status is +1 from imgIncrease and -1 from
     * imgDecrease, passed with the adapter position and the context given at construction.
     */
    public interface interfaceCartItemListner {
        public void updateAdapter(int position, int status, Context mCtx);
    }
}
