/*
 * Receives a certification outcome: either a failure code with its message, or a Health object.
 */
package com.zenvovel.asdk.framework.net.callback;

import com.zenvovel.asdk.framework.net.entity.Health;

public interface CertificationCallback {

    void onFail(int code, String msg);
    void onSuccess(Health health);

}
