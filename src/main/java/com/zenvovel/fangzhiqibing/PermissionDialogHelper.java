/*
 * Builds and shows the blocking dialog used when permissions are missing.
 */
package com.zenvovel.fangzhiqibing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 权限弹窗帮助类
 */
public class PermissionDialogHelper {

    /**
     * setCancelable(false) blocks back-press and outside-touch dismissal. The positive button runs
     * cancelListener and the negative button runs manualPermissionListener.
     */
    public static AlertDialog show(Context context, DialogInterface.OnClickListener manualPermissionListener,
                                   DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(R.string.tip)
                .setMessage(R.string.appNeedPermission)
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, cancelListener)
                .setNegativeButton(R.string.manualPermission, manualPermissionListener)
                .show();
    }
}
