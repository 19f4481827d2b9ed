/*
 * Static helpers for an Android food-ordering flow. They cover network checks, toasts, a blocking
 * progress dialog, slide animations, a table-number picker, preference storage of the selected
 * merchant, and a local SQLite cart. The cart uses a CART_ITEMS table and a CART_SUBITEMS add-on
 * table, which share a random-number string per customized line. AddItemToTable and
 * addCustomSubItemsToTable write rows. GetItemsFromTable and GetCustomItemsFromTable read them
 * back and refresh the cart-added flag and count preferences, while MergerDataTogetherly,
 * MergeSpecialMenu and DeleteItem keep menu item counts in step with the cart. Each database
 * method opens its own SqLiteDatabaseHandler, so calls share no open connection.
 */
package com.jalrenia.utils;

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

import com.jalrenia.R;
import com.jalrenia.activity.RestaurentCategoryMenu;
import com.jalrenia.pojo.PreorderTiming.PreorderTiming;
import com.jalrenia.pojo.RestaurantMenuList.Details;
import com.jalrenia.pojo.SpecialOffer.Special_Offer;
import com.jalrenia.pojo.restarurantlist.Data;
import com.jalrenia.sqlite_database.SqLiteDatabaseHandler;
import com.jalrenia.sqlite_database.Sqlite_Pojo;
import com.jalrenia.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds only static helpers, except Get_24Hr_ConvertedTime. The helpers that reach system
 * services, preferences or the database take the Context they need as their first argument.
 */
public class ConstantMethods {

    /**
     * Log tag used by the merchant and location logging; the cart methods log under their own
     * ad-hoc tags instead.
     */
    private static final String TAG = "ConstantMethods";

    /**
     * Returns true when at least one network reported by getAllNetworkInfo has type name WIFI or
     * MOBILE (case-insensitive) and is connected. Other network types never count, and an empty
     * array gives false.
     */
    public static boolean isInternetAvailable(Context mCtx) {

        ConnectivityManager cm =
                (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        // Both flags only move from false to true, so one connected network of either type is
        // enough and the order of the array does not matter.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Concatenating with "" turns a null msg into the text "null" rather than passing null to
     * makeText; the toast uses the long duration.
     */
    public static void ShowToastMsg(Context mCtx, String msg) {
        Toast.makeText(mCtx, "" + msg, Toast.LENGTH_LONG).show();
    }


    /**
     * The dialog is shown before it is returned and cannot be cancelled by the back key or an
     * outside tap, so the caller must keep the returned object and dismiss it itself.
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
     * Writes the multi-template flag and a coordinate pair to preferences; the value passed as
     * latlong is stored under KEY_LATITUDE. KEY_IS_MULTIPLE_TEMPLATE is also written by
     * SaveMerchantDetails, so whichever of the two runs last decides the stored flag.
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
     * Copies one merchant's details into preferences under fixed keys so later screens read them
     * from PreferenceStorage. Every value is stored as passed, except isRestOpen, which is turned
     * into a boolean first; the BOGO flag and minimum amount stay strings.
     */
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate, String selectedMID,
                                           String restName, String restAddress, String restCusineType,
                                           String restDeliveryFee, String restMinOrder, String restPhone,
                                           String restDeliveryEstimated, String isRestOpen, boolean isRestDineIn,
                                           boolean isOrderNow, boolean isOrderForLater, String restMenuScreen,
                                           String restMenuCatScreen, String restDeliveryDist,
                                           String restCity, String restState, String restPinCode, boolean isShowCatImageMenuScreen,
                                           String isBogoOfferActive, String bogoOfferMinOrderAmnt) {

        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        // Only the exact, case-sensitive text "open" gives true; "Open", "closed" or an empty
        // string give false. A null isRestOpen throws a NullPointerException here, before any key
        // is saved.
        boolean value = isRestOpen.equals("open") ? true : false;

        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultipleTemplate);

        // AddItemToTable reads this merchant id back as KEY_MID for each new cart row, so this
        // method must run before items of that merchant are added.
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

        Log.i(TAG, "SaveMerchantDetails: "
                + "selectedMID =" + selectedMID
                + "\nisMultipleTemplate =" + isMultipleTemplate
                + "\nrestName = " + restName
                + "\nrestAddress = " + restAddress
                + "\nrestCusineType = " + restCusineType
                + "\nrestDeliveryFee = " + restDeliveryFee
                + "\nrestMinOrder = " + restMinOrder
                + "\nrestPhone = " + restPhone
                + "\nrestDeliveryEstimated = " + restDeliveryEstimated
                + "\nvalue = " + value
                + "\nisRestDineIn = " + isRestDineIn
                + "\nisOrderForLater = " + isOrderForLater
                + "\nrestMenuScreen = " + restMenuScreen
                + "\nrestMenuCatScreen = " + restMenuCatScreen
                + "\nrestDeliveryDist = " + restDeliveryDist
                + "\nrestCity = " + restCity
                + "\nrestState = " + restState
                + "\nrestPinCode = " + restPinCode
                + "\nisShowCatImageMenuScreen = " + isShowCatImageMenuScreen
                + "\nisBogoOfferActive = " + isBogoOfferActive
                + "\nbogoOfferMinOrderAmnt = " + bogoOfferMinOrderAmnt
                + "\n"
        );
    }

