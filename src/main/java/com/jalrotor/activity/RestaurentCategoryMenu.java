/*
 * Shows a restaurant's menu screen, either reusing a menu already cached in Constants or asking a
 * presenter to fetch one for the selected merchant id. SuccessFetchMenu checks and caches a
 * fetched body, then builds the screen. setUpTab merges the cached menu into Constants.normalMenu.
 * For dine-in restaurants it also either merges the special offers or starts a countdown to the
 * next offer, and goAhead then swaps a BoraBora fragment into layoutContainer. Much state is
 * shared through static fields and Constants flags (isMenuLoadedFirstTime, tabLastClicked,
 * number), so static helpers such as UpdateCartCount and isTableSelected act on the views bound by
 * the latest init call.
 */
package com.jalrotor.activity;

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

import com.jalrotor.R;
import com.jalrotor.fragments.BoraBora;
import com.jalrotor.model.RestaurentCategoryMenuPresenterImpl;
import com.jalrotor.pojo.RestaurantMenuList.Items;
import com.jalrotor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.jalrotor.presenter.RestaurentCategoryMenuPresenter;
import com.jalrotor.sqlite_database.Sqlite_Pojo;
import com.jalrotor.sqlite_database.Sqlite_Pojo_Custom;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.RestaurentCategoryMenuView;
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

/**
 * Many view fields are static so the static methods below can reach them without an instance; each
 * init call rebinds them to the current activity's views, so they must not be touched before init
 * has run.
 */
@SuppressWarnings("ALL")
public class RestaurentCategoryMenu extends AppCompatActivity implements RestaurentCategoryMenuView {
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgSearchMenu, imgGiftIcon, imgLoginOrLogout;
    /**
     * Static so the static UpdateCartCount can read the BOGO minimum amount; reassigned on every
     * onCreate.
     */
    static PreferenceStorage preferenceStorage;
    static LinearLayout layoutCountDown, showCartItemLayout;
    LinearLayout layoutTabHolder, layoutContainer;
    LinearLayout layoutTab_1, layoutTab_2;
    static TextView txtTableNumber, txtCartItemCount;
    static int whichMenuFirst;
    static TextView txtCountDown;
    FragmentTransaction fragmentTransaction;

    TextView txtTab1, txtTab2;
    View viewForTab1, viewForTab2;

