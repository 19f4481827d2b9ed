/*
 * Lets the user search the restaurant menu by typing, shows the matching items in a RecyclerView
 * and changes cart quantities from that list. Each keystroke goes through filterMenuData. It
 * either rebuilds the full list from Constants.normalMenu or filters that list by item name, and
 * then showUpdatedItems hands the resulting JSONArray to a new SearchMenuAdapter. The field
 * jsonArrayFilterMenu is shared state: the adapter shows it, and every callback indexes it by
 * position, so quantity edits are written into it in place. Plain items change their count through
 * updateNormalItem, which adds or deletes cart rows via ConstantMethods. Customised items open a
 * dialog built from the item's add-on groups; it totals the prices and stores the item together
 * with its chosen sub items.
 */
package com.qualafen.activity;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualafen.R;
import com.qualafen.adapters.SearchMenuAdapter;
import com.qualafen.expandablelist.Child;
import com.qualafen.expandablelist.MyAdapter;
import com.qualafen.expandablelist.TitleGroup;
import com.qualafen.pojo.RestaurantMenuList.Items;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Search screen activity. onCreate must run showAllMenu before any filtering, because
 * getFilteredMenu reads Constants.normalMenu and only showAllMenu rebuilds it.
 */
public class SearchMenu extends AppCompatActivity {

    /**
     * Turns Items lists into JSON text, which is then parsed into org.json arrays so the adapter
     * and callbacks can read and edit fields by key.
     */
    private Gson gson;
    /**
     * The array currently displayed. Positions reported by SearchMenuAdapter index into it, and
     * updateNormalItem writes new "count" values into its objects. Replacing it on a keystroke
     * swaps in freshly serialised objects, so the counts shown afterwards come from
     * Constants.normalMenu rather than from earlier edits to this array.
     */
    private JSONArray jsonArrayFilterMenu;
    /**
     * Whole-unit base price of the item open in the customisation dialog. It is reset to 0 each
     * time the dialog opens, and every dialog listener starts its total from it.
     */
    private int getBasePrice = 0;

    // Views
    private RecyclerView recyclerViewSearchMenu;
    private EditText etSearchedMenu;
    /**
     * Recreated by showUpdatedItems on every list refresh; kept as a field so updateNormalItem and
     * the add-on dialog can redraw the list after changing counts.
     */
    private SearchMenuAdapter searchMenuAdapter;

    /**
     * Hides the action bar, wires up the list and search box, then shows the full menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();
        gson = new GsonBuilder().create(); // A Gson object to convery model file into Json.

        // init must come before showAllMenu, because showUpdatedItems sets the adapter on
        // recyclerViewSearchMenu, which stays null until init finds it.
        init();
        showAllMenu();
    }

    private void init() {
        recyclerViewSearchMenu = (RecyclerView) findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        recyclerViewSearchMenu.setHasFixedSize(true);
        etSearchedMenu = (EditText) findViewById(R.id.etSearchedMenu);

        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including deletions, so each change rebuilds the list and a
                // new adapter from scratch.
                filterMenuData(editable.toString()); // filter menu data
            }
        });
    }

    /**
     * Empty text restores the full menu and non-empty text filters. A filter with no matches also
     * falls back to the full menu rather than an empty list: typing "zzz" when no name contains
     * "Zzz" shows every item again.
     */
    private void filterMenuData(String searchedItem) {
        if(searchedItem.length() == 0){
            showAllMenu();
        }else if(searchedItem.length() > 0){
            // getFilteredMenu also assigns jsonArrayFilterMenu itself, so assigning its return
            // value here keeps the same array.
            jsonArrayFilterMenu = getFilteredMenu(searchedItem);
            if(jsonArrayFilterMenu != null && jsonArrayFilterMenu.length() > 0){
                showUpdatedItems();
            }else{
                showAllMenu();
            }
        }
    }

