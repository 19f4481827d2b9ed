/*
 * Shows the extra charges of a loaded cart, one row per Extra. Each row has the type as its label
 * and the formatted amount after Constants.rupeeSymbol.
 */
package com.zalratra.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalratra.R;
import com.zalratra.pojo.LoadCartItems.Extra;
import com.zalratra.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {
    Context mCtx;
    Extra[] extra;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_taxes,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Log.i("getTypegetType",extra[position].getType());
        // The label is the type followed by two spaces and a colon, so a type of Service shows as
        // Service  : .
        holder.txtTaxLableName.setText(extra[position].getType()+"  : ");
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol+extra[position].getAmount_pretty());
    }

    @Override
    public int getItemCount() {
        // extra must be non-null; an empty array shows no rows.
        return extra.length;
    }

    /**
     * The array is kept as passed, so later changes to it appear on the next bind.
     */
    public ShowTaxesAdapter(Context mCtx, Extra[] extra) {
        this.mCtx=mCtx;
        this.extra = extra;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTaxLableName;
        TextView txtTaxLablePrice;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTaxLableName=itemView.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice=itemView.findViewById(R.id.txtTaxLablePrice);
        }
    }

}
