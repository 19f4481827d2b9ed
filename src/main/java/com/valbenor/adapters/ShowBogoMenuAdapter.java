/*
 * Lists BOGO menu choices from a JSONArray, one row per object, showing the item name and a
 * checked or unchecked image. The image reflects each object's "isBogoMenuSelected" string.
 * Selection is never changed here: a row tap only reports its position through
 * BogoMenuClickListner. The caller must flip the flags in the array and refresh the adapter.
 */
package com.valbenor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenor.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    JSONArray bogoMenu;
    BogoMenuClickListner bogoMenuClickListner;

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner) {
    this.mCtx=mCtx;
    this.bogoMenuClickListner=bogoMenuClickListner;
    this.bogoMenu=bogoMenu;
    }

    @Override
    public ShowBogoMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_bogo_menu_design, parent, false);
        return new ShowBogoMenuAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowBogoMenuAdapter.MyViewHolder holder, int position) {

        try {
            // Only the exact string "true" counts as selected. Both branches set an image, so a
            // recycled row never keeps a stale mark.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")){
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            }else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }
            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener is set outside the try, so a row whose JSON failed to read still reports
        // taps; it captures this bind's position.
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

    @Override
    public void onClick(View v) {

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

    /**
     * Receives the index into bogoMenu of the tapped row.
     */
    public interface BogoMenuClickListner {
       void sendPosition(int position);
    }

}
