package com.zenvovel.asdk.framework.net.entity;

/**
 * Server order made for a pay.
 */
public class PreOrderResult {

    // SDK订单号
    private String order_sn;

    // 金额，如 "6.99"
    private String amount;

    // 透传给渠道的回调信息
    private String callback_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAmount() {
        return amount;
    }

    public String getCallback_info() {
        return callback_info;
    }
}
