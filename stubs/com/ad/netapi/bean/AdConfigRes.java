/*
 * Stand-in for the ad SDK's config answer (outside code that can't be had here), read from the
 * config file by PreConfig: "flashBack" and "brandConfig": {"advertConfig": {...}}.
 */
package com.ad.netapi.bean;

import org.json.JSONObject;

public class AdConfigRes {
    private boolean flashBack;
    private BrandConfig brandConfig;

    public AdConfigRes() {
    }

    public AdConfigRes(JSONObject json) {
        flashBack = json.optBoolean("flashBack");
        JSONObject brand = json.optJSONObject("brandConfig");
        brandConfig = brand == null ? null : new BrandConfig(brand.optJSONObject("advertConfig"));
    }

    public boolean isFlashBack() {
        return flashBack;
    }

    public BrandConfig getBrandConfig() {
        return brandConfig;
    }

    public static class BrandConfig {
        private final AdvertConfig advertConfig;

        BrandConfig(JSONObject advert) {
            advertConfig = advert == null ? null : new AdvertConfig(advert);
        }

        public AdvertConfig getAdvertConfig() {
            return advertConfig;
        }
    }

    public static class AdvertConfig {
        private final boolean agreementHidden;
        private final boolean skipPrivacy;
        private final boolean skipLogin;
        private final boolean startAd;

        AdvertConfig(JSONObject json) {
            agreementHidden = json.optBoolean("agreementHidden");
            skipPrivacy = json.optBoolean("skipPrivacy");
            skipLogin = json.optBoolean("skipLogin");
            startAd = json.optBoolean("startAd");
        }

        public boolean isAgreementHidden() {
            return agreementHidden;
        }

        public boolean isSkipPrivacy() {
            return skipPrivacy;
        }

        public boolean isSkipLogin() {
            return skipLogin;
        }

        public boolean isStartAd() {
            return startAd;
        }
    }
}
