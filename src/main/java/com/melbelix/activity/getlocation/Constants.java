/*
 * Defines the string keys and integer codes that a sender and a receiver of location results must
 * share: intent extra keys for the receiver, latitude, longitude, name, result address and fetch
 * type, plus result and fetch-mode codes.
 */
package com.melbelix.activity.getlocation;

public final class Constants {

    public static final String RECEIVER="com.markeratcenter.RECEIVER";
    public static final String RESULT_DATA_KEY="com.markeratcenter.RESULT_DATA_KEY";
    public static final String LOCATION_LATITUDE_DATA_EXTRA="com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA";
    public static final String LOCATION_LONGITUDE_DATA_EXTRA="com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA";
    public static final String LOCATION_NAME_DATA_EXTRA="com.markeratcenter.LOCATION_NAME_DATA_EXTRA";
    public static final String RESULT_ADDRESS="com.markeratcenter.RESULT_ADDRESS";
    public static final String FETCH_TYPE_EXTRA="com.markeratcenter.FETCH_TYPE_EXTRA";

    /**
     * Result codes for a delivered result. FAILURE_RESULT has the same value, 1, as
     * USE_ADDRESS_NAME, so the two sets of codes must be read from different fields to be told
     * apart.
     */
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    /**
     * Fetch-mode codes, distinct from each other (1 and 2).
     */
    public static final int USE_ADDRESS_NAME = 1;
    public static final String PACKAGE_NAME = "com.markeratcenter";
    public static final int USE_ADDRESS_LOCATION = 2;
}
