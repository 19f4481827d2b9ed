/*
 * Lists the extra charges of a cart, one row per Extra, showing its type as a label and its
 * pretty-formatted amount prefixed with the rupee symbol from Constants. The row count is the
 * array length, so the array must be non-null when the list is laid out.
 */
package com.zalrenix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrenix.R;
import com.zalrenix.pojo.LoadCartItems.Extra;
import com.zalrenix.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {
    Context mCtx;
    Extra[] extra;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTaxLableName, txtTaxLablePrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtTaxLableName = itemView.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice = itemView.findViewById(R.id.txtTaxLablePrice);
        }
    }

    public ShowTaxesAdapter(Context mCtx, Extra[] extra) {
        this.mCtx = mCtx;
        this.extra = extra;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_taxes, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Log.i("getTypegetType", extra[position].getType());
        // The label gets a trailing "  : ", so a type "X" is shown as "X  : " beside the amount.
        holder.txtTaxLableName.setText(extra[position].getType() + "  : ");
        // The amount is shown exactly as getAmount_pretty returns it; no rounding or formatting is
        // done here.
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol + extra[position].getAmount_pretty());
    }

    @Override
    public int getItemCount() {
        return extra.length;
    }
}
