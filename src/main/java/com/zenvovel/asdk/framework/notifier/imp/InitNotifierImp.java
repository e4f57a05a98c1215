/*
 * Wraps a caller's InitNotifier and re-posts each outcome through HandlerHelper's main handler.
 * Both callbacks therefore run later on the main looper, whatever thread reported the result. With
 * a null wrapped notifier both methods only log.
 */
package com.zenvovel.asdk.framework.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.notifier.InitNotifier;
import com.zenvovel.asdk.framework.utility.HandlerHelper;

public class InitNotifierImp implements InitNotifier {

    private static final String TAG = "InitNotifierImp";

    /**
     * TODO: 弱引用
     */
    private InitNotifier initNotifier;

    public InitNotifierImp (InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
    }

    @Override
    public final void onSuccess() {
        LogUtils.d("=>Notifier onSuccess");

        // Nothing is queued when there is no caller notifier, so the null check also avoids a
        // NullPointerException inside the Runnable.
        if (initNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    initNotifier.onSuccess();
                }
            });
        }
    }

    @Override
    public final void onFailed(final int code, final String msg) {
        LogUtils.d("=>Notifier onFailed code = " + code + ", msg = " + msg);
        if (initNotifier!= null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    initNotifier.onFailed(code, msg);
                }
            });
        }
    }

}
