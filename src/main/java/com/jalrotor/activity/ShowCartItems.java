/*
 * Shows the cart read from the local tables, lets the user change item quantities, and routes
 * checkout to the address or final cart screen. onCreate loads the plain and custom items and
 * turns the plain list into a JSONArray with Gson. It hands both forms to ShowCartItemsAdapter,
 * whose callback edits the array and the list at the same index, writes or deletes the table row,
 * and calls UpdateCartCount, which re-reads the table to refresh the count and the animated total.
 * The checkout button sends users who are not logged in to LoginRegister; for the rest it checks
 * the minimum order and then calls checkAndGo.
 */
package com.jalrotor.activity;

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

import com.jalrotor.R;
import com.jalrotor.adapters.ShowBogoMenuAdapter;
import com.jalrotor.adapters.ShowCartItemsAdapter;
import com.jalrotor.sqlite_database.Sqlite_Pojo;
import com.jalrotor.sqlite_database.Sqlite_Pojo_Custom;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    RecyclerView recyclerViewShowCartItems;
    /**
     * Kept index-aligned with jsonCartArray, because updateAdapter uses one position for both when
     * it changes a quantity or removes an entry.
     */
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    JSONArray jsonArrayBogoMenu;
    ShowBogoMenuAdapter showBogoMenuAdapter;

    /**
     * A JSON copy of itemsAddedInCart made by Gson, so keys read later such as "qty", "item_id"
     * and "defaultPrice" must match the names Gson gives the Sqlite_Pojo fields. If parsing fails
     * it stays null.
     */
    JSONArray jsonCartArray = null;
    public static ShowCartItemsAdapter showCartItemsAdapter;

    static Button btnShowCartItems, btnTotleItemsPrice;
    static TextView txtCartItemCount;
    static LinearLayout showCartItemLayout;

    /**
     * Name of the free item picked in the BOGO dialog. While it is empty, the Add button refuses
     * to continue.
     */
    String getSelectedItem = "";
    /**
     * Price cap for the free items listed by showBogoMenu, set from
     * getMaxPriceFromBogoItemSelected in runChinaGateConditions.
     */
    int getMaxItemPriceFrombogoSelection = 0;

    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);
        // The action bar is hidden because setCustomToolBar wires the layout's own toolbar views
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
        itemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(this);

        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(itemsAddedInCart);
        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs before the adapter is built, so the count bar shows what is stored in the table
        // even before any edit.
        UpdateCartCount();
        showCartItemsAdapter = new ShowCartItemsAdapter(this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {

                try {
                    // position indexes jsonCartArray and plusOrMinus is added to qty. Example: qty
                    // 2 with -1 becomes 1, still at least 1, so the row is rewritten with
                    // itemCount 1. Qty 1 with -1 becomes 0, so the row is deleted from the table
                    // and removed from both lists. An entry already at 0 is only dropped from the
                    // array.
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {

                        if (Build.VERSION.SDK_INT >= 19) {
                            // JSONArray.remove only exists from API 19, so on older devices the
                            // entry stays in place.
                            jsonCartArray.remove(position);
                        }
                    } else {
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);


                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            // A quantity of 1 or more rewrites the row with the new count, using
                            // the entry's own id, name, default price and description.
                            ConstantMethods.AddItemToTable(mCtx, "", true, "", "", "", jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), itemCount, jsonCartArray.getJSONObject(position).getString("defaultPrice"), "", "", jsonCartArray.getJSONObject(position).getString("description"), "");
                        } else {
                            // Customized items are deleted by their randomNum key through
                            // DeleteCustomItem; every other type goes through DeleteItem with its
                            // itemType.
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }

                            if (Build.VERSION.SDK_INT >= 19) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }
                        }
                        UpdateCartCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after every branch, including a caught JSONException, so the list always
                // redraws from the edited array.
                showCartItemsAdapter.notifyDataSetChanged();

                // Closes the screen once the last entry is gone instead of showing an empty cart.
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
                // A missing minimum amount becomes "0.0" so that Double.parseDouble in
                // runNormalConditions gets a number and every cart total passes.
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)) {
                    minOrderAmtReq = "0.0";
                }

                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {

                    // For these merchant ids both values of the BOGO flag call
                    // runNormalConditions, so every logged-in path ends there.
                    if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {

                        if (preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1")) {
                            runNormalConditions(minOrderAmtReq);

                        } else {
                            runNormalConditions(minOrderAmtReq);
                        }

                    } else {

                        //Normal Condition

                        runNormalConditions(minOrderAmtReq);

                    }


                } else {
                    // The checkpoint value is stored under the login checkpoint key and also
                    // passed to LoginRegister as an extra.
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
     * Clears any BOGO choice, then compares the shared Constants.priceOfCartItems with the
     * minimum. Example: minimum "200" with a total of 150 shows a toast, while a total of 250
     * moves on to checkAndGo.
     */
    private void runNormalConditions(String minOrderAmtReq) {
        Constants.isBogoItemSelected = false;
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            checkAndGo();

        } else {
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minium order is " + minOrderAmtReq);
        }
    }

    private void runChinaGateConditions(String minOrderAmtReq) {
        // The BOGO minimum must be stored as integer text; anything else, including an empty
        // value, throws NumberFormatException here.
        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT)).intValue();

        // Every branch that meets the order minimum ends in checkAndGo. A total below the BOGO
        // minimum, or an empty or null bogoMenu, clears the selection flag first. Otherwise
        // getMaxPriceFromBogoItemSelected sets both the flag and the price cap.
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
     * Builds a cancelable, full-width dialog with a transparent background that lists the BOGO
     * items priced within getMaxItemPriceFrombogoSelection. Skip continues checkout without a free
     * item, and Add continues only after one is picked.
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
        dialogBogoMenu.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        RecyclerView recyclerViewBogoMenu = (RecyclerView) dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(ShowCartItems.this));

        //Now Filter the BoboMenu


        JSONArray filterdBogoMenu = new JSONArray();
        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {

                // Compares against the first entry of each item's "prices" array, which must be
                // integer text. Example: with a cap of 300, items priced 250 and 300 are listed
                // and 350 is left out. An item with bad JSON is skipped.
                if (getMaxItemPriceFrombogoSelection >= Integer.parseInt(Constants.bogoMenu.getJSONObject(i).getJSONArray("prices").getJSONObject(0).getString("price"))) {
                    filterdBogoMenu.put(Constants.bogoMenu.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        showBogoMenuAdapter = new ShowBogoMenuAdapter(ShowCartItems.this, filterdBogoMenu, new ShowBogoMenuAdapter.BogoMenuClickListner() {
            @Override
            public void sendPosition(int position) {
                try {
                    // Marks exactly one bogoMenu entry "true" and the rest "false", and records
                    // the chosen name, so a second tap replaces the first choice.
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

                // Skipping clears the flag so that the later screens see no free item.
                Constants.isBogoItemSelected = false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });

        Button btnAddBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        btnAddBogoItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a selection the dialog stays open and shows a toast.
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
     * Checks every cart entry against every bogoMenu entry by item_id. Any match sets
     * Constants.isBogoItemSelected. The cap starts at 0 and is raised only from matched cart
     * entries, so a cart with no BOGO item returns 0 and leaves the flag false.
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
     * Picks the next screen from the stored delivery type: DELIVERY goes to ConfirmAddress and any
     * other value to FinalCartItems. This activity is not finished, so back returns to the cart.
     */
    private void checkAndGo() {
        //Check Delivery Type

        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        } else {
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }

    }

    /**
     * Re-reads the table with the "showCart" filter rather than using the in-memory lists. It sums
     * qty into the count and total_price into the total. Example: rows with qty 1 at "120" and qty
     * 2 at "330" give a count of 3 and a total of 450. total_price must be integer text. An empty
     * table hides the bar.
     */
    private void UpdateCartCount() {
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(this, "showCart");
        int itemAddedCount = 0;
        int previousTotalPrice = 0;
        int totalPrizeOfIems = 0;

        // previousTotalPrice is parsed only when the button text is exactly "0", so the animation
        // normally starts from 0.
        if (btnTotleItemsPrice.getText().toString().equals("0")) {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }

        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount += updatedCartItems.get(i).getQty();
                totalPrizeOfIems += Integer.parseInt(updatedCartItems.get(i).getTotal_price());

            }

            // Counts the button text up to the new total over 1000 ms, showing each step with the
            // rupee sign.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    btnTotleItemsPrice.setText("₹ " + animation.getAnimatedValue().toString());
                }
            });

            valueAnimator.start();

            txtCartItemCount.setText(String.valueOf(itemAddedCount));

        } else {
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
        // Wrapping the base context with Calligraphy lets its font settings apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
