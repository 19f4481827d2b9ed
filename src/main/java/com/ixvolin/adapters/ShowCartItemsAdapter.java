/*
 * Binds each cart entry in a JSONArray to a menu_layout_2 row, showing its name, unit price,
 * quantity, total and description, plus the selected add-on names for customised entries. Add-on
 * names come from customItemsAddedInCart, matched to the entry by its randomNum. Plus and minus
 * taps go to the interfaceCartItemListner with the position and a step. Edits to the instruction
 * field are written back into the entry's "description" and passed to ConstantMethods.UpdateItem
 * on each change.
 */
package com.ixvolin.adapters;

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

import com.ixvolin.R;
import com.ixvolin.sqlite_database.Sqlite_Pojo;
import com.ixvolin.sqlite_database.Sqlite_Pojo_Custom;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements
        View.OnClickListener {

    Context mCtx;
    JSONArray jsonArray;
    List<Sqlite_Pojo> cartItems_;
    /**
     * Add-on records, linked to their cart entry by matching getRandomNumCustom() with the entry's
     * "randomNum".
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    interfaceCartItemListner interfaceCartItemListner;

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_1;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease;
        TextView txtItemName, txtItemPrice, txtItemBasePrice, txtItemDescpription, txtItemCount_cart;

        LinearLayout layoutShowCutomItemSelection;
        TextView  txtCustomAddOnItemsName, txtCustomAddOnItemsSelected;
        CardView layoutCustom, layoutNotCustom;
        EditText etShefsInstruction;
        /**
         * The watcher currently attached to etShefsInstruction, kept so it can be removed before
         * the holder is rebound.
         */
        TextWatcher shefsWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);

            cardviewMenu_1      = (CardView) itemView.findViewById(R.id.cardviewMenu_1);
            imgVegNonvegIcon    = (ImageView) itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease         = (ImageView) itemView.findViewById(R.id.imgIncrease);
            imgDecrease         = (ImageView) itemView.findViewById(R.id.imgDecrease);
            txtItemName         = (TextView) itemView.findViewById(R.id.txtItemName);
            txtItemPrice        = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemBasePrice    = (TextView) itemView.findViewById(R.id.txtItemBasePrice);
            txtItemDescpription = (TextView) itemView.findViewById(R.id.txtItemDesc);
            txtItemCount_cart   = (TextView) itemView.findViewById(R.id.txtItemCount_cart);

            layoutShowCutomItemSelection = (LinearLayout) itemView.findViewById(R.id.layoutShowCutomItemSelection);
            txtCustomAddOnItemsName      = (TextView) itemView.findViewById(R.id.txtCustomAddOnItemsName);
            txtCustomAddOnItemsSelected  = (TextView) itemView.findViewById(R.id.txtCustomAddOnItemsSelected);

            // Cart rows always show the unit price and use only the plain quantity card, so the
            // add-on card is hidden once here rather than on each bind.
            txtItemBasePrice.setVisibility(View.VISIBLE);


            layoutCustom        = (CardView) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom     = (CardView) itemView.findViewById(R.id.layoutNotCustom);
            layoutCustom.setVisibility(View.GONE);

            etShefsInstruction  = (EditText) itemView.findViewById(R.id.etShefsInstruction);
        }
    }

    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray, List<Sqlite_Pojo> listItemsAddedInCart, List<Sqlite_Pojo_Custom> customItemsAddedInCart, interfaceCartItemListner interfaceCartItemListner) {

        this.mCtx                   = mCtx;
        this.jsonArray              = jsonArray;
        this.cartItems_             = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_2, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {

            // Only entries whose itemType equals Constants.itemTypeCustomize show the add-on
            // summary. Others hide it so a recycled row shows no stale names.
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {

                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);

                // comma-separated names of the add-ons belonging to this cart entry
                StringBuilder sb = new StringBuilder();

                // Scans every add-on record and keeps the names whose random number matches this
                // entry. For example, randomNum "42" with two matching records named Cheese and
                // Olives gives "Cheese, Olives".
                for (int i = 0; i < customItemsAddedInCart.size(); i++) {
                    if (jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())) {

                        // The separator goes in only before the second and later names, so there
                        // is no leading comma. With no match, the text is empty.
                        if (sb.length() > 0) {
                            sb.append(", ");
                        }
                        sb.append(customItemsAddedInCart.get(i).getKEY_ADDON_SUBITEM_NAME());
                    }
                }
                holder.txtCustomAddOnItemsSelected.setText(sb);
            } else {
                holder.layoutShowCutomItemSelection.setVisibility(View.GONE);
            }

            // "dishIcon" 1 gives the veg icon and 2 gives non-veg. Any other value keeps the
            // holder's previous image.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // Total is unit price times quantity, so price "120" and qty "3" show "Total = " +
            // rupeeSymbol + 360. Both must be integer text, because Integer.parseInt throws
            // NumberFormatException on "120.5", and the JSONException catch does not handle it.
            final int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));

            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + (priceOfItem)));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));

            holder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));

            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Step +1, along with the adapter's context, so the listener can update
                    // storage and rebind.
                    interfaceCartItemListner.updateAdapter(position,1,mCtx);
                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Step -1. The adapter does not check the current quantity first.
                    interfaceCartItemListner.updateAdapter(position,-1,mCtx);
                }
            });

            // The old watcher must be removed before setText, or filling a recycled row would
            // trigger it and write this entry's text into the entry the holder was last bound to.
            if (holder.shefsWatcher != null) {
                holder.etShefsInstruction.removeTextChangedListener(holder.shefsWatcher);
            }
            // The same "description" key feeds the description text above and this field, and the
            // watcher below writes edits back into it.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));

            // Created fresh for each bind so it refers to the current position, and added only
            // after the field is filled so the initial setText does not fire it.
            holder.shefsWatcher = new TextWatcher() {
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
                            // Recomputes qty times price so that UpdateItem receives the current
                            // total as text together with the name, quantity and new instruction.
                            int changePrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));

                            // Updates the in-memory entry first, so a later rebind shows the
                            // edited text instead of the old description.
                            jsonArray.getJSONObject(position).put("description",s);

                            // Runs on every text change, so each keystroke results in one
                            // UpdateItem call.
                            ConstantMethods.UpdateItem(mCtx, jsonArray.getJSONObject(position).getString("item_name"),
                                    Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")), String.valueOf(changePrice),String.valueOf(s));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.etShefsInstruction.addTextChangedListener(holder.shefsWatcher);

        } catch (JSONException e) {
            // A failure here can leave the row without a new watcher. The previous one has already
            // been removed, so edits to the field are not saved.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * position is the adapter index captured at bind time, num is the quantity step (+1 or -1),
     * and mCtx is the adapter's context.
     */
    public interface interfaceCartItemListner {

        void updateAdapter(int position,int num,Context mCtx);
    }
}
