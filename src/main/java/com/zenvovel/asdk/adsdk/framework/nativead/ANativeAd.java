/*
 * Holds the pieces of one native ad that renderAdView hands to the app for layout: text, image
 * URLs, icon and media views, a source logo and a rating. It is a plain mutable holder with no
 * validation, so any field stays null, or false for nativeExpress, until something sets it.
 * toString prints every field, with the View and Bitmap objects in their own string forms.
 */
package com.zenvovel.asdk.adsdk.framework.nativead;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * 模板的布局和广告
 */
public class ANativeAd {

    private String iconImageUrl;  //icon
    private String adChoiceIconUrl; //点击 icon
    /**
     * Holds a View reference, so keeping this object alive also keeps that view and its context
     * alive.
     */
    private View adIconView;

    /**
     * Holds a View reference, with the same lifetime effect as adIconView.
     */
    private View adMediaView;

    /**
     * Capitalized field name. Its accessors are getMainImageUrl and setMainImageUrl, and toString
     * prints it as MainImageUrl.
     */
    private String MainImageUrl;

    private String title;

    private String descriptionText; // 描述

    private String callToActionText; //  安装 下载

    private String adFrom; //广告来源名称

    /**
     * A decoded Bitmap held in memory, unlike the other images, which are held as URL strings.
     */
    private Bitmap adLogo; //来源logo

    private List<String> imageUrlList;   //多张图片

    /**
     * Boxed Double, so null means no rating was set, which is distinct from 0.0.
     */
    private Double starRating;  //打星

    /**
     * False unless set.
     */
    private boolean nativeExpress;

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public void setAdChoiceIconUrl(String adChoiceIconUrl) {
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    public View getAdIconView() {
        return adIconView;
    }

    public void setAdIconView(View adIconView) {
        this.adIconView = adIconView;
    }

    public View getAdMediaView() {
        return adMediaView;
    }

    public void setAdMediaView(View adMediaView) {
        this.adMediaView = adMediaView;
    }

    public String getMainImageUrl() {
        return MainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        MainImageUrl = mainImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public String getAdFrom() {
        return adFrom;
    }

    public void setAdFrom(String adFrom) {
        this.adFrom = adFrom;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up through
     * getImageUrlList.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public Double getStarRating() {
        return starRating;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public boolean isNativeExpress() {
        return nativeExpress;
    }

    public void setNativeExpress(boolean nativeExpress) {
        this.nativeExpress = nativeExpress;
    }

    @Override
    public String toString() {
        // A null field prints as null, and String fields are wrapped in single quotes.
        return "ANativeAd{" +
                "iconImageUrl='" + iconImageUrl + '\'' +
                ", adChoiceIconUrl='" + adChoiceIconUrl + '\'' +
                ", adIconView=" + adIconView +
                ", adMediaView=" + adMediaView +
                ", MainImageUrl='" + MainImageUrl + '\'' +
                ", title='" + title + '\'' +
                ", descriptionText='" + descriptionText + '\'' +
                ", callToActionText='" + callToActionText + '\'' +
                ", adFrom='" + adFrom + '\'' +
                ", adLogo=" + adLogo +
                ", imageUrlList=" + imageUrlList +
                ", starRating=" + starRating +
                ", nativeExpress=" + nativeExpress +
                '}';
    }
}
