package com.zenvovel.asdk.framework.notifier;

/**
 * 切换账号回调接口
 */
public interface SwitchAccountNotifier extends LoginNotifier {
}
