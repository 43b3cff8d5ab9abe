// Stand-in for React Native: the SQLite database "RKStorage" behind AsyncStorage, with table
// catalystLocalStorage(key, value). One instance per process.
package com.facebook.react.modules.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReactDatabaseSupplier extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "RKStorage";
    static final String TABLE_CATALYST = "catalystLocalStorage";
    private static final int DATABASE_VERSION = 1;

    private static ReactDatabaseSupplier sReactDatabaseSupplierInstance;

    private ReactDatabaseSupplier(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized ReactDatabaseSupplier getInstance(Context context) {
        if (sReactDatabaseSupplierInstance == null) {
            // Keeps the context as given, whereas React Native's supplier keeps the application
            // context instead.
            sReactDatabaseSupplierInstance = new ReactDatabaseSupplier(context);
        }
        return sReactDatabaseSupplierInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CATALYST + " (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
    }

    /**
     * There is only version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
