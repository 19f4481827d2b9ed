/*
 * Moves ordering state between three stores: merchant settings in PreferenceStorage, the cart in
 * the SQLite tables CART_ITEMS and CART_SUBITEMS, and menu models in static fields of Constants. A
 * customized cart line and its add-on rows share one random-number string, which is their only
 * link. New cart rows take their merchant id from the preferences SaveMerchantDetails writes, so a
 * merchant must be saved first. Reading CART_ITEMS also rewrites the cart flag and count
 * preferences and passes the lines to RestaurentCategoryMenu, and the merge methods copy cart
 * quantities onto menu items through that read. Other helpers cover dialogs, preorder slots,
 * animations, distance and permissions.
 */
package com.zalrenix.utils;

import android.Manifest.permission;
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

import com.zalrenix.R;
import com.zalrenix.activity.RestaurentCategoryMenu;
import com.zalrenix.pojo.PreorderTiming.PreorderTiming;
import com.zalrenix.pojo.RestaurantMenuList.Details;
import com.zalrenix.pojo.SpecialOffer.Special_Offer;
import com.zalrenix.pojo.restarurantlist.Data;
import com.zalrenix.sqlite_database.SqLiteDatabaseHandler;
import com.zalrenix.sqlite_database.Sqlite_Pojo;
import com.zalrenix.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds only static helpers apart from one private instance method, so nothing here keeps state in
 * its own fields; shared state lives in PreferenceStorage, the cart database and Constants. Each
 * database method opens the cart database through a fresh SqLiteDatabaseHandler built from the
 * Context it is given.
 */
public class ConstantMethods {
    /**
     * Log tag used by the two preference-saving methods; the cart methods log under their own
     * literal tags instead.
     */
    private static final String TAG = "ConstantMethods";

    /**
     * Returns true when at least one network whose type name is WIFI or MOBILE, ignoring case,
     * reports itself connected. Every other network type is ignored, so a device online only
     * through some other type gets false. Example: Wi-Fi present but disconnected and mobile
     * connected gives false || true, which is true.
     */
    public static boolean isInternetAvailable(Context mCtx){

        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            // The two checks are independent rather than else-linked; a network has one type name,
            // so at most one flag can be set per pass, and a flag once true stays true for the
            // rest of the loop.
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    HaveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    HaveConnectedMobile = true;
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }

    public static void ShowToastMsg(Context mCtx,String msg){
        // Prefixing with an empty string makes a null msg show as the text null instead of
        // reaching makeText as a null reference.
        Toast.makeText(mCtx, ""+msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the dialog before returning it, so the caller only keeps the reference and dismisses
     * it later. Because it is not cancelable, the back key does not close it; it stays on screen
     * until the caller calls dismiss.
     */
    public static ProgressDialog ShowLoading(Context mCtx,String msg) {
        ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(mCtx);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return progressDialog;
    }

    public static void SaveDeviceToken(Context mCtx,String token){
    }

    /**
     * Saves the template flag and the outlet position under their preference keys; the second
     * argument is stored as the latitude. SaveMerchantDetails writes the same multiple-template
     * key, so whichever of the two runs last decides that flag.
     */
    public static void AddMapCordinatorsForOutlate(Context mCtx,boolean isMultiTempalte,double latlong,double longitude){
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);

        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE,isMultiTempalte);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LATITUDE,latlong);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LONGITUDE,longitude);

        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : "+String.valueOf(isMultiTempalte));
        Log.i(TAG, "KEY_LATITUDE : "+String.valueOf(latlong));
        Log.i(TAG, "KEY_LONGITUDE : "+String.valueOf(longitude));
    }

    /**
     * Writes the selected merchant into PreferenceStorage, one key per argument, so later screens
     * and the cart read it from there instead of being passed it. AddItemToTable stamps every new
     * cart row with the merchant id saved here, so this must run before items are added for a
     * merchant. Most values are stored as given; only the open state is converted.
     */
    public static void SaveMerchantDetails(Context mCtx,boolean isMultipleTemplate,
                                           final String selectedMID,
                                           String restName,
                                           String restAddress,
                                           String restCusineType,
                                           String restDeliveryFee,
                                           String restMinOrder,
                                           String restPhone, String
                                                   restDeliveryEstimated,String isRestOpen,boolean isRestDineIn,boolean isOrderNow,boolean isOrderForLater,String
            restMenuScreen,String restMenuCatScreen,
                                           String restDeliveryDist,
                                           String restCity,
                                           String restState,
                                           String restPinCode,
                                           boolean isShowCatImageMenuScreen,
                                           String isBogoOfferActive,
                                           String bogoOfferMinOrderAmnt){
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        // Only the exact lower-case string open counts as open: open gives true, while Open, OPEN
        // or closed give false. A null isRestOpen throws NullPointerException before anything is
        // saved, because this check runs first.
        boolean value = false;
        if (isRestOpen.equals("open")) {
            value = true;
        } else {
            value = false;
        }
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE,isMultipleTemplate);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID,selectedMID);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_NAME,restName);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_ADDRESS,restAddress);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_TYPE,restCusineType);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_DELIVERY_FEE,restDeliveryFee);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_MIN_ORDER,restMinOrder);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_PHONE,restPhone);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED,restDeliveryEstimated);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_REST_OPEN,value);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN,isRestDineIn);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_ORDER_NOW,isOrderNow);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER,isOrderForLater);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_MENU_SCREEN_TYPE,restMenuScreen);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_CAT_SCREEN_TYPE,restMenuCatScreen);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST,restDeliveryDist);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_CITY,restCity);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_STATE,restState);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_PINCODE,restPinCode);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_REST_IS_SHOW_CAT_MENU_IMAGE,isShowCatImageMenuScreen);
        // The offer flag is stored as the raw string, unlike the open state, so readers must
        // compare it as text.
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE,isBogoOfferActive);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT,bogoOfferMinOrderAmnt);

        // Logged after all writes, with the converted open flag shown under the name value.
        Log.i(TAG, "SaveMerchantDetails: selectedMID ="+selectedMID
                +"\nisMultipleTemplate ="+isMultipleTemplate
                +"\nrestName = "+restName
                +"\nrestAddress = "+restAddress
                +"\nrestCusineType = "+restCusineType
                +"\nrestDeliveryFee = "+restDeliveryFee
                +"\nrestMinOrder = "+restMinOrder
                +"\nrestPhone = "+restPhone
                +"\nrestDeliveryEstimated = "+restDeliveryEstimated
                +"\nvalue = "+value
                +"\nisRestDineIn = "+isRestDineIn
                +"\nisOrderForLater = "+isOrderForLater
                +"\nrestMenuScreen = "+restMenuScreen
                +"\nrestMenuCatScreen = "+restMenuCatScreen
                +"\nrestDeliveryDist = "+restDeliveryDist
                +"\nrestCity = "+restCity
                +"\nrestState = "+restState
                +"\nrestPinCode = "+restPinCode
                +"\nisShowCatImageMenuScreen = "+isShowCatImageMenuScreen
                +"\nisBogoOfferActive = "+isBogoOfferActive
                +"\nbogoOfferMinOrderAmnt = "+bogoOfferMinOrderAmnt
                +"\n");
    }

    /**
     * Compares the add-on choices of two cart lines that share item_name and reports the outcome
     * only through log lines; it returns nothing and changes neither table. One line is the one
     * saved with randomNum, the other is the last different line the cursor returns.
     */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum,
                                                String cat_id,String category_name,String item_id,String item_name){
        new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // Define a projection that specifies which columns from the database  you will actually use  after this query
        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM"
        };

        // Filter results by item name
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = { item_name };

        // Returns every CART_ITEMS row whose name matches exactly, across all random numbers, with
        // only the name and random-number columns.
        Cursor cursor = sqlDB.query(
                "CART_ITEMS",  // The table to query
                projection,            // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        // The projection always has two columns, so this case turns on the row count alone:
        // exactly one line with this name needs no comparison. Zero rows also fall into the other
        // branch, where moveToFirst fails and nothing happens before the cursor closes.
        if(cursor.getColumnCount() > 0 && cursor.getCount() == 1){
            Log.i("getColumnCount","Only one Item is Added. Not to Worry");
        }else {
            String randNum_1 = null,randNum_2 = null;
            List<Sqlite_Pojo_Custom> list_2 = new ArrayList<Sqlite_Pojo_Custom>();
            if (cursor.moveToFirst()) {
                do {
                    // Sorts the random numbers: the line saved with randomNum goes into randNum_2
                    // and any other line into randNum_1, each later row overwriting the earlier
                    // one. Example: rows A, B, C with randomNum B give randNum_2 = B and randNum_1
                    // = C, so A is never compared.
                    if(cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")).equals(randomNum)){
                        randNum_2 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }else {
                        randNum_1 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }

                } while(cursor.moveToNext());
                // Reading all add-on rows also rewrites the cart flag and count preferences.
                // list_2 is assigned the same list object, not a copy, so both names walk
                // identical data.
                List<Sqlite_Pojo_Custom> list_custom_1 = GetCustomItemsFromTable(mCtx);
               list_2 = list_custom_1;
                int length_1 = 0,length_2 = 0;
                // Counts the add-on rows of each line. Example: line A with cheese and olives and
                // line B with olives and cheese both count 2, so their options are compared; two
                // add-ons against three skips the comparison.
                if(list_custom_1.size() > 0){
                    for(int i = 0; i < list_custom_1.size(); i ++){
                        if(list_custom_1.get(i).getRandomNumCustom().equals(randNum_1)){
                            length_1 ++;
                        }
                        if(list_custom_1.get(i).getRandomNumCustom().equals(randNum_2)){
                            length_2 ++;
                        }
                    }
                    boolean isPresent = true;
                    if(length_1 == length_2){
                        Log.i("getColumnCount_",length_1+" = "+length_2+" Length is Equal .. need to check");

                        // For each add-on of randNum_1, scans the add-ons of randNum_2: a matching
                        // sub-item id sets isPresent true and breaks, while each non-matching one
                        // sets it false. Once a whole scan ends false the outer loop stops.
                        // Example: {x, y} against {y, x}: for x, y sets false then x sets true;
                        // for y, y matches at once, so true is logged. Against {x, z}, y misses
                        // both and false is logged.
                        for(int i =0;i <list_custom_1.size() && isPresent == true;i++){
                            if(list_custom_1.get(i).getRandomNumCustom().equals(randNum_1)){
                                for(int j =0;j <list_2.size();j++){
                                    if(list_2.get(j).getRandomNumCustom().equals(randNum_2)){
                                        if(list_custom_1.get(i).getKEY_ADDON_SUBITEM_ID().equals(list_2.get(j).getKEY_ADDON_SUBITEM_ID())){
                                            isPresent = true;
                                            break;
                                        }
                                        isPresent = false;
                                    }
                                }
                            }
                            Log.i("getColumnCount_",String.valueOf(isPresent));
                        }
                    }else {
                        Log.i("getColumnCount_",length_1+" = "+length_2+" Length not matched .. no need to check");
                    }
                }
            }
        }
        // Reached on every path, including the single-row case, so the cursor is always closed.
        cursor.close();

    }

    /**
     * Returns the add-on title and sub-item ids stored in CART_SUBITEMS for one random number, or
     * null rather than an empty list when that number has no rows, so callers must test for null
     * before using the result.
     */
    private static List<Sqlite_Pojo_Custom> getData(Context mCtx, String randNum) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use  after this query
        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM",
                "KEY_ADDON_TITLE_ID",
                "KEY_ADDON_SUBITEM_ID"
        };

        // Filter results by random number
        String selection = "KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = { randNum };

        Cursor cursor = sqlDB.query(
                "CART_SUBITEMS",  // The table to query
                projection,            // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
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
        // The list is only indexed when the cursor had rows, so get(0) always finds an element
        // here.
        if(cursor.getCount() > 0){
            Log.i("getColumnCount_",String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID()));
        }else {
            list = null;
        }
         return list;
    }
    /**
     * Adds one cart line to CART_ITEMS. The incoming type and bogo flag are first folded into a
     * single stored type, then the line total is computed from unit price and quantity. Customized
     * lines always get a new row; for every other type, an existing line with the same name has
     * its quantity, total and notes replaced through UpdateItem instead of a second row being
     * built.
     */
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem,
                                      String randomNum,
                                      String cat_id,
                                      final String cat_name,
                                      String item_id,
                                      String item_name,
                                      int item_quatity,
                                      String item_price, String default_price, String price_discount, String
                                               shefsInstruction, String dish_icon) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        // Maps the pair (itemType, isBogoItem) to the stored type: normal with bogo becomes the
        // bogo type and customize with bogo the customize-bogo type, while normal or customize
        // without bogo keep their value. Any other type, such as special, passes through unchanged
        // whatever isBogoItem says. The branches that reassign the same value only end the else-if
        // chain.
        if (itemType.equals(Constants.itemTypeNormal) && isBogoItem) {
            itemType = Constants.itemTypeBogo;
        } else if(itemType.equals(Constants.itemTypeNormal)) {
            itemType = Constants.itemTypeNormal;
        } else if(itemType.equals(Constants.itemTypeCustomize) && isBogoItem){
            itemType = Constants.itemTypeCustomizeBogo;
        } else if(itemType.equals(Constants.itemTypeCustomize)){
            itemType = Constants.itemTypeCustomize;
        }
        // The total is integer arithmetic on the unit price: item_price 120 with quantity 3 stores
        // 360. A price with a decimal point, such as 12.50, throws NumberFormatException here
        // before anything is written, and a product beyond the int range wraps silently.
        String newPrice = String.valueOf(Integer.parseInt(item_price) * item_quatity);

        ContentValues contentValues = new ContentValues();
        Log.i("item_nameitem_name",itemType+"="+item_name+"="+item_quatity+"="+newPrice);

        // The customize and customize-bogo types take this branch, where each customization gets
        // its own row. randomNum tells these rows apart and links each one to its CART_SUBITEMS rows.
        // All other types go through the name lookup below.
        if(itemType.equals(Constants.itemTypeCustomize) || itemType.equals(Constants.itemTypeCustomizeBogo)){
            contentValues.put("KEY_ITEM_TYPE", itemType);
            contentValues.put("KEY_RANDOM_NUM", randomNum);
            // The merchant id comes from the preference SaveMerchantDetails wrote, not from an
            // argument, so each row belongs to whichever merchant was last selected.
            contentValues.put("KEY_MID", preferenceStorage.getStringData
                    (PreferenceStorage.KEY_SELECTED_MERCHANTID));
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
        }else {
            // The existence check matches by name only, across all random numbers, but UpdateItem
            // also requires the random number to match, so the caller has to pass the random
            // number the existing line was saved with for that row to change.
            if (isItemAlreadyAdded(mCtx, item_name, "CART_ITEMS")) {
                UpdateItem(mCtx, item_name, item_quatity, newPrice, shefsInstruction, randomNum);
            } else {
                // Same column set as the customize branch, used when no line with this name exists
                // yet.
                contentValues.put("KEY_ITEM_TYPE", itemType);
                contentValues.put("KEY_RANDOM_NUM", randomNum);
                contentValues.put("KEY_MID", preferenceStorage.getStringData
                        (PreferenceStorage.KEY_SELECTED_MERCHANTID));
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
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so the log
        // shows which happened.
        Log.i("newRowId",String.valueOf(newRowId));
    }

    /**
     * Stores one chosen add-on option as its own CART_SUBITEMS row. randomNum must equal the value
     * given to AddItemToTable for the parent customized line, since that string is the only link
     * between the option and its line; checkForSameCustomAddons and getData find options by it.
     */
    public static void addCustomSubItemsToTable(Context mCtx,String randomNum, String itemId, String itemName, String customTitleId,
                                                String customTitleName, String childItemId, String childItemName,
                                                String childItemPrice, String childItemDescrp) {
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_RANDOM_NUM", randomNum);
        contentValues.put("KEY_ITEM_ID", itemId);
        contentValues.put("KEY_ITEM_NAME", itemName);

        contentValues.put("KEY_ADDON_TITLE_ID", customTitleId);
        // The add-on group name goes into KEY_ADDON_NAME, which GetCustomItemsFromTable reads back
        // as the title name.
        contentValues.put("KEY_ADDON_NAME", customTitleName);
        contentValues.put("KEY_ADDON_SUBITEM_ID", childItemId);
        contentValues.put("KEY_ADDON_SUBITEM_NAME", childItemName);
        contentValues.put("KEY_ADDON_SUBITEM_PRICE", childItemPrice);
        contentValues.put("KEY_ADDON_SUBITEM_DESC", childItemDescrp);

        // Insert the new row, returning the primary key value of the new row
        long newRowId = sqlDB.insert("CART_SUBITEMS", null, contentValues);
        Log.i("newRowIdCustom",String.valueOf(newRowId));
    }

    /**
     * Returns true when tableName holds one or more rows whose KEY_ITEM_NAME equals itemName. The
     * comparison is exact text equality under SQLite's default collation, so names differing only
     * in case or spacing count as different items. tableName is placed into the SQL text rather
     * than bound, so it must name an existing table with that column.
     */
    public static boolean isItemAlreadyAdded(Context mCtx, String itemName, String tableName){
        boolean value = false;
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        // Define a projection that specifies which columns from the database  you will actually use  after this query
        String[] projection = {
                "KEY_ITEM_NAME"
        };

        // Filter results by item name
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = { itemName };

        Cursor cursor = sqlDB.query(
                tableName,  // The table to query
                projection,            // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        if(cursor.getCount() > 0){
            value = true;
        }
        cursor.close();

        return value;
    }

    /**
     * Overwrites quantity, total and notes on the CART_ITEMS row with this name and random number.
     * The new quantity replaces the old one rather than adding to it.
     */
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice, String shefsInstruction, String randomNum
    ){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_ITEM_QUANTITY",quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE",changedPreice);
        contentValues.put("KEY_ORDER_NOTES",shefsInstruction);

        // Which row to update, based on the item name and random number
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        // Both name and random number must match, so several lines with the same name but
        // different random numbers are updated one at a time.
        String[] selectionArgs = { item_name, randomNum };

        sqlDB.update(
                "CART_ITEMS",
                contentValues,
                selection,
                selectionArgs);
    }

    /**
     * Removes every row in tableName with this name, whatever its random number, then sets the
     * count of the matching item in the cached menu models to zero so menus built from Constants
     * stop showing it. Customize items skip the menu reset; the special type resets the special
     * offer menu, and any other type resets the full menu.
     */
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String
                                  tableName){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        // Define 'where' part of query.
        String selection = "KEY_ITEM_NAME = ? ";
        // Specify arguments in placeholder order.
        String[] selectionArgs = { item_name };
        // Issue SQL statement.
        sqlDB.delete(tableName, selection, selectionArgs);
        if (!item_type.equals(Constants.itemTypeCustomize)) {
            if (item_type.equals(Constants.itemTypeSpecial)) {
                // Only the first special offer is searched, and its category id must equal cat_id;
                // Constants.specialOfferMenu must hold at least one element or get(0) throws.
                // Example: cat_id 7 and item_id 42 zero the count of item 42 only if that offer's
                // category is 7.
                for (int i = 0; i < Constants.specialOfferMenu.get(0).getItems().length; i++) {
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id)) {
                        if (Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)) {
                            Constants.specialOfferMenu.get(0).getItems()[i].setCount(0);
                        }
                    }
                }
            } else {
                // Walks every category and every item of the cached full menu; an item is reset
                // only when both its category id and item id match, so the same item id listed
                // under another category keeps its count.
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
     * Deletes the rows in tableName that have both this name and this random number, so other
     * customizations of the same item stay. Both cart tables carry these two columns, so removing
     * a customized line together with its options takes one call per table.
     */
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id,final String item_id, String item_name, String tableName){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        // Define 'where' part of query.
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = { item_name, randNum };
        // Issue SQL statement.
        sqlDB.delete(tableName, selection, selectionArgs);
    }
    /**
     * Loads every CART_ITEMS row as a Sqlite_Pojo and, as side effects, rewrites the cart flag and
     * count preferences and hands the list to RestaurentCategoryMenu.UpdateCartCount. The merge
     * methods call this, so merging menu data refreshes those too.
     */
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        Cursor cursor = sqlDB.query(
                "CART_ITEMS",  // The table to query
                null,            // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        List<Sqlite_Pojo> itemsList = new ArrayList<Sqlite_Pojo>();
        if (cursor.getCount() > 0) {
            // The stored count is the number of rows, not the sum of quantities: two lines with
            // quantity 3 each store 2.
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cursor.getCount()));
            if (cursor.moveToFirst()) {
                do {
                    Sqlite_Pojo sqlite_pojo = new Sqlite_Pojo();
                    sqlite_pojo.setItemType(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ITEM_TYPE")));
                    sqlite_pojo.setRandomNum(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_RANDOM_NUM")));
                    sqlite_pojo.setmID(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_MID")));
                    sqlite_pojo.setCatId(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_CAT_ID")));
                    sqlite_pojo.setCatName(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_CAT_NAME")));
                    sqlite_pojo.setItem_id(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ITEM_ID")));
                    sqlite_pojo.setItem_name(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ITEM_NAME")));
                    // The quantity column is read as text and parsed, so a row with a null or
                    // non-numeric quantity throws NumberFormatException and stops the whole read.
                    sqlite_pojo.setQty(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ITEM_QUANTITY"))));
                    sqlite_pojo.setPrice(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ITEM_PRICE")));
                    sqlite_pojo.setDefaultPrice(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ITEM_DEFAULT_PRICE")));
                    sqlite_pojo.setTotal_price(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ITEM_TOTAL_PRICE")));
                    sqlite_pojo.setDiscount(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_DISCOUNT")));
                    sqlite_pojo.setDescription(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ORDER_NOTES")));
                    sqlite_pojo.setDishIcon(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_DISH_ICON")));
                    itemsList.add(sqlite_pojo);
                } while (cursor.moveToNext());
            }
        } else {
            // An empty table sets the flag to false and the count to 0, so tables emptied
            // elsewhere are reflected here on the next read.
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, false);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(0));

        }
        cursor.close();
        // Called with an empty list when the cart is empty, so the receiver must accept zero
        // items.
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);
        Log.i("newRowId_",String.valueOf(cursor.getCount()));
        for(int i =0; i < itemsList.size(); i ++){
            Log.i("getItem_name","-KEY_ROW_ID-"+itemsList.get(i).getRowId()
                    +"....getItemType="+itemsList.get(i).getItemType()
                    +"....getItemType="+itemsList.get(i).getIsBogo()
                    +"....getRandomNum="+itemsList.get(i).getRandomNum()
                    +"....KEY_MID="+itemsList.get(i).getmID()
                    +"....KEY_CAT_ID="+itemsList.get(i).getCatId()
                    +"\n....KEY_CAT_NAME="+itemsList.get(i).getCatName()
                    +"....KEY_ITEM_ID="+itemsList.get(i).getItem_id()
                    +"....KEY_ITEM_NAME="+itemsList.get(i).getItem_name()
                    +"\n....KEY_ITEM_QUANTITY="+itemsList.get(i).getQty()
                    +"....KEY_ITEM_PRICE="+itemsList.get(i).getPrice()
                    +"....KEY_ITEM_DEFAULT_PRICE="+itemsList.get(i).getDefaultPrice()
                    +"\n....KEY_ITEM_TOTAL_PRICE="+itemsList.get(i).getTotal_price()
                    +"....KEY_DISCOUNT="+itemsList.get(i).getDiscount()
                    +"....KEY_COOKING_REF="+itemsList.get(i).getCookingRef()
                    +"\n....KEY_DISH_ICON="+itemsList.get(i).getDishIcon()
            );
        }
        return itemsList;
    }

    /**
     * Loads every CART_SUBITEMS row. It writes the same cart flag and count keys as
     * GetItemsFromTable, from the same CART_ITEMS row count.
     */
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        Cursor cursor = sqlDB.query(
                "CART_SUBITEMS",  // The table to query
                null,            // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<Sqlite_Pojo_Custom>();
        // Whether or not any add-on rows exist, the two branches below store the same values.
        // Example: three cart lines with no add-ons still store true and 3, and an empty cart
        // stores false and 0.
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        if (cursor.getCount() > 0) {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
            if (cursor.moveToFirst()) {
                do {
                    Sqlite_Pojo_Custom sqlite_pojo_custom = new Sqlite_Pojo_Custom();
                    sqlite_pojo_custom.setRandomNumCustom(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_RANDOM_NUM")));
                    sqlite_pojo_custom.setKEY_ITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ITEM_ID")));
                    sqlite_pojo_custom.setKEY_ITEM_NAME(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ITEM_NAME")));
                    sqlite_pojo_custom.setKEY_ADDON_TITLE_ID(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ADDON_TITLE_ID")));
                    // KEY_ADDON_NAME is read into the title name, matching where
                    // addCustomSubItemsToTable put the group name.
                    sqlite_pojo_custom.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ADDON_NAME")));
                    sqlite_pojo_custom.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ADDON_SUBITEM_ID")));
                    sqlite_pojo_custom.setKEY_ADDON_SUBITEM_NAME(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ADDON_SUBITEM_NAME")));
                    sqlite_pojo_custom.setKEY_ADDON_SUBITEM_PRICE(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ADDON_SUBITEM_PRICE")));
                    sqlite_pojo_custom.setKEY_ADDON_SUBITEM_DESC(cursor.getString(cursor.getColumnIndexOrThrow
                            ("KEY_ADDON_SUBITEM_DESC")));
                    custonItemsList.add(sqlite_pojo_custom);
                } while (cursor.moveToNext());
            }
        } else {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));

        }
        cursor.close();
        for(int i =0; i < custonItemsList.size(); i ++){
            Log.i("getItem_name","-KEY_ROW_ID-"+custonItemsList.get(i).getRowId()
                    +"-KEY_MID-"+custonItemsList.get(i).getKEY_ITEM_ID()
                    +"-KEY_ITEM_NAME-"+custonItemsList.get(i).getKEY_ITEM_NAME()
                    +"-KEY_ADDON_TITLE_ID-"+custonItemsList.get(i).getKEY_ADDON_TITLE_ID()
                    +"-KEY_ADDON_TITLE_NAME-"+custonItemsList.get(i).getKEY_ADDON_TITLE_NAME()
                    +"\n-KEY_ADDON_SUBITEM_ID-"+custonItemsList.get(i).getKEY_ADDON_SUBITEM_ID()
                    +"-KEY_ADDON_SUBITEM_NAME-"+custonItemsList.get(i).getKEY_ADDON_SUBITEM_NAME()
                    +"-KEY_ADDON_SUBITEM_PRICE-"+custonItemsList.get(i).getKEY_ADDON_SUBITEM_PRICE()
                    +"-KEY_ADDON_SUBITEM_DESC-"+custonItemsList.get(i).getKEY_ADDON_SUBITEM_DESC());
        }
        return custonItemsList;
    }

    /**
     * Copies cart quantities onto the menu: each item whose item id and category id match a cart
     * line gets that line's quantity as its count. Items with no cart line keep whatever count
     * they had, since nothing resets them. Arrays.asList wraps the same Details object, so the
     * caller's details is updated too, and the returned list always holds exactly that one
     * element.
     */
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details){
        ArrayList<Details> data = new ArrayList<Details>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx,"");
        for(int i = 0; i < data.get(0).getMenu_category().length;i++) {
            for(int y = 0; y < data.get(0).getMenu_category()[i].getItems().length;y++) {
                for(int x = 0; x < list.size();x++) {
                // When several cart lines share an item and category, as customized lines can, the
                // last one read sets the count rather than their sum: lines of quantity 2 then 1
                // leave a count of 1.
                if(list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id())) {
                    if(list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())){
                        data.get(0).getMenu_category()[i].getItems()[y].setCount(list.get(x).getQty());
                        Log.i("getQty_",String.valueOf(list.get(x).getQty())+"="+list.get(x).getItem_name());
                    }

                }
            }
        }
        }
        return data;
    }

    /**
     * Same merge for a single special offer: every item is matched against the cart lines using
     * the offer's one category id, with the same last-line-wins rule for repeated lines and the
     * caller's object updated in place.
     */
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx,
                                                            Special_Offer details){

        ArrayList<Special_Offer> data = new ArrayList<Special_Offer>(Arrays.asList(details));

        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx,"showCart");
        for(int i = 0; i < data.get(0).getItems().length;i++) {
            for(int x = 0; x < list.size();x++) {

                if(list.get(x).getItem_id().equals(data.get(0).getItems()[i].getItem_id())) {

                    if(list.get(x).getCatId().equals(data.get(0).getCat_id())){

                        data.get(0).getItems()[i].setCount(list.get(x).getQty());
                        Log.i("getQty",String.valueOf(list.get(x).getQty()));
                    }
                }
            }

        }
        return data;
    }

    /**
     * Empties both cart tables unconditionally. The cart preferences keep their old values until a
     * later GetItemsFromTable call stores false and 0, and menu counts held in Constants are not
     * touched here.
     */
    public static void DeleteDataFromTables(Context mCtx){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");
    }

    /**
     * Shows a dialog with a table-number picker limited to 1 through 20. The choice is only
     * committed when OK is pressed; closing the dialog another way leaves
     * Constants.TABLE_NUM_SELECTED unchanged and skips the callback.
     */
    public static void DiningTableSelection(final Context mCtx, String title){
        new PreferenceStorage(mCtx);
        final Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.layout_table_select);

        // Starts from a copy of the window's current attributes so only width, height and gravity
        // change, making the dialog full width, as tall as its content and centred.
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
            public void onClick(View vi) {
                // The number is stored before the dialog closes and before
                // RestaurentCategoryMenu.isTableSelected runs, so that callback can read the new
                // value from Constants.
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });

        dialog.show();
    }

    /**
     * Builds one-hour preorder slots for today from the merchant at position in data. Only timings
     * whose day matches today contribute; each yields slots from its opening hour up to, but not
     * including, opening hour plus duration, keeping those whose start hour is not before the
     * current hour. Each slot keeps the opening minutes and starts unchecked.
     */
    public static ArrayList<PreorderTiming> getRestTimings(Data[] data,int position){
        ArrayList<PreorderTiming> listDayTime = new ArrayList<PreorderTiming>();
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers days 1 for Sunday through 7 for Saturday, and that number as a string
        // must equal getDay_of_week for a timing to be used.
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // Only the hour is compared later, so at 11:45 a slot starting at 11:30 is still offered.
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("currentTime",String.valueOf(currentTime));

        int count = 0;
        for(int i = 0; i < data[position].getTimings_new().length; i ++){
            if(dayOfWeek.equals(data[position].getTimings_new()[i].getDay_of_week())){
                String openTime = data[position].getTimings_new()[i].getOpen_time();
                String workingHR = data[position].getTimings_new()[i].getDuration();
                openTime = openTime.replace("\"","");
                // The open time must be zero-padded HH:mm once quotes are removed: 09:30 gives
                // hour 9 and minute 30, while 9:30 would read 9: as the hour and throw
                // NumberFormatException.
                String openString_Hr = openTime.substring(0,2);
                String openString_Min = openTime.substring(3,5);

                /*Integer Hr*/
                int startHr = Integer.parseInt(openString_Hr);

                /*Integer Min*/
                int startMin = Integer.parseInt(openString_Min);

                workingHR = workingHR.replace("\"","");
                // Only the first two characters of the duration are taken as whole hours; any
                // minutes are ignored, so 02:30 counts as 2 hours.
                int workingHr = Integer.parseInt(workingHR.substring(0,2));

                int endHr = startHr + workingHr;


                // Example: open 10:30, duration 03, current hour 11 gives endHr 13; 10 is skipped
                // as already past, 11 yields 11:30 AM - 12:30 PM, 12 yields 12:30 PM - 01:30 PM,
                // and 13 hits the break, so the closing hour never starts a slot.
                for(int time = startHr; time <= endHr; time ++){
                    PreorderTiming preorderTiming = new PreorderTiming();
                    if(time == endHr) {
                        break;
                    }else {
                        int incrementedTime = time + 1;
                        if(currentTime <= time){
                            String lap_1 = Get_12Hr_ConvertedTime(time,startMin);
                            String lap_2 = Get_12Hr_ConvertedTime(incrementedTime,startMin);

                            preorderTiming.setTime(lap_1+" - "+lap_2);
                            preorderTiming.setChecked(false);
                            // count always equals the list size at this point, so adding at index
                            // count appends.
                            listDayTime.add(count,preorderTiming);
                            count ++;
                        }
                    }
                }

                Log.i("weekTime",String.valueOf(listDayTime));
            }
            ArrayList<String> weeks2 = new ArrayList<String>();
            weeks2.add("11:30 AM - 12:30 PM");

        }

        return listDayTime;
    }

    /**
     * Converts an hour and minute to 12-hour text by joining them as H:m and reparsing. Single
     * digits are accepted: 13 and 5 give 13:5, which formats as 01:05 PM. The AM or PM marker
     * follows the device's default locale.
     */
    public static String Get_12Hr_ConvertedTime(int time,int startMin){
        Date _24HourDt = null;

        String _24HourTime = time+":"+startMin;

        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        try {
            _24HourDt = _24HourSDF.parse(_24HourTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String _12HourTime = _12HourSDF.format(_24HourDt);
        return _12HourTime;
    }

    /**
     * Reverse of the 12-hour conversion: 01:05 PM becomes 13:05. The input must carry the AM or PM
     * marker in the default locale's form.
     */
    private String Get_24Hr_ConvertedTime(String time){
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
     * Slides a view in from one full parent width to the right to its own position over 500 ms,
     * while the other three slides take 200 ms. All four accelerate, starting slowly and ending at
     * full speed, and move only horizontally.
     */
    public static Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }
    /**
     * Moves a view from its own position one parent width to the left, ending off screen.
     */
    public static Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Mirror of inFromRightAnimation entering from the left, at 200 ms.
     */
    public static Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    /**
     * Moves a view from its own position one parent width to the right, mirroring
     * outToLeftAnimation.
     */
    public static Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Great-circle distance in kilometres between two points given in degrees, using the spherical
     * law of cosines. Example: two points one degree of latitude apart on the same meridian give
     * an angle of 1 degree, which is 60 × 1.1515 / 0.62137, about 111.2 km.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double theta = lng1 - lng2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Rounding can push the cosine a hair past 1 for identical or very close points, and
        // Math.acos returns NaN outside [-1, 1]; clamping turns that into a distance of 0.
        dist = Math.max(-1.0, Math.min(1.0, dist));
        dist = rad2deg(Math.acos(dist));
        // degrees -> nautical miles -> statute miles -> kilometers
        return 60.0 * dist * 1.1515 / 0.62137;
    }

    /**
     * Degrees to radians, the unit Math.sin and Math.cos expect.
     */
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Converts radians to degrees
     */
    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Below API level 23 permissions are granted at install time, so the answer is true without
     * asking; from 23 on only ACCESS_FINE_LOCATION is checked at runtime, and coarse location
     * alone returns false.
     */
    public static boolean checkLocationPermission(Context mCtx) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else if (mCtx.checkSelfPermission(permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True on API level 23 and up, the levels where runtime permission requests apply.
     */
    public static boolean checkSDKVersion(Context mCtx) {
        if (Build.VERSION.SDK_INT >= 23){
            return true;
        }else {
            return false;
        }
    }

    /*Current Date & Time*/
    public static String getCurrentTime(){
        SimpleDateFormat sdf;
        String currentDateTimeString;
        SimpleDateFormat yyyyMMDD;
        SimpleDateFormat hhMM;
        // Returns the current moment as day, short month, two-digit year, then the 12-hour time
        // with marker, separated by a bar. As side effects it stores the date as yyyy-MM-dd in
        // Constants.yyyyMMDD and the 12-hour time in Constants.hhMM, so those fields are only
        // current after this method has run.
        sdf = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        yyyyMMDD = new SimpleDateFormat("yyyy-MM-dd");
        hhMM = new SimpleDateFormat("hh:mm a");
        currentDateTimeString = sdf.format(new Date());
        Constants.yyyyMMDD = yyyyMMDD.format(new Date());
        Constants.hhMM = hhMM.format(new Date());
        return currentDateTimeString;
    }
}
