/*
 * Shows a restaurant menu as a fragment inside layoutContainer, with two tabs for dine-in
 * restaurants and a countdown to the next special offer. onCreate either reuses the menu already
 * held in Constants (when Constants.isMenuLoadedFirstTime is true) or asks the presenter to fetch
 * it; SuccessFetchMenu then stores the result in Constants and runs init and setUpTab. setUpTab
 * merges the menu data, picks either the special-offer menu or the countdown, and goAhead commits
 * a BoraBora fragment built from Constants.number and the merged menus. Many views and counters
 * are static, so UpdateCartCount and isTableSelected can be called without an instance, but only
 * after init has assigned them.
 */
package com.zalratra.activity;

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
import com.zalratra.R;
import com.zalratra.fragments.BoraBora;
import com.zalratra.model.RestaurentCategoryMenuPresenterImpl;
import com.zalratra.pojo.RestaurantMenuList.Items;
import com.zalratra.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zalratra.presenter.RestaurentCategoryMenuPresenter;
import com.zalratra.sqlite_database.Sqlite_Pojo;
import com.zalratra.sqlite_database.Sqlite_Pojo_Custom;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.RestaurentCategoryMenuView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RestaurentCategoryMenu extends AppCompatActivity implements RestaurentCategoryMenuView{
    LinearLayout layoutTab_1,layoutTab_2,layoutTabHolder;
    TextView txtTab1,txtTab2;

    private ImageView imgBackBtn,imgSearchMenu,imgGiftIcon,imgLoginOrLogout;
    private TextView txtToolbarTitle;

    FragmentTransaction fragmentTransaction;
    /**
     * Static so the static UpdateCartCount can read the BOGO minimum amount; it is assigned in
     * onCreate, which must run before that call.
     */
    static PreferenceStorage preferenceStorage;
    View viewForTab1,viewForTab2;
    // MillisecondsDuration
    long duration;
    /**
     * hrs, min and sec hold the time left to the next offer and are counted down by the timer's
     * onTick; totalPrizeOfIems and itemAddedCount are zeroed and summed again on each
     * UpdateCartCount.
     */
    static int hrs,min,sec,totalPrizeOfIems,itemAddedCount;

    static int whichMenuFirst,resume=0;
    /**
     * These static views are assigned only in init; the static methods write to them directly, so
     * an instance must have run init before isTableSelected or UpdateCartCount is called.
     */
    static TextView txtTableNumber;
    static TextView txtCountDown;
    static LinearLayout layoutCountDown;
    CountDownTimer countDownTimer;
    /**
     * Set only by the timer's onFinish; until then a tap on the countdown text does nothing.
     */
    boolean isCounterFinished=false;

    static CardView cardView_1,cardView_2,cardView_3;
    LinearLayout layoutContainer;
    static TextView txtCartItemCount;
    static LinearLayout showCartItemLayout;
    static Button btnTotleItemsPrice,btnShowCartItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);

        getSupportActionBar().hide();
        preferenceStorage=new PreferenceStorage(this);

        // True means Constants.allMenuOriginalData already holds a fetched menu, so the screen is
        // built at once. SuccessFetchMenu sets it to true; back press and the empty-menu dialogs
        // set it to false.
        if (Constants.isMenuLoadedFirstTime){
            init();
            setUpTab();
        }else{
            // The presenter is given this activity as its view; SuccessFetchMenu is the view
            // callback that builds the screen once the menu arrives.
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter=new RestaurentCategoryMenuPresenterImpl(this);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }
    }

    /**
     * Uses txtToolbarTitle and imgBackBtn, which init finds just before calling this method.
     */
    private void setCustomToolBar() {
        txtToolbarTitle.setText("Menu");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the back arrow through onBackPressed applies the same flag resets, cart
                // prompt and timer cancel as the system back key.
                onBackPressed();
            }
        });

        imgSearchMenu=(ImageView)findViewById(R.id.imgSearchMenu);
        imgSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RestaurentCategoryMenu.this,SearchMenu.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Must run before setUpTab, which writes to layoutTabHolder, txtCountDown, layoutCountDown and
     * the tab underline views found here.
     */
    private void init() {
        txtToolbarTitle=(TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);
        layoutTab_1=(LinearLayout)findViewById(R.id.layoutTab_1);
        layoutTab_2=(LinearLayout)findViewById(R.id.layoutTab_2);
        txtTab1=(TextView)findViewById(R.id.txtTab1);
        txtTab2=(TextView)findViewById(R.id.txtTab2);
        viewForTab1=(View)findViewById(R.id.viewForTab1);
        viewForTab2=(View)findViewById(R.id.viewForTab2);
        txtTableNumber=(TextView)findViewById(R.id.txtTableNumber);
        txtCountDown=(TextView) findViewById(R.id.txtCountDown);
        layoutTabHolder=(LinearLayout) findViewById(R.id.layoutTabHolder);
        layoutCountDown=(LinearLayout) findViewById(R.id.layoutCountDown);
        layoutContainer=(LinearLayout)findViewById(R.id.layoutContainer);
        showCartItemLayout=(LinearLayout)findViewById(R.id.showCartItemLayout);
        txtCartItemCount=(TextView) findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice=(Button)findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems=(Button)findViewById(R.id.btnShowCartItems);

        // Can only show the cart bar, when either table has rows; it never hides it.
        checkCartCount();

        txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCounterFinished){
                    refreshForNewOffersLoading();
                }
            }
        });

        isTableSelected();
        setCustomToolBar();
    }

    /**
     * Constants.TABLE_NUM_SELECTED of 0 is treated as no table chosen; any other value is printed
     * as the table number.
     */
    public static void isTableSelected() {
        if (Constants.TABLE_NUM_SELECTED==0){
            Log.i("TABLE_NUM_SELECTED",String.valueOf( Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");
        }else {
            Log.i("TABLE_NUM_SELECTED_",String.valueOf( Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText(String.valueOf("Table Num : "+Constants.TABLE_NUM_SELECTED));
        }
    }

    /**
     * The argument is in epoch seconds and is multiplied by 1000 for milliseconds. For example,
     * with now at 10:00:00.000 and the target at 11:30:45.000, duration is 5,445,000 ms, which
     * splits into hrs 1, min 30, sec 45.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at) {
        long epochString = next_offer_starting_at * 1000L; // Epoch time

        // Both instants are formatted and parsed back with the same pattern, which keeps the
        // milliseconds, and duration is taken as the difference of the parsed values.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date();

        String startDate=sdf.format(date);
        String endDate=sdf.format(new Date(epochString));
        Date d=null,d_=null;
        try {
            d = sdf.parse(endDate);
            d_ = sdf.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        duration = d.getTime()-d_.getTime();
        hrs= Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        // Minutes left over after whole hours: toMinutes gives 90 in the example, minus 60 for the
        // one hour, giving 30.
        min= Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(duration))));
        // Seconds left over after whole minutes: 5,445 total seconds minus 90 minutes of 60
        // seconds each gives 45.
        sec= Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(duration))));

        txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
        Log.i("duration",String.valueOf(duration)+"== "+hrs+":"+min+":"+sec);

        // Cancelling the earlier timer keeps two timers from decrementing the shared hrs, min and
        // sec fields and writing to txtCountDown at the same time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms, and onFinish runs once duration has elapsed; each tick steps the
        // displayed time down by one second.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long l) {

                // Seconds are used up first. At zero, one unit is taken from minutes, or from
                // hours if minutes are also zero, and seconds restart at 59.
                if (sec!=0){
                    sec--;
                }else {
                    if (min!=0){
                        min--;
                    }else {
                        // For example, 1:0:0 becomes 0:59:59, and 0:5:0 becomes 0:4:59 through the
                        // minute branch.
                        if (hrs!=0){
                            hrs--;
                            min=59;
                        }else {
                            // At 0:0:0 the fields are left unchanged, so the text stays at zero
                            // until onFinish runs.
                            txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
                            return;
                        }
                    }
                    sec=59;
                }

                txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
                Log.i("duration",hrs+":"+min+":"+sec);
            }

            @Override
            public void onFinish() {
                // Enables the refresh dialog that a tap on txtCountDown opens.
                isCounterFinished=true;
                txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
            }
        }.start();
    }

    /**
     * Refresh finishes this activity and starts a fresh instance of it. Stay here only dismisses
     * the dialog; isCounterFinished stays true, so a later tap opens the dialog again.
     */
    private void refreshForNewOffersLoading() {
        AlertDialog.Builder aBuilder=new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("New offers available")
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RestaurentCategoryMenu.this.finish();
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

    private void checkCartCount() {
        List<Sqlite_Pojo> itemsList=ConstantMethods.GetItemsFromTable(this,"");
        List<Sqlite_Pojo_Custom>customItemsList=ConstantMethods.GetCustomItemsFromTable(this);

        // Both the plain items table and the custom items table count toward showing the cart bar.
        if (itemsList.size()>0||customItemsList.size()>0){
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

        if (body.getDetails().getMenu_category().length == 1 && body.getDetails().getMenu_category()[0].getCat_id().equals("")) {

            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No food category found")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the flag makes the next launch fetch the menu again instead
                            // of reusing Constants.allMenuOriginalData.
                            Constants.isMenuLoadedFirstTime = false;
                            dialog.dismiss();
                            finish();
                        }
                    });
            aBuilder.show();
        } else {
            // The BOGO list is built only for the two merchant ids compared here; for any other
            // merchant, Constants.bogoMenu keeps whatever value it already had.
            if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                Gson gson = new GsonBuilder().create();
                JSONArray bogoJsonArray = new JSONArray();

                for (int i = 0; i < body.getDetails().getMenu_category().length; i++) {
                    for (int j = 0; j < body.getDetails().getMenu_category()[i].getItems().length; j++) {
                        // The offer flag is compared as the string "true". Each match is converted
                        // to JSON text by Gson and parsed into a JSONObject so it can be held in a
                        // JSONArray; an item that fails to parse is left out and the loop goes on.
                        if (body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true")) {
                            Items items = body.getDetails().getMenu_category()[i].getItems()[j];

                            // Using Gson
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
                // The array is replaced as a whole, so it is empty when no item carries the offer
                // flag.
                Constants.bogoMenu = bogoJsonArray;
                Log.i("bogoJsonArray__", String.valueOf(Constants.bogoMenu));
            }

            // The flag and data are stored before the length check; the empty-menu dialog below
            // clears the flag again if the user confirms.
            Constants.isMenuLoadedFirstTime = true;
            Constants.allMenuOriginalData = body;

            if (Constants.allMenuOriginalData.getDetails().getMenu_category().length == 0) {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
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
            } else {

                // init must come before setUpTab. For dine-in, Constants.number 0 and
                // tabLastClicked true make the first tab the selected one when the screen opens.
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

    public void setUpTab() {
        // Rebuilt on every call, and setUpTab also runs from onResume, so the merged menu is
        // recomputed each time the screen returns to the foreground.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            layoutTabHolder.setVisibility(View.VISIBLE);

            // When a special offer exists, its menu is merged and the countdown is hidden.
            // Otherwise the countdown runs to next_offer_starting_at, and
            // Constants.specialOfferMenu is not reassigned.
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
            // Without dine-in the tabs are hidden and the fragment is always built with number 1;
            // tabLastClicked is not changed here.
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }

        // Only the underline of the last-selected tab is shown.
        if (Constants.tabLastClicked) {
            viewForTab1.setVisibility(View.VISIBLE);
            viewForTab2.setVisibility(View.GONE);
        } else {
            viewForTab1.setVisibility(View.GONE);
            viewForTab2.setVisibility(View.VISIBLE);
        }

        // Each call commits a new fragment, replacing the one already in layoutContainer.
        goAhead();
    }

    /**
     * replace() puts a new BoraBora into layoutContainer in place of any fragment already there,
     * as GetTabClicked does.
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

        // Returning from other screens such as SearchMenu or ShowCartItems passes through here, so
        // the merged menus, the countdown and the fragment are rebuilt while the menu flag is set.
        if (Constants.isMenuLoadedFirstTime) {
            setUpTab();
        }
    }

    /**
     * The previous total is read back from the button text so the animation starts where the
     * display left off: "0" gives 0, and "₹ 250" loses the sign and spaces and gives 250. Each
     * row's qty is added to the count and its total_price, which must be whole-number text, to the
     * sum. For example, rows with qty 2 at "300" and qty 1 at "150" give a count of 3 and a total
     * of 450, animated from 250 to 450.
     */
    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {
        int previousTotalPrice;
        if (btnTotleItemsPrice.getText().toString().equals("0")){
            previousTotalPrice=0;
        }else {
            previousTotalPrice=Integer.parseInt(btnTotleItemsPrice.getText().toString().replace("₹","").trim());
            Log.i("previousTotalPrice",btnTotleItemsPrice.getText().toString());
        }

        Log.i("allItemsAddedList",String.valueOf(allItemsAddedList.size()));

        if (allItemsAddedList.size()>0){
            showCartItemLayout.setVisibility(View.VISIBLE);
            totalPrizeOfIems=0;itemAddedCount=0;
            for (int i=0;i<allItemsAddedList.size();i++){
                itemAddedCount=itemAddedCount+allItemsAddedList.get(i).getQty();
                totalPrizeOfIems=totalPrizeOfIems+ Integer.parseInt(allItemsAddedList.get(i).getTotal_price());
            }

            Constants.priceOfCartItems=totalPrizeOfIems;

            Log.i("priceOfCartItems", String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));

            // BOGO minimum amount check; reaching it currently triggers nothing
            if (Constants.priceOfCartItems>=Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))){
            }

            // Over 1000 ms the button text steps through each intermediate integer, with the rupee
            // sign and a space in front.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice,totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    btnTotleItemsPrice.setText("₹ "+animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();

            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        }else {
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Only the plain items table is checked; custom items alone do not open the cart and show the
     * toast instead.
     */
    public void ViewCartItems(View view) {
        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(this,"");

        if (listItemsAddedInCart.size() > 0) {
            Intent intent = new Intent(this, ShowCartItems.class);
            startActivity(intent);
        } else {
            ConstantMethods.ShowToastMsg(this, "No items added in cart");
        }
    }

    public void ShowCartItems(View view) {
        // A table number of 0 opens the table picker instead of the cart, so the cart cannot open
        // until a table is chosen.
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
        // The table-selection action is hidden for restaurants without dine-in.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionTableNumSelection:
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage("Your table number is " + Constants.TABLE_NUM_SELECTED)
                        .setPositiveButton("Change Table Number", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the same picker that ShowCartItems uses when no table is
                                // set.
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
                Intent intent=new Intent(this,SearchMenu.class);
                startActivity(intent);
                break;
        }
        // Both handled cases still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each branch acts only when the other tab is current, so tapping the active tab does not
     * rebuild its fragment. The countdown bar is shown for the first tab and hidden for the
     * second.
     */
    public void GetTabClicked(View view) {
        switch (view.getId()) {
            case R.id.txtTab1:
                if (!Constants.tabLastClicked) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(0, Constants.normalMenu, Constants.specialOfferMenu));
                    fragmentTransaction.commit();

                    layoutCountDown.setVisibility(View.VISIBLE);
                    Constants.tabLastClicked=true;
                    Constants.number=0;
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

        // These shared flags are reset before the cart check, whichever dialog button is chosen
        // afterwards.
        Constants.tabLastClicked=false;
        Constants.isMenuLoadedFirstTime=false;
        Constants.isSpecialMenuAvailable=false;
        txtCartItemCount=(TextView) findViewById(R.id.txtCartItemCount);

        // The count shown is the one last written by UpdateCartCount, or "0" after the cart was
        // emptied; the text must be a whole number.
        if (Integer.parseInt(txtCartItemCount.getText().toString())>0){
            AlertDialog.Builder aBuilder=new AlertDialog.Builder(this);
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
                            // Cart rows are deleted before finishing. The timer is only started on
                            // the dine-in path of setUpTab, which is why this cancel checks
                            // dine-in.
                            ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);
                            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)&&countDownTimer!=null){
                                countDownTimer.cancel();
                            }
                            finish();
                        }
                    });
            aBuilder.show();

        }else {
            if (countDownTimer!=null){
                countDownTimer.cancel();
            }
            finish();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
