/*
 * Fetches the restaurant list through a presenter once the device is online, then picks one
 * restaurant and publishes its details to shared constants and preferences before opening the menu
 * or main screen. Control runs from onCreate to getRestaurantList, and the presenter calls back
 * SuccessFindRastaurant. With one restaurant, saveMerchantData runs at once. With several,
 * RunMultipleTemplate fills the fields restaurantList, data and nearestPosition, and
 * checkBannerClick reads them. The layout is inflated only on the multi-restaurant path, so the
 * single path moves on without drawing a screen.
 */
package com.jalrotor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.jalrotor.R;
import com.jalrotor.adapters.FindRestaurantListAdapter;
import com.jalrotor.model.FindRastaurantPresenterImpl;
import com.jalrotor.pojo.restarurantlist.Data;
import com.jalrotor.pojo.restarurantlist.Payment_List;
import com.jalrotor.pojo.restarurantlist.RestaurantList;
import com.jalrotor.presenter.FindRastaurantPresenter;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.Dialogs;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Receives the fetched list through the view callback the presenter invokes.
 */
public class FindRestaurant extends AppCompatActivity implements FindRastaurantView{
    RecyclerView recyclerViewFindRastaurant;
    FindRestaurantListAdapter findRestaurantListAdapter;
    PreferenceStorage preferenceStorage;
    /**
     * Index of the closest restaurant in the data array. It stays 0 when no coordinates are known
     * or when the first restaurant is nearest.
     */
    int nearestPosition;
    /**
     * Response kept by RunMultipleTemplate for the later selection steps.
     */
    RestaurantList restaurantList;
    /**
     * Restaurant array wrapped as a list in the same order, so adapter positions match array
     * indexes.
     */
    ArrayList<Data> data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        preferenceStorage=new PreferenceStorage(this);
         // No content view is set here; init() sets it only when several restaurants come back.
         getRestaurantList();
    }

    private void getRestaurantList() {
        if (ConstantMethods.isInternetAvailable(this)) {
            // The presenter gets this activity as its view, and its result arrives through
            // SuccessFindRastaurant.
            FindRastaurantPresenter findRastaurantPresenter=new FindRastaurantPresenterImpl(this);
            findRastaurantPresenter.FindRastaurantList();
        } else {
            // Offline case: the dialog cannot be cancelled, so the user must pick Exit or Retry.
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(FindRestaurant.this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // finishAffinity closes this task's activities, and System.exit then
                            // ends the process.
                            finishAffinity();
                            System.exit(0);
                        }
                    }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // Retry repeats the connectivity check, so the dialog shows again while still
                    // offline.
                    getRestaurantList();
                }
            });
            aBuilder.show();

        }
    }

    /**
     * Must run before checkBannerClick touches recyclerViewFindRastaurant, since it inflates the
     * layout that holds it.
     */
    private void init() {
        setTitle("Select Rastaurant");
        setContentView(R.layout.activity_find_restaurant);
        recyclerViewFindRastaurant=findViewById(R.id.recyclerViewFindRastaurant);

    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void SuccessFindRastaurant(RestaurantList body) {
        // Code "2" shows the server message with the contact-admin text, and code "1" proceeds.
        // Any other code does nothing.
        if (body.getCode().equals("2")){
            Dialogs.standardDialogShow_1btn(this,body.getMsg(), getString(R.string.contact_admin),"OK","false");
        }else if (body.getCode().equals("1")){
            //to load payment methods
            if (body.getDetails().getData().length>0) addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            // The payment list above comes from the first restaurant even when several exist;
            // saveMerchantData later replaces it with the chosen restaurant's list.
            if (body.getDetails().getData().length==1){
                //if only single rest run singleRestTemplate
                RunSingleTemplate(body);
            }else if (body.getDetails().getData().length>1){
                //if only more then 1 rest run multipleRestTemplate
                RunMultipleTemplate(body);
            }else{
                // Reached when code is "1" but the data array is empty.
                Toast.makeText(this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Builds a fresh list with cash on delivery first, then the merchant's options in the order
     * given, and replaces the shared list on each call. Example: two merchant options give three
     * entries, with "cod" at index 0.
     */
    private void addPaymentMerchantLists(Payment_List[] payment_lists) {
        List<Payment_List> paymentOptionsAvailable=new ArrayList<>();
        Payment_List payment_list =new Payment_List();
        payment_list.setLabel("Cash On Delivery");
        payment_list.setValue("cod");
        paymentOptionsAvailable.add(payment_list);

        // Entries are added as given, with no check against the cash entry, so a repeated value
        // stays in the list.
        for (Payment_List list:payment_lists){
            paymentOptionsAvailable.add(list);
        }
        Constants.paymentOptionsAvailable=paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable",String.valueOf(Constants.paymentOptionsAvailable));

    }

    /**
     * Index 0 is the only restaurant; no list screen is shown.
     */
    private void RunSingleTemplate(RestaurantList body) {
            //save merchant details of the only restaurant
        saveMerchantData(0,body);
    }

    private void RunMultipleTemplate(final RestaurantList body) {
        init();
        restaurantList=body;
        // Holds the smallest distance seen so far.
        double distance=0.0;
        nearestPosition=0;

        //if found latitude and longitude
        if ((Constants.lat!=null)||(Constants.lng!=null)){
            // Runs when either coordinate is non-null, parsing each restaurant's latitude and
            // longitude strings. Each distance is also rounded to two decimals with a US-locale
            // format so the dot separator parses back; for example, 3.14159 is stored as 3.14.
            for (int i = 0; i< restaurantList.getDetails().getData().length; i++) {
                Double dist =ConstantMethods.calculateDistance(Constants.lat,Constants.lng,Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()),Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));
                //get nearest distance
                if(i==0){ // the first restaurant
                    // The first distance seeds the minimum, and nearestPosition is already 0.
                    distance=dist;
                }else if(distance> dist){   // distance calculated smaller then the previous one
                    // The comparison is strict, so on a tie the earlier index stays nearest.
                    // Example: distances 5.0, 3.2, 3.2 leave nearestPosition at 1.
                    distance= dist;
                    nearestPosition=i;
                }
                //math for decimal value
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(dist)));
            }
        }

        //Passing list to adapter
         data=new ArrayList<>(Arrays.asList(restaurantList.getDetails().getData()));

        //check  to directly open first Nearest Restaurant
        if (getIntent().getExtras()!=null){
           // The "image_click" extra decides whether the nearest restaurant may open directly.
           checkBannerClick(getIntent().getStringExtra("image_click"),restaurantList);
        }else {
            // An empty string selects the list branch.
            checkBannerClick("",restaurantList);
        }
    }

    /**
     * Either opens the nearest restaurant at once or binds the list adapter. The fallback call
     * passes an empty string, which re-enters this method exactly once and lands in the list
     * branch.
     */
    private void checkBannerClick(String image_click, RestaurantList restaurantList) {
        // '&&' binds tighter than '||'. So the nearest restaurant opens when the extra matches and
        // an address is saved, or when the saved address holds the could-not-connect text.
        // Otherwise the list is shown.
        if (image_click.equals("image_click")){
            //run nearest restaurant
            if (getIntent().getStringExtra("image_click").equals("image_click")
                    && !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("")
                    ||preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)) {

                //Func. for adding menu data
                saveMerchantData(nearestPosition,restaurantList);
            } else {
                // Re-entry with an empty string skips the nearest check and shows the list.
                checkBannerClick("", restaurantList);
            }
        }else {
             // The clicked row position indexes the response array directly, because data keeps
             // the array's order.
             findRestaurantListAdapter = new FindRestaurantListAdapter(this, data, new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int position) {
                    //Add data
                    saveMerchantData(position,restaurantList);
                }
            });
            // Tells the RecyclerView that adapter changes do not alter its size, so it skips some
            // layout passes.
            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    /**
     * Overwrites the shared restaurant state with the chosen index, then navigates and closes this
     * screen. clickedPosition must be a valid index into the data array.
     */
    private void saveMerchantData(int clickedPosition, RestaurantList restaurantList) {

        //for showing offers or events
        Constants.SHOW_OFFERS=null;
        // Offers are reset to null first, so a restaurant with none does not inherit the previous
        // selection's offers.
        if (restaurantList.getDetails().getData()[clickedPosition].getOffers()!=null){
            Constants.SHOW_OFFERS=restaurantList.getDetails().getData()[clickedPosition].getOffers();
        }
        // Replaces the payment options with the chosen restaurant's list. In the save call below,
        // the multi-restaurant flag is true whenever more than one restaurant came back. String
        // flags go through Boolean.parseBoolean, so anything other than "true" (any case) becomes
        // false.
        addPaymentMerchantLists(restaurantList.getDetails().getData()[clickedPosition].getPayment_list());

        //add outlate cordinates
        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this,false, Double.parseDouble(restaurantList.getDetails().getData()[clickedPosition].getMap_coordinates().getLatitude()), Double.parseDouble(restaurantList.getDetails().getData()[clickedPosition].getMap_coordinates().getLontitude()));

        //merchant_details
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this,restaurantList.getDetails().getData().length == 1 ?false:true,
                restaurantList.getDetails().getData()[clickedPosition].getMerchant_id(),
                restaurantList.getDetails().getData()[clickedPosition].getRestaurant_name(),
                restaurantList.getDetails().getData()[clickedPosition].getAddress(),
                restaurantList.getDetails().getData()[clickedPosition].getCuisine(),
                restaurantList.getDetails().getData()[clickedPosition].getDelivery_fee(),
                restaurantList.getDetails().getData()[clickedPosition].getMinimum_order(),
                restaurantList.getDetails().getData()[clickedPosition].getPhone_number(),
                restaurantList.getDetails().getData()[clickedPosition].getDelivery_est(),
                restaurantList.getDetails().getData()[clickedPosition].getIs_open(),
                Boolean.parseBoolean(restaurantList.getDetails().getData()[clickedPosition].getDine_in()),
                Boolean.parseBoolean(restaurantList.getDetails().getData()[clickedPosition].getOrder_now()),
                Boolean.parseBoolean(restaurantList.getDetails().getData()[clickedPosition].getOrder_for_later()),
                restaurantList.getDetails().getData()[clickedPosition].getMenu_screen(),
                restaurantList.getDetails().getData()[clickedPosition].getCategory_screen(),
                restaurantList.getDetails().getData()[clickedPosition].getDelivery_distance(),
                restaurantList.getDetails().getData()[clickedPosition].getCity(),
                restaurantList.getDetails().getData()[clickedPosition].getState(),
                restaurantList.getDetails().getData()[clickedPosition].getPincode(),
                Boolean.parseBoolean(restaurantList.getDetails().getData()[clickedPosition].getShow_category_image_menuscreen()),
                restaurantList.getDetails().getData()[clickedPosition].getBogo_offer_is_active(),
                restaurantList.getDetails().getData()[clickedPosition].getMinimum_order_amount_for_bogo_offer());

        //get rest timings
        Constants.listRestTimings = ConstantMethods.getRestTimings(restaurantList.getDetails().getData(),clickedPosition);

        // The dine-in flag is read from preferences after the saves above. When it is set, the
        // delivery type becomes dine-in and the category menu opens; otherwise the main screen
        // opens.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);

            startActivity(new Intent(this,RestaurentCategoryMenu.class));
        }else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Closes this screen so that back does not return to the restaurant picker.
        finish();
    }
    @Override
    public void onBackPressed() {
        // With IS_CHINA_GATE set, back opens BrandSelection and leaves this activity running.
        // Otherwise it closes all task activities, goes to the home screen and ends the process.
        if (Constants.IS_CHINA_GATE){
            startActivity(new Intent(this, BrandSelection.class));
        }else {
            finishAffinity();
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            finish();
            System.exit(0);
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
