/*
 * Shows one menu category as a page: the page index from the arguments picks a category in the
 * shared Constants.normalMenu, whose items fill a RecyclerView through ShowMenuAdapter and whose
 * photo fills the header image. Plus and minus taps come back through the adapter's listener, and
 * when either ordering flag is set, plain items change their count and are written to or deleted
 * from the cart table through ConstantMethods, while customizable items open a full-screen add-on
 * dialog. The dialog builds add-on groups from the item's first price entry and keeps a running
 * total of base price plus checked add-on prices, times quantity. On confirmation it writes one
 * parent row and one row per checked add-on, all under a shared random key. Constants.normalMenu
 * is rebuilt from Constants.allMenuOriginalData on view creation and on resume, and every handler
 * reads item state through that shared list.
 */
package com.zennorio.fragments;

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

import com.zennorio.R;
import com.zennorio.adapters.ShowMenuAdapter;
import com.zennorio.expandablelist.Child;
import com.zennorio.expandablelist.MyAdapter;
import com.zennorio.expandablelist.TitleGroup;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * onViewCreated reads "page_num" from the arguments bundle, so a page must be created through
 * newInstance or given an equivalent bundle before its view is built.
 */
public class OneFragmentForMenu extends Fragment {

    RecyclerView recyclerViewForMenu;
    ShowMenuAdapter showMenuAdapter;
    MyAdapter myAdapter;
    /**
     * Whole-number base price of the item open in the add-on dialog; the dialog sets it on
     * opening, and every total its handlers recompute starts from it.
     */
    int getBasePrice = 0;
    PreferenceStorage preferenceStorage;
    ImageView imgCategoryImage;
    LinearLayout linearLayoutTest_1, linearLayoutTest_2;
    /**
     * Index into the category array of the first normalMenu entry; it is read from the arguments
     * in onViewCreated, before the adapter or any handler uses it.
     */
    int page_num;

