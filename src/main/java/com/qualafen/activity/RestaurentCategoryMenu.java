/*
 * Shows a restaurant's food menu inside a fragment, with an optional two-tab strip, a cart summary
 * bar and a countdown to the next special offer. If Constants.isMenuLoadedFirstTime is already
 * set, onCreate builds the screen straight from the menu cached in Constants.allMenuOriginalData.
 * Otherwise a presenter fetches the menu for the selected merchant and calls back
 * SuccessFetchMenu, which caches it and then runs init and setUpTab. setUpTab builds the merged
 * menus into Constants, picks the tab index and calls goAhead to swap in the fragment. The cart
 * bar and table label sit in static fields so the static UpdateCartCount and isTableSelected can
 * refresh them, which requires init to have bound them first.
 */
package com.qualafen.activity;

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
import com.qualafen.R;
import com.qualafen.fragments.BoraBora;
import com.qualafen.model.RestaurentCategoryMenuPresenterImpl;
import com.qualafen.pojo.RestaurantMenuList.Items;
import com.qualafen.pojo.RestaurantMenuList.RestaurantMenuList;
import com.qualafen.presenter.RestaurentCategoryMenuPresenter;
import com.qualafen.sqlite_database.Sqlite_Pojo;
import com.qualafen.sqlite_database.Sqlite_Pojo_Custom;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.RestaurentCategoryMenuView;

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
 * Implements RestaurentCategoryMenuView so the presenter can hand the fetched menu back through
 * SuccessFetchMenu.
 */
public class RestaurentCategoryMenu extends AppCompatActivity implements RestaurentCategoryMenuView{

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon,imgLoginOrLogout;
    private ImageView imgSearchMenu;
    TextView txtTab1, txtTab2;
    /**
     * Static so the static isTableSelected and the countdown can reach them; they are assigned
     * only in init and stay null until it has run.
     */
    static TextView txtTableNumber,txtCountDown;
    LinearLayout layoutTab_1,layoutTab_2,layoutTabHolder;
    static LinearLayout layoutCountDown;
    View viewForTab1, viewForTab2;
    LinearLayout layoutContainer;
    /**
     * Shared with UpdateCartCount, which shows or hides the bar depending on whether the cart
     * holds any items.
     */
    static LinearLayout showCartItemLayout;

    FragmentTransaction fragmentTransaction;
    CountDownTimer countDownTimer;
    static int resume = 0;
    /**
     * Both are reset to zero and recomputed from the full item list on every UpdateCartCount call,
     * so they never add up across calls.
     */
    static int itemAddedCount,totalPrizeOfIems;
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice,btnShowCartItems;
    static CardView cardView_1,cardView_2,cardView_3;
    /**
     * Milliseconds left until the next offer starts, computed once in startCountDownForSpecialMenu
     * and used as the timer's length.
     */
    long duration;
    /**
     * Remaining time split into hours, minutes and seconds; onTick counts these down itself rather
     * than recomputing them from millisUntilFinished.
     */
    static int hrs,min,sec;
    /**
     * Set only in onFinish; until then, tapping the countdown label does nothing.
     */
    boolean isCounterFinished = false;
    static int whichMenuFirst;

