/*
 * Shows one page of a restaurant menu: the category chosen by the page index, with its banner
 * image and a list of dishes whose add and remove taps update a cart kept through ConstantMethods.
 * onCreateView only finds the views. onViewCreated then rebuilds the shared Constants.normalMenu
 * from Constants.allMenuOriginalData, reads the page index and wires a ShowMenuAdapter with a
 * callback. That callback sends plain dishes to updateNormalItem, which changes the count and adds
 * or deletes the cart row. It sends customizable dishes to showCustomizedItem, a dialog where
 * add-on groups are picked, priced and saved as one parent row plus one row per chosen add-on.
 * Every menu lookup goes through element 0 of Constants.normalMenu, so that list must be non-empty
 * whenever the view is created or resumed.
 */
package com.fenbefen.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbefen.R;
import com.fenbefen.adapters.ShowMenuAdapter;
import com.fenbefen.expandablelist.Child;
import com.fenbefen.expandablelist.MyAdapter;
import com.fenbefen.expandablelist.TitleGroup;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment {

    /**
     * Stores the page index under "page_num". onViewCreated reads it back and uses it to index the
     * first menu's category array, so it must be below that array's length.
     */
    public static OneFragmentForMenu newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page_num", page);
        OneFragmentForMenu fragmentOne = new OneFragmentForMenu();
        fragmentOne.setArguments(args);
        return fragmentOne;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Detaching and attaching runs onCreateView and onViewCreated again, so the shared menu is
        // re-merged and a new ShowMenuAdapter is built with the counts current at that moment.
        if (isVisibleToUser) {
            // Re-attach to rebuild the view whenever the page becomes visible
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Category index read from the arguments in onViewCreated; the item callback, the dialog and
     * the image loader all index the category array with it.
     */
    int page_num;
    /**
     * Add-on list adapter, replaced each time a customization dialog opens; the dialog's click
     * callback refreshes through this field.
     */
    MyAdapter myAdapter;
    ShowMenuAdapter showMenuAdapter;
    ImageView imgCategoryImage;
    PreferenceStorage preferenceStorage;
    LinearLayout linearLayoutTest_1;
    LinearLayout linearLayoutTest_2;
    RecyclerView recyclerViewForMenu;
    /**
     * Whole-number base price of the dish in the open customization dialog. It is reset to 0 on
     * each open and read by every price recalculation in the dialog's listeners, so it holds one
     * dish's value at a time.
     */
    int getBasePrice = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views here; the menu data is bound in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);
        preferenceStorage = new PreferenceStorage(getActivity());
        imgCategoryImage = (ImageView) view.findViewById(R.id.imgCategoryImage);
        linearLayoutTest_1 = (LinearLayout) view.findViewById(R.id.one_frgment_for_menu);
        linearLayoutTest_2 = (LinearLayout) view.findViewById(R.id.linearLayoutTest);
        recyclerViewForMenu = (RecyclerView) view.findViewById(R.id.recyclerViewForMenu);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Replaces the shared static Constants.normalMenu with a fresh merge of the downloaded
        // details before anything on this page reads it. Every page instance reassigns the same
        // field.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        page_num = getArguments().getInt("page_num");
        // The number of dishes in this category becomes the adapter's item count.
        int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;
        loadCategoryImage();
        // In the callback, position indexes this category's items, plusOrMInus is the change to
        // add to the dish count, and isCustomizedItem picks the dialog path instead of the direct
        // count change.
        showMenuAdapter = new ShowMenuAdapter(this, itemLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(int position, int plusOrMInus, boolean isCustomizedItem) {
                // Dish icon name for the food icon
                String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                // Either order flag allows changes. With both false, only the closed-restaurant
                // toast is shown and no count or cart row changes.
                if (preferenceStorage.getBooleanData(preferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(preferenceStorage.KEY_ORDER_FOR_LATER)) {
                    boolean isBogoItem;
                    // Only the exact string "true" marks a buy-one-get-one dish; any other text,
                    // such as "TRUE", counts as false.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getIs_bogo_offer().equals("true")) {
                        isBogoItem = true;
                    } else {
                        isBogoItem = false;
                    }

                    if (isCustomizedItem) {
                        showCustomizedItem(position, getDishIcon, isBogoItem);
                    } else {
                        // A minus tap on a dish already at 0 is dropped, so this path never drives
                        // a count below 0.
                        if (!(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0
                                && plusOrMInus == -1)) {

                            updateNormalItem(position, plusOrMInus, getDishIcon, isBogoItem);
                        }
                    }
                    // Runs after both branches. For a customized dish the dialog has only just
                    // opened, so its cart writes are refreshed again when its Add button is
                    // pressed.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
                }
            }
        });

        showMenuAdapter.notifyDataSetChanged();
        // The fixed-size hint lets RecyclerView skip re-measuring itself when items change. It is
        // set before the adapter is attached.
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onViewCreated has run on this instance. When it is null, the
        // re-merge is skipped; otherwise the menu is rebuilt and the list redrawn from it.
        if (showMenuAdapter != null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a full-screen add-on dialog for the dish at position, priced from its first price
     * entry. Each tick, quantity change and the Add button recompute the unit price from
     * getBasePrice plus every checked add-on. The Add button checks the group minimums before
     * writing to the cart.
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem) {
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        // Copies the dialog window's current attributes and changes four of them: it fills the
        // screen, is centered, uses the DialogAnimation style, and has a transparent decor so only
        // the layout's own background shows.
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
        final ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);
        // The dialog is shown first and its texts are filled in on the visible dialog afterwards.
        dialodCustomAddOn.show();

        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name() + " Base Price ");
        // A non-empty dish discount selects prices[0].price_discount as the base; otherwise
        // prices[0].price is used.
        if (!(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(null)) && !(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(""))) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());
            // The discounted base price is parsed as a double and truncated, so "99.50" gives 99.
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            // The regular price is truncated the same way, so "120.75" gives a base of 120.
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            getBasePrice = (int) temp;
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        }

        // Builds one group per add-on category of the first price entry. Each group carries the
        // parent dish id and name so the saved add-on rows can point back to the dish.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length; y++) {
            TitleGroup titleGroup = new TitleGroup();
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name()));

            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));
            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name());
            // When the discounted price string is empty, the group stores the regular price as its
            // base; otherwise it stores the discounted one. This string stays on the group and is
            // not used in the totals below.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals("") && !(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals(null))) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice()));
            } else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount()));
            }

            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
            titleGroup.setCustomGrpSelectedItemCount(0);
            // Groups with a minimum of 0 start marked as satisfied. Every group starts with 0
            // picks.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }

            // Makes one Child per sub item, holding its id, name and price as strings. The checked
            // state is left at whatever a new Child holds.
            ArrayList<Child> ch_list = new ArrayList<Child>();
            for (int z = 0; z < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length; z++) {
                Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length));
                Child child = new Child();
                child.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));
                child.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));
                child.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));
                ch_list.add(child);
            }
            titleGroup.setCustomGrpChildItems(ch_list);
            finalListItems.add(titleGroup);
        }

        // The add-on category count is passed as the group count. The callback fires when a child
        // is ticked or unticked.
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {
                // Records the tick and moves the group's pick count by plusOrMinus. It then
                // rebuilds the unit price from the base and every checked child in all groups,
                // rather than adjusting the previous total.
                int updatedPrice = getBasePrice;
                finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);

                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            // Child prices go through Integer.parseInt, so they must be
                            // whole-number strings; a value with a decimal point would throw here.
                            updatedPrice = updatedPrice + (Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice()));
                        }
                    }
                }
                // The total is the quantity times the unit price. For example, a base of 100 with
                // picks of 20 and 30 and a quantity of 2 shows 300.
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                myAdapter.notifyDataSetChanged();
            }
        });

        listViewExpandable.setAdapter(myAdapter);
        // Opens the first group when the dialog appears, which needs at least one add-on group.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();

        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit price is computed first, then the quantity is incremented before the
                // total is shown. With a count of 1 and a unit price of 150, the count becomes 2
                // and the total 300.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + (Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice()));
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
                            updatedPrice = updatedPrice + (Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice()));
                        }
                    }
                }
                // The quantity has a floor of 1. At 1 the toast appears, the text is set back to
                // "1" and the total is left as it was.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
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
                // Cancel only closes the dialog: nothing is written to the cart and the dish's
                // count in the menu is untouched.
                dialodCustomAddOn.dismiss();
            }
        });

        btnAddCustonItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Collects the index of each group that passes its minimum. A group whose minimum
                // is neither "0" nor "" needs at least that many picks. The first group that falls
                // short shows a toast with its minimum and name, then returns before any cart
                // write.
                List calculateGroupCheckedCount = new ArrayList<>();
                for (int i = 0; i < finalListItems.size(); i++) {
                    if (!finalListItems.get(i).getCustomGrpMinSelection().equals("0") && !finalListItems.get(i).getCustomGrpMinSelection().equals("")) {

                        // For example, a group with minimum "2" and one pick triggers the toast
                        // and stops the save.
                        if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                            ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                            return;
                        } else {
                            calculateGroupCheckedCount.add(i);
                        }
                    } else {
                        calculateGroupCheckedCount.add(i);
                    }
                }

                // This is the price of a single unit. It is not multiplied by the quantity, which
                // goes to the cart as its own argument.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + (Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice()));
                        }
                    }
                }

                if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                    Random random = new Random();
                    // The same time-based number is passed to the parent row and to
                    // every sub-item row below. It is the only key that ties a customized line to
                    // its chosen add-ons.
                    long randomNUm = System.currentTimeMillis();
                    Log.i("updatedPrice", String.valueOf(updatedPrice));
                    // A unit price of 0 blocks saving. That happens when the base is 0 and no
                    // priced add-on is checked.
                    if (updatedPrice == 0) {
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    } else {

                        // Writes the parent row as a customized item under the time-based key,
                        // with the category id and name and the parent id and name from the first
                        // group. Every group holds that same parent, set in the building loop. The
                        // quantity from the counter follows, and the unit price is passed in both
                        // price positions.
                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm), Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                                finalListItems.get(0).getParentID(),
                                finalListItems.get(0).getParentName(),
                                (Integer.parseInt(txtCustomItemCount_cart.getText().toString())),
                                String.valueOf(updatedPrice),
                                String.valueOf(updatedPrice),
                                "dis", "", getDishIcon);

                        // Writes one sub-item row for each checked child across all groups. Each
                        // row uses the same key as the parent row and carries its group and child
                        // ids, names and price.
                        for (int i = 0; i < finalListItems.size(); i++) {
                            for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                    ConstantMethods.addCustomSubItemsToTable(getActivity(),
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

                        // Reloads the cart, redraws the dish list and closes the dialog, only
                        // after all rows have been written.
                        ConstantMethods.GetItemsFromTable(getActivity(), "");
                        showMenuAdapter.notifyDataSetChanged();
                        dialodCustomAddOn.dismiss();
                    }
                } else {
                    Toast.makeText(getActivity(), "Something left to select", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Applies the count change to the menu item. When the count reaches 0, the cart row is
     * deleted; otherwise the row is written again with the new count. For example, 2 with -1
     * rewrites the row with count 1, and 1 with -1 deletes it.
     */
    private void updateNormalItem(int position, int plusOrMInus, final String getDishIcon, boolean isBogoItem) {
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() + plusOrMInus);
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0) {
            // Deletion is matched by type, category id, item id and name in the "CART_ITEMS"
            // table.
            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal, Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(), "CART_ITEMS");
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(0);
        } else {
            String getPrice = "";
            // A non-empty dish discount takes the price from single_details; otherwise it comes
            // from prices[0].price.
            if (!(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(null))
                    && !(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(""))) {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getSingle_details().getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice();
            }
            // That price fills both price arguments. prices[0].price_discount goes separately, and
            // the key is empty because plain dishes have no sub-item rows.
            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal, isBogoItem, "", Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount(), getPrice, getPrice,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount(), "", getDishIcon);
        }

    }

    /**
     * Loads the category banner. fit and centerCrop scale the image to the view's measured size
     * and crop the overflow. no_image shows while loading and when a load fails.
     */
    private void loadCategoryImage() {
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
            // "dev" is replaced with "www" only in the host part of the photo URL.
            String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto();
            Uri photoUri = Uri.parse(imgPathReplced);
            if (photoUri.getEncodedAuthority() != null) {
                imgPathReplced = photoUri.buildUpon().encodedAuthority(photoUri.getEncodedAuthority().replace("dev", "www")).build().toString();
            }
            Log.i("getPhoto", imgPathReplced);
            Picasso.with(getActivity())
                    .load(imgPathReplced)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(imgCategoryImage);
        } else {
            // With no photo, Picasso is still called with the same placeholder and error
            // drawables, so no_image fills the banner while that request runs and if it fails.
            Picasso.with(getActivity())
                    .load("ddsdf")
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(imgCategoryImage);
        }
    }
}
