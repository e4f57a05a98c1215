package com.zenvovel.asdk.trackersdk.framework.api;

import com.zenvovel.asdk.plugins.core.api.ISdkPlugin;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkUserInfo;

import java.util.Map;

/**
 * 统计顶层接口,统一规范各个统计的功能操作
 */
public interface ITracker extends ISdkPlugin {


    /**
     * sdk注册成功
     */
    public void onSdkRegistration(SdkUserInfo sdkUserInfo);

    /**
     * sdk登录成功
     */
    void onSdkLogin(SdkUserInfo sdkUserInfo);


    /**
     * 游戏里面的注册成功
     */
    void onGameRegistration(EventData eventData);

    /**
     * 登出
     */
    void onLogoutSuccess(SdkUserInfo sdkUserInfo);


    /**
     * 进入游戏
     */
    void onEnterGame(EventData eventData);


    /**
     * 等级升级
     */
    void onLevelUp(EventData eventData);


    /**
     * 教程完成
     */
    void onTutorialCompleted(EventData eventData);


    /**
     * 成就/完成首通
     */
    void onAchievementUnlock(EventData eventData);

    /**
     * 下单/拉起支付
     */
    void onPayRequest(EventData eventData);

    /**
     * 支付成功
     */
    void onPaySuccess(EventData eventData);

    /**
     * 货币/资源变更（可通过type区分充值/赠送/消耗等）
     */
    void onResourceChange(EventData eventData);


    /**
     * 事件
     */
    void onEvent(EventData eventData);

    /**
     * 退出
     */
    public void onExit();

    /**
     * af上报
     */
    public void onAFEvent(String eventName, Map<String, Object> eventValues);


}
