/*
 * Renders cart lines from a JSONArray into menu_layout_2, one object per line. Each row shows a
 * line total of price times qty, a unit price, a veg or non-veg icon, and, for customized lines,
 * the add-on names from the Sqlite_Pojo_Custom list whose random number matches the line's
 * "randomNum". Quantity taps go out through interfaceCartItemListner.updateAdapter as +1 or -1;
 * the caller changes qty and redraws. The instruction field writes each edit back into the row's
 * "description" and saves it through ConstantMethods.UpdateItem. Each holder keeps its own
 * TextWatcher so a recycled row stops writing to its previous line.
 */
package com.valbenor.adapters;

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

import com.valbenor.R;
import com.valbenor.sqlite_database.Sqlite_Pojo;
import com.valbenor.sqlite_database.Sqlite_Pojo_Custom;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    /**
     * Each object is read for the string keys itemType, randomNum, dishIcon, price, qty, item_name
     * and description.
     */
    JSONArray jsonArray;
    List<Sqlite_Pojo> cartItems_;
    /**
     * One cart line can own several add-on entries, linked only by equal random-number strings.
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    interfaceCartItemListner interfaceCartItemListner;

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
         * Holds the watcher attached by the last bind, so the next bind can detach it before
         * changing the field's text.
         */
        TextWatcher shefsInstructionWatcher;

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
            // Cart rows always show the base price and never the customize card; bind never
            // changes these, so they are set once here.
            txtItemBasePrice.setVisibility(View.VISIBLE);
            layoutCustom = itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = itemView.findViewById(R.id.layoutNotCustom);
            layoutCustom.setVisibility(View.GONE);
            etShefsInstruction = itemView.findViewById(R.id.etShefsInstruction);
        }
    }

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
    public void onBindViewHolder(ShowCartItemsAdapter.MyViewHolder holder, int position) {

        try {
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {

                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);

                // Collect the add-on names that belong to this cart entry
                StringBuilder stringBuilder = new StringBuilder();


                // Every add-on is scanned on each bind. For example, matches "Cheese" and "Olives"
                // give "Cheese, Olives"; no match gives empty text.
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
            // Only "1" or "2" set an icon; any other value leaves a recycled row's earlier image.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // Both values must be integer strings, or NumberFormatException escapes the
            // JSONException catch. For example, price "150" and qty "2" give 300, shown as "Total
            // = " + rupeeSymbol + "300".
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));

            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + priceOfItem));

            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));

            // Sends the bind-time position with a +1 delta and the context; qty itself changes
            // only in the caller.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position,+1,mCtx);

                }
            });
            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position,-1,mCtx);
                }
            });

            // Detaching first is required: otherwise the setText below would fire the watcher of
            // the line this holder showed before and save this line's text into that line's JSON
            // and database entry.
            if (holder.shefsInstructionWatcher != null) {
                holder.etShefsInstruction.removeTextChangedListener(holder.shefsInstructionWatcher);
            }
            // The field is prefilled from "description", the same key shown in
            // txtItemDescpription, so edits saved below also appear there after the next rebind.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));
            // The new watcher captures this bind's position and reads jsonArray again on each
            // change, so it always uses the current qty and price.
            holder.shefsInstructionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() >= 0) {

                        Log.i("charSequence", s + " == " + start + " == " + before + " == " + count);
                        try {
                            Log.i("charSequence_", jsonArray.getJSONObject(position).getString("item_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {

                            // Every keystroke stores the text in the row's JSON and persists it
                            // through ConstantMethods.UpdateItem, keyed by item_name and
                            // randomNum. It passes the current qty and the line total, e.g. qty 2
                            // × price 150 = "300".
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));


                            // Storing the text in the row's JSON keeps the edit across rebinds,
                            // because the prefill above reads this key.
                            jsonArray.getJSONObject(position).put("description", s);

                            ConstantMethods.UpdateItem(mCtx, jsonArray.getJSONObject(position).getString("item_name"),
                                    Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")), String.valueOf(changedPrice), String.valueOf(s), jsonArray.getJSONObject(position).getString("randomNum"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Attaching after setText keeps the prefill from triggering a save.
            holder.etShefsInstruction.addTextChangedListener(holder.shefsInstructionWatcher);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * position is the cart line index and count the delta (+1 or -1); ctx is this adapter's
     * context.
     */
    public interface interfaceCartItemListner {
        void updateAdapter(int position,int count,Context ctx);
    }
}
