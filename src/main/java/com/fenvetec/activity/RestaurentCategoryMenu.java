/*
 * Runs the restaurant menu screen: it gets the menu data, shows it in a BoraBora fragment, and
 * keeps a cart summary bar and a countdown to the next special offer up to date. On the first
 * open, onCreate asks a presenter for the menu of the stored merchant. SuccessFetchMenu then
 * caches the response in Constants and builds the screen with init and setUpTab. Later opens reuse
 * the cache while Constants.isMenuLoadedFirstTime is true. Several views are held in static fields
 * so the static UpdateCartCount and isTableSelected can update the latest screen without an
 * instance, which means init must have run first. Leaving through onBackPressed resets the shared
 * flags so the next open fetches again.
 */
package com.fenvetec.activity;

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
import com.fenvetec.R;
import com.fenvetec.fragments.BoraBora;
import com.fenvetec.model.RestaurentCategoryMenuPresenterImpl;
import com.fenvetec.pojo.RestaurantMenuList.Items;
import com.fenvetec.pojo.RestaurantMenuList.RestaurantMenuList;
import com.fenvetec.presenter.RestaurentCategoryMenuPresenter;
import com.fenvetec.sqlite_database.Sqlite_Pojo;
import com.fenvetec.sqlite_database.Sqlite_Pojo_Custom;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.RestaurentCategoryMenuView;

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

    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgSearchMenu;
    private ImageView imgLoginOrLogout;
    private TextView txtToolbarTitle;
    LinearLayout layoutTab_1;
    LinearLayout layoutTab_2;
    View viewForTab1;
    View viewForTab2;
    /**
     * Static so UpdateCartCount can write to it without an instance. init reassigns it on each
     * instance, so it points at the most recent screen.
     */
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice;
    static Button btnShowCartItems;
    static LinearLayout showCartItemLayout;
    static PreferenceStorage preferenceStorage;
    /**
     * Sum of getQty over the cart items, recomputed from scratch on each UpdateCartCount call.
     */
    static int itemAddedCount;
    /**
     * Whole-number cart total built from each item's total_price string. It is also the target
     * value of the price animation.
     */
    static int totalPrizeOfIems;
    TextView txtTab1;
    TextView txtTab2;
    static int whichMenuFirst;
    static TextView txtTableNumber;
    static TextView txtCountDown;

    LinearLayout layoutTabHolder;
    static LinearLayout layoutCountDown;
    LinearLayout layoutContainer;
    FragmentTransaction fragmentTransaction;

    /**
     * Kept so a running timer can be cancelled before a new one starts and when the screen is
     * left.
     */
    CountDownTimer countDownTimer;
    /**
     * Milliseconds from now until the next offer starts, as worked out in
     * startCountDownForSpecialMenu.
     */
    long duration;
    /**
     * Countdown state: set from duration, then decremented by the timer's onTick. Being static,
     * these three values are shared by every timer that is still running.
     */
    static int hrs;
    static int min;
    static int sec;
    static int resume = 0;
    static CardView cardView_1;
    static CardView cardView_2;
    static CardView cardView_3;
    /**
     * Becomes true only in the timer's onFinish. Until then, tapping the countdown text does
     * nothing.
     */
    boolean isCounterFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        // With cached menu data the screen is built at once. Otherwise init is not called here,
        // and SuccessFetchMenu calls it once the response arrives.
        if (Constants.isMenuLoadedFirstTime) {
            init();
            setUpTab();
        } else {
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl
                    (this);
            // The merchant id comes from preferences, so it must have been stored before this
            // screen opens.
            String merchantId = preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(merchantId);
        }

    }

    /**
     * Reads txtToolbarTitle and imgBackBtn, so it must be called after init has looked them up.
     */
    private void setCustomToolBar() {

        txtToolbarTitle.setText("Menu");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes through onBackPressed, so it gets the same cart-clearing
                // prompt and flag reset as the system back key.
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
     * Looks up every view this screen touches, including the static ones used by the static
     * methods. It must run before setUpTab, checkCartCount, isTableSelected and setCustomToolBar,
     * which all read these fields.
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
        // Called after showCartItemLayout is assigned, because checkCartCount may make it visible.
        checkCartCount();
        txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps only count after the countdown has ended, and then they offer to reload the
                // screen.
                if (isCounterFinished) {
                    refreshForNewOffersLoading();
                }
            }
        });
        isTableSelected();
        setCustomToolBar();

    }

    /**
     * A table number of 0 means no table is chosen yet. Any other value is shown as is.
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
     * next_offer_starting_at is in epoch seconds. Both now and that moment are formatted and
     * parsed back with the same pattern, and their difference becomes the timer length.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at) {
        // Seconds to milliseconds, the unit Date expects.
        long epochString = next_offer_starting_at * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date();
        String startDate = sdf.format(date);
        String endDate = sdf.format(new Date(epochString));
        Date d = null;
        Date d_ = null;
        try {
            d = sdf.parse(endDate);
            d_ = sdf.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
// to get milliseconds

        duration = d.getTime() - d_.getTime();
        // Splits duration into h:m:s. For 3,725,000 ms: hrs = 1, min = 62 − 60 = 2, sec = 3725 −
        // 3720 = 5. This shows as "1:2:5", with no zero padding.
        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
        Log.i("duration", String.valueOf(duration) + "== " + hrs + ":" + min + ":" + sec);
        // setUpTab runs on every resume, so an older timer must be stopped here. Otherwise two
        // timers would both decrement the shared hrs, min and sec.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once per second for the whole duration, and onFinish runs when duration has
        // passed.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Seconds count down first. At zero, one minute (or, when minutes are zero, one
                // hour, with min reset to 59) is borrowed and sec restarts at 59.
                if (sec != 0) {
                    sec--;
                } else {
                    if (min != 0) {
                        min--;
                    } else {
                        if (hrs != 0) {
                            hrs--;
                            min = 59;
                        } else {
                            txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                        }
                    }
                    sec = 59;
                }
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                Log.i("duration", hrs + ":" + min + ":" + sec);
            }

            @Override
            public void onFinish() {
                // Enables the click on txtCountDown that opens the refresh dialog.
                isCounterFinished = true;
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
            }
        };
        countDownTimer.start();
    }

    /**
     * Refresh closes this screen and starts a new instance, which runs onCreate again.
     * isMenuLoadedFirstTime is left unchanged here. The dialog cannot be cancelled, so the user
     * has to pick one of the two buttons.
     */
    private void refreshForNewOffersLoading() {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this).setCancelable(false).setMessage("New offers " +
                "available").setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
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
     * Shows the cart bar when either the plain or the custom items table has rows. It never hides
     * the bar; that is done in UpdateCartCount.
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

        // A response whose only category has an empty cat_id is treated the same as having no
        // categories: the user is told and the screen closes.
        if (body.getDetails().getMenu_category().length == 1 && body.getDetails().getMenu_category()[0].getCat_id()
                .equals("")) {
            android.support.v7.app.AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No food category found").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clearing the flag makes the next open fetch the menu again instead of
                    // reusing this response.
                    Constants.isMenuLoadedFirstTime = false;
                    dialog.dismiss();
                    finish();
                }
            });
            aBuilder.show();
        } else {
            // Only for these two merchant ids, every item whose is_bogo_offer is the string "true"
            // is collected across all categories.
            if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                Gson gson = new GsonBuilder().create();
                JSONArray bogoJsonArray = new JSONArray();
                for (int i = 0; i < body.getDetails().getMenu_category().length; i++) {
                    for (int j = 0; j < body.getDetails().getMenu_category()[i].getItems().length; j++) {
                        if (body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true")) {
                            Items pp = body.getDetails().getMenu_category()[i].getItems()[j];
                            // Each item is turned into a JSON string with Gson and then into a
                            // JSONObject, because Constants.bogoMenu is an org.json JSONArray.
                            String json = gson.toJson(pp);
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
                // Caches the whole response before the zero-category check. setUpTab and later
                // opens read it from Constants.allMenuOriginalData.
                Constants.isMenuLoadedFirstTime = true;
                Constants.allMenuOriginalData = body;
                if (Constants.allMenuOriginalData.getDetails().getMenu_category().length == 0) {
                    AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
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
                    // The views only exist after init, so the dine-in layout below and setUpTab
                    // must come after it.
                    init();

                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                    layoutTabHolder.setVisibility(View.VISIBLE);
                    // In dine-in mode the first tab is chosen: number 0, and tabLastClicked true
                    // so its underline is shown.
                    Constants.number = 0;
                    Constants.tabLastClicked = true;
                }
                setUpTab();
            }
        }
    }

    /**
     * Rebuilds normalMenu from the cached details each time it runs. In dine-in mode it shows the
     * tabs and either merges the live special offer or starts the countdown to the next one.
     * Outside dine-in it shows only the fragment with number 1. It ends by replacing the fragment
     * through goAhead.
     */
    public void setUpTab() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            layoutTabHolder.setVisibility(View.VISIBLE);
            // check if special menu available or not
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);
                Constants.isSpecialMenuAvailable = true;
                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(this, Constants.allMenuOriginalData
                        .getDetails().getSpecial_offer());
            } else {
                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);
                long l = Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at();
                startCountDownForSpecialMenu(l);
                Constants.isSpecialMenuAvailable = false;
            }
        } else {
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }
        // The underline follows the last tab chosen, so a resume keeps the tab the user was on.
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
     * Uses replace, so each call leaves a single BoraBora in layoutContainer, as GetTabClicked
     * does when switching tabs.
     */
    public void goAhead() {
        // A fresh transaction on each call, since a FragmentTransaction can be committed only
        // once.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(Constants.number, Constants.normalMenu,
                Constants.specialOfferMenu));
        fragmentTransaction.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();

        Log.i("OnlineRes", String.valueOf(Constants.isMenuLoadedFirstTime));
        // Also runs right after onCreate, so setUpTab, a fresh countdown and goAhead's fragment
        // replace happen on every resume once the menu is loaded.
        if (Constants.isMenuLoadedFirstTime) {
            setUpTab();
        }
    }

    /**
     * Recomputes the cart count and total from the given list and animates the price button from
     * its old value to the new total. It reads the static views, so init must have run on some
     * instance. An empty list resets the count to "0" and hides the cart bar.
     */
    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {
        int previousTotalPrice;
        // Text that is exactly "0" counts as zero. Any other text must parse as an integer once
        // "₹" is removed and the rest trimmed, which is the form the animator below writes.
        if (btnTotleItemsPrice.getText().toString().equals("0")) {
            previousTotalPrice = 0;
        } else {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString().replace("₹", "").trim());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }

        Log.i("allItemsAddedList", String.valueOf(allItemsAddedList.size()));
        if (allItemsAddedList.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
            totalPrizeOfIems = 0;
            itemAddedCount = 0;
            for (int i1 = 0; i1 < allItemsAddedList.size(); i1++) {
                itemAddedCount += allItemsAddedList.get(i1).getQty();
                // total_price is stored as a string and must parse as a whole number. Example:
                // items with qty 1, price "80" and qty 2, price "60" give a count of 3 and a total
                // of 140.
                totalPrizeOfIems += Integer.parseInt(allItemsAddedList.get(i1).getTotal_price());
            }
            Constants.priceOfCartItems = totalPrizeOfIems;

            Log.i("priceOfCartItems", String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));
            if (Constants.priceOfCartItems >= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage
                    .KEY_BOGO_OFFER_MIN_AMNT))) {
            }

            // Counts the price shown from the old total to the new one over one second. For
            // example, "₹ 120" with a new total of 140 animates 120 → 140.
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
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a View, the form used for click handlers named in a layout. It opens the cart only
     * when the plain items table has rows.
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

        // An order needs a table: with none chosen (0), the table-selection dialog opens instead
        // of the cart.
        if (Constants.TABLE_NUM_SELECTED == 0) {
            ConstantMethods.DiningTableSelection(this, "Please select Table Number :");
        } else {
            startActivity(new Intent(this, ShowCartItems.class));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rest_category, menu);
        // Table selection only matters for dine-in, so the item is hidden otherwise.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.actionTableNumSelection:
                // Shows the current table number, which is 0 when none is chosen, and offers to
                // change it through the shared table-selection dialog.
                android.support.v7.app.AlertDialog.Builder aBuilder = new AlertDialog.Builder(this).setCancelable(false)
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
     * A tab acts only when it is not already current. Tab 1 shows the fragment with number 0 and,
     * unless a special menu is live, the countdown layout; tab 2 uses number 1 and hides it.
     */
    public void GetTabClicked(View view) {
        // Each case replaces the fragment directly with a fixed number (0 or 1), not through
        // goAhead, and then stores that number in Constants.number for later setUpTab calls.
        switch (view.getId()) {
            case R.id.txtTab1:
                if (!Constants.tabLastClicked) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(0, Constants.normalMenu,
                            Constants.specialOfferMenu));
                    fragmentTransaction.commit();
                    layoutCountDown.setVisibility(Constants.isSpecialMenuAvailable ? View.GONE : View.VISIBLE);
                    Constants.tabLastClicked = true;
                    Constants.number = 0;
                    viewForTab1.setVisibility(View.VISIBLE);
                    viewForTab2.setVisibility(View.GONE);
                }
                break;
            case R.id.txtTab2:
                if (Constants.tabLastClicked) {
                    // The second tab never shows the countdown, whether or not an offer is live.
                    layoutCountDown.setVisibility(View.GONE);
                    Constants.tabLastClicked = false;
                    Constants.number = 1;

                    viewForTab1.setVisibility(View.GONE);
                    viewForTab2.setVisibility(View.VISIBLE);

                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(1, Constants.normalMenu,
                            Constants.specialOfferMenu));
                    fragmentTransaction.commit();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The shared flags are reset first, so the next open of this screen fetches the menu again
        // and starts on the second tab's state.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        // The cart count text must hold an integer here; UpdateCartCount only ever writes a number
        // to it.
        if (Integer.parseInt(txtCartItemCount.getText().toString()) > 0) {
            android.support.v7.app.AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("All items added in cart will be cleared!")
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Clears the cart tables, then stops the countdown in dine-in mode so it does
                    // not keep ticking after the screen is gone.
                    ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);
                    //Stop the countdown timer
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
            // With an empty cart the screen closes at once, with no prompt, after the timer is
            // stopped.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            finish();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
