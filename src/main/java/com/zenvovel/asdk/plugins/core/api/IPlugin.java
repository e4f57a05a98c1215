/*
 * Mirrors the Application and Activity lifecycle, so one object can receive every callback with
 * the Activity passed in explicitly.
 */
package com.zenvovel.asdk.plugins.core.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Lifecycle callbacks that PluginManager fans out to every registered manager.
 */
public interface IPlugin {
    /**
     * Android calls attachBaseContext before Application.onCreate, so setup done here cannot
     * depend on the Application object.
     */
    void onAttachBaseContext(Context base);

    void onApplicationOnCreate(Application application);

    /**
     * The arguments match the Android callback, including a possibly null data Intent.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    /**
     * permissions and grantResults are parallel arrays, as in the Android callback.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
