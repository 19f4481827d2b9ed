/*
 * Shows one category of the shared restaurant menu as a scrolling list and turns plus, minus and
 * customize taps into cart-table changes. Each instance gets a page index from newInstance, and
 * that index picks a category from Constants.normalMenu. onViewCreated and onResume rebuild that
 * list from Constants.allMenuOriginalData before it is read. Taps from ShowMenuAdapter reach one
 * listener, which checks the ordering flags in PreferenceStorage and then either changes a plain
 * item's count through updateNormalItem or opens the add-on dialog in showCustomizedItem. Both
 * paths write through ConstantMethods and refresh the list, and every page reads and writes the
 * same static menu data.
 */
package com.sydator.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.sydator.R;
import com.sydator.adapters.ShowMenuAdapter;
import com.sydator.expandablelist.Child;
import com.sydator.expandablelist.MyAdapter;
import com.sydator.expandablelist.TitleGroup;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment {

    LinearLayout linearLayoutTest_1, linearLayoutTest_2;
    RecyclerView recyclerViewForMenu;
    ShowMenuAdapter showMenuAdapter;
    MyAdapter myAdapter;
    PreferenceStorage preferenceStorage;
    ImageView imgCategoryImage;

    /**
     * Index into the menu_category array of the first normalMenu entry; it is set from the
     * arguments in onViewCreated and read by every handler in this class.
     */
    int page_num;
    /**
     * Unit base price of the item in the open add-on dialog. It is a field, not a local, so the
     * dialog's click listeners read its current value at click time; showCustomizedItem resets it
     * before building each dialog.
     */
    int getBasePrice=0;

    /**
     * Stores the page index under the "page_num" key, which onViewCreated reads back; the index
     * must lie within the category array or the lookups there throw
     * ArrayIndexOutOfBoundsException.
     */
    public static OneFragmentForMenu newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page_num", page);
        OneFragmentForMenu fragment = new OneFragmentForMenu();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Detaching and reattaching forces the view to be destroyed and rebuilt. onCreateView and
        // onViewCreated therefore run again each time the page becomes visible, and the list is
        // rebuilt from freshly merged menu data and current counts.
        if (isVisibleToUser) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);
        // Kept in a field because the tap listener reads the order-now and order-for-later flags
        // from it.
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
        // The shared menu is merged again before anything reads it, because the item count, image
        // and adapter below all index straight into Constants.normalMenu.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        page_num = getArguments().getInt("page_num");
        // Item count of this category, passed to the adapter as the list size; only entry 0 of
        // normalMenu is ever consulted.
        final int getItemsLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;
        loadCategoryImage();
        // The adapter gets this fragment, the item count, the page index and the shared menu list;
        // its callback is the one entry point for every tap on this page.
        showMenuAdapter = new ShowMenuAdapter(OneFragmentForMenu.this, getItemsLength, page_num, Constants.normalMenu,
                new ShowMenuAdapter.ListnerForOneFragment() {
                    @Override
                    public void sendDataToOneFragment(int position, int plusOrMInus, boolean isCustomizedItem) {

                        // The dish value is stripped of spaces, square brackets and double quotes,
                        // so a value such as ["veg"] becomes veg before it is stored as the dish
                        // icon.
                        String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position]
                                .getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                        // Changes are refused only when both the order-now and the order-for-later
                        // flags are false; either one being true lets the tap through.
                        if (!(preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)) && !
                                (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER))) {
                            ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
                        } else {

                            // Only the exact string "true" marks a buy-one-get-one item; any other
                            // value, including a different letter case, counts as false.
                            boolean isBogoItem = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getIs_bogo_offer().equals("true");
                            if (isCustomizedItem) {
                                showCustomizedItem(position, getDishIcon, isBogoItem);
                            } else {
                                // a zero count can't be decreased any further
                                if (!(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0 && plusOrMInus == -1)) {
                                    updateNormalItem(position, plusOrMInus, getDishIcon, isBogoItem);
                                }
                            }
                            // After either path the list is redrawn and
                            // ConstantMethods.GetItemsFromTable is called with an empty string.
                            // The customized path has only opened the dialog at this point, so its
                            // table writes happen later, when the Add button is pressed.
                            showMenuAdapter.notifyDataSetChanged();
                            ConstantMethods.GetItemsFromTable(getActivity(), "");
                        }
                    }
                });
        showMenuAdapter.notifyDataSetChanged();
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A null adapter means onViewCreated never ran, so there is no list to refresh; otherwise
        // the shared menu is merged again and the list redrawn from it.
        if (showMenuAdapter != null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }
    }

    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem) {
       // Reset so that a previous dialog's base price cannot carry over into this one before the
       // new value is parsed below.
       getBasePrice=0;

        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        // The dialog window is stretched to fill the screen and given a transparent decor
        // background, so only the inflated layout shows.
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
        ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);


        dialodCustomAddOn.show();
        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name() + " Base Price ");

        // When the item has a discount, the base comes from price_discount, parsed as a double
        // and truncated, so "199.50" becomes a base of 199.
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(null) && !
                Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position]
                    .getPrices()[0].getPrice_discount());

            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position]
                    .getPrices()[0].getPrice_discount());
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position]
                    .getPrices()[0].getPrice());


            // Without a discount the base comes from price, parsed and truncated the same way, so
            // "250.75" gives a base of 250.
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position]
                    .getPrices()[0].getPrice());
            getBasePrice = (int) temp;
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol +String.valueOf(getBasePrice));

        }

        // One TitleGroup is built for each add-on group of the item's first price entry. Each
        // holds its children, its selection bounds and a running selected count that starts at 0.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length; y++) {
            TitleGroup titleGroup = new TitleGroup();
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name()));
            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position]
                    .getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position]
                    .getPrices()[0].getAdd_on_item()[y].getSubcat_name()));
            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0]
                    .getAdd_on_item()[y].getSubcat_name());

            // Each group's base price string prefers price_discount from the first price entry and
            // falls back to price when that is empty.
            if (!(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals("")) && !
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals(null)) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount()));
            } else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice()));
            }

            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
            titleGroup.setCustomGrpSelectedItemCount(0);


            // A group whose minimum is 0 is marked as already satisfied; groups with a higher
            // minimum start unsatisfied.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }
            // Child prices are kept as strings and later summed with Integer.parseInt, so they
            // must be whole numbers; a value such as 30.50 would throw NumberFormatException in
            // the price listeners.
            final ArrayList<Child> ch_list = new ArrayList<>();
            for (int z = 0; z < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length; z++) {
                Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length));
                Child child = new Child();
                child.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position]
                        .getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));
                child.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position]
                        .getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));
                child.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position]
                        .getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));
                ch_list.add(child);
            }
            titleGroup.setCustomGrpChildItems(ch_list);
            finalListItems.add(titleGroup);


        }
        // The callback receives group and child positions, the new checked state and plusOrMinus,
        // which moves that group's selected count up or down with each tick or untick.
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length
                , new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {
                // The unit price is rebuilt from scratch on every tap: the base plus the price of
                // every checked child across all groups, multiplied by the quantity shown in
                // txtCustomItemCount_cart. For a base of 199 with add-ons of 30 and 20 checked and
                // a quantity of 2, the total reads 2 × 249 = 498.
                int updatedPrice=getBasePrice;
                finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);
                for (int x = 0; x < finalListItems.size(); x++) {
                    for (int y = 0; y < finalListItems.get(x).getCustomGrpChildItems().size(); y++) {
                        if (finalListItems.get(x).getCustomGrpChildItems().get(y).isChildItemCheckedStatus() == true) {
                            updatedPrice = updatedPrice + Integer.parseInt(
                                    finalListItems.get(x).getCustomGrpChildItems().get(y).getChildItemPrice());
                        }
                    }
                }
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) *updatedPrice);
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                myAdapter.notifyDataSetChanged();
            }
        });
        listViewExpandable.setAdapter(myAdapter);
        // The first group is opened so its choices are visible without a tap.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();

        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same unit-price sum as in the checkbox callback. The quantity exists only as the
                // text of txtCustomItemCount_cart, so it is read back, increased by one and
                // written before the total is recomputed from it.
                int updatedPrice=getBasePrice;
                for (int x = 0; x < finalListItems.size(); x++) {
                    for (int y = 0; y < finalListItems.get(x).getCustomGrpChildItems().size(); y++) {
                        if (finalListItems.get(x).getCustomGrpChildItems().get(y).isChildItemCheckedStatus() == true) {
                            updatedPrice = updatedPrice + Integer.parseInt(
                                    finalListItems.get(x).getCustomGrpChildItems().get(y).getChildItemPrice());
                        }
                    }
                }
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) *updatedPrice);
            }
        });

        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int updatedPrice=getBasePrice;
                for (int x = 0; x < finalListItems.size(); x++) {
                    for (int y = 0; y < finalListItems.get(x).getCustomGrpChildItems().size(); y++) {
                        if (finalListItems.get(x).getCustomGrpChildItems().get(y).isChildItemCheckedStatus() == true) {
                            updatedPrice = updatedPrice + Integer.parseInt(
                                    finalListItems.get(x).getCustomGrpChildItems().get(y).getChildItemPrice());
                        }
                    }
                }
                // The quantity never drops below 1. At 1 or less it is reset to 1 with a toast and
                // the total is left as it was; otherwise a quantity of 3, say, becomes 2 and the
                // total becomes 2 × unit price.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                } else {
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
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
                // Groups are checked in order, and the first group whose selected count is below
                // its minimum shows a toast and returns, so nothing is written. A minimum of "0"
                // or an empty string always passes.
                List<Integer> calculateGroupCheckedItems = new ArrayList<>();
                for (int i = 0; i < finalListItems.size(); i++) {
                    if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                        calculateGroupCheckedItems.add(i);
                    } else {
                        if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                            ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                            return;
                        } else {
                            calculateGroupCheckedItems.add(i);
                        }
                    }
                }
                // Unit price for the cart row: the base plus the checked add-ons, not multiplied
                // by quantity, because the quantity is passed to AddItemToTable separately.
                int updatedPrice=getBasePrice;
                for (int x = 0; x < finalListItems.size(); x++) {
                    for (int y = 0; y < finalListItems.get(x).getCustomGrpChildItems().size(); y++) {

                        if (finalListItems.get(x).getCustomGrpChildItems().get(y).isChildItemCheckedStatus() == true) {
                            updatedPrice = updatedPrice + Integer.parseInt(
                                    finalListItems.get(x).getCustomGrpChildItems().get(y).getChildItemPrice());}

                    }
                }
                    if (calculateGroupCheckedItems.size() == finalListItems.size()) {
                        // random id that links the customized item to its sub items in the table
                        Random random = new Random();
                        int randomNUm = random.nextInt(9999);
                        Log.i("updatedPrice", String.valueOf(updatedPrice));
                        // A zero unit price, meaning a zero base and no priced add-on checked, is
                        // rejected with a toast and the dialog stays open.
                        if (updatedPrice == 0) {
                            Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                        } else {
                            // The parent row gets the customize type, the random id, the category,
                            // the item id and name copied into group 0, the quantity, and the unit
                            // price as both price arguments. Group 0 is enough because every group
                            // was given the same parent id and name.
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize, isBogoItem,String.valueOf(randomNUm), Constants.normalMenu.get(0)
                                            .getMenu_category()[page_num].getCat_id(),
                                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                                    finalListItems.get(0).getParentID(),
                                    finalListItems.get(0).getParentName(),
                                    Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                    String.valueOf(updatedPrice),
                                    String.valueOf(updatedPrice), "dis", "", getDishIcon);


                            // Each checked child becomes a sub-item row that carries the same
                            // random id as the parent row, along with its group id and name.
                            for (int i = 0; i < finalListItems.size(); i++) {
                                for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                    if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus() == true) {
                                        ConstantMethods.addCustomSubItemsToTable(getActivity(),String.valueOf(randomNUm),
                                                finalListItems.get(i).getParentID(), finalListItems.get(i).getParentName(),
                                                finalListItems.get(i).getCustomTitleId(),finalListItems.get(i).getName(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(),
                                                finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                    }
                                }
                            }
                            // The table is read again, the list redrawn and the dialog closed only
                            // after every row has been written.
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
     * plusOrMInus is added to the stored count, so a count of 2 with +1 becomes 3; the caller
     * skips this method when a zero count would be decreased.
     */
    private void updateNormalItem(int position, int plusOrMInus, String getDishIcon, boolean isBogoItem) {
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position]
                .setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() + plusOrMInus);
        // Reaching zero deletes the item's CART_ITEMS row for this category, item id and name and
        // keeps the count at 0. For example, a count of 1 with -1 removes the row.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0) {
            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal, Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    "CART_ITEMS");
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(0);
        } else {
            // Any other count is written with the new count as the quantity. A discounted item
            // takes its price from single_details and other items take it from the first price
            // entry; that entry's price_discount is passed along in both cases.
            String getPrice = "";
            if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(null) && !
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getSingle_details().getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice();
            }
            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal, isBogoItem, "", Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount(),
                    getPrice,
                    getPrice,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0]
                            .getPrice_discount(), "", getDishIcon);
        }
    }

    private void loadCategoryImage() {
        // An empty photo path skips the rewrite; otherwise every "dev" in the path is replaced by
        // "www" before Picasso loads it.
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
            String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev", "www");
            Log.i("getPhoto", imgPathReplced);
            Picasso.with(getActivity())
                    .load(imgPathReplced)
                    .placeholder(R.drawable.no_image).error(R.drawable.no_image).fit().centerCrop()
                    .into(imgCategoryImage);

        } else {
            // With no photo, a fixed string is passed as the path. Both branches show no_image
            // while loading and on error, scaled with fit and centerCrop to fill the ImageView.
            Picasso.with(getActivity())
                    .load("ddsdf")
                    .placeholder(R.drawable.no_image).error(R.drawable.no_image).fit().centerCrop()
                    .into(imgCategoryImage);
        }
    }
}
