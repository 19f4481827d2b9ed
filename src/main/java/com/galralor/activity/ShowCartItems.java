/*
 * Shows the cart screen: cart rows are loaded from the local tables, turned into a JSONArray with
 * Gson, and listed in a RecyclerView whose adapter calls back here whenever a quantity changes.
 * Each change is written back to the table, or the row is deleted at zero, and then the header
 * total and count are recomputed from the table. The proceed button sends a logged-out user to
 * LoginRegister; a logged-in user must meet the stored minimum order amount, and then goes to
 * ConfirmAddress or FinalCartItems depending on the delivery type. The adapter and several views
 * are held in static fields so that other classes can reach them, and onDestroy releases them.
 */
package com.galralor.activity;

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
import com.galralor.R;
import com.galralor.adapters.ShowBogoMenuAdapter;
import com.galralor.adapters.ShowCartItemsAdapter;
import com.galralor.sqlite_database.Sqlite_Pojo;
import com.galralor.sqlite_database.Sqlite_Pojo_Custom;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {
    /**
     * Static so code outside this activity can reach the adapter and header views. onDestroy
     * clears these fields only while this screen's RecyclerView still holds this adapter.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;
    /**
     * Built from itemsAddedInCart, so index i in both refers to the same cart row, and the adapter
     * callback depends on that. It stays null if parsing fails.
     */
    JSONArray jsonCartArray = null;
    static LinearLayout showCartItemLayout;
    RecyclerView recyclerViewShowCartItems;
    static TextView txtCartItemCount;
    static Button btnShowCartItems, btnTotleItemsPrice;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    List<Sqlite_Pojo> itemsAddedInCart;
    PreferenceStorage preferenceStorage;
    private TextView txtToolbarTitle;
    ShowBogoMenuAdapter showBogoMenuAdapter;
    JSONArray jsonArrayBogoMenu;
    /**
     * Stays empty until a free item is tapped in the offer dialog; the add button refuses to
     * continue while it is empty.
     */
    String getSelectedItem = "";
    /**
     * Upper price bound for the free items offered in showBogoMenu.
     */
    int getMaxItemPriceFrombogoSelection=0;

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

        itemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(this);


        Gson gson = new GsonBuilder().create();
        // Gson uses the Sqlite_Pojo field names as JSON keys, so keys read later such as "qty",
        // "item_id", "randomNum" and "defaultPrice" must match those fields.
        String json = gson.toJson(itemsAddedInCart);

        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs before the adapter exists so the header total and count show as soon as the screen
        // opens.
        UpdateCartCount();

        showCartItemsAdapter = new ShowCartItemsAdapter(this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {
                try {
                    // A row already at zero is only dropped from the array. Nothing is written to
                    // the table and the header is not refreshed.
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // JSONArray.remove exists only from API 19, so on older devices the
                            // row stays in the array.
                            jsonCartArray.remove(position);
                        }
                    } else {
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);

                        // Keeps the Pojo list's quantity in step with the JSON row.
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty()+plusOrMinus);
                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            // Writes the new count back through AddItemToTable using the row's
                            // randomNum, item_id, name, defaultPrice and description; the
                            // remaining arguments are passed empty.
                            ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum"), "", "",
                                    jsonCartArray.getJSONObject(position).getString("item_id"),
                                    jsonCartArray.getJSONObject(position).getString("item_name"),
                                    itemCount,
                                    jsonCartArray.getJSONObject(position).getString("defaultPrice"),
                                    "", "",
                                    jsonCartArray.getJSONObject(position).getString("description"),
                                    "");
                        } else {
                            // Customized items are deleted by randomNum through DeleteCustomItem,
                            // and other items by itemType through DeleteItem. Both are tagged
                            // "CART_ITEMS".
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this,
                                        jsonCartArray.getJSONObject(position).getString("randomNum")
                                        , jsonCartArray.getJSONObject(position).getString("catId")
                                        , jsonCartArray.getJSONObject(position).getString("item_id")
                                        , jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this,
                                        jsonCartArray.getJSONObject(position).getString("itemType")
                                        , jsonCartArray.getJSONObject(position).getString("catId")
                                        , jsonCartArray.getJSONObject(position).getString("item_id")
                                        , jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }

                            // Removal comes after the delete calls, because those calls still read
                            // the row at this position.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                            }
                        }
                        // Re-reads the table, so the header reflects the write or delete made just
                        // above.
                        UpdateCartCount();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Refreshes the list even when a JSONException was caught. When the last row is
                // gone the screen closes.
                showCartItemsAdapter.notifyDataSetChanged();
                if(jsonCartArray.length()==0){ finish(); }
            }
        });
        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);

        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored minimum becomes "0.0", so Double.parseDouble in
                // runNormalConditions gets a number.
                String minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);
                if(minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)){
                    minOrderAmtReq = "0.0";
                }

                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {

                    // Every branch here ends in runNormalConditions, so neither the merchant id
                    // nor the offer flag changes the outcome.
                    if(Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")){
                        if(preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1")){
                            runNormalConditions(minOrderAmtReq);
                        }else{
                            runNormalConditions(minOrderAmtReq);
                        }
                    }else{
                        runNormalConditions(minOrderAmtReq);
                    }
                } else {
                    // The checkpoint is saved first and then read back as the extra handed to
                    // LoginRegister.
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
        // The back icon goes through onBackPressed, which also finishes this screen.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Clears the free-item flag, then compares Constants.priceOfCartItems with the minimum.
     * Example: a minimum of "150" with a cart worth 120 shows a toast; a cart worth 150 continues
     * to checkAndGo.
     */
    private void runNormalConditions(String minOrderAmtReq){
        Constants.isBogoItemSelected=false;
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            checkAndGo();
        }else{
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minium order is "+minOrderAmtReq);
        }
    }

    private void runChinaGateConditions(String minOrderAmtReq){
        // The offer minimum must be integer text, because new Integer throws NumberFormatException
        // on empty or decimal text.
        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            // Example: minimum 100, offer minimum 300, cart 350 with a non-empty offer menu
            // computes the price bound; a cart of 200 clears the flag. Both paths continue to
            // checkAndGo.
            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq){
                if((Constants.bogoMenu != null) && (Constants.bogoMenu.length()!=0)){

                    getMaxItemPriceFrombogoSelection = getMaxPriceFromBogoItemSelected();

                    if(Constants.isBogoItemSelected){ checkAndGo(); }
                    else { checkAndGo();  }
                }else{
                    Constants.isBogoItemSelected=false;
                    checkAndGo();
                }
            }else{
                Constants.isBogoItemSelected=false;
                checkAndGo();
            }
        }else{
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minimum order is "+Constants.rupeeSymbol+minOrderAmtReq);
        }
    }

    /**
     * Builds a full-width dialog with a transparent background that lists free items. The skip and
     * add buttons both end in checkAndGo, with the flag set accordingly.
     */
    private void showBogoMenu() {
        final Dialog dialogBogoMenu = new Dialog(this);
        dialogBogoMenu.setCancelable(true);
        dialogBogoMenu.setContentView(R.layout.layout_show_bogo_menu_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogBogoMenu.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.DialogAnimation;
        dialogBogoMenu.getWindow().setAttributes(lp);
        dialogBogoMenu.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerViewBogoMenu = (RecyclerView) dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(this));

        // Only offer free items priced at or below the most expensive qualifying cart item
        JSONArray filterdBogoMenu = new JSONArray();
        // Each entry's first price must parse as an int; a non-integer price throws
        // NumberFormatException, which this catch does not handle.
        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {
                // Example: with a bound of 200 and entries priced 150 and 250, only the 150 entry
                // is listed.
                if(getMaxItemPriceFrombogoSelection >= Integer.parseInt(Constants.bogoMenu.getJSONObject(i).getJSONArray("prices").getJSONObject(0).getString("price"))){
                    filterdBogoMenu.put(Constants.bogoMenu.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showBogoMenuAdapter = new ShowBogoMenuAdapter(this, filterdBogoMenu, new ShowBogoMenuAdapter.BogoMenuClickListner() {
            @Override
            public void sendPosition(int position) {
                // Marks exactly one entry of Constants.bogoMenu "true" and every other entry
                // "false", and remembers the chosen name for the add button.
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
            public void onClick(View view) {
                // Skipping clears the flag and continues checkout without a free item.
                Constants.isBogoItemSelected=false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });

        Button btnAddBogoItem = (Button) dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        btnAddBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getSelectedItem.equals("")) {
                    Toast.makeText(ShowCartItems.this, "Select one free item", Toast.LENGTH_SHORT).show();
                } else{
                    Constants.isBogoItemSelected=true;
                    dialogBogoMenu.dismiss();
                    checkAndGo();
                }
            }
        });
        dialogBogoMenu.show();
    }

    /**
     * Compares every cart row with every offer-menu entry by item_id. Any match sets
     * Constants.isBogoItemSelected and may update the running value from that row's prices. With
     * no match, it returns 0 and the flag stays false.
     */
    private int getMaxPriceFromBogoItemSelected(){
        int getMaxPrice = 0;
        Constants.isBogoItemSelected = false;
        for(int i=0;i<jsonCartArray.length();i++){
            for(int j=0;j<Constants.bogoMenu.length();j++){
                try {
                    if(jsonCartArray.getJSONObject(i).getString("item_id").equals(Constants.bogoMenu.getJSONObject(j).getString("item_id"))){

                        Constants.isBogoItemSelected = true;

                        // Both defaultPrice and price must be integer text here, or parseInt
                        // throws.
                        if(getMaxPrice < Integer.parseInt(jsonCartArray.getJSONObject(i).getString("defaultPrice"))){
                            getMaxPrice =  Integer.parseInt(jsonCartArray.getJSONObject(i).getString("price"));
                        }
                    }
                } catch (JSONException e) { e.printStackTrace(); }
            }
        }
        return getMaxPrice;
    }

    /**
     * The screen is not finished, so pressing back from the next screen returns to the cart.
     */
    private void checkAndGo() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        }
        else {
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }
    }

    /**
     * Recomputes the cart count and total from the table rows (read with the "showCart" argument)
     * and animates the price button from its old value to the new one. Example: "₹ 120" becoming
     * 180 counts up from 120 to 180 over one second.
     */
    private void UpdateCartCount() {
        List<Sqlite_Pojo> updatedCartItems = com.galralor.utils.ConstantMethods.GetItemsFromTable(this, "showCart");
        int previousTotalPrice = 0;
        int itemAddedCount = 0;
        int totalPrizeOfIems = 0;

        // Any other text that does not parse after the prefix is stripped falls back to 0, so the
        // animation starts from zero.
        if (btnTotleItemsPrice.getText().toString().equals("0")) {
            previousTotalPrice = 0;
        } else {
            try {
                previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString().replace("\u20b9", "").trim());
            } catch (NumberFormatException e) {
                previousTotalPrice = 0;
            }
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }

        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount += updatedCartItems.get(i).getQty();
                // Each row's total_price must be integer text, or parseInt throws.
                totalPrizeOfIems += Integer.parseInt(updatedCartItems.get(i).getTotal_price());
            }

            // A final local lets the anonymous listener update the button.
            final Button priceButton = btnTotleItemsPrice;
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
        } else {
            // With an empty table the header is hidden, and the count text keeps its previous
            // value.
            showCartItemLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() after super makes sure the screen closes even when super does not end it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only clear the shared references when they still belong to this screen.
        if (recyclerViewShowCartItems != null && recyclerViewShowCartItems.getAdapter() == showCartItemsAdapter) {
            showCartItemsAdapter = null;
            showCartItemLayout = null;
            txtCartItemCount = null;
            btnShowCartItems = null;
            btnTotleItemsPrice = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its font settings apply to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
