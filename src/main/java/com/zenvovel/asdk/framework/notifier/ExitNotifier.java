/*
 * Callback for an exit request: success, or failure with an error code and message.
 */
package com.zenvovel.asdk.framework.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(int code, String msg);
}
