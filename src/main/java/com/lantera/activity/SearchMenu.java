/*
 * Shows a searchable list of menu items and turns taps on them into cart changes. onCreate wires
 * the search box and then calls showAllMenu, which rebuilds Constants.normalMenu from
 * Constants.allMenuOriginalData and keeps only items whose addon_item_exists is "false". It
 * converts them through Gson into the JSONArray field jsonArrayFilterMenu, and showUpdatedItems
 * binds that array to a new SearchMenuAdapter. Each text change re-filters that array by item
 * name. Adapter callbacks index into jsonArrayFilterMenu by position: plain items go through
 * updateNormalItem, and customized items open the add-on dialog from showCustomizedItem, which
 * writes the item and its chosen sub-items to the cart through ConstantMethods.
 */
package com.lantera.activity;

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

import com.lantera.R;
import com.lantera.adapters.SearchMenuAdapter;
import com.lantera.adapters.ShowMenuAdapter;
import com.lantera.expandablelist.Child;
import com.lantera.expandablelist.MyAdapter;
import com.lantera.expandablelist.TitleGroup;
import com.lantera.pojo.RestaurantMenuList.Items;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Constants.allMenuOriginalData must already hold menu data when this activity starts, because
 * onCreate reads it at once through showAllMenu.
 */
public class SearchMenu extends AppCompatActivity {

    /**
     * Turns the typed Items list into JSON text, which is then parsed into a JSONArray so that the
     * adapter and the handlers can read every item by field name.
     */
    private Gson gson;

