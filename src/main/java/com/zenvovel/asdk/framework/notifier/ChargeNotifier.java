/*
 * Callback for a charge outcome: success, failure with a code and message, or cancel.
 */
package com.zenvovel.asdk.framework.notifier;

public interface ChargeNotifier {

    void onSuccess();

    void onFailed(int code, String msg);

    void onCancel();
}
