/*
 * Shows a restaurant's menu screen. On first entry it asks a presenter to fetch the menu for the
 * stored merchant id, and the presenter calls back SuccessFetchMenu. That callback stores the
 * result in shared Constants fields, binds views through init and builds the tab content through
 * setUpTab and goAhead. When Constants.isMenuLoadedFirstTime is already true, onCreate and
 * onResume skip the fetch and rebuild from the stored data. For dine-in restaurants it shows a
 * normal tab and a special tab, plus a countdown to the next offer when no special offer exists.
 * Static view fields let isTableSelected and UpdateCartCount refresh the table label and cart
 * summary from elsewhere, but only after init has bound them.
 */
package com.fenbefen.activity;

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

import com.fenbefen.R;
import com.fenbefen.fragments.BoraBora;
import com.fenbefen.model.RestaurentCategoryMenuPresenterImpl;
import com.fenbefen.pojo.RestaurantMenuList.Items;
import com.fenbefen.pojo.RestaurantMenuList.RestaurantMenuList;
import com.fenbefen.presenter.RestaurentCategoryMenuPresenter;
import com.fenbefen.sqlite_database.Sqlite_Pojo;
import com.fenbefen.sqlite_database.Sqlite_Pojo_Custom;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.RestaurentCategoryMenuView;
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

    /**
     * Reused by goAhead and GetTabClicked for each fragment replacement, and each transaction is
     * committed straight away.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Holds the running countdown so that a later start, or the Clear choice on back, can cancel
     * it.
     */
    CountDownTimer countDownTimer;
    /**
     * Set only by the countdown's onFinish, and until then taps on the countdown text do nothing.
     */
    boolean isCounterFinished = false;
    private TextView txtToolbarTitle;
    private ImageView imgSearchMenu, imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    LinearLayout layoutTab_1, layoutTab_2, layoutTabHolder, layoutCountDown, layoutContainer;
    TextView txtTab1, txtTab2;
    View viewForTab1, viewForTab2;
    /**
     * Static so the static methods isTableSelected and UpdateCartCount can reach them; they point
     * at the views of whichever instance last ran init.
     */
    static TextView txtTableNumber, txtCountDown, txtCartItemCount;
    static Button btnShowCartItems, btnTotleItemsPrice;
    /**
     * hrs, min and sec hold the countdown parts that onTick decrements by hand; itemAddedCount and
     * totalPrizeOfIems are reset and recomputed on each UpdateCartCount call.
     */
    static int hrs, min, sec, resume = 0, whichMenuFirst, itemAddedCount, totalPrizeOfIems;
    /**
     * Milliseconds from now until the next offer starts, set in startCountDownForSpecialMenu.
     */
    long duration;
    static LinearLayout showCartItemLayout;
    /**
     * Static so the static UpdateCartCount can read preferences; reassigned in every onCreate.
     */
    static PreferenceStorage preferenceStorage;
    static CardView cardView_1, cardView_2, cardView_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        // When the menu is already stored in Constants.allMenuOriginalData, the screen is built at
        // once. Otherwise the presenter fetches it and the screen is built in SuccessFetchMenu, so
        // the views stay unbound until that callback runs.
        if (Constants.isMenuLoadedFirstTime) {
            init();
            setUpTab();
        } else {
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }
    }

    /**
     * Needs txtToolbarTitle and imgBackBtn already bound, which is why init calls it last.
     */
    private void setCustomToolBar() {
//toolbar setting
        txtToolbarTitle.setText("Menu");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so the toolbar arrow gets the same flag reset and
                // cart-clear prompt as the system back key.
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
     * Binds every view that setUpTab, the countdown and the cart methods touch, so it must run
     * before setUpTab on both the loaded path and the fetch path.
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

        // Can only make the cart bar visible; it never hides it.
        checkCartCount();

        txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh dialog is offered only after the countdown has finished.
                if (isCounterFinished) {
                    refreshForNewOffersLoading();
                }
            }
        });

        isTableSelected();

        setCustomToolBar();
    }


    /**
     * Reads the shared table number, where zero means no table has been chosen; txtTableNumber
     * must already be bound by init.
     */
    public static void isTableSelected() {
        if (Constants.TABLE_NUM_SELECTED == 0) {
            Log.i("TABLE_NUM_SELECTED", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");
        } else {
            Log.i("TABLE_NUM_SELECTED_", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Table Num : " + Constants.TABLE_NUM_SELECTED);
        }
    }

    /**
     * The argument is in epoch seconds, and multiplying by 1000 gives the milliseconds that Date
     * expects.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at) {
        long epochString = next_offer_starting_at * 1000L;

        // Both instants are formatted and parsed back with the same pattern and default time zone,
        // so their difference is the plain millisecond gap.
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
        // Get msec from each, and subtract.
        duration = d.getTime() - d_.getTime();

        // Splits duration into whole hours, leftover minutes and leftover seconds. For example,
        // 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, shown
        // without padding as 1:2:5.
        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
        Log.i("duration", duration + "== " + hrs + ":" + min + ":" + sec);

        // setUpTab can run more than once, for example from onResume, so the previous timer is
        // cancelled to keep only one writing to the text and the shared fields.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Counts down the stored fields by one second per tick instead of deriving them
                // from millisUntilFinished. Traced from 1:0:0, sec and min are both zero, so hrs
                // drops to 0, min becomes 59 and sec 59, giving 0:59:59. From 0:1:0 it gives
                // 0:0:59.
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
                // Shows the last counted values and arms the tap handler set up in init.
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                isCounterFinished = true;

            }
        };

        countDownTimer.start();
    }

    /**
     * Refresh finishes this activity and starts a new instance. That instance takes whichever path
     * onCreate picks from Constants.isMenuLoadedFirstTime, which this dialog leaves unchanged.
     */
    private void refreshForNewOffersLoading() {
        android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(this)
                .setCancelable(false)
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
        // Reads both the regular and the custom cart tables, and a row in either one shows the
        // cart bar.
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
            // A null body ends the screen here, before any shared menu state is written.
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            finish();
            return;
        }

        // A single category whose cat_id is empty is treated as no menu. OK clears the loaded flag
        // and closes the screen, so the next entry fetches again.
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
             //putting all BOGO offer in temp array
            if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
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

            // The flag and data are stored before the zero-category check. If that check fails,
            // the OK button resets the flag so the stored data is not reused.
            Constants.isMenuLoadedFirstTime = true;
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
                // On the fetch path this is the first point where views get bound.
                init();
                // A dine-in restaurant starts on the normal-menu tab, with tab 1 marked as last
                // clicked.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                    layoutTabHolder.setVisibility(View.VISIBLE);
                    Constants.number = 0; //loading normal menu
                    Constants.tabLastClicked = true;
                }
                setUpTab();
            }
        }
    }

    public void setUpTab() {
        // Rebuilds the merged normal menu from the stored details on every call, including each
        // onResume.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            layoutTabHolder.setVisibility(View.VISIBLE);
            // With a special offer, dine-in hides the countdown and merges the special menu.
            // Without one, it shows the countdown toward next_offer_starting_at. A restaurant that
            // is not dine-in forces number 1 and hides the tabs without touching
            // Constants.specialOfferMenu.
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);
                Constants.isSpecialMenuAvailable = true;
                //merging special menu together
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
            //loading special menu
            layoutTabHolder.setVisibility(View.GONE);
        }

        // Keeps the underline on the tab recorded in Constants.tabLastClicked, so a rebuild shows
        // the tab last chosen.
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
     * replace swaps out any fragment already in layoutContainer, as GetTabClicked does.
     */
    public void goAhead() {
        // Constants.number selects the menu, 0 for normal and 1 for special as noted where it is
        // set, and both merged menus are handed over each time.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(Constants.number, Constants.normalMenu, Constants.specialOfferMenu));
        fragmentTransaction.commit();

    }

    @Override
    protected void onResume() {

        super.onResume();
        Log.i("OnlineRes", String.valueOf(Constants.isMenuLoadedFirstTime));
        // On the loaded path this runs setUpTab a second time right after onCreate, and the
        // countdown is restarted after cancelling the old timer. On the fetch path the flag is
        // still false here, so nothing is built until the callback arrives.
        if (Constants.isMenuLoadedFirstTime) {
            setUpTab();
        }


    }

    /**
     * Sums getQty and the parsed getTotal_price over the given rows. For example, rows (qty 2,
     * "120") and (qty 1, "80") give a count of 3 and a total of 200. Every total_price must parse
     * as an int, and an empty list resets the count to "0" and hides the bar.
     */
    public static void UpdateCartCount(final Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {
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

                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(allItemsAddedList.get(i).getTotal_price());

            }
            // Shares the cart total with other code through Constants.
            Constants.priceOfCartItems = totalPrizeOfIems;
            Log.i("priceOfCartItems", String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));

            if (Constants.priceOfCartItems >= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))) {
            }

            // Animates the price label over one second from previousTotalPrice, which the check
            // above leaves at 0, up to the new total, with each frame prefixed by the rupee sign.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    btnTotleItemsPrice.setText("\u20b9 " + animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();

            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    public void ViewCartItems(View view) {
        // Checks only the regular item table, so a cart holding just custom items shows the toast
        // instead of opening the cart.
        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");

        if (listItemsAddedInCart.size() > 0) {

            Intent intent = new Intent(this, ShowCartItems.class);
            startActivity(intent);

        } else {
            ConstantMethods.ShowToastMsg(this, "No items added in cart");
        }

    }

    public void ShowCartItems(View view) {
        // A table number must be chosen first, and zero sends the user to the table picker instead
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
        // The table-number action applies only to dine-in restaurants, so it is hidden otherwise.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled cases still return the superclass result.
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
                startActivity(new Intent(this, SearchMenu.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void GetTabClicked(View view) {

        // Each branch acts only when switching away from the tab recorded in
        // Constants.tabLastClicked, so tapping the active tab does not reload the fragment. Tab 1
        // shows the countdown row and tab 2 hides it.
        switch (view.getId()) {
            case R.id.txtTab1:
                if (!Constants.tabLastClicked) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(0, Constants.normalMenu, Constants.specialOfferMenu));
                    fragmentTransaction.commit();
                    layoutCountDown.setVisibility(View.VISIBLE);
                    Constants.tabLastClicked = true;
                    Constants.number = 0; //loading normal menu
                    viewForTab1.setVisibility(View.VISIBLE);
                    viewForTab2.setVisibility(View.GONE);
                }
                break;
            case R.id.txtTab2:
                if (Constants.tabLastClicked) {
                    layoutCountDown.setVisibility(View.GONE);
                    Constants.tabLastClicked = false;
                    Constants.number = 1; //loading special menu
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
        // The flags are reset before the prompt, so they stay reset even when the user picks
        // Cancel.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        // The cart count is read back from the label, so leaving skips the prompt when the label
        // shows 0.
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
                            // Clears the cart tables and cancels the timer on the dine-in path,
                            // since only that path starts one, then closes the screen.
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
        // Wraps the base context with Calligraphy so that views inflated by this activity get the
        // library's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
