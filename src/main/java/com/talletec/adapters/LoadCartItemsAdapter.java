/*
 * Renders a Cart_Content array as cart rows. Each row shows the quantity, the item name with its
 * sub-item names, an optional chef instruction, a line total and a unit price. Prices arrive as
 * strings and are parsed with Double.parseDouble during binding. Each price read must therefore be
 * numeric text, or binding throws NumberFormatException.
 */
package com.talletec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {
    Context mCtx;
    Cart_Content[] cart_content;
    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {

        this.mCtx=mCtx;
        this.cart_content=cart_content;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Sums the prices of the named sub-items and collects their names. Entries with an empty
        // name add neither price nor name.
        StringBuilder subItemNames = new StringBuilder();
        double totalValue=0;
        for(int i=0;i<cart_content[position].getSub_item().getSub_item_content().length;i++) {

            if (!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")) {
                totalValue += Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                subItemNames.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
                // The separator is chosen by array index: every index except the last gets ", "
                // after its name.
                if (i < cart_content[position].getSub_item().getSub_item_content().length - 1) {
                    subItemNames.append(", ");
                }
            }
        }

        // Line total is quantity times the sub-item sum, plus total_pretty. For example, qty "2",
        // sub-items 30 and total "200" give 2*30+200, displayed as "260.0".
        String value =String.valueOf((Double.parseDouble(cart_content[position].getQty()) * totalValue)+(Double.parseDouble(cart_content[position].getTotal_pretty())));


        holder.txtItemCount.setText(cart_content[position].getQty());
        holder.txtItemName.setText(cart_content[position].getItem_name()+"\n"+subItemNames);

        // With empty notes, the text is cleared and the view set to GONE, so a recycled row drops
        // the previous item's instruction and its space.
        if(!cart_content[position].getOrder_notes().equals(""))
        {
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: "+cart_content[position].getOrder_notes());
        }
        else
        {
            holder.txtShefsInstruction.setText("");
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }

        Log.i("getOrder_notes",cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_",value);
        holder.txtItemTotalPrice.setText(value);

      // A discount is used only when it is non-null, non-empty, not "0" and parses above zero. The
      // unit price is then discount plus the sub-item sum, so "90" with 30 of sub-items shows
      // "120.0". The discount label is filled but kept INVISIBLE in both branches.
      if(cart_content[position].getDiscounted_price_pretty() != null && !cart_content[position].getDiscounted_price_pretty().equals("") && !cart_content[position].getDiscounted_price_pretty().equals("0") && Double.parseDouble(cart_content[position].getDiscounted_price_pretty())>0)
       {
           holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
           holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
           holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty())+totalValue));
       }else
        {
            // Without a usable discount, the unit price is price_pretty plus the sub-item sum. For
            // example, "100" and 30 give "130.0".
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty()) + totalValue));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layoutShowCusItemSelected,layoutCustom,layoutNotCustom;
        TextView txtItemCount,txtItemPrice,txtitemDescountPrice,txtItemName,txtItemTotalPrice,txtSubItemName,txtSubItemPrice,txtShefsInstruction;
        public MyViewHolder(View itemView) {
            super(itemView);
             layoutCustom=(LinearLayout)itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom=(LinearLayout)itemView.findViewById(R.id.layoutNotCustom);
            txtItemCount=(TextView)itemView.findViewById(R.id.txtItemCount);
            txtItemPrice=(TextView)itemView.findViewById(R.id.txtItem_PriceOffer);
            txtitemDescountPrice=(TextView)itemView.findViewById(R.id.txtitemDescountPrice);
            txtItemName=(TextView)itemView.findViewById(R.id.txtItemName);
            txtItemTotalPrice=(TextView)itemView.findViewById(R.id.txtItemTotalPrice);
            txtShefsInstruction=(TextView)itemView.findViewById(R.id.txtShefsInstruction);
        }
    }
}
