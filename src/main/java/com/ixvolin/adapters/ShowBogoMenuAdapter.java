/*
 * Lists the items of a JSONArray as selectable rows, each with a checked or unchecked icon and the
 * item name. Tapping a row only reports its position to the BogoMenuClickListner. The adapter
 * keeps no selection state of its own, so the listener must change the "isBogoMenuSelected" values
 * and refresh the adapter for the icons to change.
 */
package com.ixvolin.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvolin.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements
        View.OnClickListener {


    Context mCtx;
    BogoMenuClickListner bogoMenuClickListner;
    /**
     * Each object needs "isBogoMenuSelected" and "item_name".
     */
    JSONArray bogoMenu;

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

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner) {

        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_bogo_menu_design, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {

            // getString returns the value as text, so both a boolean true and the string "true"
            // show the checked icon. Any other value shows the unchecked one.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")) {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            } else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }

            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));


        } catch (JSONException e) {
            // A missing key leaves the icon or name unset for this bind, but the click listener
            // below is still attached.
            e.printStackTrace();
        }


        // Attached outside the try so that every row stays tappable even when its JSON could not
        // be read.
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


    public interface BogoMenuClickListner {

        void sendPosition(int position);
    }
}
