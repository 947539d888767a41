/*
 * Stand-in for the ad SDK's advert lists (outside code that can't be had here), filled by
 * PreConfig from the config file.
 */
package com.ad.manager;

import com.ad.netapi.bean.AdvertListBean;

import java.util.ArrayList;
import java.util.List;

public class AdvertConfigManager {
    private static final AdvertConfigManager INSTANCE = new AdvertConfigManager();
    private AdvertListBean splashAd;
    private List<AdvertListBean> rewardAds = new ArrayList<>();

    public static AdvertConfigManager getInstance() {
        return INSTANCE;
    }

    public void setAdverts(AdvertListBean splashAd, List<AdvertListBean> rewardAds) {
        this.splashAd = splashAd;
        this.rewardAds = rewardAds;
    }

    public AdvertListBean getSplashAd() {
        return splashAd;
    }

    public List<AdvertListBean> getRewardAds() {
        return rewardAds;
    }
}
