/*
 * Receives the pre-order outcome: a failure code with its message, or a PreOrderResult.
 */
package com.zenvovel.asdk.framework.net.callback;

import com.zenvovel.asdk.framework.net.entity.PreOrderResult;

public interface PreOrderCallback {

    void onFail(int code, String msg);
    void onSuccess(PreOrderResult result);

}
