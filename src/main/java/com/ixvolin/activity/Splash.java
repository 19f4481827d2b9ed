/*
 * A launch screen: it sets global merchant flags, runs DeleteDataFromTables, then checks the
 * network and asks the server for the current app version for this merchant and platform. The
 * version reply leads to one of three things: an "app is not registered" alert, a forced or
 * optional update prompt, or checkLoginFlow. checkLoginFlow saves the new-login-flow flag and may
 * ask for location permission, starting GetGPSAddress when it is allowed; each of its paths ends
 * in runApp. After a one-second delay, runApp picks the next screen from the merchant id, that
 * flag, the login state and the area_wise field. versionCode is set only in
 * onSuccessFetchVersionData and read by checkLoginFlow and runApp, so those two must run only
 * after a successful fetch.
 */
package com.ixvolin.activity;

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
import com.ixvolin.R;
import com.ixvolin.activity.GPSAddress.GetGPSAddress;
import com.ixvolin.activity.getlocation.LocationModel;
import com.ixvolin.model.SplashPresenterImpl;
import com.ixvolin.pojo.versioncode.VersionCode;
import com.ixvolin.presenter.SplashPresenter;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.Dialogs;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.SplashView;

public class Splash extends AppCompatActivity implements SplashView {

    VersionCode versionCode;
    /**
     * Passed to the Play services error dialog so its result comes back tagged with this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;

    PreferenceStorage preferenceStorage;
    /**
     * Matched in onRequestPermissionsResult to recognise the location permission reply.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;

    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;

    private String strCouldnotConnect = "Couldn't get the location";
    private boolean mRequestingLocationUpdates = false;
    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    LocationModel locationModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        // MERCHANT_ID is reset to the major id on each launch; runApp may later replace it with
        // the server's merchant list.
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;

        // The Firebase token is read and logged only when Play services report success; onCreate
        // carries on either way.
        if (checkPlayServices()) {
            Log.i("onTokenRefresh", "" + FirebaseInstanceId.getInstance().getToken());
        }

        ConstantMethods.DeleteDataFromTables(this);


        // IS_CHINA_GATE is true only for the major id "547"; SignIn reads it to pick its next
        // screen.
        if(Constants.MERCHANT_ID_Major.equals("547")){
            Constants.IS_CHINA_GATE = true;
        }
        else{
            Constants.IS_CHINA_GATE = false;
        }


        // Created before the fetch starts, because checkLoginFlow and runApp read and write it
        // after the server replies.
        preferenceStorage = new PreferenceStorage(Splash.this);
        checkAndFetchVersionData();
    }


    private void checkAndFetchVersionData() {
        if (ConstantMethods.isInternetAvailable(Splash.this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(Splash.this);
            // The presenter answers through onSuccessFetchVersionData or
            // onFailureFetchVersionData.
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        } else {
            // The dialog cannot be cancelled, so the user must choose Exit or Retry; Retry calls
            // this method again, and the dialog keeps returning until a connection is found.
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // System.exit(0) ends the whole process.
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
        // A failed fetch only shows a toast, and nothing moves the user on from this screen.
        ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
    }


    /*
     * Server version is not newer than APP_VERSION: continue to the login flow.
     * Newer version with force_update = 1: blocking update pop-up.
     * Newer version with force_update = 0: update pop-up that can be postponed.
     */
    @Override
    public void onSuccessFetchVersionData(VersionCode body) {
        versionCode = body;
        // An empty version_code blocks the app with a "not registered" alert, and checkLoginFlow
        // is never reached.
        if (versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "App is not registered.\nPlease contact provider.", "OK", Constants.noForceUpdate);
        }
        else{
            if (versionCode.getDetails().getForce_update().equals("1")) {
                // Versions are compared as doubles. With APP_VERSION 2.0, a server "2.0" or "1.9"
                // continues, while "2.1" prompts an update; a non-numeric value makes parseDouble
                // throw NumberFormatException.
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();
                } else {
                    // The forced prompt has a single UPDATE button and no path to checkLoginFlow
                    // in this activity.
                    Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", "UPDATE", Constants.forceUpdate);
                }
            } else {
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();
                } else {
                    // The optional prompt cannot be cancelled: Update opens the store, and Later
                    // dismisses it and continues with the login flow.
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
                            }).show();
                }
            }
        }
    }



    private void checkLoginFlow(){
        // The server's new_login_flow flag is stored and then read straight back; runApp reads the
        // stored value again.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
            // The permission is requested only when both fine and coarse location are denied, so
            // holding either one skips the prompt.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
            }
            else{
                // GetGPSAddress is built with this activity and not kept; runApp starts at once
                // without waiting for it.
                new GetGPSAddress(Splash.this);
                runApp();
            }
        }
        else{
            runApp();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case MY_PERMISSION_REQUEST_CODE:
                // Only the first result, fine location, is checked. If only coarse location is
                // granted, the app still reaches runApp but skips GetGPSAddress.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    new GetGPSAddress(Splash.this);
                    runApp();
                }
                else{
                    runApp();
                }
                break;
            default:
                break;
        }
    }


    private void runApp(){
        // Handler() binds to the calling thread's looper, which is the main thread here, so the
        // navigation runs on the UI thread 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    // The brand banner and brand details are copied into Constants for
                    // BrandSelection; the log needs a non-null banner array because it reads
                    // .length.
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    startActivity(new Intent(Splash.this, BrandSelection.class));
                }
                else{
                    // The server's merchant list replaces the major merchant id for the screens
                    // that follow.
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
                        // In the new login flow, area_wise "0" opens FindRestaurant whether or not
                        // the user is logged in. Any other value only shows a toast and starts no
                        // screen.
                        if(versionCode.getDetails().getArea_wise().equals("0")){
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                        }
                        else{
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }
                    }
                    else{
                        // In the old flow, only a logged-in user goes on to FindRestaurant;
                        // everyone else goes to LoginRegister.
                        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                            if(versionCode.getDetails().getArea_wise().equals("0")){
                                // Passes "image_click" with an empty value to FindRestaurant.
                                startActivity(new Intent(Splash.this, FindRestaurant.class).putExtra("image_click", ""));
                            }
                            else{
                                ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                            }
                        }
                        else{
                            startActivity(new Intent(Splash.this, LoginRegister.class));
                        }
                    }
                }

            }
        }, 1000);
    }


    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            // A recoverable error shows Play services' own resolution dialog. Otherwise a toast
            // says the device is not supported and this activity finishes, and both cases return
            // false.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            else {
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
