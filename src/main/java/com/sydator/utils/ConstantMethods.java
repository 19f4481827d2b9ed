/*
 * Static helpers shared across the app: a connectivity check, a toast, a blocking progress dialog,
 * and preference writes for the chosen merchant and its map coordinates. They also include a
 * SQLite-backed cart, pickup time slots, slide animations, a distance formula, permission checks
 * and a timestamp. The cart uses two tables. CART_ITEMS holds one row per cart line and
 * CART_SUBITEMS holds one row per chosen add-on; rows belong to the same line when their
 * KEY_RANDOM_NUM values match. Reading the cart refreshes the cart flag and count preferences, and
 * the merge methods copy cart quantities onto the menu models kept in Constants. Each database
 * helper builds its own SqLiteDatabaseHandler and closes the database it opened before returning
 * normally, so no connection is held between calls.
 */
package com.sydator.utils;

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

import com.sydator.R;
import com.sydator.activity.RestaurentCategoryMenu;
import com.sydator.pojo.PreorderTiming.PreorderTiming;
import com.sydator.pojo.RestaurantMenuList.Details;
import com.sydator.pojo.SpecialOffer.Special_Offer;
import com.sydator.pojo.restarurantlist.Data;
import com.sydator.sqlite_database.SqLiteDatabaseHandler;
import com.sydator.sqlite_database.Sqlite_Pojo;
import com.sydator.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds no instance state; every public member is static and is called on the class itself.
 */
public class ConstantMethods {

    /**
     * Log tag used by the coordinate and merchant writes; the other methods log under their own
     * tags.
     */
    private static final String TAG = "ConstantMethods";

    /**
     * Returns true when at least one network reported as WIFI or MOBILE is connected. Any other
     * type name is ignored, so a connection only over, say, Ethernet gives false.
     */
    public static boolean isInternetAvailable(Context mCtx){
        boolean isAvailable = false;
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager)mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        // Every reported network is checked instead of stopping at the first connected one, so
        // both flags reflect the full list.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }

        isAvailable = haveConnectedWifi || haveConnectedMobile;

