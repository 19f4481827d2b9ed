// Stand-in for the Play services client class com.google.android.gms.location.LocationServices.
// Instead of the Play services app's fused provider, FusedLocationApi answers from Android's own
// LocationManager, reached through the Context given to GoogleApiClient.Builder: the GPS
// provider first, then the network provider. (Under Robolectric a run sets the fixes through
// ShadowLocationManager.) As with the real API, the caller must hold a location permission.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager locationManager = locationManager(client);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        }

        @Override
        public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                           final LocationListener listener) {
            final LocationManager locationManager = locationManager(client);
            String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            locationManager.requestLocationUpdates(provider, request.getInterval(),
                    request.getSmallestDisplacement(), new android.location.LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            // Updates end with the client's connection: the first fix after
                            // disconnect() unregisters this listener instead of being delivered.
                            if (client.isConnected()) {
                                listener.onLocationChanged(location);
                            } else {
                                locationManager.removeUpdates(this);
                            }
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    }, Looper.getMainLooper());
        }

        private LocationManager locationManager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    };

    private LocationServices() {
    }
}
