/*
 * Runs the start-up sequence. It sets the merchant id and IS_CHINA_GATE in Constants, clears the
 * local tables, and then asks SplashPresenterImpl for version data, retrying through a dialog
 * while offline. onSuccessFetchVersionData compares the server version code with
 * Constants.APP_VERSION and either blocks on an update dialog, offers an optional update, or
 * continues to checkLoginFlow. checkLoginFlow stores the new-login-flow flag and, when it is set,
 * requests location permission before runApp; runApp waits one second and picks the first screen
 * from the merchant, the stored flags and the area setting. The versionCode field is shared by
 * these steps and must be filled before checkLoginFlow or runApp runs.
 */
package com.zalratra.activity;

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
import com.zalratra.R;
import com.zalratra.activity.GPSAddress.GetGPSAddress;
import com.zalratra.activity.getlocation.LocationModel;
import com.zalratra.model.SplashPresenterImpl;
import com.zalratra.pojo.versioncode.VersionCode;
import com.zalratra.presenter.SplashPresenter;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.Dialogs;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.SplashView;

public class Splash extends AppCompatActivity implements SplashView
{
    /**
     * Request code passed to the Play services error dialog in checkPlayServices.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Must match the case in onRequestPermissionsResult so the permission answer leads on to
     * runApp.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Assigned in onSuccessFetchVersionData and read later by checkLoginFlow and by the delayed
     * runnable in runApp.
     */
    VersionCode versionCode;
    private String  strCouldnotConnect = "Couldn't get the location";
    private Location mLastLocation;
    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;
    // boolean flag to toggle periodic location updates
    private boolean mRequestingLocationUpdates = false;
    private LocationRequest mLocationRequest;
    // Location updates intervals in milliseconds
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10; // 10 meters
    LocationModel locationModel;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // remove title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        // for now added major value
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
        // The Firebase instance token is read and logged only when Play services report success.
        if (checkPlayServices())
        {
            String deviceID = FirebaseInstanceId.getInstance().getToken();
            Log.i("onTokenRefresh", "" + deviceID);
        }
        // To delete all the local db data
        ConstantMethods.DeleteDataFromTables(Splash.this);

        // Derived from MERCHANT_ID_Major alone. SignIn reads this flag to choose between
        // BrandSelection and FindRestaurant.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }

        // Created before the version check starts, because checkLoginFlow and runApp read and
        // write through it.
        preferenceStorage = new PreferenceStorage(this);
        // version control
        checkAndFetchVersionData();
    }
    private void checkAndFetchVersionData()
    {
        // When online, the presenter gets the merchant id, platform and app version. When offline,
        // a dialog that cannot be cancelled offers Exit, which ends the process, or Retry, which
        // calls this method again, so the check repeats until a connection exists or the user
        // exits.
        if (ConstantMethods.isInternetAvailable(this))
        {
            SplashPresenter splashPresenter = new SplashPresenterImpl(this);
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            {
                                System.exit(0);
                                dialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            checkAndFetchVersionData();
                        }
                    });
            aBuilder.show();
        }
    }
    @Override
    public void onFailureFetchVersionData() {
        ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
    }
    @Override
    public void onSuccessFetchVersionData(VersionCode body)
    {
        versionCode = body;
        // An empty version code means the server returned no registration for this app, so only
        // the "not registered" dialog appears and the flow stops here.
        if(versionCode.getDetails().getVersion_code().equals(""))
        {
            Dialogs.standardDialogShow_1btn(this, "Alert",
                    "App is not registered.\nPlease contact provider.", "OK", Constants.noForceUpdate);
        } else
        {
            // With force_update "1", a server version above the app's blocks on the update dialog.
            // For example, "3.2" against APP_VERSION 3.1 gives 3.2 <= 3.1 false, so the dialog
            // shows; "3.1" passes and continues to checkLoginFlow.
            if (versionCode.getDetails().getForce_update().equals("1"))
            {
                // Yes
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION)
                {
                    checkLoginFlow();
                }else{
                    Dialogs.standardDialogShow_1btn(this, "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", "UPDATE",
                            Constants.forceUpdate);
                }
            } else {
                // No
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();
                } else
                {
                    // Optional update: Update opens the Play Store through Dialogs.GoToPlayStore,
                    // while Later dismisses the dialog and continues to checkLoginFlow as if the
                    // version matched.
                    AlertDialog alertDialog = new AlertDialog.Builder(Splash.this)
                            .setTitle("Alert").setMessage("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.")
                            .setCancelable(false)
                            .setPositiveButton("Update",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            Dialogs.GoToPlayStore(Splash.this);
                                        }
                                    })
                            .setNegativeButton("Later",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            checkLoginFlow();
                                        }
                                    }).show();
                }
            }
        }
    }
    private void checkLoginFlow()
    {
        // The server's new-login-flow flag is saved and read straight back; runApp checks the same
        // stored key again after the delay.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE))
        {
            // Permission is requested only when neither fine nor coarse location is granted;
            // holding either one proceeds at once.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
            {
                // The answer arrives in onRequestPermissionsResult, which continues to runApp
                // whether or not access was given.
                ActivityCompat.requestPermissions(this,  new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
            }
            else
            {
                GetGPSAddress getGPSAddress = new GetGPSAddress(this);
                runApp();
            }
        }else{
            runApp();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode)
        {
            case MY_PERMISSION_REQUEST_CODE:
                // Only the first result, fine location, is checked; an empty result array counts
                // as denied. Both branches reach runApp, and only the granted branch first builds
                // a GetGPSAddress.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GetGPSAddress getGPSAddress = new GetGPSAddress(this);
                    runApp();
                }
                else
                {
                    runApp();
                }
                break;
        }
    }
    private void runApp()
    {
        // A Handler created here posts to the main thread's looper, so the screen choice runs on
        // the UI thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                // For merchant "547", the brand banner images and brand details are copied into
                // Constants for BrandSelection; the log prints the banner array length.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image",
                            String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    Intent intent = new Intent(Splash.this, BrandSelection.class);
                    startActivity(intent);
                } else {
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE))
                    {
                        // An area_wise value of "0" opens FindRestaurant; any other value only
                        // shows a toast and opens no screen.
                        if(versionCode.getDetails().getArea_wise().equals("0"))
                        {
                            Intent intent = new Intent(Splash.this, FindRestaurant.class);
                            startActivity(intent);
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }
                    } else {
                        // Old login flow: a stored logged-in flag leads to FindRestaurant with an
                        // empty "image_click" extra, and no login leads to LoginRegister.
                        if(preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN))
                        {
                            if(versionCode.getDetails().getArea_wise().equals("0"))
                            {
                                Intent intent = new Intent(Splash.this, FindRestaurant.class).
                                        putExtra("image_click", "");
                                startActivity(intent);
                            }  else {
                                ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                            }
                        } else {
                            Intent intent = new Intent(Splash.this, LoginRegister.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        }, 1000);
    }
    /**
     * method to check the availability of google play service
     * */
    private boolean checkPlayServices() {
        // A recoverable Play services error shows Google's resolution dialog; an unrecoverable one
        // shows a toast and finishes the activity. Every result other than SUCCESS returns false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),"This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

}
