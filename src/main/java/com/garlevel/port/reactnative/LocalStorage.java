/*
 * Reads values stored by the JavaScript layer: key/value pairs from React Native's AsyncStorage
 * database, and customer pool rows from a separate SQLite helper. Callers get the singleton
 * through getLocalStorageInstance, which also opens the shared readable AsyncStorage database, and
 * then call getReactStorage. That method closes the database when it finishes, so each lookup
 * needs a fresh getLocalStorageInstance call first. getCustomerPool opens and closes its own
 * database and does not touch the shared handle.
 */
package com.garlevel.port.reactnative;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.facebook.react.modules.storage.ReactDatabaseSupplier;
import com.garlevel.port.MainApplication;
import com.garlevel.port.bean.CustomerPool;
import com.garlevel.port.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalStorage {
    public static final String ASYNC_STORAGE_DATABASE_NAME = "RKStorage";
    private final static String TAG = "RNAsyncStorage";
    private static final String KEY_COLUMN = "key";
    private static final String VALUE_COLUMN = "value";

    private static LocalStorage instance;
    /**
     * Shared across calls; it is closed at the end of every getReactStorage call and reopened by
     * getLocalStorageInstance.
     */
    private static SQLiteDatabase readableDatabase;

    public static LocalStorage getLocalStorageInstance() {

        if (instance == null) {
            instance = new LocalStorage();
        }
        // Reopening is needed because getReactStorage closes this handle after each query.
        if (readableDatabase == null || !readableDatabase.isOpen()) {
            readableDatabase = ReactDatabaseSupplier.getInstance(
                    MainApplication.getInstance().getApplicationContext()).
                    getReadableDatabase();
        }
        return instance;
    }

    /**
     * Returns a map from key to value for each requested key found in the AsyncStorage table, and
     * keys not in the table are simply absent; on a read error the rows read before the error are
     * returned.
     */
    public Map<String, String> getReactStorage(String[] keys) {
        Map<String, String> result = new HashMap<>();
        String[] columns = {KEY_COLUMN, VALUE_COLUMN};
        String[] selectArgs = new String[keys.length];
        // One placeholder per key, so three keys give key IN (?, ?, ?) with the keys bound as the
        // selection arguments.
        Arrays.fill(selectArgs, "?");

        final Cursor cursor = readableDatabase.query("catalystLocalStorage", columns,
                KEY_COLUMN + " IN (" + TextUtils.join(", ", selectArgs) + ")", keys, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is the key and column 1 is the value, in the order set by columns.
                    result.put(cursor.getString(0), cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.getInstance().error(TAG + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (readableDatabase != null) {
                readableDatabase.close();
            }
        }

        return result;
    }

    public List<CustomerPool> getCustomerPool() {
        List<CustomerPool> customerPoolList = new ArrayList<>();
        // A new helper is built on each call, and its database is closed in the finally block.
        SqLiteHelper helper = new SqLiteHelper(MainApplication.getInstance().getApplicationContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("customer_pool", new String[]{"pool_name", "pool_id"},
                null, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    String poolName = cursor.getString(cursor.getColumnIndex("pool_name"));
                    Long poolId = cursor.getLong(cursor.getColumnIndex("pool_id"));
                    CustomerPool customerPool = new CustomerPool();
                    customerPool.setPoolName(poolName);
                    customerPool.setPoolId(poolId);
                    customerPoolList.add(customerPool);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.getInstance().error(TAG + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return customerPoolList;
    }

}
