/*
 * Shows the lines of a cart from an array of `Cart_Content`. For each line it adds up the prices
 * of sub-items that have a non-empty name and joins their names under the item name. The line
 * total is the quantity times the sub-item sum, plus `total_pretty`. The unit price shown is the
 * discounted price when it is above zero, otherwise the regular price, plus the sub-item sum. Chef
 * notes appear only when they are non-empty.
 */
package com.qualafen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {
    Context mCtx;
    /**
     * The array is kept as given; its length is the row count.
     */
    Cart_Content[] cart_content;


    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtItemCount, txtItemPrice, txtItemName, txtSubItemName, txtSubItemPrice, txtitemDescountPrice, txtItemTotalPrice, txtShefsInstruction;
        LinearLayout layoutShowCusItemSelected, layoutCustom, layoutNotCustom;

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

    @Override
    public LoadCartItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoadCartItemsAdapter.MyViewHolder holder, int position) {
        // Collects the names of the selected sub-items, separated by commas, for display under the
        // item name.
        StringBuilder stringBuilder_1 = new StringBuilder();

        double totalValue = 0;
        // Only sub-items with a non-empty name count. For example, "Cheese" at 20, an unnamed
        // entry and "Olives" at 15 give a `totalValue` of 35 and the text "Cheese, Olives".
        for (int i = 0; i < cart_content[position].getSub_item().getSub_item_content().length; i++) {
            if (!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")) {
                // `Double.parseDouble` throws `NumberFormatException` on a non-numeric price, and
                // nothing in this method catches it.
                totalValue += Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                // A separator goes only before the second and later names, so the list never
                // starts with a comma.
                if (stringBuilder_1.length() > 0) {
                    stringBuilder_1.append(", ");
                }
                stringBuilder_1.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
            }
        }

        // Line total = qty × sub-item sum + `total_pretty`. With qty "2", a sub-item sum of 35 and
        // a total of "300", this gives 2 × 35 + 300 = "370.0".
        String value = String.valueOf(Double.parseDouble(cart_content[position].getQty()) * totalValue + Double.parseDouble(cart_content[position].getTotal_pretty()));

        holder.txtItemCount.setText(cart_content[position].getQty());
        holder.txtItemName.setText(cart_content[position].getItem_name() + "\n" + stringBuilder_1);
        // Notes equal to "" hide the instruction view. The text is also cleared so a recycled row
        // shows nothing stale.
        if (!cart_content[position].getOrder_notes().equals("")) {
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: " + cart_content[position].getOrder_notes());
        } else {
            holder.txtShefsInstruction.setText("");
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }
        Log.i("getOrder_notes", cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_", value);


        holder.txtItemTotalPrice.setText(value);

        // The null, empty and "0" checks run before parsing, so those values never reach
        // `parseDouble`. Only a parsed value above zero selects the discounted price.
        if (cart_content[position].getDiscounted_price_pretty() != null && !cart_content[position].getDiscounted_price_pretty().equals("") && !cart_content[position].getDiscounted_price_pretty().equals("0") && Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) > 0) {
            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            // In both branches the discount view ends up `INVISIBLE`: it keeps its layout space
            // but is not shown, and the discounted amount reaches the user only through
            // `txtItemPrice`.
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);

            // Discounted unit price plus the sub-item sum: "180" with sub-items of 35 shows
            // "215.0".
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) + totalValue));
        } else {
            // Without a valid discount, the regular `price_pretty` plus the sub-item sum is shown,
            // e.g. "200" + 35 gives "235.0".
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty()) + totalValue));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }
}
