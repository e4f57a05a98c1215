/*
 * Shows a full-screen splash image for three seconds, then calls the subclass's
 * onZenvovelSplashStop, which decides what follows. The layout, image view and drawable are looked
 * up by name through ResUtils, so those resource names must exist in the app. A delayed Runnable
 * on a Handler drives the timeout, and onDestroy removes it so the hook does not fire after the
 * activity is gone.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.utility.ResUtils;

public abstract class ZenvovelSdkSplashActivity extends Activity {

    /**
     * Created on the thread that builds the activity, so the runnable runs on the main thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher MAIN start of an activity that is not its task's root means the task already
        // exists. Finishing here brings that task back instead of showing the splash again.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(ResUtils.getIdentifier("zenvovel_sdk_activity_splash", "layout"));
        ImageView splashIv = findViewById(ResUtils.getIdentifier("zenvovel_sdk_activity_splash_iv", "id"));
        splashIv.setImageResource(ResUtils.getIdentifier("zenvovel_sdk_activity_splash_iv_img", "drawable"));
        postDelayedStopSplash();
    }


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            stopSplash();
        }
    };


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }


    /**
     * Back is ignored, so the splash cannot be dismissed before the timer fires.
     */
    @Override
    public void onBackPressed() {
    }

    private void postDelayedStopSplash() {
        //启动3秒结束动画
        handler.postDelayed(runnable, 3000);
    }

    private void stopSplash() {
        // Clears any remaining post before handing control to the subclass hook.
        handler.removeCallbacks(runnable);
        onZenvovelSplashStop();
    }

    public abstract void onZenvovelSplashStop();


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.e("requestCode" + requestCode + ",permissions+" + permissions + ",grantResults" + grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
