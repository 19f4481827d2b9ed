/*
 * Shows a RecyclerView list of the entries in a JSONArray, each row giving the item name and a
 * checked or unchecked icon. The icon follows the object's "isBogoMenuSelected" text. A tap on the
 * row only reports its position to BogoMenuClickListner. The adapter never changes that flag, so
 * the icon updates only after the caller edits the array and the row is bound again.
 */
package com.zalratra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratra.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {


    Context mCtx;
    BogoMenuClickListner bogoMenuClickListner;
    JSONArray bogoMenu;



    /**
     * Receives the adapter position of the tapped row.
     */
    public interface BogoMenuClickListner{
        void sendPosition(int position);
    }

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu ,BogoMenuClickListner bogoMenuClickListner){
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_bogo_menu_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Only the exact text "true" shows icon_checked and any other value shows
            // icon_unchecked. A missing key throws, which also skips setting the name.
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

        // Set outside the try, so the row stays tappable even when its JSON fails to bind. It
        // reports the position captured at bind time.
        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bogoMenuClickListner.sendPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read on each call, so the count follows the shared array's current length.
        return bogoMenu.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView radioBtnItemNameBogoMenu;
        LinearLayout layoutBogoMenuDesign;
        ImageView imgSelectionBogoMenu;

        public MyViewHolder(View view) {
            super(view);
            layoutBogoMenuDesign =view.findViewById(R.id.layoutBogoMenuDesign);
            imgSelectionBogoMenu =view.findViewById(R.id.imgSelectionBogoMenu);
            radioBtnItemNameBogoMenu = view.findViewById(R.id.radioBtnItemNameBogoMenu);
        }
    }

    @Override
    public void onClick(View v) {

    }

}
