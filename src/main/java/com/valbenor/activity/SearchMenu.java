/*
 * Shows a searchable list of menu items and lets the user change cart quantities or build a
 * customised item with add-ons. showAllMenu rebuilds the shared Constants.normalMenu, keeps items
 * whose addon_item_exists is "false", and converts them through Gson into the JSONArray held in
 * jsonArrayFilterMenu; search text narrows that array through getFilteredMenu. Every adapter
 * callback, dialog field and cart write indexes that one array by position, so it must be
 * reassigned before showUpdatedItems builds a new adapter over it. Normal items adjust a JSON
 * "count" and write to the cart table through ConstantMethods; customised items open a dialog that
 * validates add-on groups, prices the result and writes the item plus its chosen sub-items.
 */
package com.valbenor.activity;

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
import com.valbenor.R;
import com.valbenor.adapters.SearchMenuAdapter;
import com.valbenor.adapters.ShowMenuAdapter;
import com.valbenor.expandablelist.Child;
import com.valbenor.expandablelist.MyAdapter;
import com.valbenor.expandablelist.TitleGroup;
import com.valbenor.pojo.RestaurantMenuList.Items;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity with no action bar whose whole screen is one RecyclerView fed from jsonArrayFilterMenu,
 * with an EditText driving the filter.
 */
public class SearchMenu extends AppCompatActivity{

    private RecyclerView recyclerViewSearchMenu;
    private Gson gson;
    /**
     * The list currently on screen, parsed from a Gson string, so edits to its "count" values do
     * not touch the Items objects and are lost when showAllMenu or a filter replaces the array.
     */
    private JSONArray jsonArrayFilterMenu;
    /**
     * Recreated on every showUpdatedItems call rather than reused.
     */
    private SearchMenuAdapter searchMenuAdapter;
    private EditText etSearchedMenu;
    private ShowMenuAdapter showMenuAdapter;
    /**
     * Integer base price of the item open in the customisation dialog; reset on each open and read
     * by every dialog listener when it recomputes the total.
     */
    private int getBasePrice=0;
    /**
     * Add-on adapter of the dialog currently open; replaced each time showCustomizedItem runs.
     */
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before showAllMenu: showUpdatedItems sets its adapter on the RecyclerView
        // that init looks up, and getFilteredMenu later reads the Constants.normalMenu that
        // showAllMenu fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        this.getSupportActionBar().hide();
        gson=new GsonBuilder().create();

        init();

