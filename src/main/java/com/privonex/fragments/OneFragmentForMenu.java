/*
 * Shows one menu category as a scrollable page of items and lets the user change cart quantities
 * or build a customized item in a full-screen dialog. Each page rebuilds the shared
 * Constants.normalMenu from Constants.allMenuOriginalData, then reads category page_num of its
 * first entry. Plain items go through updateNormalItem, which changes the item's count and writes
 * or deletes its cart row through ConstantMethods. Customized items open showCustomizedItem, where
 * add-on groups are gathered from the item's first price entry and the total is recomputed as
 * quantity × (base price + checked add-on prices). Saving a customized item writes one parent row
 * and one row per checked add-on, linked by a shared random number.
 */
package com.privonex.fragments;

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

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.adapters.ShowMenuAdapter;
import com.privonex.expandablelist.Child;
import com.privonex.expandablelist.MyAdapter;
import com.privonex.expandablelist.TitleGroup;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Page fragment for one menu category; the category index comes from the "page_num" argument, so
 * instances should be created through newInstance.
 */
public class OneFragmentForMenu extends Fragment {

    /**
     * Index into getMenu_category() of the first normalMenu entry, read from the arguments in
     * onViewCreated; every item lookup in this class uses it.
     */
    int page_num;
    ImageView imgCategoryImage;
    LinearLayout linearLayoutTest_1, linearLayoutTest_2;
    PreferenceStorage preferenceStorage;
    RecyclerView recyclerViewForMenu;
    ShowMenuAdapter showMenuAdapter;
    /**
     * Adapter of the add-on list in the most recently opened customization dialog; its click
     * callback reads it to refresh the list.
     */
    MyAdapter myAdapter;
    /**
     * Whole-number base price of the item in the open customization dialog, reset to 0 each time a
     * dialog opens and read by all of that dialog's price recalculations.
     */
    int getBasePrice = 0;

