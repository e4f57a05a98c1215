/*
 * Drives a login or account switch from start to finish. It shows a loading dialog, runs the init
 * request first when the user cache is not yet inited, then posts the login request and routes the
 * reply. On success it saves the result to the user cache, stops the heartbeat and reports new
 * registrations to the tracker. It then notifies either at once or, when the reply carries health
 * data, only after a limit dialog shown on the main thread. Each outcome goes to the chosen
 * LoginNotifier first and then, when one is given, to the BaseCallBack.
 */
package com.zenvovel.asdk.framework.net;

import android.content.Context;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.BaseCallBack;
import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.framework.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.framework.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.framework.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.net.callback.InitCallback;
import com.zenvovel.asdk.framework.net.callback.LoginCallback;
import com.zenvovel.asdk.framework.net.entity.BaseLoginInfo;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.net.entity.InitResult;
import com.zenvovel.asdk.framework.net.entity.LoginResult;
import com.zenvovel.asdk.framework.net.loading.LoadingDialog;
import com.zenvovel.asdk.framework.notifier.LoginNotifier;
import com.zenvovel.asdk.framework.notifier.errorcode.CodeSet;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.framework.utility.HandlerHelper;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkUserInfo;

public class LoginHelper {
    /**
     * Plain login with no extra callback, so results reach only the SDK's login notifier.
     */
    public static void login(Context context, BaseLoginInfo userInfo) {
        login(context, userInfo, null, false);
    }

    /**
     * Runs the same flow as login, but the results go to the switch-account notifier instead.
     */
    public static void switchAccount(Context context, BaseLoginInfo userInfo) {
        login(context, userInfo, null, true);
    }

    /**
     * isSwitchAccount only picks which notifier receives the results; the requests sent are the
     * same either way.
     */
    public static void login(Context context, final BaseLoginInfo baseUserInfo,
                      final BaseCallBack baseCallBack, boolean isSwitchAccount) {
        final LoginNotifier loginNotifier;
        if (isSwitchAccount) {
            loginNotifier = ZenvovelSDK.getInstance().getSwitchAccountNotifier();
        } else {
            loginNotifier = ZenvovelSDK.getInstance().getLoginNotifier();
        }

        // The dialog is shown before any network call, and every failure or success path below
        // dismisses it before notifying.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        // Both branches below share this callback, so dismissal and result routing are the same
        // whether or not init ran first.
        final LoginCallback loginCallback = new LoginCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loadingDialog.dismiss();
                onLoginSuc(loginNotifier, baseCallBack, loginResult);
            }

