/*
 * Handles login, logout and role reporting for the channel. Login depends on ActivityAdapter's
 * init state. After a successful init it logs in at once; while init runs it sets a callback;
 * after a failure it sets that callback and restarts init. The callback then logs in or reports
 * failure to the login notifier. Login results come back through ActivityAdapter's init callback.
 * Role data is sent only for three event types, and user info comes from the framework's cache.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.BaseCallBack;
import com.zenvovel.asdk.framework.api.adpter.IUserAdapter;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGRoleInfo;

/**
 * @desc 用户相关的兼容逻辑
 **/
public class UserAdapter implements IUserAdapter {


    private UserAdapter() {
    }


    private static class UserAdapterHolder {
        private static final UserAdapter instance = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return UserAdapter.UserAdapterHolder.instance;
    }


    /**
     * Example: a login while init is pending (ING) only sets initCallBack, and when
     * onInitFinished(true) arrives the callback calls QuickGameManager.login. After a failed init
     * (FAIL), the callback is set before initQuickGame runs, so it is ready when the new result
     * comes.
     */
    @Override
    public void login(Activity activity) {
        LogUtils.d("login");
        if (ActivityAdapter.getInstance().getInitStatus() == ActivityAdapter.INIT_STATUS_SUC) {
            QuickGameManager.getInstance().login(activity);
        } else if (ActivityAdapter.getInstance().getInitStatus() == ActivityAdapter.INIT_STATUS_ING) {
            ActivityAdapter.getInstance().setInitCallBack(initCallBack);
        } else if (ActivityAdapter.getInstance().getInitStatus() == ActivityAdapter.INIT_STATUS_FAIL) {
            ActivityAdapter.getInstance().setInitCallBack(initCallBack);
            ActivityAdapter.getInstance().initQuickGame();
        }
    }


    /**
     * Shared action for deferred login. On success it logs in with ActivityAdapter's stored
     * activity, because the activity passed to login() is not kept. On failure it passes the code
     * and message to the login notifier.
     */
    BaseCallBack initCallBack = new BaseCallBack() {
        @Override
        public void onSuccess() {
            LogUtils.d("quick init OK,go login");
            QuickGameManager.getInstance().login(ActivityAdapter.getInstance().getActivity());
        }

        @Override
        public void onFailed(int code, String msg) {
            LogUtils.d("quick init fail,code = " + code + ",msg = " + msg);
            ZenvovelSDK.getInstance().getLoginNotifier().onFailed(code, msg);
        }
    };


    @Override
    public void logout(Activity activity) {
        LogUtils.d("logout");
        // No notifier is called here; ActivityAdapter's onLogout callback reports logout success.
        QuickGameManager.getInstance().logout(activity);
    }


    @Override
    public void submitRoleInfoByEvent(EventData eventData) {
        // Null event data or a missing role ends the call after logging, so no partial role is
        // sent.
        if (eventData == null) {
            LogUtils.e("eventData is null return");
            return;
        }
        RoleInfo roleInfo = eventData.getRoleInfo();
        if (roleInfo == null) {
            LogUtils.e("roleInfo is null return");
            return;
        }
        String eventType = eventData.getEventType();
        LogUtils.d("eventType = " + eventType);
        // Only the registration, enter-game and level-up event types reach the channel; any other
        // type is logged and dropped.
        if ("game_register".equals(eventType) || "enter_game".equals(eventType)
                || "role_level_up".equals(eventType)) {
            QGRoleInfo qgRoleInfo = new QGRoleInfo();
            // balance1 is sent as the role balance. Party name and server id are included here but
            // not in the payment role info.
            qgRoleInfo.setRoleBalance(roleInfo.getBalance1());
            qgRoleInfo.setRoleId(roleInfo.getRoleId());
            qgRoleInfo.setRoleLevel(roleInfo.getRoleLevel());
            qgRoleInfo.setRoleName(roleInfo.getRoleName());
            qgRoleInfo.setRolePartyName(roleInfo.getPartyName());
            qgRoleInfo.setVipLevel(roleInfo.getVipLevel());
            qgRoleInfo.setServerName(roleInfo.getServerName());
            qgRoleInfo.setServerId(roleInfo.getServerId());
            // The user id comes from the role info, not from UserCacheHelper.
            QuickGameManager.getInstance().submitRoleInfo(roleInfo.getUserId(), qgRoleInfo);
            LogUtils.i("setGameRoleInfo:type :" + eventType);
        }

    }


    /**
     * Read from UserCacheHelper, with no channel call.
     */
    @Override
    public UserInfo getUserInfo(Activity activity) {
        return UserCacheHelper.getInstance().getUserInfo();
    }
}
