/*
 * Shows toasts from any thread. On the main thread the toast is shown at once; from any other
 * thread it is posted to the main handler. Null or empty text shows nothing. Toasts use the
 * context stored by AppConfig.init, so init must have run first.
 */
package com.zenvovel.asdk.framework.utility;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void showMainShort(Activity activity, String tips) {
        // The activity argument is not used; this behaves the same as the one-argument version.
        showMainShort(tips);
    }

    public static void showMainLong(Activity activity, String tips) {
        showMainLong(tips);
    }

    public static void showMainShort(final String str) {
        if (TextUtils.isEmpty(str)) return;
        if (isMainThread()) {
            showShort(str);
        } else {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showShort(str);
                }
            });
        }
    }

    public static void showMainLong(final String str) {
        if (TextUtils.isEmpty(str)) return;
        if (isMainThread()) {
            showLong(str);
        } else {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showLong(str);
                }
            });
        }
    }


    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper(); //1.只有主线程才有主线程Looper 2.当前线程如果为主线程，则当前Looper为主线程Looper
    }

    private static void showLong(String str) {
        Toast.makeText(AppConfig.getInstance().getContext(), str, Toast.LENGTH_LONG).show();
    }

    private static void showShort(String str) {
        Toast.makeText(AppConfig.getInstance().getContext(), str, Toast.LENGTH_SHORT).show();
    }
}
