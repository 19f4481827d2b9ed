/*
 * Shared integer codes and Intent or Bundle key strings that let a caller request a geocoding
 * lookup from GeocodeAddressIntentService and read its result back. Each key string is
 * PACKAGE_NAME plus a suffix.
 */
package com.jalrotor.activity.getlocation;

public final class Constants {

    public static final int SUCCESS_RESULT = 0;

    public static final int FAILURE_RESULT = 1;

    /**
     * USE_ADDRESS_NAME equals FAILURE_RESULT in value. No clash arises, because fetch types are
     * read from an Intent extra and result codes from the receiver's result code.
     */
    public static final int USE_ADDRESS_NAME=1;

    public static final int USE_ADDRESS_LOCATION=2;

    public static final String PACKAGE_NAME = "com.markeratcenter";

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";

    public static final String RESULT_ADDRESS = PACKAGE_NAME + ".RESULT_ADDRESS";

    public static final String FETCH_TYPE_EXTRA = PACKAGE_NAME + ".FETCH_TYPE_EXTRA";

    public static final String LOCATION_NAME_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_NAME_DATA_EXTRA";

    public static final String LOCATION_LATITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LATITUDE_DATA_EXTRA";

    public static final String LOCATION_LONGITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LONGITUDE_DATA_EXTRA";

}
