/*
 * Shows one menu category as a list and turns taps on its rows into cart changes. newInstance
 * stores the page index, onCreateView binds the views, and onViewCreated rebuilds the shared
 * Constants.normalMenu and builds ShowMenuAdapter with a listener. A tap either opens the add-on
 * customization dialog or changes the item's count directly, and both paths write cart rows
 * through ConstantMethods. All item data is read from, and counts are written back into, the
 * static Constants.normalMenu, so other screens that use it see the same state. Taps only act
 * while one of the two order preferences is set.
 */
package com.valbenor.fragments;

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

import com.valbenor.R;
import com.valbenor.adapters.ShowMenuAdapter;
import com.valbenor.expandablelist.Child;
import com.valbenor.expandablelist.MyAdapter;
import com.valbenor.expandablelist.TitleGroup;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fragment for one category page; every item lookup goes through the first normalMenu entry's
 * getMenu_category()[page_num].
 */
public class OneFragmentForMenu extends Fragment {

    /**
     * Whole-number base price of the item in the open customization dialog; reset on each open and
     * read by every price listener in that dialog.
     */
    int getBasePrice = 0;
    /**
     * Index of this fragment's category, read from the "page_num" argument in onViewCreated.
     */
    int page_num;
    RecyclerView recyclerViewForMenu;
    ImageView imgCategoryImage;
    LinearLayout linearLayoutTest_1;
    LinearLayout linearLayoutTest_2;
    ShowMenuAdapter showMenuAdapter;
    MyAdapter myAdapter;
    PreferenceStorage preferenceStorage;


