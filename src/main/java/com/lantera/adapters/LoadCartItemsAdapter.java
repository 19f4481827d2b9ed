/*
 * Shows cart entries from a Cart_Content array as rows with quantity, item name followed by the
 * names of its chosen sub-items, an optional chef instruction, and prices. All prices arrive as
 * strings and are parsed with Double.parseDouble during binding. The prices of named sub-items are
 * summed. The row total is quantity times that sum plus the entry's total_pretty. The unit price
 * shown is the discounted price when it is positive, otherwise the regular price, in both cases
 * plus the sub-item sum.
 */
package com.lantera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantera.R;
import com.lantera.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {

    Context mCtx;
    /**
     * Indexed by adapter position; its length is the row count.
     */
    Cart_Content[] cart_content;

    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;

    }

    @Override
    public LoadCartItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StringBuilder stringBuilder_1 = new StringBuilder();
        double totalValue = 0;
        String value;
            // Sub-items with an empty name count neither toward the price nor the label. Example:
            // ("Cheese","20"), ("","5"), ("Olives","15") give totalValue 35.0 and the label
            // "Cheese, Olives".
            for(int i = 0; i< cart_content[position].getSub_item().getSub_item_content().length; i++){
                if(!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")){

                    totalValue = totalValue + Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                    // A separator precedes each named sub-item except the first one listed.
                    if(stringBuilder_1.length() > 0){

                        stringBuilder_1.append(", ");
                    }
                    stringBuilder_1.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
                }
            }


        // Example: qty "2", sub-item sum 35.0 and total_pretty "200" give 2 × 35 + 200 = "270.0";
        // String.valueOf on a double always keeps a decimal part.
        value = String.valueOf((Double.parseDouble(cart_content[position].getQty()) * totalValue) + Double.parseDouble(cart_content[position].getTotal_pretty()));
        holder.txtItemCount.setText(cart_content[position].getQty());

        // With no named sub-items the builder is empty, so the text is the item name followed by a
        // bare newline.
        holder.txtItemName.setText(cart_content[position].getItem_name() + "\n" + stringBuilder_1);

        // Order notes must be non-null; empty notes clear the text left from a recycled row.
        if(!cart_content[position].getOrder_notes().equals("")){
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: " + cart_content[position].getOrder_notes());
        } else {
            holder.txtShefsInstruction.setText("");
        }

        Log.i("getOrder_notes", cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_", value);

        holder.txtItemTotalPrice.setText(value);
        // Null, empty and "0" are tested before parsing, so parseDouble never sees null or an
        // empty string; a value that parses to zero or less also falls back to the regular price.
        // Example: discounted "80" with sub-item sum 35 shows "115.0".
        if (cart_content[position].getDiscounted_price_pretty() == null || cart_content[position].getDiscounted_price_pretty().equals("") || cart_content[position].getDiscounted_price_pretty().equals("0") || !(Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) > 0)) {
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty()) + totalValue));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) + totalValue));

        }
    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtItemCount, txtItemPrice, txtitemDescountPrice, txtItemName, txtItemTotalPrice,txtShefsInstruction;
        TextView txtSubItemPrice, txtSubItemName;
        LinearLayout layoutCustom, layoutNotCustom, layoutShowCusItemSelected;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutCustom = (LinearLayout) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (LinearLayout) itemView.findViewById(R.id.layoutNotCustom);

            txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCount);
            txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtitemDescountPrice = (TextView) itemView.findViewById(R.id.txtitemDescountPrice);
            txtItemName = (TextView) itemView.findViewById(R.id.txtItemName);
            txtItemTotalPrice = (TextView) itemView.findViewById(R.id.txtItemTotalPrice);
            txtShefsInstruction = (TextView)itemView.findViewById(R.id.txtShefsInstruction);

        }
    }
}
