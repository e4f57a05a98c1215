package com.zenvovel.asdk.adsdk.framework.rewardvideo;

/**
 * 激励视频回调 / callbacks for showRewardVideoAd. Errors arrive as code, then message.
 */
public interface ARewardVideoAdListener {

    void onRewardVideoAdLoadFail(String errCode, String errMsg);

    void onRewardVideoAdLoaded();

    void onRewardVideoAdShow();

    void onRewardVideoAdClicked();

    void onRewardVideoAdClose();

    void onRewardVideoAdVideoError(String errCode, String errMsg);

    /**
     * 奖励达成 / the user earned the reward for the given scene.
     */
    void onRewardVerify(String scene);
}
