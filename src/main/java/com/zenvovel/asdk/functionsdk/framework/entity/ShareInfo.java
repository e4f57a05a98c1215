package com.zenvovel.asdk.functionsdk.framework.entity;

/**
 * What to share. share_type 0 (ShareType.ALL) opens the chooser; the dialog writes the
 * picked type into a copy.
 */
public class ShareInfo {
    private int share_type;
    private String title;
    private String text;
    private String url;
    private String image_path;

    public int getShareType() {
        return share_type;
    }

    public void setShareType(int shareType) {
        this.share_type = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return image_path;
    }

    public void setImagePath(String imagePath) {
        this.image_path = imagePath;
    }

    /**
     * An independent object with every field, so the caller's ShareInfo stays untouched.
     */
    public ShareInfo copy() {
        ShareInfo info = new ShareInfo();
        info.share_type = share_type;
        info.title = title;
        info.text = text;
        info.url = url;
        info.image_path = image_path;
        return info;
    }
}
