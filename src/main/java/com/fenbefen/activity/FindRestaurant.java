/*
 * Fetches the outlet list through a presenter, then either opens the single outlet directly or
 * lists several outlets with their distance from the user. The chosen outlet's offers,
 * coordinates, details and timings are written to static Constants and preferences before routing
 * to the dine-in category menu or the main screen, and this activity then finishes. onCreate only
 * checks connectivity and starts the request; the presenter calls back SuccessFindRastaurant,
 * which picks the single or the multiple path. restaurantList, data and nearestPosition are filled
 * by RunMultipleTemplate and read later by checkBannerClick and the list click callback, so the
 * layout and list exist only on the multiple-outlet path.
 */
package com.fenbefen.activity;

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

import com.fenbefen.R;
import com.fenbefen.adapters.FindRestaurantListAdapter;
import com.fenbefen.model.FindRastaurantPresenterImpl;
import com.fenbefen.pojo.restarurantlist.Data;
import com.fenbefen.pojo.restarurantlist.Payment_List;
import com.fenbefen.pojo.restarurantlist.RestaurantList;
import com.fenbefen.presenter.FindRastaurantPresenter;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.Dialogs;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.FindRastaurantView;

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
    PreferenceStorage preferenceStorage;
    RestaurantList restaurantList;
    ArrayList<Data> data;
    /**
     * Index of the outlet closest to the user, 0 unless a nearer one is found; used when a banner
     * click skips the list.
     */
    int nearestPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here; init inflates it only when several outlets come back, so the
        // single-outlet path never shows this screen's list.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        getRestaurantList();
    }

    private void getRestaurantList() {
        // Connectivity is checked before each request; without it a non-cancelable dialog forces
        // the user to exit or retry.
        if (ConstantMethods.isInternetAvailable(this)) {
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(this);
            findRastaurantPresenter.FindRastaurantList();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // finishAffinity closes every activity in this task below this one,
                            // and System.exit then ends the process.
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Retry calls this method again, so connectivity is re-checked and the
                            // dialog reappears while still offline.
                            getRestaurantList();
                        }
                    });
            aBuilder.show();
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
        // Code "2" shows the server message with a contact-admin prompt; code "1" carries outlets;
        // any other code does nothing.
        if(body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(this,body.getMsg(),getString(R.string.contact_admin),"OK","false");
        } else if (body.getCode().equals("1")) {
            if (body.getDetails().getData().length > 0) {
                // Payment options come from the first outlet only, and are set before either path
                // so they are in place when the next screen opens.
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            }
            if (body.getDetails().getData().length == 1) {
                RunSingleTemplate(body);
            } else if (body.getDetails().getData().length > 1) {
                RunMultipleTemplate(body);
            } else {
                // Code "1" with an empty outlet array lands here and only shows the generic error.
                Toast.makeText(this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Replaces Constants.paymentOptionsAvailable with cash on delivery followed by the given
     * entries in order; for example two server entries give three options.
     */
    private void addPaymentMerchantLists(Payment_List[] paymentList) {
        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();

        // Cash on delivery is always offered first
        Payment_List payment_list = new Payment_List();
        payment_list.setLabel("Cash On Delivery");
        payment_list.setValue("cod");
        paymentOptionsAvailable.add(payment_list);

        for(Payment_List payObj: paymentList){
            paymentOptionsAvailable.add(payObj);
        }
        Constants.paymentOptionsAvailable = paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable",String.valueOf(Constants.paymentOptionsAvailable));
    }

    /**
     * With one outlet the list is skipped and index 0 is saved directly, which also opens the next
     * screen.
     */
    private void RunSingleTemplate(RestaurantList body) {
        saveMerchantData(0,body);
    }

    private void RunMultipleTemplate(RestaurantList body) {
        // init must run first: it sets the layout and finds the RecyclerView that checkBannerClick
        // fills.
        init();
        restaurantList = body;

        // Track the outlet closest to the user's location
        double distance = 0.0;
        nearestPosition = 0;
        // Distances are computed only when at least one coordinate is known; otherwise
        // nearestPosition stays 0 and no distance is set on any outlet.
        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {
                Double dist = ConstantMethods.calculateDistance(Constants.lat, Constants.lng,
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()),
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));
                // The first outlet seeds the minimum; later outlets replace it only when strictly
                // nearer, so ties keep the earlier index. For example distances 5.0, 3.2, 3.2 give
                // nearestPosition 1.
                if (i == 0) {
                    distance = dist;
                } else if (distance > dist) {
                    distance = dist;
                    nearestPosition = i;
                }
                // Locale.US forces a dot separator so Double.valueOf can parse the formatted text;
                // "#.##" keeps at most two decimals, so 3.14159 becomes 3.14.
                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(df.format(dist)));
            }
        }

        // data wraps the same array in the same order, so a list position is also an index into
        // restaurantList's array.
        data = new ArrayList<Data>(Arrays.asList(restaurantList.getDetails().getData()));

        // With extras present but no "image_click" extra, null is passed, which does not match and
        // shows the list.
        if (getIntent().getExtras() != null) {
            checkBannerClick(getIntent().getStringExtra("image_click"),restaurantList);
        } else {
            checkBannerClick("",restaurantList);
        }
    }

    private void checkBannerClick(String image_click, RestaurantList restaurantList) {
        // A banner click skips the list. If the condition below fails, the list is shown.
        if ("image_click".equals(image_click)) {
            // && binds tighter than ||, so this reads (extra matches and saved address is
            // non-empty) or saved address contains Constants.strCouldnotConnect; either way the
            // nearest outlet is opened. When reached from RunMultipleTemplate the first operand
            // holds, since the outer check matched the same extra.
            if (getIntent().getStringExtra("image_click").equals("image_click")
                    && !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("")
                    || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)) {
                saveMerchantData(nearestPosition, restaurantList);
            } else {
                // Calling again with an empty string takes the list branch below.
                checkBannerClick("", restaurantList);
            }

        } else {

            findRestaurantListAdapter = new FindRestaurantListAdapter(this, data, new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int position) {
                    // The clicked position indexes the full outlet array, which matches the
                    // adapter's order.
                    saveMerchantData(position,restaurantList);
                }
            });
            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    /**
     * Publishes the chosen outlet to shared state, then leaves this screen; position must be a
     * valid index into the outlet array.
     */
    private void saveMerchantData(int position, RestaurantList body) {
        // Offers are reset first so an earlier outlet's offers are not kept when this one has
        // none.
        Constants.SHOW_OFFERS = null;
        if(body.getDetails().getData()[position].getOffers() != null) {
            Constants.SHOW_OFFERS = body.getDetails().getData()[position].getOffers();
        }

        // Coordinates arrive as strings and are parsed; a non-numeric value throws
        // NumberFormatException.
        ConstantMethods.AddMapCordinatorsForOutlate(this, false,
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLatitude()),
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLontitude()));

        // The flag passed is true only when more than one outlet came back.
        ConstantMethods.SaveMerchantDetails(this, (body.getDetails().getData().length == 1) ? false : true,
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
                body.getDetails().getData()[position].getMinimum_order_amount_for_bogo_offer()
                );
        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(),position);

        // This preference is read after SaveMerchantDetails has run; when set, the delivery type
        // is fixed to dine-in and the category menu opens instead of the main screen.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            startActivity(new Intent(this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing means back from the next screen does not return to the outlet list.
        finish();
    }

    @Override
    public void onBackPressed() {
        // With IS_CHINA_GATE set, back opens brand selection and this activity stays on the stack;
        // otherwise the task is closed, the home screen shown and the process ended.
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
        // Wraps the base context with Calligraphy so its custom fonts apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
