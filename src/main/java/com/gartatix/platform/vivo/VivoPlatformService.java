/*
 * Bundles the login, payment, anti-addiction, empty ad and device-info services behind
 * IPlatformService. App creates it by reflection with the no-argument constructor and calls
 * initialize, which only keeps the Application. App then runs postInitialize through the SDK
 * initializer service to prefetch the OAID. Each service object is built once with the instance,
 * and the getters hand back the same object every time.
 */
package com.gartatix.platform.vivo;

import android.app.Application;
import android.text.TextUtils;

import com.gartatix.platform.api.IAdService;
import com.gartatix.platform.api.IAntiAddictionService;
import com.gartatix.platform.api.ILoginService;
import com.gartatix.platform.api.IPaymentService;
import com.gartatix.platform.api.IPlatformInfoService;
import com.gartatix.platform.api.IPlatformService;
import com.gartatix.platform.api.PlatformException;
import com.gartatix.platform.api.model.PlatformConfig;
import com.gartatix.platform.vivo.util.VivoOaidHelper;
import com.solberel.nygdmx.vivo.BuildConfig;

/**
 * vivo 平台实现，由 BuildConfig.PLATFORM_IMPL_CLASS 指定。
 */
public class VivoPlatformService implements IPlatformService {
    private final ILoginService loginService = new VivoLoginService();
    private final IPaymentService paymentService = new VivoPaymentService();
    private final IAntiAddictionService antiAddictionService = new VivoAntiAddictionService();
    private final IAdService adService = new IAdService() {
    };
    /**
     * Null until initialize runs; getInstallReferrer dereferences it and getOAID passes it on, so
     * neither may be called earlier.
     */
    private Application application;

    private final IPlatformInfoService platformInfoService = new IPlatformInfoService() {
        @Override
        public void getOAID(OAIDCallback callback) {
            String oaid = VivoOaidHelper.getOaid(application);
            // TextUtils.isEmpty treats null and empty alike, so both become a NO_OAID error.
            if (TextUtils.isEmpty(oaid)) {
                callback.onError(new PlatformException(PlatformException.NO_OAID, "OAID not available"));
            } else {
                callback.onSuccess(oaid);
            }
        }

        @Override
        public void getInstallReferrer(ReferrerCallback callback) {
            // The installer package name serves as the referrer; Android gives null when no
            // installer was recorded, and that becomes NO_REFERRER.
            String installer = application.getPackageManager().getInstallerPackageName(application.getPackageName());
            if (TextUtils.isEmpty(installer)) {
                callback.onError(new PlatformException(PlatformException.NO_REFERRER, "No installer recorded"));
            } else {
                callback.onSuccess(installer);
            }
        }
    };

    @Override
    public String getPlatformName() {
        // App also uses this name to register postInitialize with the SDK initializer service.
        return BuildConfig.TARGET_PLATFORM;
    }

    @Override
    public void initialize(Application application, PlatformConfig config) {
        this.application = application;
    }

    @Override
    public void postInitialize(Application application) {
        VivoOaidHelper.prefetch(application);
    }

    @Override
    public ILoginService getLoginService() {
        return loginService;
    }

    @Override
    public IPaymentService getPaymentService() {
        return paymentService;
    }

    @Override
    public IAdService getAdService() {
        return adService;
    }

    @Override
    public IAntiAddictionService getAntiAddictionService() {
        return antiAddictionService;
    }

    @Override
    public IPlatformInfoService getPlatformInfoService() {
        return platformInfoService;
    }
}
