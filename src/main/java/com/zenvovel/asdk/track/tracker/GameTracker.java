/*
 * Static entry points for game and SDK lifecycle events. Each method builds the event map with
 * EventWrapper and passes it to EventReporter.report. Every method except onResourceChange and
 * onEvent passes realTime true, which forces an upload attempt at once. Those two only store the
 * event until ten have accumulated.
 */
package com.zenvovel.asdk.track.tracker;

import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.common.EventWrapper;
import com.zenvovel.asdk.track.entity.game.AchievementUnlocked;
import com.zenvovel.asdk.track.entity.game.PayInfo;
import com.zenvovel.asdk.track.entity.game.ResourceChange;
import com.zenvovel.asdk.track.entity.game.RoleInfo;
import com.zenvovel.asdk.track.entity.game.TutorialCompleted;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;
import com.zenvovel.asdk.track.entity.sdk.SdkInfo;

public class GameTracker {

    /**
     * 激活，仅上报一次
     */
    public static void onActive() {
        // Activation is reported at most once, because the flag is checked here and set right
        // after the report is queued.
        if (ZenvovelTracker.getInstance().isActivated()) {
            return;
        }
        EventReporter.instance().report(EventWrapper.activeEvent(), true);
        // The flag is set as soon as the event is queued, not after the upload, since report()
        // returns before the task runs.
        ZenvovelTracker.getInstance().setActivated();
    }

    /**
     * 启动
     */
    public static void onStart() {
        EventReporter.instance().report(EventWrapper.start(), true);
    }

    /**
     * 用户使用SDK进行注册
     */
    public static void onSdkRegistration(SdkInfo sdkInfo) {
        EventReporter.instance().report(EventWrapper.sdkRegistration(sdkInfo), true);
    }

    /**
     * 用户使用SDK进行登陆
     */
    public static void onSdkLogin(SdkInfo sdkInfo) {
        EventReporter.instance().report(EventWrapper.sdkLogin(sdkInfo), true);
    }

    /**
     * 用户使用游戏进行注册
     */
    public static void onGameRegistration(RoleInfo roleInfo) {
        EventReporter.instance().report(EventWrapper.gameRegistrationEvent(roleInfo), true);
    }

    /**
     * 用户进入游戏
     */
    public static void onEnterGame(RoleInfo roleInfo) {
        EventReporter.instance().report(EventWrapper.enterGameEvent(roleInfo), true);
    }

    /**
     * 用户升级
     */
    public static void onLevelUp(RoleInfo roleInfo) {
        EventReporter.instance().report(EventWrapper.levelUp(roleInfo),true);
    }

    /**
     * 完成新手教程
     */
    public static void onTutorialCompleted(TutorialCompleted tutorialCompleted){
        EventReporter.instance().report(EventWrapper.tutorialCompleted(tutorialCompleted),true);
    }

    /**
     * 完成成就解锁
     */
    public static void onAchievementUnlock(AchievementUnlocked unlockedAchievement){
        EventReporter.instance().report(EventWrapper.achievementUnlock(unlockedAchievement),true);
    }

    /**
     * 提交支付数据，此时是支付预订单
     */
    public static void onPayRequest(PayInfo payInfo) {
        // The stage is written into the caller's PayInfo before the map is built. A null payInfo
        // throws NullPointerException here.
        payInfo.setPayStage(1);//1-提交
        EventReporter.instance().report(EventWrapper.payEvent(payInfo),true);
    }

    /**
     * 提交支付数据，此时支付成功
     */
    public static void onPaySuccess(PayInfo payInfo) {
        // The same object can be reused after onPayRequest. Its stage is overwritten from 1 to 5.
        payInfo.setPayStage(5);//5-支付成功
        EventReporter.instance().report(EventWrapper.payEvent(payInfo),true);
    }

    /**
     * 资源变化
     */
    public static void onResourceChange(ResourceChange resourceChange) {
        // Passing false means the event is stored and sent only with a batch of ten or with the
        // next real-time event.
        EventReporter.instance().report(EventWrapper.resourceChange(resourceChange),false);
    }

    /**
     * 应用自定义事件
     */
    public static void onEvent(UserDefinedEvent userDefinedEvent) {
        // Also batched: this call alone does not trigger an upload.
        EventReporter.instance().report(EventWrapper.userDefined(userDefinedEvent),false);
    }

}
