/*
 * Shows a selectable list of items from a JSONArray. Each row has the item name and a checked or
 * unchecked icon, chosen from the item's "isBogoMenuSelected" value. Tapping a row sends its
 * position to the listener. The listener owns the selection, so it must update that field and
 * refresh the list before the icon changes.
 */
package com.privonex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privonex.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    JSONArray bogoMenu;
    BogoMenuClickListner bogoMenuClickListner;

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner) {
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutBogoMenuDesign;
        TextView radioBtnItemNameBogoMenu;
        ImageView imgSelectionBogoMenu;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutBogoMenuDesign = itemView.findViewById(R.id.layoutBogoMenuDesign);
            imgSelectionBogoMenu = itemView.findViewById(R.id.imgSelectionBogoMenu);
            radioBtnItemNameBogoMenu = itemView.findViewById(R.id.radioBtnItemNameBogoMenu);
        }

    }

    @Override
    public ShowBogoMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_bogo_menu_design, parent, false);
        ShowBogoMenuAdapter.MyViewHolder myViewHolder = new ShowBogoMenuAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(ShowBogoMenuAdapter.MyViewHolder holder, final int position) {
        try {

            // Only a value that reads as "true" gives the checked icon. Every other value, for
            // example "false" or "", shows the unchecked icon.
            if(bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")){
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            }else{
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }

            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));

        } catch (JSONException e) {
            // A failed JSON read leaves the row's icon and name as they were on a recycled holder.
            e.printStackTrace();
        }

        // The click listener is set outside the try block, so a row whose JSON failed to read
        // still reports taps.
        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bogoMenuClickListner.sendPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bogoMenu.length();
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface BogoMenuClickListner {
        void sendPosition(int position);
    }
}
