/*
 * One entry of the share menu: a type code, a label, an icon resource id and the callback that
 * performs the share. FunctionPluginManager.share picks items by type and ShareDialog picks them
 * by position, and both call executeShare. ShareAdapter displays the label and icon.
 */
package com.zenvovel.asdk.functionsdk.framework.ui.share;

import com.zenvovel.asdk.functionsdk.framework.entity.ShareInfo;

public class ShareItem {
    private int type;
    private String content;
    /**
     * Zero or less means no icon, and ShareAdapter then clears the image.
     */
    private int drawableResId;
    private ShareCallback shareCallback;

    public ShareItem() {
    }

    public ShareItem(int type, String content, int drawableResId, ShareCallback shareCallback) {
        this.type = type;
        this.content = content;
        this.drawableResId = drawableResId;
        this.shareCallback = shareCallback;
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

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Without a callback this does nothing, so an item made with the empty constructor is listed
     * but inert.
     */
    public void executeShare(ShareInfo shareInfo) {
        if (shareCallback != null) {
            shareCallback.onShare(shareInfo);
        }
    }
}
