/*
 * Static helpers for the ordering screens: connectivity and permission checks, toasts and a
 * blocking progress dialog, preference writes for the chosen restaurant, and a local cart kept in
 * two SQLite tables. CART_ITEMS holds one row per dish and CART_SUBITEMS one row per chosen
 * add-on. The two are linked by the KEY_RANDOM_NUM value the caller supplies when adding a dish
 * and its add-ons. Reading the cart also rewrites the cart flag and count in PreferenceStorage,
 * and the merge methods copy cart quantities onto menu models so item counters agree with the
 * database. The rest build today's hourly preorder slots, format 12-hour times, return slide
 * animations, compute distance in kilometres and stamp the current time.
 */
package com.melbelix.utils;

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

import com.melbelix.R;
import com.melbelix.activity.RestaurentCategoryMenu;
import com.melbelix.pojo.PreorderTiming.PreorderTiming;
import com.melbelix.pojo.RestaurantMenuList.Details;
import com.melbelix.pojo.SpecialOffer.Special_Offer;
import com.melbelix.pojo.restarurantlist.Data;
import com.melbelix.sqlite_database.SqLiteDatabaseHandler;
import com.melbelix.sqlite_database.Sqlite_Pojo;
import com.melbelix.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A holder of static helpers; the only instance member is the private Get_24Hr_ConvertedTime. Each
 * database helper builds its own SqLiteDatabaseHandler on every call instead of sharing one.
 */
public class ConstantMethods {
    private static final String TAG = "ConstantMethods";

