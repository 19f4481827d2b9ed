/*
 * Shows a restaurant menu screen. Either it builds the screen from a menu already cached in
 * Constants, or it asks a presenter to fetch the menu for the merchant ID stored in preferences
 * and builds the screen in SuccessFetchMenu. setUpTab merges the cached data into
 * Constants.normalMenu, decides whether dine-in tabs, a special-offer menu or a countdown to the
 * next offer appear, and then goAhead places a BoraBora fragment in layoutContainer. Cart views
 * and counters are static, so the static UpdateCartCount and isTableSelected work without an
 * instance, but only after init has bound those views. Back navigation clears the Constants flags
 * and asks before deleting a non-empty cart.
 */
package com.zalrenix.activity;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrenix.R;
import com.zalrenix.fragments.BoraBora;
import com.zalrenix.model.RestaurentCategoryMenuPresenterImpl;
import com.zalrenix.pojo.RestaurantMenuList.Items;
import com.zalrenix.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zalrenix.presenter.RestaurentCategoryMenuPresenter;
import com.zalrenix.sqlite_database.Sqlite_Pojo;
import com.zalrenix.sqlite_database.Sqlite_Pojo_Custom;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.RestaurentCategoryMenuView;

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

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private ImageView imgSearchMenu;
    TextView txtTab1, txtTab2;
    View viewForTab1, viewForTab2;
    /**
     * Static views bound only in init. The static methods isTableSelected and UpdateCartCount
     * write to them, so they need init to have run in an instance first.
     */
    static TextView txtTableNumber, txtCountDown, txtCartItemCount;
    LinearLayout layoutTab_1, layoutTab_2, layoutContainer;
    static LinearLayout layoutCountDown, showCartItemLayout;
    static CardView cardView_1, cardView_2, cardView_3;

    FragmentTransaction fragmentTransaction;
    static int resume = 0;

    LinearLayout layoutTabHolder;
    static PreferenceStorage preferenceStorage;

    /**
     * Cart quantity and rupee total. UpdateCartCount resets both to zero and re-sums them from its
     * list on every call that has items.
     */
    static int itemAddedCount = 0, totalPrizeOfIems = 0;
    static Button btnTotleItemsPrice, btnShowCartItems;

    /**
     * Milliseconds from now until the next offer starts. startCountDownForSpecialMenu sets it, and
     * it becomes the CountDownTimer length.
     */
    long duration;
    /**
     * Remaining hours, minutes and seconds shown in txtCountDown. They are computed once from
     * duration, and each timer tick then steps them down by one second.
     */
    static int hrs = 0, min = 0, sec = 0;
    /**
     * Set only in the timer's onFinish. Until then, taps on txtCountDown are ignored.
     */
    boolean isCounterFinished = false;
    CountDownTimer countDownTimer;
    static int whichMenuFirst = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        // True means Constants.allMenuOriginalData already holds a fetched menu, so the screen is
        // built straight from it. Otherwise init has not run yet, and the screen is built once a
        // menu reaches SuccessFetchMenu.
        if (Constants.isMenuLoadedFirstTime) {
            init();
            setUpTab();

        } else {
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            // This activity is handed to the presenter as its view; SuccessFetchMenu is the view
            // method that turns a fetched menu into the screen.
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }


    }

    /**
     * Needs init to have bound txtToolbarTitle and imgBackBtn. The back arrow goes through
     * onBackPressed, so the cart-clearing prompt applies to it as well.
     */
    private void setCustomToolBar() {
        txtToolbarTitle.setText("Menu");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        imgSearchMenu = (ImageView) findViewById(R.id.imgSearchMenu);
        imgSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RestaurentCategoryMenu.this, SearchMenu.class));
            }
        });

    }

    /**
     * Views must be bound before checkCartCount, isTableSelected and setCustomToolBar run, because
     * those three write to them.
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
            public void onClick(View view) {
                // Before the countdown finishes this tap does nothing; afterwards it offers to
                // reload the menu with the new offers.
                if (isCounterFinished)
                    refreshForNewOffersLoading();

            }
        });


        isTableSelected();


        setCustomToolBar();


    }

    /**
     * A TABLE_NUM_SELECTED of zero means no table has been chosen yet. For example, a value of 5
     * shows "Table Num : 5".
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
     * The argument is an epoch time in seconds, scaled to milliseconds below. Both now and the
     * target are formatted and parsed back with the same millisecond pattern, so their difference
     * is target minus now in milliseconds.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at) {

        final long epochString = next_offer_starting_at * 1000;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        Date date = new Date();
        String startDate = sdf.format(date);
        String endDate = sdf.format(new Date(epochString));

        Date d1 = null;
        Date d2 = null;

        try {
            d1 = sdf.parse(endDate);
            d2 = sdf.parse(startDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        duration = d1.getTime() - d2.getTime();

        // Splits duration into parts. For example, 3,725,000 ms gives toHours 1; toMinutes 62
        // minus 60 gives 2; toSeconds 3725 minus 3720 gives 5, so the label reads 1:2:5.
        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
        Log.i("duration", String.valueOf(duration) + "== " + hrs + ":" + min + ":" + sec);

        // onTick ignores its remaining-time argument and decrements the shared fields itself,
        // borrowing like a clock. For example, 1:0:0 becomes 0:59:59, and 0:3:0 becomes 0:2:59. At
        // 0:0:0 it only redraws the label.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long l) {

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
                        return;
                    }
                    sec = 59;

                }

                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                Log.i("duration", hrs + ":" + min + ":" + sec);
            }

            @Override
            public void onFinish() {
                // Turns on tap-to-refresh for txtCountDown.
                isCounterFinished = true;
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);

            }
        }.start();


    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Choosing "Stay here" leaves
     * isCounterFinished set, so a later tap on the countdown shows the dialog again.
     */
    private void refreshForNewOffersLoading() {

        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("New offers available")
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Restarts this screen. isMenuLoadedFirstTime is cleared, so the new
                        // instance fetches the menu again in onCreate.
                        Constants.isMenuLoadedFirstTime = false;
                        finish();
                        startActivity(new Intent(RestaurentCategoryMenu.this, RestaurentCategoryMenu.class));

                    }
                })
                .setNegativeButton("Stay here", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

        aBuilder.show();

    }

    /**
     * Checks both the plain and the custom item tables, and only ever makes the cart bar visible.
     * Hiding it is left to UpdateCartCount.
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


    @Override
    public void SuccessFetchMenu(RestaurantMenuList body) {


        // null means the request failed: the user is told and the empty screen closes.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            finish();
            return;
        }

        // A single category whose cat_id is empty is treated like having no categories. The flag
        // is cleared so the next entry fetches the menu again.
        if (body.getDetails().getMenu_category().length == 1 && body.getDetails().getMenu_category()[0].getCat_id().equals("")) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No food category found")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {


                            Constants.isMenuLoadedFirstTime = false;
                            dialogInterface.dismiss();
                            finish();

                        }
                    });
            aBuilder.show();

        } else {

            // Only for these two merchant IDs. Each item whose is_bogo_offer string equals "true"
            // is serialized with Gson and re-read as a JSONObject; an item that fails to parse is
            // left out. For any other merchant, Constants.bogoMenu keeps whatever it held before.
            if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                // Collect all items flagged as BOGO offers into a JSON array
                Gson gson = new GsonBuilder().create();
                JSONArray bogoJsonArray = new JSONArray();

                for (int i = 0; i < body.getDetails().getMenu_category().length; i++) {
                    for (int j = 0; j < body.getDetails().getMenu_category()[i].getItems().length; j++) {
                        if (body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true")) {
                            Items items = body.getDetails().getMenu_category()[i].getItems()[j];
                            String json = gson.toJson(items);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(json);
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


            // The menu is cached before the empty check below. When that check fails, the dialog
            // clears the flag again so the empty menu is not reused.
            Constants.isMenuLoadedFirstTime = true;
            Constants.allMenuOriginalData = body;

            if (Constants.allMenuOriginalData.getDetails().getMenu_category().length == 0) {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
                aBuilder.setMessage("No food category found")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {


                                Constants.isMenuLoadedFirstTime = false;
                                dialogInterface.dismiss();
                                finish();

                            }
                        });
                aBuilder.show();

            } else {

                init();

                // On a fresh dine-in load the first tab is selected (number 0, tabLastClicked
                // true), whatever tab was chosen earlier.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {

                    layoutTabHolder.setVisibility(View.VISIBLE);
                    Constants.number = 0;
                    Constants.tabLastClicked = true;

                }

                setUpTab();
            }
        }


    }


    public void setUpTab() {

        // Rebuilt from allMenuOriginalData on every call, including each onResume.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());


        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {

            layoutTabHolder.setVisibility(View.VISIBLE);

            // If a special offer exists, the countdown is hidden and the offer items are merged
            // into Constants.specialOfferMenu. Otherwise a countdown runs to
            // next_offer_starting_at.
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {

                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);

                Constants.isSpecialMenuAvailable = true;

                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(this, Constants.allMenuOriginalData.getDetails().getSpecial_offer());

            } else {
                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);

                long value = Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at();
                // onResume can call setUpTab many times. Each running timer decrements the shared
                // static hrs, min and sec, so without this cancel two timers would make the
                // countdown fall twice as fast.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                startCountDownForSpecialMenu(value);

                Constants.isSpecialMenuAvailable = false;

            }

        } else {
            // Without dine-in there are no tabs, so number 1 is always what goAhead passes to the
            // fragment.
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);


        }

        // The underline follows the last chosen tab: tabLastClicked true marks tab 1, false marks
        // tab 2.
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
     * Uses replace, so each call swaps the BoraBora in layoutContainer for a new one.
     * GetTabClicked uses replace too.
     */
    public void goAhead() {

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Constants.number is 0 or 1, as set by setUpTab, SuccessFetchMenu or GetTabClicked. Both
        // merged menus are handed to the fragment.
        fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(Constants.number, Constants.normalMenu, Constants.specialOfferMenu));
        fragmentTransaction.commit();


    }

    /**
     * Runs after onCreate too. When the menu was already cached, setUpTab therefore runs twice on
     * first entry, replacing the fragment and restarting the timer each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("OnlineRes", String.valueOf(Constants.isMenuLoadedFirstTime));
        if (Constants.isMenuLoadedFirstTime)
            setUpTab();

    }

    /**
     * Static; it needs init to have bound the cart views and set preferenceStorage. The old total
     * is read back from the button text by stripping the rupee prefix, so "₹ 250" gives 250. The
     * allItemsAddedList argument must be non-null, and each item's total_price must parse as an
     * int.
     */
    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {

        int previousTotalPrice = 0;

        String previousText = btnTotleItemsPrice.getText().toString().replace("₹ ", "");
        if (!previousText.equals("0")) {
            previousTotalPrice = Integer.parseInt(previousText);
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }

        Log.i("allItemsAddedList", String.valueOf(allItemsAddedList.size()));
        if (allItemsAddedList.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
            totalPrizeOfIems = 0;
            itemAddedCount = 0;


            // For example, items with quantity 2 costing "300" and quantity 1 costing "150" give a
            // count of 3 and a total of 450.
            for (int i1 = 0; i1 < allItemsAddedList.size(); i1++) {
                itemAddedCount = itemAddedCount + allItemsAddedList.get(i1).getQty();
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(allItemsAddedList.get(i1).getTotal_price());
            }

            Constants.priceOfCartItems = totalPrizeOfIems;

            Log.i("priceOfCartItems", String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));

            if (Constants.priceOfCartItems >= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))) {

            }

            // Over one second, the button counts from the old total to the new one, for example
            // from 250 up to 450.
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
            // An empty list zeroes the count and hides the bar but leaves the price text as it
            // was, so the next animation starts from that old value.
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }


    }


    /**
     * Looks only at the plain items table, unlike checkCartCount, which also counts custom items.
     */
    public void ViewCartItems(View view) {

        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");
        if (listItemsAddedInCart.size() > 0) {
            Intent intent = new Intent(this, ShowCartItems.class);
            startActivity(intent);
        } else {
            ConstantMethods.ShowToastMsg(this, "No items added in cart");
        }

    }


    public void ShowCartItems(View view) {

        // The cart only opens once a table is chosen. With TABLE_NUM_SELECTED at zero, the table
        // picker opens instead.
        if (Constants.TABLE_NUM_SELECTED == 0) {
            ConstantMethods.DiningTableSelection(this, "Please select Table Number :");
        } else {
            startActivity(new Intent(this, ShowCartItems.class));
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.menu_rest_category, menu);

        // Table choice only matters for dine-in, so its menu entry is hidden otherwise.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {

            MenuItem menuItem = menu.findItem(R.id.actionTableNumSelection);
            menuItem.setVisible(false);

        }


        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        AlertDialog.Builder aBuilder;

        switch (item.getItemId()) {

            case R.id.actionTableNumSelection:

                // Shows the current table. "Change Table Number" opens the same picker that
                // ShowCartItems uses.
                aBuilder = new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage("Your table number is " + Constants.TABLE_NUM_SELECTED)
                        .setPositiveButton("Change Table Number", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this, "Select Table Number");
                            }
                        })
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                aBuilder.show();

                break;

            case R.id.searchView:
                startActivity(new Intent(this, SearchMenu.class));
                break;


        }
        // super is called for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each case acts only when switching away from the other tab, so a repeat tap on the current
     * tab commits no new fragment. The countdown layout shows on tab 1 and is hidden on tab 2.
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

        // Clearing these flags makes the next entry to this screen fetch the menu again instead of
        // reusing the cache.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;

        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);

        // The label is parsed as an integer. UpdateCartCount keeps it a digit string: a count, or
        // "0".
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

                            // The cart tables are deleted before the screen closes, so the cart
                            // starts empty on the next visit.
                            ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);

                            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {

                                if (Constants.isSpecialMenuAvailable)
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
    protected void onDestroy() {
        // Stops the timer so it no longer updates the static txtCountDown after this screen is
        // destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
