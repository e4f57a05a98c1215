/*
 * Receives a heartbeat outcome: either a failure code with its message, or a HeartbeatResult.
 */
package com.zenvovel.asdk.framework.net.callback;

import com.zenvovel.asdk.framework.net.entity.HeartbeatResult;

public interface HeartbeatCallback {

    void onFail(int code, String msg);
    void onSuccess(HeartbeatResult result);

}
