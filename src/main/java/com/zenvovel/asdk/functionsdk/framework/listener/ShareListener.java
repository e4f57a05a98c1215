/*
 * Callback pair for a share outcome, tagged with the channel type.
 */
package com.zenvovel.asdk.functionsdk.framework.listener;

public interface ShareListener {
    void onSuccess(int channelType);

    void onFail(int channelType, int errCode, String msg);
}
