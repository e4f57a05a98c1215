/*
 * Channel-level operations: version strings, flags for showing the exit dialog and user center,
 * and the exit, update check and user center actions, each of which takes the current Activity.
 */
package com.zenvovel.asdk.framework.api.adpter;

import android.app.Activity;

public interface ISdkAdapter {

    /**
     * 获取渠道的sdk版本，为渠道的sdk对外展示的版本名称
     */
    String getChannelSdkVersion();


    /**
     * 是否展示退出游戏窗口
     */
    boolean isShowExitDialog();

    /**
     * 是否展示用户中心按钮
     */
    boolean isShowUserCenter();

    /**
     * 退出SDK
     */
    void exit(Activity activity);

    /**
     * 检测版本更新接口
     */
    void checkUpdate(Activity activity);

    /**
     * 打开游戏内通用用户中心
     */
    void enterUserCenter(Activity activity);

    /**
     * 获取Sdk子渠道
     */
    String getSdkSubVersion();

}
