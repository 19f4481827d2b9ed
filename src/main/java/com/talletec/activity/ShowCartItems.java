/*
 * Lists the cart, lets the user change quantities, and leads on to checkout. On create, the cart
 * rows are read from the local tables and serialized through Gson into jsonCartArray, which stays
 * index-aligned with itemsAddedInCart. The adapter's callback edits both lists and the database
 * together, then refreshes the totals bar through UpdateCartCount. The pay button requires a login
 * and then runs the minimum-order check, which ends in checkAndGo. Several views and the adapter
 * are held in static fields, so every instance of this screen shares them until onDestroy clears
 * them.
 */
package com.talletec.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.talletec.R;
import com.talletec.adapters.ShowBogoMenuAdapter;
import com.talletec.adapters.ShowCartItemsAdapter;
import com.talletec.sqlite_database.Sqlite_Pojo;
import com.talletec.sqlite_database.Sqlite_Pojo_Custom;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    RecyclerView recyclerViewShowCartItems;
    /**
     * Static, so these views outlive this activity; onDestroy nulls them only when they still
     * belong to this instance.
     */
    static LinearLayout showCartItemLayout;
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice, btnShowCartItems;
    public static ShowCartItemsAdapter showCartItemsAdapter;
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    /**
     * Built from itemsAddedInCart in onCreate, so index i here and index i in that list describe
     * the same cart row; every removal must hit both at the same position. It stays null if the
     * Gson output fails to parse.
     */
    JSONArray jsonCartArray = null;
    PreferenceStorage preferenceStorage;
    /**
     * Name of the free item picked in the BOGO dialog; while it is empty the dialog's add button
     * only shows a toast.
     */
    String getSelectedItem = "";
    /**
     * Price ceiling for the BOGO dialog: menu entries whose first price is above it are filtered
     * out.
     */
    int getMaxItemPriceFrombogoSelection = 0;

    JSONArray jsonArrayBogoMenu;
    ShowBogoMenuAdapter showBogoMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);
        // The action bar is hidden because setCustomToolBar wires a toolbar that comes from the
        // layout instead.
        getSupportActionBar().hide();
        setCustomToolBar();
        preferenceStorage = new PreferenceStorage(this);
        recyclerViewShowCartItems = (RecyclerView) findViewById(R.id.recyclerViewShowCartItems);
        recyclerViewShowCartItems.setHasFixedSize(true);
        recyclerViewShowCartItems.setLayoutManager(new LinearLayoutManager(this));
        showCartItemLayout = (LinearLayout) findViewById(R.id.showCartItemLayout);
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button) findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setText("Proceed To Pay");

        itemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(this);
        // Gson turns the row objects into JSON so that the adapter and the listener can read
        // fields by key, such as qty, randomNum, item_id and itemType.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(itemsAddedInCart);
        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sets the count and price bar before the adapter exists; the bar is hidden when the table
        // returns no rows.
        UpdateCartCount();

        showCartItemsAdapter = new ShowCartItemsAdapter(this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.
                interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {
                try {
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).
                            getString("qty")) == 0) {
                        // JSONArray.remove exists only from API 19 (KitKat); on older devices the
                        // row stays in both lists.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            jsonCartArray.remove(position);
                            itemsAddedInCart.remove(position);
                        }
                    } else {
                        // Example: qty "2" with plusOrMinus -1 gives itemCount 1, which is written
                        // back into both lists and saved; qty "1" with -1 gives 0, which takes the
                        // delete branch below.
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).
                                getString("qty")) + plusOrMinus;

                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);

                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).
                                getString("qty")) >= 1) {
                            // Saves the changed quantity with the item's random number, id, name,
                            // default price and description. The other arguments are passed as
                            // empty strings.
                            ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum"), "", "", jsonCartArray.getJSONObject(position).
                                            getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), itemCount,
                                    jsonCartArray.getJSONObject(position).
                                            getString("defaultPrice"), "", "", jsonCartArray.getJSONObject(position).
                                            getString("description"), ""
                            );
                        } else {
                            // Customized items are deleted by their randomNum through
                            // DeleteCustomItem. Other items go through DeleteItem, which is passed
                            // itemType in that slot; both calls also pass catId, item_id and
                            // item_name.
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).
                                        getString("randomNum"), jsonCartArray.getJSONObject(position).
                                        getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).
                                        getString("itemType"), jsonCartArray.getJSONObject(position).
                                        getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }
                        }
                        // Runs only after a step has been applied, so the totals bar follows the
                        // database after each change.
                        UpdateCartCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showCartItemsAdapter.notifyDataSetChanged();
                // An empty cart closes the screen instead of showing an empty list.
                if (jsonCartArray.length() == 0)
                    finish();
            }
        });
        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);

        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);
                // A missing minimum is treated as "0.0", so any cart total passes the
                // minimum-order check.
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)) {
                    minOrderAmtReq = "0.0";
                }
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                    // Whether the merchant ID is one of these two, and whatever the offer flag
                    // says, the login branch always ends in runNormalConditions.
                    if (Constants.MERCHANT_ID_Major.equals("547")
                            || Constants.MERCHANT_ID_Major.equals("330")) {

                        if (preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1")) {
                            runNormalConditions(minOrderAmtReq);
                        } else {
                            runNormalConditions(minOrderAmtReq);
                        }
                    } else {
                        runNormalConditions(minOrderAmtReq);
                    }
                } else {
                    // The checkpoint is stored in preferences and also passed to LoginRegister as
                    // an extra; this screen stays on the back stack behind the login screen.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class).
                            putExtra(Constants.checkPoint, preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }
            }
        });


    }

    /**
     * Finds the toolbar views in the layout, sets the title, and makes the back icon act like the
     * system back key.
     */
    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        //Set title text
        txtToolbarTitle.setText("Cart Items");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Clears any earlier BOGO choice, then compares the shared cart total
     * Constants.priceOfCartItems with the minimum as doubles. Example: with a minimum of "150.0"
     * and a total of 120, a toast is shown and no screen is opened.
     */
    private void runNormalConditions(String minOrderAmtReq) {
        Constants.isBogoItemSelected = false;
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            checkAndGo();
        } else {
            ConstantMethods.ShowToastMsg(this, "Minium order is " + minOrderAmtReq);
        }
    }

    /**
     * Adds a second threshold on top of the minimum order. Above the BOGO minimum, with a
     * non-empty menu, it computes the price ceiling for the dialog, which also sets
     * Constants.isBogoItemSelected. Below that threshold, or with no menu, the flag is cleared.
     * Every path that passes the minimum order ends in checkAndGo.
     */
    private void runChinaGateConditions(String minOrderAmtReq) {
        // The stored BOGO minimum must be a whole-number string, because new Integer throws
        // NumberFormatException on anything else, including an empty value.
        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq) {
                if (Constants.bogoMenu == null || Constants.bogoMenu.length() == 0) {
                    Constants.isBogoItemSelected = false;
                    checkAndGo();
                } else {
                    getMaxItemPriceFrombogoSelection = getMaxPriceFromBogoItemSelected();
                    if (Constants.isBogoItemSelected) {
                        checkAndGo();
                    } else {
                        checkAndGo();
                    }
                }
            } else {
                Constants.isBogoItemSelected = false;
                checkAndGo();
            }

        } else {
            ConstantMethods.ShowToastMsg(this, "Minimum order is " + Constants.rupeeSymbol + minOrderAmtReq);
        }
    }

    /**
     * Builds a full-width dialog listing the BOGO entries that fit under
     * getMaxItemPriceFrombogoSelection. The skip button always proceeds with no free item. The add
     * button proceeds only after an item has been picked.
     */
    private void showBogoMenu() {

        final Dialog dialogBogoMenu = new Dialog(this);
        dialogBogoMenu.setCancelable(true);
        dialogBogoMenu.setContentView(R.layout.layout_show_bogo_menu_layout);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogBogoMenu.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.DialogAnimation;
        dialogBogoMenu.getWindow().setAttributes(lp);
        dialogBogoMenu.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        RecyclerView recyclerViewBogoMenu = (RecyclerView) dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(this));

        JSONArray filterdBogoMenu = new JSONArray();

        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {
                // An entry is kept when its first price is at or below the ceiling. Example: with
                // a ceiling of 200, an entry priced "180" stays and one priced "250" is dropped.
                // An entry whose JSON is malformed is skipped and only logged.
                if (getMaxItemPriceFrombogoSelection >= Integer.parseInt(Constants.bogoMenu.getJSONObject(i).getJSONArray("prices").getJSONObject(0).
                        getString("price"))) {
                    filterdBogoMenu.put(Constants.bogoMenu.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        showBogoMenuAdapter = new ShowBogoMenuAdapter(this, filterdBogoMenu, new ShowBogoMenuAdapter.BogoMenuClickListner() {
            @Override
            public void sendPosition(int position) {
                try {
                    for (int i = 0; i < Constants.bogoMenu.length(); i++) {
                        if (position == i) {
                            Constants.bogoMenu.getJSONObject(position).put("isBogoMenuSelected", "true");
                            getSelectedItem = Constants.bogoMenu.getJSONObject(position).getString("item_name");
                        } else {
                            Constants.bogoMenu.getJSONObject(i).put("isBogoMenuSelected", "false");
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
                // Skipping clears the flag, so the following screens see no free item.
                Constants.isBogoItemSelected = false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });

        Button btnAddBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        btnAddBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSelectedItem.equals("")) {
                    Toast.makeText(ShowCartItems.this, "Select one free item", Toast.LENGTH_SHORT).show();
                } else {
                    // The flag is set only after a name has been recorded by sendPosition.
                    Constants.isBogoItemSelected = true;
                    dialogBogoMenu.dismiss();
                    checkAndGo();
                }
            }
        });

        dialogBogoMenu.show();

    }

    /**
     * Scans every pair of cart row and BOGO entry; any match on item_id sets
     * Constants.isBogoItemSelected, and the flag is cleared up front so that a cart with no
     * matches leaves it false. When a matched row's defaultPrice is above the running maximum, its
     * price is stored. Example: matched rows with defaultPrice/price of 100/100 and then 150/150
     * give 150.
     */
    private int getMaxPriceFromBogoItemSelected() {
        int getMaxPrice = 0;
        Constants.isBogoItemSelected = false;
        for (int i = 0; i < jsonCartArray.length(); i++) {
            for (int j = 0; j < Constants.bogoMenu.length(); j++) {
                try {

                    if (jsonCartArray.getJSONObject(i).getString("item_id").equals(Constants.bogoMenu.getJSONObject(j).getString("item_id"))) {
                        Constants.isBogoItemSelected = true;
                        if (getMaxPrice < (Integer.parseInt(jsonCartArray.getJSONObject(i).
                                getString("defaultPrice")))) {
                            getMaxPrice = Integer.parseInt(jsonCartArray.getJSONObject(i).
                                    getString("price"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return getMaxPrice;
    }

    /**
     * Delivery orders go to address confirmation first; any other delivery type goes straight to
     * the final cart.
     */
    private void checkAndGo() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        } else {

            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }
    }

    //This funciton will update button text and count according to add/remove menu item
    private void UpdateCartCount() {
        // Reads the table again with the "showCart" filter instead of the lists held in memory, so
        // the bar shows what was saved.
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(this, "showCart");
        int itemAddedCount = 0, totalPrizeOfIems = 0;
        final int previousTotalPrice;
        // previousTotalPrice is 0 unless the button text is exactly "0", in which case that text
        // is parsed; it becomes the start value of the price animation.
        if (!btnTotleItemsPrice.getText().toString().equals("0")) {
            previousTotalPrice = 0;
        } else {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }

        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount = itemAddedCount + (updatedCartItems.get(i).getQty());
                // total_price must be a whole-number string. Example: rows with qty 2 and total
                // "200" plus qty 1 and total "150" give a count of 3 and a total of 350.
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(updatedCartItems.get(i).getTotal_price());

            }
            final Button priceButton = btnTotleItemsPrice;
            // Counts the button text up from the start value to the new total over one second,
            // prefixed with the rupee sign.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    priceButton.setText("\u20b9 " + animation.getAnimatedValue().toString());
                }
            });

            valueAnimator.start();
            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            // With no rows left, the whole bar is hidden rather than showing zero.
            showCartItemLayout.setVisibility(View.GONE);

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish after super makes sure this screen is closed, even where the default back
        // handling has already done so.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static fields are cleared only when they still point at this activity's button, so
        // that a newer instance that has overwritten them keeps its views and adapter.
        if (btnShowCartItems == findViewById(R.id.btnShowCartItems)) {
            showCartItemLayout = null;
            txtCartItemCount = null;
            btnTotleItemsPrice = null;
            btnShowCartItems = null;
            showCartItemsAdapter = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so that the custom fonts apply to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
