/*
 * Runs at launch: it sets up fullscreen, resets the merchant globals in Constants, and asks the
 * server through SplashPresenterImpl whether this app version is registered and current. The reply
 * lands in onSuccessFetchVersionData, which either stops at a dialog or moves on to
 * checkLoginFlow. That step saves the server's new-login-flow flag and, when the flag is on, asks
 * for location permission first. runApp then waits one second and picks BrandSelection,
 * FindRestaurant or LoginRegister from the merchant id, the stored flags and the server's area
 * setting.
 */
package com.fenbefen.activity;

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

import com.fenbefen.R;
import com.fenbefen.activity.GPSAddress.GetGPSAddress;
import com.fenbefen.activity.getlocation.LocationModel;
import com.fenbefen.model.SplashPresenterImpl;
import com.fenbefen.pojo.versioncode.VersionCode;
import com.fenbefen.presenter.SplashPresenter;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.Dialogs;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.SplashView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.iid.FirebaseInstanceId;

public class Splash extends AppCompatActivity implements  SplashView{
    VersionCode versionCode;
    private String strCouldnotConnect = "Couldn't get the location";
    /**
     * Matched in onRequestPermissionsResult to recognise the location permission reply.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    private boolean mRequestingLocationUpdates=false;
    private Location mLastLocation;
    PreferenceStorage preferenceStorage;
    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    private LocationRequest mLocationRequest;
    LocationModel locationModel;
    /**
     * Request code handed to the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView. The fullscreen
        // flag hides the status bar as well.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        // MERCHANT_ID is reset to the major id on every launch. runApp may then overwrite it with
        // the server's merchant list.
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;

        // Play services gate only the logging of the Firebase token. The start-up flow below
        // continues without them, even after checkPlayServices has called finish.
        if (checkPlayServices()) {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.i("onTokenRefresh" , ""+refreshedToken);
        }
        ConstantMethods.DeleteDataFromTables(this);
        // IS_CHINA_GATE, which SignIn reads after login, comes only from this fixed merchant id
        // comparison. runApp repeats the same test.
        if(Constants.MERCHANT_ID_Major.equals("547")){
            Constants.IS_CHINA_GATE = true;
        }else{
            Constants.IS_CHINA_GATE = false;
        }
        preferenceStorage = new PreferenceStorage(Splash.this);
        checkAndFetchVersionData();
    }

    private void checkAndFetchVersionData() {
        // With no connection, a non-cancelable dialog appears. Exit ends the process; Retry
        // dismisses the dialog and calls this method again, so the check repeats until the device
        // is online or the user quits.
        if(ConstantMethods.isInternetAvailable(this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(this);
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        }else{
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {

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
        // A failed fetch only toasts. Nothing then moves the user off the splash screen.
        ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode body) {
        // Kept in a field because checkLoginFlow and the delayed runnable in runApp read its
        // details later.
        versionCode = body;

        // An empty version code means the server does not know this app, so the dialog is shown
        // and the flow goes no further.
        if(versionCode.getDetails().getVersion_code().equals("")){
            Dialogs.standardDialogShow_1btn(this,  "Alert", "App is not registered.\nPlease contact provider."  , "OK",Constants.noForceUpdate);
        }else{
           // The server code is parsed as a double and compared with APP_VERSION. For example,
           // server "3" against an app version of 2 counts as outdated, while "2" passes. With
           // force_update "1", an outdated app gets the dialog with Constants.forceUpdate, and
           // checkLoginFlow is not called from this branch.
           if(versionCode.getDetails().getForce_update().equals("1")){
               if(Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION){
                   checkLoginFlow();
               }else{
                   Dialogs.standardDialogShow_1btn(this,  "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE." , "UPDATE",Constants.forceUpdate);

               }
           }else{
               if(Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION){
                   checkLoginFlow();
               }else{
                   // For an optional update the user chooses: Update calls Dialogs.GoToPlayStore
                   // without continuing, while Later dismisses and carries on to checkLoginFlow.
                   AlertDialog.Builder alertDialog = new AlertDialog.Builder(Splash.this);
                   alertDialog.setTitle("Alert")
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
                           })
                           .show();
               }
           }
        }
    }

    private void checkLoginFlow() {

        // The server flag is saved and then read back, so this branch and the check in runApp both
        // follow the value just stored.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());

        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            // getting location
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
            } else {
                // With permission already held, GetGPSAddress is constructed with this activity
                // and the flow continues at once.
                GetGPSAddress getGPSAddress = new GetGPSAddress(this);
                runApp();
            }
        }else{
            runApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case MY_PERMISSION_REQUEST_CODE:
                // runApp follows whether or not permission was granted. A denial, or an empty
                // result from an interrupted request, only skips GetGPSAddress.
                if (grantResults.length>0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GetGPSAddress getGPSAddress= new GetGPSAddress(this);
                    runApp();
                }else {
                    runApp();
                }
                break;
        }
    }

    private void runApp() {
        // The one-second delay keeps the splash visible before the next screen. This activity is
        // not finished, so it stays in the back stack.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // For the fixed major merchant id, the brand banner and brand list from the
                // version reply are copied into Constants, then BrandSelection opens.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    startActivity(new Intent(Splash.this, BrandSelection.class));
                } else {
                    // Otherwise MERCHANT_ID becomes the server's merchant list.
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    // The first else below pairs with the inner area check, so the following else
                    // if belongs to this outer test. With the new login flow only the area setting
                    // is checked. Otherwise a logged-in user gets the area check and a logged-out
                    // user goes to LoginRegister.
                    if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE))
                    if (versionCode.getDetails().getArea_wise().equals("0")) {
                        startActivity(new Intent(Splash.this, FindRestaurant.class));
                    } else {
                        // A non-"0" area_wise only shows a toast, and no screen is started.
                        ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                    }
                    else if (preferenceStorage.isLoggedIN(preferenceStorage.KEY_ISLOGGEDIN)) {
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
        }, 1000);
    }

    /**
     * Checks that Google Play services are available, showing an error dialog or closing otherwise
     * */
    private boolean checkPlayServices() {
        // Both failure paths return false. onCreate uses the result only to decide whether to
        // fetch the token.
        boolean devicePlayService = true;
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
            devicePlayService = false;
        }
        return devicePlayService;
    }
}
