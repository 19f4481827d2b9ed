/*
 * Lists the items saved in the local cart tables, lets the user change each row's quantity, keeps
 * a running item count and an animated rupee total, and sends the user on to checkout. onCreate
 * loads plain and customized cart rows and serializes the plain rows with Gson into jsonCartArray,
 * whose indexes line up with itemsAddedInCart. Both go to ShowCartItemsAdapter. Its callback edits
 * the quantity in both, then rewrites or deletes the stored row, refreshes the counters, and
 * closes the screen once the cart is empty. The pay button checks login and the stored minimum
 * order, then opens the address or final-cart screen. The helpers for the buy-one-get-one (BOGO)
 * offer read and write shared static state in Constants (bogoMenu, isBogoItemSelected,
 * priceOfCartItems).
 */
package com.qualafen.activity;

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
import com.qualafen.R;
import com.qualafen.adapters.ShowBogoMenuAdapter;
import com.qualafen.adapters.ShowCartItemsAdapter;
import com.qualafen.sqlite_database.Sqlite_Pojo;
import com.qualafen.sqlite_database.Sqlite_Pojo_Custom;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    ShowBogoMenuAdapter showBogoMenuAdapter;
   /**
    * These views are static, so they point at the views of whichever instance ran onCreate last.
    */
   static Button btnShowCartItems;
    static Button btnTotleItemsPrice;
    static TextView txtCartItemCount;
    static LinearLayout showCartItemLayout;
    RecyclerView recyclerViewShowCartItems;
    public static ShowCartItemsAdapter showCartItemsAdapter;
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom>customItemsAddedInCart;
    JSONArray jsonArrayBogoMenu;
    /**
     * Built from itemsAddedInCart and edited in step with it by position, so both must keep the
     * same order and length. It stays null if parsing fails.
     */
    JSONArray jsonCartArray=null;
    PreferenceStorage preferenceStorage;
    /**
     * Name of the free item picked in the BOGO dialog. An empty string means nothing has been
     * picked, which the add button checks.
     */
    String getSelectedItem="";
    /**
     * Price ceiling for the BOGO dialog's filter, filled by getMaxPriceFromBogoItemSelected.
     */
    int getMaxItemPriceFrombogoSelection=0;


    // For toolbar
    private TextView txtToolbarTitle;
    private ImageView imgGiftIcon,imgBackBtn,imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);
        // The layout supplies its own toolbar, bound by setCustomToolBar, so the stock action bar
        // is hidden.
        getSupportActionBar().hide();
        setCustomToolBar();
        preferenceStorage = new PreferenceStorage(ShowCartItems.this);
        recyclerViewShowCartItems = (RecyclerView) findViewById(R.id.recyclerViewShowCartItems);
        recyclerViewShowCartItems.setHasFixedSize(true);
        recyclerViewShowCartItems.setLayoutManager(new LinearLayoutManager(this));
        showCartItemLayout = (LinearLayout)findViewById(R.id.showCartItemLayout);
        txtCartItemCount = (TextView)findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button) findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        // The label set here replaces any text the layout gives this button.
        btnShowCartItems.setText("Proceed To Pay");

        itemsAddedInCart = ConstantMethods.GetItemsFromTable(ShowCartItems.this,"");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(ShowCartItems.this);

        Gson gson = new GsonBuilder().create();
        // Gson names the JSON keys after the Sqlite_Pojo fields, which is why the callback below
        // reads keys such as "qty", "item_id", "randomNum" and "defaultPrice".
        String json = gson.toJson(itemsAddedInCart);
        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs before the adapter exists. If the total button's text holds no digits yet, the
        // price animation starts from 0.
        UpdateCartCount();

        showCartItemsAdapter = new ShowCartItemsAdapter(ShowCartItems.this, jsonCartArray, itemsAddedInCart,customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {
                try {
                    // A row whose stored qty is already 0 is only dropped from the JSON copy. The
                    // table and itemsAddedInCart are left as they are.
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        // JSONArray.remove exists only from API 19, so on older devices the row
                        // stays in the array.
                        if (Build.VERSION.SDK_INT >= 19) {
                            jsonCartArray.remove(position);
                        }
                    } else {
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);
                        // Keeps the POJO list in step with the JSON quantity so that both show the
                        // same count.
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);
                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            // Rewrites the stored row identified by randomNum with the new count
                            // and the item's default price and description.
                            ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum"), "", "",
                                    jsonCartArray.getJSONObject(position).getString("item_id"),
                                    jsonCartArray.getJSONObject(position).getString("item_name"), itemCount,
                                    jsonCartArray.getJSONObject(position).getString("defaultPrice"), "", "",
                                    jsonCartArray.getJSONObject(position).getString("description"),"");

                        } else {
                           // Customized items are deleted by randomNum through DeleteCustomItem.
                           // Other items go through DeleteItem, keyed by itemType, catId, item_id
                           // and item_name.
                           if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)){
                               Log.i("itemType",jsonCartArray.getJSONObject(position).getString("randomNum"));
                               ConstantMethods.DeleteCustomItem(ShowCartItems.this,jsonCartArray.getJSONObject(position).getString("randomNum"),jsonCartArray.getJSONObject(position).getString("catId"),
                                       jsonCartArray.getJSONObject(position).getString("item_id"),jsonCartArray.getJSONObject(position).getString("item_name"),"CART_ITEMS");
                           }else {
                               ConstantMethods.DeleteItem(ShowCartItems.this,jsonCartArray.getJSONObject(position).getString("itemType"),jsonCartArray.getJSONObject(position).getString("catId"),
                                       jsonCartArray.getJSONObject(position).getString("item_id"),jsonCartArray.getJSONObject(position).getString("item_name"),"CART_ITEMS");
                           }
                            // Both lists are trimmed together so that later positions still line
                            // up.
                            if (Build.VERSION.SDK_INT >= 19) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }
                        }
                        // Recomputes the count and total from the database after the write above,
                        // not from the in-memory lists.
                        UpdateCartCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showCartItemsAdapter.notifyDataSetChanged();
                if (jsonCartArray.length() ==0){
                    // The screen closes once the last row is removed.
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
                // An empty stored minimum becomes "0.0" so that Double.parseDouble in
                // runNormalConditions gets a number.
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)){
                    minOrderAmtReq="0.0";
                }
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)){
                    // Every branch of these merchant and offer checks calls runNormalConditions
                    // with the same argument.
                    if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")){
                        if (preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1")){
                            runNormalConditions(minOrderAmtReq);
                        }else {
                            runNormalConditions(minOrderAmtReq);
                        }
                    }else {
                        runNormalConditions(minOrderAmtReq);
                    }
                }else {
                    // The checkpoint is saved, then read back and passed to the login screen as an
                    // extra under the same constant key.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT,Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this,LoginRegister.class)
                                .putExtra(Constants.checkPoint,preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }
            }
        });
    }

    /**
     * Must run after setContentView, because it looks up the toolbar views in the inflated layout.
     * The back arrow behaves like the system back key.
     */
    private void setCustomToolBar(){
        txtToolbarTitle = (TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView)findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Cart Items");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Clears the free-item flag, then compares the cart price kept in Constants.priceOfCartItems
     * with the minimum. Example: minimum "150.0" with a cart of 120 shows a toast, while a cart of
     * 200 goes on to checkAndGo.
     */
    private void runNormalConditions(String minOrderAmtReq){
        Constants.isBogoItemSelected=false;
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            checkAndGo();
        } else {
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minium order is " + minOrderAmtReq);
        }
    }

    /**
     * Adds a second threshold, parsed as an int from preferences, which throws
     * NumberFormatException on an empty or non-integer value. Above both thresholds with a
     * non-empty bogoMenu, it stores the price ceiling and proceeds whatever the flag holds.
     * Otherwise it clears the flag and proceeds. Below the order minimum it shows a toast with the
     * rupee symbol.
     */
    private void runChinaGateConditions(String minOrderAmtReq){
        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));

        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq)) {
            if (Constants.priceOfCartItems >= bogoMinOrderAmtReq){
                if (Constants.bogoMenu != null && Constants.bogoMenu.length()!=0){
                    getMaxItemPriceFrombogoSelection=getMaxPriceFromBogoItemSelected();
                    if (Constants.isBogoItemSelected){
                        checkAndGo();
                    }else {
                        checkAndGo();
                    }
                }else {
                    Constants.isBogoItemSelected=false;
                    checkAndGo();
                }
            }else {
                Constants.isBogoItemSelected=false;
                checkAndGo();
            }
        } else {
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minimum order is "+ Constants.rupeeSymbol + minOrderAmtReq);
        }
    }

    /**
     * Shows a full-width dialog with a transparent background that lists the bogoMenu entries the
     * user may take for free. Skip clears the flag, and add requires a selection and sets it.
     * Either button then dismisses the dialog and proceeds through checkAndGo.
     */
    private void showBogoMenu(){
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

        RecyclerView recyclerViewBogoMenu=(RecyclerView)dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);
        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(this));

        JSONArray filterdBogoMenu=new JSONArray();
        for (int i=0;i<Constants.bogoMenu.length();i++){
            try {
                // Keeps an entry when its first price, parsed as an int, is at most the ceiling.
                // Example: with a ceiling of 300, entries priced 250 and 350 leave only the 250
                // one. Entries that throw JSONException are skipped.
                if (getMaxItemPriceFrombogoSelection>=Integer.parseInt(Constants.bogoMenu.getJSONObject(i).getJSONArray("prices").getJSONObject(0).getString("price"))){
                    filterdBogoMenu.put(Constants.bogoMenu.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showBogoMenuAdapter=new ShowBogoMenuAdapter(this, filterdBogoMenu, new ShowBogoMenuAdapter.BogoMenuClickListner() {
            @Override
            public void sendPosition(int position) {
                // Marks the bogoMenu entry at position as selected and every other entry as not
                // selected, then records its item_name for the add button.
                try {
                    for (int i=0;i<Constants.bogoMenu.length();i++){
                        if (position==i){
                            Constants.bogoMenu.getJSONObject(position).put("isBogoMenuSelected","true");
                            getSelectedItem=Constants.bogoMenu.getJSONObject(position).getString("item_name");
                        }else {
                            Constants.bogoMenu.getJSONObject(i).put("isBogoMenuSelected","false");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showBogoMenuAdapter.notifyDataSetChanged();
            }
        });
        recyclerViewBogoMenu.setAdapter(showBogoMenuAdapter);

        Button btnSkipBogoItem =(Button)dialogBogoMenu.findViewById(R.id.btnSkipBogoItem);
        btnSkipBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.isBogoItemSelected=false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });
        Button btnAddBogoItem =(Button)dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        btnAddBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSelectedItem.equals("")){
                    Toast.makeText(ShowCartItems.this, "Select one free item", Toast.LENGTH_SHORT).show();
                }else {
                    Constants.isBogoItemSelected=true;
                    dialogBogoMenu.dismiss();
                    checkAndGo();
                }
            }
        });
        dialogBogoMenu.show();
    }

    /**
     * Compares every cart row with every bogoMenu entry by item_id. Any match sets
     * isBogoItemSelected, and a match whose defaultPrice is above the current maximum makes that
     * row's "price" the new maximum. With no match it returns 0 and leaves the flag false.
     */
    private int getMaxPriceFromBogoItemSelected(){
        int getMaxPrice=0;
        Constants.isBogoItemSelected=false;
        for (int i=0;i<jsonCartArray.length();i++){
            for (int j=0;j<Constants.bogoMenu.length();j++){
                try {
                    if (jsonCartArray.getJSONObject(i).getString("item_id").equals(Constants.bogoMenu.getJSONObject(j).getString("item_id"))){
                        Constants.isBogoItemSelected=true;
                        if (getMaxPrice<Integer.parseInt(jsonCartArray.getJSONObject(i).getString("defaultPrice"))){
                            getMaxPrice=Integer.parseInt(jsonCartArray.getJSONObject(i).getString("price"));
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
     * The delivery type stored in preferences chooses the next screen: Constants.DELIVERY opens
     * ConfirmAddress, and any other value opens FinalCartItems. This screen stays on the back
     * stack.
     */
    private void checkAndGo(){
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)){
            startActivity(new Intent(ShowCartItems.this,ConfirmAddress.class));
        }else {
            startActivity(new Intent(ShowCartItems.this,FinalCartItems.class));
        }
    }

    /**
     * Sums qty and total_price, parsed as int, over the rows returned for "showCart". The count is
     * set at once and the total is animated over 1000 ms from the figure already shown. Example:
     * rows (qty 2, "200") and (qty 1, "80") give 3 items and ₹ 280. With no rows the bar is hidden
     * and the texts keep their old values.
     */
    private void UpdateCartCount() {
        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "showCart");
        int itemAddedCount = 0, totalPrizeOfIems = 0;
        int previousTotalPrice;
        // Stripping everything but digits turns the shown text "₹ 240" into 240, the animation's
        // starting value.
        if (btnTotleItemsPrice.getText().toString().replaceAll("[^0-9]", "").equals("")) {
            previousTotalPrice = 0;
        } else {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString().replaceAll("[^0-9]", ""));
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }
        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount += updatedCartItems.get(i).getQty();
                totalPrizeOfIems += Integer.parseInt(updatedCartItems.get(i).getTotal_price());
            }
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    btnTotleItemsPrice.setText("\u20b9 " + animation.getAnimatedValue().toString());
                }
            }); valueAnimator.start();
            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            showCartItemLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // finish() after the default back handling makes sure this activity is gone.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
