/*
 * Shows the cart: it loads the saved items from the local tables and turns them into a JSONArray
 * (via Gson) that the list adapter reads by field name. The adapter's quantity callback edits
 * jsonCartArray and itemsAddedInCart at the same index. It then writes the new count back to the
 * table, or deletes the row, and refreshes the totals from the table. The checkout button first
 * requires a login, then a minimum order amount, then opens the address or final cart screen
 * depending on the stored delivery type. Several views and the adapter are static so other code
 * can reach them, and onDestroy clears them.
 */
package com.fenvetec.activity;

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
import com.fenvetec.R;
import com.fenvetec.adapters.ShowBogoMenuAdapter;
import com.fenvetec.adapters.ShowCartItemsAdapter;
import com.fenvetec.sqlite_database.Sqlite_Pojo;
import com.fenvetec.sqlite_database.Sqlite_Pojo_Custom;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    RecyclerView recyclerViewShowCartItems;
    /**
     * Static, so these references outlive the instance that set them; onDestroy nulls them only
     * when this instance still owns the adapter.
     */
    static LinearLayout showCartItemLayout;
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice, btnShowCartItems;
    public static ShowCartItemsAdapter showCartItemsAdapter;
    /**
     * Index-aligned with jsonCartArray: every add, change or removal must hit both at the same
     * position, or the rows and the stored quantities drift apart.
     */
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    /**
     * Built from itemsAddedInCart in onCreate and stays null if the Gson output fails to parse.
     */
    JSONArray jsonCartArray = null;
    PreferenceStorage preferenceStorage;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    JSONArray jsonArrayBogoMenu;
    ShowBogoMenuAdapter showBogoMenuAdapter;
    String getSelectedItem = "";
    int getMaxItemPriceFrombogoSelection = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);
        // The stock action bar is hidden because setCustomToolBar wires the layout's own title and
        // back button instead.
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

        itemsAddedInCart = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(ShowCartItems.this);
        Gson gson = new GsonBuilder().create();
        // Serialising the list and reparsing it gives one JSON object per cart row, whose keys
        // come from Gson's view of Sqlite_Pojo ("qty", "item_id", "defaultPrice" and others read
        // below).
        String json = gson.toJson(itemsAddedInCart);

        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs before the adapter exists because it reads the table directly, not jsonCartArray.
        UpdateCartCount();
        showCartItemsAdapter = new ShowCartItemsAdapter(ShowCartItems.this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart,
                new ShowCartItemsAdapter.interfaceCartItemListner() {
                    @Override
                    public void updateAdapter(final int position, int plusOrMinus, Context mCtx) {
                        try {
                            // A row already at quantity 0 is only dropped from the two in-memory
                            // lists: the table is not touched and totals are not recalculated.
                            if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                                // JSONArray.remove(int) exists only from KitKat on, so on older
                                // devices the row stays in both lists.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    jsonCartArray.remove(position);
                                    itemsAddedInCart.remove(position);
                                }
                            } else {
                                int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty"));
                                // Worked example: qty 2 with +1 gives 3, which is rewritten to the
                                // table; qty 1 with -1 gives 0, which takes the delete branch
                                // below.
                                itemCount = itemCount + plusOrMinus;
                                jsonCartArray.getJSONObject(position).put("qty", itemCount);
                                itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);

                                if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                                    // Re-saves the row under its randomNum with the new count and
                                    // its default price, passing empty strings for the remaining
                                    // fields.
                                    ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum"), ""
                                            , "", jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name")
                                            , itemCount, jsonCartArray.getJSONObject(position).getString("defaultPrice"), "", ""
                                            , jsonCartArray.getJSONObject(position).getString("description"), "");
                                } else {
                                    // Customised items are deleted through DeleteCustomItem keyed
                                    // by randomNum; every other type goes through DeleteItem with
                                    // its itemType.
                                    if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                        Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                        ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum")
                                                , jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id")
                                                , jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                                    } else
                                        ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType")
                                                , jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id")
                                                , jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        jsonCartArray.remove(position);
                                        itemsAddedInCart.remove(position);
                                    }
                                }

                                // Re-reads the table so the total and count shown reflect what was
                                // just saved or deleted.
                                UpdateCartCount();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs after every branch, including after a JSONException, so the list
                        // always redraws from the current arrays.
                        showCartItemsAdapter.notifyDataSetChanged();

                        // Removing the last row closes the screen, so an empty cart is never left
                        // on show.
                        if (jsonCartArray.length() == 0)
                            ShowCartItems.this.finish();
                    }
                });
        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);

        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum is stored as text; an empty value becomes "0.0" so
                // Double.parseDouble in runNormalConditions does not fail.
                String minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null))
                    minOrderAmtReq = "0.0";

                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                    // Each branch here ends in runNormalConditions with the same minimum amount.
                    if (Constants.MERCHANT_ID_Major.equals("547")
                            || Constants.MERCHANT_ID_Major.equals("330")) {
                        if (preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1"))
                            runNormalConditions(minOrderAmtReq);
                        else
                            runNormalConditions(minOrderAmtReq);
                    } else {
                        runNormalConditions(minOrderAmtReq);
                    }
                } else {
                    // Stores the checkpoint before opening the login screen and passes the same
                    // stored value as an extra, keyed by Constants.checkPoint.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class).
                            putExtra(Constants.checkPoint, preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));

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
                ShowCartItems.this.onBackPressed();
            }
        });
    }

    private void runNormalConditions(String minOrderAmtReq) {
        // Cleared so the following screens see no free item chosen on this path.
        Constants.isBogoItemSelected = false;
        // Constants.priceOfCartItems is read here but not assigned in this class. Example: a total
        // of 250 against a minimum of "300" shows the toast and stays here; an empty minimum
        // ("0.0") lets any non-negative total through.
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq))
            checkAndGo();
        else
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minium order is " + minOrderAmtReq);
    }

    private void runChinaGateConditions(String minOrderAmtReq) {
        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));
        if(Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq) {
                if (Constants.bogoMenu == null || Constants.bogoMenu.length() == 0) {
                    Constants.isBogoItemSelected = false;
                    checkAndGo();
                } else {
                    getMaxItemPriceFrombogoSelection = getMaxPriceFromBogoItemSelected();

                    if (Constants.isBogoItemSelected) {
                        checkAndGo();
                    } else
                        checkAndGo();
                }
            } else {
                Constants.isBogoItemSelected = false;
                checkAndGo();
            }
        }else{
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minimum order is " + Constants.rupeeSymbol+ minOrderAmtReq);
        }
    }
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

        RecyclerView recyclerViewBogoMenu = (RecyclerView) dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(ShowCartItems.this));

        final JSONArray filterdBogoMenu = new JSONArray();

        // Offer only free items that cost no more than the priciest qualifying cart item
        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {
                if (getMaxItemPriceFrombogoSelection >= Integer.parseInt(Constants.bogoMenu.getJSONObject(i).getJSONArray("prices")
                        .getJSONObject(0).getString("price")))
                    filterdBogoMenu.put(Constants.bogoMenu.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        showBogoMenuAdapter = new ShowBogoMenuAdapter(ShowCartItems.this, filterdBogoMenu, new ShowBogoMenuAdapter.BogoMenuClickListner() {
            @Override
            public void sendPosition(int position) {
                try {
                    for (int i = 0; i < Constants.bogoMenu.length(); i++) {
                        if (Constants.bogoMenu.get(i) == filterdBogoMenu.get(position)) {
                            Constants.bogoMenu.getJSONObject(i).put("isBogoMenuSelected", "true");
                            getSelectedItem = Constants.bogoMenu.getJSONObject(i).getString("item_name");
                        } else
                            Constants.bogoMenu.getJSONObject(i).put("isBogoMenuSelected", "false");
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

    private int getMaxPriceFromBogoItemSelected() {
        int getMaxPrice = 0;
        Constants.isBogoItemSelected = false;

        for (int i = 0; i < jsonCartArray.length(); i++) {
            for (int j = 0; j < Constants.bogoMenu.length(); j++) {
                try {
                    if (jsonCartArray.getJSONObject(i).getString("item_id").
                            equals(Constants.bogoMenu.getJSONObject(j).getString("item_id"))) {

                    Constants.isBogoItemSelected = true;
                    if (getMaxPrice < Integer.parseInt(jsonCartArray.getJSONObject(i).getString("defaultPrice")))
                        getMaxPrice = Integer.parseInt(jsonCartArray.getJSONObject(i).getString("price"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return getMaxPrice;
    }


    /**
     * Any delivery type other than Constants.DELIVERY, including an empty one, goes to
     * FinalCartItems. This screen is not finished, so Back returns to it.
     */
    private void checkAndGo() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY))
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        else
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // The adapter check means a newer instance that has already replaced the static references
        // keeps them when an older instance is destroyed.
        if (recyclerViewShowCartItems != null && recyclerViewShowCartItems.getAdapter() == showCartItemsAdapter) {
            showCartItemsAdapter = null;
            showCartItemLayout = null;
            txtCartItemCount = null;
            btnTotleItemsPrice = null;
            btnShowCartItems = null;
        }
        super.onDestroy();
    }

    /**
     * Totals come from the table rather than the in-memory arrays, so they match what was last
     * saved.
     */
    private void UpdateCartCount() {
        // Passes "showCart" as the filter, where onCreate passes an empty string.
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(this, "showCart");
        int itemAddedCount = 0, totalPrizeOfIems = 0, previousTotalPrice = 0;

        // A final local copy lets the animation listener keep updating this button even if
        // onDestroy nulls the static field mid-animation.
        final Button priceButton = btnTotleItemsPrice;
        // Strips the currency sign so the previous total can be the animation's start point; text
        // that is not all digits leaves it at 0.
        String previousPriceText = priceButton.getText().toString().replace("\u20b9", "").trim();
        if (previousPriceText.matches("\\d+")) {
            previousTotalPrice = Integer.parseInt(previousPriceText);
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }

        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount += updatedCartItems.get(i).getQty();
                // Each total_price must hold a whole number, since Integer.parseInt throws on
                // decimals or empty text and nothing here catches that.
                totalPrizeOfIems += Integer.parseInt(updatedCartItems.get(i).getTotal_price());
            }

            // Example: the button shows 120 and the new total is 150, so the text counts from 120
            // to 150 over 1000 ms.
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
        } else if (updatedCartItems.size() == 0)
            showCartItemLayout.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates; it must happen here, before setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
