/*
 * Lists the Extra entries of an array in a RecyclerView, one row per entry. Each row shows the
 * entry's type followed by "  : " and its pretty amount prefixed with Constants.rupeeSymbol.
 */
package com.melbelix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbelix.R;
import com.melbelix.pojo.LoadCartItems.Extra;
import com.melbelix.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {

    Context mCtx;
    /**
     * Held as given. The row count is its length, so a null array throws as soon as the list asks
     * for its size.
     */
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
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Log.i("getTypegetType", extra[position].getType());
        // A type of "GST" is shown as "GST  : ".
        holder.txtTaxLableName.setText(extra[position].getType() + "  : ");
        // The amount text is used exactly as the entry supplies it. Only the currency symbol is
        // added here.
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
