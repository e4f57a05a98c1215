/*
 * Writes, lists and reads UTF-8 text files in app-private storage: a file stored by writeStr can
 * be found with getFileList by a prefix of its name and read back with readStr. Failures are
 * logged and not thrown; only readStr signals one, by returning null.
 */
package com.zenvovel.asdk.core.common;

import android.content.Context;

import com.zenvovel.asdk.core.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Text files in the app's files dir under plain names, so context.deleteFile(name) removes them.
 */
public class InternalStorageUtils {

    private InternalStorageUtils() {
    }

    public static void writeStr(Context context, String content, String fileName) {
        // MODE_PRIVATE replaces any existing file of that name instead of appending to it.
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils.e("writeStr fail:" + fileName, e);
        }
    }

    /** Names starting with prefix */
    public static ArrayList<String> getFileList(Context context, String prefix) {
        ArrayList<String> list = new ArrayList<>();
        String[] names = context.fileList();
        if (names != null) {
            for (String name : names) {
                // The match is case-sensitive, and an empty prefix keeps every name.
                if (name.startsWith(prefix)) {
                    list.add(name);
                }
            }
        }
        return list;
    }

    /** Null when the file cannot be read */
    public static String readStr(Context context, String fileName) {
        try (FileInputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding happens only after all bytes are collected, so a multi-byte character split
            // across two 4096-byte reads stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("readStr fail:" + fileName, e);
            return null;
        }
    }
}