    /**
     * Looks for CART_ITEMS rows with the same dish name and compares the add-on sets of two of
     * them. If exactly one row matches, it only logs. Otherwise the row whose random number equals
     * randomNum becomes randNum_2 and another row becomes randNum_1, and their CART_SUBITEMS rows
     * are counted and compared by sub-item id. The outcome is only logged; nothing is returned or
     * written.
     */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum, String cat_id, String category_name, String item_id, String item_name) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        String KEY_CUSTOM_DISH_NAME = "KEY_ITEM_NAME";
        String KEY_CUSTOM_RANDOM_NUM = "KEY_RANDOM_NUM";

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                KEY_CUSTOM_DISH_NAME,
                KEY_CUSTOM_RANDOM_NUM
        };

        // The match is on dish name alone, so rows of the same name from other categories or
        // merchants are included as well.
        String selection = KEY_CUSTOM_DISH_NAME + " = ? ";
        String[] selectionArgs = {item_name};

        // Only the name and random-number columns are fetched, because the add-on details come
        // from CART_SUBITEMS later.
        Cursor cursor = sqlDB.query("CART_ITEMS", projection, selection, selectionArgs, null, null, null);

        /*If only one Obj is added then, Not to worry */
        if (cursor.getColumnCount() > 0 && cursor.getCount() == 1) {
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        } else {

            /*If more than one obj. is added then, Perform Operations */
            String randNum_1 = null;
            String randNum_2 = null;

            List<Sqlite_Pojo_Custom> list_1_lap = new ArrayList<>();
            List<Sqlite_Pojo_Custom> list_2_lap = new ArrayList<>();

            if (cursor.moveToFirst()) {
                do {
                    // When three or more rows share the name, each non-matching row overwrites
                    // randNum_1, so the last one read is the one compared.
                    if (cursor.getString(cursor.getColumnIndexOrThrow(KEY_CUSTOM_RANDOM_NUM)).equals(randomNum))
                        randNum_2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_CUSTOM_RANDOM_NUM));
                    else
                        randNum_1 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_CUSTOM_RANDOM_NUM));
                } while (cursor.moveToNext());

                List<Sqlite_Pojo_Custom> list_1 = new ArrayList<>();
                List<Sqlite_Pojo_Custom> list_2 = new ArrayList<>();

                // GetCustomItemsFromTable returns every add-on row in the cart and, as a side
                // effect, rewrites the cart-added flag and count preferences.
                list_1 = GetCustomItemsFromTable(mCtx);
                // list_2 refers to the same list object as list_1, so both loops below walk the
                // same add-on rows, filtered by the two random numbers.
                list_2 = list_1;
                int length_1 = 0;
                int length_2 = 0;

                if (list_1.size() > 0) {
                    // For example, if randNum_1 is A with add-on rows 5 and 7 and randNum_2 is B
                    // with rows 5 and 7, the loop ends with length_1 = length_2 = 2.
                    for (int i = 0; i < list_1.size(); i++) {
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_1))
                            length_1++;

                        if (list_1.get(i).getRandomNumCustom().equals(randNum_2))
                            length_2++;
                    }

                    // Different counts already prove that the two add-on sets differ, so ids are
                    // compared only when the counts are equal.
                    if (length_1 == length_2) {
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length is Equal .. need to check");

                        boolean isPresent = true;

                        // For each A row the inner loop scans the B rows. A non-matching B row
                        // sets isPresent to false, and the first B row with the same sub-item id
                        // sets it back to true and stops the scan. For A rows 5 and 7 against B
                        // rows 5 and 7, this ends true. The outer loop stops at the first A row
                        // whose id has no match among the B rows.
                        for (int k = 0; k < list_1.size() && isPresent; k++) {
                            if (list_1.get(k).getRandomNumCustom().equals(randNum_1)) {
                                for (int j = 0; j < list_2.size(); j++) {
                                    if (list_2.get(j).getRandomNumCustom().equals(randNum_2)) {
                                        if (list_1.get(k).getKEY_ADDON_SUBITEM_ID()
                                                .equals(list_2.get(j).getKEY_ADDON_SUBITEM_ID())) {
                                            isPresent = true;
                                            break;
                                        } else isPresent = false;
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
        // The cursor and the handler are closed on every path, including the single-row branch.
        cursor.close();
        sqLiteDatabaseHandler.close();
    }

    /**
     * Returns the CART_SUBITEMS rows of one random number, or null rather than an empty list when
     * there are none. The add-on title id column is stored through setKEY_ADDON_TITLE_NAME, so a
     * reader finds it under the title-name getter.
     */
    private static List<Sqlite_Pojo_Custom> getData(Context mCtx, String randNum) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        String KEY_CUSTOM_RANDOM_NUM = "KEY_RANDOM_NUM";
        String KEY_CUSTOM_DISH_NAME = "KEY_ITEM_NAME";
        String KEY_CUSTOM_TITLE_ID = "KEY_ADDON_TITLE_ID";
        String KEY_CUSTOM_SUBITEM_ID = "KEY_ADDON_SUBITEM_ID";

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                KEY_CUSTOM_DISH_NAME,
                KEY_CUSTOM_RANDOM_NUM,
                KEY_CUSTOM_TITLE_ID,
                KEY_CUSTOM_SUBITEM_ID
        };

        // Rows are selected by random number alone, so this returns the add-ons of one customized
        // cart line whatever its dish name.
        String selection = KEY_CUSTOM_RANDOM_NUM + " = ? ";
        String[] selectionArgs = {randNum};

        Cursor cursor = sqlDB.query("CART_SUBITEMS", projection, selection, selectionArgs, null, null, null);

        List<Sqlite_Pojo_Custom> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Sqlite_Pojo_Custom sql_p_cust = new Sqlite_Pojo_Custom();
                sql_p_cust.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CUSTOM_TITLE_ID)));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CUSTOM_SUBITEM_ID)));

                list.add(sql_p_cust);
            } while (cursor.moveToNext());

        }

        // The first row's sub-item id is only logged. With no rows the list is replaced by null,
        // so callers must null-check the result.
        if (cursor.getCount() > 0) {
            Log.i("getColumnCount_", String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID()));
        } else {
            list = null;
        }
        return list;
    }

    /*
    Add data in Database
    * */
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem,
                                      String randomNum, String cat_id, String cat_name, String item_id,
                                      String item_name, int item_quatity, String item_price,
                                      String default_price, String price_discount, String shefsInstruction, String dish_icon) {

        // Settles the final item type from the BOGO flag and computes the line total. It then
        // inserts a CART_ITEMS row, except for an item type that is neither customized nor
        // customized-BOGO and whose name is already in the cart. Such an item has its row updated
        // through UpdateItem instead.
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // Normal plus BOGO becomes the BOGO type, and customize plus BOGO becomes the
        // customize-BOGO type. Any itemType equal to neither the normal nor the customize constant
        // keeps its value and takes the name-check path below. A null itemType throws here.
        if (itemType.equals(Constants.itemTypeNormal) && isBogoItem) {
            itemType = Constants.itemTypeBogo;
        } else if (itemType.equals(Constants.itemTypeNormal)) {
            itemType = Constants.itemTypeNormal;
        } else if (itemType.equals(Constants.itemTypeCustomize) && isBogoItem) {
            itemType = Constants.itemTypeCustomizeBogo;
        } else if (itemType.equals(Constants.itemTypeCustomize)) {
            itemType = Constants.itemTypeCustomize;
        }

        // The total is unit price times quantity; for example, item_price "120" with quantity 3
        // stores "360". item_price must be a whole-number string: "12.50" throws
        // NumberFormatException before anything is written.
        String newPrice = String.valueOf(Integer.parseInt(item_price) * item_quatity);

        ContentValues contentValues = new ContentValues();
        long newRowId;

        Log.i("item_nameitem_name", itemType + "=" + item_name + "=" + item_quatity + "=" + newPrice);

        // Customize items, plain or BOGO, always get a new row, keyed by their random number, so
        // the same dish with different add-ons stays as separate lines. Every other type goes
        // through the name check below.
        if (itemType.equals(Constants.itemTypeCustomize) || itemType.equals(Constants.itemTypeCustomizeBogo)) {
            contentValues.put("KEY_ITEM_TYPE", itemType);
            contentValues.put("KEY_RANDOM_NUM", randomNum);
            // The merchant id is not a parameter; it comes from the preference that
            // SaveMerchantDetails stores.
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

            // The existence check matches the name anywhere in CART_ITEMS, but UpdateItem then
            // matches name and randomNum together, so a row stored under another random number is
            // left as it was. On update the stored quantity is replaced by item_quatity, not added
            // to it.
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

        // newRowId is the id of the inserted row, or -1 when the insert fails; it is only logged,
        // and the handler is closed afterwards.
        newRowId = sqlDB.insert("CART_ITEMS", null, contentValues);
        Log.i("newRowId", String.valueOf(newRowId));
        sqLiteDatabaseHandler.close();

    }

    /*-----------------------------------------------------------------------------------
    Add Only Custom Pojo Data
    Add data in Database
    * ----------------------------------------------------------------------------------*/

    public static void addCustomSubItemsToTable(Context mCtx, String randomNum,
                                                String itemId, String itemName,
                                                String customTitleId, String customTitleName,
                                                String childItemId, String childItemName,
                                                String childItemPrice, String childItemDescrp) {


        // Adds one CART_SUBITEMS row for a chosen add-on. randomNum ties it to the CART_ITEMS row
        // that AddItemToTable wrote with the same value, and checkForSameCustomAddons groups
        // add-ons by that value.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();


        ContentValues contentValues = new ContentValues();
        long newRowId;

        // All values are stored as given, including the add-on price as a string; nothing checks
        // that a matching CART_ITEMS row exists.
        contentValues.put("KEY_RANDOM_NUM", randomNum);
        contentValues.put("KEY_ITEM_ID", itemId);
        contentValues.put("KEY_ITEM_NAME", itemName);
        contentValues.put("KEY_ADDON_TITLE_ID", customTitleId);
        contentValues.put("KEY_ADDON_NAME", customTitleName);
        contentValues.put("KEY_ADDON_SUBITEM_ID", childItemId);
        contentValues.put("KEY_ADDON_SUBITEM_NAME", childItemName);
        contentValues.put("KEY_ADDON_SUBITEM_PRICE", childItemPrice);
        contentValues.put("KEY_ADDON_SUBITEM_DESC", childItemDescrp);

        newRowId = sqlDB.insert("CART_SUBITEMS", null, contentValues);
        Log.i("newRowIdCustom", String.valueOf(newRowId));
    }

    /*
    Search Item in Database
    * */

    public static boolean isItemAlreadyAdded(Context mCtx, String itemName, String tableName) {
        // Returns true when at least one row of tableName has exactly this item name. The name is
        // a bound selection argument, so quotes inside dish names need no escaping.
        boolean value = false;
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        String[] projection = {
                "KEY_ITEM_NAME"
        };

        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {itemName};

        Cursor cursor = sqlDB.query(tableName, projection, selection, selectionArgs, null, null, null);

        // Only the row count is needed, which is why the projection holds a single column.
        if (cursor.getCount() > 0)
            value = true;
        cursor.close();

        return value;
    }

    /*
    Update Item in Database
    * */

    public static void UpdateItem(Context mCtx, String item_name, int quatity,
                                  String changedPreice, String shefsInstruction, String randomNum) {

        // Sets quantity, line total and notes on the rows that match both name and random number.
        // When none match, no row changes and nothing reports it. Unit price, default price and
        // discount keep their stored values.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        ContentValues contentValues = new ContentValues();
        // The quantity given replaces the stored one; the caller has already folded any increase
        // into it and into changedPreice.
        contentValues.put("KEY_ITEM_QUANTITY", quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE", changedPreice);
        contentValues.put("KEY_ORDER_NOTES", shefsInstruction);

        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {item_name, randomNum};

        sqlDB.update("CART_ITEMS", contentValues, selection, selectionArgs);
    }

    /*
    Delete Item from Database
    * */
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String tableName) {

        // Deletes every row of tableName with this item name, including several customized
        // variants of the same dish. For types other than the customize constant, it also resets
        // the matching menu item's count to 0 in the shared in-memory menu data.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        sqlDB.delete(tableName, selection, selectionArgs);
        if (!item_type.equals(Constants.itemTypeCustomize)) {

            if (item_type.equals(Constants.itemTypeSpecial)) {
                // Only the first special-offer category is searched, and each of its items with a
                // matching item id gets count 0, provided that category's id equals cat_id.
                for (int i = 0; i < Constants.specialOfferMenu.get(0).getItems().length; i++) {
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id)) {
                        if (Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)) {
                            Constants.specialOfferMenu.get(0).getItems()[i].setCount(0);
                        }
                    }
                }
            } else {
                // Every category and item of allMenuOriginalData is scanned, and the count is
                // reset only where both category id and item id match. The menu data must already
                // be loaded.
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
     * Removes only the rows with both this name and this random number, so one customized variant
     * goes while others of the same dish stay. String.valueOf turns a null argument into the text
     * "null", which then matches no row. Menu counts are not touched.
     */
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id, String item_id, String item_name, String tableName) {

        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {String.valueOf(item_name), String.valueOf(randNum)};
        sqlDB.delete(tableName, selection, selectionArgs);
    }

    /*
     Get Data From Database
    * */

    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName) {
        // Reads every CART_ITEMS row into a Sqlite_Pojo list and records in preferences whether
        // the cart has rows and how many. It then hands the list to
        // RestaurentCategoryMenu.UpdateCartCount. The count is of rows, not quantities: two rows
        // with quantities 3 and 1 store "2".
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        Cursor cursor = sqlDB.query("CART_ITEMS", null, null, null, null, null, null);
        List<Sqlite_Pojo> itemsList = new ArrayList<>();

        if (cursor.getCount() > 0) {

            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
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

                    // The quantity is read as text and parsed; AddItemToTable stores it as an int,
                    // so the text is a plain whole number.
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

        /*
        Update Cart Items Count on UI
        * */

        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);

        Log.i("newRowId_", String.valueOf(cursor.getCount()));

        for (int i = 0; i < itemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + itemsList.get(i).getRowId()
                            + "...." + "getItemType="+itemsList.get(i).getItemType()
                            +"...." + "getItemType="+itemsList.get(i).getIsBogo()
                            + "...." + "getRandomNum=" + itemsList.get(i).getRandomNum()
                            + "...." + "KEY_MID=" + itemsList.get(i).getmID()
                            + "...." + "KEY_CAT_ID=" + itemsList.get(i).getCatId()
                            + "\n" + "...." + "KEY_CAT_NAME=" + itemsList.get(i).getCatName()
                            + "...." + "KEY_ITEM_ID=" + itemsList.get(i).getItem_id()
                            + "...." + "KEY_ITEM_NAME=" + itemsList.get(i).getItem_name()
                            + "\n" + "...." + "KEY_ITEM_QUANTITY=" + itemsList.get(i).getQty()
                            + "...." + "KEY_ITEM_PRICE=" + itemsList.get(i).getPrice()
                            + "...." + "KEY_ITEM_DEFAULT_PRICE=" + itemsList.get(i).getDefaultPrice()
                            + "\n" + "...." + "KEY_ITEM_TOTAL_PRICE=" + itemsList.get(i).getTotal_price()
                            + "...." + "KEY_DISCOUNT=" + itemsList.get(i).getDiscount()
                            + "...." + "KEY_COOKING_REF=" + itemsList.get(i).getCookingRef()
                            + "\n" + "...." + "KEY_DISH_ICON=" + itemsList.get(i).getDishIcon()
            );
        }

        // With no rows the list is empty, never null, and the preferences hold false and "0".
        return itemsList;
    }

    /**
     * Reads every CART_SUBITEMS row into a Sqlite_Pojo_Custom list. Both branches also refresh the
     * cart-added flag and count from the CART_ITEMS row count, so those preferences do not depend
     * on how many add-on rows exist.
     */
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        Cursor cursor = sqlDB.query("CART_SUBITEMS", null, null, null, null, null, null);
        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();

        // This counts cart lines, not add-ons: one customized dish with three add-on rows gives a
        // count of 1.
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        if (cursor.getCount() > 0) {

            // This writes the same preference keys as GetItemsFromTable, from the same CART_ITEMS
            // row count.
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
                }
                while (cursor.moveToNext());
            }

        } else {
            // The empty branch writes the same values as the other branch, so a cart with normal
            // items and no add-ons still reports itself as non-empty.
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
        }

        cursor.close();

        // Only logs each add-on row; the list is returned unchanged, and is empty rather than null
        // when there are no rows.
        for (int i = 0; i < custonItemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + custonItemsList.get(i).getRowId()
                            + "-KEY_MID-" + custonItemsList.get(i).getKEY_ITEM_ID()
                            + "-KEY_ITEM_NAME-" + custonItemsList.get(i).getKEY_ITEM_NAME()
                            + "-KEY_ADDON_TITLE_ID-" + custonItemsList.get(i).getKEY_ADDON_TITLE_ID()
                            + "-KEY_ADDON_TITLE_NAME-" + custonItemsList.get(i).getKEY_ADDON_TITLE_NAME()
                            + "\n-KEY_ADDON_SUBITEM_ID-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_ID()
                            + "-KEY_ADDON_SUBITEM_NAME-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_NAME()
                            + "-KEY_ADDON_SUBITEM_PRICE-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_PRICE()
                            + "-KEY_ADDON_SUBITEM_DESC-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_DESC()
            );
        }

        return custonItemsList;
    }

