/*
 * Runs at launch to configure the merchant, check the app's version against the server and open
 * the first real screen. onCreate sets merchant globals, clears local tables and, when online,
 * asks a presenter for version data, offering Retry or Exit when offline. The version reply either
 * blocks with a dialog, forces or offers an update, or continues to checkLoginFlow. That step
 * stores the server's new-login flag, may request location permission and start GetGPSAddress,
 * then calls runApp. runApp waits one second and picks BrandSelection, FindRestaurant or
 * LoginRegister from the merchant id, the stored login flags and area_wise.
 */
package com.valbenor.activity;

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
import com.valbenor.R;
import com.valbenor.activity.GPSAddress.GetGPSAddress;
import com.valbenor.activity.getlocation.LocationModel;
import com.valbenor.model.SplashPresenterImpl;
import com.valbenor.pojo.versioncode.VersionCode;
import com.valbenor.presenter.SplashPresenter;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.Dialogs;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.SplashView;

public class Splash extends AppCompatActivity implements SplashView {

    private String strCouldnotConnect = "Couldn't get the location";
    /**
     * Request code matched in onRequestPermissionsResult to recognise this screen's location
     * request.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Request code handed to the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private boolean mRequestingLocationUpdates = false;
    private LocationRequest mLocationRequest;
    VersionCode versionCode;
    PreferenceStorage preferenceStorage;
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        // MERCHANT_ID is reset to the major id on every launch; for merchants other than "547",
        // runApp later replaces it with the server's merchant list.
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
        // The messaging token is only logged when Play services are available; checkPlayServices
        // may finish the activity, but the rest of onCreate still runs.
        if (checkPlayServices()) {
            Log.i("onTokenRefresh", "" + FirebaseInstanceId.getInstance().getToken());
        }
        // Local tables are cleared on every launch, before the version check.
        ConstantMethods.DeleteDataFromTables(this);

        // Merchant 547 is the multi-brand app
        if(Constants.MERCHANT_ID_Major.equals("547")) {
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }

        preferenceStorage = new PreferenceStorage(this);
        checkAndFetchVersionData();
    }

    private void checkAndFetchVersionData() {
        // Retry dismisses the dialog and calls this method again, so the dialog keeps returning
        // while the device stays offline; Exit ends the process.
        if (ConstantMethods.isInternetAvailable(this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(this);
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major,Constants.clientPlatform,Constants.APP_VERSION );
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(Splash.this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
                    .setNeutralButton("Exit", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            System.exit(0);
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new android.content.DialogInterface.OnClickListener() {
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
        ConstantMethods.ShowToastMsg(this,Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode body) {
        // Kept in a field because checkLoginFlow and runApp read it later, including from the
        // permission callback and the delayed runnable.
        versionCode = body;
        // An empty version code means the app is not registered for this merchant; the dialog is
        // shown and the login flow never starts.
        if(versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(this,"Alert","App is not registered.\nPlease contact provider.","OK",Constants.noForceUpdate);
        } else if(versionCode.getDetails().getForce_update().equals("1")) {
            // Versions are compared as doubles: a server "2.1" against APP_VERSION 2.0 gives 2.1 >
            // 2.0 and forces the update, while "2.0" continues; a non-numeric string makes
            // parseDouble throw NumberFormatException.
            if(Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                checkLoginFlow();
            }else
                Dialogs.standardDialogShow_1btn(this,"Alert","NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.","UPDATE",Constants.forceUpdate);

        } else {
            if(Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION)  {
                checkLoginFlow();
            }else {
                // Optional update: Update opens the Play Store through Dialogs, and Later
                // dismisses and continues exactly as an up-to-date app would.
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

    private void checkLoginFlow() {
        // The server flag is saved and then read back; runApp reads the same preference again
        // inside the delayed runnable.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            // Permission is requested only when both fine and coarse location are missing; holding
            // either one skips the request.
            if (ActivityCompat.checkSelfPermission(Splash.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(Splash.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSION_REQUEST_CODE);
            }else{
                // GetGPSAddress is built with this activity and not kept; runApp follows
                // immediately.
                new GetGPSAddress(Splash.this);
                runApp();
            }
        }else{
            runApp();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both outcomes reach runApp; a grant only adds GetGPSAddress. grantResults[0] is fine
        // location, the first permission requested, and an empty array, as on a cancelled request,
        // counts as a denial.
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new GetGPSAddress(Splash.this);
                    runApp();
                } else {
                    runApp();
                }
            }
            break;
        }
    }

    private void runApp() {
        // The one-second delay runs on a Handler bound to the main thread; versionCode is always
        // set by then, because every path here starts from onSuccessFetchVersionData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(Constants.MERCHANT_ID_Major.equals("547")) {
                    // Brand banner and brand details are placed in Constants for BrandSelection to
                    // read; the log prints the banner array's length.
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image",String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    startActivity(new Intent(Splash.this,BrandSelection.class));
                }else {
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    // With the new login flow on, the stored login state is not checked; area_wise
                    // "0" opens FindRestaurant, and any other value only shows a toast and opens
                    // nothing.
                    if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        if (versionCode.getDetails().getArea_wise().equals("0"))
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                        else
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                    }else if(preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                        // A logged-in user reaches FindRestaurant with an empty "image_click"
                        // extra; with area_wise not "0" it again only toasts.
                        if(versionCode.getDetails().getArea_wise().equals("0"))
                            startActivity(new Intent(Splash.this, FindRestaurant.class).putExtra("image_click",""));
                        else
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                    }else {
                        // A user who is not logged in is sent to LoginRegister.
                        startActivity(new Intent(Splash.this,LoginRegister.class));
                    }
                }
            }
        }, 1000);
    }

    /**
     * Returns false for any result other than SUCCESS: a recoverable error shows Google's
     * resolution dialog, and any other error toasts and finishes this activity.
     */
    private boolean checkPlayServices() {
        boolean status = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            status = false;
        }
        return status;
    }

}
