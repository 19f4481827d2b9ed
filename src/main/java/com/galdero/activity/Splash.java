/*
 * Runs at launch: it sets the merchant constants, clears stored table data and, when online, asks
 * a SplashPresenter for version data, then waits for onSuccessFetchVersionData or
 * onFailureFetchVersionData. The version response chooses between a blocking update dialog, an
 * optional update prompt and checkLoginFlow. checkLoginFlow stores the new-login-flow flag and may
 * request location permission before calling runApp. After one second, runApp routes to
 * BrandSelection, FindRestaurant or LoginRegister based on the merchant id, the stored flags and
 * area_wise. The fetched VersionCode is kept in a field because checkLoginFlow and the delayed
 * runnable both read it later.
 */
package com.galdero.activity;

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

import com.galdero.R;
import com.galdero.activity.GPSAddress.GetGPSAddress;
import com.galdero.activity.getlocation.LocationModel;
import com.galdero.model.SplashPresenterImpl;
import com.galdero.pojo.versioncode.VersionCode;
import com.galdero.presenter.SplashPresenter;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.Dialogs;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.SplashView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.iid.FirebaseInstanceId;

public class Splash extends AppCompatActivity implements SplashView {
    LocationModel locationModel;

    private String strCouldnotConnect = "Couldn't get the location";

    /**
     * Request code handed to the Play Services error dialog in checkPlayServices.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;

    /* Current Location  */
    private Location mLastLocation;
    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;
    // location updates interval - 5sec
    private static int UPDATE_INTERVAL = 5000;
    // fastest updates interval - 3 sec
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    // boolean flag to toggle periodic location updates
    private boolean mRequestingLocationUpdates = false;
    private LocationRequest mLocationRequest;
    VersionCode versionCode;
    PreferenceStorage preferenceStorage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; together with FLAG_FULLSCREEN
        // this removes the title and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        // MERCHANT_ID starts as MERCHANT_ID_Major and may be replaced in runApp by the server's
        // merchant list.
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;

        // checkPlayServices shows a dialog or finishes the activity when Play Services is
        // unusable. The Firebase token is read and logged only when Play Services is available,
        // and the rest of onCreate runs either way.
        if (checkPlayServices()) {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.i("onTokenRefresh", "" + refreshedToken);

        }


        ConstantMethods.DeleteDataFromTables(Splash.this);
        // IS_CHINA_GATE depends only on whether MERCHANT_ID_Major equals "547"; SignIn reads this
        // flag, and runApp repeats the same test directly.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }

        // This must be created before the version callback arrives, since checkLoginFlow and
        // runApp both read it.
        preferenceStorage = new PreferenceStorage(Splash.this);
        checkAndFetchVersionData();

    }

    private void checkAndFetchVersionData() {
        // When offline, a non-cancelable dialog offers Exit or Retry. Retry calls this method
        // again, so the check repeats until a connection is found or the user exits.
        if (ConstantMethods.isInternetAvailable(Splash.this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(Splash.this);
            // The presenter receives this activity as its SplashView; APP_VERSION is later
            // compared numerically with the server's version_code.
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);

        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(Splash.this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            System.exit(0);
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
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
        // Only a toast is shown; no navigation starts from this path.
        ConstantMethods.ShowToastMsg(Splash.this, Constants.errorMessage);

    }

    @Override
    public void onSuccessFetchVersionData(VersionCode versionCodeResponse) {
        versionCode = versionCodeResponse;

        // An empty version_code shows the "not registered" dialog, and checkLoginFlow is never
        // reached.
        if (versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "App is not registered.\nPlease contact provider.", "OK", Constants.noForceUpdate);

        } else {
            // With force_update "1", a newer server version leaves only the UPDATE dialog;
            // otherwise the user may choose Later and continue. For example, version_code "2.1"
            // with APP_VERSION 2.0 gives 2.1 > 2.0, so an update dialog appears, while "2.0" or
            // lower goes straight to checkLoginFlow.
            if (versionCode.getDetails().getForce_update().equals("1")) {
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();

                } else {
                    Dialogs.standardDialogShow_1btn(Splash.this, "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", "UPDATE", Constants.forceUpdate);
                }

            } else {
                if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                    checkLoginFlow();

                } else {
                    new AlertDialog.Builder(Splash.this)
                            .setTitle("Alert")
                            .setMessage("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.")
                            .setCancelable(false)
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // This only opens the store; checkLoginFlow is not called on
                                    // this path.
                                    Dialogs.GoToPlayStore(Splash.this);
                                }
                            })
                            .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    checkLoginFlow();
                                }
                            })
                            .show();

                }
            }
        }


    }

    private void checkLoginFlow() {
        // The server's new_login_flow value is saved first and then read back, so the stored flag
        // matches this response when runApp checks it.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            // Permission is requested only when neither fine nor coarse location is granted. The
            // answer arrives in onRequestPermissionsResult, which calls runApp whether or not
            // permission was granted.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
            } else {
                // GetGPSAddress is constructed for its side effects and not kept.
                new GetGPSAddress(Splash.this);
                runApp();
            }
        } else {
            runApp();
        }

    }

    /**
     * Request code matched in onRequestPermissionsResult; other codes are ignored there.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE:
                // Only the first result (fine location) is checked; an empty results array counts
                // as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new GetGPSAddress(Splash.this);
                    runApp();
                } else {
                    runApp();
                }
                break;
        }
    }

    private void runApp() {
        // The one-second delay keeps the splash visible before any navigation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Merchant "547" copies the brand banner and brand details into static Constants
                // and then opens BrandSelection, with no login check.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));

                    startActivity(new Intent(Splash.this, BrandSelection.class));
                    finish();
                } else {
                    // Other merchants replace MERCHANT_ID with the server's merchant list before
                    // routing.
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();

                    // With the new login flow, every user goes to FindRestaurant; otherwise only a
                    // logged-in user does, and the rest go to LoginRegister. An area_wise value
                    // other than "0" only shows a toast and starts no activity.
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        if (versionCode.getDetails().getArea_wise().equals("0")) {
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                            finish();
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }
                    } else {
                        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                            if (versionCode.getDetails().getArea_wise().equals("0")) {
                                // The empty "image_click" extra is sent only on this logged-in
                                // path.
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
        // Returns true only on SUCCESS. A user-recoverable error shows Google's resolution dialog,
        // and any other error shows a toast and finishes the activity; both cases return false.
        int iResultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (iResultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(iResultCode)) {
                GooglePlayServicesUtil.getErrorDialog(iResultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;

    }
}
