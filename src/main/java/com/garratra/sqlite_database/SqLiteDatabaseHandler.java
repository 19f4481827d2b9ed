package com.garratra.sqlite_database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local cart: CART_ITEMS holds one row per cart line, CART_SUBITEMS one row per add-on of a
 * customized line, linked to it by KEY_RANDOM_NUM. Quantity is the only number column.
 */
public class SqLiteDatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cart.db";
    private static final int DATABASE_VERSION = 1;

    public SqLiteDatabaseHandler(Context mCtx) {
        super(mCtx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CART_ITEMS ("
                + "KEY_ITEM_TYPE TEXT, "
                + "KEY_RANDOM_NUM TEXT, "
                + "KEY_MID TEXT, "
                + "KEY_CAT_ID TEXT, "
                + "KEY_CAT_NAME TEXT, "
                + "KEY_ITEM_ID TEXT, "
                + "KEY_ITEM_NAME TEXT, "
                + "KEY_ITEM_QUANTITY INTEGER, "
                + "KEY_ITEM_PRICE TEXT, "
                + "KEY_ITEM_DEFAULT_PRICE TEXT, "
                + "KEY_ITEM_TOTAL_PRICE TEXT, "
                + "KEY_DISCOUNT TEXT, "
                + "KEY_ORDER_NOTES TEXT, "
                + "KEY_DISH_ICON TEXT)");
        db.execSQL("CREATE TABLE CART_SUBITEMS ("
                + "KEY_RANDOM_NUM TEXT, "
                + "KEY_ITEM_ID TEXT, "
                + "KEY_ITEM_NAME TEXT, "
                + "KEY_ADDON_TITLE_ID TEXT, "
                + "KEY_ADDON_NAME TEXT, "
                + "KEY_ADDON_SUBITEM_ID TEXT, "
                + "KEY_ADDON_SUBITEM_NAME TEXT, "
                + "KEY_ADDON_SUBITEM_PRICE TEXT, "
                + "KEY_ADDON_SUBITEM_DESC TEXT)");
    }

    // The cart is emptied at every launch, so a new version simply starts with new tables.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS CART_ITEMS");
        db.execSQL("DROP TABLE IF EXISTS CART_SUBITEMS");
        onCreate(db);
    }
}
