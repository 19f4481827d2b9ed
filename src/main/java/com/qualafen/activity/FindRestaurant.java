/*
 * Fetches the restaurant list when the device is online, and otherwise blocks the screen with an
 * Exit/Retry dialog. The presenter gets this activity as its view, and the reply reaches
 * SuccessFindRastaurant. That method stores the payment options, then picks a path by restaurant
 * count. One restaurant is chosen at once without any layout being shown. Several restaurants get
 * distances and a nearest index, then either an automatic pick or a tappable list. Every pick ends
 * in saveMerchantData, which writes the restaurant into shared constants and preferences, opens
 * the next screen and finishes this one.
 */
package com.qualafen.activity;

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

import com.qualafen.R;
import com.qualafen.adapters.FindRestaurantListAdapter;
import com.qualafen.model.FindRastaurantPresenterImpl;
import com.qualafen.pojo.restarurantlist.Data;
import com.qualafen.pojo.restarurantlist.Payment_List;
import com.qualafen.pojo.restarurantlist.RestaurantList;
import com.qualafen.presenter.FindRastaurantPresenter;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.Dialogs;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {

    RestaurantList restaurantList;
    RecyclerView recyclerViewFindRastaurant;
    FindRestaurantListAdapter findRestaurantListAdapter;
    /**
     * Index in the reply's data array of the closest restaurant; it stays 0 when the distance loop
     * does not run, so the first entry is used then.
     */
    int nearestPosition;
    PreferenceStorage preferenceStorage;
    /**
     * Copy of the data array, built after distances are filled in, that backs the list adapter.
     */
    ArrayList<Data> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);
        // No layout is set here; init sets it only when several restaurants come back.
        getRestaurantList();
    }

    private void getRestaurantList() {
        if (ConstantMethods.isInternetAvailable(this)) {
            // A new presenter is built for each attempt, so Retry starts a fresh request.
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(this);
            findRastaurantPresenter.FindRastaurantList();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            // Not cancelable, so neither back nor an outside tap can dismiss it; the user must
            // pick Exit or Retry.
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Closes every activity of this task and then ends the process.
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Rechecks connectivity, so the dialog appears again while the device
                            // is still offline.
                            getRestaurantList();
                        }
                    });
            aBuilder.show();
        }

    }

    private void init() {
        setTitle("Select Rastaurant");
        // Must run before the list branch of checkBannerClick, which uses the RecyclerView found
        // here.
        setContentView(R.layout.activity_find_restaurant);
        recyclerViewFindRastaurant = findViewById(R.id.recyclerViewFindRastaurant);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void SuccessFindRastaurant(RestaurantList body) {
        // Code "2" shows a dialog with the server message, code "1" is handled below, and any
        // other code does nothing.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(this, body.getMsg(), getString(R.string.contact_admin), "OK", "false");
        } else if (body.getCode().equals("1")) {

            // Payment options come from the first restaurant only; the length check guards the [0]
            // access.
            if (body.getDetails().getData().length > 0)
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            if (body.getDetails().getData().length == 1) {
                RunSingleTemplate(body);
            } else if (body.getDetails().getData().length > 1) {
                RunMultipleTemplate(body);
            } else {
                // Reached only when code "1" carries an empty data array.
                Toast.makeText(this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void addPaymentMerchantLists(Payment_List[] payment_list) {
        // Cash on delivery is always first, followed by the server's entries in their order; a
        // reply listing card and wallet gives cod, card, wallet.
        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();
        Payment_List obj = new Payment_List();
        obj.setLabel("Cash On Delivery");
        obj.setValue("cod");
        paymentOptionsAvailable.add(obj);
        for (Payment_List list : payment_list) {
            paymentOptionsAvailable.add(list);
        }
        // Replaces any list stored by an earlier reply; the field is static, so it outlives this
        // activity.
        Constants.paymentOptionsAvailable = paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));

    }

    private void RunSingleTemplate(RestaurantList body) {
        // Index 0 is the only entry, so the user moves on without seeing a list.
        saveMerchantData(0, body);

    }

    private void RunMultipleTemplate(RestaurantList body) {
        // Sets the layout and finds the RecyclerView before anything uses it.
        init();
        restaurantList = body;

        double distance = 0;
        nearestPosition = 0;

        // Track the nearest restaurant and store each one's distance from the user
        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {

                // Coordinates arrive as strings and are parsed with Double.parseDouble, which
                // throws on text that is not a number.
                Double dist = ConstantMethods.calculateDistance(Constants.lat, Constants.lng, Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()), Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));

                // The first distance seeds the minimum, and later ones replace it only when
                // strictly smaller, so a tie keeps the earlier index. With distances 5.2, 3.1 and
                // 4.0, nearestPosition ends at 1.
                if (i == 0) {
                    distance = dist;
                } else if (distance > dist) {
                    distance = dist;
                    nearestPosition = i;
                }
                // Rounds to at most two decimals with US symbols so the text always uses a dot,
                // which Double.valueOf can parse; 3.14159 becomes "3.14" and then 3.14.
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(dist)));
            }
        }

        // Built after the loop so the adapter sees the stored distances.
        data = new ArrayList<Data>(Arrays.asList(restaurantList.getDetails().getData()));

        // Without extras the list is shown; with extras but no image_click value, getStringExtra
        // gives null and the list is also shown.
        if (getIntent().getExtras() != null) {
            checkBannerClick(getIntent().getStringExtra("image_click"), restaurantList);
        } else {
            checkBannerClick("", restaurantList);
        }


    }

    /**
     * On a banner click the nearest restaurant is chosen only when a saved map address exists or
     * holds the could-not-connect text. Otherwise the list is shown.
     */
    private void checkBannerClick(String image_click, RestaurantList restaurantList) {
        if ("image_click".equals(image_click)) {
            if ((getIntent().getStringExtra("image_click").equals("image_click") && !(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals(""))) || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)) {
                // nearestPosition is still 0 here unless the distance loop ran.
                saveMerchantData(nearestPosition, restaurantList);
            } else {
                // Calling again with an empty string falls through to the list branch.
                checkBannerClick("", restaurantList);
            }
        } else {
            findRestaurantListAdapter = new FindRestaurantListAdapter(this, data, new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int i) {
                    // The index is used directly on the reply's data array, which data was copied
                    // from in the same order.
                    saveMerchantData(i, restaurantList);
                }
            });
            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    private void saveMerchantData(int i, RestaurantList body) {

        // Cleared first so that offers from an earlier chosen restaurant don't carry over when
        // this one has none.
        Constants.SHOW_OFFERS = null;
        if (body.getDetails().getData()[i].getOffers() != null) {
            Constants.SHOW_OFFERS = body.getDetails().getData()[i].getOffers();
        }

        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this, false, Double.parseDouble(body.getDetails().getData()[i].getMap_coordinates().getLatitude()), Double.parseDouble(body.getDetails().getData()[i].getMap_coordinates().getLontitude()));
        // The second argument is true whenever the reply held more than one restaurant.
        // Boolean.parseBoolean yields true only for "true" in any letter case, so null or other
        // text becomes false.
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this,
                (body.getDetails().getData().length == 1) ? false : true,
                body.getDetails().getData()[i].getMerchant_id(),
                body.getDetails().getData()[i].getRestaurant_name(),
                body.getDetails().getData()[i].getAddress(),
                body.getDetails().getData()[i].getCuisine(),
                body.getDetails().getData()[i].getDelivery_fee(),
                body.getDetails().getData()[i].getMinimum_order(),
                body.getDetails().getData()[i].getPhone_number(),
                body.getDetails().getData()[i].getDelivery_est(),
                body.getDetails().getData()[i].getIs_open(),
                Boolean.parseBoolean(body.getDetails().getData()[i].getDine_in()),
                Boolean.parseBoolean(body.getDetails().getData()[i].getOrder_now()),
                Boolean.parseBoolean(body.getDetails().getData()[i].getOrder_for_later()),
                body.getDetails().getData()[i].getMenu_screen(),
                body.getDetails().getData()[i].getCategory_screen(), body.getDetails().getData()[i].getDelivery_distance(),
                body.getDetails().getData()[i].getCity(), body.getDetails().getData()[i].getState(), body.getDetails().getData()[i].getPincode(),
                Boolean.parseBoolean(body.getDetails().getData()[i].getShow_category_image_menuscreen()), body.getDetails().getData()[i].getBogo_offer_is_active(),
                body.getDetails().getData()[i].getMinimum_order_amount_for_bogo_offer());

        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(), i);

        // Read after SaveMerchantDetails and getRestTimings have run; the dine-in path also fixes
        // the delivery type before opening the category menu.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            startActivity(new Intent(this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // This screen is removed, so going back from the next screen does not return here.
        finish();

    }

    @Override
    public void onBackPressed() {
        // The brand flow opens BrandSelection and leaves this activity in place. Otherwise the app
        // closes its activities, goes to the home screen and ends the process.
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
        // Lets Calligraphy apply its fonts to views inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
