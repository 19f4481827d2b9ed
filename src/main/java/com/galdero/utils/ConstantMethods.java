/*
 * Collects static helpers for a food-ordering app: a connectivity check, toasts and loading
 * dialogs, saving the chosen merchant into PreferenceStorage, a local SQLite cart, preorder time
 * slots, slide animations, distance, permission checks and the current time. The cart lives in two
 * tables: CART_ITEMS holds one row per dish, and CART_SUBITEMS holds one row per chosen add-on
 * option, linked to its dish row by a shared KEY_RANDOM_NUM value. AddItemToTable and
 * addCustomSubItemsToTable write those rows, and GetItemsFromTable reads them back.
 * GetItemsFromTable also writes the cart flag and count into preferences and pushes the list to
 * RestaurentCategoryMenu. The Merge methods copy cart quantities into the menu model counts, and
 * DeleteItem zeroes those counts in the static Constants menus. Every database method builds its
 * own SqLiteDatabaseHandler from the given Context.
 */
package com.galdero.utils;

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

import com.galdero.R;
import com.galdero.activity.RestaurentCategoryMenu;
import com.galdero.pojo.PreorderTiming.PreorderTiming;
import com.galdero.pojo.RestaurantMenuList.Details;
import com.galdero.pojo.SpecialOffer.Special_Offer;
import com.galdero.pojo.restarurantlist.Data;
import com.galdero.sqlite_database.SqLiteDatabaseHandler;
import com.galdero.sqlite_database.Sqlite_Pojo;
import com.galdero.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every public member is static and is called as ConstantMethods.method(...); TAG labels the Log.i
 * output of the two preference-saving methods.
 */
public class ConstantMethods {
    private static final String TAG = "ConstantMethods";