        showAllMenu();
    }

    private void init(){
     
        recyclerViewSearchMenu=(RecyclerView)findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(SearchMenu.this));
        // Rows are said not to change the RecyclerView's own size, letting it skip relayout of
        // itself when the adapter changes.
        recyclerViewSearchMenu.setHasFixedSize(true);
        
        etSearchedMenu=(EditText)findViewById(R.id.etSearchedMenu);
        // Only afterTextChanged acts, so each edit, including deletions, triggers a full refilter
        // and a new adapter.
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is passed, not just the changed span.
                filterMenuData(s.toString());
            }
        });

    }

    /*
     * Filter data as per search
     * */
    private void filterMenuData(String searchedItem){
        // Clearing the field shows the unfiltered list again.
        if(searchedItem.length()==0){
            showAllMenu();
        }else if(searchedItem.length()>0){
            // getFilteredMenu also assigns jsonArrayFilterMenu itself; the return value is the
            // same array.
            jsonArrayFilterMenu = getFilteredMenu(searchedItem);

            // No matches falls back to the full list rather than an empty one; typing "zzz" with
            // no item containing "Zzz" still shows every item.
            if (jsonArrayFilterMenu == null || jsonArrayFilterMenu.length() <= 0) {
                showAllMenu();
            }else{
                showUpdatedItems();
            }
        }
    }


    /**
     * Rebuilds the full list from Constants.allMenuOriginalData each time it is called, including
     * on every cleared search or empty result, and only the first entry of the merged menu is
     * walked.
     */
    private void showAllMenu(){
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        // counter always equals the list size, so add(counter, ...) appends and get(counter)
        // reaches the item just added.
        int counter=0;
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(SearchMenu.this, Constants.allMenuOriginalData.getDetails());
        for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
            for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {

                // Only items whose flag is exactly the string "false" are listed; any other value
                // excludes the item.
                if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                    menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    // Category id and name are stamped onto the shared Items objects so they
                    // travel into the JSON, where updateNormalItem and the dialog read them as
                    // "CatID" and "CatName".
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    counter++;
                }
            }
        }

        // Gson serialises the list to a string and org.json parses it back, so the adapter and
        // callbacks work on JSONObjects rather than Items.
        String json = gson.toJson(menu_Item);
        JSONArray jsonArrayAllMenuItems;
        try {
            jsonArrayAllMenuItems = new JSONArray(json);
            jsonArrayFilterMenu = jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            // On a parse error jsonArrayFilterMenu keeps its previous array and that array is
            // shown.
            e.printStackTrace();
        }

        showUpdatedItems();
    }

    /**
     * Matches by a case-sensitive contains after upper-casing only the first letter: "pan" becomes
     * "Pan" and matches "Paneer Tikka" but not "Tandoori paneer", while "PAN" stays "PAN". It
     * reads Constants.normalMenu as left by the last showAllMenu without rebuilding it.
     */
    private JSONArray getFilteredMenu(String searchedItem) {
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        Log.i("menu_Item__", String.valueOf(searchedItem.length()));
        if (searchedItem.length() > 0) {
            String firstLetrToUpperCase = searchedItem.substring(0, 1).toUpperCase() + searchedItem.substring(1);
            int counter=0;
            for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
                for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                    if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstLetrToUpperCase)) {
                        // As in showAllMenu, items whose flag is not "false" are excluded even
                        // when the name matches.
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
                // Writes the field directly; if parsing fails the previous array stays in the
                // field and is returned.
                jsonArrayFilterMenu = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));
        }else{
            // Empty input toasts the length and yields null, which filterMenuData treats like no
            // matches.
            Toast.makeText(SearchMenu.this, "Length "+searchedItem.length(), Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu=null;
        }
        return jsonArrayFilterMenu;
    }

    /**
     * The listener reads the jsonArrayFilterMenu field when it fires, so positions refer to
     * whatever array is current; a new adapter is built each time so its rows and those positions
     * stay aligned.
     */
    private void showUpdatedItems() {
        searchMenuAdapter = new SearchMenuAdapter(SearchMenu.this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(final int position, final int plusOrMInus, final boolean isCustomizedItem) {
                try {
                    // The "dish" value is stripped of spaces, brackets and double quotes, so
                    // ["veg"] becomes veg, and passed along as the dish icon string.
                    final String getDishIcon = jsonArrayFilterMenu.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]","").replace("\"","").replace("","");

                    if (isCustomizedItem){
                        // Customised rows open the dialog on either plus or minus; plusOrMInus is
                        // ignored here.
                        showCustomizedItem(position, getDishIcon,false);
                    }else {
                        // A minus on a row whose count is already "0" is dropped, so the count
                        // cannot go below zero; every plus, and a minus on a positive count, goes
                        // through.
                        if(!jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") || plusOrMInus!=-1){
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


    /*update normal item*/
    private void updateNormalItem(int position, int plusOrMInus, String dishIcon,boolean isBogoItem) {
        try {
            String getPrice;
            int count= Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));

            // Example: count 2 with plusOrMInus -1 stores 1; put stores an int, and getString
            // reads it back as "1".
            jsonArrayFilterMenu.getJSONObject(position).put("count", count + plusOrMInus);

            if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")) == 0) {
                // The cart row is identified by category id, item id and item name in the
                // "CART_ITEMS" table.
                ConstantMethods.DeleteItem(SearchMenu.this, Constants.itemTypeNormal, jsonArrayFilterMenu.getJSONObject(position).getString("CatID"), jsonArrayFilterMenu.getJSONObject(position).getString("item_id"), jsonArrayFilterMenu.getJSONObject(position).getString("item_name"), "CART_ITEMS");
            }
            else {
                // An empty discount takes the first price entry's "price"; otherwise the price
                // comes from "single_details".
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                } else {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                }

                // getPrice fills both price arguments, and the first price entry's "price" is
                // passed as well regardless of discount.
                ConstantMethods.AddItemToTable(SearchMenu.this,Constants.itemTypeNormal,isBogoItem,"",jsonArrayFilterMenu.getJSONObject(position).getString("CatID"), jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")),getPrice
                ,getPrice,jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"),"",dishIcon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Redraws rows from the same JSON array so the new count shows, then reloads the cart
        // through GetItemsFromTable.
        searchMenuAdapter.notifyDataSetChanged();
        ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
    }


    /*show customized item*/
    private void showCustomizedItem(final int position,final String getDishIcon,final boolean isBogoItem) {
        getBasePrice=0;

        final Dialog dialodCustomAddOn = new Dialog(SearchMenu.this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        // Copies the dialog window's attributes and widens them to fill the screen, with an entry
        // animation and a transparent background behind the layout.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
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


        // The views were already looked up, so the dialog can be shown before they are filled.
        dialodCustomAddOn.show();

        Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu.toString()));
        try {
        /*binding view*/
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name") + " Base Price ");

            // A non-empty discount bases the price on the first price entry's "price_discount";
            // normal items in updateNormalItem instead read "single_details" for discounted
            // prices.
            if (!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {

                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                // The discounted base price is parsed as a double and truncated.
                getBasePrice = (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));

            } else {

                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The plain price is likewise truncated: "99.9" gives a base of 99.
                double temp = new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                getBasePrice = (int) temp;
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));

            }

        /*customizing the item*/
            final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
            // One expandable group per entry in the first price entry's "add_on_item" array; every
            // group carries the same parent item id and name.
            for (int y = 0; y < jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(); y++) {
                TitleGroup titleGroup = new TitleGroup();

                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));

                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name", "==" + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)) {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                } else {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                }

                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                titleGroup.setCustomGrpSelectedItemCount(0);

                // Groups with selection_min 0 start marked as satisfied; others start unsatisfied
                // with a selected count of 0.
                if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")) == 0) {
                    titleGroup.setCustomGrpSelectedStatus(true);
                } else {
                    titleGroup.setCustomGrpSelectedStatus(false);
                }

                ArrayList<Child> ch_list = new ArrayList<>();
                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));
                // Each "sub_item" becomes a selectable child carrying its id, name and price
                // string.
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

            // MyAdapter also receives the number of add-on groups.
            myAdapter = new MyAdapter(SearchMenu.this, finalListItems,jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick() {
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
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));

                    myAdapter.notifyDataSetChanged();
                }
            });

            listViewExpandable.setAdapter(myAdapter);
            // The first group opens expanded when the dialog appears.
            listViewExpandable.expandGroup(0);
            myAdapter.notifyDataSetChanged();

        /*on click events*/
            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toasts the row position on each tap.
                    Toast.makeText(SearchMenu.this, "Clicked "+position, Toast.LENGTH_SHORT).show();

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
            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int updatedPrice = getBasePrice;

                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }

                        }
                    }
                    // Quantity floors at 1: at 1 a message shows, the text is reset to "1" and the
                    // total is left as it was.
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
                    // Closes without writing anything to the cart.
                    dialodCustomAddOn.dismiss();
                }
            });

            // Any group whose minimum is "0" or empty passes; otherwise its selected count must
            // reach the minimum, and the first group that falls short toasts, e.g. minimum 2 with
            // 1 chosen gives "Select minimun 2 for " plus the group name, and stops without
            // closing the dialog.
            btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List calculateGroupCheckedCount = new ArrayList<>();
                    for (int i = 0; i < finalListItems.size(); i++) {
                        if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                            calculateGroupCheckedCount.add(i);
                        } else {
                            if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()){
                                ConstantMethods.ShowToastMsg(SearchMenu.this, "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection()+ " for "+finalListItems.get(i).getName());
                                return;
                            } else{
                                calculateGroupCheckedCount.add(i);
                            }
                        }
                    }

                    // Unit price: base plus every checked add-on price, not multiplied by the
                    // quantity, which is passed separately.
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
                        // A number from 0 to 9998 links the cart row to its add-on rows; the same
                        // value goes to AddItemToTable and to every addCustomSubItemsToTable call
                        // below.
                        final int randomNUm = random.nextInt(9999);
                        Log.i("updatedPrice", String.valueOf(updatedPrice));
                        // A total of 0, such as a base price of 0 with nothing checked, keeps the
                        // dialog open with a prompt instead of writing.
                        if (updatedPrice == 0) {
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                // Parent id and name come from group 0; every group holds the same
                                // parent, so the first one stands for the item.
                                ConstantMethods.AddItemToTable(SearchMenu.this,Constants.itemTypeCustomize,isBogoItem,String.valueOf(randomNUm),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID")
                                        ,jsonArrayFilterMenu.getJSONObject(position).getString("CatName")
                                        ,finalListItems.get(0).getParentID(),finalListItems.get(0).getParentName()
                                        ,Integer.parseInt(txtCustomItemCount_cart.getText().toString()),String.valueOf(updatedPrice)
                                        ,String.valueOf(updatedPrice),"dis","",getDishIcon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            /*add items addon table*/
                            for (int i = 0; i < finalListItems.size(); i++) {
                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this,String.valueOf(randomNUm), finalListItems.get(i).getParentID(), finalListItems.get(i).getParentName(), finalListItems.get(i).getCustomTitleId(), finalListItems.get(i).getName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                    }
                                }
                            }
                            // Reloads the cart after both the item and its add-ons are written.
                            ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
                            // showMenuAdapter is never set in this screen
                            if (showMenuAdapter != null) {
                                showMenuAdapter.notifyDataSetChanged();
                            }
                            // The dialog closes only after a successful write.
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
     * Wraps the base context with Calligraphy so its custom fonts apply to views this screen
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
