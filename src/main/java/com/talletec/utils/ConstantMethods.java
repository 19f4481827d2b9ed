/*
 * Static helpers for the ordering screens: network and toast/progress helpers, preference writes
 * for the chosen merchant, and a cart kept in two SQLite tables. CART_ITEMS holds one row per cart
 * line, and CART_SUBITEMS holds the add-on choices, tied to their line by a shared KEY_RANDOM_NUM
 * value. Reading either table also rewrites the cart flag and count preferences, and the two merge
 * methods read CART_ITEMS to copy cart quantities onto menu objects built elsewhere. The class
 * keeps no state of its own beyond TAG; shared state lives in the database, in PreferenceStorage
 * and in static fields of Constants. Other helpers build slide animations, list hourly preorder
 * slots, convert hours to 12-hour text and measure distance.
 */
package com.talletec.utils;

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

import com.talletec.R;
import com.talletec.activity.RestaurentCategoryMenu;
import com.talletec.pojo.PreorderTiming.PreorderTiming;
import com.talletec.pojo.RestaurantMenuList.Details;
import com.talletec.pojo.SpecialOffer.Special_Offer;
import com.talletec.pojo.restarurantlist.Data;
import com.talletec.sqlite_database.SqLiteDatabaseHandler;
import com.talletec.sqlite_database.Sqlite_Pojo;
import com.talletec.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ConstantMethods {
    /**
     * Log tag used by the two preference-saving methods.
     */
    private static final String TAG = "ConstantMethods";

    /**
     * Looks at every network that getAllNetworkInfo reports and answers true as soon as one whose
     * type name is WIFI or MOBILE (any letter case) is connected. A connected network of any other
     * type does not count.
     */
    public static boolean isInternetAvailable(Context mCtx) {
        boolean result = false;
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }

        return result || haveConnectedWifi || haveConnectedMobile;
    }

    //show toast msg
    public static void ShowToastMsg(Context mCtx, String msg) {
        // Concatenating with an empty string turns a null msg into the text "null" instead of
        // passing null to makeText.
        Toast.makeText(mCtx, "" + msg, Toast.LENGTH_LONG).show();

    }

    // show progress dialog
    public static ProgressDialog ShowLoading(Context mCtx, String msg) {
        // The dialog cannot be cancelled by the user, so the caller must keep the returned
        // reference and dismiss it itself.
        ProgressDialog progressDialog = new ProgressDialog(mCtx);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return progressDialog;
    }

    public static void SaveDeviceToken(Context mCtx, String token) {
    }

    //Save the map coordinates of the Merchant outlet
    public static void AddMapCordinatorsForOutlate(Context mCtx, boolean isMultiTempalte, double latlong, double longitude) {
        // Writes the same KEY_IS_MULTIPLE_TEMPLATE key as SaveMerchantDetails, so whichever of the
        // two runs last decides the stored flag.
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultiTempalte);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LATITUDE, latlong);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LONGITUDE, longitude);
        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : " + String.valueOf(isMultiTempalte));
        Log.i(TAG, "KEY_LATITUDE : " + String.valueOf(latlong));
        Log.i(TAG, "KEY_LONGITUDE : " + String.valueOf(longitude));
    }

    // SharedSotre Selected MID and Details
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate, String selectedMID, String restName, String restAddress, String restCusineType, String restDeliveryFee, String restMinOrder, String restPhone, String restDeliveryEstimated, String isRestOpen, boolean isRestDineIn, boolean isOrderNow, boolean isOrderForLater, String restMenuScreen, String restMenuCatScreen, String restDeliveryDist, String restCity, String restState, String restPinCode, boolean isShowCatImageMenuScreen, String isBogoOfferActive, String bogoOfferMinOrderAmnt) {
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        // Only the exact lowercase text "open" stores true under KEY_IS_REST_OPEN; "Open",
        // "closed" or an empty string all store false, and a null isRestOpen throws
        // NullPointerException here before anything is saved.
        boolean value = false;
        if (isRestOpen.equals("open")) {
            value = true;
        }
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultipleTemplate);
        // The merchant id saved here is what AddItemToTable later copies into KEY_MID of each new
        // cart row, so this must run before items are added.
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
        // The bogo flag and its minimum amount are kept as strings, unlike the other yes/no
        // settings, which are stored as booleans.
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
     * Compares the add-ons of the cart line with this randomNum against another line of the same
     * item name and only logs the outcome; it changes no data and returns nothing. The comparison
     * runs only when the two lines have the same number of add-on rows.
     */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum, String cat_id, String category_name, String item_id, String item_name) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM"};
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        Cursor cursor = sqlDB.query("CART_ITEMS", projection, selection, selectionArgs, null, null, null);
        // The projection always has two columns, so the row count decides. Exactly one row under
        // this name means there is no second line to compare. Zero rows reach the else branch but
        // stop at moveToFirst.
        if (cursor.getColumnCount() > 0 && cursor.getCount() == 1) {
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        } else {
            // randNumMath ends up equal to randomNum if a row carries it; randNumOther keeps the
            // random number of the last differing row, so with three or more lines only that last
            // one is compared.
            String randNumMath = null, randNumOther = null;
            List<String> randomNumOtherList = new ArrayList<>();
            List<String> randomNumMathCountList = new ArrayList<>();
            int countOther = 0, countmatch = 0;
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")).equals(randomNum)) {
                        randNumMath = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    } else {
                        randNumOther = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                } while (cursor.moveToNext());

                // Reading the add-on table also rewrites the cart flag and count preferences
                // from the CART_ITEMS row count.
                List<Sqlite_Pojo_Custom> customItems = GetCustomItemsFromTable(mCtx);
                // Both names refer to one list, so the nested loops below walk the same add-on
                // rows, filtering by random number.
                List<Sqlite_Pojo_Custom> customItemsCopy = customItems;
                if (customItems.size() > 0) {
                    // Counts the add-on rows of each line. For example, if line A has subitems
                    // s1,s2 and line B has s1,s3, both counts are 2, so the detailed check runs.
                    for (int i = 0; i < customItems.size(); i++) {
                        if (customItems.get(i).getRandomNumCustom().equals(randNumOther))
                            countOther++;

                        if (customItems.get(i).getRandomNumCustom().equals(randNumMath))
                            countmatch++;
                    }

                    // Different counts mean the two add-on sets cannot be the same, so no
                    // item-by-item check is needed.
                    if (countOther == countmatch) {
                        Log.i("getColumnCount_", countOther + " = " + countmatch + " Length is Equal .. need to check");
                        boolean isPresent = true;


                        // For each add-on of the other line, scans the matching line's add-ons;
                        // isPresent becomes true on the first equal subitem id and stays false if
                        // none is equal. The outer loop stops at the first add-on with no partner.
                        // With A={s1,s2} and B={s1,s3}, s1 is found, then s3 fails against both,
                        // so the logged result is false.
                        for (int z = 0; z < customItems.size() && isPresent == true; z++) {
                            if (customItems.get(z).getRandomNumCustom().equals(randNumOther)) {
                                for (int x = 0; x < customItemsCopy.size(); x++) {
                                    if (customItemsCopy.get(x).getRandomNumCustom().equals(randNumMath)) {
                                        if (customItems.get(z).getKEY_ADDON_SUBITEM_ID().equals(customItemsCopy.get(x).getKEY_ADDON_SUBITEM_ID())) {
                                            isPresent = true;
                                            break;
                                        } else isPresent = false;

                                    }

                                }

                            }
                            Log.i("getColumnCount_", String.valueOf(isPresent));
                        }

                    } else {
                        Log.i("getColumnCount_", countOther + " = " + countmatch + " Length not matched .. no need to check");
                    }
                }
            }
        }
        cursor.close();
    }

    /**
     * Returns the add-on title and subitem ids of the CART_SUBITEMS rows for one random number, in
     * table order.
     */
    private static List<Sqlite_Pojo_Custom> getData(Context mCtx, String randNum) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM",
                "KEY_ADDON_TITLE_ID",
                "KEY_ADDON_SUBITEM_ID"};
        String selection = "KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {randNum};
        Cursor cursor = sqlDB.query("CART_SUBITEMS", projection, selection, selectionArgs, null, null, null);
        List<Sqlite_Pojo_Custom> randNumItemList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Sqlite_Pojo_Custom sql_p_cust = new Sqlite_Pojo_Custom();
                sql_p_cust.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                randNumItemList.add(sql_p_cust);

            } while (cursor.moveToNext());
        }
        // With no rows, the empty list is replaced by null, so a caller must check for null rather
        // than for size zero.
        if (cursor.getCount() > 0) {
            Log.i("getColumnCount_", String.valueOf(randNumItemList.get(0).getKEY_ADDON_SUBITEM_ID()));
        } else randNumItemList = null;
        return randNumItemList;
    }

    /**
     * Adds one cart line, or for a non-customized item already in the cart, overwrites its
     * quantity, total and notes. Add-on rows are not written here; addCustomSubItemsToTable must
     * be called with the same randomNum for each chosen add-on.
     */
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem, String randomNum, String cat_id, String cat_name, String item_id, String item_name, int item_quatity, String item_price,
                                      String default_price, String price_discount, String shefsInstruction, String dish_icon) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        // Folds the bogo flag into the stored type: normal with bogo becomes itemTypeBogo and
        // customize with bogo becomes itemTypeCustomizeBogo. Without bogo, and for any other type
        // such as itemTypeSpecial, the type is kept as passed.
        if (itemType.equals(Constants.itemTypeNormal) && isBogoItem == true)
            itemType = Constants.itemTypeBogo;
        else if (itemType.equals(Constants.itemTypeNormal))
            itemType = Constants.itemTypeNormal;
        else if (itemType.equals(Constants.itemTypeCustomize) && isBogoItem == true)
            itemType = Constants.itemTypeCustomizeBogo;
        else if (itemType.equals(Constants.itemTypeCustomize))
            itemType = Constants.itemTypeCustomize;

        // The line total is the unit price times the quantity as whole numbers; for example "120"
        // with quantity 3 stores "360". A price with decimals such as "12.50" makes parseInt throw
        // NumberFormatException.
        String newPrice = String.valueOf(Integer.parseInt(item_price) * item_quatity);
        ContentValues contentValues = new ContentValues();
        Log.i("item_nameitem_name", itemType + "=" + item_name + "=" + item_quatity + "=" + newPrice);

        // Customized items, bogo or not, take this branch. Other types go through the name
        // lookup below.
        if (itemType.equals(Constants.itemTypeCustomize) || itemType.equals(Constants.itemTypeCustomizeBogo)) {
            // this is done because if there are two orders with same item but different add ons then aad it to the cart in different rows
            contentValues.put("KEY_ITEM_TYPE", itemType);
            // This random number ties the row to its CART_SUBITEMS rows and is what UpdateItem and
            // DeleteCustomItem match on.
            contentValues.put("KEY_RANDOM_NUM", randomNum);
            // The merchant id is read from the preference that SaveMerchantDetails writes.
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
            // The presence check uses the name alone, but UpdateItem also matches randomNum, so a
            // row changes only when the caller passes the random number already stored for that
            // name.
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
        long newRowId = sqlDB.insert("CART_ITEMS", null, contentValues);
        Log.i("newRowId", String.valueOf(newRowId));


    }

    /**
     * Stores one chosen add-on subitem. randomNum must equal the one given to AddItemToTable for
     * the parent line, because GetCustomItemsFromTable and checkForSameCustomAddons link the two
     * tables only through it. Each call inserts a row, so calling it twice for the same choice
     * stores it twice.
     */
    public static void addCustomSubItemsToTable(Context mCtx, String randomNum, String itemId, String itemName,
                                                String customTitleId, String customTitleName, String childItemId, String childItemName,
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
     * True when at least one row of tableName has exactly this item name. tableName is used as the
     * table to query, so it must name a table with a KEY_ITEM_NAME column, such as CART_ITEMS or
     * CART_SUBITEMS.
     */
    public static boolean isItemAlreadyAdded(Context mCtx, String itemName, String tableName) {
        boolean value = false;
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String[] projection = {
                "KEY_ITEM_NAME"};
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {itemName};
        Cursor cursor = sqlDB.query(tableName, projection, selection, selectionArgs, null, null, null);
        if (cursor.getCount() > 0)
            value = true;
        cursor.close();

        return value;
    }


    /**
     * Updates the CART_ITEMS row carrying this name and random number, replacing quantity, total
     * and notes.
     */
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice, String shefsInstruction, String randomNum) {

        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_ITEM_QUANTITY", quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE", changedPreice);
        contentValues.put("KEY_ORDER_NOTES", shefsInstruction);

        // Both the name and the random number must match; if no row has both, update changes
        // nothing and raises no error.
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {item_name, randomNum};
        sqlDB.update("CART_ITEMS", contentValues, selection, selectionArgs);
    }

    /**
     * Removes every row with this name from tableName, whatever its random number, so all
     * customized copies of the item go at once. It then resets the matching item's count to 0 in
     * the menu data cached in Constants. Only the exact itemTypeCustomize skips that reset; types
     * such as itemTypeBogo and itemTypeCustomizeBogo reach the full-menu loop below.
     */
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        sqlDB.delete(tableName, selection, selectionArgs);
        if (!item_type.equals(Constants.itemTypeCustomize)) {
            if (item_type.equals(Constants.itemTypeSpecial)) {
                // Only special-offer group 0 is searched, and only when its cat_id equals the one
                // passed, so special items of other groups keep their counts.
                for (int i = 0; i < Constants.specialOfferMenu.get(0).getItems().length; i++) {
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id)) {
                        if (Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)) {
                            Constants.specialOfferMenu.get(0).getItems()[i].setCount(0);
                        }

                    }
                }
            } else {
                // Both the category id and the item id must match, so the same item id under
                // another category keeps its count.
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
     * Removes only rows carrying both this name and this random number, so other customized copies
     * of the same item remain. Because CART_SUBITEMS also has KEY_ITEM_NAME and KEY_RANDOM_NUM,
     * the same call with that table name removes the line's add-ons. Menu counts in Constants are
     * not touched.
     */
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ?";
        // String.valueOf turns a null argument into the text "null", so the delete then matches
        // that literal text instead of failing on a null binding.
        String[] selectionArgs = {String.valueOf(item_name), String.valueOf(randNum)};
        sqlDB.delete(tableName, selection, selectionArgs);
    }


    /**
     * Reads every CART_ITEMS row, in table order, into a list. The list, empty when the cart is
     * empty, is also passed to RestaurentCategoryMenu.UpdateCartCount before it is returned.
     */
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        Cursor cursor = sqlDB.query("CART_ITEMS", null, null, null, null, null, null);
        List<Sqlite_Pojo> sqItemList = new ArrayList<>();
        if (cursor.getCount() > 0) {
            // The count preference is the number of cart rows, not the sum of quantities: two rows
            // with quantities 2 and 5 store "2".
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cursor.getCount()));
            if (cursor.moveToFirst()) {
                do {
                    Sqlite_Pojo sql_p = new Sqlite_Pojo();
                    sql_p.setItemType(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_TYPE")));
                    sql_p.setRandomNum(cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")));
                    sql_p.setmID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_MID")));
                    sql_p.setCatId(cursor.getString(cursor.getColumnIndexOrThrow("KEY_CAT_ID")));
                    sql_p.setCatName(cursor.getString(cursor.getColumnIndexOrThrow("KEY_CAT_NAME")));
                    sql_p.setItem_id(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_ID")));
                    sql_p.setItem_name(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_NAME")));
                    // Quantity is read as text and parsed, so a stored value that is not a whole
                    // number throws NumberFormatException here.
                    sql_p.setQty(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_QUANTITY"))));
                    sql_p.setPrice(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_PRICE")));
                    sql_p.setDefaultPrice(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_DEFAULT_PRICE")));
                    sql_p.setTotal_price(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_TOTAL_PRICE")));
                    sql_p.setDiscount(cursor.getString(cursor.getColumnIndexOrThrow("KEY_DISCOUNT")));
                    sql_p.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ORDER_NOTES")));
                    sql_p.setDishIcon(cursor.getString(cursor.getColumnIndexOrThrow("KEY_DISH_ICON")));
                    sqItemList.add(sql_p);

                } while (cursor.moveToNext());
            }
        } else {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, false);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(0));
        }
        cursor.close();

        // Runs on every read, including the reads made by MergerDataTogetherly and
        // MergeSpecialMenu, so each merge also passes the fresh list to UpdateCartCount.
        RestaurentCategoryMenu.UpdateCartCount(mCtx, sqItemList);

        Log.i("newRowId_", String.valueOf(cursor.getCount()));
        for (int i = 0; i < sqItemList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + sqItemList.get(i).getRowId() +
                    "....getItemType=" + sqItemList.get(i).getItemType() +
                    "....getItemType=" + sqItemList.get(i).getIsBogo() +
                    "....getRandomNum=" + sqItemList.get(i).getRandomNum() +
                    "....KEY_MID=" + sqItemList.get(i).getmID() +
                    "....KEY_CAT_ID=" + sqItemList.get(i).getCatId() +
                    "\n....KEY_CAT_NAME=" + sqItemList.get(i).getCatName() +
                    "....KEY_ITEM_ID=" + sqItemList.get(i).getItem_id() +
                    "....KEY_ITEM_NAME=" + sqItemList.get(i).getItem_name() +
                    "\n....KEY_ITEM_QUANTITY=" + sqItemList.get(i).getQty() +
                    "....KEY_ITEM_PRICE=" + sqItemList.get(i).getPrice() +
                    "....KEY_ITEM_DEFAULT_PRICE=" + sqItemList.get(i).getDefaultPrice() +
                    "\n....KEY_ITEM_TOTAL_PRICE=" + sqItemList.get(i).getTotal_price() +
                    "....KEY_DISCOUNT=" + sqItemList.get(i).getDiscount() +
                    "....KEY_COOKING_REF=" + sqItemList.get(i).getCookingRef() +
                    "\n....KEY_DISH_ICON=" + sqItemList.get(i).getDishIcon()
            );

        }
        return sqItemList;
    }

    /**
     * Reads every CART_SUBITEMS row. As a side effect it saves the cart flag and count preferences
     * from the CART_ITEMS row count, as GetItemsFromTable does.
     */
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        Cursor cursor = sqlDB.query("CART_SUBITEMS", null, null, null, null, null, null);
        List<Sqlite_Pojo_Custom> sqItemList = new ArrayList<>();
        // The flag and count come from the CART_ITEMS row count, not from the add-on rows, so both
        // branches store the same values; for example, 2 cart lines with 5 add-on rows store true
        // and "2".
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        if (cursor.getCount() > 0) {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
            if (cursor.moveToFirst()) {
                do {
                    Sqlite_Pojo_Custom sql_p = new Sqlite_Pojo_Custom();
                    // Each add-on object keeps its parent line's random number, which is the only
                    // link back to the CART_ITEMS row.
                    sql_p.setRandomNumCustom(cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")));
                    sql_p.setKEY_ITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_ID")));
                    sql_p.setKEY_ITEM_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_NAME")));
                    sql_p.setKEY_ADDON_TITLE_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                    sql_p.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_NAME")));
                    sql_p.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                    sql_p.setKEY_ADDON_SUBITEM_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_NAME")));
                    sql_p.setKEY_ADDON_SUBITEM_PRICE(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_PRICE")));
                    sql_p.setKEY_ADDON_SUBITEM_DESC(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_DESC")));
                    sqItemList.add(sql_p);

                } while (cursor.moveToNext());
            }
        } else {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
        }
        cursor.close();

        for (int i = 0; i < sqItemList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + sqItemList.get(i).getRowId() +
                    "-KEY_MID-" + sqItemList.get(i).getKEY_ITEM_ID() +
                    "-KEY_ITEM_NAME-" + sqItemList.get(i).getKEY_ITEM_NAME() +
                    "-KEY_ADDON_TITLE_ID-" + sqItemList.get(i).getKEY_ADDON_TITLE_ID() +
                    "-KEY_ADDON_TITLE_NAME-" + sqItemList.get(i).getKEY_ADDON_TITLE_NAME() +
                    "\n-KEY_ADDON_SUBITEM_ID-" + sqItemList.get(i).getKEY_ADDON_SUBITEM_ID() +
                    "-KEY_ADDON_SUBITEM_NAME-" + sqItemList.get(i).getKEY_ADDON_SUBITEM_NAME() +
                    "-KEY_ADDON_SUBITEM_PRICE-" + sqItemList.get(i).getKEY_ADDON_SUBITEM_PRICE() +
                    "-KEY_ADDON_SUBITEM_DESC-" + sqItemList.get(i).getKEY_ADDON_SUBITEM_DESC());
        }
        return sqItemList;
    }


    /**
     * Copies cart quantities onto the menu items of details, which is changed in place because the
     * returned list holds that same object. An item matches when both its item id and its category
     * id equal a cart row's. If several rows match, as with customized copies, the last one in
     * table order wins rather than the sum: rows of quantity 1 and 3 leave a count of 3. Items
     * with no cart row keep the count they already had.
     */
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details) {
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "");

        //MERGE CART DATA WITH API DATA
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
     * Does the same merge for a single special-offer group, matching each item id together with
     * the group's cat_id; the object passed in is changed in place.
     */
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx, Special_Offer details) {
        ArrayList<Special_Offer> data1 = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list1 = GetItemsFromTable(mCtx, "showCart");


        //MERGE CART DATA WITH API DATA
        for (int i = 0; i < data1.get(0).getItems().length; i++) {
            for (int x = 0; x < list1.size(); x++) {
                if (list1.get(x).getItem_id().equals(data1.get(0).getItems()[i].getItem_id()) &&
                        list1.get(x).getCatId().equals(data1.get(0).getCat_id())) {
                    data1.get(0).getItems()[i].setCount(list1.get(x).getQty());
                    Log.i("getQty", String.valueOf(list1.get(x).getQty()));
                }
            }
        }
        return data1;
    }

    /**
     * Empties both cart tables. The cart flag and count preferences are not touched here and stay
     * stale until the next GetItemsFromTable or GetCustomItemsFromTable call.
     */
    public static void DeleteDataFromTables(Context mCtx) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        String deleteQuery = "Delete from CART_ITEMS";
        sqLiteDatabase.execSQL(deleteQuery);

        String deleteSubItemQuery = "Delete from CART_SUBITEMS";
        sqLiteDatabase.execSQL(deleteSubItemQuery);
    }

    //Dining Select Dialog
    public static void DiningTableSelection(Context mCtx, String title) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);

        final Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.layout_table_select);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only width, height and gravity
        // change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(lp);
        final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.tableNumPicker);
        // Table numbers run from 1 to 20 inclusive.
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

    //to get the timings of the restaurant
    public static ArrayList<PreorderTiming> getRestTimings(Data[] data, int position) {
        int count = 0;
        ArrayList<PreorderTiming> listDayTime = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers days from 1 for Sunday to 7 for Saturday, and the timing entry's day
        // must be the same digits as text, for example "2" for Monday.
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("currentTime", String.valueOf(currentTime));
        for (int y = 0; y < data[position].getTimings_new().length; y++) {
            if (dayOfWeek.equals(data[position].getTimings_new()[y].getDay_of_week())) {
                String openTime = data[position].getTimings_new()[y].getOpen_time();
                String workingHR = data[position].getTimings_new()[y].getDuration();
                openTime = openTime.replace("\"", "");
                // The fixed substring positions need an open time of the form two-digit hour,
                // colon, two-digit minute once quotes are removed; "9:30" would make parseInt fail
                // on "9:".
                int startHr = Integer.parseInt(openTime.substring(0, 2));
                int startMin = Integer.parseInt(openTime.substring(3, 5));
                // Only the first two characters of the duration count as whole hours, so "02:45"
                // adds 2 hours and the minutes are dropped.
                int endHr = startHr + Integer.parseInt(workingHR.replace("\"", "").substring(0, 2));

                for (int i = startHr; i <= endHr; i++) {
                    PreorderTiming preorderTiming = new PreorderTiming();
                    // Stopping at endHr means the slots cover hours startHr through endHr minus
                    // one, each ending where the next begins.
                    if (i == endHr) {
                        break;
                    } else {
                        // The current minute is ignored: at 11:45 the slot starting at 11:30 is
                        // still offered, while any slot starting at an earlier hour is dropped.
                        if (currentTime <= i) {
                            String starTime = Get_12Hr_ConvertedTime(i, startMin);
                            String endTime = Get_12Hr_ConvertedTime(i + 1, startMin);
                            preorderTiming.setTime(starTime + " - " + endTime);
                            preorderTiming.setChecked(false);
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

    /**
     * Parses the built "hour:minute" text leniently as 24-hour time and reformats it with an AM/PM
     * marker, whose text follows the default locale. For example, (14, 5) gives "14:5", which
     * reads as 14:05 and returns "02:05 PM". Lenient parsing rolls hour 24 over to "12:xx AM",
     * which getRestTimings can produce for a slot ending at midnight.
     */
    public static String Get_12Hr_ConvertedTime(int hour, int minute) {
        Date _24HourDt = null;
        String _24HourTime = hour + ":" + minute;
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
     * Reverse of the 12-hour conversion: "02:05 PM" becomes "14:05". The AM/PM text must match the
     * default locale to parse.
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

    /*
    Animation sliding in from the right
     */
    public static Animation inFromRightAnimation() {

        // Starts one parent width to the right and slides into place over 500 ms, longer than the
        // other three animations, which take 200 ms.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }


    /*
    Animation sliding out to the left
     */
    public static Animation outToLeftAnimation() {
        // Moves from its place to one parent width to the left over 200 ms.
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    public static Animation inFromLeftAnimation() {
        // Starts one parent width to the left and slides into place over 200 ms.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(200);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }


    /*
        Animation sliding out to the right
         */
    public static Animation outToRightAnimation() {
        // Moves from its place to one parent width to the right over 200 ms.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    //to calculate the distance between two latlongs
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double theta = lng1 - lng2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Clamping at 1.0 keeps rounding error for identical or very close points from pushing the
        // value above 1, where acos would return NaN.
        dist = rad2deg(Math.acos(Math.min(dist, 1.0)));
        dist = dist * 60 * 1.1515;
        dist = dist / 0.62137;
        return dist; //distance in km
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    // for sdk 23 and above we have to provide a runtime permission for location thats y this method
    public static boolean checkLocationPermission(Context mCtx) {
        // Below API 23, permissions are granted at install time, so the answer is true. From API
        // 23 on, only fine location counts, so a user who granted only coarse location gets false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mCtx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkSDKVersion(Context mCtx) {
        // True on API 23 and above; the context argument is not consulted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    // returns the formatted current date and time and stores the yyyy-MM-dd and hh:mm a parts
    public static String getCurrentTime() {
        String currentDateTime;

        // The returned text uses a two-digit year and 12-hour time. As a side effect,
        // Constants.yyyyMMDD receives the full date and Constants.hhMM the time alone, so code
        // that reads those fields must call this first. Month names and AM/PM follow the default
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        SimpleDateFormat simpleDateFormat_1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat_2 = new SimpleDateFormat("hh:mm a");
        currentDateTime = simpleDateFormat.format(new Date());
        Constants.yyyyMMDD = simpleDateFormat_1.format(new Date());
        Constants.hhMM = simpleDateFormat_2.format(new Date());

        return currentDateTime;
    }
}
