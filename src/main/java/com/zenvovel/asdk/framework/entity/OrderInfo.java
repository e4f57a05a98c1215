/*
 * Mutable bean for one purchase, filled by the game through setters. Nothing is checked: unset
 * strings stay null and unset ints stay 0. Price and count are kept as separate ints, so a caller
 * that needs a total must multiply them, e.g. 600 × 2 = 1200.
 */
package com.zenvovel.asdk.framework.entity;

/**
 * The game's order, as given to Payment.pay.
 */
public class OrderInfo {

    // 商品ID
    private String productId;

    // 商品名称
    private String productName;

    // 商品描述
    private String productDesc;

    // 游戏订单号
    private String cpOrderId;

    // 商品单价（分）
    private int productPrice;

    // 商品数量
    private int productCount;

    // 兑换比例
    private int exchangeRate;

    // 货币类型
    private String currency;

    // 透传参数
    private String attach;

    // 支付回调地址
    private String notifyUrl;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getProductPrice() {
        return productPrice;
    }

    /**
     * Stored as given; zero or negative values are not rejected.
     */
    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public int getProductCount() {
        return productCount;
    }

    /**
     * Stored as given; a count of 0 is kept and not replaced by a default.
     */
    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
