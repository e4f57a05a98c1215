/*
 * Share type codes; ALL (0) makes share open the share dialog.
 */
package com.zenvovel.asdk.functionsdk.framework.common;

public interface ShareType {
    int ALL = 0;
    int WECHAT_SESSION = 1;
    int WECHAT_TIMELINE = 2;
    int QQ_SESSION = 3;
    int QQ_SPACE = 4;
}
