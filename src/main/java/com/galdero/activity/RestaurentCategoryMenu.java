/*
 * Shows a restaurant's menu in a fragment container. The menu comes either from data already
 * cached in Constants or from a presenter request whose answer arrives in SuccessFetchMenu. That
 * callback caches the response, collects BOGO items for two merchant ids, then binds the views in
 * init and builds the menus and a BoraBora fragment in setUpTab. For dine-in restaurants a two-tab
 * bar switches the fragment mode through Constants.number and Constants.tabLastClicked, and a
 * countdown runs toward the next offer when there is no special offer. Static views and counters
 * let UpdateCartCount refresh the cart bar from outside, so init must have run before it is
 * called.
 */
package com.galdero.activity;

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

import com.galdero.R;
import com.galdero.fragments.BoraBora;
import com.galdero.model.RestaurentCategoryMenuPresenterImpl;
import com.galdero.pojo.RestaurantMenuList.Items;
import com.galdero.pojo.RestaurantMenuList.RestaurantMenuList;
import com.galdero.presenter.RestaurentCategoryMenuPresenter;
import com.galdero.sqlite_database.Sqlite_Pojo;
import com.galdero.sqlite_database.Sqlite_Pojo_Custom;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.RestaurentCategoryMenuView;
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

public class RestaurentCategoryMenu extends AppCompatActivity implements RestaurentCategoryMenuView  {


    /**
     * Toolbar views bound in init, except imgSearchMenu, which setCustomToolBar binds.
     */
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout,imgSearchMenu;
    private TextView txtToolbarTitle;
    TextView txtTab1,txtTab2;
    LinearLayout layoutTab_1,layoutTab_2,layoutTabHolder,layoutCountDown,layoutContainer;
    /**
     * Static so the static methods UpdateCartCount and isTableSelected can reach them; they point
     * at the views bound by the most recent init call.
     */
    static LinearLayout showCartItemLayout;
    View viewForTab1,viewForTab2;
    static TextView txtTableNumber,txtCartItemCount;
    static TextView  txtCountDown;
    static Button btnTotleItemsPrice,btnShowCartItems;

    /**
     * Recomputed from zero on every UpdateCartCount call with a non-empty list, so they never
     * accumulate across calls.
     */
    static int totalPrizeOfIems;
    static int itemAddedCount;
    static int whichMenuFirst;

    /**
     * Static because UpdateCartCount reads the BOGO minimum amount from it; onCreate creates it
     * before anything else.
     */
    static PreferenceStorage preferenceStorage;

    /**
     * Set by the countdown's onFinish; until then tapping the countdown text does nothing.
     */
    boolean isCounterFinished = false;

    /**
     * At most one timer is kept: startCountDownForSpecialMenu cancels the old one before replacing
     * it, and onDestroy cancels it.
     */
    CountDownTimer countDownTimer;
    /**
     * Milliseconds from now until the next offer starts.
     */
    long duration;
    /**
     * The displayed clock, stepped down by hand in onTick rather than derived from
     * millisUntilFinished.
     */
    static int sec,min,hrs;

