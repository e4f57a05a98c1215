/*
 * Lifecycle hooks a channel implementation receives, one for each Activity callback plus an
 * application-level init taking a Context; onNewIntent gets only the Intent, with no Activity.
 */
package com.zenvovel.asdk.framework.api.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 生命周期方法
 */
public interface IActivityAdapter {

    void onApplicationInit(Context context);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

}
