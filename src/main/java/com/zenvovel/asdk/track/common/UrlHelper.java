/*
 * Builds tracking endpoint URLs by appending a relative path to the tracker base URL. The base is
 * read from NetHelper on each call, so a trailing slash there is required.
 */
package com.zenvovel.asdk.track.common;

import com.zenvovel.asdk.core.net.NetHelper;

/**
 * 统计接口地址：统计服务根地址 + 路径（根地址以 / 结尾）。
 */
public class UrlHelper {

    /** 统计初始化，返回 Report-Token */
    public static String reportInit() {
        return NetHelper.getInstance().getTrackerBaseUrl() + "report/init";
    }

    /** 事件上报 */
    public static String collection() {
        return NetHelper.getInstance().getTrackerBaseUrl() + "report/collection";
    }
}
