/*
 * Static helpers for an Android ordering app. They check the network, show toasts and loading
 * dialogs, and store the chosen merchant's details and coordinates in PreferenceStorage. They also
 * run a local SQLite cart in two tables: CART_ITEMS holds one row per added dish, and
 * CART_SUBITEMS holds the add-on choices tied to a dish row by the shared KEY_RANDOM_NUM value.
 * Items go in through AddItemToTable and addCustomSubItemsToTable and come out through
 * GetItemsFromTable and GetCustomItemsFromTable, which also refresh the cart flags in preferences.
 * MergerDataTogetherly and MergeSpecialMenu copy cart quantities back into menu objects, while
 * DeleteItem resets counts in the menu data held in Constants. Each cart method opens its own
 * SqLiteDatabaseHandler and closes it before returning; the rest builds preorder time slots,
 * formats times, slides views, measures distance and checks permission and SDK level.
 */
package com.valbenor.utils;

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

import com.valbenor.R;
import com.valbenor.activity.RestaurentCategoryMenu;
import com.valbenor.pojo.PreorderTiming.PreorderTiming;
import com.valbenor.pojo.RestaurantMenuList.Details;
import com.valbenor.pojo.SpecialOffer.Special_Offer;
import com.valbenor.pojo.restarurantlist.Data;
import com.valbenor.sqlite_database.SqLiteDatabaseHandler;
import com.valbenor.sqlite_database.Sqlite_Pojo;
import com.valbenor.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds no instance state; every public member is static, so callers pass a Context wherever
 * preferences, the database or UI are needed.
 */
public class ConstantMethods {

    /**
     * Log tag used by the merchant-saving methods; other log calls in this class use their own
     * literal tags.
     */
    private static final String TAG = "ConstantMethods";

    /**
     * Reports connectivity only for networks whose type name is WIFI or MOBILE. Other transports
     * that the ConnectivityManager reports, such as Ethernet, do not count even when they are
     * connected.
     */
    public static boolean isInternetAvailable(Context mCtx) {

        // Never set to true, so it only serves as the false result when no WIFI or MOBILE network
        // is connected.
        boolean isConnected = false;

        // Get Connectivity Manager class object from Systems Service
        ConnectivityManager cm = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Scans every network the system knows about, not just the active one, so a connected
        // network of either type is enough.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        for (NetworkInfo ni : netInfo) {
            // Type names are compared ignoring case, so "wifi" and "WIFI" both match.
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        // Gives true if either flag was set during the scan; otherwise it falls back to
        // isConnected, which is false.
        return haveConnectedWifi || haveConnectedMobile ? true : isConnected;

    }

