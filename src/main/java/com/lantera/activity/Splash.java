/*
 * Runs the launch screen. It sets the merchant constants, clears local tables, checks the network
 * and asks the server for version data through SplashPresenter. onSuccessFetchVersionData stores
 * the reply in versionCode and decides whether an update prompt blocks or can be passed.
 * checkLoginFlow stores the new-login flag and may ask for location permission before runApp.
 * After one second, runApp routes to BrandSelection, FindRestaurant or LoginRegister.
 * checkLoginFlow and runApp read versionCode, so they may only run after the success callback has
 * set it.
 */
package com.lantera.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lantera.R;
import com.lantera.activity.GPSAddress.GetGPSAddress;
import com.lantera.activity.getlocation.LocationModel;
import com.lantera.model.SplashPresenterImpl;
import com.lantera.pojo.versioncode.VersionCode;
import com.lantera.presenter.SplashPresenter;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.Dialogs;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.SplashView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.iid.FirebaseInstanceId;

public class Splash extends AppCompatActivity implements SplashView {

    /**
     * Request code given to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;

    PreferenceStorage preferenceStorage;
    private String strCouldnotConnect = "Couldn't get the location";

    private static int UPDATE_INTERVAL = 5000; // 5 sec
    private static int FATEST_INTERVAL = 3000; // 3 sec
    private static int DISPLACEMENT = 10; // 10 meters
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;

    // boolean flag to toggle periodic location updates
    private boolean mRequestingLocationUpdates = false;

    private LocationRequest mLocationRequest;
    LocationModel locationModel;
    /**
     * The last version response. It is set only in onSuccessFetchVersionData and read by
     * checkLoginFlow and runApp.
     */
    VersionCode versionCode;
    /**
     * Ties the permission request in checkLoginFlow to its case in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        // MERCHANT_ID is reset to the major id on every launch. runApp may later replace it with
        // the server's merchant list.
        Constants.MERCHANT_ID= Constants.MERCHANT_ID_Major;
        // The Firebase token is only logged when Play Services is available. Otherwise
        // checkPlayServices has already shown a dialog or finished the activity.
        if (checkPlayServices()) {
            Log.i("onTokenRefresh", "" + FirebaseInstanceId.getInstance().getToken());
        }
        //////////////////////////////////////// DELETE ALL TABLE
        ConstantMethods.DeleteDataFromTables(Splash.this);

        // IS_CHINA_GATE is derived from the major merchant id here. SignIn reads it later to pick
        // its next screen.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }

        // Created before the version request because the callback path, through checkLoginFlow and
        // runApp, reads and writes it.
        preferenceStorage = new PreferenceStorage(Splash.this);

        ///////////////////////////////////////// GET VERSION API
        checkAndFetchVersionData();

    }

    /**
     * When online, sends the merchant id, platform and app version, and the answer arrives in one
     * of the two callbacks below. When offline, it shows a dialog that cannot be dismissed. Retry
     * calls this method again, so the prompt repeats until a connection exists.
     */
    private void checkAndFetchVersionData() {
        if (ConstantMethods.isInternetAvailable(Splash.this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(Splash.this);
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        } else {

            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);

            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            System.exit(0);
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            checkAndFetchVersionData();
                        }
                    });

            aBuilder.show();
        }
    }

    /**
     * A failed request only shows a toast. The splash screen stays up with no retry offered.
     */
    @Override
    public void onFailureFetchVersionData() {

        ConstantMethods.ShowToastMsg(Splash.this, Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode body) {
        this.versionCode = body;
        // An empty version code means the app is not registered: an alert is shown and nothing is
        // routed. This check also comes before parseDouble, which would throw on an empty string.
        if (versionCode.getDetails().getVersion_code().equals("")) {

            Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "App is not registered.\n" +
                    "Please contact provider.", "OK", Constants.noForceUpdate);

        } else if (versionCode.getDetails().getForce_update().equals("1")) {

            // With force_update "1" the versions are compared as numbers. For example, a server
            // "2.0" against an APP_VERSION of 2.0 passes to checkLoginFlow, while "2.1" gives the
            // force-update alert and no way forward.
            if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {

                checkLoginFlow();
            } else {
                /////////////////    show alert with open play store button //////////////
                Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "NEW VERSION OF APP IS AVAILABLE\n" +
                        "PLEASE UPDATE.", "UPDATE", Constants.forceUpdate);
            }
        } else {
            // The same comparison without forcing. A newer server version offers Update or Later,
            // and only Later continues the flow.
            if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {

                checkLoginFlow();
            } else {
                /// show alert with 2 buttons: update now, or continue with checkLoginFlow()
                new AlertDialog.Builder(Splash.this)
                        .setTitle("Alert")
                        .setMessage("NEW VERSION OF APP IS AVAILABLE\n" +
                                "PLEASE UPDATE.")
                        .setCancelable(false)
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Update opens the store through Dialogs. It neither dismisses the
                                // dialog nor continues the login flow.
                                Dialogs.GoToPlayStore(Splash.this);
                            }
                        })
                        .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                checkLoginFlow();
                                //Go for login flow

                            }
                        })
                        .show();

            }
        }
    }

    private void checkLoginFlow() {
        // The server's new-login flag is stored first and then read back. runApp reads the same
        // stored value.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {

            // Either fine or coarse location is enough to start GetGPSAddress right away.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                new GetGPSAddress(Splash.this);
                runApp();
            } else {

                // Both location permissions are asked for together. The flow then continues in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
            }

        } else {
            runApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE:
                // Only the first result is checked, which is the fine-location entry because it
                // comes first in the request. runApp runs either way, so a denial only skips
                // GetGPSAddress.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new GetGPSAddress(this);
                    runApp();

                } else {
                    runApp();
                }
                break;
        }

    }


    /**
     * Routing is posted to run after 1000 ms on the Handler of the calling thread, so the splash
     * screen stays visible for at least that long.
     */
    private void runApp() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Repeats the merchant check from onCreate. For this merchant, the brand banner
                // images and brand details are copied into Constants for BrandSelection to use.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    startActivity(new Intent(Splash.this, BrandSelection.class));
                } else {
                    // Other merchants replace MERCHANT_ID with the server's merchant list before
                    // routing.
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {

                        // An area_wise value of "0" opens FindRestaurant. Any other value only
                        // shows a toast and does not navigate.
                        if (versionCode.getDetails().getArea_wise().equals("0")) {

                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }

                    } else if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                        // The logged-in flag written by SignIn sends a returning user to
                        // FindRestaurant with an empty "image_click" extra. The same area_wise
                        // rule applies.
                        if (versionCode.getDetails().getArea_wise().equals("0")) {
                            startActivity(new Intent(Splash.this, FindRestaurant.class)
                                    .putExtra("image_click", ""));
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }
                    } else {
                        // A user who is not signed in, on the old login flow, goes to
                        // LoginRegister.
                        startActivity(new Intent(Splash.this, LoginRegister.class));
                    }
                }
            }
        }, 1000);
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // Returns true only when Play Services reports success. A recoverable error shows the
        // resolution dialog, an unrecoverable one shows a toast and finishes the activity, and
        // both return false.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }
}