    /**
     * Static and replaced in each onCreate, because the static UpdateCartCount reads the BOGO
     * minimum amount through it.
     */
    static PreferenceStorage preferenceStorage;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);
        getSupportActionBar().hide();
        // Created before the branch because both the cached path (through setUpTab) and the fetch
        // path read the dine-in flag and the merchant id from it.
        preferenceStorage = new PreferenceStorage(this);

        // check for rest category menu
        if (Constants.isMenuLoadedFirstTime) {
            // Cached path: the menu is already held in Constants, so views are bound and tabs set
            // up with no network request.
            init();
            setUpTab();
        }else {
            // Fetch path: no view is bound yet; init runs only once the presenter delivers the
            // menu to SuccessFetchMenu.
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }
    }

    /**
     * Depends on init having bound the toolbar views first; the back icon goes through
     * onBackPressed so the cart-clearing prompt still applies.
     */
    private void setCustomToolBar() {
        txtToolbarTitle.setText("Menu");


        imgBackBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

        imgSearchMenu = (ImageView)findViewById(R.id.imgSearchMenu);
        imgSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RestaurentCategoryMenu.this,SearchMenu.class));
            }
        });

    }


    /**
     * Binds every view field, shows the cart bar if the database holds items, enables the
     * countdown tap, writes the table label and sets up the toolbar, in that order.
     */
    private void init() {

        txtToolbarTitle  = (TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView)findViewById(R.id.imgLoginOrLogout);

        layoutTab_1 = (LinearLayout)findViewById(R.id.layoutTab_1);
        layoutTab_2 = (LinearLayout)findViewById(R.id.layoutTab_2);
        txtTab1 = (TextView)findViewById(R.id.txtTab1);
        txtTab2 = (TextView)findViewById(R.id.txtTab2);
        viewForTab1 = (View)findViewById(R.id.viewForTab1);
        viewForTab2 = (View)findViewById(R.id.viewForTab2);

        txtTableNumber = (TextView)findViewById(R.id.txtTableNumber);
        txtCountDown = (TextView)findViewById(R.id.txtCountDown);

        // Tab and Fragment layout
        layoutTabHolder = (LinearLayout)findViewById(R.id.layoutTabHolder);
        layoutCountDown = (LinearLayout)findViewById(R.id.layoutCountDown);
        layoutContainer = (LinearLayout)findViewById(R.id.layoutContainer);

        // Cart layout
        showCartItemLayout = (LinearLayout)findViewById(R.id.showCartItemLayout);
        txtCartItemCount = (TextView)findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button)findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button)findViewById(R.id.btnShowCartItems);


        // This can only make the bar visible; hiding it is left to UpdateCartCount.
        checkCartCount();

        txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the timer has finished, a tap on the label is ignored.
                if (isCounterFinished) {
                    refreshForNewOffersLoading();
                }

            }
        });

        isTableSelected();
        setCustomToolBar();
    }

    /**
     * A table number of 0 means no table has been chosen; any other value is shown as the number.
     */
    public static void isTableSelected() {
        if (Constants.TABLE_NUM_SELECTED == 0) {
            Log.i("TABLE_NUM_SELECTED",String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");
        }else {
            Log.i("TABLE_NUM_SELECTED_",String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText(String.valueOf("Table Num : "+Constants.TABLE_NUM_SELECTED));
        }
    }

    /**
     * Takes the offer start as epoch seconds. Example: if it is 3725 s from now, duration is
     * 3,725,000 ms, which gives hrs 1, min 2, sec 5 and the label "1:2:5" with no zero padding.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at) {

        // Seconds to milliseconds, the unit Date expects.
        long epochString = next_offer_starting_at * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date();
        String startDate = sdf.format(date);
        String endDate = sdf.format(new Date(epochString));
        Date d = null,d_ = null;

        // Both instants are formatted and parsed with the same pattern, which keeps milliseconds,
        // so the difference below is the gap in milliseconds.
        try {
            d = sdf.parse(endDate);
            d_ = sdf.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        duration = d.getTime() - d_.getTime();

        // Whole hours; minutes left after removing those hours; then seconds left after removing
        // whole minutes.
        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
        Log.i("duration",String.valueOf(duration)+"== " + hrs + ":" + min + ":" + sec);

        // setUpTab runs again on every resume, so the old timer is cancelled to stop two timers
        // from writing the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration,1000) {
            @Override
            public void onTick(long millisUntilFinished) {


                // Borrows like a clock: at sec 0 one minute is taken and sec becomes 59, and if
                // min is also 0 one hour is taken and min becomes 59. Example: 1:0:0 becomes
                // 0:59:59. At 0:0:0 it only redraws the label.
                if (sec != 0) {
                    sec = sec -1;
                }else {
                    if (min != 0) {
                        min = min -1;
                    }else {
                        if (hrs != 0) {
                            hrs = hrs-1;
                            min = 59;
                        }else {
                            txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                            return;
                        }
                    }
                    sec = 59;
                }

                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                Log.i("duration",hrs + ":" + min + ":" + sec);

            }
            @Override
            public void onFinish() {
                // From now on a tap on the label opens the refresh dialog.
                isCounterFinished = true;
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
            }
        }.start();

    }

    /**
     * The dialog can't be dismissed by tapping outside it. Refresh closes this screen and starts a
     * new instance of the same activity, which goes through onCreate again; Stay here only closes
     * the dialog.
     */
    private void refreshForNewOffersLoading() {
            final AlertDialog.Builder aBuilder = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("New offers available")
                    .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            startActivity(new Intent(RestaurentCategoryMenu.this,RestaurentCategoryMenu.class));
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
     * Counts both the regular and the custom cart tables, so an item in either one shows the bar.
     */
    private void checkCartCount() {
        List<Sqlite_Pojo> itemsList = ConstantMethods.GetItemsFromTable(this,"");
        List<Sqlite_Pojo_Custom> customItemsList = ConstantMethods.GetCustomItemsFromTable(this);

        if (itemsList.size() > 0 || customItemsList.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
        }
    }

    private void CheckCategoryMenu() {
    }

    /**
     * Presenter callback with the fetched menu.
     */
    @Override
    public void SuccessFetchMenu(RestaurantMenuList body) {


        // null means the request failed: the user is told and the empty screen closes.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            finish();
            return;
        }

        // check for menu category length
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
        }else {
            // collect bogo items for these merchants
            if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                Gson gson = new GsonBuilder().create();
                JSONArray bogoJsonArray = new JSONArray();

                for (int i = 0; i < body.getDetails().getMenu_category().length; i++) {
                    for (int j = 0; j < body.getDetails().getMenu_category()[i].getItems().length;j++) {
                        if (body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true")) {
                            // only true items we will save
                            Items items = body.getDetails().getMenu_category()[i].getItems()[j];
                            String json = gson.toJson(items);
                            try {
                                // Gson output is parsed into an org.json object so it can go into
                                // the JSONArray; if parsing fails, only that item is skipped.
                                JSONObject jsonObject = new JSONObject(json);
                                bogoJsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Replaced on each load for these merchants; for other merchants the previous
                // value is left in place.
                Constants.bogoMenu = bogoJsonArray;

                Log.i("bogoJsonArray__", String.valueOf(Constants.bogoMenu));

            }


            // Caches the menu so onResume and later onCreate calls reuse it without a fetch.
            Constants.isMenuLoadedFirstTime = true;
            Constants.allMenuOriginalData = body;

            // Zero categories gets the same dialog, and the flag is reset on OK so the next visit
            // fetches again.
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
            }else

            {
                // On this path the views are first bound here, once the data exists.
                init();

                // check for is dineIn or not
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
     * Rebuilds Constants.normalMenu from the cached data on every call, which includes each
     * onResume.
     */
    public void setUpTab() {

        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this,Constants.allMenuOriginalData.getDetails());

        // Dine-in shows the tab strip; otherwise the fragment gets index 1 and the strip is
        // hidden.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            layoutTabHolder.setVisibility(View.VISIBLE);

            // check for discount offers available or not
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);
                Constants.isSpecialMenuAvailable = true;
                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(this,Constants.allMenuOriginalData.getDetails().getSpecial_offer());
            }else
            {

                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);

                long value =Constants. allMenuOriginalData.getDetails().getNext_offer_starting_at();
                startCountDownForSpecialMenu(value);
                Constants.isSpecialMenuAvailable = false;
            }


        }else

        {
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }


        // The underline follows the last tab chosen, true meaning the first tab.
        if (Constants.tabLastClicked) {
            viewForTab1.setVisibility(View.VISIBLE);
            viewForTab2.setVisibility(View.GONE);
        }else {
            viewForTab1.setVisibility(View.GONE);
            viewForTab2.setVisibility(View.VISIBLE);
        }

        goAhead();

    }

    /**
     * Runs at the end of every setUpTab, so each resume swaps in a new fragment built from the
     * current Constants values.
     */
    public void goAhead() {

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Uses replace, so the previous fragment is removed. The fragment gets the tab index from
        // Constants.number together with both menus.
        fragmentTransaction.replace(R.id.layoutContainer,BoraBora.newInstance(Constants.number,Constants.normalMenu,Constants.specialOfferMenu));
        fragmentTransaction.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();

        Log.i("OnlineRes", String.valueOf(Constants.isMenuLoadedFirstTime));

        // True only once a menu is cached. On the fetch path it is false at first resume, so the
        // screen waits for SuccessFetchMenu. On the cached path onCreate has already run setUpTab,
        // so this runs it a second time.
        if (Constants.isMenuLoadedFirstTime) {
            setUpTab();
        }

    }

    /**
     * Static entry for refreshing the cart bar from an item list; it needs init to have bound the
     * bar views and onCreate to have set preferenceStorage.
     */
    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {

        int previousTotalPrice;

        // total perviousTotalPrice is set to zero always
        if (!btnTotleItemsPrice.getText().toString().equals("0"))
        {
            previousTotalPrice = 0;
        }else
        {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }

        Log.i("allItemsAddedList", String.valueOf(allItemsAddedList.size()));

        if (allItemsAddedList.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
            totalPrizeOfIems = 0;
            itemAddedCount = 0;


            // Adds up quantities and total_price values row by row. Example: rows (qty 2, "200")
            // and (qty 1, "150") give a count of 3 and a total of 350. Each total_price must be
            // integer text or parseInt throws.
            for (int i=0; i<allItemsAddedList.size(); i++) {

                itemAddedCount += allItemsAddedList.get(i).getQty();

                // calculate the total price
                totalPrizeOfIems += Integer.parseInt(allItemsAddedList.get(i).getTotal_price());
            }

            // Stored in Constants so other screens can read the cart total.
            Constants.priceOfCartItems = totalPrizeOfIems;
            Log.i("priceOfCartItems", String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));

            if (Constants.priceOfCartItems >= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))) {
            }


            // animate the total price from the previous value
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice,totalPrizeOfIems);
            // Counts the price label from the start value to the new total over one second,
            // writing the rupee sign before each frame's value.
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    btnTotleItemsPrice.setText("\u20b9 "+animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();


            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        }else
        {
            // An empty list resets the count label to "0", which onBackPressed reads, and hides
            // the bar.
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Checks only the regular item table; if it is empty a toast is shown instead of opening the
     * cart.
     */
    public void ViewCartItems(View view) {
        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(this,"");
        if (listItemsAddedInCart.size() > 0) {
            Intent intent = new Intent(this, ShowCartItems.class);
            startActivity(intent);
        }else
        {
            ConstantMethods.ShowToastMsg(this,"No items added in cart");
        }

    }


    /**
     * Ordering needs a table: when none is selected (0), the table picker opens instead of the
     * cart.
     */
    public void ShowCartItems(View view) {

        if (Constants.TABLE_NUM_SELECTED == 0) {
            ConstantMethods.DiningTableSelection(this,"Please select Table Number :");
        }else {
            startActivity(new Intent(this,ShowCartItems.class));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rest_category,menu);

        // The table item is only meaningful for dine-in, so it is hidden otherwise.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The table item shows the current number and offers the picker; search opens SearchMenu.
        // Both cases still return the result of super.
        switch (item.getItemId()) {
            case R.id.actionTableNumSelection:

                final AlertDialog.Builder aBuilder  = new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage("Your table number is "+Constants.TABLE_NUM_SELECTED)
                        .setPositiveButton("Change Table Number", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this,"Select Table Number");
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
                startActivity(new Intent(this,SearchMenu.class));
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Tapping the tab that is already selected does nothing, which Constants.tabLastClicked tracks
     * (true means tab 1). Tab 1 shows the countdown layout and tab 2 hides it, and each sets
     * Constants.number to match its fragment index.
     */
    public void GetTabClicked(View view) {
        switch (view.getId()) {

            case R.id.txtTab1:

                if (!Constants.tabLastClicked) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layoutContainer,BoraBora.newInstance(0,Constants.normalMenu,Constants.specialOfferMenu));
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
                    fragmentTransaction.replace(R.id.layoutContainer,BoraBora.newInstance(1,Constants.normalMenu,Constants.specialOfferMenu));
                    fragmentTransaction.commit();

                }

                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Clearing these before anything else means the next visit fetches the menu again; they
        // stay cleared even if Cancel is chosen in the dialog below.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;

        // Looked up again so the label of this instance is read, not whatever view the static
        // field was last given.
        txtCartItemCount = (TextView)findViewById(R.id.txtCartItemCount);

        // The label must hold integer text. A positive count asks before the cart tables are
        // deleted and the screen closes.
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
                            ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);

                            // The timer is stopped before finishing so it no longer writes to the
                            // label after the screen is gone.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            finish();
                        }
                    });

            aBuilder.show();
        }else

        {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            finish();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom font handling applies to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
