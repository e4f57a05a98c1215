/*
 * Reports an operation's outcome: plain success, or failure with an error code and message.
 */
package com.zenvovel.asdk.framework;

public interface BaseCallBack {
    void onSuccess();

    void onFailed(int errCode, String msg);
}
