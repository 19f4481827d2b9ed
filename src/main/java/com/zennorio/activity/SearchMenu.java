/*
 * Shows the restaurant menu as a searchable list and lets the user change cart quantities from it.
 * Each call to showAllMenu rebuilds Constants.normalMenu from Constants.allMenuOriginalData,
 * flattens its items into Items, serialises them with Gson and stores the result in
 * jsonArrayFilterMenu. That array is the state shared by every other method: the search box
 * replaces it with filtered matches, showUpdatedItems binds a new SearchMenuAdapter to it, and the
 * adapter's callback positions index into it. Plain items go through updateNormalItem, which edits
 * the array's count and writes the cart table through ConstantMethods. Customisable items open a
 * dialog built from the item's add-on groups, where the user picks options and a quantity before
 * the item and its chosen sub-items are written to the table.
 */
package com.zennorio.activity;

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

import com.zennorio.R;
import com.zennorio.adapters.SearchMenuAdapter;
import com.zennorio.adapters.ShowMenuAdapter;
import com.zennorio.expandablelist.Child;
import com.zennorio.expandablelist.MyAdapter;
import com.zennorio.expandablelist.TitleGroup;
import com.zennorio.pojo.RestaurantMenuList.Items;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity that owns the search field, the result list and the add-on dialog; every step runs on
 * the UI thread through view callbacks.
 */
public class SearchMenu extends AppCompatActivity {

    private RecyclerView recyclerViewSearchMenu;
    private EditText etSearchedMenu;
    /**
     * Rows currently shown in the list, as JSON objects keyed by Items field names. Adapter
     * positions index into it, "count" is edited in place, and each search or reset replaces it.
     */
    private JSONArray jsonArrayFilterMenu;
    private ShowMenuAdapter showMenuAdapter;
    /**
     * Recreated on every showUpdatedItems call, so it always holds the array that was current when
     * it was built.
     */
    private SearchMenuAdapter searchMenuAdapter;
    /**
     * Adapter for the add-on dialog that is open; its own click callback reads this field to
     * refresh itself.
     */
    private MyAdapter myAdapter;
    private Gson gson;
    /**
     * Whole-number base price of the item in the open add-on dialog, shared by all of that
     * dialog's listeners. It is reset to 0 each time a dialog opens.
     */
    private int getBasePrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();
        // Serialises Items lists to JSON, so later key lookups such as "count", "CatID" and
        // "prices" follow the Items field names.
        gson = new GsonBuilder().create();

