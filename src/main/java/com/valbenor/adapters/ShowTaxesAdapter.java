/*
 * Shows each Extra charge from a cart as a read-only row. The row has the charge type followed by
 * "  : ", and the amount prefixed with the rupee symbol. The amount uses getAmount_pretty() as
 * given, with no formatting here. The row count is the array's length, and there is no click
 * handling.
 */
package com.valbenor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbenor.R;
import com.valbenor.pojo.LoadCartItems.Extra;
import com.valbenor.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {
    Context mCtx;
    Extra[] extra;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTaxLableName, txtTaxLablePrice;

        public MyViewHolder(View view) {
            super(view);

            txtTaxLableName = (TextView) view.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice = (TextView) view.findViewById(R.id.txtTaxLablePrice);
        }
    }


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
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Logs the charge type on every bind, including each time a row is rebound while
        // scrolling.
        Log.i("getTypegetType",extra[position].getType());

        holder.txtTaxLableName.setText(extra[position].getType() + "  : ");

        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol + extra[position].getAmount_pretty());

    }

    @Override
    public int getItemCount() {
        return extra.length;
    }
}
