/*
 * Shows the cart stored in the local SQLite tables, lets the user change quantities, and sends a
 * logged-in user on to checkout. onCreate loads the cart rows, copies them into a JSONArray
 * through Gson, and gives both the list and the array to the adapter. The adapter's callback then
 * edits the array, the list and the database together, so all three must stay index-aligned.
 * UpdateCartCount rereads the table to refresh the item count and animated total. The proceed
 * button checks login and minimum order amount before checkAndGo picks the next screen by delivery
 * type.
 */
package com.garratra.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garratra.R;
import com.garratra.adapters.ShowBogoMenuAdapter;
import com.garratra.adapters.ShowCartItemsAdapter;
import com.garratra.sqlite_database.Sqlite_Pojo;
import com.garratra.sqlite_database.Sqlite_Pojo_Custom;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {
    RecyclerView recyclerViewShowCartItems;
    /**
     * Static so other classes can reach the adapter; onDestroy clears it only while it still
     * belongs to this instance.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    /**
     * Gson copy of itemsAddedInCart, whose keys are the serialized field names of Sqlite_Pojo; it
     * stays null if parsing fails.
     */
    JSONArray jsonCartArray = null;
    /**
     * These static views are shared beyond this activity and are cleared in onDestroy under the
     * same ownership check as the adapter.
     */
    static LinearLayout showCartItemLayout;

    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice;
    static Button btnShowCartItems;
    PreferenceStorage preferenceStorage;



    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    ShowBogoMenuAdapter showBogoMenuAdapter;
    JSONArray jsonArrayBogoMenu;
    String getSelectedItem = "";
    /**
     * Price cap for the free-item dialog, set by getMaxPriceFromBogoItemSelected before
     * showBogoMenu filters the offer menu.
     */
    int getMaxItemPriceFrombogoSelection = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);
        getSupportActionBar().hide();
        setCustomToolBar();


        preferenceStorage = new PreferenceStorage(ShowCartItems.this);

        recyclerViewShowCartItems = (RecyclerView) findViewById(R.id.recyclerViewShowCartItems);
        recyclerViewShowCartItems.setHasFixedSize(true);
        recyclerViewShowCartItems.setLayoutManager(new LinearLayoutManager(ShowCartItems.this));


        showCartItemLayout = (LinearLayout) findViewById(R.id.showCartItemLayout);
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button) findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setText("Proceed To Pay");


        // Both lists come from the database; only the general items are mirrored into
        // jsonCartArray for index-based edits below.
        itemsAddedInCart = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(ShowCartItems.this);
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(itemsAddedInCart);

        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Runs before the adapter exists, so the summary bar shows the stored totals as soon as
        // the screen opens.
        UpdateCartCount();

        /*
          This callback is used to update the item by + or - on the cart page
         */
        showCartItemsAdapter = new ShowCartItemsAdapter(ShowCartItems.this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart,
                new ShowCartItemsAdapter.interfaceCartItemListner() {
                    @Override
                    public void updateAdapter(int position, int plusOrMinus, Context mCtx) {

                        try {

                            //STEP-1 -check for the qty if it is 0
                            if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                                // JSONArray.remove exists only from API 19, so on older devices
                                // the row stays in both collections.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    jsonCartArray.remove(position);
                                    itemsAddedInCart.remove(position);
                                }

                            } else {

                                //STEP -2 - add the item if count increase, or delete item if count is 0

                                //STEP -2.1 - calculate count
                                int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                                //STEP -2.2 - save to json
                                jsonCartArray.getJSONObject(position).put("qty", itemCount);
                                //STEP -2.3 - save to model class
                                itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);

                                //STEP -2.4 - check the count if it is greater then 0 or not
                                if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                                    //STEP -2.4.1 - add to db
                                    ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum"),
                                            "", "", jsonCartArray.getJSONObject(position).getString("item_id"),
                                            jsonCartArray.getJSONObject(position).getString("item_name"),
                                            itemCount,
                                            jsonCartArray.getJSONObject(position).getString("defaultPrice"), "",
                                            "", jsonCartArray.getJSONObject(position).getString("description"), "");

                                } else {
                                    /*
                                     STEP -2.4.2 - else delete the item from db and remove the item from the json array
                                     * here we are checking the items type if it is customazied or general one
                                     */

                                    if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                        Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                        ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum"),
                                                jsonCartArray.getJSONObject(position).getString("catId"),
                                                jsonCartArray.getJSONObject(position).getString("item_id"),
                                                jsonCartArray.getJSONObject(position).getString("item_name"),
                                                "CART_ITEMS");
                                    } else {
                                        ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"),
                                                jsonCartArray.getJSONObject(position).getString("catId"),
                                                jsonCartArray.getJSONObject(position).getString("item_id"),
                                                jsonCartArray.getJSONObject(position).getString("item_name"),
                                                "CART_ITEMS");
                                    }

                                    // Removing at the same position in both collections keeps them
                                    // aligned with the adapter's positions.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        jsonCartArray.remove(position);
                                        itemsAddedInCart.remove(position);
                                    }
                                }
                                // Reads the updated table, so the save or delete above must finish
                                // first for the count and total to be right.
                                UpdateCartCount();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        showCartItemsAdapter.notifyDataSetChanged();

                        // Once the last row is removed the cart screen closes itself.
                        if (jsonCartArray.length() == 0) {
                            ShowCartItems.this.finish();
                        }
                    }
                });
        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);

        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored minimum falls back to "0.0", so Double.parseDouble in
                // runNormalConditions gets a number.
                String minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);

                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)) {
                    minOrderAmtReq = "0.0";
                }

                // In every logged-in branch checkout goes through runNormalConditions.
                if ((preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN))) {
                    if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                        if (preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1")) {
                            runNormalConditions(minOrderAmtReq);
                        } else {
                            runNormalConditions(minOrderAmtReq);

                        }
                    } else {
                        runNormalConditions(minOrderAmtReq);
                    }
                } else {
                    // The checkpoint is saved first and then passed as an extra, so LoginRegister
                    // can tell where the user came from.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class).putExtra(Constants.checkPoint, preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }

            }
        });


    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Cart Items");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Clears the free-item flag, then checks the cart price against the minimum; for example a
     * minimum of "150.0" with priceOfCartItems 120 shows the toast and stays on this screen.
     */
    private void runNormalConditions(String minOrderAmtReq) {
        Constants.isBogoItemSelected = false;

        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            checkAndGo();
        } else {
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minium order is " + minOrderAmtReq);
        }


    }

    /**
     * Two thresholds are applied in turn: the store minimum, which blocks checkout, and the offer
     * minimum from preferences, which decides whether the offer menu is inspected.
     */
    private void runChinaGateConditions(String minOrderAmtReq) {
        // The stored offer minimum must be a whole-number string, or the Integer constructor
        // throws NumberFormatException.
        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));
        // priceOfCartItems= price of items (not includ coupon discount..)in Cart;

        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            /*
             * checking bogo condition for min order amount
             * */
            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq)
            {
                /*Check if bogo menu json array is empty or not*/
                if (Constants.bogoMenu != null && Constants.bogoMenu.length() != 0) {

                    // Also sets Constants.isBogoItemSelected according to whether any cart item
                    // appears on the offer menu.
                    getMaxItemPriceFrombogoSelection = getMaxPriceFromBogoItemSelected();

                    /*checking if bogo menu item is added in cart or not*/
                    if (Constants.isBogoItemSelected) {//TRUE - item exists in cart
                        checkAndGo();
                    } else {//FALSE - item does not exist in cart
                        checkAndGo();
                    }
                } else {
                    // With no offer menu loaded, or the cart below the offer minimum, the flag is
                    // cleared so later screens apply no free item.
                    Constants.isBogoItemSelected = false;
                    checkAndGo();
                }

            } else {/*bogo condition false*/
                Constants.isBogoItemSelected = false;
                checkAndGo();
            }
        } else {
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minimum order is " + Constants.rupeeSymbol + minOrderAmtReq);
        }
    }

    /**
     * Builds a full-width dialog listing offer items priced at or below
     * getMaxItemPriceFrombogoSelection; the user can skip it or confirm a chosen item before
     * checkAndGo.
     */
    private void showBogoMenu() {

        final Dialog dialogBogoMenu = new Dialog(ShowCartItems.this);
        dialogBogoMenu.setCancelable(true);
        dialogBogoMenu.setContentView(R.layout.layout_show_bogo_menu_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogBogoMenu.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.DialogAnimation;
        dialogBogoMenu.getWindow().setAttributes(lp);
        // A transparent window background lets the dialog layout's own shape show.
        dialogBogoMenu.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));

        RecyclerView recyclerViewBogoMenu = (RecyclerView) dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);

        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(ShowCartItems.this));

        JSONArray filterdBogoMenu = new JSONArray();

        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {

                // Only the first entry of each item's prices array is compared; for example, with
                // a cap of 200 an item priced 180 is listed and one priced 250 is not.
                if (getMaxItemPriceFrombogoSelection >= Integer.parseInt(Constants.bogoMenu.getJSONObject(i).getJSONArray("prices").getJSONObject(0).getString("price"))) {
                    filterdBogoMenu.put(Constants.bogoMenu.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        showBogoMenuAdapter = new ShowBogoMenuAdapter(ShowCartItems.this, filterdBogoMenu, new ShowBogoMenuAdapter.BogoMenuClickListner() {
            @Override
            public void sendPosition(int i) {
                try {
                    // Marks the entry at index i in Constants.bogoMenu as selected, sets every
                    // other entry to "false", and records its item_name in getSelectedItem.
                    for (int index = 0; index < Constants.bogoMenu.length(); index++) {

                        if (i == index) {
                            Constants.bogoMenu.getJSONObject(i).put("isBogoMenuSelected", "true");
                            getSelectedItem = Constants.bogoMenu.getJSONObject(i).getString("item_name");
                        } else {
                            Constants.bogoMenu.getJSONObject(index).put("isBogoMenuSelected", "false");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showBogoMenuAdapter.notifyDataSetChanged();
            }
        });
        recyclerViewBogoMenu.setAdapter(showBogoMenuAdapter);

        Button btnSkipBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnSkipBogoItem);
        btnSkipBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.isBogoItemSelected = false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });

        Button btnAddBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        btnAddBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getSelectedItem starts empty and is filled only by a tap in the list, so
                // confirming without a choice shows a toast and keeps the dialog open.
                if (getSelectedItem.equals(""))
                {
                    Toast.makeText(ShowCartItems.this, "Select one free item", Toast.LENGTH_SHORT).show();
                } else {
                    Constants.isBogoItemSelected = true;
                    dialogBogoMenu.dismiss();
                    checkAndGo();
                }

            }
        });

        dialogBogoMenu.show();
    }

    /**
     * Walks every cart row against every offer-menu row by item_id, setting the shared flag on any
     * match and returning a price taken from the matching cart rows.
     */
    private int getMaxPriceFromBogoItemSelected() {
        int getMaxPrice = 0;
        // The flag is reset first so it reflects only the current cart.
        Constants.isBogoItemSelected = false;
        for (int i = 0; i < jsonCartArray.length(); i++) {
            for (int j = 0; j < Constants.bogoMenu.length(); j++) {
                try {
                    if (jsonCartArray.getJSONObject(i).getString("item_id").equals(Constants.bogoMenu.getJSONObject(j).getString("item_id"))) {
                        Constants.isBogoItemSelected = true;

                        // When a matching row's defaultPrice exceeds the running result, the
                        // result is replaced with that row's price value; both must be
                        // whole-number strings.
                        if (getMaxPrice < Integer.parseInt(jsonCartArray.getJSONObject(i).getString("defaultPrice"))) {
                            getMaxPrice = Integer.parseInt(jsonCartArray.getJSONObject(i).getString("price"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return getMaxPrice;
    }

    private void checkAndGo() {
        // Delivery orders collect an address first; any other delivery type goes straight to the
        // final cart screen.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        } else {
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }
    }


    /*
    Checking counter of total item in a cart and total price
   * */

    private void UpdateCartCount() {


        // The "showCart" argument selects which rows GetItemsFromTable returns for the summary.
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "showCart");
        int itemAddedCount = 0, totalPrizeOfIems = 0;
        int previousTotalPrice = 0;
        // The previous total is recovered from the button text by removing the rupee sign, for
        // example "₹ 250" becomes 250, and becomes the animation's start value.
        if (btnTotleItemsPrice.getText().toString().equals("0")) {
            previousTotalPrice = 0;
        } else {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString().replace("\u20b9", "").trim());
            Log.i("previousTotalPrice", String.valueOf(btnTotleItemsPrice.getText().toString()));
        }

        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount = itemAddedCount + updatedCartItems.get(i).getQty();
                // Total_price must parse as a whole number; a decimal string makes
                // Integer.parseInt throw.
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(updatedCartItems.get(i).getTotal_price());
            }


            // adding a property animation to increase the price from previous price
            final Button priceButton = btnTotleItemsPrice;
            // Counts the displayed price from the old total to the new one over one second, for
            // example 250 up to 310, writing each step back as "₹ value".
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    priceButton.setText("\u20b9 " + animation.getAnimatedValue().toString());
                }
            });

            valueAnimator.start();

            txtCartItemCount.setText(String.valueOf(itemAddedCount));

        } else {
            // An empty table hides the summary bar and leaves the count text unchanged.
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // A newer ShowCartItems may already have replaced these statics, so they are cleared only
        // when they still refer to this instance's adapter and views.
        if (showCartItemsAdapter == recyclerViewShowCartItems.getAdapter()) {
            showCartItemsAdapter = null;
        }
        if (showCartItemLayout == findViewById(R.id.showCartItemLayout)) {
            showCartItemLayout = null;
            txtCartItemCount = null;
            btnTotleItemsPrice = null;
            btnShowCartItems = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the activity explicitly after the default back handling.
        ShowCartItems.this.finish();
    }

    // calligraphy library as we are using different font
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
