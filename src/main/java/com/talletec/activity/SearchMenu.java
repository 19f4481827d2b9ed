/*
 * Lets the user search a restaurant menu by item name and change cart quantities from the results.
 * On start and whenever the search box is empty, it rebuilds `Constants.normalMenu` from
 * `Constants.allMenuOriginalData` and flattens every category's items that do not have add-ons
 * into one list. Gson then turns that list into the `JSONArray` that the adapter, the quantity
 * callbacks and the add-on dialog all read by position. Plain items change their cart row directly
 * through `ConstantMethods`. Customizable items open a dialog that collects add-on choices and a
 * quantity, then writes one main row plus one row per chosen add-on, linked by a shared random
 * key.
 */
package com.talletec.activity;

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

import com.talletec.R;
import com.talletec.adapters.SearchMenuAdapter;
import com.talletec.adapters.ShowMenuAdapter;
import com.talletec.expandablelist.Child;
import com.talletec.expandablelist.MyAdapter;
import com.talletec.expandablelist.TitleGroup;
import com.talletec.pojo.RestaurantMenuList.Items;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * `Constants.allMenuOriginalData` must already hold menu details before this activity is created,
 * because `onCreate` builds the full list from it at once.
 */
public class SearchMenu extends AppCompatActivity {

    /**
     * Shows whichever list is current: the full menu or the search result.
     */
    private RecyclerView recyclerViewSearchMenu;
    private EditText etSearchedMenu;
    private Gson gson;
    /**
     * The list currently on screen, as JSON objects produced by Gson from `Items`. Adapter
     * positions index into it, and quantity changes are written back into its objects.
     */
    private JSONArray jsonArrayFilterMenu;
    private ShowMenuAdapter showMenuAdapter;
    private SearchMenuAdapter searchMenuAdapter;
    private MyAdapter myAdapter;
    /**
     * Base price of the item whose add-on dialog is open, in whole currency units. It is shared
     * with the dialog's listeners, which add the checked add-on prices to it.
     */
    private int getBasePrice=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();

        // Gson converts the `Items` list to JSON text, so the adapter and the cart code can read
        // fields by key such as "count", "CatID" or "prices".
        gson = new GsonBuilder().create();

