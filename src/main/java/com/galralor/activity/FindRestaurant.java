/*
 * Loads the restaurant outlets from the server as soon as the screen is created and then picks one
 * of them, either on its own or from a tap in a list. The presenter calls back
 * SuccessFindRastaurant. With one outlet, that outlet is saved straight away. With several, the
 * layout is inflated, each outlet's distance from the stored location is filled in and the nearest
 * is noted. saveMerchantData then copies the chosen outlet's offers, coordinates, details and
 * timings into static Constants and stored preferences, opens the next screen and finishes this
 * one. Payment options built from the first outlet are also left in Constants for later screens.
 */
package com.galralor.activity;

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

import com.galralor.R;
import com.galralor.adapters.FindRestaurantListAdapter;
import com.galralor.model.FindRastaurantPresenterImpl;
import com.galralor.pojo.restarurantlist.Data;
import com.galralor.pojo.restarurantlist.Payment_List;
import com.galralor.pojo.restarurantlist.RestaurantList;
import com.galralor.presenter.FindRastaurantPresenter;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.Dialogs;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {


    PreferenceStorage preferenceStorage;

    RecyclerView recyclerViewFindRastaurant;
    FindRestaurantListAdapter findRestaurantListAdapter;


    /**
     * Holds the server response for the list path, so a later tap can index into it; it is set
     * only when there are several outlets.
     */
    RestaurantList restaurantList;
    ArrayList<Data> data;

    /**
     * Index into getData() of the closest outlet. It stays 0 when no location is known or when the
     * first outlet is closest.
     */
    int nearestPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);

        // No layout is set here. init() inflates it only on the multi-outlet path, so with a
        // single outlet the choice is saved and the next screen opens without this one drawing
        // anything.
        getRestaurantList();
    }

    private void getRestaurantList() {

        // Without a connection, a dialog that can't be cancelled offers Exit or Retry. Retry calls
        // this method again, so the check repeats until it passes or the user quits.
        if (ConstantMethods.isInternetAvailable(FindRestaurant.this)) {
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(FindRestaurant.this);
            findRastaurantPresenter.FindRastaurantList();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(FindRestaurant.this);
            aBuilder.setMessage("No " + "Internet connection!!").
                    setCancelable(false).
                    setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // finishAffinity closes every activity in this task before System.exit
                            // ends the process.
                            finishAffinity();
                            System.exit(0);
                        }
                    }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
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

        recyclerViewFindRastaurant = findViewById(R.id.recyclerViewFindRastaurant);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void SuccessFindRastaurant(RestaurantList body) {

        // Code "2" shows the server message in a one-button dialog and code "1" carries the outlet
        // list. Any other code does nothing at all.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(FindRestaurant.this, body.getMsg(), getString(R.string.contact_admin), "OK", "false");
        } else if (body.getCode().equals("1")) {

            // Payment options come only from the first outlet in the list, whichever outlet ends
            // up chosen.
            if (body.getDetails().getData().length > 0)
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());

            if (body.getDetails().getData().length == 1) {
                RunSingleTemplate(body);

            } else if (body.getDetails().getData().length > 1) {
                RunMultipleTemplate(body);

            } else {
                // An empty outlet list under code "1" only shows the generic error toast and stays
                // on this screen.
                Toast.makeText(this, com.galralor.utils.Constants.errorMessage, Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void addPaymentMerchantLists(Payment_List[] payment_list) {
        // Cash On Delivery with value "cod" always comes first, followed by the server's options
        // in their given order. The result replaces the shared static list as a whole.
        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();

        Payment_List paymentList = new Payment_List();
        paymentList.setLabel("Cash On Delivery");
        paymentList.setValue("cod");

        paymentOptionsAvailable.add(paymentList);

        for (Payment_List paymentList1 : payment_list) {
            paymentOptionsAvailable.add(paymentList1);
        }
        Constants.paymentOptionsAvailable = paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));

    }

    private void RunSingleTemplate(RestaurantList body) {
        // With one outlet there is nothing to choose, so index 0 is saved and navigation follows.
        saveMerchantData(0, body);

    }

    private void RunMultipleTemplate(RestaurantList body) {

        // The layout and the RecyclerView exist only after this call, so it must run before
        // checkBannerClick sets the adapter.
        init();

        restaurantList = body;

        //=========GET NEAREST RESTURANT POSITION================
        Double nearestResturLatLng = 0.00;
        nearestPosition = 0;


        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {

                Double ResDistance = ConstantMethods.calculateDistance(Constants.lat, Constants.lng,
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()),
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));

                // The first distance seeds the minimum, and later ones replace it only when
                // strictly smaller, so ties keep the earlier index. For example, distances 5.2,
                // 3.1, 3.1 give nearestPosition 1.
                if (i == 0) {
                    nearestResturLatLng = ResDistance;
                } else {
                    if (nearestResturLatLng > ResDistance) {
                        nearestResturLatLng = ResDistance;
                        nearestPosition = i;
                    }
                }

                // Rounds to at most two decimals with US symbols, so the text always uses a dot
                // and parses back with Double.valueOf under any device locale. For example,
                // 3.14159 becomes "3.14" and then 3.14.
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(ResDistance)));

            }
        }

        //=============SET RESTURANTS LIST===================

        data = new ArrayList<>(Arrays.asList(restaurantList.getDetails().getData()));

        // When the intent has extras, its "image_click" extra decides whether the banner path
        // applies. Without extras, an empty string sends control to the list.
        if (getIntent().getExtras() != null)
            checkBannerClick(getIntent().getStringExtra("image_click"), restaurantList);
        else
            checkBannerClick("", restaurantList);
    }

    private void checkBannerClick(String image_click, RestaurantList restaurantList) {


        // On the banner path the nearest outlet is chosen only when a map address is stored or it
        // holds the could-not-connect text. Otherwise the list is shown.
        if (image_click.equals("image_click")) {
            if ((getIntent().getStringExtra("image_click").equals("image_click") && !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals(""))
                    || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect))
                saveMerchantData(nearestPosition, restaurantList);
            else
                checkBannerClick("", restaurantList);
        } else {

            // A tap hands the adapter position to saveMerchantData. Because data is built from the
            // same array in the same order, positions match indices into restaurantList.
            findRestaurantListAdapter = new FindRestaurantListAdapter(FindRestaurant.this, data, new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int position) {
                    saveMerchantData(position, restaurantList);
                }
            });

            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(FindRestaurant.this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);



        }
    }

    private void saveMerchantData(int position, RestaurantList body) {

        //================ OFFERS TO SHOW ==========
        com.galralor.utils.Constants.SHOW_OFFERS = null;
        // SHOW_OFFERS was cleared just above, so an outlet without offers does not keep the offers
        // of an earlier choice.
        if (body.getDetails().getData()[position].getOffers() != null) {
            com.galralor.utils.Constants.SHOW_OFFERS = body.getDetails().getData()[position].getOffers();
        }

        // Coordinates arrive as strings, and one that is not a number makes Double.parseDouble
        // throw.
        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this, false,
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLatitude()),
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLontitude()));

        //==========SAVE MERCH. DETAILS IN SHARED PREFERENCE============
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this, (body.getDetails().getData().length == 1) ? false : true,
                body.getDetails().getData()[position].getMerchant_id(), body.getDetails().getData()[position].getRestaurant_name(),
                body.getDetails().getData()[position].getAddress(), body.getDetails().getData()[position].getCuisine(),
                body.getDetails().getData()[position].getDelivery_fee(), body.getDetails().getData()[position].getMinimum_order(),
                body.getDetails().getData()[position].getPhone_number(), body.getDetails().getData()[position].getDelivery_est(),
                body.getDetails().getData()[position].getIs_open(), Boolean.parseBoolean(body.getDetails().getData()[position].getDine_in()),
                Boolean.parseBoolean(body.getDetails().getData()[position].getOrder_now()), Boolean.parseBoolean(body.getDetails().getData()[position].getOrder_for_later()),
                body.getDetails().getData()[position].getMenu_screen(), body.getDetails().getData()[position].getCategory_screen(),
                body.getDetails().getData()[position].getDelivery_distance(), body.getDetails().getData()[position].getCity(),
                body.getDetails().getData()[position].getState(), body.getDetails().getData()[position].getPincode(),
                Boolean.parseBoolean(body.getDetails().getData()[position].getShow_category_image_menuscreen()),
                body.getDetails().getData()[position].getBogo_offer_is_active(),
                body.getDetails().getData()[position].getMinimum_order_amount_for_bogo_offer());


        //===========GET LIST OF DELIVERY TIMINGS======================
        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(), position);

        // The dine-in flag is read only after the outlet details above are saved. Dine-in sets the
        // delivery type and opens the category menu, and any other case opens the main screen.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, com.galralor.utils.Constants.DINEIN);
            startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(FindRestaurant.this, MainActivity.class));
        }

        // Finishing removes this screen, so Back from the next one does not return to the outlet
        // choice.
        finish();
    }


    /**
     * With IS_CHINA_GATE set, Back opens brand selection and this screen stays in the stack.
     * Otherwise the task is closed, the home screen is launched and the process ends.
     */
    @Override
    public void onBackPressed() {
        //==============NAVIGATE FOR CHINA GATE FLOW===========
        if (com.galralor.utils.Constants.IS_CHINA_GATE) {
            startActivity(new Intent(FindRestaurant.this, BrandSelection.class));
        } else {
            finishAffinity();
            Intent mStartActivity = new Intent(Intent.ACTION_MAIN);
            mStartActivity.addCategory(Intent.CATEGORY_HOME);
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font settings apply to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
