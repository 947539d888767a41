/*
 * Keeps one process-wide instance of each host service in static state and returns a
 * PlatformDefaults implementation whenever a slot is empty. Generic services go through register
 * and get on a map keyed by type, where the caller supplies the fallback. The named services use
 * typed fields, and their getters pick the fallback. init must receive the consent provider, and
 * it builds the SDK initializer from that provider.
 */
package com.gartatix.platform.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务注册表，未注册时回退到 PlatformDefaults 中的默认实现。
 */
public final class HostRegistry {
    /**
     * A ConcurrentHashMap keyed by Class. It rejects null keys and values, so register removes the
     * entry rather than storing null.
     */
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static ISharePreferenceProvider sharePreferenceProvider;
    private static ISdkInitializerService sdkInitializerService;
    private static IPermissionInfoService permissionInfoService;
    private static IGameService gameService;
    /**
     * Unlike the other slots, this one starts with the default, so its getter needs no null check
     * and registering null restores the default.
     */
    private static IAdPlacementProvider adPlacementProvider = PlatformDefaults.AD_PLACEMENT_PROVIDER;
    private static IRouterProvider routerProvider;
    private static ISplashService splashService;

    private HostRegistry() {
    }

    public static <T> void register(Class<T> type, T service) {
        if (service == null) {
            SERVICES.remove(type);
        } else {
            SERVICES.put(type, service);
        }
    }

    public static <T> T get(Class<T> type, T def) {
        Object v = SERVICES.get(type);
        // register stores each value under its own Class key, so the cast matches what was stored.
        // An absent key returns def, which may itself be null.
        return v != null ? (T) v : def;
    }

    public static void init(ISharePreferenceProvider spProvider) {
        if (spProvider == null) {
            throw new RuntimeException("spProvider muse not be null");
        }
        sharePreferenceProvider = spProvider;
        // Consent is read once here and passed to a new SdkInitializerService. This replaces any
        // initializer registered before init, and a later registerSdkInitializerService replaces
        // this one.
        sdkInitializerService = new SdkInitializerService(sharePreferenceProvider.isUserConsentAgreed());
    }

    /**
     * 注册广告位提供者，传 null 时恢复默认
     */
    public static void registerAdPlacementProvider(IAdPlacementProvider provider) {
        if (provider == null) {
            adPlacementProvider = PlatformDefaults.AD_PLACEMENT_PROVIDER;
        } else {
            adPlacementProvider = provider;
        }
    }

    public static IAdPlacementProvider getAdPlacementProvider() {
        return adPlacementProvider;
    }

    public static void registerRouterProvider(IRouterProvider routerProvider) {
        // Null is accepted and makes getRouterProvider fall back to the default router.
        HostRegistry.routerProvider = routerProvider;
    }

    public static IRouterProvider getRouterProvider() {
        return routerProvider != null ? routerProvider : PlatformDefaults.ROUTER_PROVIDER;
    }

    public static void registerSplashService(ISplashService service) {
        splashService = service;
    }

    public static ISplashService getSplashService() {
        return splashService != null ? splashService : PlatformDefaults.SPLASH_SERVICE;
    }

    public static void registerSdkInitializerService(ISdkInitializerService initializerService) {
        sdkInitializerService = initializerService;
    }

    public static void registerPermissionInfoService(IPermissionInfoService permissionService) {
        permissionInfoService = permissionService;
    }

    public static void registerGameService(IGameService service) {
        gameService = service;
    }

    public static IGameService getGameService() {
        return gameService != null ? gameService : PlatformDefaults.GAME_SERVICE;
    }

    public static ISdkInitializerService getSdkInitializerService() {
        return sdkInitializerService != null ? sdkInitializerService : PlatformDefaults.SDK_INITIALIZER;
    }

    public static IPermissionInfoService getPermissionInfoService() {
        return permissionInfoService != null ? permissionInfoService : PlatformDefaults.PERMISSION_INFO_SERVICE;
    }
    
    public static ISharePreferenceProvider getSharePreferenceProvider() {
        return sharePreferenceProvider != null ? sharePreferenceProvider : PlatformDefaults.SHARE_PREFERENCE_PROVIDER;
    }
}
