/*
 * Shows each cart entry as a row with quantity, item name followed by its named sub-items, an
 * optional chef's note, a unit price and a line total. On each bind the sub-item prices are added
 * up and used in both figures. All prices arrive as strings parsed with Double.parseDouble, so a
 * non-numeric value makes the bind throw.
 */
package com.zalratra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratra.R;
import com.zalratra.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {

    Context mCtx;
    Cart_Content cart_content[];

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

        StringBuilder itemNames = new StringBuilder();
        double totalValue = 0.0;

        // Sub-items with an empty name are skipped completely, including their price. For example,
        // sub-items "Cheese" 20, "" 5 and "Olives" 15 give totalValue 35 and names "Cheese,
        // Olives".
        for (int i = 0; i < cart_content[position].getSub_item().getSub_item_content().length; i++) {
            if (!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")) {
                totalValue += Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                // The separator is added only once a name is already present, so no leading comma
                // appears.
                if (itemNames.length() > 0) {
                    itemNames.append(", ");
                }
                itemNames.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
            }
        }

        // The line total is the quantity times the sub-item sum, plus the entry's own total. For
        // example, qty "2", sub-items 35 and total "300" give 2 × 35 + 300, shown as "370.0"
        // because a double keeps its decimal part.
        String value = String.valueOf((Double.parseDouble(cart_content[position].getQty()) * (totalValue)) + Double.parseDouble(cart_content[position].getTotal_pretty()));

        holder.txtItemCount.setText(cart_content[position].getQty());
        holder.txtItemName.setText(cart_content[position].getItem_name() + "\n" + itemNames);


        // An empty note hides the instruction line. Visibility is set both ways because rows are
        // recycled.
        if (!cart_content[position].getOrder_notes().equals("")) {
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: " + cart_content[position].getOrder_notes());
        } else {
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }

        Log.i("getOrder_notes", cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_", value);
        holder.txtItemTotalPrice.setText(value);

        // The discounted price is used only when it is non-null, non-empty, not "0" and parses
        // above zero, so "0.00" falls through to the regular price. Either way the discount view
        // stays invisible; only the unit price changes. For example, discount "180" with sub-items
        // 35 shows "215.0".
        if(cart_content[position].getDiscounted_price_pretty() != null
                && !cart_content[position].getDiscounted_price_pretty().equals("")
                && !cart_content[position].getDiscounted_price_pretty().equals("0")
                && Double.parseDouble(cart_content[position].getDiscounted_price_pretty())>0){
            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) + totalValue));
        }else {
            // The regular unit price is price plus the sub-item sum. For example, "200" with 35
            // shows "235.0".
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty()) + totalValue));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutCustom, layoutNotCustom;
        TextView txtItemCount, txtItemPrice, txtitemDescountPrice, txtItemName, txtItemTotalPrice, txtSubItemName, txtSubItemPrice, txtShefsInstruction;
        LinearLayout layoutShowCusItemSelected;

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
