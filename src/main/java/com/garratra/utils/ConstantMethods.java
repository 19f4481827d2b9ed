/*
 * Groups the app's static helpers: connectivity and permission checks, toast and dialog helpers,
 * preference writes for the chosen restaurant, a local SQLite cart, menu count merging, a
 * table-number picker, pre-order time slots, slide animations and a great-circle distance. The
 * cart lives in two tables: CART_ITEMS holds dishes and CART_SUBITEMS holds chosen add-ons, and
 * rows in the two share KEY_RANDOM_NUM values. Each database method opens its own
 * SqLiteDatabaseHandler and closes it before returning. Reading the cart rewrites the
 * KEY_IS_CART_ITEM_ADDED and KEY_CART_ITEM_COUNT preferences, and merging or deleting cart rows
 * writes item counts into the menu models held as static fields of Constants. The chosen table
 * number and the current date and time are also handed on through static fields of Constants.
 */
package com.garratra.utils;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.garratra.R;
import com.garratra.activity.RestaurentCategoryMenu;
import com.garratra.pojo.PreorderTiming.PreorderTiming;
import com.garratra.pojo.RestaurantMenuList.Details;
import com.garratra.pojo.SpecialOffer.Special_Offer;
import com.garratra.pojo.restarurantlist.Data;
import com.garratra.sqlite_database.SqLiteDatabaseHandler;
import com.garratra.sqlite_database.Sqlite_Pojo;
import com.garratra.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every public member is static, so callers use the class without creating an instance.
 */
public class ConstantMethods {

    /**
     * Log tag for the merchant and location preference writes; the cart methods log under literal
     * tags of their own.
     */
    private static final String TAG = "ConstantMethods";

