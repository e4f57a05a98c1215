/*
 * Connects the framework's activity lifecycle to QuickGameManager and holds the channel SDK's init
 * state. onCreate stores the activity, starts init and registers a bind listener. The init
 * callback records success or failure in initStatus, notifies the framework's init notifier and
 * runs any pending BaseCallBack. UserAdapter reads initStatus and sets that pending callback to
 * defer login. PayAdapter and UserAdapter use the stored activity through getActivity, which
 * returns null until onCreate has run.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.BaseCallBack;
import com.zenvovel.asdk.framework.api.adpter.IActivityAdapter;
import com.zenvovel.asdk.framework.net.LoginHelper;
import com.zenvovel.asdk.framework.notifier.errorcode.CodeSet;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.sdk.quickoversea.QuickOverSeaLoginInfo;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import org.json.JSONObject;

/**
 * @desc 生命周期兼容 实现类
 **/
public class ActivityAdapter implements IActivityAdapter {

    /**
     * Set only by onCreate. initQuickGame, the login callback, PayAdapter.pay and UserAdapter's
     * deferred login use this reference instead of an activity argument.
     */
    private Activity activity;
    /**
     * FAIL is also the starting value. ING lasts from the init call until onInitFinished, and SUC
     * follows a successful finish; UserAdapter.login branches on these.
     */
    public static final int INIT_STATUS_FAIL = 0;
    public static final int INIT_STATUS_ING = 1;
    public static final int INIT_STATUS_SUC = 2;
    private int initStatus = INIT_STATUS_FAIL;
    /**
     * Pending action set through setInitCallBack and run after the status and init notifier are
     * updated. Nothing clears it, so every later init result also reaches it.
     */
    BaseCallBack initCallBack;

    private ActivityAdapter() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that thread safe.
     */
    private static class ActivityAdapterHolder {
        private static final ActivityAdapter instance = new ActivityAdapter();
    }

