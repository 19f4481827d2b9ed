/*
 * Lets the user search the restaurant menu and change cart quantities from the results. Items are
 * flattened from Constants.normalMenu, serialised with Gson into the JSONArray field
 * jsonArrayFilterMenu, and shown through a SearchMenuAdapter that is rebuilt on each refresh.
 * Every text edit either filters that list or restores the full one. Adapter callbacks index the
 * same array by position: plain items get their "count" changed in place and written to the cart
 * table through ConstantMethods, while add-on items open a dialog that builds selectable groups,
 * prices the choice and saves a customised cart row plus its sub-items. showAllMenu must run
 * before any filtering, since it fills the Constants.normalMenu that the search reads.
 */
package com.melbelix.activity;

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
import com.melbelix.R;
import com.melbelix.adapters.SearchMenuAdapter;
import com.melbelix.adapters.ShowMenuAdapter;
import com.melbelix.expandablelist.Child;
import com.melbelix.expandablelist.MyAdapter;
import com.melbelix.expandablelist.TitleGroup;
import com.melbelix.pojo.RestaurantMenuList.Items;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Screen with a search field over a RecyclerView. Its list state is rebuilt from Constants on each
 * refresh.
 */
public class SearchMenu extends AppCompatActivity
{
    private EditText etSearchedMenu;
    private RecyclerView recyclerViewSearchMenu;
    /**
     * Serialises Items lists to JSON text. It must be built before showAllMenu runs.
     */
    private  Gson gson;
    /**
     * Backs the recycler list, and adapter positions index it. updateNormalItem edits its "count"
     * values in place, so those edits last until the next showAllMenu or filter replaces the
     * array.
     */
    private  JSONArray jsonArrayFilterMenu;
    /**
     * Replaced on every showUpdatedItems call; updateNormalItem notifies whichever instance is
     * current.
     */
    private SearchMenuAdapter searchMenuAdapter;
    /**
     * Adapter for the add-on groups of the open dialog, reassigned each time a dialog is built.
     */
    private MyAdapter myAdapter;
    private ShowMenuAdapter showMenuAdapter;
     /**
      * Whole-unit base price of the item in the open add-on dialog, truncated from its price
      * string, so "149.50" stores 149. It is reset to 0 per dialog, and the dialog's listeners
      * read it when clicked, not when created.
      */
     private int getBasePrice=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();
        // Built before init and showAllMenu, because showAllMenu serialises with it right away.
        gson=new GsonBuilder().create();

