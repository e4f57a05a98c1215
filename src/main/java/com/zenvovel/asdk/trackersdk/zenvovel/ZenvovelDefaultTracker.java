/*
 * Reads init settings from a JSON object, starts ZenvovelTracker when the application is created,
 * and relays activity lifecycle, permission results and game events to GameTracker. setParam must
 * run before onApplicationOnCreate, because the init map is built from the fields it fills.
 * onSdkLogin stores the SDK uid in TrackerInfoUtils so that later role-based events carry it, and
 * onExit clears it before shutting the tracker down.
 */
package com.zenvovel.asdk.trackersdk.zenvovel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.zenvovel.asdk.plugins.core.util.LogUtils;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.common.InitParamKey;
import com.zenvovel.asdk.track.tracker.GameTracker;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.framework.api.DefaultTracker;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Adapter from the tracker framework's lifecycle and game-event callbacks to ZenvovelTracker and
 * GameTracker. Each callback converts framework data through TrackerInfoUtils, then forwards it.
 */
public class ZenvovelDefaultTracker extends DefaultTracker {

    private final String TAG = "ZenvovelDefaultTracker";
    /**
     * Init settings filled by setParam. Until it runs they hold Java defaults, so needInitCore is
     * false, whereas setParam with the key absent makes it true.
     */
    private int appId;
    private int subAppId;
    private int channelId;
    private String appKey;
    private boolean needInitCore;

    @Override
    public void setParam(JSONObject param) {
        // A null param leaves all settings unchanged. Missing keys become 0 for the ints and an
        // empty string for app_key, following JSONObject's opt defaults.
        if (param==null){
            LogUtils.d("param is null,return");
            return;
        }
        //传入的参数就一个 json 字符串，按需使用
        appId=param.optInt("app_id");
        subAppId = param.optInt("sub_app_id");
        channelId=param.optInt("channel_id");
        appKey=param.optString("app_key");
        needInitCore=param.optBoolean("need_init_core",true);
        LogUtils.d("setParam");
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // The empty-key check only logs a warning; init still runs with a null or empty appKey.
        if(TextUtils.isEmpty(appKey)){
            Log.e(TAG, "warning,appKey is empty");
        }
        //初始化
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(InitParamKey.APP_ID, appId);//游戏 id
        params.put(InitParamKey.SUB_APP_ID, subAppId);//子游戏 id
        params.put(InitParamKey.CHANNEL_ID, channelId);//渠道 id
        params.put(InitParamKey.APP_KEY, appKey);//选填参数
        params.put(InitParamKey.NEED_INIT_CORE, needInitCore);//是否需要初始化内核
        ZenvovelTracker.getInstance().init(application, params);
        LogUtils.d("onApplicationOnCreate,ZenvovelTracker.init");
    }


    @Override
    public void onCreate(Activity activity) {
        // On first creation onActive is reported before onStart, and super is called only after
        // both reports.
        GameTracker.onActive();
        GameTracker.onStart();
        LogUtils.d("onCreate,GameTracker.onActive&onStart");
        super.onCreate(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        // A restart reports onStart only, without onActive, and does not call super.
        GameTracker.onStart();
        LogUtils.d("onRestart,GameTracker.onStart");
    }



    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        LogUtils.d("onRequestPermissionsResult");
        try {
            // Reports onStart once, for the first granted READ_PHONE_STATE entry; the break stops
            // the scan, and denied entries are skipped. Any exception, such as grantResults being
            // shorter than permissions, is printed, so super is still reached.
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                    //READ_PHONE_STATE 权限获取成功后才调用以下逻辑
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        GameTracker.onStart();
                        LogUtils.d("Manifest.permission.READ_PHONE_STATE is granted,GameTracker.onStart");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {
        // Registration does not store the uid; only onSdkLogin does.
        GameTracker.onSdkRegistration(TrackerInfoUtils.getSdkInfo(sdkUserInfo));
        LogUtils.d("onSdkRegistration");
    }

    @Override
    public void onSdkLogin(SdkUserInfo sdkUserInfo) {
        // The uid is stored before the event is sent, so every later role-based event built by
        // TrackerInfoUtils carries it.
        TrackerInfoUtils.setSdkUid(sdkUserInfo.getUid());
        GameTracker.onSdkLogin(TrackerInfoUtils.getSdkInfo(sdkUserInfo));
        LogUtils.d("onSdkLogin");
    }

    @Override
    public void onGameRegistration(EventData eventData) {
        // Registration, enter-game and level-up all send the public RoleInfo conversion, which
        // includes every event param as user-defined data.
        GameTracker.onGameRegistration(TrackerInfoUtils.getRoleInfo(eventData));
        LogUtils.d("onGameRegistration");
    }

    @Override
    public void onEnterGame(EventData eventData) {
        GameTracker.onEnterGame(TrackerInfoUtils.getRoleInfo(eventData));
        LogUtils.d("onEnterGame");
    }

    @Override
    public void onLevelUp(EventData eventData) {
        GameTracker.onLevelUp(TrackerInfoUtils.getRoleInfo(eventData));
        LogUtils.d("onLevelUp");
    }

    @Override
    public void onTutorialCompleted(EventData eventData) {
        GameTracker.onTutorialCompleted(TrackerInfoUtils.getTutorialCompleted(eventData));
        LogUtils.d("onTutorialCompleted");
    }

    @Override
    public void onAchievementUnlock(EventData eventData) {
        GameTracker.onAchievementUnlock(TrackerInfoUtils.getAchievementUnlocked(eventData));
        LogUtils.d("onAchievementUnlock");
    }

    @Override
    public void onPayRequest(EventData eventData) {
        // Pay requests are reported only outside the Zenvovel SDK framework. onPaySuccess has no
        // such check.
        if (!TrackerPluginManager.getInstance().isZenvovelSdkFramework()){
            GameTracker.onPayRequest(TrackerInfoUtils.getPayInfo(eventData));
            LogUtils.d("onPayRequest");
        }

    }

    @Override
    public void onPaySuccess(EventData eventData) {
        // Payment success sends the same PayInfo conversion as the request, filtered by PAY_LIST.
        GameTracker.onPaySuccess(TrackerInfoUtils.getPayInfo(eventData));
        LogUtils.d("onPaySuccess");
    }

    @Override
    public void onResourceChange(EventData eventData) {
        GameTracker.onResourceChange(TrackerInfoUtils.getItemChangeParam(eventData));
        LogUtils.d("onResourceChange");
    }

    @Override
    public void onEvent(EventData eventData) {
        GameTracker.onEvent(TrackerInfoUtils.getUserDefinedEvent(eventData));
        LogUtils.d("onEvent");
    }

    @Override
    public void onExit() {
        // Clearing the uid first means events that arrive after exit carry a null uid until the
        // next login.
        TrackerInfoUtils.setSdkUid(null);
        ZenvovelTracker.getInstance().exit();
        LogUtils.d("onExit");
    }

}
