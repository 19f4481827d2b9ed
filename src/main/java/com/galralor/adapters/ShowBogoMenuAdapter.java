/*
 * Shows a list of buy-one-get-one menu choices, each a JSON object with item_name and an
 * isBogoMenuSelected flag. The flag picks a checked or unchecked icon. Tapping a row only sends
 * its position to the listener. Toggling the flag and refreshing the list is left to the caller,
 * since the adapter never writes to the array.
 */
package com.galralor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galralor.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    JSONArray bogoMenu;
    BogoMenuClickListner bogoMenuClickListner;

    /**
     * Receives the position of the tapped row.
     */
    public static interface BogoMenuClickListner {
        void sendPosition(int position);
    }

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner) {
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_bogo_menu_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // Only the exact string "true" shows the checked icon, and any other value shows the
            // unchecked one.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")) {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            } else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }
            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener is set outside the try block, so the row stays tappable even when its JSON
        // could not be read.
        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bogoMenuClickListner.sendPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the number of entries in the JSON array.
        return bogoMenu.length();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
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
}
