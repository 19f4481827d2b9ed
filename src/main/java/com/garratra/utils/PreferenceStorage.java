/*
 * Wraps one private SharedPreferences file with typed save and read calls keyed by the string
 * constants declared here, so every screen shares the same stored session, restaurant, address and
 * cart values. Each save commits with apply(), which updates the in-memory copy at once and writes
 * to disk in the background, so a read right after a save in the same process sees the new value.
 * Doubles are stored through their raw long bits, and logOut removes only the session keys in a
 * single edit.
 */
package com.garratra.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's values (session, restaurant, address and order) in one SharedPreferences file.
 * A missing String reads as "", a missing boolean as false and a missing double as 0.
 */
public class PreferenceStorage {

    /**
     * The file name alone selects the storage, so renaming it would leave every value saved under
     * the old name unread.
     */
    private static final String PREFS_NAME = "garratra_prefs";

    // Session of the logged-in client
    public static final String KEY_ISLOGGEDIN = "KEY_ISLOGGEDIN";
    /**
     * Each key's text equals its constant's name, so two constants with the same text would
     * overwrite each other's stored value.
     */
    public static final String KEY_CLIENT_TOKEN = "KEY_CLIENT_TOKEN";
    public static final String KEY_CLIENT_ID = "KEY_CLIENT_ID";
    public static final String KEY_CLIENT_NAME = "KEY_CLIENT_NAME";
    public static final String KEY_CLIENT_MOBILE = "KEY_CLIENT_MOBILE";
    public static final String KEY_CLIENT_AVTAR = "KEY_CLIENT_AVTAR";
    public static final String KEY_LOGIN_CHECKPOINT = "KEY_LOGIN_CHECKPOINT";
    public static final String KEY_IS_NEW_LOGIN_AVAILABLE = "KEY_IS_NEW_LOGIN_AVAILABLE";
    // Push token of this device
    public static final String KEY_DEVICE_TOKEN = "KEY_DEVICE_TOKEN";

    // Selected restaurant
    public static final String KEY_SELECTED_MERCHANTID = "KEY_SELECTED_MERCHANTID";
    public static final String KEY_IS_MULTIPLE_TEMPLATE = "KEY_IS_MULTIPLE_TEMPLATE";
    public static final String KEY_LATITUDE = "KEY_LATITUDE";
    public static final String KEY_LONGITUDE = "KEY_LONGITUDE";
    public static final String KEY_REST_NAME = "KEY_REST_NAME";
    public static final String KEY_REST_ADDRESS = "KEY_REST_ADDRESS";
    public static final String KEY_REST_TYPE = "KEY_REST_TYPE";
    public static final String KEY_REST_DELIVERY_FEE = "KEY_REST_DELIVERY_FEE";
    public static final String KEY_REST_MIN_ORDER = "KEY_REST_MIN_ORDER";
    public static final String KEY_REST_PHONE = "KEY_REST_PHONE";
    public static final String KEY_REST_DEL_ESTIMATED = "KEY_REST_DEL_ESTIMATED";
    public static final String KEY_IS_REST_OPEN = "KEY_IS_REST_OPEN";
    public static final String KEY_IS_REST_DINEIN = "KEY_IS_REST_DINEIN";
    public static final String KEY_ORDER_NOW = "KEY_ORDER_NOW";
    public static final String KEY_ORDER_FOR_LATER = "KEY_ORDER_FOR_LATER";
    public static final String KEY_REST_MENU_SCREEN_TYPE = "KEY_REST_MENU_SCREEN_TYPE";
    public static final String KEY_REST_CAT_SCREEN_TYPE = "KEY_REST_CAT_SCREEN_TYPE";
    public static final String KEY_REST_DELIVERY_DIST = "KEY_REST_DELIVERY_DIST";
    public static final String KEY_REST_CITY = "KEY_REST_CITY";
    public static final String KEY_REST_STATE = "KEY_REST_STATE";
    public static final String KEY_REST_PINCODE = "KEY_REST_PINCODE";
    public static final String KEY_REST_IS_SHOW_CAT_MENU_IMAGE = "KEY_REST_IS_SHOW_CAT_MENU_IMAGE";
    public static final String KEY_IS_BOGO_OFFER_ACTIVE = "KEY_IS_BOGO_OFFER_ACTIVE";
    public static final String KEY_BOGO_OFFER_MIN_AMNT = "KEY_BOGO_OFFER_MIN_AMNT";
    public static final String KEY_REST_ORDER_MIN_AMOUNT = "KEY_REST_ORDER_MIN_AMOUNT";

