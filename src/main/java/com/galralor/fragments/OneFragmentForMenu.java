/*
 * Shows one menu category as a page of the menu and lets the user add its items to the cart. The
 * page index passed to newInstance picks a category in the shared Constants.normalMenu, whose
 * items are listed by ShowMenuAdapter. A tap reported by the adapter is accepted only when the
 * order-now or order-for-later preference is set. It then either changes a plain item's count and
 * writes or deletes its cart row through ConstantMethods, or opens a dialog for choosing add-ons
 * for a customizable item. The dialog keeps its groups, selection counts and quantity in local
 * state captured by its listeners, and every price it shows starts from the field getBasePrice.
 */
package com.galralor.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.galralor.R;
import com.galralor.adapters.ShowMenuAdapter;
import com.galralor.expandablelist.Child;
import com.galralor.expandablelist.MyAdapter;
import com.galralor.expandablelist.TitleGroup;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment {

    ShowMenuAdapter showMenuAdapter;
    RecyclerView recyclerViewForMenu;
    PreferenceStorage preferenceStorage;
    LinearLayout linearLayoutTest_1, linearLayoutTest_2;
    /**
     * Index into getMenu_category() for this page, read from the arguments in onViewCreated; every
     * menu lookup in this class depends on it being set there first.
     */
    int page_num;
    ImageView imgCategoryImage;
    /**
     * Whole-number base price of the item in the open add-on dialog, set at the top of
     * showCustomizedItem; each total the dialog computes starts from this value.
     */
    int getBasePrice = 0;
    /**
     * Adapter of the add-on list in the most recently opened dialog, replaced each time
     * showCustomizedItem runs.
     */
    MyAdapter myAdapter;


    /**
     * The page index goes into the arguments bundle under "page_num", so it is kept if the
     * framework recreates the fragment, and onViewCreated reads it back from there.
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

        // Detaching and reattaching in one transaction destroys and rebuilds this fragment's view,
        // so onCreateView and onViewCreated run again and the list is rebuilt from freshly merged
        // menu data each time the page becomes visible.
        if (isVisibleToUser) {
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);

        // Created here so the tap listener set up in onViewCreated can read the order-now and
        // order-for-later flags.
        preferenceStorage = new PreferenceStorage(getActivity());
        imgCategoryImage = (ImageView) view.findViewById(R.id.imgCategoryImage);
        linearLayoutTest_1 = (LinearLayout) view.findViewById(R.id.one_frgment_for_menu);
        linearLayoutTest_2 = (LinearLayout) view.findViewById(R.id.linearLayoutTest);
        recyclerViewForMenu = (RecyclerView) view.findViewById(R.id.recyclerViewForMenu);

        return view;
    }


    /**
     * Only passes the result on to the base class; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilds the shared normalMenu from allMenuOriginalData on every view creation; only
        // element 0 of the result is used anywhere in this class.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        page_num = getArguments().getInt("page_num");
        // Number of items in this page's category, passed to the adapter as its item count.
        int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;

        loadCategoryImage();
        // The listener receives the tapped item's index in this category, the count change the
        // adapter asks for, and whether the item needs the add-on dialog instead of a plain count
        // change.
        showMenuAdapter = new ShowMenuAdapter(OneFragmentForMenu.this, itemLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(final int position, final int plusOrMInus, final boolean isCustomizedItem) {
                // The dish field has spaces, square brackets and double quotes removed before it
                // is passed on as the dish icon, so a value such as ["a b"] becomes ab.
                final String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                // Taps change the cart only while one of the two ordering flags is true; otherwise
                // the user gets the closed-restaurant toast and nothing is written.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
                    boolean isBogoItem = false;
                    // Only the exact string "true" marks a buy-one-get-one item; any other string
                    // leaves isBogoItem false.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getIs_bogo_offer().equals("true")) {
                        isBogoItem = true;
                    } else {
                        isBogoItem = false;
                    }
                    if (isCustomizedItem) {
                        showCustomizedItem(position, getDishIcon, isBogoItem);
                    } else {
                        // Skips a decrement on an item whose count is already 0, so the count
                        // cannot go negative: count 0 with -1 is ignored, while count 0 with +1
                        // goes to updateNormalItem and becomes 1.
                        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() != 0 || plusOrMInus != -1) {
                            updateNormalItem(position, plusOrMInus, getDishIcon, isBogoItem);
                        }
                    }
                    // Runs after either path so the row counts are redrawn, then GetItemsFromTable
                    // is called with an empty string.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");

                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
                }

            }
        });
        showMenuAdapter.notifyDataSetChanged();

        // The adapter is built before the RecyclerView is configured; the list then lays items out
        // vertically through a LinearLayoutManager.
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onViewCreated has run, so a resume before that does nothing;
        // afterwards the menu is merged again and the list redrawn.
        if (showMenuAdapter != null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds and shows a full-screen dialog where the user picks add-ons and a quantity for the
     * item at position, and on Add writes one cart row plus one sub-item row per checked add-on.
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem) {
        // Reset so a base price left from an earlier dialog does not leak into this one if neither
        // branch below sets it.
        getBasePrice = 0;

        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        // Starts from the dialog window's own attributes and overrides only size, animation and
        // gravity, so other window settings are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;

        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent decor background leaves only the layout's own background visible around
        // the content.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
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
        // The views were already looked up, so showing the dialog before filling them in only
        // changes when the text appears, not which views are used.
        dialodCustomAddOn.show();


        // The item name is shown with " Base Price " appended as the label beside the base price
        // text.
        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name() + " Base Price ");

        // With no discount, the base price is prices[0].price parsed as a double and truncated, so
        // "149.50" becomes 149. With a discount, price_discount is parsed and truncated the same
        // way.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount() == null || Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            getBasePrice = (int) temp;

            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());

            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        }


        // One TitleGroup is built per add-on group of prices[0], carrying the parent item's id and
        // name, the group's id, name, selection limits and the price, plus one Child per sub-item.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length; y++) {
            TitleGroup titleGroup = new TitleGroup();
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name()));

            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));
            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name());

            // The group's stored base price is the plain price when price_discount is the empty
            // string, and price_discount otherwise; this tests prices[0].price_discount, while the
            // block above tests the item's discount field.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals("") && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals(null)) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice()));
            } else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount()));
            }

            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_max()));

            // Every group starts with no selected children; customItemClicked adds the adapter's
            // plus-or-minus to this count, and Add compares it to the minimum.
            titleGroup.setCustomGrpSelectedItemCount(0);

            // A group with minimum selection 0 starts with selected status true, any other group
            // with false.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }

            // Children get id, name and price from the sub-items; their checked status is not set
            // here, so it starts as whatever Child uses by default.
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

        // The adapter gets the add-on group count along with the list, and its callback updates
        // checked state, group counts and the total.
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {
                // The unit price is the base price plus the price of every checked child in every
                // group, and the shown total is that times the quantity: base 149 with checked
                // add-ons 30 and 20 at quantity 2 gives 2 × 199 = 398.
                int updatedPrice = getBasePrice;
                // Checked state and the group's selected count are written into finalListItems
                // first, so the price loop below and the Add button both see this click.
                finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);

                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            // Child prices are parsed with Integer.parseInt, so they must be
                            // whole-number strings for the total to be computed.
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                // The quantity is read back from the counter's text each time, so the counter view
                // is the only record of the current quantity.
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * (updatedPrice));
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                myAdapter.notifyDataSetChanged();
            }
        });
        listViewExpandable.setAdapter(myAdapter);
        // The first group is open when the dialog appears; the others stay collapsed until the
        // user opens them.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();

        // Recomputes the unit price from the checked children, raises the quantity by one and
        // shows quantity × unit price; with unit 199 and quantity 1 the counter becomes 2 and the
        // total 398.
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
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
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


                // The quantity cannot go below 1: at 1 a toast is shown, the counter is set back
                // to 1 and the total text is left as it was.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                } else {
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                }
            }
        });

        // Cancel only closes the dialog; nothing has been written to the cart at this point.
        btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialodCustomAddOn.dismiss();
            }
        });

        // Add checks each group's minimum, recomputes the unit price and, if it is not zero,
        // writes the item and its checked add-ons to the cart.
        btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records the index of each group that meets its minimum; its size is compared
                // with the group count before anything is written.
                List calculateGroupCheckedCount = new ArrayList<>();
                for (int i = 0; i < finalListItems.size(); i++) {
                    // A minimum of "0" or "" counts as no minimum; otherwise a group with minimum
                    // "2" and 1 selected shows the toast and Add stops without writing anything,
                    // leaving the dialog open.
                    if (!finalListItems.get(i).getCustomGrpMinSelection().equals("0") && !finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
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
                // Same unit-price sum as in the click and quantity handlers: base price plus every
                // checked child's price.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }
                    }
                }

                if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                    // The random number, from 0 to 9998, is passed as the id of the cart row and
                    // of every sub-item row written below, which ties the add-on rows to that cart
                    // row.
                    Random random = new Random();
                    int randomNUm = random.nextInt(9999);
                    Log.i("updatedPrice", String.valueOf(updatedPrice));
                    // A unit price of 0 shows a toast and writes nothing, so the dialog stays
                    // open.
                    if (updatedPrice == 0) {
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    } else {
                        // Quantity comes from the counter text and the same unit price is passed
                        // twice; parent id and name are taken from the first group, and every
                        // group carries the same values because they were all set from this item.
                        ConstantMethods.AddItemToTable(getActivity(),
                                Constants.itemTypeCustomize,
                                isBogoItem,
                                String.valueOf(randomNUm),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                                finalListItems.get(0).getParentID(),
                                finalListItems.get(0).getParentName(),
                                Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                String.valueOf(updatedPrice),
                                String.valueOf(updatedPrice),
                                "dis", "", getDishIcon);
                        // Only checked children are written, each as one sub-item row under the
                        // same random id with its group's id and name.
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
                        // The list is redrawn and the dialog closed only after the cart row and
                        // all its sub-item rows have been written.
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
     * Applies the count change to the stored item, then deletes its cart row from "CART_ITEMS"
     * when the count reaches 0, or otherwise writes the row with the new count: count 1 with -1
     * becomes 0 and is deleted, count 2 with +1 becomes 3 and is written with count 3.
     */
    private void updateNormalItem(int position, int plusOrMInus, String getDishIcon, boolean isBogoItem) {
        String getPrice = "";
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() + plusOrMInus);
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0) {
            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal, Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(), "CART_ITEMS");
            // Sets the count to 0 again after the delete, so the stored count stays 0 when the
            // cart row is removed.
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(0);
        } else {
            // The unit price is prices[0].price when the item's discount is empty, and
            // getSingle_details().getPrice() otherwise; prices[0].price_discount is passed as its
            // own argument either way.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(null) || Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getSingle_details().getPrice();
            }
            // A plain item passes an empty string where the customized path passes the random id,
            // so its row has no sub-item rows linked to it.
            ConstantMethods.AddItemToTable(getActivity(),
                    Constants.itemTypeNormal,
                    isBogoItem,
                    "",
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount(),
                    getPrice,
                    getPrice,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount()
                    , "", getDishIcon);
        }
    }


    /**
     * Loads the category photo into the header image with Picasso, fitted and center-cropped,
     * showing no_image while loading and if loading fails.
     */
    private void loadCategoryImage() {
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
            // Every occurrence of "dev" in the photo path is replaced with "www" before the load.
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
            // With an empty photo path a fixed string is loaded instead, using the same
            // placeholder and error drawable.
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
