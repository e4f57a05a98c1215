/*
 * Routes a host game's activity lifecycle and portal calls through one shared object. Each call
 * goes first to the channel adapter from AdapterFactoryUtils and then to PluginManager. onCreate
 * records the activity, sends the init request and starts order polling, and onDestroy stops that
 * polling, so the two calls must be paired. onStart also replaces the stored activity that other
 * code reads through getActivity. Permission results are checked for the phone-state grant before
 * they are forwarded.
 */
package com.zenvovel.asdk.framework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.antiaddiction.limit.HeartbeatTipDialogHelper;
import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;
import com.zenvovel.asdk.framework.net.NetControl;
import com.zenvovel.asdk.framework.net.callback.InitCallback;
import com.zenvovel.asdk.framework.net.entity.InitResult;
import com.zenvovel.asdk.framework.order.OrderQueryManager;
import com.zenvovel.asdk.framework.utility.AdapterFactoryUtils;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.plugins.core.PluginManager;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;

public class Sdk {

    /**
     * Last activity passed to onCreate or onStart, and null until one of them runs.
     * CertificationDialog reads it through getActivity to host the LimitDialog.
     */
    private Activity activity;

    /**
     * Created once with the singleton, so every call in this class goes to the same adapter
     * factory.
     */
    private IAdapterFactory iAdapterFactory = AdapterFactoryUtils.newInstance();

    private Sdk() {
    }

    /**
     * Holder idiom: the instance is built only when getInstance first touches SdkHolder. JVM class
     * initialization runs that creation once, even across threads.
     */
    private static class SdkHolder {
        private static final Sdk instance = new Sdk();
    }

    public static Sdk getInstance() {
        return SdkHolder.instance;
    }

    /*********************portal****************************/

    public boolean isSDKShowExitDialog() {
        return iAdapterFactory.adtSdk().isShowExitDialog();
    }

    public boolean isSDKShowUserCenter() {
        return iAdapterFactory.adtSdk().isShowUserCenter();
    }

    public void exit(Activity activity) {
        iAdapterFactory.adtSdk().exit(activity);
    }

    public void enterUserCenter(Activity activity) {
        iAdapterFactory.adtSdk().enterUserCenter(activity);
    }

    /**********************life cycle***********************/

    public void onCreate(Activity activity) {
        this.activity = activity;
        initRequest();
        iAdapterFactory.adtActivity().onCreate(activity);
        PluginManager.getInstance().onCreate(activity);
        // Order polling started here is stopped only in onDestroy, so each onCreate needs a
        // matching onDestroy.
        OrderQueryManager.getInstance().start();
    }

    private void initRequest() {
        NetControl.init(new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                // A successful init hands the returned token to UserCacheHelper.setInitSuc and
                // passes the server's AF switch to the tracker plugins.
                UserCacheHelper.getInstance().setInitSuc(initResult.getInit_token());
                //af统计开关
                TrackerPluginManager.getInstance().setAfEventSwitch(initResult.isAf_switch());
                //游戏是否需要展示协议
                initResult.getShow_terms();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });


    }

    public void onPause(Activity activity) {
        iAdapterFactory.adtActivity().onPause(activity);
        PluginManager.getInstance().onPause(activity);
    }

    public void onResume(Activity activity) {
        iAdapterFactory.adtActivity().onResume(activity);
        PluginManager.getInstance().onResume(activity);
    }

    public void onStop(Activity activity) {
        iAdapterFactory.adtActivity().onStop(activity);
        PluginManager.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        iAdapterFactory.adtActivity().onRestart(activity);
        PluginManager.getInstance().onRestart(activity);
    }

    public void onStart(Activity activity) {
        // Refreshing the stored activity keeps getActivity current when a different activity
        // starts after the one given to onCreate.
        this.activity = activity;
        iAdapterFactory.adtActivity().onStart(activity);
        PluginManager.getInstance().onStart(activity);
    }

    public void onDestroy(Activity activity) {
        iAdapterFactory.adtActivity().onDestroy(activity);
        PluginManager.getInstance().onDestroy(activity);
        // Teardown also clears the heartbeat tip helper and stops the order polling begun in
        // onCreate.
        HeartbeatTipDialogHelper.getInstance().onDestroy();
        OrderQueryManager.getInstance().stop();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        iAdapterFactory.adtActivity().onActivityResult(activity, requestCode, resultCode, data);
        PluginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        iAdapterFactory.adtActivity().onNewIntent(intent);
        PluginManager.getInstance().onNewIntent(intent);

    }

    public void onRequestPermissionsResult(Activity activity,
                                           int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Runs before forwarding, so AppMsgHelper hears of the phone-state grant ahead of the
        // adapter and plugins.
        checkReadPhoneStatePermission(permissions, grantResults);
        iAdapterFactory.adtActivity().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        PluginManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Scans the parallel arrays and notifies AppMsgHelper once, at the first READ_PHONE_STATE
     * index that is PERMISSION_GRANTED. For permissions {CAMERA, READ_PHONE_STATE} with results
     * {DENIED, GRANTED}, it returns at index 1. A denied match keeps scanning. Any exception, for
     * example grantResults shorter than permissions, is logged instead of thrown.
     */
    private void checkReadPhoneStatePermission(String permissions[], int[] grantResults) {
        try {
            for (int i = 0; i < permissions.length; ++i) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        AppMsgHelper.getInstance().onPermissionReadPhoneStateGranted();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

}
