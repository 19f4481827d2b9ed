/*
 * Runs a screen that lists menu items and filters them as the user types. showAllMenu rebuilds
 * Constants.normalMenu, flattens the first menu's categories into one list of items whose add-on
 * flag is "false", and converts that list through Gson into the JSONArray held in
 * jsonArrayFilterMenu. getFilteredMenu narrows the same source by item name, and showUpdatedItems
 * hands whichever array is current to a new SearchMenuAdapter. Row callbacks either change a plain
 * item's count and pass it to ConstantMethods, or open a dialog where add-on groups are chosen,
 * priced and checked before the item and its chosen sub-items are added.
 */
package com.zalrenix.activity;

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
import com.zalrenix.R;
import com.zalrenix.adapters.SearchMenuAdapter;
import com.zalrenix.expandablelist.Child;
import com.zalrenix.expandablelist.MyAdapter;
import com.zalrenix.expandablelist.TitleGroup;
import com.zalrenix.pojo.RestaurantMenuList.Items;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity that holds the search field and the result list; every list row position it receives
 * refers to an index in jsonArrayFilterMenu as it stands when the callback runs.
 */
public class SearchMenu extends AppCompatActivity {

    /**
     * List of search results; it gets a new adapter each time the shown array changes.
     */
    private RecyclerView recyclerViewSearchMenu;
    private SearchMenuAdapter searchMenuAdapter;
    private EditText etSearchedMenu;
    /**
     * Converts the typed Items list into JSON text so it can be re-read as a JSONArray keyed by
     * field name.
     */
    private Gson gson;
    /**
     * The array currently on screen, either the full list or a filtered one; count changes are
     * written into its objects in place.
     */
    private JSONArray jsonArrayFilterMenu;
    /**
     * Adapter for the add-on groups of the dialog that is open at the moment.
     */
    private MyAdapter myAdapter;
    /**
     * Per-unit price of the item in the open dialog before any add-ons, truncated to a whole
     * number; the dialog's listeners read it, and each new dialog resets it.
     */
    private int getBasePrice = 0;


    /**
     * Order matters: gson must exist and init must have found the RecyclerView before showAllMenu,
     * because showAllMenu serializes with gson and then sets an adapter on that view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();
        gson = new GsonBuilder().create();

        init();

        showAllMenu();
    }

    private void init() {

        recyclerViewSearchMenu = (RecyclerView) findViewById(R.id.recyclerViewSearchMenu);
        // A vertical linear layout; without a layout manager the RecyclerView draws no rows.
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearchMenu.setHasFixedSize(true);
        etSearchedMenu = (EditText) findViewById(R.id.etSearchedMenu);

        // Only afterTextChanged does work, so every edit, including deleting the last character,
        // re-runs the filter on the whole current text.
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterMenuData(editable.toString());
            }
        });
    }

    /**
     * Chooses what to show for the current search text: an empty text, or a text that matches
     * nothing, falls back to the full list, so the screen never shows an empty result.
     */
    private void filterMenuData(String searchedItem) {

        if (searchedItem.length() == 0) {
            showAllMenu();
        } else if (searchedItem.length() > 0) {
            // Besides returning the result, getFilteredMenu also stores it in jsonArrayFilterMenu,
            // which showUpdatedItems then reads.
            jsonArrayFilterMenu = getFilteredMenu(searchedItem);
            if (jsonArrayFilterMenu != null && jsonArrayFilterMenu.length() > 0) {

                showUpdatedItems();
            } else {
                showAllMenu();
            }
        }
    }

