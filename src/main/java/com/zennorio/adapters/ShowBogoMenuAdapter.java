/*
 * Shows menu items as selectable rows, each with a checked or unchecked icon and the item name,
 * and reports the position of a tapped row to the BogoMenuClickListner given in the constructor.
 * The selection state is read from each object's "isBogoMenuSelected" string. To change which row
 * looks checked, the caller edits that field in the shared array and rebinds; this adapter never
 * writes to it.
 */
package com.zennorio.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorio.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    BogoMenuClickListner bogoMenuClickListner;
    /**
     * Rows to show. Each object needs item_name and isBogoMenuSelected.
     */
    org.json.JSONArray bogoMenu;

    public interface BogoMenuClickListner {
        public void sendPosition(int position);
    }


    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner) {
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_show_bogo_menu_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        try {
            // Only the exact string "true" shows the checked icon. Any other value, such as
            // "false", shows the unchecked one.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")) {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            } else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }
            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The click listener is set outside the try, so a row whose JSON read failed still reports
        // its position when tapped.
        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bogoMenuClickListner.sendPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is the current length of the shared array.
        return bogoMenu.length();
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
}
