/*
 * Startup screen that prepares global settings, checks the app version with the server and chooses
 * the first real screen. onCreate sets the merchant constants, checks Play services, clears local
 * tables and calls checkAndFetchVersionData. That method asks SplashPresenterImpl for version data
 * when online, or offers Retry and Exit when offline. onSuccessFetchVersionData stores the reply
 * in versionCode and compares it with APP_VERSION. It then either blocks with an update dialog or
 * continues to checkLoginFlow. That step may ask for location permission, and each path through it
 * ends in runApp. After a one-second delay, runApp picks BrandSelection, FindRestaurant or
 * LoginRegister, or shows an area toast.
 */
package com.garratra.activity;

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

import com.garratra.R;
import com.garratra.activity.GPSAddress.GetGPSAddress;
import com.garratra.activity.getlocation.LocationModel;
import com.garratra.model.SplashPresenterImpl;
import com.garratra.pojo.versioncode.VersionCode;
import com.garratra.presenter.SplashPresenter;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.Dialogs;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.SplashView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.iid.FirebaseInstanceId;

public class Splash extends AppCompatActivity implements SplashView {

    /**
     * Request code passed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Matches the location permission request in checkLoginFlow with its answer in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;

    PreferenceStorage preferenceStorage;
    /**
     * Holds the server reply from onSuccessFetchVersionData. checkLoginFlow and the delayed runApp
     * runnable read it, so it must be set before either of them runs.
     */
    VersionCode versionCode;
    LocationModel locationModel;

    private String strCouldnotConnect = "Couldn't get the location";
    private Location mLastLocation;
    private boolean mRequestingLocationUpdates = false;
    private GoogleApiClient mGoogleApiClient;
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    private LocationRequest mLocationRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds the content, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        // MERCHANT_ID is reset to the major id on every start. For non-"547" merchants, runApp
        // later replaces it with the server's merchant list.
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
        //  Fetch the Firebase token, creating it if it does not exist yet.
        if (checkPlayServices()) {
            Log.i("onTokenRefresh", "" + FirebaseInstanceId.getInstance().getToken());
        }

        // Local tables are cleared on every launch, so each session starts with empty stored data.
        ConstantMethods.DeleteDataFromTables(this);
        // The flag derived here is read later by SignIn to choose between BrandSelection and
        // FindRestaurant.
        if(Constants.MERCHANT_ID_Major.equals("547")) {
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }

        preferenceStorage = new PreferenceStorage(Splash.this);

        checkAndFetchVersionData();

    }

    private void checkAndFetchVersionData() {
        // With no connection, a non-cancelable dialog appears. Retry calls this method again, so
        // the check repeats until a connection exists or the user exits.
        if (ConstantMethods.isInternetAvailable(Splash.this)) {

            SplashPresenter splashPresenter = new SplashPresenterImpl(this);
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major,
                    Constants.clientPlatform,
                    Constants.APP_VERSION);

        } else {
            final AlertDialog.Builder aBuilder = new AlertDialog.Builder(Splash.this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                        // System.exit ends the whole process, not just this
                                        // activity.
                                        System.exit(0);
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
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
        // A failed fetch only shows a toast, and no navigation follows, so the app stays on the
        // splash screen.
        ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode body) {
        versionCode = body;

        // An empty version code from the server means the app is not registered. The one-button
        // dialog is shown with Constants.noForceUpdate, and the flow stops there.
        if (versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(this, "Alert", "App is not registered.\nPlease contact provider.", "OK", Constants.noForceUpdate);

        } else {
            // A force_update of "1" offers only the UPDATE button. Any other value also offers
            // "Later", which continues to checkLoginFlow.
            if (versionCode.getDetails().getForce_update().equals("1")) {

                // The server code is parsed as a double and compared with APP_VERSION. For
                // example, a server value of "2.1" against 2.0 is greater and shows the update
                // dialog, while "2.0" passes and continues.
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION){
                    checkLoginFlow();
                }else {
                    Dialogs.standardDialogShow_1btn(this,"Alert",
                            "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.",
                            "UPDATE",Constants.forceUpdate);
                }

            } else {
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION){
                    checkLoginFlow();
                }else {
                    new AlertDialog.Builder(this)
                            .setTitle("Alert")
                            .setMessage("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.")
                            .setCancelable(false)
                            .setPositiveButton("Update",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The Update button only opens the store. The dialog
                                            // stays non-cancelable, so the app does not move on
                                            // from here.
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
    }

    private void checkLoginFlow(){
        // The server's new_login_flow flag is saved and read straight back. runApp reads the same
        // stored value to pick its branch.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE,
                versionCode.getDetails().isNew_login_flow());

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){

            // Permission is requested only when both fine and coarse location are denied. Either
            // one already granted goes straight to the address lookup.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[] {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, MY_PERMISSION_REQUEST_CODE);
            }
            else {
                // The GPS address lookup is started before runApp, whose one-second delay lets it
                // begin before the next screen opens.
                new GetGPSAddress(Splash.this);
                runApp();

            }

        }
        else {
            runApp();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case MY_PERMISSION_REQUEST_CODE:
                // Fine or coarse location is enough; an empty array means the
                // request was interrupted. runApp runs either way, so a denial only skips the
                // address lookup.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))){
                    new GetGPSAddress(Splash.this);
                    runApp();

                }
                else {
                    runApp();
                }
                break;
        }

    }

    private void runApp() {
        // The delayed runnable runs on the main thread one second later, and then reads
        // versionCode and the stored login flags.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // For merchant "547", the banner images and brand list from the reply go into
                // Constants for BrandSelection to use.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image",String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    Intent intent = new Intent(Splash.this, BrandSelection.class);
                    startActivity(intent);
                    finish();
                } else {
                    // For other merchants, MERCHANT_ID becomes the server's merchant list,
                    // replacing the major id set in onCreate.
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        // An area_wise of "0" opens FindRestaurant. Any other value only shows a
                        // toast and leaves the splash screen open.
                        if (versionCode.getDetails().getArea_wise().equals("0")) {
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                            finish();
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }
                    } else {
                        // In the older flow, only a user already marked logged in skips
                        // LoginRegister.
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
     * Returns false when Play services are unavailable. A user-recoverable error shows the Play
     * services resolution dialog; any other error shows a toast and finishes the activity.
     * onCreate skips the token log on false.
     */
    private boolean checkPlayServices() {
        boolean status = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            status = false;
        }
        return status;
    }
}
