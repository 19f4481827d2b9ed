/*
 * Shows the cart stored in the local database and lets the user change quantities and go on to
 * checkout. onCreate reads the cart rows, mirrors them into a JSONArray through Gson, and passes
 * both lists to the adapter, whose callback changes a row's quantity, writes it back to the table
 * and refreshes the totals bar. The JSON array and the item list are built from the same rows, so
 * they share positions and are changed together. The pay button checks login and the minimum order
 * amount before checkAndGo starts the address or final-cart screen. Several views and the adapter
 * are static and are cleared in onDestroy.
 */
package com.fenbefen.activity;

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

import com.fenbefen.R;
import com.fenbefen.adapters.ShowBogoMenuAdapter;
import com.fenbefen.adapters.ShowCartItemsAdapter;
import com.fenbefen.sqlite_database.Sqlite_Pojo;
import com.fenbefen.sqlite_database.Sqlite_Pojo_Custom;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    PreferenceStorage preferenceStorage;
    RecyclerView recyclerViewShowCartItems;
    /**
     * Static, so the anonymous adapter callback reaches the adapter through the class name.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;
    ShowBogoMenuAdapter showBogoMenuAdapter;
    /**
     * These static views are written by UpdateCartCount and set to null again in onDestroy.
     */
    static LinearLayout showCartItemLayout;
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice;
    static Button btnShowCartItems;
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    /**
     * Stays null if the Gson output does not parse, and is later indexed by adapter position in
     * step with itemsAddedInCart.
     */
    JSONArray jsonCartArray = null;
    JSONArray jsonArrayBogoMenu;
    /**
     * Name of the free item picked in the BOGO dialog, where empty means nothing is picked yet.
     */
    String getSelectedItem = "";
    /**
     * Price ceiling for the BOGO dialog filter, set by runChinaGateConditions from the matching
     * cart items.
     */
    int getMaxItemPriceFrombogoSelection = 0;
    private ImageView imgBackBtn, imgLoginOrLogout, imgGiftIcon;
    private TextView txtToolbarTitle;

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

        // Reads the plain and customised cart rows, with an empty filter string here and
        // "showCart" in UpdateCartCount.
        itemsAddedInCart = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(ShowCartItems.this);

        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        String json = gson.toJson(itemsAddedInCart);
        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fills the count and total bar before the list is shown, and hides it when the cart is
        // empty.
        UpdateCartCount();

        showCartItemsAdapter = new ShowCartItemsAdapter(ShowCartItems.this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {
                try {
                    // A row already at zero is only dropped from both lists and the table is not
                    // touched.
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        // JSONArray.remove exists only from API 19, so on older devices the row
                        // stays in both lists.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            jsonCartArray.remove(position);
                            itemsAddedInCart.remove(position);
                        }
                    } else {

                        // For example, a qty of 1 with plusOrMinus -1 gives 0, which takes the
                        // delete branch below, while 2 with +1 gives 3, which is saved through
                        // AddItemToTable.
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);

                        // Reads back the value just put, so the test uses the new count.
                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            ConstantMethods.AddItemToTable(mCtx, "", true, "", "", "", jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), itemCount,
                                    jsonCartArray.getJSONObject(position).getString("defaultPrice"), "", "", jsonCartArray.getJSONObject(position).getString("description"), "");
                        } else {
                            //customization need to be deleted if user reduces to zero from here

                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {

                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));

                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }

                        }
                        // Runs only when the quantity changed, so the totals bar is rebuilt from
                        // the table after the write or delete.
                        UpdateCartCount();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ShowCartItems.showCartItemsAdapter.notifyDataSetChanged();

                // Closing the screen once the last row is removed means an empty cart is never
                // shown.
                if(jsonCartArray.length() == 0){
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
                // An unset minimum order becomes "0.0", so any cart total passes.
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)) {
                    minOrderAmtReq = "0.0";
                }

                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {

                    // Every branch of these merchant and BOGO checks calls runNormalConditions
                    // with the same amount.
                    if (Constants.MERCHANT_ID_Major.equals("547")||Constants.MERCHANT_ID_Major.equals("330")) {
                        if (preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1")) {
                            runNormalConditions(minOrderAmtReq);
                        } else {
                            runNormalConditions(minOrderAmtReq);
                        }
                    } else {
                        runNormalConditions(minOrderAmtReq);
                    }
                } else {
                    // Saves the checkpoint and also passes it to the login screen as an extra
                    // keyed by Constants.checkPoint.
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
     * Clears the BOGO flag and goes on only when Constants.priceOfCartItems reaches the minimum,
     * so a minimum of "150" with a total of 120 shows a toast instead. A minimum that is not a
     * number makes parseDouble throw.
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
     * Like runNormalConditions, but first parses the BOGO threshold as an integer, which throws on
     * a non-numeric value. Every path that meets the minimum order ends in checkAndGo. With a
     * non-empty BOGO menu and a total at or above the threshold, it also stores the price ceiling
     * and the match flag from getMaxPriceFromBogoItemSelected.
     */
    private void runChinaGateConditions(String minOrderAmtReq) {

        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT)).intValue();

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
     * Builds a full-width dialog listing the BOGO items whose first price is at or below
     * getMaxItemPriceFrombogoSelection. With a ceiling of 300, an item priced 250 is listed and
     * one priced 350 is not. Skip goes on without a free item, and Add goes on only after an item
     * is picked.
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
        // A ColorDrawable of 0 is fully transparent, so only the dialog layout's own background
        // shows.
        dialogBogoMenu.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));
        RecyclerView recyclerViewBogoMenu = (RecyclerView) dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(ShowCartItems.this));

        final JSONArray filterdBogoMenu = new JSONArray();
        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {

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
                    // Marks the tapped index as selected and every other index in
                    // Constants.bogoMenu as not selected, so at most one entry carries "true".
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
                Constants.isBogoItemSelected = false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });

        Button btnAddBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        btnAddBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocks checkout through Add until sendPosition has stored a name.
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
     * Checks each cart row against each BOGO menu entry by item_id. On a match it sets
     * Constants.isBogoItemSelected and records the row's price whenever its default price exceeds
     * the running maximum. It returns 0 when nothing matches, and a row that fails to parse is
     * logged and skipped.
     */
    private int getMaxPriceFromBogoItemSelected() {
        int getMaxPrice = 0;

        Constants.isBogoItemSelected = false;

        // check if any item is present in bogo menu item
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
     * Delivery orders go to address confirmation and all other delivery types go straight to the
     * final cart. This screen stays on the back stack.
     */
    private void checkAndGo() {

        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        } else {
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }
    }


    /**
     * Rebuilds the totals bar from the "showCart" rows, not from the in-memory lists. For example,
     * rows with qty 2 and total "200" and with qty 1 and total "150" give a count of 3 and a total
     * of 350. Each total must parse as an integer.
     */
    private void UpdateCartCount() {
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "showCart");

        int itemAddedCount = 0;
        int totalPrizeOfIems = 0;
        int previousTotalPrice = 0;

        // previousTotalPrice is read only when the button shows "0", so the animation starts from
        // 0.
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

            final Button priceButton = btnTotleItemsPrice;
            // Counts the label up from the start value to the new total over one second and writes
            // it as "₹ n" on each frame.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    priceButton.setText("₹ " + animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();
            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics only when they still belong to this instance, so a newer
        // ShowCartItems that has set its own adapter keeps its references.
        if (recyclerViewShowCartItems != null && recyclerViewShowCartItems.getAdapter() == showCartItemsAdapter) {
            showCartItemsAdapter = null;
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

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the custom fonts apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
