/*
 * Lists the cart's extra charges from an Extra array, one row per element. Each row shows the
 * charge type as a label and its formatted amount after Constants.rupeeSymbol. The array is held
 * as given and read on each bind, so changes to it appear only after the list is redrawn.
 */
package com.jalrenia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrenia.R;
import com.jalrenia.pojo.LoadCartItems.Extra;
import com.jalrenia.utils.Constants;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {


    Context mCtx;
    Extra[] extra;

    //Constructor
    public ShowTaxesAdapter(Context mCtx, Extra[] extra) {
        this.mCtx = mCtx;
        this.extra = extra;

    }


    //Create View holder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflate View
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.layout_show_taxes, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(listItem);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        Log.i("getTypegetType", extra[position].getType());

        // Example: type "GST" with amount_pretty "12.00" shows "GST  : " beside the rupee symbol
        // followed by "12.00".
        holder.txtTaxLableName.setText(extra[position].getType() + "  : ");
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol + extra[position].getAmount_pretty());


    }


    @Override
    public int getItemCount() {
        // The row count is the array length, so a null array throws a NullPointerException here.
        return extra.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtTaxLableName;
        TextView txtTaxLablePrice;

        public MyViewHolder(View itemView) {
            super(itemView);

            //Initlization
            txtTaxLableName = (TextView) itemView.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice = (TextView) itemView.findViewById(R.id.txtTaxLablePrice);


        }
    }
}
