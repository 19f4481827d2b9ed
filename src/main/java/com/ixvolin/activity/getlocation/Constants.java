/*
 * App-wide constants: extra and bundle keys, each built by prefixing the shared package name, plus
 * integer codes. The codes select the geocoding mode and report whether a request succeeded.
 */
package com.ixvolin.activity.getlocation;

/**
 * Defines app-wide constants
 */
public final class Constants {

    public final static String PACKAGE_NAME = "com.markeratcenter";
    /**
     * Fetch-type values read from the fetch-type extra. A missing extra defaults to 0, which
     * matches neither value.
     */
    public final static int USE_ADDRESS_NAME = 1;
    public final static int USE_ADDRESS_LOCATION = 2;
    public final static String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public final static String FETCH_TYPE_EXTRA = PACKAGE_NAME + ".FETCH_TYPE_EXTRA";
    public final static String RESULT_ADDRESS = PACKAGE_NAME + ".RESULT_ADDRESS";
    public final static String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public final static String LOCATION_NAME_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_NAME_DATA_EXTRA";
    public final static String LOCATION_LATITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LATITUDE_DATA_EXTRA";
    public final static String LOCATION_LONGITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LONGITUDE_DATA_EXTRA";

    /**
     * Result codes passed to the receiver along with the result bundle.
     */
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
}
