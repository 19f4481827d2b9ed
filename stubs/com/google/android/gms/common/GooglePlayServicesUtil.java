// Stand-in for the Play services client class com.google.android.gms.common.GooglePlayServicesUtil.
// There is no Play services app here; location comes from Android's own LocationManager (see
// com.google.android.gms.location.LocationServices), so the services always count as available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Only SUCCESS is ever reported, so no error is one the user could resolve.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Location services are not available (error " + errorCode + ")")
                .create();
    }
}
