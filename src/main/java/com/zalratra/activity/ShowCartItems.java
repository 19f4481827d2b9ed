/*
 * Shows the cart stored in the local database as a list, lets the user change item quantities, and
 * sends the user on to checkout. onCreate loads the cart rows and turns them into a JSONArray
 * through Gson. It hands both the list and the array to the adapter, whose callback edits the same
 * position in each, writes the change back to the database and refreshes the totals bar through
 * UpdateCartCount. The pay button checks login and the minimum order amount. checkAndGo then picks
 * the next screen from the stored delivery type. The totals-bar views are static fields, so they
 * outlive an instance unless onDestroy clears them.
 */
package com.zalratra.activity;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalratra.R;
import com.zalratra.adapters.ShowBogoMenuAdapter;
import com.zalratra.adapters.ShowCartItemsAdapter;
import com.zalratra.sqlite_database.Sqlite_Pojo;
import com.zalratra.sqlite_database.Sqlite_Pojo_Custom;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;

    PreferenceStorage preferenceStorage;
    RecyclerView recyclerViewShowCartItems;
    /**
     * Static, so the adapter can be reached without a reference to this activity; each onCreate
     * replaces it.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;

    /**
     * jsonCartArray mirrors itemsAddedInCart row for row, and the quantity callback relies on both
     * lists holding the same item at the same position.
     */
    JSONArray jsonCartArray = null, jsonArrayBogoMenu;

    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    /**
     * These totals-bar views are static, so UpdateCartCount and onDestroy work on whatever the
     * most recent onCreate assigned.
     */
    static LinearLayout showCartItemLayout;
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice, btnShowCartItems;

    ShowBogoMenuAdapter showBogoMenuAdapter;
    /**
     * Name of the free item picked in the BOGO dialog; the empty string means nothing is picked,
     * and the add button rejects it.
     */
    String getSelectedItem = "";
    /**
     * Upper price bound for free items, set from getMaxPriceFromBogoItemSelected before the dialog
     * filters the menu.
     */
    int getMaxItemPriceFrombogoSelection = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);
        // The default action bar is hidden because setCustomToolBar wires up a toolbar from the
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

        // UpdateCartCount calls the same helper with "showCart"; the rows loaded here with the
        // empty tag feed both the adapter and the JSON copy.
        itemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(this);

        // The callback reads keys such as qty, item_id, itemType and defaultPrice from the objects
        // that Gson produces here.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(itemsAddedInCart);

        //convert Json Data into jSONArray
        try {
            // If parsing fails, jsonCartArray stays null and the adapter receives null.
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Draws the totals bar before the list is shown; with no rows it hides the bar.
        UpdateCartCount();

        showCartItemsAdapter = new ShowCartItemsAdapter(this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {
                try {
                    // A row that is already at zero is only dropped from the JSON copy, with no
                    // database call and no totals refresh.
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        // JSONArray.remove(int) only exists from API level 19 (KitKat), hence the
                        // version guard; on older devices the row stays.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            jsonCartArray.remove(position);
                        }
                    } else {
                        // Example: qty "2" with plusOrMinus -1 gives 1, which is written back to
                        // both the JSON object and the Sqlite_Pojo.
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);

                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) < 1) {

                            // Customised items are deleted by their randomNum and plain items by
                            // their itemType; both calls also pass the category, id and name with
                            // the "CART_ITEMS" tag.
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum"),
                                        jsonCartArray.getJSONObject(position).getString("catId"),
                                        jsonCartArray.getJSONObject(position).getString("item_id"),
                                        jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");

                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"),
                                        jsonCartArray.getJSONObject(position).getString("catId"),
                                        jsonCartArray.getJSONObject(position).getString("item_id"),
                                        jsonCartArray.getJSONObject(position).getString("item_name"),
                                        "CART_ITEMS");
                            }

                            // Both lists drop the same index so they stay aligned; below KitKat
                            // neither list is shortened.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }

                        } else {
                            // The quantity is still positive, so the row is rewritten through
                            // AddItemToTable with its randomNum, item_id, name, new count,
                            // defaultPrice and description.
                            ConstantMethods.AddItemToTable(mCtx, "", true,
                                    jsonCartArray.getJSONObject(position).getString("randomNum"), "", "", jsonCartArray.getJSONObject(position).getString("item_id"),
                                    jsonCartArray.getJSONObject(position).getString("item_name"), itemCount,
                                    jsonCartArray.getJSONObject(position).getString("defaultPrice"),
                                    "", "",
                                    jsonCartArray.getJSONObject(position).getString("description"), ""
                            );
                        }

                        // Recomputed from the database, so the totals reflect the write or delete
                        // just done.
                        UpdateCartCount();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on every call, even after a JSONException, so the list is redrawn from the
                // current arrays.
                showCartItemsAdapter.notifyDataSetChanged();

                // An emptied cart closes the screen.
                if (jsonCartArray.length() == 0) {
                    finish();
                }
            }
        });

        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);


        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);

                // An empty stored amount is treated as no minimum: "0.0" lets any cart total pass
                // the check in runNormalConditions.
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)) {
                    minOrderAmtReq = "0.0";
                }

                // Logged-out users go to LoginRegister instead; the checkpoint is saved to
                // preferences and also passed as an extra keyed by Constants.checkPoint.
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {

                    // Every branch below ends in runNormalConditions with the same amount.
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
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class).putExtra(Constants.checkPoint, preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }
            }
        });

    }

    /**
     * Binds the layout's toolbar views, sets the title and sends the back icon through
     * onBackPressed.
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
     * Clears any BOGO choice, then compares the cart total kept in Constants.priceOfCartItems with
     * the minimum. Example: a total of 250.0 against "200" goes on to checkAndGo, while 150.0
     * shows a toast instead. A minimum that is not numeric makes parseDouble throw
     * NumberFormatException.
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
     * Adds a BOGO layer on top of the minimum-order check. If the cart meets the BOGO minimum and
     * a BOGO menu exists, it records the price bound from getMaxPriceFromBogoItemSelected;
     * otherwise it clears the BOGO flag. Each path that passes the minimum ends in checkAndGo. The
     * BOGO minimum must be a whole-number string, or new Integer throws NumberFormatException.
     */
    private void runChinaGateConditions(String minOrderAmtReq) {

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
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minimum order is " + Constants.rupeeSymbol + minOrderAmtReq);
        }
    }

    /**
     * Builds a full-width dialog that lists free-item options from Constants.bogoMenu, filtered by
     * getMaxItemPriceFrombogoSelection. Skip clears the BOGO flag; Add requires a pick and sets
     * the flag. Both then dismiss the dialog and call checkAndGo.
     */
    private void showBogoMenu() {
        final Dialog dialogBogoMenu = new Dialog(this);
        dialogBogoMenu.setCancelable(true);
        dialogBogoMenu.setContentView(R.layout.layout_show_bogo_menu_layout);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings, while width,
        // height and animation are overridden.
        lp.copyFrom(dialogBogoMenu.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.DialogAnimation;
        dialogBogoMenu.getWindow().setAttributes(lp);
        // A transparent decor background leaves only the layout's own background drawn.
        dialogBogoMenu.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerViewBogoMenu = (RecyclerView) dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(this));

        // only offer free items not costlier than the highest-priced qualifying cart item
        final JSONArray filterdBogoMenu = new JSONArray();

        // Only the first entry of each item's prices array is compared. Example: a bound of 300
        // keeps a 250 item and drops a 350 item. A price that is not an integer throws
        // NumberFormatException, which this catch does not handle.
        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {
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
                    for (int i = 0; i < Constants.bogoMenu.length(); i++) {
                        // == compares references. It matches because filterdBogoMenu holds the
                        // same JSONObject instances taken from Constants.bogoMenu, so the flag set
                        // here is seen through both arrays.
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
            public void onClick(View view) {
                Constants.isBogoItemSelected = false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });

        Button btnAddBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        btnAddBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItem is only set by sendPosition, so a dialog where nothing was
                // tapped keeps it empty and shows the toast.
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
     * Scans every pair of a cart row and a BOGO menu entry, matching on item_id; any match sets
     * Constants.isBogoItemSelected. With no shared item_id the result is 0, which filters out
     * every free item priced above zero.
     */
    private int getMaxPriceFromBogoItemSelected() {
        int getMaxPrice = 0;

        // Reset first so that the flag reflects only this scan.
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
     * Picks the next screen from the stored delivery type: ConfirmAddress for Constants.DELIVERY,
     * and FinalCartItems for any other value, including an empty one. This activity stays open
     * underneath.
     */
    private void checkAndGo() {

        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        } else {
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }
    }

    /**
     * Rereads the cart from the database. It sums the quantities into the count label and each
     * row's total_price into the price button, and animates the price over one second. Example:
     * rows with qty 2 / total "240" and qty 1 / total "90" show a count of 3 and animate to ₹ 330.
     * Each total_price must parse as an int.
     */
    private void UpdateCartCount() {
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(this, "showCart");

        int itemAddedCount = 0;
        int totalPrizeOfIems = 0;
        int previousTotalPrice;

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
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(updatedCartItems.get(i).getTotal_price());
            }

            // Captured into a final local, so the listener keeps updating the button that existed
            // when the animation began, even if onDestroy later clears the static field.
            final Button priceButton = btnTotleItemsPrice;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    priceButton.setText("\u20B9 " + valueAnimator.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();

            txtCartItemCount.setText(String.valueOf(itemAddedCount));

        } else {
            // With an empty cart the whole totals bar is hidden, and the count and price keep
            // their last values.
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The static views are cleared only while they still point at this instance's layout, so a
     * newer ShowCartItems that has already replaced them keeps its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (showCartItemLayout == findViewById(R.id.showCartItemLayout)) {
            showCartItemLayout = null;
            txtCartItemCount = null;
            btnTotleItemsPrice = null;
            btnShowCartItems = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Wraps the base context with Calligraphy so that its font handling applies to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
