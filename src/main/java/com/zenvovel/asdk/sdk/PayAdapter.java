/*
 * Turns a framework payment request into a channel purchase. It copies order and role fields into
 * QuickGameManager beans, launches the purchase on ActivityAdapter's stored activity, and maps
 * success, failure and cancel onto the framework's pay notifier. The server pre-order supplies the
 * order number, callback info and amount. OrderInfo supplies the product and the game's own order
 * id, which is used when reporting back.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.NumberUtil;
import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.api.adpter.IPayAdapter;
import com.zenvovel.asdk.framework.entity.OrderInfo;
import com.zenvovel.asdk.framework.net.entity.PreOrderResult;
import com.zenvovel.asdk.framework.notifier.errorcode.CodeSet;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;

/**
 * @desc 支付类
 **/
public class PayAdapter implements IPayAdapter {


    private PayAdapter() {
    }


    private static class PayAdapterHolder {
        private static final PayAdapter instance = new PayAdapter();
    }

    public static PayAdapter getInstance() {
        return PayAdapter.PayAdapterHolder.instance;
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult) {
        LogUtils.d("pay");
        QGOrderInfo qgOrderInfo = new QGOrderInfo();
        qgOrderInfo.setOrderSubject(orderInfo.getProductName());
        // The server order number identifies the purchase to the channel; cpOrderId appears only
        // in the notifier calls below.
        qgOrderInfo.setProductOrderId(preOrderResult.getOrder_sn());
        qgOrderInfo.setExtrasParams(preOrderResult.getCallback_info());
        qgOrderInfo.setGoodsId(orderInfo.getProductId());
        // The charged amount is the pre-order's string value converted by NumberUtil.parseDouble,
        // not a price taken from OrderInfo.
        qgOrderInfo.setAmount(NumberUtil.parseDouble(preOrderResult.getAmount()));
        qgOrderInfo.setCallbackURL("");

        QGRoleInfo qgRoleInfo = new QGRoleInfo();
        qgRoleInfo.setRoleId(roleInfo.getRoleId());
        qgRoleInfo.setRoleName(roleInfo.getRoleName());
        qgRoleInfo.setRoleLevel(roleInfo.getRoleLevel());
        qgRoleInfo.setServerName(roleInfo.getServerName());
        qgRoleInfo.setVipLevel(roleInfo.getVipLevel());
        LogUtils.i("qgOrderInfo:" + qgOrderInfo.toString());
        LogUtils.i("qgRoleInfo:" + qgRoleInfo.toString());
        // Passes ActivityAdapter's stored activity instead of the activity parameter, so the
        // purchase runs on the activity given to ActivityAdapter.onCreate.
        QuickGameManager.getInstance().pay(ActivityAdapter.getInstance().getActivity(), qgOrderInfo, qgRoleInfo, new QuickGameManager.QGPaymentCallback() {
            @Override
            public void onPaySuccess(String orderid, String ordernumber, String extrasparam) {
                LogUtils.e("orderId=" + orderid + ",orderNo=" + ordernumber + ",extrasParams=" + extrasparam);
                // Success reports the game order id, the server order number and OrderInfo's
                // attach value; the ids passed in by the channel are only logged.
                ZenvovelSDK.getInstance().getPayNotifier().onSuccess(orderInfo.getCpOrderId(), preOrderResult.getOrder_sn(), orderInfo.getAttach());

            }

            @Override
            public void onPayFailed(String orderid, String ordernumber, String failmsg) {
                LogUtils.e("orderId=" + orderid + ",orderNo=" + ordernumber + ",errorMessage=" + failmsg);
                // Failure always uses CodeSet.Pay.CHANNEL_ERROR with the channel's message, and
                // cancel reports only the game order id.
                ZenvovelSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderId(), CodeSet.Pay.CHANNEL_ERROR, failmsg);

            }

            @Override
            public void onPayCancel(String orderid, String ordernumber, String cancelmsg) {
                LogUtils.e("orderId=" + orderid + ",orderNo=" + ordernumber + ",errorMessage=" + cancelmsg);
                ZenvovelSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderId());
            }
        });


    }


    /**
     * Returns null for this channel.
     */
    @Override
    public String getPayParams() {
        return null;
    }
}
