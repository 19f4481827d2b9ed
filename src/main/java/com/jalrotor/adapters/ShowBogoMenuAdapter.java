/*
 * Shows a selectable list of buy-one-get-one menu items from a JSONArray, one row per object with
 * a checked or unchecked icon and the item name. Selection state lives in each object's
 * isBogoMenuSelected string, which the adapter only reads. A row tap reports its position to
 * BogoMenuClickListner, so the icon changes only after the array is updated and the row is
 * rebound.
 */
package com.jalrotor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrotor.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    JSONArray bogoMenu;
    BogoMenuClickListner bogoMenuClickListner;

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout layoutBogoMenuDesign;
        ImageView imgSelectionBogoMenu;
        TextView radioBtnItemNameBogoMenu;
        public MyViewHolder(View itemView) {
            super(itemView);

            layoutBogoMenuDesign = (LinearLayout)itemView.findViewById(R.id.layoutBogoMenuDesign);
            imgSelectionBogoMenu = (ImageView)itemView.findViewById(R.id.imgSelectionBogoMenu);
            radioBtnItemNameBogoMenu = (TextView)itemView.findViewById(R.id.radioBtnItemNameBogoMenu);
        }
    }

    public interface BogoMenuClickListner{

        /**
         * Receives the index into the JSONArray of the tapped row.
         */
        public void sendPosition(int position);
    }

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, final BogoMenuClickListner bogoMenuClickListner) {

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

            // Only the exact string "true" shows the checked icon; any other value, "True"
            // included, shows unchecked.
            if(bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")){

                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            }
            else {

                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }

            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set outside the try, so a row whose JSON fails to read still reports taps.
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
}
