/*
 * Pay error for a call made before login, with its message; the code is positive, unlike the
 * negative codes in CodeSet.
 */
package com.zenvovel.asdk.framework.notifier.errorcode;

public interface PayError {
    int CODE_USER_NOT_LOGIN = 1000;
    String MSG_USER_NOT_LOGIN = "用户未登录";
}
