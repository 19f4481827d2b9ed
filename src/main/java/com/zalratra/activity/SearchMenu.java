/*
 * Shows a searchable list of menu items and turns taps in that list into cart writes. Each edit of
 * the search box rebuilds a JSON array of items without add-ons from the first entry of
 * Constants.normalMenu. That array holds either all such items or those whose name contains the
 * typed text with its first letter capitalised, and it goes to a fresh SearchMenuAdapter. The
 * field jsonArrayFilterMenu is the shared state: adapter positions index into it, and plain items
 * update its count in place and reach the cart through ConstantMethods. Customized items open an
 * add-on dialog that prices the choices and writes the item and its chosen sub-items under one
 * random id.
 */
package com.zalratra.activity;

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
import com.zalratra.R;
import com.zalratra.adapters.SearchMenuAdapter;
import com.zalratra.adapters.ShowMenuAdapter;
import com.zalratra.expandablelist.Child;
import com.zalratra.expandablelist.MyAdapter;
import com.zalratra.expandablelist.TitleGroup;
import com.zalratra.pojo.RestaurantMenuList.Items;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchMenu extends AppCompatActivity {

    private RecyclerView recyclerViewSearchMenu;
    private Gson gson;
    private SearchMenuAdapter searchMenuAdapter;
    private EditText etSearchedMenu;
    private ShowMenuAdapter showMenuAdapter;
    /**
     * Array currently shown in the list; any code that replaces it must then call
     * showUpdatedItems, because click positions from the adapter are looked up in this field.
     */
    private JSONArray jsonArrayFilterMenu;
    /**
     * Base price of the item in the open add-on dialog, in whole units after truncation; reset to
     * 0 each time showCustomizedItem runs and read by every price recomputation in that dialog.
     */
    private int getBasePrice;
    /**
     * Kept in a field so the click callback created inside its own constructor call can refresh
     * it.
     */
    private MyAdapter myAdapter;

    public SearchMenu(){
        getBasePrice = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();
        // Gson must exist before showAllMenu runs, because it serializes the item list with it.
        gson = new GsonBuilder().create();
        init();
        // Fills the list with the full menu before anything is typed.
        showAllMenu();
    }

    private void init(){
        recyclerViewSearchMenu =  (RecyclerView) findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearchMenu.setHasFixedSize(true);

        etSearchedMenu = (EditText) findViewById(R.id.etSearchedMenu);
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke rebuilds the item array and the adapter.
                filterMenuData(s.toString());
            }
        });
    }

    /**
     * Empty text and a search with no match both fall back to the full menu, so typing "xyz" when
     * no name matches leaves every item visible rather than an empty list.
     */
    private void filterMenuData(String searchedItem){
        if(searchedItem.length()==0){
            showAllMenu();
        }
        if(searchedItem.length()>0){
            // getFilteredMenu also assigns jsonArrayFilterMenu itself; the assignment here stores
            // the same array.
            jsonArrayFilterMenu = getFilteredMenu(searchedItem);
            if(jsonArrayFilterMenu!=null && jsonArrayFilterMenu.length()>0){
                showUpdatedItems();
            }else{
                showAllMenu();
            }
        }
    }

    /**
     * Collects every item, across all categories of element 0 of the rebuilt Constants.normalMenu,
     * whose add-on flag is the string "false", and tags each with its category id and name. Gson
     * serializes the list and it is parsed back into a JSONArray so the adapter and click handlers
     * can read and change fields by key.
     */
    private void showAllMenu(){
        int counter = 0;
        String json = "";
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        // Constants.normalMenu is rebuilt from Constants.allMenuOriginalData on each call, and
        // only its element 0 is read below, so it must hold at least one entry.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(SearchMenu.this, Constants.allMenuOriginalData.getDetails());

        for (int i=0; i<Constants.normalMenu.get(0).getMenu_category().length; i++){
            for (int j=0; j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++){
                // The flag is compared as a string; any value other than exactly "false", such as
                // "False", leaves the item out.
                if(Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")){
                    // counter always equals the list size here, so add(counter, ...) appends, and
                    // counter is also the index used to set the category fields on the item just
                    // added.
                    menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    counter++;
                }
            }
        }

        // The JSON keys are the ones Gson derives from Items; the handlers below read "count",
        // "CatID", "CatName", "item_id", "item_name", "discount", "prices" and "single_details"
        // from it.
        json = gson.toJson(menu_Item);

        try {
            JSONArray jsonArrayAllMenuItems = new JSONArray(json);
            // On a JSONException the field keeps its previous array, and showUpdatedItems shows
            // that one.
            jsonArrayFilterMenu = jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showUpdatedItems();
    }

    /**
     * Uses the same add-on filter and category tagging as showAllMenu, adds a name match, and
     * stores the result in jsonArrayFilterMenu as well as returning it.
     */
    private JSONArray getFilteredMenu(String searchedItem){
        int counter = 0;
        String json = "";
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();

        Log.i("menu_Item__", String.valueOf(searchedItem.length()));


        if(searchedItem.length()>0){
            // Only the first character is changed and the match is case-sensitive: "pan" becomes
            // "Pan" and matches "Paneer Tikka", "tikka" becomes "Tikka" and matches it too, but
            // "TIKKA" matches nothing in that name.
            String firstLetrToUpperCase = searchedItem.substring(0, 1).toUpperCase() + searchedItem.substring(1);

            for (int i=0; i<Constants.normalMenu.get(0).getMenu_category().length; i++){
                for (int j=0; j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++){

                    // The name test comes first, but items with add-ons are still left out even
                    // when their name matches.
                    if(Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstLetrToUpperCase)){
                        if(Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")){
                            menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                            menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                            menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                            counter++;
                        }
                    }
                }
            }

            json = gson.toJson(menu_Item);
            try {
                // No match gives an empty array, which filterMenuData treats as no result.
                jsonArrayFilterMenu= new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));
        }else{
            Toast.makeText(SearchMenu.this, "Length "+searchedItem.length(), Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            // With empty text the result is null, which filterMenuData also treats as no result.
            jsonArrayFilterMenu = null;
        }
        return jsonArrayFilterMenu;
    }

    /**
     * The callback gets a row position, a step plusOrMInus and whether the row is a customized
     * item; customized rows open the add-on dialog and plain rows change their count.
     */
    private void showUpdatedItems(){
        searchMenuAdapter = new SearchMenuAdapter(SearchMenu.this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus, boolean isCustomizedItem) {
                // The position is resolved against the field at call time, which matches this
                // adapter only while nothing has replaced the array since it was bound.
                try {
                    // for find icon of dish
                    String getDishIcon = jsonArrayFilterMenu.getJSONObject(position).getString("dish")
                            .replace(" ", "")
                            .replace("[", "")
                            .replace("]", "")
                            .replace("\"", "")
                            .replace("","");

                    if (isCustomizedItem) {
                        showCustomizedItem(position, getDishIcon, false);
                    } else {
                        // A minus step at count "0" is ignored, so the stored count cannot drop
                        // below zero through this path.
                        if (jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") && plusOrMInus == -1) {
                        } else {
                            updateNormalItem(position, plusOrMInus, getDishIcon, false);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
        // A fresh adapter replaces the previous one on every rebuild.
        recyclerViewSearchMenu.setAdapter(searchMenuAdapter);
        searchMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Adds plusOrMInus to the row's "count", then mirrors it into the cart: at zero the normal
     * item is deleted by category id, item id and name, otherwise it is written with the new
     * count. For example, count "2" with -1 becomes 1 and is written, while count "1" with -1
     * becomes 0 and is deleted.
     */
    private void updateNormalItem(int position,int plusOrMInus, String dishIcon, boolean isBogoItem){
        try {
            int count = Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));
            // put stores an int, and getString on the next line returns it as text again for
            // parsing.
            jsonArrayFilterMenu.getJSONObject(position).put("count", count + plusOrMInus);
            if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")) == 0) {
                ConstantMethods.DeleteItem(SearchMenu.this, Constants.itemTypeNormal,
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"), "CART_ITEMS");
            } else {
                // With an empty discount the list price in prices[0] is used, otherwise the price
                // in single_details. That price fills both price arguments, and the undiscounted
                // prices[0] price is passed as well.
                String getPrice;
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)
                        || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                } else {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                }

                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeNormal,
                        isBogoItem, "",
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")),
                        getPrice, getPrice,
                        jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"),
                        "", dishIcon);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        // Redraws the list after the count change, and the cart is read back after the write.
        searchMenuAdapter.notifyDataSetChanged();
        ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
    }



    /**
     * Builds expandable groups of priced sub-items from prices[0].add_on_item. The shown total is
     * the base price plus checked sub-item prices, times the quantity. Add checks each group's
     * minimum before writing the item and its checked sub-items to the cart under one random id.
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem){
        // Reset so a previous dialog's base price does not carry into this one; the listeners
        // below read this field, not a local copy.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(SearchMenu.this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        // The current window attributes are copied first so only width, height, animation and
        // gravity change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent window background leaves only the layout's own drawing visible.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);

        TextView txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        TextView txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        ImageView imgIncrease = (ImageView)dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = (ImageView)dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);
        ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);

        // The dialog is shown before it is filled; a JSONException while filling dismisses it in
        // the catch at the end.
        dialodCustomAddOn.show();

        Log.i("jsonArrayFilterMenu", jsonArrayFilterMenu.toString());

        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")+" Base Price ");

            if(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")){
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The undiscounted price is parsed as a double and truncated, so "149.50" becomes
                // 149. The discounted branch truncates price_discount the same way.
                double temp = new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                getBasePrice = (int)temp;
                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+String.valueOf(getBasePrice));
            }else{
                // The discounted branch shows and uses prices[0].price_discount, not the
                // single_details price that updateNormalItem uses.
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                getBasePrice = (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            }

            // One TitleGroup per add_on_item entry, each holding its sub_item entries as Child
            // rows; every group gets the same parent id, parent name and base price.
            final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
            //TitleGroup is title for multiple child nodes
            for (int y=0; y<jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(); y++){
                TitleGroup titleGroup = new TitleGroup();
                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("item_name")));
                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name","=="+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));

                // The group's base price follows the header's discount rule: empty discount means
                // prices[0].price, otherwise prices[0].price_discount.
                if(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)){
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                }else{
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                }

                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                // Starts at 0 and moves by plusOrMinus on each check-box tap; Add compares it with
                // selection_min.
                titleGroup.setCustomGrpSelectedItemCount(0);

                // A group with selection_min 0 starts as already satisfied; any other minimum
                // starts unsatisfied.
                if(Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min"))==0){
                    titleGroup.setCustomGrpSelectedStatus(true);
                }else{
                    titleGroup.setCustomGrpSelectedStatus(false);
                }

                ArrayList<Child> ch_list = new ArrayList<Child>();

                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));
                for (int z=0; z<Integer.parseInt(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length())); z++){
                    Child child = new Child();
                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_id")));
                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_name")));
                    // Sub-item prices stay strings here and are parsed with Integer.parseInt
                    // whenever totals are computed, so they must be whole numbers.
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("price")));
                    ch_list.add(child);
                }
                titleGroup.setCustomGrpChildItems(ch_list);
                finalListItems.add(titleGroup);
            }

            myAdapter = new MyAdapter(SearchMenu.this, finalListItems, jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(),

                    new MyAdapter.CustomItemClick() {
                @Override
                public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {

                    // The total is recomputed from scratch on each tap: base price plus every
                    // checked sub-item price, times the quantity text. With base 149, checked
                    // add-ons of 20 and 30 and quantity 2, it shows 2 × 199 = 398.
                    int updatedPrice = getBasePrice;
                    // The checked state is stored on the Child before summing, so the sum includes
                    // the tap just made.
                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);

                    // update the group's selected items count by plusOrMinus when a check box is tapped
                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount()+plusOrMinus);

                    for (int i=0; i<finalListItems.size(); i++){
                        for (int j=0; j<finalListItems.get(i).getCustomGrpChildItems().size(); j++){
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+ Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                    myAdapter.notifyDataSetChanged();
                }
            });
            listViewExpandable.setAdapter(myAdapter);
            // Only the first group starts expanded.
            listViewExpandable.expandGroup(0);
            myAdapter.notifyDataSetChanged();

            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(SearchMenu.this, "Clicked "+position, Toast.LENGTH_SHORT).show();
                    // The unit price is recomputed, then the quantity text goes up by one and the
                    // total is that quantity times the unit price; the quantity exists only as the
                    // text of txtCustomItemCount_cart.
                    int updatedPrice = getBasePrice;
                    for (int i=0; i<finalListItems.size(); i++){
                        for (int j=0; j<finalListItems.get(i).getCustomGrpChildItems().size(); j++){
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())+1));
                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+ Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                }
            });

            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int updatedPrice = getBasePrice;
                    for (int i=0; i<finalListItems.size(); i++){
                        for (int j=0; j<finalListItems.get(i).getCustomGrpChildItems().size(); j++){
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }

                    // Quantity cannot go below 1: at 1 or less it is reset to "1" with a message,
                    // and the total is left as it is.
                    if(Integer.parseInt(txtCustomItemCount_cart.getText().toString())<=1){
                        ConstantMethods.ShowToastMsg(SearchMenu.this,"Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");
                    }else{
                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())-1));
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

                    // list for putting checked group positions
                    List<Integer> calculateGroupCheckedCount = new ArrayList<>();
                    // Groups with selection_min "0" or empty pass; any other group needs at least
                    // selection_min selected sub-items, and the first that falls short shows a
                    // message and stops the add.
                    for(int i=0; i<finalListItems.size(); i++){
                        if(finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")){
                            calculateGroupCheckedCount.add(i);
                        }else{
                            if(Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection())>finalListItems.get(i).getCustomGrpSelectedItemCount()){
                                ConstantMethods.ShowToastMsg(SearchMenu.this, "Select minimun "+finalListItems.get(i).getCustomGrpMinSelection()+" for "+finalListItems.get(i).getName());
                                return;
                            }else{
                                calculateGroupCheckedCount.add(i);
                            }
                        }
                    }

                    // Unit price only; the quantity is passed to the cart separately rather than
                    // multiplied in.
                    int updatedPrice = getBasePrice;
                    for (int i=0; i<finalListItems.size(); i++){
                        for (int j=0; j<finalListItems.get(i).getCustomGrpChildItems().size(); j++){
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }

                    if(calculateGroupCheckedCount.size() == finalListItems.size()){

                        Random random = new Random();
                        // nextInt(9999) gives 0 to 9998; this id string is passed to
                        // AddItemToTable and to every addCustomSubItemsToTable call, tying the
                        // sub-item rows to this cart row.
                        int randomNUm = random.nextInt(9999) ;
                        Log.i("updatedPrice", String.valueOf(updatedPrice));

                        // A unit price of zero, meaning a zero base with no priced add-on checked,
                        // blocks the write with a message.
                        if(updatedPrice==0){
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        }else{
                            try {
                                // Parent id and name come from group 0, since every group was
                                // given the same ones; the quantity is parsed from the count text.
                                ConstantMethods.AddItemToTable(SearchMenu.this,  Constants.itemTypeCustomize, isBogoItem,
                                        String.valueOf(randomNUm),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                                        finalListItems.get(0).getParentID(),
                                        finalListItems.get(0).getParentName(),
                                        Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                        String.valueOf(updatedPrice),
                                        String.valueOf(updatedPrice),
                                        "dis",
                                        "", getDishIcon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Only checked sub-items are written, each with its group's id and
                            // name.
                            for (int i=0; i<finalListItems.size(); i++){
                                for (int j=0; j<finalListItems.get(i).getCustomGrpChildItems().size(); j++){
                                    if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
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

                            // The cart is read back only after all rows are written, and the
                            // dialog closes only on this successful path.
                            ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
                            if (showMenuAdapter != null) {
                                showMenuAdapter.notifyDataSetChanged();
                            }
                            dialodCustomAddOn.dismiss();
                        }
                    }else{
                        Toast.makeText(SearchMenu.this, "Something left to select", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }catch (JSONException e){
            e.printStackTrace();
            dialodCustomAddOn.dismiss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy's wrapper so its font handling applies to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
