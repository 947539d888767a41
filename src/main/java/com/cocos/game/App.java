/*
 * Sets up the host process at start-up: it keeps a static handle to itself, hands the preference
 * singleton and a router to HostRegistry, builds the platform service named by
 * BuildConfig.PLATFORM_IMPL_CLASS, and defers that service's post-initialization to the SDK
 * initializer service. initPlatform later asks the platform for the OAID and copies it into
 * AdLocalConfig before passing it on.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ad.sdk.ad.config.AdLocalConfig;
import com.cocos.compat.common.R;
import com.cocos.game.utils.SharePreferenceUtils;
import com.gartatix.platform.api.HostRegistry;
import com.gartatix.platform.api.IPlatformInfoService;
import com.gartatix.platform.api.IPlatformService;
import com.gartatix.platform.api.IRouterProvider;
import com.gartatix.platform.api.model.PlatformConfig;
import com.solberel.nygdmx.vivo.BuildConfig;

public class App extends Application {
    private static App instance;
    private IPlatformService platformService;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before HostRegistry.init, because SharePreferenceUtils reads preferences
        // through App.get(), which is null until this line runs.
        instance = this;
        HostRegistry.init(SharePreferenceUtils.getInstance());
        HostRegistry.registerRouterProvider(new IRouterProvider() {
            @Override
            public void startPrivacy(Activity activity) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                // The "url" and "title" extra keys must match the ones WebViewActivity reads.
                intent.putExtra("url", BuildConfig.PRIVACY_POLICY_URL);
                intent.putExtra("title", activity.getString(R.string.privacy_policy));
                activity.startActivity(intent);
            }

            @Override
            public void startUserConsent(Activity activity) {
                activity.startActivity(new Intent(activity, UserConsentActivity.class));
            }

            @Override
            public void startMain(Activity activity) {
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
        });
        try {
            // The named class needs a public no-argument constructor; any reflective failure stops
            // start-up with IllegalStateException.
            platformService = (IPlatformService) Class.forName(BuildConfig.PLATFORM_IMPL_CLASS)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + BuildConfig.PLATFORM_IMPL_CLASS, e);
        }
        // Runs before the initializer is registered, so the service already holds the Application
        // if postInitialize runs at once.
        platformService.initialize(this, new PlatformConfig());
        // The platform reads device identifiers, so it finishes its set-up only after consent.
        HostRegistry.getSdkInitializerService().registerInitializer(platformService.getPlatformName(),
                () -> platformService.postInitialize(this));
    }

    public void initPlatform(IPlatformInfoService.OAIDCallback callback) {
        // The OAID is stored in AdLocalConfig before the caller's onSuccess runs, so the caller
        // can already read it there; errors are passed through untouched, and callback must not be
        // null.
        platformService.getPlatformInfoService().getOAID(new IPlatformInfoService.OAIDCallback() {
            @Override
            public void onSuccess(String oaid) {
                AdLocalConfig.getInstance().setOaid(oaid);
                callback.onSuccess(oaid);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
