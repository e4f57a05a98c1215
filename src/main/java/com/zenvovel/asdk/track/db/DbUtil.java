/*
 * Wraps one SQLite table of the shared zenvovel.db file as a queue of stored events. Rows hold a
 * tag, a JSON value and a send status, and can be inserted, read in batches by status, re-flagged
 * or deleted by _id. Every public operation opens the database, does its work and closes it in
 * finally, with the per-instance open counter deciding when the handle is really opened or closed.
 * Errors inside these operations are printed and swallowed, so callers see -1 or a null result
 * instead of an exception. Because the table is also created on open, each instance's table exists
 * whichever instance first created the file.
 */
package com.zenvovel.asdk.track.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbUtil {
    private final String TAG = "DbUtil";

    private final String DB_NAME = "zenvovel.db";
    private static ConcurrentHashMap<Integer, DbUtil> utilInstances = new ConcurrentHashMap<Integer, DbUtil>();

    private Context context;
    private DBHelper dbHelper;

    /**
     * Counts opens made through open(); the handle is opened when it goes from 0 to 1 and closed
     * when it falls back to 0.
     */
    private AtomicInteger databaseOpenCounter;
    private SQLiteDatabase sqLiteDataBase;

    private String tableName;

    /**
     * Each instance has its own helper and open counter, but all instances use the same zenvovel.db
     * file.
     */
    private DbUtil(Context context, String tableName) {
        this.context = context;
        dbHelper = new DBHelper(context);
        this.tableName = tableName;
        databaseOpenCounter = new AtomicInteger();
    }

    /**
     * A new DbUtil is built on every call. Type 1 maps to the table ZenvovelTracker and type 2 to
     * Crash. Any other type, or a null context, returns null. A null type throws a
     * NullPointerException when the switch unboxes it.
     */
    public static DbUtil getInstance(Context context, Integer type) {
        DbUtil instance = null;

        if (context == null) {
            Log.e("A.ZenvovelTracker", "DbUtil.getInstance,context is null,return");
            return instance;
        }

        String tableName = null;
        switch (type) {
            case 1:
                tableName = "ZenvovelTracker";
                break;
            case 2:
                tableName = "Crash";
                break;
        }
        if (TextUtils.isEmpty(tableName)) {
            Log.e("A.ZenvovelTracker", "DbUtil.getInstance,tableName is null,return");
            return instance;
        }

        instance = new DbUtil(context, tableName);
        return instance;
    }

    private void open() {
        // When the handle is already open the call returns without incrementing, so a second
        // open() on the same open handle does not raise the count.
        if (null == sqLiteDataBase || !sqLiteDataBase.isOpen()) {
            if (databaseOpenCounter.incrementAndGet() == 1) {
                // Opening new database
                sqLiteDataBase = dbHelper.getWritableDatabase();
            }
        } else {
            Log.w(TAG, "Database was opened!" + databaseOpenCounter.get());
            return;
        }

        // Only logs; the operation still proceeds on the handle.
        if (sqLiteDataBase.isReadOnly()) {
            Log.w(TAG, "Your memory is not enough!");
        }
    }

    private void close() {
        if (null == sqLiteDataBase || sqLiteDataBase.isOpen()) {
            // The null check covers a getWritableDatabase call that threw: the counter went to 1
            // with no handle, and here it drops back to 0 without touching the null handle.
            if (databaseOpenCounter.decrementAndGet() == 0 && null != sqLiteDataBase) {
                // Closing database
                sqLiteDataBase.close();

            }
        } else {
            Log.w(TAG, "Database was closed!" + databaseOpenCounter.get());
        }
    }

    private long insert(String tableName, ContentValues contentValues) {
        // Stays -1 if open or insert throws; SQLiteDatabase.insert itself also returns -1 when the
        // row is not written.
        long id = -1;
        try {
            open();
            id = sqLiteDataBase.insert(tableName, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return id;
    }

    private void delete(String tableName, String whereClause, String[] whereArgs) {
        try {
            open();
            sqLiteDataBase.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    private QueryData queryDataWithLimit(String tableName, int status, int limit) {
        Cursor cursor = null;
        QueryData queryData = null;
        try {
            open();
            // Status and limit are bound as string arguments while the table name comes from the
            // fixed names in getInstance. Example: status 0 and limit 50 read up to 50 rows marked
            // STATUS_SEND_FAIL.
            cursor = sqLiteDataBase.rawQuery("SELECT * FROM " + tableName + " WHERE status=? limit ?", new String[]{String.valueOf(status), String.valueOf(limit)});
            if (null != cursor) {
                ArrayList<String> arrayIdList = new ArrayList<String>();
                JSONArray jsonArray = new JSONArray();

                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    // save puts a JSON string in this column; it is read back as raw bytes and
                    // decoded with the platform default charset in byteArrayToJsonObj.
                    byte[] data = cursor.getBlob(cursor.getColumnIndex("value"));

                    // Ids and JSON entries are appended together, so index i in m_idList matches
                    // element i of the JSON array.
                    arrayIdList.add(String.valueOf(id));
                    jsonArray.put(byteArrayToJsonObj(data));
                }
                String jsonStr = jsonArray.toString();
                queryData = new QueryData(arrayIdList, jsonStr);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            close();
        }
        // Null when the query throws; no matching rows give an empty id list and "[]" instead.
        return queryData;
    }

    private void updateStatus(String tableName, int status, String whereClause, String[] whereArgs) {
        // The constructor is only reached through getInstance, which rejects a null context, so
        // this branch only logs.
        if (null == context) {

            Log.w(TAG, "mContext is Null when update status from database" + databaseOpenCounter.get());
        } else {
            try {
                open();
                if (null != sqLiteDataBase) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("status", status);

                    sqLiteDataBase.update(tableName, contentValues, whereClause, whereArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close();
            }
        }
    }

    public long insert(ContentValues contentValues) {
        return this.insert(tableName, contentValues);
    }

    public void deleteFromById(String id) {
        this.delete(tableName, "_id=?", new String[]{id});
    }

    public QueryData queryDataFromWithLimit(int status, int limit) {
        return this.queryDataWithLimit(tableName, status, limit);
    }

    public void updateStatusById(String idStr, int status) {
        this.updateStatus(tableName, status, "_id=?", new String[]{idStr});
    }

    private JSONObject byteArrayToJsonObj(byte[] bytes) {
        String objStr = new String(bytes);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(objStr);
        } catch (JSONException e) {
            // invalid JSON yields null
        }
        return jsonObj;
    }

    /**
     * Inner class, so each QueryData holds a reference to its DbUtil; ids are kept as strings
     * ready for deleteFromById and updateStatusById.
     */
    public class QueryData {
        public ArrayList<String> m_idList;
        public String m_jsonStr;

        public QueryData(ArrayList<String> idList, String jsonStr) {
            m_idList = idList;
            m_jsonStr = jsonStr;
        }
    }

    private class DBHelper extends SQLiteOpenHelper {


        public DBHelper(Context context) {
            // Version 1 for every table; onUpgrade does nothing, so raising the version would
            // leave existing tables as they are.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Uses the outer instance's tableName, so each helper creates only its own table; IF
            // NOT EXISTS lets the repeated call from onOpen pass when the table already exists.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, what char, value BLOB, status INTEGER);"); //建表
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 数据库版本变化更新相关
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Both tables share one file, and onCreate runs only for the instance that created it.
            onCreate(db);
        }
    }
}
