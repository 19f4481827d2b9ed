/*
 * Shows a restaurant menu screen. If Constants.isMenuLoadedFirstTime is already set, onCreate
 * builds the screen from cached Constants data. Otherwise a presenter fetches the menu for the
 * stored merchant id, and SuccessFetchMenu caches the result before running init and setUpTab.
 * setUpTab merges the normal and special menus through ConstantMethods, uses the dine-in
 * preference to decide whether tabs show, and either shows the special offer or counts down to the
 * next one; goAhead then swaps in a BoraBora fragment built from Constants.number. Cart rows are
 * read through ConstantMethods, and the static UpdateCartCount writes to static view fields that
 * only init assigns, so init must run before it. Pressing back clears the shared flags and, when
 * the cart is not empty, asks before deleting the cart tables.
 */
package com.jalrenia.activity;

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
import com.jalrenia.R;
import com.jalrenia.fragments.BoraBora;
import com.jalrenia.model.RestaurentCategoryMenuPresenterImpl;
import com.jalrenia.pojo.RestaurantMenuList.Items;
import com.jalrenia.pojo.RestaurantMenuList.RestaurantMenuList;
import com.jalrenia.presenter.RestaurentCategoryMenuPresenter;
import com.jalrenia.sqlite_database.Sqlite_Pojo;
import com.jalrenia.sqlite_database.Sqlite_Pojo_Custom;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.RestaurentCategoryMenuView;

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
    LinearLayout layoutTab_1, layoutTab_2;
    TextView txtTab1, txtTab2;
    View viewForTab1, viewForTab2;
    /**
     * Static so that the static methods isTableSelected and UpdateCartCount can reach them; they
     * hold whichever views the most recent init call bound.
     */
    static TextView txtTableNumber, txtCountDown;
    LinearLayout layoutTabHolder, layoutContainer;
    static LinearLayout layoutCountDown;
    FragmentTransaction fragmentTransaction;
    /**
     * Running totals rebuilt from zero on every UpdateCartCount call that receives a non-empty
     * list.
     */
    static int totalPrizeOfIems;
    static int itemAddedCount;
    static CardView cardView_1, cardView_2, cardView_3;
    static TextView txtCartItemCount;
    static LinearLayout showCartItemLayout;
    static Button btnTotleItemsPrice, btnShowCartItems;
    /**
     * Static and assigned in onCreate before either branch, because SuccessFetchMenu, setUpTab,
     * UpdateCartCount and the menu callbacks all read the dine-in flag and other keys through it.
     */
    static PreferenceStorage preferenceStorage;
    static int whichMenuFirst;
    static int resume = 0;
    CountDownTimer countDownTimer;
    /**
     * Remaining countdown time, split into hours, minutes and seconds; onTick decrements these
     * itself instead of deriving them from millisUntilFinished.
     */
    static int hrs;
    static int min;
    static int sec;
    /**
     * Milliseconds from now until the next special offer starts, also used as the CountDownTimer
     * length.
     */
    long duration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);

        getSupportActionBar().hide();

        // Must be created before the branch below, since both paths read preferences.
        preferenceStorage = new PreferenceStorage(RestaurentCategoryMenu.this);

        // Cached data lets the screen be built at once; otherwise nothing is bound or shown until
        // the fetched menu arrives.
        if(Constants.isMenuLoadedFirstTime){
            init();
            setUpTab();
        } else {
            // This activity is passed in as the view, and SuccessFetchMenu from that view
            // interface is where a fetched menu is handled, so no views are bound on this path
            // until then.
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));

        }
    }

    /**
     * Needs txtToolbarTitle and imgBackBtn, which init binds, so it is called at the end of init.
     */
    private void setCustomToolBar() {

        txtToolbarTitle.setText("Menu");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The search icon is bound here rather than in init, and it opens the same SearchMenu
        // screen as the options-menu search item.
        imgSearchMenu = (ImageView) findViewById(R.id.imgSearchMenu);
        imgSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RestaurentCategoryMenu.this, SearchMenu.class));
            }
        });

    }

    /**
     * Binds every view the rest of the class touches, so it has to run before setUpTab, goAhead or
     * UpdateCartCount; onCreate and SuccessFetchMenu both call it first.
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

        // Can only make the cart bar visible; hiding it when the cart is empty is left to
        // UpdateCartCount.
        checkCartCount();

        // Taps do nothing until the countdown's onFinish has set isCounterFinished.
        txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCounterFinished){
                    refreshForNewOffersLoading();
                }
            }
        });

        isTableSelected();

        setCustomToolBar();

    }

    /**
     * Constants.TABLE_NUM_SELECTED of 0 means no table has been chosen; any other value is shown
     * as the table number.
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
     * Set only by the countdown's onFinish, and gates the refresh dialog opened from txtCountDown.
     */
    boolean isCounterFinished = false;
    /**
     * The argument is treated as epoch seconds. Both now and the target are formatted and reparsed
     * with the same millisecond pattern, and their difference becomes duration. For example, an
     * offer 3725 seconds away gives 3,725,000 ms, which splits into hrs 1, min 2, sec 5 and
     * displays as "1:2:5" without zero padding.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at) {
        // Seconds to milliseconds, which is what the Date constructor expects.
        long epochString = next_offer_starting_at * 1000L;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        Date date = new Date();
        String startDate = sdf.format(date);
        String endDate = sdf.format(new Date(epochString));

        // Calculate difference between two dates
        Date d = null, d_ = null;
        try {
            d = sdf.parse(endDate);
            d_ = sdf.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        duration = d.getTime() - d_.getTime();


        // Minutes are total minutes minus the whole hours expressed in minutes, and seconds are
        // total seconds minus whole minutes in seconds, which leaves the remainder within each
        // unit.
        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        txtCountDown.setText("Next offer starts in "+hrs + ":" + min + ":" + sec);


        Log.i("duration", String.valueOf(duration) + "== " + hrs + ":" + min + ":" + sec);

        // setUpTab may run repeatedly, including from onResume, so any earlier timer is stopped
        // first; otherwise two timers would both decrement the shared hrs/min/sec and tick the
        // text down twice as fast.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once per 1000 ms for the full duration.
        countDownTimer = new CountDownTimer(duration, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Counts down by borrowing. Seconds drop first; at 0 a minute is borrowed, and at
                // 0 minutes an hour is borrowed and minutes reset to 59, after which seconds reset
                // to 59. For example, 1:0:0 becomes 0:59:59. At 0:0:0 the text is redrawn
                // unchanged and the method returns.
                if (sec != 0) {
                    sec = sec - 1;
                } else {
                    if (min != 0) {
                        min = min - 1;
                    } else {
                        if (hrs != 0) {
                            hrs = hrs - 1;
                            min = 59;
                        } else {
                            txtCountDown.setText("Next offer starts in "+hrs + ":" + min + ":" + sec);
                            return;
                        }
                    }

                    sec = 59;
                }

                txtCountDown.setText("Next offer starts in "+hrs + ":" + min + ":" + sec);

                Log.i("duration", hrs + ":" + min + ":" + sec);


            }

            // Enables the tap on txtCountDown that offers a refresh.
            @Override
            public void onFinish() {
                txtCountDown.setText("Next offer starts in "+hrs + ":" + min + ":" + sec);
                isCounterFinished = true;

            }

        }.start();


    }


    /**
     * Not cancelable, so the user must pick a button. Refresh closes this screen and starts a new
     * instance of the same activity, which goes through onCreate again.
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
                }).setNegativeButton("Stay here", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        aBuilder.show();
    }

    private void checkCartCount() {
        // An empty string is passed as the second argument, the same as in ViewCartItems.
        List<Sqlite_Pojo> itemsList = ConstantMethods.GetItemsFromTable(RestaurentCategoryMenu.this, "");
        List<Sqlite_Pojo_Custom> customItemsList = ConstantMethods.GetCustomItemsFromTable(RestaurentCategoryMenu.this);
        // Either plain or custom cart rows are enough to show the cart bar.
        if (itemsList.size() > 0 || customItemsList.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
        }
    }

    private void CheckCategoryMenu() {
    }

    /**
     * Handles the fetched menu. It caches the menu in Constants, builds the BOGO list for certain
     * merchants, and then either builds the screen or reports that no category exists.
     */
    @Override
    public void SuccessFetchMenu(RestaurantMenuList body) {

        // null means the request failed: the user is told and the empty screen closes.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            finish();
            return;
        }

        // A single category with an empty cat_id is treated as no categories at all. The dialog
        // clears the load flag and closes the screen.
        if(body.getDetails().getMenu_category().length==1){
            if(body.getDetails().getMenu_category()[0].getCat_id().equals("")){
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this);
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
                // Only for these two merchant ids, every item of every category whose
                // is_bogo_offer string equals "true" is serialised with Gson and reparsed into a
                // JSONObject. The results are collected in Constants.bogoMenu; for example, three
                // flagged items across the categories give a three-element array. Items that fail
                // to parse are skipped after logging.
                if(Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")){
                    Gson gson = new GsonBuilder().create();

                    JSONArray bogoJsonArray = new JSONArray();

                    for (int i = 0; i<body.getDetails().getMenu_category().length; i++){
                        for (int j = 0; j < body.getDetails().getMenu_category()[i].getItems().length; j++){
                            if(body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true")){
                                Items items1 = body.getDetails().getMenu_category()[i].getItems()[j];
                                String json2 = gson.toJson(items1);
                                try {
                                    JSONObject jsonObject = new JSONObject(json2);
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

                // Caching the body and setting the flag lets onResume and later instances rebuild
                // the screen without fetching again.
                Constants.isMenuLoadedFirstTime = true;
                Constants.allMenuOriginalData = body;

                if (Constants.allMenuOriginalData.getDetails().getMenu_category().length == 0) {

                    AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this);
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
                    // Dine-in always reopens on the first tab. Setting number 0 and tabLastClicked
                    // true here makes setUpTab underline tab 1 and goAhead pass 0.
                    init();
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                        layoutTabHolder.setVisibility(View.VISIBLE);
                        Constants.number = 0;
                        Constants.tabLastClicked = true;
                    }
                    setUpTab();
                }
            }
        }else {

            // Every category count other than one comes here, including zero, which the length
            // check below turns into the no-category dialog. The BOGO scan is the same as in the
            // single-category path.
            if(Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")){
                Gson gson = new GsonBuilder().create();

                JSONArray bogoJsonArray = new JSONArray();

                for (int i = 0; i<body.getDetails().getMenu_category().length; i++){
                    for (int j=0; j<body.getDetails().getMenu_category()[i].getItems().length; j++){
                        if(body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true")){
                            Items items1 = body.getDetails().getMenu_category()[i].getItems()[j];
                            String json2 = gson.toJson(items1);
                            try {
                                JSONObject jsonObject = new JSONObject(json2);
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

            Constants.isMenuLoadedFirstTime = true;
            Constants.allMenuOriginalData = body;

            // An empty category array closes the screen after the dialog and clears the load flag,
            // so the next visit fetches again.
            if (Constants.allMenuOriginalData.getDetails().getMenu_category().length == 0) {

                AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this);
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
                // Same build steps as the single-category path: bind views, reset to the first tab
                // for dine-in, then set up the tabs.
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
     * Rebuilds the screen from Constants.allMenuOriginalData on every call, so that field must
     * already be set. Both onCreate's cached path and onResume depend on this.
     */
    public void setUpTab() {
        // The normal menu is merged again on each call, so onResume picks up the current data.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(RestaurentCategoryMenu.this, Constants.allMenuOriginalData.getDetails());
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            layoutTabHolder.setVisibility(View.VISIBLE);
            // A present special offer hides the countdown and merges the special menu. A missing
            // one starts the countdown to next_offer_starting_at and marks the special menu
            // unavailable.
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);
                Constants.isSpecialMenuAvailable = true;
                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(RestaurentCategoryMenu.this, Constants.allMenuOriginalData.getDetails().getSpecial_offer());
            } else {
                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);

                long value = Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at();
                startCountDownForSpecialMenu(value);

                Constants.isSpecialMenuAvailable = false;
            }
        } else {
            // Without dine-in only one menu is shown, so the tabs are hidden and number is forced
            // to 1.
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }
        // The underline follows tabLastClicked, which the tab handlers and SuccessFetchMenu keep
        // in step with Constants.number.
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
     * Replaces whatever fragment is in layoutContainer. Constants.number is passed along with both
     * menus; the tab handlers pass 0 for the first tab and 1 for the second.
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
        // On the fetch path the flag is still false here, so nothing is built until
        // SuccessFetchMenu runs. On the cached path setUpTab runs both in onCreate and here.
        if (Constants.isMenuLoadedFirstTime) {
            setUpTab();
        }
    }

    /**
     * Static entry point that takes the cart rows and depends on views bound by init. It sums
     * getQty into the item count and parses getTotal_price into the total, and it caches the total
     * in Constants.priceOfCartItems. For example, rows with qty 2 at "300" and qty 1 at "150" give
     * count 3 and total 450.
     */
    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {
        // Start value for the price animation; it is 0 whether or not the button text reads "0".
        int previousTotalPrice = 0;

        if (btnTotleItemsPrice.getText().toString().equals("0")) {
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
                // Prices are stored as strings, so a value that is not a plain integer makes
                // Integer.parseInt throw NumberFormatException.
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(allItemsAddedList.get(i).getTotal_price());
            }

            Constants.priceOfCartItems = totalPrizeOfIems;

            Log.i("priceOfCartItems", String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));

            if (Constants.priceOfCartItems >= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))) {

            }

            // Animates the price button's number from previousTotalPrice up to the new total over
            // 1000 ms, prefixed with the rupee sign.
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
            // An empty cart resets the count text to "0", which onBackPressed later parses, and
            // hides the bar.
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Only plain cart rows are counted here, so a cart holding only custom items shows the toast
     * instead of opening the cart.
     */
    public void ViewCartItems(View view) {
        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");
        if (listItemsAddedInCart.size() > 0) {
            Intent intent = new Intent(RestaurentCategoryMenu.this, ShowCartItems.class);
            startActivity(intent);
        } else {
            ConstantMethods.ShowToastMsg(RestaurentCategoryMenu.this, "No items added in cart");
        }
    }

    public void ShowCartItems(View view) {
        // A dine-in order needs a table first, so a value of 0 opens the table selection dialog
        // instead of the cart.
        if (Constants.TABLE_NUM_SELECTED == 0) {
            ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this, "Please select Table Number :");
        } else {
            startActivity(new Intent(RestaurentCategoryMenu.this, ShowCartItems.class));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rest_category, menu);
        // The table-number action only applies to dine-in, so it is hidden otherwise.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.actionTableNumSelection:
                // Not cancelable. It shows the current table number, which is 0 when none has been
                // picked, and offers to change it.
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this).setCancelable(false)
                        .setMessage("Your table number is " + Constants.TABLE_NUM_SELECTED)
                        .setPositiveButton("Change Table Number", new DialogInterface.OnClickListener() {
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

            default:
                break;

        }

        // Every item, handled or not, still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tapping the tab that is already active does nothing. Switching tabs rebuilds the fragment
     * with 0 or 1, shows the countdown only on the first tab, and updates tabLastClicked, number
     * and the underline together.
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
                if (true == Constants.tabLastClicked) {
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

            default:
                break;
        }
    }

    /**
     * The shared flags are reset before any dialog appears, so they stay cleared even if the user
     * picks Cancel; the next visit then fetches the menu again.
     */
    @Override
    public void onBackPressed() {
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;

        // The view is looked up again rather than relying on the static field, whose value may
        // come from another instance.
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);

        // The count text is an integer written by UpdateCartCount, so a positive value means the
        // cart holds items.
        if (Integer.parseInt(txtCartItemCount.getText().toString()) > 0) {

            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("All items added in cart will be cleared!")
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the cart tables before closing, so a new visit starts with an
                            // empty cart.
                            ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);

                            // The countdown is only started on the dine-in path, so it is
                            // cancelled only then.
                            if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN) && countDownTimer != null){
                                countDownTimer.cancel();
                            }

                            finish();
                        }
                    });
            aBuilder.show();
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            finish();
        }
    }

    /**
     * Wraps the context with Calligraphy so its font settings apply to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
