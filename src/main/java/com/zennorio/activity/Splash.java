/*
 * Launch screen that prepares global settings and then decides where the app starts. onCreate goes
 * fullscreen, resets the merchant id, checks Play services, clears local tables, sets
 * IS_CHINA_GATE and asks a presenter for version data when a connection exists. The version reply
 * either stops at an unregistered or forced-update dialog, offers an optional update, or continues
 * to checkLoginFlow. checkLoginFlow stores the new-login flag and may request location permission,
 * resuming in onRequestPermissionsResult. runApp then waits one second and routes to
 * BrandSelection, FindRestaurant or LoginRegister. The versionCode field is shared state: it is
 * set on a successful reply and read by every later step, so those steps only run after it exists.
 */
package com.zennorio.activity;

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

import com.zennorio.R;
import com.zennorio.activity.GPSAddress.GetGPSAddress;
import com.zennorio.activity.getlocation.LocationModel;
import com.zennorio.model.SplashPresenterImpl;
import com.zennorio.pojo.versioncode.VersionCode;
import com.zennorio.presenter.SplashPresenter;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.Dialogs;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.SplashView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.iid.FirebaseInstanceId;

public class Splash extends AppCompatActivity implements SplashView {

    LocationModel locationModel;
    PreferenceStorage preferenceStorage;
    /**
     * Kept so that checkLoginFlow and the delayed routing in runApp can read the reply after the
     * callback returns.
     */
    VersionCode versionCode;

    /**
     * Request code handed to the Play services error dialog for its resolution result.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private String strCouldnotConnect = "Couldn't get the location";

    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;

    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private boolean mRequestingLocationUpdates = false;

    /**
     * Tag for the location permission request; onRequestPermissionsResult matches it to resume
     * startup.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        // Each launch starts from the major id. For merchants other than "547", runApp later
        // replaces it with the merchant list from the server.
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;

        // The messaging token is only logged when Play services are available. Otherwise
        // checkPlayServices has already shown a dialog or finished the activity.
        if (checkPlayServices()) {
           Log.i("onTokenRefresh", "" + FirebaseInstanceId.getInstance().getToken());
        }

        // Local tables are wiped on each launch before any server data is fetched.
        ConstantMethods.DeleteDataFromTables(Splash.this);

        // The flag depends only on the constant major id. SignIn later reads it to choose where a
        // signed-in user goes.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }

        // Created before the fetch, because checkLoginFlow and runApp read and write through it.
        preferenceStorage = new PreferenceStorage(this);
        checkAndFetchVersionData();

    }

    private void checkAndFetchVersionData() {
        // Without a connection, a dialog that cannot be cancelled appears. Retry calls this method
        // again, so the dialog returns until a connection exists.
        if (ConstantMethods.isInternetAvailable(this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(this);
            // The reply arrives through onSuccessFetchVersionData or onFailureFetchVersionData.
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder
                    .setMessage("No Internet connection!!")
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
        // Only a toast is shown; nothing continues the startup flow from here.
        ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode versionCode) {
        this.versionCode = versionCode; // store it to use for later purpose
        // An empty version code means the app is unknown to the server. The dialog is shown and
        // checkLoginFlow is not reached.
        if (versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(this, "Alert", "App is not registered.\nPlease contact provider.", "OK", Constants.noForceUpdate);
        } else if (versionCode.getDetails().getForce_update().equals("1")) {
            // The server version is parsed as a double and compared numerically. For example, a
            // server value of "2.1" against an app version of 2.0 requires the update, while "2.0"
            // continues.
            if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                // app version is equal or greater to db version
                checkLoginFlow();
            } else {
                // db version code is greater then app version code
                Dialogs.standardDialogShow_1btn(this, "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", "UPDATE", Constants.forceUpdate);
            }
        } else {
            // This update is optional: Update opens the Play Store, and Later dismisses the dialog
            // and continues startup.
            if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                // app version is equal or greater to db version
                checkLoginFlow();
            } else {
                // db version code is greater then app version code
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

    private void checkLoginFlow() {
        // The server flag is persisted, so runApp's delayed check reads the same value later.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            // start location service
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
            } else {
                // The location lookup is started before routing. Constructing it is the only call
                // made here.
                new GetGPSAddress(this);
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
            // Only the first result, fine location, is checked. Startup continues either way, with
            // the location lookup added only when it was granted.
            case MY_PERMISSION_REQUEST_CODE: if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new GetGPSAddress(this);
                runApp();
            } else {
                runApp();
            } break;
            default: break;
        }
    }

    private void runApp() {
        // The one-second delay keeps the splash visible before any navigation.
        int SPLASH_TIME_OUT = 1000;
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */
            @Override
            public void run() {

                // For merchant "547", brand data is copied into Constants for BrandSelection, and
                // login state is ignored.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    // This method will be executed once the timer is over
                    // Start your app main activity
                    Intent i = new Intent(Splash.this, BrandSelection.class);
                    startActivity(i);
                    finish();

                } else {
                    // This method will be executed once the timer is over
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    // Under the new login flow, FindRestaurant opens without checking login when
                    // area_wise is "0". Any other value only shows a toast and stays on the
                    // splash.
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        if (versionCode.getDetails().getArea_wise().equals("0")) {
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                            finish();
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }
                    } else {
                        // This is the flag SignIn sets after a successful sign-in. Without it the
                        // user is sent to LoginRegister.
                        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                            // Start your app main activity
                            if (versionCode.getDetails().getArea_wise().equals("0")) {
                                startActivity(new Intent(Splash.this, FindRestaurant.class).putExtra("image_click", ""));
                                finish();
                            } else {
                                ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                            }
                        } else {
                            startActivity(new Intent(Splash.this, LoginRegister.class));
                            finish();
                        }
                    }
                }
            }
        }, SPLASH_TIME_OUT);
    }

    private boolean checkPlayServices() {

        // Returns true only when Play services report SUCCESS. A recoverable error shows the
        // resolution dialog, and anything else shows a toast and finishes the activity; both
        // failures return false.
        boolean tmpVal = true;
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
            tmpVal = false;
        }

        return tmpVal;
    }
}
