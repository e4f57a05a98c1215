/*
 * Receives the login outcome: a failure code with its message, or a LoginResult.
 */
package com.zenvovel.asdk.framework.net.callback;

import com.zenvovel.asdk.framework.net.entity.LoginResult;

public interface LoginCallback {

    void onFail(int code, String msg);
    void onSuccess(LoginResult result);

}
