/*
 * Shows one page of a restaurant menu, one category picked by the page index passed to
 * newInstance, as a list, and turns the list's plus, minus and customize taps into cart rows
 * through ConstantMethods. Each time the view is built or the fragment resumes, the shared static
 * Constants.normalMenu is rebuilt from Constants.allMenuOriginalData. Every lookup then goes
 * through normalMenu.get(0).getMenu_category()[page_num]. Plain items change the item's count held
 * in that shared model and add or delete a cart row. Customizable items open a full-screen add-on
 * dialog whose listeners share the field getBasePrice and a local list of add-on groups;
 * confirming the dialog writes one parent row plus one row per checked add-on.
 */
package com.jalrenia.fragments;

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

import com.jalrenia.R;
import com.jalrenia.adapters.ShowMenuAdapter;
import com.jalrenia.expandablelist.Child;
import com.jalrenia.expandablelist.MyAdapter;
import com.jalrenia.expandablelist.TitleGroup;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment {
    /**
     * Category index for this page, read from the "page_num" argument in onViewCreated. Every menu
     * lookup in this class indexes getMenu_category() with it.
     */
    int page_num;
    LinearLayout linearLayoutTest_1, linearLayoutTest_2;
    ImageView imgCategoryImage;
    RecyclerView recyclerViewForMenu;
    ShowMenuAdapter showMenuAdapter;
    PreferenceStorage preferenceStorage;
    MyAdapter myAdapter;
    /**
     * Whole-number unit price of the item open in the add-on dialog, before any add-ons.
     * showCustomizedItem resets it to 0 and then sets it, and every dialog listener starts its
     * price total from it.
     */
    int getBasePrice = 0;

    /**
     * Factory that keeps the page index in the fragment's arguments under "page_num".
     * onViewCreated reads it back from there, so instances built without this method have no page
     * index.
     */
    public static OneFragmentForMenu newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page_num", page);
        OneFragmentForMenu f = new OneFragmentForMenu();
        f.setArguments(args);
        return f;
    }

    /**
     * When the page becomes visible, detaching and re-attaching the fragment makes it rebuild its
     * view. onCreateView and onViewCreated run again, so the menu is re-merged and a fresh adapter
     * shows current counts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Re-attach the fragment so its view is rebuilt when the page becomes visible
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds the views here. The data binding waits for onViewCreated, which also needs
        // the page_num argument.
        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);
        preferenceStorage = new PreferenceStorage(getActivity());
        imgCategoryImage = (ImageView) view.findViewById(R.id.imgCategoryImage);
        linearLayoutTest_1 = (LinearLayout) view.findViewById(R.id.one_frgment_for_menu);
        linearLayoutTest_2 = (LinearLayout) view.findViewById(R.id.linearLayoutTest);
        recyclerViewForMenu = (RecyclerView) view.findViewById(R.id.recyclerViewForMenu);
        return view;
    }

    /**
     * Adds nothing to the inherited handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rebuilds the shared menu model before it is read below. Every later lookup in this
        // class, including the adapter callback and dialog listeners, reads Constants.normalMenu
        // again instead of keeping a local copy.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());

        page_num = getArguments().getInt("page_num");
        // Item count of this page's category, passed to the adapter as its size. This expects
        // normalMenu to have at least one entry and page_num to be a valid category index.
        final int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;
        loadCategoryImage();

        // The callback gets the tapped row's position, a step of +1 or -1 in plusOrMinus, and
        // whether the item is customizable. Customizable items go to the add-on dialog, other
        // items change their count directly.
        showMenuAdapter = new ShowMenuAdapter(this, itemLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(int itemPosition, int plusOrMinus, boolean isCustomizedItem) {
                // Builds the dish icon value by stripping spaces, square brackets and double
                // quotes from the item's dish string. It is stored with any cart row created for
                // this tap.
                String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                // Cart changes are allowed only while one of the two order-mode preference flags
                // is true. Otherwise the user gets a closed-restaurant toast and nothing changes.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

                    // The BOGO flag arrives as a string, and only the exact value "true" counts.
                    // It is passed to the cart row so it is stored with the item.
                    boolean isBogoItem = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getIs_bogo_offer().equals("true") ? true : false;
                    if (isCustomizedItem) {
                        showCustomizedItem(itemPosition, getDishIcon, isBogoItem);
                    } else if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getCount() != 0 || plusOrMinus != -1) {
                        updateNormalItem(itemPosition, plusOrMinus, getDishIcon, isBogoItem);
                    }
                    // Refreshes the rows so the new counts from the shared model show. Then the
                    // cart table is read again after the change.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
                }

            }
        });
        // Sets up the list with a vertical linear layout. setHasFixedSize is allowed because the
        // content does not change the RecyclerView's own size.
        showMenuAdapter.notifyDataSetChanged();
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onViewCreated has run. So the model is re-merged and the list
        // refreshed only once the view exists, for example when returning from another screen.
        if (showMenuAdapter != null) {

            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());

            showMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the add-on dialog for a customizable item and records the user's choice. The parent
     * row and its add-on rows share a random id, and the order of the two writes is fixed: parent
     * first, then each checked sub-item. All listeners below work on finalListItems and
     * getBasePrice, so they must stay in step with the item chosen here.
     */
    private void showCustomizedItem(final int itemPosition, final String getDishIcon, final boolean isBogoItem) {
        // Cleared so a price left from an earlier dialog never leaks into this one before it is
        // set below.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        // Copies the current window attributes, then makes the dialog fill the screen, centred,
        // with a slide style. The decor background is made transparent so only the layout's own
        // background shows.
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
        final ImageView imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        final ImageView imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);
        ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);


        // The dialog is shown before its texts and adapter are filled in. The views were already
        // looked up, so setting them afterwards still updates the visible dialog.
        dialodCustomAddOn.show();

        // The name label always carries the " Base Price " suffix. The total label starts at one
        // unit of the base price, matching a starting quantity of 1 when the layout's count text
        // starts at 1.
        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getItem_name() + " Base Price ");
        // The discounted price of the first price entry is used only when the item's discount
        // field is non-null and non-empty and that entry's price_discount is non-empty. Otherwise
        // the list price is shown and used.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getDiscount() != null && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getDiscount().equals("") && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice_discount().equals("")) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice_discount());
            // The discounted price is parsed as a double and truncated to a whole number.
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice_discount());
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        } else {
            // The list price string is parsed as a double and truncated. For example, "149.50"
            // becomes 149, so any fraction is dropped from every later total.
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice());
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice());
            getBasePrice = (int) temp;
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        }

        // One group per add-on category of the item's first price entry. Each group holds its
        // children, its min and max limits, a running selected count and a satisfied flag, and the
        // dialog listeners read and change these entries in place.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();

        // Builds the groups only from getPrices()[0]. Other price entries of the item never offer
        // add-ons here.
        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item().length; y++) {
            TitleGroup titleGroup = new TitleGroup();
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getItem_name()));
            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));
            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item()[y].getSubcat_name());
            // A group's stored base price is the list price when price_discount is empty, and the
            // discounted price otherwise. This value is kept on each group, but the totals in this
            // dialog use getBasePrice instead.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice_discount().equals("") && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice_discount().equals(null)) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice()));
            } else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice_discount()));
            }
            // Min and max are stored as strings, so the add button compares the min by text ("0"
            // or "") before parsing it as a number.
            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
            // Each group starts with no picks. The adapter callback keeps this count current with
            // +1 or -1 per tap.
            titleGroup.setCustomGrpSelectedItemCount(0);

            // A group whose minimum is 0 starts out satisfied, because picking nothing from it is
            // allowed.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }
            ArrayList<Child> ch_list = new ArrayList<>();
            // One child per sub-item, with id, name and price kept as strings. The price string
            // must parse as a whole number, because every total below uses Integer.parseInt on it.
            for (int z = 0; z < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item()[y].getSub_item().length; z++) {
                Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item()[y].getSub_item().length));
                Child child = new Child();
                child.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));
                child.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));
                child.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));
                ch_list.add(child);
            }
            titleGroup.setCustomGrpChildItems(ch_list);

            finalListItems.add(titleGroup);
        }

        // The adapter gets the groups and the group count. Its click callback updates the tapped
        // child and its group's count, then recomputes the total.
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int position, int childPosition, boolean itemChecked, int plusOrMinus) {
                // The total is always recomputed from scratch, never adjusted step by step. Base
                // price plus the prices of all checked children in every group, times the quantity
                // shown. For example, base 120, checked add-ons 30 and 20, quantity 2 gives 2 ×
                // 170 = 340.
                int updatedPrice = getBasePrice;
                // The checked state and the group count are changed in place on the shared list.
                // The add button later checks the group count against the group's minimum.
                finalListItems.get(position).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(itemChecked);
                finalListItems.get(position).setCustomGrpSelectedItemCount(finalListItems.get(position).getCustomGrpSelectedItemCount() + plusOrMinus);
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                myAdapter.notifyDataSetChanged();
            }
        });
        // The first group is opened at start, and the others stay collapsed until tapped.
        listViewExpandable.setAdapter(myAdapter);
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();

        // Raises the quantity by one and shows quantity × unit price, where the unit price is base
        // plus checked add-ons. For example, unit 170 at quantity 1 becomes 2 × 170 = 340.
        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                // The count TextView is the only place the quantity is kept. The total line below
                // reads it back after it is increased, and the add button reads it when writing
                // the cart row.
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
            }
        });
        // Lowers the quantity but never below 1. At 1 or less the count is forced back to "1" and
        // a toast appears, and the total text is left as it was.
        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Checks the add-on rules, computes the unit price, then writes the cart rows and closes
        // the dialog.
        btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> calculateGroupCheckedCount = new ArrayList<>();

                // Checks every group in order. The first group whose non-zero minimum is above its
                // selected count shows a toast and ends the handler before anything is written.
                // For example, min "2" with 1 pick blocks, while min "0", min "" or min "1" with 1
                // pick passes.
                for (int i = 0; i < finalListItems.size(); i++) {
                    if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                        calculateGroupCheckedCount.add(i);
                    } else if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                        ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                        return;
                    } else {
                        calculateGroupCheckedCount.add(i);
                    }
                }

                // Unit price for the parent row: the base price plus every checked child's price,
                // not multiplied by the quantity. The quantity is passed separately below.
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
                    // Random id from 0 to 9998, written on the parent row and on each of its
                    // add-on rows so they can be matched to each other.
                    int randomNUm = random.nextInt(9999);
                    Log.i("updatedPrice", String.valueOf(updatedPrice));
                    // A unit price of 0, meaning base price and checked add-ons add up to nothing,
                    // writes nothing and asks the user to pick an add-on.
                    if (updatedPrice == 0)
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    else {
                        // The parent row's item id and name come from the first group, which holds
                        // the item's own id and name, as every group does. The unit price is
                        // passed for both price arguments, along with the quantity from the count
                        // text.
                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                                finalListItems.get(0).getParentID(), finalListItems.get(0).getParentName(), Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                String.valueOf(updatedPrice), String.valueOf(updatedPrice), "dis", "", getDishIcon);
                        // Writes one sub-item row per checked child in every group, each tagged
                        // with the same random id as the parent row above.
                        for (int i = 0; i < finalListItems.size(); i++) {
                            for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                    ConstantMethods.addCustomSubItemsToTable(getActivity(), String.valueOf(randomNUm), finalListItems.get(i).getParentID(), finalListItems.get(i).getParentName(),
                                            finalListItems.get(i).getCustomTitleId(), finalListItems.get(i).getName(),
                                            finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(),
                                            finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                }
                            }
                        }
                        // After the writes, the cart table is read again and the list refreshed,
                        // and only then is the dialog closed. Cancel and failed checks leave the
                        // dialog open or close it without writing.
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
     * Applies a +1 or -1 step to a plain item's count in the shared model and mirrors it in the
     * cart. At 0 the cart row is deleted, otherwise the row is written with the new count. For
     * example, count 1 with -1 deletes the row, and count 1 with +1 writes count 2.
     */
    private void updateNormalItem(int itemPosition, int plusOrMInus, String getDishIcon, boolean isBogoItem) {
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getCount() + plusOrMInus);
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getCount() == 0) {
            // The delete is keyed by item type, category id, item id and name in the "CART_ITEMS"
            // table, and the count is then set back to 0 explicitly.
            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal, Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getItem_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getItem_name(), "CART_ITEMS");
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].setCount(0);
        } else {
            String getPrice = "";

            // A non-empty discount field selects the single-details price, otherwise the list
            // price of the first price entry. The chosen price is passed for both price arguments,
            // and the first entry's price_discount is also passed.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getDiscount() != null && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getDiscount().equals("")) {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getSingle_details().getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice();
            }
            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal, isBogoItem, "", Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getItem_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getItem_name(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getCount(), getPrice, getPrice, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice_discount(), "", getDishIcon);
        }
    }

    /**
     * Loads this category's banner into the header image, with the no_image drawable both while
     * loading and on failure. fit() with centerCrop() scales it to the view's measured size.
     */
    private void loadCategoryImage() {
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
            // Every "dev" in the photo path is replaced by "www" before loading.
            String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev", "www");
            Log.i("getPhoto", imgPathReplced);
            Picasso.with(getActivity())
                    .load(imgPathReplced)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(imgCategoryImage);
        } else {
            // With an empty photo path, a fixed literal is loaded instead of the path, with the
            // same placeholder, error drawable and scaling.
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
