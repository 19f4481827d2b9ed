/*
 * Checks for a connection, asks a presenter for the restaurant list, and decides which outlet the
 * user goes on with. The presenter reports back through SuccessFindRastaurant. Code "2" shows a
 * contact-admin dialog. Code "1" records payment options and then either picks the only restaurant
 * at once or shows a list. With several restaurants, distances from Constants.lat/lng give a
 * nearest index, which a banner click in the launching intent can select without showing the list.
 * saveMerchantData writes the chosen outlet into shared Constants and preferences, starts the next
 * screen and finishes this one.
 */
package com.valbenor.activity;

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

import com.valbenor.R;
import com.valbenor.adapters.FindRestaurantListAdapter;
import com.valbenor.model.FindRastaurantPresenterImpl;
import com.valbenor.pojo.restarurantlist.Data;
import com.valbenor.pojo.restarurantlist.Payment_List;
import com.valbenor.pojo.restarurantlist.RestaurantList;
import com.valbenor.presenter.FindRastaurantPresenter;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.Dialogs;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.FindRastaurantView;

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
    ArrayList<Data> data;
    PreferenceStorage preferenceStorage;
    /**
     * Index into the restaurant array of the closest outlet found so far. It stays 0 when no
     * location is stored, so the first entry is the fallback.
     */
    int nearestPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(FindRestaurant.this);

        // No layout is set here. init() sets it only when more than one restaurant comes back, so
        // a single result moves on without ever drawing this screen.
        getRestaurantList();

    }

    /**
     * Requests data only when a connection is found. Otherwise it shows a non-cancelable dialog.
     * Exit ends the task and the process. Retry calls this method again, so the check repeats
     * until the network returns or the user quits.
     */
    private void getRestaurantList() {
        // Controle when net problem
        if (ConstantMethods.isInternetAvailable(FindRestaurant.this)) {
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(FindRestaurant.this);
            // The presenter is built with this activity as its view and reports the result through
            // SuccessFindRastaurant.
            findRastaurantPresenter.FindRastaurantList();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(FindRestaurant.this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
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
     * Must run before checkBannerClick builds the adapter, because recyclerViewFindRastaurant is
     * only assigned here.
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
        // Codes are compared as strings. Any code other than "1" or "2" gets no visible response.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(FindRestaurant.this, body.getMsg(),
                    getString(R.string.contact_admin), "OK", "false");
        } else if (body.getCode().equals("1")) {
            // Payment options come from the first restaurant only, even when several are listed.
            // The length check avoids indexing an empty array.
            if (body.getDetails().getData().length > 0) addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            if (body.getDetails().getData().length == 1) { // single resto
                RunSingleTemplate(body);
            } else if (body.getDetails().getData().length > 1) { // multiple
                RunMultipleTemplate(body);
            } else { //no resto
                // Zero restaurants: only a toast is shown, and no content view has been set.
                Toast.makeText(FindRestaurant.this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a new list with a cash-on-delivery entry first, then the server's entries in their
     * order, and replaces the shared Constants.paymentOptionsAvailable. For example, two server
     * entries give three options, with "cod" at index 0. Duplicate values are not removed.
     */
    private void addPaymentMerchantLists(Payment_List[] paymentList) {
        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();
        Payment_List payment_list = new Payment_List();
        payment_list.setLabel("Cash On Delivery");
        payment_list.setValue("cod");
        paymentOptionsAvailable.add(payment_list);
        for(Payment_List list : paymentList) {
            paymentOptionsAvailable.add(list);
        }
        Constants.paymentOptionsAvailable = paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));
    }

    /**
     * With one restaurant the list is skipped and index 0 goes straight to saveMerchantData, so
     * init() is never called.
     */
    private void RunSingleTemplate(RestaurantList body) {
            saveMerchantData(0,body);
    }

    private void RunMultipleTemplate(final RestaurantList body) {
        init();
        this.restaurantList = body;
        double dblNearest = 0;
        // Reset so that each response starts from index 0 rather than a previous nearest.
        nearestPosition = 0;

        // Without a stored location, no distances are set and nearestPosition stays 0.
        if (Constants.lat != null || Constants.lng != null) {
            for(int i = 0; i < restaurantList.getDetails().getData().length; i++) {
                Double dist = ConstantMethods.calculateDistance(
                        Constants.lat,
                        Constants.lng,
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()),
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));

                // The first distance seeds the minimum. Later ones replace it only when strictly
                // smaller, so ties keep the earlier index. For example, distances 5.2, 3.1, 3.1
                // give nearestPosition 1.
                if (i == 0) {
                    dblNearest = dist;
                } else {
                    if (dblNearest > dist) {
                        dblNearest = dist;
                        this.nearestPosition = i;
                    }
                }
                // Rounds to at most two decimals for display: 3.14159 formats as "3.14" and parses
                // back to 3.14. Locale.US forces a dot separator, so Double.valueOf can parse the
                // text even where the default locale uses a comma.
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(dist)));
            }
        }
        // The list the adapter shows holds the same Data objects whose distances were just set, in
        // array order.
        data = new ArrayList<>(Arrays.asList(restaurantList.getDetails().getData()));

        // If the intent has any extras, its "image_click" value decides the path. With no extras,
        // an empty string selects the list view.
        if (getIntent().getExtras() != null) {
            checkBannerClick(getIntent().getStringExtra("image_click"), restaurantList);
        } else {
            checkBannerClick("",  restaurantList);
        }
    }

    /**
     * The value "image_click" may pick the nearest outlet without showing anything. Any other
     * value builds the list, and a tap there picks an outlet by its position.
     */
    private void checkBannerClick(String image_click, RestaurantList restaurantList) {
        if (image_click.equals("image_click")) {
            // && binds tighter than ||. With the extra matching, this is true when the saved
            // address is non-empty or contains strCouldnotConnect. If false, the list is shown
            // instead.
            if (getIntent().getStringExtra("image_click").equals("image_click") &&
                    !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("")
                    || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect) )
            {
                // Picks the outlet closest to the stored location, or index 0 when no location was
                // known.
                saveMerchantData(this.nearestPosition, restaurantList);
            } else {
                // Calling again with an empty string lands in the list branch, so the recursion
                // goes at most one level deep.
                checkBannerClick("", restaurantList);
            }
        } else {
            findRestaurantListAdapter = new FindRestaurantListAdapter(FindRestaurant.this, data,
                    new FindRestaurantListAdapter.FindRestClickListner() {
                        @Override
                        public void sendClickedPositon(int positon) {
                            // The tapped position can index restaurantList directly because data
                            // was copied from the same array in the same order.
                            saveMerchantData(positon, restaurantList);
                        }
                    });

            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(FindRestaurant.this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    /**
     * Clears offers first, so an outlet without offers does not inherit the previous outlet's. It
     * then stores coordinates, merchant details and timings for the given index, opens the next
     * screen, and finishes so that back does not return here.
     */
    private void saveMerchantData(int positionNearest, RestaurantList restaurantList) {
        Constants.SHOW_OFFERS = null;
        if (restaurantList.getDetails().getData()[positionNearest].getOffers()!=null){
            Constants.SHOW_OFFERS  =   restaurantList.getDetails().getData()[positionNearest].getOffers();
        }
        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this, false, Double.parseDouble(restaurantList.getDetails().getData()[positionNearest].getMap_coordinates().getLatitude()),
                Double.parseDouble(restaurantList.getDetails().getData()[positionNearest].getMap_coordinates().getLontitude()));

        // The second argument is true only when more than one restaurant exists. String flags go
        // through Boolean.parseBoolean, which yields true only for "true" in any case; anything
        // else, including null, yields false.
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this, restaurantList.getDetails().getData().length == 1 ? false : true,
                restaurantList.getDetails().getData()[positionNearest].getMerchant_id(),
                restaurantList.getDetails().getData()[positionNearest].getRestaurant_name(),
                restaurantList.getDetails().getData()[positionNearest].getAddress(),
                restaurantList.getDetails().getData()[positionNearest].getCuisine(),
                restaurantList.getDetails().getData()[positionNearest].getDelivery_fee(),
                restaurantList.getDetails().getData()[positionNearest].getMinimum_order(),
                restaurantList.getDetails().getData()[positionNearest].getPhone_number(),
                restaurantList.getDetails().getData()[positionNearest].getDelivery_est(),
                restaurantList.getDetails().getData()[positionNearest].getIs_open(),
                Boolean.parseBoolean(restaurantList.getDetails().getData()[positionNearest].getDine_in()),
                Boolean.parseBoolean(restaurantList.getDetails().getData()[positionNearest].getOrder_now()),
                Boolean.parseBoolean(restaurantList.getDetails().getData()[positionNearest].getOrder_for_later()),
                restaurantList.getDetails().getData()[positionNearest].getMenu_screen(),
                restaurantList.getDetails().getData()[positionNearest].getCategory_screen(),
                restaurantList.getDetails().getData()[positionNearest].getDelivery_distance(),
                restaurantList.getDetails().getData()[positionNearest].getCity(),
                restaurantList.getDetails().getData()[positionNearest].getState(),
                restaurantList.getDetails().getData()[positionNearest].getPincode(),
                Boolean.parseBoolean(restaurantList.getDetails().getData()[positionNearest].getShow_category_image_menuscreen()),
                restaurantList.getDetails().getData()[positionNearest].getBogo_offer_is_active(),
                restaurantList.getDetails().getData()[positionNearest].getMinimum_order_amount_for_bogo_offer());

        Constants.listRestTimings = ConstantMethods.getRestTimings(restaurantList.getDetails().getData(), positionNearest);

        // In dine-in mode the delivery type is saved as DINEIN and the category menu opens
        // directly. Otherwise MainActivity opens.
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
        // With IS_CHINA_GATE set, back opens brand selection and leaves this activity in the
        // stack. Otherwise it closes the task, shows the home screen and ends the process.
        if (Constants.IS_CHINA_GATE) {
            startActivity(new Intent(FindRestaurant.this,BrandSelection.class));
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
        // Wrapping the base context lets Calligraphy apply its custom fonts to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
