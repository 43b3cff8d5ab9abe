// Stand-in for React Native: the AsyncStorage module (JS name "AsyncSQLiteDBStorage"), with the
// write the JavaScript side uses to fill RKStorage.
package com.facebook.react.modules.storage;

import android.database.sqlite.SQLiteDatabase;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

public class AsyncStorageModule extends ReactContextBaseJavaModule {

    public AsyncStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AsyncSQLiteDBStorage";
    }

    /**
     * Stores each [key, value] pair, replacing a stored value, then calls back with no error.
     */
    @ReactMethod
    public void multiSet(ReadableArray keyValueArray, Callback callback) {
        SQLiteDatabase db = ReactDatabaseSupplier.getInstance(getReactApplicationContext()).getWritableDatabase();
        for (int i = 0; i < keyValueArray.size(); i++) {
            ReadableArray pair = keyValueArray.getArray(i);
            db.execSQL("INSERT OR REPLACE INTO " + ReactDatabaseSupplier.TABLE_CATALYST + " VALUES (?, ?)",
                    new Object[]{pair.getString(0), pair.getString(1)});
        }
        callback.invoke();
    }
}
