/*
 * Wraps a caller's PayNotifier and forwards success, cancel and failure through HandlerHelper's
 * main handler. Each callback carries the caller's order id, and success also passes the SDK and
 * channel order ids unchanged. It does no work of its own besides a debug log, and with a null
 * wrapped notifier it only logs.
 */
package com.zenvovel.asdk.framework.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.notifier.PayNotifier;
import com.zenvovel.asdk.framework.utility.HandlerHelper;

public class PayNotifierImp implements PayNotifier {

    private static final String TAG = "PayNotifierImp";

    /**
     * TODO: 弱引用
     */
    private PayNotifier payNotifier;

    public PayNotifierImp(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
    }

    @Override
    public final void onSuccess(final String cpOrderId, final String sdkOrderId, final String channelOrderId) {
        LogUtils.d("=>Notifier onSuccess");
        if (payNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    payNotifier.onSuccess(cpOrderId, sdkOrderId, channelOrderId);
                }
            });
        }
    }

    @Override
    public final void onCancel(final String cpOrderId) {
        LogUtils.d("=>Notifier onCancel");
        if (payNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    payNotifier.onCancel(cpOrderId);
                }
            });
        }

    }

    @Override
    public final void onFailed(final String cpOrderId, final int code, final String msg) {
        // The log line shows the code and message but not the order id.
        LogUtils.d("=>Notifier onFailed code = " + code + ", msg = " + msg);
        if (payNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    payNotifier.onFailed(cpOrderId, code, msg);
                }
            });
        }
    }

}
