/*
 * Serialises a value to JSON with Gson and inserts it with a tag and send status through the given
 * DbUtil, returning the new row id or -1.
 */
package com.zenvovel.asdk.track.db;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;

public class DbOperaHelper {

    /**
     * 发送失败
     */
    public final static int STATUS_SEND_FAIL = 0;
    /**
     * 发送中
     */
    public final static int STATUS_SEND_ING = 1;

    public static long save(Context context, String what, Object value, int status, DbUtil dbUtil) {

        ContentValues values = new ContentValues();
        values.put("what", what);
        Gson gson = new Gson();
        values.put("value", gson.toJson(value));
        values.put("status", status);
        return dbUtil.insert(values);
    }
}
