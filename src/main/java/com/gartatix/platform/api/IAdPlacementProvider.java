/*
 * Supplies the ID strings for splash, banner, interstitial and reward ads.
 */
package com.gartatix.platform.api;

/**
 * 各业务广告位 ID。
 */
public interface IAdPlacementProvider {
    String getSplashAdId();

    String getBannerAdId();

    String getInterstitialAdId();

    String getRewardAdId();
}
