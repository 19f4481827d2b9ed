/*
 * Shows the cart as a list with one card per JSON row, where each row carries item name, price,
 * quantity, description, dish icon, item type and a random number that ties it to its add-on
 * selections. Binding fills the card from the row, and for customized rows joins the names of the
 * matching add-on entries. Plus and minus taps go to the listener as a quantity change of 1 or -1
 * with the row position. Edits to the instruction box are written back into the row and into the
 * stored cart item on each keystroke.
 */
package com.fenvetec.adapters;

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

import com.fenvetec.R;
import com.fenvetec.sqlite_database.Sqlite_Pojo;
import com.fenvetec.sqlite_database.Sqlite_Pojo_Custom;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * Row source for the list: its length is the item count, and binding both reads from it and
     * writes edited descriptions back into it.
     */
    JSONArray jsonArray;
    List<Sqlite_Pojo> cartItems_;
    /**
     * Add-on selections for the whole cart. A row's selections are found by matching its randomNum
     * against each entry's random number, so this list is scanned in full for every customized
     * row.
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    /**
     * Receives quantity changes. It must be non-null before any plus or minus tap.
     */
    interfaceCartItemListner interfaceCartItemListner;

    /**
     * Left empty; every tap handled by this adapter is attached per row in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }

    // Constructor for this class
    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray,List<Sqlite_Pojo> listItemsAddedInCart,
                                List<Sqlite_Pojo_Custom> customItemsAddedInCart,ShowCartItemsAdapter.interfaceCartItemListner interfaceCartItemListner) {
        this.mCtx = mCtx;
        this.jsonArray = jsonArray;
        this.cartItems_ = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;
    }

    //inflate  view and layout created by us
    public ShowCartItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_2, parent, false);
        return new ShowCartItemsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowCartItemsAdapter.MyViewHolder holder, final int position) {


        // A JSONException from any missing key stops the rest of the binding for that row. The
        // card is then left partly filled with whatever a recycled holder showed before.
        try {

            // Show Custom Addons_selections if present on items added in cart.
            if(jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)){

                // Making it visible before value is set
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);

                StringBuilder stringBuilder = new StringBuilder();
                for(int i=0;i<customItemsAddedInCart.size();i++){

                    // Matching Random num to show Addon_Sub_item selection
                    if(jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())){

                        // The separator goes before every name but the first, so the matches
                        // "Cheese" and "Olives" give "Cheese, Olives"; no match leaves the text
                        // empty.
                        if(stringBuilder.length() > 0){
                            stringBuilder.append(", ");
                        }
                        stringBuilder.append(customItemsAddedInCart.get(i).getKEY_ADDON_SUBITEM_NAME());

                    }

                }
                holder.txtCustomAddOnItemsSelected.setText(stringBuilder);

            } else {
                // Hidden explicitly because a recycled holder may still show the add-on line from
                // a customized row.
                holder.layoutShowCutomItemSelection.setVisibility(View.GONE);
            }


            // Dish Icons
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                // Only "1" and "2" set the icon; any other value keeps the image a recycled holder
                // last showed.
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }



            // The line total is price times quantity, both parsed from strings: price "120" and
            // qty "3" give 360, shown as "Total = " plus the rupee symbol and 360. A non-integer
            // string throws NumberFormatException, which the JSONException handler does not catch.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price"))
                    * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));

            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));

            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + priceOfItem));

            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));

            // The description is shown both here and in the instruction box below.
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));


            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the position and +1 are passed; this adapter changes neither the row
                    // nor the count text itself, so any visible change depends on the listener.
                    interfaceCartItemListner.updateAdapter(position, 1,mCtx);

                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    interfaceCartItemListner.updateAdapter(position, -1,mCtx);
                }
            });

            // Update shef's instruction
            if (holder.etShefsInstruction.getTag() instanceof TextWatcher) {
                // The watcher from this holder's previous row, kept in the tag, must come off
                // before setText below. Otherwise setting the text would fire it and write this
                // row's description into the previous row and its stored item.
                holder.etShefsInstruction.removeTextChangedListener((TextWatcher) holder.etShefsInstruction.getTag());
            }
            // Set while no watcher is attached, so filling the box does not count as an edit.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));
            // Listen For change on description
            TextWatcher shefsWatcher = new TextWatcher() {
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

                            // The price is recomputed from the row's qty and price, e.g. qty 2 at
                            // price 50 gives "100". It is passed with item name, qty, the new text
                            // and randomNum on every keystroke.
                            int changedPrice = (Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"))) *
                                    (Integer.parseInt(jsonArray.getJSONObject(position).getString("price")));
                            // change in jsonArray
                            jsonArray.getJSONObject(position).put("description", charSequence);

                            // update the stored cart item
                            ConstantMethods.UpdateItem(mCtx, jsonArray.getJSONObject(position).getString("item_name"),
                                    Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")),
                                    String.valueOf(changedPrice), String.valueOf(charSequence), jsonArray.getJSONObject(position).getString("randomNum"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Attached after setText and kept in the tag so the next bind of this holder can
            // remove it first.
            holder.etShefsInstruction.addTextChangedListener(shefsWatcher);
            holder.etShefsInstruction.setTag(shefsWatcher);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the JSON rows only; the two lists passed in do not affect it.
        return jsonArray.length();
    }

    /**
     * Fixed at creation: the base price is visible and layoutCustom is hidden, and binding never
     * changes either.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_1;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease;
        TextView txtItemName, txtItemPrice, txtItemBasePrice, txtItemDescpription, txtItemCount_cart;

        LinearLayout layoutShowCutomItemSelection;

        TextView txtCustomAddOnItemsName, txtCustomAddOnItemsSelected;

        CardView layoutCustom,layoutNotCustom;

        EditText etShefsInstruction;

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

    // interface used to refresh cart-items when the quantity changes
    public interface  interfaceCartItemListner {
        /**
         * The second argument is a quantity change, 1 for increase and -1 for decrease in the
         * calls above.
         */
        public void updateAdapter(int position, int position1,Context mCtx);
    }
}
