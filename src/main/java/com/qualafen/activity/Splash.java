/*
 * Starts the app: it sets the merchant globals, clears local tables, checks Google Play services
 * and then asks SplashPresenter for version data, or offers Retry/Exit when there is no
 * connection. onSuccessFetchVersionData compares the server version with Constants.APP_VERSION and
 * either blocks with a forced update, offers Update/Later, or moves on. checkLoginFlow stores the
 * new-login flag and asks for location permission if needed, possibly starting GetGPSAddress.
 * runApp routes after one second to BrandSelection, FindRestaurant or LoginRegister. versionCode
 * is shared state set only by the success callback, so checkLoginFlow and runApp must run after
 * it.
 */
package com.qualafen.activity;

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
import com.qualafen.R;
import com.qualafen.activity.GPSAddress.GetGPSAddress;
import com.qualafen.activity.getlocation.LocationModel;
import com.qualafen.model.SplashPresenterImpl;
import com.qualafen.pojo.versioncode.VersionCode;
import com.qualafen.presenter.SplashPresenter;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.Dialogs;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.SplashView;

public class Splash extends AppCompatActivity implements SplashView {

    private String strCouldnotConnect = "Couldn't get the location";
    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private boolean mRequestingLocationUpdates = false;
    private LocationRequest mLocationRequest;

    // Location update intervals in milliseconds
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10; // meters

    LocationModel locationModel;

    PreferenceStorage preferenceStorage;
    /**
     * Must match the case in onRequestPermissionsResult, or the permission result is never acted
     * on.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Null until onSuccessFetchVersionData; checkLoginFlow and runApp read its details without a
     * check.
     */
    VersionCode versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        // Reset on every launch; runApp later replaces it with the server's merchant list when
        // MERCHANT_ID_Major is not "547".
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
        // The token is logged only when Play services are available; when they are not, onCreate
        // still carries on.
        if (checkPlayServices()) {
            Log.i("onTokenRefresh", "" + FirebaseInstanceId.getInstance().getToken());
        }

        ConstantMethods.DeleteDataFromTables(Splash.this);

        // The flag set here is read later by SignIn.GoForNextActivity to choose its next screen.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }

        preferenceStorage = new PreferenceStorage(this);

        checkAndFetchVersionData();

    }

    private void checkAndFetchVersionData() {
        // Offline, a non-cancelable dialog appears; each Retry runs this method again, and Exit
        // ends the process with System.exit(0).
        if (ConstantMethods.isInternetAvailable(Splash.this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(Splash.this);
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(Splash.this);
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

    @Override
    public void onFailureFetchVersionData() {
        // Only a toast is shown; nothing navigates, so the user stays on the splash screen.
        ConstantMethods.ShowToastMsg(Splash.this, Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode body) {
        this.versionCode = body;
        // An empty version code is treated as an unregistered app; the dialog is the only result,
        // and checkLoginFlow is never reached.
        if (versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(
                    Splash.this,
                    "Alert",
                    "App is not registered.\nPlease contact provider.",
                    "OK", Constants.noForceUpdate);
        } else {
            // force_update "1" allows no way past an outdated app. For example, server "2.1"
            // against an APP_VERSION of 2.0 gives 2.1 > 2.0, so the UPDATE dialog shows; with
            // "2.0" the check passes and login continues.
            if (versionCode.getDetails().getForce_update().equals("1")) {
                // parseDouble throws NumberFormatException when the version text is not numeric.
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();
                } else {
                    Dialogs.standardDialogShow_1btn(
                            Splash.this,
                            "Alert",
                            "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.",
                            "UPDATE", Constants.forceUpdate);
                }
            } else {
                // For an optional update, Later dismisses and continues into checkLoginFlow;
                // Update opens the store through Dialogs.GoToPlayStore and does not continue.
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();
                } else {
                    new AlertDialog.Builder(Splash.this)
                            .setTitle("Alert")
                            .setMessage("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.")
                            .setCancelable(false)
                            .setPositiveButton(
                                    "Update",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Dialogs.GoToPlayStore(Splash.this);
                                        }
                                    })
                            .setNegativeButton(
                                    "Later",
                                    new DialogInterface.OnClickListener() {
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
        // The flag is stored first and read back at once, so runApp later sees the same server
        // value.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            // Permission is requested only when both fine and coarse location are denied; either
            // grant alone skips the prompt.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSION_REQUEST_CODE);
            } else {
                // GetGPSAddress is built for what its constructor starts; no reference is kept,
                // and runApp does not wait for it.
                new GetGPSAddress(Splash.this);
                runApp();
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
                // grantResults is empty when the request is interrupted. Either way the app
                // continues; GetGPSAddress starts when either fine or coarse location was
                // granted.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                    new GetGPSAddress(Splash.this);
                    runApp();
                } else {
                    runApp();
                }
                break;

        }
    }

    /**
     * The Handler is created on the main thread here, so the routing runs there after a 1000 ms
     * delay.
     */
    private void runApp() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The "547" branch ignores login state, and it sets the brand banner and brands in
                // Constants before opening BrandSelection.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    // Logs how many banner images the server returned.
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    startActivity(new Intent(Splash.this, BrandSelection.class));
                } else {
                    // Every later request that reads Constants.MERCHANT_ID now gets the server's
                    // merchant list.
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        //This Code for new flow
                        if (versionCode.getDetails().getArea_wise().equals("0")) {
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }
                    } else {
                        // Old flow: the flag that SignIn.GoForNextActivity saves decides whether
                        // LoginRegister is skipped.
                        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                            //hide login page section and flow is next onwards after login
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

    private boolean checkPlayServices() {
        // Returns true only on SUCCESS. A recoverable error shows Google's resolution dialog;
        // anything else shows a toast and finishes. Both failures return false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(
                this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

}
