package com.quickgame.android.sdk.bean;

/**
 * Stand-in for the QuickGame channel SDK's order bean (only stored and printed).
 */
public class QGOrderInfo {

    private String orderSubject;
    private String productOrderId;
    private String extrasParams;
    private String goodsId;
    private String callbackURL;
    private double amount;

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    public String getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "QGOrderInfo{productOrderId=" + productOrderId + ", goodsId=" + goodsId + ", subject="
                + orderSubject + ", amount=" + amount + ", extras=" + extrasParams + ", callbackURL=" + callbackURL + "}";
    }
}
