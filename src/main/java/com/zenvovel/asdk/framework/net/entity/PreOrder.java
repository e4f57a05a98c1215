/*
 * Builds the body of a pre-order request from three sources at construction time. The session
 * token comes from UserCacheHelper, the channel, app ids and extra JSON come from AppConfig, and
 * the rest is copied from the caller's OrderInfo and RoleInfo. Each value is read once, so later
 * changes to those sources do not reach an existing instance unless the matching setter is called.
 * Apart from toString, the class only stores values; it does not check or convert them.
 */
package com.zenvovel.asdk.framework.net.entity;

import com.zenvovel.asdk.framework.entity.OrderInfo;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;

import org.json.JSONObject;

public class PreOrder {
    /**
     * Session token as it stood in UserCacheHelper when this object was built.
     */
    private String st_token;
    /**
     * Channel and the two app ids are read from the AppConfig singleton in the constructor.
     */
    private int channel;
    private int app_id;
    private int sub_app_id;

    /**
     * Order fields below are copied unchanged from OrderInfo; the caller's order id is kept so the
     * order can be tied back to the caller.
     */
    private String cp_order_id;
    private String product_id;
    private String product_name;
    private int product_count;
    /**
     * Count and price are plain ints exactly as OrderInfo supplies them; nothing here rejects zero
     * or negative values.
     */
    private int product_price;
    /**
     * Filled from OrderInfo.getCurrency, so the getter name and the field name differ.
     */
    private String currency_code;

    /**
     * Game user id and name come from RoleInfo.getUserId and getUserName, not from the SDK user
     * cache that supplies st_token.
     */
    private String game_uid;
    private String game_uname;
    private String role_id;
    private String role_name;
    /**
     * Role level, VIP level and power are kept as strings, the same type RoleInfo returns.
     */
    private String role_level;
    private String role_vip_level;
    private String role_power;
    /**
     * Area id and name map to RoleInfo.getServerId and getServerName.
     */
    private String area_sid;
    private String area_sname;

    /**
     * Notify URL and attach come from OrderInfo and are stored without any check.
     */
    private String notify_url;
    private String attach;

    /**
     * Config-wide extra JSON from AppConfig; setExtra replaces it only on this instance.
     */
    private JSONObject extra;

    /**
     * Both arguments are dereferenced directly, so neither may be null, or the constructor throws
     * NullPointerException. The token is whatever the cache holds at this moment, so build the
     * order after login if st_token must be set.
     */
    public PreOrder(OrderInfo orderInfo, RoleInfo roleInfo) {
        // Read first, from the user cache rather than from the arguments.
        this.st_token = UserCacheHelper.getInstance().getSt_token();
        this.channel = AppConfig.getInstance().getChannel();
        this.app_id = AppConfig.getInstance().getAppId();
        this.sub_app_id = AppConfig.getInstance().getSubAppId();

        // OrderInfo fields are assigned in field order; notify URL and attach are set further
        // down, after the role fields.
        this.cp_order_id = orderInfo.getCpOrderId();
        this.product_id = orderInfo.getProductId();
        this.product_name = orderInfo.getProductName();
        this.product_count = orderInfo.getProductCount();
        this.product_price = orderInfo.getProductPrice();
        this.currency_code = orderInfo.getCurrency();

        // Role mapping: userId to game_uid, userName to game_uname, serverId to area_sid,
        // serverName to area_sname.
        this.game_uid = roleInfo.getUserId();
        this.game_uname = roleInfo.getUserName();
        this.role_id = roleInfo.getRoleId();
        this.role_name = roleInfo.getRoleName();
        this.role_level = roleInfo.getRoleLevel();
        this.role_vip_level = roleInfo.getVipLevel();
        this.role_power = roleInfo.getRolePower();
        this.area_sid = roleInfo.getServerId();
        this.area_sname = roleInfo.getServerName();

        this.notify_url = orderInfo.getNotifyUrl();
        this.attach = orderInfo.getAttach();
        // Extra is the only field after the token and ids that comes from AppConfig instead of the
        // arguments.
        this.extra = AppConfig.getInstance().getExtra();
    }

    public String getSt_token() {
        return st_token;
    }

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getSub_app_id() {
        return sub_app_id;
    }

    public void setSub_app_id(int sub_app_id) {
        this.sub_app_id = sub_app_id;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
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

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public int getProduct_price() {
        return product_price;
    }

    public void setProduct_price(int product_price) {
        this.product_price = product_price;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public String getGame_uid() {
        return game_uid;
    }

    public void setGame_uid(String game_uid) {
        this.game_uid = game_uid;
    }

    public String getGame_uname() {
        return game_uname;
    }

    public void setGame_uname(String game_uname) {
        this.game_uname = game_uname;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getRole_vip_level() {
        return role_vip_level;
    }

    public void setRole_vip_level(String role_vip_level) {
        this.role_vip_level = role_vip_level;
    }

    public String getRole_power() {
        return role_power;
    }

    public void setRole_power(String role_power) {
        this.role_power = role_power;
    }

    public String getArea_sid() {
        return area_sid;
    }

    public void setArea_sid(String area_sid) {
        this.area_sid = area_sid;
    }

    public String getArea_sname() {
        return area_sname;
    }

    public void setArea_sname(String area_sname) {
        this.area_sname = area_sname;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // String values are wrapped in single quotes and numbers are not; a null String prints as
        // null, and extra prints through JSONObject's own toString.
        return "PreOrder{" +
                "st_token='" + st_token + '\'' +
                ", channel=" + channel +
                ", app_id=" + app_id +
                ", sub_app_id=" + sub_app_id +
                ", cp_order_id='" + cp_order_id + '\'' +
                ", product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", product_count=" + product_count +
                ", product_price=" + product_price +
                ", game_uid='" + game_uid + '\'' +
                ", game_name='" + game_uname + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_level='" + role_level + '\'' +
                ", role_vip_level='" + role_vip_level + '\'' +
                ", role_power='" + role_power + '\'' +
                ", area_sid='" + area_sid + '\'' +
                ", area_sname='" + area_sname + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", attach='" + attach + '\'' +
                ", extra=" + extra +
                '}';
    }

}
