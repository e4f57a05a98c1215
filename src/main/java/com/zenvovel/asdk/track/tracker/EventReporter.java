/*
 * Queues tracking events on one worker thread, stores each in a local database and uploads the
 * stored events in batches. report hands an event to the executor. sendEventByAccumulate saves the
 * event and counts it. Once the event is real-time or the count reaches ten, checkAndSendFailEvent
 * posts up to thirty stored rows and deletes them when the post succeeds. The existSendFailEvent
 * flag and the accumulateNum counter are shared by these steps. init must run first so that
 * context is set, and close stops the executor until the next report rebuilds it.
 */
package com.zenvovel.asdk.track.tracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenvovel.asdk.plugins.core.util.MapWrapper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.common.JsonHelper;
import com.zenvovel.asdk.track.common.UrlHelper;
import com.zenvovel.asdk.track.db.DbOperaHelper;
import com.zenvovel.asdk.track.db.DbUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class EventReporter {
    /**
     * Count of stored events at which a non-real-time report starts an upload.
     */
    private static final int ACCUMULATE_MAX_NUM =10;
    /**
     * Largest number of rows read for one upload batch. When a successful batch is exactly this
     * size, another batch follows.
     */
    private static final int QUERY_LIMIT_NUM =  30;

    private Context context;
    private DbUtil dbUtil;
    private ExecutorService executorService;
    private boolean existSendFailEvent = true;  //是否存在发送失败的事件，在初始化时赋值为true，当有新事件或发送失败时为true
    /**
     * Starts at -1 so that the first saved event brings it to 0. That triggers the <=0 check,
     * which reloads the count of rows left in the database from earlier runs.
     */
    private AtomicLong accumulateNum = new AtomicLong(-1);

    private EventReporter() {
    }

    public static EventReporter instance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first call to instance(), so the singleton is created
     * lazily, and the JVM's class initialisation makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final EventReporter INSTANCE = new EventReporter();
    }

    public void init(Context context) {
        this.context = context;
        initMember(context);
    }

    private void initMember(Context context) {
        dbUtil = DbUtil.getInstance(context, 1);
        // One thread with an unbounded queue, so tasks run one at a time in the order they were
        // submitted.
        executorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        existSendFailEvent = true;
    }

    protected void report(final Map<String, Object> eventData, final boolean realTime) {
        // close() sets both fields to null, so this rebuilds them from the saved context. That
        // needs init() to have run before.
        if (executorService == null || dbUtil == null) {
            initMember(context);
        }
        execute(new Task() {
            @Override
            public void action() {
                sendEventByAccumulate(eventData, realTime);
            }
        });
    }

    /**
     * Catches and prints any exception from the task so that it does not reach the executor's
     * worker.
     */
    private void execute(final Task task) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.action();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    interface Task {
        void action();
    }

    /**
     * 实时发送
     * @param data
     */
    private void cacheAndSendEvent(final Map<String, Object> data){
        if (data == null) {
            Log.e("A.ZenvovelTracker", "cacheAndSendEvent->data is null,return");
            return;
        }
        String eventType = MapWrapper.getStr("event_type", data);
        if (TextUtils.isEmpty(eventType)) {
            Log.e("A.ZenvovelTracker", "cacheAndSendEvent->eventType is empty,return");
            return;
        }

        //cache
        final long rid = DbOperaHelper.save(context, eventType, data, DbOperaHelper.STATUS_SEND_ING, dbUtil);
        if (!ZenvovelTracker.getInstance().isInitialized()) {
            // 更新事件失败状态
            dbUtil.updateStatusById(String.valueOf(rid), DbOperaHelper.STATUS_SEND_FAIL);
            Log.e("A.ZenvovelTracker", "cacheAndSendEvent->initialized is false;update db,event status to 0");
            ZenvovelTracker.getInstance().reportInit(false);
            return;
        }

        //send
        List<Map<String, Object>> events = new ArrayList<>();
        events.add(data);
        final String dataStr = JsonHelper.toJson(events);

        //send fail event
        checkAndSendFailEvent(dbUtil); //补发失败的事件

        OkHttpUtil.postJsonSyncAes(UrlHelper.collection(),dataStr, ZenvovelTracker.getInstance().getReportHeader(),
                new OkHttpUtil.HttpListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LogUtils.d("singleTracking->Suc");
                        //从数据库中删掉
                        dbUtil.deleteFromById(String.valueOf(rid));
                    }

                    @Override
                    public void onFailure(int codeNet, String message) {
                        LogUtils.d("singleTracking->fial>");
                        // 更新事件失败状态
                        dbUtil.updateStatusById(String.valueOf(rid), DbOperaHelper.STATUS_SEND_FAIL);
                        existSendFailEvent = true;
                    }
                });

    }

    /**
     * 非实时发送,
     * 需实时发送或累积达到最大数量时才触发补发
     *
     * @param data
     */
    private void sendEventByAccumulate(final Map<String, Object> data, final boolean realTime) {
        LogUtils.d("sendEventByAccumulate:");
        if (data == null) {
            Log.e("A.ZenvovelTracker", "sendEventByAccumulate->data is null,return");
            return;
        }
        String eventType = MapWrapper.getStr("event_type", data);
        if (TextUtils.isEmpty(eventType)) {
            Log.e("A.ZenvovelTracker", "sendEventByAccumulate->eventType is empty,return");
            return;
        }

        //cache
        long rid = DbOperaHelper.save(context, eventType, data, DbOperaHelper.STATUS_SEND_FAIL, dbUtil);
        if (rid != -1) {
            existSendFailEvent = true;
            accumulateNum.incrementAndGet();
        }

        // When the tracker is not initialized, the event stays stored and nothing is sent. It goes
        // out in a later batch.
        if (!ZenvovelTracker.getInstance().isInitialized()) {
            Log.e("A.ZenvovelTracker", "sendEventByAccumulate->initialized is false,go reportInit");
            ZenvovelTracker.getInstance().reportInit(false);
            return;
        }

        //check send
        LogUtils.d("1-accumulateNum = " + accumulateNum);
        // The counter is reloaded from the database whenever it is zero or below. For example, on
        // the first event it goes from -1 to 0, and a query that finds 4 stored rows sets it to 4.
        if (accumulateNum.get()<=0){
            DbUtil.QueryData queryData = dbUtil.queryDataFromWithLimit(DbOperaHelper.STATUS_SEND_FAIL, QUERY_LIMIT_NUM);
            if (queryData!=null && queryData.m_idList!=null && queryData.m_idList.size()>0){
                accumulateNum.set(queryData.m_idList.size());
            }else{
                accumulateNum.set(0);
            }
        }
        LogUtils.d("2-accumulateNum = " + accumulateNum);

        //实时事件或达到最大数量时发送，否则等待下次触发
        if (realTime || accumulateNum.get()>=ACCUMULATE_MAX_NUM) {
            checkAndSendFailEvent(dbUtil);
        }
    }

    /**
     * 发送未成功上报的事件：属于补偿的性质，在上报事件时触发
     */
    private void checkAndSendFailEvent(final DbUtil dbUtil) {
        // The flag is false only when the last query found no rows and no event has been saved
        // since, so the database query is skipped.
        if (!existSendFailEvent) {
            return;
        }
        LogUtils.d("checkAndSendFailEvent");
        // m_jsonStr holds up to 30 stored events as one request body, and m_idList holds their row
        // ids.
        final DbUtil.QueryData queryData = dbUtil.queryDataFromWithLimit(DbOperaHelper.STATUS_SEND_FAIL, QUERY_LIMIT_NUM);
        if (queryData == null || queryData.m_idList == null || queryData.m_idList.size() <= 0) {
            existSendFailEvent = false;
        } else {
            OkHttpUtil.postJsonSyncAes(UrlHelper.collection(),queryData.m_jsonStr, ZenvovelTracker.getInstance().getReportHeader(),
                    new OkHttpUtil.HttpListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            LogUtils.d("checkAndSendFailEvent->suc,jsonObject=" + response);
                            // Deletes each uploaded row and lowers the counter by one per row. For
                            // example, a count of 10 and a batch of 10 bring it to 0, so the next
                            // event reloads it from the database.
                            for (String pk : queryData.m_idList) {
                                dbUtil.deleteFromById(pk);
                                accumulateNum.decrementAndGet();
                            }
                            // A full batch means more rows may remain, so the method calls itself.
                            // With 45 stored rows, it sends 30 and then 15 and stops.
                            if (queryData.m_idList.size() >= QUERY_LIMIT_NUM) {
                                checkAndSendFailEvent(dbUtil);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LogUtils.d("checkAndSendFailEvent->server->fail,code:" + code + ",msg:" + msg);
                        }
                    });
        }
    }

    public void close() {
        executorService.shutdown();
        try {
            int maxAwaitTimes = 3;
            // maxAwaitTimes is checked after each one-second wait and counts down 3, 2, 1, 0. The
            // loop breaks on the fourth wait, so it waits at most about four seconds before
            // shutdownNow.
            while (!executorService.isTerminated()) {
                executorService.awaitTermination(1, TimeUnit.SECONDS);
                if (maxAwaitTimes-- <= 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            executorService.shutdownNow();
        }
        // Setting these to null makes the next report() call initMember() and start a new
        // executor.
        dbUtil = null;
        executorService = null;
        LogUtils.i("close EventReporter.");
    }

}