    /**
     * The "page_num" key written here is the one onViewCreated reads, so a fragment created
     * without this method has no arguments, and getArguments().getInt then throws.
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
        if(isVisibleToUser) {
            // Detaching and reattaching destroys and recreates the view, so onCreateView and
            // onViewCreated run again and the list is rebuilt from current data each time the page
            // becomes visible.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);
        preferenceStorage=new PreferenceStorage(getActivity());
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

        // normalMenu is rebuilt before anything else reads it, because itemLength, the category
        // image and the adapter all come from this new value.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        page_num = getArguments().getInt("page_num");
        // Row count is the item array length of this page's category; a page index past the
        // category array throws here.
        int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;
        loadCategoryImage();

        // The listener receives the row position, a count delta (plusOrCount) and isChanged, which
        // chooses between the customization dialog and a direct count update.
        showMenuAdapter = new ShowMenuAdapter(this, itemLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(final int pos, int plusOrCount, boolean isChanged) {

                // Strips spaces, square brackets and double quotes from getDish(), so a value like
                // ["veg"] becomes veg; the result is stored with each cart row as the dish icon.
                final String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getDish()
                        .replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");

                /* Customization Pop-Up */
                if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)||preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
                    // Reached only when KEY_ORDER_NOW or KEY_ORDER_FOR_LATER is true; otherwise
                    // the else branch only shows a toast and nothing changes.
                    boolean isBogoItem = false;
                    // Case-sensitive match: only the exact text "true" marks a BOGO item, so
                    // "TRUE" counts as false.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getIs_bogo_offer().equals("true")) {
                        isBogoItem = true;
                    } else {
                        isBogoItem = false;
                    }
                    if (isChanged) {
                        showCustomizedItem(pos, getDishIcon, isBogoItem);
                    } else {
                        //If Minus then not allow to negative------------
                        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getCount() != 0 || plusOrCount != -1) {
                            // A minus at count 0 is skipped so the count never goes negative
                            // through this path; for example count 0 with -1 is ignored, while
                            // count 0 with +1 becomes 1.
                            updateNormalItem(pos, plusOrCount, getDishIcon, isBogoItem);
                        }
                    }
                    /* Customization Pop-Up Ends */
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                }else {
                    // Neither order preference is set, so no count or cart row is touched.
                    ConstantMethods.ShowToastMsg(getActivity(),"Restaurant is closed. Please try later");
                }
            }
        });
        showMenuAdapter.notifyDataSetChanged();
        // Rows share the RecyclerView's fixed bounds, so adapter changes do not trigger a relayout
        // of the list itself.
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the rebuild when onViewCreated has not yet built the adapter;
        // otherwise normalMenu is rebuilt so counts changed elsewhere show on return.
        if(showMenuAdapter!=null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }
    }

    /*  Customization Item code */
    private void showCustomizedItem(final int pos, String getDishIcon, boolean isBogoItem) {
        // Cleared first so a value from a previously opened item never leaks into this dialog's
        // totals.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first means only width, height, animation and gravity are
        // overridden; the rest stay as the dialog set them.
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        // Transparent decor background so only the custom layout is drawn over the full-screen
        // window.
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

        // The dialog is shown before its texts and list are filled; the views were already found
        // above, so filling them after show is fine.
        dialodCustomAddOn.show();

        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_name() + " Base Price ");
        // Whether the item counts as discounted is decided by getDiscount() and a non-empty
        // prices[0].getPrice_discount(). The price shown then comes from that price_discount.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getDiscount() != null &&
                !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getDiscount().equals("") &&
                !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice_discount().equals("")) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice_discount());
            // Both branches parse the price as a double and truncate, so "149.50"
            // becomes 149.
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice_discount());
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice());
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice());
            getBasePrice = (int) temp;
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        }


        // One TitleGroup per add-on group of prices[0]; this list is the selection state that the
        // adapter callback, the quantity buttons and the Add button all read and change.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item().length; y++) {

            final TitleGroup titleGroup = new TitleGroup();
            // Every group carries the parent item's id and name; the Add button takes the parent
            // row's id and name from group 0.
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_name()));
            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));
            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item()[y].getSubcat_name());
            // Effectively picks price when price_discount is empty and price_discount otherwise,
            // so each group's base price follows the same discount choice as the header.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice_discount().equals("") &&
                    !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice_discount().equals(null)) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice()));
            } else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice_discount()));
            }
            // Min and max are stored as strings; the Add button compares the min against the
            // group's selected count.
            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
            // Starts at 0 and is moved by plusOrMinus on each child click in the adapter callback.
            titleGroup.setCustomGrpSelectedItemCount(0);

            // Groups with a minimum of 0 start as satisfied; every other group starts unsatisfied.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }

            // Child prices are kept as text and later parsed with Integer.parseInt, so each must
            // be whole-number text; "12.50" would throw NumberFormatException on the first price
            // sum that includes it.
            ArrayList<Child> ch_list = new ArrayList<>();
            //Putting Children Data
            for (int z = 0; z < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item()[y].getSub_item().length; z++) {

                Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item()[y].getSub_item().length));
                Child child = new Child();
                child.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));
                child.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));
                child.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));
                ch_list.add(child);
            }
            titleGroup.setCustomGrpChildItems(ch_list);
            finalListItems.add(titleGroup);

        }

        // The adapter gets the groups, the add-on group count and a callback for each child check
        // or uncheck.
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {

                // The total is recomputed from scratch on every click, which keeps it correct for
                // both checking and unchecking; for example base 200, checked children 30 and 20,
                // quantity 2 gives 2 × 250 = 500.
                int updatedPrice = getBasePrice;

                // The check state is stored before summing so the child just clicked is included
                // in the total.
                finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);

                //This below step is to set the selected count by group item

                finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);


                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                // Multiplies the per-unit price by the quantity currently shown in the count text.
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));

                myAdapter.notifyDataSetChanged();
            }
        });
        listViewExpandable.setAdapter(myAdapter);
        // The first add-on group opens expanded; the others stay collapsed until tapped.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();

        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The per-unit price is summed before the count rises, then multiplied by the new
                // count; for example count 1 at 250 per unit becomes 2 and shows 500.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                txtCustomItemCount_cart.setText(String.valueOf((Integer.parseInt(txtCustomItemCount_cart.getText().toString())) + 1));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
            }
        });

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

                // Quantity floors at 1: at 1 a toast is shown, the text is reset to "1" and the
                // total is left as it was.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                } else {
                    txtCustomItemCount_cart.setText(String.valueOf((Integer.parseInt(txtCustomItemCount_cart.getText().toString())) - 1));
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

                // Indices of groups that passed the minimum check; the loop returns at the first
                // group short of its minimum.
                List<Integer> calculateGroupCheckedCount = new ArrayList<>();

                for (int i = 0; i < finalListItems.size(); i++) {
                    // A minimum of "0" or an empty minimum skips the check and the group counts as
                    // passed.
                    if (!finalListItems.get(i).getCustomGrpMinSelection().equals("0") &&
                            !finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                        // For example a minimum of "2" with one child selected shows "Select
                        // minimun 2 for <group name>" and aborts the add.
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


                // Per-unit price: base plus every checked child's price; the quantity is passed
                // separately to AddItemToTable, not multiplied in here.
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
                    // Random id from 0 to 9998, passed to both the parent row and each sub-item
                    // row so they can be matched in the cart.
                    int randomNUm = random.nextInt(9999);
                    Log.i("updatedPrice", String.valueOf(updatedPrice));
                    // A per-unit total of 0, meaning a zero base price and no checked add-on with
                    // a price, is refused with "Select addon".
                    if (updatedPrice == 0) {
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    } else {
                        // Writes the customized parent row with the quantity from the count text
                        // and updatedPrice passed as both price arguments.
                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm), Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(), finalListItems.get(0).getParentID(), finalListItems.get(0).getParentName(), Integer.parseInt(txtCustomItemCount_cart.getText().toString()), String.valueOf(updatedPrice), String.valueOf(updatedPrice), "dis", "", getDishIcon);
                        // One sub-item row per checked child, each tagged with the shared random
                        // id and its group's id and name.
                        for (int i = 0; i < finalListItems.size(); i++) {
                            for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                    ConstantMethods.addCustomSubItemsToTable(getActivity(), String.valueOf(randomNUm), finalListItems.get(i).getParentID(), finalListItems.get(i).getParentName(), finalListItems.get(i).getCustomTitleId(), finalListItems.get(i).getName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                }
                            }
                        }

                        // Cart data is refreshed and the list redrawn before the dialog closes, so
                        // row badges reflect the new item.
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
     * Applies the delta to the item's count in normalMenu; a result of 0 deletes the item's row
     * from "CART_ITEMS", and any other result writes the row again with the new count as its
     * quantity.
     */
    private void updateNormalItem(int pos, int plusOrCount, String getDishIcon, boolean isBogoItem) {
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getCount() + plusOrCount);
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getCount() == 0) {
            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal, Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_name(), "CART_ITEMS");
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].setCount(0);
        } else {

            String getPrice;
            // A non-empty discount takes the price from getSingle_details(); otherwise it comes
            // from prices[0].getPrice(). In both cases prices[0].price_discount is passed along as
            // well.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getDiscount() != null &&
                    !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getDiscount().equals("")) {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getSingle_details().getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice();
            }

            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal, isBogoItem, "", Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_name(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getCount(), getPrice, getPrice, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice_discount(), "", getDishIcon);
        }
    }

    /**
     * Loads the category header image for this page, replacing every "dev" in the photo path with
     * "www" before loading, so a path containing dev/img becomes www/img.
     */
    private void loadCategoryImage() {
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
            String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev", "www");

            Log.i("getPhoto", imgPathReplced);
            Picasso.with(getActivity())
                    .load(imgPathReplced)
                    .placeholder(R.drawable.no_image)      //Image shown until the image is loaded
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(imgCategoryImage);
        } else {
            // With an empty photo path, Picasso is still used with the same no_image placeholder
            // and error drawable, so the header falls back to no_image.
            Picasso.with(getActivity())
                    .load("ddsdf")
                    .placeholder(R.drawable.no_image)      //Image shown until the image is loaded
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(imgCategoryImage);
        }
    }


}
