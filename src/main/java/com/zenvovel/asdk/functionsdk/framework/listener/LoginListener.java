/*
 * Callback pair for a login outcome, each receiving the channel type as an int.
 */
package com.zenvovel.asdk.functionsdk.framework.listener;

import com.zenvovel.asdk.functionsdk.framework.entity.LoginResponse;

public interface LoginListener {
    void onSuccess(int channelType, LoginResponse loginResponse);

    void onFail(int channelType, int errCode, String errMsg);
}
