/*
 * Lists selectable BOGO menu options from a JSONArray. Each row shows item_name with a checked or
 * unchecked icon chosen by the object's "isBogoMenuSelected" string. Tapping a row sends its
 * position to the BogoMenuClickListner given at construction. The adapter never changes a
 * selection flag itself, so a new icon appears only after the host updates the JSON and the row is
 * bound again.
 */
package com.lantera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantera.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {

    BogoMenuClickListner bogoMenuClickListner;
    Context mCtx;
    /**
     * Objects are read by adapter position; its length is the row count.
     */
    JSONArray bogoMenu;

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner) {
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_bogo_menu_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            // Only the exact string "true" shows the checked icon; "false", "TRUE" or any other
            // value shows unchecked.
            if(bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")){
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            }else{
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }
            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the bound position is reported; the host looks up the item itself.
                bogoMenuClickListner.sendPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bogoMenu.length();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Implemented by the host to toggle or record the selection at the tapped position.
     */
    public interface BogoMenuClickListner {

        void sendPosition(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layoutBogoMenuDesign;
        TextView radioBtnItemNameBogoMenu;
        ImageView imgSelectionBogoMenu;

        public MyViewHolder(View itemView) {
            super(itemView);

            layoutBogoMenuDesign = (LinearLayout)itemView.findViewById(R.id.layoutBogoMenuDesign);
            imgSelectionBogoMenu = (ImageView)itemView.findViewById(R.id.imgSelectionBogoMenu);
            radioBtnItemNameBogoMenu = (TextView) itemView.findViewById(R.id.radioBtnItemNameBogoMenu);
        }
    }
}
