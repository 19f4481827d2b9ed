/*
 * Shows one menu category as a pager page. newInstance stores the category index in the arguments,
 * and onViewCreated rebuilds the shared Constants.normalMenu and wires a ShowMenuAdapter list
 * whose plus, minus and customize taps come back through a listener. Plain items change a count
 * held on the shared menu item object and are written to or deleted from the cart table through
 * ConstantMethods. Customizable items open a full-screen add-on dialog that prices the selections
 * and writes one parent row plus one row per checked add-on, linked by a random key. The cart list
 * is reloaded with GetItemsFromTable after each change.
 */
package com.ixvolin.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import com.ixvolin.R;
import com.ixvolin.adapters.ShowMenuAdapter;
import com.ixvolin.expandablelist.Child;
import com.ixvolin.expandablelist.MyAdapter;
import com.ixvolin.expandablelist.TitleGroup;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment {

    LinearLayout linearLayoutTest_1, linearLayoutTest_2;
    RecyclerView recyclerViewForMenu;
    /**
     * Index into getMenu_category() for this page, read from the "page_num" argument in
     * onViewCreated; every helper indexes the shared menu with it, so it must be set before any of
     * them runs.
     */
    int page_num;
    ShowMenuAdapter showMenuAdapter;
    PreferenceStorage preferenceStorage;
    /**
     * Integer base price of the item open in the add-on dialog, reset to 0 each time
     * showCustomizedItem runs and read by all of that dialog's listeners as the starting point for
     * totals.
     */
    int getBasePrice = 0;
    /**
     * Adapter for the add-on groups of the dialog currently shown; replaced on each
     * showCustomizedItem call and redrawn from the toggle callback.
     */
    MyAdapter myAdapter;
    ImageView imgCategoryImage;
    /**
     * Latest add-on dialog, kept only so onDestroy can dismiss it if it is still showing.
     */
    Dialog customAddOnDialog;

    /**
     * Puts the category index in the arguments bundle under "page_num", the key onViewCreated
     * reads back unconditionally, so pages should be created through this factory.
     */
    public static OneFragmentForMenu newInstance(int page_num) {
        Bundle args = new Bundle();
        args.putInt("page_num", page_num);
        OneFragmentForMenu fragment = new OneFragmentForMenu();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, detaching and reattaching the fragment in one transaction
        // recreates its view, so onCreateView and onViewCreated run again and the list is rebuilt
        // from a freshly merged menu.
        if (isVisibleToUser) {
            /*Refresh your fragment here*/
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.detach(this).attach(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds views here; binding data waits for onViewCreated, which needs the arguments
        // and the shared menu.
        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);
        // Read later by the tap listener to check the order-now and order-for-later flags.
        preferenceStorage = new PreferenceStorage(getActivity());
        imgCategoryImage = (ImageView) view.findViewById(R.id.imgCategoryImage);
        linearLayoutTest_1 = (LinearLayout) view.findViewById(R.id.one_frgment_for_menu);
        linearLayoutTest_2 = (LinearLayout) view.findViewById(R.id.linearLayoutTest);


        recyclerViewForMenu = (RecyclerView) view.findViewById(R.id.recyclerViewForMenu);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results straight to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rebuilds the shared menu from the original menu data before anything indexes into it;
        // the adapter and all helpers read Constants.normalMenu rather than a local copy.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());

        page_num = getArguments().getInt("page_num");
        // Item count of this category, taken from the first entry of the merged menu; the adapter
        // receives it as its size.
        final int pageTotalCount = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;

        // Needs page_num, so it must come after the argument is read.
        loadCategoryImage();
        // The adapter calls back with the tapped row, +1 or -1, and whether the row is a
        // customizable item.
        showMenuAdapter = new ShowMenuAdapter(OneFragmentForMenu.this, pageTotalCount, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(int position, int plusOrMInus, boolean isCustomizedItem) {
                // Spaces, square brackets and double quotes are stripped before the value is
                // stored as the cart item's dish icon; for example ["veg"] becomes veg.
                String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDish().replace(" ", "")
                        .replace("[", "").replace("]", "").replace("\"", "").replace("", "");

                //check if it open for ordering now or later
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

                    //check for bogo item
                    boolean isBogoItem;
                    // The offer flag is compared with the exact string "true"; any other value,
                    // such as "True", counts as not a BOGO item.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getIs_bogo_offer().equals("true"))
                        isBogoItem = true;
                    else
                        isBogoItem = false;

                    // Customizable items ignore plusOrMInus; quantity and add-ons are chosen in
                    // the dialog instead.
                    if (isCustomizedItem) {
                        showCustomizedItem(position, getDishIcon, isBogoItem);
                    } else {

                        // Stops a minus tap on a count of 0 from producing -1; every other tap,
                        // including minus from 1 to 0, reaches updateNormalItem.
                        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0 && plusOrMInus == -1) {
                            //in case of decrease count less then zero
                        } else
                            updateNormalItem(position, plusOrMInus, getDishIcon, isBogoItem);
                    }
                    // Counts live on the shared item objects, so redrawing the adapter shows the
                    // new values without rebuilding the menu.
                    showMenuAdapter.notifyDataSetChanged();
                    //show cart items on List
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                } else
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
            }
        });
        showMenuAdapter.notifyDataSetChanged();

        // The RecyclerView's own size does not depend on its item contents, which lets it skip
        // relayout of itself on item changes.
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        if (showMenuAdapter != null) {
            // Runs only once onViewCreated has built the adapter, then re-merges the menu and
            // redraws so counts reflect the current cart.
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Closes a dialog still on screen so it does not outlive the fragment; the field is
        // cleared afterwards either way.
        if (customAddOnDialog != null && customAddOnDialog.isShowing()) {
            customAddOnDialog.dismiss();
        }
        customAddOnDialog = null;
        super.onDestroy();
    }

    /**
     * Builds and shows a full-screen dialog for one customizable item: shows its base price, lists
     * its add-on groups from the first price entry, keeps a running total as add-ons and quantity
     * change, and on Add checks minimum selections before writing the cart rows.
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem) {

        // Reset so a previous dialog's base price never carries into this one.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        customAddOnDialog = dialodCustomAddOn;
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current window attributes first so only width, height, animation and gravity
        // are changed.
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent decor background leaves only the inflated layout visible around the
        // content.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialodCustomAddOn.setCancelable(true);

        TextView txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final TextView txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);

        ImageView imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);

        final ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);

        // Shown before the views are filled; the texts and adapter set below update it in place.
        dialodCustomAddOn.show();

        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name() + " Base Price ");

        // A non-null, non-empty discount switches the displayed and computed base price to the
        // first price entry's discounted price; otherwise the first entry's plain price is used.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount() != null &&
                !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {

            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());
            // On both paths the price is parsed as a Double and truncated, so "99.50" becomes 99.
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());
            // The initial total is the base alone, before any add-on or quantity change.
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));

        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            Double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            // Same truncation to int as the discount branch.
            getBasePrice = temp.intValue();
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        }

        //fetch custom addons title

        final ArrayList<TitleGroup> finalListItems = new ArrayList<TitleGroup>();

        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length; y++) {

            TitleGroup titleGroup = new TitleGroup();

            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name()));

            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));
            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name());
            // An empty discounted price makes the plain price the group's base price; any other
            // value uses the discounted price.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals("") &&
                    !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals(null)) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice()));
            } else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount()));
            }
            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
            // The selected count starts at 0 and is changed only by customItemClicked, by
            // plusOrMinus on each toggle.
            titleGroup.setCustomGrpSelectedItemCount(0);
            // A group with a minimum of 0 starts out marked as satisfied; any other minimum starts
            // unsatisfied.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }

            // Each child keeps id, name and price as strings; the prices must be integer text,
            // because every total parses them with Integer.parseInt.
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

        // The group count passed is the number of add-on groups, which equals
        // finalListItems.size().
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length,
                new MyAdapter.CustomItemClick() {
                    @Override
                    public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {

                        // The total is recomputed from scratch on each toggle as base plus the
                        // price of every checked child in every group, times the current quantity;
                        // base 200 with checked add-ons 30 and 20 at quantity 2 gives
                        // (200+30+20)*2 = 500.
                        int updatedPrice = getBasePrice;

                        // The new check state and the +1/-1 are stored on the model before
                        // summing, so the sum already includes this toggle.
                        finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                        finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);


                        for (int i = 0; i < finalListItems.size(); i++) {
                            for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                    updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                                }
                            }
                        }
                        txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                        Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                        // Redraws so the list shows the stored check state.
                        myAdapter.notifyDataSetChanged();

                    }
                });
        listViewExpandable.setAdapter(myAdapter);
        // The first add-on group starts expanded.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();

        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same unit-price sum as the toggle handler; the count is raised before the total
                // is computed, so a unit price of 250 going from 1 to 2 shows 500.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                txtCustomItemCount_cart.setText((String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1)));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));

            }
        });

        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit price is summed first, but when the count is 1 or less the count is
                // reset to "1" with a toast and the total text is left unchanged.
                int updatedPrice = getBasePrice;

                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                } else {
                    // Lowers the count, then recomputes with the new value; a unit price of 250
                    // going from 3 to 2 shows 500.
                    txtCustomItemCount_cart.setText((String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1)));

                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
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

                // Collects the indexes of groups that pass the minimum check; a group whose
                // minimum is "0" or empty passes without looking at its selections.
                List calculateGroupCheckedCount = new ArrayList();
                for (int i = 0; i < finalListItems.size(); i++) {
                    if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                        calculateGroupCheckedCount.add(i);
                    } else {
                        // Stops at the first group whose selection count is below its minimum,
                        // naming it in the toast and leaving the dialog open; a minimum of "2"
                        // with one pick fails, and with two picks it passes.
                        if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                            ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                            return;
                        } else {
                            calculateGroupCheckedCount.add(i);
                        }
                    }
                }


                // Unit price for the cart row, base plus checked add-ons with no quantity factor;
                // the quantity goes to AddItemToTable as a separate argument.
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
                    // nextInt(9999) yields 0 to 9998; the same number is passed to the parent row
                    // and to each add-on row so they can be matched.
                    int randomNUm = random.nextInt(9999);

                    Log.i("updatedPrice", String.valueOf(updatedPrice));

                    // A unit price of 0 means a zero base with no priced add-on checked, so
                    // nothing is written and the dialog stays open.
                    if (updatedPrice == 0) {
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    } else {
                        // The parent id and name come from the first group, and every group holds
                        // the same values because all were set from the same item.
                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                                finalListItems.get(0).getParentID(),
                                finalListItems.get(0).getParentName(),
                                Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                String.valueOf(updatedPrice), String.valueOf(updatedPrice), "dis", "", getDishIcon);

                        // One sub-item row per checked child, keyed with the same random number as
                        // the parent row.
                        for (int i = 0; i < finalListItems.size(); i++) {
                            for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                    ConstantMethods.addCustomSubItemsToTable(getActivity(), String.valueOf(randomNUm),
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
                        // Reloads the cart list and redraws the menu before the dialog closes.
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
     * Applies +1 or -1 to the shared item's count, then either deletes the item's cart row when
     * the count reaches 0 or writes the row with the new count and a unit price.
     */
    private void updateNormalItem(int position, int plusOrMInus, String getDishIcon, boolean isBogoItem) {
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount
                (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() + plusOrMInus);

        // Count 1 with -1 becomes 0 and the row is deleted; count 1 with +1 becomes 2 and the row
        // is written with count 2.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0) {
            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    "CART_ITEMS");
            // Keeps the count at exactly 0 after the row is deleted.
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(0);
        } else {
            String itemPrice;
            // With a discount the unit price comes from getSingle_details().getPrice(), and
            // without one from prices[0].getPrice(); the first price entry's discounted price is
            // passed as a separate argument in both cases.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount() != null &&
                    !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {
                itemPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getSingle_details().getPrice();
            } else {
                itemPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position]
                        .getPrices()[0].getPrice();
            }

            // The count passed is the updated total, not the +1/-1 change.
            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal, isBogoItem, "", Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount(),
                    itemPrice, itemPrice,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount(),
                    "", getDishIcon);
        }
    }

    /**
     * Loads the category photo into the header image through Picasso, with no_image as placeholder
     * and error drawable and the picture scaled by fit and centerCrop to the view.
     */
    private void loadCategoryImage() {
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
            // Every "dev" substring in the photo URL is replaced with "www" before loading.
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
