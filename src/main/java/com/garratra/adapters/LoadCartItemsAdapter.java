/*
 * Lists the cart's lines, one row per Cart_Content entry, with quantity, item name plus chosen
 * sub-items, chef notes, unit price and line total. Each bind sums the prices of sub-items whose
 * name is non-empty, lists those names comma-separated under the item name, and adds that sum into
 * both the unit price and the line total. Price and quantity strings go through
 * Double.parseDouble, so each must hold a number or the bind throws NumberFormatException.
 */
package com.garratra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {

    Context mCtx;
    /**
     * Read in place; its length is the row count.
     */
    Cart_Content[] cart_content;

    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtItemCount, txtItemPrice, txtitemDescountPrice, txtItemName, txtItemTotalPrice, txtShefsInstruction;
        LinearLayout layoutNotCustom, layoutCustom;
        TextView txtSubItemName, txtSubItemPrice;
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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(LoadCartItemsAdapter.MyViewHolder holder, final int position) {


        StringBuilder stringBuilder_1 = new StringBuilder();
        double subItemTotal = 0;
        double subItemValue;


        // Sub-items with an empty name are left out of both the price sum and the name list;
        // getSub_item and its content array must be non-null for every row.
        for (int i = 0; i < cart_content[position].getSub_item().getSub_item_content().length; i++) {
            if(!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals(""))
            {
                subItemValue = Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                subItemTotal = subItemTotal + subItemValue;
                if (stringBuilder_1.length() > 0) {
                    stringBuilder_1.append(", ");
                }
                stringBuilder_1.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
            }

        }


        // Line total is qty times the sub-item sum plus total_pretty: qty "2", sub-items "1.5" and
        // "0.5", total_pretty "10" give 2 × 2.0 + 10, shown by String.valueOf as "14.0".
        String getSub_item_content_=String.valueOf((Double.parseDouble(cart_content[position].getQty()) * subItemTotal) + Double.parseDouble(cart_content[position].getTotal_pretty()));

        holder.txtItemCount.setText(cart_content[position].getQty());
        holder.txtItemName.setText(cart_content[position].getItem_name()+"\n"+stringBuilder_1);
        // getOrder_notes must be non-null here. An empty string hides the instruction view.
        if (!cart_content[position].getOrder_notes().equals("")) {
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: " + cart_content[position].getOrder_notes());
        } else {
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }

        Log.i("getOrder_notes",cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_",getSub_item_content_);
        holder.txtItemTotalPrice.setText(getSub_item_content_);

        //Discount price
        if (cart_content[position].getDiscounted_price_pretty() != null &&
        !cart_content[position].getDiscounted_price_pretty().equals("")
        && !cart_content[position].getDiscounted_price_pretty().equals("0")
               && Double.parseDouble(cart_content[position].getDiscounted_price_pretty())>0) {
           // The null, empty and "0" checks run before parseDouble, so those values are never
           // parsed; a value such as "0.00" still parses, fails the > 0 test and falls to the
           // regular price.
           holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);

            // With a discount the unit price shown is the discounted price plus the sub-item sum,
            // so "8" and 2.0 show "10.0"; the discount view is filled but stays INVISIBLE in both
            // branches, keeping its space.
            String itemcostwithdiscount=String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty())+subItemTotal) ;

            holder.txtItemPrice.setText(itemcostwithdiscount);
        } else {

            // Without a discount price_pretty is used the same way, so "9" plus 2.0 shows "11.0".
            String itemcostwithoutdiscount=String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty())+subItemTotal);

            holder.txtItemPrice.setText(itemcostwithoutdiscount);

            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }
}
