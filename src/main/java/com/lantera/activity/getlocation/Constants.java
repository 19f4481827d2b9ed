/*
 * Keys and codes shared by the geocoding exchange. A caller puts FETCH_TYPE_EXTRA, the matching
 * name or latitude/longitude extras and a RECEIVER into an intent. The reply comes back under
 * RESULT_DATA_KEY and RESULT_ADDRESS, sent with SUCCESS_RESULT or FAILURE_RESULT.
 */
package com.lantera.activity.getlocation;

public final class Constants {

    // Prefix for the intent extra and result keys below
    public static final String PACKAGE_NAME = "com.markeratcenter";

    public static final int SUCCESS_RESULT = 0;

    public static final int FAILURE_RESULT = 1;

    /**
     * The fetch types start at 1, so a missing FETCH_TYPE_EXTRA (read with default 0) matches
     * neither type.
     */
    public static final int USE_ADDRESS_NAME = 1;

    public static final int USE_ADDRESS_LOCATION = 2;

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";

    public static final String RESULT_ADDRESS = PACKAGE_NAME + ".RESULT_ADDRESS";

    public static final String LOCATION_NAME_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_NAME_DATA_EXTRA";

    public static final String LOCATION_LATITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LATITUDE_DATA_EXTRA";

    public static final String LOCATION_LONGITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LONGITUDE_DATA_EXTRA";

    public static final String FETCH_TYPE_EXTRA = PACKAGE_NAME + ".FETCH_TYPE_EXTRA";

}