    /**
     * Stores the page index under "page_num" in the argument bundle, which onViewCreated reads
     * back, so the index survives fragment recreation.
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

        if (isVisibleToUser)   // reload the page when it becomes visible
        {
            // Detaching and reattaching in one transaction destroys and rebuilds this fragment's
            // view, so onCreateView and onViewCreated run again and the menu data is re-merged
            // each time the page is shown.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Only inflates the layout and looks up views; the adapter and menu data are set up later in
     * onViewCreated, once the arguments can be read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);
        preferenceStorage = new PreferenceStorage(getActivity());
        imgCategoryImage = (ImageView) view.findViewById(R.id.imgCategoryImage);
        linearLayoutTest_1 = (LinearLayout) view.findViewById(R.id.one_frgment_for_menu);
        linearLayoutTest_2 = (LinearLayout) view.findViewById(R.id.linearLayoutTest);
        recyclerViewForMenu = (RecyclerView) view.findViewById(R.id.recyclerViewForMenu);

        return view;

    }

    /**
     * Passes results straight to the superclass; this fragment handles no request codes of its
     * own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilds the shared menu before page_num is used, so item counts reflect the current
        // merged data whenever the view is created.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());

        page_num = getArguments().getInt("page_num");
        // The adapter is sized by the item count of this category only; a page_num past the end of
        // the category array throws here.
        int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;

        loadCategoryImage();

        // The callback gets the tapped item's position, +1 or -1, and whether the item is
        // customizable, and runs all cart changes for this page.
        showMenuAdapter = new ShowMenuAdapter(OneFragmentForMenu.this, itemLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(int position, int plusOrMInus, boolean isCustomizedItem) {
                // Strips spaces, square brackets and double quotes from the item's dish field
                // before passing it on as the dish icon value.
                String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDish().replace(" ","").replace("[","").replace("]","").replace("\"","").replace("","");
                // Cart changes are allowed only when ordering now or ordering for later is enabled
                // in preferences; otherwise the user gets a closed-restaurant toast and nothing
                // changes.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
                    boolean isBogoItem;
                    // The offer flag is a string, and only the exact value "true" marks the item
                    // as buy-one-get-one.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getIs_bogo_offer().equals("true")) {
                        isBogoItem = true;
                    } else {
                        isBogoItem = false;
                    }
                    if (isCustomizedItem) {     //if customized item then open dialog
                        showCustomizedItem(position, getDishIcon, isBogoItem);
                    } else {
                        // A minus tap on an item whose count is already 0 is ignored, so counts
                        // never go negative; for example, count 1 with -1 becomes 0 and deletes
                        // the row, while count 0 with -1 is skipped.
                        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() != 0 || plusOrMInus != -1) {
                            updateNormalItem(position, plusOrMInus, getDishIcon, isBogoItem);
                        }

                    }
                    // Runs after the cart write in updateNormalItem, or right after the dialog is
                    // opened for a customized item, so the list shows the new counts.
                    showMenuAdapter.notifyDataSetChanged();
                    // Called after the cart write, so it sees the row just added, updated or
                    // deleted.
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
                }
            }
        });
        // Notifies before the adapter is attached; the list is drawn when setAdapter runs below.
        showMenuAdapter.notifyDataSetChanged();
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);

    }

    /**
     * Re-merges the menu on every resume so counts changed elsewhere show up when the user
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onViewCreated has run, so the first resume before the view
        // exists does nothing.
        if (showMenuAdapter != null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds the add-on dialog for the item at position using only the item's first price entry
     * (getPrices()[0]); the listeners defined here share finalListItems, getBasePrice and the
     * quantity text view.
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem) {
        // Cleared so a price left over from a previously opened dialog is never used if parsing
        // fails below.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        // Copies the dialog window's current attributes and then overrides size, animation and
        // gravity, so the dialog fills the screen with the DialogAnimation style.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent decor background lets the layout's own background show at full size
        // instead of the default dialog frame.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);

        TextView txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final TextView txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);

        final TextView txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        final ImageView imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        final ImageView imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);

        final Button btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        final Button btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);


        final ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);

        // The dialog is shown before its texts and list are filled in; the views are already
        // inflated by setContentView, so they can be set after show.
        dialodCustomAddOn.show();


        /********Set texts***********/
        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name() + " Base Price ");
        // A non-empty discount field selects the discounted price of the first price entry as the
        // base; otherwise the list price is used.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount() != null &&
                !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {

            txtCustomItemBasePrice.setText(Constants.rupeeSymbol+Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());
            // A discounted price is parsed as a double and truncated, for example "149.50" becomes
            // 149.
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol+String.valueOf(getBasePrice));


        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol+Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());

            // new Double parses the list price string, and the int cast drops any fraction, just
            // as in the discounted branch.
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            getBasePrice = (int) temp;
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol+String.valueOf(getBasePrice));

        }

        // One group per add-on category of the item; every listener below reads and changes these
        // same objects, so checked state and counts live only in this list.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
        TitleGroup titleGroup;

        // Loops over the add-on categories of the first price entry; with none, the list stays
        // empty.
        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length; y++) {

            titleGroup = new TitleGroup();
            // Every group gets the same parent id and name, those of the item itself, which is why
            // saving reads them from group 0 alone.
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name()));


            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));

            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name());


            // This check looks at the price's discount field, not the item's discount field used
            // for getBasePrice, so the group's stored base price can differ from the dialog's base
            // price.
            if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals("")
                    && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals(null)) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount()));
            } else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice()));

            }


            // Minimum and maximum selection counts are stored as strings; the save handler
            // compares the minimum against "0" and "" and parses it otherwise.
            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
            titleGroup.setCustomGrpSelectedItemCount(0);
            // A group with a minimum of 0 starts as already satisfied; all other groups start
            // unsatisfied with a selected count of 0.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);

            }

            // Each sub item becomes a Child carrying its id, name and price as strings; the price
            // string is parsed later whenever the total is recomputed.
            ArrayList<Child> ch_list = new ArrayList<>();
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

        // The adapter gets the groups, the number of add-on categories and a callback that fires
        // when a child is checked or unchecked.
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {

                // Recomputes from scratch on every click instead of adjusting the last total, so a
                // toggle can never leave a stale sum.
                int updatedPrice = getBasePrice;

                // Records the new checked state before summing, so the clicked add-on is counted
                // or left out correctly in the loop below.
                finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                // plusOrMinus adjusts the group's selected count, which the save handler compares
                // with the group's minimum.
                finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            // Add-on prices are parsed as doubles and truncated to whole
                            // numbers.
                            updatedPrice = updatedPrice + (int) Double.parseDouble(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                // Total = quantity × (base + checked add-ons); for example, base 149 with add-ons
                // "30" and "20.50" gives 149 + 30 + 20 = 199, and quantity 2 shows 398.
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol+Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                myAdapter.notifyDataSetChanged();
            }

        });


        // The adapter is attached only after all groups are built, and the first group starts
        // expanded.
        listViewExpandable.setAdapter(myAdapter);
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();


        /**** increase decrease ******/
        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Increasing the quantity re-sums the checked add-ons the same way as the click
                // callback, then shows the new quantity times that unit price.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + (int) Double.parseDouble(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }

                // The quantity lives only in the text view; it is parsed, raised by one and
                // written back before the total line reads it again.
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol+Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
            }
        });

        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same unit-price sum as the increase handler, computed before the quantity is
                // checked.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + (int) Double.parseDouble(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }

                // The quantity cannot go below 1; at 1 or less it is reset to 1 with a toast, and
                // the total text is left as it was.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText(String.valueOf("1"));

                } else {
                    // Above 1, the quantity drops by one and the total becomes the new quantity ×
                    // unit price; for example, 3 × 199 becomes 2 × 199 = 398.
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol+Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                }

            }
        });

        // Cancelling only closes the dialog; nothing is written to the cart, and the current
        // selections are discarded with the dialog.
        btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialodCustomAddOn.dismiss();
            }
        });

        // Saves the customized item only if every group meets its minimum selection and the unit
        // price is not zero.
        btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the index of each group that passed validation; its size is compared
                // with the group count before saving.
                List<Integer> calculateGroupCheckedCount = new ArrayList<>();
                for (int i = 0; i < finalListItems.size(); i++) {

                    // Groups whose minimum is "0" or empty pass without a check; the others must
                    // have at least that many selected children.
                    if (!finalListItems.get(i).getCustomGrpMinSelection().equals("0") && !finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                        if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) <= finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                            calculateGroupCheckedCount.add(i);
                        } else {
                            ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                            // The first group below its minimum stops the whole save with a toast
                            // naming that group, so later groups are not checked.
                            return;
                        }
                    } else {
                        calculateGroupCheckedCount.add(i);
                    }

                }

                // Unit price for the cart row: truncated base price plus each checked add-on's
                // truncated price, not multiplied by quantity.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + (int) Double.parseDouble(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                // Every group passed its minimum check, so the item can be written.
                if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                    Random random = new Random();
                    int rand;
                    // nextInt(9999) gives a value from 0 to 9998; it is the key that ties the
                    // parent cart row to its add-on rows.
                    rand = random.nextInt((9999 - 0));
                    int randomNUm = rand;
                    Log.i("updatedPrice", String.valueOf(updatedPrice));
                    // A zero unit price means a zero base with no priced add-on checked, so
                    // nothing is saved and the user is asked to choose an add-on.
                    if (updatedPrice == 0) {
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();

                    } else {

                        // Writes the parent row as a customized item, with the quantity from the
                        // text view and the unit price passed twice; the parent id and name come
                        // from group 0.
                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                                finalListItems.get(0).getParentID(),
                                finalListItems.get(0).getParentName(),
                                Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                String.valueOf(updatedPrice),
                                String.valueOf(updatedPrice),
                                "dis", "",getDishIcon);

                        // Writes one sub-item row per checked child across all groups, each
                        // carrying the same random key as the parent row.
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
                                            finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp()
                                    );
                                }

                            }
                        }
                        // Runs only after the parent and all sub-item rows are written, then the
                        // menu list is refreshed and the dialog is closed.
                        ConstantMethods.GetItemsFromTable(getActivity(), "");

                        showMenuAdapter.notifyDataSetChanged();
                        dialodCustomAddOn.dismiss();


                    }
                } else {
                    // Shown when the number of validated groups differs from the group count.
                    Toast.makeText(getActivity(), "Something left to select", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Applies a +1 or -1 change to the item's shared count, then either deletes its cart row when
     * the count reaches 0 or writes the row with the new total count.
     */
    private void updateNormalItem(int position, int plusOrMInus, String getDishIcon, boolean isBogoItem) {
        // The count is stored on the shared Constants.normalMenu item, so the change shows on this
        // page's adapter right away.
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(
                Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() + plusOrMInus);


        // A count of exactly 0 removes the item's normal cart row, matched by category id, item id
        // and name in "CART_ITEMS".
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0) {

            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal, Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    "CART_ITEMS");
            // Sets the count back to 0 after the delete, keeping the shared item at 0.
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(0);


        } else {

            /***********single_details & prices difference******************/
            String getPrice;
            // With a non-empty item discount, the price comes from getSingle_details(); otherwise
            // it comes from the first price entry's list price.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount() != null &&
                    !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getSingle_details().getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice();
            }


            // Passes the new absolute count, not the +1 or -1 change, together with the chosen
            // price twice and the first price entry's discount price.
            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal, isBogoItem, "",
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount(),
                    getPrice,
                    getPrice,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount(), "", getDishIcon);

        }
    }


    /**
     * Loads the category photo into the header image with Picasso, scaled to fit and
     * center-cropped, using no_image as both placeholder and error image.
     */
    private void loadCategoryImage() {

        // An empty photo string takes the else branch instead of loading an empty path.
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {

            // Every occurrence of "dev" in the photo path is replaced with "www" before the path
            // is loaded.
            String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev", "www");
            Log.i("getPhoto", String.valueOf(imgPathReplced));

            Picasso.with(getActivity())
                    .load(imgPathReplced)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(imgCategoryImage);
        } else {
            // With no photo, Picasso is still called with the same placeholder and error settings,
            // so the header shows the no_image drawable.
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
