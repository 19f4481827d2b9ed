/*
 * Fetches the restaurant list from the server when online, then picks one restaurant and stores
 * its details before moving on to the menu or main screen. The presenter reports back through
 * SuccessFindRastaurant. A single restaurant is saved at once. Several get distances from the
 * stored location, and then either the nearest is picked automatically (banner flow) or a tappable
 * list is shown. Every path to a chosen restaurant ends in saveMerchantData, which writes shared
 * static Constants and preferences, starts the next screen and finishes this one.
 */
package com.fenvetec.activity;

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

import com.fenvetec.R;
import com.fenvetec.adapters.FindRestaurantListAdapter;
import com.fenvetec.model.FindRastaurantPresenterImpl;
import com.fenvetec.pojo.restarurantlist.Data;
import com.fenvetec.pojo.restarurantlist.Payment_List;
import com.fenvetec.pojo.restarurantlist.RestaurantList;
import com.fenvetec.presenter.FindRastaurantPresenter;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.Dialogs;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {

    /**
     * Bound only by init(), so it stays null unless the server returned more than one restaurant.
     */
    RecyclerView recyclerViewFindRastaurant;

    FindRestaurantListAdapter findRestaurantListAdapter;
    /**
     * List built from the response array for the adapter; adapter positions index the same array
     * that saveMerchantData reads.
     */
    ArrayList<Data> data;
    /**
     * Index of the closest restaurant, computed in RunMultipleTemplate; it stays 0 when no
     * location is stored, so the first entry is the default pick.
     */
    int nearestPosition;
    PreferenceStorage preferenceStorage;
    RestaurantList restaurantList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No content view is set here; init() inflates the layout later, and only for the
        // multi-restaurant case.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        getRestaurantList();
    }

    private void getRestaurantList() {
        // Offline start shows a dialog that cannot be cancelled, so the user must either retry or
        // exit.
        if (ConstantMethods.isInternetAvailable(this)) {
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(this);
            // The presenter answers later through SuccessFindRastaurant on this view.
            findRastaurantPresenter.FindRastaurantList();

        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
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
                    // Retry runs the whole check again, so a device that is still offline gets a
                    // fresh dialog.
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
        // Code "2" shows the server message in a dialog and code "1" carries the data; any other
        // code does nothing here.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(this, body.getMsg(), getString(R.string.contact_admin), "OK", "false");

        } else if (body.getCode().equals("1")) {
            // Payment options come from the first restaurant only and are stored before the
            // single/multiple split, so both paths see them.
            if (body.getDetails().getData().length > 0) {
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            }
            if (body.getDetails().getData().length == 1) {
                RunSingleTemplate(body);
            } else if (body.getDetails().getData().length > 1) {
                RunMultipleTemplate(body);
            } else {
                // Code "1" with an empty data array only shows the generic error toast.
                Toast.makeText(FindRestaurant.this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds the shared payment option list with Cash On Delivery first, followed by the server
     * entries in their order; two server entries give a list of three. The previous list is
     * replaced, not merged.
     */
    private void addPaymentMerchantLists(Payment_List[] payment_list) {

        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();
        Payment_List cod = new Payment_List();
        cod.setLabel("Cash On Delivery");
        cod.setValue("cod");
        paymentOptionsAvailable.add(cod);
        for (Payment_List list : payment_list) {
            paymentOptionsAvailable.add(list);
        }
        Constants.paymentOptionsAvailable = paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));

    }

    private void RunSingleTemplate(RestaurantList body) {
        // One restaurant needs no choice: it is saved straight away without any layout being
        // shown.
        saveMerchantData(0, body);
    }

    private void RunMultipleTemplate(RestaurantList body) {
        init();
        restaurantList = body;
        double distance = 0;
        nearestPosition = 0;
        // Distances are computed only when a stored location exists; otherwise nearestPosition
        // stays 0 and no entry gets a distance.
        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {
                Double dist = ConstantMethods.calculateDistance(Constants.lat, Constants.lng,
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()),
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));
                // Keeps the smallest distance seen, and the strict comparison keeps the earlier
                // index on ties; distances 3.2, 1.5, 2.0 give nearestPosition 1.
                if (i == 0) {
                    distance = dist;
                } else if (distance > dist) {
                    distance = dist;
                    nearestPosition = i;
                }
                // Rounds to at most two decimals, e.g. 1.456 becomes "1.46" and then 1.46. The US
                // locale forces a '.' separator so Double.valueOf can parse the text.
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(dist)));
            }
        }

        // Built after the distances are set, so the adapter sees the rounded values on the same
        // Data objects.
        data = new ArrayList<Data>(Arrays.asList(restaurantList.getDetails().getData()));

        // Without extras the list is always shown; with extras, the "image_click" string decides.
        if (getIntent().getExtras() != null) {
            checkBannerClick(getIntent().getStringExtra("image_click"), restaurantList);
        } else {
            checkBannerClick("", restaurantList);
        }

    }

    /**
     * The value "image_click" means a banner was tapped: the nearest restaurant is auto-selected
     * when a map address is saved, else the list is shown. Any other value shows the tappable list.
     */
    private void checkBannerClick(String image_click, RestaurantList restaurantList) {
        if (image_click.equals("image_click")) {
            // && binds tighter than ||, so this reads as (extra matches and saved address is not
            // empty) or (saved address contains strCouldnotConnect). When false, the list is
            // shown instead.
            if (getIntent().getStringExtra("image_click").equals("image_click")
                    && !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("")
                    || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)
                    ) {
                // Selects the nearest restaurant without ever showing the list.
                saveMerchantData(nearestPosition, restaurantList);
            } else {
                // Calling again with an empty string falls through to the list branch.
                checkBannerClick("", restaurantList);
            }
        } else {
            // Each row tap saves the tapped restaurant, since row positions map directly to the
            // response array.
            findRestaurantListAdapter = new FindRestaurantListAdapter(this, data, new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int position) {
                    saveMerchantData(position, restaurantList);
                }
            });
            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    /**
     * Stores the restaurant at position as the current merchant and leaves this screen; position
     * must be a valid index into body's data array. Offers, timings and outlet coordinates go to
     * shared statics and storage for later screens.
     */
    private void saveMerchantData(int position, RestaurantList body) {
        // Cleared first so a restaurant without offers does not inherit the offers of the
        // previously selected one.
        Constants.SHOW_OFFERS = null;
        if (body.getDetails().getData()[position].getOffers() != null) {
            Constants.SHOW_OFFERS = body.getDetails().getData()[position].getOffers();
        }

        // Coordinates arrive as strings and are parsed here; a non-numeric value throws
        // NumberFormatException.
        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this, false,
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLatitude()),
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLontitude()));

        boolean restMerchantLists = true; // true when there is more than one restaurant to choose from
        if (body.getDetails().getData().length == 1) {
            restMerchantLists = false;
        }
        // Server flags become booleans through Boolean.parseBoolean: only "true", in any letter
        // case, gives true, and anything else, including null, gives false.
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this,restMerchantLists, body.getDetails().getData()[position].getMerchant_id(),
                body.getDetails().getData()[position].getRestaurant_name(), body.getDetails().getData()[position].getAddress(),
                body.getDetails().getData()[position].getCuisine(), body.getDetails().getData()[position].getDelivery_fee(),
                body.getDetails().getData()[position].getMinimum_order(), body.getDetails().getData()[position].getPhone_number(),
                body.getDetails().getData()[position].getDelivery_est(), body.getDetails().getData()[position].getIs_open(),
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

        // Opening times for the chosen restaurant are derived from the full array plus its index.
        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(), position);

        // Read only after SaveMerchantDetails has received this restaurant's dine-in value.
        // Dine-in sets the delivery type and opens the category menu; otherwise the main screen
        // opens.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(FindRestaurant.this, MainActivity.class));
        }
        // Finishing removes this picker from the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        // With IS_CHINA_GATE set, back opens brand selection without finishing this activity;
        // otherwise the task is cleared, the home screen is shown and the process ends.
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
        // Wraps the context with Calligraphy so its configured fonts apply to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
