/*
 * Shows cart lines from a Cart_Content array, one row per entry. For each line, onBindViewHolder
 * sums the prices of sub-items that have a name, lists their names under the item name, and works
 * out a line total as quantity times that sum plus total_pretty. The unit price shown is the
 * discounted price plus the sub-item sum when a positive discounted price exists, and the regular
 * price plus the sum otherwise. All prices and quantities arrive as strings and go through
 * Double.parseDouble, so non-numeric text throws NumberFormatException during binding.
 */
package com.galdero.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdero.R;
import com.galdero.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {
    Context mCtx;
    /**
     * Kept by reference; its length is the item count.
     */
    Cart_Content[] cart_content;
    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx=mCtx;
        this.cart_content=cart_content;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        StringBuilder stringBuilder_1 = new StringBuilder();
        double totalValue=0;
        // Sub-items with an empty name are skipped for both price and name. For example, sub-items
        // ("Cheese", "20"), ("", "5"), ("Olives", "15") give totalValue 35 and the names "Cheese,
        // Olives".
        for (int i=0;i<cart_content[position].getSub_item().getSub_item_content().length;i++){
            if(!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")){
                totalValue += Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                // A comma precedes each named sub-item except the first one appended.
                if(stringBuilder_1.length()>0){
                    stringBuilder_1.append(", ");
                }
                stringBuilder_1.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
            }
        }
        // With qty "2", totalValue 35 and total_pretty "200", this is 2 * 35 + 200 = 270.0, shown
        // as "270.0" because String.valueOf on a double keeps the ".0".
        String value=String.valueOf(Double.parseDouble(cart_content[position].getQty())*totalValue+Double.parseDouble(cart_content[position].getTotal_pretty()));
        holder.txtItemCount.setText(cart_content[position].getQty());

        // The item name is on the first line and the sub-item names on the second; with no named
        // sub-items, the second line is empty.
        holder.txtItemName.setText(cart_content[position].getItem_name()+"\n"+stringBuilder_1);

        // getOrder_notes() must be non-null. Text and visibility are reset in both branches
        // because a recycled row may still carry an earlier line's instruction.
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

        // The checks run left to right, so parseDouble only sees a non-null, non-empty value other
        // than "0"; a value such as "0.00" parses to 0 and falls to the else branch. With
        // discounted "150" and totalValue 35, the price shows "185.0". The discount text view
        // stays INVISIBLE in both branches, which keeps its layout space.
        if(cart_content[position].getDiscounted_price_pretty()!=null&&!cart_content[position].getDiscounted_price_pretty().equals("")&&!cart_content[position].getDiscounted_price_pretty().equals("0")&&Double.parseDouble(cart_content[position].getDiscounted_price_pretty())>0){
            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty())+totalValue));
        }else {
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty())+totalValue));

            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtItemCount, txtItemPrice,txtItemName, txtItemTotalPrice,txtitemDescountPrice,txtShefsInstruction;
        LinearLayout layoutCustom, layoutNotCustom,layoutShowCusItemSelected;

        TextView txtSubItemName;
        TextView txtSubItemPrice;

        public MyViewHolder(View itemView) {
            super(itemView);

            layoutCustom=(LinearLayout)itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom=(LinearLayout)itemView.findViewById(R.id.layoutNotCustom);

            txtItemCount = (TextView) itemView.findViewById(R.id.txtItemCount);
            txtItemPrice = (TextView) itemView.findViewById(R.id.txtItem_PriceOffer);
            txtitemDescountPrice = (TextView) itemView.findViewById(R.id.txtitemDescountPrice);
            txtItemName = (TextView) itemView.findViewById(R.id.txtItemName);
            txtItemTotalPrice = (TextView) itemView.findViewById(R.id.txtItemTotalPrice);
            txtShefsInstruction = (TextView) itemView.findViewById(R.id.txtShefsInstruction);
        }
    }
}
