/*
 * Runs at app start: it clears local tables, fetches version data for the merchant, enforces or
 * offers an update, optionally asks for location permission, then routes to the first working
 * screen. onCreate sets the static Constants fields other screens read, then
 * checkAndFetchVersionData asks a SplashPresenterImpl for version data when online, and this
 * activity implements the SplashView callbacks that handle the result. The VersionCode body is
 * kept in a field because checkLoginFlow and the delayed task in runApp read it afterward. Each
 * path past the version check reaches runApp, either directly or through
 * onRequestPermissionsResult.
 */
package com.jalrenia.activity;

import android.Manifest;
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

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalrenia.R;
import com.jalrenia.activity.GPSAddress.GetGPSAddress;
import com.jalrenia.activity.getlocation.LocationModel;
import com.jalrenia.model.SplashPresenterImpl;
import com.jalrenia.pojo.versioncode.VersionCode;
import com.jalrenia.presenter.SplashPresenter;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.Dialogs;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.SplashView;

public class Splash extends AppCompatActivity implements SplashView {
    LocationModel locationModel;
    /**
     * Set by onSuccessFetchVersionData; checkLoginFlow and runApp dereference it, so neither may
     * run before a successful fetch.
     */
    VersionCode versionCode;
    PreferenceStorage preferenceStorage;

    private String strCouldnotConnect = "Couldn't get the location";

    //google api client is handling all location request
    private GoogleApiClient mGoogleApiClient;

    //Location request is a config file for all settings related to fused location provider
    private LocationRequest mLocationRequest;
    private Location mLastLocation;

    // boolean flag to indicate whether update has been started or not
    private boolean mRequestingLocationUpdates = false;

    // imp : intervals are in milliseconds
    private static int UPDATE_INTERVAL = 5000; // 5 sec
    private static int FATEST_INTERVAL = 3000; // 3 sec
    private static int DISPLACEMENT = 10; // 10 meters
    /**
     * Links the permission request in checkLoginFlow to its handling in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Request code passed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        // Starts from the major merchant id; for merchants other than "547", runApp later replaces
        // it with the server's merchant list.
        Constants.MERCHANT_ID=Constants.MERCHANT_ID_Major;
        // The Firebase token is only logged, and only when Play services are available.
        if (checkPlayServices()) {
            Log.i("onTokenRefresh", "" + FirebaseInstanceId.getInstance().getToken());
        }

        ConstantMethods.DeleteDataFromTables(Splash.this);
        // IS_CHINA_GATE is static and set here before any later screen starts; SignIn reads it to
        // choose BrandSelection over FindRestaurant.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }

        preferenceStorage = new PreferenceStorage(this);


        checkAndFetchVersionData();
    }

    private void checkAndFetchVersionData() {
        boolean connected = ConstantMethods.isInternetAvailable(Splash.this);
        if (connected) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(Splash.this);
            // Sends the major merchant id, platform and app version for the server-side version
            // check.
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        } else {
            // Offline, a dialog that back or an outside touch cannot dismiss is shown; Retry calls
            // this method again, so each failed retry builds a fresh dialog.
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(Splash.this);
            aBuilder
                    .setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            System.exit(0);
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            checkAndFetchVersionData();
                        }
                    });
            aBuilder.show();
        }
    }


    @Override
    public void onFailureFetchVersionData() {
        // A failed fetch only shows a toast, and nothing in this method retries or moves on.
        ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode body) {
        versionCode = body;

        // An empty version code is treated as an unregistered app; the flow stops at this dialog
        // and never reaches checkLoginFlow.
        if (versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(this, "Alert", "App is not registered.\nPlease contact provider.", "OK", Constants.noForceUpdate);
        } else {
            // With force_update "1" an outdated app gets only the UPDATE dialog; any other value,
            // such as "0", also offers Later.
            if (versionCode.getDetails().getForce_update().equals("1")) {
                // Versions are parsed as doubles and compared numerically: a server "1.5" against
                // an APP_VERSION of 1.4 triggers the update dialog, "1.4" proceeds, and "1.10"
                // parses as 1.1; a non-numeric string makes parseDouble throw
                // NumberFormatException.
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();
                } else {
                    Dialogs.standardDialogShow_1btn(this, "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", "UPDATE", Constants.forceUpdate);
                }
            } else { // 0
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("Alert")
                            .setMessage("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.")
                            .setCancelable(false)
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Update goes to the store without continuing the flow; only
                                    // Later proceeds to checkLoginFlow.
                                    Dialogs.GoToPlayStore(Splash.this);
                                }
                            })
                            .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    checkLoginFlow();
                                }
                            })
                            .show();
                }
            }
        }
    }

    private void checkLoginFlow() {
        // The server's new_login_flow value is persisted first, so the read just below and the one
        // in runApp both see the value from this fetch.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {

            // Permission is requested only when neither fine nor coarse location is granted;
            // having either one goes straight to GetGPSAddress and runApp.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                // runApp now waits until onRequestPermissionsResult delivers the answer.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
            } else {
                new GetGPSAddress(this);
                runApp();
            }

        } else {
            runApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result, fine location, is checked; a denial still continues
                    // to runApp, just without starting GetGPSAddress.
                    new GetGPSAddress(this);
                    runApp();
                } else {
                    runApp();
                }
            }
        }
    }

    private void runApp() {
        // The Handler is created on the main thread, so after the one-second delay the routing and
        // startActivity calls run on the UI thread while the splash stays visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Merchant "547" skips the login checks, copying the brand banner and brand list
                // into static Constants fields before opening BrandSelection.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    startActivity(new Intent(Splash.this, BrandSelection.class));
                } else {
                    // Other merchants replace MERCHANT_ID with the server's merchant list, then
                    // branch on the new-login flag; when it is set, stored login state is not
                    // consulted.
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        // An area_wise of "0" opens FindRestaurant; any other value only shows a
                        // toast and opens no screen.
                        if (versionCode.getDetails().getArea_wise().equals("0")) {
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }

                    } else {
                        // In the older flow a login flag stored by SignIn leads to FindRestaurant
                        // with an empty "image_click" extra; without it the user goes to
                        // LoginRegister.
                        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                            if (versionCode.getDetails().getArea_wise().equals("0")) {
                                startActivity(new Intent(Splash.this, FindRestaurant.class).putExtra("image_click", ""));

                            } else {
                                ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");

                            }
                        } else {
                            startActivity(new Intent(Splash.this, LoginRegister.class));
                        }
                    }
                }
            }
        }, 1000);
    }


    /////////////////////////////////////// check for play services////////////////////
    private boolean checkPlayServices() {

        // Returns true only for SUCCESS; a user-recoverable error shows the Play services
        // resolution dialog, any other error shows a toast and finishes this activity, and both
        // cases return false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }
}
