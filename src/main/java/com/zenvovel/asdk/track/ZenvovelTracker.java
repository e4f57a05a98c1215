/*
 * Holds the process-wide tracker state and runs its start-up handshake. init takes the application
 * context, optionally starts the core helpers, reads the app ids and key from the config map,
 * starts EventReporter and posts an asynchronous reportInit request. Only when the response parses
 * and carries a non-empty token does reportInitListener store that token and set initialized, so
 * getReportHeader and isInitialized depend on that callback having run. The activated flag lives
 * in shared preferences and needs init to have set appContext first. exit closes EventReporter and
 * clears initialized but keeps the stored token.
 */
package com.zenvovel.asdk.track;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.plugins.core.util.MapWrapper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.sp.SpUtils;
import com.zenvovel.asdk.track.common.InitParamKey;
import com.zenvovel.asdk.track.common.JsonHelper;
import com.zenvovel.asdk.track.common.UrlHelper;
import com.zenvovel.asdk.track.entity.inner.ReportInit;
import com.zenvovel.asdk.track.entity.inner.ReportInitResult;
import com.zenvovel.asdk.track.tracker.EventReporter;
import com.bun.miitmdid.core.JLibrary;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZenvovelTracker {

    private static final String TAG = "A.ZenvovelTracker";

    private static final String ACTIVATED_KEY = "zenvovel_tracker_activated";

    /**
     * Lazy holder: the instance is built when getInstance first touches this class, and class
     * loading makes that construction happen once across threads.
     */
    private static class TrackerHolder {
        private static final ZenvovelTracker instance = new ZenvovelTracker();
    }

    private Context appContext;
    private int appId;
    private int subAppId;
    private int channelId;
    private String app_key;
    private String token;
    /**
     * Volatile so a write from the reportInit callback thread is seen by isInitialized callers; it
     * becomes true only after a token is stored and false again in exit.
     */
    private volatile boolean initialized = false;

    /**
     * 是否需要初始化core
     */
    private boolean needInitCore = true;

    private ZenvovelTracker() {
        // Logging starts off; setLogDebug(true) turns it on later.
        LogUtils.isDebug(false);
    }

    public static ZenvovelTracker getInstance() {
        return TrackerHolder.instance;
    }

    public void init(Context context, Map<String, Object> initConfig) {
        // Stored first because isActivated and setActivated return early while it is null.
        appContext = context.getApplicationContext();
        if (initConfig != null) {
            if (initConfig.get(InitParamKey.NEED_INIT_CORE) != null) {
                try {
                    // A value that is not a Boolean makes the cast throw; the exception is caught
                    // and needInitCore keeps its prior value, which is true unless an earlier init
                    // changed it.
                    needInitCore = (Boolean) initConfig.get(InitParamKey.NEED_INIT_CORE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs before the request below; passing false skips initCore entirely.
        if (needInitCore) {
            initCore(appContext);
        }
        // The ids and key must be set before reportInit, which copies them into the request body.
        appId = MapWrapper.getInt(InitParamKey.APP_ID, initConfig);
        subAppId = MapWrapper.getInt(InitParamKey.SUB_APP_ID, initConfig);
        channelId = MapWrapper.getInt(InitParamKey.CHANNEL_ID, initConfig);
        app_key = MapWrapper.getStr(InitParamKey.APP_KEY, initConfig);

        EventReporter.instance().init(context);

        // Asynchronous, so init returns before the token arrives and isInitialized stays false
        // until the listener succeeds.
        reportInit(true);
        LogUtils.i("zenvovel tracker init." + context);
    }

    public void initCore(Context context) {
        LogUtils.i("initCore.");
        try {
            // A failure here is only printed; the remaining helpers are still initialised.
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetHelper.getInstance().init(context, false);
        AppMsgHelper.getInstance().init(context);
        MiitHelper.getInstance().init(context);
    }


    /**
     * 请求ReportInit接口
     *
     * @param isAsync 是否异步请求
     */
    public void reportInit(boolean isAsync) {
        // channelId is not put into the request; only app id, sub app id and key are sent.
        ReportInit reportInit = new ReportInit();
        reportInit.setApp_id(appId);
        reportInit.setSub_app_id(subAppId);
        reportInit.setApp_key(app_key);

        String jsonStr = JsonHelper.toJson(reportInit);
        if (isAsync) {
            // Both branches deliver the result to the same listener, which is what sets token and
            // initialized.
            OkHttpUtil.postJsonAsyncAes(UrlHelper.reportInit(), jsonStr, reportInitListener);
        } else {
            OkHttpUtil.postJsonSyncAes(UrlHelper.reportInit(), jsonStr, reportInitListener);
        }
    }

    /**
     * 设置logger
     *
     * @param isDebug 是否显示日志
     */
    public void setLogDebug(boolean isDebug) {
        LogUtils.isDebug(isDebug);
    }


    /**
     * 释放资源
     */
    public void exit() {
        LogUtils.e("zenvovel tracker exit.");
        EventReporter.instance().close();
        // token is left as it was, so getReportHeader still returns the old value after exit.
        initialized = false;
    }

    public int getAppId() {
        return appId;
    }

    public int getSubAppId() {
        return subAppId;
    }

    public int getChannelId() {
        return channelId;
    }


    /**
     * 获取请求头 必须加入本次reportInit返回的token
     */
    public Map<String, String> getReportHeader() {
        Map<String, String> header = new HashMap<>();
        // token is null until reportInit has succeeded, so an early call yields a header whose
        // value is null.
        header.put("Report-Token", token);
        return header;
    }

    /**
     * 是否初始化成功
     */
    public boolean isInitialized() {
        return initialized;
    }


    /**
     * 是否激活过
     */
    public boolean isActivated() {
        if (appContext == null) {
            Log.e(TAG, "isActivated,appContext is null return false");
            return false;
        }
        // Defaults to false when nothing was stored under this key.
        return (boolean) SpUtils.get(appContext, ACTIVATED_KEY, false);
    }

    /**
     * 标记为已激活
     */
    public void setActivated() {
        if (appContext == null) {
            Log.e(TAG, "setActivated,appContext is null return ");
            return;
        }
        SpUtils.put(appContext, ACTIVATED_KEY, true);
    }


    /**
     * Built as a field initialiser, so it exists from construction and is shared by synchronous
     * and asynchronous reportInit calls.
     */
    OkHttpUtil.HttpListener reportInitListener = new OkHttpUtil.HttpListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            if (jsonObject == null) {
                Log.e(TAG, "jsonObject is null.");
                return;
            }
            try {
                ReportInitResult reportInitResult = JsonHelper.getGson().fromJson(jsonObject.toString(), ReportInitResult.class);
                // A missing result or empty token counts as failure: token and initialized are
                // left unchanged.
                if (reportInitResult == null || TextUtils.isEmpty(reportInitResult.getToken())) {
                    Log.e(TAG, "reportInitResult is null,or token is empty.");
                    return;
                }
                token = reportInitResult.getToken();
                initialized = true;
                Log.e(TAG, "reportInit success");
            } catch (Exception e) {
                // Parse errors are only logged; no state changes.
                Log.e(TAG, "parse fail");
            }
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            // Nothing retries here; initialized stays false until reportInit is called again and
            // succeeds.
            Log.e(TAG, "reportInit fail,msg=" + msg + ",code=" + errorCode);
        }
    };
}
