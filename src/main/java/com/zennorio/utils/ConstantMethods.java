/*
 * Static helpers for the ordering screens. They cover a network check, toasts and a loading
 * dialog, storing the chosen restaurant in PreferenceStorage, and a SQLite cart kept in two
 * tables. CART_ITEMS holds one row per dish line. CART_SUBITEMS holds the chosen add-ons of
 * customized lines, tied to their parent row by KEY_RANDOM_NUM. Writers insert, update and delete
 * rows. GetItemsFromTable and GetCustomItemsFromTable read the rows back into pojo lists and
 * rewrite the cart flag and count preferences as a side effect. The Merge methods copy cart
 * quantities onto menu models, some of them held statically in Constants. The rest builds time
 * slots, formats times, runs slide animations, measures distance and checks permission and SDK
 * level.
 */
package com.zennorio.utils;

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

import com.zennorio.R;
import com.zennorio.activity.RestaurentCategoryMenu;
import com.zennorio.pojo.PreorderTiming.PreorderTiming;
import com.zennorio.pojo.RestaurantMenuList.Details;
import com.zennorio.pojo.SpecialOffer.Special_Offer;
import com.zennorio.pojo.restarurantlist.Data;
import com.zennorio.sqlite_database.SqLiteDatabaseHandler;
import com.zennorio.sqlite_database.Sqlite_Pojo;
import com.zennorio.sqlite_database.Sqlite_Pojo_Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds no instance state; every member is static except Get_24Hr_ConvertedTime, which can only be
 * called on an instance. Each database method builds its own SqLiteDatabaseHandler from the given
 * Context, so no connection is shared between calls.
 */
public class ConstantMethods {

    /**
     * Log tag used only by the map-coordinate and merchant-detail logging; the cart methods log
     * under their own ad hoc tags.
     */
    private static final String TAG = "ConstantMethods";