            @Override
            public void onFail(int code, String msg) {
                loadingDialog.dismiss();
                notifyLoginFail(loginNotifier, baseCallBack, code, msg);
            }
        };

        // Login needs the init token, so init must succeed first; once the cache is marked inited,
        // later calls go straight to login.
        if (!UserCacheHelper.getInstance().isInited()) {
            NetControl.init(new InitCallback() {
                @Override
                public void onSuccess(InitResult initResult) {
                    onInitSuc(initResult, loginNotifier, baseCallBack, baseUserInfo, loginCallback);
                }

                @Override
                public void onFail(int code, String msg) {
                    LogUtils.d("code:" + code + ",msg:" + msg);
                    // This failure happens before loginCallback exists in the chain, so the dialog
                    // is dismissed here directly.
                    loadingDialog.dismiss();
                    notifyLoginFail(loginNotifier, baseCallBack, code, msg);
                }
            });
        } else {
            NetControl.login(baseUserInfo, loginCallback);
        }
    }

    /**
     * Any failure found here goes through loginCallback.onFail, which dismisses the dialog and
     * notifies, as a login failure would.
     */
    private static void onInitSuc(InitResult initResult, LoginNotifier loginNotifier, BaseCallBack baseCallBack,
                                  BaseLoginInfo baseLoginInfo, LoginCallback loginCallback) {
        if (initResult == null) {
            loginCallback.onFail(CodeSet.Init.INITRESULT_NULL_ERROR, CodeSet.Init.MSG_INITRESULT_NULL);
            return;
        }
        // A result with an empty init token is rejected with code -53, so a login request is never
        // sent without a token.
        if (TextUtils.isEmpty(initResult.getInit_token())) {
            loginCallback.onFail(-53, "Init_token 为空");
            return;
        }

        // Storing the token marks the cache as inited, so the next login call skips init.
        UserCacheHelper.getInstance().setInitSuc(initResult.getInit_token());
        TrackerPluginManager.getInstance().setAfEventSwitch(initResult.isAf_switch());
        // 设置 af event 开关
        baseLoginInfo.setInit_token(initResult.getInit_token());
        // The token is copied into the login info first because the login request body is that
        // object serialised to JSON.
        NetControl.login(baseLoginInfo, loginCallback);
    }

    private static void onLoginSuc(LoginNotifier loginNotifier, BaseCallBack baseCallBack,
                                   LoginResult loginResult) {
        // A null result is reported as failure -102; a login reply that cannot be parsed is -103.
        if (loginResult == null) {
            notifyLoginFail(loginNotifier, baseCallBack, CodeSet.Login.LOGINRESULT_NULL_ERROR, CodeSet.Login.MSG_LOGINRESULT_NULL);
            return;
        }
        // 登陆成功，停止心跳
        HeartBeatManager.getInstance().stop();

        LogUtils.d(loginResult.toString());
        // Saving happens before any notifier runs, so the cache already holds the new result when
        // listeners are told of success.
        UserCacheHelper.getInstance().save(loginResult);
        final UserInfo userInfo = new UserInfo();
        userInfo.setAppId(AppConfig.getInstance().getAppId());
        userInfo.setuId(loginResult.getUid());
        userInfo.setCpToken(loginResult.getCp_token());
        userInfo.setCpTokenExpiresIn(loginResult.getCp_token_expires_in());
        // The tracker hears of a registration only when the server flags this login as a new
        // account.
        if (loginResult.isIs_register()) {
            SdkUserInfo sdkUserInfo = new SdkUserInfo();
            sdkUserInfo.setUid(loginResult.getUid());
            sdkUserInfo.setUserName(loginResult.getUsername());
            TrackerPluginManager.getInstance().onSdkRegistration(sdkUserInfo);
        }
        // 实名认证
        final Health health = loginResult.getHealth();
        // With no health data the login completes at once; otherwise success is held back until
        // the limit dialog reports.
        if (health == null) {
            notifyLoginSuc(loginNotifier, baseCallBack, userInfo);
        } else {
            showLimitDialog(loginNotifier, baseCallBack, userInfo, health);
        }
    }

    private static void showLimitDialog(final LoginNotifier loginNotifier,
                                        final BaseCallBack baseCallBack,
                                        final UserInfo userInfo, final Health health) {
        // The dialog is built and shown through the main handler, whatever thread the login reply
        // arrived on.
        HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The dialog uses the SDK's current activity, not the context that was passed to
                // login.
                final LimitDialog limitDialog = new LimitDialog(Sdk.getInstance().getActivity(), health);
                // Certification success and skip both complete the login, with the same user info
                // built before the dialog opened.
                limitDialog.setCertificationListener(new CertificationDialog.CertificationListener() {
                    @Override
                    public void onSuccess() {
                        notifyLoginSuc(loginNotifier, baseCallBack, userInfo);
                    }

                    @Override
                    public void onSkip() {
                        notifyLoginSuc(loginNotifier, baseCallBack, userInfo);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
                limitDialog.show();
            }
        });

    }

    /**
     * The login notifier is always told first; the BaseCallBack is optional and only gets a bare
     * success with no user info.
     */
    private static void notifyLoginSuc(LoginNotifier loginNotifier, BaseCallBack baseCallBack, UserInfo userInfo) {
        loginNotifier.onSuccess(userInfo);
        if (baseCallBack != null) {
            baseCallBack.onSuccess();
        }
    }

    /**
     * Failures use the same order as successes: notifier first, then the optional BaseCallBack
     * with the same code and message.
     */
    private static void notifyLoginFail(LoginNotifier loginNotifier, BaseCallBack baseCallBack, int code, String msg) {
        loginNotifier.onFailed(code, msg);
        if (baseCallBack != null) {
            baseCallBack.onFailed(code, msg);
        }
    }
}
