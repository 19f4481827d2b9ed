/*
 * Shows a searchable list of menu items that have no add-ons, lets the user change their cart
 * quantities, and opens a dialog for building an item from add-on choices. The menu is flattened
 * from the shared menu data into a JSON array held in jsonArrayFilterMenu, which every display and
 * cart method reads and edits by list position. Each edit to the search box rebuilds either the
 * full list or a filtered one. Each rebuild creates a new list adapter whose callback sends
 * plus/minus taps to the count update or to the add-on dialog. Cart writes, deletions and reloads
 * go through ConstantMethods. The add-on dialog keeps its group and child selections in local
 * lists and its base price in a field.
 */
package com.jalrenia.activity;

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
import com.jalrenia.R;
import com.jalrenia.adapters.SearchMenuAdapter;
import com.jalrenia.adapters.ShowMenuAdapter;
import com.jalrenia.expandablelist.Child;
import com.jalrenia.expandablelist.MyAdapter;
import com.jalrenia.expandablelist.TitleGroup;
import com.jalrenia.pojo.RestaurantMenuList.Items;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity whose shared state is the flattened item array and the current adapters. The search
 * box, the list callback and the dialog handlers take turns replacing that array or changing it in
 * place.
 */
public class SearchMenu extends AppCompatActivity {

    /**
     * Notified after a customized item is saved, but only when it is set; the null check lets the
     * save path finish when it is not.
     */
    private ShowMenuAdapter showMenuAdapter;

    private EditText etSearchedMenu;

    private Gson gson;

    /**
     * Item array currently on screen; adapter positions index into it. showAllMenu and
     * getFilteredMenu replace it, and count changes modify its objects in place.
     */
    private JSONArray jsonArrayFilterMenu;

    /**
     * Recreated on every list rebuild; updateNormalItem notifies this instance after it changes a
     * count.
     */
    private SearchMenuAdapter searchMenuAdapter;

    private RecyclerView recyclerViewSearchMenu;

    // customized items

    private int getBasePrice = 0;

    /**
     * Adapter of the add-on dialog's expandable list; replaced each time the dialog opens and
     * refreshed from its own click callback.
     */
    private MyAdapter myAdapter;


    /**
     * init must run before showAllMenu, because showAllMenu ends by attaching an adapter to the
     * RecyclerView that init looks up. The Gson instance is created first because showAllMenu
     * serializes with it.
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

        // Vertical list; fixed size tells RecyclerView that adapter changes do not change its own
        // dimensions.
        recyclerViewSearchMenu = (RecyclerView) findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearchMenu.setHasFixedSize(true);
        etSearchedMenu = (EditText) findViewById(R.id.etSearchedMenu);
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Filtering runs after every edit, deletions included, so clearing the box brings back
            // the full list.
            @Override
            public void afterTextChanged(Editable editable) {
                filterMenuData(editable.toString());
            }
        });
    }

    /**
     * Picks what to show for the search text. Empty text and text with no matches both fall back
     * to the full list; otherwise the filtered array, which getFilteredMenu has already stored in
     * the field, is shown.
     */
    private void filterMenuData(String searchedItem) {

        if (searchedItem.length() == 0) {

            showAllMenu();

        } else if (searchedItem.length() > 0) {

            // getFilteredMenu also assigns the field itself, so this assignment stores the same
            // reference again.
            jsonArrayFilterMenu = getFilteredMenu(searchedItem);
            if (jsonArrayFilterMenu != null && jsonArrayFilterMenu.length() > 0) {


                showUpdatedItems();


            } else {

                showAllMenu();

            }


        }
    }

    /**
     * Rebuilds Constants.normalMenu from the original menu data on each call, then flattens every
     * category of its first entry into one list of items whose add-on flag is the string "false".
     * Each kept item is tagged with its category id and name, because the flat list otherwise
     * loses which category it came from and the cart calls need both.
     */
    private void showAllMenu() {

        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();

        int counter = 0;

        // The result replaces the shared normalMenu, which getFilteredMenu later searches, so
        // showAllMenu must run before any filtering.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());
        // Only the first element of normalMenu is read. Categories and their items are walked in
        // order, so the flat list keeps the menu order.
        for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {

            for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {

                //ignore and add only those items which does not have any addons

                if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {

                    // counter always equals the list size here, so this appends. The list holds
                    // references, so setCatID and setCatName below also change the item objects
                    // inside normalMenu.
                    menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);


                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    counter++;

                }
            }
        }

