/*
 * Shared keys and codes for the geocoding exchange. The intent extras tell
 * GeocodeAddressIntentService what to look up, and the Bundle keys and result codes carry its
 * answer back through a ResultReceiver. Every string key is PACKAGE_NAME followed by a distinct
 * suffix.
 */
package com.garratra.activity.getlocation;

public final class Constants {

    public static final String PACKAGE_NAME = "com.markeratcenter";

    // Keys for the ResultReceiver exchange
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String FETCH_TYPE_EXTRA = PACKAGE_NAME + ".FETCH_TYPE_EXTRA";

    // Result codes and fetch types
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    public static final int USE_ADDRESS_NAME = 1;
    public static final int USE_ADDRESS_LOCATION = 2;

    // Extras passed in the intents
    public static final String LOCATION_NAME_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_NAME_DATA_EXTRA";
    public static final String LOCATION_LATITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LATITUDE_DATA_EXTRA";
    public static final String LOCATION_LONGITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LONGITUDE_DATA_EXTRA";
    public static final String RESULT_ADDRESS = PACKAGE_NAME + ".RESULT_ADDRESS";
}
