/*
 * Holds the order numbers to look up and the user's st_token; the setter keeps the caller's list
 * reference, so later edits to that list show up here.
 */
package com.zenvovel.asdk.framework.net.entity;

import java.util.List;

/**
 * Body of api/queryOrders.
 */
public class OrderQueryInfo {

    // 要查询的订单号
    private List<String> order_ids;

    // 用户凭证
    private String st_token;

    public List<String> getOrder_ids() {
        return order_ids;
    }

    public void setOrder_ids(List<String> order_ids) {
        this.order_ids = order_ids;
    }

    /**
     * Only the token has a setter and no getter, so this object is only filled in for sending.
     */
    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }
}
