/*
 * Lists a cart's extra charges, one row per Extra in the array given to the constructor, bound by
 * index with no filtering. Each row shows the type followed by "  : " and the pretty amount after
 * the rupee symbol, and the row count is the array length.
 */
package com.fenvetec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetec.R;
import com.fenvetec.pojo.LoadCartItems.Extra;
import com.fenvetec.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {

    Context mCtx;
    Extra[] extra;

    public ShowTaxesAdapter(Context mCtx, Extra[] extras) {
        this.mCtx = mCtx;
        this.extra = extras;

    }

    @Override
    public ShowTaxesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_taxes, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Log.i("getTypegetType",extra[position].getType());

        // For a type of "GST" the label reads "GST  : ", with two spaces before the colon.
        holder.txtTaxLableName.setText(extra[position].getType()+"  : ");

        // The amount is shown as getAmount_pretty returns it, with only Constants.rupeeSymbol in
        // front; no number formatting happens here.
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol+ extra[position].getAmount_pretty());
    }

    @Override
    public int getItemCount() {
        return extra.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtTaxLableName,txtTaxLablePrice;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtTaxLableName = itemView.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice = itemView.findViewById(R.id.txtTaxLablePrice);

        }
    }
}
