/*
 * Called by PluginLoginItem.executeLogin with that item's type code.
 */
package com.zenvovel.asdk.functionsdk.framework.ui.login;

public interface PluginLoginCallback {
    public void onLogin(int type);
}
