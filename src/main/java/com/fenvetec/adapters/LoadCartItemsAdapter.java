/*
 * Shows cart lines in a RecyclerView, each with quantity, item name followed by its chosen
 * sub-items, an optional chef note, a unit price and a computed total. Prices arrive as strings
 * and are parsed with Double.parseDouble on every bind, so price text that is not numeric throws
 * NumberFormatException while the row is bound. The array is kept as passed and indexed by row
 * position; sub-item prices are summed first, and both the unit price and the total build on that
 * sum.
 */
package com.fenvetec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetec.R;
import com.fenvetec.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {
    Context mCtx;
    Cart_Content[] cart_content;

    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;
    }

    @Override
    public LoadCartItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart, parent, false);
        LoadCartItemsAdapter.MyViewHolder myViewHolder = new LoadCartItemsAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Collects the names of the chosen sub-items for display under the item name.
        StringBuilder stringBuilder_1 = new StringBuilder();  //sub_item_name
        // Sum of the prices of sub-items that have a name; added to both the unit price and the
        // total.
        double totalValue = 0.0;

        // Entries with an empty name are skipped. For example, "Cheese" at 20, "" at 5 and
        // "Olives" at 15 give totalValue 35 and the text "Cheese, Olives".
        for (int i = 0; i < cart_content[position].getSub_item().getSub_item_content().length; i++) {

            if (!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")) {

                totalValue = totalValue + Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());

                stringBuilder_1.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());

                if (i < cart_content[position].getSub_item().getSub_item_content().length - 1) {
                    stringBuilder_1.append(", ");
                }
            }
        }

        //Check Quaentity (how many times item choose)
        String getSub_item_content_ = String.valueOf((Double.parseDouble(cart_content[position].getQty()) * totalValue)
                + Double.parseDouble(cart_content[position].getTotal_pretty()));

        holder.txtItemCount.setText(cart_content[position].getQty());
        // The item name goes on the first line and the sub-item list on the second.
        holder.txtItemName.setText(cart_content[position].getItem_name() + "\n" + stringBuilder_1);


        // The note row is shown only when order_notes is not empty; both visibility states are set
        // because rows are recycled.
        if (!cart_content[position].getOrder_notes().equals("")) {  //printing By_SHEFS_INSTRUCTION
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: " + cart_content[position].getOrder_notes());

        } else {
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }
        Log.i("getOrder_notes", "" + cart_content[position].getOrder_notes());


        Log.i("getSub_item_content_", "" + getSub_item_content_);
        // The total is qty × sub-item sum + total_pretty. For example, qty "2", sub-items 35 and
        // total_pretty "300" give 2 × 35 + 300 = 370.0, which String.valueOf prints with its
        // decimal part.
        holder.txtItemTotalPrice.setText(getSub_item_content_);


        // The discounted price is used only when it is non-null, non-empty, not "0" and parses
        // above zero. For example, "250" with sub-items 35 shows "285.0"; otherwise price_pretty +
        // 35 is shown. The discount text view is set INVISIBLE in both branches.
        if (cart_content[position].getDiscounted_price_pretty() != null && !cart_content[position].getDiscounted_price_pretty().equals("")
                && !cart_content[position].getDiscounted_price_pretty().equals("0")
                && Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) > 0) {

            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) + totalValue));

        } else {
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty()) + totalValue));

            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the length of the cart array.
        return cart_content.length;
    }

    /**
     * Holds one cart row's views; the views are looked up once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtItemCount, txtItemPrice, txtitemDescountPrice, txtItemName, txtItemTotalPrice, txtShefsInstruction;

        LinearLayout layoutCustom, layoutNotCustom;

        TextView txtSubItemPrice;
        TextView txtSubItemName;
        LinearLayout layoutShowCusItemSelected;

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


}
