/*
 * Static helpers for a restaurant ordering app that keep a local cart, merchant settings and a few
 * UI and time utilities. The cart lives in two SQLite tables: CART_ITEMS holds one row per added
 * dish and CART_SUBITEMS one row per chosen add-on, and the two are linked only by KEY_RANDOM_NUM.
 * Dishes go in through AddItemToTable and their add-ons through addCustomSubItemsToTable. The read
 * methods rebuild POJO lists and refresh the cart flag and count in PreferenceStorage. The merge
 * methods copy cart quantities onto the menu models. Shared state sits in the database, in
 * preferences and in static fields of Constants, such as the loaded menus, the chosen table number
 * and the current date and time strings, rather than in this class.
 */
package com.qualafen.utils;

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

import com.qualafen.R;
import com.qualafen.activity.RestaurentCategoryMenu;
import com.qualafen.pojo.PreorderTiming.PreorderTiming;
import com.qualafen.pojo.RestaurantMenuList.Details;
import com.qualafen.pojo.SpecialOffer.Special_Offer;
import com.qualafen.pojo.restarurantlist.Data;
import com.qualafen.sqlite_database.SqLiteDatabaseHandler;
import com.qualafen.sqlite_database.Sqlite_Pojo;
import com.qualafen.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every member but Get_24Hr_ConvertedTime is static, and each call opens its own
 * SqLiteDatabaseHandler or PreferenceStorage instead of keeping one open, so the class itself
 * carries no state between calls.
 */
public class ConstantMethods {
    private static final String TAG = "ConstantMethods";

    /**
     * Walks every network ConnectivityManager reports and returns true when one whose type name is
     * WIFI or MOBILE is connected, ignoring case. A device online only through a network with any
     * other type name gets false.
     */
    public static boolean isInternetAvailable(Context mCtx) {
        final ConnectivityManager cm = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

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
     * Concatenating with an empty string makes a null message show as the text null.
     */
    public static void ShowToastMsg(Context mCtx, String msg) {
        Toast.makeText(mCtx, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * With setCancelable(false), neither back press nor an outside touch closes the dialog. It is
     * already showing when returned, so the caller owns the instance and must dismiss it itself.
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
     * Writes the outlet's coordinates and template flag to preferences. KEY_IS_MULTIPLE_TEMPLATE
     * is also written by SaveMerchantDetails, so whichever of the two runs last decides the stored
     * value.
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
     * Copies one merchant's listing fields into preferences, one key per argument, so later
     * screens can read them without the merchant object. Strings are stored exactly as given; only
     * isRestOpen is turned into a boolean first.
     */
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate, String selectedMID, String restName, String restAddress, String restCusineType, String restDeliveryFee, String restMinOrder, String restPhone, String restDeliveryEstimated, String isRestOpen, boolean isRestDineIn, boolean isOrderNow, boolean isOrderForLater, String restMenuScreen, String restMenuCatScreen, String restDeliveryDist, String restCity, String restState, String restPinCode, boolean isShowCatImageMenuScreen, String isBogoOfferActive, String bogoOfferMinOrderAmnt) {
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        boolean value = false;
        // Only the exact lowercase text open counts as open, so Open, closed or any other text
        // stores false. A null isRestOpen throws here, before any key is written.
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
        // The bogo flag is stored as text, unlike the open flag, so readers must compare strings
        // rather than read a boolean.
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE, isBogoOfferActive);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT, bogoOfferMinOrderAmnt);


        Log.i(TAG, "SaveMerchantDetails: selectedMID =" + selectedMID + "\nisMultipleTemplate =" + isMultipleTemplate +
                "\nrestName = " + restName + "\nrestAddress = " + restAddress + "\nrestCusineType = " +
                restCusineType + "\nrestDeliveryFee = " + restDeliveryFee + "\nrestMinOrder = " + restMinOrder +
                "\nrestPhone = " + restPhone + "\nrestDeliveryEstimated = " + restDeliveryEstimated + "\nvalue = " + value +
                "\nisRestDineIn = " + isRestDineIn + "\nisOrderForLater = " + isOrderForLater +
                "\nrestMenuScreen = " + restMenuScreen + "\nrestMenuCatScreen = " + restMenuCatScreen +
                "\nrestDeliveryDist = " + restDeliveryDist + "\nrestCity = " + restCity +
                "\nrestState = " + restState + "\nrestPinCode = " + restPinCode + "\nisShowCatImageMenuScreen = " + isShowCatImageMenuScreen +
                "\nisBogoOfferActive = " + isBogoOfferActive + "\nbogoOfferMinOrderAmnt = " + bogoOfferMinOrderAmnt + "\n");
    }

