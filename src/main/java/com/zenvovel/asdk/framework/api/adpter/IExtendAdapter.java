/*
 * Calls a feature by its number: isFunctionSupported tells whether a code is handled and
 * callFunction returns a string result, while the params variants pass varargs, one of them with a
 * callback.
 */
package com.zenvovel.asdk.framework.api.adpter;

import android.app.Activity;

import com.zenvovel.asdk.framework.BaseCallBack;

public interface IExtendAdapter {

    String callFunction(Activity activity, int functionCode);

    void callFunctionWithParamsCallBack(Activity activity, int functionCode, BaseCallBack callBack, Object... object);

    void callFunctionWithParams(Activity activity, int functionCode, Object... object);

    boolean isFunctionSupported(int functionCode);

}
