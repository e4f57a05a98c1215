/*
 * Polls a server for the state of recently placed orders and forwards those reported with status 2
 * to the tracker plugins as pay successes. checkOrderState records an order id with its creation
 * time in a map that caller threads and the scheduler thread share, and every access to it is done
 * while holding the map's own lock. After start, one background thread runs sendOrderQuery every
 * 30 seconds. Each run builds the id list, dropping records older than five minutes, attaches the
 * current st_token and sends the request through NetControl. The callback hands the results to
 * fireOrderStatusEvent, which removes finished orders from the map.
 */
package com.zenvovel.asdk.framework.order;

import android.util.Log;

import com.zenvovel.asdk.framework.net.NetControl;
import com.zenvovel.asdk.framework.net.callback.OrderQueryCallback;
import com.zenvovel.asdk.framework.net.entity.OrderQueryInfo;
import com.zenvovel.asdk.framework.net.entity.OrderQueryResult;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkPaySuccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class OrderQueryManager {
    /**
     * Handle of the repeating poll task. A non-null value means polling is running, and start
     * checks it so a second task is never scheduled.
     */
    private ScheduledFuture<?> future = null;

    /**
     * Created lazily by start and set to null by stop. An executor that has been shut down cannot
     * take new tasks, so a start after a stop builds a fresh one.
     */
    private ScheduledExecutorService scheduled = null;

    /**
     * Keyed by SDK order id. A second checkOrderState for the same id replaces the record, which
     * restarts its five-minute window.
     */
    private Map<String, OrderRecord> orderRecords;
    /**
     * Built on the first poll and reused for every later one.
     */
    private OrderQueryCallback orderQueryCallback;

    /**
     * Used as both the initial delay and the gap between polls, in milliseconds. The first query
     * runs 30 s after start, and each later query runs 30 s after the previous run has finished,
     * since the delay is fixed rather than the rate.
     */
    private static final int DEFAULT_INTERVAL = 30000;

    private OrderQueryManager(){
        orderRecords = new HashMap<>();
    }

    /**
     * The holder class is initialized on first access, so the single instance is created lazily,
     * and class initialization makes that creation thread-safe.
     */
    public static OrderQueryManager getInstance(){
        return OrderQueryManagerHolder.instance;
    }

    public static final class OrderQueryManagerHolder{
        private static final OrderQueryManager instance = new OrderQueryManager();
    }

    /**
     * Synchronized together with stop, so the checks and assignments of future and scheduled
     * cannot interleave between the two methods.
     */
    public synchronized void start() {
        if (future != null) {
            Log.w("ASDK", "order query manager  started");
            return;
        }

        if (scheduled == null) {
            Log.i("ASDK", "scheduler init ");
            this.scheduled = Executors.newSingleThreadScheduledExecutor();
        }

        this.future = this.scheduled.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The catch matters: an exception escaping a scheduleWithFixedDelay task would
                // cancel every later run.
                try {
                    sendOrderQuery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, DEFAULT_INTERVAL, DEFAULT_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * cancel(false) does not interrupt a poll that is already running, but shutdownNow afterwards
     * tries to. Both fields are reset to null so that start can schedule again.
     */
    public synchronized void stop() {
        try {
            if (future != null) {
                future.cancel(false);
                future = null;
            }
        } catch (Exception e) {
            Log.e("ASDK", "ERROR", e);
        }

        try {
            if (scheduled != null) {
                scheduled.shutdownNow();
                scheduled = null;
            }
        } catch (Exception e) {
            Log.e("ASDK", "ERROR", e);
        }
    }

    /**
     * 发起订单信息查询
     */
    private void sendOrderQuery() {
        if (orderQueryCallback == null){
            orderQueryCallback = new OrderQueryCallback() {
                @Override
                public void onSuccess(List<OrderQueryResult> orderQueryResults) {
                    fireOrderStatusEvent(orderQueryResults);
                }
            };
        }
        OrderQueryInfo orderQueryInfo = buildOrderQueryInfo();
        // When no order is pending or every record has expired, no request is sent at all.
        if (orderQueryInfo.getOrder_ids() == null || orderQueryInfo.getOrder_ids().isEmpty()){
            return;
        }

        // The token is read fresh on each poll, so a later login or clear in UserCacheHelper takes
        // effect on the next request.
        orderQueryInfo.setSt_token(UserCacheHelper.getInstance().getSt_token());
        NetControl.orderQuery(orderQueryInfo, orderQueryCallback);
    }

    /**
     * 发出订单状态回调
     */
    public void fireOrderStatusEvent(List<OrderQueryResult> results){
        // Example: results with statuses 1, 2, 2 remove two orders from the map and pass a
        // two-entry list on. The status-1 order stays and is queried again until it expires.
        List<SdkPaySuccess> successList = new ArrayList<>();
        for (OrderQueryResult result : results){
            if (result.getStatus() != 2) continue;
            // Only the removal holds the lock, because checkOrderState and buildOrderQueryInfo
            // touch the same map from other threads.
            synchronized (orderRecords) {
                orderRecords.remove(result.getOrder_sn());
            }
            SdkPaySuccess payResult = new SdkPaySuccess();
            payResult.setAmount(result.getAmount());
            payResult.setCp_order_id(result.getCp_order_id());
            payResult.setCurrency_code(result.getCurrency_code());
            payResult.setOrder_sn(result.getOrder_sn());
            payResult.setOuter_order_id(result.getOuter_order_id());
            payResult.setProduct_id(result.getProduct_id());
            payResult.setProduct_name(result.getProduct_name());
            payResult.setProduct_price(result.getProduct_price());
            payResult.setNumber(result.getProduct_count());

            successList.add(payResult);
        }

        // This is called even when no result had status 2; in that case it receives an empty list.
        TrackerPluginManager.getInstance().onPaySuccessForSdk(successList);
    }


    /**
     * 记录需要查询状态的订单
     * @param sdkOrderId 订单id
     */
    public void checkOrderState(String sdkOrderId){
        // Registering an id only queues it. The first query for it happens on the next scheduled
        // poll, and only if start has been called.
        synchronized (orderRecords) {
            OrderRecord orderRecord = new OrderRecord(sdkOrderId);
            orderRecords.put(orderRecord.getSdkOrderId(), orderRecord);
        }
    }


    /**
     * 获得订单查询信息，并且进行相应的过滤
     */
    public OrderQueryInfo buildOrderQueryInfo(){
        // The time is taken once, so every record is compared against the same moment. Example: a
        // record created at t and checked at t+310000 ms exceeds 300000 and is dropped without
        // ever being queried. At exactly t+300000 it is still kept.
        long current = System.currentTimeMillis();
        synchronized (orderRecords) {
            Iterator<Map.Entry<String, OrderRecord>> it = orderRecords.entrySet().iterator();
            OrderQueryInfo ret = new OrderQueryInfo();
            List<String> ids = new ArrayList<>();
            while (it.hasNext()) {
                Map.Entry<String, OrderRecord> storeEntry = it.next();
                if (current - storeEntry.getValue().getCreateTimestamp() > 5 * 60 * 1000){
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the entry set.
                    it.remove();
                }else{
                    ids.add(storeEntry.getKey());
                }
            }

            ret.setOrder_ids(ids);
            return ret;
        }
    }
}
