/*
 * Drives payment the way the game does, through UnityPlayerActivity.pay, and checks what comes
 * back: toasts, the requests the local GameServer recorded, "Game OnPay" messages sent to the
 * game, and the order ids OrderQueryManager will poll. Each test gets a fresh activity from
 * start() in setUp. tearDown clears every system property in SETTINGS, which tests set to steer
 * the server (tester accounts, a preorder health refusal). PayingChannel replaces
 * QuickGameManager.pay only in the test that names it in @Config; in the others the channel takes
 * no money and the pay ends unpaid.
 */
package com.zenvovel.fangzhiqibing;

import static com.zenvovel.fangzhiqibing.LoginJobsTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.zenvovel.asdk.framework.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.framework.order.OrderQueryManager;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Pay driven as Unity does, through UnityPlayerActivity. */
@RunWith(AppTestRunner.class)
public class PayJobsTest {

    /** Test-only channel that takes the money (or is cancelled for goods "cancel"), unlike the stand-in. */
    @Implements(QuickGameManager.class)
    public static class PayingChannel {
        @Implementation
        protected void pay(Activity a, QGOrderInfo order, QGRoleInfo role, QuickGameManager.QGPaymentCallback cb) {
            // The outcome is chosen from the order's toString, so it relies on that text carrying
            // goodsId=cancel when the product id is "cancel"; any other product succeeds.
            if (order.toString().contains("goodsId=cancel")) {
                cb.onPayCancel(order.getProductOrderId(), null, "cancelled");
            } else {
                // Success echoes the order's product order id together with fixed transaction and
                // extra strings.
                cb.onPaySuccess(order.getProductOrderId(), "GPA.0001", "extras");
            }
        }
    }

    UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = start();
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so without this a tester list or health refusal set by
        // one test would leak into the next.
        for (String k : SETTINGS) System.clearProperty(k);
    }

    /**
     * Fixed role values wrap a per-call product id, trade id and price in cents. The preorder
     * check shows where they land: "1200" becomes role_power, "18" role_level, "3" role_vip_level,
     * the ints 7 and 3 become attach "3;7", and pid gem60 becomes product_name "礼包gem60".
     */
    void pay(String pid, String tradeId, int cents) {
        activity.pay("1200", "18", "3", "500", 7, 3, pid, tradeId, cents, "USD", "礼包" + pid, "desc");
    }

    /**
     * Finds the server order number by scanning the stored order JSON for the cp_order_id that pay
     * sent as tradeId; get() throws when nothing matches, which fails the test.
     */
    static String orderSn(String cpOrderId) {
        return GameServer.orders().entrySet().stream().filter(e -> e.getValue().contains("\"cp_order_id\":\"" + cpOrderId + "\""))
                .findFirst().get().getKey();
    }

    int payMessages() {
        return (int) unity().stream().filter(m -> m.startsWith("Game OnPay")).count();
    }

    @Test
    public void payBeforeLoginFailsWithoutServerOrUnity() throws Exception {
        // The count carries over from earlier tests, so it serves as a baseline: an unchanged
        // count proves no preorder was sent.
        int preOrders = GameServer.count("api/preOrder");
        pay("gem60", "T-1", 99);
        waitFor(() -> toastIs("支付失败：用户未登录"));
        assertEquals(preOrders, GameServer.count("api/preOrder"));
        assertEquals(0, payMessages());
    }

    @Test
    public void channelPayCreatesServerOrderAndAnswersUnpaid() throws Exception {
        login(activity, "frank");
        pay("gem60", "T-2", 99);
        waitFor(() -> toastIs("支付失败：unpaid: the channel stand-in takes no payment"));
        String req = lastRequest("api/preOrder");
        for (String field : new String[]{"\"cp_order_id\":\"T-2\"", "\"product_id\":\"gem60\"", "\"product_name\":\"礼包gem60\"",
                "\"product_count\":1", "\"product_price\":99", "\"currency_code\":\"USD\"", "\"attach\":\"3;7\"",
                "\"role_level\":\"18\"", "\"role_vip_level\":\"3\"", "\"role_power\":\"1200\"", "\"app_id\":10001", "\"st_token\":\"st_"}) {
            assertTrue(field + " in " + req, req.contains(field));
        }
        String sn = orderSn("T-2");
        // The unpaid order is still queued for polling under its server order number.
        assertTrue(OrderQueryManager.getInstance().buildOrderQueryInfo().getOrder_ids().contains(sn));
        assertEquals(0, payMessages());
        assertFalse(loadingShown());
    }

    @Test
    @Config(shadows = PayingChannel.class, instrumentedPackages = "com.quickgame.android.sdk")
    public void channelSuccessAndCancelReachTheGameOnce() throws Exception {
        login(activity, "henry");
        pay("gem300", "T-3", 499);
        waitFor(() -> toastIs("支付成功"));
        waitFor(() -> payMessages() == 1);
        assertTrue(unity().contains("Game OnPay "));
        pay("cancel", "T-4", 99);
        waitFor(() -> toastIs("取消支付"));
        assertEquals(1, payMessages());
    }

    @Test
    public void testerPaysOnServerAndThePaidOrderIsConfirmedOnce() throws Exception {
        // Listing grace as a tester lets the server settle the order through api/pay, which
        // carries that order's number.
        System.setProperty("gameserver.testers", "grace");
        login(activity, "grace");
        pay("gem60", "T-5", 99);
        waitFor(() -> toastIs("支付成功"));
        waitFor(() -> payMessages() == 1);
        String paid = orderSn("T-5");
        assertTrue(lastRequest("api/pay").contains(paid));

        System.setProperty("gameserver.testers", "");
        pay("gem300", "T-6", 499);
        waitFor(() -> toastIs("支付失败：非测试账号 not a tester"));
        assertEquals(1, payMessages());

        // OrderQueryManager polls every 30 s; the paid order goes to AppsFlyer once and leaves the poll
        waitFor(40000, () -> logged("af_purchase success"));
        assertTrue(lastRequest("api/queryOrders").contains(paid));
        assertFalse(OrderQueryManager.getInstance().buildOrderQueryInfo().getOrder_ids().contains(paid));
        assertTrue(logged("af_content_id:gem60"));
        assertFalse(logged("af_content_id:gem300"));

        // the game's own charge-finished event is not reported again as a purchase
        ShadowLog.clear();
        // This repeats the trade id and server order number of the order already reported; logs
        // were cleared first, so any tracker line here would be a second report.
        activity.onChargeFinished("1200", "18", "3", "500", "7", "3", "gem60", "T-5", paid, 99, "USD", "礼包gem60");
        assertFalse(logged("AppsFlyerTracker"));
    }

    @Test
    public void preOrderRefusedWithHealthShowsLimitDialogAndFails() throws Exception {
        login(activity, "ivan");
        // The same health text comes back whole in the failure toast, and its title fills the
        // LimitDialog.
        String health = health("未成年人充值限制", "知道了", "confirm", "1");
        System.setProperty("gameserver.preorder.health", health);
        pay("gem60", "T-7", 99);
        waitFor(() -> toastIs("支付失败：" + health));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LimitDialog);
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("未成年人充值限制", text(limit, "zenvovel_sdk_dialog_title"));
        click(limit, "zenvovel_sdk_dialog_right_btn");
        assertFalse(limit.isShowing());
        assertEquals(0, payMessages());
    }
}
