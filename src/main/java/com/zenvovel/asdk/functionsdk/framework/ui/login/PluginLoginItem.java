/*
 * One entry of the login menu: a type code, a label, an icon resource id and the callback that
 * performs the login. FunctionPluginManager.login matches items on the type and calls
 * executeLogin, while PluginLoginAdapter displays the label and icon.
 */
package com.zenvovel.asdk.functionsdk.framework.ui.login;

public class PluginLoginItem {
    private int type;
    private String content;
    /**
     * Zero or less means no icon, and the adapter then clears the image.
     */
    private int drawableResId;
    private PluginLoginCallback loginCallback;

    public PluginLoginItem() {
    }

    public PluginLoginItem(int type, String content, int drawableResId, PluginLoginCallback loginCallback) {
        this.type = type;
        this.content = content;
        this.drawableResId = drawableResId;
        this.loginCallback = loginCallback;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public PluginLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(PluginLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * Without a callback this does nothing, so an item made with the empty constructor is listed
     * but inert.
     */
    public void executeLogin() {
        if (loginCallback != null) {
            loginCallback.onLogin(this.type);
        }
    }
}
