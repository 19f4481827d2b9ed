/*
 * Shows a restaurant's menu and keeps a cart bar and an offer countdown beside it. On first entry
 * a presenter fetches the menu for the selected merchant, and SuccessFetchMenu stores the result
 * in shared Constants fields before binding views and building tabs; later entries rebuild from
 * the stored data without a request. setUpTab merges the menu lists and, for dine-in restaurants,
 * either enables the special-offer menu or starts a countdown to the next offer; goAhead then
 * places a BoraBora fragment in the container. Many views and counters are static fields so the
 * static methods can reach them, and they point at whatever the latest init call bound.
 */
package com.talletec.activity;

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

import com.talletec.R;
import com.talletec.fragments.BoraBora;
import com.talletec.model.RestaurentCategoryMenuPresenterImpl;
import com.talletec.pojo.RestaurantMenuList.Items;
import com.talletec.pojo.RestaurantMenuList.RestaurantMenuList;
import com.talletec.presenter.RestaurentCategoryMenuPresenter;
import com.talletec.sqlite_database.Sqlite_Pojo;
import com.talletec.sqlite_database.Sqlite_Pojo_Custom;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.RestaurentCategoryMenuView;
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

public class RestaurentCategoryMenu extends AppCompatActivity implements RestaurentCategoryMenuView{

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgSearchMenu;
    private ImageView imgGiftIcon, imgLoginOrLogout;

    LinearLayout layoutTabHolder;
    static LinearLayout layoutCountDown;
    LinearLayout layoutContainer;
    static CardView cardView_1,cardView_2,cardView_3;
    static Button btnShowCartItems;
    static Button btnTotleItemsPrice;
   static LinearLayout showCartItemLayout;

    LinearLayout layoutTab_1,layoutTab_2;
   static TextView txtCountDown;
    FragmentTransaction fragmentTransaction;
    TextView  txtTab1,txtTab2;
    static  int resume = 0;
    static PreferenceStorage preferenceStorage;
    View viewForTab1,viewForTab2;
    CountDownTimer countDownTimer;
    static  TextView txtCartItemCount;
    static  TextView txtTableNumber;
    /**
     * Sum of each cart row's Total_price parsed as a whole number, recomputed from zero on every
     * UpdateCartCount call.
     */
    static int totalPrizeOfIems;
    static int itemAddedCount;
    long duration;
    /**
     * The countdown's parts, set in startCountDownForSpecialMenu and then stepped down by onTick
     * itself; they are static and shared by any running timer.
     */
    static  int min;
    static  int hrs;
    static  int sec;

