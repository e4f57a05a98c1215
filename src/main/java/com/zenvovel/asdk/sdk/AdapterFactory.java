/*
 * Gives the framework this channel's adapters, one for each area: activity lifecycle, payment, SDK
 * functions, user and extensions. Each method returns the class's single shared instance, so
 * repeated calls yield the same object and share state such as ActivityAdapter's init status.
 */
package com.zenvovel.asdk.sdk;

import com.zenvovel.asdk.framework.api.adpter.IActivityAdapter;
import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;
import com.zenvovel.asdk.framework.api.adpter.IExtendAdapter;
import com.zenvovel.asdk.framework.api.adpter.IPayAdapter;
import com.zenvovel.asdk.framework.api.adpter.ISdkAdapter;
import com.zenvovel.asdk.framework.api.adpter.IUserAdapter;

/**
 * @desc 海外SDK适配类
 **/
public class AdapterFactory implements IAdapterFactory {


    @Override
    public IActivityAdapter adtActivity() {
        return ActivityAdapter.getInstance();
    }


    @Override
    public IPayAdapter adtPay() {
        return PayAdapter.getInstance();
    }


    @Override
    public ISdkAdapter adtSdk() {
        return SdkAdapter.getInstance();
    }


    @Override
    public IUserAdapter adtUser() {
        return UserAdapter.getInstance();
    }


    @Override
    public IExtendAdapter adtExtend() {
        return ExtendAdapter.getInstance();
    }
}
