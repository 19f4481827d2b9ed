/*
 * Shows each cart entry with its quantity, its name followed by the selected sub-item names,
 * optional chef notes, a line total and a unit price. Prices arrive as strings and are parsed with
 * Double.parseDouble, so a null or non-numeric price throws during binding. The sum of sub-item
 * prices is worked out first and feeds both the total and the unit price.
 */
package com.galralor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galralor.R;
import com.galralor.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {
    Context mCtx;
    Cart_Content[] cart_content;

    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Custom item list work show
        StringBuilder stringBuilder_1 = new StringBuilder();
        // Sums the prices of the sub-items whose names are not empty. The sum counts once per
        // unit.
        double totalValue = 0;

        for (int i = 0; i < cart_content[position].getSub_item().getSub_item_content().length; i++) {
            // A sub-item with an empty name is skipped completely, so it is neither priced nor
            // listed.
            if (!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")) {

                totalValue += Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                // The separator goes only between names, so "Cheese" then "Olives" gives "Cheese,
                // Olives".
                if (stringBuilder_1.length() > 0) {
                    stringBuilder_1.append(", ");
                }
                stringBuilder_1.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());

            }
        }

        // The line total is qty times the sub-item sum, plus total_pretty. For example, qty "2"
        // with sub-items 10 and 5 and total_pretty "200" gives 2*15+200, which shows as "230.0".
        String value = String.valueOf(Double.parseDouble(cart_content[position].getQty()) * totalValue + Double.parseDouble(cart_content[position].getTotal_pretty()));

        holder.txtItemCount.setText(cart_content[position].getQty());
        holder.txtItemName.setText(cart_content[position].getItem_name() + "\n" + stringBuilder_1);

        // order_notes must be non-null, since equals is called on it. An empty string hides the
        // chef line.
        if (!cart_content[position].getOrder_notes().equals("")) {
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: " + cart_content[position].getOrder_notes());
        } else {
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }

        Log.i("getOrder_notes", cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_", value);
        holder.txtItemTotalPrice.setText(value);

        // The string checks run before parsing, so null and "" never reach parseDouble. "0.00"
        // passes the string checks but fails the > 0.0 test and falls to the regular price.
        if (cart_content[position].getDiscounted_price_pretty() != null
                && !cart_content[position].getDiscounted_price_pretty().equals("")
                && !cart_content[position].getDiscounted_price_pretty().equals("0")
                && Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) > 0.0) {

            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            // The unit price is the discounted price plus the sub-item sum, so "90" with add-ons
            // totalling 15 shows "105.0".
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) + totalValue));

        } else {
            // Without a usable discount, the regular price_pretty plus the sub-item sum is shown
            // instead.
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty()) + totalValue));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutShowCusItemSelected, layoutCustom, layoutNotCustom;
        TextView txtItemCount, txtItemPrice, txtitemDescountPrice, txtItemName, txtItemTotalPrice, txtSubItemName, txtSubItemPrice, txtShefsInstruction;

        public MyViewHolder(View itemView) {
            super(itemView);

            layoutCustom = itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = itemView.findViewById(R.id.layoutNotCustom);
            txtItemCount = itemView.findViewById(R.id.txtItemCount);
            // The unit-price field is bound to the txtItem_PriceOffer view id.
            txtItemPrice = itemView.findViewById(R.id.txtItem_PriceOffer);
            txtitemDescountPrice = itemView.findViewById(R.id.txtitemDescountPrice);
            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtItemTotalPrice = itemView.findViewById(R.id.txtItemTotalPrice);
            txtShefsInstruction = itemView.findViewById(R.id.txtShefsInstruction);
        }
    }
}
