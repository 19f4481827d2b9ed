/*
 * Shows a restaurant's category menu. The menu is either fetched through a presenter or reused
 * from Constants.allMenuOriginalData when Constants.isMenuLoadedFirstTime says it was already
 * loaded, and it is shown in a BoraBora fragment that Constants.number picks. Screen state lives
 * in static fields, both in Constants and in the static views here, so the static UpdateCartCount
 * and isTableSelected can refresh this screen once init has bound those views. For dine-in
 * restaurants a two-tab bar switches lists, and when no special offer exists a countdown to the
 * next offer runs; once it ends, a tap offers to relaunch the screen. The cart bar reads the
 * SQLite item tables, and backing out with items in the cart asks before clearing them.
 */
package com.galralor.activity;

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
import com.galralor.R;
import com.galralor.fragments.BoraBora;
import com.galralor.model.RestaurentCategoryMenuPresenterImpl;
import com.galralor.pojo.RestaurantMenuList.Items;
import com.galralor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.galralor.presenter.RestaurentCategoryMenuPresenter;
import com.galralor.sqlite_database.Sqlite_Pojo;
import com.galralor.sqlite_database.Sqlite_Pojo_Custom;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.RestaurentCategoryMenuView;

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
    private ImageView imgBackBtn,imgSearchMenu,imgGiftIcon,imgLoginOrLogout;
    FragmentTransaction fragmentTransaction;
    TextView txtTab1,txtTab2;
    LinearLayout layoutTabHolder,layoutTab_1,layoutTab_2;
    View viewForTab1,viewForTab2;
    /**
     * These views are static so the static methods can reach them without an instance; only init
     * assigns them, so those methods need init to have run first.
     */
    static TextView txtTableNumber,txtCountDown,txtCartItemCount;
    static int whichMenuFirst;
    LinearLayout layoutContainer;
    static LinearLayout showCartItemLayout,layoutCountDown;
    /**
     * Running cart totals, rebuilt from scratch on each UpdateCartCount call rather than added to.
     */
    static int itemAddedCount=0,totalPrizeOfIems=0;
    static Button btnTotleItemsPrice,btnShowCartItems;
    static PreferenceStorage preferenceStorage;
    static CardView cardView_1,cardView_2,cardView_3;
    /**
     * Milliseconds from now until the next offer starts, computed in startCountDownForSpecialMenu
     * and used as the timer length.
     */
    long duration;
    static int resume =0;
    /**
     * Set by the timer's onFinish; until then a tap on the countdown text does nothing.
     */
    boolean isCounterFinished = false;
    /**
     * The countdown as hours, minutes and seconds, counted down by hand on each tick rather than
     * recomputed from the timer's remaining time.
     */
    static int hrs,min,sec;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);

        // The layout supplies its own toolbar views, which setCustomToolBar wires up.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);

        // If the menu is already cached, the screen is built straight from Constants. Otherwise
        // the presenter fetches the menu for the stored merchant id, and SuccessFetchMenu builds
        // the screen when the result arrives.
        if (Constants.isMenuLoadedFirstTime){
            init();
            setUpTab();
        }else {
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }
    }

    private void setCustomToolBar(){
        txtToolbarTitle.setText("Menu");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The search icon is looked up here rather than in init, so it is bound only through this
        // method.
        imgSearchMenu = (ImageView)findViewById(R.id.imgSearchMenu);
        imgSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RestaurentCategoryMenu.this,SearchMenu.class);
                startActivity(intent);
            }
        });
    }

    private void init() {
        txtToolbarTitle = (TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView)findViewById(R.id.imgLoginOrLogout);


        layoutTab_1 = (LinearLayout)findViewById(R.id.layoutTab_1);
        layoutTab_2 = (LinearLayout)findViewById(R.id.layoutTab_2);
        txtTab1 = (TextView)findViewById(R.id.txtTab1);
        txtTab2 = (TextView)findViewById(R.id.txtTab2);
        viewForTab1 = findViewById(R.id.viewForTab1);
        viewForTab2 = findViewById(R.id.viewForTab2);
        txtTableNumber = (TextView)findViewById(R.id.txtTableNumber);
        txtCountDown = (TextView)findViewById(R.id.txtCountDown);
        layoutTabHolder = (LinearLayout)findViewById(R.id.layoutTabHolder);
        layoutCountDown = (LinearLayout)findViewById(R.id.layoutCountDown);
        layoutContainer = (LinearLayout)findViewById(R.id.layoutContainer);
        showCartItemLayout = (LinearLayout)findViewById(R.id.showCartItemLayout);
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button) findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);


        // This can only make the cart bar visible and never hides it; hiding is left to
        // UpdateCartCount.
        checkCartCount();

        // The listener is attached now but acts only once isCounterFinished is true.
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
     * A value of 0 in Constants.TABLE_NUM_SELECTED means no table has been chosen. The method is
     * static so the label can be refreshed after a table is picked elsewhere.
     */
    public static void isTableSelected(){
        if (Constants.TABLE_NUM_SELECTED==0){
            Log.i("TABLE_NUM_SELECTED",String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");

        }else {
            Log.i("TABLE_NUM_SELECTED_",String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText(String.valueOf("Table Num : "+Constants.TABLE_NUM_SELECTED ));
        }

    }

    public void startCountDownForSpecialMenu(long next_offer_starting_at){

        // The parameter is in epoch seconds, while Date works in milliseconds.
        long epochString = next_offer_starting_at * 1000L; // * 1000 since epoch is in seconds

        // Both instants are formatted to millisecond precision and parsed back, so their
        // difference is the same as subtracting the raw times.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        Date date = new Date();
        String startDate = sdf.format(date);
        String endDate = sdf.format(new Date(epochString));

        Date d = null ,d_=null;
        try {
            d = sdf.parse(endDate);
            d_ = sdf.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Example: with the offer 3725 seconds away, duration is 3,725,000 ms, giving hrs 1, min
        // 62 - 60 = 2 and sec 3725 - 3720 = 5, shown as 1:2:5.
        duration = d.getTime() - d_.getTime();


        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);

        Log.i("duration",String.valueOf(duration)+"== "+hrs+":"+min+":"+sec);

        // setUpTab can run several times, from onCreate and from each onResume, so any earlier
        // timer is cancelled to keep only one ticking.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Ticks once a second for the whole duration, and each tick moves the hand-kept fields
        // back by one second.
        countDownTimer = new CountDownTimer(duration,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Borrowing works like a clock: 1:0:0 becomes 0:59:59, and 0:3:0 becomes 0:2:59.
                if (sec != 0)
                    sec--;
                else {
                    if (min !=0)
                        min--;
                    else if (hrs !=0) {
                        hrs--;
                        min = 59;
                    }
                    else
                    txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
                    sec = 59;
                }
                txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
                Log.i("duration",hrs+":"+min+":"+sec);
            }

            @Override
            public void onFinish() {
                // Arms the countdown text so the next tap opens refreshForNewOffersLoading.
                isCounterFinished = true;
                txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
            }
        }.start();
    }


    /**
     * The dialog can't be dismissed by tapping outside, so the user must pick an option. Refresh
     * finishes this instance and starts a fresh one. isMenuLoadedFirstTime is reset first, so
     * the new instance fetches the menu again.
     */
    private void refreshForNewOffersLoading(){
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this)
                .setCancelable(false)
                .setMessage("New offers available")
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Constants.isMenuLoadedFirstTime = false;
                        RestaurentCategoryMenu.this.finish();
                        Intent intent = new Intent(RestaurentCategoryMenu.this,RestaurentCategoryMenu.class);
                        startActivity(intent);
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


    private void checkCartCount(){
        // Regular and custom items are read from separate tables, and items in either one make the
        // bar visible.
        List<Sqlite_Pojo> itemsList = ConstantMethods.GetItemsFromTable(RestaurentCategoryMenu.this, "");
        List<Sqlite_Pojo_Custom> customItemsList = ConstantMethods.GetCustomItemsFromTable(RestaurentCategoryMenu.this);
        if (itemsList.size() >0 || customItemsList.size()>0){
            showCartItemLayout.setVisibility(View.VISIBLE);
        }
    }

    private void CheckCategoryMenu(){

    }

    @Override
    public void SuccessFetchMenu(RestaurantMenuList body) {
        // null means the request failed: the user is told and the empty screen closes.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            finish();
            return;
        }

        // A reply holding a single category with an empty cat_id is treated the same as having no
        // categories at all.
        if (body.getDetails().getMenu_category().length ==1 && body.getDetails().getMenu_category()[0].getCat_id().equals("")){
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder
                    .setMessage("No food category found")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Constants.isMenuLoadedFirstTime=false;
                            dialog.dismiss();
                            RestaurentCategoryMenu.this.finish();
                        }
                    });
            aBuilder.show();
        }else {

            // Only for these two merchant ids are items flagged is_bogo_offer "true" gathered from
            // every category into Constants.bogoMenu.
            if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")){
                Gson gson = new GsonBuilder().create();
                JSONArray bogoJsonArray = new JSONArray();

                for (int i=0; i<body.getDetails().getMenu_category().length; i++){
                    for (int j=0; j<body.getDetails().getMenu_category()[i].getItems().length; j++){
                        if (body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true")){
                            Items items = body.getDetails().getMenu_category()[i].getItems()[j];
                            // Gson turns the item into a JSON string, which is parsed into a
                            // JSONObject so it can be put into the org.json array. An item that
                            // fails to parse is skipped and its stack trace is printed.
                            String fullObject = gson.toJson(items);
                            try {
                                JSONObject jsonObject = new JSONObject(fullObject);
                                bogoJsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                Constants.bogoMenu = bogoJsonArray;
                Log.i("bogoJsonArray__",String.valueOf(Constants.bogoMenu));
            }

            // The flag is set before the empty check. The dialog's OK clears it again, so the next
            // visit fetches anew.
            Constants.isMenuLoadedFirstTime=true;
            Constants.allMenuOriginalData = body;
            if (Constants.allMenuOriginalData.getDetails().getMenu_category().length==0){
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
                aBuilder
                        .setMessage("No food category found")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Constants.isMenuLoadedFirstTime=false;
                                dialog.dismiss();
                                RestaurentCategoryMenu.this.finish();
                            }
                        });
                aBuilder.show();
            }else {
                init();
                // For dine-in, the first tab (number 0, tabLastClicked true) is chosen as the
                // start view before setUpTab draws the indicator.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
                    layoutTabHolder.setVisibility(View.VISIBLE);
                    Constants.number = 0;
                    Constants.tabLastClicked = true;
                }
                setUpTab();
            }
        }
    }

    public void setUpTab(){
        // The normal menu is rebuilt from the cached details on every call, including each
        // onResume, so it reflects the current cart tables.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this,Constants.allMenuOriginalData.getDetails());

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            layoutTabHolder.setVisibility(View.VISIBLE);
            // When a special offer is present its list is built and the countdown is hidden. When
            // it is absent the countdown runs toward next_offer_starting_at and
            // isSpecialMenuAvailable is cleared.
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null){
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);
                Constants.isSpecialMenuAvailable = true;
                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(this, Constants.allMenuOriginalData.getDetails().getSpecial_offer());


            }else {
                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);
                long value = Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at();
                startCountDownForSpecialMenu(value);
                Constants.isSpecialMenuAvailable = false;
            }

        }else {
            // Without dine-in there is no tab bar, and number 1 is forced for the fragment.
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }

        // The underline under each tab follows tabLastClicked, which GetTabClicked and
        // SuccessFetchMenu keep in step with Constants.number.
        if (Constants.tabLastClicked){
            viewForTab1.setVisibility(View.VISIBLE);
            viewForTab2.setVisibility(View.GONE);
        }else {
            viewForTab1.setVisibility(View.GONE);
            viewForTab2.setVisibility(View.VISIBLE);
        }

        goAhead();
    }

    /**
     * Uses replace, so each call swaps the BoraBora on layoutContainer. The tab
     * handlers use replace too.
     */
    public void goAhead(){
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Constants.number picks which of the two lists the fragment shows, and both lists are
        // passed in.
        fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(Constants.number,Constants.normalMenu,Constants.specialOfferMenu));
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("OnlineRes",String.valueOf(Constants.isMenuLoadedFirstTime));

        // Before the first fetch finishes, the flag is false and nothing is drawn here. When the
        // flag was already true in onCreate, setUpTab runs there and again here, and replace
        // leaves a single fragment.
        if (Constants.isMenuLoadedFirstTime){
            setUpTab();
        }

    }


    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList){

        int previousTotalPrice=0;
        // The total shown before this update is read back from the button text with the "₹ "
        // prefix removed, and it becomes the start of the animation.
        if (btnTotleItemsPrice.getText().toString().equals("0")){
            previousTotalPrice = 0;
        }else {
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString().replace("₹ ", ""));
            Log.i("previousTotalPrice",btnTotleItemsPrice.getText().toString());
        }

        Log.i("allItemsAddedList",String.valueOf(allItemsAddedList.size()));
        // Example: rows with qty 2 and total_price "200" and qty 1 and "150" give a count of 3 and
        // a total of 350, animated from the previous total to 350 over one second. Each
        // total_price must be a plain integer string, or parseInt throws.
        if (allItemsAddedList.size()>0){
            showCartItemLayout.setVisibility(View.VISIBLE);
            totalPrizeOfIems=0;
            itemAddedCount=0;
            for (int i=0; i<allItemsAddedList.size(); i++){
                itemAddedCount = itemAddedCount+allItemsAddedList.get(i).getQty();
                totalPrizeOfIems = totalPrizeOfIems+Integer.parseInt(allItemsAddedList.get(i).getTotal_price());
            }

            Constants.priceOfCartItems = totalPrizeOfIems;
            Log.i("priceOfCartItems",String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_",String.valueOf(Constants.priceOfCartItems));

            if (Constants.priceOfCartItems>= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))){
            }

            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice,totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    btnTotleItemsPrice.setText("₹ " +animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();

            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        }else {
            // An empty cart resets the count label and hides the bar. onBackPressed reads that
            // label to decide whether to warn.
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    public void ViewCartItems(View view) {
        // Only the regular item table is checked here, so a cart holding only custom items shows
        // the toast.
        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(this,"");
        if (listItemsAddedInCart.size()>0){
            Intent intent = new Intent(this, ShowCartItems.class);
            startActivity(intent);
        }else {
            ConstantMethods.ShowToastMsg(this,"No items added in cart");
        }
    }

    public void ShowCartItems(View view) {
        // Opening the cart requires a table. With none chosen, the table picker opens instead.
        if (Constants.TABLE_NUM_SELECTED==0){
            ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this,"Please select Table Number :");
        }else {
            Intent intent = new Intent(RestaurentCategoryMenu.this, ShowCartItems.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rest_category, menu);
        // The table-number action is hidden for restaurants that are not dine-in.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.actionTableNumSelection:
                // The dialog can't be cancelled from outside, so the user must choose either to
                // change the table or to keep it.
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this).setCancelable(false)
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
                Intent intent = new Intent(this,SearchMenu.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void GetTabClicked(View view) {
        switch (view.getId()){
            case R.id.txtTab1:
                // Each branch acts only when switching away from the current tab, so tapping the
                // tab already open doesn't rebuild the fragment.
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

                if (Constants.tabLastClicked){
                    // The countdown row belongs with the first tab, so it is hidden when the
                    // second tab opens and shown again for the first.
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
        // These flags are reset whatever the user picks, so the next entry to this screen fetches
        // the menu again and starts from the second tab's state.
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;

        // The view is looked up again in this activity's layout rather than read from the shared
        // static field.
        txtCartItemCount= (TextView) findViewById(R.id.txtCartItemCount);
        // The item count shown on the label decides whether leaving would discard a cart.
        if (Integer.parseInt(txtCartItemCount.getText().toString())>0){
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder
                    .setMessage("All items added in cart will be cleared!")
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing empties the cart tables. The dine-in countdown is also
                            // cancelled so it doesn't keep ticking after the screen closes.
                            ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);
                            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                                if (countDownTimer != null)
                                    countDownTimer.cancel();
                            }
                            RestaurentCategoryMenu.this.finish();
                        }
                    });
            aBuilder.show();
        }else {
            this.finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with Calligraphy so its font handling applies to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