/*
  Map Menu item with Databse Data
* */

    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details) {
        // The list wraps the same Details object, so counts are set on the caller's menu in place.
        // A menu item whose item id and category id match a cart row gets that row's quantity.
        // Items with no matching row keep whatever count they had. When several rows match, as
        // customized variants do, the last one read wins.
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        // GetItemsFromTable also updates the cart preferences and the cart count on the menu
        // screen, so calling this has those side effects.
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "");

        for (int i = 0; i < data.get(0).getMenu_category().length; i++) {
            for (int y = 0; y < data.get(0).getMenu_category()[i].getItems().length; y++) {
                for (int x = 0; x < list.size(); x++) {
                    if (list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id()) &&
                            list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())) {

                        data.get(0).getMenu_category()[i].getItems()[y].setCount(list.get(x).getQty());
                        Log.i("getQty_", String.valueOf(list.get(x).getQty()) + "=" + list.get(x).getItem_name());
                    }
                }
            }
        }

        return data;
    }

    /**
     * Works like MergerDataTogetherly for one special-offer category. Each item is matched by item
     * id, and the row's category id is compared with that single category's id.
     */
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx, Special_Offer details) {
        ArrayList<Special_Offer> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "showCart");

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

    /**
     * Empties both cart tables but keeps their structure. It changes neither the cart preferences
     * nor the menu counts, which stay as they were until GetItemsFromTable or a merge runs again.
     */
    public static void DeleteDataFromTables(Context mCtx) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");

    }

    /*
     * Show Dialog to pick the dining table number
     * */

    public static void DiningTableSelection(Context mCtx, String title) {
        // Opens a dialog whose picker allows tables 1 to 20. Pressing OK stores the choice in
        // Constants.TABLE_NUM_SELECTED and notifies RestaurentCategoryMenu. If the dialog is
        // closed another way, the stored table number does not change.
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        final Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.layout_table_select);

        // The current window attributes are copied first so that only width, height and gravity
        // change, making the dialog full width and centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        // The picker is found inside the dialog's content, so setContentView must have run before
        // this lookup.
        final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.tableNumPicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(20);

        Button btnTableSelectOK = (Button) dialog.findViewById(R.id.btnTableSelectOK);
        btnTableSelectOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value is stored before the dialog closes and before isTableSelected runs, so
                // that callback already sees the new table number.
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();

                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });

        dialog.show();

    }


    /*
     * Get working hr of resturent
     * */

    public static ArrayList<PreorderTiming> getRestTimings(Data[] data, int position) {
        // Builds one-hour preorder slots for today from the timings of data[position]. Calendar
        // numbers days from 1 for Sunday to 7 for Saturday, and that number is compared as text
        // with getDay_of_week. The server data must use the same numbering.
        ArrayList<PreorderTiming> listDayTime = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("currentTime", String.valueOf(currentTime));
        int count = 0;

        for (int i = 0; i < data[position].getTimings_new().length; i++) {
            if (dayOfWeek.equals(data[position].getTimings_new()[i].getDay_of_week())) {

                String openTime = data[position].getTimings_new()[i].getOpen_time();
                String workingHR = data[position].getTimings_new()[i].getDuration();

                // Quotes are stripped, and the open time must then read "HH:mm", with the hour in
                // characters 0-1 and minutes in 3-4. For example "\"09:30\"" gives startHr 9 and
                // startMin 30.
                openTime = openTime.replace("\"", "");

                int startHr = Integer.parseInt(openTime.substring(0, 2));
                int startMin = Integer.parseInt(openTime.substring(3, 5));

                // Only the first two characters of the duration count, as whole hours: "05:00"
                // after a 9 o'clock start gives endHr 14.
                int endHr = startHr + Integer.parseInt(workingHR.replace("\"", "").substring(0, 2));

                // Slots start at every hour from startHr up to endHr - 1, kept only when the
                // current hour is not past them. With a 09:30 start, endHr 14 and current hour 11,
                // the slots are 11:30 AM - 12:30 PM, 12:30 PM - 01:30 PM and 01:30 PM - 02:30 PM.
                // Because only hours are compared, the 11:30 slot is still offered at 11:45.
                for (int time = startHr; time <= endHr; time++) {
                    PreorderTiming preorderTiming = new PreorderTiming();
                    if (time == endHr)
                        break;

                    else if (currentTime <= time) {
                        int incrementedTime = time + 1;
                        String lap_1 = Get_12Hr_ConvertedTime(time, startMin);
                        String lap_2 = Get_12Hr_ConvertedTime(incrementedTime, startMin);
                        preorderTiming.setTime(lap_1 + " - " + lap_2);
                        preorderTiming.setChecked(false);

                        // count always equals the list size here, so each slot is appended in time
                        // order.
                        listDayTime.add(count, preorderTiming);
                        count++;
                    }
                }

                Log.i("weekTime", String.valueOf(listDayTime));
            }

            ArrayList<String> weeks2 = new ArrayList<>();
            weeks2.add("11:30 AM - 12:30 PM");
        }

        // Returns an empty list when no timing matches today or every slot is already past.
        return listDayTime;
    }
    /**
     * Builds unpadded text such as "9:5", which the lenient "HH:mm" parser reads as 09:05. The
     * result is then formatted as 12-hour time: 13 and 30 give "01:30 PM". Hours above 23 roll
     * into the next day, so 25 gives "01:30 AM". AM/PM text follows the device's default locale.
     */
    public static String Get_12Hr_ConvertedTime(int time, int startMin) {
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

    /**
     * Reverses the 12-hour conversion: "01:30 PM" becomes "13:30".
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
     * Slides a view in from one full parent width to the right to its place over 500 ms, speeding
     * up as it goes. The other three slides take 200 ms.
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
     * Moves a view from its place to one parent width to the left.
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
     * Moves a view from one parent width to the left into its place.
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
     * Moves a view from its place to one parent width to the right.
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
     * Great-circle distance by the spherical law of cosines, returned in kilometres. The central
     * angle in degrees is multiplied by 60 and 1.1515 to give statute miles, then divided by
     * 0.62137. For two points one degree of latitude apart on the same meridian: 60 × 1.1515 =
     * 69.09 miles, about 111.19 km.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double theta = lng1 - lng2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // Rounding can push the cosine just above 1 for identical or very close points; clamping
        // keeps acos from returning NaN, so such points give 0.
        dist = Math.acos(Math.min(1.0, dist));
        dist = rad2deg(dist);

        dist = dist * 60 * 1.1515;
        return (dist / 0.62137);
    }

    /*:::::  This function converts decimal degrees to radians             :::::*/
    private static double deg2rad(double deg) {

        // Degrees to radians, as needed by Math.sin and Math.cos.
        return (deg * Math.PI / 180.0);
    }

    /*:::::  This function converts radians to decimal degrees             :::::*/
    private static double rad2deg(double rad) {
        // Radians back to degrees, so the angle can be scaled by the 60-per-degree factor.
        return (rad * 180.0 / Math.PI);

    }

    /**
     * Below API 23 permissions are granted at install time, so true is returned without a check.
     * From 23 on, only fine location counts, so a grant of coarse location alone gives false.
     */
    public static boolean checkLocationPermission(Context mCtx) {
        if (Build.VERSION.SDK_INT < 23 || mCtx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * True from API 23 on, where permissions must be requested at run time.
     */
    public static boolean checkSDKVersion(Context mCtx) {
        if (Build.VERSION.SDK_INT >= 23) {
            return true;
        }
        return false;
    }

    /**
     * Returns the current moment as day, short month and two-digit year, then 12-hour time after a
     * bar. As a side effect it sets Constants.yyyyMMDD and Constants.hhMM, so code reading those
     * fields must call this first.
     */
    public static String getCurrentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        SimpleDateFormat simpleDateFormat_1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat_2 = new SimpleDateFormat("hh:mm a");
        String currentDateTime = simpleDateFormat.format(new Date());
        Constants.yyyyMMDD = simpleDateFormat_1.format(new Date());
        Constants.hhMM = simpleDateFormat_2.format(new Date());
        return currentDateTime;
    }

}
