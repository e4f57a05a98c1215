/*
 * Holds the game's init, login, logout, exit, pay, charge and switch-account callbacks in one
 * lazily created singleton. Setters wrap each callback in its matching Imp class, except the
 * charge callback, which is stored as given; each setter returns this so calls chain. Other
 * classes such as Payment read the callbacks through the getters. The first get with nothing set
 * stores a logging fallback, and later gets return that same object until a setter replaces it.
 */
package com.zenvovel.asdk.framework;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.notifier.ChargeNotifier;
import com.zenvovel.asdk.framework.notifier.ExitNotifier;
import com.zenvovel.asdk.framework.notifier.InitNotifier;
import com.zenvovel.asdk.framework.notifier.LoginNotifier;
import com.zenvovel.asdk.framework.notifier.LogoutNotifier;
import com.zenvovel.asdk.framework.notifier.PayNotifier;
import com.zenvovel.asdk.framework.notifier.SwitchAccountNotifier;
import com.zenvovel.asdk.framework.notifier.imp.ExitNotifierImp;
import com.zenvovel.asdk.framework.notifier.imp.InitNotifierImp;
import com.zenvovel.asdk.framework.notifier.imp.LoginNotifierImp;
import com.zenvovel.asdk.framework.notifier.imp.LogoutNotifierImp;
import com.zenvovel.asdk.framework.notifier.imp.PayNotifierImp;
import com.zenvovel.asdk.framework.notifier.imp.SwitchAccountNotifierImp;

/**
 * Process-wide registry of the game's result callbacks. Each getter always returns a non-null
 * notifier, falling back to one that only logs, except getPayNotifier, whose fallback hands each
 * pay outcome to the ChargeNotifier.
 */
public class ZenvovelSDK {
    /**
     * Each field stays null until its setter runs or its getter installs the fallback.
     */
    private InitNotifier initNotifier = null;
    private LoginNotifier loginNotifier = null;
    private LogoutNotifier logoutNotifier = null;
    private ExitNotifier exitNotifier = null;
    private PayNotifier payNotifier = null;
    private ChargeNotifier chargeNotifier = null;
    private SwitchAccountNotifier switchAccountNotifier = null;

    private ZenvovelSDK() {

    }

    /**
     * The single instance is created only when getInstance first loads this holder class.
     */
    private static class ZenvovelSDKHolder {
        private static final ZenvovelSDK instance = new ZenvovelSDK();
    }

    public static ZenvovelSDK getInstance() {
        return ZenvovelSDKHolder.instance;
    }

    /**
     * 设置日志输出
     */
    public ZenvovelSDK setLogDebug(boolean isDebug) {
        // Toggles both the core and the plugin LogUtils, so framework and plugin logging follow
        // one switch. Returns this for chaining with the setters.
        LogUtils.isDebug(isDebug);
        com.zenvovel.asdk.plugins.core.util.LogUtils.isDebug(isDebug);
        return this;
    }

    public ZenvovelSDK setInitNotifier(InitNotifier initNotifier) {
        // The field holds the wrapper, not the caller's object. Getters return the wrapper, and
        // the game's notifier is reached only through it.
        this.initNotifier = new InitNotifierImp(initNotifier);
        return this;
    }

