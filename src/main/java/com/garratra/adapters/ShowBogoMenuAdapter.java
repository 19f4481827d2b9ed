/*
 * Shows a selectable list of bogo menu items read from a JSONArray of objects, drawing a checked
 * or unchecked icon per row. Selection lives in each object's "isBogoMenuSelected" string, and a
 * tap only reports the row's position to the BogoMenuClickListner; the icon changes only after
 * that flag changes in the array and the row is bound again.
 */
package com.garratra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garratra.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * Shared with the caller and read on each bind; its length is the row count.
     */
    JSONArray bogoMenu;
    BogoMenuClickListner bogoMenuClickListner;

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner) {
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;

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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_bogo_menu_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowBogoMenuAdapter.MyViewHolder holder, final int position) {

        String getIsselectedString;


        try {
            getIsselectedString = bogoMenu.getJSONObject(position).getString("isBogoMenuSelected");

            // Only the exact string "true" counts as selected; any other value draws the unchecked
            // icon.
            if (getIsselectedString.equals("true")) {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            } else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);

            }

            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));
        } catch (JSONException e) {
            // When a key is missing or the entry is not an object, the error is only logged, and
            // the recycled row keeps the icon or name it showed before.
            e.printStackTrace();
        }


        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured at bind time, so the listener must index the same
                // array.
                bogoMenuClickListner.sendPosition(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return bogoMenu.length();
    }

    /**
     * Implemented by the owner of the array to react to a tapped row.
     */
    public interface BogoMenuClickListner {
        public void sendPosition(int position);

    }
}
