/*
 * Shows a restaurant's menu for the merchant id kept in preferences, and keeps a cart summary bar
 * up to date above it. If Constants.isMenuLoadedFirstTime is set, the menu held in
 * Constants.allMenuOriginalData is reused; otherwise a presenter fetches it and hands the result
 * to SuccessFetchMenu. Either path binds views in init and then calls setUpTab, which builds the
 * menu data in Constants and calls goAhead to place a BoraBora fragment. For dine-in merchants,
 * two tabs switch that fragment through GetTabClicked, and a countdown runs until the next offer
 * starts. Static views and counters let other classes call isTableSelected and UpdateCartCount, so
 * init must have run first.
 */
package com.melbelix.activity;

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
import com.melbelix.R;
import com.melbelix.fragments.BoraBora;
import com.melbelix.model.RestaurentCategoryMenuPresenterImpl;
import com.melbelix.pojo.RestaurantMenuList.Items;
import com.melbelix.pojo.RestaurantMenuList.RestaurantMenuList;
import com.melbelix.presenter.RestaurentCategoryMenuPresenter;
import com.melbelix.sqlite_database.Sqlite_Pojo;
import com.melbelix.sqlite_database.Sqlite_Pojo_Custom;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.RestaurentCategoryMenuView;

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
 * Most views and counters are static so the static methods can reach them without an instance;
 * they hold whatever the latest init bound.
 */
