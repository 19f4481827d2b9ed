/*
 * Binds cart rows from a JSONArray, one row per element, into cards that show name, quantity, unit
 * price, total, a veg/non-veg icon, an add-on summary for customised items and an editable
 * instruction field. Add-on names come from the separate customItemsAddedInCart list. They are
 * joined to a row by matching the row's "randomNum" with each entry's getRandomNumCustom(). Plus
 * and minus taps go to interfaceCartItemListner with +1 or -1, and the adapter itself never
 * changes a quantity. Edits to the instruction field rewrite "description" inside the caller's
 * JSONArray in place and push the row to ConstantMethods.UpdateItem.
 */
package com.lantera.adapters;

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

import com.lantera.R;
import com.lantera.sqlite_database.Sqlite_Pojo;
import com.lantera.sqlite_database.Sqlite_Pojo_Custom;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * Row source, read by position. Every element needs the string keys itemType, randomNum,
     * dishIcon, price, qty, item_name and description, and getItemCount returns this array's
     * length.
     */
    JSONArray jsonArray;
    List<Sqlite_Pojo> cartItems_;
    /**
     * Add-on entries for every customised cart item. The whole list is scanned each time a
     * customised row is bound.
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    interfaceCartItemListner interfaceCartItemListner;

    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray, List<Sqlite_Pojo> listItemsAddedInCart,
                                List<Sqlite_Pojo_Custom> customItemsAddedInCart, interfaceCartItemListner interfaceCartItemListner) {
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
        // Any JSONException, such as a missing key, is caught once at the end. Binding then stops
        // at the failing key, and the later views keep what the recycled holder showed before.
        try {
            // Only rows whose itemType equals Constants.itemTypeCustomize fill the add-on panel.
            // For any other row, the panel is hidden.
            if(jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)){
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                // Example: a row with randomNum "7" and add-ons A (7), B (3) and C (7) shows "A,
                // C".
                for (int i=0; i<customItemsAddedInCart.size(); i++){
                    if (jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())){
//                        separate the add-on names with commas, with none after the last one
                        if (stringBuilder.length() > 0){
                            stringBuilder.append(", ");
                        }
                        stringBuilder.append(customItemsAddedInCart.get(i).getKEY_ADDON_SUBITEM_NAME());
                    }
                }
                holder.txtCustomAddOnItemsSelected.setText(stringBuilder);
            } else {
                holder.layoutShowCutomItemSelection.setVisibility(View.GONE);
            }

            // Only "1" and "2" set an icon. Any other value leaves the image from the holder's
            // previous row.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // Both price and qty must parse as integers. A value such as "49.5" raises
            // NumberFormatException, which the JSONException catch does not handle. Example: price
            // "50" and qty "3" give 150, shown as "Total = " followed by the rupee symbol and 150.
            int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price"))*Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));

            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = " + Constants.rupeeSymbol + priceOfItem));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            // The same description fills both this text view and the instruction field below.
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));

            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position captured at bind time and +1 are passed on; the listener
                    // does the quantity change and any refresh.
                    interfaceCartItemListner.updateAdapter(position, 1, mCtx);
                }
            });
            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position, -1, mCtx);
                }
            });

            // Holders are recycled, so the watcher attached for an earlier row is kept in the
            // field's tag and removed first. Without this, setText below would fire the old
            // watcher and write this row's text into the earlier row's entry, and watchers would
            // pile up on the field.
            if (holder.etShefsInstruction.getTag() instanceof TextWatcher) {
                holder.etShefsInstruction.removeTextChangedListener((TextWatcher) holder.etShefsInstruction.getTag());
            }
            // The text is set before the new watcher is attached, so filling the field does not
            // trigger an update.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));

            // Each text change writes the text back into the row's "description". It then passes
            // the item name, the qty, qty*price as a string and the random number to
            // ConstantMethods.UpdateItem. For
            // example, qty "2" with price "50" sends "100", and clearing the field stores an empty
            // description.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int ii, int i1, int i2) {

                    if (charSequence.length() >= 0) {
                        Log.i("charSequence",charSequence+" == "+ii+" == "+i1+" == "+i2);
                        try {
                            Log.i("charSequence_",jsonArray.getJSONObject(position).getString("item_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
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
            holder.etShefsInstruction.addTextChangedListener(watcher);
            // The tag records this watcher so that the next bind of this holder can detach it.
            holder.etShefsInstruction.setTag(watcher);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up each row's views once per inflated menu_layout_2. The constructor shows the base
     * price and hides layoutCustom, and binding never changes either of them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardviewMenu_1;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease;
        TextView txtItemName, txtItemPrice, txtItemDescpription, txtItemBasePrice, txtItemCount_cart;
        LinearLayout layoutShowCutomItemSelection;
        TextView txtCustomAddOnItemsName, txtCustomAddOnItemsSelected;
        CardView layoutCustom, layoutNotCustom;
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
            layoutCustom = (CardView)itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView)itemView.findViewById(R.id.layoutNotCustom);
            layoutCustom.setVisibility(View.GONE);

            etShefsInstruction = (EditText)itemView.findViewById(R.id.etShefsInstruction);
        }
    }

    /**
     * Receives the row position, a change of +1 or -1, and the adapter's context.
     */
    public interface interfaceCartItemListner {
        public void updateAdapter(int potion, int change, Context mCtx);
    }
}
