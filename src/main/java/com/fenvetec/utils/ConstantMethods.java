/*
 * Static helpers for a restaurant-ordering Android client. They check connectivity, show toasts
 * and dialogs, provide slide animations and work out distances and pre-order time slots. They also
 * save merchant and location settings through PreferenceStorage, and keep a local SQLite cart in
 * two tables: CART_ITEMS holds one row per ordered item, and CART_SUBITEMS holds the add-on
 * choices of customized items, linked to their item by KEY_RANDOM_NUM. Items are added with
 * AddItemToTable and addCustomSubItemsToTable, then read back with GetItemsFromTable, which copies
 * the row count into preferences and pushes the list to RestaurentCategoryMenu.
 * MergerDataTogetherly and MergeSpecialMenu then copy cart quantities onto menu objects, while
 * DeleteItem zeroes counts on the menu data held in static fields of Constants.
 */
package com.fenvetec.utils;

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

import com.fenvetec.R;
import com.fenvetec.activity.RestaurentCategoryMenu;
import com.fenvetec.pojo.PreorderTiming.PreorderTiming;
import com.fenvetec.pojo.RestaurantMenuList.Details;
import com.fenvetec.pojo.SpecialOffer.Special_Offer;
import com.fenvetec.pojo.restarurantlist.Data;
import com.fenvetec.sqlite_database.SqLiteDatabaseHandler;
import com.fenvetec.sqlite_database.Sqlite_Pojo;
import com.fenvetec.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every public member is static. Each database helper builds its own SqLiteDatabaseHandler and
 * opens the database for that call alone, so no connection or cursor is kept between calls.
 */
public class ConstantMethods {
    private static final String TAG = "ConstantMethods";

