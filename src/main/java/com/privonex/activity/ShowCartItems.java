/*
 * Shows the cart stored in the local tables as a list, lets the user change quantities, and sends
 * a logged-in user on to checkout once the minimum order amount is met. onCreate loads the plain
 * and custom cart rows and turns the plain rows into a JSONArray with Gson. That array is the
 * working copy that the adapter callback edits alongside the database. UpdateCartCount recomputes
 * the item count and the animated total from the table after each change. Checkout goes through
 * the order-amount checks to checkAndGo, which picks the next screen by delivery type; guests are
 * sent to login first.
 */
package com.privonex.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privonex.R;
import com.privonex.adapters.ShowBogoMenuAdapter;
import com.privonex.adapters.ShowCartItemsAdapter;
import com.privonex.sqlite_database.Sqlite_Pojo;
import com.privonex.sqlite_database.Sqlite_Pojo_Custom;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    RecyclerView recyclerViewShowCartItems;
    /**
     * Static views are shared across instances, so onDestroy clears them only when they still
     * belong to this instance.
     */
    static LinearLayout showCartItemLayout;
    JSONArray jsonCartArray = null;
    /**
     * Public static so that other code can reach the live adapter; onDestroy clears it only if it
     * is still the adapter this screen attached.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;
    ShowBogoMenuAdapter showBogoMenuAdapter;
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    static Button btnShowCartItems, btnTotleItemsPrice;
    static TextView txtCartItemCount;
    PreferenceStorage preferenceStorage;
    JSONArray jsonArrayBogoMenu;
    String getSelectedItem = "";
    /**
     * Ceiling price used to filter the free-item menu in showBogoMenu; set from
     * getMaxPriceFromBogoItemSelected.
     */
    int getMaxItemPriceFrombogoSelection = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);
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
        // The plain and custom rows are passed to the adapter as two separate lists; only the
        // plain rows go into the JSON array.
        itemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(this);

        //Convert cart items to JSON Array
        Gson gson = new GsonBuilder().create();
        // Gson serializes by field name, so the keys read later ("qty", "item_id", "randomNum",
        // "defaultPrice", ...) are the field names of Sqlite_Pojo.
        String json = gson.toJson(itemsAddedInCart);
        try {
            // If parsing fails, jsonCartArray stays null and the adapter and callback below
            // receive null.
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Draws the count and total before the list is shown; it reads the table again instead of
        // using the lists loaded above.
        UpdateCartCount();

        //Set Array Into RecyclerView
        showCartItemsAdapter = new ShowCartItemsAdapter(this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {
                try {
                    //Remove Items
                    if (Integer.parseInt((jsonCartArray.getJSONObject(position).getString("qty"))) == 0) {
                        // JSONArray.remove exists only from API 19 (KitKat), so on older devices
                        // the row is not removed here.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            jsonCartArray.remove(position);
                        }
                    } else {
                        //Increase or Decrease Items
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + (plusOrMinus);
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);
                        //Update Database Table, or remove from it And Json Array
                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            // Rewrites the existing row, matched by its randomNum, with the new
                            // quantity and the unchanged default price and description.
                            ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum"), "", "",
                                    jsonCartArray.getJSONObject(position).getString("item_id"),
                                    jsonCartArray.getJSONObject(position).getString("item_name"),
                                    itemCount,
                                    jsonCartArray.getJSONObject(position).getString("defaultPrice"),
                                    "", "",
                                    jsonCartArray.getJSONObject(position).getString("description"),
                                    "");
                        } else {
                            // Customized items live in their own table, so they are deleted by
                            // randomNum; other items are deleted by type, category, id and name.
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum"), jsonCartArray.getJSONObject(position).getString("catId"),
                                        jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"), jsonCartArray.getJSONObject(position).getString("catId"),
                                        jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }
                            // Both lists must lose the same index so that positions keep lining up
                            // with the adapter rows.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }
                        }
                        UpdateCartCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSONException, so the list always redraws; an empty cart
                // closes the screen.
                showCartItemsAdapter.notifyDataSetChanged();
                if (jsonCartArray.length() == 0) {
                    finish();
                }
            }
        });
        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);

        //Set OnClick Listner on ShowCart Button
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        // Opens checkout for a logged-in user; otherwise it records a login checkpoint and opens
        // LoginRegister with that checkpoint as an extra.
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)) {
                    // An empty stored minimum becomes "0.0", so any cart total passes the check in
                    // runNormalConditions.
                    minOrderAmtReq = "0.0";
                }
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                    // All three branches call runNormalConditions with the same argument, so the
                    // merchant ID and the BOGO flag do not change the outcome here.
                    if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) { //Merchants with BOGO offer
                        if (preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1")) {  //BOGO Condition When Offer Activated
                            runNormalConditions(minOrderAmtReq);
                        } else { //If Offer Not Activated then normal conditions
                            runNormalConditions(minOrderAmtReq);
                        }
                    } else { //All Restaurants
                        runNormalConditions(minOrderAmtReq);
                    }
                } else {
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class).putExtra(Constants.checkPoint, preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }
            }
        });
    }

    /**
     * Binds the custom toolbar views, sets the title and makes the back icon act like the system
     * back key.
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
     * Clears any earlier free-item choice, then compares the cart total with the minimum. Example:
     * minimum "150.0" and total 120 shows a toast; total 150 proceeds. A non-numeric minimum makes
     * parseDouble throw.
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
     * Two-level check: the store minimum is checked first, then the BOGO threshold read from
     * preferences as an integer. Each path that passes the first check ends in checkAndGo; the
     * BOGO branch first records the price ceiling and the free-item flag.
     */
    private void runChinaGateConditions(String minOrderAmtReq) {
        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq) {
                //Select Bogo Item and Validation
                if (Constants.bogoMenu == null || Constants.bogoMenu.length() == 0) {
                    Constants.isBogoItemSelected = false;
                    //Proceed without a bogo menu
                    checkAndGo();
                } else {
                    getMaxItemPriceFrombogoSelection = getMaxPriceFromBogoItemSelected();
                    if (Constants.isBogoItemSelected) {
                        //Proceed after bogo item selection
                        checkAndGo();
                    } else {
                        checkAndGo();
                    }
                }
            } else {
                Constants.isBogoItemSelected = false;
                //Proceed without selecting Bogo
                checkAndGo();
            }
        } else {
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minimum order is " + Constants.rupeeSymbol + minOrderAmtReq);
        }
    }

    /**
     * Shows a full-width, wrap-height dialog on a transparent background with the free items the
     * user may choose, then continues to checkout with or without a chosen item.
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
        dialogBogoMenu.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        RecyclerView recyclerViewBogoMenu = (RecyclerView) dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(this));
        final JSONArray filterdBogoMenu = new JSONArray();
        // Keeps only menu entries whose first price is at most the ceiling. Example: a ceiling of
        // 250 keeps an item priced "199" and drops one priced "300"; an entry that fails to parse
        // is skipped.
        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {
                if (getMaxItemPriceFrombogoSelection >= Integer.parseInt(Constants.bogoMenu.getJSONObject(i).getJSONArray("prices").getJSONObject(0).getString("price"))) {
                    // Puts the same JSONObject instance into the filtered array, which the ==
                    // identity check in sendPosition depends on.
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
                        // Identity comparison finds the tapped entry in the full menu; that entry
                        // is flagged "true", every other entry "false", and its name is kept.
                        if (Constants.bogoMenu.getJSONObject(i) == filterdBogoMenu.getJSONObject(position)) {
                            Constants.bogoMenu.getJSONObject(i).put("isBogoMenuSelected", "true");
                            getSelectedItem = Constants.bogoMenu.getJSONObject(i).getString("item_name");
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
                // Skipping discards the free item and goes to checkout anyway.
                Constants.isBogoItemSelected = false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });

        Button btnAddBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        btnAddBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name means nothing was tapped yet, so the dialog stays open until a
                // choice is made.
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
     * Scans every cart row against every BOGO menu row by item_id. A match sets the shared
     * isBogoItemSelected flag and may raise the returned price; with no match it returns 0 and
     * leaves the flag false.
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
     * Delivery orders go to address confirmation first; every other delivery type goes straight to
     * the final cart.
     */
    private void checkAndGo() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            startActivity(new Intent(this, ConfirmAddress.class));
        } else {
            startActivity(new Intent(this, FinalCartItems.class));
        }
    }

    /**
     * Rebuilds the badge count and the price button from the table. Example: rows with qty 2 and
     * total "200", and qty 1 and total "150", give count 3 and animate the price up to 450.
     */
    private void UpdateCartCount() {
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "showCart");
        int itemAddedCount = 0, totalPrizeOfIems = 0, previousTotalPrice = 0;
        // The text is parsed only when it reads exactly "0", so in that case the animation starts
        // from 0; otherwise previousTotalPrice keeps its initial 0.
        if (btnTotleItemsPrice.getText().toString().equals("0")) {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }
        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount = itemAddedCount + updatedCartItems.get(i).getQty();
                // total_price is parsed as a whole number, so a non-integer string throws
                // NumberFormatException.
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(updatedCartItems.get(i).getTotal_price());
            }
            final Button priceButton = btnTotleItemsPrice;
            // Counts from the old total to the new one over one second, writing each step with a
            // rupee sign prefix.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    priceButton.setText("\u20B9 " + animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();
            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            // An empty table hides the whole bottom bar instead of showing zero values.
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Identity checks keep this instance from clearing static views and the adapter when they
        // have already been set by another instance of the screen.
        if (showCartItemLayout == findViewById(R.id.showCartItemLayout)) {
            showCartItemLayout = null;
            btnShowCartItems = null;
            btnTotleItemsPrice = null;
            txtCartItemCount = null;
        }
        if (showCartItemsAdapter == recyclerViewShowCartItems.getAdapter()) {
            showCartItemsAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The extra finish() makes sure this screen is closed after the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so that its custom fonts apply to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
