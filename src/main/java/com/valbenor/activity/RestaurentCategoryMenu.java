/*
 * Shows a restaurant's menu screen and keeps the menu, tab choice and special-offer state in
 * static fields of Constants, so later instances can reuse them. On first entry the presenter
 * fetches the menu for the merchant id stored in preferences and calls back SuccessFetchMenu. That
 * method caches the response, then runs init and setUpTab, which place a BoraBora fragment in
 * layoutContainer. The cart bar, table label and their views are static so the static
 * UpdateCartCount and isTableSelected can refresh them without an activity reference. init must
 * run before setUpTab or any static refresher, because every view field is null until it does.
 * onBackPressed resets the shared flags and may clear the cart tables.
 */
package com.valbenor.activity;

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
import com.valbenor.R;
import com.valbenor.fragments.BoraBora;
import com.valbenor.model.RestaurentCategoryMenuPresenterImpl;
import com.valbenor.pojo.RestaurantMenuList.Items;
import com.valbenor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.valbenor.presenter.RestaurentCategoryMenuPresenter;
import com.valbenor.sqlite_database.Sqlite_Pojo;
import com.valbenor.sqlite_database.Sqlite_Pojo_Custom;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.RestaurentCategoryMenuView;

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
    LinearLayout layoutTab_1, layoutTab_2, layoutTabHolder, layoutContainer, layoutCountDown;
    TextView txtTab1, txtTab2, txtCountDown;
    View viewForTab1, viewForTab2;
    /**
     * Static so static methods can reach them; they are assigned in init and point at the latest
     * instance's views.
     */
    static TextView txtCartItemCount, txtTableNumber;
    static Button btnShowCartItems, btnTotleItemsPrice;
    static CardView cardView_1, cardView_2, cardView_3;

    static LinearLayout showCartItemLayout;
    FragmentTransaction fragmentTransaction;
    static int resume = 0;
    CountDownTimer countDownTimer;
    /**
     * Remaining hours, minutes and seconds to the next offer; set by startCountDownForSpecialMenu,
     * then stepped down one second per tick.
     */
    static int hrs, min, sec = 0;
    /**
     * Milliseconds from now to the next offer start, used as the CountDownTimer length.
     */
    long duration;
    static PreferenceStorage preferenceStorage;
    /**
     * Set only by the timer's onFinish; until then, tapping the countdown text does nothing.
     */
    boolean isCounterFinished = false;

    static int whichMenuFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);

        // True means a menu is already cached in Constants.allMenuOriginalData, so the screen is
        // built without a fetch. Otherwise the presenter fetches and SuccessFetchMenu builds it,
        // and the view fields stay null until that callback runs init.
        if (Constants.isMenuLoadedFirstTime) {
            init();
            setUpTab();
        } else {
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }
    }

    /**
     * Uses txtToolbarTitle and imgBackBtn found in init, so it is called at the end of init.
     */
    private void setCustomToolBar() {
        txtToolbarTitle.setText("Menu");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing the arrow through onBackPressed applies the same flag reset and
                // cart-clear prompt as the hardware back key.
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

        // Needs showCartItemLayout, found just above, so it must stay after the lookups.
        checkCartCount();

        txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only after the countdown has ended does a tap offer to reload the screen for the
                // new offers.
                if (isCounterFinished) {
                    refreshForNewOffersLoading();
                }
            }
        });

        // Needs txtTableNumber to be found first.
        isTableSelected();
        setCustomToolBar();
    }


    public static void isTableSelected() {
        // A table number of 0 means no table has been chosen yet.
        if (Constants.TABLE_NUM_SELECTED == 0) {
            Log.i("TABLE_NUM_SELECTED", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");
        } else {
            Log.i("TABLE_NUM_SELECTED_", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText(String.valueOf("Table Num : " + Constants.TABLE_NUM_SELECTED));
        }
    }


    /**
     * The argument is in seconds since the epoch, so it is multiplied by 1000 to get milliseconds.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at) {

        long epocTime = next_offer_starting_at;
        epocTime = epocTime * 1000;

        // Both times are formatted and parsed back with the same pattern, which keeps their
        // millisecond values, so d1 minus d2 is the time left until the offer.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date myDate = new Date();
        String sdfDate = sdf.format(myDate);
        String calenderMyDate = sdf.format(new Date(epocTime));

        Date d1 = null;
        Date d2 = null;

        try {
            d1 = sdf.parse(calenderMyDate);
            d2 = sdf.parse(sdfDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //in milliseconds
        duration = d1.getTime() - d2.getTime();
        // Splits duration into clock parts. For example, 3,725,000 ms gives 1 hour, 62 minus 60 is
        // 2 minutes, and 3725 minus 3720 is 5 seconds, shown unpadded as "1:2:5".
        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
        Log.i("duration", String.valueOf(duration) + "== " + hrs + ":" + min + ":" + sec);

        // setUpTab runs again on every onResume. Cancelling first stops two timers from stepping
        // the same static fields.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms for duration. Each tick ignores millisUntilFinished and steps the
        // static fields down by one second.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (sec != 0) {
                    sec--;
                } else {
                    // When the seconds are 0, a minute is borrowed. When the minutes are also 0,
                    // an hour is borrowed: 1:0:0 becomes 0:59:59.
                    if (min != 0) {
                        min--;
                    } else {
                        if (hrs != 0) {
                            hrs--;
                            min = 59;
                        } else {
                            txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                            return;
                        }
                    }
                    sec = 59;
                }
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                Log.i("duration", hrs + ":" + min + ":" + sec);
            }

            @Override
            public void onFinish() {
                // Lets the next tap on txtCountDown open the refresh dialog.
                isCounterFinished = true;
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
            }
        }.start();
    }

    private void refreshForNewOffersLoading() {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("New offers available")
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closes this screen and starts a new one, which rebuilds through
                        // onCreate.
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
     * Shows the cart bar when either the regular or the custom item table holds rows. It never
     * hides the bar itself.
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

        // A single category with an empty cat_id counts as no categories. OK resets the loaded
        // flag so the next entry fetches again.
        if (body.getDetails().getMenu_category().length == 1 && body.getDetails().getMenu_category()[0].getCat_id().equals("")) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No food category found").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Constants.isMenuLoadedFirstTime = false;
                    dialogInterface.dismiss();
                    finish();
                }
            });
            aBuilder.show();
        } else {

            /*collect the BOGO offer items of the menu*/
            if (Constants.MERCHANT_ID_Major.equals("547")||Constants.MERCHANT_ID_Major.equals("330")) {
                Gson gson = new GsonBuilder().create();
                JSONArray bogoJsonArray = new JSONArray();
                for (int i = 0; i < body.getDetails().getMenu_category().length; i++) {
                    for (int j = 0; j < body.getDetails().getMenu_category()[i].getItems().length; j++) {
                        if (body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true")) {
                            Items items = body.getDetails().getMenu_category()[i].getItems()[j];
                            String jsonString = gson.toJson(items);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(jsonString);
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
            // Caching the body and setting the flag lets onResume and later onCreate calls build
            // the screen without fetching again.
            Constants.isMenuLoadedFirstTime = true;
            Constants.allMenuOriginalData = body;

            // An empty category array gets the same dialog. The flag was already set above, so OK
            // clears it again.
            if (Constants.allMenuOriginalData.getDetails().getMenu_category().length == 0) {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
                aBuilder.setMessage("No food category found").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Constants.isMenuLoadedFirstTime = false;
                        dialogInterface.dismiss();
                        finish();
                    }
                });
                aBuilder.show();
            } else {

                // Views are looked up only now, once there is data to show.
                init();


                // Dine-in restaurants show the tab header and start on the first tab, with number
                // 0 and tabLastClicked true.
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

        // Rebuilt from the cached details on every call, including each onResume.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());

        // Dine-in gets the tabs. If a special offer exists now, its menu is merged and the
        // countdown is hidden; if not, a countdown to next_offer_starting_at is shown.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            layoutTabHolder.setVisibility(View.VISIBLE);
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
            // Other restaurants have no tabs and always get number 1.
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }
        // The underline follows the last chosen tab: true marks tab 1, false marks tab 2.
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
     * Uses replace, so each call swaps in a fresh BoraBora in layoutContainer, as the tab
     * handlers do.
     */
    public void goAhead() {
        // Constants.number is 0 or 1, as set by SuccessFetchMenu, setUpTab or GetTabClicked. Both
        // menus are passed every time.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(Constants.number, Constants.normalMenu, Constants.specialOfferMenu));
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("OnlineRes", String.valueOf(Constants.isMenuLoadedFirstTime));
        // Rebuilds the tabs and fragment from cached data whenever the screen returns to the
        // front. On a cached first start this follows the setUpTab call from onCreate.
        if (Constants.isMenuLoadedFirstTime) {
            setUpTab();
        }
    }

    /**
     * Static, so callers need no activity reference. It uses the static views, so init must have
     * run in some instance.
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
        // Sums quantities and the integer-parsed total_price of each row. For example, rows (qty
        // 2, "120") and (qty 1, "80") give a count of 3 and a total of 200.
        if (allItemsAddedList.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
            totalPrizeOfIems = 0;
            itemAddedCount = 0;
            for (int i = 0; i < allItemsAddedList.size(); i++) {
                itemAddedCount = itemAddedCount + allItemsAddedList.get(i).getQty();
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(allItemsAddedList.get(i).getTotal_price());
            }
            Constants.priceOfCartItems = totalPrizeOfIems;
            Log.i("priceOfCartItems", String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));

            if (Constants.priceOfCartItems >= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))) {
            }

            // Animates the price button from previousTotalPrice to the new total over 1000 ms,
            // writing "₹ n" on each frame.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    //this will be called for every animation frame
                    btnTotleItemsPrice.setText("₹ " + valueAnimator.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();
            // The count is written as a bare number, which onBackPressed later parses with
            // Integer.parseInt.
            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            // An empty list resets the count to "0" and hides the cart bar.
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the cart only when the regular item table has rows. Custom items alone are not counted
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
     * Totals shared between UpdateCartCount calls and reset to 0 at the start of each non-empty
     * update.
     */
    static int totalPrizeOfIems, itemAddedCount;

    public void ShowCartItems(View view) {
        // With no table chosen (0), the table selection dialog is shown instead of the cart.
        if (Constants.TABLE_NUM_SELECTED == 0) {
            ConstantMethods.DiningTableSelection(this, "Please select Table Number :");
        } else
            startActivity(new Intent(this, ShowCartItems.class));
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
                // Shows the current table. Choosing "Change Table Number" reopens the table
                // selection dialog.
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this)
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
                startActivity(new Intent(RestaurentCategoryMenu.this, SearchMenu.class));
                break;
        }
        // Both handled items still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }


    public void GetTabClicked(View view) {

        // Each branch acts only when switching away from the other tab, so tapping the current tab
        // does not recreate the fragment.
        switch (view.getId()) {
            case R.id.txtTab1:
                // Tab 1 uses number 0 and shows the countdown row.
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
                // Tab 2 uses number 1 and hides the countdown row.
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
        // Resetting these shared flags makes the next entry fetch the menu again and start with no
        // tab marked as last clicked.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;
        // Looked up again so the check reads this instance's count view.
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        // The count text is a plain integer written by UpdateCartCount. Above 0, leaving requires
        // confirming that the cart will be cleared.
        if (Integer.parseInt(txtCartItemCount.getText().toString()) > 0) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("All items added in cart will be cleared!")
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Clears the cart tables before the screen closes.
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

    /**
     * Stops the timer so it no longer ticks and updates txtCountDown after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Wraps the base context with Calligraphy so its font handling applies to this screen's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