    // Delivery address
    public static final String KEY_MAP_FULL_ADDRESS = "KEY_MAP_FULL_ADDRESS";
    public static final String KEY_IS_MAP_ADDRESS_SELECTED = "KEY_IS_MAP_ADDRESS_SELECTED";
    public static final String KEY_MAP_ADD_MINORDER = "KEY_MAP_ADD_MINORDER";
    public static final String KEY_MAP_ADD_KM = "KEY_MAP_ADD_KM";
    public static final String KEY_IS_ORDER_CAN_BE_DEL_TO_ADD = "KEY_IS_ORDER_CAN_BE_DEL_TO_ADD";
    public static final String KEY_DEFAULT_ADDRESS = "KEY_DEFAULT_ADDRESS";

    // Cart and order
    public static final String KEY_IS_CART_ITEM_ADDED = "KEY_IS_CART_ITEM_ADDED";
    public static final String KEY_CART_ITEM_COUNT = "KEY_CART_ITEM_COUNT";
    public static final String KEY_DELIVERY_TYPE = "KEY_DELIVERY_TYPE";
    public static final String KEY_SELECTED_DELIVERY_TIME = "KEY_SELECTED_DELIVERY_TIME";
    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    public static final String KEY_ORDER_PAY_TYPE = "KEY_ORDER_PAY_TYPE";
    public static final String KEY_ORDER_AMOUNT_PAYABLE = "KEY_ORDER_AMOUNT_PAYABLE";

    /**
     * Instances built from any Context of the app share one file, because the file is chosen only
     * by PREFS_NAME.
     */
    private SharedPreferences sharedPreferences;

    public PreferenceStorage(Context mCtx) {
        // MODE_PRIVATE limits the file to this app.
        sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveStringData(String key, String value) {
        // Passing a null value makes putString behave like remove, so the key then reads back as
        // the empty string.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringData(String key) {
        // A caller cannot tell an absent key from one saved as "", and a key saved under another
        // type makes getString throw ClassCastException.
        return sharedPreferences.getString(key, "");
    }

    public void saveBooleanData(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanData(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    // SharedPreferences has no double type, so the value is kept as its long bits.
    public void saveDoubleData(String key, double value) {
        // doubleToRawLongBits keeps every bit, so getDoubleData returns exactly the saved value;
        // for example 12.5 is stored as the long 0x4029000000000000.
        sharedPreferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public double getDoubleData(String key) {
        // A missing key gives 0L, whose bits decode to +0.0; a key saved as a String or boolean
        // makes getLong throw ClassCastException.
        return Double.longBitsToDouble(sharedPreferences.getLong(key, 0L));
    }

    /**
     * saveLoggin and isLoggedIN only forward to the boolean pair, so the key argument decides
     * which flag is written or read.
     */
    public void saveLoggin(String key, boolean value) {
        saveBooleanData(key, value);
    }

    public boolean isLoggedIN(String key) {
        return getBooleanData(key);
    }

    /**
     * Ends the client's session: the login flag, the client's token, id, name, mobile and avatar,
     * the login checkpoint and the client's default address-book entry. Restaurant, address and
     * device values stay.
     */
    public void logOut() {
        // All removals go through one editor and one apply(), so readers in this process never see
        // a half-cleared session; keys not listed, such as KEY_DEVICE_TOKEN and the cart keys,
        // keep their values.
        sharedPreferences.edit()
                .remove(KEY_ISLOGGEDIN)
                .remove(KEY_CLIENT_TOKEN)
                .remove(KEY_CLIENT_ID)
                .remove(KEY_CLIENT_NAME)
                .remove(KEY_CLIENT_MOBILE)
                .remove(KEY_CLIENT_AVTAR)
                .remove(KEY_LOGIN_CHECKPOINT)
                .remove(KEY_DEFAULT_ADDRESS)
                .apply();
    }
}
