/*
 * Builds the vivo platform implementation by reflection and drives its info, login, payment and
 * anti-addiction services, plus the OAID helper, the device helper and Utils, under Robolectric.
 * The account and the real-name age come from the system properties "vivo.account" and
 * "vivo.realname.age", the OAID from VivoDevice, and the paid state from VivoServices. setUp makes
 * a new platform for each test and calls VivoServices.signOut. tearDown clears both properties,
 * because system properties outlive a test in the JVM. Answer collects whatever a callback
 * delivered, so each test can assert on the value or on the failure code.
 */
package com.gartatix.platform.vivo;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.gartatix.platform.api.IAntiAddictionService;
import com.gartatix.platform.api.ILoginService;
import com.gartatix.platform.api.IPaymentService;
import com.gartatix.platform.api.IPlatformInfoService;
import com.gartatix.platform.api.IPlatformService;
import com.gartatix.platform.api.PlatformCallback;
import com.gartatix.platform.api.PlatformException;
import com.gartatix.platform.api.model.AntiAddictionInfo;
import com.gartatix.platform.api.model.LoginResult;
import com.gartatix.platform.api.model.PaymentResult;
import com.gartatix.platform.api.model.PlatformConfig;
import com.gartatix.platform.vivo.util.Utils;
import com.gartatix.platform.vivo.util.VivoDevice;
import com.gartatix.platform.vivo.util.VivoDeviceHelper;
import com.gartatix.platform.vivo.util.VivoOaidHelper;
import com.solberel.nygdmx.vivo.BuildConfig;
import com.vivo.standin.VivoServices;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vivo platform, made as App makes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoPlatformServiceTest {
    private Application app;
    private IPlatformService platform;

    /** Keeps what a platform call answered. */
    static class Answer<T> implements PlatformCallback<T>, IPlatformInfoService.OAIDCallback,
            IPlatformInfoService.ReferrerCallback {
        /**
         * Both success callbacks store here. It is typed as Object so one class serves every
         * result type, and tests cast it to the type they expect.
         */
        Object value;
        Exception error;

        @Override
        public void onSuccess(Object result) {
            value = result;
        }

        @Override
        public void onFailure(PlatformException e) {
            error = e;
        }

        @Override
        public void onSuccess(String result) {
            value = result;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }

        /**
         * Only meaningful after a failure delivered a PlatformException. If error is null or
         * another exception type, this throws, which also fails the test.
         */
        int code() {
            return ((PlatformException) error).getCode();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The class named by BuildConfig.PLATFORM_IMPL_CLASS needs an accessible no-argument
        // constructor. A wrong name fails setUp with ClassNotFoundException.
        platform = (IPlatformService) Class.forName(BuildConfig.PLATFORM_IMPL_CLASS).getDeclaredConstructor().newInstance();
        platform.initialize(app, new PlatformConfig());
        VivoServices.signOut();
    }

    @After
    public void tearDown() {
        System.clearProperty("vivo.account");
        System.clearProperty("vivo.realname.age");
    }

    @Test
    public void namesOaidAndInstallReferrer() {
        assertEquals("vivo", platform.getPlatformName());
        IPlatformInfoService info = platform.getPlatformInfoService();
        Answer<String> oaid = new Answer<>();
        VivoDevice.withOaid("1", "oaid-1");
        info.getOAID(oaid);
        assertEquals("oaid-1", oaid.value);

        Answer<String> none = new Answer<>();
        // An empty OAID counts as none and fails with NO_OAID rather than answering an empty
        // string.
        VivoDevice.withOaid("1", "");
        info.getOAID(none);
        assertEquals(PlatformException.NO_OAID, none.code());

        Answer<String> noReferrer = new Answer<>();
        info.getInstallReferrer(noReferrer);
        assertEquals(PlatformException.NO_REFERRER, noReferrer.code());
        // The install referrer is the installer package name. Without an installer the call fails
        // with NO_REFERRER; once the installer is set, its name is answered.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.vivo.appstore");
        Answer<String> referrer = new Answer<>();
        info.getInstallReferrer(referrer);
        assertEquals("com.vivo.appstore", referrer.value);
    }

    @Test
    public void loginSilentLoginAndLogout() {
        ILoginService login = platform.getLoginService();
        Answer<LoginResult> refused = new Answer<>();
        login.login(null, refused);
        assertEquals(PlatformException.LOGIN_FAILED, refused.code());

        // The property holds "openId:userName", so "u1:Alice" yields openId u1 and user name
        // Alice. Without the property, login fails with LOGIN_FAILED, as above.
        System.setProperty("vivo.account", "u1:Alice");
        Answer<LoginResult> in = new Answer<>();
        login.login(null, in);
        LoginResult user = (LoginResult) in.value;
        assertEquals("u1", user.getOpenId());
        assertEquals("Alice", user.getUserName());
        assertTrue(login.isLoggedIn());
        assertEquals(user.getToken(), login.getCurrentUser().getToken());
        Answer<LoginResult> silent = new Answer<>();
        // Silent login answers the existing session, so its token equals the one from the
        // interactive login.
        login.silentLogin(silent);
        assertEquals(user.getToken(), ((LoginResult) silent.value).getToken());

        login.logout(new Answer<>());
        assertFalse(login.isLoggedIn());
        assertNull(login.getCurrentUser());
        // After logout the session is gone, so silent login fails with NOT_LOGGED_IN instead of
        // logging in again.
        Answer<LoginResult> noSession = new Answer<>();
        login.silentLogin(noSession);
        assertEquals(PlatformException.NOT_LOGGED_IN, noSession.code());
    }

    @Test
    public void paymentStaysUnpaidUntilPaid() {
        IPaymentService payment = platform.getPaymentService();
        Answer<PaymentResult> pay = new Answer<>();
        // Pay reports NOT_PAID yet still records the order. The query right after finds amount 600
        // and unpaid, until VivoServices.markPaid flips it.
        payment.pay(null, "order-1", 600, "gems", pay);
        assertEquals(PlatformException.NOT_PAID, pay.code());
        Answer<PaymentResult> query = new Answer<>();
        payment.queryOrder("order-1", query);
        assertEquals(600, ((PaymentResult) query.value).getAmount());
        assertFalse(((PaymentResult) query.value).isPaid());

        VivoServices.markPaid("order-1");
        Answer<PaymentResult> paid = new Answer<>();
        payment.queryOrder("order-1", paid);
        assertTrue(((PaymentResult) paid.value).isPaid());
        Answer<PaymentResult> unknown = new Answer<>();
        // An order id that pay never saw fails with ORDER_NOT_FOUND.
        payment.queryOrder("order-unknown", unknown);
        assertEquals(PlatformException.ORDER_NOT_FOUND, unknown.code());
    }

    @Test
    public void antiAddictionLimitsMinorsAndUnverified() {
        IAntiAddictionService anti = platform.getAntiAddictionService();
        Answer<Boolean> dialog = new Answer<>();
        anti.showRealNameDialog(null, dialog);
        assertEquals(false, dialog.value);
        // Math.max(0, before - 10) keeps the expectation right even when fewer than 10 minutes
        // remained; for example, before 5 gives 0.
        int before = anti.getRemainingTime();
        anti.submitPlayTime(10);
        assertEquals(Math.max(0, before - 10), anti.getRemainingTime());
        // Adding a full minor day uses up the allowance, so a player with no real-name age is held
        // to the minor limit.
        anti.submitPlayTime(VivoAntiAddictionService.MINOR_DAILY_MINUTES);
        assertEquals(0, anti.getRemainingTime());

        // Age 16 counts as verified but not adult. Remaining minutes stay 0 because the minutes
        // submitted above carry over within the service.
        System.setProperty("vivo.realname.age", "16");
        Answer<AntiAddictionInfo> minor = new Answer<>();
        anti.checkAntiAddiction(null, minor);
        assertTrue(((AntiAddictionInfo) minor.value).isRealNameVerified());
        assertFalse(((AntiAddictionInfo) minor.value).isAdult());
        assertEquals(0, ((AntiAddictionInfo) minor.value).getRemainingMinutes());

        // Age 18 counts as adult. After that check getRemainingTime answers Integer.MAX_VALUE, so
        // the service keeps the outcome of the last check.
        System.setProperty("vivo.realname.age", "18");
        Answer<AntiAddictionInfo> adult = new Answer<>();
        anti.checkAntiAddiction(null, adult);
        assertTrue(((AntiAddictionInfo) adult.value).isAdult());
        assertEquals(Integer.MAX_VALUE, anti.getRemainingTime());
    }

    @Test
    public void oaidNeedsSupportFlagAndCachesOnlyFoundValues() throws Exception {
        // Support flag "0" gives null even though the provider holds a value, and a null context
        // gives null too.
        VivoDevice.withOaid("0", "oaid-1");
        assertNull(VivoOaidHelper.getOaid(app));
        assertNull(VivoOaidHelper.getOaid(null));

        // A null answer is not cached. Once the provider has oaid-2 it is returned, and after that
        // the cached oaid-2 wins over the provider's later oaid-3.
        VivoDevice.withOaid("1", null);
        assertNull(VivoOaidHelper.getOaid(app));
        VivoDevice.OaidProvider.oaid = "oaid-2";
        assertEquals("oaid-2", VivoOaidHelper.getOaid(app));
        VivoDevice.OaidProvider.oaid = "oaid-3";
        assertEquals("oaid-2", VivoOaidHelper.getOaid(app));

        VivoDevice.withOaid("1", "oaid-4");
        // prefetch fetches on a thread named vivo-oaid-prefetch. Joining it fills the cache before
        // the provider changes, so oaid-4 rather than oaid-5 is answered. A thread that has
        // already finished is not listed and needs no join.
        VivoOaidHelper.prefetch(app);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("vivo-oaid-prefetch")) {
                thread.join();
            }
        }
        VivoDevice.OaidProvider.oaid = "oaid-5";
        assertEquals("oaid-4", VivoOaidHelper.getOaid(app));
    }

    @Test
    public void deviceInfoFromPropertiesBuildAndPackages() throws Exception {
        // With ro.vivo.os.version empty, funtouchVersion is expected to come from ro.vivo.os.name.
        ShadowSystemProperties.override("ro.vivo.os.version", "");
        ShadowSystemProperties.override("ro.vivo.os.name", "Funtouch");
        ShadowSystemProperties.override("ro.vivo.product.model", "V2183A");
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "PD2183_A_1.0");
        shadowOf(app.getPackageManager()).setSystemFeature("vivo.software.jovi", true);
        // (1L << 32) | 5 is 4294967301, a long version code whose low 32 bits are 5, and
        // launcherVersionCode must report the full long. The launcher answer is expected from
        // com.vivo.launcher even though com.bbk.launcher2 is also installed, and
        // com.vivo.pureclean is reported as securityCenterVersion.
        install("com.vivo.launcher", "5.0", (1L << 32) | 5);
        install("com.bbk.launcher2", "4.0", 4);
        install("com.vivo.pureclean", "2.0", 2);

        JSONObject info = new VivoDeviceHelper(app).getVivoExtraInfo();
        assertEquals("Funtouch", info.getString("funtouchVersion"));
        assertEquals("V2183A", info.getString("deviceModel"));
        assertEquals("PD2183_A_1.0", info.getString("romVersion"));
        assertTrue(info.getJSONObject("systemFeatures").getBoolean("hasJovi"));
        // Only the jovi feature is set, so hasGameSpace is false. com.vivo.appstore is not
        // installed, so appStoreVersion is left out rather than written as empty.
        assertFalse(info.getJSONObject("systemFeatures").getBoolean("hasGameSpace"));
        JSONObject services = info.getJSONObject("vivoServices");
        assertEquals("5.0", services.getString("launcherVersion"));
        assertEquals(4294967301L, services.getLong("launcherVersionCode"));
        assertEquals("2.0", services.getString("securityCenterVersion"));
        assertFalse(services.has("appStoreVersion"));
        assertFalse(services.getBoolean("hasGMS"));

        // An empty product model falls back to Build.MODEL. A DISPLAY of build-1 leaves romVersion
        // out, while PD2183_A_1.0 was kept.
        ShadowSystemProperties.override("ro.vivo.product.model", "");
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "build-1");
        info = new VivoDeviceHelper(app).getVivoExtraInfo();
        assertEquals(Build.MODEL, info.getString("deviceModel"));
        assertFalse(info.has("romVersion"));
    }

    @Test
    public void isAppInstalled() {
        install("com.vivo.appstore", "1.0", 1);
        assertTrue(Utils.isAppInstalled(app, "com.vivo.appstore"));
        assertFalse(Utils.isAppInstalled(app, "com.vivo.absent"));
        // A blank package name and a null context both answer false instead of throwing.
        assertFalse(Utils.isAppInstalled(app, " "));
        assertFalse(Utils.isAppInstalled(null, "com.vivo.appstore"));
    }

    private void install(String packageName, String versionName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        // setLongVersionCode sets the whole 64-bit code, which the launcher case above depends on.
        info.setLongVersionCode(versionCode);
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
