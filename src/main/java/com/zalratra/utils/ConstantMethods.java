/*
 * Static helpers for a food-ordering Android client: connectivity and location-permission checks,
 * toasts and loading dialogs, and saving the chosen restaurant's details into PreferenceStorage.
 * Most of the code manages a local SQLite cart with two tables. CART_ITEMS holds one row per dish
 * line, and CART_SUBITEMS holds the add-on choices of customised lines, linked to their line by a
 * shared random number. Reading the cart also rewrites the cart preferences and calls
 * RestaurentCategoryMenu.UpdateCartCount, and the merge methods copy cart quantities onto menu
 * objects so the menu lists can show counts. The rest builds hourly preorder slots, converts
 * between 12- and 24-hour times, makes slide animations and computes the distance between two
 * coordinates.
 */
package com.zalratra.utils;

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

import com.zalratra.R;
import com.zalratra.activity.RestaurentCategoryMenu;
import com.zalratra.pojo.PreorderTiming.PreorderTiming;
import com.zalratra.pojo.RestaurantMenuList.Details;
import com.zalratra.pojo.SpecialOffer.Special_Offer;
import com.zalratra.pojo.restarurantlist.Data;
import com.zalratra.sqlite_database.SqLiteDatabaseHandler;
import com.zalratra.sqlite_database.Sqlite_Pojo;
import com.zalratra.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every member is static except Get_24Hr_ConvertedTime, and each database method opens its own
 * SqLiteDatabaseHandler instead of sharing one.
 */
public class ConstantMethods {
    private static final String TAG = "ConstantMethods";

