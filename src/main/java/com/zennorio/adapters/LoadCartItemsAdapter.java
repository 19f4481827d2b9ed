/*
 * Renders cart lines, each with its quantity, the item name followed by its chosen sub items, chef
 * notes, a line total and a unit price. For each row it sums the prices of the sub items that have
 * non-empty names and joins those names with commas. The sum is then used twice: multiplied by the
 * quantity and added to total_pretty for the line total, and added once to either the discounted
 * or the regular price for the unit price. All amounts are strings parsed with Double.parseDouble,
 * so each must hold a number.
 */
package com.zennorio.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {
    Context mCtx;
    Cart_Content[] cart_content;

    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx=mCtx;
        this.cart_content=cart_content;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutCustom,  layoutNotCustom;
        LinearLayout layoutShowCusItemSelected;
        TextView txtItemCount, txtItemName, txtSubItemName,txtSubItemPrice,
                txtItemPrice, txtitemDescountPrice,txtItemTotalPrice, txtShefsInstruction;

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
        View v =LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart, parent, false);
        LoadCartItemsAdapter.MyViewHolder vh = new LoadCartItemsAdapter.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(LoadCartItemsAdapter.MyViewHolder holder, int position) {

        // The sub item names and their price sum are rebuilt on every bind, from the entry at this
        // position only.
        StringBuilder stringBuilder_1 = new StringBuilder();
        double totalValue=0;
        for(int i=0;i< cart_content[position].getSub_item().getSub_item_content().length;i++)
        {
            // A sub item with an empty name is skipped entirely, neither priced nor listed.
            if(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals(""))
            {

            }else {
                // Example: sub items priced "20" and "15" named Cheese and Olives give totalValue
                // 35.0 and the text "Cheese, Olives".
                totalValue=totalValue+Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                if(stringBuilder_1.length()>0)
                {
                    stringBuilder_1.append(", ");
                }
                stringBuilder_1.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
            }

        }
        // per-unit sub item total multiplied by quantity, plus the item total
        String value=String.valueOf
                (Double.parseDouble(cart_content[position].getQty())*totalValue+
                        Double.parseDouble(cart_content[position].getTotal_pretty()));

        holder.txtItemCount.setText(cart_content[position].getQty());
        // The sub item names go on a second line; with none, the name is followed by an empty
        // line.
        holder.txtItemName.setText(cart_content[position].getItem_name()+"\n"+stringBuilder_1);

        // equals("") is called on the notes, so they must not be null; with empty notes the label
        // is cleared and hidden.
        if(!cart_content[position].getOrder_notes().equals("")) {
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: " + cart_content[position].getOrder_notes());

        } else {
            holder.txtShefsInstruction.setText("");
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }
        Log.i("getOrder_notes",cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_",value);
        // Example: qty "2", a sub item sum of 35 and total_pretty "300" give 2*35+300, shown by
        // String.valueOf as "370.0".
        holder.txtItemTotalPrice.setText(value);

        // The discounted branch runs only for a non-null value that is neither empty nor "0" and
        // parses above zero; the checks short-circuit, so parseDouble never sees null or empty
        // text.
        if(cart_content[position].getDiscounted_price_pretty()!=null&&
                !cart_content[position].getDiscounted_price_pretty().equals("")&&
                !cart_content[position].getDiscounted_price_pretty().equals("0")&&
                Double.parseDouble(cart_content[position].getDiscounted_price_pretty())>0) {
            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            // The discount text is set but kept INVISIBLE, which still keeps its space; the unit
            // price shows the discounted amount plus the sub item sum, so "250" and 35 give
            // "285.0".
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            holder.txtItemPrice.setText(String.valueOf
                    (Double.parseDouble(cart_content[position].getDiscounted_price_pretty())+totalValue));
        } else {
            // Without a usable discount, the unit price is price_pretty plus the sub item sum.
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty())+totalValue));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }
}
