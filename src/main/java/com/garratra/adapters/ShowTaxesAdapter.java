/*
 * Lists tax and extra charge lines in a RecyclerView, one row per Extra in the array, each showing
 * its type followed by a colon and its pretty amount prefixed with Constants.rupeeSymbol. The
 * array is read directly on every call, so its length sets the row count.
 */
package com.garratra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.pojo.LoadCartItems.Extra;
import com.garratra.utils.Constants;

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
    public void onBindViewHolder(final MyViewHolder holder, final int position) {




        Log.i("getTypegetType",extra[position].getType());
       // A type of "GST" shows as "GST  : ", with two spaces before the colon.
       holder.txtTaxLableName.setText(extra[position].getType()+"  : ");
        // getAmount_pretty is shown as given; no formatting is applied here beyond the currency
        // prefix.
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
