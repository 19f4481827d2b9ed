/*
 * Shows one menu category as a page of items, with page_num picking the category from the shared
 * Constants.normalMenu, and turns taps on its rows into cart changes. Row taps arrive through the
 * ShowMenuAdapter callback built in onViewCreated. Plain items go to updateNormalItem, which moves
 * the item count and adds or deletes its cart row. Items with add-ons go to showCustomizedItem,
 * which opens a full-screen dialog, keeps a running total of base price plus checked add-ons times
 * quantity, and on confirmation stores the item and each checked add-on under one random id.
 * Constants.normalMenu is rebuilt from Constants.allMenuOriginalData in onViewCreated and
 * onResume, so that data must be loaded before this page is shown.
 */
package com.zalrenix.fragments;

import android.app.Dialog;
import android.content.Intent;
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

import com.zalrenix.R;
import com.zalrenix.adapters.ShowMenuAdapter;
import com.zalrenix.expandablelist.Child;
import com.zalrenix.expandablelist.MyAdapter;
import com.zalrenix.expandablelist.TitleGroup;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment {

    RecyclerView recyclerViewForMenu;
    ShowMenuAdapter showMenuAdapter;
    /**
     * Base price of the item in the open add-on dialog, as a truncated whole number.
     * showCustomizedItem sets it, and every price sum in that dialog's listeners starts from it,
     * so only one dialog's value is held at a time.
     */
    int getBasePrice = 0;
    MyAdapter myAdapter;
    ImageView imgCategoryImage;
    LinearLayout linearLayoutTest_1;
    LinearLayout linearLayoutTest_2;
    PreferenceStorage preferenceStorage;
    /**
     * Latest add-on dialog, kept so onDestroyView can dismiss it if it is still on screen when the
     * view goes away.
     */
    Dialog customAddOnDialog;


    /**
     * The page index is stored under "page_num" and read back in onViewCreated, where it indexes
     * menu_category directly, so it must be within that array's bounds.
     */
    public static OneFragmentForMenu newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page_num", page);
        OneFragmentForMenu fragment = new OneFragmentForMenu();
        fragment.setArguments(args);
        return fragment;
    }

    int page_num;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching each time the page becomes visible rebuilds its view,
            // which runs onCreateView and onViewCreated again so the rows come from freshly merged
            // menu data.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate view in fragment
        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu,
                container, false);
        // Holds the order-mode flags that the row callback checks before any cart change is
        // allowed.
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
        // The shared menu is rebuilt before anything reads it, and only element 0 of normalMenu is
        // used anywhere in this class.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        page_num = getArguments().getInt("page_num");

        // Row count for the adapter: the number of items in the category picked by page_num.
        int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;
        loadCategoryImage();


        // The callback reports the tapped row position, a step for the count, and whether the item
        // opens the add-on dialog instead of changing the count directly.
        showMenuAdapter = new ShowMenuAdapter(OneFragmentForMenu.this, itemLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(int position, int plusOrMInus, boolean isCustomizedItem) {

                // Spaces, square brackets and double quotes are stripped from the dish value
                // before it is passed on as the dish icon, so a value like ["veg"] becomes veg.
                String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDish().
                        replace(" ", "").replace("[", "").
                        replace("]", "").replace("\"", "").replace("", "");

                // Changes are accepted only when the order-now or order-for-later flag is set;
                // otherwise a closed message is shown and neither the count nor the cart changes.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
                    boolean isBogoItem;
                    // Plain string comparison: only the exact text "true" marks a BOGO item, and
                    // any other value, including "True", counts as false.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getIs_bogo_offer().equals("true")) {
                        isBogoItem = true;
                    } else {
                        isBogoItem = false;
                    }

                    if (isCustomizedItem) {
                        showCustomizedItem(position, getDishIcon, isBogoItem);
                    } else {

                        // A decrease is skipped when the count is already 0, so this path never
                        // drives a count below zero. For example, count 0 with step -1 does
                        // nothing, while count 0 with step +1 goes on and becomes 1.
                        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() != 0 || plusOrMInus != -1) {
                            updateNormalItem(position, plusOrMInus, getDishIcon, isBogoItem);
                        }
                    }
                    // After every accepted tap the rows are redrawn and
                    // ConstantMethods.GetItemsFromTable is called with an empty string, whichever
                    // branch ran.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");

                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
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
        if (showMenuAdapter != null) {
            // Runs only once onViewCreated has built the adapter; it re-merges the menu and
            // redraws the rows when the page comes back to the foreground.
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed here so it does not stay on screen after the view it was opened
        // from is gone.
        if (customAddOnDialog != null && customAddOnDialog.isShowing()) {
            customAddOnDialog.dismiss();
        }
        customAddOnDialog = null;
        super.onDestroyView();
    }

    /**
     * show customize product
     *
     * @param position       of item
     * @param getDishIcon    normal or spacial dish
     * @param isBogoOAdvance is any advance or bogo price
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoOAdvance) {
        // Reset so a base price left over from an earlier dialog cannot leak into this one's
        // totals.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        customAddOnDialog = dialodCustomAddOn;
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // The current window attributes are copied first, then overridden to fill the screen, use
        // the dialog animation and center the content.
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;

        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A ColorDrawable with color 0 is fully transparent, so only the layout's own background
        // shows.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));

        dialodCustomAddOn.setCancelable(true);
        TextView txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final TextView txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);

        ImageView imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);


        ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);

        // The dialog is shown before its views are filled; the text and list below are set on the
        // visible dialog.
        dialodCustomAddOn.show();


        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name() + " Base Price ");

        // A non-empty item discount selects price_discount. That value goes through
        // a double parse and is truncated, like the plain price below.
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(null) && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            // Same truncation as the discounted branch: a price of "149.50" parses to 149.5 and
            // getBasePrice becomes 149, which the total label shows until add-ons or quantity
            // change.
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            getBasePrice = (int) temp;
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        }


        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
        // One TitleGroup is built per add-on group of the first price entry; any other price
        // entries of the item are not read here.
        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length; y++) {

            TitleGroup titleGroup = new TitleGroup();
            // Every group carries the parent item's id and name, which the add button later uses
            // as the cart item's id and name.
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name()));

            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));
            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name());

            // The group base price picks price_discount when that field is non-empty; this tests
            // the price entry itself, not the item-level discount used for getBasePrice above.
            if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals("") && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals(null)) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount()));


            } else {

                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice()));
            }


            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
            titleGroup.setCustomGrpSelectedItemCount(0);
            // Groups with a minimum of 0 start marked as satisfied; all groups start with a
            // selected count of 0.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0)
                titleGroup.setCustomGrpSelectedStatus(true);
            else titleGroup.setCustomGrpSelectedStatus(false);

            ArrayList<Child> ch_list = new ArrayList<>();
            // One Child per sub-item, with id, name and price copied as strings. The price is
            // later read with Integer.parseInt, so it must be a whole number; a value like "10.5"
            // throws NumberFormatException.
            for (int z = 0; z < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length; z++) {/*for getting Child items one by one of each group*/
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

        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {
                // The checked state and the group's selected count are updated first, then every
                // checked child in every group is summed from scratch, so the total never depends
                // on the order of earlier clicks.
                int updatedPrice = getBasePrice;
                finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        boolean b = finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus();

                        if (b) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }

                    }
                }

                // Total is quantity times unit price. For example, a base of 120 with add-ons of
                // 30 and 20 checked and a quantity of 2 gives 2 × 170 = 340.
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                myAdapter.notifyDataSetChanged();
            }
        });
        listViewExpandable.setAdapter(myAdapter);
        // The first group is opened when the dialog appears.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();
        /*for updating item wrotten on txtCustomItemCount_cart*/
        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increase re-sums the unit price, adds one to the quantity held in the count
                // text, then prices it. For example, with a unit price of 170, quantity 1 becomes
                // 2 and the total shows 340.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        boolean b = finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus();

                        if (b) {

                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }

                    }
                }
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt((txtCustomItemCount_cart.getText().toString())) + 1));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));

            }
        });
        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        boolean b = finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus();

                        if (b) {

                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }

                    }
                }
                // At a quantity of 1 or less, the count is pinned to "1" and the total is left as
                // it was. Above that, the count drops by one and the total is recomputed, so 3 at
                // 170 becomes 2 at 340.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                } else {
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt((String) (txtCustomItemCount_cart.getText().toString())) - 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                }
            }
        });

        /*cancel view*/
        btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing is written to the cart, and the
                // selections are dropped with it.
                dialodCustomAddOn.dismiss();
            }
        });
        btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //-------------------Code to send items in cart(start)_______________
                List calculateGroupCheckedCount = new ArrayList();
                // A group passes when its minimum is "0" or empty, or when its selected count
                // reaches the minimum. The first group that fails shows a message and returns, so
                // nothing is stored. For example, minimum "2" with one selection stops here.
                for (int i = 0; i < finalListItems.size(); i++) {
                    if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                        calculateGroupCheckedCount.add(i);
                    } else {
                        if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) <= finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                            calculateGroupCheckedCount.add(i);
                        } else {
                            ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                            return;
                        }
                    }
                }
                // Unit price stored for the cart row: base price plus every checked add-on, before
                // quantity.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        boolean b = finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus();

                        if (b) {

                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }

                    }
                }
                if (calculateGroupCheckedCount.size() == finalListItems.size()) {

                    Random random = new Random();
                    // nextInt(9999) gives a value from 0 to 9998. That one number is stored with
                    // the item row and with each of its add-on rows, linking them together.
                    int randomNUm = random.nextInt(9999);


                    Log.i("updatedPrice", String.valueOf(updatedPrice));
                    // A unit price of 0 means a zero base price and no checked add-ons, and it is
                    // refused with a prompt to select an add-on.
                    if (updatedPrice == 0) {
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    } else {
                        // The item is stored with the customize type, the random id, and the
                        // category id and name. The parent id and name come from the first group,
                        // since every group carries the same ones. The quantity comes from the
                        // count text, and the unit price is passed in two places.
                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize, isBogoOAdvance, String.valueOf(randomNUm),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                                finalListItems.get(0).getParentID(),
                                finalListItems.get(0).getParentName(),
                                Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                String.valueOf(updatedPrice),
                                String.valueOf(updatedPrice), "dis", "", getDishIcon
                        );
                        // Each checked child is stored under the same random id, together with its
                        // group's parent, group id and name, and its own id, name, price and
                        // description.
                        for (int i = 0; i < finalListItems.size(); i++) {
                            for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                boolean b = finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus();

                                if (b) {
                                    ConstantMethods.addCustomSubItemsToTable(getActivity(), String.valueOf(randomNUm), finalListItems.get(i).getParentID(),
                                            finalListItems.get(i).getParentName(), finalListItems.get(i).getCustomTitleId(), finalListItems.get(i).getName()
                                            , finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(),
                                            finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                }

                            }

                        }
                        // Once stored, the cart is re-read, the menu rows are redrawn, and the
                        // dialog is closed.
                        ConstantMethods.GetItemsFromTable(getActivity(), "");
                        showMenuAdapter.notifyDataSetChanged();
                        dialodCustomAddOn.dismiss();
                    }
                } else {

                    Toast.makeText(getActivity(), "Something left to select", Toast.LENGTH_SHORT).show();
                }

                //-------------------Code to send items in cart(end)_______________

            }
        });
    }

    /**
     * updated normal item
     *
     * @param position       of item
     * @param plusOrMInus    it may be 1 or -1
     * @param getDishIcon    normal or spacial dish
     * @param isBogoOAdvance advance or bogo price
     */
    private void updateNormalItem(int position, int plusOrMInus, String getDishIcon, boolean isBogoOAdvance) {

        // The count is moved by the step and the new total is what gets passed to AddItemToTable,
        // not the step. For example, a count of 2 with +1 is stored as 3.
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() + plusOrMInus);

        // When the count reaches 0, the cart row is deleted from "CART_ITEMS" and the count is set
        // back to 0 explicitly.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0) {
            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal, Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(), "CART_ITEMS");
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(0);
        } else {

            String getPrice;

            // A non-empty item discount selects the price from single_details; otherwise the first
            // price entry's price is used. The chosen price is passed twice, along with that
            // entry's price_discount.
            if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(null) && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getSingle_details().getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice();
            }
            ConstantMethods.AddItemToTable(

                    getActivity(), Constants.itemTypeNormal, isBogoOAdvance, "",
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount(),
                    getPrice,
                    getPrice,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount(),
                    "", getDishIcon);
        }
    }

    private void loadCategoryImage() {


        // A non-empty photo path has every occurrence of "dev" replaced with "www" before Picasso
        // loads it into the category image, fitted and center-cropped.
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
            String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev", "www");
            Log.i("getPhoto", imgPathReplced);
            Picasso.with(getActivity()).load(imgPathReplced).placeholder(R.drawable.no_image).error(R.drawable.no_image).fit().centerCrop().into(imgCategoryImage);
        } else {

            // An empty photo still goes through Picasso with the same no_image placeholder and
            // error drawables as the branch above.
            Picasso.with(getActivity()).load("ddsdf").placeholder(R.drawable.no_image).error(R.drawable.no_image).fit().centerCrop().into(imgCategoryImage);
        }

    }


}
