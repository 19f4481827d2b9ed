/*
 * Displays the cart saved in the local database and lets the user change quantities before
 * checkout. onCreate reads the cart rows through ConstantMethods, converts them with Gson into
 * jsonCartArray, and passes both the array and the row lists to ShowCartItemsAdapter. The
 * adapter's updateAdapter callback edits the array, writes the new quantity back to the table or
 * deletes the row, and refreshes the totals through UpdateCartCount. The pay button checks login
 * and the stored minimum order amount, then checkAndGo opens the next screen based on the saved
 * delivery type. Static fields in Constants (priceOfCartItems, bogoMenu, isBogoItemSelected) hold
 * state shared with other screens.
 */
package com.zalrenix.activity;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrenix.R;
import com.zalrenix.adapters.ShowBogoMenuAdapter;
import com.zalrenix.adapters.ShowCartItemsAdapter;
import com.zalrenix.sqlite_database.Sqlite_Pojo;
import com.zalrenix.sqlite_database.Sqlite_Pojo_Custom;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {
    /**
     * Static, so it can be reached without this activity instance; each onCreate replaces it with
     * a new adapter.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;
    ShowBogoMenuAdapter showBogoMenuAdapter;
    RecyclerView recyclerViewShowCartItems;
    /**
     * Static views refer to the layout of the most recently created instance of this screen.
     */
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice;
    static Button btnShowCartItems;
    JSONArray jsonCartArray = null;
    JSONArray jsonArrayBogoMenu;
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    PreferenceStorage preferenceStorage;
    /**
     * Name of the free item picked in the bogo dialog; while it is empty, the add button only
     * shows a toast.
     */
    String getSelectedItem = "";
    /**
     * Highest cart price among items that also appear in Constants.bogoMenu; showBogoMenu lists
     * only free items priced at or below it.
     */
    int getMaxItemPriceFrombogoSelection = 0;
    static LinearLayout showCartItemLayout;
    //toolbar
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon,imgLoginOrLogout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);

        // The layout supplies its own toolbar views, which setCustomToolBar wires up.
        getSupportActionBar().hide();
        //toolbar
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
        Gson gson = new GsonBuilder().create();
        // Gson turns the Sqlite_Pojo list into JSON so each row can be read and edited by field
        // name (qty, item_id, randomNum and so on); if parsing fails, jsonCartArray stays null.
        String json = gson.toJson(itemsAddedInCart);
        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fills in the total and the item count before the list is bound.
        UpdateCartCount();

        showCartItemsAdapter = new ShowCartItemsAdapter(this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {
                try {
                    // A row already at zero is only dropped from the array; JSONArray.remove(int)
                    // needs API 19, so on older devices the row stays.
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            jsonCartArray.remove(position);
                        }
                    } else {
                        // Example: qty "2" with plusOrMinus -1 gives 1, which is stored in both
                        // the JSON row and the Sqlite_Pojo at the same position so the adapter's
                        // two copies agree.
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);

                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            // A quantity still at or above 1 is written back through
                            // AddItemToTable, keyed by the row's randomNum, with itemCount as the
                            // new quantity.
                            ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum"), "", "", jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), itemCount, jsonCartArray.getJSONObject(position).getString("defaultPrice"), "", "", jsonCartArray.getJSONObject(position).getString("description"), "");
                        } else {
                            // At zero, customised items are deleted by their randomNum and other
                            // items by their itemType; the row is then removed from the array.
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this,jsonCartArray.getJSONObject(position).getString("randomNum"),jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                            }
                        }
                        // Recomputes the totals from the table after the write or delete above.
                        UpdateCartCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showCartItemsAdapter.notifyDataSetChanged();
                // Once the last row is gone the screen closes, since nothing is left to pay for.
                if (jsonCartArray.length() == 0) {
                    finish();
                }
            }
        });
        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);
                // An empty stored minimum is treated as "0.0", so parseDouble in
                // runNormalConditions gets a number.
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)) {
                    minOrderAmtReq = "0.0";
                }

                // Logged-in users go to the minimum-order check, and every branch below calls
                // runNormalConditions.
                if (preferenceStorage.isLoggedIN(preferenceStorage.KEY_ISLOGGEDIN)) {

                    if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                        // check if any bogo offer is active by merchant...
                        if (preferenceStorage.getStringData(preferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1")) {
                            runNormalConditions(minOrderAmtReq);
                        } else {
                            runNormalConditions(minOrderAmtReq);
                        }

                    } else {
                        runNormalConditions(minOrderAmtReq);
                    }

                } else {
                    // Guests are sent to LoginRegister with a checkpoint that is saved in
                    // preferences and also passed as an extra under Constants.checkPoint.
                    preferenceStorage.saveStringData(preferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class).putExtra(Constants.checkPoint, preferenceStorage.getStringData(preferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }


            }
        });


    }

    private void setCustomToolBar() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Cart Items");

        // The toolbar back icon behaves the same as the system back key.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    /**
     * Clears any free-item choice, then lets checkout go ahead only when
     * Constants.priceOfCartItems reaches the minimum; for example, a cart total of 150 against a
     * minimum of "200" shows a toast and stays on this screen.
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
     * Works like runNormalConditions but also compares the total with the stored bogo minimum.
     * When the total clears both minimums and the bogo menu is non-empty, it records the highest
     * matching cart price first. Every path that passes the order minimum ends in checkAndGo.
     */
    private void runChinaGateConditions(String minOrderAmtReq) {


        // new Integer(String) throws NumberFormatException if the stored bogo minimum is empty or
        // not a whole number.
        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(preferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));


        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {

            // check if bogo offer is valid for particular amount...
            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq) {

                // if bogo menu length 0 then go..
                if (Constants.bogoMenu == null || Constants.bogoMenu.length() == 0) {
                    Constants.isBogoItemSelected = false;
                    checkAndGo();
                    return;
                }


                // get max price from selected Items...
                getMaxItemPriceFrombogoSelection = getMaxPriceFromBogoItemSelected();

                // if the cart holds a bogo item...
                if (Constants.isBogoItemSelected) {
                    checkAndGo();
                } else {
                    checkAndGo();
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
     * Opens a full-width dialog with a transparent background that lists free items from
     * Constants.bogoMenu whose first price is at most getMaxItemPriceFrombogoSelection. For
     * example, with a maximum of 300, entries priced 250 and 300 are shown and one priced 350 is
     * not.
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
        dialogBogoMenu.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RecyclerView recyclerViewBogoMenu = (RecyclerView) dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(ShowCartItems.this));

        final JSONArray filterdBogoMenu = new JSONArray();

        // An entry whose price cannot be read is caught and left out of the filtered list.
        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {

                // showing free items for which item price user selected...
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
                    // Marks only the entry at index position in Constants.bogoMenu with
                    // isBogoMenuSelected "true", sets all other entries to "false", and records
                    // the chosen item_name.
                    for (int i = 0; i < Constants.bogoMenu.length(); i++) {
                        // check which item user has selected...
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

        // skip bogo menu
        Button btnSkipBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnSkipBogoItem);
        btnSkipBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping clears the free-item flag and goes on to checkout.
                Constants.isBogoItemSelected = false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });

        // add selected bogo menu...
        Button btnAddBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        btnAddBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding needs a chosen item; after that the flag is set and checkout continues.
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
     * Compares every cart row with every bogo entry by item_id, so the work is cart length times
     * menu length. Any match sets Constants.isBogoItemSelected. The running maximum is checked
     * against the row's defaultPrice but updated from its price field. The method returns 0 when
     * nothing matches.
     */
    private int getMaxPriceFromBogoItemSelected() {
        int getMaxPrice = 0;
        Constants.isBogoItemSelected = false;

        // hold max price of purchased item in cart...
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
     * The next screen depends on the saved delivery type: delivery orders go to ConfirmAddress,
     * all others go straight to FinalCartItems. This activity stays on the back stack.
     */
    private void checkAndGo() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        } else {
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }
    }

    /**
     * Re-reads the table with the "showCart" filter, adds up qty for the count badge and
     * total_price for the total. For example, rows (qty 2, total "200") and (qty 1, total "90")
     * give a count of 3 and "₹ 290". Each total_price must be a whole-number string, or parseInt
     * throws.
     */
    private void UpdateCartCount() {
        int totalPrizeOfIems = 0;
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "showCart");
        int previousTotalPrice = 0;
        int itemAddedCount = 0;

        // previousTotalPrice is 0 whether or not this branch runs, so the animation always counts
        // up from 0.
        if (btnTotleItemsPrice.getText().toString().equals("0")) {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }
        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < updatedCartItems.size(); i++) {

                itemAddedCount = itemAddedCount + updatedCartItems.get(i).getQty();
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(updatedCartItems.get(i).getTotal_price());
            }

            // Counts the displayed total up to the new sum over one second.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    btnTotleItemsPrice.setText("₹ " + animation.getAnimatedValue().toString());
                }
            });

            valueAnimator.start();

            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            // An empty table hides the summary bar.
            showCartItemLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that its custom fonts are applied to the views
        // this screen inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