    public ZenvovelSDK setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = new LoginNotifierImp(loginNotifier);
        return this;
    }

    public ZenvovelSDK setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = new LogoutNotifierImp(logoutNotifier);
        return this;
    }

    public ZenvovelSDK setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = new ExitNotifierImp(exitNotifier);
        return this;
    }

    public ZenvovelSDK setPayNotifier(PayNotifier payNotifier) {
        this.payNotifier = new PayNotifierImp(payNotifier);
        return this;
    }

    public ZenvovelSDK setChargeNotifier(ChargeNotifier chargeNotifier) {
        // Stored unwrapped, unlike the other callbacks. Passing null clears the field, so the next
        // getChargeNotifier call installs the logging fallback.
        this.chargeNotifier = chargeNotifier;
        return this;
    }

    public ZenvovelSDK setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
        this.switchAccountNotifier = new SwitchAccountNotifierImp(switchAccountNotifier);
        return this;
    }

    public boolean isShowExitDialog() {
        // Both flags are read from Sdk on every call; nothing is cached in this class.
        return Sdk.getInstance().isSDKShowExitDialog();
    }

    public boolean isShowUserCenter() {
        return Sdk.getInstance().isSDKShowUserCenter();
    }

    /**
     * Lazy fallback: the first call with no notifier set stores an InitNotifier that only logs.
     * Later calls return that same instance until setInitNotifier replaces it.
     */
    public InitNotifier getInitNotifier() {
        if (initNotifier != null) {
            return initNotifier;
        }
        this.initNotifier = new InitNotifier() {
            @Override
            public void onSuccess() {
                LogUtils.e("初始化成功,InitNotifier未设置！");
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.e("初始化失败,InitNotifier未设置！");
            }
        };
        return initNotifier;
    }


    public LoginNotifier getLoginNotifier() {
        if (loginNotifier != null) {
            return loginNotifier;
        }
        // Same lazy pattern as getInitNotifier. The fallback's onSuccess ignores the UserInfo, and
        // cancel and failure are only logged.
        this.loginNotifier = new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtils.e("登录成功，LoginNotifier未设置！");
            }

            @Override
            public void onCancel() {
                LogUtils.e("登录取消，LoginNotifier未设置！");
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.e("登录失败，LoginNotifier未设置！");
            }
        };
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        if (logoutNotifier != null) {
            return logoutNotifier;
        }
        // Same lazy fallback; success and failure are only logged.
        this.logoutNotifier = new LogoutNotifier() {

            @Override
            public void onSuccess() {
                LogUtils.e("登出成功，LogoutNotifier未设置！");
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.e("登出失败，LogoutNotifier未设置！");
            }
        };
        return logoutNotifier;
    }

    public ExitNotifier getExitNotifier() {
        if (exitNotifier != null) {
            return exitNotifier;
        }
        // Same lazy fallback; success and failure are only logged.
        this.exitNotifier = new ExitNotifier() {
            @Override
            public void onSuccess() {
                LogUtils.e("退出成功，ExitNotifier未设置！");
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.e("退出失败，ExitNotifier未设置！");
            }
        };
        return exitNotifier;
    }

    /**
     * Payment relies on this never returning null and calls onFailed/onSuccess on the result
     * without checking. With no PayNotifier set, each outcome goes to the ChargeNotifier (the game's
     * charge callbacks) on the main thread.
     */
    public PayNotifier getPayNotifier() {
        if (payNotifier != null) {
            return payNotifier;
        }
        // The fallback is wrapped in PayNotifierImp just like a game-supplied notifier. The
        // cpOrderId, sdkOrderId and extra are dropped, because ChargeNotifier methods take none of
        // them.
        this.payNotifier = new PayNotifierImp(new PayNotifier() {
            @Override
            public void onSuccess(String cpOrderId, String sdkOrderId, String extra) {
                // getChargeNotifier is looked up on every event rather than captured once. A
                // ChargeNotifier set after this fallback was built still receives the results.
                getChargeNotifier().onSuccess();
            }

            @Override
            public void onCancel(String cpOrderId) {
                getChargeNotifier().onCancel();
            }

            @Override
            public void onFailed(String cpOrderId, int code, String msg) {
                getChargeNotifier().onFailed(code, msg);
            }

        });
        return payNotifier;
    }

    public ChargeNotifier getChargeNotifier() {
        if (chargeNotifier != null) {
            return chargeNotifier;
        }
        // Logs each outcome. When neither a pay nor a charge callback was set, a finished purchase
        // travels pay fallback, then this fallback, and ends as a single log line.
        this.chargeNotifier = new ChargeNotifier() {
            @Override
            public void onSuccess() {
                LogUtils.e("充值成功，ChargeNotifier未设置！");
            }

            @Override
            public void onCancel() {
                LogUtils.e("充值取消，ChargeNotifier未设置！");
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.e("充值失败，ChargeNotifier未设置！");
            }

        };
        return chargeNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        if (switchAccountNotifier != null) {
            return switchAccountNotifier;
        }
        // Same lazy fallback; the UserInfo is ignored, and success, cancel and failure are each
        // only logged.
        this.switchAccountNotifier = new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtils.e("切换账号成功，SwitchAccountNotifier未设置！");
            }

            @Override
            public void onCancel() {
                LogUtils.e("切换账号取消，SwitchAccountNotifier未设置！");
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.e("切换账号失败，SwitchAccountNotifier未设置！");
            }
        };
        return switchAccountNotifier;
    }
}
