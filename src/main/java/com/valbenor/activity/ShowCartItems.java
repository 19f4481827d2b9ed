/*
 * Shows the cart from the local SQLite tables as a list, lets the user change quantities, and
 * sends them on to checkout. onCreate loads the plain and customised rows and turns the plain rows
 * into a JSONArray through Gson. It hands both forms to ShowCartItemsAdapter, whose callback edits
 * the JSON entry and the list entry at the same index, writes the change back or deletes the row,
 * and then recomputes the totals bar. The proceed button checks login and the stored minimum order
 * amount, and checkAndGo picks the next screen from the stored delivery type. Several views and
 * the adapter sit in static fields, while the cart price and BOGO flags live in Constants.
 */
package com.valbenor.activity;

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
import com.valbenor.R;
import com.valbenor.adapters.ShowBogoMenuAdapter;
import com.valbenor.adapters.ShowCartItemsAdapter;
import com.valbenor.sqlite_database.Sqlite_Pojo;
import com.valbenor.sqlite_database.Sqlite_Pojo_Custom;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    RecyclerView recyclerViewShowCartItems;
    /**
     * Kept index for index in step with jsonCartArray, because the adapter reports one position
     * that is applied to both; removing from only one would shift every later row.
     */
    List<Sqlite_Pojo> itemsAddedInCart;
    /**
     * Loaded once and passed to the adapter; nothing in this class edits it after that.
     */
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    /**
     * These static views are assigned in onCreate and read by UpdateCartCount, so UpdateCartCount
     * must not run before those lookups.
     */
    static LinearLayout showCartItemLayout;
    public static ShowCartItemsAdapter showCartItemsAdapter;
    PreferenceStorage preferenceStorage;
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice;
    static Button btnShowCartItems;

    /**
     * Stays null if the Gson output fails to parse, in which case the adapter receives null.
     */
    JSONArray jsonCartArray = null;
    /**
     * An empty string means no free item has been picked; the add button in the BOGO dialog
     * refuses to continue while it is empty.
     */
    String getSelectedItem = "";

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    ShowBogoMenuAdapter showBogoMenuAdapter;
    /**
     * Highest defaultPrice among cart rows that also appear in Constants.bogoMenu; showBogoMenu
     * offers only free items priced at or below it.
     */
    int getMaxItemPriceFrombogoSelection = 0;
    JSONArray jsonArrayBogoMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);
        getSupportActionBar().hide();
        setCustomToolBar();

        preferenceStorage=new PreferenceStorage(this);
        recyclerViewShowCartItems = (RecyclerView) findViewById(R.id.recyclerViewShowCartItems);
        recyclerViewShowCartItems.setHasFixedSize(true);
        recyclerViewShowCartItems.setLayoutManager(new LinearLayoutManager(this));

        showCartItemLayout = (LinearLayout) findViewById(R.id.showCartItemLayout);
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button) findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setText("Proceed To Pay");

        // Read with an empty second argument here, whereas UpdateCartCount passes "showCart" to
        // get the rows it totals.
        itemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(this);

        // The list is serialised and reparsed so each row can be read and edited by key ("qty",
        // "item_id", "defaultPrice", "itemType", "catId", "randomNum"), so these keys follow how
        // Gson writes Sqlite_Pojo.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(itemsAddedInCart);
        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fills the totals bar before the list shows; the first call animates from 0 unless the
        // button text already starts with the rupee prefix.
        UpdateCartCount();

        showCartItemsAdapter = new ShowCartItemsAdapter(this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {
                try {
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        // JSONArray.remove exists only from API 19 (KitKat), so removal is gated
                        // on that level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            jsonCartArray.remove(position);
                            itemsAddedInCart.remove(position);
                        }

                    } else {
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        // Mirrors the new count on the POJO so both views of the cart agree.
                        itemsAddedInCart.get(position).setQty((int) itemsAddedInCart.get(position).getQty() + plusOrMinus);

                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            // With at least one left, the stored row is rewritten with the new
                            // itemCount and the entry's id, name, defaultPrice and description.
                            ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum"), "", "", jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"),
                                    itemCount, jsonCartArray.getJSONObject(position).getString("defaultPrice"), "", "", jsonCartArray.getJSONObject(position).getString("description"), "");
                        } else {
                            // Customised items are deleted through DeleteCustomItem using their
                            // randomNum. Any other item goes through DeleteItem using its
                            // itemType. Both calls also pass catId, item_id, item_name and
                            // "CART_ITEMS".
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"),
                                        jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"),
                                        jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }
                        }

                        // Runs after the write or delete, because UpdateCartCount re-reads the
                        // table rather than the in-memory lists.
                        UpdateCartCount();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached even after a JSONException. Once the last entry is gone the screen
                // closes instead of showing an empty list.
                showCartItemsAdapter.notifyDataSetChanged();
                if (jsonCartArray.length() == 0)
                    finish();
            }
        });
        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);

        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing minimum becomes "0.0", so Double.parseDouble in runNormalConditions
                // never receives an empty string.
                String minOrderAmtReq=preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);
                if(minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)) {
                    minOrderAmtReq = "0.0";
                }

                // Whatever the merchant id or BOGO flag, a logged-in user reaches
                // runNormalConditions.
                if(preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)){
                    if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                        if (preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1")) {
                            runNormalConditions(minOrderAmtReq);
                        } else {
                            runNormalConditions(minOrderAmtReq);
                        }
                    } else {
                        runNormalConditions(minOrderAmtReq);
                    }

                }else {
                    // Saves Constants.checkPoint under KEY_LOGIN_CHECKPOINT and also passes it as
                    // an extra keyed by that same constant, so the login screen can tell where it
                    // was opened from.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class).
                            putExtra(Constants.checkPoint, preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }
            }
        });
    }

    /**
     * Binds the custom toolbar; its back arrow behaves like the system back key.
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
     * Clears isBogoItemSelected so no earlier free-item choice carries into checkout. The
     * comparison is inclusive: with a minimum of "150", a total of 150 proceeds and 120 shows the
     * toast.
     */
    private void runNormalConditions(String minOrderAmtReq) {
        Constants.isBogoItemSelected=false;
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            checkAndGo();
        } else {
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minium order is "+minOrderAmtReq);
        }
    }

    /**
     * KEY_BOGO_OFFER_MIN_AMNT must hold whole-number text, or new Integer throws. At or above that
     * threshold with a non-empty bogoMenu, getMaxPriceFromBogoItemSelected sets the price cap and
     * isBogoItemSelected before checkout. Below it, or with no menu, the flag is cleared first.
     */
    private void runChinaGateConditions(String minOrderAmtReq) {
        int bogoMinOrderAmtReq=new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq) {
                if (Constants.bogoMenu == null || Constants.bogoMenu.length() == 0) {
                    Constants.isBogoItemSelected=false;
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
                Constants.isBogoItemSelected=false;
                checkAndGo();
            }
        } else {
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minimum order is "+Constants.rupeeSymbol+minOrderAmtReq);
        }
    }

    /**
     * Lists only the Constants.bogoMenu entries whose first "prices" price, as a whole number, is
     * at or below getMaxItemPriceFrombogoSelection. With a cap of 250, items priced 199 and 299
     * leave only 199. getMaxPriceFromBogoItemSelected must therefore run first, or the cap is 0.
     */
    private void showBogoMenu() {
        final Dialog dialogBogoMenu = new Dialog(this);
        dialogBogoMenu.setCancelable(true);
        dialogBogoMenu.setContentView(R.layout.layout_show_bogo_menu_layout);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogBogoMenu.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.DialogAnimation; // Animation

        dialogBogoMenu.getWindow().setAttributes(lp);
        // A transparent window background lets the dialog layout's own shape show.
        dialogBogoMenu.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));

        RecyclerView recyclerViewBogoMenu = (RecyclerView) dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(this));

        final JSONArray filterdBogoMenu = new JSONArray();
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
                try {
                    for (int i = 0; i < Constants.bogoMenu.length(); i++) {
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
        // Skipping clears the free-item flag and goes straight to checkout.
        btnSkipBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.isBogoItemSelected=false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });
        Button btnAddBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        // Adding needs a tapped item; it then sets the flag that later screens read from
        // Constants.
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
     * Checks every cart row against every menu entry by item_id. It sets isBogoItemSelected on any
     * match and keeps the largest matching defaultPrice. For example, matches priced 180 and 240
     * return 240 with the flag true; no match returns 0 with the flag false.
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
                            getMaxPrice = Integer.parseInt(jsonCartArray.getJSONObject(i).getString("defaultPrice"));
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
     * The DELIVERY type goes to address confirmation and any other type goes straight to the final
     * cart. This screen is not finished, so it stays on the back stack.
     */
    private void checkAndGo() {
        if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)){
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        }else {
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }
    }

    /**
     * Recomputes the count and total from table rows read with "showCart", whose total_price must
     * be whole-number text. The old total is parsed back from the button, so "₹ 300" with a new
     * total of 420 animates 300 to 420 over one second. An empty cart hides the bar and leaves the
     * count text unchanged.
     */
    private void UpdateCartCount() {
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(this, "showCart");
        int itemAddedCount = 0, totalPrizeOfIems = 0, previousTotalPrice = 0;

        if (btnTotleItemsPrice.getText().toString().startsWith("\u20B9 ")) {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString().replace("\u20B9 ", ""));
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }

        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount = itemAddedCount + (int) updatedCartItems.get(i).getQty();
                totalPrizeOfIems = totalPrizeOfIems + (Integer.parseInt(updatedCartItems.get(i).getTotal_price()));
            }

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
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
