/*
 * Gives one shared static answer for each host hook, each doing as little as possible: placement
 * getters return empty strings, router calls open nothing, preference flags read false, and SDK
 * initializers are queued in a single SdkInitializerService built with consent unset. Tasks queued
 * there wait until notifyPrivacyAgreed is called on that same instance. The private constructor
 * keeps the class from being instantiated.
 */
package com.gartatix.platform.api;

import android.app.Activity;

/**
 * HostRegistry 未注册时使用的默认实现。
 */
public final class PlatformDefaults {
    /**
     * Each getter returns an empty string, never null.
     */
    public static final IAdPlacementProvider AD_PLACEMENT_PROVIDER = new IAdPlacementProvider() {
        @Override
        public String getSplashAdId() {
            return "";
        }

        @Override
        public String getBannerAdId() {
            return "";
        }

        @Override
        public String getInterstitialAdId() {
            return "";
        }

        @Override
        public String getRewardAdId() {
            return "";
        }
    };

    /**
     * Goes nowhere until the host registers its own router.
     */
    public static final IRouterProvider ROUTER_PROVIDER = new IRouterProvider() {
        @Override
        public void startPrivacy(Activity activity) {
        }

        @Override
        public void startUserConsent(Activity activity) {
        }

        @Override
        public void startMain(Activity activity) {
        }
    };

    public static final ISplashService SPLASH_SERVICE = new ISplashService() {
    };

    public static final IGameService GAME_SERVICE = new IGameService() {
    };

    /**
     * Before HostRegistry.init, consent is not known, so initializers wait for it.
     */
    public static final ISdkInitializerService SDK_INITIALIZER = new SdkInitializerService(false);

    public static final IPermissionInfoService PERMISSION_INFO_SERVICE = new PermissionInfoService();

    /**
     * Answers false for both flags, the same values SharePreferenceUtils reads when nothing is
     * stored.
     */
    public static final ISharePreferenceProvider SHARE_PREFERENCE_PROVIDER = new ISharePreferenceProvider() {
        @Override
        public boolean isUserConsentAgreed() {
            return false;
        }

        @Override
        public boolean isSkipLogin() {
            return false;
        }
    };

    private PlatformDefaults() {
    }
}
