/*
 * Lists the extra charges of a loaded cart, one row per Extra in the array. Each row shows the
 * Extra's type as a label and its pretty-printed amount after the rupee symbol. The row count is
 * the array length, and each row is bound from the Extra at the same index.
 */
package com.galralor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galralor.R;
import com.galralor.pojo.LoadCartItems.Extra;
import com.galralor.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {


    Context mCtx;
    Extra[] extra;

    public ShowTaxesAdapter(Context mCtx, Extra[] extra) {

        this.mCtx = mCtx;
        this.extra = extra;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtTaxLableName;
        TextView txtTaxLablePrice;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtTaxLableName = (TextView) itemView.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice = (TextView) itemView.findViewById(R.id.txtTaxLablePrice);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_taxes, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Log.i("getTypegetType", extra[position].getType());
        // Example: an Extra of type "GST" with pretty amount "12.00" shows "GST  : " as the label
        // and the rupee symbol followed by "12.00" as the price.
        holder.txtTaxLableName.setText(extra[position].getType() + "  : ");
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol + extra[position].getAmount_pretty());

    }


    @Override
    public int getItemCount() {
        return extra.length;
    }

}
