/*
 * Shows one menu category, chosen by the page index, as a list of dish rows and turns each row's
 * plus, minus or customize tap into cart writes through ConstantMethods. A plain item changes its
 * count inside the shared Constants.normalMenu data, then either adds or updates its cart row or
 * deletes it. A customized item opens a dialog that lists the add-on groups as an expandable list
 * and reprices on every change. The price is the base price plus each checked sub-item's price,
 * times the chosen quantity. On Add, the dialog checks each group's minimum and writes one parent
 * row plus one row per checked sub-item, all sharing one random id. Every method reads the static
 * Constants.normalMenu, which onViewCreated and onResume rebuild, so onCreateView must run first
 * to find the views.
 */
package com.lantera.fragments;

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

import com.lantera.R;
import com.lantera.adapters.ShowMenuAdapter;
import com.lantera.expandablelist.Child;
import com.lantera.expandablelist.MyAdapter;
import com.lantera.expandablelist.TitleGroup;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment {

    /**
     * Index into getMenu_category() of normalMenu.get(0). It is read from the arguments in
     * onViewCreated, and every later lookup in this class uses it.
     */
    int page_num;
    ImageView imgCategoryImage;
    LinearLayout linearLayoutTest_1, linearLayoutTest_2;
    PreferenceStorage preferenceStorage;
    /**
     * Unit base price of the item in the most recently opened add-on dialog. showCustomizedItem
     * resets it to 0 and then sets it, and all of that dialog's listeners start their totals from
     * it.
     */
    int getBasePrice = 0;
    RecyclerView recyclerViewForMenu;
    ShowMenuAdapter showMenuAdapter;
    MyAdapter myAdapter;


    public OneFragmentForMenu() {

    }

    /**
     * The page index goes into the arguments Bundle under "page_num", the key onViewCreated reads
     * back. Fragment arguments are kept when the system recreates the fragment, so the page
     * survives recreation.
     */
    public static OneFragmentForMenu newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page_num", page);
        OneFragmentForMenu fragment = new OneFragmentForMenu();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);
        // The listener in onViewCreated reads the order-now and order-for-later flags from this
        // storage.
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

        // The merged result replaces the static Constants.normalMenu before any item is read, so
        // the item count and the adapter below see the rebuilt data.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(),Constants.allMenuOriginalData.getDetails());
        page_num = getArguments().getInt("page_num");
        // Sets the adapter's row count to the item count of this category. An empty normalMenu, or
        // a page_num past the last category, throws here.
        int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;

        loadCategoryImage();
        // The callback receives the row position, a delta that updateNormalItem adds to the item's
        // count, and whether the row is customizable. The customizable flag chooses between the
        // dialog and a direct count change.
        showMenuAdapter = new ShowMenuAdapter(this, itemLength, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {

            @Override
            public void sendDataToOneFragment(int position, int plusOrMInus, boolean isCustomizedItem) {
                // Strips spaces, square brackets and double quotes from the dish text. For
                // example, ["veg"] becomes veg. The result is stored with the cart row.
                String getDishIcon=Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDish().replace(" ","").
                        replace("[","").replace("]","").replace("\"","").replace("","");
                // Cart changes are allowed only while one of the two order flags is true;
                // otherwise the only effect is the closed toast.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)||
                        preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
                    boolean isBogoItem;
                    // Only the exact string "true" marks a BOGO item; any other text counts as not
                    // BOGO.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].
                            getIs_bogo_offer().equals("true")){
                        isBogoItem=true;
                    }else {
                        isBogoItem=false;
                    }
                    if (isCustomizedItem) {
                        showCustomizedItem(position,getDishIcon,isBogoItem);
                    } else {
                        // Skips the update when the count is already 0 and the delta is -1, so a
                        // minus tap at zero can't drive the count negative. For example, count 0
                        // with delta +1 goes through, and updateNormalItem stores 1.
                        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() != 0
                                || plusOrMInus != -1) {
                            updateNormalItem(position, plusOrMInus,getDishIcon,isBogoItem);
                        }
                    }
                    // For a customized item, the dialog is only shown at this point and nothing
                    // has been added yet. Its Add handler repeats this refresh and the
                    // GetItemsFromTable call after writing.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                }else {
                    ConstantMethods.ShowToastMsg(getActivity(),"Restaurant is closed. Please try later");
                }

            }
        });

        showMenuAdapter.notifyDataSetChanged();
        // setHasFixedSize tells RecyclerView that content changes never resize the list view
        // itself, so it can skip re-measuring on updates.
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is built in onViewCreated. Until then there is nothing to refresh, so
        // normalMenu is rebuilt only when the adapter exists.
        if (showMenuAdapter!=null){
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(),Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds a full-screen dialog for one customizable item. finalListItems holds the add-on
     * groups and their children, and it is the single state that the expandable list, the quantity
     * buttons and the Add button all read and change.
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem) {

        // Cleared first, so a failed price parse below can't leave the previous item's base price
        // in place.
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        // Copies the dialog's current window attributes, then overrides size, animation and
        // gravity so only those four values change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent window background lets the dialog layout's own background fill the screen.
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
        final ExpandableListView listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);

        // Shown before the texts and adapter are filled in; the later setText and setAdapter calls
        // still update the visible dialog.
        dialodCustomAddOn.show();

        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].
                getItems()[position].getItem_name() + " Base Price ");
        // With a discount, price_discount is read, otherwise price; either goes through Double
        // and is truncated, for example "149.50" becomes 149.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].
                getItems()[position].getDiscount() != null && !Constants.normalMenu.get(0).getMenu_category()[page_num].
                getItems()[position].getDiscount().equals("")) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getPrice_discount());
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getPrice_discount());
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        } else {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getPrice());
            // new Double(String) parses the text the same way parseDouble does. The cast then
            // truncates the fraction, as in the discount branch.
            getBasePrice = (int) new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getPrice()).doubleValue();
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol
                    + String.valueOf(getBasePrice));
        }


        // One TitleGroup for each add-on group of prices[0]. Checked state lives on each Child and
        // the selected count on each group, and every handler below re-reads them from here.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();

        for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].
                getItems()[position].getPrices()[0].getAdd_on_item().length; y++) {
            TitleGroup titleGroup = new TitleGroup();
            // Each group carries the parent item's id and name. The Add handler reads them from
            // group 0 for the parent cart row and from each group for its sub-item rows.
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getItem_name()));
            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));
            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name());
            // This choice tests prices[0].price_discount itself, while the label above tests the
            // item's discount field. The two can therefore pick different prices.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getPrice_discount() == null || Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getPrice_discount().equals("")) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].
                        getItems()[position].getPrices()[0].getPrice()));
            }else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].
                        getItems()[position].getPrices()[0].getPrice_discount()));
            }
            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
            // Starts at zero. customItemClicked adds the adapter-supplied count to it, and the Add
            // button compares it with the group minimum.
            titleGroup.setCustomGrpSelectedItemCount(0);
            // A group with minimum 0 starts with selected status true; every other group starts
            // false.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min() == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }
            ArrayList<Child> ch_list = new ArrayList<Child>();
            for (int z = 0; z < Constants.normalMenu.get(0).getMenu_category()[page_num].
                    getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length; z++) {
                Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].
                        getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length));
                Child child = new Child();
                child.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].
                        getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));
                child.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].
                        getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));
                // Child prices are later summed with Integer.parseInt, so every sub-item price
                // must be whole-number text, such as "30" and not "30.00".
                child.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].
                        getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));
                ch_list.add(child);
            }
            titleGroup.setCustomGrpChildItems(ch_list);
            finalListItems.add(titleGroup);
        }


        // MyAdapter gets the group list, the group count and a callback. The callback stores each
        // check change back into finalListItems.
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].
                getItems()[position].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int count) {

                // Recomputes from the base price on each click instead of adjusting the last
                // total, so the total always matches the current checks. For example, base 149
                // with checked add-ons 30 and 20 gives 199 per unit.
                int updatedPrice = getBasePrice;

                finalListItems.get(groupPosition).getCustomGrpChildItems()
                        .get(childPosition).setItemCheckedStatus(checkedStatus);
                // The adapter supplies count, and it is added as given. A negative count lowers
                // the group's selected total, which the Add button checks against the minimum.
                finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(
                        finalListItems.get(groupPosition).getCustomGrpSelectedItemCount() + count);

                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice += Integer.parseInt(finalListItems.get(i)
                                    .getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                // The quantity is read back from the counter TextView. For example, quantity 2
                // times 199 shows Total Price 398.
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol
                        + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                // Redraws the rows so the adapter shows the checked states just stored.
                myAdapter.notifyDataSetChanged();
            }
        });
        listViewExpandable.setAdapter(myAdapter);
        // Only the first group starts expanded; the user opens the others.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();


        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the unit price from the current checks, then raises the displayed
                // quantity by one. The total becomes new quantity times unit price, for example 2
                // × 199 = 398.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice += Integer.parseInt(finalListItems.get(i)
                                    .getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol
                        + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
            }
        });
        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice += Integer.parseInt(finalListItems.get(i)
                                    .getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                // At quantity 1 or below, the counter is forced back to 1 and the toast appears,
                // so the quantity never drops under 1. The total text is left unchanged in that
                // case.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                } else {
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol
                            + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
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
                // Collects the index of each group that passes its minimum check. The cart write
                // below happens only when every group is in this list.
                List<Integer> calculateGroupCheckedCount = new ArrayList<Integer>();

                for (int i = 0; i < finalListItems.size(); i++) {

                    // A minimum of "0" or an empty string means no minimum. Otherwise the minimum
                    // is parsed and compared with the selected count. For example, minimum "2"
                    // with 1 selected shows "Select minimun 2 for <group>" and returns before
                    // anything is written.
                    if (finalListItems.get(i).getCustomGrpMinSelection().equals("0")
                            || finalListItems.get(i).getCustomGrpMinSelection().equals("")) {
                        calculateGroupCheckedCount.add(i);
                    } else if (Integer.parseInt(finalListItems.get(i).getCustomGrpMinSelection()) > finalListItems.get(i).getCustomGrpSelectedItemCount()) {
                        ConstantMethods.ShowToastMsg(getActivity(), "Select minimun "
                                + finalListItems.get(i).getCustomGrpMinSelection() + " for " + finalListItems.get(i).getName());
                        return;
                    } else {
                        calculateGroupCheckedCount.add(i);
                    }
                }
                // Unit price as on the total label, the base plus every checked child price. The
                // cart rows store this per-unit value, not multiplied by the quantity.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems.size(); i++) {
                    for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                        if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                            updatedPrice += Integer.parseInt(finalListItems.get(i)
                                    .getCustomGrpChildItems().get(j).getChildItemPrice());
                        }
                    }
                }
                if (calculateGroupCheckedCount.size() == finalListItems.size()) {

                    // The same randomNUm is given to AddItemToTable and to every
                    // addCustomSubItemsToTable call, so it links the add-on rows to this cart row.
                    // nextInt(Integer.MAX_VALUE) returns a value from 0 to Integer.MAX_VALUE - 1.
                    Random random = new Random();
                    int randomNUm = random.nextInt(Integer.MAX_VALUE);

                    Log.i("updatedPrice", String.valueOf(updatedPrice));
                    // A value of 0 means the base price is 0 and no priced add-on is checked. The
                    // toast asks for an add-on and nothing is written.
                    if (updatedPrice==0){
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    }else {
                        // Writes the parent cart row with the customize type, the random id, the
                        // category, and the parent id and name from group 0. It also passes the
                        // quantity from the counter and the unit price in both price arguments.
                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize,isBogoItem,
                                String.valueOf(randomNUm), Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                                finalListItems.get(0).getParentID(), finalListItems.get(0).getParentName(), Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                String.valueOf(updatedPrice), String.valueOf(updatedPrice), "dis", "",getDishIcon);

                        // Writes one sub-item row for each checked child, each under the same
                        // random id, so these rows belong to the parent row written just above.
                        for (int i = 0; i < finalListItems.size(); i++) {
                            for (int j = 0; j < finalListItems.get(i).getCustomGrpChildItems().size(); j++) {
                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()) {
                                    ConstantMethods.addCustomSubItemsToTable(getActivity(),
                                            String.valueOf(randomNUm), finalListItems.get(i).getParentID(),
                                            finalListItems.get(i).getParentName(), finalListItems.get(i).getCustomTitleId(),
                                            finalListItems.get(i).getName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemId(),
                                            finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemName(), finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice(),
                                            finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemDescrp());
                                }
                            }
                        }

                        // Refreshes the list rows, then closes the dialog. This is the only path
                        // that dismisses it after a successful add.
                        ConstantMethods.GetItemsFromTable(getActivity(), "");
                        showMenuAdapter.notifyDataSetChanged();
                        dialodCustomAddOn.dismiss();
                    }



                }else {
                    Toast.makeText(getActivity(), "Something left to select", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Applies the delta to the item's count in the shared menu data, then keeps the cart in step.
     * A count of zero deletes the item's row from "CART_ITEMS"; any other count adds or updates it
     * through AddItemToTable with the new count.
     */
    private void updateNormalItem(int position, int plusOrMInus, String getDishIcon,boolean isBogoItem) {
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(
                Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount()
                        + plusOrMInus);

        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0) {

            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal, Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    "CART_ITEMS");
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].setCount(0);

        } else {
            String getPrice;
            // With a discount, the price comes from single_details; otherwise it comes from
            // prices[0].price. The chosen value goes into both price arguments, and
            // prices[0].price_discount is passed separately.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount() != null &&
                    !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getSingle_details().getPrice();
            } else {
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice();
            }

            // Normal items pass an empty id argument, where customized items pass their random id.
            // For example, count 2 with delta +1 writes count 3.
            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal,isBogoItem, "",
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount(),
                    getPrice, getPrice,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount(),
                    "",getDishIcon);
        }
    }

    /**
     * Loads the category photo into the header image with Picasso. fit().centerCrop() scales it to
     * fill the view, and no_image shows while loading and on error.
     */
    private void loadCategoryImage() {
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
            // Every occurrence of "dev" in the photo URL is replaced with "www" before loading.
            String imgPathReplced=Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev","www");
            Log.i("getPhoto",imgPathReplced);
            Picasso.with(getActivity()).load(imgPathReplced)
                   .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit().centerCrop()
                    .into(imgCategoryImage);
        } else {
            // With no photo, a fixed path string is loaded using the same no_image placeholder and
            // error drawables.
            Picasso.with(getActivity()).load("ddsdf")
                   .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit().centerCrop()
                    .into(imgCategoryImage);
        }
    }


}
