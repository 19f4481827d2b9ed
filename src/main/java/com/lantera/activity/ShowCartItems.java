/*
 * Shows the items stored in the local cart tables as a list, lets the user raise or lower each
 * quantity, and starts checkout. onCreate reads the rows, converts them to a JSONArray through
 * Gson and hands both forms to the adapter. The adapter's callback edits the JSON entry, the
 * matching list entry and the table row together, then recomputes the totals from the table. The
 * cart summary views and the adapter are static, so they are shared across instances, and
 * onDestroy clears them only while they still belong to this instance. The pay button checks login
 * and the minimum order amount before moving on to address confirmation or the final cart.
 */
package com.lantera.activity;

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

import com.lantera.R;
import com.lantera.adapters.ShowBogoMenuAdapter;
import com.lantera.adapters.ShowCartItemsAdapter;
import com.lantera.sqlite_database.Sqlite_Pojo;
import com.lantera.sqlite_database.Sqlite_Pojo_Custom;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowCartItems extends AppCompatActivity {

    /**
     * Static, so these stay reachable after this activity is gone; onDestroy nulls them, and the
     * price animation checks for null before writing.
     */
    static LinearLayout showCartItemLayout;
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice;

    static Button btnShowCartItems;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    RecyclerView recyclerViewShowCartItems;
    /**
     * Public and static; onDestroy resets it only when it is still the adapter attached to this
     * instance's list.
     */
    public static ShowCartItemsAdapter showCartItemsAdapter;
    ShowBogoMenuAdapter showBogoMenuAdapter;
    PreferenceStorage preferenceStorage;
    List<Sqlite_Pojo> itemsAddedInCart;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    /**
     * jsonCartArray stays null if the Gson output fails to parse; otherwise entry i mirrors
     * itemsAddedInCart.get(i), because both come from the same list.
     */
    JSONArray jsonCartArray = null, jsonArrayBogoMenu;
    String getSelectedItem="";
    int getMaxItemPriceFrombogoSelection=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);
        getSupportActionBar().hide();
        setCustomToolBar();

        preferenceStorage = new PreferenceStorage(ShowCartItems.this);
        recyclerViewShowCartItems = (RecyclerView) findViewById(R.id.recyclerViewShowCartItems);
        recyclerViewShowCartItems.setHasFixedSize(true);
        recyclerViewShowCartItems.setLayoutManager(new LinearLayoutManager(this));

        showCartItemLayout = (LinearLayout) findViewById(R.id.showCartItemLayout);
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button) findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setText("Proceed To Pay");

        // Rows are read once here; later quantity changes are written back to the table and
        // re-read by UpdateCartCount.
        itemsAddedInCart = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "");

        /***********Get local customized items present in Custom Table**************/
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(ShowCartItems.this);

        Gson gson = new GsonBuilder().create();
        // Serializing and reparsing gives a JSON view of the same rows, so the callback can read
        // fields by their serialized names such as "qty", "randomNum" and "itemType".
        String json = gson.toJson(itemsAddedInCart);
        try {
            jsonCartArray = new JSONArray(json);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fills the count and the total before the list is shown, so the summary views must
        // already be bound above.
        UpdateCartCount();
        showCartItemsAdapter = new ShowCartItemsAdapter(this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            // Called by the adapter with plusOrMinus as the step to apply to the entry at
            // position; for example qty "2" with plusOrMinus 1 becomes 3 and is saved, while qty
            // "1" with -1 reaches 0 and the item is deleted.
            public void updateAdapter(int position, int plusOrMinus, Context mCtx) {
                try {
                    // An entry whose quantity is already 0 is only dropped from the JSON array;
                    // the table and itemsAddedInCart are left as they are.
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        // JSONArray.remove exists only from API 19 (KitKat), so on older devices
                        // the entry stays in place.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            jsonCartArray.remove(position);
                        }
                    } else {
                        int itemCount = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) + plusOrMinus;
                        jsonCartArray.getJSONObject(position).put("qty", itemCount);

                        // The Pojo list is kept in step with the JSON array so both indexes keep
                        // pointing at the same item.
                        itemsAddedInCart.get(position).setQty(itemsAddedInCart.get(position).getQty() + plusOrMinus);

                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            // Writes the new quantity back to the table row identified by the
                            // entry's randomNum and item fields.
                            ConstantMethods.AddItemToTable(mCtx, "", true, jsonCartArray.getJSONObject(position).getString("randomNum"), "", "",
                                    jsonCartArray.getJSONObject(position).getString("item_id"),
                                    jsonCartArray.getJSONObject(position).getString("item_name"),
                                    itemCount,
                                    jsonCartArray.getJSONObject(position).getString("defaultPrice"),
                                    "",
                                    "",
                                    jsonCartArray.getJSONObject(position).getString("description"),
                                    "");

                        } else {
                            // Customized items are deleted from the custom table by their
                            // randomNum; all other items go through DeleteItem with their
                            // itemType.
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                Log.i("itemType", jsonCartArray.getJSONObject(position).getString("randomNum"));
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum"),
                                        jsonCartArray.getJSONObject(position).getString("catId"),
                                        jsonCartArray.getJSONObject(position).getString("item_id"),
                                        jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"),
                                        jsonCartArray.getJSONObject(position).getString("catId"),
                                        jsonCartArray.getJSONObject(position).getString("item_id"),
                                        jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }
                            // Both lists drop the same index, keeping later positions aligned. The
                            // removal sits inside the API 19 guard because JSONArray.remove needs
                            // that level.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                                itemsAddedInCart.remove(position);
                            }
                        }
                        // Recounts from the table rather than from the in-memory lists, so the
                        // summary reflects what was just written or deleted.
                        UpdateCartCount();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSONException, so the list redraws whatever state was reached.
                showCartItemsAdapter.notifyDataSetChanged();
                // Once the last entry is gone the screen closes rather than showing an empty list.
                if (jsonCartArray.length() == 0) {
                    finish();
                }
            }
        });
        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);

        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored minimum is treated as "0.0", so any cart total of 0 or more
                // passes the check in runNormalConditions.
                String minOrderAmtReq = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ORDER_MIN_AMOUNT);
                if (minOrderAmtReq.equals("") || minOrderAmtReq.equals(null)) {
                    minOrderAmtReq = "0.0";
                }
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
                    // The checkpoint is both saved in preferences and passed as an extra under the
                    // key Constants.checkPoint, so LoginRegister can read it from either place.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class)
                            .putExtra(Constants.checkPoint, preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }
            }
        });
    }

    /**
     * Binds the custom toolbar views; only the title and the back arrow get behaviour here, while
     * the gift and login icons are just looked up.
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
     * Clears the BOGO selection flag, then compares the shared cart total
     * Constants.priceOfCartItems with the parsed minimum. For example, a minimum of "150" with a
     * total of 120 shows a toast, while a total of 150 or more continues to checkAndGo. A
     * non-numeric minimum makes parseDouble throw NumberFormatException.
     */
    private void runNormalConditions(String minOrderAmtReq) {
        Constants.isBogoItemSelected = false;
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq.toString())) {
            checkAndGo();
        } else {
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minium order is " + minOrderAmtReq);
        }
    }

    private void runChinaGateConditions(String minOrderAmtReq) {

        int bogoMinOrderAmtReq = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT)).intValue();

        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmtReq.toString())) {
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

        final JSONArray filterdBogoMenu=new JSONArray();
        for(int i=0; i<Constants.bogoMenu.length(); i++){
            try {
                if(getMaxItemPriceFrombogoSelection>=Integer.parseInt(Constants.bogoMenu.getJSONObject(i).getJSONArray("prices").getJSONObject(0).getString("price"))){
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
                    for (int i = 0; i < Constants.bogoMenu.length(); i++) {
                        if (Constants.bogoMenu.getJSONObject(i) == filterdBogoMenu.getJSONObject(position)) {
                            Constants.bogoMenu.getJSONObject(i).put("isBogoMenuSelected", "true");
                            getSelectedItem=Constants.bogoMenu.getJSONObject(i).getString("item_name");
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
                if(getSelectedItem.equals("")){
                    Toast.makeText(ShowCartItems.this, "Select one free item", Toast.LENGTH_SHORT).show();
                }else{
                    Constants.isBogoItemSelected = true;
                    dialogBogoMenu.dismiss();
                    checkAndGo();
                }
            }
        });

        dialogBogoMenu.show();
    }

    private int getMaxPriceFromBogoItemSelected(){
        int getMaxPrice=0;
        Constants.isBogoItemSelected = false;
        for(int i=0; i<jsonCartArray.length(); i++){
            for(int j=0; j<Constants.bogoMenu.length(); j++){
                try {
                    if(jsonCartArray.getJSONObject(i).getString("item_id").equals(Constants.bogoMenu.getJSONObject(j).getString("item_id"))){
                        Constants.isBogoItemSelected = true;
                        if(getMaxPrice<Integer.parseInt(jsonCartArray.getJSONObject(i).getString("defaultPrice"))){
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
     * Chooses the next screen from the stored delivery type: ConfirmAddress for
     * Constants.DELIVERY, FinalCartItems for anything else. This activity is not finished, so back
     * returns to the cart.
     */
    private void checkAndGo() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        } else {
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }
    }

    /**
     * Recomputes the summary from the table: itemAddedCount sums qty and totalPrizeOfIems sums
     * total_price parsed as an int. For example, rows with qty 2 and 1 and totals "200" and "90"
     * give 3 items and 290.
     */
    private void UpdateCartCount() {

        List<Sqlite_Pojo> updatedCartItems = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "showCart");
        int itemAddedCount = 0, totalPrizeOfIems = 0, previousTotalPrice;

        // The animation starts from 0 unless the button text reads exactly "0", in which case that
        // parsed value is the start.
        if (!btnTotleItemsPrice.getText().toString().equals(String.valueOf(0))) {
            previousTotalPrice = 0;
        } else {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }
        if (updatedCartItems.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < updatedCartItems.size(); i++) {
                itemAddedCount = itemAddedCount + updatedCartItems.get(i).getQty();
                totalPrizeOfIems = (int) (totalPrizeOfIems + Integer.parseInt(updatedCartItems.get(i).getTotal_price()));
            }
            // Counts the shown price from the start value up to the new total over one second,
            // with the rupee sign in front of each frame's value.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The listener can fire after onDestroy has nulled the static button, hence
                    // the check.
                    if (btnTotleItemsPrice != null) {
                        btnTotleItemsPrice.setText("\u20B9 " + animation.getAnimatedValue().toString());
                    }
                }
            });
            valueAnimator.start();

            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            // With no rows the summary bar is hidden, and the count and price keep their last
            // text.
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear the shared references only while they still belong to this instance.
        if (showCartItemLayout == findViewById(R.id.showCartItemLayout)) {
            showCartItemLayout = null;
            txtCartItemCount = null;
            btnTotleItemsPrice = null;
            btnShowCartItems = null;
        }
        // Same ownership test for the adapter: an adapter set by a newer instance is left in
        // place.
        if (showCartItemsAdapter == recyclerViewShowCartItems.getAdapter()) {
            showCartItemsAdapter = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
