/*
 * Write-only bean of three strings; the fields keep underscores, so a field-name conversion such
 * as ObjectToMapUtils.beanToMap yields the keys st_token, order_sn and amount.
 */
package com.zenvovel.asdk.framework.antiaddiction.testpay;

/**
 * Body of api/pay for tester accounts.
 */
public class TestPayInfo {

    private String st_token;

    private String order_sn;

    private String amount;

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