    CountDownTimer countDownTimer;
    long duration;
    /**
     * hrs, min and sec hold the remaining offer time and are counted down by hand in onTick rather
     * than derived from millisUntilFinished; itemAddedCount and totalPrizeOfIems are rebuilt from
     * zero on each UpdateCartCount call.
     */
    static int hrs, min, sec, itemAddedCount, totalPrizeOfIems;
    /**
     * Gates the refresh dialog behind a tap on the countdown text; it starts false and the dialog
     * opens only while it is true.
     */
    boolean  isCounterFinished = false;
    static Button btnTotleItemsPrice, btnShowCartItems;
    static CardView cardView_1, cardView_2, cardView_3;
    static int resume = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);

        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        // With a menu already cached from an earlier load, the screen is built from
        // Constants.allMenuOriginalData without a request; otherwise the presenter, given this
        // activity as its view, is asked for the menu and the views are built only when
        // SuccessFetchMenu gets a usable body.
        if (Constants.isMenuLoadedFirstTime) {
            init();
            setUpTab();
        } else {
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));// Merchant Id
        }

    }

    /**
     * Needs init to have bound txtToolbarTitle and imgBackBtn first; the back icon goes through
     * onBackPressed, so the flag reset and cart-clearing prompt apply to it too.
     */
    private void setCustomToolBar() {
        txtToolbarTitle.setText("Menu");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Open SearchMenu Screen
        imgSearchMenu = (ImageView) findViewById(R.id.imgSearchMenu);
        imgSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RestaurentCategoryMenu.this, SearchMenu.class));
            }
        });
    }

    /**
     * Binds every view the rest of the class uses, shows the cart bar if stored items exist and
     * fills the table label; it must run before setUpTab, which uses layoutTabHolder, txtCountDown
     * and the tab underline views.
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
        txtCountDown = (TextView) findViewById(R.id.txtCountDown);
        layoutTabHolder = (LinearLayout) findViewById(R.id.layoutTabHolder);
        layoutCountDown = (LinearLayout) findViewById(R.id.layoutCountDown);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        showCartItemLayout = (LinearLayout) findViewById(R.id.showCartItemLayout);
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button) findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);

        checkCartCount();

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
     * Zero in Constants.TABLE_NUM_SELECTED means no table has been chosen; any other value is
     * shown as the table number.
     */
    public static void isTableSelected() {
        if (Constants.TABLE_NUM_SELECTED == 0) {
            Log.i("TABLE_NUM_SELECTED", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");
        } else {
            Log.i("TABLE_NUM_SELECTED_", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText(String.valueOf("Table Num : " + Constants.TABLE_NUM_SELECTED));
        }
    }


    /**
     * The argument is a Unix time in seconds, hence the multiply by 1000. Now and the target go
     * through the same millisecond pattern and back, so duration is target minus now in
     * milliseconds, negative if the time has passed. Example: 3,725,000 ms gives hrs 1, min 62 -
     * 60 = 2, sec 3725 - 3720 = 5, shown as 1:2:5 without zero padding.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at) {
        // Cancelling first means repeated setUpTab calls, such as onCreate followed by onResume,
        // leave only one timer ticking.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        long epochString = next_offer_starting_at * 1000L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date();
        String startDate = sdf.format(date);
        String endDate = sdf.format(new Date(epochString));
        Date d = null, d_ = null;
        try {
            d = sdf.parse(endDate);
            d_ = sdf.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        duration = d.getTime() - d_.getTime();
        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
        Log.i("duration", String.valueOf(duration) + "== " + hrs + ":" + min + ":" + sec);

        // The timer only supplies one-second ticks; the text comes from the static hrs, min and
        // sec fields, lowered by one second per tick.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Borrows like a clock: a zero second takes one from minutes, or from hours when
                // minutes are zero too (minutes becoming 59), and seconds then wrap to 59; from
                // 1:0:0 the next tick shows 0:59:59.
                if (sec != 0) {
                    sec--;
                } else {
                    if (min != 0) {
                        min--;
                    } else if (hrs != 0) {
                        hrs--;
                        min = 59;
                    } else {
                        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                    }
                    sec = 59;
                }
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                Log.i("duration", hrs + ":" + min + ":" + sec);
            }

            @Override
            public void onFinish() {
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
            }
        }.start();
    }


    /**
     * The dialog cannot be cancelled, so one button must be chosen. Refresh finishes this instance
     * and starts a new one, whose onCreate takes the cached path while
     * Constants.isMenuLoadedFirstTime is still true and fetches only if that flag is false.
     */
    private void refreshForNewOffersLoading() {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this).setCancelable(false)
                .setMessage("New offers available")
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
     * Only ever makes the cart bar visible, when either the plain or the custom items table has
     * rows; with both empty the bar keeps the state the layout gives it.
     */
    private void checkCartCount() {
        List<Sqlite_Pojo> itemsList = ConstantMethods.GetItemsFromTable(this, "");
        List<Sqlite_Pojo_Custom> customItemsList = ConstantMethods.GetCustomItemsFromTable(this);

        if (itemsList.size() > 0 || customItemsList.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
        }
    }

    private void CheckCategoryMenu() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void SuccessFetchMenu(RestaurantMenuList body) {

        // null means the request failed: the user is told and the empty screen closes.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            finish();
            return;
        }

        // A single category with an empty cat_id is treated as no categories; the length check
        // comes first, so index 0 is read only when exactly one category exists. Pressing OK
        // clears isMenuLoadedFirstTime and closes the screen.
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
            // Bogo Json arr
            if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                // For the two listed MERCHANT_ID_Major values, every item whose is_bogo_offer is
                // the string "true" is serialised by Gson and reparsed into a JSONObject so it can
                // sit in an org.json array; an item that fails to reparse is logged and skipped,
                // and the array replaces Constants.bogoMenu even when empty.
                Gson gson = new GsonBuilder().create();
                JSONArray bogoJsonArray = new JSONArray();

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

            // Normal Menu Handling
            Constants.isMenuLoadedFirstTime = true;
            // The flag is set and the body cached before the empty check, so the OK handler below
            // has to clear the flag again, or later onCreate and onResume calls would take the
            // cached path with this empty menu.
            Constants.allMenuOriginalData = body;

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
                // Dine-in opens on the first tab: number 0 and tabLastClicked true select it, so
                // setUpTab underlines tab 1 and BoraBora receives 0.
                init();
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
     * Rebuilds the merged normal menu from the cached body on every call, including each onResume;
     * requires init to have run and Constants.allMenuOriginalData to be set.
     */
    public void setUpTab() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            layoutTabHolder.setVisibility(View.VISIBLE);

            // A present special_offer means offers are live, so the countdown is hidden and the
            // offers merged; without it the countdown to next_offer_starting_at is shown and
            // Constants.specialOfferMenu keeps whatever value it already had.
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);

                Constants.isSpecialMenuAvailable = true;

                // Special Menu Offers
                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(this, Constants.allMenuOriginalData.getDetails().getSpecial_offer());

            } else {
                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);

                long value = Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at();
                startCountDownForSpecialMenu(value); // time count pass

                Constants.isSpecialMenuAvailable = false;
            }
        } else {
            // Restaurants without dine-in get no tabs, and BoraBora always receives 1 for them.
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }


        // tabLastClicked true marks tab 1 as active and false marks tab 2; only the underline of
        // the active tab is shown.
        if (Constants.tabLastClicked) {
            viewForTab1.setVisibility(View.VISIBLE);
            viewForTab2.setVisibility(View.GONE);
        } else {
            viewForTab1.setVisibility(View.GONE);
            viewForTab2.setVisibility(View.VISIBLE);
        }

        // go ahead
        goAhead();
    }

    /**
     * Replaces whatever fragment is in layoutContainer with a new BoraBora built from the current
     * Constants.number and both merged menus; GetTabClicked builds the same transaction with a
     * fixed number.
     */
    public void goAhead() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(Constants.number, Constants.normalMenu, Constants.specialOfferMenu));
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i("OnlineRes", String.valueOf(Constants.isMenuLoadedFirstTime));
        // On a cached start this builds the tabs a second time after onCreate; on a fetching start
        // the flag is still false here unless SuccessFetchMenu has already run.
        if (Constants.isMenuLoadedFirstTime) {
            setUpTab();
        }
    }

    /**
     * Static, so it works only through the static views and preferenceStorage bound by the latest
     * onCreate and init.
     */
    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {
        int previousTotalPrice = 0;
        // The previous total is read back from the button text with the rupee sign removed, so
        // that text must be a plain integer after trimming; "0" keeps the start at zero.
        String shownTotal = btnTotleItemsPrice.getText().toString().replace("\u20B9", "").trim();
        if (!shownTotal.equals("0")) {
            previousTotalPrice = Integer.parseInt(shownTotal);
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }
        Log.i("allItemsAddedList", String.valueOf(allItemsAddedList.size()));
        if (allItemsAddedList.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);

            totalPrizeOfIems = 0;
            itemAddedCount = 0;
            // Totals are rebuilt from scratch: quantities sum into itemAddedCount and each row's
            // total_price, parsed as an integer, into the price. Example: rows (qty 2, "150") and
            // (qty 1, "80") give 3 items and 230, and with 120 shown the button animates from 120
            // to 230 over one second.
            for (int i = 0; i < allItemsAddedList.size(); i++) {
                itemAddedCount = itemAddedCount + allItemsAddedList.get(i).getQty();
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(allItemsAddedList.get(i).getTotal_price());
            }
            Constants.priceOfCartItems = totalPrizeOfIems;
            Log.i("priceOfCartItems", String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));
            if (Constants.priceOfCartItems >= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))) {
            }

            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    btnTotleItemsPrice.setText("" + "\u20B9 " + animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();

            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            // An empty list resets the count and hides the bar but leaves the price text and
            // Constants.priceOfCartItems at their earlier values.
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Has the public void (View) signature a layout onClick attribute needs. It checks only the
     * plain items table, not the custom items table that checkCartCount also counts, before
     * opening the cart screen.
     */
    public void ViewCartItems(View view) {
        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");
        if (listItemsAddedInCart.size() > 0) {
            Intent intent = new Intent(this, ShowCartItems.class);
            startActivity(intent);
        } else {
            ConstantMethods.ShowToastMsg(RestaurentCategoryMenu.this, "No items added in cart");
        }
    }

    public void ShowCartItems(View view) {
        // Opening the cart needs a chosen table; zero means none, so DiningTableSelection asks the
        // user for one instead.
        if (Constants.TABLE_NUM_SELECTED == 0) {
            ConstantMethods.DiningTableSelection(this, "Please select Table Number :");
        } else {
            startActivity(new Intent(RestaurentCategoryMenu.this, ShowCartItems.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rest_category, menu);

        // The table-number action stays visible only for dine-in restaurants.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionTableNumSelection:
                // This dialog cannot be cancelled from outside; Change Table Number passes control
                // to DiningTableSelection, and Ok just closes it.
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this)
                        .setCancelable(false)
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
                startActivity(new Intent(this, SearchMenu.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each branch acts only when its tab is not already active, so repeated taps do not rebuild
     * the fragment. Tab 1 shows the countdown row and passes 0 to BoraBora, tab 2 hides it and
     * passes 1, and both update Constants.number and tabLastClicked so later setUpTab calls reopen
     * the same tab.
     */
    public void GetTabClicked(View view) {
        switch (view.getId()) {
            // Normal Menu - Open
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

            //Special Menu - Open
            case R.id.txtTab2:
                if (Constants.tabLastClicked) {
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
        // The flags are cleared before the cart check, so they stay cleared even if the user
        // cancels the dialog; the next onResume then skips setUpTab and a fresh launch fetches the
        // menu again.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;

        // Looked up again from this activity rather than taken from the static field, which holds
        // the view of whichever instance ran init last; its text must parse as an integer.
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);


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
                            // Clear empties the cart tables and stops the offer countdown so it
                            // does not keep ticking after this screen closes, then finishes.
                            ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            finish();
                        }
                    });
            aBuilder.show();
        } else {
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
