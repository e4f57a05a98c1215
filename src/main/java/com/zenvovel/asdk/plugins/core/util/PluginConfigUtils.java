/*
 * Loads the plugin configuration JSON from a fixed asset file and parses it. getJson returns the
 * asset's text, and getPluginConfig turns it into a JSONObject. When the text is not valid JSON,
 * for example when the asset could not be read, getPluginConfig prints the error and returns null.
 */
package com.zenvovel.asdk.plugins.core.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginConfigUtils {

    private static String pluginConfigFileName = "zenvovel_sdk_plugins_config.json";

    public static JSONObject getPluginConfig(Context context) {
        JSONObject plibJsonObj = null;
        try {
            plibJsonObj = new JSONObject(getJson(pluginConfigFileName, context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return plibJsonObj;
    }


    public static String getJson(String fileName, Context context) {

        //将json数据变成字符串

        StringBuilder stringBuilder = new StringBuilder();

        BufferedReader bf = null;
        try {

            //获取assets资源管理器

            AssetManager assetManager = context.getAssets();

            //通过管理器打开文件并读取

            bf = new BufferedReader(new InputStreamReader(

                    assetManager.open(fileName)));

            String line;

            while ((line = bf.readLine()) != null) {

                // readLine strips line breaks and they are not added back, so the lines are joined
                // directly; whitespace between JSON tokens does not matter to the parser.
                stringBuilder.append(line);

            }

        } catch (IOException e) {

            // On an open or read failure, the text gathered so far is still returned.
            e.printStackTrace();

        } finally {

            if (bf != null) {

                try {

                    bf.close();

                } catch (IOException e) {

                    e.printStackTrace();

                }

            }

        }

        return stringBuilder.toString();

    }

}
