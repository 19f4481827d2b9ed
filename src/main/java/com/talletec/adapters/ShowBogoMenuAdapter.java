/*
 * Shows BOGO menu choices as rows, each with a checked or unchecked icon and an item name, read
 * from a JSONArray. Selection state lives in each object's isBogoMenuSelected value, and the
 * adapter only displays it. A row tap reports the bound index through
 * BogoMenuClickListner.sendPosition; the adapter itself never changes the array.
 */
package com.talletec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletec.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    BogoMenuClickListner bogoMenuClickListner;
    JSONArray bogoMenu;

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner) {
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }

    @Override
    public ShowBogoMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_bogo_menu_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShowBogoMenuAdapter.MyViewHolder holder, final int position) {

        try {

            // Only "true" gives the checked icon; this includes a JSON boolean true, which
            // getString renders as "true". Any other value shows the unchecked icon.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")) {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            } else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }
            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The listener is set outside the try, so a row still gets its tap listener when reading
        // its object threw. It reports the position captured at this bind.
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

    /**
     * Required by the implemented interface. Rows use their own listener set in onBindViewHolder,
     * so this body is empty.
     */
    @Override
    public void onClick(View view) {

    }

    public interface BogoMenuClickListner {
        /**
         * position is the adapter index that the tapped row was bound at.
         */
        void sendPosition(int position);
    }

}
