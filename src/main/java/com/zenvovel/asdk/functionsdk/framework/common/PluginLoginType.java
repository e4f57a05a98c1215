/*
 * Login type codes; ALL (0) makes login show the picker dialog.
 */
package com.zenvovel.asdk.functionsdk.framework.common;

public interface PluginLoginType {
    int ALL = 0;
    int WECHAT = 1;
    int QQ = 2;
    int MICRO_BLOG = 3;
}
