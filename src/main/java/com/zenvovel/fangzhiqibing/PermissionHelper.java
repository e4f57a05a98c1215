/*
 * Checks runtime permissions, requests the missing ones, and falls back to a dialog that sends the
 * user to the app's system settings page. checkAndRequestPermission requests only the denied
 * subset and returns false when a request was started, so the caller waits for the activity's
 * permission result. openPermissionDialog keeps the shown dialog in permissionDialog so
 * closePermissionDialog can dismiss it later. Below API 23, checkAndRequestPermission and
 * getSdkRequiredPermission report nothing missing.
 */
package com.zenvovel.fangzhiqibing;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 权限帮助类
 */

public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    /**
     * Set by openPermissionDialog. It is cleared only by the cancel button and stays set after the
     * settings button or closePermissionDialog.
     */
    private AlertDialog permissionDialog;

    private static final class SingletonHolder {
        private static final PermissionHelper INSTANCE = new PermissionHelper();
    }

    public static PermissionHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 权限是否被拒绝
     *
     * @param activity    上下文
     * @param permissions 权限数组
     * @return true:被拒绝了,false:权限未被拒绝
     */
    public boolean checkPermissionDenied(final Activity activity, String... permissions) {
        // Stops at the first permission that is not granted. An empty argument list returns false.
        boolean haveDeniedPermission = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                haveDeniedPermission = true;
                break;
            }
        }
        return haveDeniedPermission;
    }

    /**
     * 申请权限
     *
     * @param activity    上下文
     * @param requestCode 请求码
     * @param permissions 权限数组
     */
    public void requestPermission(final Activity activity, int requestCode, String... permissions) {
        // The outcome arrives later in the activity's onRequestPermissionsResult with this
        // requestCode, not as a return value.
        Log.i(TAG, " check permission. need to request permission . request code :" + requestCode);
        //申请权限
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    /**
     * 打开权限弹框
     *
     * @param activity 上下文
     */
    public void openPermissionDialog(final Activity activity) {
        Log.i(TAG, "check permission. request permission result: false. open setting");
        // Each call builds a new dialog and overwrites the field, so only the latest dialog can be
        // closed through closePermissionDialog.
        permissionDialog = PermissionDialogHelper.show(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i(TAG, " check permission. open app detail setting");
                //跳转到应用程序详情界面,用于手动授权
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI makes the system settings open this app's detail page, where
                // the user can grant permissions by hand.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i(TAG, "check permission. cancel open app detail setting");
                //用户点击取消
                dialog.dismiss();
                // Cancelling treats the missing permission as fatal: the dialog reference is
                // dropped and the calling activity is finished.
                permissionDialog = null;
                //关闭页面
                activity.finish();
            }
        });
    }

    /**
     * 关闭权限弹框
     */
    public void closePermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    /**
     * 检查并且申请权限
     *
     * @param activity      上下文
     * @param requestCode   请求码
     * @param permissions 权限数组
     * @return true:有权限 , false:无权限
     */
    public boolean checkAndRequestPermission(final Activity activity, int requestCode, String... permissions) {
        // Before API 23 permissions are granted at install, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Only denied permissions are requested. For example, with CAMERA granted and RECORD_AUDIO
        // denied, only RECORD_AUDIO is requested and the method returns false.
        List<String> checkDeniedPermission = getInstance().getDeniedPermission(activity, permissions);
        if (checkDeniedPermission != null && checkDeniedPermission.size() > 0) {
            getInstance().requestPermission(activity, requestCode, checkDeniedPermission.toArray(new String[checkDeniedPermission.size()]));

            return false;
        }

        return true;
    }


    /**
     * 获取被拒绝的权限
     *
     * @param activity    上下文
     * @param permissions 权限数组
     * @return 被拒绝的权限集合
     */
    public List<String> getDeniedPermission(final Activity activity, String... permissions) {
        // Keeps the input order, and a permission passed twice appears twice if denied.
        List<String> deniedPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission);
            }
        }
        return deniedPermissionList;
    }


    /**
     * 获取sdk必须的权限
     *
     * @param activity        上下文
     * @param otherPermission 其他权限
     * @return 被拒绝的权限数组
     */
    public List<String> getSdkRequiredPermission(final Activity activity, String... otherPermission) {
        Log.i("", "getSdkRequiredPermission");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Collections.emptyList() is immutable, so callers must not add to the returned list.
            return Collections.emptyList();
        }

        // The set removes duplicates: READ_PHONE_STATE passed in otherPermission is checked once.
        // The result follows set iteration order, not argument order.
        HashSet<String> requiredPermissionSet = new HashSet<>();
        requiredPermissionSet.add(Manifest.permission.READ_PHONE_STATE);
        requiredPermissionSet.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requiredPermissionSet.addAll(Arrays.asList(otherPermission));

        return getDeniedPermission(activity, requiredPermissionSet.toArray(new String[0]));
    }
}
