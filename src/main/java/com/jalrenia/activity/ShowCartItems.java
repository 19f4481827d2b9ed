/*
 * Lists the cart saved in the local database, lets the user change item quantities, and sends a
 * checkout to address or final-cart screens. onCreate reads the cart rows through ConstantMethods,
 * turns them into a JSONArray with Gson, and gives both forms to ShowCartItemsAdapter. The
 * adapter's callback edits the item at one position in both lists, saves or deletes that row, and
 * redraws the total bar. The proceed button checks login and the minimum order amount before
 * routing. The offer checks share state through static fields in Constants: priceOfCartItems,
 * bogoMenu and isBogoItemSelected.
 */
package com.jalrenia.activity;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrenia.R;
import com.jalrenia.adapters.ShowBogoMenuAdapter;
import com.jalrenia.adapters.ShowCartItemsAdapter;
import com.jalrenia.sqlite_database.Sqlite_Pojo;
import com.jalrenia.sqlite_database.Sqlite_Pojo_Custom;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {
    RecyclerView recyclerViewShowCartItems;
    /**
     * Static, so it can be reached from outside this activity without an instance.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;
    ShowBogoMenuAdapter showBogoMenuAdapter;
    /**
     * Static so the animator listener in UpdateCartCount can set the total text through the class
     * name.
     */
    static Button btnShowCartItems, btnTotleItemsPrice;
    static TextView txtCartItemCount;
    /**
     * Kept index-aligned with jsonCartArray: both come from the same list, and the callback
     * changes both at the same position.
     */
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    JSONArray jsonCartArray = null, jsonArrayBogoMenu;
    static LinearLayout showCartItemLayout;
    PreferenceStorage preferenceStorage;
    String getSelectedItem = "";
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    /**
     * Upper price bound used to filter the free-item menu; set by getMaxPriceFromBogoItemSelected.
     */
    int getMaxItemPriceFrombogoSelection = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrenia.R.layout.activity_show_cart_items);
        // The default action bar is hidden because the layout supplies its own toolbar, which
        // setCustomToolBar wires up.
        getSupportActionBar().hide();
        // Must follow setContentView, since it looks up views in the inflated layout.
        setCustomToolBar();
        preferenceStorage = new PreferenceStorage(this);
        recyclerViewShowCartItems = (RecyclerView) findViewById(com.jalrenia.R.id.recyclerViewShowCartItems);
        recyclerViewShowCartItems.setHasFixedSize(true);
        recyclerViewShowCartItems.setLayoutManager(new LinearLayoutManager(this));
        showCartItemLayout = (LinearLayout) findViewById(com.jalrenia.R.id.showCartItemLayout);
        txtCartItemCount = (TextView) findViewById(com.jalrenia.R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button) findViewById(com.jalrenia.R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setText("Proceed To Pay");
        itemsAddedInCart = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(ShowCartItems.this);
        Gson gson = new GsonBuilder().create();
        // Serializing the rows lets the adapter and callback read fields by key, such as "qty",
        // "randomNum", "itemType" and "defaultPrice".
        String json = gson.toJson(itemsAddedInCart);
        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            // If parsing fails, jsonCartArray stays null.
            e.printStackTrace();
        }

        // Run before the adapter is built so the count and total show as soon as the screen opens.
        UpdateCartCount();
        showCartItemsAdapter = new ShowCartItemsAdapter(ShowCartItems.this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {
                try {
                    // An entry whose quantity is already zero is only dropped from the JSON array,
                    // not from itemsAddedInCart.
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        // JSONArray.remove exists only from API 19 (KITKAT), so the removal is
                        // guarded by the SDK version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            jsonCartArray.remove(position);
                        }
                    } else {
                        // New quantity is the current one plus the adapter's delta; for example,
                        // "2" with -1 gives 1 and the row is saved, while "1" with -1 gives 0 and
                        // the row is deleted.
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        // The same delta is applied to the parallel Sqlite_Pojo so both lists show
                        // the same quantity.
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);
                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            // Any count of one or more is saved through AddItemToTable, keyed by
                            // the item's name and random number and carrying its default price
                            // and description.
                            ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum"), "", "", jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), itemCount, jsonCartArray.getJSONObject(position).getString("defaultPrice"), "", "", jsonCartArray.getJSONObject(position).getString("description"), "");
                        } else {
                            // Customized items are deleted by their random number through
                            // DeleteCustomItem; other types go through DeleteItem with their type,
                            // category, id and name.
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }
                            // After the database delete, the entry is dropped from both lists at
                            // the same index so later positions stay aligned.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }
                        }
                        // The count and total are recalculated from the table, so they match what
                        // was just saved or deleted.
                        UpdateCartCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after either branch, even after a JSONException, so the list always
                // redraws.
                showCartItemsAdapter.notifyDataSetChanged();
                // An empty cart closes the screen instead of showing an empty list.
                if (jsonCartArray.length() == 0)
                    ShowCartItems.this.finish();
            }
        });
        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);
        btnShowCartItems = (Button) findViewById(com.jalrenia.R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored minimum becomes "0.0" so parseDouble never sees an empty string
                // and any cart total passes.
                String minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null))
                    minOrderAmtReq = "0.0";

                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                    // Every branch below calls runNormalConditions with the same minimum.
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
                    // A guest is sent to LoginRegister with a saved checkpoint, passed along as an
                    // extra under the same key.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class)
                            .putExtra(Constants.checkPoint, preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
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
     * Clears the free-item flag, then proceeds only when Constants.priceOfCartItems reaches the
     * minimum. For example, a minimum of "150.0" with a cart price of 120 shows the toast and
     * stays here.
     */
    private void runNormalConditions(String minOrderAmtReq) {
        Constants.isBogoItemSelected = false;
        if (Constants.priceOfCartItems >=  Double.parseDouble(minOrderAmtReq)) {
            checkAndGo();
        } else {
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minium order is " + minOrderAmtReq);
        }
    }

    /*Minimum order checks including the buy-one-get-one offer*/
    private void runChinaGateConditions(String minOrderAmtReq) {
        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq) {
                if (Constants.bogoMenu != null && Constants.bogoMenu.length() != 0) {
                    getMaxItemPriceFrombogoSelection = getMaxPriceFromBogoItemSelected();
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
                Constants.isBogoItemSelected = false;
                checkAndGo();
            }
        } else {
            // Only when the normal minimum is not met does the user stay on this screen.
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minimum order is " + Constants.rupeeSymbol + minOrderAmtReq);
        }
    }

    /**
     * Builds a full-width, wrap-height dialog with a transparent background that lists offer items
     * priced no higher than getMaxItemPriceFrombogoSelection.
     */
    private void showBogoMenu() {
        final Dialog dialogBogoMenu = new Dialog(ShowCartItems.this);
        dialogBogoMenu.setCancelable(true);
        dialogBogoMenu.setContentView(R.layout.layout_show_bogo_menu_layout);
        WindowManager.LayoutParams lp = new
                WindowManager.LayoutParams();
        lp.copyFrom(dialogBogoMenu.getWindow().getAttributes());
        lp.width =
                WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =
                WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.DialogAnimation;
        dialogBogoMenu.getWindow().
                setAttributes(lp);
        // The transparent decor background lets the layout's own shape show instead of the default
        // dialog frame.
        dialogBogoMenu.getWindow().
                getDecorView().
                setBackgroundDrawable(new
                        ColorDrawable(android.graphics.Color.TRANSPARENT));
        RecyclerView recyclerViewBogoMenu = (RecyclerView) dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(ShowCartItems.this));
        JSONArray filterdBogoMenu = new JSONArray();
        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {
                // Keeps an offer item only if its first price is at or below the bound. With a
                // bound of 300, an item priced "250" stays and one priced "350" is left out; a
                // non-numeric price throws NumberFormatException, which this catch does not
                // handle.
                if (getMaxItemPriceFrombogoSelection >= Integer.parseInt(Constants.bogoMenu.getJSONObject(i).getJSONArray("prices").getJSONObject(0).getString("price")))
                    filterdBogoMenu.put(Constants.bogoMenu.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showBogoMenuAdapter = new ShowBogoMenuAdapter(ShowCartItems.this, filterdBogoMenu, new ShowBogoMenuAdapter.BogoMenuClickListner() {
            @Override
            public void sendPosition(int position) {
                // Marks the entry at the tapped index in Constants.bogoMenu as selected and every
                // other entry as not selected, and stores its name in getSelectedItem.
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
                // Skipping clears the free-item flag and continues checkout without one.
                Constants.isBogoItemSelected = false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });
        Button btnAddBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        btnAddBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty getSelectedItem means nothing was tapped yet, so the dialog stays open
                // with a prompt.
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
     * Compares every cart item with every offer menu item by item_id. Any match sets
     * Constants.isBogoItemSelected to true. When the matched item's defaultPrice is above the
     * running maximum, the maximum takes that item's "price" field. With no match the result is 0
     * and the flag stays false.
     */
    private int getMaxPriceFromBogoItemSelected() {
        int getMaxPrice = 0;
        Constants.isBogoItemSelected = false;
        for (int i = 0; i < jsonCartArray.length(); i++) {
            for (int j = 0; j < Constants.bogoMenu.length(); j++) {
                try {
                    if (jsonCartArray.getJSONObject(i).getString("item_id").equals(Constants.bogoMenu.getJSONObject(j).getString("item_id"))) {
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
     * The stored delivery type picks the next screen: delivery goes to ConfirmAddress, and
     * anything else goes to FinalCartItems.
     */
    private void checkAndGo(){
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY))
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        else
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
    }

    /**
     * Recalculates the item count and price total from the table and animates the price button
     * from its old value to the new one.
     */
    private void UpdateCartCount() {
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "showCart");
        int itemAddedCount = 0, totalPrizeOfIems = 0;
        int previousTotalPrice = 0;
        // The old total is read back from the button text by stripping the two-character "₹ "
        // prefix; for "₹ 250" it gives 250. Before any total is shown the prefix is absent, so the
        // animation starts from 0.
        if (btnTotleItemsPrice.getText().toString().startsWith("₹ ")) {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString().substring(2));
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }
        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(LinearLayout.VISIBLE);
            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount = itemAddedCount + updatedCartItems.get(i).getQty();
                // Each row's total_price is parsed as a whole number, so a decimal string would
                // throw NumberFormatException. For example, rows of "120" and "80" give 200, and
                // the button animates from 250 down to 200.
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(updatedCartItems.get(i).getTotal_price());
            }
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ShowCartItems.btnTotleItemsPrice.setText("₹ " + animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();
            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            // An empty table hides the count and price bar.
            showCartItemLayout.setVisibility(LinearLayout.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finish is also called explicitly after the default back handling.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to this
        // screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
