/*
 * Lists buy-one-get-one menu choices from a JSONArray, one row each with the item name and a
 * checked or unchecked icon. The icon follows the string flag isBogoMenuSelected in each object. A
 * tap on the row only reports its position to BogoMenuClickListner, so the listener must change
 * that flag and have the row bound again before the icon changes.
 */
package com.sydator.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener{

    Context mCtx;
   JSONArray bogoMenu;
    BogoMenuClickListner bogoMenuClickListner;

    @Override
    public void onClick(View v) {

    }

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu,BogoMenuClickListner bogoMenuClickListner) {
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }
    public interface BogoMenuClickListner{
        public void sendPosition(int _position);
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_bogo_menu_design,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // Only the exact string "true" counts as selected; any other value shows the unchecked
            // icon. A missing key throws JSONException, which also skips setting the name.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true"))
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            else
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The click listener is set outside the try, so the row stays tappable even when its JSON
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
        // Row count is the length of the array.
        return bogoMenu.length();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutBogoMenuDesign;
        ImageView imgSelectionBogoMenu;
        TextView radioBtnItemNameBogoMenu;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutBogoMenuDesign = (LinearLayout) itemView.findViewById(R.id.layoutBogoMenuDesign);
            imgSelectionBogoMenu = (ImageView) itemView.findViewById(R.id.imgSelectionBogoMenu);
            radioBtnItemNameBogoMenu = (TextView) itemView.findViewById(R.id.radioBtnItemNameBogoMenu);
        }
    }
}
