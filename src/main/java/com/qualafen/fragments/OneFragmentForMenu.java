/*
 * Shows one menu category as a list and turns the list's plus, minus and customize taps into cart
 * changes. onViewCreated rebuilds the shared static menu Constants.normalMenu from the original
 * data, reads the category index from the arguments, loads the category image and attaches a
 * ShowMenuAdapter whose callback routes each tap. Plain items go through updateNormalItem, which
 * applies the count change and then either deletes or writes the cart row. Customizable items open
 * a dialog that prices the chosen add-ons and stores one parent row plus one sub-item row per
 * checked add-on, linked by a random combo id. Every lookup goes through
 * Constants.normalMenu.get(0).getMenu_category()[page_num], so the shared menu must be merged
 * before any of it runs; onResume and the visibility refresh merge it again.
 */
package com.qualafen.fragments;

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

import com.qualafen.R;
import com.qualafen.adapters.ShowMenuAdapter;
import com.qualafen.expandablelist.Child;
import com.qualafen.expandablelist.MyAdapter;
import com.qualafen.expandablelist.TitleGroup;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment {
    LinearLayout linearLayoutTest_1, linearLayoutTest_2;

    RecyclerView recyclerViewForMenu;
    ShowMenuAdapter showMenuAdapter;
    /**
     * Index into the category array of Constants.normalMenu.get(0); it is only valid after
     * onViewCreated has read it from the arguments.
     */
    int page_num;
    ImageView imgCategoryImage;
    /**
     * Created in onCreateView and read by the tap callback to check whether ordering is currently
     * enabled.
     */
    PreferenceStorage preferenceStorage;

    /**
     * The page index is stored under "page_num", the same key onViewCreated reads, so the fragment
     * must be created here or be given that argument.
     */
    public static OneFragmentForMenu newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page_num", page);
        OneFragmentForMenu fragment = new OneFragmentForMenu();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Detaching and reattaching the fragment tears down its view and builds it again, so
     * onCreateView and onViewCreated run again each time the page becomes visible. That re-merges
     * the menu and recreates the adapter with fresh counts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Refresh your fragment here
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);
        // Storage is bound to the hosting activity here, before the list callback can read the
        // order flags.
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

    /**
     * Holds the add-on adapter of the dialog that is currently open; the click callback reads it
     * back to refresh the list.
     */
    MyAdapter myAdapter;
    /**
     * Unit base price, in whole rupees, of the item in the open customize dialog.
     * showCustomizedItem resets and sets it, and every dialog listener starts its total from it.
     */
    int getBasePrice = 0;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rebuilds the shared menu on every view creation, so counts shown by the adapter reflect
        // the latest merge rather than a stale copy.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        // Must be read before the item count and the category image, because both index the
        // category array by it.
        page_num = getArguments().getInt("page_num");


        //************Menu Category list**********************//
        int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;

        //*****************Set Menu Category Image**********************//
        loadCategoryImage();
        // The adapter reports the item index, a count delta (-1 for a decrease) and whether the
        // item is customizable; the callback below does all the cart work.
        showMenuAdapter = new ShowMenuAdapter(OneFragmentForMenu.this, itemLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {

            @Override
            public void sendDataToOneFragment(final int getIdFromadapter, final int plusOrMInus, boolean isCustomizedItem) {

                // Strips spaces, square brackets and double quotes from the dish field, so a value
                // such as ["veg"] becomes veg before it is stored with the cart row.
                final String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getDish()
                        .replace(" ", "")
                        .replace("[", "")
                        .replace("]", "")
                        .replace("\"", "")
                        .replace("", "");

                // Cart changes are allowed only while one of the two order flags is set; otherwise
                // the tap just shows the closed message.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

                    final boolean isBogoItem;
                    // Only the exact string "true" marks a buy-one-get-one item; any other value,
                    // including "TRUE", counts as false.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getIs_bogo_offer().equals("true")) {
                        isBogoItem = true;
                    } else {
                        isBogoItem = false;
                    }
                    // A customizable item ignores the delta and always opens the add-on dialog,
                    // while a plain item changes its count directly.
                    if (isCustomizedItem) {
                        showCustomizedItem(getIdFromadapter, getDishIcon, isBogoItem);
                    } else {
                        // Ignore a decrease when the item count is already zero
                        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getCount() != 0 || plusOrMInus != -1)
                            updateNormalItem(getIdFromadapter, plusOrMInus, getDishIcon, isBogoItem);


                    }
                    // Refreshes the list for the new count and reloads the cart from the table, so
                    // totals elsewhere follow the change.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
                }


            }
        });

        // Attaches the adapter; the layout manager must be set for the RecyclerView to lay out any
        // rows.
        showMenuAdapter.notifyDataSetChanged();
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        // A null adapter means onViewCreated has not run yet, so the menu is only re-merged once
        // the view exists.
        if (showMenuAdapter != null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds and shows a full-screen dialog for one customizable item. Add-on groups come from
     * prices[0] only; the shown total is always (base price + sum of checked add-on prices) ×
     * quantity, recomputed from scratch by each listener instead of being adjusted step by step.
     */
    private void showCustomizedItem(final int getIdFromadapter, final String getDishIcon, final boolean isBogoItem) {
        // Reset first so nothing from a previously opened dialog leaks into this item's totals.
        getBasePrice = 0;

        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        // The window attributes are copied, changed to fill the screen with the dialog animation,
        // and then applied back; changing the copy alone would have no effect.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;

        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent decor background lets the layout's own background show instead of the
        // default dialog frame.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);
        TextView txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        TextView txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        final TextView txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        ImageView imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);

        ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);


        dialodCustomAddOn.show();
        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getItem_name() + " Base Price ");
        // With a non-empty discount, the base price is prices[0]'s discount price, otherwise the
        // regular price; either is parsed as a double and truncated, so "149.50" becomes 149.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getDiscount() != null && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getDiscount().equals("")) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getPrice_discount());
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getPrice_discount());
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + getBasePrice);
        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getPrice());
            // The regular price is also truncated to an int, so all later arithmetic is in whole
            // rupees.
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getPrice());
            getBasePrice = (int) temp;
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + getBasePrice);
        }


        // One TitleGroup per add-on group and one Child per option. Each group carries the item's
        // id and name as its parent, which the add button later reads from index 0.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item().length; y++) {
            final TitleGroup titleGroup = new TitleGroup();
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getItem_name()));

            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));
            Log.i("getSubcat_name","=="+Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item()[y].getSubcat_name());
            // The group's base price prefers the non-empty discount price of prices[0]. This
            // checks prices[0] itself, while the base price above checks the item's discount
            // field.
            if (!(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getPrice_discount().equals(""))
                    && (!Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getPrice_discount().equals(null))) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getPrice_discount()));
            } else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getPrice()));
            }
            // The selection limits are stored as strings; the add button later parses the minimum
            // with Integer.parseInt.
            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item()[y].getSelection_max()));

            titleGroup.setCustomGrpSelectedItemCount(0);
            // A group whose minimum is 0 starts out satisfied; groups with a minimum start
            // unsatisfied with zero selected options.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }


            // Options are copied in source order, so childPos reported by the adapter indexes this
            // list directly.
            final ArrayList<Child> ch_list = new ArrayList<Child>();
            for (int z = 0; z < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item()[y].getSub_item().length; z++) {
                Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item()[y].getSub_item().length));

                final Child child = new Child();
                child.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));
                child.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));
                child.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));
                ch_list.add(child);
            }
            titleGroup.setCustomGrpChildItems(ch_list);
            finalListItems.add(titleGroup);

        }


        // The group count is passed alongside the list; the callback receives group and option
        // positions plus a signed change to that group's selected count.
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getAdd_on_item().length,
                new MyAdapter.CustomItemClick() {
                    @Override
                    public void customItemClicked(int parentPos, int childPos, boolean isChecked, int groupSelectionCount) {


                        // Starts from the unit base price and adds every checked option in every
                        // group. For example, base 149 with options 30 and 20 checked gives 199,
                        // and with quantity 2 the total shows 398.
                        int updatedPrice = getBasePrice;
                        finalListItems.get(parentPos).getCustomGrpChildItems().get(childPos).setItemCheckedStatus(isChecked);
                        // The running per-group count is what the add button compares against the
                        // group minimum.
                        finalListItems.get(parentPos).setCustomGrpSelectedItemCount(finalListItems.get(parentPos).getCustomGrpSelectedItemCount() + groupSelectionCount);

                        // Option prices are parsed with Integer.parseInt, so each must be a
                        // whole-number string or a NumberFormatException is thrown.
                        for (int i = 0; i < finalListItems.size(); i++) {

                            for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                    updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                                }


                            }

                        }

                        // The quantity is read back from the count TextView, so that view's text
                        // is the only record of quantity and must always hold an integer.
                        txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * (updatedPrice)));
                        Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                        myAdapter.notifyDataSetChanged();

                    }
                });


        // The first group opens expanded; the others stay collapsed until tapped.
        listViewExpandable.setAdapter(myAdapter);
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();
        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Recomputes the unit price the same way the option callback does, so the total
                // stays right after options change.
                int updatedPrice = getBasePrice;

                for (int i = 0; i < finalListItems.size(); i++) {

                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }


                    }

                }

                // The count is written first and then parsed back, so the total uses the new
                // quantity: unit 199 at count 1 becomes count 2 and total 398.
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * (updatedPrice)));
            }
        });
        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit price is computed before the range check but is used only when the
                // count actually drops.
                int updatedPrice = getBasePrice;

                for (int i = 0; i < finalListItems.size(); i++) {

                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }


                    }

                }
                // Quantity never goes below 1. At 1 the count is reset to "1" and the total is
                // left as it was.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                } else {
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * (updatedPrice)));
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

                // Collects the index of every group that passes its minimum check; the loop
                // returns at the first failing group.
                List<Integer> calculateGroupCheckedCount = new ArrayList<>();

                for (int i = 0; i < finalListItems.size(); i++) {
                    // A group fails when its minimum is neither "0" nor empty and exceeds the
                    // selected count; for example, minimum 2 with 1 selected shows the toast and
                    // nothing is added.
                    if (!(finalListItems.get(i).getCustomGrpMinSelection().equals("0")) && !(finalListItems.get(i).getCustomGrpMinSelection().equals("")) && Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                        ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                        return;
                    } else {
                        calculateGroupCheckedCount.add(i);
                    }
                }


                // Unit price of the current selection, computed in the same way as the on-screen
                // total.
                int updatedPrice = getBasePrice;

                for (int i = 0; i < finalListItems.size(); i++) {

                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());


                        }


                    }
                }
                // Every group has passed the minimum check when the sizes match.
                if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                    Random random = new Random();
                    //random number generated for combo id
                    int randomNUm = random.nextInt(9999);
                    Log.i("updatedPrice", String.valueOf(updatedPrice));

                    // A unit price of 0 (no base price and nothing checked) is rejected, so a free
                    // empty combo cannot be added.
                    if (updatedPrice == 0) {
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    } else {
                        // The parent cart row uses the customize type, the random combo id, the
                        // category, the item id and name taken from group 0, the chosen quantity,
                        // and the unit price passed twice.
                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize, isBogoItem
                                , String.valueOf(randomNUm)
                                , Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id()
                                , Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name()
                                , finalListItems.get(0).getParentID()
                                , finalListItems.get(0).getParentName()
                                , Integer.parseInt(txtCustomItemCount_cart.getText().toString())
                                , String.valueOf(updatedPrice)
                                , String.valueOf(updatedPrice)
                                , "dis"
                                , "", getDishIcon);

                        // Each checked option is stored as a sub-item row under the same combo id,
                        // which ties it to the parent row written just above.
                        for (int i = 0; i < finalListItems.size(); i++) {

                            for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {


                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                    ConstantMethods.addCustomSubItemsToTable(getActivity()
                                            , String.valueOf(randomNUm)
                                            , finalListItems.get(i).getParentID()
                                            , finalListItems.get(i).getParentName()
                                            , finalListItems.get(i).getCustomTitleId()
                                            , finalListItems.get(i).getName()
                                            , finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId()
                                            , finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName()
                                            , finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice()
                                            , finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                }

                            }
                        }


                        // The cart is reloaded and the list refreshed only after the parent and
                        // all sub-item rows have been written; then the dialog closes.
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
     * Applies a count delta to a plain item and keeps its cart row in step with the new count.
     * Callers skip a decrease at zero, so the count should not go negative here.
     */
    private void updateNormalItem(int getIdFromadapter, int plusOrMInus, String getDishIcon, boolean isBogoItem) {
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getCount() + plusOrMInus);
        // A count of zero removes the item's row from the CART_ITEMS table instead of writing it.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getCount() == 0) {

            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal
                    , Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id()
                    , Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getItem_id()
                    , Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getItem_name()
                    , "CART_ITEMS");
            // The count is set to 0 again after the delete so the shown count stays at zero.
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].setCount(0);

        } else {

            String getPrice;
            // With a non-empty discount, the price comes from the single_details price; otherwise
            // from prices[0]. The discount price of prices[0] is passed separately either way.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getDiscount() != null && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getDiscount().equals("")) {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getSingle_details().getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getPrice();
            }

            // The row is written with the item's new total count, not the delta, and with the same
            // price passed as both price arguments.
            ConstantMethods.AddItemToTable(getActivity() , Constants.itemTypeNormal , isBogoItem
                    , "" // Combo Id
                    , Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id()
                    , Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name()
                    , Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getItem_id()
                    , Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getItem_name()
                    , Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getCount()
                    , getPrice
                    , getPrice
                    , Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getIdFromadapter].getPrices()[0].getPrice_discount()
                    ,""
                    , getDishIcon);


        }
    }

    /**
     * Loads the current category's image into the header view, using the no_image drawable as both
     * placeholder and error image.
     */
    private void loadCategoryImage() {
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {

            // Every occurrence of "dev" in the photo path is replaced with "www" before loading.
            String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev", "www");
            Log.i("getPhoto", imgPathReplced);
            Picasso.with(getActivity()).load(imgPathReplced).placeholder(R.drawable.no_image).error(R.drawable.no_image).fit()
                    .centerCrop().into(imgCategoryImage);
        } else {
            // With an empty photo path, the same placeholder and error drawable are configured, so
            // the header still shows the no_image picture.
            Picasso.with(getActivity()).load("ddsdf").placeholder(R.drawable.no_image).error(R.drawable.no_image).fit()
                    .centerCrop().into(imgCategoryImage);

        }
    }

}
