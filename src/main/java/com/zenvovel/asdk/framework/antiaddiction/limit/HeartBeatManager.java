/*
 * Sends a heartbeat request on a repeating timer run on its own background thread, and uses each
 * reply to set the next interval and, when the reply carries complete health data, to show a limit
 * dialog on the main thread. start cancels any pending task, builds a new self-rescheduling
 * runnable, creates the HandlerThread and Handler on first use and queues the first tick; stop
 * cancels it. Each tick calls sendHeartbeat, which reuses one Heartbeat and one callback across
 * ticks and refreshes the token and device id every time. The interval field is shared by
 * setInterval, the reply callback and the ticking runnable.
 */
package com.zenvovel.asdk.framework.antiaddiction.limit;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.net.NetControl;
import com.zenvovel.asdk.framework.net.callback.HeartbeatCallback;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.net.entity.Heartbeat;
import com.zenvovel.asdk.framework.net.entity.HeartbeatResult;
import com.zenvovel.asdk.framework.utility.HandlerHelper;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;

/**
 * 全局控制心跳
 */
public class HeartBeatManager {

    /**
     * Fallback interval in seconds, used at startup and whenever a reply gives zero or a negative
     * interval.
     */
    private static final int DEFAULT_INTERVAL = 60;

    /**
     * Created on the first send and reused; token and device id are overwritten before every send
     * so they follow the current login.
     */
    Heartbeat heartbeat;
    /**
     * Built once on the first send and passed to every later request.
     */
    HeartbeatCallback heartbeatCallback;

    /**
     * Seconds between ticks, multiplied by 1000 when posting; read each time a tick is queued.
     */
    private int interval = DEFAULT_INTERVAL;
    /**
     * The thread and handler are created on the first start and kept after stop, so later starts
     * reuse the same thread.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Current scheduled task; a tick compares itself against this to decide whether it may repost.
     */
    private Runnable runnable;

    private HeartBeatManager() {
    }

    public static HeartBeatManager getInstance() {
        return HeartBeatManagerHolder.instance;
    }

    public static final class HeartBeatManagerHolder {
        private static final HeartBeatManager instance = new HeartBeatManager();
    }

    /**
     * 开始定时发送心跳
     */
    public synchronized void start() {
        // Removing the old task before replacing it keeps calling start twice from doubling the
        // heartbeat rate.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }

        runnable = new Runnable() {
            @Override
            public void run() {
                // The next tick is queued before the request is sent and reads interval at that
                // moment. So a new interval from a reply takes effect one tick later: with 60 and
                // a reply of 30, the ticks fall at 60s, 120s, then 150s. A runnable that stop or a
                // later start has replaced posts nothing more.
                synchronized (HeartBeatManager.this) {
                    if (runnable != this) {
                        return;
                    }
                    handler.postDelayed(this, interval * 1000);
                }
                // The request is made after the lock is released, so start and stop on other
                // threads do not wait on it.
                sendHeartbeat();
            }
        };
        if (handler == null) {
            handlerThread = new HandlerThread("HeartBeatManagerHandlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        // The first heartbeat goes out after one full interval, not at once: with the default 60
        // it is sent 60 seconds after start.
        handler.postDelayed(runnable, interval * 1000);
    }

    /**
     * 停止定时
     */
    public synchronized void stop() {
        // The thread keeps running after this; only the scheduled task is dropped.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * Value in seconds; it applies the next time a tick is queued, and a later reply overwrites
     * it.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * 发送心跳
     */
    private void sendHeartbeat() {
        if (this.heartbeat == null) {
            this.heartbeat = new Heartbeat();
        }

        heartbeat.setSt_token(UserCacheHelper.getInstance().getSt_token());
        heartbeat.setDevice_id(AppMsgHelper.getInstance().getDeviceId());

        if (this.heartbeatCallback == null) {
            this.heartbeatCallback = new HeartbeatCallback() {
                @Override
                public void onSuccess(HeartbeatResult result) {
                    interval = result.getInterval();
                    // A reply of 0 or less falls back to 60, while a reply of 30 is kept as 30.
                    interval = interval <= 0 ? DEFAULT_INTERVAL : interval;
                    // The dialog is shown only when health is present with a title, a message and
                    // at least one button; any missing piece ends handling after the interval
                    // update.
                    Health health = result.getHealth();
                    if (health == null) {
                        return;
                    }

                    if (TextUtils.isEmpty(health.getTitle())) {
                        LogUtils.e("health.getTitle is empty,return");
                        return;
                    }

                    if (TextUtils.isEmpty(health.getMsg())) {
                        LogUtils.e("health.getMsg is empty,return");
                        return;
                    }

                    if (health.getButtons() == null || health.getButtons().size() <= 0) {
                        LogUtils.e("health.getButtons is null or size is 0,return");
                        return;
                    }

                    // Dialog work is posted to the main handler because Android views must be
                    // touched on the main thread.
                    HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            HeartbeatTipDialogHelper.getInstance().show(health);
                            LogUtils.d("showLimitDialog,health=" + health);
                        }
                    });
                }

                @Override
                public void onFail(int code, String msg) {
                    // A failure is only logged; the interval is unchanged and the next tick tries
                    // again at the same rate.
                    LogUtils.d("sendHeartbeat->fail,code=" + code + ",msg=" + msg);
                }
            };
        }

        NetControl.heartbeat(heartbeat, heartbeatCallback);
    }
}