    /**
     * Scans every entry returned by getAllNetworkInfo and returns true as soon as any entry typed
     * WIFI or MOBILE (case-insensitive) reports connected; other network types never count, so a
     * device on another type alone gets false.
     */
    public static boolean isInternetAvailable(Context mCtx) {
        boolean connected = false, haveConnectedWifi = false, haveConnectedMobile = false;

        ConnectivityManager cm =
            (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            // Wi-Fi and mobile are tracked separately, so a disconnected Wi-Fi entry with a
            // connected mobile entry still yields true.
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        // Example: Wi-Fi entry not connected and mobile entry connected gives false || true, so
        // the method returns true.
        connected = haveConnectedWifi || haveConnectedMobile;
        return connected;
    }

    /**
     * Concatenating with "" turns a null msg into the text "null" instead of passing null to
     * makeText.
     */
    public static void ShowToastMsg(Context mCtx, String msg) {
        Toast.makeText(mCtx, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The dialog is shown before it is returned, and setCancelable(false) stops the back key from
     * closing it, so the caller must keep the returned dialog and dismiss it itself.
     */
    public static ProgressDialog ShowLoading(Context mCtx, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(mCtx);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        return progressDialog;
    }

    public static void SaveDeviceToken(Context mCtx, final String token) {
    }

    //This method is to add map Co-ordinators of the selected order merchant to strore it globally
    public static void AddMapCordinatorsForOutlate(Context mCtx, boolean isMultiTempalte, double latlong,
                                                   double longitude){
        // The multiple-template flag goes under the same key that SaveMerchantDetails writes, so
        // whichever of the two runs last decides the stored value.
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultiTempalte);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LATITUDE, latlong);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LONGITUDE, longitude);

        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : "+String.valueOf(isMultiTempalte));
        Log.i(TAG, "KEY_LATITUDE : "+String.valueOf(latlong));
        Log.i(TAG, "KEY_LONGITUDE : "+String.valueOf(longitude));
    }
    //This method is to add all the selected order details to storing globally
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate,
                                          String selectedMID, String restName,
                                          String restAddress,String restCusineType,
                                          String restDeliveryFee,String restMinOrder,
                                          String restPhone,String restDeliveryEstimated,
                                          String isRestOpen, boolean isRestDineIn,
                                          boolean isOrderNow, boolean isOrderForLater,
                                          String restMenuScreen, String restMenuCatScreen,
                                          String restDeliveryDist, String restCity,
                                          String restState, String restPinCode,
                                          boolean isShowCatImageMenuScreen, String isBogoOfferActive,
                                           String bogoOfferMinOrderAmnt){
        // Every value is written under a fixed key and overwrites whatever the previously selected
        // merchant stored there; strings are kept exactly as passed, with no parsing.
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);

        // Only the exact, case-sensitive string "open" stores true for KEY_IS_REST_OPEN; "Open",
        // "closed" or an empty string all store false, and a null isRestOpen throws
        // NullPointerException at equals.
        boolean value=false;
        if (isRestOpen.equals("open")){
            value=true;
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

        // Logs the derived open flag as "value", not the raw isRestOpen string.
        Log.i(TAG, "SaveMerchantDetails: " +
                "selectedMID ="+selectedMID+"\n" +
                "isMultipleTemplate ="+isMultipleTemplate+"\n" +
                "restName = "+restName+"\n" +
                "restAddress = "+restAddress+"\n" +
                "restCusineType = "+restCusineType+"\n" +
                "restDeliveryFee = "+restDeliveryFee+"\n" +
                "restMinOrder = "+restMinOrder+"\n" +
                "restPhone = "+restPhone+"\n" +
                "restDeliveryEstimated = "+restDeliveryEstimated+"\n" +
                "value = "+value+"\n" +
                "isRestDineIn = "+isRestDineIn+"\n" +
                "isOrderForLater = "+isOrderForLater+"\n" +
                "restMenuScreen = "+restMenuScreen+"\n" +
                "restMenuCatScreen = "+restMenuCatScreen+"\n" +
                "restDeliveryDist = "+restDeliveryDist+"\n" +
                "restCity = "+restCity+"\n" +
                "restState = "+restState+"\n" +
                "restPinCode = "+restPinCode+"\n" +
                "isShowCatImageMenuScreen = "+isShowCatImageMenuScreen+"\n" +
                "isBogoOfferActive = "+isBogoOfferActive+"\n" +
                "bogoOfferMinOrderAmnt = "+bogoOfferMinOrderAmnt+"\n");
    }

    /**
     * Looks for cart rows with the same dish name and compares the add-on sets of two of them. It
     * does nothing if exactly one row matches. Otherwise it counts each row's add-on rows in
     * CART_SUBITEMS and, when the counts are equal, checks that every add-on id of one appears in
     * the other. The outcome only goes to the log; nothing is returned and no table changes.
     */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum, String cat_id,String category_name,
                                               String item_id, String item_name) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);

        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        String[] projection = {
            "KEY_ITEM_NAME",
            "KEY_RANDOM_NUM",
        };
        // Rows with the same item name
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};

        Cursor cursor = sqlDB.query(
            "CART_ITEMS",
            projection, selection, selectionArgs, null, null, null);

        // A single matching row means there is no second customized copy to compare against.
        if (cursor.getColumnCount() > 0 && cursor.getCount() == 1) {
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        } else {
            // randNum_2 takes the row whose random number equals the one passed in; randNum_1
            // keeps the last row that differs. Example: rows with random numbers A, B and C, and
            // randomNum C, leave randNum_2 = C and randNum_1 = B.
            String randNum_1 = null, randNum_2 = null;

            List<Sqlite_Pojo_Custom> list_1, list_2;
            list_1 = new ArrayList<>();
            list_2 = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"))
                        .equals(randomNum)) {
                        randNum_2 = cursor
                            .getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    } else {
                        randNum_1 = cursor
                            .getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                } while (cursor.moveToNext());
                int length_1 = 0, length_2 = 0;
                // Both names point to the same list of every CART_SUBITEMS row; the loops below
                // tell the two dishes apart only by filtering on random number.
                list_1 = GetCustomItemsFromTable(mCtx);
                list_2 = list_1;
                // Example: if randNum_1 has three add-on rows and randNum_2 has two, the lengths
                // are 3 and 2 and the content check is skipped.
                if (list_1.size() > 0) {
                    for (int i = 0; i < list_1.size(); i++) {
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_1)) {
                            length_1 = length_1 + 1;
                        }
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_2)) {
                            length_2 = length_2 + 1;
                        }
                    }
                    // When the counts match, each add-on of randNum_1 is searched for among the
                    // add-ons of randNum_2 by KEY_ADDON_SUBITEM_ID.
                    if (length_1 == length_2) {
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length is Equal .. need to check");
                        boolean isPresent = true;
                        for (int i = 0; i < list_1.size(); i++) {
                            if (isPresent) {
                                if (list_1.get(i).getRandomNumCustom().equals(randNum_1)) {
                                    for (int j = 0; j < list_2.size(); j++) {
                                        if (list_2.get(j).getRandomNumCustom().equals(randNum_2)) {
                                            // A non-matching candidate sets isPresent false, but
                                            // scanning continues and a later match sets it back to
                                            // true and breaks. Example: {x, y} against {y, x}: x
                                            // first meets y (false) and then x (true); y meets y
                                            // at once (true), so the result is true.
                                            if (list_1.get(i).getKEY_ADDON_SUBITEM_ID()
                                                .equals(list_2.get(j).getKEY_ADDON_SUBITEM_ID())) {
                                                isPresent = true;
                                                break;
                                            } else {
                                                isPresent = false;
                                            }
                                        }
                                    }
                                }
                            } else {

                                // Once an add-on found no match, isPresent stays false and the
                                // next outer iteration stops the search.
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
    }

    /**
     * Returns the CART_SUBITEMS rows for one random number, or null rather than an empty list when
     * none match, so any caller must check for null before using the result.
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
        // Rows with the given random number
        String selection = "KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {randNum};

        Cursor cursor = sqlDB.query(
            "CART_SUBITEMS",
            projection, selection, selectionArgs, null, null, null);


        List<Sqlite_Pojo_Custom> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Sqlite_Pojo_Custom sql_p_cust = new Sqlite_Pojo_Custom();
                sql_p_cust.setKEY_ADDON_TITLE_NAME(
                    cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID(
                    cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                list.add(sql_p_cust);
            } while (cursor.moveToNext());
        }
        // A positive count means the loop above added at least one element, so get(0) has an
        // element to read.
        if (cursor.getCount() > 0) {
            Log.i("getColumnCount_", String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID()));
        } else {
            list = null;
        }

        return list;
    }

    //This method is to insert/add items to SqlLite table - CART_ITEMS
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem, String randomNum, String cat_id,
                                      String cat_name,
                                      String item_id, String item_name, int item_quatity, String item_price,
                                      String default_price, String price_discount,String shefsInstruction,
                                      String dish_icon) {
        // Adds one dish to CART_ITEMS. Customized dishes always get a new row; other dishes are
        // updated in place when a row with the same name exists. The merchant id comes from the
        // value SaveMerchantDetails stored, so the merchant should be saved before items are
        // added.
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

       // The bogo checks come before the plain checks; in the other order a bogo dish would stop
       // at the plain branch and lose its bogo type. A type matching neither constant passes
       // through unchanged.
       if (itemType.equals(Constants.itemTypeNormal) && isBogoItem){
            itemType = Constants.itemTypeBogo;
        }
       else if (itemType.equals(Constants.itemTypeNormal)) {
            itemType = Constants.itemTypeNormal;

        }
       else if (itemType.equals(Constants.itemTypeCustomize) && isBogoItem){
            itemType = Constants.itemTypeCustomizeBogo;
        }
        else if (itemType.equals(Constants.itemTypeCustomize)) {
            itemType = Constants.itemTypeCustomize;

        }

        // Total is unit price times quantity as whole numbers, for example "120" and 3 give "360".
        // A price with decimals such as "12.50" makes parseInt throw NumberFormatException, and
        // products beyond the int range wrap around.
        String newPrice = String.valueOf(Integer.parseInt(item_price) * item_quatity);
        ContentValues contentValues = new ContentValues();
        Log.i("item_nameitem_name", itemType + "=" + item_name + "=" + item_quatity + "=" + newPrice);

        // Customized items, bogo or not, always get a fresh row. The same dish can then sit in the
        // cart several times, each row tied to its own add-on rows in CART_SUBITEMS by randomNum.
        // Every other type takes the name-based path below.
        if (itemType.equals(Constants.itemTypeCustomize) || itemType.equals(Constants.itemTypeCustomizeBogo)) {
            contentValues.put("KEY_ITEM_TYPE", itemType);
            contentValues.put("KEY_RANDOM_NUM", randomNum);
            contentValues.put("KEY_MID",
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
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
            // The existence check matches on name only, but UpdateItem changes only a row whose
            // name and random number both match the values passed here.
            if (isItemAlreadyAdded(mCtx, item_name, "CART_ITEMS")) {
                UpdateItem(mCtx, item_name, item_quatity, newPrice,shefsInstruction, randomNum);
            } else {
                contentValues.put("KEY_ITEM_TYPE", itemType);
                contentValues.put("KEY_RANDOM_NUM", randomNum);
                contentValues.put("KEY_MID",
                    preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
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
        // Insert the new row, returning the primary key value of the new row
       long newRowId = sqlDB.insert("CART_ITEMS", null, contentValues);
        Log.i("newRowId", String.valueOf(newRowId));

    }

    //This method is to insert/add items to SqlLite table - CART_SUBITEMS
    public static void addCustomSubItemsToTable(Context mCtx, String randomNum, String itemId, String itemName,
                                                String customTitleId, String customTitleName, String childItemId,
                                                String childItemName, String childItemPrice,
                                                String childItemDescrp) {
        // Call once per chosen add-on option, with the same randomNum that was given to
        // AddItemToTable for the dish, because that shared value is how rows in the two tables are
        // paired.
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

        // Insert the new row, returning the primary key value of the new row
        long newRowId = sqlDB.insert("CART_SUBITEMS", null, contentValues);
        Log.i("newRowIdCustom", String.valueOf(newRowId));
    }

    //This method is to check whether the items to SqlLite table - CART_ITEMS are already available or not
    public static boolean isItemAlreadyAdded(Context mCtx, String itemName, String tableName) {
        boolean value = false;
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        String[] projection = {
            "KEY_ITEM_NAME",
        };

        // Rows with the same item name
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {itemName};

        Cursor cursor = sqlDB.query(
            tableName, projection, selection, selectionArgs, null, null, null);
        // Zero rows, including for a name never added, leaves value false.
        if (cursor.getCount() > 0) {
            value = true;
        }
        return value;
    }

    //This method is to update items in SqlLite table - CART_ITEMS
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice,String shefsInstruction, String randomNum) {
        // Replaces the quantity, total price and notes rather than adding to them, so the caller
        // passes the new full quantity and its matching total. If no row matches both name and
        // random number, nothing changes and no error is raised.
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        // New values for the columns
        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_ITEM_QUANTITY", quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE", changedPreice);
        contentValues.put("KEY_ORDER_NOTES", shefsInstruction);
        // Which row to update, based on the item name and random number
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {item_name, randomNum};

        sqlDB.update(
            "CART_ITEMS", contentValues, selection, selectionArgs);
    }

    /**
     * Deletes every row in tableName with this name, so all copies of a dish go at once. It then
     * sets the menu count back to 0 in the in-memory menus so the menu screen no longer shows the
     * dish as added. Only the exact itemTypeCustomize type skips the count reset; any other type,
     * itemTypeCustomizeBogo included, goes through it.
     */
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        sqlDB.delete(tableName, selection, selectionArgs);
        if (!item_type.equals(Constants.itemTypeCustomize)) {
            if (item_type.equals(Constants.itemTypeSpecial)) {
                // Special offers are read only from the first entry of Constants.specialOfferMenu,
                // and an item is reset only when that entry's category id equals cat_id and the
                // item id matches.
                for (int i = 0; i < Constants.specialOfferMenu.get(0).getItems().length; i++) {
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id)) {
                        if (Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)) {
                            Constants.specialOfferMenu.get(0).getItems()[i].setCount(0);
                        }
                    }
                }
            } else {
                // Walks every category and item of the full menu and zeroes only the item whose
                // category id and item id both match; with duplicate ids in the same category,
                // each match is zeroed.
                for (int i = 0; i < Constants.allMenuOriginalData.getDetails().getMenu_category().length; i++) {
                    for (int j = 0; j < Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems().length; j++) {
                        if (Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getCat_id().equals(cat_id)) {
                            if (Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].getItem_id()
                                .equals(item_id)) {
                                Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].setCount(0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes just the one copy whose name and random number both match, so other customized
     * copies of the same dish stay in the cart. CART_SUBITEMS also has both columns, so the same
     * call with that table name clears one copy's add-ons.
     */
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id,
                                        String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        sqlDB.delete(tableName, "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ?",
            new String[]{String.valueOf(item_name), String.valueOf(randNum)});
    }

    /**
     * Reads every CART_ITEMS row into Sqlite_Pojo objects. Before returning it also writes the
     * cart flag and count to preferences and passes the list to
     * RestaurentCategoryMenu.UpdateCartCount, so each call refreshes the cart badge as a side
     * effect.
     */
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName) {
        PreferenceStorage preferenceStorage =  new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        Cursor cursor = sqlDB.query(
            "CART_ITEMS",
            null, null, null, null, null, null);
        List<Sqlite_Pojo> itemsList = new ArrayList<>();

        // The stored count is the number of rows, not the sum of quantities: two rows with
        // quantities 3 and 1 store "2".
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
                    // The quantity column is read as a string and parsed, so a stored value that
                    // is not a whole number would throw NumberFormatException here.
                    sqlite_pojo.setQty(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndexOrThrow("KEY_ITEM_QUANTITY"))));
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
            // An empty cart stores false and "0", so stale values left from an earlier cart are
            // overwritten.
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, false);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(0));
        }
        cursor.close();
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);
        Log.i("newRowId_", String.valueOf(cursor.getCount()));

        for (int i = 0; i < itemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + itemsList.get(i).getRowId() + "....getItemType="
                + itemsList.get(i).getItemType() + "....getItemType="
                + itemsList.get(i).getIsBogo() + "....getRandomNum="+itemsList.get(i).getRandomNum()
                + "....KEY_MID=" + itemsList.get(i).getmID() + "...."
                + "KEY_CAT_ID=" + itemsList.get(i).getCatId() + "\n....KEY_CAT_NAME=" + itemsList.get(i).getCatName()
                + "....KEY_ITEM_ID=" + itemsList.get(i).getItem_id()
                + "....KEY_ITEM_NAME=" + itemsList.get(i).getItem_name() + "\n....KEY_ITEM_QUANTITY=" + itemsList.get(i).getQty()
                + "....KEY_ITEM_PRICE=" + itemsList.get(i).getPrice() + "....KEY_ITEM_DEFAULT_PRICE=" +
                itemsList.get(i).getDefaultPrice() + "\n....KEY_ITEM_TOTAL_PRICE=" +
                itemsList.get(i).getTotal_price() + "....KEY_DISCOUNT=" + itemsList.get(i).getDiscount()+
                "....KEY_COOKING_REF=" + itemsList.get(i).getCookingRef() +
                "\n....KEY_DISH_ICON=" + itemsList.get(i).getDishIcon());
        }

        return itemsList;
    }

    /**
     * Reads every add-on row from CART_SUBITEMS. The cart flag and count it writes always come
     * from the CART_ITEMS row count, whether or not any add-on rows exist.
     */
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        Cursor cursor = sqlDB.query(
            "CART_SUBITEMS",
            null, null, null, null, null, null);

        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();

        // queryNumEntries counts rows without loading them; for example, two dishes and no add-ons
        // still store true and "2".
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        if (cursor.getCount() > 0) {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            // This writes the same cart flag and count keys as GetItemsFromTable, from the same
            // CART_ITEMS row count.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));

            if (cursor.moveToFirst()) {
                do {
                    // Each object carries its random number, which is the only field linking it to
                    // its dish row in CART_ITEMS.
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

            Log.i("getItem_name",
                "-KEY_ROW_ID-" + custonItemsList.get(i).getRowId()
                    + "-KEY_MID-" + custonItemsList.get(i).getKEY_ITEM_ID()
                    + "-KEY_ITEM_NAME-" + custonItemsList
                    .get(i).getKEY_ITEM_NAME()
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
     * Wraps the given Details in a one-element list and copies cart quantities onto it. Because
     * the list holds the same object, the caller's Details is changed in place. Menu items with no
     * cart row keep whatever count they already had; they are not reset to 0.
     */
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details) {
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "");

        for (int i = 0; i < data.get(0).getMenu_category().length; i++) {
            for (int y = 0; y < data.get(0).getMenu_category()[i].getItems().length; y++) {
                for (int x = 0; x < list.size(); x++) {
                    // A cart row matches only when both item id and category id agree, so the same
                    // item id under another category is left alone.
                    if (list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id())
                        && list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())) {

                        // When several cart rows match, as with several customized copies, the
                        // last row read sets the count instead of their sum.
                        data.get(0).getMenu_category()[i].getItems()[y].setCount(list.get(x).getQty());
                        Log.i("getQty_", String.valueOf(list.get(x).getQty())+"="+list.get(x).getItem_name());
                    }
                }
            }
        }
        return data;
    }

    /**
     * Same merge as above for a single special-offer category: every offer item is compared by
     * item id and by the offer's category id, and the last matching cart row sets the count. This
     * also runs GetItemsFromTable, with its preference and badge updates.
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
     * Empties both cart tables. Preferences and menu counts are not touched here; they are
     * refreshed the next time GetItemsFromTable or a Merge method runs.
     */
    public static void DeleteDataFromTables(Context mCtx) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");
    }

    /**
     * Shows a dialog with a number picker for tables 1 to 20. Pressing OK stores the choice in the
     * static Constants.TABLE_NUM_SELECTED, closes the dialog and then calls
     * RestaurentCategoryMenu.isTableSelected. The value is stored before that call so the callback
     * reads the new number.
     */
    public static void DiningTableSelection(final Context mCtx, String title) {
        PreferenceStorage preferences = new PreferenceStorage(mCtx);
        final Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.layout_table_select);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starting from a copy of the window's current attributes keeps every other setting and
        // changes only the width, height and gravity.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity=Gravity.CENTER;

        dialog.getWindow().setAttributes(lp);

        final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.tableNumPicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(20);

        Button btnTableSelectOK = (Button) dialog.findViewById(R.id.btnTableSelectOK);
        btnTableSelectOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                dialog.dismiss();

                RestaurentCategoryMenu.isTableSelected();
            }
        });
        dialog.show();
    }


    /**
     * Builds one-hour preorder slots for today from the timings of the restaurant at the given
     * position. Slots start on the hour of the opening time, keep its minutes, and only slots
     * starting in the current hour or later are kept. Example: open "16:10", duration "03:00:00"
     * at 17:xx gives endTime 19, skips 16, and returns "05:10 PM - 06:10 PM" and "06:10 PM - 07:10
     * PM".
     */
    public static ArrayList<PreorderTiming> getRestTimings(Data[] data, int position) {
        ArrayList<PreorderTiming> listDayTime = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int day, currentTime;
        day = calendar.get(Calendar.DAY_OF_WEEK);// this will return no form Sunday-Saturday
        // The day number is compared as a string with getDay_of_week, so the stored day values
        // must follow this numbering (1 for Sunday up to 7 for Saturday) and have no padding.
        String dayOfWeek = String.valueOf(day);
        currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("currentTime", String.valueOf(currentTime));
        int count = 0;

        for (int i = 0; i < data[position].getTimings_new().length; i++) {
            if (dayOfWeek.equals(data[position].getTimings_new()[i].getDay_of_week())) {
                String openTime = data[position].getTimings_new()[i].getOpen_time();//"16:10"
                String workingHR = data[position].getTimings_new()[i].getDuration();//"03:00:00"
                openTime = openTime.replace("\"", "");
                // Fixed substrings need a zero-padded "HH:mm" time; "9:00" would put "9:" into
                // parseInt and throw NumberFormatException.
                int startHr = Integer.parseInt(openTime.substring(0, 2));
                int startMin = Integer.parseInt(openTime.substring(3, 5));

                // Only the first two characters of the duration count, so any minutes in it are
                // dropped: "02:30:00" adds 2 hours.
                int endHr = Integer.parseInt(workingHR.replace("\"", "").substring(0, 2));

                int endTime = startHr + endHr;

                for (int time = startHr; time <= endTime; time++) {
                    final PreorderTiming preorderTiming = new PreorderTiming();
                    // Breaking when time reaches endTime means the last slot ends exactly at
                    // endTime instead of starting there.
                    if (time == endTime) {
                        break; //break the loop
                    }
                    // The slot for the current hour is kept even if part of it has passed: at
                    // 16:40 the 16:10 to 17:10 slot is still listed.
                    if (currentTime <= time) {
                        int incrementedTime = time+1;
                        String lap_1 = Get_12Hr_ConvertedTime(time, startMin);
                        String lap_2 = Get_12Hr_ConvertedTime(incrementedTime, startMin);
                        preorderTiming.setTime(lap_1 + " - " + lap_2);
                        preorderTiming.setChecked(false);
                        // Inserting at count, which rises by one each time, appends slots in
                        // order; a second entry for the same day adds its slots after the first
                        // one's.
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
     * Joins hour and minute without padding, for example 17 and 10 give "17:10", then 9 and 5 give
     * "9:5". Each is read as 24-hour time and formatted as 12-hour time with AM or PM, giving
     * "05:10 PM" and "09:05 AM"; the AM/PM text follows the device's default locale.
     */
    public static String Get_12Hr_ConvertedTime(int time, int startMin) {
        Date _24HourDt = null;
        String _24HourTime = time+":"+startMin;//"16:10";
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
     * Does the reverse conversion, turning a 12-hour string such as "05:10 PM" into "17:10".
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
     * Slide animations
     */

    public static Animation inFromRightAnimation() {

        // TranslateAnimation takes fromX, toX, fromY, toY; with RELATIVE_TO_PARENT, 1.0 is one
        // full parent width. This moves the view from one width to the right into its place over
        // 500 ms, while the other three slides last 200 ms. AccelerateInterpolator starts slowly
        // and speeds up.
        Animation inFromRight = new TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    public static Animation outToLeftAnimation() {
        // Moves the view from its place to one parent width to the left, so it ends fully off
        // screen.
        Animation outtoLeft = new TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
            -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    public static Animation inFromLeftAnimation() {
        // Starts one parent width to the left and ends at the view's own position.
        Animation inFromLeft = new TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    public static Animation outToRightAnimation() {
        // Moves the view from its place to one parent width to the right, mirroring
        // outToLeftAnimation.
        Animation outtoRight = new TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
            +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Uses the spherical law of cosines to get the central angle between two points, given in
     * degrees. That angle is changed to nautical miles (60 per degree), then to statute miles
     * (times 1.1515), then to kilometres (divided by 0.62137). Example: two points one degree of
     * latitude apart on the same meridian give 60, then 69.09, then about 111.19 km.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double theta = lng1 - lng2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1))
            * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        return (dist / 0.62137);
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Permission Handling
     **/
    public static boolean checkLocationPermission(Context mCtx) {
        boolean result = false;
        // Runtime permissions exist only from API 23 (M); below it, permissions are granted at
        // install time, so the method returns true without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only ACCESS_FINE_LOCATION is checked, so a grant of coarse location alone returns
            // false.
            if (mCtx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Returns true on API 23 and above, the levels where runtime permission requests apply.
     */
    public static boolean checkSDKVersion(Context mCtx) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = true;

        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns the current time as a day, short month name, two-digit year, a vertical bar, then
     * 12-hour time with AM or PM. As a side effect it stores a year-month-day date string in
     * Constants.yyyyMMDD and the 12-hour time in Constants.hhMM for other code to read.
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
        String currentDateandTime = sdf.format(new Date());
        Constants.yyyyMMDD = sdf1.format(new Date());
        Constants.hhMM = sdf2.format(new Date());
        return currentDateandTime;
    }

}
