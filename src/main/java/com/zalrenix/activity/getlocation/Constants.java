/*
 * Shared keys and codes for the geocoding service. Every Intent extra name and result Bundle key
 * carries the PACKAGE_NAME prefix, and two int codes pick the lookup mode.
 */
package com.zalrenix.activity.getlocation;

public final class Constants {

    /**
     * Result codes that GeocodeAddressIntentService passes to ResultReceiver.send. SUCCESS_RESULT
     * goes with a found address and FAILURE_RESULT goes with an error message.
     */
    public static final int SUCCESS_RESULT = 0;

    public static final int FAILURE_RESULT = 1;

    public static final String PACKAGE_NAME = "com.markeratcenter";

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

    public static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";

    public static final String RESULT_ADDRESS = PACKAGE_NAME +
            ".RESULT_ADDRESS";

    public static final String LOCATION_NAME_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_NAME_DATA_EXTRA";
    public static final String LOCATION_LATITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LATITUDE_DATA_EXTRA";
    public static final String LOCATION_LONGITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LONGITUDE_DATA_EXTRA";

    public static final String FETCH_TYPE_EXTRA = PACKAGE_NAME + ".FETCH_TYPE_EXTRA";

    /**
     * Values for FETCH_TYPE_EXTRA. The service treats any other value as an unknown type,
     * including its default 0 when the extra is absent.
     */
    public static final int USE_ADDRESS_NAME = 1;
    public static final int USE_ADDRESS_LOCATION = 2;
}
