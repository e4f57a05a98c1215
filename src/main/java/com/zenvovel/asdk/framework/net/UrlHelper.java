/*
 * Builds each framework API URL by appending a fixed "api/..." path to the framework base URL from
 * NetHelper. The base URL is read again on every call, so a change to it applies to the next
 * request. Paths are joined with no separator, so the base URL must end with a slash.
 */
package com.zenvovel.asdk.framework.net;

import com.zenvovel.asdk.core.net.NetHelper;

public class UrlHelper {

    public static String login() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/login";
    }

    public static String register() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/register";
    }

    public static String logout() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/logout";
    }

    public static String preOrder() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/preOrder";
    }

    public static String pay() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/pay";
    }

    public static String checkOrder() {
        // orderQuery uses this; its path is "api/queryOrders" even though the method is named
        // checkOrder.
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/queryOrders";
    }

    public static String init() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/init";
    }

    public static String exception() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/exception";
    }

    public static String certification() {
        // The certification request posts to the real-name auth path.
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/realNameAuth";
    }

    public static String heartbeat() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/heartbeat";
    }

}
