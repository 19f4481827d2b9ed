/*
 * Static helpers shared across the app's screens: connectivity and permission checks, toasts,
 * loading dialogs, slide animations, distance and time formatting, and a cart kept in two SQLite
 * tables. Each dish entry is one CART_ITEMS row. Each chosen add-on of a customized entry is one
 * CART_SUBITEMS row, tied to its parent by KEY_RANDOM_NUM. AddItemToTable,
 * addCustomSubItemsToTable, UpdateItem and the delete methods write the cart; GetItemsFromTable
 * and GetCustomItemsFromTable read it and also refresh the cart flag and count in
 * PreferenceStorage. The merge methods copy cart quantities onto menu objects, and DeleteItem
 * zeroes counts in the menus held in Constants, so callers keep those in-memory menus and the
 * tables in step.
 */
package com.galralor.utils;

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
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.galralor.R;
import com.galralor.activity.RestaurentCategoryMenu;
import com.galralor.pojo.PreorderTiming.PreorderTiming;
import com.galralor.pojo.RestaurantMenuList.Details;
import com.galralor.pojo.SpecialOffer.Special_Offer;
import com.galralor.pojo.restarurantlist.Data;
import com.galralor.sqlite_database.SqLiteDatabaseHandler;
import com.galralor.sqlite_database.Sqlite_Pojo;
import com.galralor.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Apart from one private instance method, every helper is static. Each database or preference
 * helper opens its own SqLiteDatabaseHandler or PreferenceStorage from the Context passed in
 * rather than keeping one.
 */
public class ConstantMethods {

    /**
     * Log tag for the coordinate and merchant save methods; the cart methods log under their own
     * tags.
     */
    private static final String TAG = "ConstantMethods";

    /**
     * Returns true when at least one network of type WIFI or MOBILE is connected, scanning every
     * NetworkInfo the ConnectivityManager lists. Types with other names, such as ethernet, are
     * ignored, so a device online only through them yields false. Both flags are collected over
     * the whole array and combined at the end.
     */
    public static boolean isInternetAvailable(Context mCtx) {
        boolean availableNetwork = false;
        boolean iswifiConnected = false;
        boolean isMobileDataConnected = false;
        ConnectivityManager connMgr;
        connMgr = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            // The type name is compared case-insensitively, so "wifi" and "WIFI" both count.
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    iswifiConnected = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    isMobileDataConnected = true;
        }
        if (isMobileDataConnected || iswifiConnected) {
            availableNetwork = true;
        }