public class RestaurentCategoryMenu extends AppCompatActivity implements RestaurentCategoryMenuView {
    FragmentTransaction fragmentTransaction;
    LinearLayout layoutTab_1, layoutTab_2, layoutTabHolder, layoutContainer;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout, imgSearchMenu;
    TextView txtTab1, txtTab2;
    View viewForTab1, viewForTab2;
    static PreferenceStorage preferenceStorage;
    CountDownTimer countDownTimer;
    private TextView txtToolbarTitle;
    static TextView txtTableNumber, txtCartItemCount;
    static TextView txtCountDown;
    static Button btnTotleItemsPrice;
    static Button btnShowCartItems;
    static LinearLayout layoutCountDown;
    /**
     * Milliseconds from now until the next offer, set in startCountDownForSpecialMenu and used as
     * the timer length.
     */
    long duration;
    /**
     * Set only by the timer's onFinish; until then, taps on txtCountDown are ignored.
     */
    boolean isCounterFinished = false;
    static int whichMenuFirst;
    static LinearLayout showCartItemLayout;
    static CardView cardView_1, cardView_2, cardView_3;
    /**
     * itemAddedCount is the summed quantity of cart rows. totalPrizeOfIems is the summed
     * total_price, kept between calls as the start value of the next price animation.
     */
    static int itemAddedCount, totalPrizeOfIems;
    /**
     * hrs, min and sec are the clock shown in txtCountDown; onTick counts them down by itself, not
     * from millisUntilFinished.
     */
    static int resume = 0, hrs = 0, min = 0, sec = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);
        // The layout supplies its own toolbar views (title, back, search), which setCustomToolBar
        // wires up, so the platform action bar is hidden.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(RestaurentCategoryMenu.this);
        // The flag means menu data is already in Constants, so views are bound and tabs built at
        // once. Otherwise the fetch result arrives later in SuccessFetchMenu, which then calls
        // init and setUpTab itself.
        if (Constants.isMenuLoadedFirstTime) {
            init();
            setUpTab();
        } else {
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(
                    RestaurentCategoryMenu.this);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage
                    .getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }


    }

    /**
     * Needs txtToolbarTitle and imgBackBtn to be bound already, which is why init calls it last.
     */
    private void setCustomToolBar() {
        txtToolbarTitle.setText("Menu");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed means the toolbar back button also gets the
                // cart-clearing confirmation and the flag resets.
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
     * Binds every view that setUpTab, UpdateCartCount and isTableSelected touch, so it must run
     * before any of them.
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
        // Can only reveal the cart bar when the cart tables have rows; hiding it is left to the
        // layout and to UpdateCartCount.
        checkCartCount();

        // The tap is ignored until the countdown has finished; after that it offers to reload for
        // the new offers.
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
     * Static so other screens can refresh the label after a table is picked. A TABLE_NUM_SELECTED
     * of 0 is taken to mean no table is chosen.
     */
    public static void isTableSelected() {
        if (Constants.TABLE_NUM_SELECTED == 0) {
            Log.i("TABLE_NUM_SELECTED", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");
        } else {
            Log.i("TABLE_NUM_SELECTED_", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText(String.valueOf("Table Num : " + String.valueOf(Constants.TABLE_NUM_SELECTED)));
        }
    }


    /**
     * The argument is in epoch seconds and is multiplied by 1000 to get milliseconds. Now and the
     * target are formatted and parsed back with the same millisecond pattern, so duration is
     * simply the target minus now.
     */
    public void startCountDownForSpecialMenu(long next_offster_starting_at) {
        long epochString = next_offster_starting_at * 1000;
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

        duration = (d.getTime() - d_.getTime());
        // Splits duration into a clock. For 7,384,000 ms: toHours is 2; toMinutes is 123, minus
        // 120, giving 3; toSeconds is 7384, minus 7380, giving 4, so the text reads 2:3:4 with no
        // zero padding.
        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(duration))));
        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
        Log.i("duration", String.valueOf(duration) + "== " + hrs + ":" + min + ":" + sec);
        // setUpTab runs again from onResume, so any earlier timer is stopped first; otherwise two
        // timers would decrement the same static fields.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Borrows like a clock: 1:0:0 becomes 0:59:59, and 0:5:0 becomes 0:4:59. Once all
                // three are 0, nothing is decremented and the text stays 0:0:0.
                if (sec != 0) {
                    sec--;
                } else {
                    if (min != 0) {
                        min--;
                        sec = 59;
                    } else {
                        if (hrs != 0) {
                            hrs--;
                            min = 59;
                            sec = 59;
                        } else {
                            txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                        }

                    }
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

    /**
     * The dialog cannot be cancelled, so the user must choose. Refresh finishes this screen and
     * starts a new one, which takes the cached or fetch path in onCreate according to
     * Constants.isMenuLoadedFirstTime at that moment.
     */
    private void refreshForNewOffersLoading() {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this).setCancelable(false)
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

    private void checkCartCount() {
        // Both the plain cart table and the customised-items table count; a row in either one
        // shows the bar.
        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(RestaurentCategoryMenu.this, "");
        List<Sqlite_Pojo_Custom> listCustomizeMenuAddedInCart = ConstantMethods.GetCustomItemsFromTable(
                RestaurentCategoryMenu.this);
        if (listItemsAddedInCart.size() > 0 || listCustomizeMenuAddedInCart.size() > 0) {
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

        // A single category whose cat_id is the empty string is treated as no menu. OK clears the
        // loaded flag and closes the screen, so the next visit fetches again.
        if (body.getDetails().getMenu_category().length == 1 && body.getDetails().getMenu_category()[0]
                .getCat_id().equals("")) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this);
            aBuilder.setMessage("No food category found").setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Constants.isMenuLoadedFirstTime = false;
                            dialog.dismiss();
                            RestaurentCategoryMenu.this.finish();
                        }
                    });
            aBuilder.show();
        } else {
            // Only for these two merchant id strings, every item in every category whose
            // is_bogo_offer is the string "true" is gathered into Constants.bogoMenu. For all
            // other merchants the previous value is left untouched.
            if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                Gson gson = new GsonBuilder().create();
                JSONArray bogoJsonArray = new JSONArray();
                for (int i = 0; i < body.getDetails().getMenu_category().length; i++) {
                    for (int j = 0; j < body.getDetails().getMenu_category()[i].getItems().length; j++) {
                        if (body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true")) {
                            Items items = body.getDetails().getMenu_category()[i].getItems()[j];
                            // Each item is turned into JSON text by Gson and parsed back into a
                            // JSONObject; an item whose text fails to parse is logged and left out
                            // of the array.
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
            // The flag is set before the empty check; if there are no categories, the dialog's OK
            // clears it again.
            Constants.isMenuLoadedFirstTime = true;
            Constants.allMenuOriginalData = body;
            if (Constants.allMenuOriginalData.getDetails().getMenu_category().length == 0) {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this);
                aBuilder.setMessage("No food category found").setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Constants.isMenuLoadedFirstTime = false;
                                dialog.dismiss();
                                RestaurentCategoryMenu.this.finish();
                            }
                        });
                aBuilder.show();
            } else {
                // This path skipped init in onCreate, so views are bound here, before setUpTab
                // uses them.
                init();
                // Dine-in starts on the first tab: number 0 and tabLastClicked true make setUpTab
                // show the first tab's indicator and goAhead open that page.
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

        // normalMenu is rebuilt from the cached details on every call, including calls from
        // onResume.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(RestaurentCategoryMenu.this,
                Constants.allMenuOriginalData.getDetails());

        // A dine-in merchant with a special_offer gets the merged special menu and no countdown.
        // Without one, the countdown runs to next_offer_starting_at and isSpecialMenuAvailable is
        // cleared.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            layoutTabHolder.setVisibility(View.VISIBLE);
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);
                Constants.isSpecialMenuAvailable = true;
                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(RestaurentCategoryMenu.this,
                        Constants.allMenuOriginalData.getDetails().getSpecial_offer());
            } else {
                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);
                long value = Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at();
                startCountDownForSpecialMenu(value);
                Constants.isSpecialMenuAvailable = false;
            }
        } else {
            // Non-dine-in merchants hide the tabs and always open page 1.
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }
        // The underline follows the last tab clicked, so a rebuilt screen keeps the tab the user
        // was on.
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
        // replace puts a new BoraBora into layoutContainer in place of any earlier one, as tab
        // switches in GetTabClicked do.
        fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(Constants.number,
                Constants.normalMenu, Constants.specialOfferMenu));
        // commit queues the replacement to run on the main thread later, rather than at once.
        fragmentTransaction.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("OnlineRes", String.valueOf(Constants.isMenuLoadedFirstTime));
        // onResume also runs right after onCreate, so on the cached path the tabs and fragment are
        // built a second time here. Coming back from cart or search rebuilds them from the stored
        // data.
        if (Constants.isMenuLoadedFirstTime) {
            setUpTab();
        }
    }

    /**
     * Static so cart screens can push fresh rows. Each row's total_price must be an integer
     * string; otherwise Integer.parseInt throws NumberFormatException.
     */
    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {
        int previousTotalPrice = 0;
        // The animation starts from 0 only while the button text is exactly "0". Once set, the
        // text reads "₹ n", so later calls animate from the stored previous total.
        if (!btnTotleItemsPrice.getText().toString().equals("0")) {
            previousTotalPrice = totalPrizeOfIems;
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }
        Log.i("allItemsAddedList", String.valueOf(allItemsAddedList.size()));
        if (allItemsAddedList.size() > 0) {
            showCartItemLayout.setVisibility(LinearLayout.VISIBLE);
            totalPrizeOfIems = 0;
            itemAddedCount = 0;
            // Example: rows with qty 2, price "120" and qty 1, price "80" give a count of 3 and a
            // total of 200. The button then animates from the previous total to "₹ 200" over one
            // second.
            for (int i1 = 0; i1 < allItemsAddedList.size(); i1++) {
                itemAddedCount = itemAddedCount + allItemsAddedList.get(i1).getQty();
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(allItemsAddedList.get(i1).getTotal_price());
            }
            Constants.priceOfCartItems = totalPrizeOfIems;
            Log.i("priceOfCartItems", String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));

            if (Constants.priceOfCartItems >= Integer.parseInt(preferenceStorage
                    .getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))) {
            }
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
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * Checks only the plain items table before opening the cart; with no rows, a toast is shown
     * instead.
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

    /**
     * A table number must be chosen before the cart opens; while it is 0, the table picker is
     * shown instead.
     */
    public void ShowCartItems(View view) {
        if (Constants.TABLE_NUM_SELECTED == 0) {
            ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this, "Please select Table Number :");
        } else {
            startActivity(new Intent(RestaurentCategoryMenu.this, ShowCartItems.class));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rest_category, menu);
        // Table selection only applies to dine-in merchants, so the item is hidden for others.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionTableNumSelection: {
                // Shows the current table number, which reads 0 when none is picked, and lets the
                // user re-open the table picker.
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this).setCancelable(false)
                        .setMessage("Your table number is " + Constants.TABLE_NUM_SELECTED)
                        .setPositiveButton("Change Table Number", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this,
                                        "Select Table Number");
                            }
                        }).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                aBuilder.show();
                break;
            }
            case R.id.searchView:
                startActivity(new Intent(this, SearchMenu.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clicking the tab that is already active does nothing, because tabLastClicked guards both
     * cases. Tab 1 opens page 0 and shows the countdown row; tab 2 opens page 1 and hides it.
     */
    public void GetTabClicked(View view) {
        switch (view.getId()) {
            case R.id.txtTab1:
                if (!Constants.tabLastClicked) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(0,
                            Constants.normalMenu, Constants.specialOfferMenu));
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
                    fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(1,
                            Constants.normalMenu, Constants.specialOfferMenu));
                    fragmentTransaction.commit();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The flags are reset before the dialog, so they stay reset even if the user then picks
        // Cancel.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        // The count label holds a number written by UpdateCartCount, or "0". A non-zero count asks
        // before the cart tables are deleted; Clear also stops the dine-in timer and closes the
        // screen.
        if (Integer.parseInt(txtCartItemCount.getText().toString()) > 0) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this);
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
        // Wraps the base context so the Calligraphy library can apply its fonts to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
