/*
 * Integer codes for two channels, kept as plain int constants.
 */
package com.zenvovel.asdk.functionsdk.framework.common;

public class ChannelType {
    public static final int WECHAT = 1;
    public static final int QQ = 2;
}
