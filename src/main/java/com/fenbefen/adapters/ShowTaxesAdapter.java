/*
 * Lists the tax and charge lines of a cart, one row per Extra, with the Extra's type as a label
 * and its pretty amount prefixed by Constants.rupeeSymbol.
 */
package com.fenbefen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbefen.R;
import com.fenbefen.pojo.LoadCartItems.Extra;
import com.fenbefen.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {

    Context mCtx;
    Extra[] extra;

    public ShowTaxesAdapter(Context mCtx, Extra[] extra) {
        this.mCtx = mCtx;
        this.extra = extra;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_taxes, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Log.i("getTypegetType", extra[position].getType());
        // Label and price go to separate TextViews; for example, type "GST" with amount_pretty
        // "12.50" shows "GST  : " in the label and the rupee symbol followed by "12.50" in the
        // price.
        holder.txtTaxLableName.setText(extra[position].getType() + "  : ");
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol + extra[position].getAmount_pretty());
    }

    @Override
    public int getItemCount() {
        // The row count is the array length, so the array must be non-null; an empty array shows
        // no rows.
        return extra.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtTaxLableName, txtTaxLablePrice;

        public MyViewHolder(View v) {
            super(v);

            txtTaxLableName = (TextView) v.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice = (TextView) v.findViewById(R.id.txtTaxLablePrice);

        }
    }
}