    public static ActivityAdapter getInstance() {
        return ActivityAdapter.ActivityAdapterHolder.instance;
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.d("onActivityResult");
        // Forwarded so the channel SDK receives results of activities it started; the activity
        // parameter is not passed on.
        QuickGameManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(Activity activity) {
        LogUtils.d("onCreate");
        // Stored first because initQuickGame reads this field when it calls init.
        this.activity = activity;
        initQuickGame();
        QuickGameManager.getInstance().onCreate(activity);
        setUserBindCallback();
    }


    /**
     * Runs from onCreate and again from UserAdapter.login after a failed init, and each call
     * starts a fresh init with a new callback. If channel params are missing, the product code
     * stays null and init still runs; if PRODUCT_CODE is absent, optString yields an empty string.
     */
    public void initQuickGame() {
        JSONObject channelParamsJson = AppConfig.getInstance().getChannelParams();
        String quickProductCode = null;
        if (channelParamsJson != null) {
            quickProductCode = channelParamsJson.optString("PRODUCT_CODE");
        } else {
            LogUtils.e("Quick Sdk init fail,channelParamsJson is null");
        }
        // Set before init so that a login arriving while init is pending is queued through
        // initCallBack instead of restarting init.
        initStatus = INIT_STATUS_ING;
        QuickGameManager.getInstance().init(activity, quickProductCode, new QuickGameManager.SDKCallback() {
            @Override
            public void onInitFinished(boolean isSuccess) {
                LogUtils.e("initQuickGame ->" + isSuccess);
                if (isSuccess) {
                    initStatus = INIT_STATUS_SUC;
                    ZenvovelSDK.getInstance().getInitNotifier().onSuccess();
                    if (initCallBack != null) {
                        initCallBack.onSuccess();
                    }
                } else {
                    initStatus = INIT_STATUS_FAIL;
                    // The init notifier gets Init.CHANNEL_ERROR, while the pending callback gets
                    // Login.CHANNEL_ERROR, which UserAdapter passes to the login notifier.
                    ZenvovelSDK.getInstance().getInitNotifier().onFailed(CodeSet.Init.CHANNEL_ERROR, "");
                    if (initCallBack != null) {
                        initCallBack.onFailed(CodeSet.Login.CHANNEL_ERROR, "Quick海外SDK初始化失败，未能登录");
                    }
                }
            }


            @Override
            public void onLoginFinished(QGUserData userData, QGUserHolder userHolder) {
                // Only state codes 1 and 3 act. Code 1 sends uid and token to LoginHelper, and the
                // display uid, open type and guest flag are only logged. Code 3 reports a login
                // failure with the holder's code and message. Any other code sends no
                // notification.
                if (userHolder.getStateCode() == 1) {
                    String uid = userData.getUid();
                    String displayuid = userData.getdisplayUid();
                    String token = userData.getToken();
                    String logintype = userData.getOpenType();
                    boolean isGuest = userData.isGuest();
                    LogUtils.d("uid:" + uid);
                    LogUtils.d("displayuid:" + displayuid);
                    LogUtils.d("logintype:" + logintype + ",isGuest:" + isGuest);
                    QuickOverSeaLoginInfo loginInfo = new QuickOverSeaLoginInfo(uid, token);
                    LoginHelper.login(activity, loginInfo);
                } else if (userHolder.getStateCode() == 3) {
                    ZenvovelSDK.getInstance().getLoginNotifier().onFailed(userHolder.getStateCode(), userHolder.getMsg());
                }
            }


            @Override
            public void onLogout() {
                // The framework's logout notifier fires only here; UserAdapter.logout itself
                // reports nothing.
                ZenvovelSDK.getInstance().getLogoutNotifier().onSuccess();
            }

            @Override
            public void onGooglePlaySub(String productId, String orderId, boolean isSuccess, boolean isAcknowledge) {
            }
        });
    }


    /**
     * UserAdapter.login uses this to choose between logging in now, waiting for init, or
     * re-initializing.
     */
    public int getInitStatus() {
        return initStatus;
    }

    public void setInitCallBack(BaseCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    /**
     * Bind changes and leaving the user center are only logged; no framework notifier is called.
     */
    private void setUserBindCallback() {
        QuickGameManager.getInstance().setUserBindCallback(new QuickGameManager.QGUserBindCallback() {

            @Override
            public void onBindInfoChanged(String uid, boolean isBindFacebook,
                                          boolean isBindGoogle, boolean isBindEmail,
                                          boolean isBindNaver, boolean isBindTwitter, boolean isBindLine) {
                LogUtils.d("onBindInfoChanged:uid=" + uid + "isBindFacebook = " + isBindFacebook + ",isBindGoogle=" + isBindGoogle
                        + ",isBindEmail=" + isBindEmail + ",isBindNaver=" + isBindNaver
                        + ",isBindTwitter=" + isBindTwitter + ",isBindLine=" + isBindLine);
            }


            @Override
            public void onexitUserCenter() {
                LogUtils.d("退出用户中心");
            }
        });
    }


    @Override
    public void onDestroy(Activity activity) {
        LogUtils.d("onDestroy");
        QuickGameManager.getInstance().onDestroy(activity);
    }


    /**
     * onNewIntent, onRestart and onApplicationInit only log, and the other lifecycle callbacks are
     * forwarded to QuickGameManager.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtils.d("onNewIntent");
    }


    @Override
    public void onPause(Activity activity) {
        LogUtils.d("onPause");
        QuickGameManager.getInstance().onPause(activity);
    }


    @Override
    public void onRestart(Activity activity) {
        LogUtils.d("onRestart");
    }


    @Override
    public void onResume(Activity activity) {
        LogUtils.d("onResume");
        QuickGameManager.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        QuickGameManager.getInstance().onStop(activity);
        LogUtils.d("onStop");
    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        QuickGameManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onStart(Activity activity) {
        LogUtils.d("onStart");
        QuickGameManager.getInstance().onStart(activity);
    }


    @Override
    public void onApplicationInit(Context context) {
        LogUtils.d("onApplicationInit");
    }


    public Activity getActivity() {
        return activity;
    }
}
