/*
 * Login callback: success carries the UserInfo, failure a code and message; it can also report a
 * cancel.
 */
package com.zenvovel.asdk.framework.notifier;

import com.zenvovel.asdk.framework.entity.UserInfo;

public interface LoginNotifier {

    void onSuccess(UserInfo userInfo);

    void onFailed(int code, String msg);

    void onCancel();
}
