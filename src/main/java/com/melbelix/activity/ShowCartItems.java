/*
 * Shows the cart stored in the local SQLite tables and lets the user change quantities before
 * checkout. onCreate reads the rows once through ConstantMethods, serializes them with Gson into
 * jsonCartArray, and hands both that array and the list to ShowCartItemsAdapter. The adapter's
 * callback updates the quantity in both copies, writes the row back to the table or deletes it,
 * and refreshes the count and total, which UpdateCartCount re-reads from the table. The pay button
 * checks login and the minimum order amount, then checkAndGo opens ConfirmAddress or
 * FinalCartItems depending on the stored delivery type. The static view and adapter fields stay
 * shared until onDestroy clears them.
 */
package com.melbelix.activity;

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
import com.melbelix.R;
import com.melbelix.adapters.ShowBogoMenuAdapter;
import com.melbelix.adapters.ShowCartItemsAdapter;
import com.melbelix.sqlite_database.Sqlite_Pojo;
import com.melbelix.sqlite_database.Sqlite_Pojo_Custom;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    /**
     * Static, so these always refer to the views of the most recently created instance of this
     * screen until that instance is destroyed.
     */
    static LinearLayout showCartItemLayout;
    static TextView txtCartItemCount;
    static Button btnShowCartItems, btnTotleItemsPrice;
    /**
     * Runs in step with jsonCartArray: the callback indexes both by adapter position, so both must
     * keep the same order and length.
     */
    List<Sqlite_Pojo> itemsAddedInCart;
    /**
     * Public and static, so code outside this class can reach the adapter while this screen is
     * alive; onDestroy sets it back to null.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    RecyclerView recyclerViewShowCartItems;
    /**
     * jsonCartArray stays null if the Gson output cannot be parsed.
     */
    JSONArray jsonArrayBogoMenu, jsonCartArray = null;
    ShowBogoMenuAdapter showBogoMenuAdapter;
    /**
     * Stays empty until a BOGO row is tapped, and btnAddBogoItem refuses to continue while it is
     * empty.
     */
    String getSelectedItem = "";
    /**
     * Set by runChinaGateConditions and read by showBogoMenu as the price ceiling for its free
     * items.
     */
    int getMaxItemPriceFrombogoSelection = 0;
    PreferenceStorage preferenceStorage;

    // Custom toolbar items
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);

        // The layout supplies its own toolbar, which setCustomToolBar configures, so the default
        // action bar is hidden.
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
        // Set in code, so this label replaces whatever text the layout gives the button.
        btnShowCartItems.setText("Proceed To Pay");

        // The rows are read only once here. After that, the callback below changes this list in
        // memory, and it is not reloaded.
        itemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");

        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(this);

        Gson gson = new GsonBuilder().create();
        // Gson names JSON keys after the Sqlite_Pojo fields, so keys read later ("qty", "item_id",
        // "randomNum", "itemType", "catId", "defaultPrice", "price") have to match those field
        // names.
        String json = gson.toJson(itemsAddedInCart);

        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs before the adapter exists, so the count and total show as soon as the screen opens.
        UpdateCartCount();
        showCartItemsAdapter = new ShowCartItemsAdapter(this, jsonCartArray, itemsAddedInCart,
                customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(final int position, int plusOrMinus, Context mCtx) {
                try {
                    // A row whose stored qty is already 0 is only dropped from the JSON array;
                    // nothing is written to the table, and the count is not refreshed.
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        // JSONArray.remove(int) exists only from API level 19, so on older devices
                        // the row stays in the array.
                        if (Build.VERSION.SDK_INT >= 19) {
                            jsonCartArray.remove(position);
                        }
                    } else {
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        // Applies the same change to the list so it stays aligned with the JSON
                        // array.
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);
                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            // Writes the row back with the new count itemCount, passing its
                            // randomNum, item_id, item_name, defaultPrice and description from the
                            // JSON copy.
                            ConstantMethods.AddItemToTable(mCtx, "",
                                    true, jsonCartArray.getJSONObject(position).getString("randomNum"), "", "",
                                    jsonCartArray.getJSONObject(position).getString("item_id"),
                                    jsonCartArray.getJSONObject(position).getString("item_name"),
                                    itemCount,
                                    jsonCartArray.getJSONObject(position).getString("defaultPrice"),
                                    "",
                                    "",
                                    jsonCartArray.getJSONObject(position).getString("description"),
                                    "");
                        } else {
                            // Customized items are deleted through DeleteCustomItem using their
                            // randomNum; all other item types go through DeleteItem with their
                            // itemType.
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this,
                                        jsonCartArray.getJSONObject(position).getString("randomNum"),
                                        jsonCartArray.getJSONObject(position).getString("catId"),
                                        jsonCartArray.getJSONObject(position).getString("item_id"),
                                        jsonCartArray.getJSONObject(position).getString("item_name"),
                                        "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this,
                                        jsonCartArray.getJSONObject(position).getString("itemType"),
                                        jsonCartArray.getJSONObject(position).getString("catId"),
                                        jsonCartArray.getJSONObject(position).getString("item_id"),
                                        jsonCartArray.getJSONObject(position).getString("item_name"),
                                        "CART_ITEMS");
                            }

                            // Both copies lose the same index here, which keeps the positions the
                            // adapter reports valid for the next callback.
                            if (Build.VERSION.SDK_INT >= 19) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }
                        }
                        // Re-reads the table, so the count and the animated total reflect the
                        // write or delete above.
                        UpdateCartCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every branch, including a JSONException, so the list always redraws.
                showCartItemsAdapter.notifyDataSetChanged();
                // Removing the last row closes the screen instead of leaving an empty cart on
                // display.
                if (jsonCartArray.length() == 0) {
                    finish();
                }
            }
        });
        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);
        // Looks up the same button again, and the click handler is attached to it.
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored minimum becomes "0.0" so that Double.parseDouble in
                // runNormalConditions does not fail.
                String minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)) minOrderAmtReq = "0.0";
                // For logged-in users, every branch of the merchant and BOGO checks below calls
                // runNormalConditions with the same amount.
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                    if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                        if (preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1"))
                            runNormalConditions(minOrderAmtReq);
                        else runNormalConditions(minOrderAmtReq);

                    } else runNormalConditions(minOrderAmtReq);
                } else {
                    // Guests have the checkpoint saved in preferences and also passed as an extra
                    // keyed by Constants.checkPoint, so LoginRegister receives it both ways.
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
        // The back icon goes through onBackPressed, the same as the hardware back key.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Clears the shared BOGO flag, then compares Constants.priceOfCartItems with the minimum. For
     * example, with a minimum of "150.0", 120 shows a toast and 200 continues to checkAndGo.
     */
    private void runNormalConditions(String minOrderAmtReq) {
        //Check here for min order amounts
        Constants.isBogoItemSelected = false;
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            checkAndGo();
        } else {
            ConstantMethods.ShowToastMsg(this, "Minium order is " + minOrderAmtReq);
        }
    }

    private void runChinaGateConditions(String minOrderAmtReq) {
        // new Integer parses the stored BOGO minimum, so a value that is not an integer throws
        // NumberFormatException here.
        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));
        //Check here for min order amounts
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            // Check here for BOGO
            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq) {
                // Check BOGO menu length
                if (Constants.bogoMenu == null || Constants.bogoMenu.length() == 0) {
                    Constants.isBogoItemSelected = false;
                    checkAndGo();
                } else {
                    // This call also sets Constants.isBogoItemSelected, depending on whether any
                    // cart item appears in the BOGO menu; both outcomes then proceed to
                    // checkAndGo.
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
     * Builds a full-width dialog with a transparent background that lists free BOGO items. It
     * leads to checkAndGo through either the skip button or the add button.
     */
    private void showBogoMenu() {
        final Dialog dialogBogoMenu = new Dialog(this);
        dialogBogoMenu.setCancelable(true);
        dialogBogoMenu.setContentView(R.layout.layout_show_bogo_menu_layout);

        // Applying animation for dialog
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogBogoMenu.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.DialogAnimation;

        dialogBogoMenu.getWindow().setAttributes(lp);
        dialogBogoMenu.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));

        RecyclerView recyclerViewBogoMenu = (RecyclerView) dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(this));

        // Keep only BOGO items priced no higher than the highest qualifying cart item
        JSONArray filterdBogoMenu = new JSONArray();

        // Keeps entries whose first price, parsed as an integer, is at most
        // getMaxItemPriceFrombogoSelection. For example, with a ceiling of 250, an item priced
        // "200" is kept and one priced "300" is dropped.
        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {
                if (getMaxItemPriceFrombogoSelection >= Integer.parseInt(Constants.bogoMenu.getJSONObject(i).getJSONArray("prices").getJSONObject(0).getString("price")))
                    filterdBogoMenu.put(Constants.bogoMenu.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        showBogoMenuAdapter = new ShowBogoMenuAdapter(this, filterdBogoMenu, new ShowBogoMenuAdapter.BogoMenuClickListner() {
            @Override
            public void sendPosition(int position) {
                // Marks the entry at position in Constants.bogoMenu as "true" and every other
                // entry as "false", so at most one is selected, and remembers its item_name.
                try {
                    for (int i = 0; i < Constants.bogoMenu.length(); i++) {
                        if (position == i) {
                            Constants.bogoMenu.getJSONObject(position).put("isBogoMenuSelected", "true");
                            getSelectedItem = Constants.bogoMenu.getJSONObject(position).getString("item_name");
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
                // Skipping clears the shared flag before continuing, so later screens see no free
                // item.
                Constants.isBogoItemSelected = false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });
        Button btnAddBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        btnAddBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding requires a tapped row first; otherwise only a toast is shown and the
                // dialog stays open.
                if (getSelectedItem.equals(""))
                    Toast.makeText(ShowCartItems.this, "Select one free item", Toast.LENGTH_SHORT).show();
                else {
                    Constants.isBogoItemSelected = true;
                    dialogBogoMenu.dismiss();
                    checkAndGo();
                }
            }
        });
        dialogBogoMenu.show();
    }

    /**
     * Matches every cart row against every BOGO entry by item_id. The flag ends true if any match
     * exists, and the method returns the largest price found, or 0 when nothing matches.
     */
    private int getMaxPriceFromBogoItemSelected() {
        int getMaxPrice = 0;
        Constants.isBogoItemSelected = false;
        for (int i = 0; i < jsonCartArray.length(); i++) {
            for (int j = 0; j < Constants.bogoMenu.length(); j++) {
                try {
                    if (jsonCartArray.getJSONObject(i).getString("item_id").equals(Constants.bogoMenu.getJSONObject(j).getString("item_id"))) {
                        Constants.isBogoItemSelected = true;
                        // The running maximum is compared with the row's defaultPrice, and when
                        // that is larger, it is replaced by the row's price field.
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
     * Opens the next screen without finishing this one, so back returns to the cart.
     */
    private void checkAndGo() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY))
            startActivity(new Intent(this, ConfirmAddress.class));
        else
            startActivity(new Intent(this, FinalCartItems.class));
    }

    /**
     * Sums qty and total_price over the rows read with the "showCart" argument, then animates the
     * total from the value currently shown to the new one.
     */
    private void UpdateCartCount() {
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(this, "showCart");
        int itemAddedCount = 0, totalPrizeOfIems = 0, previousTotalPrice;
        String shownTotal = btnTotleItemsPrice.getText().toString();
        if (!shownTotal.startsWith("\u20B9 ")) {
            previousTotalPrice = 0;
        } else {
            previousTotalPrice = Integer.parseInt(shownTotal.substring(2));
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }
        // With no rows, the layout is hidden and the old count and price text stay as they were.
        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount += updatedCartItems.get(i).getQty();
                totalPrizeOfIems += Integer.parseInt(updatedCartItems.get(i).getTotal_price());
            }
            // A local reference keeps the animation updating this button even if onDestroy sets
            // the static field to null.
            final Button priceButton = btnTotleItemsPrice;
            // For example, a shown total of 350 and a new total of 420 count up from 350 to 420
            // over 1000 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    priceButton.setText("\u20B9 " + animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();

            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else showCartItemLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared fields only if they still hold this instance's views, so a newer
        // instance's views are left alone.
        if (showCartItemLayout == findViewById(R.id.showCartItemLayout)) {
            showCartItemLayout = null;
            txtCartItemCount = null;
            btnShowCartItems = null;
            btnTotleItemsPrice = null;
            showCartItemsAdapter = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context here, before any layout is inflated, so its font
        // handling applies to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