    public static void ShowToastMsg(Context mCtx, String msg) {
        // Prefixing with "" turns a null msg into the text "null" instead of failing inside
        // makeText.
        Toast.makeText(mCtx, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a spinner with no progress value and returns it; the caller owns the dialog and must
     * dismiss it.
     */
    public static ProgressDialog ShowLoading(Context mCtx, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(mCtx);
        // With cancelable off, neither the back key nor a touch outside closes the dialog, so it
        // stays until the caller dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return progressDialog;
    }

    public static void SaveDeviceToken(Context mCtx, String token) {
    }

    /**
     * Stores the template flag and a coordinate pair: the third argument goes under KEY_LATITUDE
     * and the fourth under KEY_LONGITUDE, both as doubles.
     */
    public static void AddMapCordinatorsForOutlate(Context mCtx, boolean isMultiTempalte, double latlong, double longitude) {
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultiTempalte);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LATITUDE, latlong);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LONGITUDE, longitude);
        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : " + String.valueOf(isMultiTempalte));
        Log.i(TAG, "KEY_LATITUDE : " + String.valueOf(latlong));
        Log.i(TAG, "KEY_LONGITUDE : " + String.valueOf(longitude));
    }

    /**
     * Copies the selected merchant's listing data into preferences, one key per argument, so later
     * screens can read it without the original objects.
     */
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate, String selectedMID, String restName,
                                           String restAddress, String restCusineType, String restDeliveryFee, String restMinOrder,
                                           String restPhone, String restDeliveryEstimated, String isRestOpen, boolean isRestDineIn,
                                           boolean isOrderNow, boolean isOrderForLater, String restMenuScreen, String restMenuCatScreen,
                                           String restDeliveryDist, String restCity, String restState, String restPinCode, boolean isShowCatImageMenuScreen,
                                           String isBogoOfferActive, String bogoOfferMinOrderAmnt) {

        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        // Converts the text open state into the boolean that is stored under KEY_IS_REST_OPEN.
        boolean value = false;
        // Only the exact, case-sensitive text "open" gives true; "Open", "closed" or an empty
        // string all store false. A null isRestOpen throws before any key is written.
        if (isRestOpen.equals("open")) {
            value = true;
        } else {
            value = false;
        }
        // Every save below overwrites the previous merchant's value under the same key, so nothing
        // from an earlier merchant is kept.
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
        // The BOGO flag and its minimum amount are stored as strings, unlike the boolean flags
        // above.
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE, isBogoOfferActive);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT, bogoOfferMinOrderAmnt);

        Log.i(TAG, "SaveMerchantDetails: selectedMID =" + selectedMID + "\n" +
                "isMultipleTemplate =" + isMultipleTemplate + "\n" +
                "restName = " + restName + "\n" +
                "restAddress = " + restAddress + "\n" +
                "restCusineType = " + restCusineType + "\n" +
                "restDeliveryFee = " + restDeliveryFee + "\n" +
                "restMinOrder = " + restMinOrder + "\n" +
                "restPhone = " + restPhone + "\n" +
                "restDeliveryEstimated = " + restDeliveryEstimated + "\n" +
                "value = " + value + "\n" +
                "isRestDineIn = " + isRestDineIn + "\n" +
                "isOrderForLater = " + isOrderForLater + "\n" +
                "restMenuScreen = " + restMenuScreen + "\n" +
                "restMenuCatScreen = " + restMenuCatScreen + "\n" +
                "restDeliveryDist = " + restDeliveryDist + "\n" +
                "restCity = " + restCity + "\n" +
                "restState = " + restState + "\n" +
                "restPinCode = " + restPinCode + "\n" +
                "isShowCatImageMenuScreen = " + isShowCatImageMenuScreen + "\n" +
                "isBogoOfferActive = " + isBogoOfferActive + "\n" +
                "bogoOfferMinOrderAmnt = " + bogoOfferMinOrderAmnt + "\n");
    }

    /**
     * Compares the add-on selections of two cart entries that share one dish name. The entry
     * carrying randomNum is set against another entry with the same name. The outcome only goes to
     * the log; the method writes no table, and its only other side effect is the preference
     * refresh done inside GetCustomItemsFromTable.
     */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum, String cat_id, String category_name, String item_id,
                                                String item_name) {

        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        // Only the name and random number are read, because the comparison works purely on which
        // random numbers exist for this dish.
        String[] projection = {"KEY_ITEM_NAME", "KEY_RANDOM_NUM"};
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};

        Cursor cursor = sqlDB.query("CART_ITEMS", projection, selection, selectionArgs, null, null, null);
        // The projection fixes the column count at two, so in effect this tests for exactly one
        // matching row. Zero rows fall into the else branch, where moveToFirst fails and nothing
        // is done.
        if (cursor.getColumnCount() > 0 && cursor.getCount() == 1) {
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        } else {
            String randNum_1 = null, randNum_2 = null;
            List<Sqlite_Pojo_Custom> list_1 = new ArrayList<>();
            List<Sqlite_Pojo_Custom> list_2 = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    // A row whose random number equals randomNum supplies randNum_2, and any other
                    // row supplies randNum_1. With three or more rows, randNum_1 ends up holding
                    // the last non-matching one seen.
                    if (cursor.getString
                            (cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")).equals(randomNum)) {
                        randNum_2 = cursor.getString
                                (cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    } else {
                        randNum_1 = cursor.getString
                                (cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                } while (cursor.moveToNext());

                // Loads every add-on row in CART_SUBITEMS, across all dishes; the filtering by
                // random number happens in the loops below.
                list_1 = GetCustomItemsFromTable(mCtx);
                list_2 = list_1;
                int length_1 = 0;
                int length_2 = 0;
                // Counts how many add-on rows each of the two entries owns. For example, two
                // toppings for randNum_1 and two for randNum_2 give lengths 2 and 2.
                if (list_1.size() > 0) {
                    for (int i = 0; i < list_1.size(); i++) {
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_1)) {
                            length_1++;
                        }
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_2)) {
                            length_2++;
                        }
                    }


                    // Entries with different add-on counts cannot hold the same selection, so the
                    // item-by-item check runs only when the counts are equal. A null random number
                    // matches no row and gives a count of 0.
                    if (length_1 == length_2) {
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length is Equal .. need to check");
                        // Starts true so that the first add-on of randNum_1 is examined at all.
                        boolean isPresent = true;
                        // For each add-on of the first entry, the inner scan sets isPresent to
                        // true and stops at the first add-on of the second entry with the same
                        // KEY_ADDON_SUBITEM_ID. Once an add-on finds no such match, the next outer
                        // pass breaks out.
                        for (int i1 = 0; i1 < list_1.size(); i1++) {
                            if (isPresent) {
                                if (list_1.get(i1).getRandomNumCustom().equals(randNum_1)) {
                                    for (int j = 0; j < list_2.size(); j++) {
                                        if (list_2.get(j).getRandomNumCustom().equals(randNum_2)) {
                                            if (list_1.get(i1).getKEY_ADDON_SUBITEM_ID().equals(list_2.get(j).getKEY_ADDON_SUBITEM_ID())) {
                                                isPresent = true;
                                                break;
                                            } else {
                                                isPresent = false;
                                            }
                                        }
                                    }
                                }
                            } else {
                                break;
                            }

                            Log.i("getColumnCount_", String.valueOf(isPresent));
                        }
                    } else {
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length not matched .. no need to check");
                    }

                }

            }

        }
        // Reached after every branch, so the cursor and helper are closed whether or not a
        // comparison ran.
        cursor.close();
        dbHelper.close();

    }


    /**
     * Returns the add-on rows of CART_SUBITEMS that belong to one random number, that is, to one
     * customised cart entry.
     */
    private static List<Sqlite_Pojo_Custom> getData(Context mCtx, String randNum) {
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        String[] projection = {"KEY_ITEM_NAME", "KEY_RANDOM_NUM", "KEY_ADDON_TITLE_ID", "KEY_ADDON_SUBITEM_ID"};
        String selection = "KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {randNum};
        Cursor cursor = sqlDB.query("CART_SUBITEMS", projection, selection, selectionArgs, null, null, null);

        Sqlite_Pojo_Custom sql_p_cust;

        List<Sqlite_Pojo_Custom> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                sql_p_cust = new Sqlite_Pojo_Custom();
                sql_p_cust.setKEY_ADDON_TITLE_NAME(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                list.add(sql_p_cust);
            } while (cursor.moveToNext());
        }
        // An empty result is returned as null rather than as an empty list, so any caller must
        // check for null before using it.
        if (cursor.getCount() > 0) {
            Log.i("getColumnCount_", String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID()));
        } else {
            list = null;
        }
        dbHelper.close();
        return list;
    }

    /**
     * Writes one dish into CART_ITEMS. Customised dishes always get a new row keyed by randomNum,
     * while other dishes are merged by name. The stored type also records whether the dish is part
     * of a BOGO offer.
     */
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem, String randomNum,
                                      String cat_id, String cat_name, String item_id, String item_name,
                                      int item_quatity, String item_price, String default_price, String price_discount,
                                      String shefsInstruction, String dish_icon) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        ContentValues contentValues;
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();

        // Folds the BOGO flag into the type: normal plus BOGO becomes itemTypeBogo, and customise
        // plus BOGO becomes itemTypeCustomizeBogo. Any other type string passes through unchanged.
        if (itemType.equals(Constants.itemTypeNormal) && isBogoItem) {
            itemType = Constants.itemTypeBogo;
        } else {
            if (itemType.equals(Constants.itemTypeNormal)) {
                itemType = Constants.itemTypeNormal;
            } else if (itemType.equals(Constants.itemTypeCustomize) && isBogoItem) {
                itemType = Constants.itemTypeCustomizeBogo;
            } else if (itemType.equals(Constants.itemTypeCustomize)) {
                itemType = Constants.itemTypeCustomize;
            }
        }

        // item_price must be a whole-number string. For example, "120" with quantity 3 gives a
        // total of "360", while "12.50" throws NumberFormatException before anything is written.
        String newPrice = String.valueOf((Integer.parseInt(item_price)) * item_quatity);

        contentValues = new ContentValues();
        Log.i("item_nameitem_name", itemType + "=" + item_name + "=" + item_quatity + "=" + newPrice);
        // Each customised entry keeps its own row, so that the add-on rows in CART_SUBITEMS can be
        // linked to it through the same random number.
        if (itemType.equals(Constants.itemTypeCustomize) || itemType.equals(Constants.itemTypeCustomizeBogo)) {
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

        } else {
            // If any CART_ITEMS row already has this name, it is updated rather than duplicated.
            // UpdateItem replaces the quantity, total and notes only on the row whose random
            // number also matches.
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

        // After an update the values stay empty, and this check is what stops a second row from
        // being inserted for the same dish.
        if (contentValues.size() > 0) {
            long newRowId = sqlDB.insert("CART_ITEMS", null, contentValues);
            Log.i("newRowId", String.valueOf(newRowId));
        }
        dbHelper.close();
    }

    /**
     * Adds one row per chosen add-on. randomNum must be the same value that was passed to
     * AddItemToTable for the parent dish, because the reading and comparing methods join the two
     * tables on that value.
     */
    public static void addCustomSubItemsToTable(Context mCtx, String randomNum, String itemId,
                                                String itemName, String customTitleId, String customTitleName,
                                                String childItemId, String childItemName, String childItemPrice,
                                                String childItemDescrp) {

        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        ContentValues contentValues;
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();


        contentValues = new ContentValues();

        contentValues.put("KEY_RANDOM_NUM", randomNum);
        contentValues.put("KEY_ITEM_ID", itemId);
        contentValues.put("KEY_ITEM_NAME", itemName);
        contentValues.put("KEY_ADDON_TITLE_ID", customTitleId);
        contentValues.put("KEY_ADDON_NAME", customTitleName);
        contentValues.put("KEY_ADDON_SUBITEM_ID", childItemId);
        contentValues.put("KEY_ADDON_SUBITEM_NAME", childItemName);
        contentValues.put("KEY_ADDON_SUBITEM_PRICE", childItemPrice);
        contentValues.put("KEY_ADDON_SUBITEM_DESC", childItemDescrp);


        // SQLiteDatabase.insert returns -1 when the row cannot be written; that result is only
        // logged here.
        long newRowId = sqlDB.insert("CART_SUBITEMS", null, contentValues);
        Log.i("newRowIdCustom", String.valueOf(newRowId));
        dbHelper.close();
    }

    /**
     * Matches on the exact item name in whichever table is named, and gives true for one or more
     * rows, whatever their random numbers.
     */
    public static boolean isItemAlreadyAdded(Context mCtx, String itemName, String tableName) {
        boolean value = false;
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getReadableDatabase();
        String[] projection = {"KEY_ITEM_NAME"};
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {itemName};
        Cursor cursor = sqlDB.query(tableName, projection, selection, selectionArgs, null, null, null);
        if (cursor.getCount() > 0) {
            value = true;
        } else {
            value = false;
        }
        cursor.close();
        dbHelper.close();
        return value;
    }

    /**
     * Replaces rather than adds: the caller passes the new total quantity and its matching total
     * price. Only the CART_ITEMS row with this name and random number is changed.
     */
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice,
                                  String shefsInstruction, String randomNum) {
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_ITEM_QUANTITY", quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE", changedPreice);
        contentValues.put("KEY_ORDER_NOTES", shefsInstruction);
        // Which row to update, based on the item name and random number
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {item_name, randomNum};
        // count is the number of rows changed; it is zero when no row has both the name and the
        // random number.
        int count = sqlDB.update(
                "CART_ITEMS",
                contentValues,
                selection,
                selectionArgs);
        dbHelper.close();
    }

    /**
     * Removes every row with this name from tableName, whatever its random number. For types other
     * than itemTypeCustomize it then sets the matching menu item's in-memory count back to 0, so
     * the menu stops showing a quantity for it.
     */
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        int deletedRows = sqlDB.delete(tableName, selection, selectionArgs);
        dbHelper.close();
        // Only the exact itemTypeCustomize value skips the reset; itemTypeCustomizeBogo and
        // itemTypeBogo go to the full-menu branch below.
        if (!item_type.equals(Constants.itemTypeCustomize)) {
            if (item_type.equals(Constants.itemTypeSpecial)) {
                // Special items are looked up only in the first special-offer category, and only
                // when that category's cat_id matches. Constants.specialOfferMenu must therefore
                // hold at least one entry.
                for (int i = 0; i < Constants.specialOfferMenu.get(0).getItems().length; i++) {
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id)) {
                        if (Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)) {
                            Constants.specialOfferMenu.get(0).getItems()[i].setCount(0);
                        }
                    }
                }
            } else {
                // Other types scan every category of the full menu, and only the item with both a
                // matching cat_id and a matching item_id is reset. Constants.allMenuOriginalData
                // must already be loaded.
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
     * Deletes just the one entry that has both this name and this random number, so other
     * customised entries of the same dish stay. The table name is joined into the SQL text, while
     * the two values are bound as arguments.
     */
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getReadableDatabase();
        sqlDB.execSQL("delete from  " + tableName + " where KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ?",
                new Object[]{item_name, randNum});
        dbHelper.close();
    }

    /**
     * Reads every CART_ITEMS row in table order into Sqlite_Pojo objects. On the way it updates
     * the cart flag and count in preferences and passes the list to
     * RestaurentCategoryMenu.UpdateCartCount.
     */
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName) {
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);

        Cursor cursor;
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        cursor = sqlDB.query("CART_ITEMS", null, null, null, null, null, null);
        List<Sqlite_Pojo> itemsList = new ArrayList<>();

        // The stored count is the number of rows, not the total quantity. For example, rows with
        // quantities 3 and 1 store "2".
        if (cursor.getCount() > 0) {
            prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
            prefrencesStorege.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cursor.getCount()));
        } else {
            prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, false);
            prefrencesStorege.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(0));
        }
        if (cursor.moveToFirst()) {
            Sqlite_Pojo sqlite_pojo;
            do {
                sqlite_pojo = new Sqlite_Pojo();
                sqlite_pojo.setItemType(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ITEM_TYPE")));
                sqlite_pojo.setRandomNum(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")));
                sqlite_pojo.setmID(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_MID")));
                sqlite_pojo.setCatId(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_CAT_ID")));
                sqlite_pojo.setCatName(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_CAT_NAME")));
                sqlite_pojo.setItem_id(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ITEM_ID")));
                sqlite_pojo.setItem_name(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ITEM_NAME")));
                // The quantity is read as text and then parsed, so a row with a null quantity
                // would throw NumberFormatException here.
                sqlite_pojo.setQty(Integer.parseInt(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ITEM_QUANTITY"))));
                sqlite_pojo.setPrice(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ITEM_PRICE")));
                sqlite_pojo.setDefaultPrice(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ITEM_DEFAULT_PRICE")));
                sqlite_pojo.setTotal_price(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ITEM_TOTAL_PRICE")));
                sqlite_pojo.setDiscount(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_DISCOUNT")));
                sqlite_pojo.setDescription(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ORDER_NOTES")));
                sqlite_pojo.setDishIcon(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_DISH_ICON")));


                itemsList.add(sqlite_pojo);
            } while (cursor.moveToNext());
        }

        cursor.close();
        dbHelper.close();
        // Runs after the database is closed and uses the finished list, so the menu screen's cart
        // count is refreshed on every read.
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);
        Log.i("newRowId_", String.valueOf(cursor.getCount()));
        // Writes each row's fields to the log for inspection; this has no effect on the returned
        // list.
        for (int i = 0; i < itemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + itemsList.get(i).getRowId() + "....getItemType=" + itemsList.get(i).getItemType()
                    + "....getItemType=" + itemsList.get(i).getIsBogo()
                    + "....getRandomNum=" + itemsList.get(i).getRandomNum() + "....KEY_MID=" + itemsList.get(i).getmID()
                    + "....KEY_CAT_ID=" + itemsList.get(i).getCatId() + "\n....KEY_CAT_NAME=" + itemsList.get(i).getCatName()
                    + "....KEY_ITEM_ID=" + itemsList.get(i).getItem_id()
                    + "....KEY_ITEM_NAME=" + itemsList.get(i).getItem_name() + "\n....KEY_ITEM_QUANTITY=" + itemsList.get(i).getQty()
                    + "....KEY_ITEM_PRICE=" + itemsList.get(i).getPrice()
                    + "....KEY_ITEM_DEFAULT_PRICE=" + itemsList.get(i).getDefaultPrice() + "\n....KEY_ITEM_TOTAL_PRICE="
                    + itemsList.get(i).getTotal_price() + "....KEY_DISCOUNT=" + itemsList.get(i).getDiscount() + "....KEY_COOKING_REF="
                    + itemsList.get(i).getCookingRef() + "\n....KEY_DISH_ICON=" + itemsList.get(i).getDishIcon());
        }


        return itemsList;
    }

    /**
     * Also writes KEY_IS_CART_ITEM_ADDED and KEY_CART_ITEM_COUNT, from the same CART_ITEMS row
     * count as GetItemsFromTable.
     */
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx) {
        Cursor cursor;
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        // Reads the whole add-on table, covering all dishes, with no filter by random number.
        cursor = sqlDB.query("CART_SUBITEMS", null, null, null, null, null, null);
        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();

        // cartRows counts dish rows in CART_ITEMS, not add-on rows. For example, three dishes with
        // five add-ons between them store "3" and true.
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        if (cursor.getCount() > 0) {
            prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            prefrencesStorege.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
        } else {
            prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            prefrencesStorege.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
        }
        if (cursor.moveToFirst()) {
            Sqlite_Pojo_Custom sqlite_pojo_custom;
            do {
                sqlite_pojo_custom = new Sqlite_Pojo_Custom();

                sqlite_pojo_custom.setRandomNumCustom(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")));
                sqlite_pojo_custom.setKEY_ITEM_ID(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ITEM_ID")));
                sqlite_pojo_custom.setKEY_ITEM_NAME(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ITEM_NAME")));
                sqlite_pojo_custom.setKEY_ADDON_TITLE_ID(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                // The KEY_ADDON_NAME column fills the title-name field, while KEY_ADDON_TITLE_ID
                // fills the title id.
                sqlite_pojo_custom.setKEY_ADDON_TITLE_NAME(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ADDON_NAME")));
                sqlite_pojo_custom.setKEY_ADDON_SUBITEM_ID(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                sqlite_pojo_custom.setKEY_ADDON_SUBITEM_NAME(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_NAME")));
                sqlite_pojo_custom.setKEY_ADDON_SUBITEM_PRICE(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_PRICE")));
                sqlite_pojo_custom.setKEY_ADDON_SUBITEM_DESC(cursor.getString
                        (cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_DESC")));

                custonItemsList.add(sqlite_pojo_custom);
            } while (cursor.moveToNext());
        }

        cursor.close();
        dbHelper.close();

        for (int i = 0; i < custonItemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + custonItemsList.get(i).getRowId() + "-KEY_MID-" + custonItemsList.get(i).getKEY_ITEM_ID() +
                    "-KEY_ITEM_NAME-" + custonItemsList.get(i).getKEY_ITEM_NAME() + "-KEY_ADDON_TITLE_ID-" + custonItemsList.get(i).getKEY_ADDON_TITLE_ID() +
                    "-KEY_ADDON_TITLE_NAME-" + custonItemsList.get(i).getKEY_ADDON_TITLE_NAME() +
                    "\n-KEY_ADDON_SUBITEM_ID-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_ID() + "-KEY_ADDON_SUBITEM_NAME-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_NAME() +
                    "-KEY_ADDON_SUBITEM_PRICE-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_PRICE() + "-KEY_ADDON_SUBITEM_DESC-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_DESC());
        }
        return custonItemsList;
    }

    /**
     * Copies cart quantities into a menu. Each menu item whose item_id and cat_id match a cart row
     * gets that row's quantity as its count.
     */
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details) {

        // Arrays.asList wraps the same Details object, so the counts are set on the caller's
        // object as well as on the returned list.
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        // Reading the cart this way also refreshes the cart preferences and the category screen's
        // cart count.
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "");
        for (int i = 0; i < data.get(0).getMenu_category().length; i++) {
            for (int y = 0; y < data.get(0).getMenu_category()[i].getItems().length; y++) {
                for (int x = 0; x < list.size(); x++) {
                    // Items not in the cart keep whatever count they already had. When several
                    // cart rows match, for example two customised entries with quantities 2 and 1,
                    // the last one read wins and the count becomes 1.
                    if (list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id())) {
                        if (list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())) {
                            data.get(0).getMenu_category()[i].getItems()[y].setCount(list.get(x).getQty());
                            Log.i("getQty_", String.valueOf(list.get(x).getQty()) + "=" + list.get(x).getItem_name());
                        }

                    }

                }
            }
        }
        return data;
    }

    /**
     * Does the same quantity copy for a single special-offer category. Every item is checked
     * against that category's one cat_id.
     */
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx, Special_Offer details) {

        ArrayList<Special_Offer> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "showCart");
        for (int i = 0; i < data.get(0).getItems().length; i++) {
            for (int x = 0; x < list.size(); x++) {
                if (list.get(x).getItem_id().equals(data.get(0).getItems()[i].getItem_id())) {
                    if (list.get(x).getCatId().equals(data.get(0).getCat_id())) {
                        data.get(0).getItems()[i].setCount(list.get(x).getQty());
                        Log.i("getQty", String.valueOf(list.get(x).getQty()));
                    }

                }
            }
        }

        return data;
    }

    /**
     * Empties both cart tables in one call. The cart preferences are not touched here; they change
     * at the next GetItemsFromTable or GetCustomItemsFromTable call.
     */
    public static void DeleteDataFromTables(Context mCtx) {
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");
        dbHelper.close();
    }

    /**
     * Opens a dialog for choosing a dining table number from 1 to 20. Pressing OK stores the
     * number in Constants.TABLE_NUM_SELECTED, closes the dialog and notifies
     * RestaurentCategoryMenu.
     */
    public static void DiningTableSelection(Context mCtx, String title) {

        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);

        final Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.layout_table_select);

        // Starts from the dialog window's current attributes and changes only the size and
        // gravity, so the window becomes full width and centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        // The layout must contain tableNumPicker and btnTableSelectOK; if either is missing, the
        // following calls throw NullPointerException.
        final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.tableNumPicker);

        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(20);

        Button btnTableSelectOK = (Button) dialog.findViewById(R.id.btnTableSelectOK);

        btnTableSelectOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is stored before isTableSelected is called, so that callback can
                // already read the new value. Closing the dialog any other way leaves the previous
                // value in place.
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });

        dialog.show();
    }


    /**
     * Builds the one-hour preorder slots for today from the timings of the restaurant at
     * data[position]. Hours earlier than the current hour are left out.
     */
    public static ArrayList<PreorderTiming> getRestTimings(Data[] data, int position) {
        ArrayList<PreorderTiming> listDayTime = new ArrayList<PreorderTiming>();
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers days from 1 for Sunday to 7 for Saturday, and that number is compared
        // as text. The timings data must use the same numbering, for example "2" for Monday.
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("currentTime", String.valueOf(currentTime));
        int count = 0;
        for (int i = 0; i < data[position].getTimings_new().length; i++) {
            if (dayOfWeek.equals(data[position].getTimings_new()[i].getDay_of_week())) {
                String openTime = data[position].getTimings_new()[i].getOpen_time();
                String workingHR = data[position].getTimings_new()[i].getDuration();

                // After quotes are stripped, openTime must start "HH:mm". For example, "11:30:00"
                // gives startHr 11 and startMin 30.
                openTime = openTime.replace("\"", "");
                int startHr = Integer.parseInt(openTime.substring(0, 2));
                int startMin = Integer.parseInt(openTime.substring(3, 5));

                workingHR = workingHR.replace("\"", "");
                // Only the first two characters of the duration are used. For example, "03:45"
                // adds 3 hours, so an 11:30 opening gives endHr 14.
                int endHr = startHr + Integer.parseInt(workingHR.substring(0, 2));

                // Makes one slot per whole hour from startHr up to endHr minus 1, each starting at
                // startMin. With opening 11:30, a 3-hour duration and a current hour of 12, the 11
                // slot is skipped and the list becomes "12:30 PM - 01:30 PM" and "01:30 PM - 02:30
                // PM".
                for (int time = startHr; time <= endHr; time++) {
                    PreorderTiming preorderTiming = new PreorderTiming();
                    if (time == endHr) {
                        break;
                    }
                    // The test compares whole hours, so at 12:45 the 12:30 slot is still offered.
                    if (currentTime <= time) {
                        int incrementedTime = time + 1;
                        String lap_1 = Get_12Hr_ConvertedTime(time, startMin);
                        String lap_2 = Get_12Hr_ConvertedTime(incrementedTime, startMin);

                        preorderTiming.setTime(lap_1 + " - " + lap_2);
                        preorderTiming.setChecked(false);
                        // count always equals the list size at this point, so inserting at count
                        // appends to the end.
                        listDayTime.add(count, preorderTiming);
                        count++;
                    }

                }

                Log.i("weekTime", String.valueOf(listDayTime));
            }
            ArrayList<String> weeks2 = new ArrayList<String>();
            weeks2.add("11:30 AM - 12:30 PM");
        }
        return listDayTime;
    }


    /**
     * Turns a 24-hour hour and minute into 12-hour text. For example, 14 and 30 give "02:30 PM",
     * and minute 0 is written "14:0" but still parses. The AM/PM text follows the default locale.
     */
    public static String Get_12Hr_ConvertedTime(int time, int startMin) {
        String _24HourTime = time + ":" + startMin;
        Date _24HourDt = null;
        // SimpleDateFormat is lenient by default, so hour 24 rolls over and 24 with minute 30
        // formats as "12:30 AM".
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        try {
            _24HourDt = _24HourSDF.parse(_24HourTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _12HourSDF.format(_24HourDt);
    }

    /**
     * Does the reverse conversion: "02:30 PM" becomes "14:30".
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

    public static Animation inFromRightAnimation() {

        // Slides in from one full parent width to the right, moving horizontally only.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        // This entry slide takes 500 ms, while the other three slides take 200 ms.
        inFromRight.setDuration(500);
        // AccelerateInterpolator starts slowly and speeds up toward the end position.
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    public static Animation outToLeftAnimation() {
        // Slides from its place to one full parent width to the left.
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    public static Animation inFromLeftAnimation() {

        // Slides in from one full parent width to the left.
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    public static Animation outToRightAnimation() {
        // Slides from its place to one full parent width to the right.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /*
    * Distance Calculating Method
    * */

    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {

        // theta is the longitude difference in degrees; it feeds the spherical law of cosines
        // below.
        double theta = lng1 - lng2;
        // This sum is the cosine of the central angle between the two points on a sphere.
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // Rounding can push the value just past 1 for identical or very close points, and acos
        // would then return NaN. Clamping to [-1, 1] keeps the result finite, giving 0 for
        // identical points.
        dist = Math.acos(Math.max(-1.0, Math.min(1.0, dist)));
        dist = rad2deg(dist);

        // Each degree of arc becomes 60 nautical miles, and 1.1515 converts those to statute
        // miles. For example, one degree of latitude gives 69.09 miles, and dividing by 0.62137
        // gives about 111.19 km.
        dist = dist * 60 * 1.1515;
        // miles to kilometres
        dist = dist / 0.62137;

        return dist;


    }

    /**
     * Converts degrees to radians, as Math.sin and Math.cos expect.
     */
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Converts the acos result from radians back to degrees for the per-degree mile factor.
     */
    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    /**
     * Below API 23, permissions are granted at install time, so the result is true. From API 23 on
     * it is true only when fine location has been granted at runtime; coarse location alone gives
     * false.
     */
    public static boolean checkLocationPermission(Context mCtx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mCtx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // If Permissions are not Granted
            return false;
        } else {
            // If Permissions are Granted
            return true;
        }
    }

    /*
    * Check the API Level Of the Device
    * */
    public static boolean checkSDKVersion(Context mCtx) {
        // True on Android 6.0, which is API level 23, and on any later version; the context is not
        // consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the current moment as a day, short month and two-digit year, a bar, and a 12-hour
     * time. As side effects it sets Constants.yyyyMMDD to the ISO date and Constants.hhMM to the
     * 12-hour time.
     */
    public static String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat ndf = new SimpleDateFormat("hh:mm a");
        String currentDateTime = dateFormat.format(new Date());
        Constants.yyyyMMDD = df.format(new Date());
        Constants.hhMM = ndf.format(new Date());
        return currentDateTime;
    }
}
