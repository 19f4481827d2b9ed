/*
 * Shows each cart line in a RecyclerView row and builds its display name and prices from that
 * line's sub-items. For each row, onBindViewHolder walks the sub-item array once, adds up the
 * prices of the named sub-items and joins their names. That sum then goes into both the line total
 * and the per-unit price. Quantities and prices arrive as strings and are parsed with
 * Double.parseDouble, so a value that is not numeric throws NumberFormatException during binding.
 */
package com.melbelix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelix.R;
import com.melbelix.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {

    Context mCtx;
    Cart_Content[] cart_content;

    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutCustom, layoutNotCustom, layoutShowCusItemSelected;
        TextView txtItemCount, txtItemPrice, txtitemDescountPrice, txtItemName, txtSubItemName, txtSubItemPrice, txtItemTotalPrice, txtShefsInstruction;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutCustom = (LinearLayout) itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (LinearLayout) itemView.findViewById(R.id.layoutNotCustom);
            txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCount);
            // The per-unit price view is found under the txtItem_PriceOffer id.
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
        return new LoadCartItemsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoadCartItemsAdapter.MyViewHolder holder, int position) {

        StringBuilder subItemName = new StringBuilder();
        double getSub_item_content_ = 0.0;

        // A sub-item with an empty name is skipped completely, so its price is not added and its
        // name is not listed. For example, ('Cheese', 2.5), ('', 9) and ('Olives', 1.5) give a sum
        // of 4.0 and the text 'Cheese, Olives'.
        for (int i = 0; i < cart_content[position].getSub_item().getSub_item_content().length; i++) {
            if (!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")) {
                getSub_item_content_ = getSub_item_content_ + Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                // The separator goes only before the second and later names, so the text never
                // starts with a comma.
                if (subItemName.length() > 0) {
                    subItemName.append(", ");
                }
                subItemName.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
            }
        }

        // Line total = qty × sub-item sum + total_pretty. For qty '2', sum 4.0 and total_pretty
        // '300', this gives 308, which Double's string form shows as '308.0'.
        String x = String.valueOf(((Double.parseDouble(cart_content[position].getQty()) * getSub_item_content_) + (Double.parseDouble(cart_content[position].getTotal_pretty()))));
        holder.txtItemCount.setText(cart_content[position].getQty());
        // The sub-item names go on a second line, which stays empty when no sub-item has a name.
        holder.txtItemName.setText(cart_content[position].getItem_name() + "" + "\n" + subItemName);

        // The note is shown with a prefix only when it is not empty. Otherwise the view is cleared
        // and hidden so a recycled row does not show another line's instruction. A null
        // order_notes throws on equals.
        if (!cart_content[position].getOrder_notes().equals("")) {
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: " + cart_content[position].getOrder_notes());
        } else {
            holder.txtShefsInstruction.setText("");
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }
        Log.i("getOrder_notes", cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_", "" + x);

        holder.txtItemTotalPrice.setText(x);

        // A discount counts only if it is non-null, not empty, not '0' and parses to more than
        // zero. In that case the per-unit price is the discount plus the sub-item sum, for example
        // '120' with a sum of 4.0 shows '124.0'. Otherwise it is price_pretty plus the sum.
        if (cart_content[position].getDiscounted_price_pretty() != null &&
                !cart_content[position].getDiscounted_price_pretty().equals("") &&
                !cart_content[position].getDiscounted_price_pretty().equals("0") &&
                Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) > 0.0) {
            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            holder.txtItemPrice.setText("" + (Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) + getSub_item_content_));
        } else {
            holder.txtItemPrice.setText("" + (Double.parseDouble(cart_content[position].getPrice_pretty()) + getSub_item_content_));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }

}
