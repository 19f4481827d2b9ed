/*
 * Shows a restaurant's menu, either from menu data cached in Constants or, when
 * Constants.isMenuLoadedFirstTime is false, after a presenter fetch whose result is handled by
 * SuccessFetchMenu. Both paths end in init, which binds the views, and setUpTab. setUpTab merges
 * the menu through ConstantMethods, and for dine-in chooses between a special-offer menu and a
 * countdown to the next offer, then swaps a BoraBora fragment into layoutContainer. Much state
 * lives in static fields here and in Constants, such as the selected tab, fragment mode, cached
 * menus and cart total, so tab clicks, onResume and onBackPressed all read and reset the same
 * flags. The static UpdateCartCount drives the cart summary bar and needs init to have run first.
 */
package com.lantera.activity;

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

import com.lantera.R;
import com.lantera.fragments.BoraBora;
import com.lantera.model.RestaurentCategoryMenuPresenterImpl;
import com.lantera.pojo.RestaurantMenuList.Items;
import com.lantera.pojo.RestaurantMenuList.RestaurantMenuList;
import com.lantera.presenter.RestaurentCategoryMenuPresenter;
import com.lantera.sqlite_database.Sqlite_Pojo;
import com.lantera.sqlite_database.Sqlite_Pojo_Custom;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.RestaurentCategoryMenuView;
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

    private TextView txtToolbarTitle;
    private ImageView  imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    TextView txtTab1, txtTab2;
    View viewForTab1, viewForTab2;
    FragmentTransaction fragmentTransaction;
    /**
     * Views are kept in static fields so the static isTableSelected and UpdateCartCount can reach
     * them without an instance; each call to init reassigns them to the current activity's views.
     */
    static TextView txtTableNumber;
    static LinearLayout showCartItemLayout;
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice, btnShowCartItems;
    /**
     * Cart totals that UpdateCartCount recomputes from zero on every call with a non-empty list.
     */
    static int itemAddedCount, totalPrizeOfIems;
    static CardView cardView_1, cardView_2, cardView_3;
    static TextView txtCountDown;
    LinearLayout layoutTabHolder;
    static LinearLayout layoutCountDown;
    LinearLayout layoutTab_1, layoutTab_2, layoutContainer;
    CountDownTimer countDownTimer;
    long duration;
    /**
     * Remaining hours, minutes and seconds of the offer countdown, set by
     * startCountDownForSpecialMenu and counted down by each timer tick.
     */
    static int hrs, min, sec;
    private ImageView imgSearchMenu;
    static int whichMenuFirst;
    static int resume = 0;
    /**
     * Set by the timer's onFinish; only after that does tapping the countdown text offer a
     * refresh.
     */
    boolean isCounterFinished = false;
    /**
     * Static so the static UpdateCartCount can read the stored minimum amount; assigned at the
     * start of each onCreate.
     */
    static PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);

        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);

        // With cached menu data the screen is built at once; otherwise the presenter, handed this
        // activity as its view, fetches the menu for the stored merchant id, and building waits
        // for SuccessFetchMenu.
        if (Constants.isMenuLoadedFirstTime) {
            init();
            setUpTab();
        }else {
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter=new RestaurentCategoryMenuPresenterImpl(this);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }
    }

    private void setCustomToolBar() {
        txtToolbarTitle.setText("Menu");

        // The back arrow goes through onBackPressed, so the cart-clearing prompt and flag resets
        // apply to it as well.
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

    private void init() {
        //Toolbar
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

        //Count Down
        txtCountDown = (TextView) findViewById(R.id.txtCountDown);
        layoutTabHolder = (LinearLayout) findViewById(R.id.layoutTabHolder);
        layoutCountDown = (LinearLayout) findViewById(R.id.layoutCountDown);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        showCartItemLayout = (LinearLayout) findViewById(R.id.showCartItemLayout);

        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button) findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);

        // Runs only after the cart views above are bound, because checkCartCount writes to
        // showCartItemLayout.
        checkCartCount();

        // Taps made before the timer finishes do nothing.
        txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCounterFinished){
                    refreshForNewOffersLoading();
                }
            }
        });

        // Needs txtTableNumber, which is bound a few lines above.
        isTableSelected();

        setCustomToolBar();
    }

    /**
     * Writes the table label from Constants.TABLE_NUM_SELECTED, where 0 means no table has been
     * chosen; txtTableNumber must already be bound by init.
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

    public void startCountDownForSpecialMenu(long next_offer_starting_at) {
        long epochString = next_offer_starting_at;
        // next_offer_starting_at is read as epoch seconds and scaled to milliseconds, so 1000
        // becomes 1000000.
        long epochLong = Long.parseLong(String.valueOf(epochString)) * 1000;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        Date date = new Date();

        // Both instants are formatted and parsed back with the same millisecond pattern, so
        // duration is the target time minus the current time in milliseconds.
        String startDate = sdf.format(date);
        String endDate = sdf.format(new Date(epochLong));

        Date d = null, d_=null;
        try {
            d = sdf.parse(endDate);
            d_ = sdf.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        duration = d.getTime()-d_.getTime();

            // Duration is split into hours, leftover minutes and leftover seconds. For example,
            // 3725000 ms gives 1 hour, 62 minus 60 = 2 minutes, and 3725 minus 62*60 = 5 seconds,
            // shown as 1:2:5.
            hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));

            min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));

            sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

            txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);

            Log.i("duration", String.valueOf(duration) + "== " + hrs + ":" + min + ":" + sec);


            // Cancelling any earlier timer stops repeated setUpTab calls, such as those from
            // onResume, from running two timers that count down the same static fields.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Each tick counts the static fields down by one second instead of reading
                    // millisUntilFinished. For example, 0:2:0 becomes 0:1:59, and 1:0:0 becomes
                    // 0:59:59.
                    if (sec != 0) {
                        sec--;
                    } else {
                        if (min != 0) {
                            min--;

                        } else if (hrs != 0) {
                            hrs--;
                            min = 59;

                        } else {
                            // At 0:0:0 nothing is decremented and the label is only redrawn.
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
                    isCounterFinished = true;
                    txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                }
            }.start();

    }


    private void refreshForNewOffersLoading() {

        AlertDialog.Builder aBuilder=new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("New offers available")
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The screen is closed and a fresh instance is started. Its onCreate again
                        // chooses between cached data and a new fetch, based on
                        // Constants.isMenuLoadedFirstTime.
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
     * Reads both the plain and the custom cart tables. The layout is set to VISIBLE when either has a
     * row; with both empty its visibility stays as inflated.
     */
    private void checkCartCount() {
        //Check cart items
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

        // A single category whose cat_id is empty is treated as having no menu. The user is told,
        // and pressing OK clears the loaded flag and closes the screen.
        if (body.getDetails().getMenu_category().length==1 && body.getDetails().getMenu_category()[0].getCat_id().equals("")){
            AlertDialog.Builder aBuilder=new AlertDialog.Builder(this);
            aBuilder.setMessage("No food category found")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Constants.isMenuLoadedFirstTime=false;
                            dialog.dismiss();
                            finish();
                        }
                    });
            aBuilder.show();
        }
        else {
            // For these two merchant ids only, each item flagged is_bogo_offer "true" in any
            // category is collected into Constants.bogoMenu. Gson serialises the Items object, and
            // the string is reparsed as a JSONObject so it can be put in a JSONArray.
            if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                Gson gson = new GsonBuilder().create();

                JSONArray bogoJsonArray = new JSONArray();
                for (int i = 0; i < body.getDetails().getMenu_category().length; i++) {
                    for (int j = 0; j < body.getDetails().getMenu_category()[i].getItems().length; j++) {

                        if (body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true")) {
                            Items items = body.getDetails().getMenu_category()[i].getItems()[j];

                            String json = gson.toJson(items);

                            // An item whose JSON fails to parse is logged and skipped, and the
                            // remaining items are still collected.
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

            // The flag and the cached body let later onCreate and onResume calls rebuild the
            // screen without fetching again.
            Constants.isMenuLoadedFirstTime = true;

            Constants.allMenuOriginalData = body;

            // An empty category list gets the same dialog and exit as the placeholder case above.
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

                // Dine-in opens on the first tab: mode 0 and tabLastClicked true, which setUpTab
                // then uses to mark tab one.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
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
     * SuccessFetchMenu and each onResume. For dine-in, a special offer is merged and the countdown
     * hidden; without one, the countdown to next_offer_starting_at is shown instead. Outside
     * dine-in the tab bar is hidden and the fragment mode is forced to 1. goAhead uses replace, so
     * each call swaps the fragment in layoutContainer.
     */
    public void setUpTab() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this,Constants.allMenuOriginalData.getDetails());

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {

            layoutTabHolder.setVisibility(View.VISIBLE);

            // Whether special_offer is null decides the branch. The merged special menu becomes
            // the third argument that goAhead passes to BoraBora.
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer()!=null){

                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);

                Constants.isSpecialMenuAvailable = true;

                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(this,Constants.allMenuOriginalData.getDetails().getSpecial_offer());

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

        // The indicator under each tab follows Constants.tabLastClicked, so the last chosen tab
        // stays marked when setUpTab runs again.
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

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Constants.number selects the fragment mode: 0 for the first tab, and 1 for the second
        // tab or outside dine-in.
        fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(Constants.number,Constants.normalMenu,Constants.specialOfferMenu));
        fragmentTransaction.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i("OnlineRes", String.valueOf(Constants.isMenuLoadedFirstTime));
        // Until the menu has loaded, init has not run and the views are unbound, so setUpTab is
        // skipped. After that, each resume rebuilds the merged menu and the fragment.
        if (Constants.isMenuLoadedFirstTime ){
            setUpTab();
        }
    }

    /**
     * Recomputes the item count and price total from the given cart rows, then shows or hides the
     * summary bar. For example, rows with qty 2 at "200" and qty 1 at "150" give a count of 3 and
     * a total of 350. The views are static, so init must have bound them first.
     */
    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {
        int previousTotalPrice=0;

        if (btnTotleItemsPrice.getText().toString().equals("0")){

            previousTotalPrice=Integer.parseInt(btnTotleItemsPrice.getText().toString());

            Log.i("previousTotalPrice",btnTotleItemsPrice.getText().toString());

        }

        Log.i("allItemsAddedList",String.valueOf(allItemsAddedList.size()));
        if (allItemsAddedList.size() > 0) {

            showCartItemLayout.setVisibility(View.VISIBLE);

            totalPrizeOfIems = 0;
            itemAddedCount = 0;

            for (int i1 = 0; i1 < allItemsAddedList.size(); i1++) {

                itemAddedCount += allItemsAddedList.get(i1).getQty();
                // total_price is a string parsed as an int; a non-integer value throws
                // NumberFormatException.
                totalPrizeOfIems += Integer.parseInt(allItemsAddedList.get(i1).getTotal_price());

            }

            // The total is also stored in Constants.priceOfCartItems.
            Constants.priceOfCartItems=totalPrizeOfIems;

            Log.i("priceOfCartItems",String.valueOf(itemAddedCount));

            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));

            if (Constants.priceOfCartItems>= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))){
            }

            // The button counts from previousTotalPrice up to the new total over one second,
            // putting the rupee sign before each value.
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
            // An empty list resets the count label to "0" and hides the summary bar.
            txtCartItemCount.setText("0");

            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the cart only when the plain cart table has rows; unlike checkCartCount, custom items
     * are not counted here. The View parameter matches the signature Android uses for onClick
     * handlers declared in layouts.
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
     * A table must be chosen first. When TABLE_NUM_SELECTED is 0, the table selection dialog opens
     * instead of the cart.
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
        getMenuInflater().inflate(R.menu.menu_rest_category, menu);

        // The table-number action only makes sense for dine-in, so it is hidden otherwise.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            MenuItem menuItem=menu.findItem(R.id.actionTableNumSelection);

            menuItem.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionTableNumSelection:

                android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(this)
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

                startActivity(new Intent(RestaurentCategoryMenu.this, SearchMenu.class));

                break;


        }

        // Both handled cases still pass the item on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public void GetTabClicked(View view) {
        // Each branch acts only when the other tab was the last one chosen, so tapping the active
        // tab does not replace the fragment again. Tab one uses mode 0 and shows the countdown;
        // tab two uses mode 1 and hides it.
        switch (view.getId()) {
            case R.id.txtTab1:
                if (!Constants.tabLastClicked) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(0,Constants.normalMenu,Constants.specialOfferMenu));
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
                    fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(1,Constants.normalMenu,Constants.specialOfferMenu));
                    fragmentTransaction.commit();

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing these flags before the dialog means the next opening of this screen fetches the
        // menu again through the presenter.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;

        Constants.isSpecialMenuAvailable = false;

        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);

        // A count above zero on the label brings up a confirmation, because choosing Clear deletes
        // the stored cart data before leaving.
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

                            //Cancel count down timer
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
            finish();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with CalligraphyContextWrapper lets that library apply its
        // font settings to the views inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
