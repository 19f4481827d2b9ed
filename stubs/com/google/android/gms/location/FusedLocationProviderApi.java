// Stand-in for the Play services client interface
// com.google.android.gms.location.FusedLocationProviderApi (LocationServices.FusedLocationApi).
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    /**
     * The most recent fix the device knows of, or null when there is none.
     */
    Location getLastLocation(GoogleApiClient client);

    /**
     * Reports fixes to the listener on the main thread until the client is disconnected.
     */
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);
}
