package com.zenvovel.asdk.functionsdk.framework.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zenvovel.asdk.functionsdk.framework.entity.ShareInfo;

import org.json.JSONObject;

/**
 * No-op base for function plugins (share, plugin login, recommendation list). Every method is
 * empty, so a subclass overrides only what it offers. FunctionPluginManager creates subclasses
 * reflectively, so they need a public no-arg constructor.
 */
public abstract class DefaultFunction implements IFunction {

    public DefaultFunction() {
    }

    @Override
    public void onApplicationOnCreate(Application application) {

    }

    @Override
    public void onAttachBaseContext(Context base) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Receives the full config entry, including "className", right after construction.
     */
    @Override
    public void setParam(JSONObject param) {

    }

    @Override
    public void showRecommendationList(Context context) {

    }

    @Override
    public void login() {

    }

    @Override
    public void share(ShareInfo shareInfo) {

    }
}
