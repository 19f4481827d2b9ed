/*
 * Shows a selectable list of items from a JSON array. Each row carries a checked or unchecked
 * icon, chosen by the object's "isBogoMenuSelected" string, and the item name. A tap only reports
 * the row position to BogoMenuClickListner. To move the check mark, the host must change the flags
 * in the array and rebind the rows.
 */
package com.jalrenia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrenia.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener{

    /**
     * Must be non-null, since every row tap calls it.
     */
    BogoMenuClickListner bogoMenuClickListner;
    Context mCtx;
    JSONArray bogoMenu;

    public interface BogoMenuClickListner{
        public void sendPosition(int position);
    }

    public ShowBogoMenuAdapter(Context mCtx, JSONArray bogoMenu,BogoMenuClickListner bogoMenuClickListner) {
        this.mCtx = mCtx;
        this.bogoMenuClickListner=bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_bogo_menu_design,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // Only the exact string "true" counts as selected; any other value, such as "True",
            // shows the unchecked icon. A missing key throws, the exception is printed, and the
            // row keeps its previous icon and text.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true"))
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            else
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);

                holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set outside the try block, so the row stays tappable even if reading its JSON failed.
        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bogoMenuClickListner.sendPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the JSON array length.
        return bogoMenu.length();
    }

    @Override
    public void onClick(View v) {

    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView radioBtnItemNameBogoMenu;
        ImageView imgSelectionBogoMenu;
        LinearLayout layoutBogoMenuDesign;
        public MyViewHolder(View itemView) {
            super(itemView);

            layoutBogoMenuDesign=(LinearLayout)itemView.findViewById(R.id.layoutBogoMenuDesign);
            imgSelectionBogoMenu=(ImageView)itemView.findViewById(R.id.imgSelectionBogoMenu);
            radioBtnItemNameBogoMenu=(TextView)itemView.findViewById(R.id.radioBtnItemNameBogoMenu);


        }
    }
}
