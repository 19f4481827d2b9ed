/*
 * Shows the cart stored in the local SQLite tables, lets the user change quantities, and sends a
 * logged-in user on to checkout. onCreate reads the cart rows, copies them into a JSONArray
 * through Gson, and passes both lists to ShowCartItemsAdapter. The adapter's callback changes a
 * row's quantity, then saves it to the database or deletes it. After that, UpdateCartCount reads
 * the database again to refresh the count and the total. The checkout button checks the login flag
 * and the minimum order amount, then checkAndGo picks the next screen from the delivery type. The
 * free-item (bogo) helpers read and write the shared Constants.bogoMenu and
 * Constants.isBogoItemSelected.
 */
package com.ixvolin.activity;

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
import com.ixvolin.R;
import com.ixvolin.adapters.ShowBogoMenuAdapter;
import com.ixvolin.adapters.ShowCartItemsAdapter;
import com.ixvolin.sqlite_database.Sqlite_Pojo;
import com.ixvolin.sqlite_database.Sqlite_Pojo_Custom;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    RecyclerView recyclerViewShowCartItems;
    /**
     * Static, like the count and price views below, so UpdateCartCount's animator callback and the
     * adapter callback reach the views of the latest instance.
     */
    static LinearLayout showCartItemLayout;
    /**
     * Rows here stay at the same indices as itemsAddedInCart, because updateAdapter edits or
     * removes the same position in both lists. It stays null if parsing in onCreate fails.
     */
    JSONArray jsonCartArray = null;
    /**
     * Public static, so other classes can reach the current cart adapter without an instance of
     * this activity.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice;
    static Button btnShowCartItems;
    JSONArray jsonArrayBogoMenu;
    ShowBogoMenuAdapter showBogoMenuAdapter;

    /**
     * Stays empty until a free item is tapped in the bogo dialog; the Add button refuses to
     * continue while it is empty.
     */
    String getSelectedItem = "";
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    PreferenceStorage preferenceStorage;
    /**
     * Price ceiling for showBogoMenu: only menu entries whose first price is at or below this
     * value are offered.
     */
    int getMaxItemPriceFrombogoSelection = 0;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;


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

        itemsAddedInCart = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(ShowCartItems.this);

        Gson gson = new GsonBuilder().create();
        // Gson turns the POJO list into JSON text, and org.json parses it back so rows can be read
        // and changed by key ("qty", "item_id", "itemType") in the callback below.
        String json = gson.toJson(itemsAddedInCart);

        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // calling for the first time to get total cart count and total prize
        UpdateCartCount();


        showCartItemsAdapter = new ShowCartItemsAdapter(this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {
                try {
                    // A row already at zero is only dropped from the displayed lists. The
                    // database and totals are left as they are.
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            jsonCartArray.remove(position);
                            itemsAddedInCart.remove(position);
                        }
                    } else {
                        // New quantity is the stored value plus plusOrMinus, for example qty "2"
                        // with -1 gives 1, which is saved back, while qty "1" with -1 gives 0,
                        // which takes the delete branch.
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;

                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        // The POJO list gets the same change, so the two lists hold the same
                        // quantity for this row.
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);

                        // A quantity of 1 or more overwrites the database row with the new count,
                        // so the total in UpdateCartCount reflects it.
                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            // Update cart items database
                            ConstantMethods.AddItemToTable(mCtx, "", true, "", "", "", jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), itemCount, jsonCartArray.getJSONObject(position).getString("defaultPrice"), "", "", jsonCartArray.getJSONObject(position).getString("description"), "");
                        } else {
                            // Delete item from database
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }

                            // JSONArray.remove exists only from API 19, so on older devices the
                            // row stays in both lists even though it has been deleted from the
                            // database.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }
                        }

                        // Recomputes the count and the total from the database, not from the
                        // in-memory lists.
                        UpdateCartCount();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after every branch, including a JSONException, so the list redraws with
                // whatever state the arrays reached.
                showCartItemsAdapter.notifyDataSetChanged();

                // Removing the last row closes the screen instead of showing an empty cart.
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
                // A blank stored minimum is treated as "0.0" below, so the comparison in
                // runNormalConditions always gets a number to parse.
                String minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);

                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)) {
                    minOrderAmtReq = "0.0";
                }

                // Every logged-in path, whatever the merchant id or bogo flag, ends in
                // runNormalConditions.
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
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
                    // Saves the checkpoint before opening LoginRegister and also passes it as an
                    // extra, so the login screen knows it was opened from the cart.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class).putExtra(Constants.checkPoint, preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }

            }
        });

    }

    /**
     * Binds the custom toolbar that replaces the hidden action bar, and sends the back icon to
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
     * Clears the free-item flag, then continues only if the cart total in
     * Constants.priceOfCartItems reaches the minimum, for example a total of 120 against "150.0"
     * shows the toast and stays here.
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
     * Applies the minimum order first, then the bogo minimum, parsed as an int. If the cart meets
     * the bogo minimum and a bogo menu is loaded, it records the free-item price ceiling before
     * continuing. Every passing branch calls checkAndGo.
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
     * Builds a full-width dialog listing bogo menu entries no dearer than
     * getMaxItemPriceFrombogoSelection, for example a ceiling of 200 keeps an entry priced "180"
     * and drops one priced "250". Skip moves on without a free item; Add requires a selection
     * first.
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

        JSONArray filterdBogoMenu = new JSONArray();


        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {
                // Only the first entry of each item's "prices" array is compared, parsed as an
                // int.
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
                    // Marks the entry at the tapped index as selected and all others as
                    // unselected, so at most one free item is flagged in Constants.bogoMenu.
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
     * Scans every cart row against every bogo menu entry by item_id. Any match sets
     * Constants.isBogoItemSelected. When a match's "defaultPrice" is above the running maximum,
     * its "price" becomes the new maximum. Returns 0 when nothing matches.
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
                            //if you find a larger number, then replace the previous one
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
     * Delivery orders go to ConfirmAddress first; every other delivery type goes straight to
     * FinalCartItems.
     */
    private void checkAndGo() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        } else {
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }
    }

    /**
     * Reads the cart again with the "showCart" argument and sums quantities and total_price for
     * the footer, hiding the footer when the table is empty.
     */
    private void UpdateCartCount() {
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "showCart");
        int itemAddedCount = 0;
        int totalPrizeOfIems =0,previousTotalPrice=0;
            // Both branches leave previousTotalPrice at 0, because the else branch only runs when
            // the text is "0". So the price animation always counts up from zero.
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
                    // total_price must parse as an int; a decimal string here would throw
                    // NumberFormatException.
                    totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(updatedCartItems.get(i).getTotal_price());
                }

                // Counts the displayed total from the start value to the new sum over one second,
                // showing the rupee sign before each value.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice,totalPrizeOfIems);
                valueAnimator.setDuration(1000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        btnTotleItemsPrice.setText("\u20b9 " + animation.getAnimatedValue().toString());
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
        // Calls finish after the default back handling so the activity is closed on this path.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
