/*
 * Shows choices from bogoMenu as rows with a check icon and an item name. Each row reads its
 * selection from the object's "isBogoMenuSelected" string. The adapter never changes that flag; a
 * tap only reports the row position to BogoMenuClickListner, and the rows change only after the
 * owner updates the array and rebinds.
 */
package com.fenvetec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetec.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    BogoMenuClickListner bogoMenuClickListner;

    /**
     * Kept as passed and read by position on each bind, so flag changes made to these objects
     * appear once the rows are rebound.
     */
    JSONArray bogoMenu;

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner) {
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutBogoMenuDesign;
        ImageView imgSelectionBogoMenu;
        TextView radioBtnItemNameBogoMenu;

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
            // Only the exact string "true" shows as checked; "false" or any other value shows as
            // unchecked. A missing key throws JSONException, which is caught, leaving the icon and
            // name from the row's previous bind.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")) {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            } else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }

            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set outside the try block, so a row still reports taps even when reading its JSON
        // failed.
        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bogoMenuClickListner.sendPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the array's current length.
        return bogoMenu.length();
    }

    /**
     * Left empty; row taps are handled by the listener set in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Implemented by the owner to receive the position of a tapped choice.
     */
    public interface BogoMenuClickListner {
        void sendPosition(int position);
    }
}
