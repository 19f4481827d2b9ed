// Stand-in for the Play services places client class
// com.google.android.gms.location.places.ui.PlacePicker (not served by any registry here).
// Only getPlace is used: it reads the place a picker put into its result intent, here as the
// address text under the "selected_place" extra.
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;

public class PlacePicker {

    private static final String EXTRA_PLACE = "selected_place";

    /**
     * The place in the picker's result, or null when the intent holds none.
     */
    public static Place getPlace(Intent intent, Context context) {
        final String address = intent == null ? null : intent.getStringExtra(EXTRA_PLACE);
        if (address == null) {
            return null;
        }
        return new Place() {
            @Override
            public CharSequence getAddress() {
                return address;
            }
        };
    }
}
