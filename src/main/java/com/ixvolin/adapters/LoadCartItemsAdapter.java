/*
 * Lists cart entries, showing for each row the quantity, the item name followed by its named
 * sub-items, an optional chef instruction, a unit price and a line total. onBindViewHolder first
 * sums the prices of the sub-items that have a name. It then adds that sum to the unit price, and
 * also multiplies the sum by the quantity and adds it to the stored total. Prices arrive as
 * strings and are parsed with Double.parseDouble.
 */
package com.ixvolin.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvolin.R;
import com.ixvolin.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {
    Cart_Content[] cart_content;
    Context mCtx;

    public LoadCartItemsAdapter(Context mCtx,Cart_Content[] cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutShowCusItemSelected;
        TextView txtSubItemName, txtSubItemPrice, txtItemCount, txtItemName, txtitemDescountPrice, txtItemPrice, txtItemTotalPrice, txtShefsInstruction;
        LinearLayout layoutCustom, layoutNotCustom;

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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        StringBuilder stringBuilder_1 = new StringBuilder();
        double totalValue = 0;
        // Entries with an empty sub-item name are skipped in both the price sum and the name list.
        // For example, prices 10 and 5 with names "Cheese" and "" give a totalValue of 10 and the
        // text "Cheese".
        for (int i = 0; i < cart_content[position].getSub_item().getSub_item_content().length; i++) {
            if (!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")) {
                totalValue = totalValue + Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                // A comma precedes every named entry except the first one.
                if (stringBuilder_1.length() > 0)
                    stringBuilder_1.append(", ");
                stringBuilder_1.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
            }
        }



        // The line total is the quantity times the sub-item sum, plus total_pretty. For example,
        // qty "2", sum 15 and total "200" give 2*15+200, shown as "230.0" because String.valueOf
        // of a double keeps the decimal.
        String value= String.valueOf(Double.parseDouble(cart_content[position].getQty()) * totalValue +
                Double.parseDouble(cart_content[position].getTotal_pretty()));

        holder.txtItemCount.setText(cart_content[position].getQty());
        holder.txtItemName.setText(cart_content[position].getItem_name() + "\n"+stringBuilder_1);


        /*    Chef Instruction */
        if (!cart_content[position].getOrder_notes().equals("")) {
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: " + cart_content[position].getOrder_notes());
        } else {
            holder.txtShefsInstruction.setText("");
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }

        Log.i("getOrder_notes", cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_",value);

        holder.txtItemTotalPrice.setText(value);


        // The string checks filter out null, "" and "0" before parsing. A value like "0.00" passes
        // them but fails the > 0 test, so the regular price is used.
        if (cart_content[position].getDiscounted_price_pretty() != null &&
                !cart_content[position].getDiscounted_price_pretty().equals("") &&
                !cart_content[position].getDiscounted_price_pretty().equals("0") &&
                Double.parseDouble(cart_content[position].getDiscounted_price_pretty())>0) {

            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            // The unit price shown is the discounted price plus the sub-item sum, so "90" with a
            // sum of 15 shows "105.0". The discount label stays invisible in both branches.
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) + totalValue));
        } else {
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty()) + totalValue));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }
}
