/*
 * Shows one menu category as a page. The fragment is indexed by page_num. It reads the shared
 * Constants.normalMenu, lists that category's items in a RecyclerView through ShowMenuAdapter, and
 * loads the category photo. Taps come back through the adapter's listener, but only while an
 * order-now or order-for-later flag is stored in PreferenceStorage. A tap on a plain item changes
 * its count and writes or deletes its cart row; a tap on a customizable item opens a full-screen
 * add-on dialog. The dialog keeps a running total, checks each group's minimum selection, and on
 * confirm writes one customized row plus one row per checked add-on, all linked by a random UUID.
 * Constants.normalMenu is rebuilt in onViewCreated and onResume, and the item objects in it carry
 * the counts that updateNormalItem changes.
 */
package com.melbelix.fragments;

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

import com.melbelix.R;
import com.melbelix.adapters.ShowMenuAdapter;
import com.melbelix.expandablelist.Child;
import com.melbelix.expandablelist.MyAdapter;
import com.melbelix.expandablelist.TitleGroup;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class OneFragmentForMenu extends Fragment {
    PreferenceStorage preferenceStorage;
    /**
     * Index into Constants.normalMenu.get(0).getMenu_category(). It is read from the arguments in
     * onViewCreated, so it is valid only after that call.
     */
    int page_num;
    RecyclerView recyclerViewForMenu;
    ShowMenuAdapter showMenuAdapter;
    LinearLayout linearLayoutTest_1, linearLayoutTest_2;
    ImageView imgCategoryImage;
    /**
     * Whole-number base price of the item whose add-on dialog is open. showCustomizedItem resets
     * and sets it, and every dialog listener starts its total from it.
     */
    int getBasePrice = 0;
    /**
     * Assigned each time the add-on dialog opens. Its own click callback calls
     * notifyDataSetChanged through this field.
     */
    MyAdapter myAdapter;

    /**
     * Stores the page under "page_num" in the arguments, and onViewCreated reads it back under the
     * same key. The value must be a valid category index or the array lookups there throw.
     */
    public static OneFragmentForMenu newInstance(int page) {

        Bundle args = new Bundle();
        args.putInt("page_num", page);
        OneFragmentForMenu fragment = new OneFragmentForMenu();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Detaching and reattaching the fragment when it becomes visible recreates its view.
        // onCreateView and onViewCreated then run again, so the menu and counts are rebuilt each
        // time the user swipes to this page.
        if (isVisibleToUser) {
            getFragmentManager().beginTransaction()
                    .detach(this).attach(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);

        // PreferenceStorage is created here, so it is ready before the adapter listener set up in
        // onViewCreated reads the order flags.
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
        // Replaces the shared menu with a freshly merged copy before any lookup. The adapter, the
        // listener and the dialog all index this same list, so it must be set before itemLength is
        // read.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        page_num = getArguments().getInt("page_num");
        // Number of items in this category. It is passed to the adapter as its item count.
        int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;
        loadCategoryImage();

        // The adapter calls back with the tapped position, a step of +1 or -1 for plain items, and
        // whether the item is customizable.
        showMenuAdapter = new ShowMenuAdapter(OneFragmentForMenu.this, itemLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(int getCurruntPosition, int plusOrMInus, boolean isCustomizedItem) {
                // Builds the dish icon string by removing spaces, square brackets and double
                // quotes from the item's dish value. It is passed on with every row written for
                // this tap.
                String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace(""
                        , "");
                // Taps change nothing unless one of the two ordering flags is true. Otherwise only
                // the closed-restaurant toast is shown.
                if (preferenceStorage.getBooleanData(preferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(preferenceStorage.KEY_ORDER_FOR_LATER)) {

                    boolean isBogoItem;
                    // The flag comes from the string "true". Any other value, including "TRUE",
                    // counts as not a buy-one-get-one item.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getIs_bogo_offer().equals("true")) {
                        isBogoItem = true;
                    } else {
                        isBogoItem = false;
                    }

                    if (isCustomizedItem) {
                        showCustomizedItem(getCurruntPosition, getDishIcon, isBogoItem);
                    } else {
                        // Skips a decrement on an item whose count is already 0. For example,
                        // count 0 with step -1 is ignored, while count 0 with step +1 goes through
                        // to updateNormalItem.
                        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getCount() != 0 || plusOrMInus != -1) {
                            updateNormalItem(getCurruntPosition, plusOrMInus, getDishIcon, isBogoItem);
                        }
                    }


                    // Refreshes the list right after the count change, then re-reads the stored
                    // items through GetItemsFromTable with an empty argument.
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
        // The adapter is null until onViewCreated has run. The menu is rebuilt only when there is
        // already a list to refresh.
        if (showMenuAdapter != null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }
    }


    private void showCustomizedItem(int getCurruntPosition, String getDishIcon, boolean isBogoItem) {
        // Dialog to pick add-ons for a customizable item and add it to the table
        getBasePrice = 0;
        // A full-screen, cancelable dialog with a transparent background; ColorDrawable(0) is
        // fully transparent. The add-on groups, quantity and running total live only inside this
        // dialog.
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));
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



        dialodCustomAddOn.show();
        // Every lookup below uses getPrices()[0]. Only the first price entry and its add-on groups
        // are offered.
        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getItem_name() + " Base Price ");
        // The discounted price and the regular price both go through Double and are truncated,
        // so "149.50" becomes 149.
        if ((Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getDiscount() != null) && (!Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getDiscount().equals(""))) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getPrice_discount());
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getPrice_discount());
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getPrice());
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getPrice());
            getBasePrice = (int) temp;
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        }

        // One TitleGroup per add-on group of the first price entry, each holding its child
        // options. The list is shared by the adapter callback and the three button listeners.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item().length; y++) {
            TitleGroup titleGroup = new TitleGroup();

            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getItem_name()));
            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));

            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item()[y].getSubcat_name());
            // Set Custom Item Base Price
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getPrice_discount().equals("") && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getPrice_discount().equals(null)) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getPrice()));
            } else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getPrice_discount()));
            }


            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
            // Every group starts with no children selected. The adapter callback then adds each
            // click's plusOrMinus to this count.
            titleGroup.setCustomGrpSelectedItemCount(0);

            // A group with minimum 0 is marked satisfied from the start. Groups with a higher
            // minimum start unsatisfied.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }
            final ArrayList<Child> ch_list = new ArrayList<Child>();
            // Child prices are kept as strings. The total loops later use Integer.parseInt on
            // them, so they must be whole numbers; a value like "20.50" throws
            // NumberFormatException.
            for (int z = 0; z < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item()[y].getSub_item().length; z++) {
                Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item()[y].getSub_item().length));
                Child child = new Child();
                child.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));
                child.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));
                child.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));
                ch_list.add(child);
            }
            titleGroup.setCustomGrpChildItems(ch_list);
            finalListItems.add(titleGroup);
        }

        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {
                // The total is always rebuilt from scratch rather than adjusted by the clicked
                // child. This keeps it correct however many boxes change between clicks.
                int updatedPrice = getBasePrice;
                finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                // The group's selected count moves by the adapter's plusOrMinus. It is the number
                // the Add button checks against the group minimum.
                finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);

                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus() == true) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                // The displayed total is quantity times (base plus checked add-ons). For example,
                // base 149 with add-ons 20 and 30 checked and quantity 2 gives 2 × 199 = 398.
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                myAdapter.notifyDataSetChanged();
            }
        });

        listViewExpandable.setAdapter(myAdapter);
        // Opens the first add-on group when the dialog appears.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();

        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the per-unit price the same way as the adapter callback, because the
                // checked state may have changed since the last click.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus() == true) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                // The quantity exists only as the text of txtCustomItemCount_cart. It is parsed,
                // incremented and written back before the new total is computed from it.
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice));
            }
        });
        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus() == true) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                // Quantity never drops below 1. At 1 a toast is shown, the text is forced back to
                // "1" and the total is left as it was.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                } else {
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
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
                // Collects the index of each group that passes its minimum-selection check. A
                // group with minimum "0" or an empty minimum passes without looking at its
                // selected count.
                List calculateGroupCheckedCount = new ArrayList();
                for (int i = 0; i < finalListItems.size(); i++) {
                    if ((finalListItems.get(i).getCustomGrpMinSelection().equals("0")) || (finalListItems.get(i).getCustomGrpMinSelection().equals(""))) {
                        calculateGroupCheckedCount.add(i);
                    } else if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                        ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                        return;
                    } else {
                        calculateGroupCheckedCount.add(i);
                    }

                }

                // Per-unit price: base plus every checked add-on. It is not multiplied by
                // quantity; the quantity is passed to the table separately.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus() == true) {
                            updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }

                if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                    Random random = new Random();
                    // A unique id that links the customized item row to its add-on rows written
                    // below, so both calls must receive the same value.
                    String randomNUm = UUID.randomUUID().toString();
                    Log.i("updatedPrice", String.valueOf(updatedPrice));
                    // A per-unit price of 0, meaning a zero base and no priced add-ons, is refused
                    // with a toast and the dialog stays open.
                    if (updatedPrice == 0) {
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    } else {
                        // Writes the customized parent row. Its parent id and name come from group
                        // 0, since every group was built with the same item id and name. The
                        // per-unit price is passed for both price arguments.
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
                                "dis", "",getDishIcon);
                        // Writes one add-on row for each checked child across all groups. Each row
                        // carries the same randomNUm as the parent row.
                        for (int i = 0; i < finalListItems.size(); i++) {
                            for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus() == true) {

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
                        // After the rows are written, the stored items are re-read, the menu list
                        // is refreshed and the dialog is closed. This happens only on a successful
                        // save.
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

    private void updateNormalItem(int getCurruntPosition, int plusOrMInus, String getDishIcon, boolean isBogoItem) {
        // The new count is stored on the shared menu item first. The zero check and the quantity
        // written below both read this updated value.
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getCount() + plusOrMInus);
        // When the count reaches 0, the item's row is deleted from "CART_ITEMS" and the count is
        // written back as 0 again.
        if (( Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getCount() == 0)) {
            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getItem_name(),
                    "CART_ITEMS");
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].setCount(0);
        } else {
            String getPrice;
            // Check Normal Item have discount or not
            if ((Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getDiscount() != null)
                    && (!Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getDiscount().equals(""))) {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getSingle_details().getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getPrice();
            }
            // Writes the item's full current count, not the +1/-1 step. For example, a count of 2
            // tapped up becomes a row with quantity 3.
            ConstantMethods.AddItemToTable(getActivity(),
                    Constants.itemTypeNormal,
                    isBogoItem,
                    "",
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getItem_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getCount(),
                    getPrice,
                    getPrice,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[getCurruntPosition].getPrices()[0].getPrice_discount(),
                    "",getDishIcon);
        }
    }


    private void loadCategoryImage() {
        // An empty photo string takes the else branch. Both branches use no_image as the
        // placeholder and the error image.
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
            // Replaces every occurrence of "dev" in the photo URL with "www" before loading it.
            // fit and centerCrop scale the image to the view's size.
            String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev", "www");
            Log.i("getPhoto", imgPathReplced);
            Picasso.with(getActivity()).load(imgPathReplced).placeholder(R.drawable.no_image).error(R.drawable.no_image).fit().centerCrop().into(imgCategoryImage);
        } else {
            Picasso.with(getActivity()).load("ddsdf").placeholder(R.drawable.no_image).error(R.drawable.no_image).fit().centerCrop().into(imgCategoryImage);
        }
    }
}