        return isAvailable;
    }

    /**
     * Prepending an empty string turns a null message into the text "null" instead of passing null
     * to Toast.
     */
    public static void ShowToastMsg(Context mCtx, String msg){
        Toast.makeText(mCtx, ""+msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The dialog cannot be dismissed by back press or outside touch, so the caller must keep the
     * returned instance and dismiss it when its work ends.
     */
    public static ProgressDialog ShowLoading(Context mCtx, String msg){
        final ProgressDialog progressDialog = new ProgressDialog(mCtx);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        return progressDialog;
    }

    public static void SaveDeviceToken(Context mCtx, String token){
    }

    /**
     * Writes the same KEY_IS_MULTIPLE_TEMPLATE key as SaveMerchantDetails, so whichever of the two
     * runs last decides that flag. Coordinates are stored as doubles under separate latitude and
     * longitude keys.
     */
    public static void AddMapCordinatorsForOutlate(Context mCtx, boolean isMultiTempalte, double latlong, double longitude){
        PreferenceStorage prefrencesStorege= new PreferenceStorage(mCtx);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultiTempalte);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LATITUDE, latlong);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LONGITUDE, longitude);
        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : "+String.valueOf(isMultiTempalte));
        Log.i(TAG, "KEY_LATITUDE : "+String.valueOf(latlong));
        Log.i(TAG, "KEY_LONGITUDE : "+String.valueOf(longitude));
    }

    /**
     * Stores the selected merchant's details in preferences so other screens can read them later.
     * AddItemToTable reads KEY_SELECTED_MERCHANTID from here, so this must run before items are
     * added for the cart rows to carry the right merchant id. isRestOpen must not be null, because
     * equals is called on it.
     */
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate, String selectedMID, String restName, String restAddress, String restCusineType, String restDeliveryFee,
                                           String restMinOrder, String restPhone, String restDeliveryEstimated, String isRestOpen, boolean isRestDineIn, boolean isOrderNow, boolean isOrderForLater,
                                           String restMenuScreen, String restMenuCatScreen, String restDeliveryDist, String restCity, String restState, String restPinCode, boolean isShowCatImageMenuScreen,
                                           String isBogoOfferActive, String bogoOfferMinOrderAmnt){
        PreferenceStorage prefrencesStorege= new PreferenceStorage(mCtx);
        boolean value = false;
        // The comparison is exact and case-sensitive: only "open" gives true. "Open", "closed" or
        // an empty string all store false.
        if (isRestOpen.equals("open")) value = true; else value = false;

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
        // The bogo flag and minimum amount are kept as strings exactly as received, unlike the
        // open state, which is turned into a boolean first.
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE, isBogoOfferActive);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT, bogoOfferMinOrderAmnt);

        // Logs every saved value except isOrderNow, with the open state shown under the name
        // value.
        Log.i(TAG, "SaveMerchantDetails: "+"selectedMID ="+selectedMID+
                "\n"+"isMultipleTemplate ="+isMultipleTemplate+
                "\n"+"restName = "+restName+
                "\n"+"restAddress = "+restAddress+
                "\n"+"restCusineType = "+restCusineType+
                "\n"+"restDeliveryFee = "+restDeliveryFee+
                "\n"+"restMinOrder = "+restMinOrder+
                "\n"+"restPhone = "+restPhone+
                "\n"+"restDeliveryEstimated = "+restDeliveryEstimated+
                "\n"+"value = "+value+
                "\n"+"isRestDineIn = "+isRestDineIn+
                "\n"+"isOrderForLater = "+isOrderForLater+
                "\n"+"restMenuScreen = "+restMenuScreen+
                "\n"+"restMenuCatScreen = "+restMenuCatScreen+
                "\n"+"restDeliveryDist = "+restDeliveryDist+
                "\n"+"restCity = "+restCity+
                "\n"+"restState = "+restState+
                "\n"+"restPinCode = "+restPinCode+
                "\n"+"isShowCatImageMenuScreen = "+isShowCatImageMenuScreen+
                "\n"+"isBogoOfferActive = "+isBogoOfferActive+
                "\n"+"bogoOfferMinOrderAmnt = "+bogoOfferMinOrderAmnt+
                "\n");
    }

    /**
     * Compares the add-ons of cart lines that share item_name and reports the result only to the
     * log; no table is written. cat_id, category_name and item_id are not used in the query, which
     * matches on the name alone.
     */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum, String cat_id, String category_name, String item_id, String item_name){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM"
        };

        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = { item_name};

        Cursor cursor = sqlDB.query(
                "CART_ITEMS",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        // A single matching row needs no comparison. Zero rows also reach the else branch, but
        // moveToFirst then fails and nothing runs.
        if(cursor.getColumnCount() > 0 && cursor.getCount() == 1){
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        }else{
            String randNum_1 = null;
            String randNum_2 = null;
            List<String> randoms_1 = new ArrayList<>();
            List<String> randoms_2 = new ArrayList<>();
            // Splits the matching rows by random number: the row equal to randomNum goes to
            // randNum_2, and any other row goes to randNum_1. With three or more rows, only the
            // last non-matching one is kept. For rows r1, r2 and randomNum r2, this gives
            // randNum_1 = r1 and randNum_2 = r2.
            if(cursor.moveToFirst()){
                do {
                    if(cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")).equals(randomNum)){
                        randNum_2 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }else{
                        randNum_1 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                }while (cursor.moveToNext());

                // Both names refer to the same list object, so the pair loops below scan the same
                // add-on rows, filtered by different random numbers.
                List<Sqlite_Pojo_Custom> list_1 = GetCustomItemsFromTable(mCtx);
                List<Sqlite_Pojo_Custom> list_2 = list_1;
                int length_1 = 0;
                int length_2 = 0;
                if(list_1.size() > 0){
                    // Counts add-on rows per line. If r1 has 2 add-ons and r2 has 2, both counts
                    // are 2 and the detailed check runs; 2 against 3 skips it.
                    for (int i = 0; i<list_1.size(); i++){
                           if(list_1.get(i).getRandomNumCustom().equals(randNum_1)){
                               length_1+=1;
                           }
                           if(list_1.get(i).getRandomNumCustom().equals(randNum_2)){
                              length_2+=1;
                           }
                    }
                    if(length_1 == length_2){
                        Log.i("getColumnCount_", length_1+" = "+length_2+" Length is Equal .. need to check");
                        boolean isPresent = true;
                        // For each add-on of randNum_1, the add-ons of randNum_2 are scanned. A
                        // matching subitem id sets isPresent true and ends the inner scan, and
                        // each non-matching id seen before it sets false. The outer loop stops
                        // after any randNum_1 row that ends false.
                        for (int i=0; i<list_1.size() && isPresent;i++){
                            if(list_1.get(i).getRandomNumCustom().equals(randNum_1)){
                                for (int j=0; j<list_2.size();j++){
                                    if(list_2.get(j).getRandomNumCustom().equals(randNum_2)){
                                        if(list_1.get(i).getKEY_ADDON_SUBITEM_ID().equals(list_2.get(j).getKEY_ADDON_SUBITEM_ID())){
                                            isPresent = true;
                                            break;
                                        }
                                        isPresent = false;
                                    }
                                }
                            }
                            Log.i("getColumnCount_", String.valueOf(isPresent));
                        }
                    }else{
                        Log.i("getColumnCount_", length_1+" = "+length_2+" Length not matched .. no need to check");
                    }
                }
            }
        }
        cursor.close();
        sqlDB.close();
    }

    /**
     * Loads the add-on rows of one cart line from CART_SUBITEMS. It returns null, not an empty
     * list, when the line has no add-ons, so a caller must check for null before use.
     */
    private static List<Sqlite_Pojo_Custom> getData(Context mCtx, String randNum){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM",
                "KEY_ADDON_TITLE_ID",
                "KEY_ADDON_SUBITEM_ID"
        };

        String selection = "KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = { randNum};

        Cursor cursor = sqlDB.query(
                "CART_SUBITEMS",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        List<Sqlite_Pojo_Custom> list = new ArrayList<>();

        if(cursor.moveToFirst()){
            do {
                Sqlite_Pojo_Custom sql_p_cust = new Sqlite_Pojo_Custom();

                sql_p_cust.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));

                list.add(sql_p_cust);


            }while (cursor.moveToNext());
        }

        // list.get(0) is safe here only because a positive count means the loop above added at
        // least one entry.
        if(cursor.getCount() > 0){
            Log.i("getColumnCount_", String.valueOf( list.get(0).getKEY_ADDON_SUBITEM_ID()));
        }else list = null;
        cursor.close();
        sqlDB.close();
        return list;
    }

    /**
     * Adds one cart line to CART_ITEMS. itemType is first narrowed by the bogo flag. Customized
     * lines always get their own row; other types are merged with an existing row of the same
     * name. item_price must be a whole-number string, because Integer.parseInt throws
     * NumberFormatException on input such as "12.50".
     */
    public static void AddItemToTable(Context mCtx, String itemType, boolean isBogoItem, String randomNum, String cat_id, String cat_name, String item_id, String item_name, int item_quatity, String item_price,
                                      String default_price, String price_discount, String shefsInstruction,  String dish_icon){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // Normal plus bogo becomes itemTypeBogo and customize plus bogo becomes
        // itemTypeCustomizeBogo. Any other type, such as itemTypeSpecial, keeps its value, and the
        // bogo flag is ignored for it.
        if(itemType.equals(Constants.itemTypeNormal) && isBogoItem){
            itemType = Constants.itemTypeBogo;
        }else if(itemType.equals(Constants.itemTypeNormal)){
            itemType = Constants.itemTypeNormal;
        }else if(itemType.equals(Constants.itemTypeCustomize) && isBogoItem){
            itemType = Constants.itemTypeCustomizeBogo;
        }else if(itemType.equals(Constants.itemTypeCustomize)){
            itemType = Constants.itemTypeCustomize;
        }

        // The stored total is unit price times quantity: "120" with quantity 3 gives "360". Add-on
        // prices are not included here.
        String newPrice = String.valueOf((Integer.parseInt(item_price) * item_quatity));
        ContentValues contentValues = new ContentValues();
        Log.i("item_nameitem_name", itemType+"="+item_name+"="+item_quatity+"="+newPrice);

        // Customized items, bogo or not, always get a fresh row, keyed by randomNum, so each
        // customization stays separate. Every other type is merged by item name below.
        if(itemType.equals(Constants.itemTypeCustomize) || itemType.equals(Constants.itemTypeCustomizeBogo)){

            contentValues.put("KEY_ITEM_TYPE", itemType);
            contentValues.put("KEY_RANDOM_NUM", randomNum);
            // The merchant id comes from preferences, not from a parameter, so it is whatever
            // SaveMerchantDetails stored last.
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
        }else{
            // Merging goes by name across the whole table. The update, however, also needs
            // randomNum to match the existing row, so a row stored under a different random number
            // is left as it was.
            if(isItemAlreadyAdded(mCtx, item_name, "CART_ITEMS")){
                // The new quantity and total replace the stored ones instead of being added to
                // them.
                UpdateItem(mCtx, item_name, item_quatity, newPrice, shefsInstruction, randomNum);
            }else{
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
        sqlDB.close();
    }

    /**
     * Stores one chosen add-on as its own CART_SUBITEMS row. The randomNum must equal the one
     * given to AddItemToTable for the parent line, since that is the only link between the two
     * tables.
     */
    public static void addCustomSubItemsToTable(Context mCtx, String randomNum, String itemId, String itemName, String customTitleId, String customTitleName,
                                                String childItemId,  String childItemName, String childItemPrice, String childItemDescrp){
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
        sqlDB.close();
    }

    /**
     * True when tableName holds one or more rows whose KEY_ITEM_NAME equals itemName exactly;
     * matching is by name only, not by id or category.
     */
    public static boolean isItemAlreadyAdded(Context mCtx, String itemName, String tableName){
        boolean value = false;

        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        String[] projection = {
                "KEY_ITEM_NAME"
        };

        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = { itemName};

        Cursor cursor = sqlDB.query(
                tableName,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        if (cursor.getCount() > 0) {
            value = true;
        }

        cursor.close();
        sqlDB.close();
        return value;
    }

    /**
     * Overwrites quantity, total and notes on the CART_ITEMS row with this name and random number,
     * so customized copies stay apart.
     */
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice, String shefsInstruction, String randomNum){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();

        ContentValues contentValues = new ContentValues();
        // Values overwrite the row: passing quantity 2 for a row that holds 3 leaves 2, not 5.
        contentValues.put("KEY_ITEM_QUANTITY", quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE", changedPreice);
        contentValues.put("KEY_ORDER_NOTES", shefsInstruction);

        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = { item_name, randomNum };

        sqlDB.update(
                "CART_ITEMS",
                contentValues,
                selection,
                selectionArgs
        );
        sqlDB.close();
    }

    /**
     * Removes every row named item_name from tableName, including all customized copies with
     * different random numbers. It then resets the matching in-memory menu count to zero so the
     * menu screens no longer show the item as added.
     */
    public static void DeleteItem(Context mCtx, String item_type, String cat_id, String item_id, String item_name, String tableName){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
           // The database is closed before the in-memory reset, which touches only Constants and
           // needs no connection.
           sqlDB.delete(tableName, selection, selectionArgs);
           sqlDB.close();

           // Only itemTypeCustomize skips the reset. The bogo and customize-bogo types take the
           // normal-menu branch below.
           if(!item_type.equals(Constants.itemTypeCustomize)){
               if(item_type.equals(Constants.itemTypeSpecial)){
                   // Only the first special-offer category is checked; the category test does not
                   // depend on i but is repeated for each item.
                   for (int i=0; i<Constants.specialOfferMenu.get(0).getItems().length; i++){
                       if(Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id)){
                           if(Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)){
                               Constants.specialOfferMenu.get(0).getItems()[i].setCount(0);
                           }
                       }
                   }
               }else{
                   // Scans every category and item of the full menu. An item is reset only when
                   // both its category id and item id match, so the same item id in another
                   // category keeps its count.
                   for (int i=0; i<Constants.allMenuOriginalData.getDetails().getMenu_category().length; i++){
                       for (int j=0; j<Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems().length; j++){
                           if(Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getCat_id().equals(cat_id)){
                               if(Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].getItem_id().equals(item_id)){
                                   Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].setCount(0);
                               }
                           }
                       }
                   }
               }
           }


    }

    /**
     * Deletes just the one cart line whose name and random number both match, leaving other
     * customized copies of the same item. Its rows in CART_SUBITEMS are not removed by this call.
     */
    public static void DeleteCustomItem(Context mCtx, String randNum, String cat_id, String item_id, String item_name, String tableName){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        sqlDB.execSQL("delete from  " + tableName + " where KEY_ITEM_NAME=? and KEY_RANDOM_NUM=?", new Object[]{item_name, randNum});
        sqlDB.close();
    }

    /**
     * Reads every CART_ITEMS row into Sqlite_Pojo objects and refreshes the cart preferences. It
     * then passes the list to RestaurentCategoryMenu.UpdateCartCount. An empty table gives an
     * empty list, not null.
     */
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        Cursor cursor = sqlDB.query("CART_ITEMS",
                null,
                null,
                null,
                null,
                null,
                null
        );

        List<Sqlite_Pojo> itemsList = new ArrayList<>();

        // KEY_CART_ITEM_COUNT counts rows, not units: two rows with quantities 3 and 1 store "2".
        if(cursor.getCount() > 0){
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cursor.getCount()));
            if(cursor.moveToFirst()){
                do {
                    Sqlite_Pojo sqlite_pojo = new Sqlite_Pojo();

                    sqlite_pojo.setItemType(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_TYPE")));
                    sqlite_pojo.setRandomNum(cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")));
                    sqlite_pojo.setmID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_MID")));
                    sqlite_pojo.setCatId(cursor.getString(cursor.getColumnIndexOrThrow("KEY_CAT_ID")));
                    sqlite_pojo.setCatName(cursor.getString(cursor.getColumnIndexOrThrow("KEY_CAT_NAME")));
                    sqlite_pojo.setItem_id(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_ID")));
                    sqlite_pojo.setItem_name(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_NAME")));
                    // The quantity column is read as text and parsed, so a missing or non-numeric
                    // value would throw NumberFormatException here.
                    sqlite_pojo.setQty(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_QUANTITY"))));
                    sqlite_pojo.setPrice(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_PRICE")));
                    sqlite_pojo.setDefaultPrice(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_DEFAULT_PRICE")));
                    sqlite_pojo.setTotal_price(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_TOTAL_PRICE")));
                    sqlite_pojo.setDiscount(cursor.getString(cursor.getColumnIndexOrThrow("KEY_DISCOUNT")));
                    sqlite_pojo.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ORDER_NOTES")));
                    sqlite_pojo.setDishIcon(cursor.getString(cursor.getColumnIndexOrThrow("KEY_DISH_ICON")));
                    itemsList.add(sqlite_pojo);
                }while (cursor.moveToNext());
            }
        }else{
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, false);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(0));
        }

        cursor.close();
        sqlDB.close();

        // Runs after the database is closed, so the screen update works only from the in-memory
        // list.
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);
        Log.i("newRowId_", String.valueOf(cursor.getCount()));

        for (int i=0;i<itemsList.size();i++){
            Log.i("getItem_name","-KEY_ROW_ID-"+itemsList.get(i).getRowId()+
                    "....getItemType="+itemsList.get(i).getItemType()+
                    "....getItemType="+itemsList.get(i).getIsBogo()+
                    "....getRandomNum="+itemsList.get(i).getRandomNum()+
                    "....KEY_MID="+itemsList.get(i).getmID()+
                    "....KEY_CAT_ID="+itemsList.get(i).getCatId() +
                    "\n"+"....KEY_CAT_NAME="+itemsList.get(i).getCatName()+
                    "....KEY_ITEM_ID="+itemsList.get(i).getItem_id()+
                    "....KEY_ITEM_NAME="+itemsList.get(i).getItem_name()+
                    "\n"+"....KEY_ITEM_QUANTITY="+itemsList.get(i).getQty()+
                    "....KEY_ITEM_PRICE="+itemsList.get(i).getPrice()+
                    "....KEY_ITEM_DEFAULT_PRICE="+itemsList.get(i).getDefaultPrice()+
                    "\n"+"....KEY_ITEM_TOTAL_PRICE="+itemsList.get(i).getTotal_price()+
                    "....KEY_DISCOUNT="+itemsList.get(i).getDiscount()+
                    "....KEY_COOKING_REF="+itemsList.get(i).getCookingRef()+
                    "\n"+"....KEY_DISH_ICON="+itemsList.get(i).getDishIcon());
        }
        return itemsList;
    }

    /**
     * Reads every CART_SUBITEMS row into Sqlite_Pojo_Custom objects in table order and returns
     * them, or an empty list when there are none.
     */
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        Cursor cursor = sqlDB.query("CART_SUBITEMS",
                null,
                null,
                null,
                null,
                null,
                null
        );

        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();
        // Counted on the same open database before it is closed, so the flag and count follow the
        // cart lines even when no add-on rows exist.
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        if(cursor.getCount() > 0){
            // Writes the same preference keys as GetItemsFromTable, from the same CART_ITEMS row
            // count.
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
            if(cursor.moveToFirst()){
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

                }while (cursor.moveToNext());
            }
        }else{
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
        }

        cursor.close();
        sqlDB.close();
        for (int i=0;i<custonItemsList.size();i++){
            Log.i("getItem_name","-KEY_ROW_ID-"+ custonItemsList.get(i).getRowId() +
                    "-KEY_MID-"+ custonItemsList.get(i).getKEY_ITEM_ID() +
                    "-KEY_ITEM_NAME-"+ custonItemsList.get(i).getKEY_ITEM_NAME()+
                    "-KEY_ADDON_TITLE_ID-"+ custonItemsList.get(i).getKEY_ADDON_TITLE_ID()+
                    "-KEY_ADDON_TITLE_NAME-"+ custonItemsList.get(i).getKEY_ADDON_TITLE_NAME() +
                    "\n"+"-KEY_ADDON_SUBITEM_ID-"+ custonItemsList.get(i).getKEY_ADDON_SUBITEM_ID()+
                    "-KEY_ADDON_SUBITEM_NAME-"+ custonItemsList.get(i).getKEY_ADDON_SUBITEM_NAME()+
                    "-KEY_ADDON_SUBITEM_PRICE-"+ custonItemsList.get(i).getKEY_ADDON_SUBITEM_PRICE()+
                    "-KEY_ADDON_SUBITEM_DESC-"+ custonItemsList.get(i).getKEY_ADDON_SUBITEM_DESC());
        }
        return custonItemsList;
    }

    /**
     * Wraps the menu in a one-element list and copies each cart line's quantity onto the menu item
     * with the same item id and category id. Items not in the cart keep their current count
     * instead of being reset. When several cart lines match one item, as customized copies do, the
     * last row read wins.
     */
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details){
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "");
        for(int i=0; i<data.get(0).getMenu_category().length; i++){
            for(int y=0; y<data.get(0).getMenu_category()[i].getItems().length; y++){
                for(int x=0; x<list.size(); x++){
                    // Both ids must match: an item id appearing in two categories is counted only
                    // where its cart line's category agrees.
                    if(list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id()) &&
                            list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())){
                        data.get(0).getMenu_category()[i].getItems()[y].setCount(list.get(x).getQty());
                        Log.i("getQty_", list.get(x).getQty()+"="+list.get(x).getItem_name());
                    }
                }
            }
        }
        return data;
    }

    /**
     * Does the same copy for a special-offer category. Every item of the offer is compared against
     * the offer's single category id.
     */
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx, Special_Offer details){
        ArrayList<Special_Offer> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "showCart");
        for(int i=0; i<data.get(0).getItems().length; i++){
                for(int x=0; x<list.size(); x++){
                    if(list.get(x).getItem_id().equals(data.get(0).getItems()[i].getItem_id()) &&
                            list.get(x).getCatId().equals(data.get(0).getCat_id())){
                            data.get(0).getItems()[i].setCount(list.get(x).getQty());
                            Log.i("getQty", String.valueOf(list.get(x).getQty()));
                    }
                }
        }
        return data;
    }

    /**
     * Empties both cart tables. The cart preferences keep their old values until GetItemsFromTable
     * or GetCustomItemsFromTable runs again.
     */
    public static void DeleteDataFromTables(Context mCtx){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");
        sqLiteDatabase.close();
    }

    /**
     * Shows a dialog where the user picks a dining table number. Confirming stores the number and
     * tells RestaurentCategoryMenu that a table was chosen.
     */
    public static void DiningTableSelection(Context mCtx, String title){
        PreferenceStorage preferenceStorage  = new PreferenceStorage(mCtx);
        Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.layout_table_select);
        // The window attributes are copied first and then widened, so the dialog spans the screen
        // width while keeping its other settings.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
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
            public void onClick(View v) {
                // The value is stored before dismiss and the callback, so isTableSelected can
                // already read it from Constants.
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                    dialog.dismiss();
                    RestaurentCategoryMenu.isTableSelected();
            }
        });
        dialog.show();
    }

    /**
     * Builds one-hour pickup slots for today from the opening time and duration of the restaurant
     * at position. Slots whose start hour is earlier than the current hour are left out, and an
     * empty list means no slot remains today.
     */
    public static ArrayList<PreorderTiming> getRestTimings(Data[] data, int position){
        ArrayList<PreorderTiming> listDayTime = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        // Calendar numbers days from 1 for Sunday to 7 for Saturday, and the comparison is made as
        // text against getDay_of_week.
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("currentTime",String.valueOf(currentTime));

        int count = 0;
        for (int i=0; i<data[position].getTimings_new().length; i++){
            if(dayOfWeek.equals(data[position].getTimings_new()[i].getDay_of_week())){
                String openTime = data[position].getTimings_new()[i].getOpen_time();
                String workingHR = data[position].getTimings_new()[i].getDuration();

                // Quotes are removed, then hours are read from characters 0-1 and minutes from
                // 3-4. So "10:30" gives 10 and 30, and a duration of "04:00" gives an end hour of
                // 14. Only whole hours of the duration count toward the end.
                openTime = openTime.replace("\"", "");
                int startHr = Integer.parseInt(openTime.substring(0,2));
                int startMin = Integer.parseInt(openTime.substring(3,5));
                int endHr = startHr + Integer.parseInt((workingHR.replace("\"", "")).substring(0,2));

                // For 10:30 with a duration of 4 hours at current hour 12, the slots 12:30 PM -
                // 01:30 PM and 01:30 PM - 02:30 PM are produced. The end hour itself never starts
                // a slot.
                for (int time = startHr; time<=endHr; time++){
                    PreorderTiming preorderTiming = new PreorderTiming();
                    if(time == endHr) break;
                    // Only hours are compared, so at 12:45 the slot starting at 12:30 is still
                    // offered.
                    if(currentTime <= time) {
                        int incrementedTime = time + 1;
                        String lap_1 = Get_12Hr_ConvertedTime(time, startMin);
                        String lap_2 = Get_12Hr_ConvertedTime(incrementedTime, startMin);
                        preorderTiming.setTime(lap_1+" - "+lap_2);
                        preorderTiming.setChecked(false);
                        // count always equals the list size here, so each slot is appended.
                        // Several timing entries for the same day add their slots one after
                        // another.
                        listDayTime.add(count, preorderTiming);
                        count++;
                    }
                }
                
                Log.i("weekTime",String.valueOf(listDayTime));
            }
            ArrayList<String> weeks2 = new ArrayList<>();
            weeks2.add("11:30 AM - 12:30 PM");
        }
        return listDayTime;
    }

    /**
     * Turns an hour and minute into 12-hour text: 13 and 30 give "01:30 PM". Under the default
     * lenient parsing, an hour past 23 rolls into the next day, so 24 and 30 give "12:30 AM".
     */
    public static String Get_12Hr_ConvertedTime(int time, int startMin){
        Date _24HourDt = null;
        String _24HourTime = "";
        _24HourTime = time+":"+startMin;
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
     * Reverse of the converter above: "01:30 PM" becomes "13:30".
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
     * Slides a view from one parent width to the right into place over 500 ms, starting slowly and
     * speeding up; vertical position is unchanged.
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
     * Slides a view from its place to one parent width to the left over 200 ms.
     */
    public static Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Slides a view in from one parent width to the left over 200 ms.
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
     * Slides a view from its place to one parent width to the right over 200 ms.
     */
    public static Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Great-circle distance in kilometres by the spherical law of cosines. For (0, 0) and (0, 1)
     * the arc is 1 degree, which gives 60 × 1.1515 = 69.09 miles and then about 111.19 km.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2){
        double theta = lng1 - lng2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Rounding can push the cosine slightly past ±1 for identical or opposite points, and
        // Math.acos would then return NaN. Clamping keeps the result at 0 or π instead.
        dist = Math.acos(Math.max(-1.0, Math.min(1.0, dist)));
        dist = rad2deg(dist);
        // Each degree of arc is 60 nautical miles, and 1.1515 converts nautical miles to statute
        // miles.
        dist = dist * 60 * 1.1515;
        // Dividing miles by 0.62137 converts them to kilometres.
        dist = dist / 0.62137;

        return  dist;
    }

    private static double deg2rad(double deg){
        return deg*Math.PI/180;
    }

    private static double rad2deg(double rad){
        return rad * 180/Math.PI;
    }

    /**
     * From API 23 on, location access is a runtime permission and is checked here. Older versions
     * grant it at install time, so true is returned without a check.
     */
    public static boolean checkLocationPermission(Context mCtx) {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((mCtx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * True on API 23 or newer, where runtime permission requests apply.
     */
    public static boolean checkSDKVersion(Context mCtx) {
        if (Build.VERSION.SDK_INT >= 23) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the current time as "dd MMM, yy | hh:mm a". It also stores the date and the 12-hour
     * time in Constants for later use. Each value comes from its own new Date, so near a minute
     * boundary the three can differ.
     */
    public static String getCurrentTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf_2 = new SimpleDateFormat("hh:mm a");
        String currentDateTime = sdf.format(new Date());
        Constants.yyyyMMDD = sdf_1.format(new Date());
        Constants.hhMM = sdf_2.format(new Date());
        return currentDateTime;
    }

}