        // init must run first so the recycler has its layout manager before showAllMenu attaches
        // the first adapter.
        init();
        showAllMenu();
    }

    private void init()
    {
        recyclerViewSearchMenu=(RecyclerView)findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearchMenu.setHasFixedSize(true);

        etSearchedMenu=(EditText)findViewById(R.id.etSearchedMenu);

        // Only afterTextChanged does work, so every completed edit re-filters and builds a new
        // adapter.
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                filterMenuData(s.toString());
            }
        });
    }

    /**
     * Chooses the list for the search text. Empty text, or text with no matching item, falls back
     * to the full menu; for example, typing "zzz" with no match shows everything rather than an
     * empty list.
     */
    private void filterMenuData(String searchedItem)
    {
        if(searchedItem.length()==0)
        {

            showAllMenu();
        }
        else if(searchedItem.length()>0)
        {
            // getFilteredMenu assigns the field as well as returning it, so showUpdatedItems below
            // sees the filtered array.
            jsonArrayFilterMenu=getFilteredMenu(searchedItem);
            if(jsonArrayFilterMenu!=null && jsonArrayFilterMenu.length()>0)
            {
                showUpdatedItems();
            }
            else
            {
                showAllMenu();
            }
        }
    }

    /**
     * Rebuilds the full list. It walks every category of the first normalMenu entry and keeps the
     * items whose addon flag is the string "false", tagging each with its category id and name,
     * then displays the result.
     */
    private void showAllMenu()
    {
        List<Items> menu_Item=new ArrayList<Items>();
        menu_Item.clear();

        int counter=0;
        // Recomputed on every call. getFilteredMenu searches this same Constants.normalMenu, so it
        // only sees what the last showAllMenu produced.
        Constants.normalMenu=ConstantMethods.MergerDataTogetherly(this,Constants.allMenuOriginalData.getDetails());

        // Only element 0 of normalMenu is read, so that index must exist here.
        for(int i=0;i<Constants.normalMenu.get(0).getMenu_category().length;i++)
        {
            for(int j=0;j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length;j++)
            {
                if(Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false"))
                {
                    // counter always equals the list size, so add(counter, ...) appends in menu
                    // order.
                    menu_Item.add(counter,Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    // The list holds references, so setCatID and setCatName change the Items
                    // object inside normalMenu itself. The values are serialised with the item,
                    // and the JSON is later read for "CatID" and "CatName".
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());

                    counter++;
                }
            }
        }

        // Gson writes the Items list as JSON text keyed by the Items field names. Re-parsing it
        // with org.json gives the mutable array that the adapter and callbacks work on.
        String json=gson.toJson(menu_Item);
        try
        {
            JSONArray jsonArrayAllMenuItems=new JSONArray(json);
            jsonArrayFilterMenu=jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems",String.valueOf(jsonArrayAllMenuItems));
        }
        catch (JSONException e)
        {
            // On a parse error the field keeps its earlier array, and showUpdatedItems below shows
            // that one.
            e.printStackTrace();
        }
        showUpdatedItems();
    }

    /**
     * Runs a case-sensitive substring search over the same category walk as showAllMenu, keeping
     * only items whose addon flag is "false". The result is both assigned to jsonArrayFilterMenu
     * and returned. No match yields an empty array, which filterMenuData treats as nothing found.
     */
    private JSONArray getFilteredMenu(String searchedItem)
    {
        List<Items> menu_Item=new ArrayList<Items>();
        menu_Item.clear();

        Log.i("menu_Item__",String.valueOf(searchedItem.length()));
        if(searchedItem.length()>0)
        {
            // Item names start with a capital letter, so match against the capitalised search text
            String firstLetrToUpperCase=searchedItem.substring(0, 1).toUpperCase() + searchedItem.substring(1);
            // Example: "paneer" becomes "Paneer" and matches both "Paneer Tikka" and "Kadai
            // Paneer" through contains. The rest of the text keeps its case, so "pANEER" becomes
            // "PANEER" and matches neither.
            int counter=0;
            for(int i=0;i<Constants.normalMenu.get(0).getMenu_category().length;i++)
            {
                for(int j=0;j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length;j++)
                {
                    if(Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstLetrToUpperCase))
                    {
                        if(Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false"))
                        {
                            menu_Item.add(counter,Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                            menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                            menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());

                            counter++;
                        }
                    }
                }
            }


            String json=gson.toJson(menu_Item);
            try
            {
                JSONArray jsonArray=new JSONArray(json);
                jsonArrayFilterMenu=jsonArray;
            }
            catch (JSONException e)
            {
                // If parsing fails, the field, and so the return value, keeps the previous array.
                e.printStackTrace();
            }
            Log.i("jsonArrayFilterMenu",String.valueOf(jsonArrayFilterMenu));
        }
        else
        {
            // For empty text a toast shows the length, the field is cleared to null, and null is
            // returned.
            Toast.makeText(this,"Length "+searchedItem.length(),Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu=null;
        }

        return jsonArrayFilterMenu;
    }

    /**
     * Creates a new SearchMenuAdapter over the current array and attaches it. The listener reads
     * the field at click time, so position refers to whatever array the field holds when the click
     * happens.
     */
    private void showUpdatedItems()
    {
        searchMenuAdapter=new SearchMenuAdapter(this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus, boolean isCustomizedItem)
            {
                try
                {
                    // The "dish" value is flattened to plain text by removing spaces, square
                    // brackets and double quotes, so [ "a" ] becomes a. The result is passed on as
                    // the dish icon.
                    String getDishIcon=jsonArrayFilterMenu.getJSONObject(position).getString("dish");
                    getDishIcon=getDishIcon.replace(" ","");
                    getDishIcon=getDishIcon.replace("[","");
                    getDishIcon=getDishIcon.replace("]","");
                    getDishIcon=getDishIcon.replace("\"","");
                    getDishIcon=getDishIcon.replace("","");

                    // Add-on items always open the dialog. Otherwise the change is applied unless
                    // it is a -1 on a count already at "0": count "0" with -1 is ignored, while
                    // count "0" with +1 goes through.
                    if(isCustomizedItem==true)
                    {
                        showCustomizedItem(position,getDishIcon,false);
                    }
                    else if(!(jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0")) || (plusOrMInus!=-1))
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


    /**
     * Applies plusOrMinus to the item's "count" in the shared array and mirrors the result into
     * the cart table. A new count of 0 deletes the row from "CART_ITEMS"; any other count adds it
     * with that count as its quantity. Example: count "2" with -1 stores 1 and adds quantity 1,
     * while count "1" with -1 stores 0 and deletes.
     */
    private void updateNormalItem(int position,int plusOrMinus,String dishIcon,boolean isBogoItem)
    {
        Integer previousCount=null;
        try
        {
            int count=Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));
            jsonArrayFilterMenu.getJSONObject(position).put("count",count+plusOrMinus);
            // previousCount is set only after the put succeeds, so the catch restores the count
            // only when the change was already written.
            previousCount=count;

            if(Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"))==0)
            {
                ConstantMethods.DeleteItem(this, Constants.itemTypeNormal,jsonArrayFilterMenu.getJSONObject(position).getString("CatID")
                        , jsonArrayFilterMenu.getJSONObject(position).getString("item_id"), jsonArrayFilterMenu.getJSONObject(position).getString("item_name")
                        , "CART_ITEMS");
            }
            else
            {
                String getPrice;

                // optString gives "" for a missing key, so a missing or empty discount takes the
                // prices[0].price branch. A non-empty discount uses single_details.price as the
                // unit price.
                if(!(jsonArrayFilterMenu.getJSONObject(position).optString("discount").equals(null))
                        && !(jsonArrayFilterMenu.getJSONObject(position).optString("discount").equals("")))
                {
                    getPrice=String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price"));
                }
                else
                {
                    getPrice=String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                }

                // The chosen price fills two price arguments. prices[0].price is passed as the
                // next one whether or not a discount applies.
                ConstantMethods.AddItemToTable(this, Constants.itemTypeNormal, isBogoItem, "", jsonArrayFilterMenu.getJSONObject(position).getString("CatID")
                        , jsonArrayFilterMenu.getJSONObject(position).getString("CatName"), jsonArrayFilterMenu.getJSONObject(position).getString("item_id")
                        , jsonArrayFilterMenu.getJSONObject(position).getString("item_name"), Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"))
                        , getPrice, getPrice, jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"), "", dishIcon);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Undoes the count change when a later lookup failed before the cart call. An error on
            // this restoring put is ignored.
            if(previousCount!=null)
            {
                try
                {
                    jsonArrayFilterMenu.getJSONObject(position).put("count",previousCount.intValue());
                }
                catch (JSONException ignored)
                {
                }
            }
        }
        // Runs on both success and failure, redrawing the adapter and reloading the cart.
        searchMenuAdapter.notifyDataSetChanged();
        ConstantMethods.GetItemsFromTable(this,"");
    }

    /**
     * Opens a full-screen dialog for an add-on item. It shows the base price and builds one
     * TitleGroup per prices[0].add_on_item entry, each with its sub_item children. It keeps a
     * running total of base plus checked child prices, times the quantity shown in the dialog. The
     * add button checks each group's minimum selection, then writes a customised cart row and one
     * sub-item row per checked child, linked by a random id.
     */
    private void showCustomizedItem(int position,String getDishIcon,boolean isBogoItem)
    {
        // Reset before the dialog is built, so this dialog's listeners never read the previous
        // item's price.
        getBasePrice=0;

        final Dialog dialodCustomAddOn = new Dialog(SearchMenu.this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent decor background means only the layout's own background is visible.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);

        final TextView txtCustomItemName = (TextView)dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final TextView txtCustomItemBasePrice = (TextView)dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);

        final ImageView imgIncrease=(ImageView)dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease=(ImageView)dialodCustomAddOn.findViewById(R.id.imgDecrease);

        Button btnCancleCustonItem=(Button)dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem=(Button)dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);

        final ExpandableListView listViewExpandable=(ExpandableListView)dialodCustomAddOn.findViewById(R.id.listViewExpandable);

        // The dialog is shown before the JSON is read, so a JSONException below leaves it open
        // with whatever was set before the failure.
        dialodCustomAddOn.show();

        Log.i("jsonArrayFilterMenu",jsonArrayFilterMenu.toString());


        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"));



            // getString throws when "discount" is absent, which ends the setup in the outer catch.
            if(!(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)) && !(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")))
            {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                // With a discount, the base price is the first price_discount, parsed as a double
                // and truncated.
                getBasePrice=(int)Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+String.valueOf(getBasePrice));
            }
            else
            {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // Without a discount the base is prices[0].price, truncated toward zero, so
                // "149.50" gives 149.
                double temp=new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                getBasePrice=(int)temp;
                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+ String.valueOf(getBasePrice));
            }


            // The one model shared by the adapter and every button. The checked flags and selected
            // counts set by the adapter callback are what the price and validation loops read.
            final ArrayList<TitleGroup> finalListItems = new ArrayList<TitleGroup>();

            for(int y=0;y< jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length();y++)
            {
                TitleGroup titleGroup = new TitleGroup();
                // Every group carries the parent item's id and name; the add button reads them
                // from group 0 for the cart row.
                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));

                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0)
                        .getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));

                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name","=="+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));

                // With an empty discount the group base price is prices[0].price, otherwise
                // price_discount, which matches the header price above.
                if(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(""))
                {
                    if(!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null))
                    {
                        titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                    }
                    else
                    {
                        titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                    }
                }
                else
                {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                }

                // Minimum and maximum stay strings. The add button compares the minimum with the
                // selected count and treats "0" or "" as having no minimum.
                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                titleGroup.setCustomGrpSelectedItemCount(0);

                // A group whose selection_min is 0 starts marked as satisfied; any other minimum
                // starts false. selection_min must be an integer string here.
                if(Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min"))==0)
                {
                    titleGroup.setCustomGrpSelectedStatus(true);
                }
                else
                {
                    titleGroup.setCustomGrpSelectedStatus(false);
                }

                ArrayList<Child> ch_list = new ArrayList<Child>();
                Log.i("normalMenu",String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));
                for(int z = 0; z< Integer.parseInt(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length())); z++){
                    Child child = new Child();
                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_id")));
                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_name")));
                    // The child price is kept as the raw string. It is later summed with
                    // Integer.parseInt, so it must be a whole number such as "30".
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("price")));
                    ch_list.add(child);
                }
                titleGroup.setCustomGrpChildItems(ch_list);
                finalListItems.add(titleGroup);
            }

            // The third argument is the number of add-on groups.
            myAdapter = new MyAdapter(SearchMenu.this, finalListItems
                    , jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length()
                    , new MyAdapter.CustomItemClick() {
                // Runs on each child toggle. It records the checked flag, moves the group's
                // selected count by plusOrMinus, then recomputes the total from scratch. Example:
                // base 200 with checked children priced 30 and 20 at quantity 2 gives
                // (200+30+20)*2 = 500.
                @Override
                public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus)
                {
                    int updatedPrice=getBasePrice;

                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount()+plusOrMinus);

                    for(int i = 0; i< finalListItems.size(); i++){
                        for(int j = 0; j< finalListItems.get(i).getCustomGrpChildItems().size(); j++){
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // The quantity is read back from the count text view, which must hold an
                    // integer.
                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+(Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice));
                    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                    myAdapter.notifyDataSetChanged();
                }
            });

            listViewExpandable.setAdapter(myAdapter);
            // Opens the first group, so at least one add_on_item entry is needed.
            listViewExpandable.expandGroup(0);
            myAdapter.notifyDataSetChanged();


            // Recomputes the per-unit price from the checked children, raises the shown quantity
            // by one and shows the quantity times that price. For example, a per-unit price of 250
            // at quantity 2 becomes quantity 3 and a total of 750.
            imgIncrease.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    Toast.makeText(SearchMenu.this,"Clicked "+position,Toast.LENGTH_SHORT).show();
                    int updatedPrice=getBasePrice;

                    for(int i = 0; i< finalListItems.size(); i++){
                        for(int j = 0; j< finalListItems.get(i).getCustomGrpChildItems().size(); j++){
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // The total below re-reads the quantity after it is raised, so it uses the new
                    // value.
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())+1));
                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+ Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                }
            });

            // Does the same recomputation, but this button never lowers the quantity below 1. At 1
            // or less it sets "1", shows a message and leaves the total text unchanged; otherwise
            // 3 becomes 2 and the total becomes 2 times the per-unit price.
            imgDecrease.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    int updatedPrice=getBasePrice;
                    for(int i = 0; i< finalListItems.size(); i++){
                        for(int j = 0; j< finalListItems.get(i).getCustomGrpChildItems().size(); j++){
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    if(Integer.parseInt(txtCustomItemCount_cart.getText().toString())<=1)
                    {
                        ConstantMethods.ShowToastMsg(SearchMenu.this, "Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");
                    }
                    else
                    {
                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())-1));
                        txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+( Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                    }
                }
            });

            btnCancleCustonItem.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialodCustomAddOn.dismiss();
                }
            });

            // Validates the groups, prices one unit, then saves the customised row and its checked
            // sub-items before closing the dialog.
            btnAddCustonItem.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Holds the index of each group that passes its minimum check. A group with
                    // minimum "0" or "" passes outright. The first group whose minimum exceeds its
                    // selected count shows a message and returns before anything is saved; for
                    // example, minimum "1" with 0 selected stops there.
                    List<Integer> calculateGroupCheckedCount=new ArrayList<>();
                    for(int i = 0; i< finalListItems.size(); i++)
                    {
                        if(finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals(""))
                        {
                            calculateGroupCheckedCount.add(i);
                        }
                        else if(Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection())>finalListItems.get(i).getCustomGrpSelectedItemCount())
                        {
                            ConstantMethods.ShowToastMsg(SearchMenu.this,"Select minimun "+finalListItems.get(i).getCustomGrpMinSelection()+" for "+finalListItems.get(i).getName());
                            return;
                        }
                        else
                        {
                            calculateGroupCheckedCount.add(i);
                        }
                    }
                    // Per-unit price of the customised item: the base plus every checked child
                    // price. It is not multiplied by the quantity, which is passed separately.
                    int updatedPrice=getBasePrice;
                    for(int i = 0; i< finalListItems.size(); i++){
                        for(int j = 0; j< finalListItems.get(i).getCustomGrpChildItems().size(); j++){
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus())
                            {
                                updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }

                    if(calculateGroupCheckedCount.size()==finalListItems.size())
                    {
                        Random random = new Random();
                        // A number from 0 to 9998 ties the customised cart row to its sub-item
                        // rows. The same value goes to AddItemToTable and to every
                        // addCustomSubItemsToTable call.
                        int randomNUm = random.nextInt(9999);
                        Log.i("updatedPrice", String.valueOf(updatedPrice));
                        // A per-unit price of 0, meaning a zero base and nothing priced checked,
                        // is refused with a message and nothing is saved.
                        if(updatedPrice==0)
                        {
                            Toast.makeText(SearchMenu.this,"Select addon",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            try
                            {
                                // Parent id and name come from group 0, since every group carries
                                // the same parent.
                                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm)
                                        , jsonArrayFilterMenu.getJSONObject(position).getString("CatID"), jsonArrayFilterMenu.getJSONObject(position).getString("CatName")
                                        , finalListItems.get(0).getParentID(), finalListItems.get(0).getParentName(), Integer.parseInt(txtCustomItemCount_cart.getText().toString())
                                        , String.valueOf(updatedPrice), String.valueOf(updatedPrice), "dis", "", getDishIcon);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            // Only checked children are saved, each under the random id together
                            // with its group's id and name.
                            for(int i = 0; i< finalListItems.size(); i++)
                            {
                                for(int j = 0; j< finalListItems.get(i).getCustomGrpChildItems().size(); j++)
                                {
                                    if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus())
                                    {
                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this, String.valueOf(randomNUm), finalListItems.get(i).getParentID()
                                                , finalListItems.get(i).getParentName(), finalListItems.get(i).getCustomTitleId(), finalListItems.get(i).getName()
                                                , finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName()
                                                , finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                    }
                                }
                            }

                            // Reloads the cart after all rows are written, then closes the dialog.
                            // On the "Select addon" path the dialog stays open.
                            ConstantMethods.GetItemsFromTable(SearchMenu.this,"");

                            if(showMenuAdapter!=null)
                            {
                                showMenuAdapter.notifyDataSetChanged();
                            }
                            dialodCustomAddOn.dismiss();
                        }
                    }
                    else
                    {
                        Toast.makeText(SearchMenu.this,"Something left to select",Toast.LENGTH_SHORT).show();
                    }

                }
            });


        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
