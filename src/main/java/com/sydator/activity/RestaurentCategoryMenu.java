/*
 * Shows a restaurant's menu screen and keeps a cart summary bar and an optional countdown to the
 * next special offer. On the first open it asks a presenter for the menu of the merchant id stored
 * in preferences, and the presenter calls back SuccessFetchMenu. When
 * Constants.isMenuLoadedFirstTime is already set, it builds the views at once from the menu cached
 * in Constants. setUpTab merges the cached menu into a normal and a special-offer menu, and
 * goAhead puts a BoraBora fragment for the current tab into the container. Static views and
 * counters let the static UpdateCartCount and isTableSelected be called without an instance, so
 * init must have run first. Leaving the screen resets the shared flags and, if the cart has items,
 * asks before clearing it.
 */
package com.sydator.activity;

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
import com.sydator.R;
import com.sydator.fragments.BoraBora;
import com.sydator.model.RestaurentCategoryMenuPresenterImpl;
import com.sydator.pojo.RestaurantMenuList.Items;
import com.sydator.pojo.RestaurantMenuList.RestaurantMenuList;
import com.sydator.presenter.RestaurentCategoryMenuPresenter;
import com.sydator.sqlite_database.Sqlite_Pojo;
import com.sydator.sqlite_database.Sqlite_Pojo_Custom;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.RestaurentCategoryMenuView;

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
    private ImageView imgBackBtn, imgSearchMenu, imgGiftIcon, imgLoginOrLogout;
    LinearLayout layoutTab_1, layoutTab_2;
    View viewForTab1, viewForTab2;
    TextView txtTab1, txtTab2;
    /**
     * Static so the static methods below can reach them; each init call points them at the views
     * of the instance that ran it.
     */
    static TextView txtTableNumber, txtCartItemCount, txtCountDown;
    LinearLayout layoutTabHolder, layoutContainer;
    static LinearLayout layoutCountDown;
    static LinearLayout showCartItemLayout;
    static CardView cardView_1, cardView_2, cardView_3;
    FragmentTransaction fragmentTransaction;
    static Button btnTotleItemsPrice, btnShowCartItems;
    /**
     * totalPrizeOfIems and itemAddedCount are rebuilt from zero on each UpdateCartCount call that
     * gets a non-empty list.
     */
    static int whichMenuFirst = 0, totalPrizeOfIems = 0, itemAddedCount = 0, resume = 0;
    static PreferenceStorage preferenceStorage;
    CountDownTimer countDownTimer;
    long duration = 0;
    /**
     * The hours, minutes and seconds left on the countdown, set by startCountDownForSpecialMenu
     * and stepped down by onTick.
     */
    static int hrs = 0, min = 0, sec = 0;
    /**
     * Set only in onFinish; until then a tap on the countdown text does nothing.
     */
    boolean isCounterFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        // A cached menu means no fetch is needed; otherwise init and setUpTab run later from
        // SuccessFetchMenu, once the menu is known.
        if (Constants.isMenuLoadedFirstTime) {
            init();
            setUpTab();
        } else {
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            // The presenter gets this activity as its view and reports the result through
            // SuccessFetchMenu.
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }
    }

    /**
     * Relies on init having found txtToolbarTitle and imgBackBtn, which is why init calls it last.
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
            public void onClick(View view) {
                startActivity(new Intent(RestaurentCategoryMenu.this, SearchMenu.class));
            }
        });
    }

    /**
     * Binds every view before anything uses it; setUpTab, UpdateCartCount and isTableSelected all
     * dereference these fields, so this has to run first.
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

        viewForTab1 = findViewById(R.id.viewForTab1);
        viewForTab2 = findViewById(R.id.viewForTab2);

        txtTableNumber = (TextView) findViewById(R.id.txtTableNumber);
        txtCountDown = (TextView) findViewById(R.id.txtCountDown);

        layoutTabHolder = (LinearLayout) findViewById(R.id.layoutTabHolder);
        layoutCountDown = (LinearLayout) findViewById(R.id.layoutCountDown);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);

        showCartItemLayout = (LinearLayout) findViewById(R.id.showCartItemLayout);

        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button) findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);

        // Runs after the lookups because it needs showCartItemLayout; it only ever makes the bar
        // visible, never hides it.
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
     * A value of 0 in Constants.TABLE_NUM_SELECTED means no table has been picked; any other value
     * is printed as the table number.
     */
    public static void isTableSelected() {
        if (Constants.TABLE_NUM_SELECTED == 0) {
            Log.i("TABLE_NUM_SELECTED", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");
        } else {
            Log.i("TABLE_NUM_SELECTED_", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Table Num : " + String.valueOf(Constants.TABLE_NUM_SELECTED));
        }
    }

    /**
     * The argument is taken as seconds since the epoch and multiplied by 1000 to get milliseconds;
     * for an offer 3725 seconds away the label reads "Next offer starts in 1:2:5".
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at) {
        next_offer_starting_at = (next_offer_starting_at * 1000);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date();
        String startDate = "", endDate = "";

        // Both times go through the same pattern, which keeps milliseconds, so parsing them back
        // and subtracting gives the full gap.
        startDate = sdf.format(date);
        endDate = sdf.format(new Date(next_offer_starting_at));


        Date d = null, d_ = null;
        try {
            d = sdf.parse(endDate);
            d_ = sdf.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        duration = d.getTime() - d_.getTime();

        // hrs is the total number of hours, not wrapped at 24, while min and sec are the
        // remainders; 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds.
        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
        Log.i("duration", String.valueOf(duration) + "== " + hrs + ":" + min + ":" + sec);

        // Stops any earlier timer, since setUpTab can run again on each onResume and two timers
        // would both step the shared hrs, min and sec.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second for the computed duration; the label is driven by the manual fields
        // rather than by millisUntilFinished.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Counts down by hand: sec drops first, and when it reaches 0 one unit is borrowed
                // from min, or from hrs if min is 0, and the lower parts are reset to 59.
                if (sec != 0) {
                    sec--;
                } else {
                    if (min != 0) {
                        min--;
                        sec = 59;
                    } else if (hrs != 0) {
                        hrs--;
                        min = 59;
                        sec = 59;
                    } else {
                        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                    }
                }

                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                Log.i("duration", hrs + ":" + min + ":" + sec);
            }

            @Override
            public void onFinish() {
                // Arms the tap on txtCountDown, which from now on opens the refresh dialog.
                isCounterFinished = true;
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
            }
        }.start();
    }

    /**
     * The dialog can't be dismissed by tapping outside. Refresh closes this screen and opens a new
     * one; Stay here leaves isCounterFinished set, so the next tap shows the dialog again.
     */
    private void refreshForNewOffersLoading() {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("New offers available")
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Constants flags aren't reset here, so the new instance's onCreate
                        // sees the same isMenuLoadedFirstTime value as this one.
                        RestaurentCategoryMenu.this.finish();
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
     * Checks both the normal and the custom item tables; an item in either one is enough to show
     * the cart bar.
     */
    private void checkCartCount() {
        List<Sqlite_Pojo> itemsList = ConstantMethods.GetItemsFromTable(this, "");
        List<Sqlite_Pojo_Custom> customItemsList = ConstantMethods.GetCustomItemsFromTable(this);

        if ((itemsList.size() > 0) || (customItemsList.size() > 0)) {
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

        // A single category whose cat_id is an empty string is treated as no menu at all; pressing
        // OK clears the loaded flag and closes the screen.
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

            // For merchant ids "547" and "330" only, every item whose is_bogo_offer text equals
            // "true" is turned into JSON with Gson and collected into Constants.bogoMenu. An item
            // whose JSON fails to parse is left out.
            if ((Constants.MERCHANT_ID_Major.equals("547")) || (Constants.MERCHANT_ID_Major.equals("330"))) {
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


            // Set before the views are built, so later onResume calls rebuild the tabs from the
            // cache instead of fetching again.
            Constants.isMenuLoadedFirstTime = true;

            // Kept in Constants so setUpTab and later instances read the menu from here.
            Constants.allMenuOriginalData = body;

            // An empty category array gets the same dialog and close as the placeholder case
            // above.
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
                // Dine-in screens start on the first tab: number 0 and tabLastClicked true make
                // setUpTab underline tab 1.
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
     * Constants.number selects the fragment's tab: 0 matches txtTab1 and 1 matches txtTab2.
     * Non-dine-in screens are forced to 1 and never see the tab bar or the countdown.
     */
    public void setUpTab() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            layoutTabHolder.setVisibility(View.VISIBLE);

            // When a special offer exists it is merged and the countdown is hidden. Otherwise the
            // countdown starts and Constants.specialOfferMenu is left as it was, keeping any
            // earlier value.
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);
                Constants.isSpecialMenuAvailable = true;
                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(this, Constants.allMenuOriginalData.getDetails().getSpecial_offer());
            } else {
                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);
                long value = Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at();
                startCountDownForSpecialMenu(value);
                Constants.isSpecialMenuAvailable = false;
            }
        } else {
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }
        // The underline follows the last tab chosen and not Constants.number.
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
        // Uses replace, so each call swaps the fragment shown in layoutContainer.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hands the fragment the current tab number and both merged menus from Constants.
        fragmentTransaction.replace(R.id.layoutContainer,
                BoraBora.newInstance(Constants.number, Constants.normalMenu, Constants.specialOfferMenu));
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("OnlineRes", String.valueOf(Constants.isMenuLoadedFirstTime));

        // When the menu is cached, onCreate and then onResume each call setUpTab, so the fragment
        // is replaced and the countdown restarted on every resume.
        if (Constants.isMenuLoadedFirstTime) {
            setUpTab();
        }

    }

    /**
     * Sums quantity and the integer total_price of each saved item, then animates the price button
     * over one second. For quantities 2 and 1 at prices "240" and "90", it shows count 3 and
     * counts up to ₹ 330.
     */
    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {
        int previousTotalPrice = 0;

        // The text is parsed only when it is exactly "0", so previousTotalPrice is 0 in both
        // branches and the animation always starts at 0.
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
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(allItemsAddedList.get(i).getTotal_price());
            }
            // The summed price is also stored in Constants.priceOfCartItems.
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
                    // Prefixes the animated value with the rupee sign and a space.
                    btnTotleItemsPrice.setText("" + "" + "\u20B9" + " " + animation.getAnimatedValue().toString());
                }
            });


            valueAnimator.start();
            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the cart only if the normal items table has rows; custom items alone are not counted
     * here.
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

    /**
     * A dine-in order needs a table, so with no table chosen the user is asked to pick one before
     * the cart opens.
     */
    public void ShowCartItems(View view) {
        if (Constants.TABLE_NUM_SELECTED == 0) {
            ConstantMethods.DiningTableSelection(this, "Please select Table Number :");
        } else {
            Intent intent = new Intent(this, ShowCartItems.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rest_category, menu);
        // The table-number action only makes sense for dine-in, so it is hidden otherwise.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Shows the current table and lets the user change it through the same table-selection
            // dialog used by ShowCartItems.
            case R.id.actionTableNumSelection: {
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
            }
            break;
            case R.id.searchView: {
                startActivity(new Intent(this, SearchMenu.class));
            }
            break;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Each branch acts only when switching away from the other tab, so tapping the tab already
     * shown does not rebuild its fragment.
     */
    public void GetTabClicked(View view) {
        switch (view.getId()) {
            case R.id.txtTab1: {
                if (!Constants.tabLastClicked) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layoutContainer,
                            BoraBora.newInstance(0, Constants.normalMenu, Constants.specialOfferMenu));
                    fragmentTransaction.commit();
                    // The countdown bar belongs to the first tab: it is shown here and hidden when
                    // the second tab is chosen.
                    layoutCountDown.setVisibility(View.VISIBLE);
                    Constants.tabLastClicked = true;
                    Constants.number = 0;
                    viewForTab1.setVisibility(View.VISIBLE);
                    viewForTab2.setVisibility(View.GONE);
                }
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
                    fragmentTransaction.replace(R.id.layoutContainer,
                            BoraBora.newInstance(1, Constants.normalMenu, Constants.specialOfferMenu));
                    fragmentTransaction.commit();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The flags are cleared before the dialog, so they stay cleared even if the user then
        // picks Cancel; the next open fetches the menu again.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;

        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);

        // The cart size is read back from the count label, which UpdateCartCount and init keep as
        // plain digits.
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
                            // Clear empties the cart tables before closing; the timer is cancelled
                            // on this path only for dine-in screens.
                            ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);
                            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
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

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom fonts apply to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
