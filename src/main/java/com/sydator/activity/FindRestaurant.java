/*
 * Picks the restaurant (merchant) to use and then leaves for the menu or main screen. onCreate
 * checks connectivity and asks FindRastaurantPresenterImpl for the list, and the result comes back
 * through SuccessFindRastaurant. A reply with one restaurant is saved at once with no layout
 * shown. A reply with several gets distances from the user, finds the nearest one, and then either
 * picks it automatically (banner click) or shows a list to tap. saveMerchantData writes the chosen
 * restaurant's fields into static Constants and preferences, opens the next screen and finishes,
 * so back never returns here.
 */
package com.sydator.activity;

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

import com.sydator.R;
import com.sydator.adapters.FindRestaurantListAdapter;
import com.sydator.model.FindRastaurantPresenterImpl;
import com.sydator.pojo.restarurantlist.Data;
import com.sydator.pojo.restarurantlist.Payment_List;
import com.sydator.pojo.restarurantlist.RestaurantList;
import com.sydator.presenter.FindRastaurantPresenter;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.Dialogs;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {

    RecyclerView recyclerViewFindRastaurant;
    PreferenceStorage preferenceStorage;
    RestaurantList restaurantList;
    FindRestaurantListAdapter findRestaurantListAdapter;

    /**
     * Index into the response's data array of the restaurant closest to the user. It stays 0 when
     * no location is known.
     */
    int nearestPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here. Only the several-restaurant path calls init(), so a single
        // restaurant moves on without ever drawing this screen.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        getRestaurantList();
    }

    private void getRestaurantList() {
        // Offline, the dialog below can't be cancelled, so the user must choose Exit or Retry.
        if (ConstantMethods.isInternetAvailable(this)) {
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(this);
            findRastaurantPresenter.FindRastaurantList();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Closes every activity in this task and then ends the process.
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Runs the whole check again, so a device that is still offline gets a
                            // fresh dialog.
                            getRestaurantList();
                        }
                    });
            AlertDialog alert11 = aBuilder.create();
            alert11.show();
        }
    }


    /**
     * Loads the list layout and finds the RecyclerView. It must run before checkBannerClick, which
     * sets that view's adapter.
     */
    private void init() {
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
        // Code "2" shows the server message with a contact-admin note. "1" goes on to pick a
        // restaurant, and any other code does nothing.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(this, body.getMsg(), getString(R.string.contact_admin), "OK", "false");
        } else if (body.getCode().equals("1")) {
            // An empty list falls through to the error toast below
            if (body.getDetails().getData().length > 0) {
                // The payment options come only from the first restaurant in the reply, even when
                // there are several.
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            }
            if (body.getDetails().getData().length == 1) {
                RunSingleTemplate(body);
            } else if (body.getDetails().getData().length > 1) {
                RunMultipleTemplate(body);

            } else {
                Toast.makeText(FindRestaurant.this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the payment choices with cash on delivery ("cod") always first, followed by the
     * server's entries in order. For example, two entries from the server give three options. The
     * result replaces the static Constants.paymentOptionsAvailable list.
     */
    private void addPaymentMerchantLists(Payment_List[] payment_list) {
        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();
        Payment_List payment_list1 = new Payment_List();
        payment_list1.setLabel("Cash On Delivery");
        payment_list1.setValue("cod");
        paymentOptionsAvailable.add(payment_list1);

        for (Payment_List paymentlist : payment_list) {
            paymentOptionsAvailable.add(paymentlist);
        }
        Constants.paymentOptionsAvailable = paymentOptionsAvailable;

        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));
    }

    /**
     * A single restaurant needs no choice, so index 0 is saved straight away.
     */
    private void RunSingleTemplate(RestaurantList body) {

        saveMerchantData(0, body);
    }

    /**
     * A copy of the response array in the same order, passed to the list adapter.
     */
    ArrayList<Data> data;

    private void RunMultipleTemplate(RestaurantList body) {
        init();
        restaurantList = body;
        // min is only a working value. The first distance sets it, and after that only a strictly
        // smaller distance moves nearestPosition. So distances 3.2, 1.5, 1.5 give index 1, because
        // ties keep the earlier restaurant.
        double min = 0;
        nearestPosition = 0;
        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {
                // Each restaurant's latitude and longitude strings are parsed with
                // Double.parseDouble, so they must be numeric or a NumberFormatException is
                // thrown.
                Double value_distance = ConstantMethods.calculateDistance(Constants.lat, Constants.lng,
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()),
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));
                if (i == 0) {
                    min = value_distance;
                } else {
                    if (min > value_distance) {
                        min = value_distance;
                        nearestPosition = i;
                    }
                }

                // Rounds to at most two decimals (1.23456 becomes "1.23"). US symbols keep the
                // decimal point as '.', so Double.valueOf can read the text back on any device
                // locale.
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value_distance)));
            }
        }
        data = new ArrayList<>(Arrays.asList(restaurantList.getDetails().getData()));
        if (getIntent().getExtras() != null) {
            // The "image_click" extra may be absent even when other extras exist. A null then
            // fails the equals test in checkBannerClick, and the list is shown.
            checkBannerClick(getIntent().getStringExtra("image_click"), restaurantList);
        } else {
            checkBannerClick("", restaurantList);
        }
    }

    private void checkBannerClick(String image_click, RestaurantList restaurantList) {
        if ("image_click".equals(image_click)) {
            // && binds tighter than ||. The nearest restaurant is chosen for a banner click with a
            // non-empty saved address, or whenever the saved address contains
            // Constants.strCouldnotConnect.
            if (getIntent().getStringExtra("image_click").equals("image_click") && !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("")
                    || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)) {
                saveMerchantData(nearestPosition, restaurantList);
            } else {
                // Calling again with "" falls into the list branch, so a banner click without a
                // usable address still shows the list.
                checkBannerClick("", restaurantList);
            }
        } else {
            findRestaurantListAdapter = new FindRestaurantListAdapter(this, data, new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int position) {
                    // The adapter gets data, which keeps the array order, so a position it reports
                    // into data matches the array index saveMerchantData reads.
                    saveMerchantData(position, restaurantList);
                }
            });
            recyclerViewFindRastaurant.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerViewFindRastaurant.setLayoutManager(layoutManager);
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    private void saveMerchantData(int position, RestaurantList body) {
        // Offers are cleared first, so a restaurant without offers doesn't keep the previous
        // choice's offers.
        Constants.SHOW_OFFERS = null;
        if (body.getDetails().getData()[position].getOffers() != null) {
            Constants.SHOW_OFFERS = body.getDetails().getData()[position].getOffers();
        }
        ConstantMethods.AddMapCordinatorsForOutlate(this, false, Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLatitude()),
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLontitude()));
        // The second argument is true only when the reply held more than one restaurant. The
        // Boolean.parseBoolean fields become true only for the text "true" in any case; null or
        // any other value gives false.
        ConstantMethods.SaveMerchantDetails(this,
                body.getDetails().getData().length == 1 ? false : true,
                body.getDetails().getData()[position].getMerchant_id(),
                body.getDetails().getData()[position].getRestaurant_name(),
                body.getDetails().getData()[position].getAddress(),
                body.getDetails().getData()[position].getCuisine(),
                body.getDetails().getData()[position].getDelivery_fee(),
                body.getDetails().getData()[position].getMinimum_order(),
                body.getDetails().getData()[position].getPhone_number(),
                body.getDetails().getData()[position].getDelivery_est(),
                body.getDetails().getData()[position].getIs_open(),
                Boolean.parseBoolean(body.getDetails().getData()[position].getDine_in()),
                Boolean.parseBoolean(body.getDetails().getData()[position].getOrder_now()),
                Boolean.parseBoolean(body.getDetails().getData()[position].getOrder_for_later()),
                body.getDetails().getData()[position].getMenu_screen(),
                body.getDetails().getData()[position].getCategory_screen(),
                body.getDetails().getData()[position].getDelivery_distance(),
                body.getDetails().getData()[position].getCity(),
                body.getDetails().getData()[position].getState(),
                body.getDetails().getData()[position].getPincode(),
                Boolean.parseBoolean(body.getDetails().getData()[position].getShow_category_image_menuscreen()),
                body.getDetails().getData()[position].getBogo_offer_is_active(),
                body.getDetails().getData()[position].getMinimum_order_amount_for_bogo_offer());

        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(), position);
        // The dine-in flag is read only after the save calls above. When set, the delivery type
        // becomes Constants.DINEIN and the category menu opens instead of MainActivity.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);

            startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(FindRestaurant.this, MainActivity.class));
        }
        // Finishing takes this screen off the back stack once a restaurant is chosen.
        finish();
    }
    @Override
    public void onBackPressed() {
        if(Constants.IS_CHINA_GATE){
            // In this branch the activity is not finished, so it stays under BrandSelection.
            startActivity(new Intent(this,BrandSelection.class));
        }else {
            // Otherwise every activity in the task is closed, the home screen is brought up and
            // the process exits.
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
        // Wraps the base context with Calligraphy so its custom fonts apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
