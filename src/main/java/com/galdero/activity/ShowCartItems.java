/*
 * Shows the cart saved in the local SQLite tables, lets the user change quantities, and starts
 * checkout. onCreate loads the regular and customized items and builds a JSON copy of the regular
 * list. It hands all of these to ShowCartItemsAdapter, whose callback changes a quantity in the
 * JSON copy and in the list at the same position. The callback then writes the change to the
 * table, or deletes the row, and recounts the totals from the table. The checkout button first
 * needs a login and then a minimum order amount, read from PreferenceStorage and checked against
 * the shared Constants.priceOfCartItems. It then opens address confirmation or the final cart,
 * depending on the saved delivery type.
 */
package com.galdero.activity;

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

import com.galdero.R;
import com.galdero.adapters.ShowBogoMenuAdapter;
import com.galdero.adapters.ShowCartItemsAdapter;
import com.galdero.sqlite_database.Sqlite_Pojo;
import com.galdero.sqlite_database.Sqlite_Pojo_Custom;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    RecyclerView recyclerViewShowCartItems;
    /**
     * JSON copy of itemsAddedInCart made through Gson. The quantity callback treats an index as
     * the same row in both, so every removal deletes the same position from both. It stays null if
     * parsing fails.
     */
    JSONArray jsonCartArray = null;
    /**
     * The footer views are static and outlive this instance, so onDestroy nulls them, but only
     * while they still belong to this instance's layout.
     */
    static LinearLayout showCartItemLayout;

    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice;
    static Button btnShowCartItems;
    /**
     * Public and static so code outside this activity can reach the live adapter. onDestroy drops
     * it only if it is still the adapter attached to this instance's list.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;
    PreferenceStorage preferenceStorage;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;

    JSONArray jsonArrayBogoMenu;
    ShowBogoMenuAdapter showBogoMenuAdapter;

    String getSelectedItem = "";
    int getMaxItemPriceFrombogoSelection = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_show_cart_items);
        // The platform action bar is hidden because setCustomToolBar wires a toolbar from the
        // layout instead.
        this.getSupportActionBar().hide();
        setCustomToolBar();

        preferenceStorage = new PreferenceStorage(ShowCartItems.this);

        // Initialize variables
        this.recyclerViewShowCartItems = (RecyclerView) findViewById(R.id.recyclerViewShowCartItems);
        this.recyclerViewShowCartItems.setHasFixedSize(true);
        this.recyclerViewShowCartItems.setLayoutManager(new LinearLayoutManager(this));


        this.showCartItemLayout = (LinearLayout) findViewById(R.id.showCartItemLayout);
        this.txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        this.btnTotleItemsPrice = (Button) findViewById(R.id.btnTotleItemsPrice);
        this.btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);

        // Replaces whatever label the layout gives the footer button.
        this.btnShowCartItems.setText("Proceed To Pay");

        // Regular and customized items are read separately, and both lists go to the adapter. The
        // regular list passes an empty filter, while UpdateCartCount asks with "showCart".
        this.itemsAddedInCart = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "");
        this.customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(ShowCartItems.this);

        Gson gson = new GsonBuilder().create();
        // Gson turns each Sqlite_Pojo into a JSON object keyed by its serialized field names, such
        // as qty, item_id, randomNum, defaultPrice and itemType. The callback reads these keys by
        // name.
        String json = gson.toJson(this.itemsAddedInCart);

        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fills the count and price footer from the table before the adapter exists, so it does
        // not depend on jsonCartArray.
        UpdateCartCount();

        showCartItemsAdapter = new ShowCartItemsAdapter(ShowCartItems.this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart
                , new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {

                try {
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {

                        // JSONArray.remove exists only from API 19 (KitKat), so each removal is
                        // guarded by this version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            jsonCartArray.remove(position);
                            itemsAddedInCart.remove(position);
                        }

                    } else {

                        // New quantity: the stored qty plus the requested change. It is written to
                        // the JSON copy, the list object and, when at least 1, the table.
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);


                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {

                            // Writes the row back with the new quantity, identified by its
                            // randomNum, item_id and name. The other columns are passed empty or
                            // taken from the JSON row.
                            ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum")
                                    , ""
                                    , ""
                                    , jsonCartArray.getJSONObject(position).getString("item_id")
                                    , jsonCartArray.getJSONObject(position).getString("item_name")
                                    , itemCount
                                    , jsonCartArray.getJSONObject(position).getString("defaultPrice")
                                    , ""
                                    , ""
                                    , jsonCartArray.getJSONObject(position).getString("description")
                                    , ""
                            );

                        } else {

                            // Customized items are deleted by their randomNum, which picks the
                            // exact customized entry. Other items are deleted by their itemType
                            // together with category, id and name.
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum")
                                        , jsonCartArray.getJSONObject(position).getString("catId")
                                        , jsonCartArray.getJSONObject(position).getString("item_id")
                                        , jsonCartArray.getJSONObject(position).getString("item_name")
                                        , "CART_ITEMS");

                            } else {

                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType")
                                        , jsonCartArray.getJSONObject(position).getString("catId")
                                        , jsonCartArray.getJSONObject(position).getString("item_id")
                                        , jsonCartArray.getJSONObject(position).getString("item_name")
                                        , "CART_ITEMS");

                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }
                        }

                        // The totals are recounted from the table after the write, so the footer
                        // shows what was saved and not the in-memory lists.
                        UpdateCartCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The list is redrawn after every path, including a JSON failure. When the last
                // row has been removed, the activity closes instead of showing an empty cart.
                showCartItemsAdapter.notifyDataSetChanged();
                if (jsonCartArray.length() == 0)
                    ShowCartItems.this.finish();

            }
        });
        this.recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);

        //Finally initialize your button
        this.btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);

        this.btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Minimum order amount from preferences. An empty value becomes "0.0", so
                // Double.parseDouble in runNormalConditions gets a number and any cart amount
                // passes.
                String minOrderAmtReq = ShowCartItems.this.preferenceStorage
                        .getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);

                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null))
                    minOrderAmtReq = "0.0";


                // Only a logged-in user goes on to the amount check. Otherwise the login screen
                // opens.
                if (ShowCartItems.this.preferenceStorage
                        .isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {

                    if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                        if (ShowCartItems.this.preferenceStorage
                                .getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1")) {
                            ShowCartItems.this.runNormalConditions(minOrderAmtReq);
                        } else
                            ShowCartItems.this.runNormalConditions(minOrderAmtReq);
                    } else {
                        ShowCartItems.this.runNormalConditions(minOrderAmtReq);
                    }

                } else {

                    // The checkpoint is stored in preferences and then read back as the intent
                    // extra, so the login screen gets the same value both ways.
                    ShowCartItems.this.preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);

                    ShowCartItems.this.startActivity(new Intent(ShowCartItems.this, LoginRegister.class)
                            .putExtra(Constants.checkPoint
                                    , ShowCartItems.this.preferenceStorage
                                            .getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }
            }
        });


    }

    /**
     * Binds the toolbar views in the layout, sets the title, and sends the back icon through
     * onBackPressed, so it behaves like the hardware back key.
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
     * Clears the shared free-item flag, then compares the cart price kept in Constants with the
     * minimum. For example, a cart of 250 against "200.0" goes on to checkAndGo, while 150 shows
     * the toast and stays. A minimum that is not numeric makes parseDouble throw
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

    private void runChinaGateConditions(String minOrderAmtReq) {

        int bogoMinOrderAmtReq = new Integer(preferenceStorage
                .getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));

        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {

            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq) {

                if (Constants.bogoMenu != null
                        && Constants.bogoMenu.length() != 0) {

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
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minimum order is " + Constants.rupeeSymbol + minOrderAmtReq);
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

        JSONArray filterdBogoMenu = new JSONArray();

        for (int i = 0; i < Constants.bogoMenu.length(); i++) {

            try {

                if (getMaxItemPriceFrombogoSelection >=
                        Integer.parseInt(Constants.bogoMenu.getJSONObject(i).
                                getJSONArray("prices").getJSONObject(0).getString("price"))) {
                    filterdBogoMenu.put(Constants.bogoMenu.getJSONObject(i));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        showBogoMenuAdapter = new ShowBogoMenuAdapter(ShowCartItems.this, filterdBogoMenu,
                new ShowBogoMenuAdapter.BogoMenuClickListner() {
                    @Override
                    public void sendPosition(int position) {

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
                    if (jsonCartArray.getJSONObject(i).getString("item_id")
                            .equals(Constants.bogoMenu.getJSONObject(j).getString("item_id"))) {

                        Constants.isBogoItemSelected = true;

                        if (getMaxPrice < Integer.parseInt(
                                jsonCartArray.getJSONObject(i).getString("defaultPrice"))) {

                            getMaxPrice = Integer.parseInt(
                                    jsonCartArray.getJSONObject(i).getString("price"));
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
     * Delivery orders go to ConfirmAddress first, and any other delivery type goes straight to
     * FinalCartItems. This activity is not finished, so Back returns to the cart.
     */
    private void checkAndGo() {

        if (this.preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            this.startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        } else {
            this.startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }
    }

    /**
     * Reads the cart table again and sums quantity and total price over every row. For example,
     * rows (qty 2, total "300") and (qty 1, total "150") give a count of 3 and a total of 450. It
     * animates the price button from previousTotalPrice up to 450. If the table is empty, the
     * footer is hidden and the count and price are left as they were.
     */
    private void UpdateCartCount() {

        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "showCart");
        int itemAddedCount = 0;
        int totalPrizeOfIems = 0;
        int previousTotalPrice = 0;

        if (!btnTotleItemsPrice.getText().toString().equals("0")) {
            previousTotalPrice = 0;
        } else {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }

        if (updatedCartItems.size() > 0) {

            showCartItemLayout.setVisibility(View.VISIBLE);

            for (int i1 = 0; i1 < updatedCartItems.size(); i1++) {

                itemAddedCount = itemAddedCount + updatedCartItems.get(i1).getQty();
                // total_price must be an integer string. A value such as "12.50" makes
                // Integer.parseInt throw NumberFormatException, and nothing here catches it.
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(updatedCartItems.get(i1).getTotal_price());

            }

            // Counts from previousTotalPrice to the new total over one second, so the price
            // visibly rolls to its new value.
            ValueAnimator va = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            int mDuration = 1000; //in millis
            va.setDuration(mDuration);
            // A local final copy holds the button, so the listener keeps its reference even after
            // onDestroy nulls the static field while the animation is still running.
            final Button priceButton = btnTotleItemsPrice;
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each animation frame writes the current integer after a currency prefix.
                    priceButton.setText(new StringBuilder("\u20b9 ").append(animation.getAnimatedValue().toString()));
                }
            });
            va.start();

            // The badge shows total units, not rows: two rows of qty 2 and 1 show 3.
            txtCartItemCount.setText(String.valueOf(itemAddedCount));

        } else
            showCartItemLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The static fields are cleared only when they still point at this instance's views and
     * adapter. A newer ShowCartItems that has already replaced them keeps its own references.
     */
    @Override
    protected void onDestroy() {
        if (showCartItemLayout == findViewById(R.id.showCartItemLayout)) {
            showCartItemLayout = null;
            txtCartItemCount = null;
            btnTotleItemsPrice = null;
            btnShowCartItems = null;
        }
        if (showCartItemsAdapter == recyclerViewShowCartItems.getAdapter()) {
            showCartItemsAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context for the Calligraphy library, which applies its fonts to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
