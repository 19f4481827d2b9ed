/*
 * Shows one menu category as a scrollable list of dishes and turns taps in that list into cart
 * changes. The category is chosen by the page_num argument. onViewCreated rebuilds the shared
 * Constants.normalMenu from Constants.allMenuOriginalData, then builds a ShowMenuAdapter whose
 * callback sends each tap either to a full-screen add-on dialog for custom items or to a quantity
 * update for normal items. Cart rows are written through the ConstantMethods table helpers, after
 * which GetItemsFromTable runs and the list is redrawn. Every lookup reads entry 0 of
 * Constants.normalMenu and the category at page_num, so both must exist before the view is
 * created.
 */
package com.talletec.fragments;

import android.app.Dialog;
import android.content.Intent;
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

import com.talletec.R;
import com.talletec.adapters.ShowMenuAdapter;
import com.talletec.expandablelist.Child;
import com.talletec.expandablelist.MyAdapter;
import com.talletec.expandablelist.TitleGroup;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment {
    /**
     * Category index read from the arguments in onViewCreated; every getMenu_category() lookup in
     * this class uses it.
     */
    int page_num;
    RecyclerView recyclerViewForMenu;
    ImageView imgCategoryImage;
    LinearLayout linearLayoutTest_1, linearLayoutTest_2;
    MyAdapter myAdapter;
    ShowMenuAdapter showMenuAdapter;
    /**
     * Created in onCreateView and read by the adapter callback to check whether ordering is open.
     */
    PreferenceStorage preferenceStorage;

    /**
     * Whole-number base price of the item in the open add-on dialog. The dialog's listeners read
     * it and add checked add-on prices on top, so showCustomizedItem resets it each time it opens.
     */
    int getBasePrice = 0;

    public static OneFragmentForMenu newInstance(int page_num) {
        Bundle args = new Bundle();
        // Stored under the key "page_num", which onViewCreated reads back. Fragment arguments are
        // kept when the framework recreates the fragment, so the page index survives.
        args.putInt("page_num", page_num);
        OneFragmentForMenu oneFragmentForMenu = new OneFragmentForMenu();
        oneFragmentForMenu.setArguments(args);
        return oneFragmentForMenu;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the page turns visible. Detaching and reattaching makes onCreateView and
        // onViewCreated run again, which merges the shared menu again and builds a new adapter.
        if (isVisibleToUser) {
            // Re-attach the fragment so its view is rebuilt when the page becomes visible
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only inflates the layout and finds views here; all data binding waits for onViewCreated,
        // when the view exists.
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


        // The merged result replaces the static list that every page reads, so the item indexes
        // used below refer to this fresh copy.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());


        page_num = getArguments().getInt("page_num");
        // Number of dishes in this category; the adapter gets it as its row count, so a category
        // with 12 items shows 12 rows.
        int arrayLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;

        // Needs both Constants.normalMenu and page_num, so it must follow both assignments above.
        loadCategoryImage();

        // The callback gets the item index inside this category, a count change, and whether the
        // item is a custom (add-on) item.
        showMenuAdapter = new ShowMenuAdapter(this, arrayLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(int paranetPositionInMainArray, int count, boolean isCustomItem) {

                // Removes spaces, square brackets and double quotes from the dish value, so a
                // value like ["veg"] becomes veg before it is stored with the cart row.
                String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");


                // At least one of the two order flags must be true; otherwise only a toast is
                // shown and neither the cart nor the count changes.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)
                        || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

                    boolean getBogoOfferStatus;
                    // Only the exact string "true" counts as an offer; values such as "1" or
                    // "TRUE" give false.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getIs_bogo_offer().equals("true"))
                        getBogoOfferStatus = true;
                    else
                        getBogoOfferStatus = false;

                    if (isCustomItem) {
                        showCustomizedItem(paranetPositionInMainArray, getDishIcon, getBogoOfferStatus);
                    } else if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getCount() != 0 || count != -1) {
                        updateNormalItem(paranetPositionInMainArray, count, getDishIcon, getBogoOfferStatus);
                    }

                    // After any change, the rows are redrawn and the cart items are reloaded from
                    // the table.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");

                }
            }
        });

        showMenuAdapter.notifyDataSetChanged();

        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // content changes do not force a new layout pass for the list's size.
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onViewCreated has run, so the first resume before view
        // creation skips the refresh; later resumes rebuild the shared menu and redraw.
        if (showMenuAdapter != null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());

            showMenuAdapter.notifyDataSetChanged();
        }

    }

    private void showCustomizedItem(int paranetPositionInMainArray, final String dishIcon, final boolean getBogoOfferStatus) {
        // Cleared before the price branches below assign it, so a previous dialog's price is never
        // the starting point.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current window attributes and then overrides them, so the dialog fills the
        // screen, centres, uses the DialogAnimation style, and sits on a fully transparent decor
        // background (colour 0).
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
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

        // The views were found after setContentView, so the dialog can be shown first and then
        // filled with text below.
        dialodCustomAddOn.show();
        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getItem_name() + " Base Price ");
        // With no item discount, the base price is parsed as a double and truncated, so "99.50"
        // becomes 99. Otherwise price_discount is truncated the same way.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getDiscount() == null
                || Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getDiscount().equals("")) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol+Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getPrice());
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getPrice());
            getBasePrice = (int) temp;
            txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol + String.valueOf(getBasePrice));

        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol+Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getPrice_discount());
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getPrice_discount());
            txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol + String.valueOf(getBasePrice));

        }

        // One TitleGroup is built for each add-on group of the item's first price entry. Each
        // holds the parent item id and name, the group id and name, a base price string, the min
        // and max selection, a selected count starting at 0, and its child add-ons. The listeners
        // below read and update this list.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
        TitleGroup titleGroup;
        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item().length; y++) {
            titleGroup = new TitleGroup();
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getItem_name()));

            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));
            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item()[y].getSubcat_name());

            // The choice here uses price_discount of the first price entry, while the dialog
            // header above uses the item's own discount field.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getPrice_discount().equals("")
                    || Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getPrice_discount().equals(null)) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getPrice()));

            } else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getPrice_discount()));
            }

            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf((Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item()[y].getSelection_max())));
            titleGroup.setCustomGrpSelectedItemCount(0);
            // A group whose minimum is 0 starts out marked as satisfied; any other group starts
            // unsatisfied.
            if ((Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item()[y].getSelection_min()) == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }


            // Each child keeps its price as a string. The listeners later parse it with
            // Integer.parseInt, so it must be a whole-number string.
            ArrayList<Child> ch_list = new ArrayList<>();
            for (int z = 0; z < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item()[y].getSub_item().length; z++) {
                Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item()[y].getSub_item().length));
                Child child = new Child();
                child.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));
                child.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));
                child.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));

                ch_list.add(child);
            }
            titleGroup.setCustomGrpChildItems(ch_list);


            finalListItems.add(titleGroup);
        }

        // On each add-on click, the callback stores the child's checked state, adds incrDecr to
        // that group's selected count, and then rebuilds the unit price from scratch. The unit
        // price is the base plus every checked child in every group. The total is that unit price
        // times the quantity shown. Example: base 150, checked add-ons 20 and 30, quantity 2 gives
        // (150 + 50) × 2 = 400.
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[paranetPositionInMainArray].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int parentPosition, int childPosition, boolean confirmedChildStatus, int incrDecr) {
                int updatedPrice = getBasePrice;
                finalListItems.get(parentPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(confirmedChildStatus);

                finalListItems.get(parentPosition).setCustomGrpSelectedItemCount(finalListItems.get(parentPosition).getCustomGrpSelectedItemCount() + incrDecr);


                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));

                myAdapter.notifyDataSetChanged();

            }
        });
        listViewExpandable.setAdapter(myAdapter);
        // Only the first add-on group is opened when the dialog appears.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();


        // Recomputes the unit price the same way as the add-on callback, raises the quantity text
        // by one, and shows the new quantity times the unit. Example: unit 200 and quantity 1
        // become quantity 2 and total 400.
        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }

                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));

            }
        });
        // Same unit-price rebuild as above, but the quantity has a floor of 1. At 1 a toast is
        // shown, the text is set back to 1 and the total is left unchanged; above 1 the quantity
        // drops by one and the total is recalculated.
        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }

                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                } else {
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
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
                // Checks groups in list order. A group passes if its minimum is "0" or empty, or
                // if its selected count is at least its minimum. The first group that fails shows
                // a toast naming it and ends the click with the dialog still open.
                List<Integer> calculateGroupCheckedCount = new ArrayList<>();
                for (int i = 0; i < finalListItems.size(); i++) {
                    if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                        calculateGroupCheckedCount.add(i);
                    } else if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                        ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                        return;
                    } else
                        calculateGroupCheckedCount.add(i);
                }


                // Unit price for the cart row: the base price plus every checked add-on, not
                // multiplied by quantity.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice += Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }

                if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                    Random random = new Random();
                    // nextInt(9999) gives a value from 0 to 9998. The same string is written with
                    // the item row and with each checked add-on row below, so those rows share one
                    // value.
                    int randomNUm = random.nextInt(9999);

                    Log.i("updatedPrice", String.valueOf(updatedPrice));
                    // A unit price of 0, when the base and all checked add-ons add up to nothing,
                    // stops the add with a toast and keeps the dialog open.
                    if (updatedPrice == 0) {
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    } else {
                        // The unit price goes into both price arguments and the quantity is passed
                        // separately. The parent id and name come from group 0, since every group
                        // was built with the same parent.
                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize, getBogoOfferStatus, String.valueOf(randomNUm), Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(), finalListItems.get(0).getParentID(), finalListItems.get(0).getParentName(), Integer.parseInt(txtCustomItemCount_cart.getText().toString()), String.valueOf(updatedPrice), String.valueOf(updatedPrice), "dis", "", dishIcon);

                        // Writes one row per checked add-on, carrying its group's id and name and
                        // the child's id, name, price and description.
                        for (int i = 0; i < finalListItems.size(); i++) {
                            for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                    ConstantMethods.addCustomSubItemsToTable(getActivity(), String.valueOf(randomNUm), finalListItems.get(i).getParentID(), finalListItems.get(i).getParentName(), finalListItems.get(i).getCustomTitleId(), finalListItems.get(i).getName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                }
                            }
                        }

                        // Only after every row is written is the cart reloaded, the list redrawn
                        // and the dialog closed. Any earlier return leaves it open.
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
     * Adds the change to the stored count. If the result is 0, the cart row is deleted and the
     * count is pinned to 0. Otherwise the row is written again with the new total count. Example:
     * count 2 with change -1 writes a row with count 1; count 1 with change -1 deletes the row.
     */
    private void updateNormalItem(int parentLevelPosition, int count, String getDishIcon, boolean itemStatus) {
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].getCount() + count);
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].getCount() == 0) {

            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal, Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].getItem_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].getItem_name(), "CART_ITEMS");
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].setCount(0);
        } else {

            String getPrice;
            // With no item discount, the first price entry's price is used; otherwise the price
            // from getSingle_details(). The chosen string fills both price arguments, and the
            // first price's price_discount is passed on as a separate value.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].getDiscount().equals(null) || Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].getDiscount().equals("")) {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].getPrices()[0].getPrice();
            } else
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].getSingle_details().getPrice();


            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal, itemStatus, "", Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].getItem_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].getItem_name(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].getCount(), getPrice, getPrice, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[parentLevelPosition].getPrices()[0].getPrice_discount(), "", getDishIcon);
        }
    }


    /**
     * A non-empty photo value has every occurrence of "dev" replaced with "www" before loading.
     * Picasso scales the image to the ImageView with fit and centerCrop, and shows no_image while
     * loading or if the load fails.
     */
    private void loadCategoryImage() {
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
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
            // With an empty photo value, a request is still made with a fixed string and the same
            // no_image placeholder and error drawables.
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
