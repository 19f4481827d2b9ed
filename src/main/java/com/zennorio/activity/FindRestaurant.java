/*
 * Fetches the restaurant list when the device is online, or shows a Retry/Exit dialog that cannot
 * be cancelled when it is offline, and turns the reply into one chosen merchant. A reply with code
 * "1" stores the payment options of the first restaurant. A single restaurant is then saved at
 * once, while several are ranked by distance and either picked automatically or shown in a
 * RecyclerView. saveMerchantData is the one exit: it writes the chosen merchant into static
 * Constants fields and preferences, opens the next screen and finishes. RunMultipleTemplate fills
 * data, restaurantList and nearestPosition before checkBannerClick reads them.
 */
package com.zennorio.activity;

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

import com.zennorio.R;
import com.zennorio.adapters.FindRestaurantListAdapter;
import com.zennorio.model.FindRastaurantPresenterImpl;
import com.zennorio.pojo.restarurantlist.Data;
import com.zennorio.pojo.restarurantlist.Payment_List;
import com.zennorio.pojo.restarurantlist.RestaurantList;
import com.zennorio.presenter.FindRastaurantPresenter;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.Dialogs;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {

    ArrayList<Data> data;
    /**
     * Index of the nearest restaurant. It stays 0 when no location is known or when the first
     * entry is nearest.
     */
    int nearestPosition;
    RestaurantList restaurantList;
    FindRestaurantListAdapter findRestaurantListAdapter;
    RecyclerView recyclerViewFindRastaurant;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        // No layout is set here. Only the path with several restaurants inflates one, through
        // init().
        getRestaurantList();
    }

    /**
     * When online, a presenter is built with this activity as its view. Each Retry tap calls this
     * method again, so a device that is still offline gets a fresh dialog.
     */
    private void getRestaurantList() {

        if (ConstantMethods.isInternetAvailable(this)) {
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(this);
            findRastaurantPresenter.FindRastaurantList();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // finishAffinity closes this task's activities, and System.exit then ends the
                    // process.
                    finishAffinity();
                    System.exit(0);
                }
            }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    getRestaurantList();
                }
            });
            aBuilder.show();
        }


    }

    /**
     * Called only from RunMultipleTemplate, so the single-restaurant path never shows this layout
     * before it moves on.
     */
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
        // Code "2" shows the server message with a contact-admin prompt. Code "1" processes the
        // data. Any other code is ignored.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(FindRestaurant.this, body.getMsg(), getString(R.string.contact_admin), "OK", "false");
        } else if (body.getCode().equals("1")) {
            if (body.getDetails().getData().length > 0) {
                // Payment options come from the first restaurant only, even when several are
                // returned.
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
     * Builds a new list with cash on delivery first and the server's options after it, in their
     * order, and replaces the shared static list. For example, two server options give three
     * entries, with "cod" at index 0.
     */
    private void addPaymentMerchantLists(Payment_List[] payment_list) {
        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();
        Payment_List mPayment_ListOffline = new Payment_List();
        mPayment_ListOffline.setLabel("Cash On Delivery");
        mPayment_ListOffline.setValue("cod");
        paymentOptionsAvailable.add(mPayment_ListOffline);
        for (Payment_List mPay : payment_list) {
            paymentOptionsAvailable.add(mPay);
        }

        Constants.paymentOptionsAvailable = paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));
    }

    private void RunSingleTemplate(RestaurantList body) {
        saveMerchantData(0, body);
    }

    private void RunMultipleTemplate(RestaurantList body) {
        init();
        restaurantList = body;
        double minDist = 0.0;
        nearestPosition = 0;
        // Track the restaurant nearest to the user's location
        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {
                // distanceTo example: distances 5.2, 3.1 and 4.0 set minDist to 5.2 at i=0, then
                // to 3.1 with nearestPosition 1. 4.0 is not smaller, so it changes nothing.
                // Because the test is strict, a tie keeps the earlier index.
                Double distance = ConstantMethods.calculateDistance(Constants.lat, Constants.lng, Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()), Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));

                if (i == 0) {
                    minDist = distance;
                } else if (minDist > distance) {
                    minDist = distance;
                    nearestPosition = i;
                }
                // Rounds to two decimals, so 3.14159 becomes "3.14". Locale.US fixes the separator
                // as '.', which Double.valueOf can parse. A locale that uses a comma would produce
                // text it rejects.
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(distance)));
            }
        }
        // The list is built after the distances are set, so the adapter shows the rounded values.
        data = new ArrayList<>(Arrays.asList(restaurantList.getDetails().getData()));

        if (getIntent().getExtras() != null) {
            // The "image_click" extra may be absent. A null then fails the equals test in
            // checkBannerClick, and the list is shown.
            checkBannerClick(getIntent().getStringExtra("image_click"), restaurantList);
        } else {
            checkBannerClick("", restaurantList);
        }
    }

    private void checkBannerClick(String image_click, RestaurantList restaurantList) {
        if ("image_click".equals(image_click)) {
            // Auto-selects the nearest restaurant only when a saved map address is present or that
            // address holds the could-not-connect text. Otherwise the list is shown.
            if (getIntent().getStringExtra("image_click").equals("image_click") && !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("") || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)) {
                saveMerchantData(nearestPosition, restaurantList);
            } else {
                // Calling again with an empty marker falls through to the list branch.
                checkBannerClick("", restaurantList);
            }
        } else {
            findRestaurantListAdapter = new FindRestaurantListAdapter(FindRestaurant.this, data, new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int position) {
                    // The adapter position indexes the same array the list was built from, so it
                    // selects the matching merchant.
                    saveMerchantData(position, restaurantList);
                }
            });
            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    private void saveMerchantData(int position, RestaurantList body) {
        // Offers are cleared first so that a restaurant without offers does not inherit the
        // previous selection's offers.
        Constants.SHOW_OFFERS = null;
        if (body.getDetails().getData()[position].getOffers() != null) {
            Constants.SHOW_OFFERS = body.getDetails().getData()[position].getOffers();
        }
        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this, false, Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLatitude()), Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLontitude()));
        boolean isMultipleTemplate = true;
        // Only a one-restaurant reply is saved as not multiple-template, including when a banner
        // click chose the nearest entry.
        if (body.getDetails().getData().length == 1) {
            isMultipleTemplate = false;
        }
        ConstantMethods.SaveMerchantDetails(this, isMultipleTemplate, body.getDetails().getData()[position].getMerchant_id(), body.getDetails().getData()[position].getRestaurant_name(), body.getDetails().getData()[position].getAddress(), body.getDetails().getData()[position].getCuisine(), body.getDetails().getData()[position].getDelivery_fee(), body.getDetails().getData()[position].getMinimum_order(), body.getDetails().getData()[position].getPhone_number(), body.getDetails().getData()[position].getDelivery_est(), body.getDetails().getData()[position].getIs_open(), Boolean.parseBoolean(body.getDetails().getData()[position].getDine_in()), Boolean.parseBoolean(body.getDetails().getData()[position].getOrder_now()), Boolean.parseBoolean(body.getDetails().getData()[position].getOrder_for_later()), body.getDetails().getData()[position].getMenu_screen(), body.getDetails().getData()[position].getCategory_screen(), body.getDetails().getData()[position].getDelivery_distance(), body.getDetails().getData()[position].getCity(), body.getDetails().getData()[position].getState(), body.getDetails().getData()[position].getPincode(), Boolean.parseBoolean(body.getDetails().getData()[position].getShow_category_image_menuscreen()), body.getDetails().getData()[position].getBogo_offer_is_active(), body.getDetails().getData()[position].getMinimum_order_amount_for_bogo_offer());
        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(), position);

        // The dine-in flag is read back from preferences after the merchant is saved, and it
        // decides the next screen. Finishing afterwards keeps Back from returning to this picker.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(FindRestaurant.this, MainActivity.class));
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        // In this mode Back opens brand selection without finishing this activity. Otherwise the
        // app closes its tasks, sends the user to the home screen and ends the process.
        if (Constants.IS_CHINA_GATE) {
            startActivity(new Intent(FindRestaurant.this, BrandSelection.class));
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
        // The Calligraphy wrapper lets its font injection reach the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
