/*
 * Shows cart lines from a Cart_Content array. Each row gives the quantity, the item name followed
 * by a comma-separated list of chosen sub-items, an optional chef note, a line total and a unit
 * price. Every price comes from a "pretty" string through Double.parseDouble, so those strings
 * must hold numeric text or the bind throws. The price shown for a unit and the line total both
 * add up the sub-item prices that are summed in the loop at the top of onBindViewHolder.
 */
package com.jalrenia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrenia.R;
import com.jalrenia.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {
    Context mCtx;
    /**
     * Kept by reference and must be non-null, since getItemCount reads its length.
     */
    Cart_Content[] cart_content;
    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        //Setting sub item comma separated
        StringBuilder stringBuilder_1=new StringBuilder();
        // Sum of the sub-item prices for one unit of this line; it is reused for both the line
        // total and the unit price.
        double totalValue=0;
        for(int i=0;i<cart_content[position].getSub_item().getSub_item_content().length;i++)
        {
            // Sub-items with an empty name are left out of both the list of names and the price
            // sum. For example, sub-items "Cheese" 20, "" 5 and "Olives" 15 give "Cheese, Olives"
            // and a sum of 35.
            if(!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")) {
                totalValue=totalValue+Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());
                // The separator is added only before the second and later names, so the list has
                // no leading comma.
                if(stringBuilder_1.length()>0) stringBuilder_1.append(", ");
                stringBuilder_1.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());
            }

        }

        // Line total = quantity × sub-item sum + getTotal_pretty(). For example, quantity "2", sum
        // 35 and total "200" give 270.0. String.valueOf of a double always prints a decimal point,
        // so the text reads "270.0".
        String getSub_item_content_=String.valueOf(Double.parseDouble(cart_content[position].getQty())*totalValue+Double.parseDouble(cart_content[position].getTotal_pretty()));


        holder.txtItemCount.setText(cart_content[position].getQty());
        holder.txtItemName.setText(cart_content[position].getItem_name()+"\n"+stringBuilder_1);

        // getOrder_notes() must be non-null. An empty note hides the row with GONE, which also
        // clears the state a recycled holder may carry.
        if(!cart_content[position].getOrder_notes().equals(""))
        {
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: "+cart_content[position].getOrder_notes());
        }
        else
        {
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }

        Log.i("getOrder_notes",cart_content[position].getOrder_notes());

        Log.i("getSub_item_content_",getSub_item_content_+"");



        holder.txtItemTotalPrice.setText(getSub_item_content_);

        //checking that item discount is presented for the item or not !!
        if(cart_content[position].getDiscounted_price_pretty()!=null && !cart_content[position].getDiscounted_price_pretty().equals("") && !cart_content[position].getDiscounted_price_pretty().equals("0") && Double.parseDouble(cart_content[position].getDiscounted_price_pretty())>0)
        {
            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());
            // The discount view is set INVISIBLE in both branches, so only txtItemPrice shows a
            // price on screen.
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty())+totalValue));
        }
        else
        {
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty())+totalValue));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }



    }


    @Override
    public int getItemCount() {
        return cart_content.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txtItemCount,txtItemName,txtItemPrice,txtItemTotalPrice,txtitemDescountPrice,txtSubItemPrice,txtSubItemName,txtShefsInstruction;
        LinearLayout layoutCustom,layoutNotCustom,layoutShowCusItemSelected;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutCustom=(LinearLayout)itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom=(LinearLayout)itemView.findViewById(R.id.layoutNotCustom);

            txtItemCount=(TextView)itemView.findViewById(R.id.txtItemCount);
            // txtItemPrice is bound to the view whose id is txtItem_PriceOffer.
            txtItemPrice=(TextView)itemView.findViewById(R.id.txtItem_PriceOffer);
            txtitemDescountPrice=(TextView)itemView.findViewById(R.id.txtitemDescountPrice);
            txtItemName=(TextView)itemView.findViewById(R.id.txtItemName);
            txtItemTotalPrice=(TextView)itemView.findViewById(R.id.txtItemTotalPrice);
            txtShefsInstruction=(TextView)itemView.findViewById(R.id.txtShefsInstruction);
        }
    }
}
