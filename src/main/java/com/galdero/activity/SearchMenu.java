/*
 * Activity that searches the menu held in Constants and changes cart quantities of the items it
 * finds. On create it rebuilds Constants.normalMenu from the stored menu data and flattens the
 * first entry's categories into a list of items without add-ons, each tagged with its category id
 * and name. That list is serialized through Gson into the JSONArray field jsonArrayFilterMenu and
 * bound to a new SearchMenuAdapter. Each edit of the search box replaces that array with the full
 * list or with the matches, and adapter positions, cart updates and the add-on dialog all index
 * into whichever array is current. Plus and minus taps go to updateNormalItem for plain items, or
 * to showCustomizedItem, whose dialog picks add-on options and writes the item and its chosen
 * sub-items through ConstantMethods.
 */
package com.galdero.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdero.R;
import com.galdero.adapters.SearchMenuAdapter;
import com.galdero.expandablelist.Child;
import com.galdero.expandablelist.MyAdapter;
import com.galdero.expandablelist.TitleGroup;
import com.galdero.pojo.RestaurantMenuList.Items;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchMenu extends AppCompatActivity {
    private EditText etSearchedMenu;
    private RecyclerView recyclerViewSearchMenu;

    private SearchMenuAdapter searchMenuAdapter;
    private Gson gson;

    /**
     * Array currently on screen; positions reported by the adapter index into it. showAllMenu and
     * getFilteredMenu replace it, and updateNormalItem changes the "count" of its objects in
     * place.
     */
    private JSONArray jsonArrayFilterMenu;
    /**
     * Whole-number base price of the item in the most recently opened add-on dialog.
     * showCustomizedItem resets it, and every listener of that dialog reads it when it recomputes
     * a total.
     */
    private  int getBasePrice=0;
    /**
     * Adapter of the latest add-on dialog's list; the dialog's click callback reads this field to
     * refresh the list.
     */
    private MyAdapter myAdapter;
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();

       // gson must exist before showAllMenu runs, because showAllMenu serializes the item list
       // with it.
       gson = new GsonBuilder().create();
        init();
        // Fills the list before any typing, which also builds the Constants.normalMenu that later
        // searches read.
        showAllMenu();
    }

    private void init() {
        recyclerViewSearchMenu=(RecyclerView)findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(SearchMenu.this));
        recyclerViewSearchMenu.setHasFixedSize(true);

        etSearchedMenu=(EditText)findViewById(R.id.etSearchedMenu);
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchItem=s.toString();
                // Runs after every edit, including deletions back to an empty box, so each
                // keystroke rebuilds the array and the adapter.
                filterMenuData(searchItem);
            }
        });


    }

    /**
     * Empty text shows every item. Other text shows the matches, and a query with no match, such
     * as one that appears in no item name, falls back to the full list rather than an empty one.
     */
    private void filterMenuData(String searchItem) {
       if(searchItem.length()==0){
           showAllMenu();
       }
       else if(searchItem.length()>0){
           jsonArrayFilterMenu=getFilteredMenu(searchItem);
           if (jsonArrayFilterMenu != null && jsonArrayFilterMenu.length()>0) {
               showUpdatedItems();
           }
           else{
               showAllMenu();
           }
       }
    }

    /**
     * Rebuilds Constants.normalMenu from Constants.allMenuOriginalData on each call. It then
     * collects the items of every category of entry 0 whose addon_item_exists is "false", keeping
     * category order, and publishes them as jsonArrayFilterMenu.
     */
    private void showAllMenu() {
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        int counter=0;
        // getFilteredMenu reads Constants.normalMenu without rebuilding it, so it depends on this
        // assignment having run, which onCreate ensures.
        Constants.normalMenu=ConstantMethods.MergerDataTogetherly(SearchMenu.this,Constants.allMenuOriginalData.getDetails());
        for(int i=0;i<Constants.normalMenu.get(0).getMenu_category().length;i++)
        {
            for(int j=0; j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++)
            {
                // Only the exact string "false" keeps an item; "true" or any other value leaves it
                // out of the search list.
                if(Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                    // counter always equals the list size here, so this insert appends.
                    menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    // Category id and name are copied onto each item so the cart calls can read
                    // them back as "CatID" and "CatName" from the JSON.
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    counter++;
                }
            }
        }
        // Later code reads keys such as "count", "dish", "prices", "CatID" and "item_id" from this
        // array, so those keys depend on the names Gson writes for the fields of Items.
        String json = gson.toJson(menu_Item);
        try {
            // The list is turned into org.json objects so that counts can be changed in place on
            // the same objects the adapter shows.
            JSONArray jsonArrayAllMenuItems = new JSONArray(json);
            jsonArrayFilterMenu=jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems",String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            // If parsing fails, the field keeps its previous array and showUpdatedItems binds that
            // one.
            e.printStackTrace();
        }
        showUpdatedItems();
    }

    /**
     * Capitalizes only the first letter of the query and then does a case-sensitive contains on
     * item names. For example, "pan" becomes "Pan", which matches "Paneer Tikka" and "Kadai
     * Paneer" but not "Chilli paneer". Items with add-ons are skipped here too.
     */
    private JSONArray getFilteredMenu(String searchItem) {
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        Log.i("menu_Item__",String.valueOf(searchItem.length()));
        // filterMenuData only calls this with a non-empty query. The else branch, reached for an
        // empty query, toasts the length and sets the field to null.
        if(searchItem.length()>0) {
            String firstLetrToUpperCase=searchItem.substring(0,1).toUpperCase() + searchItem.substring(1);
            int counter=0;
            for(int i=0;i<Constants.normalMenu.get(0).getMenu_category().length;i++)
            {
                for(int j=0; j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++)
                {
                    if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstLetrToUpperCase) &&
                            Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                        menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                        menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                        menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                        counter++;
                    }
                }

            }
            String json = gson.toJson(menu_Item);
            try {
                // The field itself is reassigned here, so it already holds the matches, possibly
                // an empty array, before filterMenuData checks the returned value and may call
                // showAllMenu instead.
                jsonArrayFilterMenu = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("jsonArrayFilterMenu",String.valueOf(jsonArrayFilterMenu));
        }
        else {
            Toast.makeText(SearchMenu.this,"Length "+searchItem.length(),Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu=null;
        }

        // Returns the field rather than a local, so the caller gets the same array that the
        // adapter will show.
        return jsonArrayFilterMenu;
    }

    /**
     * A new adapter is built on every call instead of swapping data. Its listener reads
     * jsonArrayFilterMenu at tap time, so a position always refers to the array that is current
     * when the tap happens.
     */
    private void showUpdatedItems() {
         searchMenuAdapter = new SearchMenuAdapter(SearchMenu.this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus, boolean isCustomizedItem) {
                try {
                    // Strips spaces, square brackets and double quotes from the "dish" value, so
                    // ["a b"] becomes ab, before it is passed on as the dish icon.
                    String getDishIcon=jsonArrayFilterMenu.getJSONObject(position).getString("dish").replace(" ","").replace("[", "").replace("]", "").replace("\"", "").replace("","");
                    if(isCustomizedItem) {
                        // Customized items always open the dialog, whichever of plus or minus was
                        // tapped.
                        showCustomizedItem(position,getDishIcon, false);
                    }
                    else if(jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") && plusOrMInus==-1){
                        // Count is already zero, nothing to decrease
                    }
                    else{
                        updateNormalItem(position,plusOrMInus,getDishIcon, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerViewSearchMenu.setAdapter(searchMenuAdapter);
        searchMenuAdapter.notifyDataSetChanged();
    }
    /**
     * Adds plusOrMInus to the stored count. For example, a count of 2 with -1 becomes 1, and the
     * cart row is written with quantity 1, the new total and not the change. When the count
     * reaches 0, the item is deleted from "CART_ITEMS" by category id, item id and name.
     */
    private void updateNormalItem(int position, int plusOrMInus,String dishIcon, boolean isBogoItem) {
        try {
            // org.json getString also returns numbers as text, so this parse works whether "count"
            // came from Gson or from the int stored by the put below.
            int count=Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));
            jsonArrayFilterMenu.getJSONObject(position).put("count",count+plusOrMInus);
            if(Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"))==0){
                ConstantMethods.DeleteItem(SearchMenu.this, Constants.itemTypeNormal,jsonArrayFilterMenu.getJSONObject(position).getString("CatID"), jsonArrayFilterMenu.getJSONObject(position).getString("item_id"), jsonArrayFilterMenu.getJSONObject(position).getString("item_name"), "CART_ITEMS");
            }
            else{
                String getPrice="";
                // With an empty discount the price is the first "prices" entry's "price";
                // otherwise it is single_details' "price".
                if(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(""))
                {
                    getPrice=jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                }
                else{
                    getPrice=jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                }
                // The chosen price is passed twice, followed by the first entry's list price. The
                // quantity argument is the updated count read back from the JSON object.
                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeNormal,isBogoItem, "", jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),jsonArrayFilterMenu.getJSONObject(position).getString("item_name"), Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")),getPrice,getPrice,jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"),"",dishIcon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Refreshes the rows so the new count, already stored in the shared JSON object, shows in
        // the list.
        searchMenuAdapter.notifyDataSetChanged();
        ConstantMethods.GetItemsFromTable(SearchMenu.this,"");
    }

    /**
     * Opens a full-screen dialog for the item at position. It builds one TitleGroup per entry of
     * prices[0].add_on_item, each holding a Child per sub_item. Its listeners compute the total as
     * (base + sum of checked child prices) × quantity; for example base 149 with checked add-ons
     * of 30 and 20 at quantity 2 shows 398.
     */
    private void showCustomizedItem(int position,String getDishIcon, boolean isBogoItem) {
        // Reset so a base price from an earlier dialog cannot carry over if parsing below fails
        // early.
        getBasePrice=0;
        final Dialog dialodCustomAddOn = new Dialog(SearchMenu.this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        // Attributes copied from the window are widened to fill the screen, with a custom
        // animation, then applied back.
        dialodCustomAddOn.getWindow().setAttributes(lp);
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);
        final TextView txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final TextView txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        ImageView imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);
        ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);
        // The dialog is shown before its fields are filled; the texts and list are set just after.
        dialodCustomAddOn.show();

        Log.i("jsonArrayFilterMenu",jsonArrayFilterMenu.toString());
       try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"));
            // A non-empty discount makes the first entry's "price_discount" the displayed and
            // stored base price.
            if(!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(""))
            {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                // Casting to int truncates, so "99.50" gives 99.
                getBasePrice = (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));

            }
            else{
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                double temp= new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The list price is parsed as a double and truncated, so "149.90" becomes 149, as
                // the discounted price is in the branch above.
                getBasePrice=(int) temp;
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            }

           // One list is shared by every listener below, so a selection made in the list is seen
           // by the quantity buttons and the add button.
           final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
            for (int y = 0; y < jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(); y++) {
                TitleGroup titleGroup = new TitleGroup();
                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));
                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name","=="+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));
               // Each group records a base price: "price" when discount is empty, otherwise
               // "price_discount".
               if(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)){
                   titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
               }
               else{
                   titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
               }

                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                // Selection counts start at 0; the child click callback moves them up or down as
                // options are checked.
                titleGroup.setCustomGrpSelectedItemCount(0);

                // A group starts marked as satisfied only when its selection_min is 0.
                if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")) == 0) {
                    titleGroup.setCustomGrpSelectedStatus(true);
                } else {
                    titleGroup.setCustomGrpSelectedStatus(false);
                }
                ArrayList<Child> ch_list = new ArrayList<>();
                Log.i("normalMenu",String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));
                // One Child per sub_item, keeping its id, name and price as strings; the total
                // later parses that price as an int.
                for (int z = 0; z < Integer.parseInt(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length())); z++) {
                    Child child = new Child();
                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_id")));
                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_name")));
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("price")));
                    ch_list.add(child);
                }
                titleGroup.setCustomGrpChildItems(ch_list);
                finalListItems.add(titleGroup);
            }
            myAdapter = new MyAdapter(SearchMenu.this, finalListItems,jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick() {
                @Override
                public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {
                    // The total is recomputed from scratch on each click, so it always reflects
                    // every checked option in every group and not just the one tapped.
                    int updatedPrice = getBasePrice;
                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                    // plusOrMinus moves this group's selected count, which the add button compares
                    // against selection_min.
                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus() == true) {
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // The quantity lives only in txtCustomItemCount_cart's text, so it is parsed
                    // back from there to scale the unit price.
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                    myAdapter.notifyDataSetChanged();
                }
            });
            listViewExpandable.setAdapter(myAdapter);
            // Only the first group is expanded when the dialog opens.
            listViewExpandable.expandGroup(0);
            myAdapter.notifyDataSetChanged();

            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(SearchMenu.this,"Clicked "+position,Toast.LENGTH_SHORT).show();
                    int updatedPrice=getBasePrice;

                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus() == true) {
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // The quantity is increased first, and the total then uses the new quantity;
                    // for example, moving from 1 to 2 with a unit price of 179 shows 358.
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())+1));
                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);

                }
            });
            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int updatedPrice=getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus() == true) {
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // The quantity never drops below 1. At 1 a message is shown and the total is
                    // left as it was.
                    if(Integer.parseInt(txtCustomItemCount_cart.getText().toString())<=1){
                        ConstantMethods.ShowToastMsg(SearchMenu.this,"Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");
                    }
                    else {
                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                        txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                    }
                }
            });

            btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialodCustomAddOn.dismiss();
                }
            });

            btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records each group whose selection_min is "0", empty, or met by its selected
                    // count. The first group short of its minimum stops the handler with a
                    // message; for example, a minimum of "2" with 1 selected shows "Select minimun
                    // 2 for" plus the group name.
                    List calculateGroupCheckedCount = new ArrayList<>();
                    for (int i = 0; i < finalListItems.size(); i++) {
                        if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                            calculateGroupCheckedCount.add(i);
                        } else {
                            if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                                ConstantMethods.ShowToastMsg(SearchMenu.this, "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                                return;
                            } else {
                                calculateGroupCheckedCount.add(i);
                            }
                        }
                    }
                    int updatedPrice = getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus() == true) {
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }

                    // The item is saved only when every group has been recorded.
                    if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                        Random random = new Random();
                        // A number from 0 to 9998 that tags the customized cart entry and each of
                        // its sub-item rows written below, so they can be linked.
                        int randomNUm = random.nextInt(9999);
                        Log.i("updatedPrice", String.valueOf(updatedPrice));
                        // A unit total of zero, meaning a zero base and no priced options checked,
                        // blocks saving with a message.
                        if (updatedPrice == 0) {
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // Item id and name come from the first group, since every group
                                // was filled from the same item. The stored price is the unit
                                // price, and the quantity is passed separately.
                                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeCustomize,isBogoItem, String.valueOf(randomNUm), jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),finalListItems.get(0).getParentID(), finalListItems.get(0).getParentName(), Integer.parseInt(txtCustomItemCount_cart.getText().toString()),String.valueOf(updatedPrice),  String.valueOf(updatedPrice),   "dis", "", getDishIcon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            for (int i = 0; i < finalListItems.size(); i++) {
                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus() == true) {
                                        // Writes one row per checked option, under the same random
                                        // tag as the cart entry above.
                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this, String.valueOf(randomNUm), finalListItems.get(i).getParentID(), finalListItems.get(i).getParentName(), finalListItems.get(i).getCustomTitleId(), finalListItems.get(i).getName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                    }
                                }
                            }
                            ConstantMethods.GetItemsFromTable(SearchMenu.this,"");
                            searchMenuAdapter.notifyDataSetChanged();
                            // After saving, the search list is refreshed and the dialog closed.
                            // Cancel closes it without writing anything.
                            dialodCustomAddOn.dismiss();
                        }
                    } else {
                        Toast.makeText(SearchMenu.this, "Something left to select", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (JSONException e) {
            // A JSON error stops the setup part way through; the dialog is already showing, so it
            // stays open with whatever fields were set before the failure.
            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets that library apply its fonts to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