    static int whichMenuFirst;
    /**
     * Set only in onFinish; until then, tapping the countdown text does nothing.
     */
    boolean isCounterFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        // The flag is true once a menu has been stored in this process. When it is set, views are
        // bound and tabs built from Constants.allMenuOriginalData with no request. Otherwise init
        // is deferred until the presenter calls SuccessFetchMenu.
        if (Constants.isMenuLoadedFirstTime) {
            init();
            setUpTab();
        }else {
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }
    }
    /**
     * Uses txtToolbarTitle and imgBackBtn bound by init, so init calls this last; the search icon
     * is looked up here rather than in init.
     */
    private void setCustomToolBar() {
        txtToolbarTitle.setText("Menu");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgSearchMenu = findViewById(R.id.imgSearchMenu);
        imgSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RestaurentCategoryMenu.this, SearchMenu.class));
            }
        });
    }


    /**
     * Binds every view the other methods touch, so it must run before setUpTab, isTableSelected or
     * UpdateCartCount. It then shows the cart bar if anything is stored, wires the countdown tap,
     * fills the table label and sets up the toolbar.
     */
    private void init () {

        txtToolbarTitle      = findViewById(R.id.txtToolbarTitle);
        imgBackBtn           = findViewById(R.id.imgBackBtn);
        imgGiftIcon          = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout     = findViewById(R.id.imgLoginOrLogout);
        layoutTab_1          = findViewById(R.id.layoutTab_1);
        layoutTab_2          = findViewById(R.id.layoutTab_2);
        txtTab1              = findViewById(R.id.txtTab1);
        txtTab2              = findViewById(R.id.txtTab2);
        viewForTab1          = findViewById(R.id.viewForTab1);
        viewForTab2          = findViewById(R.id.viewForTab2);
        txtTableNumber       = findViewById(R.id.txtTableNumber);
        txtCountDown         = findViewById(R.id.txtCountDown);
        layoutTabHolder      = findViewById(R.id.layoutTabHolder); //for tab when restuarent is dine in
        layoutCountDown      = findViewById(R.id.layoutCountDown);
        layoutContainer      = findViewById(R.id.layoutContainer);
        showCartItemLayout   = findViewById(R.id.showCartItemLayout);
        txtCartItemCount     = findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice   = findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems     = findViewById(R.id.btnShowCartItems);


        // checkCartCount can only make the cart bar visible; hiding it is left to UpdateCartCount.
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
     * A value of 0 in Constants.TABLE_NUM_SELECTED means no table has been chosen. The method
     * writes the static txtTableNumber, so init must have run first.
     */
    public static void isTableSelected (){
        if (Constants.TABLE_NUM_SELECTED == 0){
            Log.i("TABLE_NUM_SELECTED", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");
        }else {
            Log.i("TABLE_NUM_SELECTED_", String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText(String.valueOf("Table Num : "+Constants.TABLE_NUM_SELECTED));
        }
    }


    /**
     * next_offer_starting_at is Unix seconds, hence the multiplication by 1000. Both now and the
     * target are formatted with the same pattern and parsed back, so duration is the target minus
     * now in milliseconds. For example, a target 3725 s ahead gives 3,725,000 ms.
     */
    public void startCountDownForSpecialMenu (long next_offer_starting_at){

        long epochString = (next_offer_starting_at * 1000);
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
        // If either parse failed, d or d_ stays null here.
        duration = d.getTime() - d_.getTime();

      // Trace for 3,725,000 ms: toHours gives 1, toMinutes gives 62 − 60 = 2, and toSeconds gives
      // 3725 − 3720 = 5. The countdown therefore starts at 1:2:5, and hours are not wrapped at 24.
      hrs  = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
      min  = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration)
                -TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
      sec  = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration)
                -TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        txtCountDown.setText("Next offer starts in " + (hrs +":"+min+":"+sec));
        Log.i("duration", String.valueOf(duration)+ "== "+hrs +":"+min+":"+sec);

        // setUpTab runs again on every onResume, so the old timer is cancelled to keep two timers
        // from decrementing the shared hrs, min and sec together.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks come every second. onTick ignores millisUntilFinished and steps the fields like a
        // clock, borrowing from the next unit: 1:0:0 becomes 0:59:59 and 0:1:0 becomes 0:0:59.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (sec != 0){
                    sec--;
                }else {
                    if (min != 0){
                        min --;
                        sec = 59;
                    }else {
                        // When all three are zero nothing changes and the label keeps showing
                        // 0:0:0 until onFinish.
                        if (hrs != 0){
                            hrs --;
                            min = 59;
                            sec = 59;
                        }else {
                            txtCountDown.setText("Next offer starts in " + (hrs +":"+min+":"+sec));
                        }
                    }
                }
                txtCountDown.setText("Next offer starts in " + (hrs +":"+min+":"+sec));
                Log.i("duration" , hrs +":"+min+":"+sec);
            }

            @Override
            public void onFinish() {
                // Arms the tap listener set in init, so the next tap on the countdown offers a
                // reload.
                isCounterFinished = true;
                txtCountDown.setText("Next offer starts in " + (hrs +":"+min+":"+sec));
            }
        }.start();

    }

    /**
     * The dialog cannot be cancelled, so the user must pick one button. Refresh finishes this
     * screen and starts a new one. Constants.isMenuLoadedFirstTime is still true at that point, so
     * the new instance's onCreate rebuilds from the stored menu without fetching.
     */
    private void refreshForNewOffersLoading(){
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("New offers available")
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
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
     * Counts both the regular items table and the custom items table; either one having a row
     * shows the bar.
     */
    private void checkCartCount () {
        List<Sqlite_Pojo> itemsList = ConstantMethods.GetItemsFromTable(this, "");
        List<Sqlite_Pojo_Custom> customItemsList = ConstantMethods.GetCustomItemsFromTable(this);
        if ((itemsList.size() > 0) || (customItemsList.size() > 0)){
            showCartItemLayout.setVisibility(View.VISIBLE);
        }
    }

    private void CheckCategoryMenu () {
    }



    @Override
    public void SuccessFetchMenu(RestaurantMenuList body) {
       // null means the request failed: the user is told and the empty screen closes.
       if (body == null) {
           ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
           finish();
           return;
       }

       // A single category whose cat_id is the empty string counts as no categories. Pressing OK
       // clears the loaded flag and closes the screen.
       if ((body.getDetails().getMenu_category().length == 1) && (body.getDetails().getMenu_category()[0].getCat_id().equals(""))){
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

           // Only for merchant ids 547 and 330, every item whose is_bogo_offer is the string
           // "true" is collected from all categories. Each Items object is serialised with Gson
           // and re-read as a JSONObject, so Constants.bogoMenu ends up as a JSONArray of plain
           // JSON.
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
                               // An item whose JSON fails to parse is skipped after its stack
                               // trace is printed; the other items still go in.
                               bogoJsonArray.put(jsonObject);


                           } catch (JSONException e) {
                               e.printStackTrace();
                           }

                       }

                   }

               }
                // Replaced on every fetch for these two merchants; for any other merchant the
                // previous value is left as it was.
                Constants.bogoMenu  =  bogoJsonArray;
               Log.i("bogoJsonArray__", String.valueOf(Constants.bogoMenu));



           }


           // The flag is set before the empty-menu check below. That check's OK handler clears it
           // again, so neither onCreate nor onResume reuses an empty menu.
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

               // In the fetch path onCreate skipped init, so the views are bound here, after the
               // data is known to be non-empty.
               init();
               // Dine-in screens open on the first tab: number 0 selects that content and
               // tabLastClicked true puts the underline under tab 1.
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
     * Runs from onCreate, SuccessFetchMenu and every onResume, so Constants.normalMenu is rebuilt
     * from the stored details each time. In the dine-in branch Constants.number is not touched, so
     * a tab chosen earlier survives a resume. For other restaurants number is forced to 1 and the
     * tab bar is hidden.
     */
    public void  setUpTab (){
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            layoutTabHolder.setVisibility(View.VISIBLE);
              // A non-null special offer hides the countdown and merges that menu. A null offer
              // shows the countdown to next_offer_starting_at and marks the special menu as
              // unavailable.
              if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null){
                  txtCountDown.setVisibility(View.GONE);
                  layoutCountDown.setVisibility(View.GONE);
                  Constants.isSpecialMenuAvailable = true;
                  Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(this,Constants.allMenuOriginalData.getDetails().getSpecial_offer());
              }else {
                  txtCountDown.setVisibility(View.VISIBLE);
                  layoutCountDown.setVisibility(View.VISIBLE);
                  long value  = Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at();
                  startCountDownForSpecialMenu(value);
                  Constants.isSpecialMenuAvailable = false;
              }
        }else {
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }
        // The underline follows Constants.tabLastClicked, which GetTabClicked and SuccessFetchMenu
        // set and onBackPressed clears.
        if (Constants.tabLastClicked){
            viewForTab1.setVisibility(View.VISIBLE);
            viewForTab2.setVisibility(View.GONE);
        }else {
            viewForTab1.setVisibility(View.GONE);
            viewForTab2.setVisibility(View.VISIBLE);
        }
        // Called last so the fragment receives the freshly merged menus.
        goAhead ();
    }

    /**
     * commit schedules the transaction rather than running it at once, so the fragment appears on
     * a later pass of the main thread.
     */
    public void goAhead (){
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, as in GetTabClicked.
        // Constants.number picks the BoraBora content.
        fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance(Constants.number, Constants.normalMenu, Constants.specialOfferMenu));
        fragmentTransaction.commit();
    }

    /**
     * In the fetch path the flag is still false on the first resume, so nothing happens until
     * SuccessFetchMenu. On a cached entry setUpTab has already run in onCreate and runs again
     * here, which restarts the countdown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("OnlineRes", String.valueOf(Constants.isMenuLoadedFirstTime));
        if (Constants.isMenuLoadedFirstTime){
            setUpTab();
        }
    }

    /**
     * Any caller can use this static method, but it writes the views bound by the latest init. The
     * previous total is read back from the price button by stripping the rupee sign and trimming,
     * so "₹ 250" gives 250, and the exact text "0" is taken as zero.
     */
    public static void UpdateCartCount(final Context mCtx, List<Sqlite_Pojo> allItemsAddedList ) {
        int previousTotalPrice = 0;
        if (!btnTotleItemsPrice.getText().toString().equals("0")){
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString().replace("₹", "").trim());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }
        Log.i("allItemsAddedList", String.valueOf(allItemsAddedList.size()));
          // Example: rows with qty 2 and Total_price "100", plus qty 1 and "150", give a count of
          // 3 and a total of 250. Each Total_price must be a whole-number string for parseInt.
          if (allItemsAddedList.size() > 0){
              showCartItemLayout.setVisibility(View.VISIBLE);
              totalPrizeOfIems = 0;
              itemAddedCount = 0;
              for (int i = 0 ; i < allItemsAddedList.size(); i++){
                  itemAddedCount = itemAddedCount + allItemsAddedList.get(i).getQty();
                  totalPrizeOfIems =totalPrizeOfIems+ Integer.parseInt(allItemsAddedList.get(i).getTotal_price());
              }
              // Published to the shared Constants field so other code can read the current cart
              // value.
              Constants.priceOfCartItems = totalPrizeOfIems;
              Log.i("priceOfCartItems", String.valueOf(itemAddedCount));
              Log.i("priceOfCartItems_", String.valueOf(Constants.priceOfCartItems));


                    if (Constants.priceOfCartItems >= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))){
                    }
              // Counts the button text from the old total to the new one over 1000 ms, for example
              // 100 up to 250, rewriting the label on each frame.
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
     * The View parameter fits the android:onClick signature. Only the regular items table is
     * checked here, while checkCartCount also counts custom items.
     */
    public void  ViewCartItems (View view){
        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(this, "");
        if (listItemsAddedInCart.size() > 0){
                Intent intent = new Intent(RestaurentCategoryMenu.this, ShowCartItems.class);
                startActivity(intent);
        }else {
            ConstantMethods.ShowToastMsg(this, "No items added in cart");
        }
    }


    /**
     * Without a table number the cart is not opened; ConstantMethods shows the table selection
     * prompt instead.
     */
    public void ShowCartItems (View view){

        if (Constants.TABLE_NUM_SELECTED == 0) {
            ConstantMethods.DiningTableSelection(this, "Please select Table Number :");
        }else {
            startActivity(new Intent(RestaurentCategoryMenu.this, ShowCartItems.class));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rest_category, menu);
        // Choosing a table only applies to dine-in restaurants, so the menu item is hidden for the
        // others.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.actionTableNumSelection:
               // The message shows the stored table number, which reads 0 when none has been
               // chosen.
               AlertDialog.Builder aBuilder = new AlertDialog.Builder(this)
                       .setCancelable(false)
                       .setMessage("Your table number is "+Constants.TABLE_NUM_SELECTED)
                       .setPositiveButton("Change Table Number", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                              ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this, "Select Table Number");
                           }
                       }).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       dialog.dismiss();
                       }
               });
               aBuilder.show();
                 break;

            case R.id.searchView :
                startActivity(new Intent(this, SearchMenu.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each branch runs only when switching away from the other tab, so tapping the tab that is
     * already active does not rebuild the fragment. Tab 1 means number 0 with the countdown shown;
     * tab 2 means number 1 with it hidden.
     */
    public void GetTabClicked (View view){
        switch (view.getId()){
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

            case R.id.txtTab2: //normal menu tab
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


    /**
     * The three shared flags are reset before the dialog and stay reset even if the user picks
     * Cancel. After that, onResume skips setUpTab and the next entry to this screen fetches the
     * menu again.
     */
    @Override
    public void onBackPressed() {
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;
        // The count is parsed from the label text that UpdateCartCount writes as digits.
        txtCartItemCount = findViewById(R.id.txtCartItemCount);
        if (Integer.parseInt(txtCartItemCount.getText().toString()) > 0 ){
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
                              // Clear deletes the stored cart rows before closing the screen.
                              ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);
                                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
                                    if (Constants.isSpecialMenuAvailable){
                                        countDownTimer.cancel();
                                    }
                                }
                                finish();
                        }
                    });
            aBuilder.show();
        }else {
            finish();
        }
    }

    /**
     * Cancelling the timer stops its ticks from writing to this screen's views after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Wraps the base context with Calligraphy so its font handling applies to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