    /**
     * Stores the page index under "page_num", the same key onViewCreated reads back.
     */
    public static OneFragmentForMenu newInstance(int page_num) {
        Bundle args = new Bundle();
        args.putInt("page_num", page_num);
        OneFragmentForMenu fragment = new OneFragmentForMenu();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-create the page view each time it becomes visible
        if (isVisibleToUser) {
            // Detaching and then attaching in one transaction tears the view down and builds it
            // again, so onCreateView and onViewCreated run once more and rebuild normalMenu and
            // the adapter for the page just shown.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Only finds views here; binding data waits for onViewCreated, which relies on these
        // fields already being set.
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
        // Rebuilds the shared menu from the original details; this must run before pageSize and
        // loadCategoryImage, which both read Constants.normalMenu.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        page_num = getArguments().getInt("page_num");

        // The adapter's row count is the number of items in this page's category, so a category
        // with 8 items gives 8 rows.
        final int pageSize = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;
        loadCategoryImage();
        // The adapter reports the tapped row, a step that is added to the item count (-1 is
        // treated as a removal), and whether the item is customizable.
        showMenuAdapter = new ShowMenuAdapter(this, pageSize, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(int pos, int plusOrMInus, boolean isCustomizedItem) {
                boolean isBogoItem;
                // Strips spaces, square brackets and double quotes from the dish field, so a value
                // like ["veg"] becomes veg; the result is passed on as the dish icon.
                String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getDish().replace(" ", "").replace("[", "").replace("]", "").replace("\"", "").replace("", "");
                // Changes are allowed only while the order-now or order-for-later flag is stored
                // as true; otherwise only the closed toast shows and no count or cart row changes.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
                    // The BOGO flag is a string that must equal "true" exactly; any other value,
                    // such as "True" or "1", counts as not BOGO.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getIs_bogo_offer().equals("true")) {
                        isBogoItem = true;
                    } else {
                        isBogoItem = false;
                    }
                    if (isCustomizedItem) {
                        showCustomizedItem(pos, getDishIcon, isBogoItem);
                    } else {

                        // This guard keeps the count from reaching -1, because updateNormalItem
                        // adds the step without checking it.
                        if ((Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getCount() == 0) && plusOrMInus == -1) {
                            // Nothing to remove when the count is already zero
                        } else {
                            updateNormalItem(pos, plusOrMInus, getDishIcon, isBogoItem);
                        }

                    }
                    // For a customizable item this refresh runs right after the dialog opens,
                    // before anything is added; the dialog's Add button refreshes again after it
                    // saves.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
                }


            }
        });
        showMenuAdapter.notifyDataSetChanged();
        // setHasFixedSize tells the RecyclerView that adapter changes don't alter its own size, so
        // it can skip measuring itself again on each update.
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the rebuild when no adapter exists yet; otherwise normalMenu is
        // rebuilt and the rows are redrawn.
        if (showMenuAdapter != null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a full-screen add-on dialog for the item at pos. It builds one TitleGroup per add-on
     * group of the item's first price entry, each holding its sub-items as Child rows. That one
     * list is shared by MyAdapter and by the increase, decrease and Add handlers. Each handler
     * recomputes the unit price as getBasePrice plus the whole-number prices of all checked
     * children, then multiplies it by the quantity shown in txtCustomItemCount_cart.
     */
    private void showCustomizedItem(final int pos, final String getDishIcon, final boolean isBogoItem) {
        getBasePrice = 0;
        final Dialog dialodCustomAddOn = new Dialog(getActivity());
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        // Copies the dialog window's current attributes and widens them to fill the screen with
        // the dialog animation; they are applied once the content view is set.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;

        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent decor background leaves only the layout's own drawing visible around the
        // content.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        // The dialog is shown before its texts and list are filled; the views still update after
        // show because they belong to the live dialog.
        dialodCustomAddOn.show();


        // The label sits next to the base price text view, so the item name is followed by " Base
        // Price ".
        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_name() + " Base Price ");

        // A non-empty discount with a non-empty price_discount takes the base from price_discount.
        // Either price is parsed as a double and truncated, so "149.75" gives a base of 149.
        if (!(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getDiscount().equals("")) && !(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice_discount().equals(""))) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice_discount());
            getBasePrice = (int) Double.parseDouble(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice_discount());
            // The opening total is the base price alone, since no add-on is checked yet.
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(getBasePrice));
        } else {


            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice());
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice());
            getBasePrice = (int) temp;
            txtCustomItemTotlaPrice.setText("Total Price : "+ Constants.rupeeSymbol + String.valueOf(getBasePrice));
        }


        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();
        // Only the first price entry (x = 0) is read, so the add-on groups come from
        // getPrices()[0] alone.
        for (int x = 0; x < 1; x++) {
            for (int y = 0; y < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getAdd_on_item().length; y++) {
                TitleGroup eachGroup = new TitleGroup();
                // Every group carries the parent item's id and name; the Add handler takes them
                // from group 0 for the parent row and from each group for its sub-item rows.
                eachGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_id()));
                eachGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_name()));

                eachGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getAdd_on_item()[y].getSubcat_id()));
                eachGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getAdd_on_item()[y].getSubcat_name()));
                Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getAdd_on_item()[y].getSubcat_name());

                // The group's base price string is price_discount when that is non-empty and the
                // regular price otherwise, and it is kept unparsed.
                if (!(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getPrice_discount().equals("")) && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getPrice_discount().equals("")) {
                    eachGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getPrice_discount()));
                } else {
                    eachGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getPrice()));

                }


                // Min and max are stored as strings, so the Add handler compares the minimum
                // against "0" and "" and then parses it back with Integer.parseInt.
                eachGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getAdd_on_item()[y].getSelection_min()));
                eachGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getAdd_on_item()[y].getSelection_max()));

                // The selection counter starts at 0, and the adapter callback adds its plus or
                // minus step to it on each check or uncheck.
                eachGroup.setCustomGrpSelectedItemCount(0);

                // A group whose minimum selection is 0 starts with its selected status true; any
                // other group starts with false.
                if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getAdd_on_item()[y].getSelection_min() == 0) {
                    eachGroup.setCustomGrpSelectedStatus(true);
                } else {
                    eachGroup.setCustomGrpSelectedStatus(false);
                }


                ArrayList<Child> ch_list = new ArrayList<Child>();

                // Each sub-item becomes a Child holding its id, name and price as strings; every
                // total later parses the price with Integer.parseInt, so prices must be whole
                // numbers.
                for (int z = 0; z < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getAdd_on_item()[y].getSub_item().length; z++) {

                    Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getAdd_on_item()[y].getSub_item().length));

                    Child child_Items = new Child();

                    child_Items.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));
                    child_Items.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));
                    child_Items.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[x].getAdd_on_item()[y].getSub_item()[z].getPrice()));
                    ch_list.add(child_Items);

                }
                eachGroup.setCustomGrpChildItems(ch_list);
                finalListItems.add(eachGroup);
            }
        }


        // Every listener below reads and updates this one list, so the checks made through the
        // adapter are exactly what Add later validates and saves.
        final ArrayList<TitleGroup> finalListItems1 = finalListItems;

        // MyAdapter receives the groups together with the group count taken from the first price
        // entry.
        myAdapter = new MyAdapter(getActivity(), finalListItems1, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int gpPos, int chiPos, boolean checkedStatus, int plusOrMius) {

                // Records the child's checked state and updates its group's selection count, then
                // recomputes the unit price from scratch over all groups instead of adjusting it
                // by one price. Example: base 149 with add-ons at 20 and 30 checked and a quantity
                // of 2 gives 2 × 199 = 398.
                int updatedPrice = getBasePrice;
                ((finalListItems1.get(gpPos)).getCustomGrpChildItems().get(chiPos)).setItemCheckedStatus(checkedStatus);
                finalListItems1.get(gpPos).setCustomGrpSelectedItemCount(finalListItems1.get(gpPos).getCustomGrpSelectedItemCount() + plusOrMius);

                for (int i = 0; i < finalListItems1.size(); i++) {

                    for (int j = 0; j < (finalListItems1.get(i)).getCustomGrpChildItems().size(); j++) {

                        if (((finalListItems1.get(i)).getCustomGrpChildItems().get(j)).isChildItemCheckedStatus()) {
                            updatedPrice += Integer.parseInt(((finalListItems1.get(i)).getCustomGrpChildItems().get(j)).getChildItemPrice());
                        }
                    }

                }


                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + ((Integer.parseInt(txtCustomItemCount_cart.getText().toString())) * updatedPrice));
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                // Redraws the list so check marks and counts follow the updated list.
                myAdapter.notifyDataSetChanged();

            }
        });

        listViewExpandable.setAdapter(myAdapter);
        // Only the first group starts expanded; the others open when tapped.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();


        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recomputes the unit price the same way as the adapter callback, raises the
                // quantity by one and shows quantity × unit; for example, a unit price of 199 at
                // quantity 2 becomes 597 at quantity 3.
                int updatedPrice = getBasePrice;

                for (int i = 0; i < finalListItems1.size(); i++) {
                    for (int j = 0; j < (finalListItems1.get(i)).getCustomGrpChildItems().size(); j++) {

                        if (((finalListItems1.get(i)).getCustomGrpChildItems().get(j)).isChildItemCheckedStatus()) {
                            updatedPrice += Integer.parseInt(((finalListItems1.get(i)).getCustomGrpChildItems().get(j)).getChildItemPrice());
                        }
                    }

                }
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                txtCustomItemTotlaPrice.setText("Total Price : " +  Constants.rupeeSymbol + ((Integer.parseInt(txtCustomItemCount_cart.getText().toString())) * updatedPrice));



            }
        });
        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems1.size(); i++) {
                    for (int j = 0; j < (finalListItems1.get(i)).getCustomGrpChildItems().size(); j++) {
                        if (((finalListItems1.get(i)).getCustomGrpChildItems().get(j)).isChildItemCheckedStatus()) {
                            updatedPrice += Integer.parseInt(((finalListItems1.get(i)).getCustomGrpChildItems().get(j)).getChildItemPrice());
                        }
                    }

                }
                // The quantity never drops below 1: at 1 or less it is set to 1 with a toast and
                // the total is left unchanged; otherwise it goes down by one, so 3 × 199 = 597
                // becomes 2 × 199 = 398.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(getActivity(), "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");

                } else {
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " +  Constants.rupeeSymbol + ((Integer.parseInt(txtCustomItemCount_cart.getText().toString())) * updatedPrice));
                }

            }
        });


        btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; nothing is written to the cart, and the built
                // group list is discarded with it.
                dialodCustomAddOn.dismiss();
            }
        });


        btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Validation pass: a group with a minimum of "0" or "" is accepted at once; any
                // other minimum is parsed and compared with the group's selected count, and the
                // first group below its minimum ends the handler with a toast naming the minimum
                // and the group.
                List<Integer> calculateGroupCheckedCount = new ArrayList<Integer>();
                for (int i = 0; i < finalListItems1.size(); i++) {

                    if ((finalListItems1.get(i)).getCustomGrpMinSelection().equals("0") || (finalListItems1.get(i)).getCustomGrpMinSelection().equals("")) {

                        calculateGroupCheckedCount.add(i);

                    } else {

                        if (Integer.parseInt((finalListItems1.get(i)).getCustomGrpMinSelection()) > (finalListItems1.get(i)).getCustomGrpSelectedItemCount()) {

                            ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " + (finalListItems1.get(i)).getCustomGrpMinSelection() + " for " + (finalListItems1.get(i)).getName());
                            return;
                        }

                        calculateGroupCheckedCount.add(i);

                    }


                }
                // The price saved is per unit, base plus checked add-ons, with no quantity; the
                // quantity is passed to AddItemToTable separately.
                int updatedPrice = getBasePrice;
                for (int i = 0; i < finalListItems1.size(); i++) {
                    for (int j = 0; j < (finalListItems1.get(i)).getCustomGrpChildItems().size(); j++) {
                        if (((finalListItems1.get(i)).getCustomGrpChildItems().get(j)).isChildItemCheckedStatus()) {
                            updatedPrice += Integer.parseInt(((finalListItems1.get(i)).getCustomGrpChildItems().get(j)).getChildItemPrice());
                        }
                    }

                }


                if (calculateGroupCheckedCount.size() == finalListItems1.size()) {


                    Random random = new Random();
                    // A number from 0 to 9998 becomes this entry's key: it is the id given to
                    // AddItemToTable and to every addCustomSubItemsToTable call, which ties the
                    // sub-item rows to their parent row.
                    int randomNUm = random.nextInt(9999);
                    Log.i("updatedPrice", String.valueOf(updatedPrice));
                    // A unit price of 0, as when the base and every checked add-on price are zero,
                    // stops the save with a toast and writes nothing.
                    if (updatedPrice == 0) {
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    } else {

                        // The parent id and name come from group 0, which every group shares; the
                        // quantity comes from the counter text, and the unit price fills both
                        // price arguments.
                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm), Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(), finalListItems1.get(0).getParentID(), finalListItems1.get(0).getParentName(), Integer.parseInt(txtCustomItemCount_cart.getText().toString()), String.valueOf(updatedPrice), String.valueOf(updatedPrice), "dis", "", getDishIcon);

                        // Writes one sub-item row for each checked child, carrying its group's id
                        // and name and the child's id, name, price and description.
                        for (int i = 0; i < finalListItems1.size(); i++) {
                            for (int j = 0; j < (finalListItems1.get(i)).getCustomGrpChildItems().size(); j++) {
                                if (((finalListItems1.get(i)).getCustomGrpChildItems().get(j)).isChildItemCheckedStatus()) {

                                    ConstantMethods.addCustomSubItemsToTable(getActivity(), String.valueOf(randomNUm),

                                            (finalListItems1.get(i)).getParentID(),
                                            (finalListItems1.get(i)).getParentName(),
                                            (finalListItems1.get(i)).getCustomTitleId(),
                                            (finalListItems1.get(i)).getName(),
                                            ((finalListItems1.get(i)).getCustomGrpChildItems().get(j)).getChildItemId(),
                                            ((finalListItems1.get(i)).getCustomGrpChildItems().get(j)).getChildItemName(),
                                            ((finalListItems1.get(i)).getCustomGrpChildItems().get(j)).getChildItemPrice(),
                                            (finalListItems1.get(i).getCustomGrpChildItems().get(j)).getChildItemDescrp());
                                }
                            }

                        }
                        // Reloads the cart, redraws the menu rows and closes the dialog only after
                        // a successful save, so any failed check leaves the dialog open with its
                        // selections.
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
     * Adds the step to the shared item count, then mirrors the new count into the cart table: a
     * count of 0 deletes the item's row, and any other count calls AddItemToTable with the full
     * new count. Example: count 2 with step -1 becomes 1 and is written again with quantity 1,
     * while count 1 with step -1 becomes 0 and is deleted.
     */
    private void updateNormalItem(int pos, int plusOrMInus, String getDishIcon, boolean isBogoItem) {
        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getCount() + plusOrMInus);


        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getCount() == 0) {
            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal,Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_id(),Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_name(), "CART_ITEMS");
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].setCount(0);

        } else {

            String getPrice;

            // With a non-empty discount string the price comes from getSingle_details(), otherwise
            // from the first price entry; the same string fills both price arguments, and the
            // first entry's price_discount is passed as well.
            if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getDiscount().equals("") && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getDiscount().equals("")) {

                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getSingle_details().getPrice();


            } else {


                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice();


            }

            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal, isBogoItem, "", Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getItem_name(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getCount(), getPrice, getPrice, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[pos].getPrices()[0].getPrice_discount(), "", getDishIcon);
        }
    }


    /**
     * Loads this category's photo into the header with Picasso, fitted and center-cropped, with
     * the no_image drawable as both placeholder and error image.
     */
    private void loadCategoryImage() {
        if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
            // Replaces every "dev" substring in the photo path with "www" before loading.
            String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev", "www");

            Log.i("getPhoto", imgPathReplced);
            Picasso
                    .with(getActivity())
                    .load(imgPathReplced)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(imgCategoryImage);
        } else {
            // An empty photo path still goes through a Picasso load with the same placeholder and
            // error drawables.
            Picasso
                    .with(getActivity())
                    .load("ddsdf")
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(imgCategoryImage);
        }


    }


}
