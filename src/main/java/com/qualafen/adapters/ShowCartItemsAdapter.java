/*
 * Shows the cart as a list of rows, one per object in a JSONArray. Each row's fields (itemType,
 * randomNum, dishIcon, price, qty, item_name, description) fill a menu_layout_2 card. For
 * customized rows, the adapter lists add-on names taken from customItemsAddedInCart entries whose
 * random number matches the row's randomNum. The plus and minus buttons do not change anything
 * here: they pass the row position and +1 or -1 to interfaceCartItemListner, which owns the
 * quantity change. The chef's-instruction field writes its text back into the same JSON object and
 * saves it through ConstantMethods.UpdateItem, so the JSONArray is shared, mutable state between
 * the adapter and whoever built it.
 */
package com.qualafen.adapters;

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

import com.qualafen.R;
import com.qualafen.sqlite_database.Sqlite_Pojo;
import com.qualafen.sqlite_database.Sqlite_Pojo_Custom;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener
{
    List<Sqlite_Pojo> cartItems_;
    Context mCtx;
    JSONArray jsonArray;
    /**
     * Add-on selections for customized items. Each entry belongs to the cart row whose randomNum
     * equals its getRandomNumCustom().
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    /**
     * Receives quantity changes. The adapter never changes qty itself.
     */
    interfaceCartItemListner interfaceCartItemListner;

    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray, List<Sqlite_Pojo> listItemsAddedInCart, List<Sqlite_Pojo_Custom> customItemsAddedInCart, interfaceCartItemListner interfaceCartItemListner) {
        this.mCtx = mCtx;
        this.jsonArray = jsonArray;
        cartItems_ = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;
    }

    @Override
    public ShowCartItemsAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_2, parent, false);

        return new ShowCartItemsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowCartItemsAdapter.MyViewHolder myViewHolder, final int position) {

        // Any missing key throws JSONException and jumps to the end. Fields set before the failure
        // stay bound, and the rest keep the values this recycled holder showed for an earlier row.
        try {


            // Only rows whose itemType equals Constants.itemTypeCustomize show the add-on summary.
            // Other rows hide it, so a recycled holder doesn't carry a previous row's add-ons.
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                myViewHolder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);

                StringBuilder stringBuilder = new StringBuilder();

                // Scans every add-on entry and keeps those tied to this row. For example, a row
                // with randomNum "57" and two matching entries named "Cheese" and "Olives" shows
                // "Cheese, Olives". With no match, the text is empty.
                for (int i = 0; i < customItemsAddedInCart.size(); i++) {

                    if (jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())) {

                        // The separator goes in only once something has been appended, so the
                        // joined text has no leading comma.
                        if (stringBuilder.length() > 0) {

                            stringBuilder.append(", ");
                        }

                        stringBuilder.append(customItemsAddedInCart.get(i).getKEY_ADDON_SUBITEM_NAME());


                    }
                }
                myViewHolder.txtCustomAddOnItemsSelected.setText(stringBuilder);
            } else {
                myViewHolder.layoutShowCutomItemSelection.setVisibility(View.GONE);
            }

            // A dishIcon of "1" selects the veg drawable and "2" the non-veg one. Any other value
            // leaves whatever image the recycled holder last had.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                myViewHolder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                myViewHolder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg );
            }

            // Line total is unit price times quantity, both stored as strings that must parse as
            // integers. For example, price "120" and qty "3" give 360, shown as "Total = " plus
            // the rupee symbol and 360.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));

            myViewHolder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            myViewHolder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + priceOfItem));
            myViewHolder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            myViewHolder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            myViewHolder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));


            // The click handler captures the position this row was bound at and sends +1 for that
            // row.
            myViewHolder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position, 1, mCtx);

                }
            });

            // Same as the increase handler, but sends -1.
            myViewHolder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    interfaceCartItemListner.updateAdapter(position, -1, mCtx);
                }
            });


            // The previous row's watcher must be detached before setText below. Otherwise, filling
            // in this row's text would fire that old watcher, which writes into the JSON object
            // and saves the item for the position it was created with.
            if (myViewHolder.shefsWatcher != null) {
                myViewHolder.etShefsInstruction.removeTextChangedListener(myViewHolder.shefsWatcher);
            }
            // The instruction field is seeded from "description", the same key shown in
            // txtItemDescpription and written back by the watcher below.
            myViewHolder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));

            // Each text change writes the text back into the row's "description" and saves the
            // item through UpdateItem with its name, quantity, recomputed total, the instruction
            // text and its random number.
            myViewHolder.shefsWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    if (charSequence.length() >=0)
                    {
                        Log.i("charSequence",charSequence +" == " +start+ " == " +before+ " == " +count);
                        try {
                            Log.i("charSequence_",jsonArray.getJSONObject(position).getString("item_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {

                            // The total is recomputed from the current qty and price at the moment
                            // of the edit, so the saved price matches quantity changes made since
                            // binding.
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));

                            jsonArray.getJSONObject(position).put("description",charSequence);

                            // UpdateItem receives name, quantity, total, instruction text and
                            // randomNum. The randomNum is what ties this save to the row's add-on
                            // entries.
                            ConstantMethods.UpdateItem(mCtx,jsonArray.getJSONObject(position).getString("item_name"),Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")),String.valueOf(changedPrice),String.valueOf(charSequence), jsonArray.getJSONObject(position).getString("randomNum"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            myViewHolder.etShefsInstruction.addTextChangedListener(myViewHolder.shefsWatcher);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // Row count follows the JSONArray, not the Sqlite lists passed in, so the JSON defines
        // which cart rows appear.
        return jsonArray.length();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Caches the views of one menu_layout_2 card. shefsWatcher remembers the watcher last attached
     * to etShefsInstruction so the next bind can remove it.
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
         * Null until the first bind. After that it always holds the watcher currently on
         * etShefsInstruction.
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
            // The base price stays visible in the cart, next to the computed line total.
            txtItemBasePrice.setVisibility(View.VISIBLE);

            layoutCustom = (CardView) itemView.findViewById(R.id.layoutCustom);

            layoutNotCustom = (CardView) itemView.findViewById(R.id.layoutNotCustom);

            // Cart rows use the plain plus/minus controls, so the customization card in the shared
            // layout is hidden once, when the holder is created.
            layoutCustom.setVisibility(View.GONE);

            etShefsInstruction = (EditText) itemView.findViewById(R.id.etShefsInstruction);
        }
    }

    /**
     * Callback through which the cart's owner applies a quantity step of +1 or -1 to the item at
     * pos.
     */
    public interface interfaceCartItemListner
    {
        public void updateAdapter(int pos,int actionToPerform,Context mCtx);
    }

}
