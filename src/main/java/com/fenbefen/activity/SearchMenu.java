/*
 * Shows the restaurant menu as a searchable list and lets the user change cart quantities of plain
 * items or build a customized item with add-ons in a full-screen dialog, with all cart changes
 * written through ConstantMethods. onCreate calls init, which attaches a text watcher to the
 * search field, and then showAllMenu. The full list and each filtered list are both stored in
 * jsonArrayFilterMenu, and showUpdatedItems binds a new adapter to it. Adapter callbacks index
 * into that same array by position and go either to updateNormalItem or to showCustomizedItem.
 * showAllMenu rebuilds the shared Constants.normalMenu, which getFilteredMenu then reads, so the
 * full list must be built before any filtering.
 */
package com.fenbefen.activity;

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

import com.fenbefen.R;
import com.fenbefen.adapters.SearchMenuAdapter;
import com.fenbefen.expandablelist.Child;
import com.fenbefen.expandablelist.MyAdapter;
import com.fenbefen.expandablelist.TitleGroup;
import com.fenbefen.pojo.RestaurantMenuList.Items;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity state lives in the fields below and the shared Constants; nothing is saved in
 * onSaveInstanceState, so a recreated activity starts again from the full menu.
 */
public class SearchMenu extends AppCompatActivity
{
    private RecyclerView recyclerViewSearchMenu;
    private EditText etSearchedMenu;
    /**
     * The array the list currently shows, holding Gson-serialized Items with keys such as count,
     * CatID, CatName, item_id, item_name, discount and prices; updateNormalItem edits its count
     * values in place.
     */
    private JSONArray jsonArrayFilterMenu;
    /**
     * Turns Items lists into JSON text, which is then parsed back into org.json arrays so that the
     * adapter and the callbacks can work by key.
     */
    private Gson gson;
    private SearchMenuAdapter searchMenuAdapter;
    /**
     * Whole-unit base price of the item open in the add-on dialog; showCustomizedItem resets it,
     * and every total shown in the dialog starts from it.
     */
    private int getBasePrice = 0;
    /**
     * Kept in a field so that the dialog's click callback can refresh the adapter it belongs to.
     */
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before init looks up its views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();

        gson = new GsonBuilder().create();

