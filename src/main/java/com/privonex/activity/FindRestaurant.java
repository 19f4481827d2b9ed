/*
 * Screen that fetches the restaurant outlets, records the chosen outlet's details and moves on to
 * a menu or main screen. onCreate checks connectivity and asks FindRastaurantPresenterImpl for the
 * list, which comes back in SuccessFindRastaurant. One outlet is saved at once with no layout
 * shown. Several outlets get distances from Constants.lat/lng, then checkBannerClick either
 * auto-picks the nearest or shows a list whose tap does the save. saveMerchantData writes shared
 * state (Constants fields, preferences) that later screens read, then closes this screen.
 */
package com.privonex.activity;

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

import com.privonex.R;
import com.privonex.adapters.FindRestaurantListAdapter;
import com.privonex.model.FindRastaurantPresenterImpl;
import com.privonex.pojo.restarurantlist.Data;
import com.privonex.pojo.restarurantlist.Payment_List;
import com.privonex.pojo.restarurantlist.RestaurantList;
import com.privonex.presenter.FindRastaurantPresenter;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.FindRastaurantView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {

    /**
     * Only inflated and bound by init(), so it is null when a single outlet skips the list.
     */
    RecyclerView recyclerViewFindRastaurant;
    FindRestaurantListAdapter findRestaurantListAdapter;
    /**
     * Response kept from RunMultipleTemplate. The list's tap handler uses the method parameter
     * instead.
     */
    RestaurantList restaurantList;
    /**
     * Copy of the outlet array that backs the adapter, built after distances are set so each row
     * can show them.
     */
    ArrayList<Data> data;
    PreferenceStorage preferenceStorage;
    /**
     * Index of the closest outlet, found in RunMultipleTemplate and used when a banner tap
     * auto-picks an outlet; stays 0 when there is no location.
     */
    int nearestPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No setContentView here: the layout only loads in init() once several outlets are known.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(FindRestaurant.this);
        getRestaurantList();
    }

    private void getRestaurantList() {
        // Offline gets a non-cancelable dialog, so the user has to pick Exit or Retry.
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
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Retry runs the whole check again, so a still-offline device sees the
                            // dialog again.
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
        // Only the superclass step; nothing is reloaded on return.
        super.onResume();
    }

    @Override
    public void SuccessFindRastaurant(RestaurantList body) {
        // Code "2" shows the server message in a dialog, "1" continues, and any other code does
        // nothing.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(FindRestaurant.this, body.getMsg(), getString(R.string.contact_admin), "OK", "false");
        } else if (body.getCode().equals("1")) {
            if (body.getDetails().getData().length > 0) {
                // Payment options come only from the first outlet and are set before either
                // template runs.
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
     * Replaces the shared Constants.paymentOptionsAvailable with Cash On Delivery first, then the
     * server's options in order. For example two server entries give three options, with "cod" at
     * index 0.
     */
    private void addPaymentMerchantLists(Payment_List[] payment_list) {

        List<Payment_List> paymentOptionsAvailable = new ArrayList<Payment_List>();
        Payment_List payment_listCash = new Payment_List();

        payment_listCash.setLabel("Cash On Delivery");
        payment_listCash.setValue("cod");
        paymentOptionsAvailable.add(payment_listCash);

        for (Payment_List payment_listTemp : payment_list) {
            paymentOptionsAvailable.add(payment_listTemp);
        }
        Constants.paymentOptionsAvailable=paymentOptionsAvailable;

        Log.i("paymentOptionsAvailable",String.valueOf(Constants.paymentOptionsAvailable));
    }

    private void RunSingleTemplate(RestaurantList body) {
        // Picks index 0 directly, so with one outlet the user never sees a choice.
        saveMerchantData(0, body);
    }

    private void RunMultipleTemplate(final RestaurantList body) {
        // Inflates the layout first, because checkBannerClick may bind the RecyclerView.
        init();
        restaurantList = body;
        double distance = 0, tempDistance;
        nearestPosition = 0;
        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList.getDetails().getData().length; i++) {
                // Distance from the stored user location to each outlet's map coordinates, parsed
                // from strings; a non-numeric coordinate throws NumberFormatException.
                Double d = ConstantMethods.calculateDistance(Constants.lat, Constants.lng, Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLatitude()), Double.parseDouble(restaurantList.getDetails().getData()[i].getMap_coordinates().getLontitude()));
                if (i == 0) {
                    distance = d;
                } else {
                    tempDistance = distance;
                    // Strict greater-than keeps the earlier index on ties. Example: distances 5.0,
                    // 3.2, 4.1 leave distance 3.2 and nearestPosition 1.
                    if (tempDistance > d) {
                        distance = d;
                        nearestPosition = i;
                    }
                }
                // Rounds to at most two decimals with US symbols, so the separator is always a dot
                // and Double.valueOf can read it back. Example: 3.14159 becomes "3.14" and then
                // 3.14.
                restaurantList.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(d)));
            }
        }

        data = new ArrayList<>(Arrays.asList(restaurantList.getDetails().getData()));
        // The intent extra is passed when extras exist; an empty string forces the list.
        if (getIntent().getExtras() != null) {
            checkBannerClick(getIntent().getStringExtra("image_click"), restaurantList);
        }else {
            checkBannerClick("",restaurantList);
        }

    }

    /**
     * "image_click" skips the list and picks the nearest outlet, but only when a saved map address
     * exists or contains strCouldnotConnect. Otherwise the list is shown.
     * Any other value shows the list, and a tap saves the tapped position.
     */
    private void checkBannerClick(String image_click, final RestaurantList restaurantList) {
        if (image_click.equals("image_click")) {
            if ((getIntent().getStringExtra("image_click").equals("image_click")&&
                        !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals(""))||
                    preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)) {
                // Saves and leaves this screen without ever showing the list.
                saveMerchantData(nearestPosition, restaurantList);
            } else {
                // Calling again with an empty string falls into the list-building branch.
                checkBannerClick("", restaurantList);
            }
        } else {
            findRestaurantListAdapter = new FindRestaurantListAdapter(this, data, new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int position) {
                    // The tapped row index matches the outlet array index, because data was built
                    // from that array in the same order.
                    saveMerchantData(position, restaurantList);
                }
            });
            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    private void saveMerchantData(int position, RestaurantList body) {
        boolean isMutiple = true;
        // Cleared first so offers from an earlier choice do not carry over when this outlet has
        // none.
        Constants.SHOW_OFFERS = null;
        if (body.getDetails().getData()[position].getOffers()!=null){
            Constants.SHOW_OFFERS=body.getDetails().getData()[position].getOffers();
        }
        // Stores the chosen outlet's coordinates; as with the distance loop, bad coordinate
        // strings throw here.
        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this, false, Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLatitude()), Double.parseDouble(body.getDetails().getData()[position].getMap_coordinates().getLontitude()));

        // isMutiple records whether there were several outlets to pick from: false only for
        // exactly one.
        if (body.getDetails().getData().length == 1) {
            isMutiple = false;
        }

        ConstantMethods.SaveMerchantDetails(FindRestaurant.this,
                isMutiple,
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

        // Opening hours for the chosen index replace the shared Constants.listRestTimings.
        Constants.listRestTimings = ConstantMethods.getRestTimings(body.getDetails().getData(), position);

        // This preference is read after SaveMerchantDetails runs. When set, the delivery type
        // becomes Constants.DINEIN and the category menu opens; otherwise MainActivity opens.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(FindRestaurant.this, MainActivity.class));
        }
        // Closing here means Back from the next screen does not return to this picker.
        finish();

    }

    @Override
    public void onBackPressed() {
        if (Constants.IS_CHINA_GATE)
        {
            // This branch opens BrandSelection and leaves this activity in place.
            startActivity(new Intent(this, BrandSelection.class));
        }
        else
        {
            // The other branch closes the task's activities, sends the user to the home screen and
            // ends the process.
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
        // Wraps the context with Calligraphy so its font settings apply to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
