/*
 * Shows the list of restaurants (outlets) and saves the one the user picks, or one picked
 * automatically, before moving on to the ordering screens. onCreate checks for a connection and
 * asks the presenter for the list. The presenter answers through SuccessFindRastaurant. With one
 * restaurant that restaurant is saved at once. With several, distances to the stored coordinates
 * are worked out, and then either the nearest one is chosen or a list is shown to pick from.
 * saveMerchantData writes the chosen restaurant into the static Constants fields and the
 * preferences that later screens read, then starts the next screen and closes this one.
 */
package com.talletec.activity;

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

import com.talletec.R;
import com.talletec.adapters.FindRestaurantListAdapter;
import com.talletec.model.FindRastaurantPresenterImpl;
import com.talletec.pojo.restarurantlist.Data;
import com.talletec.pojo.restarurantlist.Payment_List;
import com.talletec.pojo.restarurantlist.RestaurantList;
import com.talletec.presenter.FindRastaurantPresenter;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.Dialogs;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {

    PreferenceStorage preferenceStorage;
    /**
     * Copy of the response's restaurant array that the list adapter shows. It is built only on the
     * several-restaurant path.
     */
    ArrayList<Data> data;
    RecyclerView recyclerViewFindRastaurant;
    FindRestaurantListAdapter findRestaurantListAdapter;
    /**
     * Same object as the response body, so distances written into its entries are also seen
     * through body and through data.
     */
    RestaurantList restaurantList;
    /**
     * Index of the restaurant closest to Constants.lat/lng. It stays 0 when no coordinates are
     * stored.
     */
    int nearestPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        getRestaurantList();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Retry calls this method again,
     * which checks the connection again, so the dialog can come back any number of times.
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
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Closes every activity in the task, then ends the process.
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getRestaurantList();
                        }
                    });
            aBuilder.show();
        }
    }

    /**
     * Only the several-restaurant path calls this, so the single-restaurant path never inflates a
     * layout before it moves on and finishes.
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

        // Code "2" shows the server message in a dialog. Codes other than "1" and "2" are dropped
        // without any feedback.
        if ((body.getCode()).equals("2")) {
            Dialogs.standardDialogShow_1btn(FindRestaurant.this,
                    body.getMsg(),
                    getString(R.string.contact_admin),
                    "OK",
                    "false");
        } else if ((body.getCode()).equals("1")) {

            // Payment options are always taken from the first restaurant in the response, when one
            // is present, whichever restaurant is opened later.
            if (body.getDetails().getData().length > 0) {
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            }

            // The restaurant count picks the flow: one saves directly, more than one builds the
            // distances and the picker, and zero only shows the generic error toast.
            if ((body.getDetails().getData().length) == 1) {
                RunSingleTemplate(body);
            } else if ((body.getDetails().getData().length) > 1) {
                RunMultipleTemplate(body);
            } else {
                Toast.makeText(FindRestaurant.this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the payment choices with Cash On Delivery first, followed by the merchant's own
     * entries in order. For example, two merchant options give a list of three, with "cod" at
     * index 0. The static list is replaced, not appended to.
     */
    private void addPaymentMerchantLists(Payment_List[] payment_list) {

        List<Payment_List> listPaymentMerchant = new ArrayList<>();

        Payment_List payment_list_item = new Payment_List();
        payment_list_item.setLabel("Cash On Delivery");
        payment_list_item.setValue("cod");
        listPaymentMerchant.add(payment_list_item);

        for (Payment_List payment_list_ii : payment_list) {
            listPaymentMerchant.add(payment_list_ii);
        }

        Constants.paymentOptionsAvailable = listPaymentMerchant;
        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));
    }

    private void RunSingleTemplate(RestaurantList body) {
        // With a single restaurant, index 0 is the only valid position.
        int position = 0;
        saveMerchantData(position, body);
    }

    private void RunMultipleTemplate(final RestaurantList body) {
        init();

        restaurantList = body;
        // Start for get nearest position
        double distance = 0;
        nearestPosition = 0;

        // Distances are filled in only when coordinates are stored. Otherwise each restaurant's
        // distance stays unset and nearestPosition stays 0.
        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {

                Double distFromYou = ConstantMethods.calculateDistance(
                        Constants.lat,
                        Constants.lng,
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()),
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude())
                );

                // The first distance seeds the minimum. Later ones replace it only when strictly
                // smaller, so a tie keeps the earlier index. For distances 3.2, 1.5 and 1.5,
                // nearestPosition ends at 1.
                if (i == 0) {
                    distance = distFromYou;
                } else {
                    if (distance > distFromYou) {
                        distance = distFromYou;
                        nearestPosition = i;
                    }
                }

                // Locale.US makes sure the decimal separator is '.', which Double.valueOf can
                // parse. A locale that uses a comma would produce "2,35" and fail to parse. "#.##"
                // keeps at most two decimals, so 2.3456 becomes "2.35" and then 2.35.
                DecimalFormat roundNumber = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(roundNumber.format(distFromYou)));
            }
        }
        //End for get nearest position

        data = new ArrayList<>(Arrays.asList(restaurantList.getDetails().getData()));

        // Extras that lack "image_click" give null here. That fails the check below and falls
        // through to the list.
        if (getIntent().getExtras() != null) {
            checkBannerClick(getIntent().getStringExtra("image_click"), body);
        } else {
            checkBannerClick("", body);
        }
    }

    private void checkBannerClick(String image_click, final RestaurantList body) {

        // On a banner launch, the nearest restaurant is opened automatically when the saved map
        // address is non-empty or contains the couldn't-connect marker. Otherwise the call repeats
        // with "". That always takes the list branch, so the recursion goes only one level deep.
        if ("image_click".equals(image_click)) {
            if (((getIntent().getStringExtra("image_click")).equals("image_click")) && (!preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals(""))) {
                saveMerchantData(nearestPosition, body);
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)) {
                saveMerchantData(nearestPosition, body);
            } else {
                checkBannerClick("", body);
            }
        } else {
            // The adapter's position indexes body's array directly. This is valid because data was
            // copied from that array in the same order.
            findRestaurantListAdapter = new FindRestaurantListAdapter(FindRestaurant.this, data, new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int position) {
                    saveMerchantData(position, body);
                }
            });

            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(FindRestaurant.this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    private void saveMerchantData(int position, RestaurantList body) {
        // Cleared first so that a previous restaurant's offers do not stay set when the chosen one
        // has none.
        Constants.SHOW_OFFERS = null;
        if (body.getDetails().getData()[position].getOffers() != null) {
            Constants.SHOW_OFFERS = body.getDetails().getData()[position].getOffers();
        }

        ConstantMethods.AddMapCordinatorsForOutlate(
                FindRestaurant.this, false,
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLatitude()),
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLontitude())
        );

        boolean multipleTemplate = true;
        // multipleTemplate is false only when the response held exactly one restaurant.
        if ((body.getDetails().getData().length) == 1) {
            multipleTemplate = false;
        }

        // The string flags go through Boolean.parseBoolean, so only "true" (any case) becomes
        // true. Any other value, null included, becomes false.
        ConstantMethods.SaveMerchantDetails(
                FindRestaurant.this,
                multipleTemplate,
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

        // The timings are read from the whole array at the chosen position and stored statically
        // for later screens.
        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(), position);

        // Dine-in restaurants open the category menu with the dine-in delivery type
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            startActivity(new Intent(this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }

        // Removes this picker from the back stack, so Back from the next screen does not return
        // here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // On the brand-gated build, Back opens brand selection and leaves this screen open
        // underneath.
        if (Constants.IS_CHINA_GATE) {
            startActivity(new Intent(FindRestaurant.this, BrandSelection.class));
        } else {
            // Otherwise Back closes the whole task, shows the home screen and ends the process.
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
        // Wraps the context with Calligraphy so its custom fonts apply to the inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
