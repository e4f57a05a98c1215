/*
 * Account operations a channel implements: login and logout take the Activity, getUserInfo returns
 * user data, and role data arrives as event data through submitRoleInfoByEvent.
 */
package com.zenvovel.asdk.framework.api.adpter;

import android.app.Activity;

import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;

public interface IUserAdapter {

    /**
     * 登入接口
     */
    void login(Activity activity);

    /**
     * 切换账号
     */
    void logout(Activity activity);

    /**
     * 获取用户信息
     */
    UserInfo getUserInfo(Activity activity);

    /**
     * 接收处理游戏角色信息
     */
    void submitRoleInfoByEvent(EventData eventData);

}
