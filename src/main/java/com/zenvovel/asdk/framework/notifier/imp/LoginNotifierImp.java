/*
 * Wraps a caller's LoginNotifier. On success it reports the cached uid and username to the tracker
 * plugins, posts the caller's onSuccess to the main thread, and then starts the heartbeat if the
 * cached interval is positive. Cancel and failure are only forwarded to the main thread. The
 * success path reads UserCacheHelper, so the cache should already hold the logged-in user and the
 * heartbeat interval when onSuccess is called.
 */
package com.zenvovel.asdk.framework.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.notifier.LoginNotifier;
import com.zenvovel.asdk.framework.utility.HandlerHelper;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkUserInfo;

public class LoginNotifierImp implements LoginNotifier {

    private static final String TAG = "LoginNotifierImp";

    /**
     * TODO: 弱引用
     */
    private LoginNotifier loginNotifier;

    public LoginNotifierImp(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
    }

    @Override
    public final void onSuccess(final UserInfo userInfo) {
        LogUtils.d("=>Notifier onSuccess");

        //统计插件
        SdkUserInfo sdkInfo = new SdkUserInfo();
        // The uid and name come from UserCacheHelper, not from the userInfo argument that is
        // passed on to the caller.
        sdkInfo.setUid(UserCacheHelper.getInstance().getUid());
        sdkInfo.setUserName(UserCacheHelper.getInstance().getUsername());
        // 登录成功后 触发渠道的统计插件
        TrackerPluginManager.getInstance().onSdkLogin(sdkInfo);

        // The caller's callback is queued, and the heartbeat setup below does not wait for it to
        // run.
        if (loginNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    loginNotifier.onSuccess(userInfo);
                }
            });
        }

        // The interval is read from the cache. For example, 0 or -5 leaves the heartbeat off,
        // while 30 sets the interval to 30 and then starts the heartbeat.
        int heartbeatInterval = UserCacheHelper.getInstance().getHeartbeat_interval();
        if (heartbeatInterval > 0){//控制是否开始心跳 heartbeat_interval 时间间隔  <=0 时 不开启心跳
            // The interval is applied before start() is called.
            HeartBeatManager.getInstance().setInterval(heartbeatInterval);
            HeartBeatManager.getInstance().start();
        }
    }

    @Override
    public final void onCancel() {
        LogUtils.d("=>Notifier onCancel");
        if (loginNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    loginNotifier.onCancel();
                }
            });
        }
    }

    @Override
    public final void onFailed(final int code, final String msg) {
        LogUtils.d("=>Notifier onFailed code = " + code + ", msg = " + msg);
        if (loginNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    loginNotifier.onFailed(code, msg);
                }
            });
        }
    }


}
