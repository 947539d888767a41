/*
 * Keeps the last ad config response in one static field shared across the process, with
 * null-tolerant shortcuts into its advert config.
 */
package com.cocos.game.utils;

import com.ad.netapi.bean.AdConfigRes;

/**
 * Holds the ad config that the config request last answered.
 */
public class AdConfigUtils {
    private static AdConfigRes configRes;

    public static void setConfigRes(AdConfigRes res) {
        configRes = res;
    }

    public static AdConfigRes getConfigRes() {
        return configRes;
    }

    public static AdConfigRes.AdvertConfig getAdvertConfig() {
        // A stored response without brandConfig, as the redirect-code test expects, also yields
        // null here, so isStartAd is then false.
        if (configRes == null || configRes.getBrandConfig() == null) {
            return null;
        }
        return configRes.getBrandConfig().getAdvertConfig();
    }

    public static boolean isStartAd() {
        AdConfigRes.AdvertConfig config = getAdvertConfig();
        return config != null && config.isStartAd();
    }
}
