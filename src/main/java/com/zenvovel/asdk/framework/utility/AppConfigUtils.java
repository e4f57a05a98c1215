/*
 * Reads the SDK config JSON from the app's assets, decrypts it unless turned off, and splits it
 * into an AppConfigInfo. The appInfo section is mapped with Gson; the other sections are kept as
 * org.json values. The file name and decrypt flag are static settings that must be changed before
 * AppConfig.init calls getAppConfig for them to apply.
 */
package com.zenvovel.asdk.framework.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.zenvovel.asdk.core.encrypt.aes.PackageToolAesHelper;
import com.zenvovel.asdk.framework.net.entity.AppConfigInfo;
import com.zenvovel.asdk.framework.net.entity.AppInfo;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * app资源文件工具类
 */

public class AppConfigUtils {
    private static final String TAG = "AppConfigUtils";
    /**  默认配置文件名称*/
    private static String appConfigFileName = "zenvovel_sdk_app_config.json";
    /** 是否需要解密*/
    private static boolean needDecrypt = true;

    /**
     *  保存解析json后的AppConfigInfo实体信息
     */
    public static AppConfigInfo getAppConfig(Context context) {
        // A missing or unreadable asset gives an empty string here, not an exception.
        String appJsonStr = AppConfigUtils.getJson(appConfigFileName, context);
        // Decryption happens before parsing; with needDecrypt false, the asset must hold plain
        // JSON.
        if (needDecrypt) {
            appJsonStr = PackageToolAesHelper.getInstance().decrypt(appJsonStr);
        }
        AppConfigInfo appConfigInfo = new AppConfigInfo();
        try {
            JSONObject jsonObject = new JSONObject(appJsonStr);

            // appInfo is required: when it is absent, optJSONObject returns null, and the
            // resulting exception is caught so the method returns null. The other sections are
            // optional and become null when missing.
            String appInfoJson = jsonObject.optJSONObject("appInfo").toString();
            Gson gson = new Gson();
            appConfigInfo.setAppInfo(gson.fromJson(appInfoJson, AppInfo.class));
            appConfigInfo.setChannelParams(jsonObject.optJSONObject("channelParams"));
            appConfigInfo.setTrackerParams(jsonObject.optJSONArray("trackerParams"));
            appConfigInfo.setAdParams(jsonObject.optJSONArray("adParams"));
            appConfigInfo.setFunctionParams(jsonObject.optJSONArray("functionParams"));
            return appConfigInfo;
        } catch (Exception e) {
            Log.d("A.Framework", TAG + "#getAppConfig:解析json配置文件失败" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /** 读取json文件*/
    public static String getJson(String fileName, Context context) {
        // Lines are joined without line breaks, which is harmless for JSON structure. The reader
        // uses the platform default charset.
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            Log.d("A.Framework", TAG + "#getJson:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // The reader is closed in finally, so it is released whether reading succeeds or
            // fails.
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

    /**
     * 设置配置文件名称，默认 zenvovel_sdk_app_config.json
     */
    public static void setAppConfigFileName(String appConfigFileName) {
        // Only the next getAppConfig call uses the new name.
        AppConfigUtils.appConfigFileName = appConfigFileName;
    }


    /**
     * 配置文件是否需要解密
     */
    public static void setNeedDecrypt(boolean needDecrypt) {
        // Only the next getAppConfig call uses the new flag.
        AppConfigUtils.needDecrypt = needDecrypt;
    }
}
