/*
 * Loads the list of restaurant outlets through a presenter and turns the reply into one chosen
 * outlet, whose details are stored before the next screen opens. onCreate only starts the request,
 * and the reply arrives in SuccessFindRastaurant. With one outlet it is opened at once. With
 * several, distances are measured, the layout is set up, and then either the nearest outlet is
 * auto-picked or a tappable list is shown. Every pick ends in saveMerchantData, which writes
 * offers, payment options, coordinates, merchant details and timings into static Constants fields
 * and preferences, then starts the menu or main screen and finishes. Without a connection, a
 * blocking dialog offers retry or exit.
 */
package com.jalrenia.activity;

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

import com.jalrenia.R;
import com.jalrenia.adapters.FindRestaurantListAdapter;
import com.jalrenia.model.FindRastaurantPresenterImpl;
import com.jalrenia.pojo.restarurantlist.Data;
import com.jalrenia.pojo.restarurantlist.Payment_List;
import com.jalrenia.pojo.restarurantlist.RestaurantList;
import com.jalrenia.presenter.FindRastaurantPresenter;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.Dialogs;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.FindRastaurantView;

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
    /**
     * Outlets as a list for the adapter, built after distances are written so each row carries its
     * distance.
     */
    ArrayList<Data> data;
    /**
     * Index of the outlet closest to the user; it stays 0 when no distance is measured, so
     * auto-selection then falls back to the first outlet.
     */
    int nearestPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();


        preferenceStorage = new PreferenceStorage(FindRestaurant.this);
        // No layout is set here: the content view is inflated only in init when several outlets
        // must be listed, so the single-outlet path opens the next screen without ever drawing
        // this one.
        getRestaurantList();



    }

    private void getRestaurantList() {
        if (ConstantMethods.isInternetAvailable(FindRestaurant.this)) {
            // The presenter gets this activity as its view; the server reply comes back through
            // SuccessFindRastaurant.
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(FindRestaurant.this);
            findRastaurantPresenter.FindRastaurantList();
        } else {
            // Offline, a dialog that back or outside taps can't dismiss forces a choice: Exit
            // closes the task and ends the process, while Retry calls this method again, which
            // re-checks the connection and may show a fresh dialog.
            final AlertDialog.Builder aBuilder = new AlertDialog.Builder(FindRestaurant.this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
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
    public void SuccessFindRastaurant(final RestaurantList body) {
        // Code "2" shows a contact-admin dialog and code "1" carries outlets; any other code does
        // nothing here.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(FindRestaurant.this, body.getMsg(), getString(R.string.contact_admin), "OK", "false");
        } else if (body.getCode().equals("1")) {

            // Payment options start from the first outlet and are replaced when an outlet is picked.
            // They are stored before the count is checked, so both the single and multiple paths see them.
            if (body.getDetails().getData().length > 0) {
                AddPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            }

            if (body.getDetails().getData().length == 1) {

                RunSingleTemplate(body);

            } else if (body.getDetails().getData().length > 1) {
                RunMultipleTemplate(body);

            } else {
                // Code "1" with zero outlets falls through to a generic error toast.
                Toast.makeText(FindRestaurant.this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a fresh list on each call and replaces the shared static list, so the last call wins;
     * e.g. an outlet with two payment entries yields three options: cash on delivery, then those
     * two in their given order.
     */
    private void AddPaymentMerchantLists(Payment_List[] paymentLists) {
        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();

        // cash on delivery is always offered first
        Payment_List payment_list=new Payment_List();
        payment_list.setLabel("Cash On Delivery");
        payment_list.setValue("cod");
        paymentOptionsAvailable.add(payment_list);

        for(Payment_List list: paymentLists)
        {
            paymentOptionsAvailable.add(list);
        }

        Constants.paymentOptionsAvailable=paymentOptionsAvailable;


        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));

    }

    private void RunSingleTemplate(RestaurantList body) {
        // A lone outlet is chosen at once, with index 0.
        saveMerchantData(0, body);
    }

    private void RunMultipleTemplate(RestaurantList body) {
        // Inflates the list layout before any of its views is touched below.
        init();
        this.restaurantList = body;

        double distance = 0.0;
        nearestPosition = 0;

        if (Constants.lat != null || Constants.lng != null) {
            // find the outlet nearest to the user and store each outlet's distance
            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {
                Double dist = ConstantMethods.calculateDistance(Constants.lat, Constants.lng, Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()), Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));
                // The first distance seeds the minimum, and a later one replaces it only if
                // strictly smaller, so ties keep the earlier outlet. E.g. distances 5.2, 3.1, 4.0
                // give nearestPosition 1.
                if (i == 0) {
                    distance = dist;
                } else if (distance > dist) {
                    distance = dist;
                    nearestPosition = i;
                }
                // Rounds to at most two decimals; Locale.US keeps '.' as the separator so
                // Double.valueOf can parse the text back, e.g. 3.14159 becomes 3.14 and 2.0
                // becomes 2.
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(dist)));

            }
        }
        // Arrays.asList wraps the same Data objects, so this list holds the distances just set.
        data = new ArrayList<>(Arrays.asList(restaurantList.getDetails().getData()));


        // A launch with extras passes on the image_click extra; without extras, the empty string
        // sends checkBannerClick straight to the list.
        if (getIntent().getExtras() != null) {
            checkBannerClick(getIntent().getStringExtra("image_click"), restaurantList);
        } else {
            checkBannerClick("", restaurantList);
        }


    }

    private void checkBannerClick(String image_click, final RestaurantList restaurantList) {
        if (image_click.equals("image_click")) {
            // Auto-selects the nearest outlet when a saved map address exists or contains the
            // could-not-connect text. Otherwise the list is shown.
            if ((getIntent().getStringExtra("image_click").equals("image_click") && !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("")) || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)) {
                saveMerchantData(nearestPosition,restaurantList);
            } else {
                // Calling again with an empty marker takes the list branch below.
                checkBannerClick("", restaurantList);
            }
        } else {
            // Each tapped row reports its position, which indexes the same array the list was
            // built from, and that outlet is then finalised.
            findRestaurantListAdapter = new FindRestaurantListAdapter(FindRestaurant.this, data, new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int position) {
                    saveMerchantData(position,restaurantList);
                }
            });

            // Tells RecyclerView that adapter changes don't alter its own size, so it can skip a
            // relayout of itself.
            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(FindRestaurant.this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    private void saveMerchantData(int position,RestaurantList body) {
        // Offers are cleared first so an outlet without offers doesn't inherit those of an earlier
        // choice.
        Constants.SHOW_OFFERS=null;
        if(body.getDetails().getData()[position].getOffers()!=null)
        {
            Constants.SHOW_OFFERS =body.getDetails().getData()[position].getOffers();
        }
        // Replaces the payment list seeded from the first outlet with the chosen outlet's own.
        AddPaymentMerchantLists(body.getDetails().getData()[position].getPayment_list());

        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this,false,Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLatitude()),Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLontitude()));

        // The second argument is true whenever the reply held more than one outlet. Each
        // Boolean.parseBoolean gives true only for the text "true" in any letter case; null or any
        // other text gives false.
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this,body.getDetails().getData().length!=1,body.getDetails().getData()[position].getMerchant_id(),body.getDetails().getData()[position].getRestaurant_name(),body.getDetails().getData()[position].getAddress(),body.getDetails().getData()[position].getCuisine(),body.getDetails().getData()[position].getDelivery_fee(),body.getDetails().getData()[position].getMinimum_order(),body.getDetails().getData()[position].getPhone_number(),body.getDetails().getData()[position].getDelivery_est(),body.getDetails().getData()[position].getIs_open(),Boolean.parseBoolean(body.getDetails().getData()[position].getDine_in()),Boolean.parseBoolean(body.getDetails().getData()[position].getOrder_now()),Boolean.parseBoolean(body.getDetails().getData()[position].getOrder_for_later()),body.getDetails().getData()[position].getMenu_screen(),body.getDetails().getData()[position].getCategory_screen(),body.getDetails().getData()[position].getDelivery_distance(),body.getDetails().getData()[position].getCity(),body.getDetails().getData()[position].getState(),body.getDetails().getData()[position].getPincode(),Boolean.parseBoolean(body.getDetails().getData()[position].getShow_category_image_menuscreen()),body.getDetails().getData()[position].getBogo_offer_is_active(),body.getDetails().getData()[position].getMinimum_order_amount_for_bogo_offer());

        Constants.listRestTimings=ConstantMethods.getRestTimings(body.getDetails().getData(),position);

        // Dine-in sets the delivery type to DINEIN and goes to the category menu; otherwise the
        // main screen opens.
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN))
        {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,Constants.DINEIN);
            startActivity(new Intent(FindRestaurant.this,RestaurentCategoryMenu.class));
        }
        else {
            startActivity(new Intent(FindRestaurant.this, MainActivity.class));
        }
        // This screen is closed so going back from the next one doesn't return to outlet
        // selection.
        finish();
    }

    @Override
    public void onBackPressed() {
        // With the flag set, back opens brand selection and leaves this activity on the stack;
        // otherwise it clears the task, shows the home screen and ends the process.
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
        // Wrapping the context lets Calligraphy apply its custom fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
