/*
 * A lazily created singleton that owns two handlers. One posts to the main thread; the other posts
 * to a HandlerThread started in the constructor, which this class never quits, so work posted
 * there runs off the main thread in order.
 */
package com.zenvovel.asdk.framework.utility;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerHelper {

    Handler mainHandler;

    Handler threadHandler;

    private HandlerHelper(){
        mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread thread = new HandlerThread("HandlerHelper");
        thread.start();
        threadHandler = new Handler(thread.getLooper());
    }

    private static final class HandlerHelperHolder {
        private static final HandlerHelper instance = new HandlerHelper();
    }

    public static HandlerHelper getInstance() {
        return HandlerHelper.HandlerHelperHolder.instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Handler getThreadHandler() {
        return threadHandler;
    }

}
