/*
 * Shows the cart as a list, lets the user change item quantities, and moves on to checkout.
 * onCreate reads the cart rows from the local tables through ConstantMethods and serializes them
 * with Gson into jsonCartArray. It hands both the list and the JSON array to the adapter, whose
 * callback edits both by position and writes each change back to the tables. UpdateCartCount
 * recomputes the item count and total from the tables after a change. The pay button checks login
 * and the stored minimum order amount, then checkAndGo picks the next screen from the stored
 * delivery type.
 */
package com.zennorio.activity;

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

import com.zennorio.R;
import com.zennorio.adapters.ShowBogoMenuAdapter;
import com.zennorio.adapters.ShowCartItemsAdapter;
import com.zennorio.sqlite_database.Sqlite_Pojo;
import com.zennorio.sqlite_database.Sqlite_Pojo_Custom;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    /**
     * Cart rows loaded once in onCreate; the update callback edits this list and jsonCartArray by
     * the same index, so both must hold the same rows in the same order.
     */
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    RecyclerView recyclerViewShowCartItems;
    /**
     * These view fields are static, shared across instances; each onCreate overwrites them with
     * the views of the newest screen.
     */
    static LinearLayout showCartItemLayout;
    /**
     * Public and static, so code outside this class can reach the current adapter; it is replaced
     * on every onCreate.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;
    static Button btnTotleItemsPrice, btnShowCartItems;
    static TextView txtCartItemCount;

    /**
     * JSON copy of itemsAddedInCart; it stays null if the Gson output fails to parse, and it is
     * the array the adapter and callback read and edit by position.
     */
    JSONArray jsonCartArray = null,jsonArrayBogoMenu;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    PreferenceStorage preferenceStorage;

    ShowBogoMenuAdapter showBogoMenuAdapter;

    /**
     * Name of the free item picked in the offer dialog; an empty value means nothing was picked,
     * which keeps the add button from proceeding.
     */
    String getSelectedItem = "";

    /**
     * Price ceiling for offer items, set by getMaxPriceFromBogoItemSelected and used by
     * showBogoMenu to filter the menu.
     */
    int getMaxItemPriceFrombogoSelection = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);
        // The built-in action bar is hidden; setCustomToolBar wires the layout's own toolbar views
        // instead.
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
        // The empty filter argument differs from the "showCart" filter that UpdateCartCount passes
        // to the same helper.
        itemsAddedInCart = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(ShowCartItems.this);

        Gson gson = new GsonBuilder().create();
        // Gson turns the row objects into JSON text, and JSONArray parses it back so fields can be
        // read and changed by key, such as qty, item_id and randomNum.
        String json = gson.toJson(itemsAddedInCart);

        try {
            jsonCartArray = new JSONArray(json);

            Log.i("cartItems", String.valueOf(jsonCartArray));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Runs after the views are bound, because it writes to btnTotleItemsPrice,
        // txtCartItemCount and showCartItemLayout.
        UpdateCartCount();


        // The callback receives a row position and a step, plusOrMinus, that is added to that
        // row's quantity.
        showCartItemsAdapter = new ShowCartItemsAdapter(this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {

                try {

                    // A row already at quantity zero is removed from the JSON array only, and only
                    // on API 19 or later, because JSONArray.remove exists from API 19.
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        if(Build.VERSION.SDK_INT >= 19)
                        {
                            jsonCartArray.remove(position);
                        }

                    } else {


                        // Example: qty "2" with plusOrMinus -1 gives 1, which is written back to
                        // the JSON object and to the list entry at the same position.
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);
                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            // With one or more left, the row is saved again with the new count,
                            // keyed by its randomNum, item_id, name, defaultPrice and description.
                            ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum"), "", "", jsonCartArray.getJSONObject(position).getString("item_id"),
                                    jsonCartArray.getJSONObject(position).getString("item_name"), itemCount,
                                    jsonCartArray.getJSONObject(position).getString("defaultPrice"), "", "",
                                    jsonCartArray.getJSONObject(position).getString("description"), "");

                        } else {

                            // At zero, customized and plain items are deleted through different
                            // helpers; the customized path passes randomNum where the plain path
                            // passes itemType.
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum"), jsonCartArray.getJSONObject(position).getString("catId"),
                                        jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");

                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"), jsonCartArray.getJSONObject(position).getString("catId"),
                                        jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }

                            // Both collections drop the row together so their indices stay
                            // aligned; below API 19 neither is removed.
                            if(Build.VERSION.SDK_INT >= 19)
                            {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }

                        }

                        // Refreshes the totals from the tables after any change except the
                        // zero-quantity removal at the top.
                        UpdateCartCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Redraws every row, since a removal shifts the positions of all rows after it.
                showCartItemsAdapter.notifyDataSetChanged();

                // An emptied cart closes this screen.
                if(jsonCartArray.length() == 0)
                {
                    finish();
                }
            }
        });

        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);


        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored minimum becomes "0.0", so parseDouble in runNormalConditions
                // gets a number and any cart total passes.
                String minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)) {
                    minOrderAmtReq = "0.0";
                }

                // Logged-in users reach runNormalConditions on every branch below, whatever the
                // merchant id or offer flag.
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                    if(Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330"))
                    {
                        if (preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1"))
                        {
                            runNormalConditions(minOrderAmtReq);
                        }
                        else
                        {
                            runNormalConditions(minOrderAmtReq);
                        }
                    }
                    else
                    {
                        runNormalConditions(minOrderAmtReq);
                    }

                } else {
                    // Logged-out users are sent to LoginRegister with a checkpoint that is stored
                    // in preferences and also passed as an extra under the same key.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class).putExtra(Constants.checkPoint, preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }
            }
        });
    }


    /**
     * Binds the custom toolbar views; the back icon behaves like the system back button.
     */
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
     * Clears the offer flag, then compares the cart total kept in Constants.priceOfCartItems with
     * the minimum. Example: a total of 250.0 with minimum "200" goes to checkAndGo; a total of
     * 150.0 shows the toast instead.
     */
    private void runNormalConditions(String minOrderAmtReq) {
        Constants.isBogoItemSelected = false;
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            checkAndGo();

        } else
            {
                ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minium order is " + minOrderAmtReq);
            }
    }


    /**
     * Like runNormalConditions with a second threshold read from preferences as an integer; new
     * Integer throws NumberFormatException if that stored text is empty or not a whole number.
     * Below the offer threshold, or with no offer menu, the offer flag is cleared before moving
     * on.
     */
    private void runChinaGateConditions(String minOrderAmtReq) {
        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {

            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq) {

                if (Constants.bogoMenu == null || Constants.bogoMenu.length() == 0) {
                    Constants.isBogoItemSelected = false;
                    checkAndGo();

                } else {
                    // Recomputes the price ceiling and sets isBogoItemSelected as a side effect;
                    // both branches then go to checkAndGo.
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

        } else
            {
                ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minimum order is " + Constants.rupeeSymbol + minOrderAmtReq);
            }
    }


    /**
     * Builds a full-width dialog listing offer items priced at or below
     * getMaxItemPriceFrombogoSelection, so that field must be set before this runs.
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
                // Only the first entry of each item's prices array is compared; with a ceiling of
                // 250, an item priced "300" is left out. Items missing these keys are skipped
                // through the JSONException catch.
                if (getMaxItemPriceFrombogoSelection >= Integer.parseInt(Constants.bogoMenu.getJSONObject(i).getJSONArray("prices").getJSONObject(0).getString("price"))) {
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

                    // Sets isBogoMenuSelected to "true" at the given position and "false" on every
                    // other item of Constants.bogoMenu, and records the chosen name in
                    // getSelectedItem.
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
        // Skipping clears the offer flag and continues to checkout without a free item.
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
                // An empty getSelectedItem means no row was tapped, so the dialog stays open and
                // shows a toast.
                if (getSelectedItem.equals("")) {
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
     * Compares every cart row with every offer menu item by item_id; any match sets
     * Constants.isBogoItemSelected and may raise the returned maximum, which stays 0 when nothing
     * matches. Work grows with cart size times menu size.
     */
    private int getMaxPriceFromBogoItemSelected() {
        int getMaxPrice = 0;
        Constants.isBogoItemSelected = false;
        for (int i = 0; i < jsonCartArray.length(); i++) {

            for (int j = 0; j < Constants.bogoMenu.length(); j++) {
                try {
                    if (jsonCartArray.getJSONObject(i).getString("item_id").equals(Constants.bogoMenu.getJSONObject(j).getString("item_id"))) {
                        Constants.isBogoItemSelected = true;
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

    /**
     * Delivery orders confirm an address first; any other stored delivery type goes straight to
     * FinalCartItems.
     */
    private void checkAndGo() {
        if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY))
        {
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        }
        else
            {
                startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
            }

    }
    /**
     * Re-reads the cart from the tables with the "showCart" filter and sums qty and total_price
     * over every row. Example: rows with qty 2, total "200" and qty 1, total "90" give a count of
     * 3 and a total of 290.
     */
    private void UpdateCartCount() {
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "showCart");
        int itemAddedCount = 0, totalPrizeOfIems = 0, previousTotalPrice;

        if (!btnTotleItemsPrice.getText().toString().equals("0")) {
            previousTotalPrice = 0;
        } else {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }


        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount = itemAddedCount + updatedCartItems.get(i).getQty();
                // total_price must be whole-number text; Integer.parseInt throws
                // NumberFormatException on a value such as "99.5".
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(updatedCartItems.get(i).getTotal_price());
            }
            // Counts the price label from the previous value up to the new total over one second,
            // with the rupee sign in front.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    btnTotleItemsPrice.setText("\u20B9 " + animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();
            txtCartItemCount.setText(String.valueOf(itemAddedCount));

        } else {
            // With no rows the bottom bar is hidden, and the count and price labels keep their
            // last text.
            showCartItemLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Calls finish after the default back handling, so the activity is closed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Wraps the context with Calligraphy so its font settings apply to this screen's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
