/*
 * Lists the extra charges of a cart, one row per Extra, showing its type as a label and its
 * pretty-printed amount after Constants.rupeeSymbol. The array is indexed directly by row
 * position, and its length gives the row count.
 */
package com.lantera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantera.R;
import com.lantera.pojo.LoadCartItems.Extra;
import com.lantera.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {

    Context mCtx;
    Extra[] extra;

    public ShowTaxesAdapter(Context mCtx, Extra[] extra) {
        this.mCtx = mCtx;
        this.extra = extra;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_show_taxes, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Log.i("getTypegetType", extra[position].getType());
        // For an Extra of type "Tax" with amount_pretty "12.50", the row reads "Tax  : " beside
        // the rupee symbol followed by "12.50".
        holder.txtTaxLableName.setText(extra[position].getType() + "  : ");
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol + extra[position].getAmount_pretty());

    }

    @Override
    public int getItemCount() {
        return extra.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtTaxLableName, txtTaxLablePrice;

        public MyViewHolder(View itemView) {

            super(itemView);

            txtTaxLableName = itemView.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice = itemView.findViewById(R.id.txtTaxLablePrice);


        }
    }


}
