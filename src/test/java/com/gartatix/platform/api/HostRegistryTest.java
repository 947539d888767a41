/*
 * Exercises HostRegistry's static registration slots. Each register call swaps one service in, and
 * passing null sends the getter back to the matching PlatformDefaults constant. The typed
 * register/get slot stays apart from the dedicated game-service slot. init carries stored consent
 * from SharePreferenceUtils into the SDK initializer, initializers wait for consent and run once,
 * and every permission answer follows the stored consent. The registry is static and shared by all
 * tests, so tearDown nulls the slots these tests change and the next test sees the defaults again.
 */
package com.gartatix.platform.api;

import com.cocos.game.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The registry after App's HostRegistry.init, the SDK initializer and the permission answers.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRegistryTest {

    @After
    public void tearDown() {
        // register(type, null) empties the typed slot, so get then falls back to whatever default
        // the caller passes, as the first test shows.
        HostRegistry.register(IGameService.class, null);
        HostRegistry.registerGameService(null);
        HostRegistry.registerSplashService(null);
        HostRegistry.registerPermissionInfoService(null);
        HostRegistry.registerAdPlacementProvider(null);
    }

    @Test
    public void registeredServicesAndDefaults() {
        IGameService byType = new IGameService() {
        };
        HostRegistry.register(IGameService.class, byType);
        assertSame(byType, HostRegistry.get(IGameService.class, null));
        // Registering by type leaves the dedicated game-service slot untouched: getGameService
        // still answers the default after byType went in.
        assertSame(PlatformDefaults.GAME_SERVICE, HostRegistry.getGameService());
        HostRegistry.register(IGameService.class, null);
        assertSame(PlatformDefaults.GAME_SERVICE, HostRegistry.get(IGameService.class, PlatformDefaults.GAME_SERVICE));

        IGameService game = new IGameService() {
        };
        ISplashService splash = new ISplashService() {
        };
        IPermissionInfoService permissions = new PermissionInfoService();
        HostRegistry.registerGameService(game);
        HostRegistry.registerSplashService(splash);
        HostRegistry.registerPermissionInfoService(permissions);
        assertSame(game, HostRegistry.getGameService());
        assertSame(splash, HostRegistry.getSplashService());
        assertSame(permissions, HostRegistry.getPermissionInfoService());
        assertSame(SharePreferenceUtils.getInstance(), HostRegistry.getSharePreferenceProvider());
        // The router provider already differs from the default before this test registers
        // anything, so it was registered before the test body ran. The null registrations below
        // put it back on the default.
        assertTrue(HostRegistry.getRouterProvider() != PlatformDefaults.ROUTER_PROVIDER);

        HostRegistry.registerRouterProvider(null);
        HostRegistry.registerSdkInitializerService(null);
        HostRegistry.registerSplashService(null);
        assertSame(PlatformDefaults.ROUTER_PROVIDER, HostRegistry.getRouterProvider());
        assertSame(PlatformDefaults.SDK_INITIALIZER, HostRegistry.getSdkInitializerService());
        assertSame(PlatformDefaults.SPLASH_SERVICE, HostRegistry.getSplashService());

        // The default ad provider answers an empty splash ad id, and registering null keeps that
        // same default instance.
        IAdPlacementProvider ads = PlatformDefaults.AD_PLACEMENT_PROVIDER;
        assertEquals("", ads.getSplashAdId());
        HostRegistry.registerAdPlacementProvider(null);
        assertSame(ads, HostRegistry.getAdPlacementProvider());
    }

    @Test
    public void initStartsFromStoredConsent() {
        // A failed init(null) must leave the initializer without consent. Only after consent is
        // stored does init carry it over.
        assertThrows(RuntimeException.class, () -> HostRegistry.init(null));
        assertFalse(HostRegistry.getSdkInitializerService().hasPrivacyAgreed());
        SharePreferenceUtils.getInstance().setUserConsentAgreed(true);
        HostRegistry.init(SharePreferenceUtils.getInstance());
        assertTrue(HostRegistry.getSdkInitializerService().hasPrivacyAgreed());
    }

    @Test
    public void initializersWaitForConsentAndRunOnce() {
        // Assumes consent is not yet given when the test starts. The two initializers are held
        // until the first notify, then run in registration order. The second notify does not
        // repeat them, and one added after consent runs at once.
        List<String> ran = new ArrayList<>();
        ISdkInitializerService initializer = HostRegistry.getSdkInitializerService();
        initializer.registerInitializer("a", () -> ran.add("a"));
        initializer.registerInitializer("b", () -> ran.add("b"));
        assertTrue(ran.isEmpty());
        initializer.notifyPrivacyAgreed();
        initializer.notifyPrivacyAgreed();
        assertEquals(List.of("a", "b"), ran);
        initializer.registerInitializer("c", () -> ran.add("c"));
        assertEquals(List.of("a", "b", "c"), ran);
    }

    @Test
    public void permissionAnswersFollowStoredConsent() throws Exception {
        // The service is fetched once and consent is changed afterwards, so each answer must read
        // the stored consent on every call rather than at creation.
        IPermissionInfoService permissions = HostRegistry.getPermissionInfoService();
        for (boolean agreed : new boolean[]{false, true}) {
            SharePreferenceUtils.getInstance().setUserConsentAgreed(agreed);
            // Every public method is invoked with no arguments and its result compared with the
            // boolean consent, so each must take no parameters and answer a boolean. The method
            // name labels the one that fails.
            for (Method method : IPermissionInfoService.class.getMethods()) {
                assertEquals(method.getName(), agreed, method.invoke(permissions));
            }
        }
    }
}
