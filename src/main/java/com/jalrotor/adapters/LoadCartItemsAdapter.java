/*
 * Renders cart lines from a Cart_Content array, one row per entry. For each entry,
 * onBindViewHolder sums the prices of the sub-items that have a name and lists those names under
 * the item name. That sum, scaled by quantity, goes into the line total, and it is also added to
 * the discounted or regular unit price. Chef notes appear only when present. All amounts arrive as
 * strings and go through Double.parseDouble, so a non-numeric amount throws NumberFormatException
 * during binding.
 */
package com.jalrotor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.pojo.LoadCartItems.Cart_Content;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {

    Context mCtx;
    Cart_Content[] cart_content;

    public LoadCartItemsAdapter(Context mCtx, Cart_Content[] cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtItemCount,txtItemPrice,txtitemDescountPrice,txtItemName,txtItemTotalPrice,txtShefsInstruction;
        TextView txtSubItemName,txtSubItemPrice;
        LinearLayout layoutCustom,layoutNotCustom,layoutShowCusItemSelected;
        public MyViewHolder(View itemView) {

            super(itemView);

             layoutCustom = (LinearLayout)itemView.findViewById(R.id.layoutCustom);
             layoutNotCustom = (LinearLayout)itemView.findViewById(R.id.layoutNotCustom);

            txtItemCount = (TextView)itemView.findViewById(R.id.txtItemCount);
            txtItemPrice = (TextView)itemView.findViewById(R.id.txtItem_PriceOffer);
            txtitemDescountPrice = (TextView)itemView.findViewById(R.id.txtitemDescountPrice);
            txtItemName = (TextView)itemView.findViewById(R.id.txtItemName);
            txtItemTotalPrice = (TextView)itemView.findViewById(R.id.txtItemTotalPrice);
            txtShefsInstruction = (TextView)itemView.findViewById(R.id.txtShefsInstruction);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart,parent,false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        StringBuilder stringBuilder_1 = new StringBuilder();
        double totalValue = 0;
        // Sub-items with an empty name are left out of both the sum and the name list; two named
        // sub-items priced "10" and "5" give totalValue 15.0.
        for (int i = 0; i < cart_content[position].getSub_item().getSub_item_content().length; i++) {

            if(!cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name().equals("")){

                totalValue += Double.parseDouble(cart_content[position].getSub_item().getSub_item_content()[i].getPrice_pretty());

                // The separator goes before every name after the first, so the joined list never
                // starts or ends with a comma.
                if (stringBuilder_1.length() > 0) {

                    stringBuilder_1.append(", ");
                }

                stringBuilder_1.append(cart_content[position].getSub_item().getSub_item_content()[i].getSub_item_name());

            }


        }


        // The line total is qty times the sub-item sum plus total_pretty: qty "2", sum 15.0 and
        // total "100" give 2*15.0+100, shown as "130.0".
        String value = String.valueOf(Double.parseDouble(cart_content[position].getQty())*totalValue+Double.parseDouble(cart_content[position].getTotal_pretty()));


        holder.txtItemCount.setText(cart_content[position].getQty());
        holder.txtItemName.setText(cart_content[position].getItem_name()+"\n"+stringBuilder_1);

        // The notes value must be non-null because equals is called on it; an empty string hides
        // the instruction line.
        if(!cart_content[position].getOrder_notes().equals("")){
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText("Chef Instruction: "+cart_content[position].getOrder_notes());
        } else {
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }
        Log.i("getOrder_notes",cart_content[position].getOrder_notes());
        Log.i("getSub_item_content_",value);
        holder.txtItemTotalPrice.setText(value);


        // The null, empty and "0" checks run before parseDouble, so those values use the regular
        // price without parsing. A value such as "0.00" is parsed and fails the > 0 test.
        if (cart_content[position].getDiscounted_price_pretty() != null && !cart_content[position].getDiscounted_price_pretty().equals("") && !cart_content[position].getDiscounted_price_pretty().equals("0") && Double.parseDouble(cart_content[position].getDiscounted_price_pretty()) >0) {


            holder.txtitemDescountPrice.setText(cart_content[position].getDiscounted_price_pretty());


            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            // Discounted unit price plus the sub-item sum: "80" with totalValue 15.0 shows "95.0".
            holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getDiscounted_price_pretty())+totalValue));



        } else {


          // Used when no positive discounted price exists: the regular price plus the sub-item
          // sum.
          holder.txtItemPrice.setText(String.valueOf(Double.parseDouble(cart_content[position].getPrice_pretty())+totalValue));
          holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return cart_content.length;
    }


}
