/*
 * Fetches the business's branch list when the activity starts and either picks a branch for the
 * user or shows a list to choose from. onCreate starts the request through
 * FindRastaurantPresenterImpl, and the reply arrives in SuccessFindRastaurant, which stores
 * payment options and then takes a single-branch or multi-branch path. The multi-branch path
 * inflates the layout, measures each branch's distance from Constants.lat/lng, and then either
 * selects the nearest branch or fills the RecyclerView. A branch chosen on either path ends in
 * saveMerchantData, which writes the branch into shared statics and preferences, opens the next
 * screen and finishes this one.
 */
package com.zalrenix.activity;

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

import com.zalrenix.R;
import com.zalrenix.adapters.FindRestaurantListAdapter;
import com.zalrenix.model.FindRastaurantPresenterImpl;
import com.zalrenix.pojo.restarurantlist.Data;
import com.zalrenix.pojo.restarurantlist.Payment_List;
import com.zalrenix.pojo.restarurantlist.RestaurantList;
import com.zalrenix.presenter.FindRastaurantPresenter;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.Dialogs;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.FindRastaurantView;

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
    /**
     * Branches from the reply as a list backing the adapter; RunMultipleTemplate sets it before
     * checkBannerClick reads it.
     */
    ArrayList<Data> data;
    PreferenceStorage preferenceStorage;
    /**
     * Reply kept for the multi-branch path, so a later tap in the list indexes the same array the
     * list was built from.
     */
    RestaurantList restaurantList1;
    /**
     * Index of the branch closest to Constants.lat/lng. It stays 0 when no location is set or the
     * first branch is closest, and checkBannerClick reads it.
     */
    int nearestPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No setContentView happens here. The layout is inflated only by init on the multi-branch
        // path, so the single-branch path never shows a screen of its own.
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        getRestaurantList();
    }

    private void getRestaurantList() {
        // The presenter gets this activity as its FindRastaurantView, whose SuccessFindRastaurant
        // takes the reply. Offline, a non-cancelable dialog offers Exit, which finishes every
        // activity in the task and ends the process, or Retry, which runs this method again and so
        // rechecks the connection.
        if (ConstantMethods.isInternetAvailable(this)) {
            FindRastaurantPresenter findRastaurantPresenter = new FindRastaurantPresenterImpl(this);
            findRastaurantPresenter.FindRastaurantList();
        } else {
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
        // Code "2" shows the server message in a contact-admin dialog, and code "1" is handled
        // below; any other code does nothing.
        if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(this, body.getMsg(), getString(R.string.contact_admin),
                    "OK", "false");
        } else if (body.getCode().equals("1")) {
            // Payment options come only from the first branch and are stored before the branch
            // count is checked. An empty array skips them and ends in the error toast.
            if (body.getDetails().getData().length > 0) {
                addPaymentMerchantLists(body.getDetails().getData()[0].getPayment_list());
            }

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
     * Cash On Delivery, with value "cod", is put first, and each payment entry from the response
     * follows in its order. The result replaces the static Constants.paymentOptionsAvailable that
     * screens opened later read.
     */
    private void addPaymentMerchantLists(Payment_List[] payment_list) {
        List<Payment_List> paymentOptionsAvailable = new ArrayList<>();
        Payment_List codPayList = new Payment_List();
        codPayList.setLabel("Cash On Delivery");
        codPayList.setValue("cod");
        paymentOptionsAvailable.add(codPayList);

        for (Payment_List payment_list_from_response:payment_list) {
            paymentOptionsAvailable.add(payment_list_from_response);
        }

        Constants.paymentOptionsAvailable = paymentOptionsAvailable;
        Log.i("paymentOptionsAvailable", String.valueOf(Constants.paymentOptionsAvailable));
    }

    //when business has single branch
    private void RunSingleTemplate(RestaurantList data1) {
        // Selects index 0 at once; no layout is inflated and no list appears.
        saveMerchantData(0, data1);
    }

    //when business have multiple branch
    private void RunMultipleTemplate(RestaurantList data) {
        // Inflates the layout and finds the RecyclerView, which checkBannerClick needs if it fills
        // the list.
        init();

        restaurantList1 = data;

        double nearestDistance = 0;
        nearestPosition = 0;

        // Runs when either coordinate is set. Branch coordinates arrive as strings and are parsed
        // with Double.parseDouble before the distance is computed.
        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList1.getDetails().getData().length; i++) {
                Double distance = ConstantMethods.calculateDistance(Constants.lat, Constants.lng,
                        Double.parseDouble(restaurantList1.getDetails().getData()[i].getMap_coordinates().getLatitude()),
                        Double.parseDouble(restaurantList1.getDetails().getData()[i].getMap_coordinates().getLontitude()));

                // The first branch seeds the minimum, and later ones replace it only when strictly
                // closer, so ties keep the lower index. For example, distances 5.0, 2.3, 2.3 give
                // nearestPosition 1.
                if (i == 0) {
                    nearestDistance = distance;
                } else if (nearestDistance > distance) {
                    nearestDistance = distance;
                    nearestPosition = i;
                }

                // Stores the distance rounded to at most two decimals. US symbols keep the decimal
                // point a '.', so Double.valueOf parses the text under any device locale; 3.14159
                // becomes "3.14", then 3.14.
                restaurantList1.getDetails().getData()[i].setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(distance)));
            }
        }

        // The list keeps the array's order, so a position in it is also a valid index into
        // restaurantList1's array.
        this.data = new ArrayList<>(Arrays.asList(restaurantList1.getDetails().getData()));

        // Without extras the check gets an empty string, which never equals "image_click", so the
        // list is shown.
        if (getIntent().getExtras() != null) {
            checkBannerClick(getIntent().getStringExtra("image_click"), restaurantList1);
        } else {
            checkBannerClick("", restaurantList1);
        }
    }

    private void checkBannerClick(String image_click, RestaurantList restaurantList1) {
        // The branch picker is skipped only when the "image_click" extra is present and the stored
        // address is non-empty or contains Constants.strCouldnotConnect.
        if ("image_click".equals(image_click)
                && (!preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("")
                || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS)
                .contains(Constants.strCouldnotConnect))) {
            // && binds tighter than ||, so an address containing Constants.strCouldnotConnect
            // selects the nearest branch whatever the extra and the empty check say. When no
            // condition holds, the list is shown instead.
            if (getIntent().getStringExtra("image_click").equals("image_click")
                    && !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("")
                    || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS)
                    .contains(Constants.strCouldnotConnect)) {
                saveMerchantData(nearestPosition, restaurantList1);
            }

        } else {
            // Each tap saves the branch at the tapped position, read from the same restaurantList1
            // the list was built from.
            findRestaurantListAdapter = new FindRestaurantListAdapter(FindRestaurant.this, data,
                    new FindRestaurantListAdapter.FindRestClickListner() {
                        @Override
                        public void sendClickedPositon(int position) {
                            FindRestaurant.this.saveMerchantData(position, restaurantList1);
                        }
                    });

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FindRestaurant.this);
            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(mLayoutManager);
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    private void saveMerchantData(int position, RestaurantList data) {
        // Cleared first so that a branch without offers does not keep the offers of a branch saved
        // earlier.
        Constants.SHOW_OFFERS = null;

        if (data.getDetails().getData()[position].getOffers() != null) {
            Constants.SHOW_OFFERS = data.getDetails().getData()[position].getOffers();
        }

        // Saves the chosen branch's coordinates, parsed from their string form, with false as the
        // second argument.
        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this, false,
                Double.parseDouble(data.getDetails().getData()[position].getMap_coordinates().getLatitude()),
                Double.parseDouble(data.getDetails().getData()[position].getMap_coordinates().getLontitude()));

        //second argument: true when the business has more than one branch
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this,
                (data.getDetails().getData().length == 1 ? false : true),
                data.getDetails().getData()[position].getMerchant_id(),
                data.getDetails().getData()[position].getRestaurant_name(),
                data.getDetails().getData()[position].getAddress(),
                data.getDetails().getData()[position].getCuisine(),
                data.getDetails().getData()[position].getDelivery_fee(),
                data.getDetails().getData()[position].getMinimum_order(),
                data.getDetails().getData()[position].getPhone_number(),
                data.getDetails().getData()[position].getDelivery_est(),
                data.getDetails().getData()[position].getIs_open(),
                Boolean.parseBoolean(data.getDetails().getData()[position].getDine_in()),
                Boolean.parseBoolean(data.getDetails().getData()[position].getOrder_now()),
                Boolean.parseBoolean(data.getDetails().getData()[position].getOrder_for_later()),
                data.getDetails().getData()[position].getMenu_screen(),
                data.getDetails().getData()[position].getCategory_screen(),
                data.getDetails().getData()[position].getDelivery_distance(),
                data.getDetails().getData()[position].getCity(),
                data.getDetails().getData()[position].getState(),
                data.getDetails().getData()[position].getPincode(),
                Boolean.parseBoolean(data.getDetails().getData()[position].getShow_category_image_menuscreen()),
                data.getDetails().getData()[position].getBogo_offer_is_active(),
                data.getDetails().getData()[position].getMinimum_order_amount_for_bogo_offer());

        // Stores the chosen branch's opening times, built from the whole array and the index, in
        // the static Constants.listRestTimings.
        Constants.listRestTimings = ConstantMethods.getRestTimings(data.getDetails().getData(), position);

        // This preference is read after SaveMerchantDetails has run. Dine-in forces the delivery
        // type to Constants.DINEIN and opens the category menu; otherwise MainActivity opens.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(FindRestaurant.this, MainActivity.class));
        }

        // Finishing drops this screen from the back stack, so going back from the next screen does
        // not return to the branch picker.
        FindRestaurant.this.finish();
    }

    @Override
    public void onBackPressed() {
        // With IS_CHINA_GATE set, BrandSelection opens and this activity stays in the stack.
        // Otherwise every activity in the task is finished, the home screen is brought up, and the
        // process exits.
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
        // Wraps the base context with Calligraphy so that its configured fonts apply to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
