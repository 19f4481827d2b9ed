/*
 * Static helpers for an Android ordering app, sharing state only through PreferenceStorage, a
 * local SQLite cart and static Constants fields. The cart lives in two tables: CART_ITEMS has one
 * row per cart line, and CART_SUBITEMS has one row per chosen add-on, joined to its line by a
 * random-number key. AddItemToTable and addCustomSubItemsToTable write rows, the Get* readers read
 * them back and refresh the cart-count preferences, and the Merge* methods copy cart quantities
 * onto menu model objects. The rest cover connectivity, dialogs, preorder time slots, 12/24-hour
 * conversion, slide animations, distance and permission checks.
 */
package com.privonex.utils;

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

import com.privonex.R;
import com.privonex.activity.RestaurentCategoryMenu;
import com.privonex.pojo.PreorderTiming.PreorderTiming;
import com.privonex.pojo.RestaurantMenuList.Details;
import com.privonex.pojo.SpecialOffer.Special_Offer;
import com.privonex.pojo.restarurantlist.Data;
import com.privonex.sqlite_database.SqLiteDatabaseHandler;
import com.privonex.sqlite_database.Sqlite_Pojo;
import com.privonex.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every database helper builds its own SqLiteDatabaseHandler per call, so no connection is held
 * between calls.
 */
public class ConstantMethods {

    private static final String TAG = "ConstantMethods";

