/*
 * Holds one payment as described by the game: product, amounts, order ids from each side, channel
 * and stage. PayEvent.mergePay copies these fields one by one into the event to send, apart from
 * the role and custom params. Apart from payStage, the numbers are boxed, so an unset value stays
 * null instead of turning into 0.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * A game payment: product, amounts, order ids and stage.
 */
public class PayInfo {
    /**
     * Set only by the constructor.
     */
    private RoleInfo roleInfo;
    private String productId;//商品id
    private String productName;//商品名称
    /**
     * Integer rather than int, so an unknown price stays null instead of reading as 0.
     */
    private Integer productPrice;//商品价格
    private Integer productNum;//商品个数
    /**
     * Kept as its own field and not derived from price times count.
     */
    private Integer currencyAmount;//支付金额
    private String currencyType;//货币类型
    private String cpOrderId;//cp 订单id
    /**
     * The order number on the SDK side, unlike cpOrderId, which comes from the game.
     */
    private String sdkOrderId;//sdk 订单号
    private String channelOrderId;//渠道订单号
    private Integer payChannel;//支付渠道
    /**
     * A primitive int, so it reads 0 until set, which is neither of the documented stages 1 and 5.
     */
    private int payStage;//支付阶段：1-提交，5-支付成功
    private Map<String, Object> userDefinedParams;//用户自定义参数

    /**
     * Only the role is set here; every other field starts null, or 0 for payStage.
     */
    public PayInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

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

    public Integer getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Integer productPrice) {
        this.productPrice = productPrice;
    }

    public Integer getProductNum() {
        return productNum;
    }

    public void setProductNum(Integer productNum) {
        this.productNum = productNum;
    }

    public Integer getCurrencyAmount() {
        return currencyAmount;
    }

    public void setCurrencyAmount(Integer currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public Integer getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(Integer payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * Returns 0 if never set; PayEvent boxes this value, so the sent pay_stage is never null.
     */
    public int getPayStage() {
        return payStage;
    }

    public void setPayStage(int payStage) {
        this.payStage = payStage;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
