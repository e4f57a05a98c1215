/*
 * Logout callback reporting success, or failure with an error code and message.
 */
package com.zenvovel.asdk.framework.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(int code, String msg);
}
