/*
 * Shows each object of a JSONArray as a row with an item name and a checked or unchecked icon. The
 * selection state is the string "isBogoMenuSelected" stored in each object. This adapter only
 * reads that state and reports taps by position through BogoMenuClickListner, so the caller
 * changes the array and then rebinds the rows.
 */
package com.fenbefen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbefen.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    JSONArray bogoMenu;
    BogoMenuClickListner bogoMenuClickListner;

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner){
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }




    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_bogo_menu_design,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        try {
            // Only the exact string "true" shows the checked icon; any other value, including
            // "True", shows unchecked. A missing key throws, and the name below is then not set,
            // so the row keeps its recycled text.
            if(bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")){
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            }else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }

            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));
        } catch (JSONException e) {
            // The error is only printed; the row is still shown and its click listener is still
            // set below.
            e.printStackTrace();
        }


        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is sent; the caller decides what selecting
                // that row means.
                bogoMenuClickListner.sendPosition(position);
            }
        });



    }

    @Override
    public int getItemCount() {
        // One row per element of the array, whatever the element holds.
        return bogoMenu.length();
    }

    @Override
    public void onClick(View view) {

    }



    public class MyViewHolder extends RecyclerView.ViewHolder {


        LinearLayout layoutBogoMenuDesign;
        ImageView imgSelectionBogoMenu;
        TextView radioBtnItemNameBogoMenu;

        public MyViewHolder(View itemView) {
            super(itemView);

                layoutBogoMenuDesign = (LinearLayout) itemView.findViewById(R.id.layoutBogoMenuDesign);
                imgSelectionBogoMenu = (ImageView) itemView.findViewById(R.id.imgSelectionBogoMenu);

                radioBtnItemNameBogoMenu = (TextView) itemView.findViewById(R.id.radioBtnItemNameBogoMenu);
        }
    }




    /**
     * Implemented by the owner of the array to toggle a selection and refresh the list.
     */
    public interface BogoMenuClickListner{
        public void sendPosition(int position);
    }
}