        // init must run first because showAllMenu ends in showUpdatedItems, which sets an adapter
        // on the RecyclerView that init looks up.
        init();
        showAllMenu();

    }

    private void init() {
        recyclerViewSearchMenu = (RecyclerView) findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView's own size does not depend on how many rows the adapter holds, so
        // changing the data does not relayout the view.
        recyclerViewSearchMenu.setHasFixedSize(true);

        etSearchedMenu = (EditText) findViewById(R.id.etSearchedMenu);
        // Only afterTextChanged does any work. Every edit, including deleting the last character,
        // filters the list again at once.
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterMenuData(s.toString());
            }
        });

    }

    /**
     * Picks one of three outcomes. Example: "" shows the full menu, "piz" shows its matches, and
     * "qqq" with no match also falls back to the full menu, so the list is never left empty.
     */
    private void filterMenuData(String searchedItem) {
        if (searchedItem.length() == 0) {
            showAllMenu();
        }else if (searchedItem.length() > 0) {
            jsonArrayFilterMenu = getFilteredMenu(searchedItem);
            // An empty result restores the full list instead of showing no rows.
            if (jsonArrayFilterMenu != null && jsonArrayFilterMenu.length() > 0) {
                showUpdatedItems();

            } else {
                showAllMenu();
            }
        }
    }

    /**
     * Rebuilds the full list of items that have no add-ons. It walks every category of the first
     * merged menu entry and tags each kept item with its category id and name. The JSON built from
     * that list becomes the shared array.
     */
    private void showAllMenu() {
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();

        // counter always equals the list size before each add, so adding at index counter appends
        // in category order.
        final int[] counter = {0};
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());
        for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
            for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                // The flag is compared as a string. Only items whose value is exactly "false" are
                // listed here.
                if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                    menu_Item.add(counter[0], Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    // The list holds references, so setCatID and setCatName tag the Items objects
                    // that live inside Constants.normalMenu itself.
                    menu_Item.get(counter[0]).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter[0]).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    counter[0]++;
                }
            }
        }
        String json = gson.toJson(menu_Item);
        try {
            // If parsing throws, the previous array stays in place and showUpdatedItems still
            // rebinds it.
            JSONArray jsonArrayAllMenuItems = new JSONArray(json);
            jsonArrayFilterMenu = jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showUpdatedItems();
    }

    /**
     * Capitalises only the first character of the query, then keeps items whose name contains it,
     * matching case exactly. Example: "tikka" becomes "Tikka", which matches "Chicken Tikka" but
     * not "chicken tikka". "CHI" stays as it is and does not match "Chicken". The method also
     * assigns the field and returns it.
     */
    private JSONArray getFilteredMenu(String searchedItem) {
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();

        Log.i("menu_Item__", String.valueOf(searchedItem.length()));
        // In this class the only caller passes non-empty text, so the toast-and-null branch is not
        // reached from it.
        if (searchedItem.length() > 0) {
            // Only the first character is changed. Example: "bUTTER" becomes "BUTTER".
            String firstLetrToUpperCase = searchedItem.substring(0, 1).toUpperCase() + searchedItem.substring(1);
            final int[] counter = {0};
            for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
                for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                    // The name filter runs before the add-on filter, so items that have add-ons
                    // never appear in search results.
                    if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstLetrToUpperCase)) {
                        if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                            menu_Item.add(counter[0], Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                            menu_Item.get(counter[0]).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                            menu_Item.get(counter[0]).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                            counter[0]++;
                        }
                    }
                }
            }

            String json = gson.toJson(menu_Item);
            try {
                JSONArray jsonArray = new JSONArray(json);
                // On a parse failure nothing is assigned, and the method returns whatever array
                // was shown before.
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
     * Binds a new SearchMenuAdapter to the current array and routes its row events. Because the
     * callback reads the field at click time and a new adapter is set whenever the field changes,
     * positions and data stay aligned.
     */
    private void showUpdatedItems() {
        searchMenuAdapter = new SearchMenuAdapter(this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus, boolean isCustomizedItem) {
                try {
                    // strip the JSON array notation from the dish value
                    String getDishIcon = jsonArrayFilterMenu.getJSONObject(position).getString("dish");
                    getDishIcon = getDishIcon.replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                    // Items that have add-ons always open the dialog, whatever the direction of
                    // the tap.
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
        // Forces the newly attached adapter to draw its rows.
        searchMenuAdapter.notifyDataSetChanged();
    }


    /**
     * Applies the step to the row's "count", then mirrors it to the cart table. Example: count 2
     * with -1 gives 1, which is written through AddItemToTable. Count 1 with -1 gives 0, which
     * removes the row through DeleteItem. isBogoItem is always false from the callers in this
     * class.
     */
    private void updateNormalItem(int position, int plusOrMInus, String dishIcon, boolean isBogoItem) {

        try {
            int count = Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));
            // put stores a number, and getString returns it as text, so the parse on the next line
            // reads back the updated value.
            jsonArrayFilterMenu.getJSONObject(position).put("count", count + plusOrMInus);

            if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")) == 0) {
                // A count of zero deletes the row from the table named "CART_ITEMS" by category,
                // item id and name.
                ConstantMethods.DeleteItem(this, Constants.itemTypeNormal, jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"), "CART_ITEMS");

            } else {
                // With no discount the unit price is prices[0].price; otherwise it is
                // single_details.price. The chosen price is passed twice, followed by the
                // undiscounted prices[0].price.
                String getPrice;
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) ||
                        jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                } else {

                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                }
                ConstantMethods.AddItemToTable(this, Constants.itemTypeNormal, isBogoItem, "",
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")),
                        getPrice, getPrice,
                        jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"),
                        "", dishIcon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Redraws the rows so the new count shows, then reads the cart back from the table.
        searchMenuAdapter.notifyDataSetChanged();
        ConstantMethods.GetItemsFromTable(this, "");
    }

    /**
     * Opens a full-screen dialog for an item that has add-ons. It builds one TitleGroup per entry
     * in prices[0].add_on_item, each with Child rows from its sub_item array. The listeners keep
     * the total at (base + checked add-on prices) × quantity. On add, every group's minimum is
     * checked before the item and its chosen sub-items are written to the table.
     */
    private void showCustomizedItem(int position, String getDishIcon, boolean isBogoItem) {
        getBasePrice = 0;
        Dialog dialodCustomAddOn = new Dialog(this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        // Copies the dialog's current window attributes and then overrides size, animation and
        // gravity, so other attributes keep their values.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);

        // A transparent decor background lets the layout's own background and margins show instead
        // of the default dialog frame.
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

        // The views were already found, so they can be filled in after the dialog is shown.
        dialodCustomAddOn.show();

        Log.i("jsonArrayFilterMenu", jsonArrayFilterMenu.toString());

        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name") + " Base Price ");
            // A non-empty discount selects price_discount as the base; otherwise price is used.
            if (!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) &&
                    !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol +
                        jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                // The discounted base is parsed as a double and truncated.
                getBasePrice = (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));

                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            } else {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                Double temp = new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // intValue also truncates. Example: "249.99" gives 249.
                getBasePrice = temp.intValue();
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            }

            // Final so the click listeners below can read and update the group list after this
            // method returns.
            final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
            for (int y = 0; y < jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).
                    getJSONArray("add_on_item").length(); y++) {


                TitleGroup titleGroup = new TitleGroup();

                // Every group carries the same parent item id and name, which the add button later
                // takes from group 0.
                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));

                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name", "==" + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)) {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                } else {
                    titleGroup.setCustomItemBasePrice(String.valueOf( jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                }

                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                // Selection counts start at 0. A group with selection_min 0 is marked as satisfied
                // from the start.
                titleGroup.setCustomGrpSelectedItemCount(0);

                // selection_min is parsed as an int. Non-numeric text throws
                // NumberFormatException, which the JSONException handler does not catch.
                if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).
                        getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")) == 0) {
                    titleGroup.setCustomGrpSelectedStatus(true);
                } else {
                    titleGroup.setCustomGrpSelectedStatus(false);
                }

                ArrayList<Child> ch_list = new ArrayList<Child>();


                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).
                        getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));
                for (int z = 0; z < Integer.parseInt(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).
                        getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length())); z++) {
                    Child child = new Child();

                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).
                            getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_id")));
                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).
                            getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_name")));
                    // The add-on price is kept as text and later read with Integer.parseInt, so it
                    // must be a whole number such as "40".
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).
                            getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("price")));

                    ch_list.add(child);
                }
                titleGroup.setCustomGrpChildItems(ch_list);
                finalListItems.add(titleGroup);

            }
            // MyAdapter receives the group count along with the groups and reports each check or
            // uncheck through customItemClicked.
            myAdapter = new MyAdapter(this, finalListItems,
                    jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(),
                    new MyAdapter.CustomItemClick() {
                        @Override
                        public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {

                            // The total is recomputed from scratch on each click, not changed by a
                            // difference. Example: base 200, checked add-ons 30 and 20, quantity 2
                            // gives 500.
                            int updatedPrice = getBasePrice;
                            finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                            // The plusOrMinus value from the adapter is added to the group's
                            // selected count, which the add button compares with selection_min.
                            finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);
                            for (int i = 0; i < finalListItems.size(); i++) {
                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                        updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                                    }
                                }
                            }


                            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                            Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));

                            myAdapter.notifyDataSetChanged();
                        }
                    });
            listViewExpandable.setAdapter(myAdapter);
            // The first group opens expanded and the others start collapsed.
            listViewExpandable.expandGroup(0);
            myAdapter.notifyDataSetChanged();


            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(SearchMenu.this, "Clicked " + position, Toast.LENGTH_SHORT).show();

                    // The unit price is recalculated, then the quantity goes up by one and the
                    // total is set to quantity × unit. Example: unit 230 with quantity 1 becomes
                    // quantity 2 and a total of 460.
                    int updatedPrice = getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);

                }
            });

            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int updatedPrice = getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // The quantity cannot go below 1. At 1 a message is shown and the field is set
                    // back to "1" without changing the total.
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
                    // Closes the dialog without writing anything to the table.
                    dialodCustomAddOn.dismiss();
                }
            });

            btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Collects the index of each group that meets its minimum. The first group
                    // below its minimum shows a message and stops the add.
                    final List calculateGroupCheckedCount = new ArrayList<>();
                    for (int i = 0; i < finalListItems.size(); i++) {
                        // A minimum of "0" or an empty string means the group has no required
                        // selection.
                        if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                            calculateGroupCheckedCount.add(i);
                        } else {
                            // Example: minimum "2" with 1 selected shows "Select minimun 2 for"
                            // followed by the group name, and the add stops.
                            if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                                ConstantMethods.ShowToastMsg(SearchMenu.this, "Select minimun " +
                                        finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                                return;
                            } else {
                                calculateGroupCheckedCount.add(i);
                            }
                        }
                    }

                    // Unit price of one customised item: the base plus every checked add-on. The
                    // quantity is passed to the table separately.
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
                        // A number from 0 to 9998 that links the customised row to the sub-item
                        // rows written below.
                        int randomNUm = random.nextInt(9999);
                        Log.i("updatedPrice", String.valueOf(updatedPrice));
                        // A unit price of 0 happens only when the base is 0 and nothing is
                        // checked, and that case is refused.
                        if (updatedPrice == 0) {
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                // Writes the customised item with the random key, the category
                                // from the JSON row, the parent id and name from the first group,
                                // the quantity and the unit price.
                                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeCustomize, isBogoItem,
                                        String.valueOf(randomNUm),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                                        finalListItems.get(0).getParentID(), finalListItems.get(0).getParentName(),
                                        Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                        String.valueOf(updatedPrice),
                                        String.valueOf(updatedPrice),
                                        "dis", "",
                                        getDishIcon);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            // Writes one sub-item row for each checked child in every group, all
                            // sharing the same random key.
                            for (int i = 0; i < finalListItems.size(); i++) {
                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {

                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this,
                                                String.valueOf(randomNUm),
                                                finalListItems.get(i).getParentID(),
                                                finalListItems.get(i).getParentName(),
                                                finalListItems.get(i).getCustomTitleId(),
                                                finalListItems.get(i).getName(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());

                                    }
                                }
                            }
                            // Reloads the cart, refreshes the list and closes the dialog, only
                            // after both table writes.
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
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
