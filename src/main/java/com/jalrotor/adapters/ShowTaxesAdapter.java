/*
 * Shows each Extra charge of a loaded cart as one RecyclerView row: its type followed by "  : " as
 * the label, and its pretty amount prefixed with Constants.rupeeSymbol as the price. The array is
 * kept as given, and the row count is its length.
 */
package com.jalrotor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.pojo.LoadCartItems.Extra;
import com.jalrotor.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {

    Context mCtx;
    /**
     * Indexed directly by row position, so it must be non-null for the adapter to report a count.
     */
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
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Log.i("getTypegetType",extra[position].getType());
        // Example: a type of "Delivery" is shown as "Delivery  : ".
        holder.txtTaxLableName.setText(extra[position].getType()+"  : ");
        // The amount string is shown as supplied; no number formatting happens here.
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol+extra[position].getAmount_pretty());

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
