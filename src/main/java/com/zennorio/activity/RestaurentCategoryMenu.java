/*
 * Shows a restaurant's menu as one of two tabs, a cart bar and, for dine-in, a countdown to the
 * next special offer. On create, if Constants.isMenuLoadedFirstTime is set, it builds the screen
 * from the cached Constants.allMenuOriginalData. Otherwise it asks the presenter for the menu of
 * the merchant id saved in preferences, and SuccessFetchMenu caches the result and then runs init
 * and setUpTab. setUpTab builds the normal and special menus, hides or starts the countdown, and
 * goAhead puts a BoraBora fragment for Constants.number into layoutContainer. Views that static
 * methods such as UpdateCartCount and isTableSelected use are kept in static fields, and they are
 * bound only once init has run.
 */
package com.zennorio.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.fragments.BoraBora;
import com.zennorio.model.RestaurentCategoryMenuPresenterImpl;
import com.zennorio.pojo.RestaurantMenuList.Items;
import com.zennorio.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zennorio.presenter.RestaurentCategoryMenuPresenter;
import com.zennorio.sqlite_database.Sqlite_Pojo;
import com.zennorio.sqlite_database.Sqlite_Pojo_Custom;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.RestaurentCategoryMenuView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RestaurentCategoryMenu extends AppCompatActivity implements RestaurentCategoryMenuView {
    TextView txtTab1, txtTab2;
    /**
     * Static so the countdown code and other static callers can reach it; bound in init.
     */
    static TextView txtCountDown;
    LinearLayout layoutTab_1, layoutTab_2, layoutTabHolder, layoutContainer;
    static LinearLayout layoutCountDown;
    View viewForTab1, viewForTab2;
    static int whichMenuFirst = 0;
    /**
     * Running totals that UpdateCartCount recomputes from zero each time it gets a non-empty list.
     */
    static int totalPrizeOfIems, itemAddedCount;
    /**
     * Static so static UpdateCartCount and the back-press dialog can read the dine-in flag and the
     * minimum offer amount; replaced on every onCreate.
     */
    static PreferenceStorage preferenceStorage;

    static TextView txtTableNumber,txtCartItemCount;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgSearchMenu, imgGiftIcon, imgLoginOrLogout;

    /**
     * Static cart bar views that UpdateCartCount updates without an activity instance; bound in
     * init.
     */
    static LinearLayout showCartItemLayout;
    static Button btnTotleItemsPrice, btnShowCartItems;
    static int resume = 0;

    /**
     * At most one timer drives txtCountDown: startCountDownForSpecialMenu cancels the old one and
     * onBackPressed cancels the current one.
     */
    CountDownTimer countDownTimer;

    /**
     * Set by the timer's onFinish; until then taps on txtCountDown are ignored.
     */
    boolean isCounterFinished=false;
    /**
     * Milliseconds from now until the next offer starts.
     */
    long duration;
    /**
     * Static counters that the timer's onTick decrements once per second; the countdown text is
     * built from them.
     */
    static int hrs,min,sec;
    static CardView cardView_1,cardView_2,cardView_3;
    FragmentTransaction fragmentTransaction;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);
        // The layout supplies its own toolbar views, which setCustomToolBar wires up.
        this.getSupportActionBar().hide();

        // Must come before either branch, because init, setUpTab, SuccessFetchMenu and
        // onCreateOptionsMenu all read it.
        preferenceStorage = new PreferenceStorage(RestaurentCategoryMenu.this);

        // When true a menu is already cached, so the screen is built with no request; when false,
        // no view is bound until SuccessFetchMenu calls init.
        if (Constants.isMenuLoadedFirstTime) {
            init();
            setUpTab();
        } else {
            // The presenter gets this activity as its view; SuccessFetchMenu is the view callback
            // that takes the fetched menu.
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this) ;
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }



    }

    /**
     * Relies on init having bound txtToolbarTitle and imgBackBtn, so init calls it as its last
     * step.
     */
    private void setCustomToolBar() {

        txtToolbarTitle.setText("Menu");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so the cart-clearing prompt and flag reset also apply
                // to the toolbar back arrow.
                onBackPressed();
            }
        });

        // Unlike the other toolbar views, the search icon is bound here rather than in init.
        imgSearchMenu = (ImageView) findViewById(R.id.imgSearchMenu);
        imgSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RestaurentCategoryMenu.this, SearchMenu.class));
            }
        });
    }

    /**
     * Binds every view the other methods use, so it must run before setUpTab, isTableSelected and
     * UpdateCartCount. In the fetch path it runs only after data with at least one category
     * arrives.
     */
    private void init() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        layoutTab_1 = (LinearLayout) findViewById(R.id.layoutTab_1);
        layoutTab_2 = (LinearLayout) findViewById(R.id.layoutTab_2);
        txtTab1 = (TextView) findViewById(R.id.txtTab1);
        txtTab2 = (TextView) findViewById(R.id.txtTab2);
        viewForTab1 = (View) findViewById(R.id.viewForTab1);
        viewForTab2 = (View) findViewById(R.id.viewForTab2);
        txtTableNumber = (TextView) findViewById(R.id.txtTableNumber);
        txtCountDown=(TextView) findViewById(R.id.txtCountDown);




        layoutTabHolder = (LinearLayout) findViewById(R.id.layoutTabHolder);
        layoutCountDown = (LinearLayout) findViewById(R.id.layoutCountDown);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        showCartItemLayout = (LinearLayout) findViewById(R.id.showCartItemLayout);

        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button) findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);




        // Runs after showCartItemLayout is bound, so the cart bar reflects rows saved before this
        // screen opened.
        checkCartCount();

        txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCounterFinished) {
                    refreshForNewOffersLoading();
                }
            }
        });

        // Needs txtTableNumber, which is bound just above.
        isTableSelected();

        this.setCustomToolBar();
    }

    /**
     * Static so other screens can refresh the label after a table is picked; a TABLE_NUM_SELECTED
     * of 0 means no table is chosen. It uses the view that init bound.
     */
    public static void isTableSelected(){
        if(Constants.TABLE_NUM_SELECTED==0){
            Log.i("TABLE_NUM_SELECTED", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");
        }else{
            Log.i("TABLE_NUM_SELECTED_", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText(String.valueOf("Table Num : "+Constants.TABLE_NUM_SELECTED));
        }
    }

    /**
     * Takes the offer start in epoch seconds. Both now and the target are formatted and parsed
     * with the same pattern, so the difference is a plain millisecond gap in the device time zone.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at){

        // Seconds to milliseconds, e.g. 1700000000 becomes 1700000000000; the long cast keeps the
        // product from overflowing int.
        long epochString = next_offer_starting_at*(long)1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date();
        String startDate = sdf.format(date);
        String endDate = sdf.format(new Date(epochString));
        Date d = null, d_ = null;
        String dateStart = endDate;
        String dateStop = startDate;
        try {
            d = sdf.parse(dateStart);
            d_ = sdf.parse(dateStop);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        duration =  (d.getTime()) - (d_.getTime());

        // Splits the gap into whole hours, minutes left within the hour, and seconds left within
        // the minute. Example: 5415000 ms gives hrs 1, min 90-60=30 and sec 5415-5400=15.
        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        // Numbers are not zero-padded, so 1 h 5 min 3 s shows as 1:5:3.
        txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);

        Log.i("duration",String.valueOf(duration)+"== "+hrs+":"+min+":"+sec);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms for duration. onTick ignores millisUntilFinished and counts down the
        // static fields instead.
        countDownTimer = new CountDownTimer(duration, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // When seconds reach 0, one minute is taken, or one hour if minutes are already 0,
                // and seconds restart at 59.
                if (sec != 0) {
                    sec--;
                } else {
                    if (min != 0) {
                        min--;
                    } else if (hrs != 0) {
                        hrs--;
                        min = 59;
                    } else {
                        // At 0:0:0 the text is rewritten unchanged and nothing goes below zero.
                        txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
                        return;
                    }
                    sec = 59;
                }

                txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);

                Log.i("duration",hrs+":"+min+":"+sec);
            }

            @Override
            public void onFinish() {
                // From now on a tap on txtCountDown opens the refresh dialog.
                isCounterFinished = true;
                txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
            }
        }.start();
    }


    /**
     * The dialog can't be dismissed by tapping outside. Refresh closes this screen and starts a
     * new one. finish does not go through onBackPressed, so the Constants flags keep their values
     * for the new instance.
     */
    private void refreshForNewOffersLoading() {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this)
                .setCancelable(false)
                .setMessage("New offers available").setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        startActivity(new Intent(RestaurentCategoryMenu.this, RestaurentCategoryMenu.class));
                    }
                }).setNegativeButton("Stay here", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        aBuilder.show();
    }


    /**
     * Reads both cart tables when the screen is built; UpdateCartCount later keeps the bar in step
     * with the items table.
     */
    private void checkCartCount() {
        List<Sqlite_Pojo> itemsList = ConstantMethods.GetItemsFromTable(RestaurentCategoryMenu.this, "");
        List<Sqlite_Pojo_Custom> customItemsList = ConstantMethods.GetCustomItemsFromTable(RestaurentCategoryMenu.this);
        // The cart bar is shown if either the items table or the custom items table has rows.
        // When both are empty, the visibility set by the layout is left unchanged.
        if (itemsList.size() > 0 || customItemsList.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
        }
    }

    private void CheckCategoryMenu() {

    }

    /**
     * Handles the fetched menu: a null body closes the screen, and no categories opens a dialog.
     * Otherwise the menu is cached in Constants and the screen is built.
     */
    @Override
    public void SuccessFetchMenu(RestaurantMenuList body) {

        // null means the request failed: the user is told and the empty screen closes.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            finish();
            return;
        }

        // A response with exactly one category whose id equals the empty string gets the same
        // dialog as an empty list. Its OK button resets the loaded flag so the next visit fetches
        // again.
        if (body.getDetails().getMenu_category().length == 1 && body.getDetails().getMenu_category()[0].getCat_id().equals("")) {

            AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this);
            aBuilder.setMessage("No food category found").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Constants.isMenuLoadedFirstTime = false;
                    dialog.dismiss();
                    finish();
                }
            });
            aBuilder.show();
        } else {

            // Only for merchant ids 547 and 330 is a buy-one-get-one list collected; for others
            // Constants.bogoMenu keeps whatever it held before.
            if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                Gson gson = new GsonBuilder().create();
                JSONArray bogoJsonArray = new JSONArray();
                // Walks every item of every category in order. Each item whose is_bogo_offer
                // string equals "true" is serialized with Gson and added as a JSONObject, so 3
                // such items in one category and 1 in the next give an array of 4 in that order.
                for (int i = 0; i < body.getDetails().getMenu_category().length; i++) {
                    for (int j = 0; j < body.getDetails().getMenu_category()[i].getItems().length; j++) {
                        if (body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true")) {
                            Items items = body.getDetails().getMenu_category()[i].getItems()[j];
                            String json = gson.toJson(items);

                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                bogoJsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                Constants.bogoMenu = bogoJsonArray;
                Log.i("bogoJsonArray__", String.valueOf(Constants.bogoMenu));
            }

            // Set before the empty check, so the zero-category dialog has to set it back to false.
            Constants.isMenuLoadedFirstTime = true;
            Constants.allMenuOriginalData = body;

            if (Constants.allMenuOriginalData.getDetails().getMenu_category().length == 0) {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this);
                aBuilder.setMessage("No food category found").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Constants.isMenuLoadedFirstTime = false;
                        dialog.dismiss();
                        finish();
                    }
                });
                aBuilder.show();
            } else {
                // First point in the fetch path where views are bound.
                init();
                // On a fresh dine-in load the first tab is selected: number 0 and tabLastClicked
                // true.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                    layoutTabHolder.setVisibility(View.VISIBLE);
                    Constants.number = 0;
                    Constants.tabLastClicked = true;

                }
                setUpTab();
            }
        }
    }

    /**
     * Rebuilds Constants.normalMenu from the cached data on every call, from onCreate,
     * SuccessFetchMenu and onResume. It needs allMenuOriginalData set and init already run.
     */
    public void setUpTab() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(RestaurentCategoryMenu.this, Constants.allMenuOriginalData.getDetails());
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            layoutTabHolder.setVisibility(View.VISIBLE);

            // A non-null special offer means an offer is on now: the countdown is hidden and the
            // special menu is built. When it is null, a countdown to next_offer_starting_at is
            // shown.
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);
                Constants.isSpecialMenuAvailable = true;
                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(RestaurentCategoryMenu.this, Constants.allMenuOriginalData.getDetails().getSpecial_offer());
            } else {
                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);
                long value = Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at();

                // Each call cancels any previous CountDownTimer and starts a new one.
                startCountDownForSpecialMenu(value);
                Constants.isSpecialMenuAvailable = false;
            }
        } else {
            // Outside dine-in the tab bar is hidden and the fragment is always built with number
            // 1.
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }

        // The underline follows tabLastClicked: true marks tab 1, false marks tab 2.
        if (Constants.tabLastClicked) {
            viewForTab1.setVisibility(View.VISIBLE);
            viewForTab2.setVisibility(View.GONE);
        } else {
            viewForTab1.setVisibility(View.GONE);
            viewForTab2.setVisibility(View.VISIBLE);
        }

        goAhead();
    }


    public void goAhead() {
        // specialOfferMenu is assigned only when a special offer exists, so otherwise the fragment
        // gets the value left from earlier.
        fragmentTransaction = (getSupportFragmentManager().beginTransaction());
        // This uses replace, so each call leaves one fragment in layoutContainer. setUpTab runs
        // this from onCreate, from SuccessFetchMenu and from every onResume once loaded.
        // GetTabClicked uses replace as well.
        fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(Constants.number, Constants.normalMenu, Constants.specialOfferMenu));
        fragmentTransaction.commit();
    }

    
    /**
     * onResume also runs right after onCreate. With a cached menu, setUpTab runs twice at start
     * and the second fragment replaces the first. Coming back from the cart or search rebuilds the
     * menus and restarts the countdown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.i("OnlineRes",String.valueOf(Constants.isMenuLoadedFirstTime));
        if (Constants.isMenuLoadedFirstTime) {
            setUpTab();
        }
    }

    /**
     * Static, so it works on the static views bound by init. For each row it adds getQty to the
     * count and total_price, parsed as an integer, to the sum. Example: rows (2, "200") and (1,
     * "150") give a count of 3 and a total of 350. total_price must be an integer string, or
     * Integer.parseInt throws NumberFormatException.
     */
    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {
        int previousTotalPrice;
        if (!btnTotleItemsPrice.getText().toString().equals("0")) {
            previousTotalPrice = 0;
        } else {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }
        Log.i("allItemsAddedList", String.valueOf(allItemsAddedList.size()));
        if (allItemsAddedList.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
            totalPrizeOfIems = 0;
            itemAddedCount = 0;
            for (int i = 0; i < allItemsAddedList.size(); i++) {
                itemAddedCount = itemAddedCount + allItemsAddedList.get(i).getQty();
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(allItemsAddedList.get(i).getTotal_price());
            }
            // Shared through Constants so other screens can read the current cart total.
            Constants.priceOfCartItems = totalPrizeOfIems;
            Log.i("priceOfCartItems", String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));
            if (Constants.priceOfCartItems >= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))) {
            }
            // Animates the price text over one second from previousTotalPrice to the new total,
            // e.g. up to "₹ 350".
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    btnTotleItemsPrice.setText("₹ " + animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();

            // The count is set at once while the price is still animating.
            txtCartItemCount.setText(String.valueOf(itemAddedCount));

        } else {
            // For an empty list the bar is hidden, but totalPrizeOfIems and
            // Constants.priceOfCartItems keep their last values.
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks only the items table, not the custom items table, before opening ShowCartItems;
     * otherwise it shows a toast.
     */
    public void ViewCartItems(View view) {

        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(RestaurentCategoryMenu.this, "");
        if (listItemsAddedInCart.size() > 0) {
            Intent intent = new Intent(RestaurentCategoryMenu.this, ShowCartItems.class);
            startActivity(intent);
        } else {
            ConstantMethods.ShowToastMsg(RestaurentCategoryMenu.this, "No items added in cart");
        }
    }

    public void ShowCartItems(View view) {

        // With no table chosen, the table picker opens instead of the cart.
        if(Constants.TABLE_NUM_SELECTED==0){
            ConstantMethods.DiningTableSelection(this,"Please select Table Number :");
        }else{
            startActivity(new Intent(RestaurentCategoryMenu.this, ShowCartItems.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rest_category, menu);

        // The table item applies only to dine-in, so it is hidden otherwise.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionTableNumSelection:
                // Non-cancelable dialog that shows the current table; "Change Table Number" opens
                // the same picker that ShowCartItems uses.
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this).setCancelable(false).setMessage("Your table number is " + Constants.TABLE_NUM_SELECTED).setPositiveButton("Change Table Number", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this, "Select Table Number");
                    }
                }).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                aBuilder.show();
                break;

            case R.id.searchView:
                startActivity(new Intent(RestaurentCategoryMenu.this, SearchMenu.class));
                break;
        }
        // Every case still falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each branch acts only when switching tabs, so tapping the tab already shown does not rebuild
     * the fragment. Tab 1 uses number 0 and shows the countdown layout; tab 2 uses number 1 and
     * hides it.
     */
    public void GetTabClicked(android.view.View view) {

        switch (view.getId()) {
            case R.id.txtTab1:
                if (!Constants.tabLastClicked) {
                    fragmentTransaction = (getSupportFragmentManager().beginTransaction());
                    fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(0, Constants.normalMenu, Constants.specialOfferMenu));
                    fragmentTransaction.commit();
                    layoutCountDown.setVisibility(View.VISIBLE);
                    Constants.tabLastClicked = true;
                    Constants.number = 0;
                    viewForTab1.setVisibility(View.VISIBLE);
                    viewForTab2.setVisibility(View.GONE);
                }
                break;

            case R.id.txtTab2:
                if (Constants.tabLastClicked) {

                    layoutCountDown.setVisibility(View.GONE);
                    Constants.tabLastClicked = false;
                    Constants.number = 1;
                    viewForTab1.setVisibility(View.GONE);
                    viewForTab2.setVisibility(View.VISIBLE);
                    fragmentTransaction = (getSupportFragmentManager().beginTransaction());
                    fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(1, Constants.normalMenu, Constants.specialOfferMenu));
                    fragmentTransaction.commit();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // The flags are reset before any dialog, so they stay reset even if Cancel keeps the
        // screen open; the next onCreate then fetches the menu again.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable=false;

        // Counts the cart from the badge text, which must hold an integer; UpdateCartCount sets it
        // to "0" when the cart is empty.
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        if (Integer.parseInt(txtCartItemCount.getText().toString()) > 0) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this);
            aBuilder.setMessage("All items added in cart will be cleared!").setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clear deletes the cart tables, then cancels the timer and finishes. The
                    // dine-in check matches the only mode in which setUpTab starts a countdown.
                    ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);
                    if(RestaurentCategoryMenu.preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                    finish();
                }
            });
            aBuilder.show();
        } else {
            // With an empty cart the screen closes at once, after the timer is cancelled so it no
            // longer updates txtCountDown.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            finish();
        }
    }

    /**
     * Wraps the base context with Calligraphy so its font handling applies to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
