/*
 * Binds cart entries held in a JSONArray to rows of menu_layout_2, with one row per array element.
 * Each row shows the entry's name, base price, quantity and description, plus a total computed as
 * price times qty. For customized entries it also lists the names of the matching add-ons from
 * customItemsAddedInCart. Quantity clicks are not applied here: they go to
 * interfaceCartItemListner.updateAdapter with the row position and +1 or -1, so the listener
 * changes and rebinds the data. On every text change, the chef's instruction field is written
 * straight back into the JSON entry and saved through ConstantMethods.UpdateItem.
 */
package com.sydator.adapters;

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

import com.sydator.R;
import com.sydator.sqlite_database.Sqlite_Pojo;
import com.sydator.sqlite_database.Sqlite_Pojo_Custom;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    /**
     * Each element must carry the string fields itemType, randomNum, dishIcon, price, qty,
     * item_name and description, and price and qty must parse as whole numbers. The reference
     * passed in is kept, so the watcher's writes change the caller's JSON objects in place.
     */
    JSONArray jsonArray;
    List<Sqlite_Pojo> cartItems_;
    /**
     * An add-on row is listed under a customized entry when its getRandomNumCustom equals that
     * entry's randomNum.
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    interfaceCartItemListner interfaceCartItemListner;

    @Override
    public void onClick(View v) {

    }

    /**
     * change is +1 from the plus button or -1 from the minus button, and position is the adapter
     * position the row was bound at.
     */
    public interface interfaceCartItemListner{
        public void updateAdapter(int position, int change, Context mCtx1);
    }

    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray, List<Sqlite_Pojo> listItemsAddedInCart,
                                List<Sqlite_Pojo_Custom> customItemsAddedInCart, interfaceCartItemListner interfaceCartItemListner) {
        this.mCtx = mCtx;
        this.jsonArray = jsonArray;
        this.cartItems_ = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        CardView cardviewMenu_1;
        ImageView imgVegNonvegIcon;
        ImageView imgIncrease, imgDecrease;
        TextView txtItemName, txtItemPrice, txtItemBasePrice, txtItemDescpription, txtItemCount_cart;
        LinearLayout layoutShowCutomItemSelection;
        TextView txtCustomAddOnItemsName, txtCustomAddOnItemsSelected;

        CardView layoutCustom, layoutNotCustom;
        EditText etShefsInstruction;
        TextWatcher shefsWatcher;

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
            // The base price line is made visible once per holder, and this adapter never hides
            // it.
            txtItemBasePrice.setVisibility(View.VISIBLE);
            layoutCustom = itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = itemView.findViewById(R.id.layoutNotCustom);

            // Cart rows hide the customize card, and nothing in this adapter shows it again.
            layoutCustom.setVisibility(View.GONE);

            etShefsInstruction = itemView.findViewById(R.id.etShefsInstruction);
        }
    }


    @Override
    public ShowCartItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_layout_2, parent, false);
        return new ShowCartItemsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowCartItemsAdapter.MyViewHolder holder, final int position) {
        // Any JSONException stops the rest of the binding. Fields after the failing key, including
        // the click listeners and the watcher, keep whatever an earlier binding of this recycled
        // holder set.
        try {
            if(jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)){
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);
                        // comma-separated names of the add-ons belonging to this cart entry
                        StringBuilder stringBuilder = new StringBuilder();
                        // Example: an entry with randomNum A and add-on rows (A, Cheese), (B,
                        // Mayo), (A, Olives) gives "Cheese, Olives". With no match, the text is
                        // empty.
                        for (int i=0; i<customItemsAddedInCart.size(); i++){
                            if(jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())) {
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

            // Only "1" and "2" set an icon; any other value leaves the icon from the row this
            // holder showed before.
            if(jsonArray.getJSONObject(position).getString("dishIcon").equals("1")){
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);

            }else if(jsonArray.getJSONObject(position).getString("dishIcon").equals("2")){
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // Example: price "120" and qty "3" give 360, shown as "Total = " followed by the rupee
            // symbol and 360. A non-integer string throws NumberFormatException, which the
            // JSONException handler does not catch.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price")) *
                            Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));

            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = "+ Constants.rupeeSymbol+priceOfItem));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol+jsonArray.getJSONObject(position).getString("price"));

            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position, 1, mCtx);
                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position,-1, mCtx);


                }
            });

            // The old watcher must come off before setText. Otherwise setText would fire it and
            // save this entry's text under the position the holder was bound to before.
            if (holder.shefsWatcher != null) {
                holder.etShefsInstruction.removeTextChangedListener(holder.shefsWatcher);
            }
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));
            // A new watcher is built on each binding so that it captures the position being bound
            // now.
            holder.shefsWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    if (charSequence.length() >= 0) {
                        Log.i("charSequence", charSequence+" == "+i+" == "+i1+" == "+i2 );
                        try {
                            Log.i("charSequence_", jsonArray.getJSONObject(position).getString("item_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Every text change stores the text as this row's description and saves
                        // the entry by item_name and randomNum, along with its qty and a total
                        // recomputed as qty times price.
                        try {
                            // Example: qty 2 and price 50 save a total of "100" together with the
                            // new note text.
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) *
                                    Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
                            // Writing into the JSON entry means a later rebind shows the edited
                            // text again, in both the description view and this field.
                            jsonArray.getJSONObject(position).put("description", charSequence);
                            ConstantMethods.UpdateItem(mCtx,
                                    jsonArray.getJSONObject(position).getString("item_name"),
                                    Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")),
                                    String.valueOf(changedPrice),
                                    String.valueOf(charSequence),
                                    jsonArray.getJSONObject(position).getString("randomNum"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            holder.etShefsInstruction.addTextChangedListener(holder.shefsWatcher);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the JSON array, not the add-on list or the Sqlite_Pojo list.
        return jsonArray.length();
    }
}
