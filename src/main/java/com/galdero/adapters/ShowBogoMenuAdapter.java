/*
 * Lists items from a JSONArray as selectable rows, each showing its item_name and a checked or
 * unchecked icon taken from the string "isBogoMenuSelected". Tapping a row sends its position to
 * the BogoMenuClickListner. The adapter does not change the flag itself, so the icon only changes
 * after the listener updates the array and the row is bound again.
 */
package com.galdero.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdero.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    JSONArray bogoMenu;
    BogoMenuClickListner bogoMenuClickListner;

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner) {
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_bogo_menu_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            // Only the exact string "true" shows the checked icon. A missing key throws
            // JSONException, which skips the name as well and leaves the recycled row's old text.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")) {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            } else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }

            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener is set outside the try, so a row still reports taps even when reading its
        // JSON failed.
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

    /**
     * Implemented by the screen holding the array, which receives the tapped row's adapter
     * position.
     */
    public interface BogoMenuClickListner {
        public void sendPosition(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSelectionBogoMenu;
        TextView radioBtnItemNameBogoMenu;
        LinearLayout layoutBogoMenuDesign;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutBogoMenuDesign = (LinearLayout) itemView.findViewById(R.id.layoutBogoMenuDesign);
            imgSelectionBogoMenu = (ImageView) itemView.findViewById(R.id.imgSelectionBogoMenu);
            radioBtnItemNameBogoMenu = (TextView) itemView.findViewById(R.id.radioBtnItemNameBogoMenu);
        }
    }
}