    /**
     * Returns true when at least one network whose type name is WIFI or MOBILE (case ignored)
     * reports itself connected. Networks of any other type never count, even when connected.
     */
    public static boolean isInternetAvailable(Context mCtx) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getAllNetworkInfo lists every network the system tracks, not only the active one, so a
        // connected Wi-Fi network is found even when mobile data is the default route.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;

            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        if (haveConnectedWifi || haveConnectedMobile)
            return true;
        else
            return false;
    }

    public static void ShowToastMsg(Context mCtx, String msg) {
        // The empty-string concatenation turns a null message into the text "null" instead of
        // failing inside makeText.
        Toast.makeText(mCtx, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a non-cancelable, indeterminate progress dialog right away and returns it. The back
     * button does not close it, so the caller must keep the returned dialog and dismiss it when
     * its work ends.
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
     * Stores the multiple-template flag and one coordinate pair for the outlet.
     * KEY_IS_MULTIPLE_TEMPLATE is also written by SaveMerchantDetails, so whichever of the two
     * runs last decides the stored flag.
     */
    public static void AddMapCordinatorsForOutlate(Context mCtx, boolean isMultiTempalte, double latlong, double longitude) {
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultiTempalte);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LATITUDE, latlong);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LONGITUDE, longitude);

        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : " + isMultiTempalte);
        Log.i(TAG, "KEY_LATITUDE : " + latlong);
        Log.i(TAG, "KEY_LONGITUDE : " + longitude);
    }

    /**
     * Writes the selected merchant's details into preferences, one key per argument.
     * AddItemToTable later reads KEY_SELECTED_MERCHANTID from here to tag each cart row with its
     * merchant. Only the open state is derived; every other value is saved exactly as passed.
     */
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate, String selectedMID, String restName, String restAddress, String restCusineType, String restDeliveryFee, String restMinOrder, String restPhone, String restDeliveryEstimated, String isRestOpen, boolean isRestDineIn, boolean isOrderNow, boolean isOrderForLater, String restMenuScreen, String restMenuCatScreen, String restDeliveryDist, String restCity, String restState, String restPinCode, boolean isShowCatImageMenuScreen, String isBogoOfferActive, String bogoOfferMinOrderAmnt) {
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        boolean value = false;
        // The comparison is exact and case-sensitive: "open" stores true, while "Open", "closed"
        // or any other text stores false. A null isRestOpen throws a NullPointerException before
        // anything is saved.
        if (isRestOpen.equals("open"))
            value = true;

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

        // Logs the saved values; value here is the derived open flag, not the raw isRestOpen text.
        Log.i(TAG, "SaveMerchantDetails: " +
                "selectedMID =" + selectedMID+
                "\nisMultipleTemplate =" + isMultipleTemplate +
                "\nrestName = " + restName +
                "\nrestAddress = " + restAddress +
                "\nrestCusineType = " + restCusineType +
                "\nrestDeliveryFee = " + restDeliveryFee +
                "\nrestMinOrder = " + restMinOrder +
                "\nrestPhone = " + restPhone +
                "\nrestDeliveryEstimated = " + restDeliveryEstimated +
                "\nvalue = " + value +
                "\nisRestDineIn = " + isRestDineIn +
                "\nisOrderForLater = " + isOrderForLater +
                "\nrestMenuScreen = " + restMenuScreen +
                "\nrestMenuCatScreen = " + restMenuCatScreen +
                "\nrestDeliveryDist = " + restDeliveryDist +
                "\nrestCity = " + restCity +
                "\nrestState = " + restState +
                "\nrestPinCode = " + restPinCode +
                "\nisShowCatImageMenuScreen = " + isShowCatImageMenuScreen +
                "\nisBogoOfferActive = " + isBogoOfferActive +
                "\nbogoOfferMinOrderAmnt = " + bogoOfferMinOrderAmnt +
                "\n");

    }


    /**
     * Looks at CART_ITEMS rows named item_name and, when there are several, compares the add-on
     * sub-item ids of the row with randomNum against those of another row with the same name. The
     * outcome is written only to the log. Opens its own writable database and closes both the
     * cursor and the database at the end.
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

        // Only the name and random number columns are fetched, because the rows are only grouped
        // by random number here.
        Cursor cursor = sqlDB.query("CART_ITEMS", projection, selection, selectionArgs, null, null, null);

        // With exactly one row the item has no twin to compare against. Zero rows also land in the
        // else branch, but moveToFirst then fails and nothing else runs.
        if (cursor.getColumnCount() > 0 && cursor.getCount() == 1) {
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        } else {
            String randNum_1 = null, randNum_2 = null;
            List<Sqlite_Pojo_Custom> list_1 = new ArrayList<>();
            List<Sqlite_Pojo_Custom> list_2 = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    // The row whose random number equals randomNum becomes randNum_2, and every
                    // other row overwrites randNum_1. With three rows named "Pizza" and random
                    // numbers r1, r2 and r3, where randomNum is r3, randNum_1 ends as r2 and
                    // randNum_2 as r3, so r1 is never compared.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")).equals(randomNum)) {
                        randNum_2 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    } else {
                        randNum_1 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                } while (cursor.moveToNext());


                // GetCustomItemsFromTable returns every CART_SUBITEMS row and already refreshes
                // the two cart preference keys. The next three lines write the same keys again
                // from the same CART_ITEMS count.
                list_1 = GetCustomItemsFromTable(mCtx);
                long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
                // list_2 refers to the same list object as list_1, so the inner scan below walks
                // the same rows, keeping only those of randNum_2.
                list_2 = list_1;
                int length_1 = 0;
                int length_2 = 0;

                if (list_1.size() > 0) {

                    // Counts the add-on rows of each random number. For example, randNum_1 with
                    // add-ons A and B and randNum_2 with add-ons B and A gives length_1 = 2 and
                    // length_2 = 2.
                    for (int i = 0; i < list_1.size(); i++) {
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_1))
                            length_1++;
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_2))
                            length_2++;
                    }


                    // A sub-item-by-sub-item comparison only runs when both have the same number
                    // of add-on rows. Unequal counts are only logged.
                    if (length_1 == length_2) {
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length is Equal .. need to check");
                        boolean isPresent = true;
                        for (int i = 0; i < list_1.size(); i++) {
                            // Once isPresent is false the outer loop stops, so the first add-on of
                            // randNum_1 with no equal id under randNum_2 ends the check.
                            if (isPresent) {

                                if (list_1.get(i).getRandomNumCustom().equals(randNum_1)) {
                                    // Each add-on of randNum_1 is searched among the add-ons of
                                    // randNum_2. A non-matching row sets isPresent to false, but a
                                    // later match in the same scan sets it back to true and
                                    // breaks. With B, A against A: B gives false, then A gives
                                    // true, so the order of add-ons does not matter.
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
                            } else {
                                break;
                            }
                        }
                    } else {
                        Log.i("getColumnCount_", length_1 + " = " + length_2 + " Length not matched .. no need to check");

                    }
                }
            }
        }
        // Closes the cursor first, then the database this call opened.
        cursor.close();
        sqlDB.close();
    }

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

        Cursor cursor = sqlDB.query("CART_SUBITEMS", projection, selection, selectionArgs, null, null, null);
        List<Sqlite_Pojo_Custom> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Sqlite_Pojo_Custom sql_p_cust = new Sqlite_Pojo_Custom();
                sql_p_cust.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                list.add(sql_p_cust);
            } while (cursor.moveToNext());
        }
        if (cursor.getCount() > 0) {
            Log.i("getColumnCount_", String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID()));
        } else
            list = null;
        return list;
    }

    /**
     * Writes one cart line to CART_ITEMS. The item type is first adjusted for BOGO, then the total
     * price is computed. Customized items take the first branch below; any other item with an
     * existing row of the same name is handled through UpdateItem.
     */
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem, String randomNum, String cat_id, String cat_name, String item_id, String item_name, int item_quatity, String item_price, String default_price, String price_discount, String shefsInstruction, String dish_icon) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        ContentValues contentValues;
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // Maps a type and BOGO flag to the stored type: Normal with BOGO becomes Bogo, and
        // Customize with BOGO becomes CustomizeBogo. Without BOGO, and for any other type such as
        // special, the value passes through unchanged.
        if (itemType.equals(Constants.itemTypeNormal) && isBogoItem)
            itemType = Constants.itemTypeBogo;
        else if (itemType.equals(Constants.itemTypeNormal))
            itemType = Constants.itemTypeNormal;
        else if (itemType.equals(Constants.itemTypeCustomize) && isBogoItem)
            itemType = Constants.itemTypeCustomizeBogo;
        else if (itemType.equals(Constants.itemTypeCustomize))
            itemType = Constants.itemTypeCustomize;

        // The total is a whole-number product of unit price and quantity; for example "120" × 3
        // gives "360". item_price must be integer text: "12.50" or an empty string throws
        // NumberFormatException before any database write.
        String newPrice = String.valueOf(Integer.parseInt(item_price) * item_quatity);
        contentValues = new ContentValues();
        Log.i("item_nameitem_name", itemType + "=" + item_name + "=" + item_quatity + "=" + newPrice);

        // Customized items, BOGO or not, take this branch and always get a fresh row. Other types
        // go through the name check below.
        if (itemType.equals(Constants.itemTypeCustomize) || itemType.equals(Constants.itemTypeCustomizeBogo)) {
            contentValues.put("KEY_ITEM_TYPE", itemType);
            contentValues.put("KEY_RANDOM_NUM", randomNum);
            // The merchant id comes from the preference that SaveMerchantDetails stored, so it
            // reflects whichever merchant was saved last.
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

        } else if (isItemAlreadyAdded(mCtx, item_name, "CART_ITEMS")) {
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
        long newRowId = sqlDB.insert("CART_ITEMS", null, contentValues);
        Log.i("newRowId", String.valueOf(newRowId));
    }

    /**
     * Adds one CART_SUBITEMS row for a single add-on choice of a customized item. Its randomNum
     * must equal the KEY_RANDOM_NUM of the CART_ITEMS row written by AddItemToTable for the same
     * item, because that shared value is the only link between the two tables. Choosing three
     * add-ons means three calls with the same randomNum.
     */
    public static void addCustomSubItemsToTable(Context mCtx, String randomNum, String itemId, String itemName, String customTitleId, String customTitleName, String childItemId, String childItemName, String childItemPrice, String childItemDescrp) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);

        ContentValues contentValues;
        contentValues = new ContentValues();

        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        contentValues.put("KEY_RANDOM_NUM", randomNum);
        contentValues.put("KEY_ITEM_ID", itemId);
        contentValues.put("KEY_ITEM_NAME", itemName);
        contentValues.put("KEY_ADDON_TITLE_ID", customTitleId);
        contentValues.put("KEY_ADDON_NAME", customTitleName);
        contentValues.put("KEY_ADDON_SUBITEM_ID", childItemId);
        contentValues.put("KEY_ADDON_SUBITEM_NAME", childItemName);
        contentValues.put("KEY_ADDON_SUBITEM_PRICE", childItemPrice);
        contentValues.put("KEY_ADDON_SUBITEM_DESC", childItemDescrp);

        long newRowIdCustom = sqlDB.insert("CART_SUBITEMS", null, contentValues);
        Log.i("newRowIdCustom", String.valueOf(newRowIdCustom));
    }


    /**
     * Returns true when tableName holds at least one row whose KEY_ITEM_NAME equals itemName
     * exactly; one match and many matches give the same result. The table name is passed straight
     * to query, so it must name a table that has a KEY_ITEM_NAME column.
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
     * Updates the CART_ITEMS row with this name and random number. The quantity is overwritten,
     * not incremented.
     */
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice, String shefsInstruction, String randomNum) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_ITEM_QUANTITY", quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE", changedPreice);
        contentValues.put("KEY_ORDER_NOTES", shefsInstruction);

        // Both name and random number must match. A row with the same name but a different random
        // number is left unchanged, and the update then affects no row.
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {item_name, randomNum};

        sqlDB.update(
                "CART_ITEMS",
                contentValues,
                selection,
                selectionArgs
        );
    }

    /**
     * Removes every row named item_name from tableName, then clears the matching quantity on the
     * in-memory menu data in Constants, so that menu screens built from it show the item as not in
     * the cart.
     */
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        sqlDB.delete(tableName, selection, selectionArgs);

        // Customized items are removed from the database only. Their menu counts are not zeroed
        // here.
        if (!item_type.equals(Constants.itemTypeCustomize)) {
            if (item_type.equals(Constants.itemTypeSpecial)) {
                // Only the first special-offer category is searched. An item is reset only when
                // that category's id equals cat_id and the item id equals item_id.
                for (int i = 0; i < Constants.specialOfferMenu.get(0).getItems().length; i++) {
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id)) {
                        if (Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)) {
                            Constants.specialOfferMenu.get(0).getItems()[i].setCount(0);
                        }
                    }
                }
            } else {
                // Walks every category of the full menu and zeroes an item's count only when both
                // the category id and the item id match. The same item id under another category
                // is left as it is.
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
     * Deletes only the customized instance whose name and random number both match, so other
     * customizations of the same dish stay in the cart. The table name is placed into the SQL
     * text, while the name and random number are passed as bound arguments.
     */
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        sqlDB.execSQL("delete from  " + tableName + " where KEY_ITEM_NAME=? and KEY_RANDOM_NUM=?", new Object[]{item_name, randNum});

    }

    /**
     * Reads every CART_ITEMS row into Sqlite_Pojo objects, in the order the unordered query
     * returns them. It stores whether the cart has items, and how many rows there are, in
     * preferences, then hands the list to RestaurentCategoryMenu.UpdateCartCount.
     * MergerDataTogetherly and MergeSpecialMenu both get their cart data through this method.
     */
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);

        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);

        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        Cursor cursor = sqlDB.query("CART_ITEMS", null, null, null, null, null, null);
        List<Sqlite_Pojo> itemsList = new ArrayList<>();

        // The cart count is the number of rows, not the sum of quantities: two rows with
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
                    // The quantity is read as text and parsed, so a row whose KEY_ITEM_QUANTITY is
                    // not an integer throws NumberFormatException here.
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

        // Runs on every call, also for an empty cart, so the category screen is told about
        // removals as well as additions.
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);

        Log.i("newRowId_", String.valueOf(cursor.getCount()));
        for (int i = 0; i < itemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + itemsList.get(i).getRowId() + "....getItemType=" + itemsList.get(i).getItemType() + "....getItemType=" + itemsList.get(i).getIsBogo() + "....getRandomNum=" + itemsList.get(i).getRandomNum() + "....KEY_MID=" + itemsList.get(i).getmID() + "....KEY_CAT_ID=" + itemsList.get(i).getCatId() + "\n....KEY_CAT_NAME=" + itemsList.get(i).getCatName() + "....KEY_ITEM_ID=" + itemsList.get(i).getItem_id() + "....KEY_ITEM_NAME=" + itemsList.get(i).getItem_name() + "\n....KEY_ITEM_QUANTITY=" + itemsList.get(i).getQty() + "....KEY_ITEM_PRICE=" + itemsList.get(i).getPrice() + "....KEY_ITEM_DEFAULT_PRICE=" + itemsList.get(i).getDefaultPrice() + "\n....KEY_ITEM_TOTAL_PRICE=" + itemsList.get(i).getTotal_price() + "....KEY_DISCOUNT=" + itemsList.get(i).getDiscount() + "....KEY_COOKING_REF=" + itemsList.get(i).getCookingRef() + "\n....KEY_DISH_ICON=" + itemsList.get(i).getDishIcon());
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
        // Reads every CART_SUBITEMS row for all items, not just one random number. Callers such as
        // checkForSameCustomAddons group the rows by getRandomNumCustom themselves.
        Cursor cursor = sqlDB.query("CART_SUBITEMS", null, null, null, null, null, null);
        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();

        // The stored count and flag come from CART_ITEMS, not from the add-on table. A cart with
        // one customized item holding four add-ons therefore stores "1".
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
            Log.i("getItem_name", "-KEY_ROW_ID-" + custonItemsList.get(i).getRowId() + "-KEY_MID-" + custonItemsList.get(i).getKEY_ITEM_ID() + "-KEY_ITEM_NAME-" + custonItemsList.get(i).getKEY_ITEM_NAME() + "-KEY_ADDON_TITLE_ID-" + custonItemsList.get(i).getKEY_ADDON_TITLE_ID() + "-KEY_ADDON_TITLE_NAME-" + custonItemsList.get(i).getKEY_ADDON_TITLE_NAME() + "\n-KEY_ADDON_SUBITEM_ID-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_ID() + "-KEY_ADDON_SUBITEM_NAME-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_NAME() + "-KEY_ADDON_SUBITEM_PRICE-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_PRICE() + "-KEY_ADDON_SUBITEM_DESC-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_DESC());
        }

        return custonItemsList;
    }


    /**
     * Copies cart quantities onto the menu items of details and returns it wrapped in a
     * one-element list. The list holds the same Details object that was passed in, so the caller's
     * object is changed in place.
     */
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details) {
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "");

        for (int i = 0; i < data.get(0).getMenu_category().length; i++) {
            for (int y = 0; y < data.get(0).getMenu_category()[i].getItems().length; y++) {
                for (int x = 0; x < list.size(); x++) {
                    // A cart row applies to a menu item only when both item id and category id
                    // match. When several rows match, such as two customizations of the same dish
                    // with quantities 2 and 1, the count becomes whichever row comes later in the
                    // list, not 3.
                    if (list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id())) {
                        if (list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())) {
                            // Menu items with no matching cart row keep whatever count they
                            // already had; this loop never resets a count to zero.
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
     * Does the same for a single special-offer category: quantities from matching cart rows are
     * written onto its items in place. Matching again needs both the item id and the offer's
     * category id.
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
     * Empties both cart tables, which clears items and add-ons together, while the table structure
     * is left in place.
     */
    public static void DeleteDataFromTables(Context mCtx) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");
    }

    /**
     * Opens a dialog with a number picker for choosing a dining table. The window is widened to
     * the full screen width and centred.
     */
    public static void DiningTableSelection(Context mCtx, String title) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        Dialog dialog = new Dialog(mCtx);

        dialog.setTitle(title);
        dialog.setContentView(R.layout.layout_table_select);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.tableNumPicker);
        // The picker allows table numbers 1 to 20, so TABLE_NUM_SELECTED always ends in that
        // range.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(20);
        Button btnTableSelectOK = (Button) dialog.findViewById(R.id.btnTableSelectOK);

        btnTableSelectOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen number is stored before RestaurentCategoryMenu.isTableSelected is
                // called, so that callback can already read Constants.TABLE_NUM_SELECTED.
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });


        dialog.show();
    }

    /**
     * Builds one-hour pre-order slots for today, from the opening hours of infoData[selectedPos],
     * leaving out slots that start before the current hour.
     */
    public static ArrayList<PreorderTiming> getRestTimings(Data[] infoData, int selectedPos) {
        ArrayList<PreorderTiming> listDayTime = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        // Calendar numbers the days from 1 for Sunday to 7 for Saturday, and this number, as text,
        // must equal getDay_of_week exactly for a timing entry to be used.
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("currentTime", String.valueOf(currentTime));

        int count = 0;
        String openTime, workingHR, lap_1, lap_2;
        int endTime;
        int incrementedTime;
        int startHr;
        int startMin;
        PreorderTiming preorderTiming;
        for (int i = 0; i < infoData[selectedPos].getTimings_new().length; i++) {
            if (dayOfWeek.equals(infoData[selectedPos].getTimings_new()[i].getDay_of_week())) {

                openTime = infoData[selectedPos].getTimings_new()[i].getOpen_time();
                workingHR = infoData[selectedPos].getTimings_new()[i].getDuration();

                // Quotes are removed, then the opening time is read by position: characters 0 to 1
                // are the hour and 3 to 4 the minute. It therefore needs the form HH:mm, such as
                // "10:30". Only the first two characters of the duration are read, as whole hours.
                openTime = (openTime.replace("\"", ""));
                startHr = Integer.parseInt(openTime.substring(0, 2));
                startMin = Integer.parseInt(openTime.substring(3, 5));
                endTime = startHr + Integer.parseInt((workingHR.replace("\"", "")).substring(0, 2));

                // Each slot starts on the hour, keeping the opening minute. Open "10:30", duration
                // "05:00" and a current hour of 12 give endTime 15 and three slots: "12:30 PM -
                // 01:30 PM", "01:30 PM - 02:30 PM" and "02:30 PM - 03:30 PM".
                for (int time = startHr; time <= endTime; time++) {
                    preorderTiming = new PreorderTiming();
                    if (time == endTime) break;
                    // Uses the hour only, so at 12:50 the 12:30 slot is still offered. Once the
                    // current hour reaches endTime the list is empty.
                    if (currentTime <= time) {
                        incrementedTime = time + 1;
                        lap_1 = Get_12Hr_ConvertedTime(time, startMin);
                        lap_2 = Get_12Hr_ConvertedTime(incrementedTime, startMin);
                        preorderTiming.setTime(lap_1 + " - " + lap_2);
                        preorderTiming.setChecked(false);
                        // count always equals the list size, so each slot is appended. If several
                        // timing entries share today's day number, their slots follow one another.
                        listDayTime.add(count, preorderTiming);
                        count++;
                    }
                }
                Log.i("weekTime", String.valueOf(listDayTime));
            }

            List<String> weeks2 = new ArrayList<String>();
            weeks2.add("11:30 AM - 12:30 PM");
        }
        return listDayTime;
    }

    /**
     * Formats an hour and minute in 12-hour form with an AM/PM marker. For example, 13 and 5 build
     * "13:5", which parses to 13:05 and is returned as "01:05 PM". SimpleDateFormat is lenient by
     * default, so an hour of 24 rolls over to "12:30 AM" for minute 30. The AM/PM text follows the
     * default locale.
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
     * Slides a view in from one parent width to the right over 500 ms, speeding up as it moves.
     */
    public static Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * The other three animations take 200 ms. The values are fractions of the parent width, where
     * +1.0 is one full width to the right and -1.0 one full width to the left; the y offsets stay
     * 0.
     */
    public static Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    public static Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    public static Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Great-circle distance in kilometres by the spherical law of cosines. It first finds the
     * central angle in degrees, then converts it at 60 nautical miles per degree, 1.1515 statute
     * miles per nautical mile and 0.62137 miles per kilometre.
     */
    public static double calculateDistance(double startLatitude, double startLongitude, double destinationLatitude, double destinationLongitude) {
        double theta = startLongitude - destinationLongitude;
        double dist = Math.sin(deg2rad(startLatitude)) * Math.sin(deg2rad(destinationLatitude)) + Math.cos(deg2rad(startLatitude)) * Math.cos(deg2rad(destinationLatitude)) * Math.cos(deg2rad(theta));
        // Rounding can push the cosine just past ±1 for equal or opposite points, and acos then
        // returns NaN. Clamping keeps the result at 0 or 180 degrees.
        dist = Math.acos(Math.max(-1.0, Math.min(1.0, dist)));
        dist = rad2deg(dist);
        // Two points one degree of latitude apart on the same meridian give 1 × 60 × 1.1515 =
        // 69.09 miles, and 69.09 / 0.62137 ≈ 111.19 km.
        double miles = dist * 60 * 1.1515;
        double kilometers = miles / 0.62137;
        return kilometers;
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    /**
     * Below Android 6.0 (API 23) permissions are granted at install time, so the method returns
     * true. From 6.0 on it reports whether fine location has been granted at run time.
     */
    public static boolean checkLocationPermission(Context mCtx) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mCtx.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * True on Android 6.0 (API 23) or newer, the versions that use run-time permissions. The
     * context is not used.
     */
    public static boolean checkSDKVersion(Context mCtx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }


    /**
     * Returns the current moment in the form "dd MMM, yy | hh:mm a". As a side effect it stores
     * today's date as yyyy-MM-dd in Constants.yyyyMMDD and the 12-hour time in Constants.hhMM, so
     * those fields are fresh only after this method has run.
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
