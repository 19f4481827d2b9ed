/*
 * Shows a selectable list of offer items from a JSONArray: each row gets a checked or unchecked
 * icon from its isBogoMenuSelected field and the item_name as its label. A tap only reports the
 * row's position through BogoMenuClickListner. Selection state lives in the JSON, so the icon
 * changes only after isBogoMenuSelected is updated in the array and the row is bound again.
 */
package com.melbelix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelix.R;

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
    public ShowBogoMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_bogo_menu_design, parent, false);
        return new ShowBogoMenuAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowBogoMenuAdapter.MyViewHolder holder, final int position) {

        try {

            // Only the exact string 'true' shows the check, and 'false', 'TRUE' or anything else
            // shows unchecked. If the key is missing, the exception is caught and the name is not
            // set either.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")) {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            } else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);
            }

            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This is set outside the try, so the row stays tappable even when its JSON fields failed
        // to bind. It reports the position bound here.
        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bogoMenuClickListner.sendPosition(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the array's current length, so entries added or removed by the
        // caller show up once the adapter is notified.
        return bogoMenu.length();
    }

    @Override
    public void onClick(View view) {

    }

    public interface BogoMenuClickListner {
        void sendPosition(int position);
    }
}
