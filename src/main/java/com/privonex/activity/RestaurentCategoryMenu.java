/*
 * Shows a restaurant's menu screen: it either reuses a menu already cached in Constants or asks a
 * presenter to fetch one for the selected merchant, then fills a fragment container with it. For
 * dine-in restaurants it shows two tabs and either the special-offer menu or a countdown to the
 * next offer, while other restaurants get a single tab-less menu. Cart totals and the table number
 * are kept in static views, so other classes can refresh them through the static methods while
 * this screen is open. Much of the state, such as the load flag, the selected tab and the menus,
 * lives in shared Constants fields that later visits to this screen read back.
 */
package com.privonex.activity;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privonex.R;
import com.privonex.fragments.BoraBora;
import com.privonex.model.RestaurentCategoryMenuPresenterImpl;
import com.privonex.pojo.RestaurantMenuList.Items;
import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.presenter.RestaurentCategoryMenuPresenter;
import com.privonex.sqlite_database.Sqlite_Pojo;
import com.privonex.sqlite_database.Sqlite_Pojo_Custom;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.RestaurentCategoryMenuView;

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

    private ImageView imgBackBtn, imgSearchMenu, imgGiftIcon, imgLoginOrLogout;

    private TextView txtToolbarTitle;

    //Tab Creation
    LinearLayout layoutTab_1, layoutTab_2;
    TextView txtTab1, txtTab2;
    View viewForTab1, viewForTab2;
    /**
     * Set by the countdown's onFinish; until then, tapping the countdown text does nothing.
     */
    boolean isCounterFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the menu is already cached, the views are built at once from
        // Constants.allMenuOriginalData. Otherwise nothing is bound until the presenter calls back
        // SuccessFetchMenu, which runs init and setUpTab itself.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        // With cached data, setUpTab runs here and again from onResume, so the fragment is
        // replaced twice on a fresh launch.
        if (Constants.isMenuLoadedFirstTime) {
            init();
            setUpTab();

        } else {
            RestaurentCategoryMenuPresenter mPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            mPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }


    }

    /**
     * The back arrow goes through onBackPressed, so the cart-clearing prompt applies to it too.
     * Needs init to have bound txtToolbarTitle and imgBackBtn first.
     */
    private void setCustomToolBar() {
        txtToolbarTitle.setText("Menu");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        imgSearchMenu = findViewById(R.id.imgSearchMenu);
        imgSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RestaurentCategoryMenu.this, SearchMenu.class));
            }
        });

    }

    //Declaration of Member Variables
    FragmentTransaction fragmentTransaction;
    LinearLayout layoutTabHolder, layoutContainer;
    /**
     * Static so that the static methods isTableSelected and UpdateCartCount can reach them; they
     * point at the views of whichever instance last ran init.
     */
    static LinearLayout layoutCountDown, showCartItemLayout;
    static CardView cardView_1, cardView_2, cardView_3;
    static TextView txtCountDown, txtTableNumber, txtCartItemCount;
    /**
     * Item count and summed price last computed by UpdateCartCount.
     */
    static int itemAddedCount, totalPrizeOfIems;
    static Button btnTotleItemsPrice, btnShowCartItems;

    //Countdown timeer
    static int hrs, min, sec, resume = 0;
    /**
     * Kept so a new countdown, or onDestroy, can cancel the running one.
     */
    CountDownTimer countDownTimer;
    long duration;

    /**
     * Must run before checkCartCount, isTableSelected and setCustomToolBar, which all use the
     * views bound here.
     */
    private void init() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
        layoutTab_1 = findViewById(R.id.layoutTab_1);
        layoutTab_2 = findViewById(R.id.layoutTab_2);
        txtTab1 = findViewById(R.id.txtTab1);
        txtTab2 = findViewById(R.id.txtTab2);
        viewForTab1 = findViewById(R.id.viewForTab1);
        viewForTab2 = findViewById(R.id.viewForTab2);
        txtTableNumber = findViewById(R.id.txtTableNumber);
        txtCountDown = findViewById(R.id.txtCountDown);
        layoutTabHolder = findViewById(R.id.layoutTabHolder);
        layoutCountDown = findViewById(R.id.layoutCountDown);
        layoutContainer = findViewById(R.id.layoutContainer);
        showCartItemLayout = findViewById(R.id.showCartItemLayout);
        txtCartItemCount = findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = findViewById(R.id.btnShowCartItems);
        checkCartCount();

        // The countdown text only acts as a button after the timer has finished.
        txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCounterFinished) {
                    refreshForNewOffersLoading();
                }
            }
        });

        isTableSelected();
        setCustomToolBar();
    }


    /**
     * A TABLE_NUM_SELECTED of 0 is treated as no table chosen, the same rule ShowCartItems uses to
     * decide whether to ask for one.
     */
    public static void isTableSelected() {
        if ((Constants.TABLE_NUM_SELECTED == 0)) {
            Log.i("TABLE_NUM_SELECTED", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");
        } else {
            Log.i("TABLE_NUM_SELECTED_", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText(String.valueOf("Table Num : " + Constants.TABLE_NUM_SELECTED));
        }
    }

    /**
     * Takes the next offer's start as epoch seconds, turns it into a remaining duration, and
     * counts it down one second at a time in txtCountDown.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at) {

        // Seconds to milliseconds, for the Date constructor.
        long epochString = next_offer_starting_at * 1000;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        Date date = new Date();
        String startDate = sdf.format(date);

        Date expiry = new Date(epochString);
        String endDate = sdf.format(expiry);

        // Both instants are formatted and parsed with the same pattern in the same time zone, so
        // the difference below is the plain millisecond gap between now and the offer start.
        Date dt1 = null, dt2 = null;

        try {
            dt1 = sdf.parse(endDate);
            dt2 = sdf.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get msec from each, and subtract.
        duration = dt1.getTime() - dt2.getTime();

        // Splits the duration into h:m:s. For example, 3,723,000 ms gives hrs 1, min 62 − 60 = 2,
        // and sec 3723 − 3720 = 3, shown as "1:2:3" without zero padding.
        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));

        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration)
                - TimeUnit.HOURS.
                toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));

        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) -
                TimeUnit.MINUTES.
                        toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        txtCountDown.setText(String.valueOf("Next offer starts in " + hrs + ":" + min + ":" + sec));
        Log.i("duration", String.valueOf(duration + "== " + hrs + ":" + min + ":" + sec));

        // setUpTab runs on every onResume, so without this cancel each resume would leave another
        // timer writing to the same text.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Ticks every 1000 ms. The fields hrs/min/sec, not the millisecond argument, drive the
        // display.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long l) {

                // When sec reaches 0 the next tick borrows one from min, or from hrs once min is
                // 0, and sets sec back to 59.
                if (sec != 0) {
                    sec--;
                } else {

                    if (min != 0) {
                        min--;
                    } else if (hrs != 0) {
                        hrs--;
                        min = 59;
                    } else {
                        // All three parts are 0: redraw 0:0:0 and stop decrementing until onFinish
                        // fires.
                        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                        return;
                    }
                    sec = 59;
                }

                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);

                Log.i("duration", hrs + ":" + min + ":" + sec);

            }

            @Override
            public void onFinish() {
                // Enables the tap-to-refresh on txtCountDown.
                isCounterFinished = true;
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
            }
        }.start();
    }

    /**
     * Non-cancelable prompt. Refresh closes this screen and starts a new instance of the same
     * activity; Stay here only dismisses it.
     */
    private void refreshForNewOffersLoading() {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this).setCancelable(false).setMessage("New offers available")
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        startActivity(new Intent(RestaurentCategoryMenu.this, RestaurentCategoryMenu.class));
                    }
                })
                .setNegativeButton("Stay here", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        aBuilder.show();

    }

    /**
     * Reads both the regular and the custom cart tables. It only ever makes the cart bar visible;
     * hiding it when the cart empties happens in UpdateCartCount.
     */
    private void checkCartCount() {

        List<Sqlite_Pojo> allItemsAddedList = ConstantMethods.GetItemsFromTable(this, "");
        List<Sqlite_Pojo_Custom> allItemsAddedList_ = ConstantMethods.GetCustomItemsFromTable(this);

        if (allItemsAddedList.size() > 0 || allItemsAddedList_.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
        }

    }

    static int whichMenuFirst;

    private void CheckCategoryMenu() {

    }

    /**
     * Presenter callback with the fetched menu, or null on failure.
     */
    @Override
    public void SuccessFetchMenu(RestaurantMenuList body) {

        // null means the request failed: the user is told and the empty screen closes.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            finish();
            return;
        }

        // A single category whose cat_id is empty is handled as having no categories. Clearing the
        // load flag on OK makes the next visit fetch again.
        if (body.getDetails().getMenu_category().length == 1 && body.getDetails().getMenu_category()[0].getCat_id().equals("")) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No food category found")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Constants.isMenuLoadedFirstTime = false;
                            dialog.dismiss();
                            finish();
                        }
                    });
            aBuilder.show();
        } else {
            // For these two merchant ids only, every item flagged as a BOGO offer is gathered from
            // all categories into Constants.bogoMenu.
            if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {

                Gson gson = new GsonBuilder().create();
                JSONArray bogoJsonArray = new JSONArray();

                for (int j_ = 0; j_ < body.getDetails().getMenu_category().length; j_++) {

                    for (int j = 0; j < body.getDetails().getMenu_category()[j_].getItems().length; j++) {

                        if (body.getDetails().getMenu_category()[j_].getItems()[j].getIs_bogo_offer().equals("true")) {

                            Items items = body.getDetails().getMenu_category()[j_].getItems()[j];

                            // Gson serialises the item, and the text is parsed into an org.json
                            // object so it can go into a JSONArray. An item that fails to parse is
                            // skipped and the loop goes on.
                            String str = gson.toJson(items);
                            try {
                                JSONObject jsonObject = new JSONObject(str);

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

            // Caches the response so onCreate and onResume can rebuild the screen without another
            // fetch.
            Constants.isMenuLoadedFirstTime = true;
            Constants.allMenuOriginalData = body;

            // An empty category array gets the same prompt and reset as the single-empty-category
            // case above.
            if (Constants.allMenuOriginalData.getDetails().getMenu_category().length == 0) {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
                aBuilder.setMessage("No food category found")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Constants.isMenuLoadedFirstTime = false;
                                dialog.dismiss();
                                finish();
                            }
                        });
                aBuilder.show();
            } else {
                init();

                //Check whether the restaurant is Dine In
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {

                    // Dine-in starts on the first tab: number 0, with tabLastClicked true marking
                    // tab 1 as selected.
                    layoutTabHolder.setVisibility(View.VISIBLE);

                    Constants.number = 0;
                    Constants.tabLastClicked = true;

                }
                setUpTab();
            }
        }


    }

    /**
     * Rebuilds the menus and the tab state from the cached response, then swaps in a new fragment.
     * Requires init to have run and Constants.allMenuOriginalData to be set.
     */
    public void setUpTab() {

        //Set Normal Menu
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(RestaurentCategoryMenu.this, Constants.allMenuOriginalData.getDetails());

        //if Rest is Dine In
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {

            layoutTabHolder.setVisibility(View.VISIBLE);

            //Get Special Menu
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {
                // A special offer is present, so there is nothing to count down to; the merged
                // special menu is stored for the fragment.
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);
                Constants.isSpecialMenuAvailable = true;
                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(this, Constants.allMenuOriginalData.getDetails().getSpecial_offer());
            } else {
                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);

                // No current offer, so the countdown runs toward next_offer_starting_at, given in
                // epoch seconds.
                long value = Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at();
                startCountDownForSpecialMenu(value);

                Constants.isSpecialMenuAvailable = false;
            }


        } else {
            // Non-dine-in restaurants always use number 1 and never show the tab bar.
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }

        // The underline follows the last tab chosen, which is kept in Constants across visits.
        if (Constants.tabLastClicked) {
            viewForTab1.setVisibility(View.VISIBLE);
            viewForTab2.setVisibility(View.GONE);
        } else {
            viewForTab1.setVisibility(View.GONE);
            viewForTab2.setVisibility(View.VISIBLE);
        }

        goAhead();
    }

    /**
     * Replaces whatever is in layoutContainer with a BoraBora fragment built from the current
     * Constants.number and both menus.
     */
    public void goAhead() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(Constants.number, Constants.normalMenu, Constants.specialOfferMenu));
        fragmentTransaction.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only rebuilds once a menu is cached, so it does nothing while the first fetch is still
        // pending.
        Log.i("OnlineRes", String.valueOf(Constants.isMenuLoadedFirstTime));
        if (Constants.isMenuLoadedFirstTime)
            setUpTab();
    }

    /**
     * Static so that UpdateCartCount, which is static, can read the BOGO minimum amount.
     */
    static PreferenceStorage preferenceStorage;


    /**
     * Static entry point that other classes call after the cart changes. It relies on a prior init
     * having bound the static views.
     */
    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {

        int previousTotalPrice;

        String text = btnTotleItemsPrice.getText().toString();
        if (!text.equals("0")) {
            previousTotalPrice = 0;
        } else {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }
        Log.i("allItemsAddedList", String.valueOf(allItemsAddedList.size()));

        // An empty list resets the count to "0" and hides the cart bar.
        if (allItemsAddedList.size() > 0) {

            showCartItemLayout.setVisibility(View.VISIBLE);

            // Totals are recomputed from scratch on each call rather than adjusted. For example,
            // rows with qty 2 and total_price "240" plus qty 1 and "80" give a count of 3 and a
            // price of 320.
            itemAddedCount = 0;
            totalPrizeOfIems = 0;

            for (int i = 0; i < allItemsAddedList.size(); i++) {

                itemAddedCount += allItemsAddedList.get(i).getQty();
                // total_price is stored as text and must parse as a whole number, or parseInt
                // throws.
                totalPrizeOfIems += Integer.parseInt(allItemsAddedList.get(i).getTotal_price());
            }
            Constants.priceOfCartItems = totalPrizeOfIems;
            Log.i("priceOfCartItems", String.valueOf(itemAddedCount));

            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));
            if (Constants.priceOfCartItems >= Integer
                    .parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))
            ) {
            }
            //for animated Count
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            // The price text counts from previousTotalPrice up to the new total over one second,
            // shown with the rupee sign.
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    btnTotleItemsPrice.setText("₹ " + valueAnimator.getAnimatedValue().toString() + "");
                }
            });

            valueAnimator.start();

            // The count is set right away; only the price is animated.
            txtCartItemCount.setText(String.valueOf(itemAddedCount));

        } else {
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Checks only the regular cart table, not the custom one, before opening the cart screen.
     */
    public void ViewCartItems(View view) {

        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");
        {
            if (listItemsAddedInCart.size() > 0) {

                Intent intent = new Intent(RestaurentCategoryMenu.this, ShowCartItems.class);
                startActivity(intent);

            } else {
                ConstantMethods.ShowToastMsg(this, "No items added in cart");
            }
        }


    }

    /**
     * With no table chosen (0), this asks for one through DiningTableSelection instead of opening
     * the cart.
     */
    public void ShowCartItems(View view) {

        if (Constants.TABLE_NUM_SELECTED == 0)
            ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this,
                    "Please select Table Number :");
        else
            startActivity(new Intent(RestaurentCategoryMenu.this, ShowCartItems.class));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rest_category, menu);

        // The table-number item only makes sense for dine-in, so it is hidden otherwise.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN))
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Shows the current table, with the option to change it through the shared
            // table-selection dialog.
            case R.id.actionTableNumSelection:

                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this).setCancelable(false)
                        .setMessage("Your table number is " + Constants.TABLE_NUM_SELECTED)
                        .setPositiveButton("Change Table Number", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this, "Select Table Number");
                            }
                        })
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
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
        // Both handled cases fall through to the superclass result rather than returning true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each tab only acts when it is not already the selected one, so repeated taps don't rebuild
     * the fragment. tabLastClicked and number are updated to match, so setUpTab restores the same
     * tab on resume.
     */
    public void GetTabClicked(View view) {
        switch (view.getId()) {

            case R.id.txtTab1:

                if (!Constants.tabLastClicked) {

                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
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

                    // The second tab hides the countdown bar; the first tab shows it again.
                    layoutCountDown.setVisibility(View.GONE);
                    Constants.tabLastClicked = false;
                    Constants.number = 1;
                    viewForTab1.setVisibility(View.GONE);
                    viewForTab2.setVisibility(View.VISIBLE);

                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(1, Constants.normalMenu, Constants.specialOfferMenu));
                    fragmentTransaction.commit();
                }

                break;

        }
    }

    @Override
    public void onBackPressed() {

        // Clearing the cached-menu flags makes the next visit to this screen fetch the menu again.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;

        // Looked up again because the static field may still point at another instance's view, or
        // may be unbound if init never ran.
        txtCartItemCount = findViewById(R.id.txtCartItemCount);

        // The count text must be a whole number; "0" skips the prompt and leaves at once.
        if (Integer.parseInt(txtCartItemCount.getText().toString()) > 0) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("All items added in cart will be cleared!")
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing deletes the saved cart rows before the screen closes, while
                            // Cancel keeps both the items and the screen.
                            ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);
                            //if It is dine-IN Restaurent then stop the counter on finishing Activity
                            if ((preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) &&
                                    (Constants.isSpecialMenuAvailable))
                                countDownTimer.cancel();

                            finish();
                        }
                    });
            aBuilder.show();
        } else
            finish();

    }

    @Override
    protected void onDestroy() {
        // Stops the ticks from writing to txtCountDown after the activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Wraps the base context with Calligraphy so its font handling applies to views inflated in
     * this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
