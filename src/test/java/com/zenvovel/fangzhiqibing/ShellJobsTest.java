/*
 * Exercises the shell UnityPlayerActivity puts around the game, each test on activities built with
 * Robolectric: the permission request and its denial dialog, the notification prompt, Back running
 * the exit chain up to System.exit, the user center, update intents, hint toasts and stored ids.
 * Three helpers serve all tests: logged matches exact log messages by tag, started takes the next
 * started intent past permission screens, and press clicks a button of the latest alert and then
 * drains the main looper. The exit test traps System.exit with a SecurityManager that throws
 * ExitCalled and always removes it afterwards.
 */
package com.zenvovel.fangzhiqibing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.core.sp.SpUtils;
import com.zenvovel.asdk.framework.Extend;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The shell around the game (permissions, notification prompt, back = exit, user center, update, hint, ids). */
@RunWith(AppTestRunner.class)
public class ShellJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean logged(String tag, String msg) {
        // A message counts only on an exact, full match under that tag.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) if (i.msg.equals(msg)) return true;
        return false;
    }

    /** The next activity the app started, past the host's own permission screen. */
    private static Intent started(Activity a) {
        Intent i;
        // getNextStartedActivity removes intents as it returns them, so permission-screen intents
        // are dropped here and null means nothing else was started.
        do i = shadowOf(a).getNextStartedActivity();
        while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()));
        return i;
    }

    private static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idling runs whatever the click posted to the main thread before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deniedPermissionsShowTheDialogAndAPhoneStateGrantReachesTheImei() {
        // The IMEI is set before the activity starts so that a later grant has a value to read.
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(0, "860000000000017");
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        PermissionsRequest p = shadowOf(a).getLastRequestedPermission();
        // The activity asks with request code 4000, and every answer below is returned with that
        // code.
        assertEquals(4000, p.requestCode);
        assertTrue(Arrays.asList(p.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // A new int array is all 0, which equals PERMISSION_GRANTED, so denial has to be filled
        // in; the granted array further down relies on that default.
        int[] denied = new int[p.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        a.onRequestPermissionsResult(4000, p.requestedPermissions, denied);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.tip), shadowOf(d).getTitle().toString());
        assertEquals(app.getString(R.string.appNeedPermission), shadowOf(d).getMessage().toString());
        // The negative button opens this app's details settings and leaves the activity running.
        press(DialogInterface.BUTTON_NEGATIVE); // manualPermission
        Intent settings = started(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(a.isFinishing());

        a.onRequestPermissionsResult(4000, p.requestedPermissions, denied);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Robolectric's own permission state is granted as well as reported in the result.
        shadowOf(app).grantPermissions(p.requestedPermissions);
        int[] granted = new int[p.requestedPermissions.length];
        a.onRequestPermissionsResult(4000, p.requestedPermissions, granted);
        // A grant closes the dialog left from the second denial and lets the activity read the
        // phone IMEI.
        assertFalse(again.isShowing());
        assertEquals("860000000000017", Extend.getInstance().getImei1());

        shadowOf(app).denyPermissions(p.requestedPermissions);
        a.onRequestPermissionsResult(4000, p.requestedPermissions, denied);
        // After a further denial the positive button finishes the activity.
        press(DialogInterface.BUTTON_POSITIVE); // cancel
        assertTrue(a.isFinishing());
    }

    @Test
    public void notificationPromptShowsOnceAndEitherButtonResumesTheGame() {
        // MODE_IGNORED for posting notifications makes the app see its notifications as turned
        // off.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_POST_NOTIFICATION,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<UnityPlayerActivity> c = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.notifyNotOpen), shadowOf(d).getTitle().toString());
        // The game is not resumed while the prompt is still open.
        assertFalse(logged("Unity", "resumeGame"));
        press(DialogInterface.BUTTON_NEGATIVE); // manualPermission
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started(c.get()).getAction());
        assertTrue(logged("Unity", "resumeGame"));

        ShadowLog.clear();
        // After a full stop and restart the latest alert is still the same dialog, so no second
        // prompt appeared, yet the game is resumed again.
        c.pause().stop().restart().resume();
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(logged("Unity", "resumeGame"));

        // a fresh install, the other button: no settings, the game resumes, the flag is stored
        c.get().getPreferences(Context.MODE_PRIVATE).edit().clear().commit();
        ShadowLog.clear();
        UnityPlayerActivity b = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertNotSame(d, ShadowAlertDialog.getLatestAlertDialog());
        press(DialogInterface.BUTTON_POSITIVE); // cancel
        assertNull(started(b));
        assertTrue(logged("Unity", "resumeGame"));
        assertTrue(b.getPreferences(Context.MODE_PRIVATE).getBoolean("checkNotify", false));

        // again, and the prompt is left with the back key: the game resumes now and at the next resume
        b.getPreferences(Context.MODE_PRIVATE).edit().clear().commit();
        ShadowLog.clear();
        ActivityController<UnityPlayerActivity> e = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // cancel() behaves as the back key on the prompt, and the game still resumes both now and
        // at the next resume.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Unity", "resumeGame"));
        ShadowLog.clear();
        e.pause().stop().restart().resume();
        assertTrue(logged("Unity", "resumeGame"));

        // This method opens the app details settings page, not the notification page.
        b.toNotificationSetting();
        Intent i = started(b);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:" + app.getPackageName(), i.getDataString());
    }

    static class ExitCalled extends SecurityException {
        /**
         * This field holds the status passed to System.exit, read back once the exception is found
         * in a cause chain.
         */
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    @Test
    public void backKeyRunsTheExitChainAndTheGameEndsTheProcess() {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The SDK is first marked as initialised, so that the reset done by the back key can be
        // observed.
        UserCacheHelper.getInstance().setInitSuc("it_back");
        a.onBackPressed();
        assertFalse(UserCacheHelper.getInstance().isInited());
        // The manager is installed after onBackPressed but before the looper runs, so only the
        // posted exit is trapped; checkPermission allows everything else, including removing the
        // manager.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { throw new ExitCalled(status); }
        });
        Throwable t = null;
        try {
            shadowOf(Looper.getMainLooper()).idle(); // the game's exit notifier runs here
        } catch (Throwable e) {
            t = e;
        } finally {
            System.setSecurityManager(null);
        }
        while (t != null && !(t instanceof ExitCalled)) t = t.getCause();
        assertNotNull("System.exit was not called", t);
        assertEquals(0, ((ExitCalled) t).status);
    }

    @Test
    public void userCenterUpdateAndHint() {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        a.enterUserCenter();
        assertTrue(logged("QuickGame", "enterUserCenter"));

        // A non-empty URL is opened as ACTION_VIEW with exactly that data.
        a.gameUpdate("https://example.com/game.apk");
        Intent i = started(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/game.apk", i.getDataString());
        // An empty URL falls back to the store's market details page for this package.
        a.gameUpdate("");
        assertEquals("market://details?id=" + app.getPackageName(), started(a).getDataString());

        a.showHint("Welcome back");
        assertEquals("Welcome back", ShadowToast.getTextOfLatestToast());
        int shown = shadowOf(app).getShownToasts().size();
        // An empty hint shows no toast, so the toast count stays the same.
        a.showHint("");
        assertEquals(shown, shadowOf(app).getShownToasts().size());
    }

    @Test
    public void gameUpdateWithoutAStoreAppOpensTheStorePageInTheBrowser() {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // The added browser only handles https VIEW intents.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checks on, starting an intent that no activity resolves fails, so the
        // market link cannot open and the app must use an https store URL ending in ?id=package.
        shadowOf(app).checkActivities(true);
        a.gameUpdate("");
        Intent i = started(a);
        assertEquals("https", i.getData().getScheme());
        assertTrue(i.getDataString(), i.getDataString().endsWith("?id=" + app.getPackageName()));
    }

    @Test
    public void idsStayTheSameAcrossStartsAndChannelComesFromTheConfig() {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        String udid = a.udid(), installId = a.imei();
        assertFalse(udid.isEmpty() || installId.isEmpty());
        // Both ids are kept in SpUtils under fixed keys, which is how they survive a restart.
        assertEquals(udid, SpUtils.get(app, "zenvovel_device_id", ""));
        assertEquals(installId, SpUtils.get(app, "zenvovel_install_id", ""));
        // Re-initialising AppMsgHelper acts as the next start, and the activity must return the
        // stored ids unchanged.
        AppMsgHelper.getInstance().init(app); // the next start reads them back
        assertEquals(udid, a.udid());
        assertEquals(installId, a.imei());
        // The channel is the AppConfig channel turned into a string; the zone tag is "1001".
        assertEquals(String.valueOf(AppConfig.getInstance().getChannel()), a.channel());
        assertEquals("1001", a.zoneTag());
    }
}