    //Check internet connection
    public static boolean isInternetAvailable(Context mCtx) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        // Every network the manager reports is checked, but only those whose type name equals WIFI
        // or MOBILE, ignoring letter case, can set a flag. A connected network of any other type,
        // or an empty array, therefore yields false.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    haveConnectedWifi = true;
                }
            }

            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    haveConnectedMobile = true;
                }
            }

        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    //Show toast message
    public static void ShowToastMsg(Context mCtx, String msg) {
        // Prefixing an empty string turns a null message into the text "null" rather than passing
        // null to makeText.
        Toast.makeText(mCtx, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The spinner is indeterminate and shown at once. Because it is not cancellable, the back
     * button cannot close it, so the caller must keep the returned dialog and dismiss it when the
     * work ends.
     */
    public static ProgressDialog ShowLoading(Context mCtx, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(mCtx);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return progressDialog;
    }

    public static void SaveDeviceToken(Context mCtx, String token) {
    }

    /**
     * Writes the same KEY_IS_MULTIPLE_TEMPLATE key that SaveMerchantDetails writes, so whichever
     * of the two runs last decides that flag.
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

    //Save Selected Merchant details
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate, String selectedMID,
                                           String restName, String restAddress, String restCusineType, String restDeliveryFee,
                                           String restMinOrder, String restPhone, String restDeliveryEstimated, String isRestOpen,
                                           boolean isRestDineIn, boolean isOrderNow, boolean isOrderForLater, String restMenuScreen,
                                           String restMenuCatScreen,
                                           String restDeliveryDist,
                                           String restCity,
                                           String restState,
                                           String restPinCode,
                                           boolean isShowCatImageMenuScreen,
                                           String isBogoOfferActive,
                                           String bogoOfferMinOrderAmnt) {
        // AddItemToTable reads KEY_SELECTED_MERCHANTID from these preferences for every row it
        // inserts, so the merchant saved here is the one new cart rows are tagged with.
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        boolean value = false;
        // Only the exact lower-case text "open" stores true. "Open", "closed" or an empty string
        // store false, and a null isRestOpen throws NullPointerException before anything is saved.
        if (isRestOpen.equals("open")) {
            value = true;
        }

        // Every other value is stored as given, with no parsing, so amounts such as the delivery
        // fee and minimum order stay text and readers must parse them.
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

        // Logs every value except isOrderNow, and shows the open state as the derived boolean
        // rather than the original text.
        Log.i(TAG, "SaveMerchantDetails: " +
                "selectedMID =" + selectedMID + "\n" +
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
                "bogoOfferMinOrderAmnt = " + bogoOfferMinOrderAmnt + "\n"

        );

    }

    /**
     * Compares the add-on choices of two cart rows that share one item name: the row tagged with
     * randomNum and another row of that name. The outcome is only written to the log, and this
     * method changes no table itself. GetCustomItemsFromTable, which it calls, does rewrite the
     * cart flag and count preferences.
     */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum, String cat_id, String category_name, String item_id, String item_name) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM",
        };


        // Matching is by item name alone, so rows from different categories that share a name are
        // treated as one dish.
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};

        Cursor cursor = sqlDB.query(
                "CART_ITEMS",
                projection,// The array of columns to return (pass null to get all)
                selection,// The columns for the WHERE clause
                selectionArgs,// The values for the WHERE clause
                null,// don't group the rows
                null,// don't filter by row groups
                null// The sort order
        );

        // Exactly one row means the dish is in the cart once and there is nothing to compare. Zero
        // rows take the else branch, but moveToFirst fails and nothing runs.
        if (cursor.getColumnCount() > 0 && cursor.getCount() == 1) {
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        } else {
            String randNum_1 = null;
            String randNum_2 = null;
            ArrayList<Sqlite_Pojo> sqlite_pojos = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    // The row carrying randomNum becomes randNum_2 and any other row becomes
                    // randNum_1. With three or more rows, randNum_1 ends up as the last other row
                    // the cursor returns.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")).equals(randomNum)) {
                        randNum_2 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    } else {
                        randNum_1 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                } while (cursor.moveToNext());

                List<Sqlite_Pojo_Custom> list_1 = GetCustomItemsFromTable(mCtx);
                // list_2 is the same list object as list_1, so both loops below scan every
                // CART_SUBITEMS row and pick out each dish by its random number.
                List<Sqlite_Pojo_Custom> list_2 = list_1;

                int length_1 = 0;
                int length_2 = 0;
                // Counts add-on rows per random number. Example: if row A has add-ons x and y and
                // row B has y and x, length_1 and length_2 are both 2 and the contents are
                // checked. If A has only x, the counts are 1 against 2 and the check is skipped.
                if (list_1.size() > 0) {
                    for (int j = 0; j < list_1.size(); j++) {
                        if (list_1.get(j).getRandomNumCustom().equals(randNum_1)) {
                            length_1 = length_1 + 1;
                        }
                        if (list_1.get(j).getRandomNumCustom().equals(randNum_2)) {
                            length_2 = length_2 + 1;
                        }
                    }

                    if (length_1 == length_2) {
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length is Equal .. need to check");
                        boolean isPresent = true;
                        // Stops at the first add-on of the first item that has no match in the second item
                        for (int k = 0; k < list_1.size() && isPresent; k++) {
                            if (list_1.get(k).getRandomNumCustom().equals(randNum_1)) {
                                // For one add-on of the first row, scans every add-on of the
                                // second: a matching sub-item id breaks out with isPresent true,
                                // otherwise isPresent ends false. Tracing x, y against y, x: x
                                // first misses y and sets false, then matches x and breaks with
                                // true; y matches y at once. isPresent is therefore true after
                                // both of A's add-ons.
                                for (int l = 0; l < list_2.size(); l++) {
                                    if (list_2.get(l).getRandomNumCustom().equals(randNum_2)) {
                                        if (list_1.get(k).getKEY_ADDON_SUBITEM_ID().equals(list_2.get(l).getKEY_ADDON_SUBITEM_ID())) {
                                            isPresent = true;
                                            break;
                                        } else {
                                            isPresent = false;
                                        }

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
        // Closing the handler after the cursor releases the database opened at the top of this
        // method.
        cursor.close();
        sqLiteDatabaseHandler.close();
    }

    /**
     * Reads the title id and sub-item id of each add-on stored under one random number. Unlike the
     * other readers, it returns null rather than an empty list when no row matches, so a caller
     * must check for null first.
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
                "CART_SUBITEMS",
                projection,// The array of columns to return (pass null to get all)
                selection,// The columns for the WHERE clause
                selectionArgs,// The values for the WHERE clause
                null,// don't group the rows
                null,// don't filter by row groups
                null// The sort order
        );
        List<Sqlite_Pojo_Custom> list = new ArrayList<>();
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Sqlite_Pojo_Custom sql_p_cust = new Sqlite_Pojo_Custom();
                sql_p_cust.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                list.add(sql_p_cust);
            } while (cursor.moveToNext());
        }
        // The first entry is logged only when rows exist, which also keeps list.get(0) from
        // running on an empty list.
        if (cursor.getCount() > 0) {
            Log.i("getColumnCount_", String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID()));
        } else {
            list = null;
        }
        return list;
    }

    /**
     * Adds a dish to CART_ITEMS. Non-customize items already present by name go to UpdateItem.
     * Customize items always get a new row, so one dish can appear several times with different
     * add-ons, each row tied to its CART_SUBITEMS rows through randomNum.
     */
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem, String randomNum, String cat_id, String cat_name, String item_id,
                                      String item_name, int item_quatity, String item_price, String default_price, String price_discount,
                                      String shefsInstruction, String dish_icon) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // Folds the bogo flag into the stored type: when isBogoItem is set, normal becomes the
        // bogo type and customize becomes the customize-bogo type. Any other type, such as the
        // special type, is kept as passed. The branches that assign a type to itself only end the
        // chain.
        if (itemType.equals(Constants.itemTypeNormal) && isBogoItem) {
            itemType = Constants.itemTypeBogo;
        } else if (itemType.equals(Constants.itemTypeNormal)) {
            itemType = Constants.itemTypeNormal;
        }else if (itemType.equals(Constants.itemTypeCustomize) && isBogoItem) {
            itemType = Constants.itemTypeCustomizeBogo;
        }else if (itemType.equals(Constants.itemTypeCustomize)) {
            itemType = Constants.itemTypeCustomize;
        }
        // The line total is the unit price times the quantity as whole numbers: "150" and 3 give
        // "450". A price with a decimal part, such as "150.50", makes parseInt throw
        // NumberFormatException, so prices must arrive as integer strings.
        String newPrice = String.valueOf(Integer.parseInt(item_price) * item_quatity);

        // Create a new map of values, where column names are the keys
        ContentValues contentValues = new ContentValues();
        Log.i("item_nameitem_name", itemType + "=" + item_name + "=" + item_quatity + "=" + newPrice);
        if (itemType.equals(Constants.itemTypeCustomize) || itemType.equals(Constants.itemTypeCustomizeBogo) ) {
            contentValues.put("KEY_ITEM_TYPE", itemType);

            contentValues.put("KEY_RANDOM_NUM", randomNum);
            // The merchant id is read from preferences at insert time, so the row belongs to
            // whichever merchant SaveMerchantDetails stored last.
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
            // Every type other than the two customize types, including the plain bogo type set
            // above, is matched by item name. On a match, the existing row's quantity, total and notes are
            // replaced by the new values, not added to them.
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

        //Insert the new row, returning the primary key value of the new row
        long newRowId = sqlDB.insert("CART_ITEMS", null, contentValues);
        Log.i("newRowId", String.valueOf(newRowId));
    }

    /**
     * Adds one row per chosen add-on option. randomNum must be the value passed to AddItemToTable
     * for the parent dish, since that value is the only link between the dish row and its add-ons.
     */
    public static void addCustomSubItemsToTable(Context mCtx, String randomNum, String itemId, String itemName, String customTitleId, String customTitleName,
                                                String childItemId, String childItemName, String childItemPrice, String childItemDescrp) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues contentValues = new ContentValues();

        contentValues.put("KEY_RANDOM_NUM", randomNum);
        contentValues.put("KEY_ITEM_ID", itemId);
        contentValues.put("KEY_ITEM_NAME", itemName);

        //Title
        contentValues.put("KEY_ADDON_TITLE_ID", customTitleId);
        // The title name goes into KEY_ADDON_NAME, the column GetCustomItemsFromTable reads back
        // as the title name.
        contentValues.put("KEY_ADDON_NAME", customTitleName);

        //Child Item
        contentValues.put("KEY_ADDON_SUBITEM_ID", childItemId);
        contentValues.put("KEY_ADDON_SUBITEM_NAME", childItemName);
        contentValues.put("KEY_ADDON_SUBITEM_PRICE", childItemPrice);
        contentValues.put("KEY_ADDON_SUBITEM_DESC", childItemDescrp);

        //Insert the new row, returning the primary key value of the new row
        long newRowId = sqlDB.insert("CART_SUBITEMS", null, contentValues);
        Log.i("newRowIdCustom", String.valueOf(newRowId));
    }

    /**
     * Returns true when at least one row in tableName has this item name. The table is a
     * parameter, so the check works on either cart table, since both have a KEY_ITEM_NAME column.
     */
    public static boolean isItemAlreadyAdded(Context mCtx, String itemName, String tableName) {
        boolean value = false;
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String[] projection = {
                "KEY_ITEM_NAME"
        };
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {itemName};

        Cursor cursor = sqlDB.query(
                tableName,
                projection,// The array of columns to return (pass null to get all)
                selection,// The columns for the WHERE clause
                selectionArgs,// The values for the WHERE clause
                null,// don't group the rows
                null,// don't filter by row groups
                null// The sort order
        );

        if (cursor.getCount() > 0) {
            value = true;
        }
        cursor.close();
        return value;
    }

    /**
     * Sets, not adds, the quantity, total and notes on the CART_ITEMS row with this name and
     * random number.
     */
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice, String shefsInstruction, String randomNum) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_ITEM_QUANTITY", quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE", changedPreice);
        contentValues.put("KEY_ORDER_NOTES", shefsInstruction);
        // Both the name and the random number must match, so a row whose stored random number
        // differs from randomNum is left unchanged.
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {item_name, randomNum};

        sqlDB.update(
                "CART_ITEMS",
                contentValues,
                selection,
                selectionArgs);
    }

    /**
     * Removes every row with this item name from tableName, whatever its type or random number. It
     * then sets the matching item's counter in the in-memory menu back to zero.
     */
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        sqlDB.delete(tableName, selection, selectionArgs);
        // Customize items keep their counter. The special type is looked up only in the first
        // special-offer entry; every other type is looked up in all categories of the full menu.
        // Both lookups match on category id and item id together.
        if (!item_type.equals(Constants.itemTypeCustomize)) {
            if (item_type.equals(Constants.itemTypeSpecial)) {

                for (int j = 0; j < Constants.specialOfferMenu.get(0).getItems().length; j++) {
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id)
                            && Constants.specialOfferMenu.get(0).getItems()[j].getItem_id().equals(item_id)) {
                        Constants.specialOfferMenu.get(0).getItems()[j].setCount(0);
                    }
                }
            } else {
                for (int i = 0; i < Constants.allMenuOriginalData.getDetails().getMenu_category().length; i++) {
                    for (int j = 0; j < Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems().length; j++) {
                        if (Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getCat_id().equals(cat_id)
                                && Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].getItem_id().equals(item_id)) {
                            Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].setCount(0);
                        }
                    }
                }
            }
        }

    }
    /**
     * Removes only rows matching both the item name and this random number, so one customized copy
     * of a dish goes while other copies stay. Menu counters in Constants are not touched.
     * tableName may name either cart table, because both hold these two columns.
     */
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String selection = "delete from  "+tableName +"" +
                " where KEY_ITEM_NAME=? and " +
                "KEY_RANDOM_NUM=?";
        // The name and number are bound as arguments, so quotes in an item name do not alter the
        // statement; only the table name is joined into the SQL text.
        sqlDB.execSQL(selection, new Object[]{item_name, randNum});
    }

    /**
     * Loads every CART_ITEMS row into Sqlite_Pojo objects. As side effects, it writes the cart
     * flag and row count to preferences and passes the list to
     * RestaurentCategoryMenu.UpdateCartCount.
     */
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        Cursor cursor = sqlDB.query(
                "CART_ITEMS",
                null,
                null,
                null,
                null,// don't group the rows
                null,// don't filter by row groups
                null// The sort order
        );
        List<Sqlite_Pojo> itemsList = new ArrayList<>();
        if (cursor.getCount() > 0) {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
            // The stored count is the number of rows, not the sum of quantities: two rows of
            // quantity 3 store "2".
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cursor.getCount()));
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
                    // The quantity is read as text and parsed, so a non-numeric or null value
                    // throws NumberFormatException. AddItemToTable stores it as an int, which
                    // reads back as digits.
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
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, false);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(0));
        }
        cursor.close();
        // This call is reached on both branches, so an empty list is passed when the table has no
        // rows.
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);
        Log.i("newRowId_", String.valueOf(cursor.getCount()));
        for (int i = 0; i < itemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + itemsList.get(i).getRowId() + "....getItemType=" + itemsList.get(i).getItemType()
                    + "....getItemType=" + itemsList.get(i).getIsBogo()
                    + "....getRandomNum=" + itemsList.get(i).getRandomNum()
                    + "....KEY_MID=" + itemsList.get(i).getmID()
                    + "....KEY_CAT_ID=" + itemsList.get(i).getCatId() + "\n"
                    + "....KEY_CAT_NAME=" + itemsList.get(i).getCatName()
                    + "....KEY_ITEM_ID=" + itemsList.get(i).getItem_id()
                    + "....KEY_ITEM_NAME=" + itemsList.get(i).getItem_name() + "\n"
                    + "....KEY_ITEM_QUANTITY=" + itemsList.get(i).getQty()
                    + "....KEY_ITEM_PRICE=" + itemsList.get(i).getPrice()
                    + "....KEY_ITEM_DEFAULT_PRICE=" + itemsList.get(i).getDefaultPrice() + "\n"
                    + "....KEY_ITEM_TOTAL_PRICE=" + itemsList.get(i).getTotal_price()
                    + "....KEY_DISCOUNT=" + itemsList.get(i).getDiscount()
                    + "....KEY_COOKING_REF=" + itemsList.get(i).getCookingRef() + "\n"
                    + "....KEY_DISH_ICON=" + itemsList.get(i).getDishIcon());

        }
        return itemsList;
    }

    /**
     * Reads every CART_SUBITEMS row, one per chosen add-on. It writes the same two preference keys
     * as GetItemsFromTable, from the same CART_ITEMS row count.
     */
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        Cursor cursor = sqlDB.query(
                "CART_SUBITEMS",
                null,
                null,
                null,
                null,// don't group the rows
                null,// don't filter by row groups
                null// The sort order
        );
        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();
        // The flag and count come from CART_ITEMS, not from the add-on rows read here: two dishes
        // with five add-ons store "2". Both branches below write the same values, which keeps
        // these preferences consistent with GetItemsFromTable.
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        if (cursor.getCount() > 0) {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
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
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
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

    /**
     * Copies cart quantities onto the menu's item counters. The returned list holds the same
     * Details object that was passed in, so the caller's menu is changed in place.
     */
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details) {
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        // GetItemsFromTable also rewrites the cart preferences and calls UpdateCartCount, so every
        // merge carries that side effect.
        List<Sqlite_Pojo> list = ConstantMethods.GetItemsFromTable(mCtx, "");
        for (int i = 0; i < data.get(0).getMenu_category().length; i++) {
            for (int j = 0; j < data.get(0).getMenu_category()[i].getItems().length; j++) {
                // A menu item matches a cart row when both the item id and the category id are
                // equal. If several rows match, as with two customized copies of one dish, the
                // last row's quantity wins rather than the sum. Items absent from the cart keep
                // whatever count they already had.
                for (int k = 0; k < list.size(); k++) {
                    if (list.get(k).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[j].getItem_id())
                            && list.get(k).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())) {
                        data.get(0).getMenu_category()[i].getItems()[j].setCount(list.get(k).getQty());
                        Log.i("getQty_", list.get(k).getQty() + "=" + list.get(k).getItem_name());
                    }
                }
            }
        }
        return data;
    }

    /**
     * Runs the same merge for a single special-offer category. Each offer item is matched against
     * cart rows by item id and the offer's category id, and the last match sets the count.
     */
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx, Special_Offer details) {
        ArrayList<Special_Offer> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = ConstantMethods.GetItemsFromTable(mCtx, "showCart");
        for (int i = 0; i < data.get(0).getItems().length; i++) {
            for (int k = 0; k < list.size(); k++) {
                if (list.get(k).getItem_id().equals(data.get(0).getItems()[i].getItem_id())
                        && list.get(k).getCatId().equals(data.get(0).getCat_id())) {
                    data.get(0).getItems()[i].setCount(list.get(k).getQty());
                    Log.i("getQty", String.valueOf(list.get(k).getQty()));
                }
            }
        }
        return data;
    }

    /**
     * Empties both cart tables without touching preferences. The next GetItemsFromTable call
     * writes false and "0".
     */
    public static void DeleteDataFromTables(Context mCtx) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");
    }

    /**
     * Opens a table-number picker limited to 1 through 20. Only the OK button stores the choice;
     * closing the dialog any other way leaves Constants.TABLE_NUM_SELECTED as it was and skips
     * isTableSelected.
     */
    public static void DiningTableSelection(Context mCtx, String title) {
        PreferenceStorage prefrencesStorage = new PreferenceStorage(mCtx);
        final Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.layout_table_select);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current window attributes first keeps the dialog's other settings, so only
        // width, height and gravity change.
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
                // The number is written before RestaurentCategoryMenu.isTableSelected runs, so
                // that call already sees the new value.
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });
        dialog.show();
    }

    //To get current day available time form the TIMINGS array
    public static ArrayList<PreorderTiming> getRestTimings(Data[] data, int position) {
        // Builds one-hour preorder slots for today from the timings of data[position]; an empty
        // result means no matching day or no hour left today.
        ArrayList<PreorderTiming> listDayTime = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers days from Sunday as 1 to Saturday as 7. That number, as text, is
        // compared with each timing's day_of_week, so the timings must use the same numbering.
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("currentTime", String.valueOf(currentTime));
        int count = 0;
        for (int i = 0; i < data[position].getTimings_new().length; i++) {
            if (dayOfWeek.equals(data[position].getTimings_new()[i].getDay_of_week())) {
                String openTime = data[position].getTimings_new()[i].getOpen_time();
                String workingHR = data[position].getTimings_new()[i].getDuration();
                openTime = openTime.replace("\"", "");
                // Quotes are stripped and fields are read by position: characters 0–1 are the hour
                // and 3–4 the minute, so open_time must start as HH:mm with two-digit fields. Only
                // the duration's first two characters are used, as whole hours.
                int startHr = Integer.parseInt(openTime.substring(0, 2));
                int startMin = Integer.parseInt(openTime.substring(3, 5));


                int endHr = startHr + Integer.parseInt((workingHR.replace("\"", "")).substring(0, 2));

                // Slots run from startHr up to endHr - 1 and include only hours not before the
                // current hour. Example: open 11:30, duration 04, current hour 12 gives endHr 15;
                // hour 11 is skipped, then 12:30 PM - 01:30 PM, 01:30 PM - 02:30 PM and 02:30 PM -
                // 03:30 PM are added. A slot starting in the current hour is kept even if its
                // minute has passed.
                for (int j = startHr; j <= endHr; j++) {
                    PreorderTiming preorderTiming = new PreorderTiming();

                    if (j == endHr) {
                        break;
                    } else {
                        if (currentTime <= j) {
                            int incrementedTime = j + 1;
                            String lap_1 = Get_12Hr_ConvertedTime(j, startMin);

                            String lap_2 = Get_12Hr_ConvertedTime(incrementedTime, startMin);
                            preorderTiming.setTime(lap_1 + " - " + lap_2);
                            preorderTiming.setChecked(false);
                            // count equals the list size, so this appends; if several timings
                            // share today's number, their slots follow one another in array order.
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
        return listDayTime;
    }

    //To convert Hr to 12 hr format
    public static String Get_12Hr_ConvertedTime(int time, int startMin) {
        // Formats an hour and minute as 12-hour text in the default locale. The unpadded string,
        // such as "13:5" for 13 and 5, still parses because non-strict parsing accepts one-digit
        // fields, giving "01:05 PM". Hour 24, which getRestTimings can pass, rolls over leniently,
        // so minute 30 gives "12:30 AM".
        Date _24HourDt = null;
        String _24HourTime = time + ":" + startMin;
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        try {
            _24HourDt = _24HourSDF.parse(_24HourTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _12HourSDF.format(_24HourDt);
    }

    //Convert 12 Hr to 24 hr format
    private String Get_24Hr_ConvertedTime(String time) {
        // The reverse of Get_12Hr_ConvertedTime: "01:05 PM" gives "13:05". As an instance method,
        // it needs a ConstantMethods object, unlike the other helpers here.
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
     * Slides a view in from one full parent width to the right, speeding up as it goes, over 500
     * ms; the other three slides take 200 ms.
     */
    public static Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);

        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Moves the view one parent width to the left, the exit that goes with inFromRightAnimation
     * when content moves leftwards.
     */
    public static Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Enters from one parent width to the left, the mirror of inFromRightAnimation, and goes with
     * outToRightAnimation for movement to the right.
     */
    public static Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    public static Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Uses the spherical law of cosines. The central angle in degrees is multiplied by 60 nautical
     * miles per degree and 1.1515 statute miles per nautical mile, then divided by 0.62137 miles
     * per kilometre. Example: points one degree of latitude apart on one meridian give 1 degree,
     * 69.09 miles and about 111.19 km.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double theta = lng1 - lng2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // For identical or nearly identical points, rounding can leave dist just above 1.0, so it
        // is capped at 1.0 and Math.acos returns 0.
        dist = Math.min(dist, 1.0);
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515 / 0.62137;
        return dist;
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    public static boolean checkLocationPermission(Context mCtx) {
        // Runtime permissions start at API 23; below that they are granted at install, so true is
        // returned without a check. Only fine location is checked, so coarse-only access reports
        // false.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasLocationPermission = mCtx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

            if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * True from API 23 on, the level at which runtime checks such as checkLocationPermission
     * apply.
     */
    public static boolean checkSDKVersion(Context mCtx) {
        if (Build.VERSION.SDK_INT >= 23) {
            return true;
        }
        return false;
    }

    //To get current date and time in particular format
    public static String getCurrentTime() {
        // Returns the display text (day, short month, two-digit year and 12-hour time) and, as
        // side effects, stores the date as yyyy-MM-dd in Constants.yyyyMMDD and the 12-hour time
        // in Constants.hhMM.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        SimpleDateFormat simpleDateFormat_ = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("hh:mm a");

        String currentDateTime = simpleDateFormat.format(new Date());
        Constants.yyyyMMDD = simpleDateFormat_.format(new Date());
        Constants.hhMM = simpleDateFormat2.format(new Date());
        return currentDateTime;
    }
}
