/*
 * Shows one menu category, picked by the page_num argument, as a RecyclerView list under a
 * category banner image, and turns the list adapter's plus and minus callbacks into cart-table
 * writes through ConstantMethods. On view creation the shared Constants.normalMenu is rebuilt by
 * merging Constants.allMenuOriginalData, and every later lookup indexes
 * normalMenu.get(0).getMenu_category()[page_num]. Plain items go through updateNormalItem, which
 * keeps the item's count in the shared menu and adds or deletes its cart row. Customizable items
 * open a full-screen add-on dialog built by showCustomizedItem. Orders go through only while one
 * of two ordering preference flags is set, and after each change the list is redrawn and
 * ConstantMethods.GetItemsFromTable is called with an empty string.
 */
package com.galdero.fragments;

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

import com.galdero.R;
import com.galdero.adapters.ShowMenuAdapter;
import com.galdero.expandablelist.Child;
import com.galdero.expandablelist.MyAdapter;
import com.galdero.expandablelist.TitleGroup;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment {


    RecyclerView recyclerViewForMenu;
    ShowMenuAdapter showMenuAdapter;
    ImageView imgCategoryImage;
    /**
     * Index into the menu_category array, read from the arguments in onViewCreated; every menu
     * lookup in this class goes through it, so it must be a valid category index.
     */
    int page_num;
    LinearLayout linearLayoutTest_1;
    LinearLayout linearLayoutTest_2;
    PreferenceStorage preferenceStorage;
    MyAdapter myAdapter;
    /**
     * Whole-number base price of the item shown in the open add-on dialog; showCustomizedItem
     * resets and sets it, and every dialog listener starts its total from it.
     */
    int getBasePrice = 0;

    /**
     * Stores the page under the "page_num" key that onViewCreated reads back, so the fragment
     * relies on being created through this factory.
     */
    public static OneFragmentForMenu newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page_num", page);
        OneFragmentForMenu fragment = new OneFragmentForMenu();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Detaching and reattaching the same fragment when its page becomes visible recreates its
     * view, so onCreateView and onViewCreated run again and the list is rebuilt from freshly
     * merged menu data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);
        // Read later in the adapter callback to check whether ordering is currently allowed.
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

        // The merge runs before page_num is used so that itemLength and the adapter see the merged
        // data; the result replaces the shared Constants.normalMenu.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());

        page_num = getArguments().getInt("page_num");
        // Number of items in this category, passed to the adapter as its row count.
        int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;

        loadCategoryImage();


        // The adapter gets the whole shared menu plus page_num; its callback reports a row
        // position, a +1 or -1 step, and whether that row is a customizable item.
        showMenuAdapter = new ShowMenuAdapter(OneFragmentForMenu.this,
                itemLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(int position, int plusOrMInus, boolean isCustomizedItem) {


                // remove extra text on image url
                String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDish();
                // Spaces, square brackets and double quotes are stripped from the dish value to
                // leave a bare icon path, so a value like ["a.png"] becomes a.png.
                getDishIcon = getDishIcon.replace(" ", "");
                getDishIcon = getDishIcon.replace("[", "");
                getDishIcon = getDishIcon.replace("]", "");
                getDishIcon = getDishIcon.replace("\"", "");
                getDishIcon = getDishIcon.replace("", "");


                // Either flag lets the order proceed; with neither set only the toast is shown and
                // no count or cart row changes.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

                    boolean isBogoItem;
                    // The flag is an exact, case-sensitive match on the string "true"; any other
                    // value counts as not a buy-one-get-one item.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getIs_bogo_offer().equals("true")) {
                        isBogoItem = true;
                    } else {
                        isBogoItem = false;
                    }


                    // For customizable items the plus or minus step is ignored, because the dialog
                    // sets the quantity itself.
                    if (isCustomizedItem) {

                        showCustomizedItem(position, getDishIcon, isBogoItem);

                    } else {

                        // Keeps the count from going below zero: a minus at count 0 is dropped,
                        // and anything else is applied, so count 0 with +1 adds a row with count
                        // 1.
                        if (!(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0 && plusOrMInus == -1)) {
                            // skip decreasing when count is 0
                            updateNormalItem(position, plusOrMInus, getDishIcon, isBogoItem);
                        }

                    }

                    // Redraw the rows so the counts on screen match the shared menu, then reload
                    // the cart table.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
                }


            }
        });
        showMenuAdapter.notifyDataSetChanged();
        recyclerViewForMenu.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewForMenu.setLayoutManager(linearLayoutManager);
        recyclerViewForMenu.setAdapter(showMenuAdapter);


    }

    @Override
    public void onResume() {
        super.onResume();


        // The adapter is null until onViewCreated has run; once it exists, the shared menu is
        // merged again and the rows are redrawn on every resume.
        if (showMenuAdapter != null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Builds a full-screen dialog listing the add-on groups of the item's first price entry. Every
     * listener recomputes the total as (base price plus the prices of all checked children) times
     * the quantity shown. Add checks each group's minimum, then writes one parent cart row and one
     * sub-item row per checked child, all sharing a random reference id.
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem) {

        // Reset first so a price from an earlier dialog cannot carry into this one.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        // The window attributes are copied, then overridden to fill the screen with the custom
        // animation; they are applied after setContentView.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;

        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent decor background lets the layout's own background show.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);

        final TextView txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final TextView txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        final ImageView imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        final ImageView imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
        final Button btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        final Button btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);


        ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);


        // The views are already bound, so filling their texts after show still updates the visible
        // dialog.
        dialodCustomAddOn.show();


        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name() + " Base Price ");

        // When the item's discount field is non-null and non-empty, the first price entry's
        // discount price is shown and used as the base; otherwise its regular price is.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount() != null &&
                !(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(""))) {

            // There is some discount add price with discount price
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());
            // The discount price may carry decimals, but the fraction is dropped when cast to int.
            // For example, "99.50" becomes a base price of 99.
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());

            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));

        } else {
            // There is no discount add price with normal price
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());

            // The regular price is also parsed as a double and truncated, so "120.75" gives a base
            // of 120.
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            getBasePrice = (int) temp;

            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        }


        // One group per add-on category, each holding its children; this list is the only
        // selection state, shared by the expandable adapter and every button listener.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();

        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length; y++) {

            // adding groups or categories to list
            TitleGroup titleGroup = new TitleGroup();
            // Parent id and name are copied onto every group, so Add can read the item's id and
            // name from group 0.
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name()));

            // Group id and name come from the add-on's subcategory fields.
            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));


            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name());


            // The group's base price string is the regular price when price_discount is the empty
            // string, otherwise the discount price; dialog totals use getBasePrice rather than
            // this value.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals("") &&
                    !(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals(null))) {
                //Add price without discount
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice()));
            } else {
                // Add price with discount
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount()));
            }


            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
            // Starts at zero and is moved by the +1 or -1 the adapter reports in
            // customItemClicked.
            titleGroup.setCustomGrpSelectedItemCount(0);


            // Groups with a minimum of 0 start marked as selected and all others start unselected;
            // the Add check compares the minimum with the selected count, not this status.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                // If min count is 0 then make it selected
                titleGroup.setCustomGrpSelectedStatus(true);

            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }


            // Adding all child items in listing

            ArrayList<Child> ch_list = new ArrayList<>();
            for (int z = 0; z < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length; z++) {
                Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length));


                Child child = new Child();

                child.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));

                child.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));

                // The price is kept as a string and later parsed with Integer.parseInt by the
                // listeners, so it has to be a whole-number string or parsing throws
                // NumberFormatException.
                child.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));


                ch_list.add(child);


            }
            titleGroup.setCustomGrpChildItems(ch_list);
            finalListItems.add(titleGroup);


        }


        // The adapter gets the group count; its callback reports which child changed, its new
        // checked state, and the +1 or -1 to apply to that group's selected count.
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {

                // The total is recomputed from scratch on each click: base 100 with checked
                // children priced 20 and 15 and quantity 2 gives (100 + 35) × 2 = 270.
                int updatedPrice = getBasePrice;

                // Checked state and group count are updated before the sum, so the child just
                // clicked is included in it.
                finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);

                finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);


                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice +
                                    Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }

                    }

                }


                // The quantity is read back from its text view and multiplies the per-unit price.
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice);
                Log.i("txtCustomItemCount_ca+",String.valueOf(updatedPrice));
                // Redraw so the adapter's rows reflect the updated checked state.
                myAdapter.notifyDataSetChanged();

            }
        });

        listViewExpandable.setAdapter(myAdapter);
        // The first group opens expanded when the dialog appears.
        listViewExpandable.expandGroup(0);

        myAdapter.notifyDataSetChanged();


        // Recomputes the per-unit price, raises the quantity text by one, then prices the new
        // quantity: unit 135 and quantity 1 becomes quantity 2 and a total of 270.
        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int updatedPrice = getBasePrice;

                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice +
                                    Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }

                    }

                }


                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())+1));

                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice);


            }
        });


        // Lowers the quantity by one with a floor of 1; at 1 or below only a toast is shown, the
        // text is set to "1", and the total is left unchanged.
        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int updatedPrice = getBasePrice;

                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice +
                                    Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }

                    }

                }


                // The quantity is parsed from the text view each time, so the view's text is the
                // single source of the quantity.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString())<=1){
                    ConstantMethods.ShowToastMsg(getActivity(),"Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");


                }else {

                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())-1));

                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString())*updatedPrice);

                }



            }
        });

        // Cancel only dismisses the dialog; nothing is written, and the selections are lost with
        // the local group list.
        btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialodCustomAddOn.dismiss();
            }
        });


        btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects the index of each group that passes: a minimum of "0" or "" passes
                // outright, otherwise the selected count must reach the minimum. The first failing
                // group shows a toast and returns before anything is written; for example, a
                // minimum of "2" with 1 selected stops here.
                List<Integer> calculateGroupCheckedCount = new ArrayList<>();
                for (int i = 0; i < finalListItems.size(); i++) {


                    if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {

                        calculateGroupCheckedCount.add(i);
                    } else {

                        if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                            ConstantMethods.ShowToastMsg(getActivity(), "Select minimun "+finalListItems.get(i).getCustomGrpMinSelection()+" for " + finalListItems.get(i).getName());
                            return;


                        } else {
                            calculateGroupCheckedCount.add(i);

                        }


                    }


                }


                // The per-unit price is recomputed the same way as in the other listeners, from
                // getBasePrice plus all checked child prices.
                int updatedPrice = getBasePrice;

                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice +
                                    Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }

                    }

                }

                // Each group either adds its index or returns early, so the sizes match whenever
                // every group passed its minimum.
                if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                    Random random = new Random();
                    // Reference id from 0 to 9998 that ties the parent cart row to its sub-item
                    // rows.
                    int randomNUm = random.nextInt(9999);

                    Log.i("updatedPrice", String.valueOf(updatedPrice));

                    // A per-unit price of 0, meaning a base of 0 and no priced child checked, is
                    // refused with a toast.
                    if (updatedPrice == 0) {

                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                        return;

                    } else {


                        // You will get parent id from parent items
                        ConstantMethods.AddItemToTable(getActivity(),
                                Constants.itemTypeCustomize,
                                isBogoItem,
                                String.valueOf(randomNUm),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                                finalListItems.get(0).getParentID(),
                                finalListItems.get(0).getParentName(),
                                Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                String.valueOf(updatedPrice)
                                , String.valueOf(updatedPrice), "dis", "", getDishIcon);


                        // Writes one sub-item row for each checked child in every group, each
                        // carrying the same reference id as the parent row.
                        for (int i = 0; i < finalListItems.size(); i++) {
                            for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {

                                    // Adding custom item to table with there parent
                                    ConstantMethods.addCustomSubItemsToTable(getActivity(),
                                            String.valueOf(randomNUm),           // Reference item id
                                            finalListItems.get(i).getParentID(),
                                            finalListItems.get(i).getParentName(),
                                            finalListItems.get(i).getCustomTitleId(),
                                            finalListItems.get(i).getName(),
                                            finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(),
                                            finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(),
                                            finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(),
                                            finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp()

                                    );


                                }

                            }

                        }

                        // Reload the cart and redraw the menu list before closing the dialog.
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
     * Applies the step to the item's count in the shared menu. At 0 it deletes the item's row from
     * "CART_ITEMS"; otherwise it writes a row carrying the new total count, so count 2 with +1
     * gives count 3 passed to AddItemToTable.
     */
    private void updateNormalItem(int position, int plusOrMInus, String getDishIcon, boolean isBogoItem) {

        String getPrice;
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() + plusOrMInus);


        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0) {

            ConstantMethods.DeleteItem(getActivity(),
                    Constants.itemTypeNormal,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    "CART_ITEMS"
            );

            // The count is set to 0 explicitly after the delete.
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(0);

        } else {


            // With a non-empty discount the price comes from single_details, otherwise from the
            // first price entry; the same value goes in both price arguments, and
            // prices[0].price_discount is passed separately.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount() != null &&
                    !(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(""))) {

                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getSingle_details().getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice();

            }


            // CategoryId and ItemID are dynamic, ComboItemId is "" for a normal item.
            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal, isBogoItem,
                    "",      // Item combo id of normal is "".
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),            // cat id
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),    // cat name
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),            // item id
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),        // item name
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount(),             // item count
                    getPrice,
                    getPrice,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount(),
                    "", getDishIcon);
        }


    }

    /**
     * A non-empty photo path has every "dev" substring replaced with "www" and is loaded with
     * Picasso, using no_image as placeholder and error image and cropped to fill the view. An
     * empty path loads a fixed string instead, with the same placeholder, error image and sizing.
     */
    private void loadCategoryImage() {
        if (!(Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals(""))) {
            String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev", "www");
            Log.i("getPhoto", imgPathReplced);

            Picasso.with(getActivity()).load(imgPathReplced)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(imgCategoryImage);
        } else {
            Picasso.with(getActivity()).load("ddsdf")
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(imgCategoryImage);


        }

    }


}