    // ================================================================================== //
    /** Checking for Internet Connection */
    public static boolean isInternetAvailable(Context mCtx) {
        // Starts false and turns true only when a Wi-Fi or mobile network reports itself
        // connected.
        boolean result = false;
        boolean have_connectedwifi = false;
        boolean have_connectedmobile = false;
        ConnectivityManager cm = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Lists every network the ConnectivityManager knows about, connected or not, so the loop
        // below has to test each one.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            // Type names are matched case-insensitively; types other than WIFI and MOBILE, such as
            // ETHERNET, never count as a connection here.
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    have_connectedwifi = true;
                }
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    have_connectedmobile = true;
                }
            }
        }
        // One connected network of either kind is enough for true; both flags false gives false.
        if (have_connectedwifi == true || have_connectedmobile == true) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }
    // ================================================================================== //

    // ================================================================================== //
    // Showing a long toast message
    public static void ShowToastMsg(Context mCtx, String msg) {
        // Prefixing "" turns a null msg into the text "null" instead of handing null to Toast.
        Toast.makeText(mCtx, "" + msg, Toast.LENGTH_LONG).show();
    }

    // ProgressDialog to show on the screen
    public static ProgressDialog ShowLoading(Context mCtx, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(mCtx);
        // Not cancelable, so the back key cannot close it; the caller must keep the returned
        // dialog and dismiss it itself.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        // Indeterminate mode shows a spinner with no progress value.
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // Returned already showing, so the caller only needs to dismiss it.
        return progressDialog;
    }
    // ================================================================================== //

    // Keeps the refreshed push token with the app's other stored values.
    public static void SaveDeviceToken(Context mCtx, String token)
    {
        // A fresh PreferenceStorage is built for each call; the token goes under KEY_DEVICE_TOKEN,
        // replacing any earlier token.
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEVICE_TOKEN, token);
    }

    // ================================================================================== //
    /** Saving Latitude and longitude Data */
    public static void AddMapCordinatorsForOutlate(Context mCtx, boolean isMultiTempalte, double latlong, double longitude)
    {
        // KEY_IS_MULTIPLE_TEMPLATE is also written by SaveMerchantDetails, so whichever of the two
        // runs last decides its value.
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultiTempalte);
        // Coordinates are stored as given; no range check is done on latitude or longitude.
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LATITUDE, latlong);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LONGITUDE, longitude);

        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : " + String.valueOf(isMultiTempalte));
        Log.i(TAG, "KEY_LATITUDE : " + String.valueOf(latlong));
        Log.i(TAG, "KEY_LONGITUDE : " + String.valueOf(longitude));
    }
    // ================================================================================== //

    // ================================================================================== //
    // Saving Restaurant Details values in Shared preference
    public static void SaveMerchantDetails(Context mCtx,
                                           boolean isMultipleTemplate,
                                           String selectedMID,
                                           String restName,
                                           String restAddress,
                                           String restCusineType,
                                           String restDeliveryFee,
                                           String restMinOrder,
                                           String restPhone,
                                           String restDeliveryEstimated,
                                           String isRestOpen,
                                           boolean isRestDineIn,
                                           boolean isOrderNow,
                                           boolean isOrderForLater,
                                           String restMenuScreen,
                                           String restMenuCatScreen,
                                           String restDeliveryDist,
                                           String restCity,
                                           String restState,
                                           String restPinCode,
                                           boolean isShowCatImageMenuScreen,
                                           String isBogoOfferActive,
                                           String bogoOfferMinOrderAmnt
                                           )
    {
        // Every argument goes into preferences as given except isRestOpen, which is turned into a
        // boolean first.
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        boolean value = false;
        // Exact, case-sensitive match: only "open" stores true, so "Open" or "closed" store false,
        // and a null isRestOpen throws a NullPointerException before anything is saved.
        if (isRestOpen.equals("open"))
            value = true;
        else
            value = false;

        // Each key is overwritten, so after a call these keys describe only the merchant passed
        // in.
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultipleTemplate);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID, selectedMID);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_NAME, restName);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_ADDRESS, restAddress);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_TYPE, restCusineType);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_DELIVERY_FEE, restDeliveryFee);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_MIN_ORDER, restMinOrder);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_PHONE, restPhone);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED, restDeliveryEstimated);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_REST_OPEN, value);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN, isRestDineIn);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_ORDER_NOW, isOrderNow);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, isOrderForLater);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_MENU_SCREEN_TYPE, restMenuScreen);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_CAT_SCREEN_TYPE, restMenuCatScreen);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST, restDeliveryDist);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_CITY, restCity);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_STATE, restState);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_PINCODE, restPinCode);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_REST_IS_SHOW_CAT_MENU_IMAGE, isShowCatImageMenuScreen);
        // The BOGO flag and its minimum order amount stay strings; whoever reads them does its own
        // comparison or parsing.
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE, isBogoOfferActive);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT, bogoOfferMinOrderAmnt);

        // Logs the values after saving; the open state appears under the name value, as the
        // derived boolean.
        Log.i(TAG, "SaveMerchantDetails: selectedMID ="+selectedMID
                +"\nisMultipleTemplate =" + isMultipleTemplate
                +"\nrestName = " + restName
                +"\nrestAddress = " + restAddress
                +"\nrestCusineType = " + restCusineType
                +"\nrestDeliveryFee = " + restDeliveryFee
                +"\nrestMinOrder = " + restMinOrder
                +"\nrestPhone = " + restPhone
                +"\nrestDeliveryEstimated = " + restDeliveryEstimated
                +"\nvalue = " + value
                +"\nisRestDineIn = " + isRestDineIn
                +"\nisOrderForLater = " + isOrderForLater
                +"\nrestMenuScreen = " + restMenuScreen
                +"\nrestMenuCatScreen = " + restMenuCatScreen
                +"\nrestDeliveryDist = " + restDeliveryDist
                +"\nrestCity = " + restCity
                +"\nrestState = " + restState
                +"\nrestPinCode = " + restPinCode
                +"\nisShowCatImageMenuScreen = " + isShowCatImageMenuScreen
                +"\nisBogoOfferActive = " + isBogoOfferActive
                +"\nbogoOfferMinOrderAmnt = " + bogoOfferMinOrderAmnt
                +"\n"
        );
    }
    // ================================================================================== //

    // ================================================================================== //
    // Checking for Same Item is added twice or not
    public static void checkForSameCustomAddons(Context mCtx, String randomNum, String cat_id, String category_name, String item_id, String item_name)
    {
        // Compares the add-on choices of two CART_ITEMS rows that share item_name: the row whose
        // random number equals randomNum and one other row with that name. Sub-items are tied to a
        // row through KEY_RANDOM_NUM and compared by KEY_ADDON_SUBITEM_ID, and the outcome is
        // reported through the log.
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // defining our query parameters
        String[] projection = {"KEY_ITEM_NAME", "KEY_RANDOM_NUM"};
        // Only the item name is bound, so rows of any type or merchant with that name are
        // returned.
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = { item_name };

        Cursor cursor = sqlDB.query(
                "CART_ITEMS",                                               // the table to query
                projection,                                                 // the columns to return
                selection,                                                  // the columns for the WHERE clause
                selectionArgs,                                              // the values for the WHERE clause
                null,                                                    // don't group the rows
                null,                                                     // don't filter by row groups
                null                                                    // The sort order
        );

        // Exactly one row means there is nothing to compare it with. Zero rows also land in the
        // else branch, where moveToFirst fails and nothing further happens.
        if (cursor.getColumnCount() > 0 && cursor.getCount() == 1){ // 1 means only once item is present
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        } else {

            String randNum_1 = null;
            String randNum_2 = null;
            List<String> randNumList1 = new ArrayList<>();
            List<String> randNumList2 = new ArrayList<>();
            if(cursor.moveToFirst()) {
                do {
                    // Sorts each row's random number: the one equal to randomNum goes to
                    // randNum_2, any other to randNum_1. With three or more rows randNum_1 keeps
                    // the last non-matching one read, so rows R1, R2, R3 with randomNum R3 leave
                    // randNum_1 = R2 and randNum_2 = R3.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")).equals(randomNum)) {
                        randNum_2= cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    } else {
                        randNum_1 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                } while (cursor.moveToNext());

                List<Sqlite_Pojo_Custom> list_1 = new ArrayList<>();
                List<Sqlite_Pojo_Custom> list_2 = new ArrayList<>();
                // Reading the sub-items this way also rewrites KEY_IS_CART_ITEM_ADDED and
                // KEY_CART_ITEM_COUNT from the CART_ITEMS row count.
                list_1 = GetCustomItemsFromTable(mCtx);
                // Plain assignment, so list_2 is the same list object as list_1; both loops below
                // scan the whole CART_SUBITEMS table, all dishes included.
                list_2 = list_1;
                int length_1 = 0;
                int length_2 = 0;
                boolean isPresent = false;

                // Counts the sub-item rows of each random number; for example two add-ons under R2
                // and two under R3 give length_1 = 2 and length_2 = 2, and the ids are then
                // compared.
                if (list_1.size() > 0) {
                    for (int i = 0; i < list_1.size(); i++) {
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_1)) {
                            ++length_1;
                        }
                    }
                    for (int i = 0; i < list_1.size(); i++) {
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_2)) {
                            ++length_2;
                        }
                    }
                    // This means list of all sub-items are same but need to check sub-items is same of not
                    if (length_1 == length_2) {
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length is Equal .. need to check");
                        isPresent = true;
                        // For each add-on of randNum_1, searches the add-ons of randNum_2 for the
                        // same sub-item id. The inner loop stops at the first match with isPresent
                        // true; with no match the last randNum_2 row compared leaves it false, and
                        // the outer loop then stops on its next pass. R2 {a, b} against R3 {b, a}
                        // stays true, while R3 {a, c} turns false at b.
                        for (int i = 0; i < list_1.size(); i++) {
                            if (isPresent == true) {
                                if (list_1.get(i).getRandomNumCustom().equals(randNum_1)) {
                                    for (int j = 0; j < list_2.size(); j++) {
                                        // The check is one-way and ignores repeats: R2 {a, a}
                                        // against R3 {a, b} still ends true because every add-on
                                        // of R2 finds a partner.
                                        if (list_2.get(j).getRandomNumCustom().equals(randNum_2)) {
                                            // Here VALUES are being checked
                                            if (list_1.get(i).getKEY_ADDON_SUBITEM_ID().equals(list_2.get(j).getKEY_ADDON_SUBITEM_ID())) {
                                                isPresent = true; // These two items are same
                                                break;
                                            } else {
                                                isPresent = false;
                                            }
                                        }
                                    }
                                }
                                // Logs isPresent after each sub-item row of the table, including
                                // rows that belong to other random numbers.
                                Log.i("getColumnCount_", String.valueOf(isPresent));
                            } else {
                                break;
                            }
                        }
                    } else {
                        // Different add-on counts already mean different customizations, so no id
                        // comparison is made.
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length not matched .. no need to check");
                    }
                }
            }
        }
        // Reached on every path that does not throw, so the cursor and handler are released after
        // a normal run.
        cursor.close();
        sqLiteDatabaseHandler.close();
    }

    /**
     * Reads the add-on rows of one customization from CART_SUBITEMS by its random number, keeping
     * the KEY_ADDON_TITLE_ID and KEY_ADDON_SUBITEM_ID values of each row. Returns null rather than
     * an empty list when no row matches, so a caller must check for null before using the result.
     */
    private static List<Sqlite_Pojo_Custom> getData(Context mCtx, String randNum){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // defining our query parameters
        String[] projection = {"KEY_ITEM_NAME", "KEY_RANDOM_NUM", "KEY_ADDON_TITLE_ID", "KEY_ADDON_SUBITEM_ID"};
        String selection = "KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = { randNum };

        Cursor cursor = sqlDB.query(
                "CART_SUBITEMS",                                    // the table to query
                projection,                                         // the columns to return
                selection,                                          // the columns for the WHERE clause
                selectionArgs,                                      // the values for the WHERE clause
                null,                                               // don't group the rows
                null,                                               // don't filter by row groups
                null                                                // The sort order
        );

        List<Sqlite_Pojo_Custom> list = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do {
                Sqlite_Pojo_Custom sql_p_cust = new Sqlite_Pojo_Custom();
                sql_p_cust.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID((cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID"))));
                list.add(sql_p_cust);
            } while (cursor.moveToNext());
        }
        // On a hit the first row's sub-item id is logged; list.get(0) exists here because a
        // positive count means the loop added at least one row.
        if (cursor.getCount() > 0) {
            Log.i("getColumnCount_", String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID()));
        } else {
            list = null;
        }
        return list;
    }
    // ================================================================================== //

    // ================================================================================== //
    // Adding Items to Table
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem, String randomNum, String cat_id, String cat_name, String item_id, String item_name, int item_quatity, String item_price, String default_price, String price_discount, String shefsInstruction, String dish_icon)
    {
        // Adds a dish to CART_ITEMS, or, for a non-customized dish whose name is already in the
        // cart, rewrites that row's quantity, total and notes through UpdateItem.
        String newPrice = "";
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // Folds the BOGO flag into the type: normal becomes itemTypeBogo and customize becomes
        // itemTypeCustomizeBogo when isBogoItem is true. The two plain branches keep the value as
        // it is, and any other type, such as a special-offer item, passes through unchanged.
        if(itemType.equals(Constants.itemTypeNormal) && isBogoItem == true)
        {
            itemType = Constants.itemTypeBogo;
        }else if(itemType.equals(Constants.itemTypeNormal))
        {
            itemType = Constants.itemTypeNormal; // Normal Item
        }else if (itemType.equals(Constants.itemTypeCustomize) && isBogoItem == true)
        {
            itemType = Constants.itemTypeCustomizeBogo;
        }else if(itemType.equals(Constants.itemTypeCustomize))
        {
            itemType = Constants.itemTypeCustomize;
        }

        // The total is unit price times quantity in whole numbers: "120" and 3 give "360". A price
        // with a decimal point, or an empty price, throws NumberFormatException before anything is
        // written, and a product beyond the int range wraps around without an error.
        newPrice = String.valueOf(Integer.parseInt(item_price) * item_quatity);

        ContentValues contentValues = new ContentValues();
        Log.i("item_nameitem_name", itemType + "=" + item_name + "=" + item_quatity +"=" + newPrice);
        // Customized items, BOGO or not, are always stored as a fresh row, because each
        // customization has its own KEY_RANDOM_NUM. Only the other types are merged into an
        // existing row of the same name.
        if (itemType.equals(Constants.itemTypeCustomize)
                || itemType.equals(Constants.itemTypeCustomizeBogo)
        )
        {

            contentValues.put("KEY_ITEM_TYPE", itemType);
            contentValues.put("KEY_RANDOM_NUM", randomNum);
            // Read from preferences at insert time, so each row records whatever merchant
            // SaveMerchantDetails stored last.
            contentValues.put("KEY_MID", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
            contentValues.put("KEY_CAT_ID", cat_id);
            contentValues.put("KEY_CAT_NAME", cat_name);
            contentValues.put("KEY_ITEM_ID", item_id);
            contentValues.put("KEY_ITEM_NAME", item_name);
            contentValues.put("KEY_ITEM_QUANTITY", item_quatity);
            contentValues.put("KEY_ITEM_PRICE", item_price);
            contentValues.put("KEY_ITEM_DEFAULT_PRICE", default_price);
            contentValues.put("KEY_ITEM_TOTAL_PRICE",newPrice);
            contentValues.put("KEY_DISCOUNT", price_discount);
            contentValues.put("KEY_ORDER_NOTES", shefsInstruction);
            contentValues.put("KEY_DISH_ICON", dish_icon);

        }else {

            // For these types the name alone decides: any CART_ITEMS row with this name counts,
            // whatever its type or random number. Taking the update path leaves contentValues
            // empty, so the insert below is skipped.
            if (isItemAlreadyAdded(mCtx, item_name, "CART_ITEMS")) {
                // UpdateItem matches name and random number together, so randomNum must equal the
                // value stored with the existing row or no row changes; the new quantity replaces
                // the stored one rather than adding to it.
                UpdateItem(mCtx, item_name, item_quatity, newPrice, shefsInstruction, randomNum);
            } else {
                contentValues.put("KEY_ITEM_TYPE", itemType);
                contentValues.put("KEY_RANDOM_NUM", randomNum);
                contentValues.put("KEY_MID", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
                contentValues.put("KEY_CAT_ID", cat_id);
                contentValues.put("KEY_CAT_NAME", cat_name);
                contentValues.put("KEY_ITEM_ID", item_id);
                contentValues.put("KEY_ITEM_NAME", item_name);
                contentValues.put("KEY_ITEM_QUANTITY", item_quatity);
                contentValues.put("KEY_ITEM_PRICE", item_price);
                contentValues.put("KEY_ITEM_DEFAULT_PRICE", default_price);
                contentValues.put("KEY_ITEM_TOTAL_PRICE", newPrice);
                contentValues.put("KEY_DISCOUNT", price_discount);
                contentValues.put("KEY_ORDER_NOTES", shefsInstruction);
                contentValues.put("KEY_DISH_ICON", dish_icon);
            }
        }

        // Inserting new Row id
        if (contentValues.size() > 0) {
            // insert returns the new row id, or -1 on failure, which only reaches the log; no
            // exception reaches the caller.
            long newRowId = sqlDB.insert("CART_ITEMS", null, contentValues);
            Log.i("newRowId", String.valueOf(newRowId));
        }
        // Runs on both the insert and the update path; UpdateItem opens and closes a handler of
        // its own.
        sqLiteDatabaseHandler.close();
    }

    // ================================================================================== //

    // ================================================================================== //
    // Adding custom sub-items to Table
    public static void addCustomSubItemsToTable(Context mCtx, String randomNum, String itemId, String itemName, String customTitleId, String customTitleName, String childItemId, String childItemName, String childItemPrice, String childItemDescrp)
    {
        // Stores one chosen add-on as its own CART_SUBITEMS row. randomNum is what ties the row to
        // its dish in CART_ITEMS, so it must be the value used for that dish in AddItemToTable;
        // several add-ons of one dish mean several calls with the same randomNum.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
            contentValues.put("KEY_RANDOM_NUM", randomNum);
            contentValues.put("KEY_ITEM_ID", itemId);
            contentValues.put("KEY_ITEM_NAME", itemName);
            contentValues.put("KEY_ADDON_TITLE_ID", customTitleId);
            contentValues.put("KEY_ADDON_NAME", customTitleName);
            contentValues.put("KEY_ADDON_SUBITEM_ID", childItemId);
            contentValues.put("KEY_ADDON_SUBITEM_NAME", childItemName);
            contentValues.put("KEY_ADDON_SUBITEM_PRICE", childItemPrice);
            // Price and description are stored as text as given; nothing here adds the add-on
            // price to the dish's KEY_ITEM_TOTAL_PRICE.
            contentValues.put("KEY_ADDON_SUBITEM_DESC", childItemDescrp);

        // Inserting new Row id
        long newRowId = sqlDB.insert("CART_SUBITEMS", null, contentValues);
        // A failed insert yields -1, which only reaches the log.
        Log.i("newRowIdCustom", String.valueOf(newRowId));
        sqLiteDatabaseHandler.close();
    }
    // ================================================================================== //

    // ================================================================================== //
    // Checking for Same Item is already added or not
    public static boolean isItemAlreadyAdded(Context mCtx, String itemName, String tableName){
        // True when tableName holds at least one row whose KEY_ITEM_NAME equals itemName. The
        // table name is not a bound argument but becomes part of the SQL, so only real table names
        // such as CART_ITEMS or CART_SUBITEMS belong there.
        boolean value = false;
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        // defining our query parameters
        String[] projection = {"KEY_ITEM_NAME"};
        // Only the name is compared, so customizations, other item types and rows of other
        // merchants with the same name all count as already added.
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = { itemName };

        Cursor cursor = sqlDB.query(
                tableName,      // the table to query
                projection,                                         // the columns to return
                selection,                                          // the columns for the WHERE clause
                selectionArgs,                                      // the values for the WHERE clause
                null,                                               // don't group the rows
                null,                                               // don't filter by row groups
                null                                                // The sort order
        );

        // Two or more matching rows also give true; the method does not tell one row from many.
        if(cursor.getCount() > 0)
        {
            value = true;
        }else
        {
            value = false;
        }
        cursor.close();
        sqLiteDatabaseHandler.close();

        return value;
    }
    // ================================================================================== //

    // ================================================================================== //
    // Updating Item details to table
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice, String shefsInstruction, String randomNum)
    {
        // Rewrites quantity, total price and notes of one CART_ITEMS row; unit price, discount,
        // type and icon keep their stored values.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        ContentValues cv = new ContentValues();
        // The new value replaces the old one: passing 2 for a row holding 3 leaves 2, and
        // changedPreice must already be the total for that quantity, as AddItemToTable computes
        // it.
        cv.put("KEY_ITEM_QUANTITY", quatity);
        cv.put("KEY_ITEM_TOTAL_PRICE",changedPreice);
        cv.put("KEY_ORDER_NOTES",shefsInstruction);

        String selection = "KEY_ITEM_NAME = ? AND KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = { item_name, randomNum };

        // Updates the CART_ITEMS row with this name and random number: plain rows have an empty
        // one, and each customization its own.
        int count = sqlDB.update(
                "CART_ITEMS",
                cv,
                selection,
                selectionArgs);
        // Callers get no result back; a name or random number that matches no row changes nothing
        // and raises no error.
        sqLiteDatabaseHandler.close();
    }
    // ================================================================================== //

    // ================================================================================== //
    // Deleting an Item from Table and resetting its count in the menu
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String tableName)
    {
        // Removes every row of tableName with this item name, whatever its random number, then
        // sets the matching item's count to 0 in the menu data held by Constants.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        // Define 'where' part of query.
        String selection = "KEY_ITEM_NAME = ? ";

        // Specify arguments in placeholder order.
        String[] selectionArgs = { item_name };

        // Issue SQL statement.
        int deletedRows = sqlDB.delete(tableName, selection, selectionArgs);
        // The database is closed before the in-memory menu is touched, and the count reset below
        // runs whether or not the delete matched any row.
        sqLiteDatabaseHandler.close();
        // Only itemTypeCustomize skips the reset; itemTypeCustomizeBogo, itemTypeBogo and every
        // other type reach the branches below.
        if(!item_type.equals(Constants.itemTypeCustomize)
           )
        {
            // Special-offer items are looked up only in the first entry of
            // Constants.specialOfferMenu, which must already be loaded and non-empty.
            if(item_type.equals(Constants.itemTypeSpecial)) { // Special Offer
                for (int i = 0; i < Constants.specialOfferMenu.get(0).getItems().length; i++) {
                    // The category id is checked for each item, so an item id under a different
                    // offer category is left alone.
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id) &&
                            Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)) {
                        Constants.specialOfferMenu.get(0).getItems()[i].setCount(0); // Receting Count as '0' if Item's count reached to '0'
                    }
                }
            }else // for all other item types
            {
             // Visits every category and item of Constants.allMenuOriginalData, which must already
             // be loaded; an item id repeated in another category keeps its count because both ids
             // must match.
             for (int i = 0; i < Constants.allMenuOriginalData.getDetails().getMenu_category().length; i++) {
                for (int j = 0; j < Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems().length; j++) {
                    if (Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getCat_id().equals(cat_id)
                            && Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].getItem_id().equals(item_id)) {
                        // Writes 0 whatever quantity the deleted row held; there is no partial
                        // decrement here.
                        Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].setCount(0); // Reseting Count 0 as Item's count reached 0.
                    }
                }
            }
            }
        }
    }
    // ================================================================================== //

    // ================================================================================== //
    // Deleting a customized Item from Table
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id, String item_id, String item_name, String tableName)
    {
        // Deletes only rows that match both the name and randNum, so one customization goes while
        // other customizations of the same dish stay. Only tableName is touched: removing a dish
        // from CART_ITEMS and its add-ons from CART_SUBITEMS takes one call per table, and no menu
        // count is reset here.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        sqlDB.delete(tableName, "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ?",
                new String[]{ String.valueOf(item_name), String.valueOf(randNum) });
        sqLiteDatabaseHandler.close();

    }
    // ================================================================================== //

    // ================================================================================== //
    // Get Data From Table
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName){

        // Reads every CART_ITEMS row into Sqlite_Pojo objects, records in preferences whether the
        // cart has rows and how many, and passes the list on to
        // RestaurentCategoryMenu.UpdateCartCount.
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // Null columns and selection return all columns of all rows; with no sort order, rows come
        // in whatever order SQLite yields.
        Cursor cursor = sqlDB.query("CART_ITEMS", // The table to query
                        null,      // The columns to return
                        null,           // The columns for the WHERE clause
                        null,       // The values for the WHERE clause
                        null,           // don't group the rows
                        null,            // don't filter by row groups
                        null                // The sort order
                );

        // Filled only when the table has rows; otherwise it is returned empty.
        List<Sqlite_Pojo> itemsList = new ArrayList<>();
        if(cursor.getCount() > 0) {

            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
            // This is the row count, not the sum of quantities: two rows holding 3 and 1 portions
            // store "2".
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cursor.getCount()));

            if(cursor.moveToFirst()) {
                do {
                    Sqlite_Pojo sqlite_pojo = new Sqlite_Pojo();
                    sqlite_pojo.setItemType(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_TYPE")));
                    sqlite_pojo.setRandomNum(cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")));
                    sqlite_pojo.setmID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_MID")));
                    sqlite_pojo.setCatId(cursor.getString(cursor.getColumnIndexOrThrow("KEY_CAT_ID")));
                    sqlite_pojo.setCatName(cursor.getString(cursor.getColumnIndexOrThrow("KEY_CAT_NAME")));
                    sqlite_pojo.setItem_id(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_ID")));
                    sqlite_pojo.setItem_name(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_NAME")));
                    // Quantity is read as text and parsed, so a null or non-numeric value throws
                    // NumberFormatException and aborts the read.
                    sqlite_pojo.setQty(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_QUANTITY"))));
                    sqlite_pojo.setPrice(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_PRICE")));
                    sqlite_pojo.setDefaultPrice((cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_DEFAULT_PRICE"))));
                    sqlite_pojo.setTotal_price(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_TOTAL_PRICE")));
                    sqlite_pojo.setDiscount(cursor.getString(cursor.getColumnIndexOrThrow("KEY_DISCOUNT")));
                    sqlite_pojo.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ORDER_NOTES")));
                    sqlite_pojo.setDishIcon(cursor.getString(cursor.getColumnIndexOrThrow("KEY_DISH_ICON")));
                    itemsList.add(sqlite_pojo);
                } while (cursor.moveToNext());
            }
        } else{
            // An empty table resets both keys, so readers see false and "0".
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, false);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(0));
        }
        cursor.close();
        sqLiteDatabaseHandler.close();

        // Called after the database is closed, with an empty list when the cart is empty.
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);

        Log.i("newRowId_", String.valueOf(cursor.getCount()));
        for (int i = 0; i < itemsList.size(); i++)
        {
            Log.i("getItem_name", "-KEY_ROW_ID-" + itemsList.get(i).getRowId() +
                    "....getItemType=" + itemsList.get(i).getItemType()+
                    "....getItemType=" + itemsList.get(i).getIsBogo()+
                    "....getRandomNum=" + itemsList.get(i).getRandomNum()+
                    "....KEY_MID=" + itemsList.get(i).getmID() +
                    "....KEY_CAT_ID=" + itemsList.get(i).getCatId() +
                    "\n....KEY_CAT_NAME=" + itemsList.get(i).getCatName() +
                    "....KEY_ITEM_ID=" + itemsList.get(i).getItem_id() +
                    "....KEY_ITEM_NAME=" + itemsList.get(i).getItem_name() +
                    "\n....KEY_ITEM_QUANTITY=" + itemsList.get(i).getQty() +
                    "....KEY_ITEM_PRICE=" + itemsList.get(i).getPrice() +
                    "....KEY_ITEM_DEFAULT_PRICE=" + itemsList.get(i).getDefaultPrice() +
                    "\n....KEY_ITEM_TOTAL_PRICE=" + itemsList.get(i).getTotal_price() +
                    "....KEY_DISCOUNT=" + itemsList.get(i).getDiscount() +
                    "....KEY_COOKING_REF=" + itemsList.get(i).getCookingRef() +
                    "\n....KEY_DISH_ICON=" + itemsList.get(i).getDishIcon()
            );
        }

        // Never null: an empty cart gives an empty list.
        return itemsList;
    }
    // ================================================================================== //

    // ================================================================================== //
    // Get Data From Table
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx)
    {
        // Reads every CART_SUBITEMS row for all dishes at once into Sqlite_Pojo_Custom objects;
        // callers group them by getRandomNumCustom themselves, as checkForSameCustomAddons does.
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        Cursor cursor = sqlDB.query("CART_SUBITEMS", // The table to query
                null,      // The columns to return
                null,           // The columns for the WHERE clause
                null,       // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                null                // The sort order
        );

        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();
        // queryNumEntries counts the rows of CART_ITEMS without reading them.
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        // These are the same two preference keys GetItemsFromTable writes, and here too they
        // are filled from the CART_ITEMS row count. Whichever of the two methods runs last
        // decides what the preferences hold.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
        // Sub-item rows are read only when the table has any; the preferences above are written
        // either way.
        if(cursor.getCount() > 0) {

            if(cursor.moveToFirst()) {
                do {
                    Sqlite_Pojo_Custom sqlite_pojo_custom = new Sqlite_Pojo_Custom();
                     sqlite_pojo_custom.setRandomNumCustom(cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")));
                     sqlite_pojo_custom.setKEY_ITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_ID")));
                     sqlite_pojo_custom.setKEY_ITEM_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_NAME")));
                     sqlite_pojo_custom.setKEY_ADDON_TITLE_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                     // The KEY_ADDON_NAME column fills the title-name field, matching what
                     // addCustomSubItemsToTable stores from customTitleName.
                     sqlite_pojo_custom.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_NAME")));
                     sqlite_pojo_custom.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                     sqlite_pojo_custom.setKEY_ADDON_SUBITEM_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_NAME")));
                     sqlite_pojo_custom.setKEY_ADDON_SUBITEM_PRICE(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_PRICE")));
                     sqlite_pojo_custom.setKEY_ADDON_SUBITEM_DESC(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_DESC")));
                    custonItemsList.add(sqlite_pojo_custom);
                } while (cursor.moveToNext());
            }
        }
        // Closed before logging; the log loop below works only on the objects already built.
        cursor.close();
        sqLiteDatabaseHandler.close();

        for (int i = 0; i < custonItemsList.size(); i++)
        {
            Log.i("getItem_name", "-KEY_ROW_ID-" + custonItemsList.get(i).getRowId()+
                    "-KEY_MID-"+custonItemsList.get(i).getKEY_ITEM_ID()+
                    "-KEY_ITEM_NAME-"+custonItemsList.get(i).getKEY_ITEM_NAME()+
                    "-KEY_ADDON_TITLE_ID-"+custonItemsList.get(i).getKEY_ADDON_TITLE_ID()+
                    "-KEY_ADDON_TITLE_NAME-"+custonItemsList.get(i).getKEY_ADDON_TITLE_NAME()+
                    "\n-KEY_ADDON_SUBITEM_ID-"+custonItemsList.get(i).getKEY_ADDON_SUBITEM_ID()+
                    "-KEY_ADDON_SUBITEM_NAME-"+custonItemsList.get(i).getKEY_ADDON_SUBITEM_NAME()+
                    "-KEY_ADDON_SUBITEM_PRICE-"+custonItemsList.get(i).getKEY_ADDON_SUBITEM_PRICE()+
                    "-KEY_ADDON_SUBITEM_DESC-"+custonItemsList.get(i).getKEY_ADDON_SUBITEM_DESC()
            );
        }

        // Empty, never null, when no add-ons are stored.
        return custonItemsList;
    }
    // ================================================================================== //

    // ================================================================================== //
    // Merging Data from DB to MenuList and Showing Already added Items count in Screen
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details){

        // Arrays.asList wraps the single Details in a one-element list; the ArrayList holds that
        // same object, so the counts set below also change the caller's details.
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        // Reading the cart here also rewrites the cart preferences and calls UpdateCartCount, as
        // GetItemsFromTable does on every call.
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "");

        for (int i = 0; i < data.get(0).getMenu_category().length; i++) {
            for (int y = 0; y < data.get(0).getMenu_category()[i].getItems().length; y++) {
                // A cart row matches when both item id and category id agree. Items with no cart
                // row keep whatever count they already had, and when several rows match, such as
                // separate customizations of one dish, the last one read wins: rows holding 2 and
                // then 1 leave a count of 1.
                for (int x = 0; x < list.size(); x++) {
                    if (list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id()) &&
                            list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())) {
                        data.get(0).getMenu_category()[i].getItems()[y].setCount(list.get(x).getQty());
                        Log.i("getQty_", list.get(x).getQty() + "=" + list.get(x).getItem_name());
                    }
                }
            }
        }
        // Always exactly one element, the Details passed in.
        return data;
    }
    // ================================================================================== //

    // ================================================================================== //
    // Merging Data from DB to Special Offer Menu
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx, Special_Offer details){
        // Same pattern as MergerDataTogetherly for one special offer: the wrapped Special_Offer is
        // the caller's object and its item counts are updated in place.
        ArrayList<Special_Offer> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx,"showCart");
        for (int i = 0; i < data.get(0).getItems().length; i++) {
                for (int x = 0; x < list.size(); x++) {
                    // The offer's own category id stands for every item in it, so a cart row must
                    // carry that category id to match. Unmatched items keep their counts, and with
                    // several matching rows the last one read wins.
                    if (list.get(x).getItem_id().equals(data.get(0).getItems()[i].getItem_id())
                            && list.get(x).getCatId().equals(data.get(0).getCat_id())
                    ) {

                    data.get(0).getItems()[i].setCount(list.get(x).getQty());
                    Log.i("getQty", String.valueOf(list.get(x).getQty()));
                }
            }
        }
        return data;
    }
    // ================================================================================== //

    // ================================================================================== //
    // Clearing all cart tables
    public static void DeleteDataFromTables(Context mCtx) {

        // Empties both cart tables but leaves the menu counts and the KEY_IS_CART_ITEM_ADDED and
        // KEY_CART_ITEM_COUNT preferences as they were until GetItemsFromTable or
        // GetCustomItemsFromTable next runs.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        // Deletes the rows, not the tables, so the schema stays in place for the next item added.
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");
        sqLiteDatabaseHandler.close();
    }
    // ================================================================================== //

    // ================================================================================== //
    // Dining table number picker
    public static void DiningTableSelection(Context mCtx, String title){

        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        // mCtx must be able to host a window, such as an Activity, for show() to succeed.
        Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        // The layout must be set before the findViewById calls below, which search it for the
        // picker and the OK button.
        dialog.setContentView(R.layout.layout_table_select);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, then stretches the dialog to full width and
        // centres it.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.tableNumPicker);
        // Table numbers run from 1 to 20, and the picker starts at 1.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(20);
        Button btnTableSelectOK = (Button) dialog.findViewById(R.id.btnTableSelectOK);
        btnTableSelectOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen number goes into the shared Constants.TABLE_NUM_SELECTED before the
                // dialog closes and before RestaurentCategoryMenu.isTableSelected() is called.
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });

        // A Dialog is cancelable by default, so leaving with the back key keeps the old
        // TABLE_NUM_SELECTED and never calls isTableSelected.
        dialog.show();
    }
    // ================================================================================== //

    // ================================================================================== //
    // Restaurant Timings
    public static ArrayList<PreorderTiming> getRestTimings(Data[] data, int position) {
        // Builds one-hour pre-order slots for today from the opening entries of the restaurant at
        // data[position], starting with the slot of the current hour. Each slot is text of the
        // form "hh:mm a - hh:mm a" with its checked flag cleared.
        ArrayList<PreorderTiming> listDayTime = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers the days from 1 for Sunday to 7 for Saturday; the number is compared as
        // text, so getDay_of_week must hold that same bare digit.
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // Whole hour of the current moment, 0 to 23; minutes play no part when slots are filtered.
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY); // 24 hours
        Log.i("currentTime", String.valueOf(currentTime));
        int count = 0;
        // Every entry for today adds slots, so two shifts on one day give two runs of slots in
        // entry order.
        for (int i = 0; i < data[position].getTimings_new().length; i++) {
            if (dayOfWeek.equals(data[position].getTimings_new()[i].getDay_of_week())) {
                String openTime = data[position].getTimings_new()[i].getOpen_time();
                String workingHR = data[position].getTimings_new()[i].getDuration();
                openTime = openTime.replace("\"", "");
                // Once quotes are stripped the open time must start with "HH:mm" and a two-digit
                // hour: "09:30" gives startHr 9 and startMin 30, and a shorter or non-numeric
                // value throws.
                int startHr = Integer.parseInt(openTime.substring(0, 2));
                int startMin = Integer.parseInt(openTime.substring(3, 5));
                // Only the first two characters of the duration count, as whole hours: "05:00"
                // after "09:30" gives endHr 14, and any minutes in the duration are dropped.
                int endHr = startHr + Integer.parseInt(workingHR.replace("\"", "").substring(0, 2));

                // One slot per hour from startHr up to endHr - 1; reaching endHr breaks out of the
                // loop.
                for (int time = startHr; time <= endHr; time++) {
                    PreorderTiming preorderTiming = new PreorderTiming();
                    // Both ends of a slot use startMin, so a restaurant opening at half past gets
                    // slots from :30 to :30.
                    int incrementedTime = time + 1;
                    if (time == endHr) {
                        break;
                    } else {
                        // Past hours are skipped, but the current hour's slot stays even if it has
                        // already begun: with hours 9 to 14 and currentTime 11 the slots are 11:30
                        // AM - 12:30 PM, 12:30 PM - 01:30 PM and 01:30 PM - 02:30 PM.
                        if (currentTime <= time){
                            String lap_1 = Get_12Hr_ConvertedTime(time, startMin);
                            String lap_2 = Get_12Hr_ConvertedTime(incrementedTime, startMin);
                            preorderTiming.setTime(lap_1 + " - " + lap_2);
                            preorderTiming.setChecked(false);
                            // count always equals the list size here, so add(count, ...) appends.
                            listDayTime.add(count, preorderTiming);
                            count++;
                        }
                    }
                }
                Log.i("weekTime", String.valueOf(listDayTime));
            }

            ArrayList<String> weeks2 = new ArrayList<>();
            weeks2.add("11:30 AM - 12:30 PM");
        }
        // Empty when no entry matches today or every slot has already passed.
        return listDayTime;
    }

    // ================================================================================== //
    /** Returning the converted Time value of 12HR format*/
    public static String Get_12Hr_ConvertedTime(int time, int startMin) {

        // No zero padding: 9 and 5 give "9:5", which "HH:mm" still parses as 09:05 because the
        // number of pattern letters does not fix a field's width when parsing.
        String _24HourTime = time  + ":" + startMin;
        Date _24HourDt = null;
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        try {
            // Parsing is lenient by default, so hours past 23 roll into the next day: 24 with 30
            // minutes comes out as "12:30 AM", which is what slot ends past midnight in
            // getRestTimings produce.
            _24HourDt = _24HourSDF.parse(_24HourTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Formats with "hh:mm a" and the default locale's AM/PM markers: 13 and 30 give "01:30
        // PM". If parsing failed the date is still null and format throws a NullPointerException.
        return _12HourSDF.format(_24HourDt);
    }

    // ================================================================================== //
    /** Returning the converted Time value of 24HR format*/
    private String Get_24Hr_ConvertedTime(String time) {
        // Reverse conversion: "01:30 PM" parses to 13:30 and comes back as "13:30". The AM/PM text
        // must match the default locale's markers, and a failed parse leaves date null so that
        // format throws.
        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a");
        Date date = null;
        try {
            date = parseFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return displayFormat.format(date);
    }
    // ================================================================================== //

    // ================================================================================== //
    // Slide Left Right Effect Animations
    public static Animation inFromRightAnimation() {
        // Starts one full parent width to the right and slides back to the view's resting place;
        // only X moves.
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  +1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f,Animation.RELATIVE_TO_PARENT,  0.0f);
        // 500 ms, longer than the 200 ms of the other three slides.
        inFromRight.setDuration(500);
        // AccelerateInterpolator starts slowly and speeds up toward the end.
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    public static Animation outToLeftAnimation() {
        // Moves from rest to one parent width to the left; without setFillAfter the view returns
        // to its place when the animation ends.
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT,  0.0f);
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    public static Animation inFromLeftAnimation() {
        // Mirror of inFromRightAnimation, entering from the left over 200 ms.
        Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  -1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f,Animation.RELATIVE_TO_PARENT,  0.0f);
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    public static Animation outToRightAnimation() {
        // Mirror of outToLeftAnimation, leaving toward the right over 200 ms.
        Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT,  0.0f);
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }
    // ================================================================================== //

    // ================================================================================== //
    /* This function takes latitude and longitudes of two location and
       returns the distance between them
    */

    public static  double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        // Spherical law of cosines on inputs in decimal degrees: it finds the arc between the two
        // points in degrees, then turns that into statute miles and finally kilometres.
        double theta = lng1 - lng2;
        double dist = (Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))) +
                (Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta)));
        // Rounding can push the cosine slightly past 1 for identical or very close points;
        // clamping keeps acos from returning NaN and gives 0 there.
        dist = Math.acos(Math.min(1.0, Math.max(-1.0, dist)));
        dist = rad2deg(dist);
        // One degree of arc is 60 nautical miles, and a nautical mile is about 1.1515 statute
        // miles, so points one degree of latitude apart give about 69.09 miles.
        dist = dist * 60 * 1.1515;

        //for KM distance
        dist = (dist / 0.62137);

        // 69.09 miles divided by 0.62137 miles per kilometre gives about 111.19 km, the value
        // returned for that example.
        return (dist);
    }

    // ================================================================================== //
    /* This function converts decimal degrees to radians */
    private static double deg2rad(double deg) {
        // Multiplies by π/180, so 180 degrees gives π.
        return (deg * Math.PI / 180.0);
    }

    // ================================================================================== //
    /* This function converts radians to decimal degrees */
    private static double rad2deg(double rad) {
        // Inverse of deg2rad: π radians gives 180.
        return (rad * 180 / Math.PI);
    }

    // ================================================================================== //
    /* This function is used to check the location permission */
    public static boolean checkLocationPermission(Context mCtx){
        // Before API 23 permissions are granted at install time, so true is returned without a
        // check; from API 23 on only a granted ACCESS_FINE_LOCATION gives true, and coarse
        // location alone gives false.
        boolean value = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mCtx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                value = false;
            } else {
                value = true;
            }
        } else {
            value = true;
        }
        return value;
    }
    // ================================================================================== //


    public static boolean checkSDKVersion(Context mCtx){
        // True on API 23 and above, the level from which checkSelfPermission is used in
        // checkLocationPermission.
        boolean value = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            value = true;
        } else {
            value = false;
        }
        return value;
    }
    // ================================================================================== //

    // ================================================================================== //
    /** To get current date and time */
    public static String getCurrentTime(){

        // Returns the current moment as display text and, as a side effect, stores today's date
        // and time in Constants.yyyyMMDD and Constants.hhMM, so those two fields hold the moment
        // of the latest call.
        String currentDateTime = "";
            // The display form is a two-digit day, short month name, two-digit year, a bar, then
            // 12-hour time with AM/PM, with names taken from the default locale.
            SimpleDateFormat  simpleDateFormat=new SimpleDateFormat("dd MMM, yy | hh:mm a");
            SimpleDateFormat  simpleDateFormat_1=new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat  simpleDateFormat_2=new SimpleDateFormat("hh:mm a");

            currentDateTime = simpleDateFormat.format(new Date());
            // Four-digit year, then two-digit month and day, separated by hyphens.
            Constants.yyyyMMDD = simpleDateFormat_1.format(new Date());
            // Same 12-hour time form as the display text, without the date part.
            Constants.hhMM = simpleDateFormat_2.format(new Date());

        return currentDateTime;
    }
    // ================================================================================== //

}
