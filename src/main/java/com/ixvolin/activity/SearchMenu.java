/*
 * Lists the menu items whose add-on flag is the string "false", narrows that list as the user
 * types, and lets the user add those items to the cart. onCreate calls showAllMenu, which rebuilds
 * Constants.normalMenu; getFilteredMenu reads that list, so showAllMenu has to run first. Both
 * methods turn the chosen Items into the JSONArray held in jsonArrayFilterMenu, and
 * showUpdatedItems hands that array to a new SearchMenuAdapter, whose positions index into it. A
 * click from the adapter either changes a plain item's count through updateNormalItem or opens the
 * add-on dialog built in showCustomizedItem. Both paths write the cart table through
 * ConstantMethods and then reload it with GetItemsFromTable.
 */
package com.ixvolin.activity;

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
import com.ixvolin.R;
import com.ixvolin.adapters.SearchMenuAdapter;
import com.ixvolin.expandablelist.Child;
import com.ixvolin.expandablelist.MyAdapter;
import com.ixvolin.expandablelist.TitleGroup;
import com.ixvolin.pojo.RestaurantMenuList.Items;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity with no action bar; all of its state lives in the fields below and is rebuilt each time
 * the search text changes.
 */
public class SearchMenu extends AppCompatActivity{

    private RecyclerView recyclerViewSearchMenu;
    private EditText etSearchedMenu;
    private Gson gson;
    /**
     * The array currently shown in the list. Adapter positions, the count updates and the add-on
     * dialog all index into it, so it must be the same array the current adapter was built with.
     */
    private JSONArray jsonArrayFilterMenu;
    /**
     * Replaced by a new instance on every call to showUpdatedItems, so the dialog and count
     * handlers always notify the one on screen.
     */
    private SearchMenuAdapter searchMenuAdapter;

    //custom dialog list view
    private MyAdapter myAdapter;
    /**
     * Base price of the item open in the add-on dialog, in whole units. It is reset to 0 each time
     * the dialog opens, and the dialog's listeners read it later to work out totals.
     */
    private int getBasePrice=0;


