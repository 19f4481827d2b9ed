// Stand-in for the Play services places client interface
// com.google.android.gms.location.places.Place (not served by any registry here).
package com.google.android.gms.location.places;

public interface Place {
    CharSequence getAddress();
}
