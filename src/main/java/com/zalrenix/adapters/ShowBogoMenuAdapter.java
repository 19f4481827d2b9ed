/*
 * Lists menu choices from a JSONArray, each row showing an item name and a checked or unchecked
 * icon. Selection state lives in each object's isBogoMenuSelected value, which the adapter only
 * reads. A row tap just reports the position to BogoMenuClickListner, so the icon changes only
 * after that value is updated and the row is bound again.
 */
package com.zalrenix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenix.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    /**
     * Each object needs isBogoMenuSelected and item_name.
     */
    JSONArray bogoMenu;
    BogoMenuClickListner bogoMenuClickListner;

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner) {
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutBogoMenuDesign;
        TextView radioBtnItemNameBogoMenu;
        ImageView imgSelectionBogoMenu;

        public MyViewHolder(View itemView) {
            super(itemView);

            layoutBogoMenuDesign = (LinearLayout) itemView.findViewById(R.id.layoutBogoMenuDesign);
            imgSelectionBogoMenu = (ImageView) itemView.findViewById(R.id.imgSelectionBogoMenu);
            radioBtnItemNameBogoMenu = (TextView) itemView.findViewById(R.id.radioBtnItemNameBogoMenu);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_bogo_menu_design, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            // Only the exact text "true" marks a row as selected; any other value, such as "false"
            // or "", shows the unchecked icon.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")) {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            } else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);

            }
            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));
        } catch (JSONException e) {
            // A missing key only prints the error; the click handler below is still attached
            // because it sits outside the try.
            e.printStackTrace();
        }

        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets only the position, so it must index the same array to find the
                // item.
                bogoMenuClickListner.sendPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the array's current length.
        return bogoMenu.length();
    }

    @Override
    public void onClick(View v) {

    }


    public interface BogoMenuClickListner {
        void sendPosition(int position);
    }

}