    private SearchMenuAdapter searchMenuAdapter;
    /**
     * Kept as a field so the add-on dialog's click callback can call notifyDataSetChanged on the
     * adapter that raised the click.
     */
    private MyAdapter myAdapter;
    private ShowMenuAdapter showMenuAdapter;
    private EditText etSearchedMenu;
    private RecyclerView recyclerViewSearchMenu;
    /**
     * Holds the list currently on screen; adapter positions index into it, and the count edits
     * made by updateNormalItem are written into its objects.
     */
    private JSONArray jsonArrayFilterMenu;
    /**
     * Truncated base price of the item open in the add-on dialog; the dialog listeners read it
     * when they are clicked, not when they are created.
     */
    private int getBasePrice=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before showAllMenu, because showUpdatedItems sets its adapter on the
        // RecyclerView that init looks up, and gson must exist before any list is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();
        gson=new GsonBuilder().create();
        init();
        showAllMenu();
    }

    private void init() {
        recyclerViewSearchMenu=(RecyclerView)findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that changes to the adapter's content do not change its own size,
        // so it can skip a full layout pass on updates.
        recyclerViewSearchMenu.setHasFixedSize(true);
        etSearchedMenu=(EditText)findViewById(R.id.etSearchedMenu);
        // Only afterTextChanged does any work, so each edit, including a deletion, re-runs the
        // whole filter against a freshly merged menu.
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
     * An empty query shows the full list, and so does a query with no matches, so the screen never
     * shows an empty list; for example, "Xyz" with no hits shows every item.
     */
    private void filterMenuData(String toString) {
        if(toString.length()==0){
          showAllMenu();
        }else if(toString.length()>0) {
            // getFilteredMenu also assigns the field itself, so this assignment stores the same
            // array again.
            jsonArrayFilterMenu=getFilteredMenu(toString);
            if (jsonArrayFilterMenu!=null && jsonArrayFilterMenu.length()>0){
                showUpdatedItems();
            }else{
                showAllMenu();
            }

        }

    }
    /**
     * Builds the unfiltered list and displays it; it runs at start-up and whenever the query is
     * empty or finds nothing.
     */
    private void showAllMenu(){
        JSONArray jsonArrayAllMenuItems=null;
        List<Items> menu_Item=new ArrayList<>();
        menu_Item.clear();
        int counter=0;
        // Only element 0 of the merged result is read, so the loops below assume the merge returns
        // at least one entry.
        Constants.normalMenu= ConstantMethods.MergerDataTogetherly(this,Constants.allMenuOriginalData.getDetails());
        // Walks every category and every item in it, keeping only items whose addon_item_exists
        // string equals "false".
        for (int i=0;i<Constants.normalMenu.get(0).getMenu_category().length;i++){
            for (int j=0;j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length;j++){
                if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")){
                    // Because counter always equals the list size at this point, add at counter
                    // appends to the end.
                    menu_Item.add(counter,Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    // The category id and name are set on the item object itself, so the Gson
                    // output carries them as the "CatID" and "CatName" keys that updateNormalItem
                    // and the add dialog read later.
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    counter++;
                }
            }
        }
        // Gson writes field names as JSON keys, and the later getString calls ("count", "dish",
        // "prices", "item_id") depend on those names.
        String json = gson.toJson(menu_Item);

        try {
            jsonArrayAllMenuItems = new JSONArray(json);
            // If parsing fails, the field keeps its previous array, and showUpdatedItems still
            // redisplays that older list.
            jsonArrayFilterMenu=jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showUpdatedItems();
    }
    /**
     * Returns the items whose name contains the query, after the query's first letter has been
     * upper-cased; the result is also stored in jsonArrayFilterMenu.
     */
    private JSONArray getFilteredMenu(String toString) {
        List<Items> menu_Item=new ArrayList<>();
        menu_Item.clear();
        Log.i("menu_Item__", String.valueOf(toString.length()));
        if (toString.length()>0){
            // Only the first character is upper-cased and the rest stays as typed, so "pan"
            // becomes "Pan" and matches "Paneer Tikka", but "PANEER" stays as it is and does not
            // match "Paneer".
            String firstLetrToUpperCase=toString.substring(0, 1).toUpperCase() + toString.substring(1);


            int counter=0;
            // Constants.normalMenu is rebuilt here from the original data, as in showAllMenu, so
            // the filtered list starts from a fresh merge.
            Constants.normalMenu= ConstantMethods.MergerDataTogetherly(this,Constants.allMenuOriginalData.getDetails());
            for (int i=0;i<Constants.normalMenu.get(0).getMenu_category().length;i++){
                for (int j=0;j<Constants.normalMenu.get(0).getMenu_category()[i].getItems().length;j++){
                    // String.contains is case-sensitive and matches anywhere in the name, so
                    // "Tikka" also matches "Paneer Tikka".
                    if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstLetrToUpperCase)){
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
                // A parse failure leaves the earlier array in the field, and that earlier array is
                // what gets returned.
                jsonArrayFilterMenu = new JSONArray(json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));
        }else{
            // For an empty query it shows the length in a toast and returns null, which
            // filterMenuData treats the same as no match.
            Toast.makeText(this, "Length "+toString.length(), Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu=null;
        }
    return jsonArrayFilterMenu;
    }

    /**
     * A new adapter is created on every refresh; the callback reads the field at click time, and
     * since the adapter and the field are replaced together, positions always match the list being
     * shown.
     */
    private void showUpdatedItems(){
        searchMenuAdapter=new SearchMenuAdapter(this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus,boolean isCustomizedItem) {
                try {
                    String getDishIcon;
                    // Strips spaces, square brackets and double quotes from the text of the "dish"
                    // value; for example, the array text ["a b"] becomes ab, and that string is
                    // passed on as the icon value.
                    getDishIcon= jsonArrayFilterMenu.getJSONObject(position).getString("dish").replace(" ","").replace("[","").replace("]","").replace("\"","").replace("","");
                // Customized items open the add-on dialog, and every other item changes its count
                // by plusOrMInus.
                if (isCustomizedItem == true) {
                        showCustomizedItem(position,getDishIcon,false);
                } else {
                    // A minus press on an item whose count is already zero is ignored
                    if (plusOrMInus == -1 && jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0")){

                    }else {
                        updateNormalItem(position, plusOrMInus,getDishIcon,false);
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
     * Applies a plus or minus step to an item's count and brings the cart table in line: a count
     * of zero deletes the cart row, and any other count writes the new total count.
     */
    private void updateNormalItem(int position, int plusOrMInus, String dishIcon,boolean isBogoItem) {
        try {
            // getString also returns a number as text, so count works whether Gson wrote it as a
            // number or as a string.
            int count= Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));
              // The count is written back as an int; for example, "2" with +1 stores 3, and 3 is
              // the total passed to AddItemToTable below, not the step.
              jsonArrayFilterMenu.getJSONObject(position).put("count",count+plusOrMInus);
            if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"))==0){
                ConstantMethods.DeleteItem(this, Constants.itemTypeNormal,jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),"CART_ITEMS");
            }else{
                String getPrice;
                // optString returns an empty string for a missing key, so an item with no discount
                // takes its price from the first entry of "prices", and a discounted item takes it
                // from single_details.
                if (!jsonArrayFilterMenu.getJSONObject(position).optString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).optString("discount").equals("")){
                    getPrice=jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                }else{
                    getPrice=jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                }
                // The chosen price is passed twice, followed by the undiscounted prices[0] price;
                // the count passed is the new total.
                ConstantMethods.AddItemToTable(this,Constants.itemTypeNormal,isBogoItem,"",jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")),getPrice,getPrice,jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"),"",dishIcon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Redraws the list so the changed count shows, then reloads the cart from the table.
        searchMenuAdapter.notifyDataSetChanged();
        ConstantMethods.GetItemsFromTable(this,"");
    }

    /**
     * Builds a full-screen dialog in which the user picks add-ons and a quantity for the item at
     * position, and writes the result to the cart when the add button passes its checks.
     */
    private void showCustomizedItem(final int position,final String getDishIcon,final boolean isBogoItem) {
        // Reset for each dialog so that a price from a previously opened item never carries over.
        getBasePrice=0;
        final Dialog dialodCustomAddOn=new Dialog(this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current window attributes first means only width, height, animation and
        // gravity change, and every other setting keeps its default.
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent window background lets the layout's own background be the only one drawn.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);
        final TextView txtCustomItemName=(TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final TextView txtCustomItemBasePrice=(TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice=(TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart=(TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        final ImageView imgIncrease=(ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        final ImageView imgDecrease=(ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
        final Button btnCancleCustonItem=(Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        final Button btnAddCustonItem=(Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);
        ExpandableListView listViewExpandable=(ExpandableListView)dialodCustomAddOn.findViewById(R.id.listViewExpandable);
        // The dialog is shown before its views are filled, so a JSONException below leaves it open
        // with only the fields set up to that point.
        dialodCustomAddOn.show();

        Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu.toString()));
        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name") + " Base Price ");
            // A non-empty discount makes the base price come from prices[0].price_discount, and
            // otherwise it comes from prices[0].price.
            if (!jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null) && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + 
                        jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                // price_discount is parsed as a double and truncated, like the plain price below.
                getBasePrice=(int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : " +Constants.rupeeSymbol+ String.valueOf(getBasePrice));

            } else {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                double temp=new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));
                // The cast drops the fraction, so "149.99" becomes 149, and every total in this
                // dialog is an integer from then on.
                getBasePrice=(int)temp;
                txtCustomItemTotlaPrice.setText("Total Price : " +Constants.rupeeSymbol+ String.valueOf(getBasePrice));
            }
            // Builds one group for each add_on_item entry of prices[0], and one child row for each
            // of that entry's sub_item entries.
            final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
            for (int y=0;y<jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length();y++){
                final TitleGroup titleGroup=new TitleGroup();
                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));
                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name", "=="+jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));
                // An empty discount gives the group the plain price, and any other value gives it
                // price_discount, which is the same choice as for the base price above.
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") && !jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)){
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price")));
                }else{
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                }
                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_max")));
                titleGroup.setCustomGrpSelectedItemCount(0);
                // Groups whose selection_min is 0 start out marked as satisfied, while the others
                // start unsatisfied until enough children are chosen.
                if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")) == 0){
                    titleGroup.setCustomGrpSelectedStatus(true);
                }else{
                    titleGroup.setCustomGrpSelectedStatus(false);
                }
                final ArrayList<Child> ch_list = new ArrayList<Child>();
                Log.i("normalMenu",String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));
                // Each child keeps its id, name and price as strings, and the price strings are
                // later read with Integer.parseInt.
                for (int z=0;z<Integer.parseInt(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length()));z++){
                    final  Child child=new Child();
                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_id")));
                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("sub_item_name")));
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").getJSONObject(z).getString("price")));
                    ch_list.add(child);
                }
                titleGroup.setCustomGrpChildItems(ch_list);
                finalListItems.add(titleGroup);

            }
            // On every check or uncheck, the callback sets the child's checked flag, moves the
            // group's selected count by plusOrMinus, and then recomputes the total from scratch.
            myAdapter=new MyAdapter(this,finalListItems, jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick() {
                @Override
                public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {
                    int  updatedPrice =getBasePrice;
                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount()+plusOrMinus);
                    // Unit price is the base price plus the price of every checked child in every
                    // group; the same sum is repeated in each of the button handlers below.
                    for (int i=0;i<finalListItems.size();i++){
                        for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()==true){
                                updatedPrice = updatedPrice +  Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // The total is the quantity shown times the unit price; for example, base 200
                    // with checked children 30 and 20 and quantity 2 gives 2 × 250 = 500.
                    txtCustomItemTotlaPrice.setText("Total Price : " +Constants.rupeeSymbol+ Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                    myAdapter.notifyDataSetChanged();
                }
            });
            listViewExpandable.setAdapter(myAdapter);
            // Opens the first add-on group so its choices are visible as soon as the dialog
            // appears.
            listViewExpandable.expandGroup(0);
            myAdapter.notifyDataSetChanged();
            // Raises the quantity by one and shows the new quantity times the recomputed unit
            // price.
            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(SearchMenu.this, "Clicked "+position, Toast.LENGTH_SHORT).show();
                    int  updatedPrice =getBasePrice;
                    for (int i=0;i<finalListItems.size();i++){
                        for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()==true){
                                updatedPrice = updatedPrice +  Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                   txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())+1));
                    txtCustomItemTotlaPrice.setText("Total Price : " +Constants.rupeeSymbol+ Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                }
            });
            // Lowers the quantity by one but never below 1; for example, 3 becomes 2 and the total
            // becomes 2 × unit.
            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int  updatedPrice =getBasePrice;
                    for (int i=0;i<finalListItems.size();i++){
                        for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()==true){
                                updatedPrice = updatedPrice +  Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // At a quantity of 1 or less, it shows a message and resets the quantity to
                    // "1" without updating the total text.
                    if (Integer.parseInt(txtCustomItemCount_cart.getText().toString())<=1){
                        ConstantMethods.ShowToastMsg(SearchMenu.this,"Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");
                    }else{
                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())-1));
                        txtCustomItemTotlaPrice.setText("Total Price : " +Constants.rupeeSymbol+ Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                    }
                }
            });
            // Cancel closes the dialog without writing anything to the cart.
            btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialodCustomAddOn.dismiss();
                }
            });
            btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every group whose minimum is "0" or empty, or whose selected count reaches
                    // its minimum, adds its index; the first group short of its minimum shows a
                    // toast and stops the handler.
                    List calculateGroupCheckedCount= new ArrayList();
                    for (int i=0;i<finalListItems.size();i++){
                        if (!finalListItems.get(i).getCustomGrpMinSelection().equals("0") && !finalListItems.get(i).getCustomGrpMinSelection().equals("")){
                            if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()){
                                ConstantMethods.ShowToastMsg(SearchMenu.this,"Select minimun " +finalListItems.get(i).getCustomGrpMinSelection()+" for "+finalListItems.get(i).getName());
                                return;
                            }else{
                                calculateGroupCheckedCount.add(i);
                            }
                        }else{
                            calculateGroupCheckedCount.add(i);
                        }
                    }
                    // Unit price for the cart row, computed the same way as in the other handlers
                    // and not multiplied by the quantity.
                    int  updatedPrice =getBasePrice;
                    for (int i=0;i<finalListItems.size();i++){
                        for (int j=0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()==true){
                                updatedPrice = updatedPrice +  Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    if (calculateGroupCheckedCount.size() == finalListItems.size()){
                        Random random=new Random();
                        // A number from 0 to 9998 that ties the customized cart row to the
                        // sub-item rows written below.
                        final int randomNUm=random.nextInt(9999);

                        Log.i("updatedPrice", String.valueOf(updatedPrice));
                        // A unit price of zero, meaning a zero base price and no priced add-on
                        // checked, stores nothing and asks the user to pick an add-on.
                        if (updatedPrice == 0){
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        }else {
                            try {
                                // Parent id and name are taken from group 0; every group was given
                                // the same item's id and name when the groups were built.
                                ConstantMethods.AddItemToTable(SearchMenu.this,Constants.itemTypeCustomize,isBogoItem,String.valueOf(randomNUm),jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),finalListItems.get(0).getParentID(),finalListItems.get(0).getParentName(),Integer.parseInt(txtCustomItemCount_cart.getText().toString()),String.valueOf(updatedPrice), String.valueOf(updatedPrice),"dis" ,"",getDishIcon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Writes each checked child as a sub-item row under the same random
                            // key, together with its group id and group name.
                            for (int i = 0; i< finalListItems.size(); i++) {
                                for (int j = 0; j< finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()==true) {
                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this, String.valueOf(randomNUm), finalListItems.get(i).getParentID(), finalListItems.get(i).getParentName(), finalListItems.get(i).getCustomTitleId(), finalListItems.get(i).getName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                    }
                                }
                            }
                            // After the rows are written, it reloads the cart, refreshes
                            // showMenuAdapter if one is set, and closes the dialog.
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
