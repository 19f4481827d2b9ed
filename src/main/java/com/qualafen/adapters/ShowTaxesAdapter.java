/*
 * Lists the tax and extra-charge entries of a cart, one row per element of an Extra array, with a
 * name label and a price label. Rows are inflated from layout_show_taxes and filled in
 * onBindViewHolder.
 */
package com.qualafen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.pojo.LoadCartItems.Extra;
import com.qualafen.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {

    Context mCtx;
    Extra[] extra;


    public ShowTaxesAdapter(Context ctx, Extra[] extra)
    {
        this.mCtx=ctx;
        this.extra=extra;
    }

    @Override
    public ShowTaxesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_show_taxes , parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.i("getTypegetType",extra[position].getType());
        // Builds both labels from one Extra. For example, type "GST" and amount_pretty "18.00"
        // give "GST  : " and Constants.rupeeSymbol followed by "18.00".
        holder.txtTaxLableName.setText(extra[position].getType() +"  : ");
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol +extra[position].getAmount_pretty());
    }

    @Override
    public int getItemCount() {
        // The count is the array length, so an empty array shows no rows.
        return extra.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView txtTaxLableName,txtTaxLablePrice;




        /**
         * Looks up both labels once per holder, so binding only has to set text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            txtTaxLableName=(TextView)itemView.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice=(TextView)itemView.findViewById(R.id.txtTaxLablePrice);


        }
    }
}
