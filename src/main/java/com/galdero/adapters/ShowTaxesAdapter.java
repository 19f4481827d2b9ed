/*
 * Shows one row per Extra entry, each with its type as a label and its pretty-formatted amount
 * prefixed by Constants.rupeeSymbol. The array is held as given and its length is the row count,
 * so it must not be null.
 */
package com.galdero.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdero.R;
import com.galdero.pojo.LoadCartItems.Extra;
import com.galdero.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {
    Context mCtx;
    Extra[] extra;

    public ShowTaxesAdapter(Context mCtx, Extra[] extra) {
        this.mCtx = mCtx;
        this.extra = extra;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_taxes, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Log.i("getTypegetType", extra[position].getType());
        // The label is the type plus two spaces and a colon, so a type of Tax shows as "Tax  : ".
        holder.txtTaxLableName.setText(extra[position].getType() + "  : ");
        // The amount text is shown as supplied, and no number formatting happens here.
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
            txtTaxLableName = (TextView) itemView.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice = (TextView) itemView.findViewById(R.id.txtTaxLablePrice);
        }
    }
}