    /**
     * Walks every network reported by getAllNetworkInfo and returns true if any network whose type
     * name is WIFI or MOBILE is connected, so a device connected only through another kind of
     * network reports false.
     */
    public static boolean isInternetAvailable(Context mCtx){
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            // Type names are compared ignoring case, so "wifi" and "WIFI" both count; the two
            // flags are only ever set, never cleared, during the loop.
            if (ni.getTypeName()
                    .equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni
                    .getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }
    //show toast message
    public static void ShowToastMsg(Context mCtx, String msg){
        // Prefixing an empty string turns a null msg into the text "null" instead of passing null
        // to makeText.
        Toast.makeText(mCtx,""+msg, Toast.LENGTH_LONG).show();
    }
    //show loading
    public static ProgressDialog ShowLoading(Context mCtx, String msg){
        // The dialog cannot be cancelled by the user, so the caller keeps the returned dialog and
        // must dismiss it itself, or it stays on screen.
        ProgressDialog progressDialog = new ProgressDialog(mCtx);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return  progressDialog;
    }

    public static void SaveDeviceToken(Context mCtx, String token){
    }

    public static void AddMapCordinatorsForOutlate(Context mCtx, boolean isMultiTempalte,double latlong,double longitude){
        // Writes the template flag under the same key that SaveMerchantDetails also writes, so
        // whichever of the two runs last decides the stored value; the parameter named latlong is
        // saved as the latitude.
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        prefrencesStorege.saveBooleanData(prefrencesStorege.KEY_IS_MULTIPLE_TEMPLATE, isMultiTempalte);
        prefrencesStorege.saveDoubleData(prefrencesStorege.KEY_LATITUDE, latlong);
        prefrencesStorege.saveDoubleData(prefrencesStorege.KEY_LONGITUDE, longitude);

        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : "+String.valueOf(isMultiTempalte));
        Log.i(TAG, "KEY_LATITUDE : "+String.valueOf(latlong));
        Log.i(TAG, "KEY_LONGITUDE : "+String.valueOf(longitude));
    }
    // Saving selected merchant details
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate ,String selectedMID,String restName, String restAddress,String restCusineType, String restDeliveryFee,
                                           String restMinOrder, String restPhone, String restDeliveryEstimated,String isRestOpen, boolean isRestDineIn, boolean isOrderNow, boolean isOrderForLater,
                                           String restMenuScreen, String restMenuCatScreen, String restDeliveryDist, String restCity,
                                           String restState, String restPinCode, boolean isShowCatImageMenuScreen, String isBogoOfferActive, String  bogoOfferMinOrderAmnt){
        // Stores each merchant field under its own preference key, so later screens can read the
        // selected restaurant without passing these values around.
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        boolean value = false;
        // Only the exact, case-sensitive string "open" stores true; "Open" or any other text
        // stores false, and a null isRestOpen throws before anything is saved.
        if(isRestOpen.equals("open")){
            value = true;
        }
        prefrencesStorege.saveBooleanData(prefrencesStorege.KEY_IS_MULTIPLE_TEMPLATE, isMultipleTemplate);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_SELECTED_MERCHANTID, selectedMID);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_NAME, restName);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_ADDRESS, restAddress);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_TYPE, restCusineType);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_DELIVERY_FEE, restDeliveryFee);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_MIN_ORDER, restMinOrder);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_PHONE, restPhone);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_DEL_ESTIMATED, restDeliveryEstimated);
        prefrencesStorege.saveBooleanData(prefrencesStorege.KEY_IS_REST_OPEN, value);
        prefrencesStorege.saveBooleanData(prefrencesStorege.KEY_IS_REST_DINEIN, isRestDineIn);
        prefrencesStorege.saveBooleanData(prefrencesStorege.KEY_ORDER_NOW, isOrderNow);
        prefrencesStorege.saveBooleanData(prefrencesStorege.KEY_ORDER_FOR_LATER, isOrderForLater);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_MENU_SCREEN_TYPE, restMenuScreen);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_CAT_SCREEN_TYPE, restMenuCatScreen);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_DELIVERY_DIST, restDeliveryDist);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_CITY, restCity);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_STATE, restState);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_REST_PINCODE, restPinCode);
        prefrencesStorege.saveBooleanData(prefrencesStorege.KEY_REST_IS_SHOW_CAT_MENU_IMAGE, isShowCatImageMenuScreen);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_IS_BOGO_OFFER_ACTIVE, isBogoOfferActive);
        prefrencesStorege.saveStringData(prefrencesStorege.KEY_BOGO_OFFER_MIN_AMNT, bogoOfferMinOrderAmnt);


        // isOrderNow is saved above but is not part of this log line.
        Log.i(TAG, "SaveMerchantDetails: selectedMID =" +selectedMID+
                "\nisMultipleTemplate ="+isMultipleTemplate+
                "\nrestName = "+restName+
                "\nrestAddress = "+restAddress+
                "\nrestCusineType = "+restCusineType+
                "\nrestDeliveryFee = "+restDeliveryFee+
                "\nrestMinOrder = "+restMinOrder+
                "\nrestPhone = "+restPhone+
                "\nrestDeliveryEstimated = "+restDeliveryEstimated+
                "\nvalue = "+value+
                "\nisRestDineIn = "+isRestDineIn+
                "\nisOrderForLater = "+isOrderForLater+
                "\nrestMenuScreen = "+restMenuScreen+
                "\nrestMenuCatScreen = "+restMenuCatScreen+
                "\nrestDeliveryDist = "+restDeliveryDist+
                "\nrestCity = "+restCity+
                "\nrestState = "+restState+
                "\nrestPinCode = "+restPinCode+
                "\nisShowCatImageMenuScreen = "+isShowCatImageMenuScreen+
                "\nisBogoOfferActive = "+isBogoOfferActive+
                "\nbogoOfferMinOrderAmnt = "+bogoOfferMinOrderAmnt+
                "\n");
    }

    /**
     * Compares the add-on choices of two cart lines that share item_name. The outcome only reaches
     * the log: nothing is returned and no table or preference changes, apart from what
     * GetCustomItemsFromTable writes.
     */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum,
                                                String cat_id, String category_name, String item_id, String item_name){

        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();

        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM"
        };
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        // Finds every CART_ITEMS row with this name; customised variants of one dish share the
        // name and differ only in KEY_RANDOM_NUM.
        Cursor cursor = sqlDB.query(
                "CART_ITEMS",
                projection,
                selection,
                selectionArgs,
                null,null,null
        );
        // A single matching row leaves nothing to compare; with zero rows the else branch runs,
        // but moveToFirst fails and nothing happens.
        if(cursor.getColumnCount()>0 && cursor.getCount() == 1){
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        }else{
            // randNum_2 takes the row equal to randomNum and randNum_1 any other row, overwritten
            // on each pass, so with three or more rows it holds the last one. If no row equals
            // randomNum, randNum_2 stays null, equals(null) is false and length_2 stays 0.
            String randNum_1 = null, randNum_2 = null;
            List<Sqlite_Pojo_Custom> list;
            if (cursor.moveToFirst()) {
                do {
                    if(cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")).equals(randomNum)){
                        randNum_2 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }else{
                        randNum_1 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                } while (cursor.moveToNext());

               // Loads every add-on row in the whole cart and, as a side effect, rewrites the cart
               // preferences.
               list = GetCustomItemsFromTable(mCtx);

                int length_1 = 0;
                int length_2 = 0;
                if(list.size()>0){


                    for(int i=0;i<list.size();i++){

                        if(list.get(i).getRandomNumCustom().equals(randNum_1)){
                            ++length_1;
                        }if(list.get(i).getRandomNumCustom().equals(randNum_2)){
                            ++length_2;
                        }
                    }

                    if(length_1 == length_2){
                        Log.i("getColumnCount_", length_1+" = "+length_2+" Length is Equal .. need to check");

                        // For each add-on of randNum_1, the inner scan sets isPresent true and
                        // stops at a row of randNum_2 with the same subitem id, or leaves it false
                        // when none matches. The outer loop ends at the first miss: with A,B
                        // against A,C, A matches, B does not, so the result is false.
                        boolean isPresent = true;
                        for(int l=0;l<list.size() && isPresent; l++){
                            if(list.get(l).getRandomNumCustom().equals(randNum_1)){
                                for(int k=0; k <list.size(); k++) {
                                    if (list.get(k).getRandomNumCustom().equals(randNum_2)) {
                                        if (list.get(l).getKEY_ADDON_SUBITEM_ID().equals(list.get(k).getKEY_ADDON_SUBITEM_ID())) {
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

                    }else{
                        Log.i("getColumnCount_", length_1+" = "+length_2+" Length not matched .. no need to check");
                    }
                }

            }
        }
        // Both branches reach this point, so the cursor and helper are closed whether or not a
        // comparison ran.
        cursor.close();
        dbHelper.close();
    }

    /**
     * Reads the add-on rows of one cart line from CART_SUBITEMS and returns them with their title
     * and subitem ids.
     */
    private static List<Sqlite_Pojo_Custom> getData(Context mCtx, String randNum){
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        // Define a projection that specifies which columns from the database
        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM",
                "KEY_ADDON_TITLE_ID",
                "KEY_ADDON_SUBITEM_ID"
        };

        String selection = "KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {randNum};
        Cursor cursor = sqlDB.query(
                "CART_SUBITEMS",
                projection,
                selection,
                selectionArgs,
                null,null,null
        );

        List<Sqlite_Pojo_Custom> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Sqlite_Pojo_Custom sql_p_cust = new Sqlite_Pojo_Custom();
                sql_p_cust.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                list.add(sql_p_cust);
            } while (cursor.moveToNext());
        }
        // An empty result is returned as null, not as an empty list, so a caller must check for
        // null before using it.
        if(cursor.getCount()>0){
            Log.i("getColumnCount_", String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID()));
        }else{
            list = null;
        }

        return list;
    }

    /**
     * Adds or updates one dish line in CART_ITEMS. The type is first combined with the bogo flag,
     * and the line total is computed from the unit price. Customised types always build a new row
     * keyed by randomNum, while other types first look for an existing row of the same name.
     */
    public static void AddItemToTable(Context mCtx, String itemType,boolean isBogoItem, String randomNum, String cat_id, String cat_name,
                                      String item_id, String item_name,int item_quatity,String item_price,
                                      String default_price,String price_discount,String shefsInstruction,
                                      String dish_icon){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();

        // Normal plus bogo becomes itemTypeBogo and customize plus bogo becomes
        // itemTypeCustomizeBogo; normal and customize without the flag keep their value, and any
        // other type passes through unchanged.
        if(itemType.equals(Constants.itemTypeNormal) && isBogoItem){
            itemType = Constants.itemTypeBogo;
        }else if(itemType.equals(Constants.itemTypeNormal)){
            itemType = Constants.itemTypeNormal;
        }else if(itemType.equals(Constants.itemTypeCustomize) && isBogoItem){
            itemType = Constants.itemTypeCustomizeBogo;
        }else if(itemType.equals(Constants.itemTypeCustomize)){
            itemType = Constants.itemTypeCustomize;
        }
        // item_price must be a whole-number string: "120" with quantity 3 gives "360", while
        // "120.50" throws NumberFormatException before anything is written.
        String newPrice = String.valueOf(Integer.parseInt(item_price)*item_quatity);
        // Create a new map of values, where column names are the keys
        ContentValues contentValues = new ContentValues();
        Log.i("item_nameitem_name",itemType+"="+item_name+"="+item_quatity+"="+newPrice);
        // if custom type---------> Perform operations related to customise type
        if(itemType.equals(Constants.itemTypeCustomize) || itemType.equals(Constants.itemTypeCustomizeBogo)){
            contentValues.put("KEY_ITEM_TYPE", itemType);
            contentValues.put("KEY_RANDOM_NUM", randomNum);
            // The merchant id comes from preferences, so SaveMerchantDetails must already have run
            // for the row to carry the right KEY_MID.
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
            // if already item Exist in table Update that Item
            if(isItemAlreadyAdded(mCtx,item_name, "CART_ITEMS")){
                UpdateItem(mCtx,item_name,item_quatity,newPrice,shefsInstruction,randomNum);
            }else {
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
        // Insert the new row, returning the primary key value of the new row
        long newRowId = sqlDB.insert("CART_ITEMS", null, contentValues);
        Log.i("newRowId", String.valueOf(newRowId));

    }

    /**
     * Stores one chosen add-on as one CART_SUBITEMS row linked to its dish line by randomNum; a
     * dish with three chosen add-ons needs three calls with the same randomNum. No duplicate check
     * is made, so calling twice stores two rows.
     */
    public static void addCustomSubItemsToTable(Context mCtx,String randomNum,String itemId, String itemName,String customTitleId,String customTitleName,String childItemId,String childItemName,String childItemPrice,String childItemDescrp){
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_RANDOM_NUM",randomNum);
        contentValues.put("KEY_ITEM_ID",itemId);
        contentValues.put("KEY_ITEM_NAME",itemName);
        contentValues.put("KEY_ADDON_TITLE_ID",customTitleId);
        contentValues.put("KEY_ADDON_NAME",customTitleName);
        contentValues.put("KEY_ADDON_SUBITEM_ID",childItemId);
        contentValues.put("KEY_ADDON_SUBITEM_NAME",childItemName);
        contentValues.put("KEY_ADDON_SUBITEM_PRICE",childItemPrice);
        contentValues.put("KEY_ADDON_SUBITEM_DESC",childItemDescrp);
        // Insert the new row, returning the primary key value of the new row
        long newRowId = sqlDB.insert("CART_SUBITEMS", null, contentValues);
        Log.i("newRowIdCustom", String.valueOf(newRowId));

    }

    /**
     * Returns true when at least one row in tableName has exactly this item name. The table name
     * cannot be a bound placeholder, so it must be a known table such as CART_ITEMS or
     * CART_SUBITEMS.
     */
    public static boolean isItemAlreadyAdded(Context mCtx, String itemName,String tableName){
        boolean value = false;

        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getReadableDatabase();


        String[] projection = {
                "KEY_ITEM_NAME"
        };

        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {itemName};
        Cursor cursor = sqlDB.query(
                tableName,
                projection,
                selection,
                selectionArgs,
                null,null,null
        );
        if(cursor.getCount()>0){
            value = true;
        }
        cursor.close();
        dbHelper.close();
        return value;
    }

    /**
     * Updates the CART_ITEMS row with this name and random number, so custom variants of the same
     * dish stay apart. changedPreice replaces the stored total, so it must already be quantity times unit
     * price.
     */
    public static void UpdateItem(Context mCtx, String item_name,int quatity,String changedPreice, String shefsInstruction, String randomNum){
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        // getReadableDatabase normally hands back the same writable database that
        // getWritableDatabase would, which the update below needs.
        SQLiteDatabase sqlDB = dbHelper.getReadableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_ITEM_QUANTITY",quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE",changedPreice);
        contentValues.put("KEY_ORDER_NOTES",shefsInstruction);

        // Rows with the same name but a different random number are untouched, and when no row
        // matches, update changes nothing and raises no error.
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
     * Deletes every row named item_name from tableName, whatever its random number, then resets
     * the on-screen count of that dish to zero in the menu data cached in Constants, unless the
     * type is customize.
     */
    public static void DeleteItem(Context mCtx, String item_type,String cat_id, String item_id, String item_name,String tableName){
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getReadableDatabase();

        // Define 'where' part of query.
        String selection = "KEY_ITEM_NAME = ? ";
// Specify arguments in placeholder order.
        String[] selectionArgs = {item_name};
// Issue SQL statement.
        sqlDB.delete(tableName, selection, selectionArgs);
        // Logic for Menu Changes -----> Showing Item Count

        if(!item_type.equals(Constants.itemTypeCustomize)){
            // Special items live in the first entry of Constants.specialOfferMenu, so that list
            // must hold at least one group whenever a special item is deleted.
            if(item_type.equals(Constants.itemTypeSpecial)){
                // Only the first special-offer group is examined, and its category must equal
                // cat_id before any item id is compared.
                for(int i=0;i<Constants.specialOfferMenu.get(0).getItems().length;i++){
                    if(Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id)){
                        if(Constants.specialOfferMenu.get(0).getItems()[i].getItem_id().equals(item_id)){
                            Constants.specialOfferMenu.get(0).getItems()[i].setCount(0);
                        }
                    }
                }
            }else {

                // Walks every category and item of the cached full menu; only an item whose
                // category id and item id both match is reset, so the same item id under another
                // category keeps its count.
                for(int i=0;i<Constants.allMenuOriginalData.getDetails().getMenu_category().length;i++){
                    for(int j=0;j<Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems().length;j++){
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
     * Removes only the line whose name and random number both match, leaving other variants of the
     * dish. Its CART_SUBITEMS add-on rows and the menu counts are not changed here. The table name
     * is concatenated into the SQL, while the two values are bound as arguments.
     */
    public static void DeleteCustomItem(Context mCtx,String randNum, String cat_id, String item_id, String item_name,String tableName){
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getReadableDatabase();

        sqlDB.execSQL("delete from  " + tableName + " where KEY_ITEM_NAME=? and KEY_RANDOM_NUM=?", new Object[]{item_name, randNum});

    }

    /**
     * Reads every CART_ITEMS row into Sqlite_Pojo objects, mirrors the row count into
     * KEY_IS_CART_ITEM_ADDED and KEY_CART_ITEM_COUNT, and passes the list to
     * RestaurentCategoryMenu.UpdateCartCount.
     */
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);

        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();

        Cursor cursor = sqlDB.query(
                "CART_ITEMS",
                null,
                null,
                null,
                null,
                null,
                null
        );
        List<Sqlite_Pojo> itemsList = new ArrayList<>();
        //Saving Cart items Details
        if(cursor.getCount() > 0){
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
            // The count is the number of cart lines, not the sum of quantities: lines with
            // quantities 3 and 1 store "2".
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
                    // The quantity is read as text and parsed, so a non-numeric or null
                    // KEY_ITEM_QUANTITY makes the whole read throw.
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
        }else{
            // An empty table clears both flags, so the cart reads as empty after the last line is
            // removed.
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, false);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(0));
        }
        cursor.close();

        // Updating Cart Count
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);

        Log.i("newRowId_", String.valueOf(cursor.getCount()));
        for (int i = 0; i < itemsList.size(); i++) {
            Log.i("getItem_name",
                    "-KEY_ROW_ID-"+itemsList.get(i).getRowId()+
                            "....getItemType="+itemsList.get(i).getItemType()+
                            "....getItemType="+itemsList.get(i).getIsBogo()+
                            "....getRandomNum="+itemsList.get(i).getRandomNum()+
                            "....KEY_MID="+itemsList.get(i).getmID()+
                            "....KEY_CAT_ID="+itemsList.get(i).getCatId()+"\n"+
                            "....KEY_CAT_NAME="+itemsList.get(i).getCatName()+
                            "....KEY_ITEM_ID="+itemsList.get(i).getItem_id()+
                            "....KEY_ITEM_NAME="+itemsList.get(i).getItem_name()+"\n"+
                            "....KEY_ITEM_QUANTITY="+itemsList.get(i).getQty()+
                            "....KEY_ITEM_PRICE="+itemsList.get(i).getPrice()+
                            "....KEY_ITEM_DEFAULT_PRICE="+itemsList.get(i).getDefaultPrice()+"\n"+
                            "....KEY_ITEM_TOTAL_PRICE="+itemsList.get(i).getTotal_price()+
                            "....KEY_DISCOUNT="+itemsList.get(i).getDiscount()+
                            "....KEY_COOKING_REF="+itemsList.get(i).getCookingRef()+"\n"+
                            "....KEY_DISH_ICON="+itemsList.get(i).getDishIcon()

            );
        }

        return itemsList;
    }

    /**
     * Writes the same two cart preference keys as GetItemsFromTable, from the same CART_ITEMS
     * row count.
     */
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();

        Cursor cursor = sqlDB.query(
                "CART_SUBITEMS",
                null,
                null,
                null,
                null,
                null,
                null
        );

        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();
        //Saving Cart items Details
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        if(cursor.getCount() > 0){
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));

            if (cursor.moveToFirst()) {
                do {
                    Sqlite_Pojo_Custom sqlite_pojo_custom = new Sqlite_Pojo_Custom();
                    // Each add-on row keeps its KEY_RANDOM_NUM, which is how a caller matches it
                    // back to its CART_ITEMS line.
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
        }else{
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));

        }
        cursor.close();

        for(int i=0;i<custonItemsList.size();i++){
            Log.i("getItem_name","-KEY_ROW_ID-"+custonItemsList.get(i).getRowId()+"-KEY_MID-"+custonItemsList.get(i).getKEY_ITEM_ID()+"-KEY_ITEM_NAME-"+custonItemsList.get(i).getKEY_ITEM_NAME()+
                    "-KEY_ADDON_TITLE_ID-"+custonItemsList.get(i).getKEY_ADDON_TITLE_ID()+"-KEY_ADDON_TITLE_NAME-"+custonItemsList.get(i).getKEY_ADDON_TITLE_NAME()+"\n"+
                    "-KEY_ADDON_SUBITEM_ID-"+custonItemsList.get(i).getKEY_ADDON_SUBITEM_ID()+"-KEY_ADDON_SUBITEM_NAME-"+custonItemsList.get(i).getKEY_ADDON_SUBITEM_NAME()+
                    "-KEY_ADDON_SUBITEM_PRICE-"+custonItemsList.get(i).getKEY_ADDON_SUBITEM_PRICE()+"-KEY_ADDON_SUBITEM_DESC-"+custonItemsList.get(i).getKEY_ADDON_SUBITEM_DESC());
        }
        return custonItemsList;
    }

    // Merging Data from API and Table for Add items Quantity in Main Menu List
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details){
        // The list holds the caller's own Details object, so the setCount calls below change the
        // caller's menu as well as the returned list.
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        // Reading the cart here also rewrites the cart preferences and the menu's cart count.
        List<Sqlite_Pojo> list = ConstantMethods.GetItemsFromTable(mCtx,"");

        for(int i=0;i<data.get(0).getMenu_category().length;i++){
            for(int y=0;y<data.get(0).getMenu_category()[i].getItems().length;y++){

                for(int x=0;x<list.size();x++){
                    // A cart line applies only when both item id and category id match; for
                    // example a line for item 12 in category 3 with quantity 2 sets count 2 on
                    // that item alone. If two lines match the same item, the later one overwrites
                    // the earlier instead of adding to it, and items not in the cart keep whatever
                    // count they already had.
                    if(list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id()) && list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())){
                        data.get(0).getMenu_category()[i].getItems()[y].setCount(list.get(x).getQty());
                        Log.i("getQty_",String.valueOf(list.get(x).getQty())+"="+list.get(x).getItem_name());
                    }
                }

            }
        }
        return data;
    }

    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx, Special_Offer details){
        // Same merge for one special-offer group: every item is compared against every cart line,
        // using the group's single category id.
        ArrayList<Special_Offer> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = ConstantMethods.GetItemsFromTable(mCtx,"showCart");
        for(int i=0;i<data.get(0).getItems().length;i++){
            for(int x=0;x<list.size();x++){
                if(list.get(x).getItem_id().equals(data.get(0).getItems()[i].getItem_id()) && list.get(x).getCatId().equals(data.get(0).getCat_id())){
                    data.get(0).getItems()[i].setCount(list.get(x).getQty());
                    Log.i("getQty",String.valueOf(list.get(x).getQty()));
                }
            }
        }
        return data;
    }
    /**
     * Empties both cart tables without touching preferences or menu counts; the next
     * GetItemsFromTable call brings the cart preferences back in line.
     */
    public static void DeleteDataFromTables(Context mCtx){
        SqLiteDatabaseHandler dbHelper = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        //delete data from Item Table
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        //delete data from SubItem Table
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");
    }

    /**
     * Shows a dialog with a number picker from 1 to 20. OK stores the chosen number in
     * Constants.TABLE_NUM_SELECTED and notifies RestaurentCategoryMenu; closing the dialog any
     * other way leaves the stored number unchanged.
     */
    public static void DiningTableSelection(final Context mCtx,String title){
        final PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        final Dialog dialog = new Dialog(mCtx);
        dialog.setTitle(title);
        //set layout for the dialog
        dialog.setContentView(R.layout.layout_table_select);
        //heightWidth
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current window attributes first means only width, height and gravity change,
        // and the rest of the dialog's window settings stay as they were.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        final NumberPicker numberPicker = (NumberPicker)dialog.findViewById(R.id.tableNumPicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(20);

        Button btnTableSelectOK = (Button)dialog.findViewById(R.id.btnTableSelectOK);
        btnTableSelectOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is stored before isTableSelected runs, so that call already sees the
                // new value.
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });

        dialog.show();
    }

    /**
     * Builds one-hour preorder slots for today from the timings of the restaurant at position,
     * skipping hours already past. Example: open "10:30", duration "04:00", current hour 12 gives
     * endHr 14. Hours 10 and 11 are skipped, then "12:30 PM - 01:30 PM" and "01:30 PM - 02:30 PM"
     * are added, and hour 14 stops the loop.
     */
    public static ArrayList<PreorderTiming> getRestTimings(Data[] data, int position){
        ArrayList<PreorderTiming> listDayTime = new ArrayList<>();
        int count = 0;
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers days from 1 for Sunday to 7 for Saturday, and this is compared as a
        // string, so day_of_week in the data must use the same numbering.
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);

        Log.i("currentTime",String.valueOf(currentTime));


        for(int i=0;i < data[position].getTimings_new().length;i++){
            if(dayOfWeek.equals(data[position].getTimings_new()[i].getDay_of_week())) {
                String openTime = data[position].getTimings_new()[i].getOpen_time();
                String workingHR = data[position].getTimings_new()[i].getDuration();

                // After quotes are removed, open_time must have hour digits at positions 0-1 and
                // minute digits at 3-4; any other layout throws.
                openTime = openTime.replace("\"", "");

                int startHr = Integer.parseInt(openTime.substring(0, 2));
                int startMin = Integer.parseInt(openTime.substring(3, 5));

                workingHR = workingHR.replace("\"", "");
                // Only the first two characters of the duration count as hours, so "04:30" gives
                // four slots and the extra minutes are dropped.
                int workingHR_int = Integer.parseInt(workingHR.substring(0, 2));

                int endHr = startHr + workingHR_int;

                // The time == endHr break stops the loop before a slot could start at closing
                // time. Every slot reuses the opening minutes, and a start hour equal to the
                // current hour is still offered.
                for (int time = startHr; time <= endHr; time++) {

                    PreorderTiming preorderTiming = new PreorderTiming();

                    if(time == endHr){
                        break;
                    }else{
                        if(currentTime <= time){
                            // A closing time past midnight gives hours of 24 or more; the default
                            // lenient parsing in Get_12Hr_ConvertedTime rolls these over, so 24
                            // with 30 minutes prints as 12:30 AM.
                            int incrementedTime = time + 1;
                            String lap_1 = Get_12Hr_ConvertedTime(time, startMin);
                            String lap_2 = Get_12Hr_ConvertedTime(incrementedTime, startMin);

                            preorderTiming.setTime(lap_1 + " - " + lap_2);
                            preorderTiming.setChecked(false);

                            // count always equals the list size here, so each slot is appended in
                            // time order; several timings for the same day add their slots one
                            // after another.
                            listDayTime.add(count, preorderTiming);

                            ++count;
                        }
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
     * Builds an unpadded string such as "13:5" and reformats it with a 12-hour pattern, giving
     * "01:05 PM"; the AM/PM marker follows the device's default locale.
     */
    public static String Get_12Hr_ConvertedTime(int time, int startMin){
        Date _24HourDt = null;
        String _24HourTime = time+":"+startMin;
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        try {
            _24HourDt = _24HourSDF.parse(_24HourTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  _12HourSDF.format(_24HourDt);
    }

    /**
     * Reverse of Get_12Hr_ConvertedTime: "01:30 PM" becomes "13:30"; input must match "hh:mm a" in
     * the default locale.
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

    public static Animation inFromRightAnimation() {

        // Offsets are fractions of the parent's size: the view starts one full parent width to the
        // right and ends at its own position.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,    +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        // This entry slide takes 500 ms, while the other three slides take 200 ms; the accelerate
        // interpolator starts slowly and ends fast.
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    public static Animation outToLeftAnimation() {
        // Moves the view from its own position to one full parent width to the left, off screen.
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }
    public static Animation inFromLeftAnimation() {
        // Mirror of inFromRightAnimation: starts one parent width to the left and slides in.
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }
    public static Animation outToRightAnimation() {
        // Mirror of outToLeftAnimation: slides off to the right by one parent width.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, + 1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Great-circle distance by the spherical law of cosines, in kilometres. The central angle in
     * degrees times 60 gives nautical miles, times 1.1515 gives statute miles, and dividing by
     * 0.62137 gives kilometres. Example: two points one degree of latitude apart on the same
     * meridian give 60 × 1.1515 = 69.09 miles, about 111.19 km.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {

        double theta = lng1 - lng2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // For identical or near-identical points, rounding can push the sum just above 1, so it
        // is kept within [-1, 1] before Math.acos.
        dist = Math.min(1.0, Math.max(-1.0, dist));
        dist = Math.acos(dist);
        dist = rad2deg(dist);

        // Changing the order or dropping one factor changes the unit of the result, and callers
        // receive kilometres.
        dist = dist * 60 * 1.1515/0.62137;

        return (dist);
    }

    private static double deg2rad(double deg) {

        return (deg * Math.PI / 180.0);
    }
    private static double rad2deg(double rad) {

        return (rad * 180 / Math.PI);
    }
    //for location permission
    public static boolean checkLocationPermission(Context mCtx){
        // Below API 23 permissions are granted at install time, so no runtime check is made there.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M)
            return true;
        // Only fine location counts; a device that granted only coarse location gets false.
        if(mCtx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;

    }

    public static boolean checkSDKVersion(Context mCtx){
        // True on API 23 and above, where permissions have to be requested at runtime.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            return true;

        else
            return false;
    }




    // Get Current Time
    public static String getCurrentTime(){

        // The returned display string uses day, short month name, two-digit year, then a 12-hour
        // time, all in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        SimpleDateFormat sdfamerica = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfamericahh = new SimpleDateFormat("hh:mm a");
        String currentDateTime = sdf.format(new Date());
        // Callers that read Constants.yyyyMMDD or Constants.hhMM must call this method first,
        // since these two fields are set only here.
        Constants.yyyyMMDD = sdfamerica.format(new Date());
        Constants.hhMM = sdfamericahh.format(new Date());
        return currentDateTime;
    }
}
