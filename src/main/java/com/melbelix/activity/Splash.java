/*
 * Startup screen that fixes global merchant settings, checks connectivity and asks
 * SplashPresenterImpl for version data about this merchant and app version. The versionCode reply
 * drives the rest: an unregistered-app notice, a forced or optional update prompt, or
 * checkLoginFlow. checkLoginFlow stores the new-login-flow flag and, under that flow, may request
 * location permission first. runApp then waits one second and routes to BrandSelection,
 * FindRestaurant or LoginRegister, copying server values into static Constants fields that later
 * screens read. Because versionCode is set only in onSuccessFetchVersionData, every later step
 * depends on that callback having run.
 */
package com.melbelix.activity;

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
import com.melbelix.R;
import com.melbelix.activity.GPSAddress.GetGPSAddress;
import com.melbelix.activity.getlocation.LocationModel;
import com.melbelix.model.SplashPresenterImpl;
import com.melbelix.pojo.versioncode.VersionCode;
import com.melbelix.presenter.SplashPresenter;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.Dialogs;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.SplashView;

public class Splash extends AppCompatActivity implements SplashView {

    /**
     * Holds the latest server reply; checkLoginFlow and runApp dereference it, so they may run
     * only after onSuccessFetchVersionData has stored it.
     */
    VersionCode versionCode;
    LocationModel locationModel;

    PreferenceStorage preferenceStorage;
    /**
     * Request code handed to the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Matched in onRequestPermissionsResult to recognise the location permission request.
     */
    private static final int MY_PERMISSION_REQUEST_CODE    = 999;

    private Location mLastLocation;
    private String strCouldnotConnect = "Couldn't get the location";

    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT    = 10;

    private LocationRequest mLocationRequest;

    private boolean mRequestingLocationUpdates = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws; the
        // fullscreen flag also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        // Resets MERCHANT_ID on each launch; runApp may later replace it with the server's
        // merchant list.
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;

        // The push token is logged only when Play Services is usable; otherwise checkPlayServices
        // has already shown a dialog or finished the activity.
        if( checkPlayServices() ){
            Log.i("onTokenRefresh",""+ FirebaseInstanceId.getInstance().getToken());
        }
        ConstantMethods.DeleteDataFromTables(this);
        // Sets the global IS_CHINA_GATE flag that SignIn reads when choosing a screen; runApp
        // tests the same "547" condition directly.
        if (Constants.MERCHANT_ID_Major.equals("547")){
            Constants.IS_CHINA_GATE = true;
        }else{
            Constants.IS_CHINA_GATE = false;
        }
        preferenceStorage = new PreferenceStorage(this);
        checkAndFetchVersionData();
    }
    private void checkAndFetchVersionData() {
        // When offline, a dialog that cannot be cancelled offers Exit, which ends the process, or
        // Retry, which runs this method again and re-checks connectivity.
        if (ConstantMethods.isInternetAvailable(this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(this);
            // The result is expected back through the SplashView callbacks below.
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
        // Failure only shows a toast, and nothing routes onward, so the splash screen stays up.
        ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode body) {
        versionCode = body;
        // An empty version code is treated as an unregistered app, and the dialog leaves the user
        // on the splash screen.
        if (versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(this, "Alert", "App is not registered.\nPlease contact provider.", "OK", Constants.noForceUpdate);
        } else if (versionCode.getDetails().getForce_update().equals("1")) {
            if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION){
                checkLoginFlow();
            }else {
                Dialogs.standardDialogShow_1btn(this, "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", "UPDATE", Constants.forceUpdate);
            }
        } else {
            // Same comparison without forcing: Update opens the store listing, and Later dismisses
            // the dialog and continues the normal flow.
            if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION){
                checkLoginFlow();
            }else{
                new AlertDialog.Builder(this)
                        .setTitle("Alert")
                        .setMessage("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.")
                        .setCancelable(false)
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Dialogs.GoToPlayStore(Splash.this);
                            }
                        })
                        .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                checkLoginFlow();
                            }
                        }).show();
            }
        }
    }

    private void checkLoginFlow() {
        // The flag is saved first and then read back here, and runApp reads the same preference
        // again to pick its branch.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            // Permission is requested only when both fine and coarse location are denied; if
            // either is granted, the GPS address lookup starts at once.
            if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                //Request runtime permission
                ActivityCompat.requestPermissions(this,new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },MY_PERMISSION_REQUEST_CODE);
            }else {
                new GetGPSAddress(this);
                runApp();
            }
        }else{
            runApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult)
    {
        super.onRequestPermissionsResult(requestCode,permissions,grantResult);
        switch(requestCode){
            case MY_PERMISSION_REQUEST_CODE:
                // Only the first result (fine location) is checked, and runApp runs whether
                // permission was granted or not, so a denial or an empty cancelled result still
                // lets the app start.
                if(grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED){
                    new GetGPSAddress(this);
                    runApp();
                }else {
                    runApp();
                }
                break;
        }
    }

    private void runApp() {
        // A Handler created here posts to the main thread, so the navigation below runs on the UI
        // thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // For merchant "547", the brand banner and brand list are copied into Constants
                // before BrandSelection opens.
                if (Constants.MERCHANT_ID_Major.equals("547")){
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    startActivity(new Intent(Splash.this, BrandSelection.class));
                    finish();
                }else {
                    // Other merchants replace MERCHANT_ID with the server's merchant list before
                    // routing.
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    // Under the new login flow, the app goes straight to FindRestaurant without
                    // checking login state; if area_wise is not "0", only a toast appears and the
                    // splash screen stays.
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        if (versionCode.getDetails().getArea_wise().equals("0")) {
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                            finish();
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }
                    } else {
                        // Under the old flow, the logged-in flag written by SignIn decides between
                        // FindRestaurant and LoginRegister.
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

    private boolean checkPlayServices() {
        boolean isPlayServiceSupported = true;
        // Any result other than SUCCESS returns false. A recoverable error shows Google's
        // resolution dialog, while an unrecoverable one shows a toast and finishes the activity.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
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
            isPlayServiceSupported = false;
        }
        return isPlayServiceSupported;
    }
}
