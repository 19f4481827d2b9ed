/*
 * Runs at launch: goes full screen, fixes the merchant id and IS_CHINA_GATE flag, and, once a
 * network is present, asks SplashPresenterImpl for version details for the merchant, platform and
 * APP_VERSION. The VersionCode reply is kept in a field and drives everything after it: an empty
 * version code stops with an unregistered-app dialog, a newer server version either blocks with a
 * forced update or offers Update and Later, and otherwise checkLoginFlow runs. checkLoginFlow
 * stores the new-login flag, may ask for location permission, and always ends in runApp, which
 * after one second opens BrandSelection, FindRestaurant or LoginRegister according to the merchant
 * id, the flags and the saved login state.
 */
package com.talletec.activity;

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

import com.talletec.R;
import com.talletec.activity.GPSAddress.GetGPSAddress;
import com.talletec.activity.getlocation.LocationModel;
import com.talletec.model.SplashPresenterImpl;
import com.talletec.pojo.versioncode.VersionCode;
import com.talletec.presenter.SplashPresenter;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.Dialogs;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.SplashView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.iid.FirebaseInstanceId;

public class Splash extends AppCompatActivity implements SplashView {
    VersionCode versionCode;
    LocationModel locationModel;
    PreferenceStorage preferenceStorage;
    private String strCouldnotConnect = "Couldn't get the location";
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    private boolean mRequestingLocationUpdates = false;

    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;

    /**
     * Matched in onRequestPermissionsResult to recognise the location permission reply.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    /**
     * Request code handed to the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        // MERCHANT_ID is reset to the major id on every launch; for merchants other than "547",
        // runApp later replaces it with the merchant list from the reply.
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;

        // The messaging token is read and logged only when Play services is available; the logged
        // value can be null if no token has been issued yet.
        if (checkPlayServices()) {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.i("onTokenRefresh", "" + refreshedToken);
        }
        ConstantMethods.DeleteDataFromTables(this);
        // The flag is set here, before any other screen runs, because SignIn reads it to choose
        // its destination.
        if (Constants.MERCHANT_ID_Major.equals("547")) {
            Constants.IS_CHINA_GATE = true;
        } else {
            Constants.IS_CHINA_GATE = false;
        }
        preferenceStorage = new PreferenceStorage(this);
        // preferenceStorage has to exist before the version check, since the reply path through
        // checkLoginFlow writes to it.
        checkAndFetchVersionData();
    }

    private void checkAndFetchVersionData() {
        // With no network a non-cancelable dialog appears; Retry dismisses it and calls this
        // method again, so the loop repeats until a network is found, and Exit ends the process.
        if (ConstantMethods.isInternetAvailable(this)) {
            SplashPresenter splashPresenter = new SplashPresenterImpl(this);
            splashPresenter.CheckVersionCode(Constants.MERCHANT_ID_Major, Constants.clientPlatform, Constants.APP_VERSION);
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!")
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

    /**
     * A failed fetch only shows a toast; nothing retries and the splash screen stays where it is.
     */
    @Override
    public void onFailureFetchVersionData() {
        ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode body) {
        // Stored so checkLoginFlow and the delayed runApp can still read the details after this
        // callback returns.
        versionCode = body;
        // An empty version code shows the unregistered-app dialog and goes no further.
        if (versionCode.getDetails().getVersion_code().equals("")) {
            Dialogs.standardDialogShow_1btn(this, "Alert", "App is not registered.\nPlease contact provider.", "OK", Constants.noForceUpdate);
        } else if (versionCode.getDetails().getForce_update().equals("1")) {
            // The server version string is parsed as a double and compared with APP_VERSION: if
            // the server sends "2.1" and APP_VERSION is 2.0, then 2.1 > 2.0 and the forced update
            // dialog appears; "2.0" passes on to checkLoginFlow. A non-numeric string throws
            // NumberFormatException.
            if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                checkLoginFlow();
            } else {
                Dialogs.standardDialogShow_1btn(this, "Alert", "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", "UPDATE", Constants.forceUpdate);
            }
        } else {
            // Any force_update value other than "1" makes the update optional: Update calls
            // Dialogs.GoToPlayStore, and Later dismisses the dialog and continues to
            // checkLoginFlow.
            if (Double.parseDouble(versionCode.getDetails().getVersion_code()) <= Constants.APP_VERSION) {
                checkLoginFlow();
            } else {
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
                        })
                        .show();
            }
        }
    }

    private void checkLoginFlow() {
        // The flag is written first and then read back, both here and in runApp, so both follow
        // the value from this reply.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, versionCode.getDetails().isNew_login_flow());
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            // Permission is requested only when neither fine nor coarse location is granted; with
            // either one already granted, GetGPSAddress is created at once and runApp follows.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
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
        // Only MY_PERMISSION_REQUEST_CODE is handled; a grant of the first entry (fine location)
        // adds GetGPSAddress, but both outcomes go on to runApp, so a denial never blocks startup.
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new GetGPSAddress(this);
                    runApp();
                } else {
                    runApp();
                }
                break;
            }
        }
    }

    private void runApp() {
        // The Handler is bound to the main looper, so the navigation below runs on the UI thread
        // one second (1000 ms) after the call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // For merchant "547", the banner images and brand list from the reply are copied
                // into Constants before BrandSelection opens; the log prints the banner array's
                // length.
                if (Constants.MERCHANT_ID_Major.equals("547")) {
                    Constants.BRAND_BANNER_IMAGE = versionCode.getDetails().getBrand_banner_image();
                    Constants.BRANDs_DETAIL = versionCode.getDetails().getBrands();
                    Log.i("getBrand_banner_image", String.valueOf(versionCode.getDetails().getBrand_banner_image().length));
                    startActivity(new Intent(Splash.this, BrandSelection.class));
                } else {
                    Constants.MERCHANT_ID = versionCode.getDetails().getMerchant_list();
                    // Under the new login flow FindRestaurant opens without any login check when
                    // area_wise is "0"; any other value only shows a toast and opens nothing.
                    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
                        if (versionCode.getDetails().getArea_wise().equals("0")) {
                            startActivity(new Intent(Splash.this, FindRestaurant.class));
                        } else {
                            ConstantMethods.ShowToastMsg(Splash.this, "Select Area Activity...");
                        }
                    } else {
                        // Under the old flow a saved login opens FindRestaurant with an empty
                        // "image_click" extra when area_wise is "0"; with no saved login,
                        // LoginRegister opens instead.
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
     * Returns true only for SUCCESS. A recoverable error shows the Play services dialog, while any
     * other error shows a toast and finishes the activity; both return false, which skips only the
     * token read, because onCreate carries on with the rest of its steps.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }
}
