/*
 * Shows one category page of the shared menu in Constants.normalMenu and turns taps on its items
 * into cart table writes. The page is chosen by the page_num argument set in newInstance.
 * onViewCreated re-merges the menu data, binds a ShowMenuAdapter, and routes its callback through
 * an ordering-open check. Plain items then go to updateNormalItem, which changes the stored count
 * and adds or deletes a table row. Customized items open the add-on dialog built by
 * showCustomizedItem, whose listeners share getBasePrice and the dialog's own group list and write
 * a base row plus one row per checked add-on. onResume re-merges the menu the same way, and
 * onDestroy dismisses any open dialog.
 */
package com.garratra.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

import com.garratra.R;
import com.garratra.adapters.ShowMenuAdapter;
import com.garratra.expandablelist.Child;
import com.garratra.expandablelist.MyAdapter;
import com.garratra.expandablelist.TitleGroup;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment{
    /**
     * Base price of the item open in the add-on dialog, truncated to int; reset at the start of
     * each showCustomizedItem call and read by every dialog listener as the starting unit price.
     */
    int getBasePrice = 0;

    RecyclerView recyclerViewForMenu;
    ShowMenuAdapter showMenuAdapter;
    /**
     * Index into getMenu_category() of element 0 of normalMenu; every item lookup on this page
     * goes through it.
     */
    int page_num;
    LinearLayout  linearLayoutTest_1,linearLayoutTest_2;
    ImageView imgCategoryImage;
    PreferenceStorage preferenceStorage;
    MyAdapter myAdapter;
    /**
     * Most recent add-on dialog, kept only so onDestroy can dismiss it if it is still showing.
     */
    Dialog customAddOnDialog;
    /**
     * Stores the page index in the arguments bundle under "page_num", the key onViewCreated reads;
     * creating the fragment any other way leaves getArguments() null there.
     */
    public static OneFragmentForMenu newInstance(int page_no) {
        Bundle args = new Bundle();
        args.putInt("page_num",page_no);
        OneFragmentForMenu fragment = new OneFragmentForMenu();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_one_fragment_for_menu,container,false);
        preferenceStorage = new PreferenceStorage(getActivity());
        imgCategoryImage = v.findViewById(R.id.imgCategoryImage);

        linearLayoutTest_1 = v.findViewById(R.id.one_frgment_for_menu);
        linearLayoutTest_2 = v.findViewById(R.id.linearLayoutTest);
        recyclerViewForMenu = v.findViewById(R.id.recyclerViewForMenu);
        return v;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilds the shared normalMenu from the original menu details before any lookup; every
        // index below reads element 0 of that list.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(),Constants.allMenuOriginalData.getDetails());

        page_num = getArguments().getInt("page_num");

        // The item count of this category sizes the adapter.
        int itemLength = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;




        loadCategoryImage();


        // The callback receives the tapped item's index in this category, the count change to
        // apply, and whether the item opens the add-on dialog instead.
        showMenuAdapter = new ShowMenuAdapter(OneFragmentForMenu.this,itemLength,page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(int itemPosition, int plusOrMInusValue, boolean isCustomizedItem) {
                boolean isBogoItem;
                // Strips spaces, square brackets and double quotes from the dish value before it
                // is stored as the dish icon, so ["x y"] becomes xy.
                String getDishIcon = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getDish().replace(" ","").replace("[","").replace("]","").replace("\"","").replace("","");

                // Cart changes are allowed only while either the order-now or the order-for-later
                // flag is true in preferences; otherwise only the closed-restaurant toast is
                // shown.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW)||preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
                    // The BOGO flag is compared as the exact string "true"; any other value,
                    // including "TRUE", counts as false.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getIs_bogo_offer().equals("true")){
                        isBogoItem =true;
                    }else {
                        isBogoItem = false;
                    }

                    // Customized items change no count here; rows are written only when the
                    // dialog's add button passes validation.
                    if (isCustomizedItem){
                        showCustomizedItem(itemPosition,getDishIcon,isBogoItem);


                    }else {
                        // At count 0 a -1 is ignored, so this path never drives the count
                        // negative; for example, count 0 with +1 calls updateNormalItem and stores
                        // 1.
                        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getCount()==0)
                        {
                            if (plusOrMInusValue != -1){
                                updateNormalItem(itemPosition, plusOrMInusValue,getDishIcon,isBogoItem);

                            }else {
                                //do nothing (count is at 0, still user pressed -1)
                            }

                        }else{
                            updateNormalItem(itemPosition, plusOrMInusValue,getDishIcon,isBogoItem);

                        }


                    }
                    // Redraws the list with the new count and then reloads the cart items from the
                    // table.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(),"");
                }else{
                    ConstantMethods.ShowToastMsg(getActivity(),"Restaurant is closed. Please try later");
                }

            }
        });
            showMenuAdapter.notifyDataSetChanged();
            // Declares that adapter content changes do not change the RecyclerView's own size,
            // letting it skip relayout of itself on updates.
            recyclerViewForMenu.setHasFixedSize(true);
            recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewForMenu.setAdapter(showMenuAdapter);
        }




    @Override
    public void onResume() {
        super.onResume();
         // The adapter exists only after onViewCreated has run, so a resume before the first bind
         // skips the re-merge.
         if (showMenuAdapter!=null){
         // Re-merges the menu so counts come from current stored data when the page returns to the
         // foreground.
         Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(),Constants.allMenuOriginalData.getDetails());

         showMenuAdapter.notifyDataSetChanged();

         }

    }

    @Override
    public void onDestroy() {
        // Dismissing a still-showing dialog before the fragment is destroyed avoids leaking its
        // window; the reference is then cleared.
        if (customAddOnDialog != null && customAddOnDialog.isShowing()) {
            customAddOnDialog.dismiss();
        }
        customAddOnDialog = null;
        super.onDestroy();
    }



    /**
     * Builds a full-screen dialog for one customizable item. It shows the base price, lists add-on
     * groups from prices[0] in an expandable list, keeps a quantity in a text view and a live
     * total, and on add validates minimum selections before writing a base row and sub-item rows
     * that share a timestamp id.
     */
    private void showCustomizedItem(final int position, final String getDishIcon, final boolean isBogoItem) {
        // Cleared so a price from a previously opened item cannot leak into this one.
        getBasePrice=0;
        final Dialog dialodCustomAddOn= new Dialog(getActivity());
        customAddOnDialog = dialodCustomAddOn;
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        WindowManager.LayoutParams lp =
                new WindowManager.LayoutParams();
        // Starts from the window's current attributes and overrides only size, animation and
        // gravity, so other settings are kept.
        lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity= Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(lp);
        // A transparent decor background lets the layout's own background define what shows around
        // the content.
        dialodCustomAddOn.getWindow().getDecorView()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);

        final   TextView txtCustomItemName = dialodCustomAddOn.findViewById(R.id.txtCustomItemName);

        final TextView txtCustomItemBasePrice =dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        final   TextView txtCustomItemTotlaPrice = dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);

        final TextView txtCustomItemCount_cart = dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);

        ImageView imgIncrease = dialodCustomAddOn.findViewById(R.id.imgIncrease);
        ImageView imgDecrease = dialodCustomAddOn.findViewById(R.id.imgDecrease);

        Button btnCancleCustonItem = dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        Button btnAddCustonItem = dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);
        ExpandableListView listViewExpandable = dialodCustomAddOn.findViewById(R.id.listViewExpandable);

        // Shown before the text is filled in; the setText calls below still update the visible
        // views.
        dialodCustomAddOn.show();

        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name()+ " "+ "Base Price "+"");


        // The base price depends on the item-level discount. With no discount it is
        // prices[0].price. Otherwise it is prices[0].price_discount, falling back to price when
        // that is empty; for example, price "250" with no discount shows 250.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount()==null||
                Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")){
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol+Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());

            // Parsed as a double and cast, so "249.99" becomes 249.
            double temp = new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice());//string to double and
            getBasePrice = (int)temp ; //double to int data conversion
            txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+String.valueOf(getBasePrice));

        }else {
            String priceDiscount = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount();
            if (priceDiscount==null||priceDiscount.equals("")){
                priceDiscount = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice();
            }
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol+priceDiscount);
            // An empty price_discount falls back to the plain price. The value is parsed as a
            // double and truncated, so "199.5" gives 199.
            getBasePrice = (int)Double.parseDouble(priceDiscount);
            txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+String.valueOf(getBasePrice));
        }



        // One TitleGroup per add-on group of prices[0]. Each carries the parent item id and name,
        // the group id and name, the base price string, the min and max selection, and its
        // children.
        final ArrayList<TitleGroup> finalListItems = new ArrayList<>();

        //here 'y' is the title array size
        for (int y=0;y<Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length;y++) {
            TitleGroup titleGroup = new TitleGroup();
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name()));

            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));

            Log.i("getSubcat_name","=="+Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSubcat_name());
            // The base price stored on each group is chosen by price_discount alone, without the
            // item-level discount check used for the dialog's base price.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount()==null||
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount().equals("")){
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice()));
            }else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice_discount()));

            }


            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
            //by default its 0
            titleGroup.setCustomGrpSelectedItemCount(0);
            // A group with a minimum of 0 starts marked as satisfied; others start unsatisfied
            // until children are chosen.
            if (  Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSelection_min() ==0){
                titleGroup.setCustomGrpSelectedStatus(true);

            }else{
                titleGroup.setCustomGrpSelectedStatus(false);
            }

            // Children hold id, name and price as strings; their checked state starts at the Child
            // default until the adapter callback sets it.
            ArrayList<Child> ch_list = new ArrayList<Child>();
            //here 'z' is the sub item array size
            for (int  z=0;z<Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item().length;z++) {
                // Creating Child ArrayList
                Child child = new Child();
                child.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));
                child.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));
                child.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));

                ch_list.add(child);
            }
            //Adding Child ArrayList to Group Items
            titleGroup.setCustomGrpChildItems(ch_list);
            finalListItems.add(titleGroup);

        }


        // Each click stores the checked state and adjusts the group's selected count by
        // plusOrMinus. It then recomputes the total from scratch as quantity times (base plus the
        // price of every checked child). For example, base 200 with add-ons 30 and 20 at quantity
        // 2 shows 500. Child prices are parsed as doubles and truncated, so "30.50" adds 30.
        myAdapter = new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int groupPosition, int childPosition, boolean checkedStatus, int plusOrMinus) {
                int updatedPrice = getBasePrice;
                // The checked state lives on the Child objects in finalListItems; the price loops
                // below and the add button read it from there.
                finalListItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(checkedStatus);

                //increase or decrease item checked count using "plusOrMinus"
                finalListItems.get(groupPosition).setCustomGrpSelectedItemCount(finalListItems.get(groupPosition).getCustomGrpSelectedItemCount()+plusOrMinus);
                for (int i = 0;i<finalListItems.size();i++){
                    for (int j = 0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                        if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                            updatedPrice +=(int)Double.parseDouble(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }
                    }
                }
                txtCustomItemTotlaPrice.setText("Total Price : " +Constants.rupeeSymbol +(Integer.parseInt(txtCustomItemCount_cart.getText().toString()))*updatedPrice);

                Log.i("txtCustomItemCount_ca+",String.valueOf(updatedPrice));
                // Redraws the list so the group's updated selected count and checked states are
                // shown.
                myAdapter.notifyDataSetChanged();
            }
        });
        listViewExpandable.setAdapter(myAdapter);
        // The first add-on group starts expanded.
        listViewExpandable.expandGroup(0);
        myAdapter.notifyDataSetChanged();

        // Recomputes the unit price as base plus every checked add-on, increments the quantity,
        // which is kept only as text in the count view, and shows quantity times unit. For
        // example, unit 250 going from 1 to 2 shows 500.
        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int updatedPrice = getBasePrice;


                for (int i = 0;i<finalListItems.size();i++){
                    for (int j = 0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                        if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                            updatedPrice +=(int)Double.parseDouble(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }
                    }
                }
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())+1));

                txtCustomItemTotlaPrice.setText("Total Price : " +Constants.rupeeSymbol +(Integer.parseInt(txtCustomItemCount_cart.getText().toString()))*updatedPrice);
            }
        });

        // The quantity never drops below 1. At 1 or less it toasts, resets the text to "1" and
        // leaves the total as it is. Otherwise it decrements and shows the new total; for example,
        // 3 to 2 at unit 250 shows 500.
        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int updatedPrice = getBasePrice;
                for (int i = 0;i<finalListItems.size();i++){
                    for (int j = 0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                        if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                            updatedPrice +=(int)Double.parseDouble(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }
                    }
                }
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString())<=1){
                    ConstantMethods.ShowToastMsg(getActivity(),"Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                }else {
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())-1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + (Integer.parseInt(txtCustomItemCount_cart.getText().toString())) * updatedPrice);
                }}
        });

        // Closes the dialog without writing anything; counts and table rows are unchanged.
        btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialodCustomAddOn.dismiss();

            }
        });
        // Validates every group before writing. A minimum of "0" or "" passes. Otherwise the
        // group's selected count must reach the minimum, or a toast names the group and the method
        // returns before anything is written; for example, minimum "2" with one child checked
        // stops here. calculateGroupCheckedCount collects the index of each passing group.
        btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Integer> calculateGroupCheckedCount = new ArrayList<>();

                //loop through group items
                for (int i = 0; i < finalListItems.size(); i++) {
                    if (finalListItems.get(i).getCustomGrpMinSelection().equals(("0"))||finalListItems.get(i).getCustomGrpMinSelection().equals("")){
                        calculateGroupCheckedCount.add(i);

                    }else{
                        if (Integer.parseInt( finalListItems.get(i).getCustomGrpMinSelection())>finalListItems.get(i).getCustomGrpSelectedItemCount()){
                            ConstantMethods.ShowToastMsg(getActivity(),"Select minimun "+finalListItems.get(i).getCustomGrpMinSelection()+" for "+finalListItems.get(i).getName());
                            return;
                        }else {
                            calculateGroupCheckedCount.add(i);
                        }
                    }


                }

                // The unit price is recomputed from the checked children rather than taken from
                // the total text, so the rows store base plus add-ons per unit.
                int updatedPrice = getBasePrice;

                for (int i = 0;i<finalListItems.size();i++){
                    for (int j = 0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                        if(finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){
                            updatedPrice +=(int)Double.parseDouble(finalListItems.get(i).getCustomGrpChildItems().get(j).getChildItemPrice());

                        }
                    }
                }


                //every group has met its minimum selection
                if (calculateGroupCheckedCount.size() == finalListItems.size()) {
                    Random random = new Random();
                    // randomNUm is the current time in ms. It is passed as the id of the base row and
                    // of every sub-item row, and that shared id is what ties them together.
                    long randomNUm = System.currentTimeMillis();
                    Log.i("updatedPrice",String.valueOf(updatedPrice));
                    // A unit price of 0, meaning a zero base and no priced add-ons checked, only
                    // toasts and writes nothing. Otherwise a customize-type base row is written
                    // with the timestamp id, the category id and name, the parent id and name
                    // taken from group 0 (every group carries the same parent), the quantity from
                    // the count view, and the unit price as both price arguments.
                    if(updatedPrice==0){
                        Toast.makeText(getActivity(), "Select addon", Toast.LENGTH_SHORT).show();
                    }else{
                        // inserting base item in table

                        ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize,isBogoItem,
                                String.valueOf(randomNUm),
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


                        // FOR LOOP FOR SELECTED ITEMS
                        for (int i = 0;i<finalListItems.size();i++){
                            // Writes one sub-item row for each checked child, under the same
                            // timestamp id, with its group's id and name and the child's id, name,
                            // price string and description.
                            for (int j = 0;j<finalListItems.get(i).getCustomGrpChildItems().size();j++){
                                if (finalListItems.get(i).getCustomGrpChildItems().get(j).isChildItemCheckedStatus()){

                                    ConstantMethods.addCustomSubItemsToTable(getActivity(),String.valueOf(randomNUm),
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
                        }//FOR LOOP ENDS

                        // After all rows are written, the cart items are reloaded from the table
                        // and the menu list is redrawn; the dialog closes only on this successful
                        // path.
                        ConstantMethods.GetItemsFromTable(getActivity(),"");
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
     * Applies the count change to the stored item. A count that reaches 0 deletes the item's
     * normal-type row, matched by category id, item id and name in CART_ITEMS. Any other count
     * rewrites the row with the new total count; for example, count 1 with -1 deletes, and count 1
     * with +1 writes quantity 2.
     */
    private void updateNormalItem(final int itemPosition, final int plusOrMInusValue, String getDishIcon, boolean isBogoItem) {


        Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getCount()+plusOrMInusValue);

        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getCount()==0){
            ConstantMethods.DeleteItem(getActivity(),Constants.itemTypeNormal,Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getItem_id(),Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getItem_name(),"CART_ITEMS");
            Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].setCount(0);
        }else {

            String getPrice;
            // With no item-level discount the unit price is prices[0].price; otherwise it comes
            // from getSingle_details().getPrice(), not from price_discount.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getDiscount()==null||Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getDiscount().equals("")){
                getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice();

            }else {
                   getPrice = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getSingle_details().getPrice();


            }
            // Normal rows pass an empty id, unlike customized rows, which use a timestamp. The
            // same price string is passed twice, along with prices[0].price_discount.
            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal,isBogoItem,
                    ""
                    , Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getItem_id(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getItem_name(),
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getCount(),
                    getPrice,
                    getPrice,
                    Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[itemPosition].getPrices()[0].getPrice_discount(),
                    "",
                    getDishIcon);

        }
    }

    /**
     * Loads the category banner into imgCategoryImage with Picasso, using no_image as both
     * placeholder and error image. fit() resizes to the view's measured size, and centerCrop fills
     * it.
     */
    private void loadCategoryImage() {
            if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")){

                // "dev" becomes "www" only in the host of the photo URL, not in its path.
                String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto();
                Uri photoUri = Uri.parse(imgPathReplced);
                // A string with no authority, such as a relative path, has nothing to replace and
                // is loaded as given.
                if (photoUri.getEncodedAuthority() != null) {
                    imgPathReplced = photoUri.buildUpon().encodedAuthority(photoUri.getEncodedAuthority().replace("dev","www")).build().toString();
                }
                Log.i("getPhoto",imgPathReplced);
                Picasso.with(getActivity()).load( imgPathReplced).placeholder(R.drawable.no_image).error(R.drawable.no_image).fit().centerCrop().into(
                        imgCategoryImage);
            }else{
                // An empty photo value still goes through Picasso with the same placeholder and
                // error drawable, so the view is always set by one code path.
                Picasso.with(getActivity()).load("ddsdf").placeholder(R.drawable.no_image).error(R.drawable.no_image).fit().centerCrop().into(
                        imgCategoryImage);
            }

            }



}
