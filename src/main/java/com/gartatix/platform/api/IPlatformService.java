/*
 * Defines the entry point a platform implementation provides: its name, setup through initialize
 * and postInitialize, and getters for its login, payment, ad, anti-addiction and info services.
 * Login and anti-addiction report enabled unless an implementation overrides them.
 */
package com.gartatix.platform.api;

import android.app.Application;

import com.gartatix.platform.api.model.PlatformConfig;

/**
 * 游戏侧依赖的统一入口。
 */
public interface IPlatformService {
    String getPlatformName();

    void initialize(Application application, PlatformConfig config);

    void postInitialize(Application application);

    ILoginService getLoginService();

    IPaymentService getPaymentService();

    IAdService getAdService();

    IAntiAddictionService getAntiAddictionService();

    IPlatformInfoService getPlatformInfoService();

    /**
     * 默认启用
     */
    default boolean isLoginServiceEnabled() {
        return true;
    }

    default boolean isAntiAddictionServiceEnabled() {
        return true;
    }
}
