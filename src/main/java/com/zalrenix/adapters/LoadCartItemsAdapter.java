/*
 * Shows cart lines in a RecyclerView, one row per Cart_Content entry, combining each item with its
 * chosen sub items. On each bind it walks the item's sub items, summing their prices and joining
 * their names. It then uses that sum twice: multiplied by quantity and added to the item total for
 * the line total, and added once to the unit price for the price label. Chef notes are shown only
 * when present. All prices arrive as strings and go through Double.parseDouble, so each one must
 * be numeric.
 */
package com.zalrenix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenix.R;
import com.zalrenix.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {
    Context mCtx;
    /**
     * Cart entries in display order; the array length sets the row count.
     */
    Cart_Content[] cart_content;

    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtItemCount, txtItemPrice, txtitemDescountPrice, txtItemName, txtItemTotalPrice, txtShefsInstruction;
        TextView txtSubItemName, txtSubItemPrice;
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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_load_cart, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String getSub_item_name = "";
        double getSub_item_content_ = 0.0d;
        // Builds the unit price of the chosen sub items and a comma-joined list of their names; an
        // entry with an empty name is skipped for both.
        for (int i = 0; i < cart_content[position].getSub_item().getSub_item_content().length; i++) {


            if (!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")) {

                // price_pretty must parse as a number; a non-numeric value throws
                // NumberFormatException out of the bind.
                getSub_item_content_ += Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());

                // A ", " separator is added before every joined entry except the first one.
                if (!getSub_item_name.equals("")) {
                    getSub_item_name = getSub_item_name + ", ";
                }
                getSub_item_name += cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name();
            }

        }

        // Sub items are charged once per unit, on top of the item total
        String getSub_item_content____ = String.valueOf(Double.parseDouble(cart_content[position].getQty()) * getSub_item_content_ + Double.parseDouble(cart_content[position].getTotal_pretty()));


        holder.txtItemCount.setText(cart_content[position].getQty());
        // The name and the sub item names share one view on two lines, e.g. "Pizza\nCheese,
        // Olives"; with no sub items the second line is empty.
        holder.txtItemName.setText(cart_content[position].getItem_name() + "\n" + getSub_item_name);

        // getOrder_notes must be non-null here; an empty note hides the instruction line and also
        // clears its text, so a recycled row shows nothing.
        if (!cart_content[position].getOrder_notes().equals("")){

            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: " + cart_content[position].getOrder_notes());
        } else {
            holder.txtShefsInstruction.setText("");
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }
        Log.i("getOrder_notes", cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_", getSub_item_content____);
        // Example: quantity "2", sub items priced 10 and 5 (sum 15) and total_pretty "100" give 2
        // * 15 + 100 = 130.0, shown as "130.0".
        holder.txtItemTotalPrice.setText(getSub_item_content____);


        // A discount applies only when the value is present, not empty, not "0" and parses above
        // zero; e.g. "80" with sub items summing 15 shows 95.0 as the price.
        if (cart_content[position].getDiscounted_price_pretty() != null && !cart_content[position].getDiscounted_price_pretty().equals("") && !cart_content[position].getDiscounted_price_pretty().equals("0") && Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) > 0) {
            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());

            // In both branches the discount view stays invisible; only txtItemPrice carries a
            // visible price.
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) + getSub_item_content_));
        } else {
            // Without a discount, the regular unit price plus the sub item sum is shown, e.g.
            // "100" plus 15 gives 115.0.
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty()) + getSub_item_content_));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }

}
