/*
 * Shows one menu category, picked by the page index in the fragment arguments, as a list of items
 * from the shared Constants.normalMenu, and turns the list's plus, minus and customize taps into
 * cart writes through ConstantMethods. Plain items change a count kept on the menu item, then add
 * or delete a cart row. Customizable items open a full-screen dialog: the item's add-on groups
 * become TitleGroup and Child lists for MyAdapter, the total is recomputed on each change, and on
 * confirm one cart row plus one row per checked sub-item is written under a shared random key.
 * Constants.normalMenu is rebuilt from Constants.allMenuOriginalData in onViewCreated and
 * onResume, and the getBasePrice field is shared by every listener of the open dialog.
 */
package com.jalrotor.fragments;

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

import com.jalrotor.R;
import com.jalrotor.adapters.ShowMenuAdapter;
import com.jalrotor.expandablelist.Child;
import com.jalrotor.expandablelist.MyAdapter;
import com.jalrotor.expandablelist.TitleGroup;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneFragmentForMenu extends Fragment{

 ImageView imgCategoryImage; LinearLayout linearLayoutTest_1,linearLayoutTest_2;
 RecyclerView recyclerViewForMenu;
 /**
  * Category index read from the arguments in onViewCreated; every menu lookup indexes
  * getMenu_category() with it, so it must be below that array's length.
  */
 int page_num;
 /**
  * Base price of the item in the customize dialog, in whole units after truncation; reset each
  * time a dialog opens and read by the dialog's add-on, quantity and confirm listeners.
  */
 int getBasePrice=0;
 MyAdapter myAdapter; ShowMenuAdapter showMenuAdapter;
 PreferenceStorage preferenceStorage;

 /**
  * The fragment must be built through this factory, because onViewCreated reads "page_num" from
  * getArguments() without a fallback.
  */
 public static OneFragmentForMenu newInstance(int i) {
  Bundle args = new Bundle();
  args.putInt("page_num", i);
  OneFragmentForMenu fragment = new OneFragmentForMenu();
  fragment.setArguments(args);
  return fragment;
 }

 /**
  * The detach and attach below tear down and re-create this fragment's view, so onCreateView and
  * onViewCreated run again and a new ShowMenuAdapter is built from freshly merged data.
  */
 @Override
 public void setUserVisibleHint(boolean isVisibleToUser) {
  super.setUserVisibleHint(isVisibleToUser);
  // Re-attach to rebuild the page whenever it becomes visible
  if (isVisibleToUser)          getFragmentManager().beginTransaction().detach(this).attach(this).commit();
 }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  View view= inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);
  // Read on each list tap to check the order-now and order-for-later flags before any cart change.
  preferenceStorage= new PreferenceStorage(getActivity());
  imgCategoryImage=(ImageView) view.findViewById(R.id.imgCategoryImage);
  linearLayoutTest_1= view.findViewById(R.id.one_frgment_for_menu);
  linearLayoutTest_2= view.findViewById(R.id.linearLayoutTest);
  recyclerViewForMenu= view.findViewById(R.id.recyclerViewForMenu);
  return  view;
 }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
   super.onActivityResult(requestCode, resultCode, data);
 }

 @Override
 public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
  super.onViewCreated(view, savedInstanceState);

   // The menu is re-merged before anything reads it; every lookup uses get(0), so the merged list
   // needs at least one entry.
   Constants.normalMenu= ConstantMethods.MergerDataTogetherly(getActivity(),Constants.allMenuOriginalData.getDetails());
   page_num=getArguments().getInt("page_num");
   // Number of items in this category, given to the adapter as its row count.
   final int itemLength=Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;

   // Must run after page_num and imgCategoryImage are set, since it reads both.
   loadCategoryImage();

   // The callback receives the item index j in this category, a step of +1 or -1, and whether the
   // item opens the customize dialog.
   showMenuAdapter = new ShowMenuAdapter(this, itemLength, page_num, Constants.normalMenu, new   ShowMenuAdapter.ListnerForOneFragment() {
    @Override
    public void sendDataToOneFragment(int j, int plusOrMInus, final boolean isCustomizedItem) {

     // Strips spaces, square brackets and double quotes from the dish value, so ["veg"] becomes
     // veg; the result is stored with the cart row.
     String getDishIcon=Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getDish().replace(" ","").replace("[","").replace("]","").replace("\"","").replace("","");
     // When both order flags are false, only a toast is shown and neither the cart nor the list
     // changes.
     if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)){
      ConstantMethods.ShowToastMsg(getActivity(),"Restaurant is closed. Please try later");
     }
     else
     {

      boolean isBogoItem;
      // Only the exact string "true" marks a BOGO item; any other value, such as "1", counts as
      // false.
      if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getIs_bogo_offer().equals("true")) {
       isBogoItem = true;
      } else {
       isBogoItem = false;
      }
      // Customized items change the cart only when the dialog's add button succeeds, so the step
      // value is not used on this path.
      if (isCustomizedItem){
       showCustomizedItem(j,getDishIcon,isBogoItem);
      }
      else
      {
       // Ignore a decrease when the item is not in the cart
       if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getCount() == 0 && plusOrMInus== -1){

       }
       else {
        updateNormalItem(j,plusOrMInus,getDishIcon,isBogoItem);
       }
      }
      // Refreshes the rows and calls GetItemsFromTable after each plain change, the same pair the
      // dialog's confirm runs after writing.
      showMenuAdapter.notifyDataSetChanged();
      ConstantMethods.GetItemsFromTable(getActivity(),"");
     }

    }
   });
   showMenuAdapter.notifyDataSetChanged();

   // Rows are fixed size, so adapter changes do not resize the RecyclerView itself.
   recyclerViewForMenu.setHasFixedSize(true);
   recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
   recyclerViewForMenu.setAdapter(showMenuAdapter);
 }

 @Override
 public void onResume() {
  super.onResume();
  // The adapter is null until onViewCreated has run, so this re-merge only happens for a view that
  // has been built.
  if (showMenuAdapter!=null) {
   Constants.normalMenu= ConstantMethods.MergerDataTogetherly(getActivity(),Constants.allMenuOriginalData.getDetails());
   showMenuAdapter.notifyDataSetChanged();
  }
 }

 /**
  * Builds and shows the add-on dialog for item j; the totals it shows are always base price plus
  * every checked add-on price, times the quantity in txtCustomItemCount_cart.
  */
 private void showCustomizedItem(final int j, final String getDishIcon, final boolean isBogoItem){
  getBasePrice=0;
  final Dialog dialodCustomAddOn = new Dialog(getActivity());
  dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
  dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
  // Copies the window attributes, then makes the dialog fill the screen with a transparent decor
  // so only the layout's own views show.
  WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
  lp.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
  lp.width = WindowManager.LayoutParams.MATCH_PARENT;
  lp.height = WindowManager.LayoutParams.MATCH_PARENT;
  lp.windowAnimations = R.style.DialogAnimation;
  lp.gravity = Gravity.CENTER;
  dialodCustomAddOn.getWindow().setAttributes(lp);
  dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  dialodCustomAddOn.setCancelable(true);


  final TextView txtCustomItemName=(TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
  final TextView txtCustomItemBasePrice=(TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
  final TextView txtCustomItemTotlaPrice=(TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
  final TextView txtCustomItemCount_cart=(TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
  final ImageView imgIncrease=(ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
  final ImageView imgDecrease=(ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);
  final Button btnCancleCustonItem=(Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
  final Button btnAddCustonItem=(Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);
  final ExpandableListView listViewExpandable=(ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);

  // The views were looked up after setContentView, so they can be filled after show() and the
  // dialog updates in place.
  dialodCustomAddOn.show();

  txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getItem_name()+" Base Price ");
  // With a non-empty discount, the base is price_discount (or the price when that is empty) parsed
  // as a double and truncated. Otherwise the base is the price parsed as a double and truncated,
  // so "149.50" becomes 149.
  if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getDiscount() != null && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getDiscount().equals("")){
   txtCustomItemBasePrice.setText(Constants.rupeeSymbol+Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getPrice_discount());
   String discountPrice=Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getPrice_discount();
   getBasePrice=(int)Double.parseDouble(discountPrice.equals("")?Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getPrice():discountPrice);
   txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+String.valueOf(getBasePrice));
  }
  else
  {
   txtCustomItemBasePrice.setText(Constants.rupeeSymbol+Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getPrice());
   // Same truncation as the discount branch: the price string is parsed as a double and cut to an
   // int.
   double temp= new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getPrice());
   getBasePrice=(int)temp;
   txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+String.valueOf(getBasePrice));
  }

  // One TitleGroup per add-on group of the first price entry; prices beyond index 0 are not read
  // here.
  final ArrayList<TitleGroup> finalListItems = new ArrayList<TitleGroup>();
  for (int y=0;y<Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item().length;y++){
   TitleGroup titleGroup= new TitleGroup();
   // Every group carries the parent item's id and name, and the confirm handler takes the cart
   // row's parent from group 0.
   titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getItem_id()));
   titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getItem_name()));
   titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item()[y].getSubcat_id()));
   titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item()[y].getSubcat_name()));
   Log.i("getSubcat_name","=="+Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item()[y].getSubcat_name());
   // The group's base price string ends up as price when price_discount is empty, and as
   // price_discount otherwise.
   if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getPrice_discount().equals("") && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getPrice_discount().equals(null)){
    titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getPrice()));
   }
   else
   {
    titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getPrice_discount()));
   }
   // Groups start with zero selections; a minimum of 0 marks the group as satisfied from the
   // start.
   titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item()[y].getSelection_min()));
   titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item()[y].getSelection_max()));
   titleGroup.setCustomGrpSelectedItemCount(0);
   if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item()[y].getSelection_min()==0){
    titleGroup.setCustomGrpSelectedStatus(true);
   }else {
    titleGroup.setCustomGrpSelectedStatus(false);
   }

   ArrayList<Child> ch_list = new ArrayList<Child>();
   // Child prices are kept as strings and later summed with Integer.parseInt, so they must be
   // whole numbers.
   for (int z=0;z<Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item()[y].getSub_item().length;z++){
    Log.i("normalMenu",String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item()[y].getSub_item().length));
    Child child = new Child();
    child.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_id()));
    child.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getSub_item_name()));
    child.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item()[y].getSub_item()[z].getPrice()));
    ch_list.add(child);
   }
   titleGroup.setCustomGrpChildItems(ch_list);
   finalListItems.add(titleGroup);
  }
  // MyAdapter reports group i, child k, the new checked state and a step added to that group's
  // selected count, which the confirm handler checks against the minimum.
  myAdapter= new MyAdapter(getActivity(), finalListItems, Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getAdd_on_item().length, new MyAdapter.CustomItemClick() {
   @Override
   public void customItemClicked(int i, int k, boolean isChecked, int plusOrMinus) {
    // The price is rebuilt from scratch each time: base 149 with checked add-ons 20 and 30 and
    // quantity 2 shows 2 × 199 = 398.
    int updatedPrice=getBasePrice;
    finalListItems.get(i).getCustomGrpChildItems().get(k).setItemCheckedStatus(isChecked);
    finalListItems.get(i).setCustomGrpSelectedItemCount(finalListItems.get(i).getCustomGrpSelectedItemCount()+plusOrMinus);
    for (int a=0;a<finalListItems.size();a++){
     for (int b=0;b<finalListItems.get(a).getCustomGrpChildItems().size();b++){
      if (finalListItems.get(a).getCustomGrpChildItems().get(b).isChildItemCheckedStatus()) {
       updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(a).getCustomGrpChildItems().get(b).getChildItemPrice());
      }
     }
    }
    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+Integer.parseInt(txtCustomItemCount_cart.getText().toString())* updatedPrice);
    Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
    myAdapter.notifyDataSetChanged();
   }
  });
  listViewExpandable.setAdapter(myAdapter);
  // The first add-on group is opened when the dialog appears.
  listViewExpandable.expandGroup(0);
  myAdapter.notifyDataSetChanged();

  // Recomputes the unit price from the checked add-ons, raises the quantity by one and shows
  // quantity × unit price.
  imgIncrease.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    int updatedPrice=getBasePrice;
    for (int a=0;a<finalListItems.size();a++){
     for (int b=0;b<finalListItems.get(a).getCustomGrpChildItems().size();b++){
      if (finalListItems.get(a).getCustomGrpChildItems().get(b).isChildItemCheckedStatus()) {
       updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(a).getCustomGrpChildItems().get(b).getChildItemPrice());
      }
     }
    }
    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString())+1));
    txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+Integer.parseInt(txtCustomItemCount_cart.getText().toString())* updatedPrice);

   }
  });
  // The quantity never goes below 1; at 1 a toast is shown and the total is left unchanged.
  imgDecrease.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    int updatedPrice=getBasePrice;
    for (int a=0;a<finalListItems.size();a++){
     for (int b=0;b<finalListItems.get(a).getCustomGrpChildItems().size();b++){
      if (finalListItems.get(a).getCustomGrpChildItems().get(b).isChildItemCheckedStatus()) {
       updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(a).getCustomGrpChildItems().get(b).getChildItemPrice());
      }
     }
    }
    if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1){
     ConstantMethods.ShowToastMsg(getActivity(),"Minimum one selection mandatory");
     txtCustomItemCount_cart.setText("1");
    }
    else {
     txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
     txtCustomItemTotlaPrice.setText("Total Price : "+Constants.rupeeSymbol+Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
    }
   }
  });
  btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    dialodCustomAddOn.dismiss();
   }
  });
  // Each group with a minimum of "0" or "" passes; for any other group the selected count must
  // reach the minimum, and the first group that falls short shows a toast and returns before any
  // cart write.
  btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    List<Integer> calculateGroupCheckedCount= new ArrayList<Integer>();
    for (int k = 0;k< finalListItems.size(); k++) {
     if (finalListItems.get(k).getCustomGrpMinSelection().equals("0") || finalListItems.get(k).getCustomGrpMinSelection().equals("")){
      calculateGroupCheckedCount.add(k);
     }
     else {
      if (Integer.parseInt(finalListItems.get(k).getCustomGrpMinSelection()) > finalListItems.get(k).getCustomGrpSelectedItemCount()) {
       // Show not selected item message
       ConstantMethods.ShowToastMsg(getActivity(), "Select minimun " + finalListItems.get(k).getCustomGrpMinSelection() +" for "+finalListItems.get(k).getName());
       return;
      }
      calculateGroupCheckedCount.add(k);
     }
    }
    // Unit price for the cart row: base plus every checked child price, not multiplied by
    // quantity.
    int updatedPrice=getBasePrice;
    for (int a=0;a<finalListItems.size();a++){
     for (int b=0;b<finalListItems.get(a).getCustomGrpChildItems().size();b++){
      if (finalListItems.get(a).getCustomGrpChildItems().get(b).isChildItemCheckedStatus()) {
       updatedPrice = updatedPrice + Integer.parseInt(finalListItems.get(a).getCustomGrpChildItems().get(b).getChildItemPrice());
      }
     }
    }

    if (calculateGroupCheckedCount.size()==finalListItems.size()){
     // A value from 0 to 9998 links the cart row to its sub-item rows below; it is drawn anew for
     // each confirmed add.
     Random random= new Random();
     int randomNUm=random.nextInt(9999);
     Log.i("updatedPrice", String.valueOf(updatedPrice));

     // A zero unit price, meaning a zero base and no priced add-on checked, keeps the dialog open
     // and writes nothing.
     if (updatedPrice==0){
      Toast.makeText(getActivity(),"Select addon",Toast.LENGTH_SHORT).show();
     }
     else {

      // The quantity comes from the dialog's count text, and updatedPrice is passed for both price
      // arguments.
      ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeCustomize, isBogoItem, String.valueOf(randomNUm), Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
              finalListItems.get(0).getParentID(), finalListItems.get(0).getParentName(), Integer.parseInt(txtCustomItemCount_cart.getText().toString()), String.valueOf(updatedPrice), String.valueOf(updatedPrice), "dis", "", getDishIcon);

      // Only checked children are written, each tagged with the same random key and its group's id
      // and name.
      for (int k = 0;k< finalListItems.size(); k++) {
       // Get only selected items
       for (int l = 0;l< finalListItems.get(k).getCustomGrpChildItems().size(); l++) {
        if (finalListItems.get(k).getCustomGrpChildItems().get(l).isChildItemCheckedStatus()==true) {
         ConstantMethods.addCustomSubItemsToTable(getActivity(), String.valueOf(randomNUm), finalListItems.get(k).getParentID(), finalListItems.get(k).getParentName(),
                 finalListItems.get(k).getCustomTitleId(), finalListItems.get(k).getName(),
                 finalListItems.get(k).getCustomGrpChildItems().get(l).getChildItemId(), finalListItems.get(k).getCustomGrpChildItems().get(l).getChildItemName(),
                 finalListItems.get(k).getCustomGrpChildItems().get(l).getChildItemPrice(), finalListItems.get(k).getCustomGrpChildItems().get(l).getChildItemDescrp());
        }
       }
      }
      // The cart is reloaded and the list refreshed before the dialog closes; on every other path
      // the dialog stays open.
      ConstantMethods.GetItemsFromTable(getActivity(),"");
      showMenuAdapter.notifyDataSetChanged();
      dialodCustomAddOn.dismiss();
     }
    }
    else
    {
     // Show not selected item message
     Toast.makeText(getActivity(),"Something left to select",Toast.LENGTH_SHORT).show();
    }
   }
  });
 }

 /**
  * Applies the step to the count stored on the menu item, then mirrors it in the cart: at zero the
  * row is deleted from "CART_ITEMS", otherwise the row is written with the new count. For example,
  * a count of 1 and a step of -1 gives 0, so the row is deleted.
  */
 private void updateNormalItem(int j, int plusOrMInus,String getDishIcon, boolean isBogoItem){
  Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].setCount(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getCount()+plusOrMInus);
  if(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getCount()==0){
   ConstantMethods.DeleteItem(getActivity(),Constants.itemTypeNormal,Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getItem_id(),Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getItem_name() ,"CART_ITEMS");
   Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].setCount(0);
  }
  else {
   String getPrice;
   // With a non-empty discount the unit price is taken from single_details, otherwise from the
   // first price entry; the first entry's price_discount is passed separately either way.
   if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getDiscount() != null && !Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getDiscount().equals("")){
    getPrice=Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getSingle_details().getPrice();
   }
   else
   {
    getPrice=Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getPrice();
   }
   ConstantMethods.AddItemToTable(getActivity(),Constants.itemTypeNormal,isBogoItem,"",
           Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(),Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name()
           ,Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getItem_id(),Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getItem_name(),
           Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getCount(),getPrice,
           getPrice,Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[j].getPrices()[0].getPrice_discount(),
           "",getDishIcon);
  }
 }

 /**
  * Loads the category photo into the header image, scaled to the view's size and center-cropped,
  * with no_image shown while loading and on error.
  */
 private void loadCategoryImage() {
  if (!Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().equals("")) {
   // Every occurrence of "dev" in the photo address is replaced with "www" before loading.
   String imgPathReplced = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev","www");
   Log.i("getPhoto", imgPathReplced);
   Picasso.with(getActivity())
           .load(imgPathReplced)
           .placeholder(R.drawable.no_image)
           .error(R.drawable.no_image)
           .fit()
           .centerCrop()
           .into(imgCategoryImage);
  }
  else
  {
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
