/*
 * Answers extension requests from the framework by logging the function type and doing nothing
 * else. Every function is reported as unsupported, and callFunction returns an empty string.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.BaseCallBack;
import com.zenvovel.asdk.framework.api.adpter.IExtendAdapter;

/**
 * @desc 扩展功能兼容实现类
 **/
 public class ExtendAdapter implements IExtendAdapter {


    private ExtendAdapter() {
    }


    private static class ExtendAdapterHolder {
        private static final ExtendAdapter instance = new ExtendAdapter();
    }

    /**
     * One shared instance, created lazily through the holder class like the other adapters.
     */
    public static ExtendAdapter getInstance() {
        return ExtendAdapter.ExtendAdapterHolder.instance;
    }


    @Override
    public String callFunction(Activity activity, int funcType) {
        LogUtils.d("callFunction funcType:" + funcType);
        return "";
    }


    @Override
    public void callFunctionWithParams(Activity activity, int funcType, Object... values) {
        LogUtils.d("callFunctionWithParams funcType:" + funcType);
    }


    /**
     * The supplied callback is not invoked and the values are not read.
     */
    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack baseCallBack, Object... values) {
        LogUtils.d("callFunctionWithParamsCallBack funcType:" + funcType);
    }


    /**
     * False for every funcType, which matches call methods that do no work.
     */
    @Override
    public boolean isFunctionSupported(int funcType) {
        LogUtils.d("isSupportedFunc funcType:" + funcType);
        return false;
    }
}
