/*
 * Shows a searchable list of menu items and lets the user change their cart quantities or build a
 * customized item with add-ons. showAllMenu rebuilds Constants.normalMenu, flattens every category
 * of its first entry into one list, turns that list into a JSONArray and hands it to a fresh
 * SearchMenuAdapter. Typing re-runs the filter over that same menu. jsonArrayFilterMenu is the
 * shared state: adapter callbacks pass a position into it, and updateNormalItem and
 * showCustomizedItem read and edit the object at that position. Cart rows are then written through
 * ConstantMethods.
 */
package com.jalrotor.activity;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrotor.R;
import com.jalrotor.adapters.SearchMenuAdapter;
import com.jalrotor.expandablelist.Child;
import com.jalrotor.expandablelist.MyAdapter;
import com.jalrotor.expandablelist.TitleGroup;
import com.jalrotor.pojo.RestaurantMenuList.Items;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchMenu extends AppCompatActivity {
    private EditText etSearchedMenu;
    private RecyclerView recyclerViewSearchMenu;
    private SearchMenuAdapter searchMenuAdapter;
    private Gson gson;
    /**
     * The list currently on screen, as JSON objects. Adapter positions index into it. showAllMenu
     * and getFilteredMenu replace it, and updateNormalItem changes its "count" values in place.
     */
    private JSONArray jsonArrayFilterMenu;
    /**
     * Whole-number base price of the item open in the add-on dialog. It is reset to 0 on each
     * showCustomizedItem call and read by that dialog's listeners when they recompute totals.
     */
    private int getBasePrice=0;
    /**
     * Adapter for the add-on groups of the dialog that is open; its click callback calls
     * notifyDataSetChanged on this field.
     */
    private MyAdapter myAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        //Hide app name bar
        getSupportActionBar().hide();
        // Items lists are serialized with this Gson and reparsed as a JSONArray, so later code
        // reads fields by JSON key, such as count, CatID, item_id and dish.
        gson=new GsonBuilder().create();
        // init must come first because showAllMenu ends by setting an adapter on the RecyclerView
        // that init looks up.
        init();
        showAllMenu();
    }
    private void init(){

        recyclerViewSearchMenu=findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearchMenu.setHasFixedSize(true);
        etSearchedMenu=findViewById(R.id.etSearchedMenu);
        // afterTextChanged gets the whole current text, so every edit, deletions included, filters
        // again from the full menu rather than from the previous result.
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String edittingText=s.toString();
                filterMenuData(edittingText);
            }
        });
    }

    /**
     * Empty text shows the full menu. Otherwise the filtered array is shown, and when nothing
     * matches the full menu comes back instead of an empty list. For example, "xyz" with no
     * matching name shows every item again.
     */
    private void filterMenuData(String s) {
        if (s.length()==0){
            showAllMenu();
        } else if (s.length()>0) {
           // getFilteredMenu has already stored its result in jsonArrayFilterMenu, so this
           // assignment puts the same array there again.
           jsonArrayFilterMenu=  getFilteredMenu(s);
            if (jsonArrayFilterMenu!=null && jsonArrayFilterMenu.length()>0){
                showUpdatedItems();
            }else {
                showAllMenu();
            }
        }
    }

    /**
     * Flattens all categories of the first normalMenu entry into one list. Only items whose
     * addon_item_exists is the string "false" are kept, and each is tagged with its category id
     * and name. The list is converted to JSON, stored as jsonArrayFilterMenu and displayed.
     */
    private void showAllMenu() {
        List<Items>menu_Item=new ArrayList<>();
        menu_Item.clear();
        int counter=0;
        // This reassigns the shared Constants.normalMenu from Constants.allMenuOriginalData.
        // getFilteredMenu reads normalMenu, so this must run first, which onCreate ensures.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(SearchMenu.this, Constants.allMenuOriginalData.getDetails());
        for(int i=0;i<Constants.normalMenu.get(0).getMenu_category().length;i++){
            for(int j=0;j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length;j++){
                // The test is an exact string match, so any value other than "false" leaves the
                // item out.
                if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")){
                    // counter always equals the list size here, so add(counter, ...) appends. The
                    // list holds the same Items objects as normalMenu, so setCatID and setCatName
                    // also tag the objects inside normalMenu.
                    menu_Item.add(counter,Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    counter++;
                }
            }
        }
        String json = gson.toJson(menu_Item);
        try {
            JSONArray jsonArrayAllMenuItems = new JSONArray(json);
            // If parsing fails, the previous array is kept and shown again below.
            jsonArrayFilterMenu=jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showUpdatedItems();
    }

    /**
     * Upper-cases the first character of the query, then keeps items whose item_name contains that
     * text, with the same "false" add-on test as showAllMenu. The match is case-sensitive: "pan"
     * becomes "Pan", which matches "Kadai Paneer" but not "Spanish Rice".
     */
    private JSONArray getFilteredMenu(String s) {
        List<Items>menu_Item=new ArrayList<>();
        menu_Item.clear();
        Log.i("menu_Item__", String.valueOf(s.length()));
        String firstLetrToUpperCase;
        if (s.length()>0){
            // Only the first character changes and the rest stays as typed, so "pAN" becomes "PAN"
            // and "PANEER" stays "PANEER".
            firstLetrToUpperCase = s.substring(0,1).toUpperCase() + s.substring(1);
            int counter=0;
            for(int i=0;i<Constants.normalMenu.get(0).getMenu_category().length;i++){
                for(int j=0;j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length;j++){
                    if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstLetrToUpperCase)){
                        if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")){
                            menu_Item.add(counter,Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                            menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                            menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                            counter++;
                        }
                    }
                }
            }

            String json = gson.toJson(menu_Item);
            try {
                JSONArray jsonArray = new JSONArray(json);
                jsonArrayFilterMenu=jsonArray;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));
        }else {
            Toast.makeText(this, "Length "+s.length(), Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu=null;
        }
        // Returns the same array it stored in the field, or the earlier array if parsing failed.
        return jsonArrayFilterMenu;
    }
    /**
     * Builds a new adapter over the current array on each call. The callback reads the
     * jsonArrayFilterMenu field at click time, and every reassignment of that field is followed by
     * a call here, so the positions and the array stay in step.
     */
    private void showUpdatedItems() {
        searchMenuAdapter=new SearchMenuAdapter(this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position,int plusOrMInus,boolean isCustomizedItem) {

                try {
                    // Spaces, square brackets and double quotes are stripped from the dish value.
                    // A stored text of ["veg"] becomes veg, which is passed on as the item's dish
                    // icon.
                    String getDishIcon = jsonArrayFilterMenu.getJSONObject(position).getString("dish").replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                    // Customized items always open the add-on dialog, whatever plusOrMInus is.
                    if (isCustomizedItem){
                        showCustomizedItem(position,getDishIcon,false);
                    }
                    else if (jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") && plusOrMInus==-1){

                    }
                    else {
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
     * Applies plusOrMInus to the item's count in the shared array. When the count reaches 0 the
     * cart row is deleted; otherwise the row is written with the new count. For example, count 2
     * with -1 gives 1 and AddItemToTable gets quantity 1, while count 1 with -1 gives 0 and
     * DeleteItem runs.
     */
    private void updateNormalItem(int position,int plusOrMInus,String dishIcon,boolean isBogoItem){
        try {
            int count=Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));
            // The count is stored back as an int; getString on the next lines turns it into text
            // again for the zero check and for parsing.
            jsonArrayFilterMenu.getJSONObject(position).put("count",count+plusOrMInus);
            if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"))==0){
                ConstantMethods.DeleteItem(this,Constants.itemTypeNormal,jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),"CART_ITEMS");
            }

            else {
                String getPrice="";
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)||jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") ){
                    // With no discount, the price comes from the first entry of prices; otherwise
                    // it comes from single_details.price.
                    getPrice=jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                }else {
                    getPrice=jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                }
                // The chosen price is passed twice, and the first entry's undiscounted price is
                // passed as a separate argument.
                ConstantMethods.AddItemToTable(this,Constants.itemTypeNormal,isBogoItem, "",jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),jsonArrayFilterMenu.getJSONObject(position).getString("item_name"), Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")),getPrice,getPrice,jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"),"",dishIcon);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter reads the same array that was just edited, so the new count shows without
        // rebuilding the list.
        searchMenuAdapter.notifyDataSetChanged();
        ConstantMethods.GetItemsFromTable(this, "");
    }
    /**
     * Opens a full-screen dialog for the item at position. It builds one TitleGroup for each
     * add_on_item of the first price entry, with one Child for each sub_item. The listeners keep
     * the total at (base price plus the prices of all checked children) times the quantity, and
     * the Add button checks group minimums before writing to the cart.
     */
    private void showCustomizedItem(int position,String getDishIcon,boolean isBogoItem) {
        getBasePrice=0;
        // A one-element array lets the anonymous listeners below refer to the dialog from inside
        // their methods.
        final Dialog[] dialodCustomAddOn = {new Dialog(this)};
        dialodCustomAddOn[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn[0].setContentView(R.layout.layout_custom_add_on);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn[0].getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn[0].getWindow().setAttributes(lp);
        dialodCustomAddOn[0].getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn[0].setCancelable(true);
        TextView txtCustomItemName=dialodCustomAddOn[0].findViewById(R.id.txtCustomItemName);
        TextView txtCustomItemBasePrice=dialodCustomAddOn[0].findViewById(R.id.txtCustomItemBasePrice);
        TextView txtCustomItemTotlaPrice=dialodCustomAddOn[0].findViewById(R.id.txtCustomItemTotlaPrice);
        TextView txtCustomItemCount_cart=dialodCustomAddOn[0].findViewById(R.id.txtCustomItemCount_cart);
        ImageView imgIncrease=dialodCustomAddOn[0].findViewById(R.id.imgIncrease);
        ImageView imgDecrease=dialodCustomAddOn[0].findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem=dialodCustomAddOn[0].findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem=dialodCustomAddOn[0].findViewById(R.id.btnAddCustonItem);
        ExpandableListView listViewExpandable = dialodCustomAddOn[0].findViewById(R.id.listViewExpandable);
        // The dialog is shown before its contents are filled. If a JSONException occurs below, it
        // stays open with whatever was set up to that point.
        dialodCustomAddOn[0].show();
        Log.i( "jsonArrayFilterMenu",jsonArrayFilterMenu.toString());
        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")+" Base Price ");

            // Items with a non-empty discount show and charge price_discount from the first price
            // entry; the rest use price.
            if (!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)&&!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")){
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                // price_discount is parsed as a double and truncated, so "120.50" gives 120.
                getBasePrice=(int) Double.parseDouble( jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+ String.valueOf(getBasePrice));
            }else {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                double temp=new Double( jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price") );
                // The cast truncates, so a price of 99.9 gives a base of 99.
                getBasePrice=(int)temp;
                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+ String.valueOf(getBasePrice));
            }
            //Create bean at TitleGroup
            ArrayList<TitleGroup> finalListItems=new ArrayList<>();
            //Setup AddOn Count wise looping
            for (int y=0; y<jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(); y++){
                TitleGroup titleGroup = new TitleGroup();
                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));
                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i( "getSubcat_name","=="+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));
                // The group's base price is price when discount is empty and price_discount
                // otherwise.
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")&& !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)){
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                }else {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                }
                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                titleGroup.setCustomGrpSelectedItemCount(0);
                // Groups with a minimum of 0 start out as satisfied; all others start unsatisfied.
                if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min"))==0){
                    titleGroup.setCustomGrpSelectedStatus(true);
                }else {
                    titleGroup.setCustomGrpSelectedStatus(false);
                }
                ArrayList<Child> ch_list=new ArrayList<>();
                Log.i( "normalMenu",String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));
                for (int z = 0; z< Integer.parseInt(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));z++){
                    Child child=new Child();
                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject( z).getString("sub_item_id")));
                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject( z).getString("sub_item_name")));
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject( z).getString("price")));
                    ch_list.add(child);
                }
                titleGroup.setCustomGrpChildItems(ch_list);
                finalListItems.add(titleGroup);
            }
            // The third argument is the number of add-on groups, the same count the loop above
            // used.
            myAdapter=new MyAdapter(this, finalListItems, jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick() {
                @Override
                public void customItemClicked(int groupPosition, int childPosition,boolean checkedStatus,int plusOrMinus) {
                    // The total is recomputed from scratch on each click. For example, base 150
                    // with checked children priced 20 and 30 and quantity 2 gives (150+50)*2 =
                    // 400.
                    int updatedPrice=getBasePrice;
                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                    // The group's selected count moves by plusOrMinus. The Add button compares
                    // this count with the group minimum.
                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount()+plusOrMinus);
                    for (int i=0;i<finalListItems.size();i++){
                        for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                // Child prices go through Integer.parseInt, so a price such as
                                // "20.5" throws NumberFormatException here.
                                updatedPrice+=Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+ (Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice));
                    Log.i( "txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                    myAdapter.notifyDataSetChanged();
                }
            });
            listViewExpandable.setAdapter(myAdapter);
            listViewExpandable.expandGroup(0);
            myAdapter.notifyDataSetChanged();

            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(SearchMenu.this, "Clicked "+position, Toast.LENGTH_SHORT).show();
                    int updatedPrice=getBasePrice;
                    for (int i=0;i<finalListItems.size();i++){
                        for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                updatedPrice+=Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // The quantity goes up before the total is computed, so the total uses the new
                    // quantity: quantity 1 at a unit price of 200 becomes 2 and 400.
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())+1));
                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+ (Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice));

                }
            });
            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int updatedPrice=Integer.parseInt(getBasePrice+"");
                    for (int i=0;i<finalListItems.size();i++){
                        for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                updatedPrice+=Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // The quantity never drops below 1. At 1 the user gets a message and the total
                    // is left as it was.
                    if (Integer.parseInt(txtCustomItemCount_cart.getText().toString())<=1){
                        ConstantMethods.ShowToastMsg(SearchMenu.this,"Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");
                    }
                    else {
                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())-1));
                        txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+ (Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice));
                    }
                }
            });
            btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialodCustomAddOn[0].dismiss();
                }
            });
            btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the index of each group that passes its minimum; the first group
                    // that fails shows a message and returns without adding anything.
                    List<Integer>calculateGroupCheckedCount=new ArrayList<>();
                    for (int i=0;i<finalListItems.size();i++){
                        // Groups with a minimum selection must have at least that many items chosen
                        if (finalListItems.get(i).getCustomGrpMinSelection().equals("0")||finalListItems.get(i).getCustomGrpMinSelection().equals("") ){
                            calculateGroupCheckedCount.add(i);
                        }else {
                            // Only the minimum is checked here; selection_max is not read by this
                            // button.
                            if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection())>finalListItems.get(i).getCustomGrpSelectedItemCount()){
                                ConstantMethods.ShowToastMsg(SearchMenu.this,"Select minimun "+finalListItems.get(i).getCustomGrpMinSelection()+" for "+finalListItems.get(i).getName());
                                return;
                            }else {
                                calculateGroupCheckedCount.add(i);
                            }
                        }

                    }
                    int updatedPrice=getBasePrice;
                    for (int i=0;i<finalListItems.size();i++){
                        for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                            if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                updatedPrice+=Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    if (calculateGroupCheckedCount.size()==finalListItems.size()){
                        Random random=new Random();
                        // nextInt(9999) gives a key from 0 to 9998. The key links the customized
                        // cart row to the sub-item rows written below.
                        int randomNUm= random.nextInt(9999);
                        Log.i( "updatedPrice",String.valueOf(updatedPrice));
                        // The total is 0 only when the base price plus all checked child prices
                        // add up to 0, and then nothing is written.
                        if (updatedPrice==0){
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            try {
                                // The parent id and name come from the first group, which every
                                // group got from the same item. The unit price is passed, and the
                                // quantity is read from the counter text.
                                ConstantMethods.AddItemToTable(SearchMenu.this,Constants.itemTypeCustomize,isBogoItem,String.valueOf(randomNUm),jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),finalListItems.get(0).getParentID(),finalListItems.get(0).getParentName(), Integer.parseInt(txtCustomItemCount_cart.getText().toString()), String.valueOf(updatedPrice), String.valueOf(updatedPrice),"dis","",getDishIcon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            for (int i=0;i<finalListItems.size();i++){
                                for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                                    if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                                        // Each checked child becomes its own sub-item row under
                                        // the same random key as the parent row.
                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this,String.valueOf(randomNUm),finalListItems.get(i).getParentID(),finalListItems.get(i).getParentName(), finalListItems.get(i).getCustomTitleId(), finalListItems.get(i).getName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(),finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                    }
                                }
                            }
                            ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
                            searchMenuAdapter.notifyDataSetChanged();
                            // The dialog closes only after the cart rows are written and the list
                            // is refreshed.
                            dialodCustomAddOn[0].dismiss();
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
    /**
     * Wraps the base context with CalligraphyContextWrapper so this activity's views get that
     * library's font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
