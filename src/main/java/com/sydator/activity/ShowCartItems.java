/*
 * Shows the cart as a list where each row can be stepped up or down or removed, with a running
 * total and item count, and gates checkout behind login and a minimum order amount. Cart rows are
 * read from the local table, serialized with Gson into a JSONArray, and that array and the Pojo
 * list are kept in step by index as the adapter reports changes. Each change is written back
 * through ConstantMethods, and UpdateCartCount then re-reads the table to redraw the total and
 * count. Checkout leads to checkAndGo, which picks the next screen from the stored delivery type;
 * the free-item helpers share their state through Constants.
 */
package com.sydator.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.sydator.R;
import com.sydator.adapters.ShowBogoMenuAdapter;
import com.sydator.adapters.ShowCartItemsAdapter;
import com.sydator.sqlite_database.Sqlite_Pojo;
import com.sydator.sqlite_database.Sqlite_Pojo_Custom;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    RecyclerView recyclerViewShowCartItems;
    /**
     * Kept in a static field, so creating a new instance of this activity replaces the adapter
     * that other code reaches through it.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;
    ShowBogoMenuAdapter showBogoMenuAdapter;
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    /**
     * Rows are matched by index with itemsAddedInCart, so any removal must be done on both lists
     * at the same position.
     */
    JSONArray jsonArrayBogoMenu;
    JSONArray jsonCartArray = null;
    static LinearLayout showCartItemLayout;
    static TextView txtCartItemCount;
    PreferenceStorage preferenceStorage;
    static Button btnTotleItemsPrice;
    static Button btnShowCartItems;
    /**
     * Stays empty until a free item is tapped in the bogo dialog; the add button refuses to
     * continue while it is empty.
     */
    String getSelectedItem = "";
    /**
     * Filled by getMaxPriceFromBogoItemSelected and then used by showBogoMenu as the price ceiling
     * for which free items are offered.
     */
    int getMaxItemPriceFrombogoSelection = 0;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);
        getSupportActionBar().hide();
        setCustomToolBar();
        /*******Initialize *********start*****/
        preferenceStorage = new PreferenceStorage(this);
        recyclerViewShowCartItems = findViewById(R.id.recyclerViewShowCartItems);
        recyclerViewShowCartItems.setHasFixedSize(true);
        recyclerViewShowCartItems.setLayoutManager(new LinearLayoutManager(this));
        showCartItemLayout = findViewById(R.id.showCartItemLayout);
        txtCartItemCount = findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = findViewById(R.id.btnShowCartItems);
        // Sets the label in code, replacing whatever text the layout gives this button.
        btnShowCartItems.setText("Proceed To Pay");
        /*******Initialize *********end*****/


        /****** fetch items for cart top ckeckout *********start*****/
        itemsAddedInCart = ConstantMethods.GetItemsFromTable(this,"");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(this);

        /*take all items in json*/
        Gson gson = new GsonBuilder().create();
        // Gson writes each Sqlite_Pojo as a JSON object keyed by its field names, which is why the
        // adapter and listener below can read keys such as qty, item_id, randomNum and
        // defaultPrice by string.
        String json = gson.toJson(itemsAddedInCart);
        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            // If parsing fails, jsonCartArray stays null, and the adapter and listener below then
            // receive no array.
            e.printStackTrace();
        }
        /****** fetch items for cart top ckeckout *********end*****/
        /****** for update count of  items *********start*****/
        UpdateCartCount();
        /****** for update count of  items *********end*****/


        /*****this part is for setting data in cart items view which is having + =item- and delete button********start*****/
        showCartItemsAdapter = new ShowCartItemsAdapter(this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {
                try {
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            // JSONArray.remove exists only from API 19 (KitKat), hence the version
                            // check around every removal.
                            jsonCartArray.remove(position);
                        }
                    } else {
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        // The Pojo list gets the same change as the JSON row so that the two stay
                        // equal for the adapter.
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);
                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {

                            // Rewrites the existing row through AddItemToTable, passing its
                            // randomNum and the new itemCount; the other arguments come from the
                            // same JSON row.
                            ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum"), "", "", jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), itemCount, jsonCartArray.getJSONObject(position).getString("defaultPrice"), "", "", jsonCartArray.getJSONObject(position).getString("description"), "");

                        } else {
                            // Customized items are deleted by their randomNum through
                            // DeleteCustomItem, and all other items through DeleteItem by type,
                            // category, id and name.
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }
                        }
                        // Re-reads the table so the header total animates from the old figure to
                        // the new one.
                        UpdateCartCount();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showCartItemsAdapter.notifyDataSetChanged();
                // Once the last row has been removed, the screen closes itself, because there is
                // nothing left to show or check out.
                if (jsonCartArray.length() == 0) {
                    ShowCartItems.this.finish();
                }
            }
        });
        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);

        /*****this part is for setting data in cart items view which is having + =item- and delete button********end*****/
        /*******below is code for cart top checkout******start*/
        btnShowCartItems = findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String minOrderAmtReq = "";

                // An empty stored minimum becomes "0.0" so that Double.parseDouble further on gets
                // a number and any cart total passes.
                minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)){
                    minOrderAmtReq = "0.0";
                }

                // Logged-in users go to the minimum-order check; every branch of the merchant and
                // bogo tests below calls runNormalConditions with the same argument.
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {

                    if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                        if (preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1")) {/*1 means if bogo active*/
                            runNormalConditions(minOrderAmtReq );
                        } else {
                            runNormalConditions(minOrderAmtReq );
                        }

                    } else {
                        runNormalConditions(minOrderAmtReq );
                    }

                } else {
                    // Stores the checkpoint before opening login and passes the same stored value
                    // as an extra under the Constants.checkPoint key.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class).putExtra(Constants.checkPoint, preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }

            }
        });
        /*******below is code for cart top checkout*********end*/

    }

    private void setCustomToolBar() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Cart Items");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Clears the free-item flag, then compares the cart total in Constants.priceOfCartItems
     * against the parsed minimum; for example, with a minimum of "150.0", a total of 120 shows the
     * toast and a total of 200 moves on to checkAndGo; a value that is not a number makes
     * parseDouble throw NumberFormatException.
     */
    private void runNormalConditions(String minOrderAmtReq  ) {
        Constants.isBogoItemSelected = false;
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)  ){
            checkAndGo();
        } else{
            ConstantMethods.ShowToastMsg(this,"Minium order is "+minOrderAmtReq);
        }
    }

    private void runChinaGateConditions(String minOrderAmtReq) {
        // The bogo threshold is parsed as a whole number, so a stored value such as "199.5" or an
        // empty string makes this line throw NumberFormatException.
        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT)).intValue();
        // Each path that passes the plain minimum ends in checkAndGo; the paths differ only in
        // what they leave in Constants.isBogoItemSelected.
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq) ){
            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq) {
                if (Constants.bogoMenu != null && Constants.bogoMenu.length() != 0) {
                    // The helper both returns the highest matching cart price and sets
                    // Constants.isBogoItemSelected, which the next line reads.
                    getMaxItemPriceFrombogoSelection = getMaxPriceFromBogoItemSelected();//get max from selected bogo items
                    if (Constants.isBogoItemSelected) {//this means customere selected free item and not skipped
                        checkAndGo();
                    } else {
                        checkAndGo();
                    }
                } else {
                    Constants.isBogoItemSelected = false;
                    checkAndGo();
                }
            } else {
               /*This is condition for bogo menu
               * so if priceOfCartItems is lesser than KEY_BOGO_OFFER_MIN_AMNT, isBogoItemSelected = false
               * */
                Constants.isBogoItemSelected = false;
                checkAndGo();
            }
        } else{
            ConstantMethods.ShowToastMsg(this,"Minimum order is "+Constants.rupeeSymbol+minOrderAmtReq);
        }
    }

    /*this method is used to show popup for bogo menu*/
    private void showBogoMenu() {
        final Dialog dialogBogoMenu = new Dialog(ShowCartItems.this);
        dialogBogoMenu.setCancelable(true);
        dialogBogoMenu.setContentView(R.layout.layout_show_bogo_menu_layout);
        /*this part used for wide popup dialog*/
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogBogoMenu.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.DialogAnimation;
        dialogBogoMenu.getWindow().setAttributes(lp);
        dialogBogoMenu.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView recyclerViewBogoMenu = dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(this));


        // Keeps only the free items whose first listed price is at most the stored ceiling; with a
        // ceiling of 250, an item priced 199 is kept and one priced 299 is left out.
        JSONArray filterdBogoMenu = new JSONArray();
        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {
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
                    // Marks exactly one entry of Constants.bogoMenu as selected at the given
                    // index, clears the flag on all others, and remembers the chosen item_name.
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

        Button btnSkipBogoItem = dialogBogoMenu.findViewById(R.id.btnSkipBogoItem);
        btnSkipBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping clears the free-item flag and still continues to checkout.
                Constants.isBogoItemSelected = false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });

        Button btnAddBogoItem = dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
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
     * This function help to check max price of selected items after bogo completed
     **/
    private int getMaxPriceFromBogoItemSelected() {
        int getMaxPrice = 0;
        Constants.isBogoItemSelected = false; //this means customere did not select free item
        for (int i = 0; i < jsonCartArray.length(); i++) {
            for (int j = 0; j < Constants.bogoMenu.length(); j++) {
                try {
                    if (jsonCartArray.getJSONObject(i).getString("item_id").equals(Constants.bogoMenu.getJSONObject(j).getString("item_id"))) {
                        Constants.isBogoItemSelected = true; //this means customere  selected free item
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
     * This is check delivrry type and go further
     */
    private void checkAndGo() {
        // Delivery orders first go to address confirmation; any other stored type goes straight to
        // the final cart screen.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));//here should be delivery so address should confirmed by user
        } else {
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }
    }

    private void UpdateCartCount() {
        List<Sqlite_Pojo> updatedCartItems;
        // Reads the table again with the "showCart" argument instead of using the in-memory lists,
        // so the totals follow what was just written.
        updatedCartItems = ConstantMethods.GetItemsFromTable(this,"showCart");
        int itemAddedCount = 0;
        int totalPrizeOfIems = 0;
        int previousTotalPrice=0;

       // The previous total is taken back from the button text by stripping the "₹ " prefix; the
       // plain "0" case is checked first, and any other text that is not a whole number after
       // stripping makes parseInt throw.
       if (btnTotleItemsPrice.getText().toString().equals("0")){
           previousTotalPrice = 0;
       }else{
           previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString().replace("₹ ", "").trim());
           Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
       }

        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount += updatedCartItems.get(i).getQty();
                // Each row's total_price is parsed as a whole number and summed, while qty is
                // summed for the badge count.
                totalPrizeOfIems += Integer.parseInt(updatedCartItems.get(i).getTotal_price());
            }
            // Animates the displayed total over one second from the old value to the new one; for
            // example, "₹ 300" with a new total of 450 counts up from 300 to 450.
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
            // With an empty table the checkout bar is hidden, and the count and total text are
            // left as they were.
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
        // Wraps the base context so that Calligraphy can apply its font settings to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