    /**
     * Returns true if any network whose type name is WIFI or MOBILE (case-insensitive) reports
     * connected. Other connected types, such as ethernet, make it return false when neither of
     * those two is up.
     */
    public static boolean isInternetAvailable(Context mCtx) {

        boolean havemobile = false;
        boolean havewifi = false;

        ConnectivityManager cm = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getAllNetworkInfo lists every network the ConnectivityManager knows about, connected or
        // not, so the loop must test isConnected on each entry rather than just finding the type.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")
                    && ni.isConnected()) {
                havewifi = true;
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")
                    && ni.isConnected()) {
                havemobile = true;
            }

        }
        // Either flag is enough; the two are kept apart only so that each type is tested on its
        // own.
        return havewifi || havemobile;
    }

    public static void ShowToastMsg(Context mCtx, String msg){
        // Prefixing with an empty string turns a null msg into the text "null", so makeText always
        // receives a non-null CharSequence.
        Toast.makeText(mCtx, ""+ msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows an indeterminate spinner and hands it back. The caller owns it and must call dismiss,
     * since setCancelable(false) stops the back key from closing it.
     */
    public static ProgressDialog ShowLoading(Context mCtx, String msg){
        ProgressDialog progressDialog = new ProgressDialog(mCtx);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return progressDialog;
    }
    public static void SaveDeviceToken(Context mCtx, String token){
    }
    /**
     * Saves the multi-template flag and the outlet coordinates under three preference keys. Later
     * writes to the same keys, for example KEY_IS_MULTIPLE_TEMPLATE from SaveMerchantDetails,
     * overwrite these values.
     */
    public static void AddMapCordinatorsForOutlate(Context mCtx, boolean isMultiTempalte, double latlong, double longitude){
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE,isMultiTempalte);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LATITUDE, latlong);
        prefrencesStorege.saveDoubleData(PreferenceStorage.KEY_LONGITUDE, longitude);
        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : "+isMultiTempalte);
        Log.i(TAG, "KEY_LATITUDE : "+latlong);
        Log.i(TAG, "KEY_LONGITUDE : "+longitude);
    }
    /**
     * Copies one restaurant's fields into preferences, one key per argument, so later screens can
     * read the selected merchant without the list model. Most values are stored as the raw strings
     * passed in. Only the open state is converted, and the four booleans are stored as booleans.
     */
    public static void SaveMerchantDetails(Context mCtx, boolean isMultipleTemplate, String selectedMID, String restName, String restAddress, String restCusineType, String restDeliveryFee, String restMinOrder, String restPhone, String restDeliveryEstimated, String isRestOpen, boolean isRestDineIn, boolean isOrderNow, boolean isOrderForLater, String restMenuScreen, String restMenuCatScreen, String restDeliveryDist, String restCity, String restState, String restPinCode, boolean isShowCatImageMenuScreen, String isBogoOfferActive, String bogoOfferMinOrderAmnt){
        PreferenceStorage prefrencesStorege = new PreferenceStorage(mCtx);
        boolean value;
        // Only the exact lowercase string "open" counts as open: "Open" or "closed" store false,
        // and a null isRestOpen throws NullPointerException before anything is saved.
        value = isRestOpen.equals("open");
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE,isMultipleTemplate);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID, selectedMID);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_NAME, restName);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_ADDRESS, restAddress);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_TYPE, restCusineType);

        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_DELIVERY_FEE, restDeliveryFee);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_MIN_ORDER, restMinOrder);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_PHONE, restPhone);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED, restDeliveryEstimated);
        prefrencesStorege.saveBooleanData(PreferenceStorage.KEY_IS_REST_OPEN, value);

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
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE,isBogoOfferActive);
        prefrencesStorege.saveStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT,bogoOfferMinOrderAmnt);



        Log.i(TAG, "SaveMerchantDetails: " +
                "selectedMID ="+selectedMID +"\n"+
                "isMultipleTemplate ="+isMultipleTemplate +"\n"+
                "restName = "+ restName +"\n"+
                "restAddress = "+ restAddress +"\n"+
                "restCusineType = "+ restCusineType +"\n"+
                "restDeliveryFee = "+ restDeliveryFee +"\n"+
                "restMinOrder = "+ restMinOrder +"\n"+
                "restPhone = "+ restPhone +"\n"+
                "restDeliveryEstimated = "+ restDeliveryEstimated +"\n"+
                "value = "+ value +"\n"+
                "isRestDineIn = "+ isRestDineIn +"\n"+
                "isOrderForLater = "+ isOrderForLater +"\n"+
                "restMenuScreen = "+ restMenuScreen +"\n"+
                "restMenuCatScreen = "+ restMenuCatScreen +"\n"+
                "restDeliveryDist = "+ restDeliveryDist +"\n"+
                "restCity = "+restCity +"\n"+
                "restState = "+restState +"\n"+
                "restPinCode = "+restPinCode +"\n"+
                "isShowCatImageMenuScreen = "+isShowCatImageMenuScreen +"\n"+
                "isBogoOfferActive = "+isBogoOfferActive +"\n"+
                "bogoOfferMinOrderAmnt = "+bogoOfferMinOrderAmnt +"\n"

        );
    }
    /**
     * Compares the add-on choices of two cart lines that share a dish name. The result is only
     * logged: no table row is changed, and the only writes are to the cart preferences. It reads
     * CART_ITEMS rows with the given item_name, splits their random numbers, counts each line's
     * CART_SUBITEMS rows, and compares subitem IDs only when the counts match.
     */
    public static void checkForSameCustomAddons(Context mCtx, String randomNum, String cat_id, String category_name, String item_id, String item_name){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SQLiteDatabase sqlDB = new SqLiteDatabaseHandler(mCtx).getWritableDatabase();
        String[] projection = {
                "KEY_ITEM_NAME",
                "KEY_RANDOM_NUM"
        };
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        Cursor cursor = sqlDB.query("CART_ITEMS",projection,selection,selectionArgs,null,null,null);

        // Runs the comparison unless exactly one row has this name. With zero rows it still
        // enters, but moveToFirst fails and nothing else happens.
        if (!(cursor.getColumnCount()>0 && cursor.getCount()==1)){
            String randNum_1 = null,randNum_2 = null;
            List<String> pv = new ArrayList<String>();
            List<String> PriceValue = new ArrayList<String>();

            // The row whose random number equals randomNum goes into randNum_2, and every other
            // row overwrites randNum_1. With three or more rows, only the last other row is
            // compared.
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")).equals(randomNum)){
                        randNum_2 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                    else {
                        randNum_1 = cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                } while (cursor.moveToNext());

                // GetCustomItemsFromTable rewrites KEY_CART_ITEM_COUNT from the CART_ITEMS row
                // count. Reading the value first and saving it back afterwards leaves the earlier
                // stored count in place.
                String savedCartCount = preferenceStorage.getStringData(PreferenceStorage.KEY_CART_ITEM_COUNT);
                List<Sqlite_Pojo_Custom> list_1 = GetCustomItemsFromTable(mCtx);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, savedCartCount);
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
                // list_2 is the same list object as list_1, not a copy. Both loops below walk the
                // full CART_SUBITEMS contents and filter by random number.
                List<Sqlite_Pojo_Custom> list_2 = list_1;

                int length_1=0,length_2=0;
                if (list_1 .size()>0){


                    // Counts add-on rows per line. For example, line A with 3 add-ons and line B
                    // with 2 gives length_1=3 and length_2=2, so the ID comparison is skipped.
                    for (int i = 0; i< list_1.size(); i++){
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_1)){
                            length_1+=1;
                        }
                        if (list_1.get(i).getRandomNumCustom().equals(randNum_2)){
                            length_2+=1;
                        }
                    }
                    if (length_1==length_2){
                        Log.i("getColumnCount_",length_1+" = "+length_2+" Length is Equal .. need to check");
                        boolean equal = true;
                        // For each add-on of line randNum_1, scans line randNum_2's add-ons. A
                        // matching subitem ID sets equal and stops the inner scan. A non-matching
                        // one sets equal false, and the outer loop then ends once that add-on's
                        // scan is over.
                        for (int x = 0; x< list_1.size() && equal==true ; x++){
                            if (list_1.get(x).getRandomNumCustom().equals(randNum_1)){
                                for (int y =0; y<list_2.size(); y++){
                                    if (list_2.get(y).getRandomNumCustom().equals(randNum_2)){
                                        if (list_1.get(x).getKEY_ADDON_SUBITEM_ID().equals(list_2.get(y).getKEY_ADDON_SUBITEM_ID())){
                                            equal = true;
                                            break;
                                        }else{
                                            equal = false;
                                        }
                                    }
                                }
                            }
                            Log.i("getColumnCount_",String.valueOf(equal));

                        }
                    }else{
                        Log.i("getColumnCount_",length_1+" = "+length_2+" Length not matched .. no need to check");
                    }

                }


            }
        }else {
            Log.i("getColumnCount","Only one Item is Added. Not to Worry");
        }
        // Only the cursor is closed here; the database obtained from getWritableDatabase stays
        // open.
        cursor.close();
    }
    /**
     * Loads the add-on rows of one cart line from CART_SUBITEMS into pojos, filling only the title
     * and subitem fields. It returns null rather than an empty list when the line has no rows.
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
        String[] selectionArgs = {randNum};
        Cursor cursor = sqlDB.query("CART_SUBITEMS",projection,selection,selectionArgs,null,null,null);
        List<Sqlite_Pojo_Custom> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Sqlite_Pojo_Custom sql_p_cust = new Sqlite_Pojo_Custom();
                sql_p_cust.setKEY_ADDON_TITLE_NAME(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sql_p_cust.setKEY_ADDON_SUBITEM_ID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                list.add(sql_p_cust);
            } while (cursor.moveToNext());
        }
        // The log reads element 0, so it is guarded by the row count. With no rows, the empty list
        // is replaced by null, and callers must check for that.
        if (cursor.getCount()>0){
            Log.i("getColumnCount_",String.valueOf(list.get(0).getKEY_ADDON_SUBITEM_ID() ));
        }else{
            list = null;
        }
        return list;
    }
    /**
     * Adds a dish line to CART_ITEMS. The boolean isBogoItem is folded into the stored type, and
     * the line total is computed from unit price times quantity. Normal and bogo lines with a name
     * already in the cart are updated in place. Customized lines always get a new row, so each set
     * of add-ons stays apart under its own randomNum.
     */
    public static void AddItemToTable(Context mCtx,String itemType, boolean isBogoItem, String randomNum,String cat_id, String cat_name, String item_id, String item_name,int item_quatity, String item_price, String default_price, String price_discount, String shefsInstruction, String dish_icon){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);

        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        // Maps the incoming type and bogo flag to one stored type. Normal plus bogo becomes
        // itemTypeBogo, customize plus bogo becomes itemTypeCustomizeBogo, and normal or customize
        // without bogo stay the same. Any other type, such as itemTypeSpecial, passes through
        // unchanged.
        if (itemType.equals(Constants.itemTypeNormal) && isBogoItem) {
            itemType = Constants.itemTypeBogo;
        }else if (itemType.equals(Constants.itemTypeNormal)){
            itemType = Constants.itemTypeNormal;
        }else if (itemType.equals(Constants.itemTypeCustomize) && isBogoItem){
            itemType = Constants.itemTypeCustomizeBogo;
        }else if (itemType.equals(Constants.itemTypeCustomize)){
            itemType = Constants.itemTypeCustomize;
        }

        // item_price must be a whole-number string. For example, "120" with quantity 3 gives
        // "360", while a value like "12.50" throws NumberFormatException before anything is
        // written.
        String newPrice = String.valueOf( Integer.parseInt(item_price) * item_quatity);
        ContentValues contentValues = new ContentValues();
        Log.i("item_nameitem_name", itemType+"="+item_name+"="+item_quatity+"="+newPrice);

        // Customized lines skip the isItemAlreadyAdded check because several lines of the same
        // dish with different add-ons must coexist. They are told apart by KEY_RANDOM_NUM.
        if (itemType.equals(Constants.itemTypeCustomize) || itemType.equals(Constants.itemTypeCustomizeBogo)){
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
        }else {
            // The existence check matches on name only. The update below matches on name and
            // randomNum, so it changes nothing unless the caller passes the randomNum of the
            // existing row.
            if (isItemAlreadyAdded(mCtx, item_name, "CART_ITEMS")){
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
                contentValues.put("KEY_DISH_ICON",dish_icon);
            }
        }
        // The insert runs after both branches, including the update path. In that path
        // contentValues was left empty.
        long newRowId = sqlDB.insert("CART_ITEMS", null, contentValues);
        Log.i("newRowId",  String.valueOf (newRowId));
    }
    /**
     * Inserts one chosen add-on subitem for a customized line. randomNum must equal the
     * KEY_RANDOM_NUM of the parent CART_ITEMS row, because readers and DeleteCustomItem pair the
     * two tables on that value.
     */
    public static void addCustomSubItemsToTable(Context mCtx, String randomNum,String itemId,String itemName, String customTitleId,String customTitleName,String childItemId,String childItemName,String childItemPrice,String childItemDescrp){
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
        Log.i("newRowIdCustom",  String.valueOf (newRowId));

    }
    /**
     * Returns true if tableName has at least one row whose KEY_ITEM_NAME equals itemName. The
     * match is exact and case-sensitive, and randomNum is ignored, so any customized copy of a
     * dish counts.
     */
    public static boolean isItemAlreadyAdded(Context mCtx, String itemName, String tableName){
        boolean value = false;
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String[] projection = {
                "KEY_ITEM_NAME"
        };
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {itemName};
        Cursor cursor = sqlDB.query(tableName,projection,selection,selectionArgs,null,null,null);
        if (cursor.getCount()>0){
            value = true;
        }
        cursor.close();
        // Closes the database handle after reading. Other methods in this class leave their
        // handles open.
        sqlDB.close();
        return value;
    }
    /**
     * Matching is by item name and random number, so each customization of a dish keeps its own
     * quantity, total and notes.
     */
    public static void UpdateItem(Context mCtx, String item_name, int quatity, String changedPreice, String shefsInstruction, String randomNum){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("KEY_ITEM_QUANTITY", quatity);
        contentValues.put("KEY_ITEM_TOTAL_PRICE", changedPreice);
        contentValues.put("KEY_ORDER_NOTES", shefsInstruction);
        // Both placeholders are bound, so item names containing quotes are passed safely as
        // values. A randomNum that matches no row makes the update change nothing, and no error is
        // raised.
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {item_name, randomNum};
        sqlDB.update("CART_ITEMS", contentValues, selection, selectionArgs);
    }
    /**
     * Removes every row named item_name from tableName, whatever its random number. It then resets
     * the matching dish's in-memory count to 0 so menu screens stop showing it as added.
     */
    public static void DeleteItem(Context mCtx, String item_type, String cat_id,String item_id, String item_name, String tableName){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {item_name};
        sqlDB.delete(tableName, selection,selectionArgs);
        // Only itemTypeCustomize skips the count reset. itemTypeCustomizeBogo and the other types
        // fall through to one of the reset branches.
        if (!item_type.equals(Constants.itemTypeCustomize)){
            if (item_type.equals(Constants.itemTypeSpecial)){
                // Special-offer items are looked up only in the first entry of
                // Constants.specialOfferMenu. A dish is reset when that entry's cat_id and the
                // item's item_id both match.
                for (int j = 0; j<Constants.specialOfferMenu.get(0).getItems().length; j++){
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(cat_id) && Constants.specialOfferMenu.get(0).getItems()[j].getItem_id().equals(item_id)){
                        Constants.specialOfferMenu.get(0).getItems()[j].setCount(0);
                    }
                }

            }else {
                // Walks every category and item of Constants.allMenuOriginalData and zeroes the
                // count where both category ID and item ID match. A matching item in another
                // category is left alone.
                for (int i = 0; i<Constants.allMenuOriginalData.getDetails().getMenu_category().length; i++ ){
                    for (int j = 0; j<Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems().length; j++){
                        if (Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getCat_id().equals(cat_id) && Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].getItem_id().equals(item_id)){
                            Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].setCount(0);
                        }
                    }
                }

            }

        }
    }
    /**
     * Deletes only the row whose name and random number both match, which targets one customized
     * line among several of the same dish. cat_id and item_id are not used in the SQL.
     */
    public static void DeleteCustomItem(Context mCtx,String randNum, String cat_id, String item_id, String item_name, String tableName){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getReadableDatabase();
        // The table name is joined into the SQL text, so it must be a literal table name. The item
        // name and random number go through bound arguments.
        sqlDB.execSQL("delete from  "+tableName+ " where KEY_ITEM_NAME=? and KEY_RANDOM_NUM=?", new Object[]{item_name, randNum});
    }
    /**
     * Reads all CART_ITEMS rows into Sqlite_Pojo objects. It also stores the cart flag and the row
     * count in preferences, and pushes the list to RestaurentCategoryMenu.UpdateCartCount.
     */
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mCtx, String activityName){

        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();
        Cursor cursor = sqlDB.query("CART_ITEMS",null, null,null,null,null,null);
        List<Sqlite_Pojo> itemsList = new ArrayList<>();
        // The preferences follow the table. For example, 3 rows store true and "3", and an empty
        // table stores false and "0", so the stored count is a line count, not a sum of
        // quantities.
        if (cursor.getCount()>0){
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cursor.getCount()));
            if (cursor.moveToFirst()){
                do {
                    Sqlite_Pojo sqlite_pojo=new Sqlite_Pojo();

                    sqlite_pojo.setItemType(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_TYPE")));
                    sqlite_pojo.setRandomNum(cursor.getString(cursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")));
                    sqlite_pojo.setmID(cursor.getString(cursor.getColumnIndexOrThrow("KEY_MID")));
                    sqlite_pojo.setCatId(cursor.getString(cursor.getColumnIndexOrThrow("KEY_CAT_ID")));
                    sqlite_pojo.setCatName(cursor.getString(cursor.getColumnIndexOrThrow("KEY_CAT_NAME")));
                    sqlite_pojo.setItem_id(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_ID")));
                    sqlite_pojo.setItem_name(cursor.getString(cursor.getColumnIndexOrThrow("KEY_ITEM_NAME")));
                    // Quantity is read as a string and parsed. A null or non-numeric
                    // KEY_ITEM_QUANTITY throws NumberFormatException and aborts the whole read.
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
        }else {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, false);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(0));

        }
        cursor.close();
        // Called on both paths, so the menu screen is also told when the cart is empty; it then
        // receives an empty list, never null.
        RestaurentCategoryMenu.UpdateCartCount(mCtx, itemsList);
        Log.i("newRowId_",  String.valueOf (cursor.getCount()));
        for (int i = 0; i < itemsList.size(); i++) {
            Log.i("getItem_name",
                    "-KEY_ROW_ID-" + itemsList.get(i).getRowId()
                            +"....getItemType="+ itemsList.get(i).getItemType()
                            +"....getItemType="+ itemsList.get(i).getIsBogo()
                            +"....getRandomNum="+ itemsList.get(i).getRandomNum()
                            +"....KEY_MID="+ itemsList.get(i).getmID()
                            +"....KEY_CAT_ID="+ itemsList.get(i).getCatId() +"\n"
                            +"....KEY_CAT_NAME="+ itemsList.get(i).getCatName()
                            +"....KEY_ITEM_ID="+ itemsList.get(i).getItem_id()
                            +"....KEY_ITEM_NAME="+ itemsList.get(i).getItem_name() +"\n"
                            +"....KEY_ITEM_QUANTITY="+ itemsList.get(i).getQty()
                            +"....KEY_ITEM_PRICE="+ itemsList.get(i).getPrice()
                            +"....KEY_ITEM_DEFAULT_PRICE="+ itemsList.get(i).getDefaultPrice() +"\n"
                            +"....KEY_ITEM_TOTAL_PRICE="+ itemsList.get(i).getTotal_price()
                            +"....KEY_DISCOUNT="+ itemsList.get(i).getDiscount()
                            +"....KEY_COOKING_REF="+ itemsList.get(i).getCookingRef() +"\n"
            +"....KEY_DISH_ICON="+ itemsList.get(i).getDishIcon() );

        }

        return itemsList;
    }

    /**
     * This writes the same cart flag and count preferences as GetItemsFromTable, from the same
     * CART_ITEMS row count.
     */
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mCtx){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqlDB = sqLiteDatabaseHandler.getWritableDatabase();

        Cursor cursor = sqlDB.query("CART_SUBITEMS",null, null,null,null,null,null);

        List<Sqlite_Pojo_Custom> custonItemsList = new ArrayList<>();
        // Counts parent lines in CART_ITEMS, not add-on rows, so the flag and count match what
        // GetItemsFromTable would store.
        long cartRows = DatabaseUtils.queryNumEntries(sqlDB, "CART_ITEMS");
        if (cursor.getCount()>0){
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));
            if (cursor.moveToFirst()){
                do {
                    Sqlite_Pojo_Custom sqlite_pojo_custom=new Sqlite_Pojo_Custom();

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
        }else {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, cartRows > 0);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(cartRows));

        }
        cursor.close();
        for (int i=0; i<custonItemsList.size(); i++) {
            Log.i("getItem_name",
                    "-KEY_ROW_ID-" + custonItemsList.get(i).getRowId()
                            + "-KEY_MID-" + custonItemsList.get(i).getKEY_ITEM_ID()
                            + "-KEY_ITEM_NAME-" + custonItemsList.get(i).getKEY_ITEM_NAME()
                            + "-KEY_ADDON_TITLE_ID-" + custonItemsList.get(i).getKEY_ADDON_TITLE_ID()
                            + "-KEY_ADDON_TITLE_NAME-" + custonItemsList.get(i).getKEY_ADDON_TITLE_NAME()+"\n"
                            + "-KEY_ADDON_SUBITEM_ID-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_ID()
                            + "-KEY_ADDON_SUBITEM_NAME-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_NAME()
                            + "-KEY_ADDON_SUBITEM_PRICE-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_PRICE()
                            + "-KEY_ADDON_SUBITEM_DESC-" + custonItemsList.get(i).getKEY_ADDON_SUBITEM_DESC()
                            );
        }

        return custonItemsList;
    }
    /**
     * Copies cart quantities onto the dish models of a menu. The returned list holds the same
     * Details object that was passed in, so the caller's object is changed too. Items not in the
     * cart keep whatever count they already had.
     */
    public static ArrayList<Details> MergerDataTogetherly(Context mCtx, Details details){
        ArrayList<Details> data = new ArrayList<>(Arrays.asList(details));
        // This read also refreshes the cart preferences and the menu's cart badge through
        // GetItemsFromTable.
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "");
        for (int i = 0; i < data.get(0).getMenu_category().length; i++ ){
            for (int y =0; y<data.get(0).getMenu_category()[i].getItems().length; y++){
                for (int x=0; x<list.size(); x++) {
                    // A dish matches only when both item ID and category ID agree. When several
                    // cart lines match, such as customized copies, the last line's quantity wins
                    // rather than a sum. For example, lines of quantity 2 then 1 leave count 1.
                    if (list.get(x).getItem_id().equals(data.get(0).getMenu_category()[i].getItems()[y].getItem_id())
                    && list.get(x).getCatId().equals(data.get(0).getMenu_category()[i].getCat_id())){
                        data.get(0).getMenu_category()[i].getItems()[y].setCount(list.get(x).getQty());
                        Log.i("getQty_", String.valueOf(list.get(x).getQty()+"="+list.get(x).getItem_name()));
                    }
                }
            }
        }


        return data;
    }
    /**
     * Same quantity copy for a special offer. Its single cat_id applies to all its items, and the
     * passed Special_Offer is changed in place.
     */
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context mCtx, Special_Offer details){
        ArrayList<Special_Offer> data = new ArrayList<>(Arrays.asList(details));
        List<Sqlite_Pojo> list = GetItemsFromTable(mCtx, "showCart");
        for (int i = 0; i < data.get(0).getItems().length; i++ ){
            for (int x=0; x<list.size(); x++) {
                if (list.get(x).getItem_id().equals(data.get(0).getItems()[i].getItem_id())
                        && list.get(x).getCatId().equals(data.get(0).getCat_id())){
                    data.get(0).getItems()[i].setCount(list.get(x).getQty());
                    Log.i("getQty", String.valueOf(list.get(x).getQty()));
                }
            }
        }
        return data;
    }


    /**
     * Empties both cart tables. Preferences and in-memory counts are left as they are until the
     * next GetItemsFromTable call resets them.
     */
    public static void DeleteDataFromTables(Context mCtx){
        SqLiteDatabaseHandler sqLiteDatabaseHandler = new SqLiteDatabaseHandler(mCtx);
        SQLiteDatabase sqLiteDatabase = sqLiteDatabaseHandler.getWritableDatabase();
        sqLiteDatabase.execSQL("Delete from CART_ITEMS");
        sqLiteDatabase.execSQL("Delete from CART_SUBITEMS");
    }
    /**
     * Shows a centered, full-width dialog with a table number picker. On OK the number is stored
     * in Constants.TABLE_NUM_SELECTED. Closing the dialog any other way stores nothing and sends
     * no callback.
     */
    public static void DiningTableSelection(final Context mCtx, String title){
        PreferenceStorage preferenceStorage = new PreferenceStorage(mCtx);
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
        // Table numbers run from 1 to 20 inclusive, and the picker starts at its minimum, 1.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(20);
        Button btnTableSelectOK = (Button) dialog.findViewById(R.id.btnTableSelectOK);
        btnTableSelectOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static value is set before RestaurentCategoryMenu.isTableSelected runs, so
                // that callback can read the chosen table.
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();
                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });
        dialog.show();
    }

    /**
     * Builds one-hour pickup slots for today from the selected restaurant's timings, starting with
     * the current hour. Slots that start earlier are left out. Each slot is formatted in 12-hour
     * form and unchecked. The result is empty when no timing has today's day number.
     */
    public static ArrayList<PreorderTiming> getRestTimings(Data[] restraunt_list, int selectedRestPoition){
        ArrayList<PreorderTiming> listDayTime = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. It is compared as a
        // string, so getDay_of_week must use the same numbering, for example "1".
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // Only the hour is kept, so the current minutes never exclude a slot.
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("currentTime", String.valueOf(currentTime));
        int count=0;
        for (int i=0; i<restraunt_list[selectedRestPoition].getTimings_new().length; i++){
            if (dayOfWeek.equals(restraunt_list[selectedRestPoition].getTimings_new()[i].getDay_of_week())) {
                String OPEN_TIME_HR = (restraunt_list[selectedRestPoition].getTimings_new()[i].getOpen_time());
                String WORKING_HR = (restraunt_list[selectedRestPoition].getTimings_new()[i].getDuration());
                // Quotes are stripped before parsing. Open time must then have two-digit hours at
                // 0-2 and minutes at 3-5, and duration two-digit hours at 0-2. For example, "9:30"
                // fails with NumberFormatException.
                OPEN_TIME_HR = OPEN_TIME_HR.replace("\"", "");
                int start, working_hr, totalTime;
                int lap_openTime_1, lap_openTime_2, op_min;
                // Example: open "10:30" and duration "05:00" give start 10, op_min 30, working_hr
                // 5 and totalTime 15. Slots start at hours 10 through 14, and the break at time 15
                // stops a slot from running past closing.
                start = Integer.parseInt( OPEN_TIME_HR.substring(0, 2) );
                op_min = Integer.parseInt( OPEN_TIME_HR.substring(3, 5) );
                working_hr = Integer.parseInt(WORKING_HR.replace("\"", "").substring(0, 2));
                totalTime = start + working_hr;
                String lap_1 = "", lap_2 = "";
                for (int time = start; time <= totalTime; time++) {
                    PreorderTiming preorderTiming = new PreorderTiming();
                    if (time == totalTime) {
                        break;
                    }
                    // A slot is kept when its start hour is not before the current hour. At 12:45
                    // with the example above, this gives 12:30 PM - 01:30 PM, 01:30 PM - 02:30 PM
                    // and 02:30 PM - 03:30 PM.
                    if (currentTime <= time) {
                        lap_openTime_1 = time;
                        lap_openTime_2 = time + 1;
                        lap_1 = Get_12Hr_ConvertedTime(lap_openTime_1, op_min);
                        lap_2 = Get_12Hr_ConvertedTime(lap_openTime_2, op_min);
                        preorderTiming.setTime(lap_1 + " - " + lap_2);
                        preorderTiming.setChecked(false);
                        // count equals the list size at each add, so this appends in order.
                        // Several timings for the same day add their slots one after another.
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
     * Turns an hour and minute into 12-hour text through a 24-hour parse. For example, 13 and 30
     * give "01:30 PM", 12 and 30 give "12:30 PM", and 10 and 5 give "10:05 AM".
     */
    public static String Get_12Hr_ConvertedTime(int lap_openTime_1, int op_min){
        // The minute is not zero-padded. The HH:mm parse still accepts a one-digit minute, and the
        // output pattern pads it again.
        String _24HourTime = lap_openTime_1+":"+op_min;
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        Date _24HourDt = null;
        try {
            // SimpleDateFormat is lenient by default, so an hour past 23 rolls over. For example,
            // 24 and 30 format as "12:30 AM" when a shift runs past midnight. On ParseException
            // only the stack trace is printed, and the null Date then reaches format.
            _24HourDt = _24HourSDF.parse(_24HourTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _12HourSDF.format(_24HourDt);
    }
    /**
     * Reverse of Get_12Hr_ConvertedTime: "01:30 PM" parses with hh:mm a and formats as "13:30".
     * The AM/PM marker is read under the device's default locale.
     */
    private String Get_24Hr_ConvertedTime(String _12HourTime){
        SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = parseFormat.parse(_12HourTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return displayFormat.format(date);
    }
    /**
     * Slides a view in from one full parent width to the right over 500 ms, with an accelerating
     * interpolator. The other three slides here last 200 ms.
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
     * The four animations form two pairs: in-from-right with out-to-left for moving forward, and
     * in-from-left with out-to-right for moving back.
     */
    public static Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    public static Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,   0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    public static Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  +0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
                Animation.RELATIVE_TO_PARENT,  +0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    //LATITUDE-LONGITUDE DISTANCE, CONVERTED FROM MILES TO KILOMETRES
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        // Spherical law of cosines. The sum is the cosine of the central angle between the two
        // points.
        double theta = lng1 - lng2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Rounding can push the cosine slightly above 1 for identical or very close points. acos
        // would then return NaN, so the value is capped at 1.0. Values below -1 are not capped.
        dist = Math.acos(Math.min(1.0, dist));
        dist = rad2deg(dist);
        // Degrees of arc times 60 give nautical miles, and times 1.1515 statute miles; dividing by
        // 0.62137 gives kilometres. For example, two equator points one degree of longitude apart
        // give 69.09 miles, which is about 111.19 km.
        dist = dist * 60 * 1.1515;
        dist = dist / 0.62137;
        return (dist);
    }

    /**
     * Converts degrees to radians for Math.sin and Math.cos; rad2deg below is the inverse.
     */
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Below Android M, permissions are granted at install time, so the result is true. From M on,
     * it is true only if ACCESS_FINE_LOCATION is granted now; coarse location alone gives false.
     */
    public static boolean checkLocationPermission(Context mCtx){
        boolean isGranted = false;

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if ( mCtx.checkSelfPermission( Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED ) {
                isGranted = true;
            }
        }else {
            isGranted = true;
        }
        return isGranted;
    }
    /**
     * Returns true on Android M or later, where runtime permission requests apply.
     */
    public static boolean checkSDKVersion(Context mCtx){
        boolean isMrshmallow = false;

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            isMrshmallow = true;
        }
        return isMrshmallow;
    }

    /**
     * Returns the current time formatted as "dd MMM, yy | hh:mm a" under the default locale. As
     * side effects, it stores today's date as yyyy-MM-dd in Constants.yyyyMMDD and the 12-hour
     * time in Constants.hhMM.
     */
    public static String getCurrentTime(){

        final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        final SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat hhmma = new SimpleDateFormat("hh:mm a");
        final String currentDateandTime = sdf.format(new Date());
        // Each format call takes its own new Date(), so a call that crosses a minute or midnight
        // boundary can leave the returned text and the two Constants fields one minute or one day
        // apart.
        Constants.yyyyMMDD = yyyyMMdd.format(new Date());
        Constants.hhMM = hhmma.format(new Date());

        return currentDateandTime;
    }
}
