/*
 * Pairs an order id with the wall-clock time in milliseconds at which the record was built.
 * OrderQueryManager uses that time to drop orders after five minutes.
 */
package com.zenvovel.asdk.framework.order;

public class OrderRecord {

    /** 订单id **/
    private String sdkOrderId;

    /** 订单创建时间(时间戳) **/
    private long createTimestamp;

    public OrderRecord(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
        this.createTimestamp = System.currentTimeMillis();
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }
}
