package com.zenvovel.asdk.adsdk.framework.rewardvideo;

/**
 * Callbacks for showRewardVideoAd. Errors arrive as code, then message.
 */
public interface ARewardVideoAdListener {

    void onRewardVideoAdLoadFail(String errCode, String errMsg);

    void onRewardVideoAdLoaded();

    void onRewardVideoAdShow();

    void onRewardVideoAdClicked();

    void onRewardVideoAdClose();

    void onRewardVideoAdVideoError(String errCode, String errMsg);

    /**
     * The user earned the reward for the given scene.
     */
    void onRewardVerify(String scene);
}
