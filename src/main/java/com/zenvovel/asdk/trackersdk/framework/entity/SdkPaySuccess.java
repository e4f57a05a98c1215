/*
 * Holds one confirmed paid order as plain values that are set field by field, with no checks or
 * derived values. An int field that is never set reads 0 and a String field reads null. Only some
 * fields have getters; the order ids can be set but not read back through this class.
 */
package com.zenvovel.asdk.trackersdk.framework.entity;

/**
 * An order the server confirmed as paid (copied from OrderQueryResult); amounts in cents.
 */
public class SdkPaySuccess {
    /**
     * amount is stored as given and is not computed from product_price and number. For example, a
     * price of 600 and a number of 2 still leave amount at whatever setAmount received, not 1200.
     * As an int it tops out at Integer.MAX_VALUE, or about 21,474,836.47 in whole currency units.
     */
    private int amount;
    private String cp_order_id;
    private String currency_code;
    private String order_sn;
    private String outer_order_id;
    private String product_id;
    private String product_name;
    private int product_price;
    private int number;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOuter_order_id(String outer_order_id) {
        this.outer_order_id = outer_order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getProduct_price() {
        return product_price;
    }

    public void setProduct_price(int product_price) {
        this.product_price = product_price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