    /**
     * Order matters here: the Gson instance has to exist before showAllMenu serializes the items,
     * and init has to bind the RecyclerView before showUpdatedItems sets its adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();
        gson=new GsonBuilder().create();
        init();
        showAllMenu();
    }


    /**
     * Binds the list and the search box. Every edit to the box re-runs the filter, so the list
     * follows the text one keystroke at a time.
     */
    private void init(){


        //init recyclerview
        recyclerViewSearchMenu=(RecyclerView)findViewById(R.id.recyclerViewSearchMenu);
        // A vertical linear layout is set, and the fixed-size flag tells the RecyclerView that
        // content changes won't alter its own size.
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearchMenu.setHasFixedSize(true);

        //init serach bar
        etSearchedMenu=(EditText)findViewById(R.id.etSearchedMenu);
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Only afterTextChanged does any work. It gets the full new text, so deleting back to
            // an empty box takes the empty-string branch of filterMenuData.
            @Override
            public void afterTextChanged(Editable editable) {

                filterMenuData(editable.toString());
            }
        });

    }


    //find filter from data
    private void filterMenuData(String searchedItem){

        // Empty text restores the full list, and the same happens when a search finds nothing. For
        // example, typing "xyz" with no match leaves every item on screen instead of showing an
        // empty list.
        if(searchedItem.length()==0){
            showAllMenu();
        }
        else if(searchedItem.length()>0){
            // getFilteredMenu also assigns jsonArrayFilterMenu itself, so the field already holds
            // the result before the null and length checks below.
            jsonArrayFilterMenu=getFilteredMenu(searchedItem);
            if(jsonArrayFilterMenu!=null && jsonArrayFilterMenu.length()>0){
                showUpdatedItems();
            }
            else {

                showAllMenu();
            }
        }


    }

    /**
     * Rebuilds the full list from Constants.allMenuOriginalData and leaves the result in
     * jsonArrayFilterMenu before redrawing.
     */
    private void showAllMenu(){


        List<Items> menu_Item = new ArrayList<Items>();
        menu_Item.clear();
        int counter =0;
        // Recomputes the shared Constants.normalMenu on every call. Only its first element is read
        // below, so the merged data is expected to hold the whole menu at index 0.
        Constants.normalMenu= ConstantMethods.MergerDataTogetherly(SearchMenu.this,Constants.allMenuOriginalData.getDetails());
        // Walks every category and every item in it, keeping category order and item order.
        // counter always equals the list size, so add(counter, …) appends.
        for (int i=0;i<Constants.normalMenu.get(0).getMenu_category().length;i++) {
            for (int j=0;j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length;j++) {

                // The flag is compared as a string, so only the exact value "false" lets an item
                // through.
                if(Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")){

                    menu_Item.add(counter,Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    // CatID and CatName are set on the Items object taken from
                    // Constants.normalMenu, not on a new one. Gson then writes them out as the
                    // "CatID" and "CatName" keys that updateNormalItem and the add-on dialog read.
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    counter++;

                }
            }
        }

        // Items are turned into JSON through Gson and then parsed again, so the rest of the screen
        // works on JSONObjects keyed by the field names Gson writes.
        String json = gson.toJson(menu_Item);

        try {
            // If parsing fails, jsonArrayFilterMenu keeps its old value, and the list is redrawn
            // with that.
            JSONArray jsonArrayAllMenuItems=new JSONArray(json);
            jsonArrayFilterMenu=jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems",String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            e.printStackTrace();
        }

// Always redraws, even after a parse failure, by building a new adapter over whatever
// jsonArrayFilterMenu now holds.
showUpdatedItems();

    }

    /**
     * Builds the matching subset from Constants.normalMenu, stores it in jsonArrayFilterMenu and
     * returns that same array. Because the field is shared, a parse failure returns the previous
     * array.
     */
    private  JSONArray getFilteredMenu(String searchedItem) {


        List<Items> menu_Item = new ArrayList<Items>();
        menu_Item.clear();
        Log.i("menu_Item__",String.valueOf(searchedItem.length()));
        if(searchedItem.length()>0) {
            // The match ignores letter case. For example, "pan" and "PAN" both match
            // "Paneer Tikka".
            String firstLetrToUpperCase=searchedItem.substring(0, 1).toUpperCase() + searchedItem.substring(1);

            int counter = 0;
            // Uses the same category and item order and the same add-on filter as showAllMenu, so
            // the filtered list keeps the menu's order.
            for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
                for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {

                    // Matching is a substring test on lowercased names. For example, "ikk" matches
                    // "Paneer Tikka", because "paneer tikka" contains "ikk".
                    if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().toLowerCase().contains(firstLetrToUpperCase.toLowerCase())
                            && Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {

                        menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                        // Matching items get the same CatID and CatName stamping as in
                        // showAllMenu, so count updates work the same on filtered rows.
                        menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                        menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                        counter++;
                    }
                }
            }
            // A search with no match serializes to "[]", which gives an empty JSONArray.
            // filterMenuData treats that as "show all".
            String json = gson.toJson(menu_Item);


            try {
                JSONArray jsonArray = new JSONArray(json);
                jsonArrayFilterMenu = jsonArray;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("jsonArrayFilterMenu",String.valueOf(jsonArrayFilterMenu));
        }
        else {
            // For empty input the field is set to null and null is returned, and the caller treats
            // that like no match.
            Toast.makeText(SearchMenu.this,"Length "+searchedItem.length(),Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu=null;
        }



        return jsonArrayFilterMenu;
    }

    /**
     * Makes a new SearchMenuAdapter over the current jsonArrayFilterMenu. Its callback reports a
     * row position, a step of +1 or -1, and whether the row opens the add-on dialog.
     */
    private void showUpdatedItems() {

        searchMenuAdapter=new SearchMenuAdapter(SearchMenu.this,jsonArrayFilterMenu,new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus,boolean isCustomizedItem) {

                try {
                    // Turns the item's "dish" value into a plain icon key by removing spaces,
                    // square brackets and double quotes. For example, ["veg"] becomes veg. The key
                    // is passed on to the cart row.
                    String getDishIcon=jsonArrayFilterMenu.getJSONObject(position).getString("dish").replace(" ","").replace("[","").replace("]","").replace("\"","").replace("","");
                    if(isCustomizedItem){
                        showCustomizedItem(position,getDishIcon,false);
                    }

                    else {

                        // A minus click when "count" is already "0" is ignored, so the count can't
                        // go negative and no delete is sent for an item that has no cart row.
                        if(jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") && plusOrMInus ==-1){

                            //count is already zero, nothing to decrease
                        }
                        else {

                            // Any other click, a plus at any count or a minus above zero, goes to
                            // updateNormalItem with the step as given.
                            updateNormalItem(position,plusOrMInus,getDishIcon,false);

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
     * Adds plusORMInusFlag to the row's count in jsonArrayFilterMenu, then removes the cart row
     * when the new count is 0 or writes the new quantity and prices otherwise. After that it
     * redraws the list and reloads the cart.
     */
    private void updateNormalItem(int position,int plusORMInusFlag,String dishIcon,boolean isBogoItem) {


        try {
            // "count" is read as a string and parsed. A value that isn't a whole number throws
            // NumberFormatException, which the JSONException catch below does not handle.
            int count = Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));

            // The new count is written back into the array the adapter was given, so
            // notifyDataSetChanged below shows it. For example, "2" with a flag of -1 is stored as
            // 1.
            jsonArrayFilterMenu.getJSONObject(position).put("count", count + plusORMInusFlag);
            // A count that reaches zero deletes the row by item type, category, item id and name.
            // For example, count 1 with a flag of -1 gives 0, so no add call is made.
            if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")) == 0) {

                ConstantMethods.DeleteItem(SearchMenu.this, Constants.itemTypeNormal, jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"), jsonArrayFilterMenu.getJSONObject(position).getString("item_name"), "CART_ITEMS");

            } else {

                String getPrice;
                // A non-empty "discount" picks the price from single_details. Otherwise the first
                // entry of "prices" is used.
                if (!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {



                    getPrice=jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                } else {
                    getPrice=jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                }


                // The chosen price is passed as both of the two following price arguments. The
                // undiscounted prices[0].price goes after them, and the custom key is empty
                // because plain items have no add-on rows.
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
                        "",dishIcon);



            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on both the delete path and the update path, and also after a JSON error, so the
        // list always redraws.
        searchMenuAdapter.notifyDataSetChanged();
        // Reloads cart data from the table so that other screens reading it see the change.
        ConstantMethods.GetItemsFromTable(SearchMenu.this,"");

    }


    //custom add on item
    private void showCustomizedItem(final int position,final String getDishIcon,final boolean isBogoItem){

        // Reset before anything else so that a price left over from an earlier dialog can't leak
        // into this item's totals.
        getBasePrice=0;

        // Full-screen dialog with no title, using the DialogAnimation style. It is centered, and
        // the decor background is made transparent so the layout's own background shows.
        final Dialog dialodCustomAddOn=new Dialog(SearchMenu.this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialodCustomAddOn.getWindow();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations=R.style.DialogAnimation;
        lp.gravity=Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);

        window.getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialodCustomAddOn.setCancelable(true);


        //init controls
        final TextView txtCustomItemName=(TextView)dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final  TextView txtCustomItemBasePrice=(TextView)dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final  TextView txtCustomItemTotlaPrice=(TextView)dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart=(TextView)dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        ImageView imgIncrease=(ImageView)dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease=(ImageView)dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem=(Button)dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem=(Button)dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);
        ExpandableListView listViewExpandable = (ExpandableListView)dialodCustomAddOn.findViewById(R.id.listViewExpandable);

        // The dialog is shown before it is filled. If a JSON key is missing, the catch at the end
        // leaves it open with whatever was set up to that point.
        dialodCustomAddOn.show();
        Log.i("jsonArrayFilterMenu",jsonArrayFilterMenu.toString());



        try {

            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"));
            //first check discounted price is exists or not
            if (!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {

                // With a discount, the base comes from prices[0].price_discount, and the shown
                // text keeps its decimals while the total uses the truncated whole number.
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                // The discounted price is parsed as a double and truncated, so "120.50" gives 120.
                getBasePrice= (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+String.valueOf(getBasePrice));

            } else {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // Without a discount, the base is prices[0].price truncated the same way. For
                // example, "99.90" shows as is but gives a base of 99.
                double temp= new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                getBasePrice=(int)temp;

                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+String.valueOf(getBasePrice));
            }


            //init dialog list view
            final ArrayList<TitleGroup> finalListItems = new ArrayList<>();

            // Makes one expandable group for each entry of prices[0].add_on_item, with that
            // entry's sub_item entries as its children.
            for (int y = 0; y < jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(); y++) {
                TitleGroup titleGroup = new TitleGroup();

                // Each group carries the parent item's id and name. The add button later reads
                // them from group 0 as the cart item's identity.
                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));
                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name","=="+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));
                // The group's base price text comes from "price" when "discount" is empty and from
                // "price_discount" otherwise.
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") && ! jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)) {

                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                } else {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                }


                // Min and max are kept as the strings from the JSON. The add button compares the
                // min against the group's selected count.
                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                titleGroup.setCustomGrpSelectedItemCount(0);
                // A group whose selection_min parses to 0 starts out marked as satisfied, and
                // every other group starts out unsatisfied.
                if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")) == 0) {
                    titleGroup.setCustomGrpSelectedStatus(true);

                } else {

                    titleGroup.setCustomGrpSelectedStatus(false);
                }

                ArrayList<Child> ch_list;
                ch_list = new ArrayList<Child>();

                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));
                // Child prices are stored as strings and later summed with Integer.parseInt, so
                // they have to be whole numbers. A value like "20.5" would throw inside the click
                // handlers.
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
            //expandlistview items
            myAdapter = new MyAdapter(SearchMenu.this, finalListItems, jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick() {
                // Records the click on the child, moves the group's selected count by plusOrMinus,
                // and recomputes the unit price as the base plus every checked child's price
                // across all groups. The total is the quantity times that sum. For example, a base
                // of 120 with checked add-ons of 30 and 20 gives 170, and a quantity of 2 shows
                // 340.
                @Override
                public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {

                    //  checking minimum item criteria,uncheck item are not calculating into base price
                    int updatedPrice=getBasePrice;

                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);


                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                updatedPrice+=Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }

                        }
                    }

                    // The quantity is read back from the counter TextView, so that text always has
                    // to hold a whole number.
                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+(Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice));
                    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                    myAdapter.notifyDataSetChanged();


                }
            });
            // Only group 0 is opened to start, and the user opens the others.
            listViewExpandable.setAdapter(myAdapter);

            listViewExpandable.expandGroup(0);
            myAdapter.notifyDataSetChanged();

            // Recomputes the unit price from scratch, bumps the quantity and shows quantity times
            // unit price. For example, quantity 1 with a unit price of 170 becomes 2 and shows
            // 340.
            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(SearchMenu.this, "Clicked "+position, Toast.LENGTH_SHORT).show();

                    //  checking minimum item criteria,uncheck item are not calculating into base price


                    int updatedPrice=getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){

                                updatedPrice+=Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }

                        }
                    }

                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())+1));
                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+(Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice));

                }
            });

            // The decrease button reuses the same unit price sum. It lowers the quantity only
            // while it is above 1, so the counter never drops below 1.
            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //  checking minimum item criteria,uncheck item are not calculating into base price
                    int updatedPrice=getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                updatedPrice+=Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }

                        }
                    }

                    if( !(Integer.parseInt(txtCustomItemCount_cart.getText().toString())<= 1)){


                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())-1));
                        txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+(Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice));

                    }
                    else {
                        // At quantity 1 the counter is rewritten as "1" and the total is left as
                        // shown.
                        ConstantMethods.ShowToastMsg(SearchMenu.this,"Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");

                    }
                }
            });

            // Cancel only closes the dialog. Nothing is written to the cart table.
            btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialodCustomAddOn.dismiss();
                }
            });

            // Adds the customized item to the cart only when every group meets its minimum and the
            // unit price is not zero. It writes one customized row plus one sub-item row for each
            // checked child, all tied together by one random key.
            btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Collects the index of each group that passes the minimum check, and the size
                    // test below compares it with the number of groups.
                    List<Integer> calculateGroupCheckedCount=new ArrayList<>();
                    for (int i = 0; i < finalListItems.size(); i++) {
                        // A min of "0" or "" counts as met with no selection needed.
                        if(finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")){
                            calculateGroupCheckedCount.add(i);
                        }

                        else {


                            // Finding a group below its minimum shows the group's name and returns
                            // at once, leaving the dialog open with its choices. For example, a
                            // min of "1" with a selected count of 0 stops here.
                            if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                                ConstantMethods.ShowToastMsg(SearchMenu.this, "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                                return;
                            } else {
                                calculateGroupCheckedCount.add(i);
                            }
                        }
                    }


                    // Same unit price sum as the click handlers, recomputed here so that the
                    // stored price matches the current checks.
                    int updatedPrice=getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){

                                updatedPrice+=Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }

                        }
                    }



                    // Random key from 0 to 9998 that links the customized cart row to its add-on
                    // rows.
                    if (calculateGroupCheckedCount.size() == finalListItems.size()) {

                        // add customize item to table
                        Random random=new Random();
                        //  Generate an integer between 0 and 9998
                        int randomNUm = random.nextInt(9999);


                        // A unit price of 0, meaning a zero base and nothing priced checked, is
                        // refused and the dialog stays open.
                        Log.i("updatedPrice",String.valueOf(updatedPrice));
                        if(updatedPrice==0){
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            try {
                                // The stored price is the unit price, not the shown total, and the
                                // quantity goes in its own argument. The item id and name come
                                // from group 0, so the item needs at least one add-on group.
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
                                        String.valueOf(updatedPrice),
                                        "dis",
                                        "",getDishIcon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Only checked children are written. Each row carries the same random
                            // key and its group's id and name.
                            for (int i = 0; i < finalListItems.size(); i++) {
                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                    if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){

                                        //update addon items
                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this,String.valueOf(randomNUm),finalListItems.get(i).getParentID(),finalListItems.get(i).getParentName(),
                                                finalListItems.get(i).getCustomTitleId(),finalListItems.get(i).getName(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(),finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(),finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                    }

                                }
                            }

                            // Reloads the cart, redraws the list and closes the dialog, in that
                            // order, after a successful add.
                            ConstantMethods.GetItemsFromTable(SearchMenu.this,"");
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
     * Wraps the base context with Calligraphy so that its font settings apply to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }



}
