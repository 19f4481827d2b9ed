/*
 * Fetches the restaurant list when the screen opens and turns the chosen restaurant into shared
 * app state before moving on. onCreate checks connectivity and asks a presenter for the list, and
 * the reply arrives through the SuccessFindRastaurant view callback. That callback seeds the
 * shared payment options from the first restaurant. A lone restaurant is then saved at once;
 * several are ranked by distance and listed, or the nearest is picked after a banner tap. Every
 * path that picks a restaurant ends in saveMerchantData, which records offers, payment options and
 * timings in Constants, hands location and merchant details to ConstantMethods, then starts the
 * next screen and finishes this one.
 */
package com.melbelix.activity;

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

import com.melbelix.R;
import com.melbelix.adapters.FindRestaurantListAdapter;
import com.melbelix.model.FindRastaurantPresenterImpl;
import com.melbelix.pojo.restarurantlist.Data;
import com.melbelix.pojo.restarurantlist.Payment_List;
import com.melbelix.pojo.restarurantlist.RestaurantList;
import com.melbelix.presenter.FindRastaurantPresenter;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.Dialogs;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {

    /**
     * Set only in RunMultipleTemplate; the single-restaurant path works from the reply object
     * directly.
     */
    RestaurantList restaurantList;
    RecyclerView recyclerViewFindRastaurant;
    /**
     * Built after the distance loop from the same Data objects as the reply array, so each row
     * sees the distance set on it and keeps the array's order.
     */
    ArrayList<Data> data;
    /**
     * Index of the closest restaurant; stays 0 when no location is stored or when the first entry
     * is closest.
     */
    int nearestPosition;
    PreferenceStorage preferenceStorage;
    FindRestaurantListAdapter findRestaurantListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here: init() inflates it only when several restaurants must be listed,
        // so the single-restaurant path moves on without drawing this screen.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(FindRestaurant.this);
        getRestaurantList();
    }

    /**
     * Asks the presenter only when a connection is detected. Otherwise it shows a non-cancellable
     * dialog whose Retry re-enters this method, so the check repeats until it passes or the user
     * exits.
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
                            // finishAffinity closes this task's activities before System.exit ends
                            // the process.
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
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
     * Inflates the list layout and looks up the RecyclerView; RunMultipleTemplate calls it first
     * because checkBannerClick needs the RecyclerView to attach the adapter.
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
        // Code "2" shows the server message in a one-button dialog, "1" continues, and any other
        // code does nothing here.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(FindRestaurant.this, body.getMsg(), getString(R.string.contact_admin), "OK", "false");
        } else if (body.getCode().equals("1")) {

            //Add all Payment methods available for this Restaurant
            if (body.getDetails().getData().length > 0) {
                // Payment options start from the first restaurant and are replaced when a
                // restaurant is chosen.
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            }

            // Exactly one restaurant is saved and left at once, several are listed, and an empty
            // array only shows the generic error toast.
            if (body.getDetails().getData().length == 1) {
                RunSingleTemplate(body);
            } else if (body.getDetails().getData().length > 1) {
                RunMultipleTemplate(body);
            } else {
                Toast.makeText(this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds the shared list from scratch on each call, so the later call from saveMerchantData
     * replaces the first restaurant's options rather than adding to them. Cash on delivery is
     * always entry 0, followed by the server's entries in order; for example, two server methods
     * give a list of three.
     */
    private void addPaymentMerchantLists(Payment_List[] payment_list) {
        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();

        //Create Dummy Lists For Cash On Delivery
        Payment_List lis = new Payment_List();
        lis.setLabel("Cash On Delivery");
        lis.setValue("cod");

        //Add Cash on Delivery List
        paymentOptionsAvailable.add(lis);

        //Add remaining Lists from WebService
        for (Payment_List s : payment_list) {
            paymentOptionsAvailable.add(s);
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
        double distance = 0;
        nearestPosition = 0;

        // The loop runs when lat or lng is non-null; when both are null no distance is set and
        // nearestPosition stays 0.
        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {

                Double dist = ConstantMethods.calculateDistance(Constants.lat,
                        Constants.lng,
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()),
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude())
                );

                // The first entry seeds the minimum, and later ones replace it only when strictly
                // closer, so ties keep the earlier index. For example, distances 3.2, 1.5, 1.5
                // leave nearestPosition at 1.
                if (i == 0) {
                    distance = dist;
                } else {
                    if (distance > dist) {
                        distance = dist;
                        nearestPosition = i;
                    }
                }

                // Rounds to at most two decimals and parses the text back to a Double. Locale.US
                // forces a '.' separator so Double.valueOf can parse it even where the default
                // locale uses a comma. For example, 1.23456 becomes 1.23, and 2.5 stays 2.5
                // because '#' drops trailing zeros.
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##",
                        DecimalFormatSymbols.getInstance(Locale.US)).format(dist)));

            }
        }

        data = new ArrayList<>(Arrays.asList(restaurantList.getDetails().getData()));

        // With extras present, the "image_click" extra is passed on; if it is absent it is null,
        // which falls through to the list. Without extras the list is shown.
        if (getIntent().getExtras() != null) {
            checkBannerClick(getIntent().getStringExtra("image_click"), body);
        } else {
            checkBannerClick("", body);
        }
    }

    private void checkBannerClick(String image_click, RestaurantList restaurantList) {

        // On the banner path, the nearest restaurant is picked without showing the list when the
        // saved map address is non-empty or contains Constants.strCouldnotConnect. Otherwise the
        // method calls itself with an empty flag, which builds the list.
        if ("image_click".equals(image_click)) {
            if (getIntent().getStringExtra("image_click").equals("image_click") && !(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals(""))
                    || (preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect))) {
                saveMerchantData(nearestPosition, restaurantList);
            } else {
                checkBannerClick("", restaurantList);
            }
        } else {
            // Each row tap passes its index to saveMerchantData, and that index matches the reply
            // array because data keeps the array's order.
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
     * Reads the restaurant at position, which must lie within the reply array, and pushes its
     * details into shared state before navigating.
     */
    private void saveMerchantData(int position, RestaurantList body) {
        //Initialize for Cart Offer data
        Constants.SHOW_OFFERS = null;
        // Because of the reset above, a restaurant with null offers leaves SHOW_OFFERS null
        // instead of keeping an earlier restaurant's offers.
        if (body.getDetails().getData()[position].getOffers() != null) {
            Constants.SHOW_OFFERS = body.getDetails().getData()[position].getOffers();
        }
        // Replaces the payment list seeded from entry 0 in SuccessFindRastaurant with this
        // restaurant's options.
        addPaymentMerchantLists(body.getDetails().getData()[position].getPayment_list());

        // Coordinates arrive as strings, and Double.parseDouble throws NumberFormatException for a
        // non-numeric value.
        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this, false,
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLatitude()),
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLontitude()));
        // The second argument is true when the reply held more than one restaurant. The dine-in,
        // order-now, order-later and category-image flags go through Boolean.parseBoolean, which
        // yields true only for "true" in any case, so any other value, null included, becomes
        // false.
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this,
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
                body.getDetails().getData()[position].getCity(), body.getDetails().getData()[position].getState(),
                body.getDetails().getData()[position].getPincode(),
                Boolean.parseBoolean(body.getDetails().getData()[position].getShow_category_image_menuscreen()),
                body.getDetails().getData()[position].getBogo_offer_is_active(),
                body.getDetails().getData()[position].getMinimum_order_amount_for_bogo_offer());

        //Save Rest Timing or Update
        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(), position);

        //Check restaurant is Dinein or not
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            //Set Delivery type as Dine In
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            //If yes then open the category menu
            startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        } else {
            // A restaurant without the dine-in flag in preferences opens MainActivity instead of
            // the category menu.
            startActivity(new Intent(FindRestaurant.this, MainActivity.class));
        }

        // Finishing removes this picker from the back stack, so Back from the next screen does not
        // return here.
        finish();

    }

    @Override
    public void onBackPressed() {
        // With IS_CHINA_GATE set, Back opens BrandSelection and leaves this activity beneath it.
        // Otherwise it closes the task's activities, brings up the home screen and ends the
        // process.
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
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
