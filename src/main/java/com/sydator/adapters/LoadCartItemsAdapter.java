/*
 * Shows each cart entry as one row with its quantity, item name with chosen add-ons, chef note,
 * line total and unit price. onBindViewHolder walks the entry's sub items, adds up the prices of
 * those that have a name, and joins those names. It then uses that add-on sum in both the line
 * total and the unit price. All amounts arrive as strings and go through Double.parseDouble, so
 * any non-numeric amount throws while the row is being bound.
 */
package com.sydator.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {
    Context mCtx;
    Cart_Content[] cart_content;


    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content){
        this.mCtx = mCtx;
        this.cart_content = cart_content;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart,parent,false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView txtItemCount
                ,txtSubItemName
                ,txtSubItemPrice
                ,txtItemName
                ,txtItemPrice
                ,txtitemDescountPrice
                ,txtItemTotalPrice
                , txtShefsInstruction;
        LinearLayout layoutCustom
                ,layoutNotCustom
                ,layoutShowCusItemSelected;
        /**
         * Looks up the row's views once, when the row is created.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            layoutCustom = (LinearLayout)itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom = (LinearLayout)itemView.findViewById(R.id.layoutNotCustom);
            txtItemCount = (TextView)itemView.findViewById(R.id.txtItemCount);
            txtItemPrice = (TextView)itemView.findViewById(R.id.txtItem_PriceOffer);
            txtitemDescountPrice = (TextView)itemView.findViewById(R.id.txtitemDescountPrice);
            //for not custom item
            txtItemName = (TextView)itemView.findViewById(R.id.txtItemName);
            txtItemTotalPrice = (TextView)itemView.findViewById(R.id.txtItemTotalPrice);
            txtShefsInstruction = (TextView) itemView.findViewById(R.id.txtShefsInstruction);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        StringBuilder sbSelectedCustomizedItem = new StringBuilder();
        String finalPrice = "";
        double itemCharges = 0.0;
        // Sub items with an empty name are skipped; every other one adds its price_pretty to
        // itemCharges and its name to the comma list. For example, names "A" and "B" with prices
        // "10" and "5" give itemCharges 15.0 and the text "A, B".
        for (int i =0 ; i < cart_content[position].getSub_item().getSub_item_content().length;i++){
            if (!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")){

                itemCharges =itemCharges+Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                // The separator is added only after the first name, so the list never starts with
                // a comma.
                if (sbSelectedCustomizedItem.length() > 0)
                    sbSelectedCustomizedItem.append(", ");
                sbSelectedCustomizedItem.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
            }

        }

       // The line total is quantity times the add-on sum plus total_pretty. With qty "2", add-ons
       // 15.0 and total_pretty "200", the result is 2 × 15.0 + 200, shown as "230.0", since
       // String.valueOf on a double always keeps a decimal part.
       finalPrice = String.valueOf((Double.parseDouble(cart_content[position].getQty()) * itemCharges) + Double.parseDouble(cart_content[position].getTotal_pretty()));

        holder.txtItemCount.setText(cart_content[position].getQty());

        holder.txtItemName.setText(cart_content[position].getItem_name()+"\n"+sbSelectedCustomizedItem);

        // order_notes must be non-null. An empty note hides the chef line and clears its text, so
        // a recycled row shows no old note.
        if (!cart_content[position].getOrder_notes().equals("")){

            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: "+cart_content[position].getOrder_notes());

        } else {
            holder.txtShefsInstruction.setText("");
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }

        Log.i("getOrder_notes",cart_content[position].getOrder_notes());

        Log.i("getSub_item_content_",finalPrice);
        holder.txtItemTotalPrice.setText(finalPrice);



        // The discounted price is used only if it is not null, not "" and not "0", and also parses
        // above zero, so "0.0" falls to the else branch too. The null check runs first and guards
        // the parse. Example with add-ons of 15.0: a discount of "90" shows "105.0"; otherwise a
        // price_pretty of "100" shows "115.0".
        if (!(cart_content[position].getDiscounted_price_pretty() == null || cart_content[position].getDiscounted_price_pretty().equals("") || cart_content[position].getDiscounted_price_pretty().equals("0") ) && Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) > 0.0) {
            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) + itemCharges));
        } else {
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty())+ itemCharges));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // One row for each array entry.
        return cart_content.length;
    }
}
