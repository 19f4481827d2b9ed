/*
 * Fetches the restaurant list when online, then either goes straight into a single restaurant or
 * lets the user pick from several. The presenter answers through SuccessFindRastaurant. With one
 * restaurant no layout is ever set and saveMerchantData runs at once. With several,
 * RunMultipleTemplate inflates the layout, stores each distance and the nearest index, and
 * checkBannerClick either picks the nearest restaurant or binds the list. A choice writes the
 * restaurant's details to shared Constants fields and preferences, opens the menu or main screen,
 * and finishes this activity.
 */
package com.zalratra.activity;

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

import com.zalratra.R;
import com.zalratra.adapters.FindRestaurantListAdapter;
import com.zalratra.model.FindRastaurantPresenterImpl;
import com.zalratra.pojo.restarurantlist.Data;
import com.zalratra.pojo.restarurantlist.Payment_List;
import com.zalratra.pojo.restarurantlist.RestaurantList;
import com.zalratra.presenter.FindRastaurantPresenter;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.Dialogs;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {
    RecyclerView recyclerViewFindRastaurant;
    RestaurantList restaurantList;
    /**
     * Index of the shortest computed distance; it stays 0 when no location is known, so the first
     * restaurant is the default.
     */
    int nearestPosition;
    FindRestaurantListAdapter findRestaurantListAdapter;
    /**
     * List copy of the response array, taken after the distance loop has written each element, so
     * the adapter shows the rounded distances.
     */
    ArrayList<Data> data;
    PreferenceStorage preferenceStorage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        preferenceStorage=new PreferenceStorage(this);
        // No layout is set here; init sets it only when more than one restaurant comes back.
        getRestaurantList();
    }

    private void getRestaurantList() {
        // Retry runs this same method again, so connectivity is checked anew on each tap; the
        // dialog can't be cancelled, so one of its two buttons must be used.
        if(ConstantMethods.isInternetAvailable(FindRestaurant.this)){
            FindRastaurantPresenter findRastaurantPresenter=new FindRastaurantPresenterImpl(FindRestaurant.this);
            findRastaurantPresenter.FindRastaurantList();
        }else{
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(FindRestaurant.this);

            aBuilder.setMessage(
                    "No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // finishAffinity closes this task's activities before the
                                    // process is ended.
                                    finishAffinity();
                                    System.exit(0);
                                }
                            }).setPositiveButton("Retry",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    getRestaurantList();
                }
            });
            aBuilder.show();
        }
    }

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
        // Code "2" shows a one-button dialog with the server message, code "1" goes on, and any
        // other code does nothing.
        if (body.getCode().equals("2")){
            Dialogs.standardDialogShow_1btn(FindRestaurant.this, body.getMsg(), getString(R.string.contact_admin), "OK", "false");
        }else if(body.getCode().equals("1")){
            if(body.getDetails().getData().length>0){
                // Payment options come from the first restaurant only, even when several are
                // returned.
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            }
              if(body.getDetails().getData().length==1){
                RunSingleTemplate(body);
            } else if(body.getDetails().getData().length>1){
                   RunMultipleTemplate(body);
            }else {
                   // Reached when code "1" comes with an empty data array.
                   Toast.makeText(this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cash on delivery always comes first, then the server entries in their given order, so two
     * server options give a list of three. The new list replaces Constants.paymentOptionsAvailable
     * as a whole.
     */
    private void addPaymentMerchantLists(Payment_List[] payment_list) {
        List<Payment_List> paymentOptionsAvailable=new ArrayList<>();
        Payment_List payment_list_new=new Payment_List();
        payment_list_new.setLabel("Cash On Delivery");
        payment_list_new.setValue("cod");
        paymentOptionsAvailable.add(payment_list_new);
        for (Payment_List data:payment_list) {
            paymentOptionsAvailable.add(data);
        }
        Constants.paymentOptionsAvailable=paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable",String.valueOf(Constants.paymentOptionsAvailable));
    }

    private void RunSingleTemplate(RestaurantList restaurantList) {
        saveMerchantData(0,restaurantList);
    }

    private void RunMultipleTemplate(RestaurantList restaurantList) {
        // init must run before checkBannerClick, which uses the recycler view that init looks up.
        init();
        this.restaurantList=restaurantList;

        double distance =0.00;
        nearestPosition=0;
        // With no stored location the loop is skipped, so no distance is set and nearestPosition
        // stays 0.
        if(Constants.lat!=null || Constants.lng!=null){
            Double dist = 0.0;
            for (int i = 0; i < this.restaurantList.getDetails().getData().length; i++) {
                dist = ConstantMethods.calculateDistance(Constants.lat, Constants.lng,
                        Double.parseDouble(this.restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude())
                        , Double.parseDouble(this.restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));
                if (i == 0)
                    distance = dist;
                else {
                    // The strict comparison keeps the earlier index on a tie. For distances 5.3,
                    // 2.1 and 4.0, index 0 sets 5.3, index 1 lowers it to 2.1 and sets
                    // nearestPosition to 1, and index 2 leaves both unchanged.
                    if (distance > dist) {
                        distance = dist;
                        nearestPosition = i;
                    }
                }
                // Rounds to at most two decimals. US symbols make the separator a dot, so
                // Double.valueOf can parse the result in any locale; 3.14159 becomes "3.14" and
                // then 3.14.
                String distanceCalculated = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(dist);
                this.restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(distanceCalculated));
            }
        }
        data=new ArrayList<>(Arrays.asList(this.restaurantList.getDetails().getData()));
        // Without extras an empty string is passed, which always leads to the list.
        if(getIntent().getExtras()!=null){
            checkBannerClick(getIntent().getStringExtra("image_click"),this.restaurantList);
        }else {
            checkBannerClick("",this.restaurantList);
        }

    }

    private void checkBannerClick(String data,RestaurantList restaurantList) {
        // Only the "image_click" value skips the list. Since && binds tighter than ||, the test
        // is: (extra matches and the saved address is non-empty) or the saved address contains
        // Constants.strCouldnotConnect. If the test is false, the list is shown.
        if("image_click".equals(data) &&
                (getIntent().getStringExtra("image_click").equals("image_click") &&
                    !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("") ||
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect))){
                saveMerchantData(nearestPosition,restaurantList);
        }else {
            // Each tapped row index goes to saveMerchantData with the same response, so row order
            // must match the order of the array copied into data.
            findRestaurantListAdapter=new FindRestaurantListAdapter(FindRestaurant.this,this.data,
                    new FindRestaurantListAdapter.FindRestClickListner() {
                        @Override
                        public void sendClickedPositon(int pos) {
                            saveMerchantData(pos,restaurantList);
                        }
                    });
            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(FindRestaurant.this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    /**
     * Stores everything about the restaurant at pos for later screens, then leaves this activity;
     * pos must be a valid index into the response array.
     */
    private void saveMerchantData(int pos,RestaurantList restaurantList) {
        // save merchant data
        Constants.SHOW_OFFERS=null;
        // Offers were cleared just above, so a restaurant without offers doesn't keep those of an
        // earlier choice.
        if(restaurantList.getDetails().getData()[pos].getOffers()!=null){
            Constants.SHOW_OFFERS=restaurantList.getDetails().getData()[pos].getOffers();
        }
        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this,
                false,
                Double.parseDouble(restaurantList.getDetails().getData()[pos].getMap_coordinates().getLatitude()),
                Double.parseDouble(restaurantList.getDetails().getData()[pos].getMap_coordinates().getLontitude()));

        // True whenever the response holds more than one restaurant, however this method was
        // reached.
        boolean isMultipleTemplate = true;
        if (restaurantList.getDetails().getData().length == 1) {
            isMultipleTemplate = false;
        }
        // Boolean.parseBoolean turns only the text "true", in any case, into true; null or any
        // other text gives false.
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this,
                isMultipleTemplate,
                restaurantList.getDetails().getData()[pos].getMerchant_id(),
                restaurantList.getDetails().getData()[pos].getRestaurant_name(),
                restaurantList.getDetails().getData()[pos].getAddress(),
                restaurantList.getDetails().getData()[pos].getCuisine(),
                restaurantList.getDetails().getData()[pos].getDelivery_fee(),
                restaurantList.getDetails().getData()[pos].getMinimum_order(),
                restaurantList.getDetails().getData()[pos].getPhone_number(),
                restaurantList.getDetails().getData()[pos].getDelivery_est(),
                restaurantList.getDetails().getData()[pos].getIs_open(),
                Boolean.parseBoolean(restaurantList.getDetails().getData()[pos].getDine_in()),
                Boolean.parseBoolean(restaurantList.getDetails().getData()[pos].getOrder_now()),
                Boolean.parseBoolean(restaurantList.getDetails().getData()[pos].getOrder_for_later()),
                restaurantList.getDetails().getData()[pos].getMenu_screen(),
                restaurantList.getDetails().getData()[pos].getCategory_screen(),
                restaurantList.getDetails().getData()[pos].getDelivery_distance(),
                restaurantList.getDetails().getData()[pos].getCity(),
                restaurantList.getDetails().getData()[pos].getState(),
                restaurantList.getDetails().getData()[pos].getPincode(),
                Boolean.parseBoolean(restaurantList.getDetails().getData()[pos].getShow_category_image_menuscreen()),
                restaurantList.getDetails().getData()[pos].getBogo_offer_is_active(),
                restaurantList.getDetails().getData()[pos].getMinimum_order_amount_for_bogo_offer());

        // The chosen restaurant's opening hours are kept in Constants.listRestTimings for later
        // screens.
        Constants.listRestTimings= ConstantMethods.getRestTimings(restaurantList.getDetails().getData(),pos);

        // When the stored dine-in flag is set, the delivery type is fixed to dine-in before the
        // menu screen opens.
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            FindRestaurant.this.startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        }else{
            FindRestaurant.this.startActivity(new Intent(FindRestaurant.this,MainActivity.class));
        }
        // Removes this screen, so pressing back on the next screen doesn't return here.
        finish();
    }
    @Override
    public void onBackPressed() {
        // For the gate brand, back opens brand selection and leaves this activity open; otherwise
        // every activity in the task is closed, the home screen is shown and the process ends.
        if(Constants.IS_CHINA_GATE) {
            startActivity(new Intent(FindRestaurant.this, BrandSelection.class));
        }else{
            finishAffinity();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            this.finish();
            System.exit(0);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy fonts apply to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }



}
