/*
 * Holds one order's state as returned by the order query; nothing here sets the fields, so they
 * keep whatever the object was filled with, and unfilled int fields stay 0.
 */
package com.zenvovel.asdk.framework.net.entity;

/**
 * One order's state; status 2 = paid.
 */
public class OrderQueryResult {

    // 订单状态，2 = 已支付
    private int status;

    // SDK订单号
    private String order_sn;

    // 金额（分）
    private int amount;

    // 游戏订单号
    private String cp_order_id;

    // 货币类型
    private String currency_code;

    // 渠道订单号
    private String outer_order_id;

    /**
     * The game's product id, as passed back with the order.
     */
    private String product_id;

    private String product_name;

    // 商品单价（分）
    private int product_price;

    /**
     * Number of items bought; amount comes from the server as its own field and is not computed
     * here from price and count.
     */
    private int product_count;

    /**
     * Only 2 is documented as paid, so compare against 2 rather than testing for non-zero.
     */
    public int getStatus() {
        return status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    /**
     * In fen, so 699 means 6.99 in the order's currency.
     */
    public int getAmount() {
        return amount;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getOuter_order_id() {
        return outer_order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getProduct_price() {
        return product_price;
    }

    public int getProduct_count() {
        return product_count;
    }
}
