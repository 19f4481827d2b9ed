/*
 * Static helpers for a food-ordering Android app. They cover a network check, toasts and blocking
 * progress dialogs, and saving the chosen merchant's settings into PreferenceStorage. The cart
 * lives in two SQLite tables: CART_ITEMS holds one row per dish, and CART_SUBITEMS holds the
 * chosen add-ons, linked to their dish by KEY_RANDOM_NUM. AddItemToTable and
 * addCustomSubItemsToTable write the cart; GetItemsFromTable and GetCustomItemsFromTable read it
 * and refresh the cart-count preferences as they go. The merge methods copy stored quantities onto
 * menu objects, and DeleteItem zeroes counts in the menu data held in Constants. Pre-order slots,
 * clock-format conversion, a table picker, slide animations and a distance formula complete the
 * set.
 */
package com.lantera.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

import com.lantera.R;
import com.lantera.activity.RestaurentCategoryMenu;
import com.lantera.pojo.PreorderTiming.PreorderTiming;
import com.lantera.pojo.RestaurantMenuList.Details;
import com.lantera.pojo.SpecialOffer.Special_Offer;
import com.lantera.pojo.restarurantlist.Data;
import com.lantera.sqlite_database.SqLiteDatabaseHandler;
import com.lantera.sqlite_database.Sqlite_Pojo;
import com.lantera.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every member except the private Get_24Hr_ConvertedTime is static. The class keeps no state
 * beyond the log tag: shared state lives in PreferenceStorage, the two cart tables and the static
 * fields of Constants.
 */
public class ConstantMethods {
    /**
     * Log tag used by AddMapCordinatorsForOutlate and SaveMerchantDetails; the cart methods log
     * under their own literal tags instead.
     */
    private static final String TAG = "ConstantMethods";
    /**
     * Check the Internet Available or not
     *
     * @param mCtx
     * @return true if a Wi-Fi or mobile network is connected
     */
    @SuppressLint("MissingPermission")
    public static boolean isInternetAvailable(Context mCtx) {
        // getAllNetworkInfo returns every network the platform tracks, connected or not, so the
        // loop below checks the connection state of each one.
        ConnectivityManager cm = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            // Networks are told apart only by type name, compared without case. A network whose
            // type name is neither WIFI nor MOBILE never sets a flag, so it does not count as
            // connected here.
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        // True when at least one Wi-Fi or mobile network is connected; an empty network array
        // leaves both flags false.
        return haveConnectedWifi || haveConnectedMobile;
    }


    /**
     * Show the toast over the screen
     *
     * @param mCtx
     * @param msg
     */
    public static void ShowToastMsg(Context mCtx, String msg) {
        // Concatenating with "" turns a null msg into the text "null" rather than throwing, and
        // any other object is shown through its toString.
        Toast.makeText(mCtx, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Show the Progress Dialog when any operation is currently running
     *
     * @param mCtx
     * @param msg
     * @return the dialog being shown
     */
    public static ProgressDialog ShowLoading(Context mCtx, String msg) {
        ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(mCtx);
        // With cancelling off, the back key and outside taps cannot close the dialog, so the
        // caller must keep the returned dialog and dismiss it when the work ends.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        // The dialog is already visible when it is returned; the caller does not need to call show
        // again.
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Placeholder for saving the device token; currently does nothing.
     *
     * @param mCtx
     * @param token
     */
    public static void SaveDeviceToken(Context mCtx, String token) {
    }

    /**
     * @param mCtx
     * @param isMultiTempalte
     * @param latlong
     * @param longitude
     */
    public static void AddMapCordinatorsForOutlate(Context mCtx, boolean isMultiTempalte, double latlong, double longitude) {
        // KEY_IS_MULTIPLE_TEMPLATE is also written by SaveMerchantDetails, so whichever of the two
        // methods runs last decides the stored flag.
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultiTempalte);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LATITUDE, latlong);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LONGITUDE, longitude);
        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : " + isMultiTempalte);
        Log.i(TAG, "KEY_LATITUDE : " + latlong);
        Log.i(TAG, "KEY_LONGITUDE : " + longitude);

    }

