/*
 * Wraps a caller's ExitNotifier. On success it first tears down SDK state on the calling thread:
 * it clears the user cache, marks init as failed, stops the heartbeat and tells the tracker
 * plugins. It then posts the caller's onSuccess to the main thread. Failure does no teardown and
 * is only forwarded to the main thread. A null wrapped notifier is allowed: the teardown still
 * runs, and nothing is posted.
 */
package com.zenvovel.asdk.framework.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.framework.notifier.ExitNotifier;
import com.zenvovel.asdk.framework.utility.HandlerHelper;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;

public class ExitNotifierImp implements ExitNotifier {

    private static final String TAG = "ExitNotifierImp";

    /**
     * TODO: 弱引用
     */
    private ExitNotifier exitNotifier;

    public ExitNotifierImp(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
    }

    @Override
    public final void onSuccess() {
        // The teardown below runs in this fixed order before the callback is posted, so by the
        // time the caller hears of success the cache is empty and init is flagged as failed.
        LogUtils.d("=>Notifier onSuccess");

        //1、清空缓存
        UserCacheHelper.getInstance().clear();

        //标记初始化失败
        UserCacheHelper.getInstance().setInitFail();

        //heartBeat清空
        HeartBeatManager.getInstance().stop();

        // 退出统计插件
        TrackerPluginManager.getInstance().onExit();

        //2、回调给用户
        if (exitNotifier != null) {
            // The callback is posted, not called, so it runs later on the main looper, after this
            // method and all the teardown have finished.
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    exitNotifier.onSuccess();
                }
            });
        }
    }

    @Override
    public final void onFailed(final int code, final String msg) {
        LogUtils.d("=>Notifier onFailed code = " + code + ", msg = " + msg);
        if (exitNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    exitNotifier.onFailed(code, msg);
                }
            });
        }
    }

}
