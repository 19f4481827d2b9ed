/*
 * Shows one menu category as a page: a header image and a RecyclerView of that category's items,
 * with taps on item controls turned into cart writes through ConstantMethods. The page index comes
 * from the arguments set by newInstance and indexes the category array of the shared static
 * Constants.normalMenu, which onViewCreated and onResume rebuild from
 * Constants.allMenuOriginalData before the adapter reads it. When ShowMenuAdapter reports a tap,
 * the listener checks the ordering flags in PreferenceStorage. It then either changes a plain
 * item's count through updateNormalItem or opens the add-on dialog built by showCustomizedItem.
 * That dialog keeps its add-on groups in a list, the base price in getBasePrice and the quantity
 * in a TextView, and its listeners recompute the total from all three on every change.
 */
package com.fenvetec.fragments;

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
import com.fenvetec.R;
import com.fenvetec.adapters.ShowMenuAdapter;
import com.fenvetec.expandablelist.Child;
import com.fenvetec.expandablelist.MyAdapter;
import com.fenvetec.expandablelist.TitleGroup;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment {
    /**
     * Row adapter for this page; it is created in onViewCreated, stays null until then, and
     * onResume checks for that.
     */
    ShowMenuAdapter showMenuAdapter;
    RecyclerView recyclerViewForMenu;
    /**
     * Category index for this page, read from the "page_num" argument in onViewCreated; every
     * lookup into getMenu_category() uses it, so it must be within that array's bounds.
     */
    int page_num;
    ImageView imgCategoryImage;
    LinearLayout linearLayoutTest_1, linearLayoutTest_2;

    /**
     * Adapter of the add-on dialog's expandable list; it is replaced each time showCustomizedItem
     * opens a dialog.
     */
    MyAdapter myAdapter;
    PreferenceStorage preferenceStorage;

    /**
     * Whole-number price of the item in the open add-on dialog, without add-ons;
     * showCustomizedItem resets it to 0 and then sets it, and every total in that dialog starts
     * from it.
     */
    int getBasePrice = 0;


    /**
     * Stores the page index in the arguments bundle, which the fragment keeps across re-creation;
     * onViewCreated reads it back under the same "page_num" key.
     */
    public static OneFragmentForMenu newInstance(int pageNum) {
        Bundle args = new Bundle();
        args.putInt("page_num", pageNum);
        OneFragmentForMenu fragment = new OneFragmentForMenu();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a page that becomes visible is detached and attached; that destroys and rebuilds
        // its view, so onCreateView and onViewCreated run again and the list is rebuilt from a
        // fresh merge.
        if (isVisibleToUser) {

            // Re-attach to refresh the page content when it becomes visible
            getFragmentManager().beginTransaction().detach(OneFragmentForMenu.this).attach(OneFragmentForMenu.this).commit();

        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the views are looked up here; the data binding waits for onViewCreated, where the
        // arguments and the merged menu are read.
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


        // Rebuilds the shared menu before any lookup below, so the item count, the header image
        // and the adapter all read the result of the latest merge.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        // The index has to be read before the lookups that follow, since all of them use page_num.
        page_num = getArguments().getInt("page_num");

        // Number of items in this page's category, taken from the first entry of normalMenu; the
        // adapter is sized by it.
        final int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;
        loadCategoryImage();

        showMenuAdapter = new ShowMenuAdapter(OneFragmentForMenu.this, itemLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(int position, int plusOrMInus, boolean isCustomizedItem) {


                boolean isBogoItem;

                //Hack for dish icon
                String getDishIcon = Constants.normalMenu.get(0)
                        .getMenu_category()[page_num].getItems()[position]
                        .getDish();
                // Strips spaces, square brackets and double quotes from the dish value, so a value
                // such as ["veg"] becomes veg before it is stored with the cart row.
                getDishIcon = getDishIcon.replace(" ", "");
                getDishIcon = getDishIcon.replace("[", "");
                getDishIcon = getDishIcon.replace("]", "");
                getDishIcon = getDishIcon.replace("\"", "");
                getDishIcon = getDishIcon.replace("", "");


                // Cart changes are accepted only while the order-now flag or the order-for-later
                // flag is stored as true; otherwise a toast is shown and nothing changes.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) ||
                        preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
                    // The BOGO flag is compared with the exact string "true", so any other text
                    // counts as false.
                    if (Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getItems()[position]
                            .getIs_bogo_offer().equals("true"))
                    {
                        isBogoItem = true;
                    } else {
                        isBogoItem = false;

                    }
                    if (isCustomizedItem) {

                        showCustomizedItem(position, getDishIcon, isBogoItem);
                    } else if (isCustomizedItem == false) {
                        // Skips a minus tap on an item whose count is already 0, so the count
                        // cannot go below zero; count 0 with -1 is ignored, while count 1 with -1
                        // goes to updateNormalItem and removes the cart row.
                        if (Constants.normalMenu.get(0)
                                .getMenu_category()[page_num].getItems()[position]
                                .getCount() != 0 || plusOrMInus != -1) {

                            updateNormalItem(position, plusOrMInus, getDishIcon, isBogoItem);
                        }
                    }
                    // Redraws all rows whether or not anything changed, including after a skipped
                    // decrement.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
                }
            }
        });

        showMenuAdapter.notifyDataSetChanged();
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it need not lay itself out again on every update.
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);


    }


    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh until onViewCreated has built the adapter; once it exists, the menu is
        // merged again and all rows are redrawn on each resume.
        if (showMenuAdapter != null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a full-screen dialog for an item with add-ons. It shows the base price and builds one
     * TitleGroup per add-on group of the item's first price entry, with one Child per sub-item.
     * Its Add button writes one customize row plus one sub-item row for each checked add-on.
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem) {
        // Reset before this item's price is read, so no value from a previously opened dialog
        // carries over.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        // Copies the window's current attributes and overrides size, animation and gravity so the
        // dialog fills the screen; the transparent decor background lets the layout's own
        // background show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);


        Button btnAddCustonItem, btnCancleCustonItem;
        ExpandableListView listViewExpandable;
        ImageView imgIncrease, imgDecrease;
        TextView txtCustomItemName, txtCustomItemBasePrice, txtCustomItemTotlaPrice, txtCustomItemCount_cart;

        txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);

        imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
        btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);
        listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);
        // The dialog is shown before its texts and list are filled; the views already exist
        // because setContentView inflated them.
        dialodCustomAddOn.show();


        txtCustomItemName.setText(Constants.normalMenu.get(0)
                .getMenu_category()[page_num].getItems()[position].getItem_name()

                + " Base Price ");

        // The item-level discount decides the base: if it is null or empty the first price's
        // getPrice is used, and any other value selects that entry's getPrice_discount.
        if (Constants.normalMenu.get(0)
                .getMenu_category()[page_num].getItems()[position].getDiscount() == null ||
                Constants.normalMenu.get(0)
                        .getMenu_category()[page_num].getItems()[position].getDiscount().equals("")
                ) {

            txtCustomItemBasePrice.setText(Constants.rupeeSymbol +
                    Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());


            double temp;
            temp = new Double(Constants.normalMenu.get(0)
                    .getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            // The cast drops the fraction, so "149.50" parses to 149.5 and the base becomes 149.
            getBasePrice = (int) temp;

            txtCustomItemTotlaPrice.setText("Total Price : " +
                    Constants.rupeeSymbol + String.valueOf(getBasePrice));

        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol +
                    Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());


            // The discounted price is parsed as a double and truncated, like the regular price.
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0)
                    .getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());

            txtCustomItemTotlaPrice.setText("Total Price : " +
                    Constants.rupeeSymbol + String.valueOf(getBasePrice));

        }

        // Add-on groups for this dialog; the list adapter, the quantity buttons and the Add button
        // all read and change this same list, so its check flags and counts are the dialog's
        // selection state.
        final List<TitleGroup> finalListItems = new ArrayList<>();

        // Only the add-on groups of the first price entry are used.
        for (int y = 0; y < Constants.normalMenu.get(0)
                .getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length; y++) {
            // Every group carries the item's own id and name as its parent, so any group can later
            // supply them.
            TitleGroup titleGroup = new TitleGroup();
            titleGroup.setParentID(
                    String.valueOf(Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getItems()[position].getItem_id()));

            titleGroup.setParentName(
                    String.valueOf(Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getItems()[position].getItem_name()));

            titleGroup.setCustomTitleId(
                    String.valueOf(Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getItems()[position]
                            .getPrices()[0].getAdd_on_item()[y].getSubcat_id()));

            titleGroup.setName(
                    String.valueOf(Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getItems()[position]
                            .getPrices()[0].getAdd_on_item()[y].getSubcat_name()));

            Log.i("getSubcat_name", "==" + String.valueOf(Constants.normalMenu.get(0)
                    .getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));


            // Group base price: the first price entry's getPrice when that entry's discount string
            // is empty, otherwise the discount string. This test reads the price entry's discount,
            // while the label above reads the item's getDiscount.
            if (Constants.normalMenu.get(0)
                    .getMenu_category()[page_num].getItems()[position]
                    .getPrices()[0].getPrice_discount().equals("") &&
                    !Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getItems()[position]
                            .getPrices()[0].getPrice_discount().equals(null)
                    )

            {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0)
                        .getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice()));
            } else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0)
                        .getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount()));
            }


            // Minimum and maximum are stored as strings; the Add button compares the minimum with
            // "0" and "" and parses it back to a number.
            titleGroup.setCustomGrpMinSelection(String.valueOf(
                    Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getItems()[position]
                            .getPrices()[0].getAdd_on_item()[y].getSelection_min()));

            titleGroup.setCustomGrpMaxSelection(String.valueOf(
                    Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getItems()[position]
                            .getPrices()[0].getAdd_on_item()[y].getSelection_max()));

            // Every group starts with no selected children; the listener moves this count up and
            // down as boxes change.
            titleGroup.setCustomGrpSelectedItemCount(0);

            // A group with no minimum starts as satisfied; a group with a minimum above 0 starts
            // unsatisfied.
            if (Constants.normalMenu.get(0)
                    .getMenu_category()[page_num].getItems()[position]
                    .getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }


            final ArrayList<Child> ch_list = new ArrayList<Child>();

            for (int z = 0; z < Constants.normalMenu.get(0)
                    .getMenu_category()[page_num].getItems()[position]
                    .getPrices()[0].getAdd_on_item()[y].getSub_item().length; z++) {
                Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0)
                        .getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length));

                Child child = new Child();

                child.setChildItemId(

                        String.valueOf(Constants.normalMenu.get(0)
                                .getMenu_category()[page_num].getItems()[position]
                                .getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));

                child.setChildItemName(

                        String.valueOf(Constants.normalMenu.get(0)
                                .getMenu_category()[page_num].getItems()[position]
                                .getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));

                child.setChildItemPrice(

                        String.valueOf(Constants.normalMenu.get(0)
                                .getMenu_category()[page_num].getItems()[position]
                                .getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));

                ch_list.add(child);
            }

            // Each group owns a new child list, so check flags never leak between groups.
            titleGroup.setCustomGrpChildItems(ch_list);

            finalListItems.add(titleGroup);

        }

        // The third argument is the number of add-on groups, the same count used to build
        // finalListItems.
        myAdapter = new MyAdapter(getActivity(), finalListItems,
                Constants.normalMenu.get(0)
                        .getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(final int groupPosition, int childPosition, final boolean checkedStatus, int plusOrMinus) {

                // Each click recomputes the total from scratch instead of adding to the shown
                // value: the base plus the price of every checked child in all groups, times the
                // quantity label. For example, base 149 with add-ons priced 20 and 30 checked and
                // quantity 2 gives (149+20+30)*2 = 398.
                int updatedPrice = getBasePrice;

                // Both branches store checkedStatus on the clicked child; that flag is what every
                // total and the Add button later read.
                if (checkedStatus) {
                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);

                } else {
                    finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                }


                // The group's selected count moves by plusOrMinus as sent by MyAdapter; the Add
                // button compares this count with the group's minimum.
                finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(

                        finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus
                );

                // Child prices go through Integer.parseInt, so each must be a whole-number string;
                // a value such as "20.5" throws NumberFormatException.
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }

                    }
                }
                if (updatedPrice == 0) {
                    // The quantity is read back from the label text, which is the only place the
                    // dialog keeps it.
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                } else {
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);

                }

                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));


                myAdapter.notifyDataSetChanged();
            }
        });

        // Expands the first group so its choices are visible as soon as the list appears.
        listViewExpandable.setAdapter(myAdapter);
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();

        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same total rule as the click listener, but raises the quantity by one
                // first; a unit total of 199 at quantity 2 becomes quantity 3 and shows 597.
                int updatedPrice = getBasePrice;

                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }

                    }
                }

                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));

                if (updatedPrice == 0) {
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                } else {
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);

                }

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

                // The quantity has a floor of 1: at 1 or below the label is reset to 1 with a
                // toast and the total stays as it is; otherwise it drops by one and the total is
                // recomputed, so 3 to 2 at 199 each shows 398.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                } else {
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));

                    if (updatedPrice == 0) {
                        txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                    } else {
                        txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                    }
                }

            }
        });

        btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialodCustomAddOn.dismiss();
            }
        });


        // Add checks minimum selections first, then computes the total, and writes rows only after
        // both pass; a failed check leaves the dialog open.
        btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<Integer> calculateGroupCheckedCount = new ArrayList<>();

                for (int i = 0; i < finalListItems.size(); i++) {

                    // Groups whose minimum is "0" or empty pass without a check; the others need a
                    // selected count at least equal to the parsed minimum, and the first group
                    // that falls short shows a toast and ends the click.
                    if (!finalListItems.get(i).getCustomGrpMinSelection().equals("0") &&
                            !finalListItems.get(i).getCustomGrpMinSelection().equals("")
                            ) {

                        if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) >
                                finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                            ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " +
                                    finalListItems.get(i).getCustomGrpMinSelection() +
                                    " for " + finalListItems.get(i).getName());
                            return;
                        } else {
                            calculateGroupCheckedCount.add(i);
                        }

                    } else {
                        calculateGroupCheckedCount.add(i);
                    }
                }

                // Recomputed here rather than read from the label, giving the per-unit price
                // without the quantity.
                int updatedPrice = getBasePrice;

                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {

                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }

                    }
                }


                // Continues only when every group has been recorded as passing.
                if (calculateGroupCheckedCount.size() == finalListItems.size()) {

                    Random random = new Random();
                    // nextInt(9999) returns 0 to 9998; the same string is passed to the customize
                    // row and to each of its sub-item rows, which links them.
                    int randomNUm = random.nextInt(9999);

                    Log.i("updatedPrice", String.valueOf(updatedPrice));

                    // A per-unit total of 0, meaning base 0 and no priced add-on checked, is
                    // rejected with a toast instead of being added.
                    if (updatedPrice == 0) {
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    } else {

                        // Parent id and name come from the first group, so at least one add-on
                        // group is required. The per-unit total is passed as both price arguments
                        // and the label's quantity as the count.
                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize,
                                isBogoItem,
                                String.valueOf(randomNUm),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                                finalListItems.get(0).getParentID(),
                                finalListItems.get(0).getParentName(),
                                Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                String.valueOf(updatedPrice),
                                String.valueOf(updatedPrice),
                                "dis",
                                "", getDishIcon);

                        // Writes one sub-item row per checked child, in group order and then child
                        // order, each tagged with the shared random key.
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


                        // After the writes the table is read again and the page's rows are
                        // redrawn, and only then does the dialog close.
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
     * Applies plusOrMInus to the item's count in the shared menu. At 0 the cart row is deleted;
     * otherwise the row is written with the new count, so count 2 with -1 becomes 1 and is written
     * as 1.
     */
    private void updateNormalItem(int position, int plusOrMInus, String getDishIcon, boolean isBogoItem) {

        Constants.normalMenu.get(0)
                .getMenu_category()[page_num].getItems()[position].setCount(
                Constants.normalMenu.get(0)
                        .getMenu_category()[page_num].getItems()[position].getCount()
                        + plusOrMInus);

        if (Constants.normalMenu.get(0)
                .getMenu_category()[page_num].getItems()[position].getCount() == 0) {

            // Removes the item's normal cart row, identified by category id, item id and item
            // name, from "CART_ITEMS".
            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    "CART_ITEMS"
            );

            Constants.normalMenu.get(0)
                    .getMenu_category()[page_num].getItems()[position].setCount(0);
        } else {

            String getPrice;
            // With an item discount the price comes from getSingle_details; without one it is the
            // first price entry's getPrice. Both price arguments below get this value, and the
            // first entry's discount string is passed alongside.
            if (Constants.normalMenu.get(0)
                    .getMenu_category()[page_num].getItems()[position].getDiscount() != null
                    &&
                    !Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {
                getPrice = Constants.normalMenu.get(0)
                        .getMenu_category()[page_num].getItems()[position].getSingle_details().getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0)
                        .getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice();
            }

            // Normal items pass an empty string where customized items pass their random link key.
            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal, isBogoItem,
                    "",
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount(),
                    getPrice,
                    getPrice,
                    Constants.normalMenu.get(0)
                            .getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount(),
                    "", getDishIcon);
        }
    }

    /**
     * Loads the page's category photo into the header with Picasso, shows no_image while loading
     * and on failure, and scales the image to fill the view with a centre crop.
     */
    private void loadCategoryImage() {


        if (Constants.normalMenu.get(0)
                .getMenu_category()[page_num].getPhoto().equals("")) {

            // Invalid path so that Picasso falls back to the placeholder image
            String getPhoto = "ddsdf";
            Picasso.with(getActivity())
                    .load(getPhoto)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit().centerCrop()
                    .into(imgCategoryImage);

        } else {
            String getPhoto = Constants.normalMenu.get(0)
                    .getMenu_category()[page_num].getPhoto();
            // Every "dev" in the photo URL is replaced with "www" before loading.
            getPhoto = getPhoto.replace("dev", "www");
            Log.i("getPhoto", getPhoto);

            Picasso.with(getActivity())
                    .load(getPhoto)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit().centerCrop()
                    .into(imgCategoryImage);
        }
    }
}
