package com.garratra.utils;

import com.garratra.pojo.PreorderTiming.PreorderTiming;
import com.garratra.pojo.RestaurantMenuList.Details;
import com.garratra.pojo.RestaurantMenuList.RestaurantMenuList;
import com.garratra.pojo.SpecialOffer.Special_Offer;
import com.garratra.pojo.restarurantlist.Payment_List;
import com.garratra.pojo.versioncode.Brand_Banner_Image;
import com.garratra.pojo.versioncode.Brands;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide values. The final ones are fixed settings; the others are shared state the screens
 * write and read.
 */
public class Constants {

    // ================================================================================== //
    // Server and app identity

    /**
     * Base URL of the API, taken from the system property "garratra.server" and always ending in
     * "/", because every API path is relative ("mobileapp/api4/...").
     */
    public static String baseUrl = withSlash(System.getProperty("garratra.server", "http://127.0.0.1:8080/"));
    // version/get lives under v1/ of the same server
    public static String baseUrlNewV1 = baseUrl + "v1/";

    public static final String API_KEY = "garratra-api-key";
    public static final String Hack_api_key = "garratra-hack-key";
    public static final String clientPlatform = "android";
    // Compared with the server's version_code; a higher server value asks for an update.
    public static final double APP_VERSION = 1.0;

    /**
     * The app's own merchant id. Splash copies it into MERCHANT_ID, and "547" turns on the brand
     * selection.
     */
    public static String MERCHANT_ID_Major = "600";
    // Comma list of the merchant ids sent as restaurantId
    public static String MERCHANT_ID = MERCHANT_ID_Major;
    public static boolean IS_CHINA_GATE = false;
    public static Brand_Banner_Image[] BRAND_BANNER_IMAGE;
    public static Brands[] BRANDs_DETAIL;

    // ================================================================================== //
    // Fixed values compared with literals elsewhere

    // Delivery types; the server and order history use the same words
    public static final String PICKUP = "pick_up";
    public static final String DELIVERY = "delivery";
    public static final String DINEIN = "dine_in";
    // SignIn compares the login checkpoint with this literal
    public static final String checkPoint = "atShowCart";

    // Cart row types stored in KEY_ITEM_TYPE
    public static final String itemTypeNormal = "normal";
    public static final String itemTypeCustomize = "customize";
    public static final String itemTypeBogo = "bogo";
    public static final String itemTypeCustomizeBogo = "customize_bogo";
    public static final String itemTypeSpecial = "special";

    // Fifth argument of Dialogs.standardDialogShow_1btn
    public static final String forceUpdate = "true";
    public static final String noForceUpdate = "false";

    // Result code MarkerActivity returns with a "location" extra
    public static final int locationReqCode = 101;
    // Request code of the app settings screen opened to grant the location permission
    public static final int REQUEST_PERMISSION_SETTING = 200;

    // ================================================================================== //
    // Texts

    public static final String rupeeSymbol = "\u20b9 ";
    public static final String errorMessage = "Something went wrong. Please try again.";
    public static final String noEmptyFieldMsg = "Please fill in all the fields.";
    public static final String passwordLength = "The password is too short.";
    public static final String inCorrectOtp = "The OTP you entered is not correct.";
    // Stored as the address when no location is found, so it must contain strCouldnotConnect
    public static final String gpsErrorMsg = "Couldn't get the location. Make sure location is turned on.";
    public static final String strCouldnotConnect = "Couldn't get the location";

    // ================================================================================== //
    // Location

    // null until a location is known
    public static Double lat = null;
    public static Double lng = null;
    public static boolean shouldValidate = false;

    // Address parts of the order
    public static String mapAddress;
    public static String mapApartment;
    public static String mapLandmark;
    public static String mapStreet;
    public static String mapCity;
    public static String mapState;
    public static String mapPincode;

    // ================================================================================== //
    // Restaurant, menu and cart

    public static String[] SHOW_OFFERS = new String[0];
    public static ArrayList<PreorderTiming> listRestTimings = new ArrayList<>();
    public static List<Payment_List> paymentOptionsAvailable;
    // 0 means no table is selected
    public static int TABLE_NUM_SELECTED = 0;

    public static RestaurantMenuList allMenuOriginalData;
    public static ArrayList<Details> normalMenu;
    public static ArrayList<Special_Offer> specialOfferMenu;
    public static JSONArray bogoMenu;
    public static boolean isMenuLoadedFirstTime = false;
    public static boolean isSpecialMenuAvailable = false;
    public static boolean isBogoItemSelected = false;
    public static boolean tabLastClicked = false;
    public static int number = 0;
    public static int priceOfCartItems = 0;

    // Date ("yyyy-MM-dd") and time ("hh:mm a") sent with the order
    public static String yyyyMMDD;
    public static String hhMM;

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