        return availableNetwork;
    }

    /**
     * Shows a long toast. Prefixing with "" turns a null message into the text "null" rather than
     * passing null to makeText.
     */
    public static void ShowToastMsg(Context mCtx, String msg) {
        Toast.makeText(mCtx, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows an indeterminate spinner at once and returns it. The caller must keep the reference
     * and dismiss it, because setCancelable(false) stops a back press from closing it.
     */
    public static ProgressDialog ShowLoading(Context mCtx, String msg) {
        ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(mCtx);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return progressDialog;
    }


    public static void SaveDeviceToken(final Context mCtx, String token) {
    }

    /**
     * Stores the template flag and the outlet's coordinates in preferences. SaveMerchantDetails
     * also writes KEY_IS_MULTIPLE_TEMPLATE, so whichever runs last decides the stored value.
     */
    public static void AddMapCordinatorsForOutlate(Context mCtx, boolean isMultiTempalte, double latlong,
                                                   double longitude) {
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultiTempalte);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LATITUDE, latlong);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LONGITUDE, longitude);

        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : " + String.valueOf(isMultiTempalte));
        Log.i(TAG, "KEY_LATITUDE : " + String.valueOf(latlong));
        Log.i(TAG, "KEY_LONGITUDE : " + String.valueOf(longitude));
    }

    /**
     * Persists the selected restaurant's details into PreferenceStorage, one key per argument, so
     * later screens read them back without passing them along. Strings are stored unchanged; only
     * isRestOpen is converted to a boolean.
     */
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate, String selectedMID,
                                           String restName, String restAddress, String restCusineType, String restDeliveryFee,
                                           String restMinOrder, String restPhone,
                                           String restDeliveryEstimated, String isRestOpen, boolean isRestDineIn, boolean isOrderNow,
                                           boolean isOrderForLater,
                                           String restMenuScreen, String restMenuCatScreen, String restDeliveryDist, String restCity,
                                           String restState, String restPinCode, boolean isShowCatImageMenuScreen,
                                           String isBogoOfferActive, String bogoOfferMinOrderAmnt) {
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        boolean value = false;
        // Only the exact lower-case text "open" gives true; "Open", "closed" or an empty string
        // all store false. A null isRestOpen throws here before anything is saved.
        if (isRestOpen.equals("open")) {
            value = true;
        }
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
        // The BOGO flag and its minimum amount stay strings, so readers must parse them
        // themselves.
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE, isBogoOfferActive);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT, bogoOfferMinOrderAmnt);
        // Logs the open flag after conversion, under the name value, rather than the raw
        // isRestOpen text; isOrderNow is not in the dump.
        Log.i(TAG, "SaveMerchantDetails: selectedMID =" + selectedMID + "\n" + "isMultipleTemplate =" + isMultipleTemplate +
                "\n" + "restName = " + restName +
                "\n" + "restAddress = " + restAddress + "\n" +
                "restCusineType = " + restCusineType +
                "\n" + "restDeliveryFee = " + restDeliveryFee + "\nrestMinOrder = " +
                restMinOrder + "\nrestPhone = " + restPhone + "\nrestDeliveryEstimated = " + restDeliveryEstimated +
                "\nvalue = " + value + "\nisRestDineIn = " + isRestDineIn + "\nisOrderForLater = "
                + isOrderForLater + "\nrestMenuScreen = " + restMenuScreen +
                "\nrestMenuCatScreen = " + restMenuCatScreen + "\nrestDeliveryDist = " +
                restDeliveryDist + "\nrestCity = " + restCity +
                "\nrestState = " + restState + "\nrestPinCode = " + restPinCode + "\nisShowCatImageMenuScreen = " +
                isShowCatImageMenuScreen + "\n" + "isBogoOfferActive = " + isBogoOfferActive + "\n" +
                "bogoOfferMinOrderAmnt = "+ bogoOfferMinOrderAmnt+"\n");
    }


    /**
     * Finds every CART_ITEMS row named item_name. When more than one exists, it compares the
     * add-on set of the entry carrying randomNum with that of another entry of the same name. The
     * outcome is only written to the log: nothing is returned and the tables are not changed. The
     * GetCustomItemsFromTable call inside does rewrite the cart preference keys.
     */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum, String cat_id, String category_name,
                                                String item_id, String item_name) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM",
        };
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};

        Cursor cursor = sqlDB.query(
                "CART_ITEMS",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        // Exactly one matching row leaves no second entry to compare against. Zero rows also reach
        // the else branch, where moveToFirst fails and nothing happens.
        if (cursor.getColumnCount() > 0 && cursor.getCount() == 1) {
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        } else {
            String randNum_1 = null, randNum_2 = null;
            if (cursor.moveToFirst()) {
                do {
                    // The row carrying the caller's randomNum sets randNum_2 and any other row
                    // sets randNum_1. With three or more entries, the last non-matching row read
                    // is the one compared.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")).equals(randomNum)) {
                        randNum_2 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    } else {
                        randNum_1 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                } while (cursor.moveToNext());

                // Compare the add-ons of the cart entries sharing this item name
                int length_1 = 0, length_2 = 0;
                boolean isPresent = false;
                List<Sqlite_Pojo_Custom> list_custom_item = GetCustomItemsFromTable(mCtx);
                // list_2 refers to the same list object, not a copy, so both loops walk the full
                // CART_SUBITEMS contents.
                List<Sqlite_Pojo_Custom> list_2 = list_custom_item;
                if (list_custom_item.size() > 0) {
                    // Counts add-on rows per entry. Example: entry R1 with add-ons A and B and
                    // entry R2 with only A give length_1 = 2 and length_2 = 1, so the detailed
                    // check is skipped. If randNum_1 stayed null, nothing equals it and length_1
                    // stays 0.
                    for (int i = 0; i < list_custom_item.size(); i++) {
                        if (list_custom_item.get(i).getRandomNumCustom().equals(randNum_1)) {
                            length_1++;
                        }

                        if (list_custom_item.get(i).getRandomNumCustom().equals(randNum_2)) {
                            length_2++;
                        }
                    }

                    if (length_1 == length_2) {
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length is Equal .. need to check");
                        isPresent = true;

                        // For each add-on of randNum_1, the inner loop looks for an add-on of
                        // randNum_2 with the same sub-item id. A non-matching candidate sets
                        // isPresent to false and a later match sets it back to true. The outer
                        // loop stops at the first add-on with no match. Example: R1 {A, B} and R2
                        // {B, A}: A fails on B, then matches A; B matches B; the result is true.
                        for (int i = 0; i < list_custom_item.size(); i++) {
                            if (!isPresent)
                                break;
                            if (list_custom_item.get(i).getRandomNumCustom().equals(randNum_1)) {
                                for (int j = 0; j < list_2.size(); j++) {
                                    if (list_2.get(j).getRandomNumCustom().equals(randNum_2)) {
                                        if (list_custom_item.get(i).getKEY_ADDON_SUBITEM_ID()
                                                .equals(list_2.get(j).getKEY_ADDON_SUBITEM_ID())) {
                                            isPresent = true;
                                            break;
                                        }
                                        isPresent = false;
                                    }
                                }
                            }
                            Log.i("getColumnCount_", String.valueOf(isPresent));
                        }
                    } else {
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length not matched .. no need to check");
                    }
                }
            }
        }
        cursor.close();
    }

    /**
     * Reads the add-on rows of one cart entry from CART_SUBITEMS by random number. Returns null,
     * not an empty list, when the entry has none, so callers must check for null before iterating.
     */
    private static List<Sqlite_Pojo_Custom> getData(Context mCtx, String randNum) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM",
                "KEY_ADDON_TITLE_ID",
                "KEY_ADDON_SUBITEM_ID"
        };
        String selection = "KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {randNum};

        Cursor cursor = sqlDB.query(
                "CART_SUBITEMS",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        List<Sqlite_Pojo_Custom> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Sqlite_Pojo_Custom sql_p_cust = new Sqlite_Pojo_Custom();
                sql_p_cust.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                list.add(sql_p_cust);
            } while (cursor.moveToNext());
        }

        // The log line reads element 0, which only works because this count check guarantees a
        // row.
        if (cursor.getCount() > 0) {
            Log.i("getColumnCount_", String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID()));
        } else {
            list = null;
        }
        return list;
    }

    /**
     * Adds a dish to the cart in three steps: refine itemType by the BOGO flag, work out the total
     * price, then write the row. Customized entries are always inserted as new CART_ITEMS rows.
     * Other entries are matched by name and updated when a row already exists.
     */
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem, String randomNum, String cat_id, String cat_name,
                                      String item_id, String item_name, int item_quatity, String item_price,
                                      String default_price, String price_discount, String shefsInstruction, String dish_icon) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // Normal plus BOGO becomes itemTypeBogo and customize plus BOGO becomes
        // itemTypeCustomizeBogo. The plain branches keep their value, and any other type, such as
        // special, passes through unchanged.
        if (itemType.equals(Constants.itemTypeNormal) && isBogoItem) {
            itemType = Constants.itemTypeBogo;
        } else if (itemType.equals(Constants.itemTypeNormal)) {
            itemType = Constants.itemTypeNormal;
        } else if (itemType.equals(Constants.itemTypeCustomize) && isBogoItem) {
            itemType = Constants.itemTypeCustomizeBogo;
        } else if (itemType.equals(Constants.itemTypeCustomize)) {
            itemType = Constants.itemTypeCustomize;
        }

        // The total is the unit price times the quantity, as integers: item_price "120" with
        // quantity 3 gives "360". The price must be a whole-number string; "120.50" or null makes
        // parseInt throw before anything is written.
        String newPrice = String.valueOf(Integer.parseInt(item_price) * (item_quatity));
        ContentValues contentValues = new ContentValues();
        Log.i("item_nameitem_name", itemType + "=" + item_name + "=" + item_quatity + "=" + newPrice);
        long newRowId;
        // Both customized types skip the name check, so different customizations of one dish sit
        // side by side as separate rows, kept apart by their random numbers.
        if (itemType.equals(Constants.itemTypeCustomize) || itemType.equals(Constants.itemTypeCustomizeBogo)) {
            contentValues.put("KEY_ITEM_TYPE", itemType);
            contentValues.put("KEY_RANDOM_NUM", randomNum);
            // The merchant id comes from the preference saved by SaveMerchantDetails, so that must
            // have run first for the row to carry the right restaurant.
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
        } else {
            // For plain, BOGO and other non-customized entries, a row of the same name triggers
            // UpdateItem with the new quantity, total and notes instead of a new insert.
            if (isItemAlreadyAdded(mCtx, item_name, "CART_ITEMS")) {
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
        newRowId = sqlDB.insert("CART_ITEMS", null, contentValues);
        Log.i("newRowId", String.valueOf(newRowId));
    }

    /**
     * Inserts one CART_SUBITEMS row for a single chosen add-on. A customization with several
     * add-ons needs one call per add-on, all with the parent entry's randomNum, so that they can
     * later be found together.
     */
    public static void addCustomSubItemsToTable(Context mCtx, String randomNum, String itemId, String itemName, String customTitleId,
                                                String customTitleName, String childItemId, String childItemName,
                                                String childItemPrice, String childItemDescrp) {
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
        contentValues.put("KEY_ADDON_SUBITEM_DESC", childItemDescrp);

        long newRowId = sqlDB.insert("CART_SUBITEMS", null, contentValues);
        Log.i("newRowIdCustom", String.valueOf(newRowId));

    }

    /**
     * Returns true when tableName holds one or more rows whose KEY_ITEM_NAME equals itemName,
     * compared case-sensitively under SQLite's default text comparison. Matching ignores the
     * random number, so any customization of the same dish also counts. Only the item name is
     * bound as a parameter; tableName goes into the SQL as is and must be a real table.
     */
    public static boolean isItemAlreadyAdded(Context mCtx, String itemName, String tableName) {
        boolean value = false;
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        String[] projection = {
                "KEY_ITEM_NAME",
        };
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {itemName};

        Cursor cursor = sqlDB.query(
                tableName,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        if (cursor.getCount() > 0) {
            value = true;
        }
        cursor.close();
        return value;
    }

    /**
     * Matches on item name and random number: plain rows have an empty one, and each
     * customization its own.
     */
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice, String shefsInstruction, String randomNum) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);

        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        // These values replace the stored quantity, total and notes rather than adding to them.
        // Example: a row at quantity 2 updated with 3 ends at 3, not 5. The unit price, item id
        // and other columns stay as they were.
        contentValues.put("KEY_ITEM_QUANTITY", quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE", changedPreice);
        contentValues.put("KEY_ORDER_NOTES", shefsInstruction);

        // Which row to update, based on the item name and random number
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {item_name, randomNum};

        // When no row has both that name and that random number, update changes nothing, and the
        // caller gets no signal.
        sqlDB.update(
                "CART_ITEMS",
                contentValues,
                selection,
                selectionArgs);
    }

    /**
     * Deletes every row named item_name from tableName, whatever its random number. It then zeroes
     * the matching dish's count in the in-memory menu held by Constants. Only the exact
     * itemTypeCustomize value skips that reset; every other type goes into one of the two loops
     * below.
     */
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        // Define 'where' part of query.
        String selection = "KEY_ITEM_NAME = ? ";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {item_name};
        // Issue SQL statement.
        sqlDB.delete(tableName, selection, selectionArgs);

        if (!item_type.equals(Constants.itemTypeCustomize)) {
            // Special items are looked up only in the first special-offer category, and that
            // category's id must equal cat_id for the count to be reset.
            if (item_type.equals(Constants.itemTypeSpecial)) {
                for (int i = 0; i < Constants.specialOfferMenu.get(0).getItems().length; i++) {
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id)) {
                        if (Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)) {
                            Constants.specialOfferMenu.get(0).getItems()[i].setCount(0);
                        }
                    }
                }
            } else {
                // Walks every category of the full menu and resets only the item whose category id
                // and item id both match; the same item id under another category is left alone.
                for (int i = 0; i < Constants.allMenuOriginalData.getDetails().getMenu_category().length; i++) {
                    for (int j = 0; j < Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems().length; j++) {
                        if (Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getCat_id().equals(cat_id)) {
                            if (Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].getItem_id().equals(item_id)) {
                                Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].setCount(0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes only the row with both this name and this random number, so other customizations of
     * the same dish stay. cat_id and item_id are not used, and no menu count is touched. Add-on
     * rows go only if tableName names their table.
     */
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        // Define 'where' part of query.
        sqlDB.delete(tableName, "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ?",
                new String[]{String.valueOf(item_name), String.valueOf(randNum)});
    }

    /**
     * Loads every CART_ITEMS row into a Sqlite_Pojo, in table order. As side effects it stores
     * whether the cart is non-empty and its row count in preferences, then passes the list to
     * RestaurentCategoryMenu.UpdateCartCount. The stored count is the number of rows, not the sum
     * of quantities: two rows of quantity 3 and 1 store "2".
     */
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDb = sqLiteDatabaseHandler.getWritableDatabase();
        Cursor cursor = sqlDb.query("CART_ITEMS", null, null, null, null, null, null);

        List<Sqlite_Pojo> itemsList = new ArrayList<>();
        if (cursor.getCount() > 0) {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cursor.getCount()));
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Sqlite_Pojo sqlite_pojo = new Sqlite_Pojo();
                    sqlite_pojo.setItemType(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_TYPE")));
                    sqlite_pojo.setRandomNum(cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")));
                    sqlite_pojo.setmID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_MID")));
                    sqlite_pojo.setCatId(cursor.getString(cursor.getColumnIndexOrThrow("KEY_CAT_ID")));
                    sqlite_pojo.setCatName(cursor.getString(cursor.getColumnIndexOrThrow("KEY_CAT_NAME")));
                    sqlite_pojo.setItem_id(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_ID")));
                    sqlite_pojo.setItem_name(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_NAME")));
                    // The quantity is read as text and parsed, so a stored value that is not a
                    // whole number throws here.
                    sqlite_pojo.setQty(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_QUANTITY"))));
                    sqlite_pojo.setPrice(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_PRICE")));
                    sqlite_pojo.setDefaultPrice(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_DEFAULT_PRICE")));
                    sqlite_pojo.setTotal_price(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_TOTAL_PRICE")));
                    sqlite_pojo.setDiscount(cursor.getString(cursor.getColumnIndexOrThrow("KEY_DISCOUNT")));
                    sqlite_pojo.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ORDER_NOTES")));
                    sqlite_pojo.setDishIcon(cursor.getString(cursor.getColumnIndexOrThrow("KEY_DISH_ICON")));

                    // Adding to list
                    itemsList.add(sqlite_pojo);
                } while (cursor.moveToNext());
            }
        } else {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, false);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(0));
        }
        // close the cursor
        cursor.close();

        // Also called with an empty list, so the screen's cart counter is updated when the table
        // is empty.
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);
        Log.i("newRowId_", String.valueOf(cursor.getCount()));
        for (int i = 0; i < itemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + itemsList.get(i).getRowId() + "....getItemType=" + itemsList.get(i).getItemType() +
                    "....getItemType=" + itemsList.get(i).getIsBogo() + "....getRandomNum=" +
                    itemsList.get(i).getRandomNum() + "....KEY_MID=" + itemsList.get(i).getmID() + "....KEY_CAT_ID=" +
                    itemsList.get(i).getCatId() + "\n" + "....KEY_CAT_NAME=" + itemsList.get(i).getCatName() +
                    "....KEY_ITEM_ID=" + itemsList.get(i).getItem_id() + "....KEY_ITEM_NAME=" +
                    itemsList.get(i).getItem_name() + "\n" + "....KEY_ITEM_QUANTITY=" +
                    itemsList.get(i).getQty() + "....KEY_ITEM_PRICE=" + itemsList.get(i).getPrice() +
                    "....KEY_ITEM_DEFAULT_PRICE=" + itemsList.get(i).getDefaultPrice() + "\n" + "....KEY_ITEM_TOTAL_PRICE=" +
                    itemsList.get(i).getTotal_price() + "....KEY_DISCOUNT=" + itemsList.get(i).getDiscount() +
                    "....KEY_COOKING_REF=" + itemsList.get(i).getCookingRef() + "\n" + "....KEY_DISH_ICON=" + itemsList.get(i).getDishIcon());
        }
        return itemsList;
    }

    /**
     * Writes the same two preference keys as GetItemsFromTable, from the same CART_ITEMS row
     * count.
     */
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        Cursor cursor = sqlDB.query("CART_SUBITEMS", null, null, null, null, null, null);

        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();
        // The row count of CART_ITEMS, not of CART_SUBITEMS, drives both preference writes, so the
        // two branches store identical values. Example: two cart rows and no add-ons still store
        // true and "2".
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        if (cursor.getCount() > 0) {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
            if (cursor.moveToFirst()) {
                do {
                    // Each add-on row becomes one object carrying its parent's random number,
                    // which is how callers group add-ons per cart entry.
                    Sqlite_Pojo_Custom sqlite_pojo_custom = new Sqlite_Pojo_Custom();
                    sqlite_pojo_custom.setRandomNumCustom(cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")));
                    sqlite_pojo_custom.setKEY_ITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_ID")));
                    sqlite_pojo_custom.setKEY_ITEM_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_NAME")));
                    sqlite_pojo_custom.setKEY_ADDON_TITLE_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                    sqlite_pojo_custom.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_NAME")));
                    sqlite_pojo_custom.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                    sqlite_pojo_custom.setKEY_ADDON_SUBITEM_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_NAME")));
                    sqlite_pojo_custom.setKEY_ADDON_SUBITEM_PRICE(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_PRICE")));
                    sqlite_pojo_custom.setKEY_ADDON_SUBITEM_DESC(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_DESC")));
                    custonItemsList.add(sqlite_pojo_custom);
                } while (cursor.moveToNext());
            }
        } else {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
        }
        cursor.close();
        for (int i = 0; i < custonItemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + custonItemsList.get(i).getRowId() + "-KEY_MID-" + custonItemsList.get(i).getKEY_ITEM_ID() +
                    "-KEY_ITEM_NAME-" + custonItemsList.get(i).getKEY_ITEM_NAME() +
                    "-KEY_ADDON_TITLE_ID-" + custonItemsList.get(i).getKEY_ADDON_TITLE_ID() + "-KEY_ADDON_TITLE_NAME-" +
                    custonItemsList.get(i).getKEY_ADDON_TITLE_NAME() +
                    "\n" + "-KEY_ADDON_SUBITEM_ID-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_ID() +
                    "-KEY_ADDON_SUBITEM_NAME-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_NAME() +
                    "-KEY_ADDON_SUBITEM_PRICE-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_PRICE() +
                    "-KEY_ADDON_SUBITEM_DESC-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_DESC());
        }
        return custonItemsList;
    }

    /**
     * Copies cart quantities onto the menu: each item whose item id and category id match a cart
     * row takes that row's quantity as its count. The list only wraps the given details object, so
     * the caller's own object is changed. Items not in the cart keep their current count. If
     * several cart rows match one item, as with different customizations, the last row read wins.
     * GetItemsFromTable also refreshes the cart preferences and counter on the way.
     */
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details) {
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "");
        for (int i = 0; i < data.get(0).getMenu_category().length; i++) {
            for (int y = 0; y < data.get(0).getMenu_category()[i].getItems().length; y++) {
                for (int x = 0; x < list.size(); x++) {
                    if (list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id())
                            && list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())) {
                        // Example: a cart row for item 12 in category 5 with quantity 2 sets count
                        // 2 on item 12 of category 5 only, not on item 12 elsewhere.
                        data.get(0).getMenu_category()[i].getItems()[y].setCount(list.get(x).getQty());
                        Log.i("getQty_", String.valueOf(list.get(x).getQty()) + "=" +
                                list.get(x).getItem_name());
                    }
                }
            }
        }
        return data;
    }

    /**
     * Runs the same merge for the single special-offer category. An item takes a cart row's
     * quantity when both its item id and the offer's category id match that row.
     */
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx, Special_Offer details) {
        ArrayList<Special_Offer> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "showCart");
        for (int i = 0; i < data.get(0).getItems().length; i++) {
            for (int x = 0; x < list.size(); x++) {
                if (list.get(x).getItem_id().equals(data.get(0).getItems()[i].getItem_id())
                        && list.get(x).getCatId().equals(data.get(0).getCat_id())) {
                    data.get(0).getItems()[i].setCount(list.get(x).getQty());
                    Log.i("getQty", String.valueOf(list.get(x).getQty()));
                }
            }
        }
        return data;
    }

    /**
     * Empties both cart tables, add-ons included. The cart flag and count in preferences are not
     * changed here; they update on the next GetItemsFromTable or GetCustomItemsFromTable call.
     */
    public static void DeleteDataFromTables(Context mCtx) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");
    }

    /**
     * Shows a centered, full-width dialog whose number picker allows tables 1 to 20. OK stores the
     * value in Constants.TABLE_NUM_SELECTED, closes the dialog and then calls
     * RestaurentCategoryMenu.isTableSelected, so that call sees the new number. Leaving the dialog
     * any other way keeps the previous table number.
     */
    public static void DiningTableSelection(Context mCtx, String title) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        final Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.layout_table_select);
        // The window attributes are copied, changed and set back after setContentView, so the
        // dialog spans the screen width while its height follows the layout.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.tableNumPicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(20);
        Button btnTableSelectOK = (Button) dialog.findViewById(R.id.btnTableSelectOK);
        btnTableSelectOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });
        dialog.show();
    }

    /**
     * Builds one-hour preorder slots for today from the restaurant at data[position]. For each
     * timing entry whose day matches today, the open time and duration give a start and end hour.
     * Each hour from the current one onward becomes a slot labelled with its start and end in
     * 12-hour form. Returns an empty list when no entry matches today or every slot has passed.
     */
    public static ArrayList<PreorderTiming> getRestTimings(Data[] data, int position) {
        ArrayList<PreorderTiming> listDayTime = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is compared as text,
        // so getDay_of_week must use the same numbering as a string, such as "1".
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("currentTime", String.valueOf(currentTime));
        int startHr = 0, startMin = 0, number = 0, endHr = 0, count = 0;
        for (int i = 0; i < data[position].getTimings_new().length; i++) {
            if (dayOfWeek.equals(data[position].getTimings_new()[i].getDay_of_week())) {
                String openTime = data[position].getTimings_new()[i].getOpen_time();
                String workingHR = data[position].getTimings_new()[i].getDuration();
                // After quotes are stripped, the open time must start with two-digit hours and
                // minutes: "10:30" gives startHr 10 and startMin 30. A shorter or differently
                // laid-out string throws on substring or parseInt.
                openTime = openTime.replace("\"", "");
                startHr = Integer.parseInt(openTime.substring(0, 2));
                startMin = Integer.parseInt(openTime.substring(3, 5));

                workingHR = workingHR.replace("\"", "");
                // Only the first two characters of the duration are read, as whole hours, so
                // "03:45" counts as 3 hours and the minutes are dropped.
                number = Integer.parseInt(workingHR.substring(0, 2));
                endHr = startHr + number;
                // Example: open "10:30", duration "03", current hour 11. endHr is 13, so time
                // takes 10, 11 and 12 and stops at 13. Hour 10 is before the current hour and is
                // skipped, giving "11:30 AM - 12:30 PM" and "12:30 PM - 01:30 PM". Only hours are
                // compared, so a slot starting in the current hour is kept even if its minute has
                // passed.
                for (int time = startHr; time <= endHr; time++) {
                    PreorderTiming preorderTiming = new PreorderTiming();
                    if (time == endHr) {
                        break;
                    }
                    if (currentTime <= time) {
                        String lap_1 = Get_12Hr_ConvertedTime(time, startMin);
                        String lap_2 = Get_12Hr_ConvertedTime(time + 1, startMin);
                        preorderTiming.setTime(lap_1 + " - " + lap_2);
                        preorderTiming.setChecked(false);
                        // count always equals the list size here, so this add appends to the end.
                        listDayTime.add(count, preorderTiming);
                        count += 1;
                    }
                }
                Log.i("weekTime", String.valueOf(listDayTime));
            }
            ArrayList<String> weeks2 = new ArrayList<>();
            weeks2.add("11:30 AM - 12:30 PM");
        }
        return listDayTime;
    }

    /**
     * Converts an hour and minute to 12-hour text by building "H:m", parsing it with HH:mm and
     * formatting it with hh:mm a. Single digits parse fine: 9 and 5 give "09:05 AM", and 13 and 30
     * give "01:30 PM". The AM/PM marker follows the device's default locale.
     */
    public static String Get_12Hr_ConvertedTime(int time, int startMin) {
        String _24HourTime = time + ":" + startMin;
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        Date _24HourDt = null;
        try {
            _24HourDt = _24HourSDF.parse(_24HourTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _12HourSDF.format(_24HourDt);
    }

    /**
     * Does the reverse conversion: "02:15 PM" parses to 14:15 and is returned as "14:15". Unlike
     * the rest of the class, this is an instance method.
     */
    private String Get_24Hr_ConvertedTime(String time) {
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

    /**
     * Slides a view in from one parent width to the right to its place over 500 ms, speeding up as
     * it goes; the other three slides take 200 ms.
     */
    public static Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Slides a view from its place to one parent width to the left over 200 ms, accelerating.
     */
    public static Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Slides a view in from one parent width to the left to its place over 200 ms, accelerating.
     */
    public static Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    /**
     * Slides a view from its place to one parent width to the right over 200 ms, accelerating.
     */
    public static Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Returns the great-circle distance in kilometres, using the spherical law of cosines. Degrees
     * of arc times 60 give nautical miles, times 1.1515 give statute miles, and dividing by
     * 0.62137 gives kilometres. Example: from (0, 0) to (0, 1) the arc is 1 degree, which is 69.09
     * miles, about 111.19 km.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double theta = lng1 - lng2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) *
                Math.cos(deg2rad(theta));
        // Rounding can push the cosine sum just past 1 for identical or very close points, where
        // acos would return NaN. Clamping keeps the result at 0 for identical coordinates.
        dist = Math.acos(Math.min(1.0, Math.max(-1.0, dist)));
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        dist = dist / 0.62137;
        return dist;
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    /**
     * Runtime permissions exist only from Android M onward. Below M the permission is granted at
     * install, so the method returns true without checking.
     */
    public static boolean checkLocationPermission(Context mCtx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return mCtx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true on Android M (API 23) and later, where runtime permission checks apply. The
     * context is not read.
     */
    public static boolean checkSDKVersion(Context mCtx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Formats the current moment three ways. It returns the "dd MMM, yy | hh:mm a" display text,
     * and as side effects stores the yyyy-MM-dd date in Constants.yyyyMMDD and the hh:mm a time in
     * Constants.hhMM for later readers.
     */
    public static String getCurrentTime() {
        String date, currentDate = null, currentTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        SimpleDateFormat sdf_yyyymmdd = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf_hhmm = new SimpleDateFormat("hh:mm a");
        date = sdf.format(new Date());
        currentDate = sdf_yyyymmdd.format(new Date());
        currentTime = sdf_hhmm.format(new Date());
        Constants.yyyyMMDD = currentDate;
        Constants.hhMM = currentTime;
        return date;
    }
}
