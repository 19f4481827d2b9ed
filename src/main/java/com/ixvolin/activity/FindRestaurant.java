/*
 * Fetches the outlet list when the screen opens and, from the reply, picks one outlet whose
 * details are written to static state in Constants and to preferences before the app moves on. A
 * reply with one outlet is saved at once, and no layout is ever set. With several outlets, the
 * distance from the stored location to each one is computed and the nearest is remembered. Then
 * either the nearest is picked straight away after a banner click, or a list is shown for the user
 * to tap. Every pick goes through saveMerchantData, which fills the shared state, opens the next
 * screen and finishes this one.
 */
package com.ixvolin.activity;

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

import com.ixvolin.R;
import com.ixvolin.adapters.FindRestaurantListAdapter;
import com.ixvolin.model.FindRastaurantPresenterImpl;
import com.ixvolin.pojo.restarurantlist.Data;
import com.ixvolin.pojo.restarurantlist.Payment_List;
import com.ixvolin.pojo.restarurantlist.RestaurantList;
import com.ixvolin.presenter.FindRastaurantPresenter;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.Dialogs;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {

    RecyclerView recyclerViewFindRastaurant;
    /**
     * The reply kept for the list's click listener, whose positions index its data array.
     */
    RestaurantList restaurantList;
    /**
     * Copy of the outlet array in the same order, handed to the adapter, so a list position is
     * also an index into restaurantList.
     */
    ArrayList<Data> data;
    /**
     * Index of the closest outlet; it stays 0 when no location is stored, and on equal distances
     * the earlier outlet wins.
     */
    int nearestPosition;
    FindRestaurantListAdapter findRestaurantListAdapter;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        // Must exist before the reply arrives, since checkBannerClick and saveMerchantData read
        // from it.
        preferenceStorage = new PreferenceStorage(this);
        getRestaurantList();
    }

    /**
     * Without a connection, shows a dialog that back presses and outside taps can't dismiss. Retry
     * calls this method again, so the dialog can reappear, and Exit closes every activity in the
     * task and then ends the process.
     */
    private void getRestaurantList() {
        if (ConstantMethods.isInternetAvailable(this)){
            // The presenter gets this activity as its view, and the reply comes back through
            // SuccessFindRastaurant.
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(this);
            findRastaurantPresenter.FindRastaurantList();
        }else{
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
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
     * Sets the layout only on the multiple-outlet path; it must run before checkBannerClick uses
     * recyclerViewFindRastaurant.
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
        // Code "2" shows the server message in a one-button dialog, code "1" carries outlets, and
        // any other code does nothing.
        if (body.getCode().equals("2")){
            Dialogs.standardDialogShow_1btn(this,body.getMsg(),getString(R.string.contact_admin),"OK","false");
        }else if (body.getCode().equals("1")){
            if (body.getDetails().getData().length > 0) {
                // Payment options start from the first outlet and are replaced when an outlet is
                // picked.
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            }
            // One outlet is saved straight away; an empty array falls through to the toast.
            if (body.getDetails().getData().length == 1){
                RunSingleTemplate(body);
            }else if (body.getDetails().getData().length > 1){
                RunMultipleTemplate(body);
            }else {
                Toast.makeText(this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Rebuilds the global payment options: a "Cash On Delivery" entry with value "cod" always
     * comes first, then each outlet entry in order, with no check for duplicates. An outlet with
     * options A and B yields [cod, A, B]. The new list replaces the previous one rather than
     * adding to it.
     */
    private void addPaymentMerchantLists(Payment_List[] paymentList) {
        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();
        Payment_List payment_list = new Payment_List();
        payment_list.setLabel("Cash On Delivery");
        payment_list.setValue("cod");

        paymentOptionsAvailable.add(payment_list);
        for (Payment_List list : paymentList) {
            paymentOptionsAvailable.add(list);
        }

        Constants.paymentOptionsAvailable = paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));
    }

    /**
     * With one outlet no list is shown; index 0 is saved and the screen moves on.
     */
    private void RunSingleTemplate(RestaurantList body) {
        saveMerchantData(0, body);
    }

    private void RunMultipleTemplate(RestaurantList body) {
        init();
        restaurantList = body;
        Double minValue = 0.0;
        nearestPosition = 0;

        // The loop runs when either coordinate is stored.
        if(Constants.lat != null || Constants.lng != null){

            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {
                // Outlet coordinates arrive as strings and are parsed here; text that isn't a
                // number throws NumberFormatException.
                Double dist = ConstantMethods.calculateDistance(Constants.lat, Constants.lng,
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()),
                        Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));
                // The first distance seeds the minimum, and later ones replace it only when
                // strictly smaller. For example, distances 5.2, 1.7, 1.7 leave nearestPosition at
                // 1.
                if (i == 0) {
                    minValue = dist;
                } else if (minValue > dist) {
                    minValue = dist;
                    nearestPosition = i;
                }
                // Rounds to at most two decimals. US symbols keep '.' as the separator, so
                // Double.valueOf can read the text back in any device locale: 3.14159 becomes
                // "3.14", then 3.14.
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(dist)));
            }
        }

        // The list holds the same Data objects, so the distances just set show up in the adapter.
        data = new ArrayList<Data>(Arrays.asList(restaurantList.getDetails().getData()));
        // If there are extras but no "image_click" key, the value passed is null, and
        // checkBannerClick then shows the list.
        if(getIntent().getExtras() != null){
            checkBannerClick(getIntent().getStringExtra("image_click"),restaurantList);
        }else{
            checkBannerClick("",restaurantList);
        }
    }

    private void checkBannerClick(String image_click, RestaurantList restaurantList) {

        // A banner click skips the list and auto-selects the nearest outlet. It does so only when
        // the stored map address is non-empty or contains Constants.strCouldnotConnect. Otherwise
        // the list is shown.
        if("image_click".equals(image_click)){
            if(getIntent().getStringExtra("image_click").equals("image_click")) {
                if (!preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("") || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)) {
                    saveMerchantData(nearestPosition,restaurantList);
                } else {
                    // Recursing with an empty string reaches the else branch below, which builds
                    // the list.
                    checkBannerClick("", restaurantList);
                }
            }
        }else{
            // A tap hands the adapter position to saveMerchantData with the same reply; this works
            // because data mirrors the array's order.
            findRestaurantListAdapter = new FindRestaurantListAdapter(
                    FindRestaurant.this, data, new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int pos) {

                    saveMerchantData(pos,restaurantList);

                }
            });
            // Relies on init() having set recyclerViewFindRastaurant, which RunMultipleTemplate
            // does first.
            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(FindRestaurant.this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    /**
     * Writes the chosen outlet to shared state in this order: offers, payment options,
     * coordinates, merchant details, then opening timings. After that it chooses the next screen
     * and leaves.
     */
    private void saveMerchantData(int position, RestaurantList body) {
        //set offer data in one singleton variable
        Constants.SHOW_OFFERS=null;
        if(body.getDetails().getData()[position].getOffers()!=null){
            Constants.SHOW_OFFERS=body.getDetails().getData()[position].getOffers();

        }
        // Replaces the payment options that SuccessFindRastaurant took from the first outlet.
        addPaymentMerchantLists(body.getDetails().getData()[position].getPayment_list());

        ConstantMethods.AddMapCordinatorsForOutlate(this, false,
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLatitude()),
                Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLontitude()));

        // The second argument is true whenever the reply held more than one outlet. The string
        // flags go through Boolean.parseBoolean, so only "true" in any letter case gives true;
        // null or any other text gives false.
        ConstantMethods.SaveMerchantDetails(this,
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
                body.getDetails().getData()[position].getCity(),
                body.getDetails().getData()[position].getState(),
                body.getDetails().getData()[position].getPincode(),
                Boolean.parseBoolean(body.getDetails().getData()[position].getShow_category_image_menuscreen()),
                body.getDetails().getData()[position].getBogo_offer_is_active(),
                body.getDetails().getData()[position].getMinimum_order_amount_for_bogo_offer());

        // Gets the whole outlet array plus the chosen index.
        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(),position);

        // The dine-in flag from preferences decides the next screen; for dine-in, DINEIN is stored
        // as the delivery type first.
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            startActivity(new Intent(this, RestaurentCategoryMenu.class));
        }else{
            startActivity(new Intent(this, MainActivity.class));
        }
        // Removes this screen so that going back from the next one doesn't return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // When IS_CHINA_GATE is set, back opens BrandSelection and leaves this activity running.
        // Otherwise it closes the task, shows the home screen and ends the process.
        if (Constants.IS_CHINA_GATE) {
            startActivity(new Intent(this, BrandSelection.class));
        } else {
            finishAffinity();
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy can apply custom fonts to the views inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