    /**
     * Merges Constants.allMenuOriginalData details into Constants.normalMenu, flattens every
     * category of its first entry into one list, and serialises that list into the JSONArray the
     * adapter shows.
     */
    private void showAllMenu() {
        JSONArray jsonArrayAllMenuItems;
        List<com.qualafen.pojo.RestaurantMenuList.Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        int counter = 0;

        // Constants.normalMenu is replaced on every call, and getFilteredMenu later searches this
        // same structure.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(SearchMenu.this, Constants.allMenuOriginalData.getDetails());

        // Only index 0 of normalMenu is walked; any other entries are not listed.
        for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
            for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                // Keeps only items whose addon_item_exists is the string "false". equals is called
                // on that value, so it must not be null.
                if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                    // counter always equals the list size here, so add(counter, ...) appends.
                    // CatID and CatName are set on the Items objects held inside normalMenu
                    // itself, because the list stores references; the category id and name then
                    // travel into the JSON for the cart calls.
                    menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    counter++;
                }
            }
        }
        // Convert menu list to json which we send it to adapter to show categories
        String json = gson.toJson(menu_Item);
        try {
            // Keys that updateNormalItem, the dialog and the adapter read by name (count, item_id,
            // CatID, prices and others) must exist in this serialised output.
            jsonArrayAllMenuItems = new JSONArray(json);
            jsonArrayFilterMenu = jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            // If parsing fails, jsonArrayFilterMenu keeps its previous value, and showUpdatedItems
            // displays that instead.
            e.printStackTrace();
        }
        showUpdatedItems();
    }

    /**
     * Collects the items of normalMenu whose item_name contains the search text. It applies the
     * same addon_item_exists filter and category tagging as showAllMenu, stores the result in
     * jsonArrayFilterMenu and also returns it.
     */
    private JSONArray getFilteredMenu(String searchedItem) {
        List<com.qualafen.pojo.RestaurantMenuList.Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        Log.i("menu_Item__", String.valueOf(searchedItem.length()));
        if(searchedItem.length() > 0){
            // Only the first character is uppercased, and contains is case-sensitive. Typing
            // "tikka" searches for "Tikka", which matches "Paneer Tikka" but not "tikka masala";
            // typing "tIKKA" becomes "TIKKA".
            searchedItem = searchedItem.substring(0, 1).toUpperCase() + searchedItem.substring(1);
            int counter = 0;
            for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
                for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                    // item_name must be non-null for contains to run.
                    if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(searchedItem)) {
                        if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) { // if this is false then it means it is not custom item
                            menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                            menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                            menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                            counter++;
                        }
                    }
                }
            }
            // Convert menu list to json which we send it to adapter to show categories
            String json = gson.toJson(menu_Item);
            try {
                // A search with no hits still parses to an empty JSONArray, which filterMenuData
                // treats as no match.
                jsonArrayFilterMenu = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));
        }else{
            // For empty text the array is set to null and returned, which filterMenuData also
            // treats as no match.
            Toast.makeText(SearchMenu.this, "Length "+searchedItem.length(), Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu = null;
        }

        return jsonArrayFilterMenu;
    }


    /**
     * Builds a new adapter over the current jsonArrayFilterMenu and routes its taps: customised
     * items open the add-on dialog, plain items change their count. The callback reads the field
     * at tap time, so it always indexes the array on screen.
     */
    private void showUpdatedItems() {
        searchMenuAdapter = new SearchMenuAdapter(SearchMenu.this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus, boolean isCustomizedItem) {
                try {
                    // The dish value is JSON array text. Stripping spaces, brackets and quotes
                    // turns ["a", "b"] into a,b, and that string is stored with the cart row.
                    String getDishIcon = jsonArrayFilterMenu.getJSONObject(position).getString("dish");
                    getDishIcon = getDishIcon.replace(" ", "");
                    getDishIcon = getDishIcon.replace("[", "");
                    getDishIcon = getDishIcon.replace("]", "");
                    getDishIcon = getDishIcon.replace("\"", "");
                    getDishIcon = getDishIcon.replace("", "");

                    if (isCustomizedItem) {
                        showCustomizedItem(position, getDishIcon, false);
                    } else {
                        // A minus tap on a row whose count is already "0" is ignored, so counts
                        // never go below zero. Count "0" with -1 is skipped; count "0" with +1
                        // goes to 1.
                        if (!jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") || plusOrMInus != -1) {
                            updateNormalItem(position, plusOrMInus, getDishIcon, false);
                        }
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
     * Applies plus or minus to the row's count, then mirrors the new count in the cart table.
     * Count "2" with -1 stores 1 and calls AddItemToTable with quantity 1. Count "1" with -1
     * stores 0 and calls DeleteItem instead.
     */
    private void updateNormalItem(int position, int plusOrMInus, String dishIcon, boolean isFreeItem) {
        try {
            // insert data to SQL database
            int count = Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));
            // put stores an int, and the next line reads it back with getString, which org.json
            // returns as text, so parseInt can read it.
            jsonArrayFilterMenu.getJSONObject(position).put("count", count + plusOrMInus);
            if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")) == 0) {
                ConstantMethods.DeleteItem(SearchMenu.this, Constants.itemTypeNormal, jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"), jsonArrayFilterMenu.getJSONObject(position).getString("item_name"), "CART_ITEMS");
            } else {
                String getPrice;
                // A non-empty discount makes single_details.price the unit price; otherwise the
                // first entry of prices is used. The first undiscounted price is passed to
                // AddItemToTable separately as well.
                if (!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                } else {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                }
                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeNormal, isFreeItem, "",
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")),
                        getPrice, getPrice,
                        jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"),
                        "",
                        dishIcon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter reads counts from this same array, so notifying it redraws the edited
        // quantity. The GetItemsFromTable call that follows uses an empty string, as the dialog's
        // add path does after its writes.
        searchMenuAdapter.notifyDataSetChanged();
        ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
    }
    /**
     * Held as a field so that the click callback passed into its own constructor call can call
     * notifyDataSetChanged on it later.
     */
    private MyAdapter myAdapter;
    /**
     * Opens a full-screen dialog for an item with add-ons, showing its base price and groups built
     * from prices[0].add_on_item. It keeps a running total of (base + prices of checked children)
     * × quantity. On add, it checks each group's minimum selection, then writes the item and its
     * chosen sub items to the cart.
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isFreeItem) {
        // Reset so a base price from an earlier dialog never carries into this one.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(this);
        // requesting the window
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setting the layout
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        /*             # Animations #                */
        lp.windowAnimations = R.style.DialogAnimation;
        // Gravity of the dialogbox;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        // The transparent decor background, together with the MATCH_PARENT width and height, lets
        // the layout draw its own frame across the whole window.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Making the dialogbox cancelable
        dialodCustomAddOn.setCancelable(true);
        // finding all view ids
        final TextView txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final TextView txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        ImageView imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);
        ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);

        // The dialog is shown before its contents are filled; the text and list are set right
        // after, on the same thread.
        dialodCustomAddOn.show();
        Log.i("jsonArrayFilterMenu", jsonArrayFilterMenu.toString());
        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"));
            // A non-empty discount takes the base price from prices[0].price_discount; otherwise
            // it comes from prices[0].price.
            if (!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                // The discounted base is parsed as a double and truncated toward zero.
                getBasePrice = (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            } else {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));

                Double temp = new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The undiscounted price is also truncated toward zero: "99.99" gives 99, and all
                // totals use 99.
                getBasePrice = (int) temp.doubleValue();
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            }

            //#1 TitleGroup is the parent class of each group
            final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
            // Builds one TitleGroup per add_on_item entry. Each group carries the parent item id
            // and name so its sub items can be saved with them later.
            for (int y = 0; y < jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(); y++) {
                TitleGroup titleGroup = new TitleGroup();
                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));
                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name", "==" + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));
                // An empty discount selects price and any other value selects price_discount,
                // matching the base price chosen above.
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)) {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                } else {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                }
                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                titleGroup.setCustomGrpSelectedItemCount(0);
                // A group with selection_min 0 starts marked as satisfied. selection_min must be
                // an integer string, or parseInt throws NumberFormatException, which the
                // JSONException handler below does not catch.
                if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")) == 0) {
                    titleGroup.setCustomGrpSelectedStatus(true);
                } else {
                    titleGroup.setCustomGrpSelectedStatus(false);
                }


                //#2 Child items of this group
                final ArrayList<Child> ch_list = new ArrayList<Child>();
                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));
                // Builds one Child per sub_item, holding its id, name and price as strings; the
                // checked state starts at whatever Child defaults to.
                for (int z = 0; z < Integer.parseInt(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length())); z++) {
                    final Child child = new Child();
                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_id")));
                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_name")));
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("price")));
                    ch_list.add(child);
                }
                titleGroup.setCustomGrpChildItems(ch_list);
                finalListItems.add(titleGroup);
            }
            //#3 set the data into the constructor
            myAdapter = new MyAdapter(SearchMenu.this, finalListItems, jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick() {
                @Override
                public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {
                    // The total is recomputed from scratch on every click rather than adjusted.
                    // With base 120, checked children priced 30 and 20 and quantity 2, the total
                    // is (120+30+20)×2 = 340. Child prices go through Integer.parseInt, so they
                    // must be whole numbers.
                    int updatedPrice = getBasePrice; // get base price every time from here
                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                    // Tracks the number of selected children per group; btnAddCustonItem compares
                    // this count against selection_min.
                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // The quantity is read back from the TextView's text, so that text must always
                    // be a plain integer.
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                    myAdapter.notifyDataSetChanged();
                }
            });
            //#4 Connecting the adapter to Expandable listview

            listViewExpandable.setAdapter(myAdapter);
            // Opens the first group expanded.
            listViewExpandable.expandGroup(0);
            myAdapter.notifyDataSetChanged();

            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(SearchMenu.this, "Clicked " + position, Toast.LENGTH_SHORT).show();
                    int updatedPrice = getBasePrice; // get base price every time from here
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // Increments the quantity first, then prices with the new value: quantity 2
                    // becomes 3, and a unit price of 170 gives a total of 510.
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                }
            });

            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int updatedPrice = getBasePrice; // get base price every time from here
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // The quantity never drops below 1. At 1 the handler shows a message and
                    // rewrites "1", leaving the total unchanged; above 1 it decrements and
                    // recomputes.
                    if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                        ConstantMethods.ShowToastMsg(SearchMenu.this, "Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");
                    } else {
                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                        txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                    }
                }
            });

            btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses. Nothing is written to the cart, and the selections
                    // exist only in this dialog's finalListItems.
                    dialodCustomAddOn.dismiss();
                }
            });


            btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A group whose minimum is "0" or "" always passes. Otherwise, having fewer
                    // selected than the minimum stops the add with a message naming the group; for
                    // example, a minimum of "2" with 1 selected.
                    List calculateGroupCheckedCount = new ArrayList();
                    for (int i = 0; i < finalListItems.size(); i++) {

                        if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                            calculateGroupCheckedCount.add(i);
                        } else {
                            if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                                ConstantMethods.ShowToastMsg(SearchMenu.this, "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                                return;
                            }
                            calculateGroupCheckedCount.add(i);
                        }
                    }

                    // Unit price for the cart row: base plus checked children, not multiplied by
                    // quantity, because the quantity is passed separately.
                    int updatedPrice = getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                            }

                        }
                    }

                    if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                        Random random = new Random();
                        // nextInt(9999) yields 0 to 9998. The same number goes to AddItemToTable
                        // and to every addCustomSubItemsToTable call, linking the customised row
                        // to its sub items.
                        int randomNUm = random.nextInt(9999);

                        Log.i("updatedPrice", String.valueOf(updatedPrice));
                        // A unit price of 0 (zero base and no priced child checked) is refused
                        // with a message.
                        if (updatedPrice == 0) {
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        } else {
                            // this item will be added to cart as a customized item
                            try {
                                // The parent id and name come from group 0. Every group holds the
                                // same parent, but at least one group must exist for get(0).
                                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeCustomize, isFreeItem, String.valueOf(randomNUm),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                                        finalListItems.get(0).getParentID(),
                                        finalListItems.get(0).getParentName(),
                                        Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                        String.valueOf(updatedPrice),
                                        String.valueOf(updatedPrice), "dis",
                                        "", getDishIcon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // start adding sub item to database
                            for (int i = 0; i < finalListItems.size(); i++) {
                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this, String.valueOf(randomNUm),
                                                finalListItems.get(i).getParentID(), finalListItems.get(i).getParentName(),
                                                finalListItems.get(i).getCustomTitleId(), finalListItems.get(i).getName(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp()
                                        );
                                    }
                                }
                            }

                            // Refreshes the same way updateNormalItem does after its writes, then
                            // closes the dialog.
                            ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
                            searchMenuAdapter.notifyDataSetChanged();

                            dialodCustomAddOn.dismiss();

                        }
                    } else {
                        Toast.makeText(SearchMenu.this, "Something left to select", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * Wraps the base context with CalligraphyContextWrapper so Calligraphy can apply its
     * configured fonts to the views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
