/*
 * Fetches the restaurant list through a presenter on launch and moves the user on once a
 * restaurant is fixed. The presenter answers through SuccessFindRastaurant. A single restaurant is
 * chosen at once, while several are shown as a list after each one's distance from
 * Constants.lat/lng is computed and the nearest index is kept. saveMerchantData copies the chosen
 * restaurant into Constants and stored preferences, then starts the next screen and finishes. The
 * layout is only set on the list path, so a one-restaurant launch never inflates views here.
 */
package com.garratra.activity;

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

import com.garratra.R;
import com.garratra.adapters.FindRestaurantListAdapter;
import com.garratra.model.FindRastaurantPresenterImpl;
import com.garratra.pojo.restarurantlist.Data;
import com.garratra.pojo.restarurantlist.Payment_List;
import com.garratra.pojo.restarurantlist.RestaurantList;
import com.garratra.presenter.FindRastaurantPresenter;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.Dialogs;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {

    FindRestaurantListAdapter findRestaurantListAdapter;
    RecyclerView recyclerViewFindRastaurant;
    RestaurantList restaurantList;
    PreferenceStorage preferenceStorage;
    /**
     * Index of the smallest computed distance. It stays 0 when no location is known.
     */
    int nearestPosition;
    ArrayList<Data> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(FindRestaurant.this);
        // There is no setContentView here because init() inflates the layout only when several
        // restaurants come back.
        getRestaurantList();


    }

    /**
     * Requests the list only when ConstantMethods reports a connection. Otherwise a non-cancelable
     * dialog offers Exit, which closes the task's activities and ends the process, or Retry, which
     * runs this check again, and so on until a connection exists or the user exits.
     */
    private void getRestaurantList() {
        if (ConstantMethods.isInternetAvailable(FindRestaurant.this)) {
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(FindRestaurant.this);
            findRastaurantPresenter.FindRastaurantList();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(FindRestaurant.this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finishAffinity();
                            System.exit(0);
                        }
                    }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    getRestaurantList();
                }
            });
            aBuilder.show();
        }
    }

    /**
     * recyclerViewFindRastaurant stays null until this runs, so RunMultipleTemplate calls it
     * before checkBannerClick can bind the list.
     */
    private void init() {
        this.setTitle("Select Rastaurant");
        setContentView(R.layout.activity_find_restaurant);
        recyclerViewFindRastaurant = (RecyclerView) findViewById(R.id.recyclerViewFindRastaurant);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void SuccessFindRastaurant(RestaurantList body) {
        // Code "2" shows the server message in a one-button dialog. Code "1" carries the list. Any
        // other code leaves the screen unchanged.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(FindRestaurant.this, body.getMsg(), getString(R.string.contact_admin), "OK", "false");
        } else if (body.getCode().equals("1")) {
            // Payment options start from the first restaurant and are replaced when a
            // restaurant is chosen.
            if (body.getDetails().getData().length > 0) {
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            }
            // One entry skips the list and is saved directly. An empty array only shows the
            // generic error toast.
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
     * Cash on delivery (value "cod") is always the first entry, followed by the restaurant's
     * options in server order; two server options give three entries. The list replaces
     * Constants.paymentOptionsAvailable rather than adding to it.
     */
    private void addPaymentMerchantLists(Payment_List[] payment_list) {
        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();
        Payment_List cashOnDelPayOption = new Payment_List();
        cashOnDelPayOption.setLabel("Cash On Delivery");
        cashOnDelPayOption.setValue("cod");
        paymentOptionsAvailable.add(cashOnDelPayOption);
        for (Payment_List payment_list_ : payment_list) {
            paymentOptionsAvailable.add(payment_list_);
        }
        Constants.paymentOptionsAvailable = paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));
    }

    private void RunSingleTemplate(RestaurantList body) {
        saveMerchantData(0, body);
    }

    private void RunMultipleTemplate(final RestaurantList body) {
        init();
        restaurantList = body;
        double distance = 0.0;
        nearestPosition = 0;
        // Distances are computed only when at least one coordinate is set. Otherwise no distances
        // are stored and nearestPosition stays 0.
        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {
                Double dist = ConstantMethods.calculateDistance(Constants.lat, Constants.lng, Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()), Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));
                // The first distance seeds the minimum, and a later one replaces it only when
                // strictly smaller, so ties keep the earlier index. For 3.2, 1.5, 1.5 the nearest
                // index is 1.
                if (i == 0) {
                    distance = dist;
                } else if (distance > dist) {
                    distance = dist;
                    nearestPosition = i;
                }
                // The US-locale pattern keeps "." as the separator so Double.valueOf can parse the
                // text under any device locale. For example, 1.4567 becomes 1.46.
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(dist))); //value up to 2 decimal points
            }
        }
        data = new ArrayList<>(Arrays.asList(restaurantList.getDetails().getData()));

        // Without extras the marker can't equal "image_click", so the list is always shown.
        if (getIntent().getExtras() != null) {
            checkBannerClick(getIntent().getStringExtra("image_click"), restaurantList);
        } else {
            checkBannerClick("", restaurantList);
        }
    }

    private void checkBannerClick(String image_click, final RestaurantList restaurantList) {
        // Picks the nearest restaurant automatically only when the marker is "image_click" and the
        // stored full map address is either non-empty or contains Constants.strCouldnotConnect.
        // Otherwise the list is bound, and tapping a row saves that row's position.
        if ("image_click".equals(image_click) && ((getIntent().getStringExtra("image_click").equals("image_click")) && (!preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("")) || (preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)))) {
            saveMerchantData(nearestPosition, restaurantList);
        } else {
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
     * position must index the response's data array. Everything the next screens read is written
     * before navigating.
     */
    private void saveMerchantData(int position, RestaurantList body) {
        // Reset first so that a restaurant without offers doesn't keep the previous selection's
        // offers.
        Constants.SHOW_OFFERS = new String[0];
        if (body.getDetails().getData()[position].getOffers() != null) {
            Constants.SHOW_OFFERS = body.getDetails().getData()[position].getOffers();
        }
        addPaymentMerchantLists(body.getDetails().getData()[position].getPayment_list());

        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this, false, Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLatitude()), Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLontitude()));
        // The flag is false only for a one-entry response, whichever path led here.
        boolean isMultipleTemplate = true;
        if (body.getDetails().getData().length == 1)
            isMultipleTemplate = false;


        // The dine-in, order-now, order-later and category-image flags arrive as text, and
        // Boolean.parseBoolean counts only "true" (any case) as set.
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this, isMultipleTemplate, body.getDetails().getData()[position].getMerchant_id(), body.getDetails().getData()[position].getRestaurant_name(), body.getDetails().getData()[position].getAddress(), body.getDetails().getData()[position].getCuisine(), body.getDetails().getData()[position].getDelivery_fee(), body.getDetails().getData()[position].getMinimum_order(), body.getDetails().getData()[position].getPhone_number(), body.getDetails().getData()[position].getDelivery_est(), body.getDetails().getData()[position].getIs_open(), Boolean.parseBoolean(body.getDetails().getData()[position].getDine_in()), Boolean.parseBoolean(body.getDetails().getData()[position].getOrder_now()), Boolean.parseBoolean(body.getDetails().getData()[position].getOrder_for_later()), body.getDetails().getData()[position].getMenu_screen(), body.getDetails().getData()[position].getCategory_screen(), body.getDetails().getData()[position].getDelivery_distance(), body.getDetails().getData()[position].getCity(), body.getDetails().getData()[position].getState(), body.getDetails().getData()[position].getPincode(), Boolean.parseBoolean(body.getDetails().getData()[position].getShow_category_image_menuscreen()), body.getDetails().getData()[position].getBogo_offer_is_active(), body.getDetails().getData()[position].getMinimum_order_amount_for_bogo_offer());

        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(), position);

        // Read after the details are saved. When set, the delivery type is fixed to dine-in and
        // the category menu opens; otherwise the main screen opens.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(FindRestaurant.this, MainActivity.class));
        }

        finish();
    }

    /**
     * With Constants.IS_CHINA_GATE set, brand selection opens and this screen is not finished.
     * Otherwise the task's activities close, the home screen starts and the process ends.
     */
    @Override
    public void onBackPressed() {
        if (Constants.IS_CHINA_GATE) {
            startActivity(new Intent(FindRestaurant.this, BrandSelection.class));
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
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