    /**
     * Compares the add-on choices of two cart rows that share an item name. One is the row
     * identified by randomNum; the other is another row with the same name. CART_ITEMS is queried
     * by name first, then the add-on rows of both random numbers are counted and matched by
     * sub-item id.
     */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum, String cat_id, String category_name, String item_id, String item_name) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler mSqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = mSqLiteDatabaseHandler.getWritableDatabase();
        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM"
        };

        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        // Only the name and random number columns are fetched, so the column count is always 2 and
        // the row count alone decides the branch below.
        Cursor cursor = sqlDB.query("CART_ITEMS", projection, selection, selectionArgs, null, null, null);

        // With exactly one row there is nothing to compare. Zero rows also fall into the else
        // branch, where moveToFirst fails and nothing further happens.
        if (cursor.getColumnCount() > 0 && cursor.getCount() == 1) {
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        } else {
            String randNum_1 = null;
            String randNum_2 = null;
            List<Sqlite_Pojo_Custom> list_1;
            List<Sqlite_Pojo_Custom> list_2;
            list_1 = new ArrayList<>();
            list_2 = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    // The row whose random number equals randomNum supplies randNum_2 and every
                    // other row overwrites randNum_1. With three or more rows, randNum_1 ends as
                    // the last differing row read.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")).equals(randomNum)) {
                        randNum_2 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    } else {
                        randNum_1 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }

                } while (cursor.moveToNext());
                // GetCustomItemsFromTable also rewrites the cart flag and count preferences as a
                // side effect. list_2 is assigned the same list object, not a copy, so both loops
                // below walk identical data.
                list_1 = GetCustomItemsFromTable(mCtx);
                list_2 = list_1;
                int length_1 = 0;
                int length_2 = 0;
                if (list_1.size() > 0) {
                    // Counts add-on rows per random number; for example, two rows for each gives 2
                    // = 2 and goes on to the element check. If every row shares randomNum,
                    // randNum_1 stays null, equals never matches it and length_1 stays 0.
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
                        boolean isPresent = true;
                        // For each add-on of the first row, the inner scan sets isPresent to true
                        // and stops at the first add-on of the second row with the same sub-item
                        // id. Otherwise it ends false after the mismatches, and the next outer
                        // step then breaks out. The outcome reaches only the log.
                        for (int i = 0; i < list_1.size(); i++) {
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
        // The cursor and the handler are closed on every path, including the one-row case.
        cursor.close();
        mSqLiteDatabaseHandler.close();

    }


    /**
     * Returns the CART_SUBITEMS rows for one random number, filling only the add-on title and
     * sub-item id fields of each entry. It returns null rather than an empty list when nothing
     * matches, so callers must check for null.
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

        // The size check guards list.get(0), which would throw on an empty list.
        if (cursor.getCount() > 0) {
            Log.i("getColumnCount_", String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID()));
        }else{
            list = null;
        }
        return list;
    }

    /**
     * Adds one dish to CART_ITEMS after folding the bogo flag into itemType. Customized types
     * always insert a new row, while other types update the row that already has this name or
     * insert one. Add-ons are stored separately through addCustomSubItemsToTable under the same
     * randomNum.
     */
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem, String randomNum, String cat_id, String cat_name, String item_id, String item_name, int item_quatity, String item_price, String default_price, String price_discount, String shefsInstruction, String dish_icon) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // Only the normal and customize types combine with isBogoItem: normal plus bogo becomes
        // itemTypeBogo, and customize plus bogo becomes itemTypeCustomizeBogo. Any other type,
        // such as special, passes through unchanged, and the two branches without bogo keep the
        // value as it was.
        if (itemType.equals(Constants.itemTypeNormal) && isBogoItem) {
            itemType = Constants.itemTypeBogo;
        } else if (itemType.equals(Constants.itemTypeNormal)) {
            itemType = Constants.itemTypeNormal;
        } else if (itemType.equals(Constants.itemTypeCustomize) && isBogoItem) {
            itemType = Constants.itemTypeCustomizeBogo;
        } else if (itemType.equals(Constants.itemTypeCustomize)) {
            itemType = Constants.itemTypeCustomize;
        }

        String default_price_temp = default_price;
        // The total is unit price times quantity in whole units; for example, price 120 and
        // quantity 3 store 360. A price with a decimal point or any non-digit text makes parseInt
        // throw NumberFormatException before anything is written.
        String newPrice = String.valueOf(Integer.parseInt(item_price) * item_quatity);

        ContentValues contentValues = new ContentValues();
        Log.i("item_nameitem_name", itemType + "=" + item_name + "=" + item_quatity + "=" + newPrice);
        // Customized items, bogo or not, always get a fresh row, because each customization has
        // its own random number and one item name may appear several times. Every other type
        // is matched by name below.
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
            contentValues.put("KEY_ITEM_DEFAULT_PRICE", default_price_temp);
            contentValues.put("KEY_ITEM_TOTAL_PRICE", newPrice);
            contentValues.put("KEY_DISCOUNT", price_discount);
            contentValues.put("KEY_ORDER_NOTES", shefsInstruction);
            contentValues.put("KEY_DISH_ICON", dish_icon);

        } else {
            // The existence check goes by name alone, but UpdateItem matches name and randomNum
            // together. The update therefore changes a row only when its stored random number
            // equals the one passed in.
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
                contentValues.put("KEY_ITEM_DEFAULT_PRICE", default_price_temp);
                contentValues.put("KEY_ITEM_TOTAL_PRICE", newPrice);
                contentValues.put("KEY_DISCOUNT", price_discount);
                contentValues.put("KEY_ORDER_NOTES", shefsInstruction);
                contentValues.put("KEY_DISH_ICON", dish_icon);
            }
        }


        // insert returns the new row id, or -1 when SQLite rejects the values; the id is only
        // written to the log.
        long newRowId = sqlDB.insert("CART_ITEMS", null, contentValues);
        Log.i("newRowId", String.valueOf(newRowId));

    }

    /**
     * Stores one chosen add-on option as a CART_SUBITEMS row. The parent cart row can be found
     * again only through randomNum, so callers must pass the same value they gave AddItemToTable.
     */
    public static void addCustomSubItemsToTable(Context mCtx, String randomNum, String itemId, String itemName, String customTitleId, String customTitleName, String childItemId, String childItemName, String childItemPrice, String childItemDescrp) {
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
     * Returns true when tableName has at least one row whose KEY_ITEM_NAME equals itemName; the
     * table must have that column or the query throws. Matching is by name only, so any
     * customization of the same dish counts as present.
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
        Cursor cursor = sqlDB.query(tableName, projection, selection, selectionArgs, null, null, null);
        if (cursor.getCount() > 0) {
            value = true;
        }
        cursor.close();
        sqLiteDatabaseHandler.close();
        return value;
    }

    /**
     * Updates the CART_ITEMS row carrying this name and random number. Item price and default
     * price are left as they were.
     */
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice, String shefsInstruction, String randomNum) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_ITEM_QUANTITY", quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE", changedPreice);
        contentValues.put("KEY_ORDER_NOTES", shefsInstruction);

        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {item_name, randomNum};
        // The number of changed rows that update returns is discarded. When no row matches both
        // name and random number, nothing changes and no error is raised.
        sqlDB.update("CART_ITEMS", contentValues, selection, selectionArgs);
    }

    /**
     * Deletes every row with this item name from tableName, whatever its random number, and then
     * resets the matching in-memory menu item's count to 0 so the menu stops showing it as added.
     */
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);

        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        sqlDB.delete(tableName, selection, selectionArgs);


        // Only the exact customize type skips the reset. Bogo and customize-bogo types differ from
        // itemTypeCustomize, so they reach the special or full-menu branch.
        if (!item_type.equals(Constants.itemTypeCustomize)) {
            // Special items are looked up only in the first special offer category, whose cat_id
            // must match. specialOfferMenu must hold at least one entry here, or get(0) throws.
            if (item_type.equals(Constants.itemTypeSpecial)) {

                for (int i = 0; i < Constants.specialOfferMenu.get(0).getItems().length; i++) {

                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id)) {
                        if (Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)) {
                            Constants.specialOfferMenu.get(0).getItems()[i].setCount(0);
                        }
                    }
                }
            } else {
                // Every category of the full menu is checked on both cat_id and item_id, so an
                // item id repeated in other categories is reset only in the matching one.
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
     * Deletes only the row matching both name and random number, which leaves other customizations
     * of the same dish in place. String.valueOf turns a null argument into the text null, which
     * then matches nothing. Menu counts are not reset here.
     */
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id, String item_id, String item_name, String tableName) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {String.valueOf(item_name), String.valueOf(randNum)};
        sqlDB.delete(tableName, selection, selectionArgs);

    }


    /**
     * Reads every CART_ITEMS row into a Sqlite_Pojo, records in preferences whether the cart has
     * rows and how many, and passes the list to RestaurentCategoryMenu.UpdateCartCount. The stored
     * count is rows, not summed quantities: two rows of quantity 3 store 2.
     */
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        Cursor cursor = sqlDB.query(
                "CART_ITEMS",
                null, null, null, null, null, null
        );

        List<Sqlite_Pojo> itemsList = new ArrayList<>();
        itemsList.clear();

        if (cursor.getCount() > 0) {
            // The flag and count are written before the rows are read, so they hold even if a
            // later row fails to parse.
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
                    // The quantity is read as text and parsed, so a non-numeric stored value
                    // throws here.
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
        // This runs on every call, so any caller, including MergerDataTogetherly and
        // MergeSpecialMenu, refreshes that screen's cart count as a side effect.
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);
        Log.i("newRowId_", String.valueOf(cursor.getCount()));
        for (int i = 0; i < itemsList.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + itemsList.get(i).getRowId()
                    + "....getItemType=" + itemsList.get(i).getItemType() + "....getItemType=" + itemsList.get(i).getIsBogo()
                    + "....getRandomNum=" + itemsList.get(i).getRandomNum() + "....KEY_MID=" + itemsList.get(i).getmID()
                    + "....KEY_CAT_ID=" + itemsList.get(i).getCatId()
                    + "\n....KEY_CAT_NAME=" + itemsList.get(i).getCatName()
                    + "....KEY_ITEM_ID=" + itemsList.get(i).getItem_id()
                    + "....KEY_ITEM_NAME=" + itemsList.get(i).getItem_name()
                    + "\n....KEY_ITEM_QUANTITY=" + itemsList.get(i).getQty()
                    + "....KEY_ITEM_PRICE=" + itemsList.get(i).getPrice()
                    + "....KEY_ITEM_DEFAULT_PRICE=" + itemsList.get(i).getDefaultPrice()
                    + "\n....KEY_ITEM_TOTAL_PRICE=" + itemsList.get(i).getTotal_price()
                    + "....KEY_DISCOUNT=" + itemsList.get(i).getDiscount()
                    + "....KEY_COOKING_REF=" + itemsList.get(i).getCookingRef()
                    + "\n....KEY_DISH_ICON=" + itemsList.get(i).getDishIcon());
        }
        return itemsList;
    }

    /**
     * Reads every CART_SUBITEMS row across all cart items. It writes the same cart flag and count
     * preferences as GetItemsFromTable, from the same CART_ITEMS row count.
     */
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        Cursor cursor = sqlDB.query(
                "CART_SUBITEMS",
                null, null, null, null, null, null
        );

        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();
        custonItemsList.clear();

        // The flag and count come from the CART_ITEMS row count, not from CART_SUBITEMS, so both
        // branches write the same values. For example, 2 cart rows and 5 add-on rows store true
        // and 2.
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
                    + "-KEY_ADDON_TITLE_NAME-" + custonItemsList.get(i).getKEY_ADDON_TITLE_NAME()
                    + "\n-KEY_ADDON_SUBITEM_ID-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_ID()
                    + "-KEY_ADDON_SUBITEM_NAME-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_NAME()
                    + "-KEY_ADDON_SUBITEM_PRICE-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_PRICE()
                    + "-KEY_ADDON_SUBITEM_DESC-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_DESC());
        }
        return custonItemsList;
    }

    /**
     * Sets each menu item's count to the quantity of the cart row with the same item id and
     * category id. The returned list holds the same Details object that was passed in, so the
     * caller's menu is changed in place. Items not in the cart keep whatever count they had. When
     * several rows match one item, as with customized copies, the last row's quantity wins rather
     * than a sum.
     */
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details) {
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "");
        for (int i = 0; i < data.get(0).getMenu_category().length; i++) {
            for (int y = 0; y < data.get(0).getMenu_category()[i].getItems().length; y++) {

                for (int x = 0; x < list.size(); x++) {
                    if ((list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id())) &&
                            (list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id()))) {
                        data.get(0).getMenu_category()[i].getItems()[y].setCount(list.get(x).getQty());
                        Log.i("getQty_", String.valueOf(list.get(x).getQty()) + "=" + list.get(x).getItem_name());
                    }
                }
            }
        }
        return data;
    }

    /**
     * Does the same merge for one special offer category: every item is compared with every cart
     * row on item id and the offer's cat_id, and the last matching row's quantity becomes its
     * count.
     */
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx, Special_Offer details) {
        ArrayList<Special_Offer> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "showCart");
        for (int i = 0; i < data.get(0).getItems().length; i++) {
            for (int x = 0; x < list.size(); x++) {
                if ((list.get(x).getItem_id().equals(data.get(0).getItems()[i].getItem_id())) && (list.get(x).getCatId().equals(data.get(0).getCat_id()))) {
                    data.get(0).getItems()[i].setCount(list.get(x).getQty());
                    Log.i("getQty", String.valueOf(list.get(x).getQty()));
                }
            }

        }
        return data;
    }

    /**
     * Empties both cart tables. Preferences such as KEY_IS_CART_ITEM_ADDED keep their old values
     * until GetItemsFromTable or GetCustomItemsFromTable runs again.
     */
    public static void DeleteDataFromTables(Context mCtx) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");
    }

    /**
     * Shows a full-width dialog for picking a table number from 1 to 20. Only the OK button stores
     * the choice, so closing the dialog any other way leaves Constants.TABLE_NUM_SELECTED as it
     * was.
     */
    public static void DiningTableSelection(Context mCtx, String title) {
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        final Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.layout_table_select);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current window attributes first means only width, height and gravity change.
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
                // The number goes into the shared static before
                // RestaurentCategoryMenu.isTableSelected runs, so that callback can already read
                // it.
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });


        dialog.show();
    }

    /**
     * Builds one-hour preorder slots for today from the timings of the restaurant at position.
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is compared as text with each
     * timing's day, so every timing for today adds its own slots.
     */
    public static ArrayList<PreorderTiming> getRestTimings(Data[] data, int position) {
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
                openTime = openTime.replace("\"", "");
                // The open time must read as HH:mm once quotes are stripped; for example, 10:30
                // gives startHr 10 and startMin 30. Only the first two characters of the duration
                // count, so 05:45 adds 5 hours and drops the minutes.
                int startHr = Integer.parseInt(openTime.substring(0, 2));
                int startMin = Integer.parseInt(openTime.substring(3, 5));
                workingHR = workingHR.replace("\"", "");
                int endHr = startHr + Integer.parseInt(workingHR.substring(0, 2));

                int time;

                String lap_1, lap_2;
                // one-hour preorder slots from now until closing
                for (time = startHr; time <= endHr; time++) {
                    PreorderTiming preorderTiming = new PreorderTiming();
                    // Breaking at endHr makes the last slot end at closing. Opening at 10:30 for 5
                    // hours gives endHr 15 and slots starting at 10 through 14, the last being
                    // 02:30 PM - 03:30 PM.
                    if (time == endHr) {
                        break;
                    } else {
                        // Only the hour of now is compared, not its minutes. At 12:45 currentTime
                        // is 12, so the 12:30 PM - 01:30 PM slot is still offered and only earlier
                        // slots are skipped.
                        if (currentTime <= time) {
                            int incrementedTime = time + 1;
                            lap_1 = Get_12Hr_ConvertedTime(time, startMin);
                            lap_2 = Get_12Hr_ConvertedTime(incrementedTime, startMin);
                            preorderTiming.setTime(lap_1 + " - " + lap_2);
                            preorderTiming.setChecked(false);
                            // count always equals the list size, so adding at index count appends.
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

    //Function to get the 12 Hr Format Converted Time
    public static String Get_12Hr_ConvertedTime(int time, int startMin) {
        Date _24HourDt = null;

        // Minutes are not zero-padded, so 13 and 5 give 13:5, which the HH:mm parser still reads
        // as 01:05 PM. The parser is lenient by default, so hour 24 with minute 30 rolls over to
        // 12:30 AM. Only the time is formatted; the date part is dropped.
        String _24HourTime = (time + ":" + startMin);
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
     * Turns 12-hour text such as 02:30 PM into 14:30. The input must match hh:mm a with the AM and
     * PM markers of the default locale.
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
     * Slides a view in from one parent width to the right to its place over 500 ms, speeding up
     * towards the end because of the AccelerateInterpolator.
     */
    public static Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Slides a view from its place one parent width to the left over 200 ms, with the same
     * accelerating motion.
     */
    public static Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Slides a view in from one parent width to the left over 200 ms.
     */
    public static Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    /**
     * Slides a view from its place one parent width to the right over 200 ms.
     */
    public static Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    // great-circle distance in kilometres
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double theta = lng1 - lng2;
        // The spherical law of cosines gives the cosine of the central angle. Math.min clamps
        // values that rounding pushes just above 1, so acos returns 0 instead of NaN for identical
        // points.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(Math.min(1.0, dist));
        dist = rad2deg(dist);
        // Each degree of arc is 60 nautical miles, multiplying by 1.1515 gives statute miles, and
        // dividing by 0.62137 miles per kilometre gives kilometres. Two equator points one degree
        // of longitude apart come to an angle of 1 degree, 69.09 miles and about 111.19 km.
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
     * Before API 23, location permission is granted at install, so only newer versions ask the
     * system. True means ACCESS_FINE_LOCATION is granted at the moment of the call.
     */
    public static boolean checkLocationPermission(Context mCtx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return mCtx.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Returns true on API 23 or later, where runtime permissions apply; the context argument is
     * not read.
     */
    public static boolean checkSDKVersion(Context mCtx) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns the current moment as day, short month, two-digit year, a bar and 12-hour time. As a
     * side effect it stores today's date as yyyy-MM-dd in Constants.yyyyMMDD and the time as hh:mm
     * a in Constants.hhMM. Each value is formatted from its own new Date, all in the default
     * locale.
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        String currentDateandTime = sdf.format(new Date());
        SimpleDateFormat sdf_2 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf_3 = new SimpleDateFormat("hh:mm a");

        Constants.yyyyMMDD = sdf_2.format(new Date());
        Constants.hhMM = sdf_3.format(new Date());
        return currentDateandTime;
    }
}
