// Stand-in for the Play services client class com.google.android.gms.common.ConnectionResult.
// The app only compares against SUCCESS and names the type in
// GoogleApiClient.OnConnectionFailedListener.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
}
