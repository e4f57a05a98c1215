/*
 * Wraps a caller's LogoutNotifier. On success it calls NetControl.logout and posts the caller's
 * onSuccess to the main thread. It then reports the still-cached uid and username to the tracker
 * plugins, and only after that clears the user cache and stops the heartbeat. Failure is only
 * forwarded to the main thread. Every step except the posted callback runs on the calling thread.
 */
package com.zenvovel.asdk.framework.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.framework.net.NetControl;
import com.zenvovel.asdk.framework.notifier.LogoutNotifier;
import com.zenvovel.asdk.framework.utility.HandlerHelper;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkUserInfo;

public class LogoutNotifierImp implements LogoutNotifier {

    private static final String TAG = "LogoutNotifierImp";

    /**
     * TODO: 弱引用
     */
    private LogoutNotifier logoutNotifier;

    public LogoutNotifierImp(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
    }

    @Override
    public final void onSuccess() {
        LogUtils.d("=>Notifier onSuccess");

        // Runs on the calling thread before the caller's callback is queued.
        NetControl.logout();

        if (logoutNotifier != null){
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    logoutNotifier.onSuccess();
                }
            });
        }

        // 注销触发渠道的统计插件
        SdkUserInfo sdkInfo = new SdkUserInfo();
        // The user values are read before clear() runs at the end of this method, so the tracker
        // gets the departing user's uid and name; moving clear() above this would change what is
        // reported.
        sdkInfo.setUid(UserCacheHelper.getInstance().getUid());
        sdkInfo.setUserName(UserCacheHelper.getInstance().getUsername());
        TrackerPluginManager.getInstance().onLogoutSuccess(sdkInfo);

        // Cache clearing and the heartbeat stop come last, after the tracker report.
        UserCacheHelper.getInstance().clear();
        //heartBeat清空
        HeartBeatManager.getInstance().stop();
    }

    @Override
    public final void onFailed(final int code, final String msg) {
        LogUtils.d("=>onFailed code = " + code + ", msg = " + msg);

        if (logoutNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    logoutNotifier.onFailed(code, msg);
                }
            });
        }
    }

}
