/*
 * Runs the launch screen, which decides where the app starts. onCreate sets the merchant id and
 * checks Play Services, logging the Firebase token when they are available. It also clears local
 * tables, sets Constants.IS_CHINA_GATE and calls checkAndFetchVersionData. With a connection,
 * SplashPresenterImpl fetches version data and calls onSuccessFetchVersionData or
 * onFailureFetchVersionData; without one, a retry/exit dialog blocks the flow. A successful fetch
 * stores the response in versionCode, which checkLoginFlow and runApp then read, so it must be set
 * before either runs. checkLoginFlow may request location permission before runApp; runApp waits
 * one second and opens BrandSelection, FindRestaurant or LoginRegister.
 */
package com.fenvetec.activity;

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
import com.fenvetec.R;
import com.fenvetec.activity.GPSAddress.GetGPSAddress;
import com.fenvetec.activity.getlocation.LocationModel;
import com.fenvetec.model.SplashPresenterImpl;
import com.fenvetec.pojo.versioncode.VersionCode;
import com.fenvetec.presenter.SplashPresenter;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.Dialogs;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.SplashView;

public class Splash extends AppCompatActivity implements SplashView {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172,
            MY_PERMISSION_REQUEST_CODE = 999;
    private static int UPDATE_INTERVAL = 5000,
            FATEST_INTERVAL = 3000,
            DISPLACEMENT = 10;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private String strCouldnotConnect = "Couldn't get the location";
    private boolean mRequestingLocationUpdates = false;
    private Location mLastLocation;

    PreferenceStorage preferenceStorage;
    VersionCode versionCode;
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        // MERCHANT_ID starts as the major id. In the non-brand branch, runApp replaces it with the
        // server's merchant_list.
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;

        // checkPlayServices returns false when Play Services are missing, after showing a
        // resolution dialog or finishing. The token is logged only when they are available.
        if (checkPlayServices()) {
            Log.i("onTokenRefresh", "" + FirebaseInstanceId.getInstance().getToken());
        }
        // Local tables are cleared each time this activity is created.
        ConstantMethods.DeleteDataFromTables(this);

        // IS_CHINA_GATE is read later by SignIn to choose between BrandSelection and
        // FindRestaurant.
        if (Constants.MERCHANT_ID_Major.equals("547")) {//china gate
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }

        preferenceStorage = new PreferenceStorage(this);
        checkAndFetchVersionData();
    }

    private void checkAndFetchVersionData() {
        // Offline, a non-cancelable dialog appears. Retry dismisses it and calls this method
        // again, so the check repeats until a connection exists. Exit ends the process.
        if (ConstantMethods.isInternetAvailable(Splash.this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(this);
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            System.exit(0);
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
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
        // Only a toast is shown here, so the screen stays on the splash with no navigation.
        ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode versionCode) {
        this.versionCode = versionCode;
        // An empty version_code shows a blocking dialog and never reaches checkLoginFlow. A
        // non-empty but non-numeric value would make parseDouble below throw.
        if (versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(this, "Alert", "App is not registered.\nPlease contact provider.",
                    "OK", Constants.noForceUpdate);
        } else if (versionCode.getDetails().getForce_update().equals("1")) {
            // Forced update: with server "3" and APP_VERSION 2, 3 > 2, so only the update dialog
            // appears. With server "2", 2 <= 2, so the flow continues.
            if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                checkLoginFlow();
            } else {
                Dialogs.standardDialogShow_1btn(this, "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.",
                        "UPDATE", Constants.forceUpdate);
            }
        } else {
            // Optional update: a newer server version offers Update or Later instead of blocking.
            if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                checkLoginFlow();
            } else {
                new AlertDialog.Builder(this).setTitle("Alert")
                        .setMessage("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.")
                        .setCancelable(false)
                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Update opens the store and does not continue the login flow.
                                Dialogs.GoToPlayStore(Splash.this);
                            }
                        })

                        .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Later dismisses the dialog and continues as if the version were
                                // current.
                                checkLoginFlow();
                            }
                        }).show();
            }
        }
    }

    private void checkLoginFlow() {
        // The server's new_login_flow flag is stored on each successful fetch and read back
        // immediately. runApp reads it again to pick its route.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            // Permission is requested only when both fine and coarse location are denied. In that
            // case the flow resumes in onRequestPermissionsResult. If either is already granted,
            // GetGPSAddress starts at once.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE: {
                // grantResults[0] is the answer for fine location, the first permission requested.
                // An empty array, from a cancelled request, also falls to runApp without
                // GetGPSAddress. runApp is called either way.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new GetGPSAddress(this);
                    runApp();
                } else {
                    runApp();
                }
            }
            break;
        }
    }

    private void runApp() {
        // The no-argument Handler posts back to the current thread's looper, so the routing below
        // runs on the UI thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Brand branch: banner images and brand details are copied into Constants before
                // BrandSelection opens.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    startActivity(new Intent(Splash.this, BrandSelection.class));
                    finish();
                } else {
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    // Under the new login flow, FindRestaurant opens without any login check. Any
                    // area_wise value other than "0" shows a toast and leaves the app on this
                    // screen, and so does the same case in the old flow.
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        if (versionCode.getDetails().getArea_wise().equals("0")) {
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                            finish();
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }
                    } else {
                        // Old flow: a logged-in user goes to FindRestaurant with an empty
                        // "image_click" extra; everyone else goes to LoginRegister.
                        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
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
        }, 1000);
    }

    /**
     * Returns true only when the availability result is SUCCESS. A user-recoverable error shows
     * the Play Services dialog with PLAY_SERVICES_RESOLUTION_REQUEST. Any other error shows a
     * toast and finishes the activity.
     */
    private boolean checkPlayServices() {
        boolean thisReturn = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            thisReturn = false;
        }
        return thisReturn;
    }
}
