/*
 * Shows a searchable list of menu items and lets the user change their cart quantities, including
 * a dialog for items built from add-on options. Each refresh rebuilds Constants.normalMenu from
 * Constants.allMenuOriginalData. It keeps only items whose addon_item_exists is "false", tags each
 * with its category id and name, and turns the result through Gson into the JSONArray
 * jsonArrayFilterMenu that SearchMenuAdapter draws. Typing re-filters that shared array by item
 * name, and row clicks call back with a position into the same array. Normal items then have their
 * "count" edited in place and written through ConstantMethods.AddItemToTable or DeleteItem;
 * customized items open a dialog whose groups come from the item's first "prices" entry.
 * showAllMenu must run before any filtering, because getFilteredMenu reads Constants.normalMenu as
 * showAllMenu last left it.
 */
package com.galralor.activity;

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
import com.galralor.R;
import com.galralor.adapters.SearchMenuAdapter;
import com.galralor.adapters.ShowMenuAdapter;
import com.galralor.expandablelist.Child;
import com.galralor.expandablelist.MyAdapter;
import com.galralor.expandablelist.TitleGroup;
import com.galralor.pojo.RestaurantMenuList.Items;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity behind the search box and result list; adapter positions passed to the click callback
 * index into whatever jsonArrayFilterMenu held when that adapter was built.
 */
public class SearchMenu extends AppCompatActivity {

    private RecyclerView recyclerViewSearchMenu;
    /**
     * Rows currently shown, as JSON objects from Gson serialization of Items; replaced by a fresh
     * array on every text change, and "count" edits made by updateNormalItem are stored in its
     * objects.
     */
    private JSONArray jsonArrayFilterMenu;
    private EditText etSearchedMenu;
    private Gson gson;
    private ShowMenuAdapter showMenuAdapter;
    private SearchMenuAdapter searchMenuAdapter;
    /**
     * Base price of the item open in the customization dialog, truncated to a whole number; reset
     * each time a dialog opens and read by every listener of that dialog.
     */
    private int getBasePrice=0;
    /**
     * Kept as a field so the add-on click callback, which is created inside the constructor call,
     * can refresh this same adapter.
     */
    private MyAdapter myAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up its views.
        setContentView(R.layout.activity_search_menu);

        getSupportActionBar().hide();
        // Created before showAllMenu runs, since showAllMenu serializes the item list with it
        // straight away.
        gson = new GsonBuilder().create();