        // init must run first, because showAllMenu ends in showUpdatedItems, which needs the
        // RecyclerView that init looks up.
        init();
        showAllMenu();
    }

    /*Initialized all variables here*/
    private void init()
    {
        recyclerViewSearchMenu = (RecyclerView)findViewById(R.id.recyclerViewSearchMenu);
        // A RecyclerView lays out no rows until it has a layout manager; this one stacks them
        // vertically.
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearchMenu.setHasFixedSize(true);

        etSearchedMenu = (EditText)findViewById(R.id.etSearchedMenu);
        // Filtering runs on every edit, so each keystroke rebuilds the list and creates a new
        // adapter.
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // afterTextChanged receives the whole current text, so the filter always works on
                // the full query and not just on the last change.
                filterMenuData(editable.toString());
            }
        });
    }

    /*This method filters menu by searched text and shows matching items, or all items if none match*/
    private void filterMenuData(String searchedItem)
    {
        // Clearing the field, for example by deleting the last letter of "pa", restores the full
        // menu.
        if(searchedItem.length() == 0)
        {
            showAllMenu();
        }
        else if(searchedItem.length() > 0)
        {
            // getFilteredMenu also assigns jsonArrayFilterMenu itself, so the field and the
            // returned array are the same object here.
            jsonArrayFilterMenu = getFilteredMenu(searchedItem);
            // A null or empty result falls back to the full menu, so a query with no match shows
            // every item instead of an empty list.
            if(jsonArrayFilterMenu!=null && jsonArrayFilterMenu.length()>0)
                showUpdatedItems();
            else
                showAllMenu();
        }
    }

    /*This method shows all menu items*/
    private void showAllMenu()
    {
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        int counter = 0;

        // Rebuilds Constants.normalMenu from the original menu details on every call, so any later
        // search works on freshly merged data.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(SearchMenu.this, Constants.allMenuOriginalData.getDetails());

        // Walks only the first entry of normalMenu, going through every category and then every
        // item in it.
        for(int i=0;i < Constants.normalMenu.get(0).getMenu_category().length;i++)
        {
            for(int j=0;j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length;j++)
            {
                // The add-on flag is a string, and only items whose value is exactly "false" are
                // listed.
                if(Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false"))
                {
                    // counter always equals the list size at this point, so add(counter, …)
                    // appends and get(counter) returns the item just added.
                    menu_Item.add(counter,Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    // Stores the category on the item so that it is serialized as the CatID and
                    // CatName keys, which updateNormalItem and the add-on dialog later read.
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    counter++;
                }
            }
        }

        // Gson's default naming makes the Items field names the JSON keys that the callbacks below
        // read.
        String json = gson.toJson(menu_Item);
        try
        {
            JSONArray jsonArrayAllMenuItems = new JSONArray(json);
            // If parsing fails, jsonArrayFilterMenu keeps its previous contents, and the list is
            // still rebound with them below.
            jsonArrayFilterMenu = jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems",String.valueOf(jsonArrayAllMenuItems));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        showUpdatedItems();
    }

    /*This method returns menu items whose name contains the searched text*/
    private JSONArray getFilteredMenu(String searchedItem)
    {
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        Log.i("menu_Item__", String.valueOf(searchedItem.length()));
        if(searchedItem.length() > 0)
        {
            // Only the first character is upper-cased and the rest is kept as typed, and the
            // contains test below is case-sensitive: "tikka" becomes "Tikka", which matches
            // "Paneer Tikka" but not "paneer tikka".
            String firstLetrToUpperCase = searchedItem.substring(0,1).toUpperCase() + searchedItem.substring(1);
            int counter = 0;
            for(int i=0;i < Constants.normalMenu.get(0).getMenu_category().length;i++)
            {
                for(int j=0;j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length;j++)
                {
                    // Items flagged with add-ons are excluded here just as in showAllMenu, so
                    // search results are always a subset of the full list.
                    if(Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstLetrToUpperCase) && Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                        menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                        menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                        menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                        counter++;
                    }
                }
            }

            String json = gson.toJson(menu_Item);
            try
            {
                JSONArray jsonArray = new JSONArray(json);
                // The field is replaced even when nothing matched; the resulting empty array has
                // length 0, and filterMenuData then shows the full menu.
                jsonArrayFilterMenu = jsonArray;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));

        }
        else
        {
            // Only reached for an empty query, which filterMenuData already handles, so here the
            // result is null.
            Toast.makeText(this, "Length "+searchedItem.length(), Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu = null;
        }
        return jsonArrayFilterMenu;
    }

    /*This method sets adapter with current items to recyclerview*/
    private void showUpdatedItems()
    {
        // A new adapter is created for each list. The listener reads the jsonArrayFilterMenu field
        // when it is clicked, so the position always refers to the array that is shown at that
        // moment.
        searchMenuAdapter = new SearchMenuAdapter(SearchMenu.this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus, boolean isCustomizedItem)
            {
                try
                {
                    /*Here getting dish icon string,
                    clearing unnessesary characters*/
                    String getDishIcon = jsonArrayFilterMenu.getJSONObject(position).getString("dish").replace(" ","").replace("[","").replace("]","").replace("\"","").replace("","");
                    // Customized items always open the add-on dialog, whatever plusOrMInus is.
                    if(isCustomizedItem)
                    {
                        showCustomizedItem(position,getDishIcon,false);
                    }
                    else if(!jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") || plusOrMInus != -1)
                    {
                        updateNormalItem(position,plusOrMInus,getDishIcon,false);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
        recyclerViewSearchMenu.setAdapter(searchMenuAdapter);
        searchMenuAdapter.notifyDataSetChanged();
    }

    /*This method add or delete normal item into cart table*/
    private void updateNormalItem(int position, int plusOrMInus,String dishIcon, boolean isBogoItem)
    {
        try
        {
            // count may be stored as a number or a string, so it is read as a string, parsed, and
            // then written back as an int.
            int count = Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));
            jsonArrayFilterMenu.getJSONObject(position).put("count",(count + plusOrMInus));
            // When a minus brings the count to 0, the row matching category, item id and name is
            // removed from the CART_ITEMS table.
            if(Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")) == 0)
            {
                ConstantMethods.DeleteItem(SearchMenu.this,
                        Constants.itemTypeNormal,
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        "CART_ITEMS");
            }
            else
            {
                String getPrice;
                // With a non-empty discount, the price comes from single_details; otherwise it is
                // the price of the first entry in prices.
                if(!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(""))
                {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                }
                else
                {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                }

                // Passes the new total count, not the change. The chosen price is sent in two
                // arguments and the first-tier list price in a third; the sub-id argument is empty
                // because plain items have no add-on rows.
                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeNormal, isBogoItem,
                        "",
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")),
                        getPrice,getPrice,
                        jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"), "",
                        dishIcon);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The adapter is refreshed so that the edited count shows in place, and the cart is then
        // reloaded from the table.
        searchMenuAdapter.notifyDataSetChanged();
        ConstantMethods.GetItemsFromTable(SearchMenu.this,"");
    }

    /*This method shows add-on items of a customized food item in a popup*/
    private void showCustomizedItem(int position,String getDishIcon, boolean isBogoItem)
    {
        // Reset on each opening so that a price from a previously opened item never carries over.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn;
        dialodCustomAddOn = new Dialog(SearchMenu.this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes first, so that only width, height, animation and
        // gravity change and the dialog fills the screen.
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);

        // A transparent window background lets the layout draw its own background edge to edge.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);

        final TextView txtCustomItemName = (TextView)dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final TextView txtCustomItemBasePrice = (TextView)dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice = (TextView)dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart = (TextView)dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);

        ImageView imgIncrease = (ImageView)dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = (ImageView)dialodCustomAddOn.findViewById(R.id.imgDecrease);

        Button btnCancleCustonItem = (Button)dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = (Button)dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);

        ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);
        // The views already exist after setContentView, so filling them in after show still
        // updates the visible dialog.
        dialodCustomAddOn.show();

        Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu.toString()));

        try
        {
            txtCustomItemName.setText(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"))+" Base Price ");
            if(!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(""))
            {
                // Discounted items show price_discount as their base price; all others show the
                // plain price.
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol+String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                // Both the discounted price and the plain price below are parsed as doubles and
                // truncated, so "149.50" becomes 149.
                getBasePrice = (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+String.valueOf(getBasePrice));
            }
            else
            {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol+String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                double temp = new Double((jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                getBasePrice = (int) temp;
                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+String.valueOf(getBasePrice));

            }

            // One TitleGroup per add-on group in prices[0].add_on_item, each filled with its own
            // children below.
            final ArrayList<TitleGroup> finalListItems = new ArrayList<>();

            for(int y=0;y < jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length();y++)
            {
                TitleGroup titleGroup = new TitleGroup();
                // Every group gets the same parent id and name, taken from the item itself, so any
                // group can later stand for the parent.
                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));
                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name","=="+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));
                // Each group's stored base price uses the plain price when discount is empty and
                // price_discount otherwise, which matches the base shown at the top of the dialog.
                if(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null))
                {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                }
                else
                {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                }

                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                // Starts at zero and changes only by the plusOrMinus that customItemClicked
                // receives.
                titleGroup.setCustomGrpSelectedItemCount(0);

                // A group with selection_min 0 counts as satisfied from the start; the others
                // start unsatisfied.
                if(Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min"))==0)
                    titleGroup.setCustomGrpSelectedStatus(true);
                else
                    titleGroup.setCustomGrpSelectedStatus(false);


                /*Setting child items of custom expandable list*/
                ArrayList<Child> ch_list = new ArrayList<>();
                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));
                // One Child per sub_item, each carrying its id, name and price as strings.
                for(int z=0;z < Integer.parseInt(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));z++)
                {
                    Child child = new Child();
                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_id")));
                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_name")));
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("price")));
                    ch_list.add(child);
                }
                titleGroup.setCustomGrpChildItems(ch_list);
                finalListItems.add(titleGroup);
            }

            // The group count passed in is the add_on_item length, which equals
            // finalListItems.size().
            myAdapter = new MyAdapter(SearchMenu.this, finalListItems,jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick()
            {
                @Override
                public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus)
                {
                    // The total is recomputed from scratch each time: base plus the price of every
                    // checked child in every group, times the quantity text. For example, base 149
                    // with children of 30 and 20 checked and quantity 2 gives (149 + 50) × 2 =
                    // 398.
                    int updatedPrice = getBasePrice;
                    /*setting checked status of checked item*/
                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);

                    /*Updating group checked item count as per user selection*/
                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount()+ plusOrMinus);

                    for(int i=0;i < finalListItems.size();i++)
                    {
                        for(int j=0;j < finalListItems.get(i).getCustomGrpChildItems().size();j++)
                        {
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus())
                                updatedPrice+= Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }

                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                    myAdapter.notifyDataSetChanged();
                }
            });
            listViewExpandable.setAdapter(myAdapter);
            // The first group opens expanded; the others start collapsed.
            listViewExpandable.expandGroup(0);

            myAdapter.notifyDataSetChanged();

            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Toast.makeText(SearchMenu.this, "Clicked "+position, Toast.LENGTH_SHORT).show();
                    // The add-on sum is taken before the quantity changes, and the quantity is
                    // then raised by one.
                    int updatedPrice = getBasePrice;
                    for(int i=0;i < finalListItems.size();i++)
                    {
                        for(int j=0;j < finalListItems.get(i).getCustomGrpChildItems().size();j++)
                        {
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus())
                                updatedPrice+= Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                    // The quantity exists only as the text of txtCustomItemCount_cart, starting
                    // from whatever the layout holds, so every total parses it back.
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                }
            });

            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    int updatedPrice = getBasePrice;
                    for(int i=0;i < finalListItems.size();i++)
                    {
                        for(int j=0;j < finalListItems.get(i).getCustomGrpChildItems().size();j++)
                        {
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus())
                                updatedPrice+= Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }

                    // The quantity never goes below 1: at 1 it is reset to "1" with a message and
                    // the total stays as it is, while at 3 it becomes 2 and the total becomes 2 ×
                    // updatedPrice.
                    if(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1)
                    {
                        ConstantMethods.ShowToastMsg(SearchMenu.this,"Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");
                    }
                    else
                    {
                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) -1));
                        txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                    }
                }
            });

            btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing discards the selections; nothing has been written to the cart at
                    // this point.
                    dialodCustomAddOn.dismiss();
                }
            });

            btnAddCustonItem.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A group blocks saving when its minimum is neither "0" nor empty and is above
                    // its selected count; the method then returns before anything is written. For
                    // example, min "2" with 1 selected shows "Select minimun 2 for …".
                    List calculateGroupCheckedCount = new ArrayList();
                    for(int i=0;i < finalListItems.size();i++)
                    {
                        if(!finalListItems.get(i).getCustomGrpMinSelection().equals("0") && !finalListItems.get(i).getCustomGrpMinSelection().equals(""))
                        {
                            if(Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount())
                            {
                                ConstantMethods.ShowToastMsg(SearchMenu.this,"Select minimun "+finalListItems.get(i).getCustomGrpMinSelection()+" for "+finalListItems.get(i).getName());
                                return;
                            }
                            else
                                calculateGroupCheckedCount.add(i);
                        }
                        else
                            calculateGroupCheckedCount.add(i);
                    }

                    // Total per unit, with the same rule as the other recalculations; the quantity
                    // is passed separately below.
                    int updatedPrice = getBasePrice;
                    for(int i=0;i < finalListItems.size();i++)
                    {
                        for(int j=0;j < finalListItems.get(i).getCustomGrpChildItems().size();j++)
                        {
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus())
                                updatedPrice+= Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }

                    // Every group has passed the minimum check at this point.
                    if(calculateGroupCheckedCount.size() == finalListItems.size())
                    {
                        Random random = new Random();
                        // nextInt(9999) gives a number from 0 to 9998, which serves as the key
                        // linking this customized cart row to its sub-item rows written below.
                        final int randomNUm = random.nextInt(9999);
                        Log.i("updatedPrice", String.valueOf(updatedPrice));
                        // A unit total of 0, meaning a zero base and nothing checked, writes
                        // nothing and only shows a message.
                        if(updatedPrice == 0)
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        else
                        {
                            try
                            {
                                // Parent id and name are read from the first group, since every
                                // group holds the same ones; the unit price and the quantity go in
                                // as separate arguments.
                                ConstantMethods.AddItemToTable(SearchMenu.this,Constants.itemTypeCustomize,isBogoItem,
                                        String.valueOf(randomNUm),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                                        finalListItems.get(0).getParentID(),
                                        finalListItems.get(0).getParentName(),
                                        Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                        String.valueOf(updatedPrice),String.valueOf(updatedPrice),
                                        "dis","",getDishIcon);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            // Each checked child is stored under the same random key, along with
                            // its group's id and name.
                            for(int i=0;i < finalListItems.size();i++)
                            {
                                for(int j=0;j < finalListItems.get(i).getCustomGrpChildItems().size();j++)
                                {
                                    if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus())
                                    {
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

                            // The cart is reloaded and the list refreshed before closing, and only
                            // on this successful path; a failed check leaves the dialog open.
                            ConstantMethods.GetItemsFromTable(SearchMenu.this,"");
                            searchMenuAdapter.notifyDataSetChanged();
                            dialodCustomAddOn.dismiss();
                        }
                    }
                    else
                        Toast.makeText(SearchMenu.this, "Something left to select", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context before any view is inflated lets Calligraphy apply its
        // configured fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
