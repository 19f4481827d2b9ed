/*
 * Launches the app. It sets merchant globals, checks Google Play services, clears stored tables,
 * then asks the server for a version record and routes from the reply. onSuccessFetchVersionData
 * gates on the registered and required version, checkLoginFlow stores the new-login flag and may
 * request location permission, and runApp waits one second before starting BrandSelection,
 * FindRestaurant or LoginRegister. versionCode is set only by the success callback and read by
 * checkLoginFlow and runApp, so neither may run before a reply arrives. Without a connection, a
 * non-cancellable dialog offers Exit or Retry.
 */
package com.jalrotor.activity;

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

import com.jalrotor.R;
import com.jalrotor.activity.GPSAddress.GetGPSAddress;
import com.jalrotor.activity.getlocation.LocationModel;
import com.jalrotor.model.SplashPresenterImpl;
import com.jalrotor.pojo.versioncode.VersionCode;
import com.jalrotor.presenter.SplashPresenter;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.Dialogs;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.SplashView;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.iid.FirebaseInstanceId;

public class Splash extends AppCompatActivity implements SplashView {

    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Identifies the location permission request when its answer reaches
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;

    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private String strCouldnotConnect = "Couldn't get the location";
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    private boolean mRequestingLocationUpdates = false;
    private LocationRequest mLocationRequest;
    VersionCode versionCode;
    PreferenceStorage preferenceStorage;
    LocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if it is called
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        // MERCHANT_ID starts as the major id; runApp later replaces it with the server's merchant
        // list for merchants other than "547".
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;

        // Appending "" turns a null token into the text "null", since Log rejects a null message.
        if (checkPlayServices()){
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.i("onTokenRefresh", token + "");
        }

        ConstantMethods.DeleteDataFromTables(this);

        // IS_CHINA_GATE is a static flag read by other screens (SignIn chooses BrandSelection from
        // it); it is true only when the major merchant id is "547".
        if(Constants.MERCHANT_ID_Major.equals("547")){
            Constants.IS_CHINA_GATE = true;
        }else{
            Constants.IS_CHINA_GATE = false;
        }

        // Must exist before the version reply, because checkLoginFlow and runApp both read it.
        preferenceStorage = new PreferenceStorage(this);
        checkAndFetchVersionData();
    }

    /**
     * With a connection, the presenter receives merchant id, platform and app version, and replies
     * through onSuccessFetchVersionData or onFailureFetchVersionData.
     */
    private void checkAndFetchVersionData() {

        if(ConstantMethods.isInternetAvailable(Splash.this)){

            SplashPresenter splashPresenter = new SplashPresenterImpl(Splash.this);
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        }else{
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(Splash.this);
            // setCancelable(false) leaves Exit and Retry as the only ways to close the dialog.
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
                    // Retry re-enters this method, so the dialog comes back for as long as there
                    // is no connection.
                    checkAndFetchVersionData();
                }
            });
            aBuilder.show();
        }


    }

    @Override
    public void onFailureFetchVersionData() {
        // A failed fetch only shows a toast; versionCode stays null and nothing navigates, so the
        // splash remains.
        ConstantMethods.ShowToastMsg(Splash.this, Constants.errorMessage);

    }

    @Override
    public void onSuccessFetchVersionData(VersionCode body) {
        versionCode = body;
        // An empty version_code stops the flow with a "not registered" dialog carrying the
        // no-force-update flag.
        if (versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "App is not registered.\nPlease contact provider.", "OK", Constants.noForceUpdate);
        } else {
            // version_code must parse as a double and is compared with APP_VERSION: for example a
            // server value of 3 against 2 prompts for an update, while 2 against 2 proceeds. When
            // force_update is "1", an outdated app gets only the UPDATE dialog with the
            // forceUpdate flag and never reaches checkLoginFlow.
            if (versionCode.getDetails().getForce_update().equals("1")) {
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                   checkLoginFlow();
                } else {
                    Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", "UPDATE", Constants.forceUpdate);
                }
            }else{
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                  checkLoginFlow();
                }else{
                    // Non-forced update: Update calls Dialogs.GoToPlayStore, while Later dismisses
                    // and continues as if the app were current.
                    new AlertDialog.Builder(Splash.this).setTitle("Alert").setMessage("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.").setCancelable(false).setPositiveButton("Update", new DialogInterface.OnClickListener() {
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
        }
    }

    private void checkLoginFlow() {

        // The server's new_login_flow value is stored first and read straight back; runApp reads
        // the stored value again.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE,versionCode.getDetails().isNew_login_flow());

        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
            // Permission is requested only when neither fine nor coarse location is granted, so
            // holding either skips the prompt; the answer continues in onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]
                        {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);

            } else {
                // if already permsision granted
                GetGPSAddress getGPSAddress = new GetGPSAddress(Splash.this);
                runApp();
            }
        }else{
            runApp();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant and denial both end in runApp, so a refused permission never blocks start-up. Only
        // grantResults[0] is checked, which matches fine location, the first permission requested.
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GetGPSAddress getGPSAddress = new GetGPSAddress(Splash.this);
                    runApp();
                } else {
                    runApp();
                }
            }
            default: {
            }
            break;
        }
    }

    private void runApp() {
        // The one-second delay keeps the splash visible before the next activity starts; the
        // splash itself is never finished here.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // For merchant "547", the brand banner and brand list from the reply are copied
                // into static Constants before BrandSelection starts, whatever the login state.
                if(Constants.MERCHANT_ID_Major.equals("547")){
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();


                    // getBrand_banner_image returns an array; reading its length requires it to be
                    // non-null.
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    Intent nextAct = new Intent(Splash.this, BrandSelection.class);
                    startActivity(nextAct);
                }else{

                    // Other merchants replace MERCHANT_ID with the server's merchant list.
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();

                    // With the new login flow, FindRestaurant opens without any login check; an
                    // area_wise other than "0" only shows a toast and starts nothing.
                    if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        if (versionCode.getDetails().getArea_wise().equals("0")) {

                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }

                    }else {
                        // Old flow: a logged-in user goes to FindRestaurant with an empty
                        // "image_click" extra, or gets the same toast, and anyone else goes to
                        // LoginRegister.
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
     * Returns false for any result code other than PackageManager.PERMISSION_GRANTED. A
     * user-recoverable code shows the Play services error dialog; any other code toasts and calls
     * finish(). onCreate still runs its remaining steps after a false result, and only the token
     * read is skipped.
     */
    private boolean checkPlayServices() {

        boolean isSupported = true;

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != PackageManager.PERMISSION_GRANTED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported", Toast.LENGTH_LONG)
                        .show();
                finish();
            }

            isSupported = false;
        }

        return isSupported;
    }

}
