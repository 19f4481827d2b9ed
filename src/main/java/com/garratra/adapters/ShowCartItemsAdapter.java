/*
 * Displays cart lines held in a JSONArray as RecyclerView rows, one row per array element, reading
 * the keys itemType, randomNum, dishIcon, price, qty, item_name and description from each element.
 * For customized lines, the add-on names come from the Sqlite_Pojo_Custom list, matched to the row
 * by random number. Plus and minus taps go to interfaceCartItemListner with the row position and
 * +1 or -1, so the listener makes the quantity change. Text typed into the instruction field is
 * written back into the same JSONArray element and passed to ConstantMethods.UpdateItem, so the
 * adapter and its owner share the array as mutable state.
 */
package com.garratra.adapters;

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

import com.garratra.R;
import com.garratra.sqlite_database.Sqlite_Pojo;
import com.garratra.sqlite_database.Sqlite_Pojo_Custom;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * Source of every row: getItemCount returns its length, binds read its elements, and the
     * instruction watcher writes into them.
     */
    JSONArray jsonArray;
     /**
      * Read only for customized rows, where it is scanned in full on each bind to collect add-on
      * names whose random number matches the row.
      */
     List<Sqlite_Pojo_Custom> customItemsAddedInCart;
     List<Sqlite_Pojo> cartItems_;
     /**
      * Receives every quantity tap. The adapter never changes qty itself.
      */
     interfaceCartItemListner interfaceCartItemListner;


    /**
     * Keeps references to the caller's array and lists rather than copying them, so changes the
     * caller makes show up on the next bind.
     */
    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray,
                                List<Sqlite_Pojo> listItemsAddedInCart,
                                List<Sqlite_Pojo_Custom> customItemsAddedInCart,
                                interfaceCartItemListner interfaceCartItemListner) {

        this.mCtx = mCtx;
        this.jsonArray = jsonArray;
        this.cartItems_ = listItemsAddedInCart;
        this.customItemsAddedInCart = customItemsAddedInCart;
        this.interfaceCartItemListner = interfaceCartItemListner;

    }
    @Override
    public ShowCartItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,final  int viewType) {
        // Inflates menu_layout_2 with attachToRoot false, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_2,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowCartItemsAdapter.MyViewHolder holder,final int position) {
        // A missing key makes getString throw JSONException, which jumps to the catch at the end.
        // The rest of this row's views and listeners then stay as the recycled holder last had
        // them.
        try {
            // Only rows whose itemType equals Constants.itemTypeCustomize set the add-on row
            // visible and fill its text. Other rows hide the add-on row.
            if(jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)){
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                // Matching names are joined with ", " in list order, so two matches "Cheese" and
                // "Olives" give "Cheese, Olives". No match leaves the text empty.
                for (int i = 0; i < customItemsAddedInCart.size() ; i++) {
                    if(jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())) {
                        if(stringBuilder.length() > 0)
                            stringBuilder.append(", ");
                        stringBuilder.append(customItemsAddedInCart.get(i).getKEY_ADDON_SUBITEM_NAME());
                    }
                }
                holder.txtCustomAddOnItemsSelected.setText(stringBuilder);
            } else {
                holder.layoutShowCutomItemSelection.setVisibility(View.GONE);
            }

        // "1" selects the veg icon and "2" the non-veg icon. Any other value leaves whatever image
        // the recycled view already shows.
        if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1"))
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
        else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2"))
            holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);

        // price and qty are strings parsed as int. A non-numeric or decimal value throws
        // NumberFormatException, which the JSONException catch does not handle. Example: price
        // "120" and qty "3" give "Total = " plus the rupee symbol and 360.
        int priceOfItem = Integer.parseInt(jsonArray.getJSONObject(position).getString("price"))
                *
                Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));

        holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
        holder.txtItemPrice.setText(String.valueOf("Total = "+Constants.rupeeSymbol+priceOfItem));
        holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
        holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
        // Shows the unit price, while txtItemPrice shows the line total.
        holder.txtItemBasePrice.setText(Constants.rupeeSymbol+jsonArray.getJSONObject(position).getString("price"));

        // The handler captures the position from this bind and reports that index. The row's
        // totals change on screen only when it is bound again.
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

        // The watcher from the previous bind is detached before setText. Otherwise setting this
        // row's text would fire the old watcher and write this text into the earlier row's JSON
        // element. The new watcher is added only after setText, so loading the text does not
        // trigger an update.
        if (holder.shefsWatcher != null)
            holder.etShefsInstruction.removeTextChangedListener(holder.shefsWatcher);
        holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));
        // Storing the watcher in the holder lets the next bind of this holder find it and remove
        // it.
        holder.etShefsInstruction.addTextChangedListener(holder.shefsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {




                if(s.length()>=0) {
                    Log.i("charSequence",s+" == "+start+" == "+before+" == "+count);
                    try {
                        Log.i("charSequence_",jsonArray.getJSONObject(position).getString("item_name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Recomputes the line total as qty * price, for example 2 * 150 = 300.
                        // Every keystroke then writes the new text into "description" and passes
                        // name, qty, total, text and random number to ConstantMethods.UpdateItem.
                        int changedPrice = Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")) *
                                Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
                        // The typed text becomes the element's description, which both
                        // txtItemDescpription and the instruction field show on the next bind.
                        jsonArray.getJSONObject(position).put("description",s);
                        ConstantMethods.UpdateItem(mCtx,
                                jsonArray.getJSONObject(position).getString("item_name"),
                                Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")),
                                String.valueOf(changedPrice),
                                String.valueOf(s),
                                jsonArray.getJSONObject(position).getString("randomNum"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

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
     * Looks up the row views once per inflated row. shefsWatcher remembers the watcher currently
     * attached to etShefsInstruction.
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
        TextWatcher shefsWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);

            cardviewMenu_1 = (CardView)itemView.findViewById(R.id.cardviewMenu_1);
            imgVegNonvegIcon = (ImageView)itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease = (ImageView)itemView.findViewById(R.id.imgIncrease);
            imgDecrease = (ImageView)itemView.findViewById(R.id.imgDecrease);
            txtItemName = (TextView)itemView.findViewById(R.id.txtItemName);
            txtItemPrice = (TextView)itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemBasePrice = (TextView)itemView.findViewById(R.id.txtItemBasePrice);
            txtItemDescpription = (TextView)itemView.findViewById(R.id.txtItemDesc);
            txtItemCount_cart = (TextView)itemView.findViewById(R.id.txtItemCount_cart);
            layoutShowCutomItemSelection = (LinearLayout)itemView.findViewById(R.id.layoutShowCutomItemSelection);
            txtCustomAddOnItemsName = (TextView)itemView.findViewById(R.id.txtCustomAddOnItemsName);
            txtCustomAddOnItemsSelected = (TextView)itemView.findViewById(R.id.txtCustomAddOnItemsSelected);
            // These visibilities are set once, when the holder is created. onBindViewHolder never
            // changes them.
            txtItemBasePrice.setVisibility(View.VISIBLE);
            layoutCustom = (CardView)itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (CardView)itemView.findViewById(R.id.layoutNotCustom);
            layoutCustom.setVisibility(View.GONE);
            etShefsInstruction = (EditText)itemView.findViewById(R.id.etShefsInstruction);
        }
    }

    /**
     * operation is 1 for the increase icon and -1 for the decrease icon. ctx is the adapter's
     * Context.
     */
    public interface interfaceCartItemListner{
        void updateAdapter(int pos,int operation,Context ctx);
    }

}
