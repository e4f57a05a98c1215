/*
 * Receives the init request outcome: a failure code with its message, or an InitResult.
 */
package com.zenvovel.asdk.framework.net.callback;

import com.zenvovel.asdk.framework.net.entity.InitResult;

public interface InitCallback {

    void onFail(int code, String msg);
    void onSuccess(InitResult result);

}
