/*
 * RecyclerView adapter that shows one row per entry of an `Extra` array, such as the taxes and
 * charges of a cart. Each row has a label made from the entry's type and a price made from the
 * rupee symbol plus the entry's ready-formatted amount. The array is held as given and read on
 * every bind.
 */
package com.privonex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privonex.R;
import com.privonex.pojo.LoadCartItems.Extra;
import com.privonex.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {

    Context mCtx;
    Extra[] extra;

    public ShowTaxesAdapter(Context mCtx, Extra[] extra) {
        this.mCtx = mCtx;
        this.extra = extra;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_show_taxes, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.i("getTypegetType", extra[position].getType());
        // The type gets two spaces and a colon appended, so a type of "GST" shows as "GST  : ".
        holder.txtTaxLableName.setText(extra[position].getType() + "  : ");
        // The amount is shown as the pretty string from the entry, with no further formatting,
        // after `Constants.rupeeSymbol`.
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol + extra[position].getAmount_pretty());
    }

    @Override
    public int getItemCount() {
        // Row count is the array length, so the array must not be null; an empty array shows no
        // rows.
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