    /**
     * @param mCtx
     * @param isMultipleTemplate
     * @param selectedMID
     * @param restName
     * @param restAddress
     * @param restCusineType
     * @param restDeliveryFee
     * @param restMinOrder
     * @param restPhone
     * @param restDeliveryEstimated
     * @param isRestOpen
     */
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate, String selectedMID, String restName, String restAddress,
                                           String restCusineType, String restDeliveryFee, String restMinOrder,
                                           String restPhone, String restDeliveryEstimated, String isRestOpen, boolean isRestDineIn, boolean isOrderNow,
                                           boolean isOrderForLater, String restMenuScreen, String restMenuCatScreen, String restDeliveryDist,
                                           String restCity, String restState, String restPinCode, boolean isShowCatImageMenuScreen, String isBogoOfferActive,
                                           String bogoOfferMinOrderAmnt) {
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        boolean value = false;
        // Only the exact lowercase text "open" stores true, so "Open" or "closed" both store
        // false. A null isRestOpen throws NullPointerException before anything is saved.
        if (isRestOpen.equals("open")) {
            value = true;
        }
        // Each argument goes under its own preference key with no checks, so null or empty strings
        // are stored as given. The other cart methods read KEY_SELECTED_MERCHANTID from here.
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
        // The BOGO flag and its minimum amount are stored as strings, not as a boolean and a
        // number, so readers must compare or parse the text themselves.
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE, isBogoOfferActive);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT, bogoOfferMinOrderAmnt);
        // The log shows the converted open flag under the name value. isOrderNow is saved but not
        // included in this message.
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
     * Checks whether two cart rows for the same dish carry the same add-ons. It finds the
     * CART_ITEMS rows with this dish name and picks out the row whose random number is randomNum,
     * plus one other row. It then compares the CART_SUBITEMS sub-item ids of the two rows. The
     * outcome only reaches the log: nothing is written and nothing is returned.
     */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum, String cat_id, String category_name,
                                                String item_id, String item_name) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM"
        };
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        Cursor cursor = sqlDB.query("CART_ITEMS",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null);

        // The projection gives two columns, so this test reduces to exactly one matching row. With
        // zero rows the else branch runs, but moveToFirst fails and nothing further happens.
        if (cursor.getColumnCount() > 0 && cursor.getCount() == 1) {
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        } else {
            String randNum_1 = null, randNum_2 = null;
            List<Sqlite_Pojo> itemsList = new ArrayList<>();
            itemsList.clear();
            List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();
            custonItemsList.clear();
            if (cursor.moveToFirst()) {
                do {
                    // The row matching randomNum goes to randNum_2, and each other row overwrites
                    // randNum_1, so only the last differing one is kept. For example, rows A, B, C
                    // with randomNum B give randNum_2 = B and randNum_1 = C.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")).equals(randomNum)) {
                        randNum_2 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    } else {
                        randNum_1 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }

                } while (cursor.moveToNext());
                // list_2 is the same list object as list_1, not a copy, so both loops walk the
                // full set of add-on rows from CART_SUBITEMS.
                List<Sqlite_Pojo_Custom> list_1 = GetCustomItemsFromTable(mCtx);
                List<Sqlite_Pojo_Custom> list_2 = list_1;
                int length_1 = 0, length_2 = 0;
                boolean isPresent = true;
                // This counts the add-on rows under each random number. For example, 3 rows for C
                // and 3 for B lead to the detailed check, while 2 against 3 only logs a mismatch.
                // If randNum_1 stayed null, equals never matches and its count stays 0.
                if (list_1.size() > 0) {
                    for (int i = 0; i < list_1.size(); i++) {
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_1)) {
                            length_1++;
                        }
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_2)) {
                            length_2++;
                        }
                    }
                    if (length_1 == length_2) {
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length is Equal .. need to check");
                        for (int i = 0; i < list_1.size(); i++) {
                            // After isPresent turns false, later outer rows skip the inner scan,
                            // so the first unmatched add-on decides the logged result. Inside, a
                            // matching sub-item id sets true and breaks; each row that does not
                            // match sets false.
                            if (isPresent) {
                                if (list_1.get(i).getRandomNumCustom().equals(randNum_1)) {
                                    for (int j = 0; j < list_2.size(); j++) {
                                        if (list_2.get(j).getRandomNumCustom().equals(randNum_2)) {
                                            if (list_1.get(i).getKEY_ADDON_SUBITEM_ID().equals(list_2.get(j).getKEY_ADDON_SUBITEM_ID())) {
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
     * Loads the add-on rows for one random number. The KEY_ADDON_TITLE_ID column is stored through
     * setKEY_ADDON_TITLE_NAME, so readers get that id back from the title-name getter.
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
        Cursor cursor = sqlDB.query("CART_SUBITEMS",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null);

        List<Sqlite_Pojo_Custom> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Sqlite_Pojo_Custom sql_p_cust = new Sqlite_Pojo_Custom();
                sql_p_cust.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                list.add(sql_p_cust);
            } while (cursor.moveToNext());
        }

        // When no rows match, the method returns null instead of an empty list, so callers must
        // null-check before using the result.
        if (cursor.getCount() > 0) {
            Log.i("getColumnCount_", String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID()));
        } else {
            list = null;
        }

        return list;
    }

    /**
     * Adds a dish to CART_ITEMS, first folding the BOGO flag into the stored item type. Plain
     * items with a name already in the cart go through UpdateItem. Customized items always build a
     * full new row, because the same dish with different add-ons needs its own row, told apart by
     * randomNum.
     */
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem, String randomNum,
                                      String cat_id, String cat_name, String item_id, String item_name,
                                      int item_quatity, String item_price, String default_price,
                                      String price_discount, String shefsInstruction, String dish_icon) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // A normal or customize type combined with isBogoItem becomes its BOGO counterpart. Any
        // other type string is stored unchanged, whatever isBogoItem says.
        if (itemType.equals(Constants.itemTypeNormal) && isBogoItem) {
            itemType = Constants.itemTypeBogo;
        } else if (itemType.equals(Constants.itemTypeNormal)) {
            itemType = Constants.itemTypeNormal;
        } else if (itemType.equals(Constants.itemTypeCustomize) && isBogoItem) {
            itemType = Constants.itemTypeCustomizeBogo;
        } else if (itemType.equals(Constants.itemTypeCustomize)) {
            itemType = Constants.itemTypeCustomize;
        }

        // item_price must parse as an int. For example, "120" with quantity 3 gives a total of
        // "360", while "12.50" throws NumberFormatException. The product is int arithmetic, so a
        // very large price times quantity wraps around.
        String newPrice = String.valueOf(Integer.parseInt(item_price) * item_quatity);
        ContentValues contentValues = new ContentValues();
        Log.i("item_nameitem_name", itemType + "=" + item_name + "=" + item_quatity + "=" + newPrice);

        // UpdateItem matches both name and randomNum. A plain item that is already stored under a
        // different random number is therefore not changed by that update.
        if (!itemType.equals(Constants.itemTypeCustomize) && !itemType.equals(Constants.itemTypeCustomizeBogo)) {
            if (isItemAlreadyAdded(mCtx, item_name, "CART_ITEMS")) {
                UpdateItem(mCtx, item_name, item_quatity, newPrice, shefsInstruction, randomNum);
            } else {
                contentValues.put("KEY_ITEM_TYPE", itemType);
                contentValues.put("KEY_RANDOM_NUM", randomNum);
                // The merchant id comes from the value saved by SaveMerchantDetails, so that
                // method has to run before items are added for the row to carry the right KEY_MID.
                contentValues.put("KEY_MID", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
                contentValues.put("KEY_CAT_ID", cat_id);
                contentValues.put("KEY_CAT_NAME", cat_name);
                contentValues.put("KEY_ITEM_ID", item_id);
                contentValues.put("KEY_ITEM_NAME", item_name);
                // Quantity is stored as an int, and GetItemsFromTable reads it back as a string
                // and parses it.
                contentValues.put("KEY_ITEM_QUANTITY", item_quatity);
                contentValues.put("KEY_ITEM_PRICE", item_price);
                contentValues.put("KEY_ITEM_DEFAULT_PRICE", default_price);
                contentValues.put("KEY_ITEM_TOTAL_PRICE", newPrice);
                contentValues.put("KEY_DISCOUNT", price_discount);
                contentValues.put("KEY_ORDER_NOTES", shefsInstruction);
                contentValues.put("KEY_DISH_ICON", dish_icon);
            }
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

        // SQLiteDatabase.insert returns -1 on failure; that result is only logged here and is not
        // reported to the caller.
        long newRowId = sqlDB.insert("CART_ITEMS",
                null,
                contentValues);
        Log.i("newRowId", String.valueOf(newRowId));
    }

    /*Add Custom Items To Table*/
    public static void addCustomSubItemsToTable(Context mCtx, String randomNum, String itemId, String itemName,
                                                String customTitleId, String customTitleName,
                                                String childItemId, String childItemName,
                                                String childItemPrice, String childItemDescrp) {

        // Stores one row per chosen add-on sub-item. The randomNum passed in is what ties the row
        // to its dish row in CART_ITEMS, both for deleting and for the add-on comparison.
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

        // There is no duplicate check, so calling this twice with the same values stores two
        // identical add-on rows.
        long newRowIdCustom = sqlDB.insert("CART_SUBITEMS",
                null,
                contentValues);
        Log.i("newRowIdCustom", String.valueOf(newRowIdCustom));
    }

    /*Check whether an item with this name already exists in the given table*/
    public static boolean isItemAlreadyAdded(Context mCtx, String itemName, String tableName) {
        // An item counts as present when any row in the given table has exactly this name,
        // whatever its random number or category.
        boolean value = false;
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String[] projection = {"KEY_ITEM_NAME"};
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {itemName};
        Cursor cursor = sqlDB.query(tableName, projection, selection, selectionArgs, null, null, null);
        if (cursor.getCount() > 0) {
            value = true;
        }
        cursor.close();
        return value;
    }

    /*Update Existing Values*/
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice, String shefsInstruction, String randomNum) {
        // Overwrites quantity, total price and notes rather than adding to them, so the caller
        // passes the final quantity and a total it has already computed. For example, 2 at "150"
        // arrives as "300". When no row matches, update affects 0 rows and raises no error.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_ITEM_QUANTITY", quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE", changedPreice);
        contentValues.put("KEY_ORDER_NOTES", shefsInstruction);

        // Which row to update, based on the item name and random number
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {item_name, randomNum};

        // Customized rows that share the dish name are told apart by their random number.
        int count = sqlDB.update(
                "CART_ITEMS",
                contentValues,
                selection,
                selectionArgs);
    }

    /*DeleteItem Items pf Table*/
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String tableName) {

        // Removes every row in tableName with this dish name, whatever its random number, so all
        // variants of a dish go at once. It then resets that dish's count in the menu data held in
        // Constants.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        // Define 'where' part of query.
        String selection = "KEY_ITEM_NAME = ? ";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {item_name};
        // Issue SQL statement.
        int deletedRows = sqlDB.delete(tableName, selection, selectionArgs);

        // Only the exact itemTypeCustomize value skips the count reset. Every other type, the BOGO
        // variants included, falls through to one of the branches below.
        if (!item_type.equals(Constants.itemTypeCustomize)) {
            // Only the first special offer in Constants.specialOfferMenu is searched, and only if
            // its category id equals cat_id; the category test is repeated for each item.
            if (item_type.equals(Constants.itemTypeSpecial)) {
                //Setting Count as 0 here for Special Menu by Unique Cat_Id and Item_Id
                for (int i = 0; i < Constants.specialOfferMenu.get(0).getItems().length; i++) {
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id)) {
                        if (Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)) {
                            Constants.specialOfferMenu.get(0).getItems()[i].setCount(0);
                        }
                    }
                }
            } else {
                //Setting Count as 0 here for All Menu by Unique Cat_Id and Item_Id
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

    /*Delete Custom Items From Cart*/
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id, String item_id, String item_name, String tableName) {

        // Deletes only the rows matching both name and random number, so one customized variant
        // goes while others with the same name stay. Add-on rows in CART_SUBITEMS and the menu
        // counts in Constants are left as they are.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        // Define 'where' part of query.
        sqlDB.delete(tableName, "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ?",
                new String[]{String.valueOf(item_name), String.valueOf(randNum)});

    }

    /*Get Items From Items*/
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName) {
        // Reads every CART_ITEMS row in query order, with no merchant filter, so rows with any
        // KEY_MID are returned. As a side effect it refreshes the cart preferences and the menu
        // screen's count.
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        Cursor cursor = sqlDB.query("CART_ITEMS",
                null,
                null,
                null,
                null,
                null,
                null);
        List<Sqlite_Pojo> itemsList = new ArrayList<>();
        itemsList.clear();
        // The cart flags follow the row count. For example, 3 rows store true and "3", while an
        // empty table stores false and "0".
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
                    // A quantity that cannot be parsed as an int throws NumberFormatException here
                    // and stops the whole read.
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

        // Every call pushes the new list to RestaurentCategoryMenu.UpdateCartCount, so the merge
        // methods that call this also refresh that count.
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);
        Log.i("newRowId_", String.valueOf(cursor.getCount()));
        for (int i = 0; i < itemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-"
                    + itemsList.get(i).getRowId() + "....getItemType="
                    + itemsList.get(i).getItemType() + "....getItemType="
                    + itemsList.get(i).getIsBogo() + "....getRandomNum="
                    + itemsList.get(i).getRandomNum() + "....KEY_MID="
                    + itemsList.get(i).getmID() + "....KEY_CAT_ID="
                    + itemsList.get(i).getCatId() + "\n....KEY_CAT_NAME="
                    + itemsList.get(i).getCatName() + "....KEY_ITEM_ID="
                    + itemsList.get(i).getItem_id() + "....KEY_ITEM_NAME="
                    + itemsList.get(i).getItem_name() + "\n....KEY_ITEM_QUANTITY="
                    + itemsList.get(i).getQty() + "....KEY_ITEM_PRICE="
                    + itemsList.get(i).getPrice() + "....KEY_ITEM_DEFAULT_PRICE="
                    + itemsList.get(i).getDefaultPrice() + "\n....KEY_ITEM_TOTAL_PRICE="
                    + itemsList.get(i).getTotal_price() + "....KEY_DISCOUNT="
                    + itemsList.get(i).getDiscount() + "....KEY_COOKING_REF="
                    + itemsList.get(i).getCookingRef() + "\n....KEY_DISH_ICON="
                    + itemsList.get(i).getDishIcon());
        }

        return itemsList;
    }

    /*Get Custom Items From Custom Table*/
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx) {
        // Reads every add-on row from CART_SUBITEMS into Sqlite_Pojo_Custom objects. The cart
        // flags it writes come from a separate count of CART_ITEMS rows, not from the add-on rows
        // themselves.
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        Cursor cursor = sqlDB.query("CART_SUBITEMS",
                null,
                null,
                null,
                null,
                null,
                null);

        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();
        custonItemsList.clear();
        // DatabaseUtils.queryNumEntries runs a COUNT over the whole CART_ITEMS table, separately
        // from the cursor above.
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        if (cursor.getCount() > 0) {
            // These are the same preference keys GetItemsFromTable writes, here too filled with
            // the CART_ITEMS row count: a cart with 2 items and 5 add-on rows reads "2".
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
            // This branch writes the same CART_ITEMS-based values, so the cart flags are correct
            // whether or not any add-on rows exist.
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
        }
        cursor.close();
        for (int i = 0; i < custonItemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-"
                    + custonItemsList.get(i).getRowId() + "-KEY_MID-"
                    + custonItemsList.get(i).getKEY_ITEM_ID() + "-KEY_ITEM_NAME-"
                    + custonItemsList.get(i).getKEY_ITEM_NAME() + "-KEY_ADDON_TITLE_ID-"
                    + custonItemsList.get(i).getKEY_ADDON_TITLE_ID() + "-KEY_ADDON_TITLE_NAME-"
                    + custonItemsList.get(i).getKEY_ADDON_TITLE_NAME() + "\n-KEY_ADDON_SUBITEM_ID-"
                    + custonItemsList.get(i).getKEY_ADDON_SUBITEM_ID() + "-KEY_ADDON_SUBITEM_NAME-"
                    + custonItemsList.get(i).getKEY_ADDON_SUBITEM_NAME() + "-KEY_ADDON_SUBITEM_PRICE-"
                    + custonItemsList.get(i).getKEY_ADDON_SUBITEM_PRICE() + "-KEY_ADDON_SUBITEM_DESC-"
                    + custonItemsList.get(i).getKEY_ADDON_SUBITEM_DESC());
        }
        return custonItemsList;
    }

    /*Copy cart quantities from the cart table into the menu details*/
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details) {
        // The list holds the caller's own Details object, so the counts set below change the
        // caller's menu in place as well as the returned list.
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "");
        for (int i = 0; i < data.get(0).getMenu_category().length; i++) {

            for (int y = 0; y < data.get(0).getMenu_category()[i].getItems().length; y++) {
                // A count is set only when both item id and category id match. When several cart
                // rows match, as with customized variants, the last row's quantity wins. Menu
                // items with no cart row keep whatever count they had.
                for (int x = 0; x < list.size(); x++) {

                    if (list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id())) {
                        if (list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())) {
                            data.get(0).getMenu_category()[i].getItems()[y].setCount(list.get(x).getQty());
                            Log.i("getQty_", String.valueOf(list.get(x).getQty()+"="+list.get(x).getItem_name()));
                        }
                    }
                }
            }
        }
        return data;
    }

    /*Merge MERGE Special menu data together*/
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx, Special_Offer details) {
        // Works like MergerDataTogetherly for one special offer: the offer's single category id is
        // checked against each cart row, and counts change on the caller's object.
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


    /*Delete all cart data from both tables*/
    public static void DeleteDataFromTables(Context mCtx) {
        // Empties both cart tables. Preferences and the menu counts in Constants are left as they
        // are until the next GetItemsFromTable call refreshes the flags.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");
    }

    /*Table Selection Mechanism*/
    public static void DiningTableSelection(Context mCtx, String title) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        // The dialog fills the screen width, is centred, and lets the user pick a table number
        // from 1 to 20.
        final Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.layout_table_select);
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
            public void onClick(View view) {
                // The chosen number is stored in Constants before isTableSelected runs, so
                // anything that method reads from Constants already holds the new value.
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });
        // show returns at once; the selection arrives later through the OK button listener.
        dialog.show();
    }

    /*Build today's hourly pre-order slots from the restaurant timings*/
    public static ArrayList<PreorderTiming> getRestTimings(Data[] data, int position) {
        // Builds today's hourly pre-order slots for the restaurant at data[position], starting
        // from the current hour. For example, open "10:30", duration "05:00" and current hour 13
        // give endHr 15 and two slots: "01:30 PM - 02:30 PM" and "02:30 PM - 03:30 PM". The
        // minutes of the duration are ignored.
        ArrayList<PreorderTiming> listDayTime = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        String dayOfWeek;
        String openTime, workingHR;
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("currentTime", String.valueOf(currentTime));
        /*Calendar.DAY_OF_WEEK Start from 1 := Sunday*/
        dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        int count = 0;
        for (int i = 0; i < data[position].getTimings_new().length; i++) {
            // The day match compares text, so timings must store day_of_week as the plain Calendar
            // number, from "1" for Sunday to "7" for Saturday.
            if (dayOfWeek.equals(data[position].getTimings_new()[i].getDay_of_week())) {
                openTime = data[position].getTimings_new()[i].getOpen_time();
                workingHR = data[position].getTimings_new()[i].getDuration();
                openTime = openTime.replace("\"", "");
                // open_time must be zero-padded as HH:mm after quotes are stripped. For example,
                // "9:30" makes substring(0, 2) give "9:", and parseInt throws.
                int startHr = Integer.parseInt(openTime.substring(0, 2));
                int startMin = Integer.parseInt(openTime.substring(3, 5));
                int endHr = startHr + Integer.parseInt(workingHR.replace("\"", "").substring(0, 2));
                for (int time = startHr; time <= endHr; time++) {
                    String lap_1, lap_2;
                    PreorderTiming preorderTiming = new PreorderTiming();
                    // This break drops the hour endHr itself, so the last slot ends exactly at
                    // closing time.
                    if (time == endHr) {
                        break;
                    }
                    // Hours before the current hour are skipped, but the hour in progress is kept.
                    // At 13:50, a 13:30 to 14:30 slot is still offered.
                    if (currentTime <= time) {
                        int incrementedTime = time + 1;
                        lap_1 = Get_12Hr_ConvertedTime(time, startMin);
                        lap_2 = Get_12Hr_ConvertedTime(incrementedTime, startMin);
                        preorderTiming.setTime(lap_1 + " - " + lap_2);
                        preorderTiming.setChecked(false);
                        // count always equals the list size, so this adds at the end. When several
                        // timing entries match today, their slots appear in entry order.
                        listDayTime.add(count, preorderTiming);
                        count++;
                    }
                }
                Log.i("weekTime", String.valueOf(listDayTime));
            }
            ArrayList<String> weeks = new ArrayList<>();
            weeks.add("11:30 AM - 12:30 PM");
        }
        return listDayTime;
    }

    /*Convert a 24-hour time to 12-hour format*/
    public static String Get_12Hr_ConvertedTime(int time, int startMin) {
        // Builds an H:m string and reformats it as 12-hour text. For example, (13, 30) gives
        // "13:30" and then "01:30 PM", and minute 5 gives "13:5", which the HH:mm pattern reads as
        // 13:05. The AM/PM text follows the default locale.
        Date _24HourDt = null;
        String String_24HourDt = String.valueOf(time) + ":" + String.valueOf(startMin);
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        try {
            _24HourDt = _24HourSDF.parse(String_24HourDt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return _12HourSDF.format(_24HourDt);
    }

    /*Convert a 12-hour time string to 24-hour format*/
    private String Get_24Hr_ConvertedTime(String _12HourTimeStr) {
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        Date _24HourDt = null;
        try {
            _24HourDt = _12HourSDF.parse(_12HourTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _24HourSDF.format(_24HourDt);
    }

    /*Animations*/
    public static Animation inFromRightAnimation() {

        // RELATIVE_TO_PARENT 1.0 means one full parent width, so the view slides in from just off
        // the right edge over 500 ms. The accelerate interpolator starts slowly and speeds up.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    public static Animation outToLeftAnimation() {
        // Slides the view one parent width to the left, off screen, over 200 ms.
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    public static Animation inFromLeftAnimation() {
        // Slides in from one parent width to the left over 200 ms, the mirror of
        // inFromRightAnimation but faster.
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    public static Animation outToRightAnimation() {
        // Slides one parent width to the right, off screen, over 200 ms.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /*Great-circle distance between two coordinates, in kilometres*/
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        // Uses the spherical law of cosines on the two points, with theta as the difference in
        // longitude.
        double theta = lng1 - lng2;

        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));

        // Rounding can push the cosine slightly above 1 for identical or very close points, and
        // acos would then return NaN; capping it at 1.0 gives a distance of 0 instead.
        dist = Math.acos(Math.min(1.0, dist));

        dist = rad2deg(dist);

        // Degrees of arc times 60 give nautical miles, times 1.1515 give statute miles, and
        // dividing by 0.62137 gives kilometres. For example, 1 degree gives 69.09 miles, which is
        // about 111.19 km.
        return (dist * 60 * 1.1515) / .62137;
    }

    /*:::  This function converts decimal degrees to radians             :::*/
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /*:::  This function converts radians to decimal degrees             :::*/
    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    @SuppressLint("NewApi")
    public static boolean checkLocationPermission(Context mCtx) {
        // Below API 23 this always returns true, because runtime permissions do not exist there.
        // On API 23 and above it returns true only when ACCESS_FINE_LOCATION is granted.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mCtx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkSDKVersion(Context mCtx) {
        // Returns true on API 23 and above; the context argument is not read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns the current time as "dd MMM, yy | hh:mm a" for display. As a side effect it sets
     * Constants.yyyyMMDD and Constants.hhMM, so code reading those fields needs this method to
     * have run first.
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
