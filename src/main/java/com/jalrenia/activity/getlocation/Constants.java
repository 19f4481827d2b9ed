/*
 * Shared keys and codes for the geocoding request and its reply: intent extra names and result
 * bundle keys, each prefixed with PACKAGE_NAME, the success and failure result codes, and the two
 * fetch-type values that GeocodeAddressIntentService switches on.
 */
package com.jalrenia.activity.getlocation;

public final class Constants {

    public static final String PACKAGE_NAME = "com.markeratcenter";

    public static final int SUCCESS_RESULT = 0;

    public static final int FAILURE_RESULT = 1;

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";

    public static final String RESULT_ADDRESS = PACKAGE_NAME + ".RESULT_ADDRESS";

    public static final String FETCH_TYPE_EXTRA = PACKAGE_NAME + ".FETCH_TYPE_EXTRA";

    /**
     * Fetch-type values: 1 looks up by name and 2 by coordinates. GeocodeAddressIntentService
     * treats 0, its default when the extra is absent, and any other value as an unknown type.
     */
    public static final int USE_ADDRESS_NAME = 1;

    public static final int USE_ADDRESS_LOCATION = 2;

    public static final String LOCATION_NAME_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_NAME_DATA_EXTRA";

    public static final String LOCATION_LATITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LATITUDE_DATA_EXTRA";

    public static final String LOCATION_LONGITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LONGITUDE_DATA_EXTRA";


}
