/*
 * Shows one menu category as a page of a larger menu. newInstance stores the page index, and
 * onViewCreated rebuilds the shared Constants.normalMenu and binds a ShowMenuAdapter over that
 * category's items. Taps come back through the adapter's ListnerForOneFragment callback, which
 * acts only while one of two order preference flags is set: it either opens the add-on dialog for
 * a customized item or changes a plain item's count. Plain items are written to or deleted from
 * the cart table through ConstantMethods. A customized item gets one parent row plus one row per
 * checked add-on, linked by a random number. The menu lives in static Constants fields, so
 * onResume and page visibility re-merge it and refresh the list.
 */
package com.zalratra.fragments;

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

import com.zalratra.R;
import com.zalratra.adapters.ShowMenuAdapter;
import com.zalratra.expandablelist.Child;
import com.zalratra.expandablelist.MyAdapter;
import com.zalratra.expandablelist.TitleGroup;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment {
    /**
     * page_num indexes getMenu_category() of the first normalMenu entry and is set in
     * onViewCreated. getBasePrice holds the truncated base price of the item whose add-on dialog
     * is open; it is reset at the start of showCustomizedItem and read by every dialog listener.
     */
    int page_num, getBasePrice = 0;
    RecyclerView recyclerViewForMenu;
    ShowMenuAdapter showMenuAdapter;
    ImageView imgCategoryImage;
    LinearLayout linearLayoutTest_1, linearLayoutTest_2;
    PreferenceStorage preferenceStorage;
    MyAdapter myAdapter;
    /**
     * The page index travels in the arguments Bundle under "page_num" so that onViewCreated can
     * read it, including after the fragment is rebuilt by detach and attach.
     */
    public static OneFragmentForMenu newInstance(int page_num) {
        Bundle args = new Bundle();
        args.putInt("page_num", page_num);
        OneFragmentForMenu fragment = new OneFragmentForMenu();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Detach then attach makes the fragment manager run onCreateView and onViewCreated again, so
     * the menu is re-merged and a new adapter is built each time the page is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detach and re-attach to rebuild the view when the page becomes visible
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Only inflates the layout and looks up views. All data binding waits for onViewCreated, which
     * needs these references.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);
        preferenceStorage = new PreferenceStorage(getActivity());
        imgCategoryImage = view.findViewById(R.id.imgCategoryImage);
        linearLayoutTest_1 = view.findViewById(R.id.one_frgment_for_menu);
        linearLayoutTest_2 = view.findViewById(R.id.linearLayoutTest);
        recyclerViewForMenu = view.findViewById(R.id.recyclerViewForMenu);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu must be re-merged before anything indexes into it. Every read in this class
        // then uses element 0 of the resulting list.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        page_num = getArguments().getInt("page_num");
        // The number of items in this page's category is passed to the adapter as its item count.
        final int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;
        loadCategoryImage();
        // The callback gets the tapped row, a delta of +1 or -1 for plain items, and whether the
        // item is customized.
        showMenuAdapter = new ShowMenuAdapter(this, itemLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(final int position, int plusOrMInus, boolean isCustomizedItem) {

                // Spaces, square brackets and double quotes are removed from the item's dish
                // value, and the result is passed to the cart as the dish icon.
                String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                // Cart changes are allowed only when either the order-now or the order-for-later
                // flag is true; otherwise the closed message is shown and nothing changes.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
                    boolean isBogoItem;
                    // Only the exact string "true" marks a BOGO item; any other value, such as
                    // "1", is treated as false.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getIs_bogo_offer().equals("true")) {
                        isBogoItem = true;
                    } else {
                        isBogoItem = false;
                    }
                    if (isCustomizedItem) {
                        showCustomizedItem(position, getDishIcon, isBogoItem);
                    } else {
                        // Ignore a decrement when the item count is already zero
                        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() != 0 || plusOrMInus != -1) {
                            // For example, a count of 0 with +1 reaches updateNormalItem and
                            // becomes 1, while a count of 2 with -1 becomes 1.
                            updateNormalItem(position, plusOrMInus, getDishIcon, isBogoItem);
                        }

                    }
                    // The list is redrawn so row counts reflect the updated item, and the cart
                    // table is read again after the change.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
                }

            }
        });
        // The adapter is attached only after its callback exists. Fixed size tells the
        // RecyclerView that its own size does not depend on adapter content.
        showMenuAdapter.notifyDataSetChanged();
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);
    }

    /**
     * The adapter is null until onViewCreated has run, so the re-merge and refresh happen only for
     * a page that has already been built.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (showMenuAdapter != null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a full-screen dialog for one customized item. It shows the base price, lists add-on
     * groups with their choices, and tracks the quantity. The displayed total is always quantity ×
     * (base price + prices of all checked add-ons), recomputed from scratch on each change.
     */
    private void showCustomizedItem(final int position, String getDishIcon, final boolean isBogoItem) {
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);

        // The dialog window's attributes are copied, changed to match the parent in both
        // directions with the custom animation and centered gravity, and then written back.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        // The transparent decor background lets the layout's own background show instead of the
        // default dialog frame.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialodCustomAddOn.setCancelable(true);
        final TextView txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        final TextView txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final TextView txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        TextView txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        ImageView imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
        Button btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);

        ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);
        // The dialog is shown first, and its text views and list are filled afterwards on the same
        // views.
        dialodCustomAddOn.show();

        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name() + " Base Price ");

        // A non-null, non-empty discount selects prices[0].price_discount as the base price;
        // otherwise prices[0].price is used.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount() != null && !(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(""))) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());
            // Discounted base price is parsed as a double and truncated, as in the undiscounted
            // branch, e.g. "149.75" becomes 149.
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount());
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (String.valueOf(getBasePrice)));
        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            // The undiscounted price is parsed from its string the same way, for example "99.5"
            // becomes 99 after the int cast.
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());
            getBasePrice = (int) temp;
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (String.valueOf(getBasePrice)));
        }
        // Builds one TitleGroup per add-on group of prices[0]. Each group carries the parent
        // item's id and name, the group id and name, and its min and max selection as strings.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length; y++) {
            TitleGroup titleGroup2 = new TitleGroup();
            titleGroup2.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id()));
            titleGroup2.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name()));
            titleGroup2.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup2.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));
            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name());

            // When price_discount is the empty string, the group's base price comes from price;
            // otherwise it comes from price_discount.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals("") && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals(null)) {
                titleGroup2.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice()));
            } else {
                titleGroup2.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount()));
            }
            titleGroup2.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup2.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
            // The selected count starts at 0 and is later moved by the plusOrMinus value passed to
            // the add-on click callback.
            titleGroup2.setCustomGrpSelectedItemCount(0);

            // A group with a minimum of 0 starts marked as satisfied; groups that need a selection
            // start unmarked.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                titleGroup2.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup2.setCustomGrpSelectedStatus(false);
            }

            // Each sub-item of the group becomes a Child holding its id, name and price as
            // strings.
            ArrayList<Child> ch_list = new ArrayList<>();
            for (int z = 0; z < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length; z++) {
                Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length));
                Child child = new Child();
                child.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));
                child.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));
                child.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));
                ch_list.add(child);
            }
            titleGroup2.setCustomGrpChildItems(ch_list);
            finalListItems.add(titleGroup2);
        }
        // MyAdapter receives the group list and the number of add-on groups. Its callback reports
        // which child changed, its new checked state and the change to apply to the group's
        // selected count.
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {
                // Sums the base price and every checked child price. For example, base 149 with
                // checked add-ons "30" and "20" gives 199, and a quantity of 2 shows 398. Child
                // prices go through Integer.parseInt, so a value such as "30.5" throws
                // NumberFormatException.
                int updatedPrice = getBasePrice;
                // The checked state is stored on the shared Child before the sum, so the child
                // just tapped is counted.
                finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);
                finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + plusOrMinus);
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + (Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice()));
                        }
                    }
                }
                // The quantity is read back from the count text view, which is the only place the
                // dialog keeps it.
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * (updatedPrice))));
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                myAdapter.notifyDataSetChanged();
            }
        });
        listViewExpandable.setAdapter(myAdapter);
        // The first add-on group is opened when the dialog appears.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();
        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the unit price, then raises the quantity. The total uses the new
                // quantity, so a unit price of 199 going from 1 to 2 shows 398.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + (Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice()));
                        }
                    }
                }
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * (updatedPrice))));
            }
        });
        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + (Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice()));
                        }
                    }
                }
                // The quantity never drops below 1. At 1, a toast is shown, the text is reset to
                // "1" and the total is left as it was; above 1, it is decremented and the total is
                // recomputed.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                } else {
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * (updatedPrice))));
                }
            }
        });
        // Cancel only dismisses the dialog; the chosen add-ons are not written anywhere.
        btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialodCustomAddOn.dismiss();
            }
        });
        btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates every group in order. A minimum of "0" or "" always passes. Otherwise
                // the minimum is parsed and compared with the selected count; for example, minimum
                // "2" with 1 selected shows "Select minimun 2 for <group>" and stops without
                // adding anything.
                List calculateGroupCheckedCount = new ArrayList();
                for (int i = 0; i < finalListItems.size(); i++) {
                    if (finalListItems.get(i).getCustomGrpMinSelection().equals("0") || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                        calculateGroupCheckedCount.add(i);
                    } else {
                        if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                            ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                            return;
                        } else {
                            calculateGroupCheckedCount.add(i);
                        }
                    }
                }

                // The unit price is recomputed here as in the other listeners, so the cart
                // receives base plus checked add-ons, not multiplied by quantity.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + (Integer.parseInt(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice()));
                        }
                    }
                }
                if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                    Random random = new Random();
                    // nextInt(9999) gives a value from 0 to 9998. Its string form is passed both
                    // to the parent row and to each sub-item row, linking them together.
                    int randomNUm = random.nextInt(9999);
                    Log.i("updatedPrice", String.valueOf(updatedPrice));
                    // A unit price of 0, meaning a zero base with no priced add-ons checked, shows
                    // "Select addon" instead of adding.
                    if (updatedPrice == 0) {
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    } else {

                        // Parent id and name come from group 0, since every group was built with
                        // the same item id and name. The unit price is passed in two price
                        // positions, and the quantity comes from the count text view.
                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                                finalListItems.get(0).getParentID(),
                                finalListItems.get(0).getParentName(),
                                Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                String.valueOf(updatedPrice),
                                String.valueOf(updatedPrice),
                                "dis",
                                "",
                                getDishIcon);

                        // Writes one sub-item row for each checked child, carrying the shared
                        // random key, the parent and group ids and names, and the child's id,
                        // name, price and description.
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
                        // The cart is read again, the menu list is redrawn, and only then is the
                        // dialog closed.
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
     * Applies the delta to the item's count in the shared menu. A result of 0 deletes the item's
     * row from "CART_ITEMS". Any other count sends the item to AddItemToTable with the new count.
     * For example, 1 with -1 deletes the row, and 1 with +1 passes count 2.
     */
    private void updateNormalItem(int position, int plusOrMInus, String getDishIcon, boolean isBogoItem) {
        String getPrice;
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() + plusOrMInus);
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0) {
            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    "CART_ITEMS");
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(0);
        } else {
            // Discounted items take their price from getSingle_details(); others use
            // prices[0].price. The chosen price fills both price arguments, and
            // prices[0].price_discount is passed separately.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount() != null && !(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals(""))) {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getSingle_details().getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice();
            }
            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal, isBogoItem, "",
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount(),
                    getPrice,
                    getPrice,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount(),
                    "",
                    getDishIcon);

        }
    }

    /**
     * Loads the category photo into the header with Picasso, using no_image as both placeholder
     * and error image, fitted and center-cropped.
     */
    private void loadCategoryImage() {
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
            // Every occurrence of "dev" in the photo path is replaced with "www" before loading.
            String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev", "www");
            Log.i("getPhoto", imgPathReplced);
            Picasso.with(getActivity()).
                    load(imgPathReplced)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(imgCategoryImage);
        } else {
            // An empty photo path is never handed to Picasso. A fixed literal path is loaded
            // instead with the same placeholder and error settings.
            Picasso.with(getActivity()).
                    load("ddsdf")
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(imgCategoryImage);
        }
    }
}
