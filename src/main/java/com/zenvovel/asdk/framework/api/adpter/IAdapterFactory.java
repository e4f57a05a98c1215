/*
 * Hands out the five adapters a channel supplies, one for each area: activity, pay, sdk, user and
 * extend.
 */
package com.zenvovel.asdk.framework.api.adpter;

/**
 * 渠道适配工厂：由渠道模块实现（com.zenvovel.asdk.sdk.AdapterFactory），通过反射创建。
 */
public interface IAdapterFactory {

    IActivityAdapter adtActivity();

    IPayAdapter adtPay();

    ISdkAdapter adtSdk();

    IUserAdapter adtUser();

    IExtendAdapter adtExtend();
}
