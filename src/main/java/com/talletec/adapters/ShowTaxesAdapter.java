/*
 * Shows a read-only list of the Extra charges on a cart, one row per array element. Each row shows
 * the charge's type label and its preformatted amount prefixed with the rupee symbol.
 */
package com.talletec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.pojo.LoadCartItems.Extra;
import com.talletec.utils.Constants;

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
        // Appends two spaces and a colon to the label, so a type of Service is shown as "Service
        // : ".
        holder.txtTaxLableName.setText(extra[position].getType() + "  : ");
        // getAmount_pretty is shown exactly as given, with no numeric formatting done here.
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol + extra[position].getAmount_pretty());

    }

    @Override
    public int getItemCount() {
        // The row count is the array length, so extra must not be null.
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
