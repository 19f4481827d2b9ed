/*
 * Shows a restaurant's menu screen. On the first visit it asks a presenter for the selected
 * merchant's menu; SuccessFetchMenu caches the result in Constants, then init binds the views and
 * setUpTab builds the normal and special menus and hands them to the fragment in layoutContainer.
 * Later creations and every resume reuse that cache for as long as Constants.isMenuLoadedFirstTime
 * is true. Dine-in restaurants get two tabs, tracked by Constants.number and
 * Constants.tabLastClicked, plus either a special-offer menu or a countdown to the next offer.
 * Cart views are static, so UpdateCartCount can refresh the item count and animated total without
 * an instance.
 */
package com.garratra.activity;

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

import com.garratra.R;
import com.garratra.fragments.BoraBora;
import com.garratra.model.RestaurentCategoryMenuPresenterImpl;
import com.garratra.pojo.RestaurantMenuList.Items;
import com.garratra.pojo.RestaurantMenuList.RestaurantMenuList;
import com.garratra.presenter.RestaurentCategoryMenuPresenter;
import com.garratra.sqlite_database.Sqlite_Pojo;
import com.garratra.sqlite_database.Sqlite_Pojo_Custom;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.RestaurentCategoryMenuView;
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
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    FragmentTransaction fragmentTransaction;

    LinearLayout layoutTab_1,layoutTab_2;
    LinearLayout layoutTabHolder,layoutCountDown,layoutContainer;
    /**
     * Static views point at whichever instance last ran init, because the static methods below can
     * only reach views through these fields.
     */
    static LinearLayout showCartItemLayout;
    TextView txtTab1,txtTab2;
    static TextView txtTableNumber,txtCartItemCount;
    static TextView txtCountDown;
    View viewForTab1,viewForTab2;

    static Button btnTotleItemsPrice,btnShowCartItems;

    /**
     * Both totals are zeroed and summed again from the full list on each UpdateCartCount call that
     * has rows, so nothing carries over between calls.
     */
    static int itemAddedCount;
    static int totalPrizeOfIems;

    static PreferenceStorage preferenceStorage;
    static  int resume=0;
    static CardView cardView_1,cardView_2,cardView_3;
    static int whichMenuFirst;

    /**
     * Set only in onFinish. Until then a tap on the countdown label does nothing.
     */
    boolean isCounterFinished=false;

    /**
     * The remaining gap split into hours, minutes and seconds. startCountDownForSpecialMenu fills
     * them and onTick counts them down.
     */
    static int hrs,min,sec;
    /**
     * Milliseconds from now until the next offer starts, used as the timer's total length.
     */
    long duration;
    CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);
        getSupportActionBar().hide();
        // Must exist before either branch below, since setUpTab, SuccessFetchMenu and the static
        // cart code all read preferences through it.
        preferenceStorage=new PreferenceStorage(this);

        // With a cached menu the views are bound and the tabs built at once. Otherwise the fetch
        // result arrives in SuccessFetchMenu, which calls init itself.
        if (Constants.isMenuLoadedFirstTime){
            init();
            setUpTab();
        }
        else {
            // The presenter gets this activity as its view and reports back through
            // SuccessFetchMenu.
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }
    }

    /**
     * Relies on init having bound the toolbar views first, which is why init calls it last.
     */
    private void setCustomToolBar(){
        txtToolbarTitle.setText("Menu");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds every view the other methods use, so it must run before setUpTab, isTableSelected or
     * any cart method touches them.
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

        viewForTab1=findViewById(R.id.viewForTab1);
        viewForTab2=findViewById(R.id.viewForTab2);

        txtTableNumber=(TextView)findViewById(R.id.txtTableNumber);
        txtCountDown=(TextView)findViewById(R.id.txtCountDown);

        layoutTabHolder=(LinearLayout)findViewById(R.id.layoutTabHolder);
        layoutCountDown=(LinearLayout)findViewById(R.id.layoutCountDown);
        layoutContainer=(LinearLayout)findViewById(R.id.layoutContainer);

        // INITIALIZING CART ACTION VIEWS
        showCartItemLayout=(LinearLayout)findViewById(R.id.showCartItemLayout);
        txtCartItemCount=(TextView)findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice=(Button) findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems=(Button)findViewById(R.id.btnShowCartItems);

        // Shows the cart bar at once if either the regular or the custom items table already holds
        // rows. Nothing here hides it.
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
     * Constants.TABLE_NUM_SELECTED is 0 when no table is chosen. Being static, this writes to the
     * label bound by the most recent init.
     */
    public static void isTableSelected() {
        if (Constants.TABLE_NUM_SELECTED==0){

            Log.i("TABLE_NUM_SELECTED",String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");

        }else {
            Log.i("TABLE_NUM_SELECTED_",String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText(String.valueOf("Table Num : "+Constants.TABLE_NUM_SELECTED));
        }
    }

    /**
     * The argument is in epoch seconds and is multiplied by 1000 to get milliseconds. Both now and
     * the target are formatted and parsed back with the same pattern, and the difference becomes
     * duration.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at) {

        long epochString=next_offer_starting_at*1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        Date date = new Date();
        String startDate=sdf.format(date);
        String endDate=sdf.format(new Date(epochString));
        Date d = null, d_ = null;

        try {

            d = sdf.parse(endDate);
            d_=sdf.parse(startDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        duration = d.getTime() - d_.getTime();
        // Each field keeps only its own unit. For example, 3,725,000 ms gives 1 hour, then 62 − 60
        // = 2 minutes, then 3725 − 3720 = 5 seconds.
        hrs=Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));

        min=Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration)-
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(
                        duration))));

        sec=Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        // The numbers are shown without zero padding, so the example above reads 1:2:5.
        txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
        Log.i("duration",String.valueOf(duration)+"== "+hrs+":"+min+":"+sec);

        // Ticks once a second for the whole gap. onTick counts down the static hrs, min and sec
        // fields instead of reading millisUntilFinished, so the fields must already hold the split
        // from above when start() runs. setUpTab runs again on each resume, so the timer of the
        // previous run is stopped first.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer=new CountDownTimer(duration, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Borrows like a clock. When sec is 0, a minute is taken and sec resets to 59.
                // When min is also 0, an hour is taken and min becomes 59, so 1:0:0 becomes
                // 0:59:59. At 0:0:0 the label is only redrawn.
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
                        return;
                    }
                    sec = 59;
                }

                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                Log.i("duration",hrs+":"+min+":"+sec);
            }

            @Override
            public void onFinish() {
                // Marks the wait as over, which lets a tap on the label open the refresh dialog.
                txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
                isCounterFinished=true;
            }
        }.start();
    }

    private void refreshForNewOffersLoading() {

        // The dialog cannot be dismissed by tapping outside, so one of its two buttons must close
        // it.
        AlertDialog.Builder aBuilder=new AlertDialog.Builder(this).setCancelable(false).setMessage("New offers available").setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the flag makes the new instance's onCreate take the presenter path and
                // fetch the menu again, instead of reusing the stale cache.
                Constants.isMenuLoadedFirstTime=false;
                finish();
                startActivity(new Intent(RestaurentCategoryMenu.this,RestaurentCategoryMenu.class));
            }
        }).setNegativeButton("Stay here", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        aBuilder.show();
    }

    private void checkCartCount() {
        // Both cart tables are read, so a custom item alone is enough to show the bar.
        List<Sqlite_Pojo> itemsList = ConstantMethods.GetItemsFromTable(this,"");
        List<Sqlite_Pojo_Custom> customItemsList = ConstantMethods.GetCustomItemsFromTable(this);

        if (itemsList.size()>0 || customItemsList.size()>0){

            showCartItemLayout.setVisibility(View.VISIBLE);
       }
    }

    private void CheckCategoryMenu() {

    }

    /**
     * Callback from the presenter. Handles the empty cases first, then caches the menu and builds
     * the screen.
     */
    @Override
    public void SuccessFetchMenu(RestaurantMenuList body) {

        // null means the request failed: the user is told and the empty screen closes.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            finish();
            return;
        }

        // A single category whose id is the empty string is handled like an empty list. The
        // dialog's OK clears the cache flag and closes the screen.
        if (body.getDetails().getMenu_category().length ==1 &&
                body.getDetails().getMenu_category()[0].getCat_id().equals("") ){

            AlertDialog.Builder aBuilder=new AlertDialog.Builder(RestaurentCategoryMenu.this);
            aBuilder.setMessage("No food category found").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Constants.isMenuLoadedFirstTime=false;
                    dialog.dismiss();
                    finish();
                }
            });
            aBuilder.show();

        }else {

            /*************************************************    BOGO OFFERS  *********************************************/

            if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")){

                // Only for these two merchant ids, every item in every category whose
                // is_bogo_offer is the string "true" is serialized with Gson and reparsed into a
                // JSONObject. All of them are collected into Constants.bogoMenu. For other
                // merchants bogoMenu is not assigned here.
                Gson gson = new GsonBuilder().create();
                JSONArray bogoJsonArray = new JSONArray();

                for (int i=0;i<body.getDetails().getMenu_category().length;i++){

                    for (int j=0;j<body.getDetails().getMenu_category()[i].getItems().length;j++){

                        if (body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true"))
                        {

                            Items items = body.getDetails().getMenu_category()[i].getItems()[j];

                            String json = gson.toJson(items);

                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                bogoJsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                // An item that fails to convert is skipped, and the loop goes on
                                // with the rest.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                Constants.bogoMenu=bogoJsonArray;
                Log.i("bogoJsonArray__",String.valueOf(Constants.bogoMenu));

            }

            // The cache is set before init and setUpTab, so later creations and onResume can
            // rebuild from it without fetching.
            Constants.isMenuLoadedFirstTime=true;
            Constants.allMenuOriginalData = body;

            // Second empty case: a category list of length zero gets the same dialog, and OK
            // clears the flag again.
            if (Constants.allMenuOriginalData.getDetails().getMenu_category().length == 0) {

                AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this);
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
                init();
                // Dine-in starts on the first tab. number 0 and tabLastClicked true are set before
                // setUpTab reads them.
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
     * Runs from onCreate with cached data, from SuccessFetchMenu and from onResume. Each call
     * rebuilds Constants.normalMenu and replaces the menu fragment through goAhead.
     */
    public void setUpTab() {

        // The normal menu is rebuilt from the cached details on every call, so each resume redraws
        // from the same source.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {

            layoutTabHolder.setVisibility(View.VISIBLE);

            // When a special offer exists, the countdown is hidden and specialOfferMenu is built
            // from it. Otherwise the countdown runs toward next_offer_starting_at, and
            // specialOfferMenu is not assigned in this call.
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);
                Constants.isSpecialMenuAvailable=true;
                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(this, Constants.allMenuOriginalData.getDetails().getSpecial_offer());
            } else {

                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);

                long value=Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at();

                startCountDownForSpecialMenu(value);
                Constants.isSpecialMenuAvailable=false;
            }
        } else {
            // Without dine-in there are no tabs, and number is forced to 1 for the fragment.
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }

        // The underline under each tab follows tabLastClicked, so it matches the tab the fragment
        // shows.
        if (Constants.tabLastClicked){
            viewForTab1.setVisibility(View.VISIBLE);
            viewForTab2.setVisibility(View.GONE);
        }else {
            viewForTab1.setVisibility(View.GONE);
            viewForTab2.setVisibility(View.VISIBLE);
        }
        goAhead();
    }

    public void goAhead() {

        // replace drops whatever fragment is in layoutContainer and adds a new one built from the
        // current Constants.number and both menus.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(Constants.number,Constants.normalMenu,Constants.specialOfferMenu));
        fragmentTransaction.commit();


    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i("OnlineRes",String.valueOf(Constants.isMenuLoadedFirstTime));
        // onResume also follows onCreate, so a cached start builds the tabs twice. On the fetch
        // path the flag is still false here until the response arrives.
        if (Constants.isMenuLoadedFirstTime){
            setUpTab();
        }
    }

    /**
     * Static so it can run without an instance. It depends on the static views and
     * preferenceStorage that an earlier onCreate and init set up.
     */
    public static void UpdateCartCount(Context mCtx, List<Sqlite_Pojo> allItemsAddedList) {

        int previousTotalPrice;

        // The animation starts from the price already on screen. "0" is taken as zero; any other
        // text has the ₹ sign and spaces removed, so "₹ 120" parses to 120.
        if (btnTotleItemsPrice.getText().toString().equals("0"))
        {
            previousTotalPrice=0;
        }
        else
        {
            previousTotalPrice=Integer.parseInt(btnTotleItemsPrice.getText().toString().replace("₹","").trim());
            Log.i("previousTotalPrice",btnTotleItemsPrice.getText().toString());
        }

        Log.i("allItemsAddedList",String.valueOf(allItemsAddedList.size()));
        if (allItemsAddedList.size()>0){

            showCartItemLayout.setVisibility(View.VISIBLE);

            totalPrizeOfIems=0;
            itemAddedCount=0;

            // Count is the sum of quantities, and the total is the sum of each row's total_price
            // parsed as an int. Two rows of qty 2 at 100 and qty 1 at 50 give 3 items and 150.
            for (int i=0;i<allItemsAddedList.size();i++){

                itemAddedCount+=allItemsAddedList.get(i).getQty();
                totalPrizeOfIems+=Integer.parseInt(allItemsAddedList.get(i).getTotal_price());
            }

            Constants.priceOfCartItems= totalPrizeOfIems;
            Log.i("priceOfCartItems",String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_",String.valueOf(Constants.priceOfCartItems));
            if (Constants.priceOfCartItems>=Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))){

            }

            // Counts the button from the old total to the new one over one second. With 120 shown
            // and a new total of 200, it steps up from 120 to 200.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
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

            // An empty list resets the count label and hides the bar. The price button keeps its
            // last text.
            txtCartItemCount.setText("0");
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    public void ViewCartItems(View view) {

        // Only the regular items table is checked, so a cart holding only custom items shows the
        // toast.
        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(this,"");
        if (listItemsAddedInCart.size()>0) {
            Intent intent = new Intent(this, ShowCartItems.class);
            startActivity(intent);
        }else {
            ConstantMethods.ShowToastMsg(this,"No items added in cart");
        }

    }


    /**
     * A dine-in cart needs a table number first. With 0 the table picker is shown instead.
     */
    public void ShowCartItems(View view) {

        if (Constants.TABLE_NUM_SELECTED==0 && preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            ConstantMethods.DiningTableSelection(this,"Please select Table Number :");
        }else {
            startActivity(new Intent(this, ShowCartItems.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rest_category,menu);

        // The table-number action means nothing outside dine-in, so it is hidden there.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case R.id.actionTableNumSelection:
                // Shows the current table number. Change Table Number reopens the picker with this
                // activity as its context.
                AlertDialog.Builder aBuilder=new AlertDialog.Builder(this).setCancelable(false)
                        .setMessage("Your table number is "+Constants.TABLE_NUM_SELECTED)
                        .setPositiveButton("Change Table Number", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this,"Select Table Number");
                            }
                        }).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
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
        // Every item, handled or not, is still passed to the superclass afterwards.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each branch acts only when switching away from the tab now shown, so tapping the active tab
     * does not rebuild the fragment.
     */
    public void GetTabClicked(View view) {

         switch (view.getId()){

             case R.id.txtTab1:

                 // Going back to the first tab shows the countdown row again unless a special is
                 // live, and the second tab hides it.
                 if (!Constants.tabLastClicked){

                     fragmentTransaction = getSupportFragmentManager().beginTransaction();
                     fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(0,Constants.normalMenu,Constants.specialOfferMenu));
                     fragmentTransaction.commit();

                     layoutCountDown.setVisibility(Constants.isSpecialMenuAvailable ? View.GONE : View.VISIBLE);
                     Constants.tabLastClicked=true;
                     Constants.number=0;
                     viewForTab1.setVisibility(View.VISIBLE);
                     viewForTab2.setVisibility(View.GONE);
                 }
                 break;

             case R.id.txtTab2:


                 if (Constants.tabLastClicked){

                     // The second tab always hides the countdown row and tells the new fragment to
                     // use index 1.
                     layoutCountDown.setVisibility(View.GONE);
                     Constants.tabLastClicked=false;
                     Constants.number=1;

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
        // The flags are cleared before the dialog opens. Even after Cancel, a later onResume skips
        // setUpTab and the next visit fetches again.
        Constants.tabLastClicked=false;
        Constants.isMenuLoadedFirstTime=false;
        Constants.isSpecialMenuAvailable=false;

        // Re-binds the static field to this instance's view before reading the count, since it may
        // point at another instance.
        txtCartItemCount=(TextView)findViewById(R.id.txtCartItemCount);
        if (Integer.parseInt(txtCartItemCount.getText().toString())>0){
            AlertDialog.Builder aBuilder=new AlertDialog.Builder(this);
            aBuilder.setMessage("All items added in cart will be cleared!").
                    setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clear empties the cart tables, and the screen then closes.
                    ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);

                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN) && Constants.isSpecialMenuAvailable) {
                        countDownTimer.cancel();
                    }
                    finish();
                }
            });
            aBuilder.show();
        }else {
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its ticks no longer write to the static label after this activity is
        // gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
