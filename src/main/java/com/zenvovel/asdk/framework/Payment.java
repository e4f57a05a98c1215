/*
 * Runs the game's purchase flow. pay checks login, then doPrePay shows a loading dialog and
 * requests a pre-order from the server. On success it moves to the UI thread and either completes
 * the order directly for tester accounts (testerPay) or hands it to the pay adapter. It then
 * records a pay_request tracker event and starts an order-state check. On failure it reports to
 * the pay notifier, and code 407 also shows an anti-addiction limit dialog. Every result reaches
 * the game through the registry's getPayNotifier.
 */
package com.zenvovel.asdk.framework;

import android.app.Activity;
import android.content.Context;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.framework.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.framework.antiaddiction.testpay.TestPayInfo;
import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;
import com.zenvovel.asdk.framework.entity.OrderInfo;
import com.zenvovel.asdk.framework.net.NetControl;
import com.zenvovel.asdk.framework.net.UrlHelper;
import com.zenvovel.asdk.framework.net.callback.PreOrderCallback;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.net.entity.PreOrder;
import com.zenvovel.asdk.framework.net.entity.PreOrderResult;
import com.zenvovel.asdk.framework.net.loading.LoadingDialog;
import com.zenvovel.asdk.framework.notifier.errorcode.PayError;
import com.zenvovel.asdk.framework.order.OrderQueryManager;
import com.zenvovel.asdk.framework.utility.AdapterFactoryUtils;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.framework.utility.HandlerHelper;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Payment {
    /**
     * Built once, together with the singleton; its adtPay() carries out the real payment for
     * non-tester users after the pre-order succeeds.
     */
    private IAdapterFactory iAdapterFactory = AdapterFactoryUtils.newInstance();

    private Payment() {

    }

    /**
     * Holder idiom: the single Payment is created only when getInstance first loads this class.
     */
    private static class PaymentHolder {
        private static final Payment instance = new Payment();
    }

    public static Payment getInstance() {
        return PaymentHolder.instance;
    }

    public void pay(final Activity activity,final OrderInfo orderInfo, final RoleInfo roleInfo) {
        // Without a login no pre-order is requested. The game gets CODE_USER_NOT_LOGIN tagged with
        // its cpOrderId.
        if (!UserCacheHelper.getInstance().isLogin()) {
            if (ZenvovelSDK.getInstance().getPayNotifier() != null) {
                ZenvovelSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderId(), PayError.CODE_USER_NOT_LOGIN, PayError.MSG_USER_NOT_LOGIN);
            }
        } else {
            doPrePay(activity, orderInfo, roleInfo);
        }
    }

    private void doPrePay(final Activity activity,final OrderInfo orderInfo, final RoleInfo roleInfo) {
        LogUtils.d("doPrePay");
        PreOrder preOrder = new PreOrder(orderInfo, roleInfo);
        // One dialog per request. It is shown before the network call and dismissed in whichever
        // callback fires.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();

        NetControl.preOrder(preOrder, new PreOrderCallback() {

            @Override
            public void onSuccess(final PreOrderResult preOrderResult) {
                // runOnUiThread runs this at once if already on the activity's UI thread,
                // otherwise posts it there. The dialog dismissal and the adapter's payment UI
                // therefore run on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // Tester accounts skip the adapter and finish the order through the
                        // server. Both paths still record the tracking event below, after the
                        // payment has been started.
                        if (UserCacheHelper.getInstance().isIs_tester()) {
                            testerPay(activity, preOrderResult, orderInfo);
                        } else {
                            iAdapterFactory.adtPay().pay(activity, orderInfo, roleInfo, preOrderResult);
                        }
                        trackPayRequestEvent(orderInfo, roleInfo, preOrderResult);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.d("preOrder,code =" + code + ",msg" + msg);
                loadingDialog.dismiss();
                // 407: msg carries the anti-addiction limit info as JSON
                if(code==407){
                    showLimitDialog(msg);
                }
                // Runs for every failure, 407 included, passing the server's code and msg through
                // unchanged. For 407 the game therefore receives the JSON text as msg.
                ZenvovelSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderId(), code, msg);
            }
        });
    }

    private void trackPayRequestEvent(OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult) {
        EventData eventData = new EventData("pay_request", "pay_request");
        eventData.setRoleInfo(roleInfo);
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("product_id", orderInfo.getProductId());
        eventParams.put("product_name", orderInfo.getProductName());
        eventParams.put("product_price", orderInfo.getProductPrice());
        eventParams.put("product_num", orderInfo.getProductCount());
        // Total is price times count; for example, price 6 and count 3 give 18.
        eventParams.put("currency_amount", orderInfo.getProductPrice() * orderInfo.getProductCount());
        eventParams.put("cp_order_id", orderInfo.getCpOrderId());
        eventParams.put("currency_type", orderInfo.getCurrency());
        eventParams.put("sdk_order_id", preOrderResult.getOrder_sn());
        eventData.setEventParams(eventParams);
        TrackerPluginManager.getInstance().onPayRequest(eventData);
        // The order-state check is keyed on the SDK order number returned by the pre-order, so it
        // only ever starts after a successful pre-order.
        OrderQueryManager.getInstance().checkOrderState(preOrderResult.getOrder_sn());
    }

    private void showLimitDialog(String msg) {
        try{
            Gson gson = new Gson();
            // Malformed JSON throws here and lands in the catch below. No dialog appears, but the
            // exception never escapes, so onFail still goes on to report the failure.
            final Health health = gson.fromJson(msg,Health.class);
            // Posting to the main handler builds the dialog on the main thread, whatever thread
            // delivered the failure. It uses Sdk's activity, not the one passed to pay.
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    LimitDialog limitDialog = new LimitDialog(Sdk.getInstance().getActivity(),health);
                    limitDialog.show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 测试账号支付，直接请求服务端完成订单
     */
    private void testerPay(final Context context, PreOrderResult preOrderResult, final OrderInfo orderInfo) {
        // The request body carries the user's st_token plus the server's order number and amount,
        // serialized to JSON with Gson.
        TestPayInfo testPayInfo = new TestPayInfo();
        testPayInfo.setSt_token(UserCacheHelper.getInstance().getSt_token());
        testPayInfo.setOrder_sn(preOrderResult.getOrder_sn());
        testPayInfo.setAmount(preOrderResult.getAmount());

        Gson gson = new Gson();
        String json = gson.toJson(testPayInfo);
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // RSA-authenticated POST to the pay URL. The order is settled server side, so no adapter
        // or payment UI is involved.
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.pay(), json,
                AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        LogUtils.d("testerPay->server->onSuccess");
                        // Success reports the SDK order number with a null extra. The dialog is
                        // dismissed only after the game has been notified, on both outcomes.
                        ZenvovelSDK.getInstance().getPayNotifier().onSuccess(orderInfo.getCpOrderId(),
                                preOrderResult.getOrder_sn(), null);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.d("testerPay->server->fail");
                        ZenvovelSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderId(),
                                errorCode, errorMsg);
                        loadingDialog.dismiss();
                    }
                });
    }

}
