/*
 * Hosts the Unity player as the activity's only content view and connects it to the Zenvovel SDK.
 * Lifecycle callbacks go to both the player and Sdk. The exception is onResume, which resumes them
 * only through checkNotifySetting, once the one-time notification prompt is settled. Public
 * methods such as login, pay, logout and the event loggers refresh the shared roleInfo and forward
 * to User or Payment, several of them on the UI thread. SDK results come back through the
 * notifiers registered in onCreate, which answer the game with UnitySendMessage using names stored
 * by init. The needPayBack flag lets each pay call produce at most one paySuccess message, sent by
 * whichever of the charge callback or resumeGame clears the flag first.
 */
package com.zenvovel.fangzhiqibing;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.Extend;
import com.zenvovel.asdk.framework.Payment;
import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.framework.User;
import com.zenvovel.asdk.framework.entity.OrderInfo;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.notifier.ChargeNotifier;
import com.zenvovel.asdk.framework.notifier.ExitNotifier;
import com.zenvovel.asdk.framework.notifier.InitNotifier;
import com.zenvovel.asdk.framework.notifier.LoginNotifier;
import com.zenvovel.asdk.framework.notifier.LogoutNotifier;
import com.zenvovel.asdk.framework.notifier.SwitchAccountNotifier;
import com.zenvovel.asdk.framework.utility.ToastUtils;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnityPlayerActivity extends Activity {
    /**
     * Built at most once per activity instance and never reset, so its non-null state tells
     * checkNotifySetting that the prompt was shown in this instance.
     */
    private AlertDialog dialog;
    /**
     * Created in onCreate and used without a null check by every lifecycle, memory and input
     * override, so it must exist before any of them run.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Request code 4000 for the startup permission request; onRequestPermissionsResult runs its
     * denial check only for this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 4000;

    /**
     * Shared role snapshot. createRole and enterGame fill every field, while the other role
     * methods overwrite only power, level, VIP level and balance, so the remaining fields keep
     * whatever the last createRole or enterGame call stored.
     */
    private RoleInfo roleInfo;

    //异步回调消息
    private String objName;
    /**
     * These names, together with objName and logout, are assigned only by init, so notifier
     * replies and resumeGame use whatever values init last stored.
     */
    private String loginSuccess;
    private String paySuccess;

    private String logout;

    /**
     * Set by login success and cleared by logout success; switch-account success does not touch
     * it.
     */
    private UserInfo sdkUserInfo = null;
    //只有通过游戏发起的支付才回调
    private boolean needPayBack  = false;

    /**
     * Used both when requesting permissions at startup and when checking for denial in
     * onRequestPermissionsResult, so changing the list changes both steps.
     */
    private String[] mustPermissions = new String[] { Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why this comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Its boolean result is ignored here; the outcome arrives later in
        // onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        checkAddRequiredPermission();
        // 初始化结果回调，游戏内部监听处理
        ZenvovelSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                ToastUtils.showMainShort(getString(R.string.initSuccess));
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showMainShort(getString(R.string.initFailed));
            }
        });

        // 登录结果回调，游戏内部监听处理
        ZenvovelSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {

                sdkUserInfo = userInfo;
                //   appId + ";" + uid + ";" + token
                String str =  userInfo.getAppId() + ";" + userInfo.getuId() + ";" + userInfo.getCpToken();
                // The game object's loginSuccess method receives one semicolon-joined string; for
                // example, appId 10, uid 55 and token abc arrive as 10;55;abc.
                UnityPlayer.UnitySendMessage(objName, loginSuccess, str);
                ToastUtils.showMainShort(getString(R.string.loginSuccess));
            }

            @Override
            public void onCancel() {
                ToastUtils.showMainShort(getString(R.string.cancelLogin));
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils
                       .showMainShort(getString(R.string.loginFailed) + msg);
            }
        });

        // 登出结果回调，游戏内部监听处理
        ZenvovelSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                sdkUserInfo = null;
                // Sends an empty argument to the game's logout method; switch-account success
                // below sends the same message, so the game sees both cases the same way.
                UnityPlayer.UnitySendMessage(objName, logout, "");
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils
                       .showMainShort(getString(R.string.logoutFailed) + msg);
            }
        });

        // 切换账号结果回调，游戏内部监听处理
        ZenvovelSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                UnityPlayer.UnitySendMessage(objName, logout, "");
                ToastUtils.showMainShort(getString(R.string.switchAccountSuccess));

            }

            @Override
            public void onCancel() {
                ToastUtils.showMainShort(getString(R.string.cancelSwitchAccount));
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showMainShort(getString(R.string.switchAccountFailed) + msg);
            }
        });

        // 充值结果回调，游戏内部监听处理
        ZenvovelSDK.getInstance().setChargeNotifier(new ChargeNotifier() {
            @Override
            public void onSuccess() {
                // Only a payment started through pay sets the flag. Clearing it before the reply
                // keeps resumeGame from sending a second paySuccess for the same purchase.
                if(needPayBack){
                    needPayBack = false;
                    UnityPlayer.UnitySendMessage(objName, paySuccess, "");
                    ToastUtils.showMainShort(getString(R.string.paySuccess));
                }
            }

            @Override
            public void onCancel() {
                // Cancel and failure clear the flag without messaging the game, so a later
                // resumeGame sends nothing for this payment.
                needPayBack = false;
                ToastUtils.showMainShort(getString(R.string.payCancel));
            }

            @Override
            public void onFailed(int code, String msg) {
                needPayBack = false;
                ToastUtils.showMainShort(getString(R.string.payFailed) + msg);
            }
        });

        // 退出结果回调，游戏内部监听处理
        ZenvovelSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Ends the whole process instead of finishing the activity, so later callbacks
                // such as onDestroy cannot be relied on to run after this.
                System.exit(0);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils
                       .showMainShort(getString(R.string.quitFailed) + msg);
            }
        });

        // Created last. Every role method dereferences it without a check, so they all depend on
        // onCreate having finished.
        roleInfo = new RoleInfo();
        // SDK lifecycle hook; the overrides below forward start, stop, pause, restart, destroy,
        // new intents, activity results and permission results to the same Sdk instance.
        Sdk.getInstance().onCreate(this);
    }

    private boolean checkAddRequiredPermission() {
        // Gets a filtered list from PermissionHelper and requests it under code 4000; toArray is
        // given an array sized to the list, so it is filled in place.
        List<String> permissiongroup = PermissionHelper.getInstance().getSdkRequiredPermission(this, mustPermissions);
        return PermissionHelper.getInstance().checkAndRequestPermission(this, PERMISSION_REQUEST_CODE, permissiongroup.toArray(new String[permissiongroup.size()]));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls return this one; the SDK then
        // gets the same intent.
        this.setIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }


    @Override
    protected void onDestroy() {
        // Teardown order is player first, then SDK, then the framework.
        mUnityPlayer.destroy();
        Sdk.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause reaches the player and SDK directly, but the matching resume waits for
        // checkNotifySetting to call resumeGame.
        mUnityPlayer.pause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Unity","checkNotifySetting");
        //内部做了处理 resume之前先去请求弹框
        checkNotifySetting();
    }

    private void resumeGame(){
        Log.d("Unity","resumeGame");
        // The only place the player and SDK are resumed. It is called from checkNotifySetting and
        // from each answer of its dialog, so it can run again on the next resume, for example
        // after returning from a settings screen.
        mUnityPlayer.resume();
        Sdk.getInstance().onResume(this);
        mUnityPlayer.windowFocusChanged(true);
        // Handles a return to the game before any charge callback has cleared the flag. The flag
        // is cleared at once and paySuccess is posted 1000 ms later. The no-argument Handler binds
        // to the calling thread's looper, which for these callers is the main thread.
        if(needPayBack){
            needPayBack = false;
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    UnityPlayer.UnitySendMessage(objName, paySuccess, "");
                }
            }, 1000);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Start goes to the player before the SDK; onStop calls the framework first, then the
        // player, then the SDK.
        mUnityPlayer.start();
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
        Sdk.getInstance().onStop(this);
    }

    public boolean checkNotificationEnable() {
        // Public entry point for the notification check; checkNotifySetting uses it too.
        return isNotificationEnabled(this);
    }

    /**
     * Reads AppOpsManager.checkOpNoThrow for OP_POST_NOTIFICATION through reflection and compares
     * the result with MODE_ALLOWED. Any exception is printed, and NotificationManagerCompat answers
     * instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();

        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            // Looks up checkOpNoThrow(int op, int uid, String packageName) by reflection and reads
            // the op constant from a field the same way; any lookup or call failure drops into the
            // catch.
            Method method = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field field = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // For a static field, Field.get ignores its argument, so Integer.class has no effect
            // on the value read.
            int value = (int) field.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode returns false here and does not
            // reach the fallback below.
            return ((int) method.invoke(mAppOps, value, uid, pkg)) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the reflective path throws.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void enterUserCenter() {
        // When the SDK reports no user center, a toast says there is no user center interface.
        if (ZenvovelSDK.getInstance().isShowUserCenter()) {
            Sdk.getInstance().enterUserCenter(this);
        } else {
            ToastUtils.showMainShort(this, "没有用户中心接口");
        }
    }

    /**
     * The "checkNotify" flag lives in this activity's private preferences and, once true, is never
     * reset here. After either dialog button or the back key, or when notifications are already
     * on, the prompt never shows again.
     */
    private void checkNotifySetting(){
        // getPreferences is scoped to this activity's class, so other activities do not share the
        // checkNotify flag.
        SharedPreferences mPreferences = getPreferences(MODE_PRIVATE);
        Log.d("Unity","checkNotifySetting");

        boolean isPopup = mPreferences.getBoolean("checkNotify", false);
        // dialog is never set back to null, so once it has been created this branch runs on every
        // resume. Until an answer has stored the flag, it returns without resuming the game.
        if(dialog != null){
            if(isPopup) {
                dialog.dismiss();
                resumeGame();
            }
            return;
        }

        // Example on a first launch with notifications off: the flag is false and dialog is null,
        // so the dialog shows and the game stays paused. After any answer the flag is true. Later
        // resumes of this instance take the early branch above, while a fresh instance takes the
        // final else.
        if(!isPopup){
            // Made final so all three dialog listeners share one editor; each of them commits,
            // which writes to disk synchronously.
            final SharedPreferences.Editor   editor = mPreferences.edit();
            boolean isOpened = checkNotificationEnable();
            Log.d("Unity","isOpened" + isOpened);
            if (!isOpened){
                // The positive button (labelled cancel), the back key and the negative button
                // (manual permission) all resume the game and store the flag. Only the negative
                // button opens settings.
                dialog = new AlertDialog.Builder(this).setTitle(R.string.notifyNotOpen).setMessage(R.string.notifyNotOpenTip).setPositiveButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                resumeGame();
                                editor.putBoolean("checkNotify",true);
                                editor.commit();
                            }
                        }
                ).setNegativeButton(R.string.manualPermission,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                try{
                                    //获取启动通知管理界面的Action
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    //此处包名为要启动的APP包
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                    intent.putExtra("android.media.tv.extra.CHANNEL_ID",getApplicationInfo().uid);
                                    intent.putExtra("app_package", getPackageName());
                                    intent.putExtra("app_uid",getApplicationInfo().uid);
                                    startActivity(intent);
                                }catch (Exception e){
                                    // Reached when the notification-settings intent cannot be
                                    // started; the app's details screen opens instead.
                                    e.printStackTrace();
                                    //跳转默认页
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                                // The game resumes right after startActivity, while the settings
                                // screen is still opening. When the user comes back, onResume
                                // finds dialog set and the flag stored, so it dismisses and
                                // resumes again.
                                resumeGame();
                                editor.putBoolean("checkNotify",true);
                                editor.commit();
                            }
                        }
                ).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                resumeGame();
                                editor.putBoolean("checkNotify",true);
                                editor.commit();
                            }
                        }
                ).show();
            }
            else{
                // Notifications are already on. The flag is stored first so the check is skipped
                // from now on, then the game resumes without a dialog.
                editor.putBoolean("checkNotify",true);
                editor.commit();
                resumeGame();
                Log.d("Unity","open true resume game");
            }
        }
        else{
            // Flag already stored and no dialog in this instance, as after a restart: resume
            // straight away.
            resumeGame();
        }

    }

    public void sendAfEvent(String content){
        Map<String, Object> values = new HashMap<String, Object>();
        // The fixed event af_customer_segment carries content as its only parameter, af_param_1.
        values.put("af_param_1", content);
        Log.d("afEvent",content);
        User.getInstance().fireAFEvent("af_customer_segment", values);
    }

    public void toNotificationSetting(){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Between them, the two conditions cover every API level. Level 9 and above open the app
        // details settings through a package URI, and level 8 and below use the settings component
        // with the package as an extra. Example: on API 8 the second branch runs, so the intent
        // always has an action before startActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    getPackageName());
        }

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after super, whatever its request code.
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the startup request gets the denial check against mustPermissions; the SDK receives
        // every result afterward, whatever the code.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (PermissionHelper.getInstance().checkPermissionDenied(this, mustPermissions)) {
                PermissionHelper.getInstance().openPermissionDialog(this);
            } else {
                PermissionHelper.getInstance().closePermissionDialog();
            }
        }
        Sdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player; lower trim levels are ignored here.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // KeyEvent.ACTION_MULTIPLE never reaches onKeyDown/onKeyUp, so it is injected here.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key up and key down go straight to the player, and its return value decides whether the
        // event counts as handled; super's key handling is not called.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events are likewise handed only to the player.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public void init(String objName, String loginSuccess, String paySuccess, String logout) {
        // Stores the game object name and the three method names that the notifiers and resumeGame
        // pass to UnitySendMessage; it must run before login or pay for their replies to have a
        // target.
        this.objName = objName;
        this.loginSuccess = loginSuccess;
        this.paySuccess = paySuccess;
        this.logout = logout;
    }

    public void onUpdateInfo(String power, String level, String vipLevel, String balance) {
        // Refreshes the four changeable role fields and reports role_level_up. The event carries
        // the whole roleInfo, including the server and identity fields from the last createRole or
        // enterGame.
        roleInfo.setRoleLevel(level);
        roleInfo.setRolePower(power);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setBalance1(balance);
        EventData eventData = new EventData("role_level_up", "role_level_up");
        eventData.setRoleInfo(roleInfo);
        User.getInstance().fireGameEvent(eventData);

    }

    public String udid() {
        return Extend.getInstance().getDeviceId();
    }

    public String zoneTag() {
        // zoneTag and channel return the same value, the SDK channel id as a decimal string.
        return String.valueOf(Extend.getInstance().getChannelId());
    }

    public String channel() {
        return String.valueOf(Extend.getInstance().getChannelId());
    }

    public String imei() {
        return Extend.getInstance().getInstallId();
    }

    public void createRole(String serverId, String userId, String userName, String gender, String power, String level, String vipLevel, String balance, String time) {
        // serverId also fills the server name, and userId and userName also fill the role id and
        // role name, so the reported role mirrors the account; the result is sent as
        // game_register.
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverId);
        roleInfo.setUserId(userId);
        roleInfo.setUserName(userName);
        roleInfo.setRoleId(userId);
        roleInfo.setRoleName(userName);
        roleInfo.setRoleGender(gender);
        roleInfo.setRolePower(power);
        roleInfo.setRoleLevel(level);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setCreateTime(time);
        roleInfo.setBalance1(balance);

        EventData eventData = new EventData("game_register", "game_register");
        eventData.setRoleInfo(roleInfo);
        User.getInstance().fireGameEvent(eventData);

    }

    public void onLogin(String info) {

    }

    public void onRegister(String info) {

    }

    public void gameUpdate(final String url){
        // The package name and every startActivity below go through UnityPlayer.currentActivity
        // rather than this instance, on that activity's UI thread.
        final String appPackageName = UnityPlayer.currentActivity.getPackageName(); // getPackageName() from Context or Activity object
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null or empty url opens the store page for this package. If no activity
                    // handles the URI, the catch opens the store page on the web.
                    if(url==null||url.isEmpty()){
                        UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    }else{
                        UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } catch (ActivityNotFoundException anfe) {
                    UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Both branches call exit. In the exit-dialog case it is wrapped in runOnUiThread, which
        // runs at once when already on the UI thread. On success the ExitNotifier set in onCreate
        // ends the process.
        if (SDKQuit()) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Sdk.getInstance().exit(UnityPlayerActivity.this);
                }
            });
        } else {
            Sdk.getInstance().exit(UnityPlayerActivity.this);
        }
    }

    public boolean SDKQuit() {
        return ZenvovelSDK.getInstance().isShowExitDialog();
    }

    public void login() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Login, like logout and the payment in pay, is posted to the UI thread of
                // UnityPlayer.currentActivity, while the SDK call receives this activity; the
                // outcome arrives through the LoginNotifier set in onCreate.
                User.getInstance().login(UnityPlayerActivity.this);
            }
        });
    }


    public void pay(String power, String level, String vipLevel, String balance, int activityId, int payId, String pid, String tradeId, int amount, String currency, String title, String desp) {
        // The role fields are set on the calling thread before the order is posted, so the SDK
        // receives roleInfo as of this call unless another role method overwrites it before the
        // Runnable runs.
        roleInfo.setRolePower(power);
        roleInfo.setRoleLevel(level);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setBalance1(balance);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set on the UI thread just before the payment starts; the charge notifier or
                // resumeGame clears it later.
                needPayBack = true;
                OrderInfo order = new OrderInfo();
                order.setProductId(pid);
                order.setProductName(title);
                order.setProductDesc(desp);
                order.setCpOrderId(tradeId);
                // The order is always one unit priced at amount, with a fixed exchange rate of 10.
                // The attach field joins payId and activityId, so payId 3 and activityId 7 give
                // 3;7.
                order.setProductPrice(amount);
                order.setProductCount(1);
                order.setExchangeRate(10);
                order.setCurrency(currency);
                order.setAttach(payId + ";" + activityId);
                Payment.getInstance().pay(UnityPlayerActivity.this, order, roleInfo);
            }
        });
    }

    public void onChargeFinished(String power, String level, String vipLevel, String balance,  String actId, String id ,
                                 String pid, String tradeId, String orderId , int amount, String currency,
                                 String title) {

        roleInfo.setRolePower(power);
        roleInfo.setRoleLevel(level);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setBalance1(balance);
        // Reports a completed charge as pay_success. amount fills both product_price and
        // currency_amount, tradeId is the game's order id and orderId the SDK's, and actId and id
        // go in as activityId and payId.
        EventData eventData = new EventData("pay_success", "pay_success");
        eventData.setRoleInfo(roleInfo);
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", pid);
        params.put("product_name", title);
        params.put("product_price", amount);
        params.put("product_num", 1);
        params.put("currency_amount", amount);
        params.put("cp_order_id", tradeId);
        params.put("sdk_order_id", orderId);
        params.put("currency_type", currency);

         params.put("activityId", actId);
        params.put("payId", id);

        eventData.setEventParams(params);
        User.getInstance().fireGameEvent(eventData);
    }

    public void logResource(String type, String sakuType, String sakuId, String action, long amount, long balance, String itemId, String first, String source, String channel, String sourceId) {

    }

    public void logout() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(UnityPlayerActivity.this);
            }
        });
    }

    public void newGuide(String taskId, String subId, String power, String level, String vipLevel, String balance) {
        roleInfo.setRolePower(power);
        roleInfo.setRoleLevel(level);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setBalance1(balance);
        // Sent as tutorial_completed with taskId and subId as completedId and completedSubId,
        // after the same four role fields are refreshed.
        EventData eventData = new EventData("tutorial_completed", "tutorial_completed");
        eventData.setRoleInfo(roleInfo);
        Map<String, Object> params = new HashMap<>();
        params.put("completedId", taskId);
        params.put("completedSubId", subId);
        eventData.setEventParams(params);
        User.getInstance().fireGameEvent(eventData);
    }

    public void showHint(String hint) {

        ToastUtils.showMainShort(hint);
    }

    public void doAction(String action, String name, String value) {

    }

    public void showUpRewardVedio(String id, String poolid) {

    }

    public List<RewardItem> split(String jsonList) {
        return new ArrayList<RewardItem>();
    }

    public boolean enableSDK() {
        return true;
    }

    public void enterGame(String serverId, String userId, String userName, String gender, String power, String level, String vipLevel, String balance, String time) {

        // The event object is created first, but it gets roleInfo only after every field,
        // including serverId reused as the server name, is filled; it is reported as enter_game.
        EventData eventData = new EventData("enter_game", "enter_game");
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverId);
        roleInfo.setUserId(userId);
        roleInfo.setUserName(userName);
        roleInfo.setRoleId(userId);
        roleInfo.setRoleName(userName);
        roleInfo.setRoleGender(gender);
        roleInfo.setRolePower(power);
        roleInfo.setRoleLevel(level);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setBalance1(balance);
        roleInfo.setCreateTime(time);
        eventData.setRoleInfo(roleInfo);
        User.getInstance().fireGameEvent(eventData);
    }

    public String loginUrl() {
        return "zghyLogin";

    }

    public String googleInit() {
        return "";
    }

    public void logEvent(String eventName, String event_key, String events_param_key, String events_param_value) {
        EventData eventData = new EventData(eventName, event_key);
        // A parameter is attached only when the value is non-null and non-empty; otherwise the
        // event goes out with just its name and key, and the param key is not used.
        if (events_param_value != null && !events_param_value.isEmpty()) {
            Map<String, Object> params = new HashMap<>();
            params.put(events_param_key, events_param_value);
            eventData.setEventParams(params);
        }
        User.getInstance().fireGameEvent(eventData);
    }

    public void logRoleEvent(String power, String level, String vipLevel, String balance, String eventName, String event_key, String events_param_key, String events_param_value) {

        roleInfo.setRolePower(power);
        roleInfo.setRoleLevel(level);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setBalance1(balance);
        EventData eventData = new EventData(eventName, event_key);
        eventData.setRoleInfo(roleInfo);
        // Same parameter rule as logEvent, with the refreshed roleInfo attached as well.
        if (events_param_value != null && !events_param_value.isEmpty()) {
            Map<String, Object> params = new HashMap<>();
            params.put(events_param_key, events_param_value);
            eventData.setEventParams(params);
        }
        User.getInstance().fireGameEvent(eventData);
    }

    public void logAchievement(String power, String level, String vipLevel, String balance, String unlockType, String achievement) {
        roleInfo.setRolePower(power);
        roleInfo.setRoleLevel(level);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setBalance1(balance);
        // Sent as achievement_unlock with unlockType and achievement as unlockType and unlockId,
        // after the four role fields are refreshed.
        EventData eventData = new EventData("achievement_unlock", "achievement_unlock");
        eventData.setRoleInfo(roleInfo);
        Map<String, Object> params = new HashMap<>();
        params.put("unlockType", unlockType);
        params.put("unlockId", achievement);
        eventData.setEventParams(params);
        User.getInstance().fireGameEvent(eventData);
    }

    public String subChannel() {
        return "";

    }

    /**
     * Public-field holder for a reward entry, with a count and an item id.
     */
    public static class RewardItem {
        public int count;
        public String itemId;
    }
}