        // Passing the items through Gson and JSON lets the adapter and handlers read and edit each
        // item by key, such as count, CatID or prices, on one shared structure.
        String json = gson.toJson(menu_Item);
        try {
            // If parsing fails the field keeps its previous array, and that array is what gets
            // shown.
            JSONArray jsonArrayAllMenuItems = new JSONArray(json);
            jsonArrayFilterMenu = jsonArrayAllMenuItems;

            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        showUpdatedItems();

    }

    /**
     * Returns the no-add-on items whose name contains the search text with its first letter
     * upper-cased, and also stores them in jsonArrayFilterMenu. Matching is case-sensitive apart
     * from that first letter: "pan" becomes "Pan", which matches "Paneer Tikka" but not "Tikka
     * paneer".
     */
    private JSONArray getFilteredMenu(String searchedItem) {

        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();

        Log.i("menu_Item__", String.valueOf(searchedItem.length()));

        if (searchedItem.length() > 0) {

            String firstLetrToUpperCase = searchedItem.substring(0, 1).toUpperCase() + searchedItem.substring(1);

            int counter = 0;
            // Searches the normalMenu left by the last showAllMenu call rather than reloading it.
            for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {

                for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {

                    // Both tests must pass. An item with add-ons is left out even when its name
                    // matches, which keeps the results in line with showAllMenu.
                    if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstLetrToUpperCase)
                            && Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {

                        menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);


                        menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                        menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                        counter++;

                    }
                }
            }


