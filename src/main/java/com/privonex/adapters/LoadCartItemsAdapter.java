/*
 * Renders cart entries from an array. Each row shows the quantity, the item name with its chosen
 * sub-items, an optional chef instruction, a line total and a unit price. During binding the
 * prices of the named sub-items are summed, and that sum is added to both the unit price and the
 * total. Rows have no click handling.
 */
package com.privonex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privonex.R;
import com.privonex.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {

    Context mCtx;
    Cart_Content[] cart_content;

    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtItemCount, txtItemName, txtItemTotalPrice,
                txtitemDescountPrice, txtShefsInstruction, txtItemPrice, txtSubItemPrice, txtSubItemName;
        LinearLayout layoutCustom, layoutNotCustom, layoutShowCusItemSelected;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutCustom = itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = itemView.findViewById(R.id.layoutNotCustom);
            txtItemCount = itemView.findViewById(R.id.txtItemCount);
            txtItemPrice = itemView.findViewById(R.id.txtItem_PriceOffer);
            txtitemDescountPrice = itemView.findViewById(R.id.txtitemDescountPrice);
            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtItemTotalPrice = itemView.findViewById(R.id.txtItemTotalPrice);
            txtShefsInstruction = itemView.findViewById(R.id.txtShefsInstruction);
        }
    }

    @Override
    public LoadCartItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart, parent, false);
        LoadCartItemsAdapter.MyViewHolder myViewHolder = new LoadCartItemsAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(LoadCartItemsAdapter.MyViewHolder holder, final int position) {

        // The loop skips sub-items with an empty name for both the label and the price. Named
        // sub-items are joined with ", " in sb, and their price_pretty strings are parsed and
        // summed into getSub_item_content_.
        StringBuilder sb = new StringBuilder();
        double getSub_item_content_ = 0;

        for (int i = 0; i < cart_content[position].getSub_item().getSub_item_content().length; i++) {

            if (!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")) {
                getSub_item_content_ += Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
            }
        }


        // The line total is qty times the sub-item sum, plus total_pretty. With qty "2", sub-items
        // 10 and 5, and total_pretty "100", the total is 2×15+100 and shows as "130.0", because
        // String.valueOf keeps the decimal.
        String TotalPrice = String.valueOf((Double.parseDouble(cart_content[position].getQty()) * getSub_item_content_) + Double.parseDouble(cart_content[position].getTotal_pretty()));

        holder.txtItemCount.setText(cart_content[position].getQty());

        holder.txtItemName.setText(cart_content[position].getItem_name() + "\n" + sb);


        // The chef instruction view is visible only when the notes are non-empty. Otherwise it is
        // set to GONE, so a recycled row drops the earlier text.
        if (!cart_content[position].getOrder_notes().equals("")) {
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: " + cart_content[position].getOrder_notes());
        } else {
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }

        Log.i("getOrder_notes", cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_", TotalPrice);
        holder.txtItemTotalPrice.setText(TotalPrice);

        // The null and empty checks come first, so parseDouble runs only on a non-empty string.
        // The branch is taken only for a discount above zero.
        if (!(cart_content[position].getDiscounted_price_pretty() == null) &&
                !(cart_content[position].getDiscounted_price_pretty().equals("")) &&
                !(cart_content[position].getDiscounted_price_pretty().equals("0")) &&
                (Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) > 0)) {

            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            // The unit price is the discounted price plus the sub-item sum. For example, "80" with
            // sub-items of 15 shows as "95.0". Both branches leave the discount view invisible.
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) + getSub_item_content_));

        } else {
            // Without a valid discount, the unit price is price_pretty plus the same sub-item sum.
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty()) + getSub_item_content_));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }
}
