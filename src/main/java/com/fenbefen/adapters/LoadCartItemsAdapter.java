/*
 * Renders cart entries from a Cart_Content array. Each row shows the quantity, the item name with
 * the comma-joined names of its chosen sub items, an optional chef note, a line total and a unit
 * price. Prices arrive as strings and are parsed with Double.parseDouble while binding, so price
 * text that is not a number throws. The sub item sum built at the start of onBindViewHolder feeds
 * both the line total and the unit price.
 */
package com.fenbefen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbefen.R;
import com.fenbefen.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {


    Cart_Content[] cart_content;
    Context mCtx;



    public LoadCartItemsAdapter(Context mCtx, Cart_Content cart_contents[]){

        this.mCtx = mCtx;
        this.cart_content = cart_contents;

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {




            // Per-unit sum of the selected sub item prices; stays 0 when none are selected.
            double getMinTotal = 0;
            StringBuilder stringBuilder = new StringBuilder();






        // Sum the prices of the selected sub items and collect their names
        for (int i=0;i<cart_content[position].getSub_item().getSub_item_content().length;i++){

            // A sub item with an empty name counts as not selected and adds neither price nor
            // name.
            if(!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")){

                getMinTotal += Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                // A separator goes only between names, so "Cheese" then "Olives" gives "Cheese,
                // Olives".
                if(stringBuilder.length()>0){
                    stringBuilder.append(", ");
                }
                stringBuilder.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
            }

        }

        // Line total = sub item sum × qty + total_pretty. For example, sub items 10 and 5, qty "2"
        // and total_pretty "100" give 15 × 2 + 100, shown as "130.0", since String.valueOf on a
        // double always prints a decimal part.
        String getSub_item_content_ = String.valueOf((getMinTotal*Double.parseDouble(cart_content[position].getQty()))+Double.parseDouble(cart_content[position].getTotal_pretty()));




        holder.txtItemCount.setText(cart_content[position].getQty());
        holder.txtItemName.setText(cart_content[position].getItem_name()+"\n"+stringBuilder);

        if(!cart_content[position].getOrder_notes().equals("")) {
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: " + cart_content[position].getOrder_notes());
        } else {
            // Restores the visibility the note view had in the layout, read when the holder was
            // built, so a recycled row that showed a note goes back to the default.
            holder.txtShefsInstruction.setVisibility(holder.shefsInstructionLayoutVisibility);
            holder.txtShefsInstruction.setText("");
        }
        Log.i("getOrder_notes",cart_content[position].getOrder_notes());


        Log.i("getSub_item_content_",getSub_item_content_);
            holder.txtItemTotalPrice.setText(getSub_item_content_);






        // The discounted price is used only when it is non-null, not empty, not "0" and parses
        // above zero. The string checks run first so the parse never sees an empty string; "0.00"
        // passes them but fails the > 0.0 test.
        if (cart_content[position].getDiscounted_price_pretty() != null && !cart_content[position].getDiscounted_price_pretty().equals("") && !cart_content[position].getDiscounted_price_pretty().equals("0") && Double.parseDouble(cart_content[position].getDiscounted_price_pretty())>0.0) {

                holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
                holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
                // Unit price = discounted price + sub item sum; for example, 80 with sub items
                // worth 15 shows "95.0".
                holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) + getMinTotal));
            }else{
                // Without a usable discount the regular price plus the sub item sum is shown
                // instead.
                holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty()) + getMinTotal));
                holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);

            }

    }



    @Override
    public int getItemCount() {
        return cart_content.length;
    }






    public class MyViewHolder extends RecyclerView.ViewHolder {


            LinearLayout layoutNotCustom,layoutCustom;
            LinearLayout layoutShowCusItemSelected;
            TextView txtItemCount,txtItemPrice,txtitemDescountPrice,txtItemName,txtItemTotalPrice,txtSubItemName,txtSubItemPrice,txtShefsInstruction;
            /**
             * The note view's visibility as inflated, saved once here for the reset in
             * onBindViewHolder.
             */
            int shefsInstructionLayoutVisibility;


        public MyViewHolder(View itemView) {
            super(itemView);

                        layoutCustom = (LinearLayout) itemView.findViewById(R.id.layoutCustom);
                        layoutNotCustom = (LinearLayout) itemView.findViewById(R.id.layoutNotCustom);
                        txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCount);
                        txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
                        txtitemDescountPrice = (TextView) itemView.findViewById(R.id.txtitemDescountPrice);
                        txtItemName = (TextView) itemView.findViewById(R.id.txtItemName);
                        txtItemTotalPrice = (TextView) itemView.findViewById(R.id.txtItemTotalPrice);
                        txtShefsInstruction = (TextView) itemView.findViewById(R.id.txtShefsInstruction);
                        shefsInstructionLayoutVisibility = txtShefsInstruction.getVisibility();


        }
    }
}
