/*
 * Loads the restaurant list when the screen opens and turns the reply into one selected merchant.
 * With no connection, a blocking dialog offers Retry or Exit; otherwise the presenter reports back
 * through SuccessFindRastaurant. A single restaurant is selected at once. Several are measured
 * against Constants.lat/lng, and then either the nearest is taken automatically for a banner tap
 * or all are listed for the user to pick. Selection passes the merchant's details to
 * ConstantMethods, puts its offers and timings into Constants, opens the next screen and finishes
 * this one.
 */
package com.galdero.activity;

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

import com.galdero.R;
import com.galdero.adapters.FindRestaurantListAdapter;
import com.galdero.model.FindRastaurantPresenterImpl;
import com.galdero.pojo.restarurantlist.Data;
import com.galdero.pojo.restarurantlist.Payment_List;
import com.galdero.pojo.restarurantlist.RestaurantList;
import com.galdero.presenter.FindRastaurantPresenter;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.Dialogs;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {

    RecyclerView recyclerViewFindRastaurant;
    FindRestaurantListAdapter findRestaurantListAdapter;
    RestaurantList restaurantList;
    /**
     * Index of the smallest computed distance; it stays 0 when no location is known, so the first
     * restaurant counts as nearest.
     */
    int nearestPosition;
    /**
     * List copy of the reply's data array, taken after distances are filled in, that backs the
     * adapter.
     */
    ArrayList<Data> data;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is only set in init(), so until a reply with several restaurants arrives this
        // screen has no content view of its own.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        getRestaurantList();
    }

    private void getRestaurantList() {
        if (ConstantMethods.isInternetAvailable(FindRestaurant.this)) {
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(FindRestaurant.this);
            findRastaurantPresenter.FindRastaurantList();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the user must choose Retry or Exit.
            builder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // Closes every activity in the task and then ends the whole process.
                    finishAffinity();
                    System.exit(0);
                }
            })
                    .setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // Runs the connectivity check again, which shows a fresh
                                    // dialog if the device is still offline.
                                    getRestaurantList();
                                }
                            });
            builder.show();
        }
    }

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
        // Code "2" shows the server message in a one-button dialog; codes other than "1" and "2"
        // are ignored.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(FindRestaurant.this,
                    body.getMsg(),
                    getString(R.string.contact_admin),
                    "OK", "false");
        } else if (body.getCode().equals("1")) {
            // Payment options always come from the first restaurant, whichever one is selected
            // later.
            if (body.getDetails().getData().length > 0) {
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            }
            if (body.getDetails().getData().length == 1) {
                RunSingleTemplate(body);
            } else if (body.getDetails().getData().length > 1) {
                RunMultipleTemplate(body);
            } else {
                // An empty data array with code "1" only shows the generic error toast.
                Toast.makeText(FindRestaurant.this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds the global payment list with cash on delivery always first, followed by the
     * server's entries in order; for example, server entries [card, wallet] give [cod, card,
     * wallet]. Any earlier list is replaced.
     */
    private void addPaymentMerchantLists(Payment_List[] payment_list) {

        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();
        Payment_List cod_payment = new Payment_List();
        cod_payment.setLabel("Cash On Delivery");
        cod_payment.setValue("cod");
        paymentOptionsAvailable.add(cod_payment);
        for (Payment_List aPayment_list : payment_list) {
            paymentOptionsAvailable.add(aPayment_list);
        }
        Constants.paymentOptionsAvailable = paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));
    }

    /**
     * A single restaurant is selected straight away with no list, so init() never runs on this
     * path.
     */
    private void RunSingleTemplate(RestaurantList body) {
        saveMerchantData(0, body);
    }

    private void RunMultipleTemplate(RestaurantList body) {
        // Must run before checkBannerClick, which uses the RecyclerView it looks up.
        init();
        restaurantList = body;
        double getMinDistance = 0;
        nearestPosition = 0;
        // Distances are computed when either coordinate is set; with both null no distance is
        // stored and nearestPosition stays 0.
        if ((Constants.lat != null || Constants.lng != null)) {

            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {
                Double distance = ConstantMethods.calculateDistance(Constants.lat, Constants.lng,
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()),
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));
                if (i == 0) {
                    getMinDistance = distance;
                } else {
                    // Strict comparison keeps the earlier index on ties; for example, distances
                    // 5.0, 2.0, 2.0 give nearestPosition 1.
                    if (getMinDistance > distance) {
                        getMinDistance = distance;
                        nearestPosition = i;
                    }
                }
               // Rounds to at most two decimals with US symbols so the text always uses a dot and
               // parses back with Double.valueOf; for example, 3.14159 becomes "3.14" and then
               // 3.14, and 2.0 becomes "2".
               restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format((distance))));
            }
        }
        data = new ArrayList<>(Arrays.asList(restaurantList.getDetails().getData()));

        // With no extras at all the list is shown.
        if (getIntent().getExtras() != null) {
            checkBannerClick(getIntent().getStringExtra("image_click"), restaurantList);
        } else {
            checkBannerClick("", restaurantList);
        }
    }

    /**
     * Decides between selecting nearestPosition automatically and showing the list;
     * nearestPosition and data must already be set by RunMultipleTemplate.
     */
    private void checkBannerClick(String image_click, RestaurantList restaurantList) {
        if ("image_click".equals(image_click)) {
            // Auto-selects the nearest restaurant when a saved address exists or the saved address
            // holds the connection-failure text. When neither holds, the list is shown
            // instead.
            if ((getIntent().getStringExtra("image_click").equals("image_click")
                    && !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals(""))
                    || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)) {
                saveMerchantData(nearestPosition, restaurantList);
            } else {
                // Calling again with "" always falls into the list branch, so the recursion stops
                // after one step.
                checkBannerClick("", restaurantList);
            }
        } else {
            // The clicked position indexes the same array as data, since data was copied from it
            // in order.
            findRestaurantListAdapter = new FindRestaurantListAdapter(this, data, new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int clickedPositon) {
                    saveMerchantData(clickedPositon, restaurantList);
                }
            });
            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(FindRestaurant.this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    /**
     * Selects the restaurant at clickedPositon and hands over to the next screen; the index must
     * be within the reply's data array.
     */
    private void saveMerchantData(int clickedPositon, RestaurantList body) {
        //opening Offers for merchant
        Constants.SHOW_OFFERS = null;
        // Offers are cleared first so a merchant without offers never inherits those of an earlier
        // selection.
        if (body.getDetails().getData()[clickedPositon].getOffers() != null) {
            Constants.SHOW_OFFERS = body.getDetails().getData()[clickedPositon].getOffers();
        }
        // Coordinates arrive as strings, so a non-numeric latitude or longitude throws
        // NumberFormatException here.
        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this, false, Double.parseDouble(body.getDetails().getData()[clickedPositon].getMap_coordinates().getLatitude()), Double.parseDouble(body.getDetails().getData()[clickedPositon].getMap_coordinates().getLontitude()));
        // The second argument is true when the reply held more than one restaurant. The yes/no
        // fields are parsed with Boolean.parseBoolean, so only "true" (any case) gives true.
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this, (body.getDetails().getData().length == 1) ? false : true,
                body.getDetails().getData()[clickedPositon].getMerchant_id(),
                body.getDetails().getData()[clickedPositon].getRestaurant_name(),
                body.getDetails().getData()[clickedPositon].getAddress(),
                body.getDetails().getData()[clickedPositon].getCuisine(),
                body.getDetails().getData()[clickedPositon].getDelivery_fee(),
                body.getDetails().getData()[clickedPositon].getMinimum_order(),
                body.getDetails().getData()[clickedPositon].getPhone_number(),
                body.getDetails().getData()[clickedPositon].getDelivery_est(),
                body.getDetails().getData()[clickedPositon].getIs_open(),
                Boolean.parseBoolean(body.getDetails().getData()[clickedPositon].getDine_in()),
                Boolean.parseBoolean(body.getDetails().getData()[clickedPositon].getOrder_now()),
                Boolean.parseBoolean(body.getDetails().getData()[clickedPositon].getOrder_for_later()),
                body.getDetails().getData()[clickedPositon].getMenu_screen(),
                body.getDetails().getData()[clickedPositon].getCategory_screen(),
                body.getDetails().getData()[clickedPositon].getDelivery_distance(),
                body.getDetails().getData()[clickedPositon].getCity(),
                body.getDetails().getData()[clickedPositon].getState(),
                body.getDetails().getData()[clickedPositon].getPincode(),
                Boolean.parseBoolean(body.getDetails().getData()[clickedPositon].getShow_category_image_menuscreen()),
                body.getDetails().getData()[clickedPositon].getBogo_offer_is_active(),
                body.getDetails().getData()[clickedPositon].getMinimum_order_amount_for_bogo_offer());

        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(), clickedPositon);
        // Dine-in sets the delivery type and opens the category menu; otherwise MainActivity
        // opens.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(FindRestaurant.this, MainActivity.class));
        }
        // Finishing removes this screen, so Back from the next screen does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Otherwise Back closes the task, shows the home screen and ends the process.
        if (Constants.IS_CHINA_GATE) {
            startActivity(new Intent(this, BrandSelection.class));
        } else {
            finishAffinity();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so the layout gets its configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