    /**
     * Rebuilds the full list from Constants.allMenuOriginalData and shows it; getFilteredMenu
     * depends on the Constants.normalMenu value this sets, so this must run before any search.
     */
    private void showAllMenu() {

        int Counter = 0;
        JSONArray jsonArrayAllMenuItems = null;
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();

        // Recomputed on each call, so the list reflects the current merged data rather than a copy
        // taken at start-up.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(SearchMenu.this, Constants.allMenuOriginalData.getDetails());

        // Only the first entry of normalMenu is walked; its categories are flattened into one list
        // in category order.
        for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {

            for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {

                // Items whose add-on flag is anything other than the exact string "false" are left
                // out of the list.
                if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                    // Counter always equals the list size here, so add(Counter, ...) appends.
                    menu_Item.add(Counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    // The category id and name are set on the same Items object taken from the
                    // menu, so the menu data itself carries them and they appear in the JSON as
                    // CatID and CatName for the cart calls.
                    menu_Item.get(Counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(Counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    Counter++;
                }


            }
        }

        // Gson output re-parsed as a JSONArray so later code can read and change fields by key,
        // such as count, dish, discount and prices.
        String json = gson.toJson(menu_Item);
        try {

            jsonArrayAllMenuItems = new JSONArray(json);
            // Both names refer to one array; the field is what the adapter and the callbacks use.
            jsonArrayFilterMenu = jsonArrayAllMenuItems;

            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showUpdatedItems();

    }


    /**
     * Builds the list of menu items whose name contains the search text and whose add-on flag is
     * "false", stores it in jsonArrayFilterMenu and returns it.
     */
    private JSONArray getFilteredMenu(String searchedItem) {

        int Counter = 0;
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();

        Log.i("menu_Item__", String.valueOf(searchedItem.length()));
        if (searchedItem.length() > 0) {
            // Only the first character is upper-cased and the rest is kept as typed, so "tikka"
            // becomes "Tikka" while "tIKKA" becomes "TIKKA".
            String firstLetrToUpperCase = searchedItem.substring(0, 1).toUpperCase() + searchedItem.substring(1);

            for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {

                for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {

                    // String.contains is case-sensitive: the search "tikka" (now "Tikka") matches
                    // "Paneer Tikka" but not "paneer tikka".
                    if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstLetrToUpperCase)) {

                        if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {

                            menu_Item.add(Counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                            // Tags the matched item with its category, as in showAllMenu, so the
                            // cart calls can read CatID and CatName.
                            menu_Item.get(Counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                            menu_Item.get(Counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                            Counter++;
                        }
                    }

                }
            }


            String json = gson.toJson(menu_Item);
            try {

                JSONArray jsonArray = new JSONArray(json);
                // The field is replaced only when parsing succeeds; on a JSONException the
                // previous array is returned instead.
                jsonArrayFilterMenu = jsonArray;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));
        } else {
            // With an empty text the method shows a toast with the length and returns null.
            Toast.makeText(SearchMenu.this, "Length " + searchedItem.length(), Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu = null;
        }

        return jsonArrayFilterMenu;
    }

    /**
     * Creates a new adapter over the current array each time; the listener reads
     * jsonArrayFilterMenu when a row is tapped, so the position always indexes the array that was
     * just shown.
     */
    private void showUpdatedItems() {
        searchMenuAdapter = new SearchMenuAdapter(SearchMenu.this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus, boolean isCustomizedItem) {
                try {

                    // Turns the dish value into a plain string by removing spaces, brackets and
                    // quotes; for example the text ["a", "b"] becomes a,b.
                    String getDishIcon = jsonArrayFilterMenu.getJSONObject(position).getString("dish")
                            .replace(" ", "")
                            .replace("[", "")
                            .replace("]", "")
                            .replace("\"", "")
                            .replace("\"", "");

                    // Items with add-ons open the selection dialog; a plain item is updated unless
                    // its count is "0" and the tap is a minus (-1), so the count never goes below
                    // zero.
                    if (isCustomizedItem) {
                        showCustomizedItem(position, getDishIcon, false);
                    } else if (!jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") || plusOrMInus != -1) {
                        updateNormalItem(position, plusOrMInus, getDishIcon, false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerViewSearchMenu.setAdapter(searchMenuAdapter);
        // Redraws all rows of the new adapter.
        searchMenuAdapter.notifyDataSetChanged();
    }


    /**
     * Applies a +1 or -1 to a plain item's count in jsonArrayFilterMenu, then either removes the
     * item through ConstantMethods.DeleteItem when the count reaches zero or passes the new count
     * and price to ConstantMethods.AddItemToTable.
     */
    private void updateNormalItem(int position, int plusOrMInus, String dishIcon, boolean isBogoItem) {


        try {
            // count is read as a string and parsed, because it may come from JSON as either text
            // or a number.
            int count = Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));

            // The new count is written back into the shared JSON object, so the list shows it on
            // the next redraw; for example a count of 2 with a -1 tap becomes 1.
            jsonArrayFilterMenu.getJSONObject(position).put("count", count + plusOrMInus);

            // Reaching zero removes the entry by category, item id and item name instead of adding
            // it.
            if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")) == 0) {

                ConstantMethods.DeleteItem(SearchMenu.this, Constants.itemTypeNormal, jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        "CART_ITEMS");
            } else {

                String getPrice;
                // An empty discount uses the first entry of prices as the unit price; any other
                // discount value takes the price from single_details.
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");

                } else {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");

                }
                // The chosen price fills both price arguments, while the first entry of prices is
                // passed as well whether or not a discount applies.
                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeNormal,
                        isBogoItem, ""
                        , jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")),
                        getPrice,
                        getPrice,
                        jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"), "", dishIcon);
            }


        } catch (JSONException e) {
            // A JSON error leaves the count change made so far; the list redraw and cart reload
            // below still run.
            e.printStackTrace();
        }
        // Redraws rows so the changed count is visible.
        searchMenuAdapter.notifyDataSetChanged();

        // Reloads the cart data through ConstantMethods after the change.
        ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
    }


    /**
     * Opens a full-screen dialog for an item with add-ons: shows the base price, builds one
     * expandable group per add-on group with its sub-items, and keeps the total price up to date
     * as add-ons and quantity change. Its Add button checks each group's minimum and then records
     * the item and its checked sub-items under one shared random number.
     */
    private void showCustomizedItem(int position, String getDishIcon, boolean isBogoItem) {

        // Cleared so a failure below cannot leave the previous item's base price in use.
        getBasePrice = 0;
        double temp;
        final Dialog dialodCustomAddOn = new Dialog(this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        // Window parameters are copied from the dialog's own and then changed to fill the screen,
        // be centred and use the DialogAnimation style.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);

        // A transparent window background lets the layout's own background show.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);

        TextView txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        TextView txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        TextView txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        TextView txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        ImageView imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);

        ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);
        // The dialog is shown before its data is filled in, so the outer catch dismisses it if
        // reading the JSON fails.
        dialodCustomAddOn.show();

        Log.i("jsonArrayFilterMenu", jsonArrayFilterMenu.toString());

        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"));

            // A non-empty discount shows price_discount from the first prices entry as the base;
            // otherwise the plain price is used.
            if (!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {

                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                // The discounted price is parsed as a double and truncated, so "99.5" gives a base
                // of 99.
                getBasePrice = (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));

            } else {

                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // Parsed as a double and truncated like the discount branch, so "10.75" gives a
                // base of 10.
                temp = new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                getBasePrice = (int) temp;
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));

            }

            // Final so the click listeners below can read the same group list and see the check
            // marks and counts they update.
            final ArrayList<TitleGroup> finalListItems = new ArrayList<>();

            // One group per entry of add_on_item in the first prices entry.
            for (int y = 0; y < jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(); y++) {

                TitleGroup titleGroup = new TitleGroup();
                titleGroup.setParentID(jsonArrayFilterMenu.getJSONObject(position).getString("item_id"));
                titleGroup.setParentName(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"));
                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name", "==" + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));

                // Uses the reverse of the test at the top: an empty discount stores price as the
                // group's base price and any other value stores price_discount.
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)) {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                } else {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                }
                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                // Each group starts with no chosen sub-items.
                titleGroup.setCustomGrpSelectedItemCount(0);


                // A group with a minimum of 0 starts marked as satisfied; any other minimum starts
                // unsatisfied.
                if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")) == 0) {
                    titleGroup.setCustomGrpSelectedStatus(true);
                } else {
                    titleGroup.setCustomGrpSelectedStatus(false);
                }

                ArrayList<Child> ch_list = new ArrayList<Child>();

                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));
                /** Creating Child items one by one for this TitleGroup*/
                for (int z = 0; z < Integer.parseInt(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length())); z++) {

                    // Each sub-item keeps its price as a string; the total code later parses it as
                    // an int.
                    Child child = new Child();
                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_id")));
                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_name")));
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("price")));
                    ch_list.add(child);
                }

                titleGroup.setCustomGrpChildItems(ch_list);
                finalListItems.add(titleGroup);
            }


            // The group count passed is the size of add_on_item, which equals
            // finalListItems.size().
            myAdapter = new MyAdapter(SearchMenu.this, finalListItems, jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick() {
                @Override
                public void customItemClicked(int groupPosition, int childPosition,
                                              boolean checkedStatus, int plusOrMinus) {


                    // The total is rebuilt from scratch on each click: base price plus the price
                    // of every checked sub-item in every group, times the quantity shown.
                    int updatedPrice = getBasePrice;

                    // Stores the new check state first, so the sum below includes the sub-item
                    // just clicked.
                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                    // plusOrMinus keeps the group's selected count in step with its check marks;
                    // the Add button compares this count with the group's minimum.
                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);


                    for (int i = 0; i < finalListItems.size(); i++) {

                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }

                    }


                    // For example base 120, checked add-ons 30 and 20, quantity 2 gives Total
                    // Price 2 × 170 = 340.
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                    myAdapter.notifyDataSetChanged();
                }
            });


            listViewExpandable.setAdapter(myAdapter);


            // Only the first group is opened at start.
            listViewExpandable.expandGroup(0);

            myAdapter.notifyDataSetChanged();


            // Raises the quantity by one and recomputes the total from the base price, the checked
            // add-ons and the new quantity.
            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(SearchMenu.this, "Clicked " + position, Toast.LENGTH_SHORT).show();
                    int updatedPrice = getBasePrice;

                    for (int i = 0; i < finalListItems.size(); i++) {

                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {

                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                            }
                        }

                    }

                    // The quantity is kept only as the text of txtCustomItemCount_cart and is
                    // re-parsed on every use.
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));

                }
            });

            // Lowers the quantity by one, and the total with it, but never below 1.
            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int updatedPrice = getBasePrice;

                    for (int i = 0; i < finalListItems.size(); i++) {

                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {

                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                            }
                        }

                    }


                    // At 1 or below the quantity is reset to "1" and the total is left as it was.
                    if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                        ConstantMethods.ShowToastMsg(SearchMenu.this, "Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");

                    } else {

                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                        txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));

                    }

                }
            });

            // Closing discards the choices; nothing is added.
            btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialodCustomAddOn.dismiss();
                }
            });

            // Checks the minimum of each group in order and stops at the first group that has too
            // few choices, showing its name; then computes the unit price and records the item.
            btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Gathers the index of each group that passes; the item is added only when
                    // every group is in it.
                    List calculateGroupCheckedCount = new ArrayList<>();

                    for (int i = 0; i < finalListItems.size(); i++) {

                        // A minimum of "0" or empty needs no choice.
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

                    // Unit price for the cart: base plus every checked sub-item, not multiplied by
                    // quantity, since the quantity is passed separately.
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
                        // A number from 0 to 9998, passed both to AddItemToTable and to each
                        // addCustomSubItemsToTable call so the item's row and its sub-item rows
                        // share it.
                        int randomNUm = random.nextInt(9999);
                        Log.i("updatedPrice", String.valueOf(updatedPrice));

                        // A total of 0 means a zero base price and no priced add-on, so nothing is
                        // added.
                        if (updatedPrice == 0) {
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                // The parent id and name come from the first group, since every
                                // group was given the same item id and name.
                                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                                        finalListItems.get(0).getParentID(),
                                        finalListItems.get(0).getParentName(),
                                        Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                        String.valueOf(updatedPrice), String.valueOf(updatedPrice),
                                        "dis", "", getDishIcon);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            for (int i = 0; i < finalListItems.size(); i++) {

                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                        // One call per checked sub-item across all groups, each
                                        // with its group id and name and the shared random number.
                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this, String.valueOf(randomNUm), finalListItems.get(i).getParentID(), finalListItems.get(i).getParentName(),
                                                finalListItems.get(i).getCustomTitleId(), finalListItems.get(i).getName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());

                                    }


                                }
                            }

                            // Reloads the cart data, then redraws the search list before the
                            // dialog closes.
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
            // Any JSON error while building the dialog closes it, since it is already on screen.
            e.printStackTrace();
            dialodCustomAddOn.dismiss();
        }

    }

    /**
     * Wraps the base context with Calligraphy so views inflated by this activity receive the fonts
     * set up through that library.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
