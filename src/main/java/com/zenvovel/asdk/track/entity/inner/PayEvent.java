/*
 * A game payment event, sent as game_pay with the role fields from RoleEvent plus the payment
 * fields copied from PayInfo.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.track.entity.game.PayInfo;

/**
 * Game payment event.
 */
public class PayEvent extends RoleEvent {
    private String product_id;//商品id
    private String product_name;//商品名称
    private Integer product_price;//商品价格
    private Integer product_num;//商品个数
    private Integer currency_amount;//支付金额
    private String currency_type;//货币类型
    private String cp_order_id;//cp 订单id
    private String sdk_order_id;//sdk 订单号
    private String channel_order_id;//渠道订单号
    private Integer pay_channel;//支付渠道
    private Integer pay_stage;//支付阶段：1-提交，5-支付成功

    public PayEvent() {
        super("game_pay", "game_pay");
    }

    /**
     * Copies field by field and overwrites with nulls; it does not touch the role, so mergeRole is
     * needed for that.
     */
    public void mergePay(PayInfo payInfo) {
        product_id = payInfo.getProductId();
        product_name = payInfo.getProductName();
        product_price = payInfo.getProductPrice();
        product_num = payInfo.getProductNum();
        currency_amount = payInfo.getCurrencyAmount();
        currency_type = payInfo.getCurrencyType();
        cp_order_id = payInfo.getCpOrderId();
        sdk_order_id = payInfo.getSdkOrderId();
        channel_order_id = payInfo.getChannelOrderId();
        pay_channel = payInfo.getPayChannel();
        // The int stage is boxed here, so an unset stage is sent as 0 rather than null.
        pay_stage = payInfo.getPayStage();
    }
}
