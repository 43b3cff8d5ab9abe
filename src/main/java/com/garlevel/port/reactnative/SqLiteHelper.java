/*
 * Opens the app's SQLite file by name and version. SQLiteOpenHelper calls onCreate only for a file
 * that has no version yet, and onUpgrade never runs while DB_VERSION stays 1.
 */
package com.garlevel.port.reactnative;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garlevel.port.db.DBConstant;

/**
 * Opens the database that the JavaScript side fills with the customer pools (table
 * customer_pool, named in DBConstant). The table is created here only if it does not exist yet.
 */
public class SqLiteHelper extends SQLiteOpenHelper {
    /**
     * Must match the file the JavaScript side writes, or this helper opens a separate, empty
     * database.
     */
    public static final String DB_NAME = "ll_port.db";
    /**
     * Raising this runs onUpgrade instead of onCreate on existing files, so a schema change made
     * only in onCreate reaches new installs only.
     */
    private static final int DB_VERSION = 1;

    public SqLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS stops this from failing when the JavaScript side has already created the
        // table in the same file; an existing table then keeps its own columns. There is no
        // primary key or unique column, so duplicate rows are accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DBConstant.TABLE_CUSTOMER_POOL + " ("
                + DBConstant.Customer_Pool_Cid + " INTEGER,"
                + DBConstant.Customer_Pool_Pool_Id + " INTEGER,"
                + DBConstant.Customer_Pool_Pool_Name + " TEXT,"
                + DBConstant.Customer_Pool_Create_Date + " INTEGER,"
                + DBConstant.Customer_Pool_Latest_Modify + " INTEGER,"
                + DBConstant.Customer_Pool_Transfer_In + " INTEGER,"
                + DBConstant.Customer_Pool_Transfer_Out + " INTEGER,"
                + DBConstant.Customer_Pool_State_Change + " INTEGER,"
                + DBConstant.Customer_Pool_Info_Change + " INTEGER,"
                + DBConstant.Customer_Pool_Followup_Detail + " INTEGER,"
                + DBConstant.Customer_Pool_Number_Modify + " INTEGER,"
                + DBConstant.Customer_Pool_Source_Setting + " INTEGER,"
                + DBConstant.Customer_Pool_Customer_Delete + " INTEGER,"
                + DBConstant.Customer_Pool_Phone_Call + " INTEGER,"
                + DBConstant.Customer_Pool_Phone_Add + " INTEGER,"
                + DBConstant.Customer_Pool_Phone_Del + " INTEGER,"
                + DBConstant.Customer_Pool_Phone_Show + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists; there is nothing to migrate.
    }
}
