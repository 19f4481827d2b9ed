/*
 * Shows a searchable list of menu items and lets the user change their cart quantities or build a
 * customized item from add-on groups. The list is flattened from the first entry of the shared
 * Constants.normalMenu, turned into a JSONArray through Gson, stored in jsonArrayFilterMenu and
 * handed to a new SearchMenuAdapter. Each edit of the search box either filters that list or
 * restores the full one. Adapter clicks come back through sendPosition, which sends plain items to
 * updateNormalItem and customizable ones to showCustomizedItem; both read jsonArrayFilterMenu by
 * the clicked position, so that array must still be the one the adapter shows. Cart writes go
 * through the ConstantMethods table helpers, and each is followed by GetItemsFromTable.
 */
package com.privonex.activity;

import android.app.Dialog;
import android.content.Context;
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
import com.privonex.R;
import com.privonex.adapters.SearchMenuAdapter;
import com.privonex.adapters.ShowMenuAdapter;
import com.privonex.expandablelist.Child;
import com.privonex.expandablelist.MyAdapter;
import com.privonex.expandablelist.TitleGroup;
import com.privonex.pojo.RestaurantMenuList.Items;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchMenu extends AppCompatActivity {

    /**
     * Filled once in init; showUpdatedItems swaps a new adapter into it on every list change.
     */
    private RecyclerView recyclerViewSearchMenu;
    private SearchMenuAdapter searchMenuAdapter;
    private Gson gson;
    private EditText etSearchedMenu;
    /**
     * Central state for the screen: the array the current adapter displays, and the array every
     * click handler reads by position. showAllMenu, getFilteredMenu and filterMenuData all
     * reassign it.
     */
    private JSONArray jsonArrayFilterMenu;
    private ShowMenuAdapter showMenuAdapter;
    /**
     * Replaced each time the customization dialog opens; its click callback calls
     * notifyDataSetChanged on this field, so it must point at the adapter of the open dialog.
     */
    private MyAdapter myAdapter;
    /**
     * Whole-number unit price of the item open in the customization dialog, before add-ons.
     * showCustomizedItem resets and sets it, and every price recalculation in that dialog starts
     * from it.
     */
    private int getBasePrice = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with the Calligraphy library so its font settings apply to the views
        // of this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);

        // getSupportActionBar is dereferenced without a check, so the activity theme must provide
        // a support action bar.
        getSupportActionBar().hide();

        gson = new GsonBuilder()
                .create();

        // init has to run before showAllMenu, because showAllMenu ends in showUpdatedItems, which
        // sets an adapter on recyclerViewSearchMenu.
        init();

        // Builds Constants.normalMenu and fills the list before any typing happens;
        // getFilteredMenu reads normalMenu and depends on this first build.
        showAllMenu();

    }

    private void init() {

        recyclerViewSearchMenu = (RecyclerView) findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        // setHasFixedSize tells the RecyclerView that content changes do not alter its own size,
        // so it can skip relayout on adapter updates.
        recyclerViewSearchMenu.setHasFixedSize(true);

        etSearchedMenu = (EditText) findViewById(R.id.etSearchedMenu);


        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires after every edit, so the list is rebuilt on each typed or deleted
                // character.
                filterMenuData(editable.toString());
            }
        });

    }

    /**
     * An empty query shows the full list. A query with no matches also falls back to the full list
     * instead of showing an empty screen, so typing text that matches nothing looks the same as
     * clearing the box.
     */
    private void filterMenuData(String searchedItem) {

        if (searchedItem.length()==0){

            showAllMenu();

        }else if (searchedItem.length()>0){

            // getFilteredMenu already assigns the field itself; this assignment stores its return
            // value again, which is the same array when the query is non-empty.
            jsonArrayFilterMenu=getFilteredMenu(searchedItem);

            if (jsonArrayFilterMenu!=null && jsonArrayFilterMenu.length()>0){

                showUpdatedItems();
            }else{

                showAllMenu();
            }



        }


    }

    /**
     * Rebuilds Constants.normalMenu from Constants.allMenuOriginalData on each call, then collects
     * every item whose addon_item_exists is the string "false". Only index 0 of normalMenu is
     * read, so an empty normalMenu would throw here.
     */
    private void showAllMenu() {
        List<Items> menu_Item = new ArrayList<>();
        // The list is newly created, so this clear has no effect on its contents.
        menu_Item.clear();

        // counter always equals menu_Item.size(), so add(counter, ...) appends and get(counter)
        // returns the item just added.
        int counter = 0;
        Constants.normalMenu= ConstantMethods.MergerDataTogetherly(SearchMenu.this,Constants.allMenuOriginalData.getDetails());

        for (int i=0;i<Constants.normalMenu.get(0).getMenu_category().length;i++) {

            for (int j=0;j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length;j++) {

                // equals is called on the field value, so an item whose addon_item_exists is null
                // throws a NullPointerException. Any other string, including "False", excludes the
                // item.
                if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {

                    menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);

                    // Category id and name are written onto the item objects held inside
                    // normalMenu, so they appear as CatID and CatName in the Gson output.
                    // updateNormalItem and the customized add read them from there.
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());

                    counter++;
                }


            }

        }


        // Gson serializes the Items list to JSON text, which is parsed back into a JSONArray. The
        // rest of the screen reads the items only through org.json keys such as item_id, count,
        // prices and discount.
        String json = gson.toJson(menu_Item);

        JSONArray jsonArrayAllMenuItems = null;
        try {
            jsonArrayAllMenuItems = new JSONArray(json);
            // If parsing fails, the field keeps its previous array and showUpdatedItems still runs
            // with it.
            this.jsonArrayFilterMenu=jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayAllMenuItems));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        showUpdatedItems();

    }

    /**
     * Returns the items whose name contains the query with its first letter upper-cased, skipping
     * items that have add-ons. The match is case-sensitive: "pan" becomes "Pan", which matches
     * "Paneer Tikka" but not "Butter paneer". The result is built from the current
     * Constants.normalMenu, which showAllMenu must have created.
     */
    private JSONArray getFilteredMenu(String searchedItem) {



        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        Log.i("menu_Item__", String.valueOf(searchedItem.length()));

    if (searchedItem.length()>0) {


        // Only the first character changes; the rest keeps the user's casing, so "pAN" becomes
        // "PAN" and only names containing "PAN" match.
        String firstLetrToUpperCase = searchedItem.substring(0, 1).toUpperCase() + searchedItem.substring(1);

        int counter = 0;
        for (int i=0;i<Constants.normalMenu.get(0).getMenu_category().length;i++) {

            for (int j=0;j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length;j++) {

                // getItem_name is called with no null check, so an item with a null name throws
                // here. Unlike showAllMenu, this loop does not rebuild normalMenu first.
                if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstLetrToUpperCase) && Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {

                    menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);

                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());

                    counter++;
                }


            }

        }


        String json = gson.toJson(menu_Item);

        JSONArray jsonArrayFilterMenu = null;
        try {
            // The local variable shadows the field; both are set to the same parsed array so the
            // caller and the field agree.
            jsonArrayFilterMenu = new JSONArray(json);

            this.jsonArrayFilterMenu=jsonArrayFilterMenu;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("jsonArrayFilterMenu", String.valueOf(this.jsonArrayFilterMenu));


         }else {

        // This branch is reached only through a direct call with an empty string, since
        // filterMenuData sends empty queries to showAllMenu instead.
        Toast.makeText(this, "Length "+searchedItem.length(), Toast.LENGTH_SHORT).show();

         menu_Item.clear();
        // Clears only the local variable; the field keeps its last array.
        jsonArrayFilterMenu=null;
    }



    return jsonArrayFilterMenu;
    }

    /**
     * Creates a new adapter over the current jsonArrayFilterMenu and installs it. The click
     * listener reads the field when it fires, not when it is created, so a later reassignment also
     * changes what it reads.
     */
    private void showUpdatedItems() {

        searchMenuAdapter=new SearchMenuAdapter(SearchMenu.this,jsonArrayFilterMenu,new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position,int plusOrMInus,boolean isCustomizedItem) {



                try {

                    // Strips spaces, square brackets and double quotes from the dish value, so a
                    // JSON-array text such as ["a b"] becomes ab before it is passed on as the
                    // dish icon.
                    String getDishIcon=jsonArrayFilterMenu.getJSONObject(position).getString("dish").replace(" ","").replace("[","").replace("]","").replace("\"","").replace("","");

                    // Customizable items always open the dialog, whatever direction was pressed.
                    if (isCustomizedItem) {

                        showCustomizedItem(position,getDishIcon,false);

                    } else if (!jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") || plusOrMInus!=-1) {



                        // Reached for any plus press, or for a minus press when count is not "0".
                        // For example, count "0" with plusOrMInus -1 is ignored, so a count never
                        // drops below zero through this path.
                        updateNormalItem(position,plusOrMInus,getDishIcon,false);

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
     * Applies plusOrMinus to the item's count in the shared JSONArray, then mirrors the new count
     * into the cart table. A count of zero deletes the row, and any other count writes the row
     * again with that count and a unit price.
     */
    private void updateNormalItem(int position, int plusOrMInus, String dishIcon,boolean isBogoItem) {

        String getPrice="";

        try {

            int count=Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));

            // The new count is written back into the same JSONArray object the adapter was built
            // with. For example, "2" with -1 is stored as 1 and read back as "1" by getString
            // below.
            jsonArrayFilterMenu.getJSONObject(position).put("count",count+plusOrMInus);

           if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"))==0){

               // At zero the item is removed from CART_ITEMS, identified by type, category id,
               // item id and name.
               ConstantMethods.DeleteItem(SearchMenu.this,Constants.itemTypeNormal,jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),"CART_ITEMS");


           }else{


               if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {

                   // With no discount the price comes from prices[0].price; with a discount it
                   // comes from single_details.price. That price fills both price arguments, and
                   // prices[0].price is always passed as the third.
                   getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
               } else {

                   getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
               }



               ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeNormal,isBogoItem,"",jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")),getPrice,getPrice,jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"),"",dishIcon);


           }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Notifies the adapter so it redraws with the count just written into jsonArrayFilterMenu,
        // then reloads the cart from the table.
        searchMenuAdapter.notifyDataSetChanged();

        ConstantMethods.GetItemsFromTable(SearchMenu.this,"");
    }

    /**
     * Opens a full-screen dialog where the user picks add-ons across groups and a quantity for one
     * customizable item. Every price shown is (base price + sum of checked add-on prices) ×
     * quantity, all as whole numbers.
     */
    private void showCustomizedItem(final int position, final String getDishIcon,final boolean isBogoItem) {
        // Reset before anything else, so a price from a previously opened item cannot carry into
        // this one.
        getBasePrice=0;
        final Dialog dialodCustomAddOn = new Dialog(SearchMenu.this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);

        // A ColorDrawable built from 0 is fully transparent, so only the layout's own background
        // shows.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));

        dialodCustomAddOn.setCancelable(true);
        final TextView txtCustomItemName=dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final TextView txtCustomItemBasePrice=dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice=dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart=dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);

        ImageView imgIncrease=dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease=dialodCustomAddOn.findViewById(R.id.imgDecrease);

        Button btnCancleCustonItem=dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem=dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);

       final ExpandableListView listViewExpandable=(ExpandableListView)dialodCustomAddOn.findViewById(R.id.listViewExpandable);
        // The dialog is shown before its contents are filled; a JSONException below leaves it open
        // with a partly filled layout.
        dialodCustomAddOn.show();
        Log.i("jsonArrayFilterMenu",jsonArrayFilterMenu.toString());



        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"));


            // A non-empty discount uses prices[0].price_discount as the base; an empty discount
            // uses prices[0].price. equals(null) is false for any String, so only the empty-string
            // test decides.
            if (!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + "" + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                // The discounted base price may have decimals and is cut to a whole number.
                getBasePrice=(int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol + String.valueOf(getBasePrice));
            } else {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + "" + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The plain price is parsed as a double and cast to int, dropping any decimals, as
                // the discounted branch does.
                double temp = new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                getBasePrice=(int) temp;
                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol + String.valueOf(getBasePrice));
            }

            // Builds one TitleGroup per entry in prices[0].add_on_item, each holding a Child for
            // every entry of its sub_item array. The list is shared by all the dialog's listeners
            // and holds the checked state and selected counts.
            final ArrayList<TitleGroup> finalListItems=new ArrayList<>();
            for (int y=0;y<jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length();y++) {


                TitleGroup titleGroup=new TitleGroup();

                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));

                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name","=="+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));
                // Uses the same discount rule as the base price above, so each group's stored base
                // price matches the one shown.
                if ((jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) &&  !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)){
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                }else{
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                }

                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                // Every group starts with zero selected children; customItemClicked moves this
                // count and the Add button checks it against selection_min.
                titleGroup.setCustomGrpSelectedItemCount(0);
                // A group with selection_min 0 or empty counts as already satisfied.
                if (jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min").equals("") || Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")) ==0){
                    titleGroup.setCustomGrpSelectedStatus(true);
                }else {
                    titleGroup.setCustomGrpSelectedStatus(false);
                }
                ArrayList<Child> ch_list = new ArrayList<>();

                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));

                // The loop bound is the sub_item array length, run through a String and back to an
                // int.
                for (int z=0;z<Integer.parseInt(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));z++) {


                    Child child = new Child();
                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_id")));
                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_name")));
                    // Child prices are kept as strings and parsed with Integer.parseInt whenever a
                    // total is computed, so a decimal price such as "20.5" would throw at that
                    // point.
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("price")));

                    ch_list.add(child);

                }

                titleGroup.setCustomGrpChildItems(ch_list);

                finalListItems.add(titleGroup);


            }

        // The third argument is the number of add-on groups.
        myAdapter = new MyAdapter(this, finalListItems,jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {

                // Recomputes the total from scratch on each click: base plus every checked child
                // in every group, times the quantity shown. For example, base 120 with checked
                // add-ons 30 and 20 and quantity 2 shows 340.
                int      updatedPrice=getBasePrice;

                 finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);

                 // plusOrMinus is added to the group's selected count, so the adapter is expected
                 // to send +1 on check and -1 on uncheck for the count to match the checked
                 // children.
                 finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount()+plusOrMinus);

                 for (int i=0;i<finalListItems.size();i++){

                     for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){

                         if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){

                             updatedPrice=updatedPrice+Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                         }


                     }


                 }

                 txtCustomItemTotlaPrice.setText("Total Price : "+ Constants.rupeeSymbol+Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice);

                 Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));

                 myAdapter.notifyDataSetChanged();
            }
        });
        listViewExpandable.setAdapter(myAdapter);
        // Opens the first group by default.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();


        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toast shows the clicked list position.
                Toast.makeText(SearchMenu.this, "Clicked "+position, Toast.LENGTH_SHORT).show();

                int      updatedPrice=getBasePrice;

                for (int i=0;i<finalListItems.size();i++){

                    for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){

                            updatedPrice=updatedPrice+Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }


                    }


                }

                // The quantity lives only in this TextView's text and is read back with
                // Integer.parseInt for every total.
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())+1));

                // The total uses the quantity already increased: with unit price 170 and quantity
                // going from 1 to 2, it shows 340.
                txtCustomItemTotlaPrice.setText("Total Price : "+ Constants.rupeeSymbol+Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice);

            }
        });

        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int      updatedPrice=getBasePrice;

                for (int i=0;i<finalListItems.size();i++){

                    for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){

                            updatedPrice=updatedPrice+Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }


                    }


                }

                // At a quantity of 1 or less the text is set to "1" and the total is left as it
                // was, so the quantity never goes below one here.
                if(Integer.parseInt(txtCustomItemCount_cart.getText().toString())<=1){

                    ConstantMethods.ShowToastMsg(SearchMenu.this,"Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");


                }else{

                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())-1));
                    // The total is recomputed with the decreased quantity, for example 3 to 2 at
                    // 170 each gives 340.
                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice);

                }

            }
        });

        btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialodCustomAddOn.dismiss();

            }
        });


        btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Collects the index of every group that meets its minimum. Groups with
                // selection_min "0" or empty always pass; any other group fails when its selected
                // count is below the minimum, which shows a toast naming the group and stops the
                // add.
                List<Integer> calculateGroupCheckedCount=new ArrayList<>();
                for (int i=0;i<finalListItems.size();i++){

                    if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")){

                        calculateGroupCheckedCount.add(i);

                    }else{

                        if ((Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()))>finalListItems.get(i).getCustomGrpSelectedItemCount()){

                            ConstantMethods.ShowToastMsg(SearchMenu.this,"Select minimun "+finalListItems.get(i).getCustomGrpMinSelection()+" for "+finalListItems.get(i).getName());
                            return;
                        }else{

                            calculateGroupCheckedCount.add(i);
                        }


                    }


                }



                // The same unit-price sum as in the other listeners, computed here without the
                // quantity, because the quantity is passed separately to the table.
                int      updatedPrice=getBasePrice;

                for (int i=0;i<finalListItems.size();i++){

                    for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){

                            updatedPrice=updatedPrice+Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }
                    }
                }


                if (calculateGroupCheckedCount.size()==finalListItems.size()){


                    Random random = new Random();

                    // Links the customized item row with its add-on rows
                    int randomNUm=random.nextInt(9999);
                    Log.i("updatedPrice", String.valueOf(updatedPrice));
                    // A unit price of 0, meaning a zero base and no paid add-ons checked, blocks
                    // the add.
                    if (updatedPrice==0) {

                        Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();

                    }else{

                        try {
                            // Writes the customized row with the unit price in both price fields
                            // and the quantity from the dialog. Parent id and name come from group
                            // 0, which every group shares, so at least one add-on group must
                            // exist.
                            ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeCustomize,isBogoItem,String.valueOf(randomNUm), jsonArrayFilterMenu.getJSONObject(position).getString("CatID"), jsonArrayFilterMenu.getJSONObject(position).getString("CatName"), finalListItems.get(0).getParentID(),finalListItems.get(0).getParentName(), Integer.parseInt(txtCustomItemCount_cart.getText().toString()), String.valueOf(updatedPrice), String.valueOf(updatedPrice), "dis" ,"",getDishIcon);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Each checked child becomes its own add-on row carrying the same random
                        // number as the parent row.
                        for (int i=0;i<finalListItems.size();i++){

                            for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){

                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){


                                    ConstantMethods.addCustomSubItemsToTable(SearchMenu.this,String.valueOf(randomNUm),finalListItems.get(i).getParentID(),finalListItems.get(i).getParentName(),finalListItems.get(i).getCustomTitleId(),finalListItems.get(i).getName(),finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(),finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(),finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(),finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());


                                }



                            }

                        }

                        // Reloads the cart from the table only after the parent and all add-on
                        // rows are written, then closes the dialog. The dialog stays open on every
                        // failed check above.
                        ConstantMethods.GetItemsFromTable(SearchMenu.this,"");
                        if (showMenuAdapter != null) {
                            showMenuAdapter.notifyDataSetChanged();
                        }
                        dialodCustomAddOn.dismiss();

                    }

                }else {

                    Toast.makeText(SearchMenu.this, "Something left to select", Toast.LENGTH_SHORT).show();
                }


            }
        });

        } catch (JSONException e) {

            e.printStackTrace();
        }


    }
}
