/*
 * Keeps one lazily created instance through Holder. init stores its callback in sdkCallback, and
 * login and logout answer through that stored callback, so until init has stored one they only log
 * and return. pay answers instead through the callback passed with each order. A successful
 * login's token joins the account, loginCount and the current time, so two logins in the same
 * millisecond still get different tokens.
 */
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

/**
 * Stand-in for the QuickGame overseas channel SDK (sign-in and billing), with the shapes its
 * callers use only. init succeeds only with a non-empty product code; login signs in the account
 * named by the setting (system property) "quickgame.account" (state 1, a new token per login), or
 * answers state 3 with a message when that setting is empty; logout calls onLogout; pay always
 * answers unpaid (onPayFailed): this stand-in takes no money and has no switch for paid. The rest
 * only log. Every callback arrives on the main thread.
 */
public class QuickGameManager {

    private static final String TAG = "QuickGame";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SDKCallback sdkCallback;

    private int loginCount;

    private static class Holder {
        private static final QuickGameManager instance = new QuickGameManager();
    }

    public static QuickGameManager getInstance() {
        return Holder.instance;
    }

    public void init(Activity activity, final String productCode, final SDKCallback callback) {
        Log.i(TAG, "init productCode=" + productCode);
        this.sdkCallback = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onInitFinished(!TextUtils.isEmpty(productCode));
            }
        });
    }

    public void login(Activity activity) {
        final String account = System.getProperty("quickgame.account", "");
        Log.i(TAG, "login account=" + account);
        final SDKCallback callback = sdkCallback;
        if (callback == null) {
            Log.e(TAG, "login before init, ignored");
            return;
        }
        final QGUserData userData;
        final QGUserHolder holder;
        if (TextUtils.isEmpty(account)) {
            userData = null;
            holder = new QGUserHolder(3, "no account signed in (quickgame.account is empty)");
        } else {
            loginCount++;
            userData = new QGUserData(account, "qg-" + account + "-" + loginCount + "-" + System.currentTimeMillis());
            holder = new QGUserHolder(1, "login success");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginFinished(userData, holder);
            }
        });
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        final SDKCallback callback = sdkCallback;
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLogout();
            }
        });
    }

    public void pay(Activity activity, final QGOrderInfo orderInfo, QGRoleInfo roleInfo, final QGPaymentCallback callback) {
        Log.i(TAG, "pay " + orderInfo + " -> unpaid");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPayFailed(orderInfo.getProductOrderId(), null, "unpaid: the channel stand-in takes no payment");
            }
        });
    }

    public void submitRoleInfo(String userId, QGRoleInfo roleInfo) {
        Log.i(TAG, "submitRoleInfo userId=" + userId + " " + roleInfo);
    }

    public void enterUserCenter(Activity activity) {
        Log.i(TAG, "enterUserCenter");
    }

    public void setUserBindCallback(QGUserBindCallback callback) {
        Log.i(TAG, "setUserBindCallback");
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    /** Init, login and logout results. */
    public interface SDKCallback {
        void onInitFinished(boolean isSuccess);

        void onLoginFinished(QGUserData userData, QGUserHolder userHolder);

        void onLogout();

        void onGooglePlaySub(String productId, String orderId, boolean isSuccess, boolean isAcknowledge);
    }

    /** Account binding changes from the user center. */
    public interface QGUserBindCallback {
        void onBindInfoChanged(String uid, boolean isBindFacebook, boolean isBindGoogle, boolean isBindEmail,
                               boolean isBindNaver, boolean isBindTwitter, boolean isBindLine);

        void onexitUserCenter();
    }

    /** Payment results. */
    public interface QGPaymentCallback {
        void onPaySuccess(String orderId, String orderNo, String extrasParams);

        void onPayFailed(String orderId, String orderNo, String failMsg);

        void onPayCancel(String orderId, String orderNo, String cancelMsg);
    }
}
