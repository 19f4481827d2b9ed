/*
 * Startup screen that prepares global settings and decides where the app goes first. It runs full
 * screen, resets the merchant constants, checks Play Services, clears local tables, then asks a
 * SplashPresenterImpl for version data when the device is online; offline, it offers Retry or
 * Exit. The version callback either blocks with a dialog or continues to checkLoginFlow. That
 * method stores the new-login-flow flag and may request location permission, and both outcomes end
 * in runApp, which picks the next activity after a one-second delay. versionCode is set only by
 * onSuccessFetchVersionData, so checkLoginFlow and runApp depend on that callback having arrived
 * first.
 */
package com.galralor.activity;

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
import com.galralor.R;
import com.galralor.activity.GPSAddress.GetGPSAddress;
import com.galralor.activity.getlocation.LocationModel;
import com.galralor.model.SplashPresenterImpl;
import com.galralor.pojo.versioncode.VersionCode;
import com.galralor.presenter.SplashPresenter;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.Dialogs;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.SplashView;

public class Splash extends AppCompatActivity implements SplashView {
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    /**
     * Request code for the location permission request, and the only case handled in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Request code passed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private boolean mRequestingLocationUpdates = false;

    private String strCouldnotConnect = "Couldn't get the location";

    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    PreferenceStorage preferenceStorage;
    /**
     * The server's version response; it stays null until onSuccessFetchVersionData stores it, and
     * the later navigation steps all read from it.
     */
    VersionCode versionCode;
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, which is why the title and
        // fullscreen settings above come first.
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        // MERCHANT_ID is reset to the major id on every launch; runApp later replaces it with the
        // server's merchant list when the id is not "547".
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
        // The Play Services result only decides whether the token is logged; onCreate carries on
        // either way, and only a non-recoverable error finishes the activity.
        if (checkPlayServices()) {
            Log.i("onTokenRefresh", "token available: " + (FirebaseInstanceId.getInstance().getToken() != null));
        }
        // Local tables are cleared on every creation of this screen, before any network call.
        ConstantMethods.DeleteDataFromTables(this);
        // IS_CHINA_GATE is true exactly when the major merchant id is "547"; SignIn reads it to
        // choose between BrandSelection and FindRestaurant.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }
        preferenceStorage = new PreferenceStorage(this);
        checkAndFetchVersionData();
    }

    private void checkAndFetchVersionData() {
        if (ConstantMethods.isInternetAvailable(this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(this);
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled, so the user must pick one button: Exit ends the
            // process, and Retry calls this method again, which re-shows the dialog if the device
            // is still offline.
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            System.exit(0);
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            checkAndFetchVersionData();
                        }
                    });
            aBuilder.show();
        }
    }

    @Override
    public void onFailureFetchVersionData() {
        // On failure only a toast appears; nothing retries, so the app stays on this screen.
        ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode body) {
        versionCode = body;
        // An empty version code means the app is not registered, and the dialog offers no route to
        // checkLoginFlow.
        if (versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "App is not registered.\nPlease contact provider.", "OK", Constants.noForceUpdate);
        } else {
            // With force_update "1", the app continues only if the server version is not above
            // APP_VERSION. For example, a version_code of "3" against an APP_VERSION of 2 fails
            // the test and shows the update dialog instead. A non-numeric version code makes
            // parseDouble throw NumberFormatException.
            if (versionCode.getDetails().getForce_update().equals("1")) {
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();
                } else {
                    Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", "UPDATE", Constants.forceUpdate);
                }
            } else {
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();
                } else {
                    // For a non-forced update, Update opens the Play Store and Later dismisses the
                    // dialog and continues to checkLoginFlow.
                    new AlertDialog.Builder(this)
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
                            }).show();
                }
            }
        }
    }

    private void checkLoginFlow() {
        // The flag is stored and then read straight back, so runApp sees the same value through
        // KEY_IS_NEW_LOGIN_AVAILABLE.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            // Permission is requested only when both fine and coarse location are denied. The
            // answer arrives in onRequestPermissionsResult, and runApp is deferred until then.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, MY_PERMISSION_REQUEST_CODE);
            } else {
                GetGPSAddress getGPSAddress = new GetGPSAddress(this);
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
            case MY_PERMISSION_REQUEST_CODE: {
                // Only the first result, fine location, is checked. Both branches call runApp, so
                // a refusal still lets the app continue, just without building GetGPSAddress.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GetGPSAddress getGPSAddress = new GetGPSAddress(this);
                    runApp();
                } else {
                    runApp();
                }
            }
        }
    }

    private void runApp() {
        // The Handler binds to the calling thread's Looper, which is the main thread here, so the
        // navigation runs on the UI thread one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // For merchant "547", the brand banner and brand list are copied into Constants
                // before BrandSelection starts. Otherwise MERCHANT_ID takes the server's merchant
                // list.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    // Logs how many banner images the response holds.
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    startActivity(new Intent(Splash.this, BrandSelection.class));
                } else {
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    // Under the new login flow, area_wise "0" opens FindRestaurant and any other
                    // value only shows a toast. Under the old flow, a saved login decides between
                    // FindRestaurant and LoginRegister.
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        if (versionCode.getDetails().getArea_wise().equals("0")) {
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }
                    } else {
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

    private boolean checkPlayServices() {
        // A non-success code shows Google's resolution dialog when the error is user-recoverable;
        // otherwise it toasts and finishes. Both paths return false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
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
