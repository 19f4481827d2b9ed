/*
 * Launch screen that sets the merchant settings, fetches the app's version record from the server
 * and routes the user onward. onCreate checks Play Services, clears local tables through
 * ConstantMethods, sets IS_CHINA_GATE and starts the fetch; without a connection it offers Retry
 * and Exit. On success the record is kept in versionCode and compared with Constants.APP_VERSION.
 * If the app may continue, checkLoginFlow stores the login-flow flag and may ask for location
 * permission, and runApp opens the next screen after one second. checkLoginFlow and runApp both
 * read versionCode, so a successful fetch must come first.
 */
package com.sydator.activity;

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
import com.sydator.R;
import com.sydator.activity.GPSAddress.GetGPSAddress;
import com.sydator.activity.getlocation.LocationModel;
import com.sydator.model.SplashPresenterImpl;
import com.sydator.pojo.versioncode.VersionCode;
import com.sydator.presenter.SplashPresenter;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.Dialogs;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.SplashView;

public class Splash extends AppCompatActivity implements SplashView {

    /**
     * Ties the location permission request to the case handled in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Passed to the Play Services error dialog as its request code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    LocationModel locationModel;
    /**
     * Version record from the last successful fetch; null until onSuccessFetchVersionData runs,
     * and read by checkLoginFlow and by the delayed task in runApp.
     */
    VersionCode versionCode;
    PreferenceStorage preferenceStorage;
    private String strCouldnotConnect = "Couldn't get the location";
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private boolean mRequestingLocationUpdates = false;
    private LocationRequest mLocationRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        getSupportActionBar().hide();

        // MERCHANT_ID starts as the major id on every launch. For merchants other than "547",
        // runApp later replaces it with the server's merchant list.
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;

        // Check Google Play Services
        if (checkPlayServices()) {
            // The token is only logged when Play Services is available; onCreate continues either
            // way.
            Log.i("onTokenRefresh", "" + FirebaseInstanceId.getInstance().getToken());
        }

        // Runs on each creation, before any network request.
        ConstantMethods.DeleteDataFromTables(Splash.this);

        // IS_CHINA_GATE is set here and read elsewhere, for example by SignIn when it chooses
        // between BrandSelection and FindRestaurant.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }

        preferenceStorage = new PreferenceStorage(Splash.this);

        checkAndFetchVersionData();
    }

    private void checkAndFetchVersionData() {
        // When offline, a dialog that cannot be cancelled blocks the screen. Retry dismisses it
        // and calls this method again, repeating until a connection exists or Exit ends the
        // process.
        if (ConstantMethods.isInternetAvailable(Splash.this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(Splash.this);
            // Sends the merchant id, client platform and APP_VERSION; the presenter answers
            // through the two SplashView methods below.
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(Splash.this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            checkAndFetchVersionData();
                        }
                    });
            aBuilder.show();
        }
    }

    @Override
    public void onFailureFetchVersionData() {
        // Only a toast is shown; no retry is offered and the splash stays on screen.
        ConstantMethods.ShowToastMsg(Splash.this, Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode body) {

        versionCode = body;

        // An empty version_code stops the flow with a dialog, and checkLoginFlow is never reached.
        if (versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "App is not registered.\nPlease contact provider.", "OK", Constants.noForceUpdate);
        } else {
            // A force_update of "1" marks a forced update. Both branches parse the server number
            // as a double and compare it with APP_VERSION. For example, a server value of "3"
            // against an APP_VERSION of 2 gives 3.0 > 2, so the update prompt appears; an equal or
            // lower value continues to checkLoginFlow.
            if (versionCode.getDetails().getForce_update().equals("1")) {
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();
                } else {
                    // The forced prompt has a single button and receives Constants.forceUpdate,
                    // with no path from here to checkLoginFlow.
                    Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", "UPDATE", Constants.forceUpdate);
                }
            } else {
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();
                } else {
                    // Optional update: Update opens the Play Store without continuing the flow,
                    // while Later dismisses the dialog and carries on as if the version were
                    // current.
                    new AlertDialog.Builder(Splash.this)
                            .setTitle("Alert")
                            .setMessage("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.")
                            .setCancelable(false)
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Dialogs.GoToPlayStore(Splash.this);
                                }
                            })
                            .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                                @Override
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

        // The server's new_login_flow value is stored first, then read back here and again inside
        // runApp to choose the destination.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {

            // Permission is requested only when both fine and coarse location are denied; if
            // either one is granted, GetGPSAddress is created at once.
            if (
                    ActivityCompat.checkSelfPermission(Splash.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            &&
                            ActivityCompat.checkSelfPermission(Splash.this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED) {
                // Request permission
                ActivityCompat.requestPermissions(Splash.this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        MY_PERMISSION_REQUEST_CODE);
            } else {
                // we will get the location
                new GetGPSAddress(Splash.this);
                // runApp is called right after GetGPSAddress is constructed, without waiting for
                // any location result.
                runApp();
            }
        } else {
            runApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only MY_PERMISSION_REQUEST_CODE is handled; other request codes are ignored.
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE:
                // Permission Granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new GetGPSAddress(Splash.this);
                    runApp();
                } else
                    runApp();
                break;
        }
    }

    private void runApp() {
        // Delays navigation by 1000 ms on the calling thread's looper. The task reads versionCode
        // and the preferences when it runs, not when it is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // For "547", the brand banner images and brand details are copied into Constants
                // for BrandSelection to use.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();

                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    startActivity(new Intent(Splash.this, BrandSelection.class));
                } else {
                    // For other merchants, MERCHANT_ID is replaced by the server's merchant list
                    // before any screen opens.
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();

                    // Under the new login flow, area_wise "0" opens FindRestaurant even without a
                    // stored login; any other area_wise value only shows a toast and opens
                    // nothing.
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        if (versionCode.getDetails().getArea_wise().equals("0")) {
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }
                    } else {
                        // Under the old flow, a stored login skips LoginRegister, and the
                        // FindRestaurant intent carries an empty "image_click" extra.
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

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // Returns true only for ConnectionResult.SUCCESS. A user-recoverable error shows the Play
        // Services resolution dialog with PLAY_SERVICES_RESOLUTION_REQUEST; any other error shows
        // a toast and finishes the activity. Both failures return false.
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
