package com.sydator.activity.getlocation;

/**
 * Defines constants used by the geocoding service and its callers
 */
public final class Constants {

    // Used to identify the package to systems and other apps
    public static final String PACKAGE_NAME                  = "com.markeratcenter";
    // Name of the data extra sent to Intent Service
    public static final String RECEIVER               = PACKAGE_NAME + ".RECEIVER";
    // Name of the data extra sent from the main activity
    public static final String FETCH_TYPE_EXTRA       = PACKAGE_NAME + ".FETCH_TYPE_EXTRA";
    // Name of the Result data extra sent from the Intent Service
    public static final String RESULT_DATA_KEY        = PACKAGE_NAME + ".RESULT_DATA_KEY";
    // Name of the Address data extra sent from Intent Service
    public static final String RESULT_ADDRESS         = PACKAGE_NAME + ".RESULT_ADDRESS";
    // Name of the Location Name data extra sent to Intent Service
    public static final String LOCATION_NAME_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_NAME_DATA_EXTRA";
    // Name of the Location Latitude data extra sent to Intent Service
    public static final String LOCATION_LATITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LATITUDE_DATA_EXTRA";
    // Name of the Location Longitude data extra sent to Intent Service
    public static final String LOCATION_LONGITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LONGITUDE_DATA_EXTRA";
    // Define the result types
    public static final int SUCCESS_RESULT            = 0;
    /**
     * Sent as the resultCode of ResultReceiver.send. On failure the message holds the error text;
     * on success it holds the joined address lines.
     */
    public static final int FAILURE_RESULT            = 1;
    // Define the fetch types
    public static final int USE_ADDRESS_NAME          = 1;
    /**
     * Fetch types start at 1, so an intent without FETCH_TYPE_EXTRA (read with default 0) matches
     * neither type and fails as "Unknown Type".
     */
    public static final int USE_ADDRESS_LOCATION      = 2;
}
