/*
 * Renders the cart as a list in which each row reads one JSONObject from jsonArray by position. A
 * row shows the name, unit price, quantity, line total (price times qty), a veg/non-veg icon and
 * an editable chef's instruction. For rows whose itemType equals Constants.itemTypeCustomize,
 * add-on names are collected from customItemsAddedInCart by matching the row's randomNum. Quantity
 * taps leave the data unchanged and pass the row position with +1 or -1 to
 * interfaceCartItemListner. Instruction edits are written back into the same JSONObject and
 * persisted through ConstantMethods.UpdateItem, so jsonArray is mutable state shared with the
 * adapter's owner.
 */
package com.melbelix.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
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

import com.melbelix.R;
import com.melbelix.sqlite_database.Sqlite_Pojo;
import com.melbelix.sqlite_database.Sqlite_Pojo_Custom;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * Each element must carry the string keys itemType, randomNum, dishIcon, price, qty, item_name
     * and description; getItemCount reads its length on every call, so the list follows the array
     * live.
     */
    JSONArray jsonArray;
    Context mCtx;
    List<Sqlite_Pojo> cartItems_;
    /**
     * Add-on rows for customized items; one belongs to a cart row when its getRandomNumCustom
     * equals that row's randomNum, and one cart row can own several.
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    /**
     * Called from the increase and decrease taps without a null check, so it must be supplied.
     */
    interfaceCartItemListner interfaceCartItemListner;
    /**
     * Only the references are stored, so later changes the caller makes to jsonArray or the lists
     * appear on the next bind.
     */
    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray, List<Sqlite_Pojo> listItemsAddedInCart, List<Sqlite_Pojo_Custom> customItemsListInCart, interfaceCartItemListner interfaceCartItemListner_) {
        this.mCtx=mCtx;
        this.jsonArray=jsonArray;
        cartItems_=listItemsAddedInCart;
        customItemsAddedInCart=customItemsListInCart;
        interfaceCartItemListner=interfaceCartItemListner_;
    }
    @Override
    public void onClick(View v) {

    }


    /**
     * Caches the view lookups of one inflated menu_layout_2 row; because the holder is recycled
     * across positions, every field set in onBindViewHolder must be set on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txtItemName;
        TextView txtItemPrice;
        TextView txtItemBasePrice;
        CardView cardviewMenu_1;
        ImageView imgVegNonvegIcon;
        TextView txtItemDescpription;
        ImageView imgIncrease;
        ImageView imgDecrease;
        TextView txtItemCount_cart;
        LinearLayout layoutShowCutomItemSelection;
        TextView txtCustomAddOnItemsName;
        TextView txtCustomAddOnItemsSelected;
        CardView layoutCustom;
        CardView layoutNotCustom;
        //         shef's instruction
        EditText etShefsInstruction;
        /**
         * The watcher this adapter last attached to etShefsInstruction; it is null until the first
         * bind, and is kept so a recycled row can detach the watcher of the row it showed before.
         */
        TextWatcher shefsWatcher;
        public MyViewHolder(View itemView) {
            super(itemView);
            cardviewMenu_1=itemView.findViewById(R.id.cardviewMenu_1);
            imgVegNonvegIcon=itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease=itemView.findViewById(R.id.imgIncrease);
            imgDecrease=itemView.findViewById(R.id.imgDecrease);
            txtItemName=itemView.findViewById(R.id.txtItemName);
            txtItemPrice=itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemBasePrice=itemView.findViewById(R.id.txtItemBasePrice);
            txtItemDescpription=itemView.findViewById(R.id.txtItemDesc);
            txtItemCount_cart=itemView.findViewById(R.id.txtItemCount_cart);
            layoutShowCutomItemSelection=itemView.findViewById(R.id.layoutShowCutomItemSelection);
            txtCustomAddOnItemsName=itemView.findViewById(R.id.txtCustomAddOnItemsName);
            txtCustomAddOnItemsSelected=itemView.findViewById(R.id.txtCustomAddOnItemsSelected);
            // The base price and the hidden custom card are fixed once per holder, since
            // onBindViewHolder never changes their visibility.
            txtItemBasePrice.setVisibility(View.VISIBLE);
            layoutCustom=itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom=itemView.findViewById(R.id.layoutNotCustom);
            layoutCustom.setVisibility(View.GONE);

            //  shef's instruction
            etShefsInstruction=itemView.findViewById(R.id.etShefsInstruction);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout params are resolved.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_2,parent,false);
       return new ShowCartItemsAdapter.MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder( final MyViewHolder holder,  final int position) {
        try {
            // A missing key makes getString throw JSONException, which is caught at the end of the
            // method, leaving the row only partly bound.
            if(jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)){

                // Visibility is set in both branches because a recycled holder keeps the state of
                // the row it showed before.
                holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder=new StringBuilder();
                // Example: if this row's randomNum is "7" and the add-on list has Cheese and
                // Olives with "7" and Onion with "9", the text becomes "Cheese, Olives".
                for(int i=0;i<customItemsAddedInCart.size();i++){
                    if(jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())){
                        // The separator goes in only before the second and later names, so a
                        // single match gets no comma.
                        if(stringBuilder.length()>0)
                            stringBuilder.append(", ");
                        stringBuilder.append(
                                customItemsAddedInCart.get(i).getKEY_ADDON_SUBITEM_NAME());
                    }
                }
                holder.txtCustomAddOnItemsSelected.setText(stringBuilder);
            }
            else
                holder.layoutShowCutomItemSelection.setVisibility(View.GONE);

            // dishIcon "1" shows the veg icon and "2" the non-veg icon; any other value leaves
            // whatever image the recycled holder already had.
            if(jsonArray.getJSONObject(position).getString("dishIcon").equals("1"))
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            else if(jsonArray.getJSONObject(position).getString("dishIcon").equals("2"))
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);

            // Both price and qty are strings parsed as ints, e.g. price "120" and qty "3" give
            // 360, shown as "Total = " + Constants.rupeeSymbol + "360"; a non-numeric value throws
            // NumberFormatException, which the JSONException catch does not handle.
            int priceOfItem=Integer.parseInt(jsonArray.getJSONObject(position).getString("price"))*Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"));
            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText(String.valueOf("Total = "+ Constants.rupeeSymbol+priceOfItem));
            holder.txtItemCount_cart.setText(String.valueOf(jsonArray.getJSONObject(position).getString("qty")));
            // Shows the same description key that the instruction editor below reads and writes.
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));// instruction
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol+jsonArray.getJSONObject(position).getString("price"));
            // Each listener captures the position from bind time, and that index is what the
            // callback receives.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter never changes qty itself, so the count and total on screen
                    // change only when the row is bound again.
                    interfaceCartItemListner.updateAdapter(position,1,mCtx);
                }
            });
            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position,-1,mCtx);
                }
            });

            //  show shefs instruction
            if(holder.shefsWatcher!=null)
                holder.etShefsInstruction.removeTextChangedListener(holder.shefsWatcher);
            // The earlier watcher was removed before this line; otherwise it would fire on this
            // setText and write this row's text into the JSON of the row the holder showed before.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));
            // Added after setText, so the initial fill is not reported to this watcher. Each edit
            // is written to the row's "description" and saved through ConstantMethods.UpdateItem,
            // keyed by item_name and randomNum.
            holder.shefsWatcher=new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(s.length()>=0){
                        Log.i("charSequence",s+" == "+start+" == "+before+" == "+count);
                        // The total is recomputed from the current qty and price, e.g. qty "2" and
                        // price "150" give "300", and is passed to UpdateItem as its price
                        // argument.
                        int changedPrice=0;
                        try {
                            Log.i("charSequence_",jsonArray.getJSONObject(position).getString("item_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            changedPrice=Integer.parseInt(jsonArray.getJSONObject(position).getString("qty"))
                                    *Integer.parseInt(jsonArray.getJSONObject(position).getString("price"));
                            // The CharSequence is stored in the row under description, so the next
                            // bind of this row refills the field with the edited text.
                            jsonArray.getJSONObject(position).put("description",s);
                            // Runs on every character change, passing item_name, qty as an int,
                            // the recomputed total as a string, the instruction text and
                            // randomNum.
                            ConstantMethods.UpdateItem(mCtx,jsonArray.getJSONObject(position).getString("item_name"),
                                    Integer.parseInt(jsonArray.getJSONObject(position).getString("qty")),
                                    String.valueOf(changedPrice),
                                    String.valueOf(s),
                                    jsonArray.getJSONObject(position).getString("randomNum")
                                   );
                        } catch (JSONException e) {
                            // On a JSON failure the edit is only logged; the text stays in the
                            // field but is not saved for that keystroke.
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
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        // Row count equals the array length at the moment of the call.
        return jsonArray.length();
    }
    public interface interfaceCartItemListner{
        /**
         * countOfItem is +1 from the increase icon and -1 from the decrease icon; position is the
         * row index captured at bind time.
         */
        void updateAdapter(final int position, final int countOfItem, final Context contextt);
    }
}
