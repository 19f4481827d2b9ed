/*
 * Lists the tax and extra-charge lines of a cart, one row per Extra in the array: a label built
 * from its type and a price built from its formatted amount.
 */
package com.sydator.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.pojo.LoadCartItems.Extra;
import com.sydator.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {

    Context mCtx;
    Extra[] extra;

    public ShowTaxesAdapter(Context mCtx, Extra[] extra) {
        this.mCtx = mCtx;
        this.extra = extra;
    }

    @Override
    public ShowTaxesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_taxes, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Log.i("getTypegetType",extra[position].getType());
        // Label and price go into two TextViews; for type "GST" and amount_pretty "12.50" the row
        // reads "GST  : " beside the rupee symbol followed by "12.50".
        holder.txtTaxLableName.setText(extra[position].getType()+"  : ");
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol+extra[position].getAmount_pretty());
    }

    @Override
    public int getItemCount() {
        // The row count is the array length, so the array must be non-null.
        return extra.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTaxLableName,txtTaxLablePrice;
        public MyViewHolder(View itemView) {
            super(itemView);
            txtTaxLableName = (TextView)itemView.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice = (TextView)itemView.findViewById(R.id.txtTaxLablePrice);
        }
    }
}