        // `init` must run before `showAllMenu`, which sets an adapter on the RecyclerView found in
        // `init`.
        init();
        // Runs `showAllMenu` before any search, so `Constants.normalMenu` is built before
        // `getFilteredMenu` reads it.
        showAllMenu();
    }

    private void init() {
        recyclerViewSearchMenu = (RecyclerView) findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        // Item size does not depend on adapter content, so RecyclerView can skip relayout of the
        // list itself when data changes.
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
                // Refilters on every edit, so each keystroke builds a new JSON array and a new
                // adapter.
                filterMenuData(editable.toString());
            }
        });
    }

    private void filterMenuData(String itemName) {
        // An emptied search box brings back the full menu rather than an empty list.
        if (itemName.length() == 0) {
            showAllMenu();
        } else if (itemName.length() > 0) {
            // `getFilteredMenu` also stores its result in `jsonArrayFilterMenu`, so the field and
            // the return value are the same array.
            jsonArrayFilterMenu = getFilteredMenu(itemName);
            if (jsonArrayFilterMenu != null && jsonArrayFilterMenu.length() > 0) {
                showUpdatedItems();
            } else {
                // A query with no matches falls back to the full menu instead of showing nothing.
                showAllMenu();
            }
        }
    }

    /**
     * Builds the full list of items that have no add-ons, converts it to JSON and hands it to a
     * fresh adapter.
     */
    private void showAllMenu() {
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        int counter = 0;

        // Rebuilds the merged menu each time, so later searches in `getFilteredMenu` filter this
        // fresh copy.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(SearchMenu.this, Constants.allMenuOriginalData.getDetails());

        // Only the first entry of `normalMenu` is walked; its categories and their items are
        // flattened in order.
        for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
            for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                // The add-on flag is compared as the string "false", so any other value, including
                // "true", leaves the item out of the list.
                if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                    // `counter` always equals the list size here, so this insert appends.
                    menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    // The category id and name are stamped onto the item so they end up in the
                    // JSON as "CatID" and "CatName", which the cart calls read later.
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    counter++;
                }
            }
        }

        String json = gson.toJson(menu_Item);
        try {
            // If parsing fails, the previous array stays in the field and is what
            // `showUpdatedItems` displays.
            jsonArrayFilterMenu = new JSONArray(json);
            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayFilterMenu));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        showUpdatedItems();
    }

    /**
     * Walks the same categories as `showAllMenu`, keeps items whose name contains the query, and
     * returns them as a JSON array.
     */
    private JSONArray getFilteredMenu(String itemName) {
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();

        Log.i("menu_Item__", String.valueOf(itemName.length()));
        if (itemName.length() > 0) {
            // Only the first character is uppercased and the rest is kept as typed, so "paneer"
            // becomes "Paneer" and "pAN" becomes "PAN".
            String firstLetrToUpperCase = itemName.substring(0, 1).toUpperCase() + itemName.substring(1);
            int counter = 0;
            for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
                for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                    // `contains` is case-sensitive, so "Paneer" matches "Paneer Tikka" but not
                    // "Butter paneer". The add-on rule is the same as in `showAllMenu`.
                    if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstLetrToUpperCase) && Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {

                        menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                        menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                        menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());

                        counter++;
                    }
                }
            }

            String json = gson.toJson(menu_Item);
            try {
                jsonArrayFilterMenu = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));
        } else {
            Toast.makeText(this, "Length " + itemName.length(), Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu = null;
        }
        return jsonArrayFilterMenu;
    }

    private void showUpdatedItems() {
        // A new adapter is made on every refresh. The listener reads the `jsonArrayFilterMenu`
        // field when a tap happens, so `position` always refers to the list on screen.
        searchMenuAdapter = new SearchMenuAdapter(SearchMenu.this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus, boolean isCustomized) {
                try {
                    // Strips spaces, square brackets and double quotes from the stored "dish"
                    // value, so `[ "a" ]` becomes `a` before it is passed on as the dish icon.
                    String getDishIcon = jsonArrayFilterMenu.getJSONObject(position).getString("dish").
                            replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                    // Customizable items go to the add-on dialog whatever the plus or minus value
                    // is. The dialog sets its own quantity.
                    if (isCustomized)
                        showCustomizedItem(position, getDishIcon, false);
                    else {
                        // Goes ahead unless the item is at "0" and the tap is a minus, so the
                        // count never drops below zero from this screen.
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
     * Changes a plain item's quantity by `plusOrMInus`. It deletes the cart row when the new count
     * is zero, and otherwise adds or updates it with the new count. It then stores the count back
     * in the JSON and reloads the cart.
     */
    private void updateNormalItem(int position, int plusOrMInus, String getDishIcon, boolean isBogoItem) {
        try {
            // The count lives in the JSON object itself. Gson writes it at build time and this
            // method rewrites it after each change.
            int count = Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));

            // For example, count 1 with a minus tap gives 0, so the cart row matching category,
            // item id and name is removed from "CART_ITEMS" instead of being updated.
            if (count + plusOrMInus == 0) {
                ConstantMethods.DeleteItem(SearchMenu.this, Constants.itemTypeNormal,
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        "CART_ITEMS");
            } else {

                String getPrice;
                // A non-empty "discount" picks the price from "single_details"; otherwise the
                // first entry of "prices" is used. The first "prices" price is also passed
                // separately as a later argument.
                if (!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(""))
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                else {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                }

                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeNormal, isBogoItem, "",
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        count + plusOrMInus,
                        getPrice,
                        getPrice,
                        jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"),
                        "",
                        getDishIcon);
            }
            // The new count is written into the displayed JSON so the adapter shows it. If any
            // JSON lookup above throws, the count is left unchanged.
            jsonArrayFilterMenu.getJSONObject(position).put("count", count + plusOrMInus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Refreshes the rows from the changed JSON, then reloads the cart from the table through
        // `GetItemsFromTable`.
        searchMenuAdapter.notifyDataSetChanged();
        ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
    }

    /**
     * Builds a full-screen dialog listing the item's add-on groups from `prices[0].add_on_item`.
     * It keeps a live total of quantity times (base price plus checked add-on prices) and, on
     * confirm, checks minimum selections and writes the cart rows.
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem) {
        // Reset because the field outlives each dialog; without it, a failed parse below would
        // leave the previous item's base price in the totals.
        getBasePrice=0;
        final Dialog dialodCustomAddOn = new Dialog(SearchMenu.this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Keeps the window's existing attributes and overrides only size, animation and gravity,
        // so the dialog fills the screen.
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;

        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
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
        // The dialog is shown before its views are filled; setting text and adapters afterwards
        // still updates the visible views.
        dialodCustomAddOn.show();
        Log.i("jsonArrayFilterMenu", jsonArrayFilterMenu.toString());
        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name") + " Base Price ");

            // With a non-empty "discount", the base price is "price_discount" from the first
            // "prices" entry, cut to a whole number (for example "99.5" gives 99).
            if (!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol
                        + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                getBasePrice = (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            } else {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol +
                        jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The plain price may carry decimals; they are dropped, so "149.75" gives a base
                // price of 149. The discounted price above is truncated the same way.
                Double b = new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                getBasePrice = b.intValue();
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            }

            // Holds the selection state for the whole dialog: each group's child check states and
            // selected counts. Every listener below reads it to recompute the total.
            final ArrayList<TitleGroup> finalListItems = new ArrayList<>();

            // Builds one `TitleGroup` per add-on group. Every group carries the same parent item
            // id and name, which the confirm step relies on.
            for (int y = 0; y < jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(); y++) {
                TitleGroup titleGroup = new TitleGroup();
                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));
                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));

                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name", "==" + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));
                // Uses the same rule as above: the plain price when "discount" is empty, otherwise
                // "price_discount", stored as text on each group.
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null))
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                else
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));

                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                // Every group starts with nothing selected. A group whose minimum is 0 is marked
                // as already satisfied.
                titleGroup.setCustomGrpSelectedItemCount(0);

                if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")) == 0)
                    titleGroup.setCustomGrpSelectedStatus(true);
                else
                    titleGroup.setCustomGrpSelectedStatus(false);

                ArrayList<Child> ch_list = new ArrayList<>();
                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));

                // One `Child` per "sub_item", with its id, name and price kept as strings. The
                // price is parsed as an integer later, when totals are summed.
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

            // The adapter receives the groups, their count and a callback. It reports each check
            // or uncheck as a group and child position with a +1 or -1 step.
            myAdapter = new MyAdapter(SearchMenu.this, finalListItems,
                    jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick() {
                @Override
                public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {

                    // The total is rebuilt from the base price on every click rather than adjusted
                    // step by step, so unchecking removes the price exactly.
                    int updatedPrice = getBasePrice;
                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                    // The group's selected count moves by `plusOrMinus`. The confirm step compares
                    // this count with the group minimum.
                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);

                    //Calculating total price of checked add-ons
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus())
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }

                    // The unit price is multiplied by the quantity shown. For example, base 120
                    // with add-ons 20 and 30 checked at quantity 2 gives 340.
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                    myAdapter.notifyDataSetChanged();
                }
            });
            listViewExpandable.setAdapter(myAdapter);
            // Opens the first group by default, so its choices show without an extra tap.
            listViewExpandable.expandGroup(0);
            myAdapter.notifyDataSetChanged();

            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(SearchMenu.this, "Clicked " + position, Toast.LENGTH_SHORT).show();
                    // Sums the current unit price first, then raises the quantity. For example,
                    // quantity 1 at a unit price of 150 becomes 2 and shows 300.
                    int updatedPrice = getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus())
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }

                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                    // Reads the quantity back after the increment, so the total matches the new
                    // number.
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);

                }
            });

            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int updatedPrice = getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus())
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }

                    // The quantity never goes below 1. At 1 a message is shown, the text is reset
                    // to "1" and the total is left as it was.
                    if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                        ConstantMethods.ShowToastMsg(SearchMenu.this, "Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");
                    } else {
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
                    // Collects the index of each group that passes its check. The later size
                    // comparison needs every group to pass before anything is written.
                    List calculateGroupCheckedCount = new ArrayList<>();
                    for (int i = 0; i < finalListItems.size(); i++) {
                        // Only groups with a minimum other than "0" or empty are checked. For
                        // example, a minimum of "2" with one selection shows a message and returns
                        // without adding anything.
                        if (!finalListItems.get(i).getCustomGrpMinSelection().equals("0") && !finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                            if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                                ConstantMethods.ShowToastMsg(SearchMenu.this, "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                                return;
                            } else {
                                calculateGroupCheckedCount.add(i);
                            }
                        } else {
                            calculateGroupCheckedCount.add(i);
                        }
                    }

                    // Unit price for one item: the base price plus the price of every checked
                    // add-on across all groups.
                    int updatedPrice = getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus())
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }

                    if (calculateGroupCheckedCount.size() == finalListItems.size()) {

                        Random rand = new Random();
                        // A random key from 0 to 9998 ties the main cart row to its add-on rows
                        // written below.
                        int randomNUm = rand.nextInt(9999);

                        Log.i("updatedPrice", String.valueOf(updatedPrice));
                        // A unit price of 0 means neither the base nor any checked add-on carries
                        // a price, so nothing is added.
                        if (updatedPrice == 0) {
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // Writes the main row with the key, the category from the
                                // displayed JSON, and the parent item taken from the first group.
                                // The quantity comes from the counter, and the combined unit price
                                // is passed twice.
                                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                                        finalListItems.get(0).getParentID(),
                                        finalListItems.get(0).getParentName(),
                                        Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                        String.valueOf(updatedPrice),
                                        String.valueOf(updatedPrice),
                                        "dis",
                                        "",
                                        getDishIcon);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Writes one add-on row per checked child. Each row carries the same
                            // random key, its group's id and name, and the child's id, name, price
                            // and description.
                            for (int i = 0; i < finalListItems.size(); i++) {
                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this, String.valueOf(randomNUm),
                                                finalListItems.get(i).getParentID(),
                                                finalListItems.get(i).getParentName(),
                                                finalListItems.get(i).getCustomTitleId(),
                                                finalListItems.get(i).getName(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp()
                                        );
                                    }
                                }
                            }

                            // After writing, the cart is reloaded and the list refreshed before
                            // the dialog closes. The item's "count" in the JSON is not changed for
                            // customized items.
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

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the fonts it is set up with apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
