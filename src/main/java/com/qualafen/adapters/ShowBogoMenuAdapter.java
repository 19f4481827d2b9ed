/*
 * Lists the choices for a BOGO offer from a `JSONArray`. Each row shows the item name and a
 * checked icon when `isBogoMenuSelected` is the string "true", or an unchecked icon otherwise. A
 * tap on a row passes its position to `BogoMenuClickListner`; the adapter never changes the
 * selection itself, so the check moves only after the array is updated and the rows are bound
 * again.
 */
package com.qualafen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.R;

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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_bogo_menu_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowBogoMenuAdapter.MyViewHolder holder, final int position) {
        try {
            // Only the exact string "true" shows the checked icon; "false" or any other value
            // shows unchecked. A missing key throws, the catch swallows it, and the recycled
            // holder keeps its previous icon and name.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")) {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            } else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }
            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The listener is attached outside the `try`, so rows whose JSON failed to read still
        // report taps by position.
        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bogoMenuClickListner.sendPosition(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count is the array's current length.
        return bogoMenu.length();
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

    /**
     * Implemented by the host to react to a row tap; only the row position is passed.
     */
    public interface BogoMenuClickListner {
        void sendPosition(int position);
    }
}