            // An empty match list serializes to [], giving a zero-length array that makes
            // filterMenuData fall back to the full menu.
            String json = gson.toJson(menu_Item);
            try {
                JSONArray jsonArray = new JSONArray(json);

                jsonArrayFilterMenu = jsonArray;


            } catch (JSONException e) {
                e.printStackTrace();
            }


            Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));

        } else {
            // Reached only with empty text; it sets the field to null, so the caller gets null
            // back.
            Toast.makeText(this, "Length " + searchedItem.length(), Toast.LENGTH_SHORT).show();

            menu_Item.clear();
            jsonArrayFilterMenu = null;
        }


        return jsonArrayFilterMenu;
    }


    /**
     * Binds a fresh adapter to whatever jsonArrayFilterMenu holds now. The callback gets the
     * tapped position, +1 or -1, and whether the item is customized, and sends the tap to the
     * add-on dialog or to the normal count update.
     */
    private void showUpdatedItems() {

        searchMenuAdapter = new SearchMenuAdapter(this,
                jsonArrayFilterMenu,
                new SearchMenuAdapter.SearchedMenuListner() {
                    @Override
                    public void sendPosition(int position, int plusOrMInus, boolean isCustomizedItem) {


                        try {

                            // The dish value is read as text and stripped of spaces, brackets and
                            // quotes, so an array such as ["veg"] arrives as veg. The result is
                            // passed on as the dish icon stored with the cart row.
                            String getDishIcon = jsonArrayFilterMenu.getJSONObject(position).getString("dish")
                                    .replace(" ", "")
                                    .replace("[", "")
                                    .replace("]", "")
                                    .replace("\"", "")
                                    .replace("", "");   //dish icon


                            // Customized items always open the dialog, whichever button was
                            // tapped; the sign is ignored on this path.
                            if (isCustomizedItem) {

                                showCustomizedItem(position, getDishIcon, false);

                            } else {

                                // A minus tap at count 0 does nothing, so counts never go below
                                // zero.
                                if (jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") && plusOrMInus == -1) {


                                } else {

                                    updateNormalItem(position, plusOrMInus, getDishIcon, false);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

        // The new adapter replaces the previous one entirely, so each rebuild draws from the
        // current array.
        recyclerViewSearchMenu.setAdapter(searchMenuAdapter);
        searchMenuAdapter.notifyDataSetChanged();
    }


    /**
     * Applies the +1 or -1 change to the item's count in the shared array, then mirrors it in the
     * cart. A count of 0 deletes the row; any other count writes the item with its price. Example:
     * count 2 with -1 becomes 1 and is written again; count 1 with -1 becomes 0 and is deleted.
     */
    private void updateNormalItem(int position, int plusOrMInus, String dishIcon, boolean isBogoItem) {

        try {
            int count = Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));

            // The count is written before the cart call, so the adapter, which reads the same
            // object, shows the new value on the refresh below.
            jsonArrayFilterMenu.getJSONObject(position).put("count", count + plusOrMInus);

            if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")) == 0) {

                // The cart row is identified by item type, category id, item id and item name.
                ConstantMethods.DeleteItem(SearchMenu.this, Constants.itemTypeNormal,
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        "CART_ITEMS");
            } else {


                String getPrice = "";
                // optString gives an empty string for a missing key, so items without a discount
                // field take the regular price from the first prices entry. Any non-empty discount
                // switches the price to single_details.price.
                if (!jsonArrayFilterMenu.getJSONObject(position).optString("discount").equals("")) {

                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");

                } else {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                }


                // The chosen price is passed twice, followed by the first prices entry's price as
                // a separate value.
                ConstantMethods.AddItemToTable(SearchMenu.this,
                        Constants.itemTypeNormal,
                        isBogoItem,
                        "",
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")),
                        getPrice,
                        getPrice,
                        jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"),
                        "",
                        dishIcon);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Redraws the list so the new count shows, then reloads the cart from the table.
        searchMenuAdapter.notifyDataSetChanged();


        ConstantMethods.GetItemsFromTable(this, "");


    }


// customized items

    private void showCustomizedItem(int position, String getDishIcon, boolean isBogoItem) {

        // Opens a full-screen dialog where the user picks add-ons and a quantity for the item at
        // position. It then saves the item as a customized cart row plus one row per chosen
        // add-on. The add-on groups come from the first prices entry's add_on_item array.
        // getBasePrice is reset here because the dialog's listeners read it as the unit price
        // before add-ons.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        // Copies the current window attributes so only width, height, animation and gravity
        // change. The transparent decor background lets the layout's own background show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialodCustomAddOn.setCancelable(true);


//       define the controls
        TextView txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        TextView txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        TextView txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        TextView txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        ImageView imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);
        ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);


        // The dialog is shown before its content is filled; the texts and list below are set on
        // the visible dialog.
        dialodCustomAddOn.show();   // show dialog


        Log.i("jsonArrayFilterMenu", jsonArrayFilterMenu.toString());

        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"));

            // set the base  price
            if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                // With no discount the base is the first prices entry's price; otherwise it is
                // that entry's price_discount.
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));


                double temp = new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The cast drops the fraction, so 149.50 becomes 149. Every later total uses this
                // whole number.
                getBasePrice = (int) temp;
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));


            } else {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));

                getBasePrice = (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            }


            // One TitleGroup per add-on group. The listeners below keep reading and changing these
            // objects, so they hold the dialog's selection state.
            final ArrayList<TitleGroup> finalListItems = new ArrayList<TitleGroup>();
            for (int y = 0; y < jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(); y++) {

                TitleGroup titleGroup = new TitleGroup();

                // Every group stores the same parent item id and name; the save handler reads them
                // from group 0.
                titleGroup.setParentID(jsonArrayFilterMenu.getJSONObject(position).getString("item_id"));
                titleGroup.setParentName(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"));

                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));   //Customized Title ID
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));               //Customized Title NAme

                Log.i("getSubcat_name", "==" + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));

                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)) {
                    // Uses the same discount test as the base price above, so each group's stored
                    // base price matches the displayed one.
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                } else {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));         //Customized item base price
                }
                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                titleGroup.setCustomGrpSelectedItemCount(0);
                // A group with minimum 0 starts out satisfied, and the others start unsatisfied.
                // selection_min must parse as an integer.
                if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")) == 0) {
                    titleGroup.setCustomGrpSelectedStatus(true);
                } else {
                    titleGroup.setCustomGrpSelectedStatus(false);
                }
                ArrayList<Child> ch_list = new ArrayList<Child>();
                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));


                // Now the main part (childs)
                for (int z = 0; z < Integer.parseInt(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length())); z++) {


                    // Each sub_item becomes a Child with its id, name and price text.
                    Child child = new Child();
                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_id"))); //sub_item_id
                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_name")));  //sub_item_name
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("price"))); //price
                    ch_list.add(child);

                }

                //adding all the childs items into the group.
                titleGroup.setCustomGrpChildItems(ch_list);

                //now adding the group item which contains the childs
                finalListItems.add(titleGroup);


            }


            // The group count is passed separately and is taken from the same add_on_item array
            // that built finalListItems. The callback records the toggled child and adjusts its
            // group's selected count by plusOrMinus, then recomputes the total.
            myAdapter = new MyAdapter(this, finalListItems, jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick() {
                @Override
                public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {

                    // The unit price is the base plus every checked child's price across all
                    // groups, multiplied by the quantity shown. Example: base 200, checked add-ons
                    // 30 and 20, quantity 2 gives 2 × 250 = 500. Child prices must be whole-number
                    // strings for parseInt.
                    int updatedPrice = getBasePrice; // start from the base price
                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);


                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {

                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                            }
                        }
                    }

                    // The quantity is read from the dialog's count text, so changes made with the
                    // plus/minus buttons are included here.
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);

                    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));

                    // Redraws the list so the changed check states and counts show.
                    myAdapter.notifyDataSetChanged();

                }
            });
            listViewExpandable.setAdapter(myAdapter);


            //expand the first group
            listViewExpandable.expandGroup(0);

            myAdapter.notifyDataSetChanged();


            // Increments the quantity and recomputes the total from the current selections at the
            // new quantity. For example, base 200 with one 30 add-on goes from quantity 1 to
            // quantity 2 and a total of 460.
            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Toast.makeText(SearchMenu.this, "Clicked " + position, Toast.LENGTH_SHORT).show();

                    int updatedPrice = getBasePrice; // start from the base price


                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {

                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                            }
                        }
                    }


                    // The quantity lives only in this TextView's text, which every total
                    // calculation parses back.
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);


                }
            });

            // Decrements the quantity but never below 1. At 1 it only shows a message and leaves
            // the total as it is.
            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int updatedPrice = getBasePrice; // start from the base price


                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {

                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                            }
                        }
                    }

                    if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                        ConstantMethods.ShowToastMsg(SearchMenu.this, "Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");
                    } else {
                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                        txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                    }

                }
            });

            // Closing the dialog drops the selections, since they live only in this dialog's local
            // lists.
            btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialodCustomAddOn.dismiss();
                }
            });

            // Saves the item only when every group meets its minimum. The first group whose
            // selected count is below its minimum stops the save with a message naming that group;
            // a minimum of "0" or an empty one is always met.
            btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Collects the index of each group that passes; the save below requires one
                    // entry per group.
                    List<Integer> calculateGroupCheckedCount = new ArrayList<>();
                    for (int i = 0; i < finalListItems.size(); i++) {

                        if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {

                            calculateGroupCheckedCount.add(i);
                        } else if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                            ConstantMethods.ShowToastMsg(SearchMenu.this, "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                            return;
                        } else {
                            calculateGroupCheckedCount.add(i);
                        }

                    }

                    // Same unit price as in the other handlers, base plus checked add-ons; the
                    // quantity is passed to the cart separately.
                    int updatedPrice = getBasePrice; // start from the base price


                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {

                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                            }
                        }
                    }


                    if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                        // A number from 0 to 9998 ties the parent row to its add-on rows; the same
                        // string goes to every addCustomSubItemsToTable call below.
                        Random random = new Random();
                        int randomNUm = random.nextInt(9999);
                        //Add all to Database and close the dialog.
                        Log.i("updatedPrice", String.valueOf(updatedPrice));

                        // A unit price of 0 is rejected with a message. It can only occur when the
                        // base is 0 and the checked add-ons add nothing.
                        if (updatedPrice == 0) {
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        } else {


                            //addd the customised parent item

                            try {
                                // Writes the parent row with the quantity and the per-unit price,
                                // not multiplied by the quantity. The item id and name come from
                                // group 0.
                                ConstantMethods.AddItemToTable(SearchMenu.this,
                                        Constants.itemTypeCustomize,
                                        isBogoItem,
                                        String.valueOf(randomNUm),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                                        finalListItems.get(0).getParentID(),
                                        finalListItems.get(0).getParentName(),
                                        Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                        String.valueOf(updatedPrice),
                                        String.valueOf(updatedPrice), "dis",
                                        "",
                                        getDishIcon);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            //Add all the childs selected.
                            for (int i = 0; i < finalListItems.size(); i++) {


                                // Only checked children are written, each with its group's id and
                                // name and the shared random id.
                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this,
                                                String.valueOf(randomNUm),  //full customized id
                                                finalListItems.get(i).getParentID(),                    //main menu item id
                                                finalListItems.get(i).getParentName(),                    //main menu item name
                                                finalListItems.get(i).getCustomTitleId(),                //subcat id
                                                finalListItems.get(i).getName(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(),            //sub item id
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(),            //sub item name
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(),            //sub item price
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());            // added as description
                                    }
                                }

                            }

                            // The cart is reloaded after all rows are written, so the reload sees
                            // the parent and its add-ons together.
                            ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
                            if (showMenuAdapter != null) {
                                showMenuAdapter.notifyDataSetChanged();
                            }

                            // The dialog is dismissed only after a successful save; a failed check
                            // keeps it open with its selections.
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
     * Wraps the base context with Calligraphy's wrapper so views inflated here get that library's
     * font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
