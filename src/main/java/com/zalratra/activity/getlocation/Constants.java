/*
 * Shared keys and codes for the geocoding request and reply. FETCH_TYPE_EXTRA chooses lookup by
 * name (1) or by coordinates (2), and SUCCESS_RESULT (0) or FAILURE_RESULT (1) goes back as the
 * ResultReceiver code. Senders and the service must use these same key strings, or the extras are
 * not found.
 */
package com.zalratra.activity.getlocation;

public final class Constants {
    public static final String PACKAGE_NAME = "com.markeratcenter";
    public static final int FAILURE_RESULT = 1;
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String RESULT_ADDRESS = PACKAGE_NAME + ".RESULT_ADDRESS";

    public static final int SUCCESS_RESULT = 0;
    public static final String FETCH_TYPE_EXTRA = "com.markeratcenter.FETCH_TYPE_EXTRA";
    public static final String RECEIVER = "com.markeratcenter.RECEIVER";
    public static final String LOCATION_NAME_DATA_EXTRA = "com.markeratcenter.LOCATION_NAME_DATA_EXTRA";
    public static final String LOCATION_LATITUDE_DATA_EXTRA = "com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA";
    public static final String LOCATION_LONGITUDE_DATA_EXTRA = "com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA";
    public static final int USE_ADDRESS_NAME = 1;
    public static final int USE_ADDRESS_LOCATION = 2;
}
