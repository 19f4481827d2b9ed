/*
 * Shows a restaurant's menu screen with a cart summary bar and, for dine-in, two tabs and a
 * countdown to the next special offer. When Constants.isMenuLoadedFirstTime is false, a presenter
 * fetches the menu for the merchant id stored in preferences and SuccessFetchMenu caches it in
 * Constants. When the flag is true, the cached data is reused directly. Either way init binds the
 * views and setUpTab builds the normal menu, the special-offer menu or the countdown, then goAhead
 * puts a BoraBora fragment in layoutContainer. Tab choice and the fragment index live in
 * Constants.tabLastClicked and Constants.number, so the same tab comes back on resume. Several
 * views are static and bound in init, so the static helpers isTableSelected and UpdateCartCount
 * only work after init has run.
 */
package com.ixvolin.activity;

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
import com.ixvolin.R;
import com.ixvolin.fragments.BoraBora;
import com.ixvolin.model.RestaurentCategoryMenuPresenterImpl;
import com.ixvolin.pojo.RestaurantMenuList.Items;
import com.ixvolin.pojo.RestaurantMenuList.RestaurantMenuList;
import com.ixvolin.presenter.RestaurentCategoryMenuPresenter;
import com.ixvolin.sqlite_database.Sqlite_Pojo;
import com.ixvolin.sqlite_database.Sqlite_Pojo_Custom;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.RestaurentCategoryMenuView;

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
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout, imgSearchMenu;
    LinearLayout layoutTab_1, layoutTab_2, layoutTabHolder, layoutContainer;
    TextView txtTab1, txtTab2;
    View viewForTab1, viewForTab2;

    FragmentTransaction fragmentTransaction;
    CountDownTimer countDownTimer;

    /**
     * Static so that the static methods below can reach them; each run of init rebinds them to the
     * current activity's views.
     */
    static LinearLayout showCartItemLayout,layoutCountDown;
    static TextView txtTableNumber,txtCountDown;
    static CardView cardView_1, cardView_2, cardView_3;
    static TextView txtCartItemCount;
    static Button btnTotleItemsPrice, btnShowCartItems;
    static PreferenceStorage preferenceStorage;
    /**
     * hrs, min and sec hold the countdown as shown; startCountDownForSpecialMenu sets them and
     * each onTick steps them down by one second.
     */
    static int itemAddedCount = 0, whichMenuFirst, hrs, min, sec;
    static int totalPrizeOfIems = 0;
    /**
     * Milliseconds from now until the next offer starts; this is the length of the CountDownTimer.
     */
    long duration;

    static int resume=0;
    boolean isCounterFinished=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);

        // A true flag means allMenuOriginalData already holds a fetched menu, so no request is
        // made. On the fetch path, views are bound only later, when SuccessFetchMenu calls init.
        if (Constants.isMenuLoadedFirstTime) {
            init();
            setUpTab();
        } else {
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }

    }

    private void CheckCategoryMenu() {

    }

    /**
     * Needs txtToolbarTitle and imgBackBtn to be bound already, which is why init calls it last.
     * The back icon goes through onBackPressed, so it also gets the cart-clearing dialog.
     */
    private void setCustomToolBar() {
        txtToolbarTitle.setText("Menu");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RestaurentCategoryMenu.this.onBackPressed();
            }
        });

        // imgSearchMenu is bound here rather than in init, so it is only usable after this method
        // runs.
        imgSearchMenu = findViewById(R.id.imgSearchMenu);

        imgSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RestaurentCategoryMenu.this, SearchMenu.class));
            }
        });
    }


    /**
     * Binding has to come first: checkCartCount, isTableSelected and setCustomToolBar all read the
     * fields set here.
     */
    private void init() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
        layoutTab_1 = findViewById(R.id.layoutTab_1);
        layoutTab_2 = findViewById(R.id.layoutTab_2);
        txtTab1 = findViewById(R.id.txtTab1);
        txtTab2 = findViewById(R.id.txtTab2);
        viewForTab1 = findViewById(R.id.viewForTab1);
        viewForTab2 = findViewById(R.id.viewForTab2);
        txtTableNumber = findViewById(R.id.txtTableNumber);
        txtCountDown = findViewById(R.id.txtCountDown);
        layoutTabHolder = findViewById(R.id.layoutTabHolder);
        layoutCountDown = findViewById(R.id.layoutCountDown);
        layoutContainer = findViewById(R.id.layoutContainer);
        showCartItemLayout = findViewById(R.id.showCartItemLayout);
        txtCartItemCount = findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = findViewById(R.id.btnShowCartItems);

        // This only shows the cart bar when either table has rows and never hides it, so with both
        // tables empty the layout's own visibility holds.
        checkCartCount();

        txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the countdown text opens the refresh dialog only while
                // isCounterFinished is true.
                if(isCounterFinished) {
                    refreshForNewOffersLoading();
                }
            }
        });

        isTableSelected();
        setCustomToolBar();
    }

    /**
     * A TABLE_NUM_SELECTED of 0 means no table is chosen. Any other value is shown as is; for
     * example 4 gives "Table Num : 4".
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
     * next_offer_starting_at is in epoch seconds, so it is multiplied by 1000 to get milliseconds.
     * Both instants are then formatted and parsed with the same pattern, and duration is end minus
     * now.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at) {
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

        // Splits duration into clock parts. For example, 3,723,000 ms gives 3723 s, so hrs 1, min
        // 62 - 60 = 2 and sec 3723 - 3720 = 3. The text shows "1:2:3" with no zero padding.
        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
        Log.i("duration", String.valueOf(duration) +"== "+ hrs + ":" + min + ":" + sec);

        // setUpTab can run again from onResume, so the old timer is cancelled first; otherwise two
        // timers would write to the same text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second for duration ms. Each tick lowers sec. At sec 0 it borrows a minute,
        // or an hour when min is also 0, which sets min to 59. sec then restarts at 59, so 1:0:0
        // becomes 0:59:59.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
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
                // On finish the text is written from the counters as they stand, not recomputed
                // from the time.
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
            }
        }.start();
    }

    /**
     * Refresh closes this screen and opens a new instance of it. The new instance takes whichever
     * onCreate branch isMenuLoadedFirstTime selects at that moment. "Stay here" only closes the
     * dialog.
     */
    private void  refreshForNewOffersLoading() {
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

    private void checkCartCount() {
        List<Sqlite_Pojo> itemsList = ConstantMethods.GetItemsFromTable(this,"");
        List <Sqlite_Pojo_Custom> customItemsList = ConstantMethods.GetCustomItemsFromTable(this);
        if(itemsList.size()>0 || customItemsList.size() >0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback from the presenter with the fetched menu.
     */
    @Override
    public void SuccessFetchMenu(RestaurantMenuList body) {

        // null means the request failed: the user is told and the empty screen closes.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            finish();
            return;
        }

        // A single category whose cat_id is empty counts as having no categories. OK clears
        // isMenuLoadedFirstTime, so the next opening fetches again, and then closes the screen.
        if (body.getDetails().getMenu_category().length == 1 && body.getDetails().getMenu_category()[0].getCat_id().equals("")) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No food category found")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Constants.isMenuLoadedFirstTime = false;
                            dialog.dismiss();
                            RestaurentCategoryMenu.this.finish();
                        }
                    });
            aBuilder.show();
        } else {
            // Only for the two merchant ids compared here: every item in every category whose
            // is_bogo_offer string equals "true" is serialized by Gson, turned into a JSONObject
            // and collected into Constants.bogoMenu. A JSONException skips only that item.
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

            // The flag is set and the body cached before the empty check below. On zero categories
            // the dialog's OK sets the flag back to false.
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
                                RestaurentCategoryMenu.this.finish();
                            }
                        });
                aBuilder.show();
            } else {
                init();

                // For dine-in, the first tab starts selected: number 0, with tabLastClicked true
                // so that setUpTab underlines txtTab1.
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

        // normalMenu is rebuilt from the cached details on every call, including each onResume, so
        // cart changes made elsewhere are merged in again.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            layoutTabHolder.setVisibility(View.VISIBLE);
            // A non-null special_offer means an offer is running: the countdown is hidden and the
            // special menu is built. When it is null, the countdown runs to next_offer_starting_at
            // and isSpecialMenuAvailable is set to false.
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
            // Without dine-in there are no tabs, and the fragment is always created with index 1,
            // the value txtTab2 also uses.
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }

        // The underline follows tabLastClicked: true marks txtTab1 and false marks txtTab2.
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
     * This uses replace, so layoutContainer holds exactly one fragment after each call.
     * setUpTab reaches here from onCreate, from SuccessFetchMenu and from every
     * onResume.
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

        // On the cached path setUpTab therefore runs twice at launch, once from onCreate and once
        // here, which restarts the countdown. On the fetch path nothing happens until
        // SuccessFetchMenu sets the flag.
        if (Constants.isMenuLoadedFirstTime) {
            setUpTab();
        }
    }

    /**
     * Static, so it can be called without an instance; it uses the static views and
     * preferenceStorage from the latest init and onCreate. Each row's qty and Integer-parsed
     * total_price are summed. For example, rows (qty 2, "300") and (qty 1, "150") give a count of
     * 3 and a total of 450.
     */
    public static void UpdateCartCount(Context mCtx, List <Sqlite_Pojo> allItemsAddedList) {

        // The check below can only parse the text "0", so the price animation always starts at 0.
        int previousTotalPrice=0;

        if (btnTotleItemsPrice.getText().toString().equals("0"))
        {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString());
            Log.i("previousTotalPrice",btnTotleItemsPrice.getText().toString());
        }

        Log.i("allItemsAddedList", String.valueOf(allItemsAddedList.size()));
        if (allItemsAddedList.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
            totalPrizeOfIems = 0;
            itemAddedCount = 0;
            for (int i = 0; i < allItemsAddedList.size(); i++) {
                itemAddedCount += allItemsAddedList.get(i).getQty();
                totalPrizeOfIems += Integer.parseInt(allItemsAddedList.get(i).getTotal_price());
            }

            // The total is stored in Constants.priceOfCartItems so that code outside this class
            // can read the cart value.
            Constants.priceOfCartItems = totalPrizeOfIems;

            Log.i("priceOfCartItems", String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));
            if (Constants.priceOfCartItems >= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))) {
            }

            // The price button counts up from previousTotalPrice to the new total over one second,
            // each frame prefixed with the rupee sign.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice,totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    btnTotleItemsPrice.setText("\u20B9 "+animation.getAnimatedValue().toString());
                }
            });

            valueAnimator.start();
            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            // An empty list resets the count to "0" and hides the cart bar.
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Only the regular items table is checked here; items held only in the custom table do not
     * open the cart.
     */
    public void ViewCartItems(View view) {
        List <Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");
        if(listItemsAddedInCart.size() > 0) {
            Intent intent = new Intent(this, ShowCartItems.class);
            startActivity(intent);
        } else {
            ConstantMethods.ShowToastMsg(this, "No items added in cart");
        }
    }

    /**
     * With no table chosen (0), the table-selection dialog is shown instead of the cart.
     */
    public void ShowCartItems(View view) {
        if(Constants.TABLE_NUM_SELECTED==0) {
            ConstantMethods.DiningTableSelection(this,"Please select Table Number :");
        } else {
            startActivity(new Intent(this, ShowCartItems.class));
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
        // The table dialog offers to reopen table selection through ConstantMethods; search opens
        // SearchMenu. Both cases still fall through to the superclass result.
        switch (item.getItemId()) {
            case R.id.actionTableNumSelection:
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this)
                        .setCancelable(false).setMessage("Your table number is "+ Constants.TABLE_NUM_SELECTED)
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
                startActivity(new Intent(this, SearchMenu.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A tap on the tab that is already active does nothing, which avoids rebuilding the same
     * fragment. A switch replaces the fragment with index 0 or 1, toggles the countdown bar and
     * underlines, and stores the index in Constants.number so that goAhead from onResume reopens
     * the same tab.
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
        // These flags are cleared before the dialog, so the next opening of this screen fetches
        // the menu again.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;

        txtCartItemCount =  findViewById(R.id.txtCartItemCount);
        // The cart count comes from the text set by UpdateCartCount; a value above zero asks
        // before Clear removes the cart tables through ConstantMethods and closes the screen.
        if(Integer.parseInt(txtCartItemCount.getText().toString()) > 0) {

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

                            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                                if (Constants.isSpecialMenuAvailable) {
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
        // Calligraphy wraps the base context so that its font settings apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep ticking and writing to txtCountDown after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
