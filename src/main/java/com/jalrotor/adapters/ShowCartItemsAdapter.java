/*
 * Renders the cart as one row per element of jsonArray, reading the keys itemType, randomNum,
 * dishIcon, price, qty, item_name and description from each element. Rows whose itemType equals
 * Constants.itemTypeCustomize also list the add-on names from customItemsAddedInCart that share
 * the row's randomNum. Plus and minus taps are handed to interfaceCartItemListner.updateAdapter
 * with +1 or -1, and the caller is left to refresh the list. Text typed into the instruction box
 * is written back into the same JSONArray object under "description" and passed to
 * ConstantMethods.UpdateItem.
 */
package com.jalrotor.adapters;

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

import com.jalrotor.R;
import com.jalrotor.sqlite_database.Sqlite_Pojo;
import com.jalrotor.sqlite_database.Sqlite_Pojo_Custom;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {
   /**
    * Stored from the constructor, but binding and getItemCount read jsonArray, not this list.
    */
   List<Sqlite_Pojo> cartItems_;
   Context mCtx;
   interfaceCartItemListner interfaceCartItemListner;
   /**
    * The caller's own array, kept by reference and indexed directly by adapter position;
    * onTextChanged edits its objects in place, so the caller sees instruction changes.
    */
   JSONArray jsonArray ;
   /**
    * Scanned in full for every customized row; an entry belongs to a row when getRandomNumCustom()
    * equals that row's "randomNum" string.
    */
   List<Sqlite_Pojo_Custom> customItemsAddedInCart; // get list of custom items
    public ShowCartItemsAdapter(Context mCtx,
                                JSONArray jsonArray,
                                List<Sqlite_Pojo> listItemsAddedInCart,
                                List<Sqlite_Pojo_Custom> customItemsAddedInCart,
                                ShowCartItemsAdapter.interfaceCartItemListner interfaceCartItemListner) {
        this.mCtx = mCtx;
        this.jsonArray = jsonArray;
        cartItems_ = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_2, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // One try covers the whole bind, so a missing key stops binding at that point and leaves
        // the later views and listeners as an earlier bind of this recycled holder set them.
        try {
                // show custom item list
                if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)
                ) {
                    holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);
                    StringBuilder stringBuilder = new StringBuilder();

                    // Builds a comma-separated list: matches named "A" and then "B" give "A, B",
                    // because the separator is added only once the builder already holds text;
                    // with no match the label is set to empty text.
                    for (int i=0;i<customItemsAddedInCart.size();i++){
                        if (jsonArray.getJSONObject(position).getString("randomNum").
                                equals(customItemsAddedInCart.get(i).getRandomNumCustom())){
                            if(stringBuilder.length()>0){
                                stringBuilder.append(", ");
                                }
                            stringBuilder.append(customItemsAddedInCart.get(i).getKEY_ADDON_SUBITEM_NAME());

                        }
                    }

                    holder.txtCustomAddOnItemsSelected.setText(stringBuilder);
                } else {
                    // Holders are recycled, so the add-on block must be hidden again for
                    // non-custom rows.
                    holder.layoutShowCutomItemSelection.setVisibility(View.GONE);
                }


            // "1" selects the veg icon and "2" the non-veg icon; any other value keeps whatever
            // icon the recycled holder last showed.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            } else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // Line total is price times quantity, e.g. price "120" and qty "3" give 360, shown as
            // "Total = " plus the rupee symbol plus "360"; a non-numeric value throws
            // NumberFormatException, which the JSONException catch does not handle.
            int priceOfItem =  Integer.parseInt( jsonArray.getJSONObject(position).getString("price")) * Integer.parseInt( jsonArray.getJSONObject(position).getString("qty"));
            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = "+ Constants.rupeeSymbol+priceOfItem));
            holder.txtItemCount_cart.setText(String.valueOf( jsonArray.getJSONObject(position).getString("qty")));

            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol+jsonArray.getJSONObject(position).getString("price"));

            // Both click listeners capture the position from this bind, so they report the row's
            // index as it was when it was bound.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position,1,mCtx);
                }
            });

            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position,-1,mCtx);
                }
            });

            // The previous watcher is detached before setText, otherwise filling the box would
            // fire it and write this text into the row it was created for.
            if (holder.shefsInstructionWatcher != null) {
                holder.etShefsInstruction.removeTextChangedListener(holder.shefsInstructionWatcher);
            }
            // The text is set while no watcher is attached, so binding a row never triggers
            // ConstantMethods.UpdateItem.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));
            holder.shefsInstructionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (s.length() >= 0) {
                        Log.i("charSequence",s+" == "+start + " == "+before+" == "+count);

                        try {
                            Log.i("charSequence_",jsonArray.getJSONObject(position).getString("item_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            // The stored price is recomputed as qty times price, e.g. qty 2 and
                            // price 50 give "100", and sent with the item name, qty and new text;
                            // UpdateItem identifies the item by its item_name.
                            int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) * Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
                            // Saves the typed text in the row's JSON object so a later rebind
                            // shows it instead of the old description.
                            jsonArray.getJSONObject(position).put("description",s);
                            ConstantMethods.UpdateItem(mCtx,jsonArray.getJSONObject(position).getString("item_name"),Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")),String.valueOf(changedPrice),String.valueOf(s));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Attached last, after the text is in place, and kept in the holder so the next bind
            // can remove it.
            holder.etShefsInstruction.addTextChangedListener(holder.shefsInstructionWatcher);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Row count follows jsonArray, so a null array throws here.
        return jsonArray.length();
    }

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtItemName,txtItemPrice,txtItemDescpription,txtItemCount_cart,txtItemBasePrice,
                txtCustomAddOnItemsName,txtCustomAddOnItemsSelected;
        EditText etShefsInstruction;
        /**
         * Holds the watcher currently attached to etShefsInstruction; null until the first bind.
         */
        TextWatcher shefsInstructionWatcher;
        ImageView imgVegNonvegIcon, imgIncrease, imgDecrease;
        CardView cardviewMenu_1,layoutCustom,layoutNotCustom;
        LinearLayout layoutShowCutomItemSelection;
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



            layoutShowCutomItemSelection=itemView.findViewById(R.id.layoutShowCutomItemSelection);
            txtCustomAddOnItemsName=itemView.findViewById(R.id.txtCustomAddOnItemsName);
            txtCustomAddOnItemsSelected=itemView.findViewById(R.id.txtCustomAddOnItemsSelected);



            // Cart rows always show the base price and never show the custom-item button.
            txtItemBasePrice.setVisibility(View.VISIBLE);
            layoutCustom=itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom=itemView.findViewById(R.id.layoutNotCustom);
            layoutCustom.setVisibility(View.GONE);
            etShefsInstruction=itemView.findViewById(R.id.etShefsInstruction);
        }
    }

    // inter face to receive data
    public interface  interfaceCartItemListner{
        /**
         * From this adapter, noOfClicks is +1 for the plus icon and -1 for the minus icon.
         */
        public void  updateAdapter(int position,int noOfClicks,Context mCtx);
    }
}
