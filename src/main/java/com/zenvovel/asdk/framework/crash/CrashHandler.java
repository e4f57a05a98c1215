/*
 * Singleton that catches uncaught exceptions, saves each one as a JSON file in internal storage,
 * and later uploads and prunes those files. init must run before any crash: it keeps the context
 * and chains to the handler that was installed before it. On a crash the trace is saved, the
 * thread sleeps 3 seconds, and the exception is then passed to the previous handler.
 * uploadCrashLog, on a new thread, posts every saved file to the exception URL, deletes each file
 * whose upload succeeds, and then removes the oldest files when too many remain.
 */
package com.zenvovel.asdk.framework.crash;

import android.content.Context;
import android.os.SystemClock;

import com.zenvovel.asdk.core.common.DateUtil;
import com.zenvovel.asdk.core.common.InternalStorageUtils;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.framework.net.UrlHelper;
import com.zenvovel.asdk.framework.net.entity.ExceptionInfo;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.google.gson.Gson;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // 文件名开头的前缀
    private static final String FILE_PRE = "ZenvovelSdkCrashLog-";
    //超出上限时删除的最旧崩溃日志个数
    private static final int KEEP_CRASH_LOG_NUM = 3;
    //崩溃日志文件个数上限
    private static final int MAX_CRASH_LOG_NUM = KEEP_CRASH_LOG_NUM + 2;
    /**
     * Handler that was the default before init; after the log is saved, each crash is handed on to
     * it.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context context;

    private CrashHandler() {
    }

    private static class CrashHandlerHolder {
        private static final CrashHandler instance = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.instance;
    }

    public void init(Context context) {
        this.context = context;
        // The previous handler is captured before this one replaces it, so the crash still reaches
        // it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        //保存崩溃日志到本地文件
        handleException(e);
        //传递给下一个系统异常捕捉器
        mDefaultHandler.uncaughtException(t, e);
    }

    /**
     * Writes the trace of ex and then of each cause from getCause, wraps the message and text in
     * ExceptionInfo, and saves the Gson JSON as prefix + formatted info time + ".json". Returns
     * false only for null; an error while saving is printed and the method still returns true.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        PrintWriter pw = null;
        try {
            StringWriter sw = new StringWriter();
            pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            String errMsg = sw.toString();

            ExceptionInfo info = new ExceptionInfo(ex.getLocalizedMessage(), errMsg);

            Gson gson = new Gson();
            String jsonStr = gson.toJson(info);
            //保存到本地
            InternalStorageUtils.writeStr(context, jsonStr, FILE_PRE + DateUtil.timestampToDate(info.getTime()) + ".json");

            //退出前等待3秒
            SystemClock.sleep(3000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return true;
    }

    //检查上传崩溃日志
    public void uploadCrashLog() {
        // Reading files and posting them happen off the calling thread, which during onCreate is
        // the application's startup thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkUploadCrashLog();
            }
        }).start();
    }

    private void checkUploadCrashLog() {
        //查找本地保存的崩溃日志
        ArrayList<String> list = InternalStorageUtils.getFileList(context, FILE_PRE);
        // Uploads are asynchronous, so deletions from onSuccess happen later, possibly after
        // clearPartCrashLog below has already run.
        if (list != null && list.size() > 0) {//查到有崩溃日志存在
            for (String fileName : list) {
                String content = InternalStorageUtils.readStr(context, fileName);
                //上传到本方后台服务器
                OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.exception(), content, AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        LogUtils.d("checkUploadCrashLog->onSuccess:" + data);
                        //删除崩溃日志文件
                        context.deleteFile(fileName);

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.d("checkUploadCrashLog->fial,code:" + code + ",msg:" + msg);
                    }
                });
            }
            clearPartCrashLog();
        }
    }

    /**
     * 删除部分文件
     * 当超过了最大值，删除最旧的若干个
     */
    private void clearPartCrashLog() {
        // Sorts the file names and, if there are more than MAX_CRASH_LOG_NUM, deletes the first
        // KEEP_CRASH_LOG_NUM in sorted order. Example: 6 files gives 6 > 5, so the first 3 are
        // deleted and 3 remain; 5 files deletes none.
        ArrayList<String> list = InternalStorageUtils.getFileList(context, FILE_PRE);
        if (list == null) {
            return;
        }
        int num = list.size();
        Collections.sort(list);
        if (num > MAX_CRASH_LOG_NUM) {
            for (int i = 0; i < KEEP_CRASH_LOG_NUM; i++) {
                //删除文件
                context.deleteFile(list.get(i));
            }
        }
    }


}
