/*
 * Launch screen that prepares shared state in Constants and then routes the user once the server's
 * version data has been fetched. onCreate sets the merchant id, checks Play Services (logging the
 * push token only when they are available), clears local tables, sets IS_CHINA_GATE and calls
 * checkAndFetchVersionData. SplashPresenterImpl replies through onSuccessFetchVersionData or
 * onFailureFetchVersionData. On success, the server version is compared with APP_VERSION and an
 * update dialog may stop the flow. Otherwise checkLoginFlow may ask for location permission and
 * then calls runApp, which routes after one second. The versionCode field is written on success
 * and read by checkLoginFlow and runApp, so both must only run after it has been set.
 */
package com.zalrenix.activity;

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
import com.zalrenix.R;
import com.zalrenix.activity.GPSAddress.GetGPSAddress;
import com.zalrenix.activity.getlocation.LocationModel;
import com.zalrenix.model.SplashPresenterImpl;
import com.zalrenix.pojo.versioncode.VersionCode;
import com.zalrenix.presenter.SplashPresenter;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.Dialogs;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.SplashView;

public class Splash extends AppCompatActivity implements SplashView {

    /**
     * Identifies this activity's location permission request when onRequestPermissionsResult is
     * called back.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Request code handed to the Play Services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private static int UPDATE_INTERVAL = 5000; // 5 sec
    private static int FATEST_INTERVAL = 3000; // 3 sec
    private static int DISPLACEMENT = 10; // 10 meters
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private String strCouldnotConnect = "Couldn't get the location";
    private LocationRequest mLocationRequest;
    private boolean mRequestingLocationUpdates = false;
    LocationModel locationModel;

    PreferenceStorage preferenceStorage;
    /**
     * The last successful version reply, shared by checkLoginFlow and runApp.
     */
    VersionCode versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, which is why it
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);


        getSupportActionBar().hide();

        //to store major merchantID
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;

        // Go For Google API Play Service...
        if (checkPlayServices()) {

            // Only reached when checkPlayServices returns true, so on devices without Play
            // Services the token is never requested.
            Log.i("onTokenRefresh", "" + FirebaseInstanceId.getInstance().getToken());

        }
        // Runs on every launch, before any server call or routing.
        ConstantMethods.DeleteDataFromTables(Splash.this);
        // IS_CHINA_GATE is worked out once here and later read by SignIn.GoForNextActivity; runApp
        // tests MERCHANT_ID_Major against "547" again on its own.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }



        preferenceStorage = new PreferenceStorage(this);

        checkAndFetchVersionData();


    }

    private void checkAndFetchVersionData() {
        // Without a connection, nothing is fetched and the user can only exit or retry.
        if (ConstantMethods.isInternetAvailable(this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(Splash.this);
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    System.exit(0);
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Retry calls this method again, so the dialog keeps coming back for as long
                    // as the device stays offline.
                    checkAndFetchVersionData();
                }
            });
            aBuilder.show();

        }

    }

    @Override
    public void onFailureFetchVersionData() {
        // A failed fetch only shows a toast; no routing follows, so the splash screen stays up.
        ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(final VersionCode body) {
        versionCode = body;

        // An empty version code shows the "not registered" dialog and skips every version
        // comparison.
        if (!versionCode.getDetails().getVersion_code().equals("")) {
            if (versionCode.getDetails().getForce_update().equals("1")) {
                // Example: a server value of "2.0" against an APP_VERSION of 1.5 gives 2.0 <= 1.5,
                // which is false, so a one-button update dialog appears and checkLoginFlow is not
                // called from here; "1.5" or lower proceeds.
                if ((Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION)) {
                    checkLoginFlow();
                } else {
                    Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", "UPDATE", Constants.forceUpdate);
                }
            } else {
                // When the update is not forced, "Update" opens the store through
                // Dialogs.GoToPlayStore and "Later" continues to checkLoginFlow.
                if ((Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION)) {
                    checkLoginFlow();
                } else {
                    new AlertDialog.Builder(this).setTitle("Alert").setMessage("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.").setCancelable(false).setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Dialogs.GoToPlayStore(Splash.this);
                        }
                    }).setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            checkLoginFlow();

                        }
                    }).show();

                }
            }
        } else {
            Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "App is not registered.\nPlease contact provider.", "OK", Constants.noForceUpdate);
        }


    }

    private void checkLoginFlow() {
        // The server's flag is stored first and read back just below; runApp reads it again to
        // choose its route.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE,versionCode.getDetails().isNew_login_flow());
        //if new Login flow available get Location permission..
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            //Check Location Permission...
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
            } else {
                // GetGPSAddress is constructed only when a location permission is held, and runApp
                // follows straight after.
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
            case MY_PERMISSION_REQUEST_CODE: {
                // Only the first result, fine location, is checked; runApp is called whether or
                // not it was granted, and a denial only skips GetGPSAddress.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new GetGPSAddress(Splash.this);
                    runApp();
                } else {
                    runApp();
                }
                break;
            }

        }
    }

    private void runApp() {
        // Routing is delayed by 1000 ms through a Handler created on the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                // For merchant "547", the brand banner and brand list are copied into Constants
                // for BrandSelection, and the login state is never consulted.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    startActivity(new Intent(Splash.this, BrandSelection.class));

                } else {
                    //to check already logged in or not
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();

                    // With the new login flow, FindRestaurant opens without checking the logged-in
                    // flag when area_wise is "0"; any other area_wise value only shows a toast and
                    // does not navigate.
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        if (versionCode.getDetails().getArea_wise().equals("0")) {
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }

                    } else {
                        // With the old flow, a logged-in user goes to FindRestaurant with an empty
                        // "image_click" extra, while everyone else goes to LoginRegister.
                        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                            //checkArea Wise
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
        boolean bFlag = true;
        // A recoverable problem shows the Play Services error dialog, while an unrecoverable one
        // shows a toast and finishes; both cases return false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {

            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            bFlag = false;
        }
        return bFlag;
    }


}
