/*
 * Fetches the outlet list through a presenter as soon as the activity is created, then either
 * opens the only outlet directly or shows a list of several outlets, each with its distance from
 * the stored location. The presenter calls back SuccessFindRastaurant. Code "1" carries the
 * outlets, and code "2" shows a contact-admin dialog. Every way of picking an outlet (the only
 * one, a tap, or the banner path) ends in saveMerchantData. That method writes the outlet's
 * offers, payment options, coordinates, details and timings into static Constants and preferences,
 * then starts the next screen and finishes this one. The layout is set only on the multiple-outlet
 * path.
 */
package com.lantera.activity;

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

import com.lantera.R;
import com.lantera.adapters.FindRestaurantListAdapter;
import com.lantera.model.FindRastaurantPresenterImpl;
import com.lantera.pojo.restarurantlist.Data;
import com.lantera.pojo.restarurantlist.Payment_List;
import com.lantera.pojo.restarurantlist.RestaurantList;
import com.lantera.presenter.FindRastaurantPresenter;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.Dialogs;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {

    /**
     * Bound in init, which only the multiple-outlet path calls, so it stays null when a single
     * outlet opens directly.
     */
    RecyclerView recyclerViewFindRastaurant;
    FindRestaurantListAdapter findRestaurantListAdapter;
    PreferenceStorage preferenceStorage;
    /**
     * Reply kept by RunMultipleTemplate after distances have been written into its outlets.
     */
    RestaurantList restaurantList;
    /**
     * Index of the outlet with the smallest computed distance; stays 0 when no location is stored.
     */
    int nearestPosition;
    /**
     * List copy of the outlet array handed to the adapter; it holds the same objects, so the
     * distances set earlier show in the list.
     */
    ArrayList<Data> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);

        // The request starts at once; no content view exists until a reply with several outlets
        // arrives.
        getRestaurantList();
    }

    /*********************
     * getRestaurant List
     *********************/
    private void getRestaurantList() {
        if (ConstantMethods.isInternetAvailable(this)) {
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(FindRestaurant.this);
            findRastaurantPresenter.FindRastaurantList();
        } else {
            // The dialog cannot be cancelled, so the user must pick Retry or Exit.
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(FindRestaurant.this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // finishAffinity closes every activity in this task, and System.exit
                            // then ends the process.
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Retry re-runs the connectivity check and shows a fresh dialog if the
                            // device is still offline.
                            getRestaurantList();
                        }
                    });
            aBuilder.show();
        }
    }

    /*********************
     * initializing fields
     *********************/
    private void init() {
        // Called only after the reply arrives, so the layout appears late and only when there is
        // more than one outlet.
        setTitle("Select Rastaurant");
        setContentView(R.layout.activity_find_restaurant);

        recyclerViewFindRastaurant = (RecyclerView) findViewById(R.id.recyclerViewFindRastaurant);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void SuccessFindRastaurant(RestaurantList body) {
        // Codes are compared as strings; any code other than "1" or "2" leaves the screen
        // unchanged.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(this, body.getMsg(), getString(R.string.contact_admin), "OK", "false");
        } else if (body.getCode().equals("1")) {

            // Payment options start from the first outlet and are replaced when an outlet is picked.
            if (body.getDetails().getData().length > 0)
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());

            // One outlet opens directly, several show the list, and zero shows the generic error
            // toast.
            if (body.getDetails().getData().length == 1) {
                RunSingleTemplate(body);
            } else if (body.getDetails().getData().length > 1) {
                RunMultipleTemplate(body);
            } else
                Toast.makeText(FindRestaurant.this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /***************************************************** Loading Payment options List **********************************************************/
    private void addPaymentMerchantLists(Payment_List[] payment_list) {
        // Builds a new list on each call and replaces the shared one, so options from a previously
        // chosen outlet never pile up. For example, two outlet methods give three entries with
        // cash on delivery at index 0.
        List<Payment_List> paymentOptionsAvailable=new ArrayList<>();

        //  cod here at first position
        Payment_List payment_listCod=new Payment_List();
        payment_listCod.setLabel("Cash On Delivery");
        payment_listCod.setValue("cod");
        paymentOptionsAvailable.add(payment_listCod);

        // rest pay methods added
        for (Payment_List aPayment_list : payment_list) {
            paymentOptionsAvailable.add(aPayment_list);
        }

        // Static, so later screens read whichever outlet's options were set last.
        Constants.paymentOptionsAvailable=paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));
    }

    /*****************************************************************************************
     * Template type 1 Functions
     ************************************************************************************************/
    private void RunSingleTemplate(RestaurantList body) {
        // Position 0 is the only outlet; saveMerchantData then passes isMultipleTemplate as false.
        saveMerchantData(0, body);
    }

    /*****************************************************************************************
     * Template type 2 Functions
     ************************************************************************************************/
    private void RunMultipleTemplate(RestaurantList body) {
        // init must run before checkBannerClick, which binds the adapter to the RecyclerView it
        // finds.
        init();
        restaurantList = body;
        double distance = 0.0;
        nearestPosition = 0;
        // Without a stored location, no distances are computed and nearestPosition stays at the
        // first outlet.
        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {
                // Coordinates arrive as strings; a non-numeric value makes parseDouble throw
                // NumberFormatException.
                Double dist = ConstantMethods.calculateDistance(
                        Constants.lat,
                        Constants.lng,
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()),
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));
                // The first outlet seeds the minimum, and the strict comparison keeps the earlier
                // index on a tie. For example, distances 5.0, 3.2 and 3.2 give nearestPosition 1.
                if (i == 0) distance = dist;
                else if (distance > dist) {
                    distance = dist;
                    nearestPosition = i;
                }

                // Rounds to at most two decimals, for example 3.14159 becomes "3.14" and then
                // 3.14. US symbols keep the decimal point a dot so Double.valueOf can parse it
                // under any default locale.
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(dist)));
            }
        }
        data = new ArrayList<>(Arrays.asList(restaurantList.getDetails().getData()));

        // The "image_click" extra may be absent even when other extras exist; a null value fails
        // the equals check and the list is shown.
        if (getIntent().getExtras() != null)
            checkBannerClick(getIntent().getStringExtra("image_click"), restaurantList);
        else
            checkBannerClick("", restaurantList);
    }

    private void checkBannerClick(String image_click, RestaurantList restaurantList) {
        // Banner path: the nearest outlet is chosen without showing the list. Since && binds
        // tighter than ||, this runs when the extra matches and a saved address exists, or when
        // the saved address contains the could-not-connect text. Otherwise the list is shown.
        if ("image_click".equals(image_click)
                && (getIntent().getStringExtra("image_click").equals("image_click")
                    && !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("")
                    || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect))) {
            saveMerchantData(nearestPosition, restaurantList);
        } else {
            // A tap passes the adapter position, which matches the array index because data keeps
            // the array's order.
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

    /**
     * Reads every field of the chosen outlet by index, so position must lie within the outlet
     * array.
     */
    private void saveMerchantData(int position, RestaurantList body) {
        // Cleared first so an outlet without offers does not inherit offers from an earlier
        // choice.
        Constants.SHOW_OFFERS = null;
        if (body.getDetails().getData()[position].getOffers() != null) {
            Constants.SHOW_OFFERS = body.getDetails().getData()[position].getOffers();
        }
        // Replaces the payment options set from the first outlet in SuccessFindRastaurant with the
        // chosen outlet's options.
        addPaymentMerchantLists(body.getDetails().getData()[position].getPayment_list());

        // setting outlet cordinators here
        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this, false
                , Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLatitude())
                , Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLontitude()));

        // False only when the reply held exactly one outlet.
        boolean isMultipleTemplate = true;
        if (body.getDetails().getData().length == 1) {
            isMultipleTemplate = false;
        }

        // Flags sent as strings go through Boolean.parseBoolean, so only "true" in any case gives
        // true; any other value, including null, gives false.
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this, isMultipleTemplate
                , body.getDetails().getData()[position].getMerchant_id()
                , body.getDetails().getData()[position].getRestaurant_name()
                , body.getDetails().getData()[position].getAddress()
                , body.getDetails().getData()[position].getCuisine()
                , body.getDetails().getData()[position].getDelivery_fee()
                , body.getDetails().getData()[position].getMinimum_order()
                , body.getDetails().getData()[position].getPhone_number()
                , body.getDetails().getData()[position].getDelivery_est()
                , body.getDetails().getData()[position].getIs_open()
                , Boolean.parseBoolean(body.getDetails().getData()[position].getDine_in())
                , Boolean.parseBoolean(body.getDetails().getData()[position].getOrder_now())
                , Boolean.parseBoolean(body.getDetails().getData()[position].getOrder_for_later())
                , body.getDetails().getData()[position].getMenu_screen()
                , body.getDetails().getData()[position].getCategory_screen()
                , body.getDetails().getData()[position].getDelivery_distance()
                , body.getDetails().getData()[position].getCity()
                , body.getDetails().getData()[position].getState()
                , body.getDetails().getData()[position].getPincode()
                , Boolean.parseBoolean(body.getDetails().getData()[position].getShow_category_image_menuscreen())
                , body.getDetails().getData()[position].getBogo_offer_is_active()
                , body.getDetails().getData()[position].getMinimum_order_amount_for_bogo_offer()
        );

        // Timings are taken from the whole outlet array at the chosen position.
        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(), position);

        // Read after the merchant details are saved. When set, dine-in is stored as the delivery
        // type and the category menu opens; otherwise the main screen opens.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        } else
            startActivity(new Intent(FindRestaurant.this, MainActivity.class));
        // Removes this screen so Back from the next screen does not return to the outlet list.
        finish();
    }

    @Override
    public void onBackPressed() {
        // With the flag set, brand selection opens and this screen stays on the stack. Otherwise
        // every activity in the task is closed, the home screen is shown and the process exits.
        if (Constants.IS_CHINA_GATE) {
            startActivity(new Intent(this, BrandSelection.class));
        } else {
            finishAffinity();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the Calligraphy library can apply its custom fonts to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
