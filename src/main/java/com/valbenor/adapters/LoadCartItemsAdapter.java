/*
 * Shows each cart line with quantity, item name followed by the chosen sub-items, an optional chef
 * instruction, a unit price and a computed line total. Prices and quantity arrive as strings and
 * are parsed with Double.parseDouble during binding, so a non-numeric value throws there. The
 * sub-item price sum is worked out once per bind and then feeds both the line total and the unit
 * price.
 */
package com.valbenor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenor.R;
import com.valbenor.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {

    Context            mCtx;
    Cart_Content[] cart_content;

    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;
    }

    @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override public void onBindViewHolder(MyViewHolder holder, int position) {
        StringBuilder stringBuilder_1 = new StringBuilder();
        double        totalValue      = 0;
        // Only sub-items with a non-empty name are counted: their names are joined and their
        // prices summed. For example, "Cheese" at 20, "Olives" at 15 and one entry with an empty
        // name give "Cheese, Olives" and a totalValue of 35.0.
        for (int i = 0; i < cart_content[position].getSub_item().getSub_item_content().length; i++) {
            if (!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")) {
                totalValue = totalValue + (Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty()));
                // The separator is added only before names after the first, so the list never
                // starts with a comma.
                if (stringBuilder_1.length() > 0) {
                    stringBuilder_1.append(", ");
                }
                stringBuilder_1.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
            }
        }

        // Line total is qty times the sub-item sum, plus total_pretty. With qty "2", a sub-item
        // sum of 35 and total "300", the result is 2*35+300, shown as "370.0", because
        // String.valueOf on a double keeps the decimal.
        String value = String.valueOf((Double.parseDouble(cart_content[position].getQty()) * totalValue) + (Double.parseDouble(cart_content[position].getTotal_pretty())));
        holder.txtItemCount.setText(cart_content[position].getQty());
        // The item name goes on the first line and the sub-item list on the second, which stays
        // empty when no sub-items are named.
        holder.txtItemName.setText(cart_content[position].getItem_name()+"\n"+stringBuilder_1);

        // The chef note is shown only when it is non-empty; getOrder_notes must not be null,
        // because equals and Log.i are both called on it.
        if(!cart_content[position].getOrder_notes().equals("")){
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: "+cart_content[position].getOrder_notes());
        } else {
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }
        Log.i("getOrder_notes",cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_",value);
        holder.txtItemTotalPrice.setText(value);
        // A discount applies only when the string is non-null, non-empty, not "0" and parses above
        // zero; the earlier checks keep null and empty strings away from parseDouble. The unit
        // price is then discount plus sub-item sum, so a discount of "250" with a sum of 35 shows
        // "285.0".
        if (cart_content[position].getDiscounted_price_pretty() != null && !cart_content[position].getDiscounted_price_pretty().equals("") && !cart_content[position].getDiscounted_price_pretty().equals("0") && Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) >0.0) {
            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            holder.txtItemPrice.setText(String.valueOf((Double.parseDouble(cart_content[position].getDiscounted_price_pretty())+totalValue)));
        } else {
            // Without a discount, the unit price is the regular price plus the same sub-item sum.
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty()) + totalValue));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override public int getItemCount() {
        return cart_content.length;
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView     txtSubItemName;
        TextView     txtSubItemPrice;
        LinearLayout layoutCustom;
        LinearLayout layoutNotCustom;
        LinearLayout layoutShowCusItemSelected;
        TextView     txtItemCount;
        TextView     txtItemPrice;
        TextView     txtitemDescountPrice;
        TextView     txtItemName;
        TextView     txtItemTotalPrice;
        TextView     txtShefsInstruction;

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

        }
    }
}
