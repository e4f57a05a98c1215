/*
 * Wraps a caller's SwitchAccountNotifier and forwards success, cancel and failure to the main
 * thread through HandlerHelper. Unlike LoginNotifierImp, success here does not report to the
 * tracker plugins or start the heartbeat; it only passes the userInfo on. With a null wrapped
 * notifier every method only logs.
 */
package com.zenvovel.asdk.framework.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.notifier.SwitchAccountNotifier;
import com.zenvovel.asdk.framework.utility.HandlerHelper;

public class SwitchAccountNotifierImp implements SwitchAccountNotifier {

    private static final String TAG = "SwitchAccountNtfImp";

    /**
     * TODO: 弱引用
     */
    private SwitchAccountNotifier switchAccountNotifier;

    public SwitchAccountNotifierImp(SwitchAccountNotifier switchAccountNotifier) {
        this.switchAccountNotifier = switchAccountNotifier;
    }

    @Override
    public final void onSuccess(final UserInfo userInfo) {
        LogUtils.d("=>Notifier onSuccess");
        if (switchAccountNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    switchAccountNotifier.onSuccess(userInfo);
                }
            });
        }
    }

    @Override
    public final void onCancel() {
        LogUtils.d("=>Notifier onCancel");
        if (switchAccountNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    switchAccountNotifier.onCancel();
                }
            });
        }
    }

    @Override
    public final void onFailed(final int code, final String msg) {
        LogUtils.d("=>Notifier onFailed code = " + code + ", msg = " + msg);
        if (switchAccountNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    switchAccountNotifier.onFailed(code, msg);
                }
            });
        }
    }

}