    /**
     * Walks every network that getAllNetworkInfo reports and records whether any Wi-Fi or mobile
     * network is connected. Other network types, such as Ethernet, never make this return true
     * even when they are connected.
     */
    public static boolean isInternetAvailable(Context mCtx) {
        ConnectivityManager cm = (ConnectivityManager) mCtx.getSystemService(mCtx.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        for (NetworkInfo ni : netInfo) {
            // The type names are compared case-insensitively, so "WIFI" and "wifi" both match.
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        // Either transport is enough. For example, Wi-Fi disconnected while mobile data is
        // connected still returns true.
        return haveConnectedWifi || haveConnectedMobile;
    }

    public static void ShowToastMsg(Context mCtx, String msg) {
        // Prefixing with an empty string turns a null msg into the visible text "null" instead of
        // failing inside makeText.
        Toast.makeText(mCtx, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a spinner dialog at once and returns it so the caller can dismiss it later.
     */
    public static ProgressDialog ShowLoading(Context mCtx, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(mCtx);
        // Because it is not cancelable, the back button cannot close it, so the caller must call
        // dismiss on the returned dialog when the work finishes.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return progressDialog;
    }

    public static void SaveDeviceToken(Context mCtx, String token) {
    }

    public static void AddMapCordinatorsForOutlate(Context mCtx, boolean isMultiTempalte, double latlong, double longitude) {
        PreferenceStorage prefrencesStorege;
        prefrencesStorege = new PreferenceStorage(mCtx);
        // KEY_IS_MULTIPLE_TEMPLATE is also written by SaveMerchantDetails, so whichever of the two
        // runs last decides the stored value.
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultiTempalte);
        // The parameter named latlong is the value stored under the latitude key.
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LATITUDE, latlong);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LONGITUDE, longitude);
        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : " + String.valueOf(isMultiTempalte));
        Log.i(TAG, "KEY_LATITUDE : " + String.valueOf(latlong));
        Log.i(TAG, "KEY_LONGITUDE : " + String.valueOf(longitude));
    }

    /**
     * Copies the chosen restaurant's settings into preferences, one key per argument. Strings are
     * stored as given, including isBogoOfferActive, which stays a string rather than a boolean.
     * isRestOpen is the only argument converted before saving. AddItemToTable later reads
     * KEY_SELECTED_MERCHANTID for every cart row, so this should run before items are added.
     */
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate, String selectedMID, String restName, String restAddress, String restCusineType, String restDeliveryFee, String restMinOrder,
                                           String restPhone, String restDeliveryEstimated, String isRestOpen, boolean isRestDineIn,
                                           boolean isOrderNow, boolean isOrderForLater, String restMenuScreen, String restMenuCatScreen, String restDeliveryDist, String restCity,
                                           String restState, String restPinCode, boolean isShowCatImageMenuScreen, String isBogoOfferActive, String bogoOfferMinOrderAmnt) {
        PreferenceStorage prefrencesStorege;
        prefrencesStorege = new PreferenceStorage(mCtx);
        // The open flag is true only when isRestOpen is exactly "open". The match is
        // case-sensitive, so "Open" or "closed" both store false.
        boolean value = false;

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

        prefrencesStorege.saveStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE, isBogoOfferActive);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT, bogoOfferMinOrderAmnt);


        Log.i(TAG, "SaveMerchantDetails: " + "selectedMID =" + selectedMID + "\n" +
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
                "bogoOfferMinOrderAmnt = " + bogoOfferMinOrderAmnt + "\n" +
                "");
    }

    /*  Compares the add-ons of cart rows sharing the same item name; the result is only logged  */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum,
                                                String cat_id, String category_name,
                                                String item_id, String item_name) {
        // The query selects cart lines whose name equals item_name exactly, returning only the
        // name and random-number columns.
        new PreferenceStorage(mCtx);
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
                null,          // Don't group the rows
                null,           // Don't filter by row groups
                null             // The sort order
        );

        // A single matching line leaves nothing to compare. With zero matches the else branch
        // runs, but moveToFirst fails and nothing happens.
        if (cursor.getColumnCount() > 0 && cursor.getCount() == 1) {
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        } else {
            String randNum_1 = null;
            String randNum_2 = null;

            List<String> itemValues = new ArrayList<>();
            List<String> itemRandomNumVlaue = new ArrayList<>();

            // The line whose random number equals randomNum goes into randNum_2, and each other
            // line overwrites randNum_1. With three or more lines, randNum_1 ends up holding the
            // last non-matching line's number.
            if (cursor.moveToFirst()) {
                do {
                    String cat_id_value = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    if (cat_id_value.equals(randomNum)) {
                        randNum_2 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    } else {
                        randNum_1 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                } while (cursor.moveToNext());


                List<Sqlite_Pojo_Custom> list_1;
                List<Sqlite_Pojo_Custom> list_2;

                // The add-on rows come from the whole CART_SUBITEMS table. list_2 refers to that
                // same list object, not a copy.
                list_1 = GetCustomItemsFromTable(mCtx);
                list_2 = list_1;
                int length_1 = 0;
                int length_2 = 0;
                if (list_1.size() > 0) {

                    // Counts add-on rows per line. For example, two rows tagged randNum_1 and two
                    // tagged randNum_2 give 2 and 2. If no other line was found, randNum_1 stays
                    // null, equals(null) is never true, and length_1 stays 0.
                    for (int i = 0; i < list_1.size(); i++) {
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_1)) {
                            length_1++;

                        }
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_2)) {
                            length_2++;
                        }
                    }

                    // Only equal add-on counts lead to the id comparison, and the outcome is
                    // written to the log only, never returned.
                    if (length_1 == length_2) {
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length is Equal .. need to check");
                        boolean isPresent = true;
                        // The outer loop stops at the first iteration after isPresent becomes
                        // false, and it logs the flag once per add-on row it visits.
                        for (int i = 0; i < list_1.size() && isPresent; i++) {
                            if (list_1.get(i).getRandomNumCustom().equals(randNum_1)) {
                                for (int j = 0; j < list_2.size(); j++) {
                                    if (list_2.get(i).getRandomNumCustom().equals(randNum_2)) {
                                        if (list_1.get(i).getKEY_ADDON_SUBITEM_ID().equals(list_2.get(j).getKEY_ADDON_SUBITEM_ID())) {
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
    }

    /**
     * Reads the add-on rows of one cart line, selected by random number. The addon title id column
     * is passed to setKEY_ADDON_TITLE_NAME, and the subitem id to its own setter.
     */
    private static List<Sqlite_Pojo_Custom> getData(Context mCtx, String randNum) {

        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();


        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM",
                "KEY_ADDON_TITLE_ID",
                "KEY_ADDON_SUBITEM_ID",
        };
        String selection = "KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {randNum};

        Cursor cursor = sqlDB.query(
                "CART_SUBITEMS",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,          // Don't group the rows
                null,           // Don't filter by row groups
                null             // The sort order
        );


        List<Sqlite_Pojo_Custom> list = new ArrayList<Sqlite_Pojo_Custom>();
        if (cursor.moveToFirst()) {
            do {
                Sqlite_Pojo_Custom sql_p_cust = new Sqlite_Pojo_Custom();
                sql_p_cust.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));

                list.add(sql_p_cust);
            } while (cursor.moveToNext());
        }

        // An empty result is returned as null rather than as an empty list, so callers must check
        // for null. A non-empty result logs the first row's subitem id.
        if (cursor.getCount() > 0) {
            Log.i("getColumnCount_", String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID()));
        } else {
            list = null;
        }
        return list;
    }

    /**
     * Adds a cart line to CART_ITEMS. Plain items with a name already in the cart are updated
     * instead of inserted. Customized items always get a new row, so two different customizations
     * of the same dish can exist side by side, told apart by randomNum.
     */
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem, String randomNum,
                                      String cat_id, String cat_name,
                                      String item_id, String item_name,
                                      int item_quatity, String item_price, String default_price,
                                      String price_discount, String shefsInstruction, String dish_icon) {
        PreferenceStorage prefrencesStorege;
        prefrencesStorege = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // Maps the incoming type together with the BOGO flag onto a stored type. Normal plus BOGO
        // becomes itemTypeBogo, and customize plus BOGO becomes itemTypeCustomizeBogo. Any other
        // type string is kept unchanged, and isBogoItem is then ignored.
        if (itemType.equals(Constants.itemTypeNormal) && isBogoItem == true) {
            itemType = Constants.itemTypeBogo;
        } else if (itemType.equals(Constants.itemTypeNormal)) {
            itemType = Constants.itemTypeNormal;
        } else if (itemType.equals(Constants.itemTypeCustomize) && isBogoItem == true) {
            itemType = Constants.itemTypeCustomizeBogo;
        } else if (itemType.equals(Constants.itemTypeCustomize)) {
            itemType = Constants.itemTypeCustomize;
        }

        // The line total is the unit price times the quantity, kept as an integer string. For
        // example, "120" with quantity 3 gives "360". A non-integer price such as "120.50" makes
        // parseInt throw NumberFormatException.
        final String newPrice = String.valueOf(Integer.parseInt(item_price) * item_quatity);


        ContentValues contentValues = new ContentValues();
        Log.i("item_nameitem_name", itemType + "=" + item_name + "=" + item_quatity + "=" + newPrice);
        // The duplicate check applies only to the non-customized types, including itemTypeBogo and
        // itemTypeSpecial.
        if (!itemType.equals(Constants.itemTypeCustomize) &&
                !itemType.equals(Constants.itemTypeCustomizeBogo)) {
            // The existence check matches on name alone, but UpdateItem matches on name and
            // randomNum together. The update changes a row only when randomNum is the existing
            // row's own number.
            if (isItemAlreadyAdded(mCtx, item_name, "CART_ITEMS")) {
                UpdateItem(mCtx, item_name, item_quatity, newPrice, shefsInstruction, randomNum);
            }
            else {

                contentValues.put("KEY_ITEM_TYPE", itemType);
                contentValues.put("KEY_RANDOM_NUM", randomNum);
                // The merchant id comes from the preference saved by SaveMerchantDetails, not from
                // an argument.
                contentValues.put("KEY_MID", prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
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
        }else {
            // These are the same columns as in the plain-item branch, stored without any duplicate
            // check.
            contentValues.put("KEY_ITEM_TYPE", itemType);
            contentValues.put("KEY_RANDOM_NUM", randomNum);
            contentValues.put("KEY_MID", prefrencesStorege.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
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

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. The value is
        // only logged.
        long newRowId = sqlDB.insert("CART_ITEMS", null, contentValues);
        Log.i("newRowId", String.valueOf(newRowId));

    }

    /**
     * Stores one chosen add-on option. The caller makes one call per selected option, passing the
     * same randomNum as the parent CART_ITEMS line so the two rows can be joined, filtered and
     * deleted together later.
     */
    public static void addCustomSubItemsToTable(Context mCtx, String randomNum,
                                                String itemId, String itemName,
                                                String customTitleId, String customTitleName,
                                                String childItemId, String childItemName,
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
     * Returns true when at least one row in tableName has exactly this item name. Only the name is
     * bound as a query argument. tableName goes into the SQL as written, so it must be a real
     * table name such as CART_ITEMS or CART_SUBITEMS.
     */
    public static boolean isItemAlreadyAdded(Context mCtx, String itemName, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        boolean value = false;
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
                null,          // Don't group the rows
                null,           // Don't filter by row groups
                null             // The sort order
        );

        // Any positive count counts as present. Duplicate names give the same true result as a
        // single row.
        if (cursor.getCount() > 0)
            value = true;
        return value;
    }

    /*  Update Item in Table  */
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice, String shefsInstruction, String randomNum) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_ITEM_QUANTITY", quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE", changedPreice);
        contentValues.put("KEY_ORDER_NOTES", shefsInstruction);

        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {item_name, randomNum};

        sqlDB.update(
                "CART_ITEMS",
                contentValues,
                selection,
                selectionArgs);

    }

    /*  Delete Item from Table  */
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        // Deletes every row with this name, whatever its random number. All customized lines of
        // the same dish therefore go at once.
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        sqlDB.delete(tableName, selection, selectionArgs);

        // Also reset the count in the menu list for non-customized items
        if (!item_type.equals(Constants.itemTypeCustomize)) {
            if (item_type.equals(Constants.itemTypeSpecial)) {
                // Only the first entry of Constants.specialOfferMenu is searched, so that list
                // must hold at least one element. A counter is zeroed when both the category id
                // and the item id match.
                for (int i = 0; i < Constants.specialOfferMenu.get(0).getItems().length; i++) {
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id) &&
                            Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)) {
                        Constants.specialOfferMenu.get(0).getItems()[i].setCount(0);
                    }
                }
            } else {
                // Searches every category of the cached full menu and zeroes the item that matches
                // both category id and item id.
                for (int i = 0; i < Constants.allMenuOriginalData.getDetails().getMenu_category().length; i++) {
                    for (int j = 0; j < Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems().length; j++) {
                        if (Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getCat_id().equals(cat_id) &&
                                Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].getItem_id().equals(item_id)) {
                            Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].setCount(0);
                        }
                    }
                }
            }
        }
    }

    /*  Delete custom Item from Table  */
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id, String item_id, String item_name
            , String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        sqlDB.delete(tableName, "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ?",
                new String[]{String.valueOf(item_name), String.valueOf(randNum)});
    }

    /*  Get ALL Items from Table  */

    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName) {
        final PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        Cursor cursor = sqlDB.query(
                "CART_ITEMS",   // The table to query
                null,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,          // Don't group the rows
                null,           // Don't filter by row groups
                null             // The sort order
        );

        List<Sqlite_Pojo> itemsList = new ArrayList<>();
        if (cursor.getCount() > 0) {
            prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
            // The stored count is the number of cart lines, not the total quantity. For example,
            // two lines with quantities 3 and 1 store "2".
            prefrencesStorege.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cursor.getCount()));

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
                    // The quantity is read back as text and parsed, so each stored quantity must
                    // be an integer.
                    sqlite_pojo.setQty(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_QUANTITY"))));
                    sqlite_pojo.setPrice(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_PRICE")));
                    sqlite_pojo.setDefaultPrice(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_DEFAULT_PRICE")));
                    sqlite_pojo.setTotal_price(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_TOTAL_PRICE")));
                    sqlite_pojo.setDiscount(cursor.getString(cursor.getColumnIndexOrThrow("KEY_DISCOUNT")));
                    sqlite_pojo.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ORDER_NOTES")));
                    sqlite_pojo.setDishIcon(cursor.getString(cursor.getColumnIndexOrThrow("KEY_DISH_ICON")));
                    itemsList.add(sqlite_pojo);
                } while (cursor.moveToNext());
            }

        } else {
            // An empty cart stores false and "0", so stale counts from earlier reads are cleared.
            prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, false);
            prefrencesStorege.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(0));
        }
        cursor.close();

        // The badge is updated from the list built above. The list holds plain objects, so it
        // remains usable after the cursor is closed.
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);
        Log.i("newRowId_", String.valueOf(cursor.getCount()));

        // RowId, IsBogo and CookingRef are logged, but they are not set anywhere in this method.
        for (int i = 0; i < itemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + itemsList.get(i).getRowId() + "...." +
                    "getItemType=" + itemsList.get(i).getItemType() + "...." +
                    "getItemType=" + itemsList.get(i).getIsBogo() + "...." +
                    "getRandomNum=" + itemsList.get(i).getRandomNum() + "...." +
                    "KEY_MID=" + itemsList.get(i).getmID() + "...." +
                    "KEY_CAT_ID=" + itemsList.get(i).getCatId() + "\n" +
                    "....KEY_CAT_NAME=" + itemsList.get(i).getCatName() + "...." +
                    "KEY_ITEM_ID=" + itemsList.get(i).getItem_id() + "...." +
                    "KEY_ITEM_NAME=" + itemsList.get(i).getItem_name() + "\n" +
                    "....KEY_ITEM_QUANTITY=" + itemsList.get(i).getQty() + "...." +
                    "KEY_ITEM_PRICE=" + itemsList.get(i).getPrice() + "...." +
                    "KEY_ITEM_DEFAULT_PRICE=" + itemsList.get(i).getDefaultPrice() + "\n" +
                    "....KEY_ITEM_TOTAL_PRICE=" + itemsList.get(i).getTotal_price() + "...." +
                    "KEY_DISCOUNT=" + itemsList.get(i).getDiscount() + "...." +
                    "KEY_COOKING_REF=" + itemsList.get(i).getCookingRef() + "\n" +
                    "....KEY_DISH_ICON=" + itemsList.get(i).getDishIcon());
        }
        return itemsList;
    }

    /*  Get ALL custom add-on Items from Table  */

    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx) {
        final PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        Cursor cursor = sqlDB.query(
                "CART_SUBITEMS",   // The table to query
                null,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,          // Don't group the rows
                null,           // Don't filter by row groups
                null             // The sort order
        );

        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();
        // The cart flags come from the number of CART_ITEMS rows, not from the add-on rows. For
        // example, two lines carrying five add-ons store "2".
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        if (cursor.getCount() > 0) {
            // These are the same two keys GetItemsFromTable writes, from the same CART_ITEMS row
            // count.
            prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            prefrencesStorege.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));

            if (cursor.moveToFirst()) {
                do {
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
            // This branch writes the same values as the branch above. The if/else only decides
            // whether add-on rows are read.
            prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            prefrencesStorege.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
        }
        cursor.close();
        for (int i = 0; i < custonItemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + custonItemsList.get(i).getRowId()
                    + "-KEY_MID-" + custonItemsList.get(i).getKEY_ITEM_ID()
                    + "-KEY_ITEM_NAME-" + custonItemsList.get(i).getKEY_ITEM_NAME()
                    + "-KEY_ADDON_TITLE_ID-" + custonItemsList.get(i).getKEY_ADDON_TITLE_ID()
                    + "-KEY_ADDON_TITLE_NAME-" + custonItemsList.get(i).getKEY_ADDON_TITLE_NAME() + "\n"
                    + "-KEY_ADDON_SUBITEM_ID-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_ID()
                    + "-KEY_ADDON_SUBITEM_NAME-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_NAME()
                    + "-KEY_ADDON_SUBITEM_PRICE-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_PRICE()
                    + "-KEY_ADDON_SUBITEM_DESC-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_DESC());
        }
        return custonItemsList;
    }

    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details) {
        // Arrays.asList wraps the same Details object, so the counts set below also change the
        // caller's instance.
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list;
        list = GetItemsFromTable(mCtx, "");

        // Each menu item is matched against each cart line by item id and category id together.
        // Items not in the cart keep whatever count they already had.
        for (int i = 0; i < data.get(0).getMenu_category().length; i++) {
            for (int y = 0; y < data.get(0).getMenu_category()[i].getItems().length; y++) {
                for (int x = 0; x < list.size(); x++) {
                    if (list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id()) &&
                            list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())) {

                        // When several cart lines match the same item, as with multiple
                        // customizations, the last matching line's quantity wins rather than the
                        // sum. For example, lines with quantities 2 and 1 leave a count of 1.
                        data.get(0).getMenu_category()[i].getItems()[y].setCount(list.get(x).getQty());

                        Log.i("getQty_", String.valueOf(list.get(x).getQty()) + "=" + list.get(x).getItem_name());
                    }
                }
            }

        }

        return data;
    }


    /**
     * Does the same quantity copy for a single special-offer category. Items match on item id,
     * plus the offer's one category id.
     */
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx, Special_Offer details) {
        ArrayList<Special_Offer> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list;
        list = GetItemsFromTable(mCtx, "showCart");
        for (int i = 0; i < data.get(0).getItems().length; i++) {
            for (int x = 0; x < list.size(); x++) {
                if (list.get(x).getItem_id().equals(data.get(0).getItems()[i].getItem_id()) &&
                        list.get(x).getCatId().equals(data.get(0).getCat_id())) {
                    data.get(0).getItems()[i].setCount(list.get(x).getQty());
                    Log.i("getQty", String.valueOf(list.get(x).getQty()));
                }
            }
        }
        return data;
    }

    /*  Delete Table Data  */

    public static void DeleteDataFromTables(Context mCtx) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        // Only rows are removed and the tables stay. The cart-count preferences keep their old
        // values until GetItemsFromTable or GetCustomItemsFromTable runs again.
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");

    }

    /*   Ask to select Table number  */

    public static void DiningTableSelection(Context mCtx, String title) {

        new PreferenceStorage(mCtx);
        // The dialog uses the default cancelable setting, so closing it with back leaves
        // Constants.TABLE_NUM_SELECTED unchanged and never notifies the menu screen.
        final Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        // The content view must be set before the findViewById calls below, or they would find no
        // views.
        dialog.setContentView(R.layout.layout_table_select);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current window attributes keeps every other setting intact while only width,
        // height and gravity change. The dialog ends up full width, wrapping its content and
        // centered.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);


        final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.tableNumPicker);
        numberPicker.setMinValue(1);
        // Table numbers offered run from 1 to 20, inclusive at both ends.
        numberPicker.setMaxValue(20);
        Button btnTableSelectOK = (Button) dialog.findViewById(R.id.btnTableSelectOK);
        btnTableSelectOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is stored before the dialog is dismissed and before
                // RestaurentCategoryMenu.isTableSelected runs, so that callback can already read
                // the new table number.
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });

        dialog.show();

    }

    /**
     * Builds today's one-hour preorder slots for the restaurant at position, keeping only slots
     * that start at or after the current hour. Today's entry is found by comparing the
     * restaurant's day string with Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7. If
     * several entries match today, all their slots are appended in order.
     */
    public static ArrayList<PreorderTiming> getRestTimings(Data[] data, int position) {
        ArrayList<PreorderTiming> listDayTime = new ArrayList<>();
        int count = 0;
        Calendar calendar = Calendar.getInstance();
        String dayOfWeek = String.valueOf(calendar.get(calendar.DAY_OF_WEEK));
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("currentTime", String.valueOf(currentTime));
        for (int i = 0; i < data[position].getTimings_new().length; i++) {
            if (dayOfWeek.equals(data[position].getTimings_new()[i].getDay_of_week())) {
                String openTime = data[position].getTimings_new()[i].getOpen_time();
                String workingHR = data[position].getTimings_new()[i].getDuration();

                openTime = openTime.replace("\"", "");
                // Expects open time as "HH:MM", after quotes are stripped. The hour comes from the
                // first two characters and the minutes from characters 3 and 4.
                int startHr = Integer.parseInt(openTime.substring(0, 2));
                int startMin = Integer.parseInt(openTime.substring(3, 5));
                // Only the first two characters of the duration are used, as whole hours. A
                // duration of "04:30" therefore adds 4 hours and drops the 30 minutes.
                int endHr = startHr + Integer.parseInt(workingHR.replace("\"", "").substring(0, 2));

                // For example, open "10:30", duration "04:00" and current hour 11 give an end hour
                // of 14. Hour 10 is skipped and hour 14 breaks the loop. The slots are 11:30 AM -
                // 12:30 PM, 12:30 PM - 01:30 PM and 01:30 PM - 02:30 PM.
                for (int time = startHr; time <= endHr; time++) {
                    PreorderTiming preorderTiming = new PreorderTiming();
                    if (time == endHr)
                        break;
                    // Only whole hours are compared. At 11:50, a slot starting at 11:30 is still
                    // offered.
                    if (currentTime <= time) {
                        String lap_1 = Get_12Hr_ConvertedTime(time, startMin);
                        String lap_2 = Get_12Hr_ConvertedTime(time + 1, startMin);
                        preorderTiming.setTime(lap_1 + " - " + lap_2);
                        preorderTiming.setChecked(false);
                        // count always equals the list's size, so inserting at index count appends
                        // to the end.
                        listDayTime.add(count, preorderTiming);
                        count++;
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
     * Joins hour and minute without zero padding, for example 13 and 5 become "13:5". That text
     * still parses as HH:mm and formats as "01:05 PM". The AM/PM marker follows the device's
     * default locale.
     */
    public static String Get_12Hr_ConvertedTime(int time, int startMin) {
        String _24HourTime = time + ":" + startMin;
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        Date _24HourDt = null;
        try {
            // SimpleDateFormat is lenient by default, so an hour past 23 rolls over. For example,
            // "24:30" formats as "12:30 AM".
            _24HourDt = _24HourSDF.parse(_24HourTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _12HourSDF.format(_24HourDt);
    }

    /**
     * Reverses the conversion above, for example "01:30 PM" becomes "13:30". The input must carry
     * an AM/PM marker that the default locale can parse.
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

        // Slides in horizontally from one full parent width to the right, over 500 ms. The other
        // three slides take 200 ms. Together the four cover entering and leaving in both
        // directions.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    public static Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    public static Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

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
     * Returns the great-circle distance in kilometres between two latitude/longitude points given
     * in degrees, using the spherical law of cosines.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double theta = lng1 - lng2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // acos gives the central angle in radians. It is converted back to degrees so that the
        // mile factors below apply per degree.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Each degree counts as 60 nautical miles, and each nautical mile as 1.1515 statute miles.
        // For example, points 1 degree apart on one meridian give about 69.09 miles.
        dist = dist * 60 * 1.1515;
        // Dividing by 0.62137 miles per kilometre turns miles into kilometres. The 69.09-mile
        // example becomes about 111.19 km.
        dist = dist / 0.62137;
        return (dist);
    }


    /* This function converts decimal degrees to radians */
    static private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /* This function converts radians to decimal degrees */
    static private double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }


    public static boolean checkLocationPermission(Context mCtx) {

        // Below API 23, permissions are granted at install time, so the method returns true. From
        // API 23 on, only a runtime grant of fine location counts, so a user who granted coarse
        // location alone gets false.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = mCtx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;

    }


    public static boolean checkSDKVersion(Context mCtx) {

        // True from API 23 upward, the level where runtime permission requests apply.
        if (Build.VERSION.SDK_INT >= 23) {
            return true;
        }
        return false;
    }

    public static String getCurrentTime() {
        // The returned string shows day, short month name, two-digit year and 12-hour time, for
        // example the shape "dd MMM, yy | hh:mm a". Month and AM/PM text follow the default
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        SimpleDateFormat simpleDateFormat_1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat_2 = new SimpleDateFormat("hh:mm a");
        // you can get seconds by adding  "...:ss" to it
        String localTime = simpleDateFormat.format(new Date());
        // This also refreshes two shared Constants fields, a date string and a time string. Code
        // that reads those fields must call this method first.
        Constants.yyyyMMDD = simpleDateFormat_1.format(new Date());
        Constants.hhMM = simpleDateFormat_2.format(new Date());
        return localTime;
    }


}