        // init must come first: showUpdatedItems, reached through showAllMenu, sets its adapter on
        // the RecyclerView that init looks up.
        init();
        showAllMenu();
    }

    private void init() {
        recyclerViewSearchMenu = (RecyclerView) findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearchMenu.setHasFixedSize(true);

        etSearchedMenu = (EditText)findViewById(R.id.etSearchedMenu);
        // Only afterTextChanged acts, so every edit, including deleting characters, runs a full
        // re-filter of the whole menu.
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
     * Picks what to show for the current text. Empty text brings back the full list, and text that
     * matches nothing also brings back the full list rather than an empty screen; for example
     * "xyz" with no name containing it shows every item.
     */
    private void filterMenuData(String searchedItem) {
        if (searchedItem.length() == 0){
            showAllMenu();
        }else if(searchedItem.length() >0){
            jsonArrayFilterMenu = getFilteredMenu(searchedItem);
            if(jsonArrayFilterMenu != null && jsonArrayFilterMenu.length() > 0){
                showUpdatedItems();
            }else{
                showAllMenu();
            }
        }
    }

    /**
     * Rebuilds the full list. It walks the categories of the first element of Constants.normalMenu
     * only, keeps items whose addon_item_exists is exactly "false" and appends them in category
     * order.
     */
    private void showAllMenu() {

        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        int counter = 0;

        // Recomputed on every call; getFilteredMenu reads this field without recomputing it, so a
        // filter sees the data from the latest showAllMenu.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());

        for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
            for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                    // counter always equals the list size here, so add(counter, ...) appends.
                    menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    // CatID and CatName are set on the shared Items objects so that later cart
                    // writes can read "CatID" and "CatName" from the JSON rows.
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    counter++;
                }
            }
        }

        // The Gson to org.json round trip gives the adapter and callbacks JSON objects whose
        // fields they read and change by key, such as "count".
        String json = gson.toJson(menu_Item);

        try {
            // If parsing fails, jsonArrayFilterMenu keeps its previous array and showUpdatedItems
            // shows that.
            JSONArray jsonArrayAllMenuItems = new JSONArray(json);
            jsonArrayFilterMenu = jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showUpdatedItems();

    }


    /**
     * Same walk as showAllMenu with an added name test; it both assigns jsonArrayFilterMenu and
     * returns it. With no matches Gson yields "[]", so the returned array has length 0 and
     * filterMenuData falls back to the full list.
     */
    private JSONArray getFilteredMenu(String searchedItem) {
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();

        Log.i("menu_Item__", String.valueOf(searchedItem.length()));
        if (searchedItem.length() > 0) {

            // The match ignores case. For example, "pan" and "PAN" both match "Paneer Tikka"
            // and "Chili Paneer".
            String firstLetrToUpperCase = searchedItem.substring(0, 1).toUpperCase() + searchedItem.substring(1);
            int counter = 0;
            for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
                for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                    // A substring test anywhere in the name, so "tikka" finds an item named
                    // "Paneer Tikka" as long as its addon_item_exists is "false".
                    if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().toLowerCase().contains(searchedItem.toLowerCase())) {
                        if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                            menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                            menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                            menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                            counter++;
                        }
                    }
                }
            }

            String json = gson.toJson(menu_Item);
            try {
                // On a parse failure the previous array is returned unchanged.
                JSONArray jsonArray = new JSONArray(json);
                jsonArrayFilterMenu = jsonArray;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));


        } else {
            Toast.makeText(this, "Length " + searchedItem.length(), Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu = null;
        }


        return jsonArrayFilterMenu;

    }


    /**
     * Shows the filtered items
     */
    private void showUpdatedItems() {
        // A new adapter is built on every refresh. Its listener reads the jsonArrayFilterMenu
        // field at click time, not the array handed to the constructor.
        searchMenuAdapter = new SearchMenuAdapter(this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus, boolean isCustomizedItem) {
                try {
                    // "dish" holds JSON array text, so removing spaces, brackets and double quotes
                    // turns text such as ["veg"] into veg for use as the icon value.
                    String getDishIcon = jsonArrayFilterMenu.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                    if (isCustomizedItem) { // CHECKS WHETHER ITEM IS CUSTOMISED ITEM OR NORMAL ITEM
                        showCustomizedItem(position, getDishIcon, false);
                    } else { // NORMAL ITEM CLICKED
                        // A minus press (-1) on a row whose count is "0" is ignored, so this path
                        // never takes the count below zero. Any other value passes; for example a
                        // count of "0" with +1 goes on to updateNormalItem.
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
     * Adds plusOrMInus to the row's "count" and syncs the cart. For example, a count of 2 with -1
     * becomes 1 and is written through AddItemToTable with quantity 1, while a count of 1 with -1
     * becomes 0 and the cart row is removed by category, item id and name from "CART_ITEMS".
     */
    private void updateNormalItem(int position, int plusOrMInus, String dishIcon, boolean isBogoItem) {
        String getPrice ="";
        try {
            int count = Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));
            // put stores an int; getString on it afterwards returns its text form, so the parseInt
            // in the next check works.
            jsonArrayFilterMenu.getJSONObject(position).put("count", count + plusOrMInus);

            if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")) == 0) {
                ConstantMethods.DeleteItem(this, Constants.itemTypeNormal, jsonArrayFilterMenu.getJSONObject(position).getString("CatID"), jsonArrayFilterMenu.getJSONObject(position).getString("item_id"), jsonArrayFilterMenu.getJSONObject(position).getString("item_name"), "CART_ITEMS");
            } else {


                // With an empty "discount" the unit price is the first "prices" entry's "price";
                // otherwise it is single_details' "price". The same value fills both price
                // arguments, and the first "prices" entry's "price" is always passed after them.
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                }else {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                }
                ConstantMethods.AddItemToTable(this, Constants.itemTypeNormal, isBogoItem, "", jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"), jsonArrayFilterMenu.getJSONObject(position).getString("item_id"), jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")), getPrice, getPrice,
                        jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"), "", dishIcon);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Refreshes the row so it shows the new count, then reloads the cart through
        // GetItemsFromTable.
        searchMenuAdapter.notifyDataSetChanged();
        ConstantMethods.GetItemsFromTable(this, "");
    }


    /**
     * SHOWS WHEN CUSTOMISED ITEM CLICKED
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem) {
        // Cleared so that a price left over from an earlier dialog is not carried into this one.
        getBasePrice=0;
        final Dialog dialodCustomAddOn = new Dialog(this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes and only overrides size, animation and
        // gravity, so other attributes keep their values when setAttributes applies them.
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);

        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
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

        // The dialog is shown before its views are filled; they are filled later in the same call.
        dialodCustomAddOn.show();

        Log.i("jsonArrayFilterMenu", jsonArrayFilterMenu.toString());
        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"));


            if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // Parsed as a double and cast, so a price of "199.99" gives a base of 199.
                double temp = new Double((jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                getBasePrice = (int) (temp);
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            } else {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                // The discounted price is also parsed as a double and truncated, so "149.50"
                // becomes 149.
                getBasePrice = (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            }

            // Final so the anonymous listeners can share it. It holds all selection state: each
            // child's checked flag and each group's selected count.
            final ArrayList<TitleGroup> finalListItems = new ArrayList<>();

            // One group per entry of the first price's "add_on_item" array; every group carries
            // the same parent item id and name, and the Add button uses group 0's copy.
            for (int y = 0; y < jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(); y++) {
                TitleGroup titleGroup = new TitleGroup();

                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));
                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name", "==" + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));

                // Each group's base price string is "price" when "discount" is exactly "",
                // otherwise "price_discount".
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null))
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                else
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));

                // Minimum and maximum are kept as strings; the Add button compares the minimum
                // with "0" and "" and parses it in every other case.
                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                titleGroup.setCustomGrpSelectedItemCount(0);
                // Groups with a minimum of 0 or an empty minimum start out satisfied, as the Add
                // check accepts "".
                if (jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min").equals("") || Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")) == 0) {
                    titleGroup.setCustomGrpSelectedStatus(true);
                } else {
                    titleGroup.setCustomGrpSelectedStatus(false);
                }
                ArrayList<Child> ch_list = new ArrayList<>();

                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));
                // Child prices stay strings here and are parsed with Integer.parseInt when totals
                // are summed, so they are expected to be whole numbers such as "30".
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


            // The callback first records the child's checked state and moves the group's selected
            // count by plusOrMinus. It then recomputes the unit price from scratch over every
            // group rather than adjusting the previous total.
            myAdapter = new MyAdapter(this, finalListItems, jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick() {
                @Override
                public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {
                    int updatedPrice = getBasePrice;

                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);

                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }

                    // The total uses the quantity currently shown in the dialog; for example, a
                    // unit price of 250 at quantity 2 shows 500.
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                    Log.i("txtCustomItemCount_ca+", (String.valueOf(updatedPrice)));

                    myAdapter.notifyDataSetChanged();
                }
            });
            listViewExpandable.setAdapter(myAdapter);
            // Opens the first group so its options are visible when the dialog appears.
            listViewExpandable.expandGroup(0);

            myAdapter.notifyDataSetChanged();

            // Recomputes the unit price, raises the shown quantity by one and shows new quantity ×
            // unit price; for example, 1 to 2 at a unit price of 250 shows 500.
            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(SearchMenu.this, "Clicked " + position, Toast.LENGTH_SHORT).show();
                    int updatedPrice = getBasePrice;

                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }

                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));

                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                }
            });


            // The quantity never goes below 1. At 1 or less it shows a message, forces "1" and
            // leaves the total as it was; otherwise, for example, 3 becomes 2 and the total is
            // recomputed for 2.
            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int updatedPrice = getBasePrice;

                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }

                    if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                        ConstantMethods.ShowToastMsg(SearchMenu.this, "Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");
                    } else {
                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                        txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                    }
                }
            });

            // Closes without writing anything to the cart; the selections exist only in
            // finalListItems, so they are lost.
            btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialodCustomAddOn.dismiss();
                }
            });


            // Validates and saves. Groups whose minimum is "0" or "" always pass; any other group
            // must have a selected count at least equal to its parsed minimum. For example,
            // minimum "1" with 0 selected shows a message naming that group and returns with the
            // dialog still open.
            btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List calculateGroupCheckedCount = new ArrayList();
                    for (int i = 0; i < finalListItems.size(); i++) {
                        if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                            calculateGroupCheckedCount.add(i);
                        } else {
                            if ((Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount())) {
                                ConstantMethods.ShowToastMsg(SearchMenu.this, "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                                return;
                            } else {
                                calculateGroupCheckedCount.add(i);
                            }
                        }
                    }

                    // Unit price again: the base plus every checked child's price, not multiplied
                    // by the quantity.
                    int updatedPrice = getBasePrice;

                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }

                    if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                        Random random = new Random();
                        // nextInt(9999) gives 0 to 9998; this one value is the id that ties the
                        // main cart row to each add-on row written below.
                        int randomNUm = random.nextInt(9999);

                        Log.i("updatedPrice", String.valueOf(updatedPrice));
                        // A unit price of 0, meaning a zero base with nothing priced checked,
                        // shows a message and writes nothing.
                        if (updatedPrice == 0) {
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // Saves the item with the quantity shown and the unit price, not
                                // the displayed total, as both price arguments; the parent id and
                                // name come from the first group.
                                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm), jsonArrayFilterMenu.getJSONObject(position).getString("CatID"), jsonArrayFilterMenu.getJSONObject(position).getString("CatName"), finalListItems.get(0).getParentID(), finalListItems.get(0).getParentName(), Integer.parseInt(txtCustomItemCount_cart.getText().toString()), String.valueOf(updatedPrice), String.valueOf(updatedPrice), "dis", "", getDishIcon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Writes one add-on row per checked child, under the same random id,
                            // together with its group's id and name.
                            for (int i = 0; i < finalListItems.size(); i++) {
                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this, String.valueOf(randomNUm), finalListItems.get(i).getParentID(), finalListItems.get(i).getParentName(), finalListItems.get(i).getCustomTitleId(), finalListItems.get(i).getName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                    }
                                }
                            }

                            // The dialog closes only after a successful save; a failed check above
                            // leaves it open for the user to correct.
                            ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
                            // showMenuAdapter is never assigned in this screen
                            if (showMenuAdapter != null) {
                                showMenuAdapter.notifyDataSetChanged();
                            }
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
        // Wraps the base context with Calligraphy so that the fonts configured through that
        // library apply to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
