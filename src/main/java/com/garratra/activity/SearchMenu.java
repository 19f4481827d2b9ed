/*
 * Shows a searchable list of menu items and lets the user change cart quantities from it. On
 * creation, and whenever the search box is emptied or matches nothing, showAllMenu rebuilds
 * Constants.normalMenu from Constants.allMenuOriginalData and flattens its items into
 * jsonArrayFilterMenu; any non-empty query narrows that array by item name through
 * getFilteredMenu. showUpdatedItems binds a new SearchMenuAdapter to jsonArrayFilterMenu, and the
 * adapter's callback sends each tap either to updateNormalItem, which writes the new count to the
 * cart table through ConstantMethods, or to showCustomizedItem, which opens an add-on dialog that
 * writes a customized cart row plus one row per chosen sub-item. Adapter positions index into
 * jsonArrayFilterMenu, so that field and the bound adapter are always replaced together.
 */
package com.garratra.activity;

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
import com.garratra.R;
import com.garratra.adapters.SearchMenuAdapter;
import com.garratra.expandablelist.Child;
import com.garratra.expandablelist.MyAdapter;
import com.garratra.expandablelist.TitleGroup;
import com.garratra.pojo.RestaurantMenuList.Items;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchMenu extends AppCompatActivity {

    /**
     * Built once in onCreate; turns a list of Items into JSON text so it can be reparsed as an
     * org.json array.
     */
    private Gson gson;
    /**
     * Recreated by every showUpdatedItems call; updateNormalItem and the dialog's add button call
     * notifyDataSetChanged on it after changing counts.
     */
    private SearchMenuAdapter searchMenuAdapter;
    /**
     * The rows currently listed. Each element is the Gson form of one Items object and is read by
     * keys such as count, CatID, CatName, item_id, discount and prices.
     */
    private JSONArray jsonArrayFilterMenu;
    private EditText etSearchedMenu;
    private RecyclerView recyclerViewSearchMenu;

    /**
     * Adapter of the most recently opened add-on dialog; that dialog's click callback refreshes it
     * through this field.
     */
    private MyAdapter myAdapter;
    /**
     * Whole-number base price of the item in the open add-on dialog. It is reset to 0 when a
     * dialog opens and read by every price recomputation in that dialog's listeners.
     */
    private int getBasePrice = 0;

    /**
     * Hides the action bar, builds gson, then wires the views and fills the list with the full
     * menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();
        gson = new GsonBuilder().create();

        // init must run before showAllMenu, because showUpdatedItems sets its adapter on the
        // RecyclerView that init looks up.
        init();
        showAllMenu();
    }

    /**
     * Looks up the list and the search box and makes every edit of the box re-run the filter.
     */
    private void init() {
        recyclerViewSearchMenu = findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(this));
        // Declares that the RecyclerView's own size does not depend on its adapter's contents.
        recyclerViewSearchMenu.setHasFixedSize(true);

        etSearchedMenu = findViewById(R.id.etSearchedMenu);
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Only this callback reacts; it passes the whole current text, so each keystroke
            // filters the full menu again rather than the previous result.
            @Override
            public void afterTextChanged(Editable editable) {
                filterMenuData(editable.toString());
            }
        });
    }

    /**
     * Picks one of three outcomes: empty text shows the full menu, text with at least one match
     * shows the matches, and text with no match falls back to the full menu. For example, "zzz"
     * with no item containing it lists everything, so the list is not left empty.
     */
    private void filterMenuData(String searchedItem) {
        if (searchedItem.length() == 0) {
            showAllMenu();
        } else if (searchedItem.length() > 0) {
            jsonArrayFilterMenu = getFilteredMenu(searchedItem);
            if (jsonArrayFilterMenu != null && jsonArrayFilterMenu.length() > 0) {
                showUpdatedItems();
            } else {
                showAllMenu();
            }
        }
    }

    /**
     * Walks the categories of Constants.normalMenu.get(0) in order and, inside each, its items in
     * order, keeping those whose addon_item_exists value is the string "false". Each kept item
     * gets its category id and name set so its JSON form carries them; the list is serialized with
     * Gson, parsed into jsonArrayFilterMenu and shown.
     */
    private void showAllMenu() {
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();
        // y always equals the list size, so add(y, ...) appends and get(y) returns the item just
        // added.
        int y = 0;

        // Constants.normalMenu is rebuilt from the original data every time the full list is
        // shown, as it is for every search in getFilteredMenu.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(SearchMenu.this, Constants.allMenuOriginalData.getDetails());

        for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
            for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                // Only the exact string "false" keeps an item; "true" or any other value leaves it
                // out.
                if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                    menu_Item.add(y, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                    menu_Item.get(y).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                    menu_Item.get(y).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                    y++;
                }
            }
        }
        // The Items list goes through JSON text so the adapter and the cart methods can read each
        // row by key.
        String json = gson.toJson(menu_Item);

        // If parsing fails, jsonArrayFilterMenu keeps its previous contents and that is what
        // showUpdatedItems binds.
        try {
            JSONArray jsonArrayAllMenuItems = new JSONArray(json);
            jsonArrayFilterMenu = jsonArrayAllMenuItems;
            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayAllMenuItems));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showUpdatedItems();
    }

    /**
     * Applies the same category-by-category walk as showAllMenu, keeping an item only when its
     * name contains the search text and its addon_item_exists value is "false". The result is
     * stored in jsonArrayFilterMenu and also returned. For example, "pan" keeps both "Paneer
     * Tikka" and "Pancake" when both have the flag "false".
     */
    private JSONArray getFilteredMenu(String searchedItem) {
        List<Items> menu_Item = new ArrayList<>();
        menu_Item.clear();

        Log.i("menu_Item__", String.valueOf(searchedItem.length()));
        if (searchedItem.length() > 0) {
            // The match ignores case. For example, "tikka" and "tIKKA" both match "Paneer Tikka".
            int y = 0;
            // Constants.normalMenu is rebuilt here too, so counts changed on this screen since
            // showAllMenu last ran come from the cart table.
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(SearchMenu.this, Constants.allMenuOriginalData.getDetails());
            for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
                for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                    // contains matches the text anywhere in the name, not only at its start.
                    if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().toLowerCase().contains(searchedItem.toLowerCase())
                            && Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getAddon_item_exists().equals("false")) {
                        menu_Item.add(y, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                        menu_Item.get(y).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                        menu_Item.get(y).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                        y++;
                    }
                }
            }
            // If this parse fails, the field and the return value keep whatever
            // jsonArrayFilterMenu held before the call.
            String json = gson.toJson(menu_Item);

            try {
                JSONArray jsonArray = new JSONArray(json);
                jsonArrayFilterMenu = jsonArray;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));

        } else {
            Toast.makeText(SearchMenu.this, "Length " + searchedItem.length(), Toast.LENGTH_SHORT).show();
            menu_Item.clear();
            jsonArrayFilterMenu = null;
        }

        return jsonArrayFilterMenu;
    }

    /**
     * Builds a new adapter over the current jsonArrayFilterMenu each time. The listener reads the
     * field when a tap happens, so the position it gets refers to the array bound at that moment.
     */
    private void showUpdatedItems() {

        searchMenuAdapter = new SearchMenuAdapter(SearchMenu.this, jsonArrayFilterMenu, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int plusOrMInus, boolean isCustomizedItem) {
                try {
                    // Flattens the string form of the dish field by removing spaces, square
                    // brackets and double quotes; for example, ["a", "b"] becomes a,b.
                    String getDishIcon = jsonArrayFilterMenu.getJSONObject(position).getString("dish")
                            .replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                    // A customized item always opens the add-on dialog, whatever the plus or minus
                    // value of the tap.
                    if (isCustomizedItem) {
                        showCustomizedItem(position, getDishIcon, false);
                    } else if (!jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") || plusOrMInus != -1) {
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
     * Computes the new count as the stored count plus plusOrMInus. A result of zero deletes the
     * item's normal-type row from CART_ITEMS by category id, item id and name; any other result is
     * passed to AddItemToTable with a chosen unit price. The new count is then written back into
     * the row so the list shows it, the list is refreshed, and GetItemsFromTable is called.
     */
    private void updateNormalItem(int position, int plusOrMInus, String dishIcon, boolean isBogoItem) {
        try {
            int count = Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getString("count"));
            // For example, count 1 with -1 gives 0 and deletes the row, while count 2 with +1
            // passes 3 to AddItemToTable.
            if (count + plusOrMInus == 0) {
                ConstantMethods.DeleteItem(SearchMenu.this, Constants.itemTypeNormal,
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        "CART_ITEMS");
            } else {
                String getPrice = "";
                // A discount that is JSON null or empty selects prices[0].price; any other
                // discount value selects single_details.price. The chosen price is passed twice,
                // and prices[0].price is always passed as the later argument, whatever the
                // discount.
                if (jsonArrayFilterMenu.getJSONObject(position).isNull("discount")
                        || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price");
                } else {
                    getPrice = jsonArrayFilterMenu.getJSONObject(position).getJSONObject("single_details").getString("price");
                }

                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeNormal, isBogoItem, "",
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(position).getString("item_name"),
                        count + plusOrMInus,
                        getPrice, getPrice,
                        jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices")
                                .getJSONObject(0).getString("price"), "", dishIcon);
            }
            // Runs after either branch, so a deleted item shows a count of 0 in the list.
            jsonArrayFilterMenu.getJSONObject(position).put("count", count + plusOrMInus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        searchMenuAdapter.notifyDataSetChanged();
        ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
    }

    /**
     * Opens a full-screen, untitled dialog with a transparent background for an item with add-ons.
     * It shows the base price, builds one TitleGroup per add_on_item entry of prices[0] with a
     * Child per sub_item, and wires listeners that recompute the total as (base price plus the
     * prices of all checked children) times the quantity shown. The add button checks each group's
     * minimum selection before writing the cart rows.
     */
    private void showCustomizedItem(int position, String getDishIcon, boolean isBogoItem) {
        // Reset before parsing, so the base stays 0 if the price cannot be read.
        getBasePrice = 0;
        Dialog dialodCustomAddOn = new Dialog(SearchMenu.this);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        // Starts from the window's current attributes and overrides only size, animation and
        // gravity.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;

        dialodCustomAddOn.getWindow().setAttributes(lp);
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);
        TextView txtCustomItemName = dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        TextView txtCustomItemBasePrice = dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        TextView txtCustomItemTotlaPrice = dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);

        TextView txtCustomItemCount_cart = dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        ImageView imgIncrease = dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem = dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);

        ExpandableListView listViewExpandable = dialodCustomAddOn.findViewById(R.id.listViewExpandable);

        // The views are filled after show(); the catch at the end of this method covers every key
        // read below.
        dialodCustomAddOn.show();
        Log.i("jsonArrayFilterMenu", jsonArrayFilterMenu.toString());
        try {
            txtCustomItemName.setText(jsonArrayFilterMenu.getJSONObject(position).getString("item_name"));

            if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)
                    || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")) {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices")
                        .getJSONObject(0).getString("price"));
                // The undiscounted price is parsed as a double and truncated, so "120.50" gives a
                // base of 120. The discounted price is truncated the same way.
                double temp = new Double(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices")
                        .getJSONObject(0).getString("price"));
                getBasePrice = (int) temp;
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            } else {
                txtCustomItemBasePrice.setText(Constants.rupeeSymbol + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices")
                        .getJSONObject(0).getString("price_discount"));
                getBasePrice = (int) Double.parseDouble(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices")
                        .getJSONObject(0).getString("price_discount"));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
            }

            final ArrayList<TitleGroup> finalListItems = new ArrayList<>();

            // Only the first entry of prices is read for groups; each add_on_item entry becomes
            // one expandable group.
            for (int y = 0; y < jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(); y++) {
                final TitleGroup titleGroup = new TitleGroup();
                // Every group carries the same parent item id and name; the add button takes them
                // from group 0 for the cart row.
                titleGroup.setParentID(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_id")));
                titleGroup.setParentName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getString("item_name")));
                titleGroup.setCustomTitleId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices")
                        .getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_id")));
                titleGroup.setName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices")
                        .getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name")));
                Log.i("getSubcat_name", "==" + jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices")
                        .getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getString("subcat_name"));
                // Each group stores the same base price string, picked by the same discount test
                // as the header.
                if (jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals("")
                        || jsonArrayFilterMenu.getJSONObject(position).getString("discount").equals(null)) {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                            .getJSONArray("prices").getJSONObject(0).getString("price")));
                } else {
                    titleGroup.setCustomItemBasePrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                            .getJSONArray("prices").getJSONObject(0).getString("price_discount")));
                }

                titleGroup.setCustomGrpMinSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y)
                        .getString("selection_min")));
                titleGroup.setCustomGrpMaxSelection(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y)
                        .getString("selection_max")));

                // Each group starts with no children selected; a group whose selection_min is 0
                // starts marked as satisfied, any other minimum starts unsatisfied.
                titleGroup.setCustomGrpSelectedItemCount(0);

                if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices").getJSONObject(0)
                        .getJSONArray("add_on_item").getJSONObject(y).getString("selection_min")) == 0) {
                    titleGroup.setCustomGrpSelectedStatus(true);
                } else {
                    titleGroup.setCustomGrpSelectedStatus(false);
                }

                ArrayList<Child> ch_list = new ArrayList<Child>();
                Log.i("normalMenu", String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                        .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y)
                        .getJSONArray("sub_item").length()));
                // One Child per sub_item entry of this group, holding its id, name and price
                // strings.
                for (int z = 0; z < Integer.parseInt(String.valueOf(jsonArrayFilterMenu.getJSONObject(position).getJSONArray("prices")
                        .getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item").length())); z++) {

                    Child child = new Child();
                    child.setChildItemId(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                            .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item")
                            .getJSONObject(z).getString("sub_item_id")));
                    child.setChildItemName(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                            .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item")
                            .getJSONObject(z).getString("sub_item_name")));
                    child.setChildItemPrice(String.valueOf(jsonArrayFilterMenu.getJSONObject(position)
                            .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").getJSONObject(y).getJSONArray("sub_item")
                            .getJSONObject(z).getString("price")));
                    ch_list.add(child);
                }

                titleGroup.setCustomGrpChildItems(ch_list);

                finalListItems.add(titleGroup);
            }

            // MyAdapter also receives the number of add-on groups alongside the built list.
            myAdapter = new MyAdapter(SearchMenu.this, finalListItems, jsonArrayFilterMenu.getJSONObject(position)
                    .getJSONArray("prices").getJSONObject(0).getJSONArray("add_on_item").length(), new MyAdapter.CustomItemClick() {
                @Override
                public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {

                    int updatedPrice = getBasePrice;

                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                    finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);

                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                // Child prices must be whole-number strings here, since
                                // Integer.parseInt rejects a value such as "20.5".
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol +
                            (Integer.parseInt(txtCustomItemCount_cart.getText().toString())) * updatedPrice);
                    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                    myAdapter.notifyDataSetChanged();
                }
            });

            listViewExpandable.setAdapter(myAdapter);
            // Only the first group is expanded when the dialog opens.
            listViewExpandable.expandGroup(0);

            myAdapter.notifyDataSetChanged();

            // Recomputes the unit price from the checked children, raises the quantity by one and
            // shows quantity times unit price; for example, a unit price of 150 at quantity 1
            // becomes 300 at quantity 2.
            imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(SearchMenu.this, "Clicked " + position, Toast.LENGTH_SHORT).show();

                    int updatedPrice = getBasePrice;

                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }
                    // The quantity text is updated first and read back on the next line, so the
                    // total uses the new quantity.
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol +
                            (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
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

                    // The quantity never drops below 1; at 1 a message is shown, the text is set
                    // to 1 and the total is left as it was.
                    if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                        ConstantMethods.ShowToastMsg(SearchMenu.this, "Minimum one selection mandatory");
                        txtCustomItemCount_cart.setText("1");
                    } else {
                        txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                        txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol +
                                (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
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

                    // Collects the index of every group that meets its minimum selection.
                    List calculateGroupCheckedCount = new ArrayList<>();

                    for (int i = 0; i < finalListItems.size(); i++) {
                        // A minimum of "0" or "" passes without checking. Otherwise the group's
                        // selected count must reach the minimum; the first group that falls short
                        // shows a message and ends the click. For example, minimum "2" with 1
                        // selected shows "Select minimun 2 for" plus the group name.
                        if (finalListItems.get(i).getCustomGrpMinSelection().equals("0")
                                || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                            calculateGroupCheckedCount.add(i);
                        } else {
                            if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                                ConstantMethods.ShowToastMsg(SearchMenu.this, "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() +
                                        " for " + finalListItems.get(i).getName());
                                return;
                            } else {
                                calculateGroupCheckedCount.add(i);
                            }
                        }
                    }

                    // Unit price for the cart row is the base price plus every checked child
                    // price, not multiplied by quantity; the quantity is passed separately below.
                    int updatedPrice = getBasePrice;

                    for (int i = 0; i < finalListItems.size(); i++) {
                        for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                            if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                            }
                        }
                    }

                    if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                        Random random = new Random();
                        // A number from 0 to 9998 that serves as the shared key tying the
                        // customized cart row to each sub-item row written below.
                        int randomNUm = random.nextInt(9999);

                        Log.i("updatedPrice", String.valueOf(updatedPrice));

                        // The unit price is 0 only when the base is 0 and no checked child adds to
                        // it; then nothing is written and the dialog stays open.
                        if (updatedPrice == 0) {
                            Toast.makeText(SearchMenu.this, "Select addon", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // Writes one customized row using group 0's parent id and name,
                                // the quantity shown and the unit price for both price arguments.
                                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatID"),
                                        jsonArrayFilterMenu.getJSONObject(position).getString("CatName"),
                                        finalListItems.get(0).getParentID(),
                                        finalListItems.get(0).getParentName(),
                                        Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                        String.valueOf(updatedPrice), String.valueOf(updatedPrice),
                                        "dis", "", getDishIcon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Writes one sub-item row per checked child across all groups, each
                            // under the same random key as the customized row.
                            for (int i = 0; i < finalListItems.size(); i++) {
                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                        ConstantMethods.addCustomSubItemsToTable(SearchMenu.this, String.valueOf(randomNUm),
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
                            // After the cart rows are written the list is refreshed and the dialog
                            // closes; every earlier exit leaves the dialog open.
                            ConstantMethods.GetItemsFromTable(SearchMenu.this, "");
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
     * Wraps the base context with Calligraphy so its font handling applies to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
