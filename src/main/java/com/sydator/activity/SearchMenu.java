/*
 * Lets the user search the restaurant menu and change cart quantities from the results. Each
 * search rebuilds a list of menu items whose add-on flag is "false" from the first entry of the
 * shared merged menu. The list is serialized with Gson into jsonArrayFilterMenu and handed to a
 * fresh SearchMenuAdapter, and every later handler reads and writes item data by position in that
 * same array. A tap either shifts a normal item's count and writes or deletes its cart row through
 * ConstantMethods, or opens a full-screen add-on dialog that checks group minimums, prices the
 * selection and stores a customized entry with its sub items.
 */
package com.sydator.activity;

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
import com.sydator.R;
import com.sydator.adapters.SearchMenuAdapter;
import com.sydator.adapters.ShowMenuAdapter;
import com.sydator.expandablelist.Child;
import com.sydator.expandablelist.MyAdapter;
import com.sydator.expandablelist.TitleGroup;
import com.sydator.pojo.RestaurantMenuList.Items;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchMenu extends AppCompatActivity {

    /**
     * Vertical list of the current results; init must look it up before showUpdatedItems can
     * attach an adapter to it.
     */
    private RecyclerView recyclerViewSearchMenu;
    /**
     * The JSON rows currently on screen. The adapter, its callback, updateNormalItem and the
     * add-on dialog all index this array by the same position. Counts changed by a tap are written
     * into these JSON objects, not into the Items they were serialized from.
     */
    private JSONArray jsonArrayFilterMenu;
    private EditText etSearchedMenu;
    /**
     * Created in onCreate before showAllMenu runs, because showAllMenu needs it to serialize the
     * item list.
     */
    private Gson gson;
    /**
     * Replaced by a new instance on every list refresh; updateNormalItem notifies whichever
     * instance is current.
     */
    private SearchMenuAdapter searchMenuAdapter;


    /**
     * Per-unit base price of the item in the open add-on dialog, truncated to whole units. It is
     * reset to 0 each time the dialog opens and read by every price recalculation in that dialog.
     */
    private int getBasePrice = 0;
    /**
     * Adapter of the open dialog's add-on groups; its own click callback refers back to it to
     * redraw after a change.
     */
    private MyAdapter myAdapter;

    private ShowMenuAdapter showMenuAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();
        gson = new GsonBuilder().create();
        // init has to run before showAllMenu, because showUpdatedItems sets the adapter on the
        // RecyclerView that init looks up. showAllMenu also fills Constants.normalMenu, which
        // later searches read.
        init();
        showAllMenu();
    }

    private void init() {
        recyclerViewSearchMenu = findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearchMenu.setHasFixedSize(true);

        etSearchedMenu = findViewById(R.id.etSearchedMenu);
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including deletions, so each change filters the whole
                // menu again from scratch rather than narrowing the previous results.
                filterMenuData(editable.toString());
            }
        });
    }

    private void filterMenuData(String searchedItem) {
        // Empty text shows the full menu and other text shows the filtered rows. getFilteredMenu
        // already stores its result in jsonArrayFilterMenu, so the assignment below only repeats
        // that.
        if (searchedItem.length() == 0) {
            showAllMenu();
        } else if (searchedItem.length() > 0) {
            jsonArrayFilterMenu = getFilteredMenu(searchedItem);
            {
                // No match falls back to the full menu
                if (jsonArrayFilterMenu != null && jsonArrayFilterMenu.length() > 0) {
                    showUpdatedItems();
                } else {
                    showAllMenu();
                }
            }
        }
    }

    /**
     * Rebuilds the full list: it recomputes Constants.normalMenu from the original menu data,
     * keeps only items whose addon_item_exists is the string "false", tags each with its category
     * and shows the result. It runs on create, on empty text and on a search with no matches.
     */
    private void showAllMenu() {
        final List<Items> menu_Item = new ArrayList<Items>();
        menu_Item.clear();

        int counter = 0;
        // Recomputed on each call, so later searches filter the latest merged menu; only its first
        // element's categories are read below.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());

        for (int n = 0; n < Constants.normalMenu.get(0).getMenu_category().length; n++) {
            for (int x2 = 0; x2 < Constants.normalMenu.get(0).getMenu_category()[n].getItems().length; x2++) {
                // The comparison is with the string "false", so items with any other value, such
                // as "true", never appear in the list.
                if (Constants.normalMenu.get(0).getMenu_category()[n].getItems()[x2].getAddon_item_exists().equals("false")) {
                    // counter always equals the list size here, so add(counter, ...) appends. The
                    // category setters act on the same Items objects held in Constants.normalMenu,
                    // not on copies.
                    menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[n].getItems()[x2]);
                    menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[n].getCat_id());
                    menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[n].getCategory_name());
                    counter++;
                }
            }
        }

        // The JSON keys read later, such as "count", "CatID", "CatName", "item_id" and "dish",
        // come from this serialization of Items.
        String json = gson.toJson(menu_Item);

        try {
            JSONArray jsonArrayAllMenuItems = new JSONArray(json);
            jsonArrayFilterMenu = jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            // On a parse failure the field keeps its previous array (null on the first call), and
            // the list is still redrawn with it.
            e.printStackTrace();
        }

        showUpdatedItems();
    }

    /**
     * Builds the rows whose item_name contains the search text with its first letter upper-cased,
     * using the same add-on rule and category tagging as showAllMenu. It stores the result in
     * jsonArrayFilterMenu as well as returning it; empty text yields null.
     */
    private JSONArray getFilteredMenu(String searchedItem) {
        final List<Items> menu_Item = new ArrayList<Items>();
        menu_Item.clear();

        Log.i("menu_Item__", String.valueOf(searchedItem.length()));

        if (searchedItem.length() > 0) {
            String tempString = searchedItem;
            // Only the first character is upper-cased, and contains is case-sensitive. For
            // example, "chi" becomes "Chi", which matches "Chicken Tikka" but not "Butter
            // chicken".
            String firstLetrToUpperCase = tempString.substring(0, 1).toUpperCase() + tempString.substring(1);

            int counter = 0;
            // Reads Constants.normalMenu as last set by showAllMenu, which onCreate runs before
            // any text can change.
            for (int n = 0; n < Constants.normalMenu.get(0).getMenu_category().length; n++) {
                for (int x2 = 0; x2 < Constants.normalMenu.get(0).getMenu_category()[n].getItems().length; x2++) {
                    if (Constants.normalMenu.get(0).getMenu_category()[n].getItems()[x2].getItem_name().contains(firstLetrToUpperCase)) {
                        if (Constants.normalMenu.get(0).getMenu_category()[n].getItems()[x2].getAddon_item_exists().equals("false")) {
                            menu_Item.add(counter, Constants.normalMenu.get(0).getMenu_category()[n].getItems()[x2]);
                            menu_Item.get(counter).setCatID(Constants.normalMenu.get(0).getMenu_category()[n].getCat_id());
                            menu_Item.get(counter).setCatName(Constants.normalMenu.get(0).getMenu_category()[n].getCategory_name());
                            counter++;
                        }
                    }
                }
            }

            String json = gson.toJson(menu_Item);

            try {
                JSONArray jsonArray = new JSONArray(json);
                jsonArrayFilterMenu = jsonArray;
            } catch (JSONException e) {
                // A parse failure leaves jsonArrayFilterMenu unchanged, so the previous rows are
                // returned.
                e.printStackTrace();
            }
            Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));
        } else {
            // Reached only with empty text; the field is cleared so the caller receives null.
            Toast.makeText(SearchMenu.this, "Length " + searchedItem.length(), Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu = null;
        }
        return jsonArrayFilterMenu;
    }

    /**
     * Attaches a new adapter over the current array. Its callback receives a row position, a step
     * value (compared with -1 for a decrease) and whether the row is customized. Customized rows
     * open the add-on dialog and other rows change their count.
     */
    private void showUpdatedItems() {
        searchMenuAdapter = new SearchMenuAdapter(SearchMenu.this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus, boolean isCustomizedItem) {
                try {
                    // Cleans the dish value by dropping spaces, square brackets and double quotes,
                    // so a JSON array text such as ["a b"] becomes ab before it is passed on as
                    // the icon value.
                    String getDishIcon = (jsonArrayFilterMenu.getJSONObject(position).getString("dish"))
                            .replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                    if (isCustomizedItem) {
                        showCustomizedItem(position, getDishIcon, false);
                    } else if (!(jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") && plusOrMInus == -1)) {
                        // A count of zero cannot be decreased further
                        updateNormalItem(position, plusOrMInus, getDishIcon, false);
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
     * Applies a step to a normal row's count inside jsonArrayFilterMenu, then syncs the cart: a
     * count of zero deletes the row's cart entry, and any other count writes it with the new
     * quantity. For example, count "2" with step -1 becomes 1 and is written, while count "1" with
     * step -1 becomes 0 and is deleted.
     */
    private void updateNormalItem(final int position, int plusOrMInus, String dishIcon, boolean isBogoItem) {
        try {
            int count = Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));
            // The new count is stored as an int; getString reads it back as text, so the parseInt
            // calls below see "1" and not "1.0".
            jsonArrayFilterMenu.getJSONObject(position).put("count", (count + (plusOrMInus)));

            if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count")) == 0) {
                ConstantMethods.DeleteItem(SearchMenu.this, Constants.itemTypeNormal, jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"), jsonArrayFilterMenu.getJSONObject(position).getString("item_name"), "CART_ITEMS");
            } else {
                String getPrice;
                // When discount is a non-empty string, the price comes from single_details;
                // otherwise it comes from the first entry of prices. The first prices entry is
                // also passed separately below in either case.
                if (!(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null))
                        && !(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(""))) {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                } else {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                }

                // Passes the chosen price twice, and an empty string where the customized path
                // passes its link number.
                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeNormal,
                        isBogoItem,
                        "",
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
            // A missing key skips the cart call, yet the adapter is still notified and the table
            // is read again below.
            e.printStackTrace();
        }
        searchMenuAdapter.notifyDataSetChanged();
        // The same refresh call that follows a customized add in showCustomizedItem.
        ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
    }

    /**
     * Opens a full-screen dialog for an item with add-ons. It shows the base price and builds one
     * expandable group per add-on category from the first prices entry. Quantity, selections and
     * the displayed total stay in step as the user clicks, and Add checks group minimums before
     * storing the item and its checked sub items.
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem) {
        // Reset first so that no price from an earlier dialog leaks into this dialog's totals.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent decor background, so only the layout's own drawing shows around the
        // full-screen content.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);

        final TextView txtCustomItemName = dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final TextView txtCustomItemBasePrice = dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice = dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart = dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        ImageView imgIncrease = dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem = dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);
        ExpandableListView listViewExpandable = dialodCustomAddOn.findViewById(R.id.listViewExpandable);

        // Shown before its data is filled in, so the JSON catch at the end has to dismiss it
        // again.
        dialodCustomAddOn.show();

        Log.i("jsonArrayFilterMenu", jsonArrayFilterMenu.toString());
        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"));

            // Discounted items show price_discount from the first prices entry; other items show
            // price.
            if (!(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null))
                    && !(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(""))) {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getString("price_discount"));

                // With a discount, the discounted price is parsed as a double and truncated.
                getBasePrice = (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getString("price_discount"));

                // The starting total is the truncated base alone; for example, a price_discount of
                // "149.50" shows 149.
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            } else {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getString("price"));

                // Same truncation for the undiscounted price: "99.90" gives 99.
                double temp = new Double(jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getString("price"));
                getBasePrice = (int) temp;

                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            }

            // Final so the dialog listeners can share it; they flip child checked flags and group
            // counts in place and recompute prices from it.
            final ArrayList<TitleGroup> finalListItems = new ArrayList<TitleGroup>();

            // One group per add-on category, each holding its selectable sub items
            for (int y = 0; y < jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0)
                    .getJSONArray("add_on_item").length(); y++) {
                TitleGroup titleGroup = new TitleGroup();
                // Every group carries the same parent id and name, which is why Add can read them
                // from group 0.
                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));

                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y)
                        .getString("subcat_id")));

                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0)
                        .getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));

                Log.i("getSubcat_name", "==" + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0)
                        .getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));

                // The group's base price is price when discount is the empty string, and
                // price_discount otherwise.
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("") &&
                        !(jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null))) {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0)
                            .getString("price")));
                } else {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0)
                            .getString("price_discount")));
                }

                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item")
                        .getJSONObject(y).getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item")
                        .getJSONObject(y).getString("selection_max")));

                // Starts at zero; only the MyAdapter callback changes it, and Add compares it with
                // the group minimum.
                titleGroup.setCustomGrpSelectedItemCount(0);

                // A group with a minimum of 0 starts as satisfied; any other minimum starts
                // unsatisfied.
                if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item")
                        .getJSONObject(y).getString("selection_min")) == 0) {

                    titleGroup.setCustomGrpSelectedStatus(true);
                } else {
                    titleGroup.setCustomGrpSelectedStatus(false);
                }

                ArrayList<Child> ch_list = new ArrayList<Child>();

                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item")
                        .getJSONObject(y).getJSONArray("sub_item").length()));


                // Creates one Child per entry of the group's sub_item array, carrying its id, name
                // and price text.
                for (int z = 0; z < Integer.parseInt((String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item")
                        .getJSONObject(y).getJSONArray("sub_item").length()))); z++) {

                    Child child = new Child();

                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                            .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item")
                            .getJSONObject(y).getJSONArray("sub_item")
                            .getJSONObject(z).getString("sub_item_id")));

                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                            .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item")
                            .getJSONObject(y).getJSONArray("sub_item")
                            .getJSONObject(z).getString("sub_item_name")));

                    // Child prices are later summed with Integer.parseInt, so they must be
                    // whole-number strings, unlike the base price, which is truncated from a
                    // double.
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                            .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item")
                            .getJSONObject(y).getJSONArray("sub_item").getJSONObject(z)
                            .getString("price")));

                    ch_list.add(child);
                }

                titleGroup.setCustomGrpChildItems(ch_list);
                finalListItems.add(titleGroup);
            }

            // The group count passed here is the length of add_on_item, which matches
            // finalListItems.size().
            myAdapter = new MyAdapter(this, finalListItems,
                    jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0)
                            .getJSONArray("add_on_item").length(),
                    new MyAdapter.CustomItemClick() {
                        @Override
                        public void customItemClicked(int parentposition, int childPosition, boolean groupStatus, int plusOrMInus) {
                            // Marks the clicked child and adds the step to its group's selected
                            // count. It then recomputes the unit price as the base plus every
                            // checked child's price, and multiplies by the quantity shown. For
                            // example, base 149 with checked children 20 and 30 at quantity 2
                            // gives (149 + 50) * 2 = 398.
                            int updatedPrice = getBasePrice;

                            (finalListItems.get(parentposition).getCustomGrpChildItems()
                                    .get(childPosition))
                                    .setItemCheckedStatus(groupStatus);
                            finalListItems.get(parentposition).setCustomGrpSelectedItemCount(finalListItems.get(parentposition).
                                    getCustomGrpSelectedItemCount() + plusOrMInus);

                            for (int i = 0; i < finalListItems.size(); i++) {
                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                        updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                                    }
                                }
                            }

                            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol +
                                    (Integer.parseInt(txtCustomItemCount_cart.getText().toString())) * updatedPrice);

                            Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                            // Redraws so that check marks and group state follow the updated
                            // lists.
                            myAdapter.notifyDataSetChanged();
                        }
                    });
            listViewExpandable.setAdapter(myAdapter);

            // Only the first group starts expanded.
            listViewExpandable.expandGroup(0);

            myAdapter.notifyDataSetChanged();

            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(SearchMenu.this, "Clicked " + position, Toast.LENGTH_SHORT).show();
                    // Recomputes the unit price the same way, then adds one to the quantity and
                    // shows quantity times unit price; the toast only reports the row position.
                    int updatedPrice = getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }

                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol +
                            (Integer.parseInt(txtCustomItemCount_cart.getText().toString())) * updatedPrice);
                }
            });

            imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int updatedPrice = getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // Quantity never drops below 1. At 1 it shows a message, rewrites "1" and
                    // leaves the total as it was; above 1 it decrements and recomputes the total
                    // like the increase button.
                    if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                        ConstantMethods.ShowToastMsg(SearchMenu.this, "Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");
                    } else {
                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                        txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol +
                                (Integer.parseInt(txtCustomItemCount_cart.getText().toString())) * updatedPrice);
                    }
                }
            });


            btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing here discards the selections; nothing is written to the cart.
                    dialodCustomAddOn.dismiss();
                }
            });

            btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collects the index of each group that passes its minimum check. The method
                    // stops at the first failing group after naming that group in a message.
                    final List<Integer> calculateGroupCheckedCount = new ArrayList<Integer>();

                    // Every group must satisfy its minimum selection
                    for (int i = 0; i < finalListItems.size(); i++) {
                        // A minimum of "0" or the empty string makes the group optional.
                        if (finalListItems.get(i).getCustomGrpMinSelection().equals("0")
                                || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                            calculateGroupCheckedCount.add(i);
                        } else {
                            if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                                ConstantMethods.ShowToastMsg(SearchMenu.this, "Select minimun "
                                        + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                                return;
                            } else {
                                calculateGroupCheckedCount.add(i);
                            }
                        }
                    }

                    // Unit price for storage is the base plus checked child prices, not multiplied
                    // by quantity, because the quantity is passed separately below.
                    int updatedPrice = getBasePrice;
                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                        // Random number links the customized cart entry to its sub items
                        Random random = new Random();
                        // nextInt(9999) gives a value from 0 to 9998. The same string goes to
                        // AddItemToTable and to every addCustomSubItemsToTable call below.
                        final int randomNUm = random.nextInt(9999);
                        Log.i("updatedPrice", String.valueOf(updatedPrice));

                        // A unit price of 0 (zero base and no priced add-on checked) stops the add
                        // with a prompt and keeps the dialog open.
                        if (updatedPrice == 0) {
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // Reads jsonArrayFilterMenu at position again when pressed, so it
                                // uses whichever array the field holds at that moment. Parent id
                                // and name come from group 0, and the unit price is passed twice.
                                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeCustomize, isBogoItem,
                                        String.valueOf(randomNUm),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                                        finalListItems.get(0).getParentID(),
                                        finalListItems.get(0).getParentName(),
                                        Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                        String.valueOf(updatedPrice), String.valueOf(updatedPrice), "dis", "", getDishIcon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Writes one sub item row for each checked child across all groups,
                            // along with that child's group id and name.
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
                            ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
                            if (showMenuAdapter != null) {
                                showMenuAdapter.notifyDataSetChanged();
                            }
                            // The dialog closes only on this successful path; failed checks leave
                            // it open.
                            dialodCustomAddOn.dismiss();
                        }
                    } else {
                        Toast.makeText(SearchMenu.this, "Something left to select", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (JSONException e) {
            // Any missing or malformed key during setup closes the dialog that was already shown.
            e.printStackTrace();
            dialodCustomAddOn.dismiss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font handling applies to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
