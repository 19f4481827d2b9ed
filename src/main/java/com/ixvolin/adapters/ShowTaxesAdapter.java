/*
 * Shows each extra charge from the cart as a label line and a price line. The label is the charge
 * type followed by a colon, and the price is the rupee symbol before an amount that is already
 * formatted. Row count follows the array length, and there is no click handling.
 */
package com.ixvolin.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvolin.R;
import com.ixvolin.pojo.LoadCartItems.Extra;
import com.ixvolin.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder>{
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
        holder.txtTaxLableName.setText(extra[position].getType()+"  : ");
        // Uses the amount already formatted as text, so no number formatting happens here.
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol+extra[position].getAmount_pretty());
    }

    @Override
    public int getItemCount() {
        return extra.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txtTaxLableName;
        TextView txtTaxLablePrice;


        public MyViewHolder(View itemView) {
            super(itemView);
            txtTaxLableName=(TextView)itemView.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice=(TextView)itemView.findViewById(R.id.txtTaxLablePrice);
        }

    }


}