    static int resume = 0;
    static CardView cardView_1,cardView_2,cardView_3;
    /**
     * Reused by goAhead and GetTabClicked, each of which begins a fresh transaction before
     * committing.
     */
    FragmentTransaction fragmentTransaction;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);

        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(RestaurentCategoryMenu.this);
        // A cached menu skips the network: views are bound and tabs built at once. Otherwise the
        // views stay unbound until SuccessFetchMenu runs init, and the request uses the merchant
        // id saved in preferences.
        if(Constants.isMenuLoadedFirstTime){
            init();
            setUpTab();
        }
        else{
            //API call
            RestaurentCategoryMenuPresenter restaurentCategoryMenuPresenter = new RestaurentCategoryMenuPresenterImpl(this);
            String res_id_ = preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID);
            restaurentCategoryMenuPresenter.checkForCategoryMenu(res_id_);
        }


    }

    /**
     * Needs txtToolbarTitle and imgBackBtn already bound by init. The back icon goes through
     * onBackPressed so the cart-clearing prompt applies there too.
     */
    private void setCustomToolBar(){
        txtToolbarTitle.setText("Menu");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RestaurentCategoryMenu.this.onBackPressed();
            }
        });

        imgSearchMenu=(ImageView)findViewById(R.id.imgSearchMenu);
        imgSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(RestaurentCategoryMenu.this,SearchMenu.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Binds the views, then calls checkCartCount, isTableSelected and setCustomToolBar, which all
     * use the bound views, so this order must be kept.
     */
    private void init(){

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
        txtCountDown=(TextView)findViewById(R.id.txtCountDown);

        layoutTabHolder=(LinearLayout)findViewById(R.id.layoutTabHolder);
        layoutCountDown = (LinearLayout)findViewById(R.id.layoutCountDown);
        layoutContainer=(LinearLayout)findViewById(R.id.layoutContainer);
        showCartItemLayout = (LinearLayout)findViewById(R.id.showCartItemLayout);

        txtCartItemCount = (TextView)findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = (Button)findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button)findViewById(R.id.btnShowCartItems);

        checkCartCount();

        // A tap on the countdown label only opens the refresh dialog after the timer has finished.
        txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCounterFinished){
                    refreshForNewOffersLoading();
                }
            }
        });

        isTableSelected();
        setCustomToolBar();


    }


    /**
     * Static so it can be called again after a table is chosen elsewhere; a TABLE_NUM_SELECTED of
     * 0 means no table has been picked.
     */
    public static void isTableSelected(){

        if(Constants.TABLE_NUM_SELECTED == 0){
            Log.i("TABLE_NUM_SELECTED",String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText("Teble Num : Empty");

        }else{
            Log.i("TABLE_NUM_SELECTED_",String.valueOf(Constants.TABLE_NUM_SELECTED));
            txtTableNumber.setText(String.valueOf("Table Num : "+Constants.TABLE_NUM_SELECTED));

        }

    }



    /**
     * next_offer_starting_at is in epoch seconds and is turned into milliseconds. Both now and the
     * end time are formatted and reparsed with a millisecond pattern, so the duration is the end
     * time minus now in milliseconds.
     */
    public void startCountDownForSpecialMenu(long next_offer_starting_at){



        long epochString = next_offer_starting_at*1000;
        String pattern = "yyyy-MM-dd HH:mm:ss.SSS";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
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
         duration  = d.getTime() - d_.getTime();
         // Splits the duration into a clock. Example: 3,725,000 ms gives toHours 1; toMinutes 62
         // minus 60 gives min 2; toSeconds 3725 minus 62*60 gives sec 5, shown as 1:2:5.
         hrs=Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
         min=Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
         sec=Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
        Log.i("duration",String.valueOf(duration)+"== "+hrs+":"+min+":"+sec);

         // Cancelling first keeps one timer ticking when setUpTab runs again, for example from
         // onResume.
         if(countDownTimer != null){
             countDownTimer.cancel();
         }
         // Runs for the whole duration and ticks once per second.
         countDownTimer = new CountDownTimer(duration,1000){
             @Override
             public void onTick(long millisUntilFinished) {


                 // Decrements like a clock with borrowing: a zero second borrows a minute and
                 // becomes 59, and a zero minute borrows an hour and becomes 59. Example: 1:0:0
                 // becomes 0:59:59, and 0:1:0 becomes 0:0:59.
                 if(sec!=0)
                     sec--;

                 else if(sec==0){
                     if(min!=0)
                         min--;
                     else if(min==0){
                         if(hrs!=0) {
                             hrs--;
                             min=59;
                         }
                         else if(hrs==0){

                             txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
                         }

                     }

                     sec=59;
                 }

                 txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
                 Log.i("duration",hrs+":"+min+":"+sec);
             }

             @Override
             public void onFinish() {
                 // After this, tapping the label offers the refresh dialog; the text keeps
                 // whatever the hand-stepped clock reached.
                 isCounterFinished = true;
                 txtCountDown.setText("Next offer starts in "+hrs+":"+min+":"+sec);
             }
         };

        countDownTimer.start();

    }


    /**
     * With a cached menu this rebuilds the menus and fragment and restarts the countdown each time
     * the screen returns, for example from SearchMenu or the cart. On a first create from the
     * cache it follows the setUpTab call already made in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.i("OnlineRes",String.valueOf(Constants.isMenuLoadedFirstTime));
        if(Constants.isMenuLoadedFirstTime){
            setUpTab();
        }

    }

    private void CheckCategoryMenu(){
    }


    /**
     * Presenter callback; null signals a failed request.
     */
    @Override
    public void SuccessFetchMenu(RestaurantMenuList body) {

        // null means the request failed: the user is told and the empty screen closes.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            finish();
            return;
        }

        // A single category with an empty cat_id is treated like having no categories. OK clears
        // the loaded flag so the next opening fetches again, then closes the screen.
        if(body.getDetails().getMenu_category().length ==1 && body.getDetails().getMenu_category()[0].getCat_id().equals("")){


            AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this);
            aBuilder.setMessage("No food category found").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Constants.isMenuLoadedFirstTime = false;
                    dialog.dismiss();
                    RestaurentCategoryMenu.this.finish();
                }
            });
            aBuilder.show();

        }else {

            // Only for merchant ids 547 and 330, items whose is_bogo_offer is "true" are gathered
            // across all categories into a new array that replaces Constants.bogoMenu. For other
            // merchants bogoMenu is left untouched.
            if(Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")){

                Gson gson = new GsonBuilder().create();

                JSONArray bogoJsonArray = new JSONArray();

                for(int i=0; i<body.getDetails().getMenu_category().length; i++){

                    for(int j=0; j<body.getDetails().getMenu_category()[i].getItems().length; j++){

                        if(body.getDetails().getMenu_category()[i].getItems()[j].getIs_bogo_offer().equals("true")){

                            Items items;
                            items = body.getDetails().getMenu_category()[i].getItems()[j];
                            // The item is serialized with Gson and reparsed into an org.json
                            // object; a JSONException skips only that item.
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

                Log.i("bogoJsonArray__",String.valueOf(Constants.bogoMenu));

            }

            // The flag is set before the zero-category check, and that dialog's OK resets it.
            Constants.isMenuLoadedFirstTime = true;
            Constants.allMenuOriginalData = body;

            if(Constants.allMenuOriginalData.getDetails().getMenu_category().length == 0){
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this);
                aBuilder.setMessage("No food category found").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Constants.isMenuLoadedFirstTime = false;
                        dialog.dismiss();
                        RestaurentCategoryMenu.this.finish();
                    }
                });
                aBuilder.show();
            }else {
                // Views are bound only now because onCreate deferred init until data arrived. For
                // dine-in, a fresh load starts on the first tab (number 0, tabLastClicked true).
                init();
                if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
                    layoutTabHolder.setVisibility(View.VISIBLE);
                    Constants.number = 0;
                    Constants.tabLastClicked = true;
                }
                setUpTab();
            }

        }

    }


    /**
     * Rebuilds Constants.normalMenu from the cached response on every call. For dine-in, a special
     * offer builds specialOfferMenu and hides the countdown, and no special offer starts the
     * countdown instead; in that case specialOfferMenu keeps its earlier value. Without dine-in
     * the tab bar is hidden and mode 1 is used.
     */
    public void setUpTab(){

        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(RestaurentCategoryMenu.this,Constants.allMenuOriginalData.getDetails());


        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            layoutTabHolder.setVisibility(View.VISIBLE);

            if(Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);
                Constants.isSpecialMenuAvailable = true;
                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(RestaurentCategoryMenu.this, Constants.allMenuOriginalData.getDetails().getSpecial_offer());
            }else{
                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);
               long value = Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at();
               startCountDownForSpecialMenu(value);
                Constants.isSpecialMenuAvailable = false;
            }

        }else{
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }

        // The tab underline is restored from the shared tabLastClicked state, so it survives a
        // rebuild.
        if(Constants.tabLastClicked){
            viewForTab1.setVisibility(View.VISIBLE);
            viewForTab2.setVisibility(View.GONE);
        }
        else{
            viewForTab1.setVisibility(View.GONE);
            viewForTab2.setVisibility(View.VISIBLE);
        }

        // goAhead passes Constants.number to the fragment as its mode.
        goAhead();
    }

    public void goAhead(){
        // replace, as switching tabs does, so every call leaves only the latest fragment in
        // layoutContainer.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layoutContainer,BoraBora.newInstance(Constants.number,Constants.normalMenu,Constants.specialOfferMenu));
        fragmentTransaction.commit();
    }

    /**
     * Static entry point for refreshing the cart bar; it needs the static views and
     * preferenceStorage set by this activity. The previous total is read back from the button text
     * with the rupee sign stripped, so "₹ 250" gives 250 and a bare "0" gives 0.
     */
    public static void UpdateCartCount(Context mCtx,List<Sqlite_Pojo> allItemsAddedList){
        int previousTotalPrice = 0;

        if(btnTotleItemsPrice.getText().toString().equals("0")){
            previousTotalPrice = 0;
        }else{
            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString().replace("\u20b9","").trim());
            Log.i("previousTotalPrice",btnTotleItemsPrice.getText().toString());
        }

        Log.i("allItemsAddedList",String.valueOf(allItemsAddedList.size()));

        if(allItemsAddedList.size()>0){
            showCartItemLayout.setVisibility(View.VISIBLE);
            totalPrizeOfIems = 0;
            itemAddedCount = 0;

            // Sums quantity and integer-parsed total_price over all rows. Example: rows (qty 2,
            // "300") and (qty 1, "150") give count 3 and total 450.
            for(int i1 = 0; i1 < allItemsAddedList.size(); i1++){
                itemAddedCount = itemAddedCount + allItemsAddedList.get(i1).getQty();
                totalPrizeOfIems = totalPrizeOfIems + Integer.parseInt(allItemsAddedList.get(i1).getTotal_price());
            }

            Constants.priceOfCartItems = totalPrizeOfIems;
            Log.i("priceOfCartItems",String.valueOf(itemAddedCount));
            Log.i("priceOfCartItems_",String.valueOf(Constants.priceOfCartItems));

            if(Constants.priceOfCartItems >= Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT))){
            }

            // Animates the shown price from the old total to the new one over one second, for
            // example 250 counting up to 450.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(previousTotalPrice, totalPrizeOfIems);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    btnTotleItemsPrice.setText("\u20b9 "+ animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();

            txtCartItemCount.setText(String.valueOf(itemAddedCount));

        }else{
            // An empty list zeroes the count and hides the bar; the price button's text is left as
            // it was.
            txtCartItemCount.setText("0");

            showCartItemLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Layout click handler. It opens the cart only when GetItemsFromTable returns at least one
     * row; otherwise a toast explains that the cart is empty.
     */
    public void ViewCartItems(View view){
        List<Sqlite_Pojo> listItemsAddedInCart = ConstantMethods.GetItemsFromTable(this,"");
        if(listItemsAddedInCart.size() > 0) {
            Intent intent = new Intent(RestaurentCategoryMenu.this, ShowCartItems.class);
            startActivity(intent);
        }else{
            ConstantMethods.ShowToastMsg(this,"No items added in cart");
        }
    }

    /**
     * Layout click handler. With no table chosen (0), the table picker opens instead of the cart.
     */
    public void ShowCartItems(View view){

        if(Constants.TABLE_NUM_SELECTED == 0){
            ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this, "Please select Table Number :");
            }
            else{
                startActivity(new Intent(this,ShowCartItems.class));
            }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rest_category,menu);
        // The table-number action only applies to dine-in, so it is hidden otherwise.
        if(!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            menu.findItem(R.id.actionTableNumSelection).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){


            case R.id.searchView:

                Intent intent=new Intent(this,SearchMenu.class);
                startActivity(intent);
                break;

            case R.id.actionTableNumSelection:

                // The dialog cannot be cancelled by tapping outside; "Change Table Number" opens
                // the same picker used by ShowCartItems.
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this).setCancelable(false).setMessage("Your table number is "+Constants.TABLE_NUM_SELECTED)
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

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Layout click handler for both tabs. Each case acts only when switching away from the other
     * tab, so repeated taps on the current tab do not rebuild the fragment. Tab 1 uses mode 0 and
     * shows the countdown area; tab 2 uses mode 1 and hides it.
     */
    public void GetTabClicked(View view){

        switch (view.getId()){

            case R.id.txtTab1:

                if(!Constants.tabLastClicked){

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
                if(Constants.tabLastClicked){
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

    /**
     * The shared flags are reset before any dialog, so they stay reset even if Cancel is chosen,
     * and the next opening fetches the menu again.
     */
    @Override
    public void onBackPressed() {
        Constants.tabLastClicked = false;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;

        txtCartItemCount=(TextView)findViewById(R.id.txtCartItemCount);
        // The cart count is read from the displayed text, which is always set from an integer, so
        // parsing relies on that text staying numeric.
        int cartItem=Integer.parseInt(txtCartItemCount.getText().toString());
        if(cartItem >0){
            AlertDialog.Builder aBuilder=new AlertDialog.Builder(RestaurentCategoryMenu.this);
            aBuilder.setMessage("All items added in cart will be cleared!").setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Clear deletes the stored cart data before the screen closes.
                    ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);
                    if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                        if(Constants.isSpecialMenuAvailable){
                            countDownTimer.cancel();
                        }
                    }
                    finish();
                }
            });
            aBuilder.show();

        }else{

            finish();
        }


    }

    /**
     * The dialog cannot be cancelled by tapping outside. Refresh replaces this activity with a new
     * instance of itself; "Stay here" leaves isCounterFinished true, so another tap reopens the
     * dialog.
     */
    private void refreshForNewOffersLoading(){

        AlertDialog.Builder aBuilder = new AlertDialog.Builder(RestaurentCategoryMenu.this).setCancelable(false).setMessage("New offers available")
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                        Intent intent = new Intent(RestaurentCategoryMenu.this, RestaurentCategoryMenu.class);
                        startActivity(intent);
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
     * Shows the cart bar when either list has rows, the plain items or the custom items. It never
     * hides the bar and does not update the count or price.
     */
    private void checkCartCount(){
        List<Sqlite_Pojo> itemsList = ConstantMethods.GetItemsFromTable(RestaurentCategoryMenu.this,"");
        List<Sqlite_Pojo_Custom> customItemsList = ConstantMethods.GetCustomItemsFromTable(RestaurentCategoryMenu.this);

        if(itemsList.size() > 0 || customItemsList.size()>0){

            showCartItemLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Cancels the timer so its ticks stop writing to the static countdown view after this activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    /**
     * Wraps the base context with Calligraphy so its font settings apply to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
