/*
 * When the SDK splash stops, opens UnityPlayerActivity and finishes the splash, so Back does not
 * return to it.
 */
package com.zenvovel.fangzhiqibing;

import android.content.Intent;

import com.zenvovel.asdk.sdk.ZenvovelSdkSplashActivity;

public class SplashActivity extends ZenvovelSdkSplashActivity {


    @Override
    public void onZenvovelSplashStop() {
        startActivity(new Intent(this, UnityPlayerActivity.class));
        finish();
    }
}
