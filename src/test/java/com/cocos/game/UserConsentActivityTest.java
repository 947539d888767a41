/*
 * Drives the launcher activity through consent, config loading and hot start under Robolectric,
 * checking views, stored flags, started intents, dialogs and exits. Each test writes the ad config
 * it wants to a temporary file named by the "ad.config" property, launches, clicks, and runs the
 * main looper by hand with idle(). This is needed because much of the work after a click is posted
 * rather than done at once. Static state that outlives an activity is reset before each test, and
 * System.exit is caught through a temporary SecurityManager.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ad.sdk.ad.config.AdLocalConfig;
import com.cocos.compat.common.R;
import com.cocos.game.utils.AdConfigUtils;
import com.cocos.game.utils.SharePreferenceUtils;
import com.gartatix.platform.api.HostRegistry;
import com.gartatix.platform.vivo.util.VivoDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consent flow, from the launcher activity as the manifest joins it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserConsentActivityTest {
    /**
     * A successful config: code 200, no preload, start ads on, splash id s1 and two reward ids r1
     * and r2, which startAdPreloadsInterstitialAndEachRewardOnce expects to be logged in that
     * order.
     */
    private static final String SAMPLE = "{\"code\":200,\"preload\":false,\"brandConfig\":{\"advertConfig\":"
            + "{\"startAd\":true}},\"splashAd\":{\"advertId\":\"s1\"},\"rewardAds\":[{\"advertId\":\"r1\"},{\"advertId\":\"r2\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Statics outlive each test's Application, so the hot-start flag, the stored config and
        // the OAID are cleared here to keep tests independent.
        MainActivity.isScendStart = false;
        AdConfigUtils.setConfigRes(null);
        AdLocalConfig.getInstance().setOaid(null);
        // Undoes the OAID that agreeStoresConsentLoadsConfigAndStartsGame sets.
        VivoDevice.withOaid("0", null);
        // With no property set, the tests expect the config request to fail.
        System.clearProperty("ad.config");
    }

    @After
    public void tearDown() {
        System.clearProperty("ad.config");
    }

    private void config(String json) throws Exception {
        // The file lives in the rule's folder, which is removed after the test; calling config
        // again simply points the property at a new file.
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ad.config", file.getPath());
    }

    /** Starts the manifest's launcher activity and lets the main looper run. */
    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Unlike AppStart.follow, it leaves the intents this activity starts queued, so
        // nextStarted can inspect them.
        return Robolectric.buildActivity(AppStart.activityClass(intent), intent).setup().get();
    }

    private static void idle() {
        // Runs every task already posted to the main looper; work that a click posts happens only
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Intent nextStarted() {
        // Pops the oldest intent started since the last call, or null when none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void expectExit(Runnable action) {
        // Turns System.exit into a SecurityException so the test survives the call and can read
        // the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Left empty so every other permission, including removing this manager, stays
            // allowed.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            // fail throws AssertionError, which is not a RuntimeException, so it escapes the catch
            // below.
            fail("the process did not exit");
        } catch (RuntimeException e) {
            Throwable cause = e;
            // The exit may arrive wrapped by the code that ran the action, so the cause chain is
            // walked to the first SecurityException or to the root cause.
            while (!(cause instanceof SecurityException) && cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertEquals("exit 0", cause.getMessage());
        } finally {
            // Restored in finally so a failed assertion never leaves exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void newUserSeesConsentPanelWithAndWithoutConfig() throws Exception {
        Activity activity = launch();
        assertTrue(visible(activity, R.id.consent_layout));
        assertFalse(visible(activity, R.id.ly_ad_load));
        assertEquals(app.getString(R.string.user_consent_title), ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(app.getString(R.string.agree), ((TextView) activity.findViewById(R.id.agree_button)).getText().toString());
        assertEquals("软著认000360534号", ((TextView) activity.findViewById(R.id.soft_copyright_number)).getText().toString());
        Spanned content = (Spanned) ((TextView) activity.findViewById(R.id.content_text)).getText();
        List<String> linked = new ArrayList<>();
        // The two linked phrases must appear in this order, because
        // linksOpenWebPagesThatBackCloses relies on span 0 and span 1 matching the two link
        // buttons.
        for (ClickableSpan span : content.getSpans(0, content.length(), ClickableSpan.class)) {
            linked.add(content.subSequence(content.getSpanStart(span), content.getSpanEnd(span)).toString());
        }
        assertEquals(List.of("用户协议", "隐私政策"), linked);

        config(SAMPLE);
        // A loaded config with preload off still leaves the consent panel up.
        assertTrue(visible(launch(), R.id.consent_layout));
    }

    @Test
    public void agreeStoresConsentLoadsConfigAndStartsGame() throws Exception {
        config(SAMPLE);
        // Gives the device an OAID so the click below can copy it into AdLocalConfig.
        VivoDevice.withOaid("1", "oaid-from-device");
        Activity activity = launch();
        List<String> ran = new ArrayList<>();
        // Registered before agreeing, so the probe is queued rather than run.
        HostRegistry.getSdkInitializerService().registerInitializer("probe", () -> ran.add("probe"));

        click(activity, R.id.agree_button);
        assertTrue(visible(activity, R.id.ly_ad_load));
        // Consent and the OAID are stored within the click itself, while the probe waits for
        // idle().
        assertTrue(SharePreferenceUtils.getInstance().isUserConsentAgreed());
        assertEquals("oaid-from-device", AdLocalConfig.getInstance().getOaid());
        assertTrue(ran.isEmpty());
        idle();
        assertEquals(List.of("probe"), ran);
        assertTrue(HostRegistry.getSdkInitializerService().hasPrivacyAgreed());
        assertNotNull(AdConfigUtils.getConfigRes());
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash intent lacks isHotType, so following it ends at MainActivity.
        assertTrue(AppStart.follow(splash) instanceof MainActivity);
        assertTrue(activity.isFinishing());

        // A second agree after the activity has finished starts nothing more.
        click(activity, R.id.agree_button);
        idle();
        assertNull(nextStarted());
    }

    @Test
    public void preloadedConfigHoldsSdkInitializersUntilAgree() throws Exception {
        // Preload makes the launch request the config itself; code 500 fails that request and
        // shows a retry dialog.
        config("{\"code\":500,\"preload\":true}");
        List<String> ran = new ArrayList<>();
        HostRegistry.getSdkInitializerService().registerInitializer("probe", () -> ran.add("probe"));
        Activity activity = launch();
        // Swapped in before retrying, so the positive button's retry finds code 200.
        config("{\"code\":200,\"preload\":true}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A loaded config alone neither hides the panel nor runs initializers, because consent is
        // still unset.
        assertTrue(visible(activity, R.id.consent_layout));
        assertTrue(ran.isEmpty());
        assertFalse(HostRegistry.getSdkInitializerService().hasPrivacyAgreed());

        click(activity, R.id.agree_button);
        // With the config already loaded, agreeing runs the probe and starts the splash without
        // idle().
        assertEquals(List.of("probe"), ran);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rejectRemovesTaskAndExits() {
        Activity activity = launch();
        // Reject must call System.exit with status 0, and the activity is already finishing by
        // then.
        expectExit(() -> click(activity, R.id.reject_button));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenWebPagesThatBackCloses() {
        Activity activity = launch();
        click(activity, R.id.user_agreement_link);
        Intent agreement = nextStarted();
        click(activity, R.id.privacy_policy_link);
        Intent privacy = nextStarted();
        assertEquals(app.getString(R.string.user_agreement), agreement.getStringExtra("title"));
        assertTrue(agreement.getStringExtra("url").contains("user_agreement.html"));
        assertEquals(app.getString(R.string.privacy_policy), privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("url").contains("privacy_policy.html"));

        TextView content = activity.findViewById(R.id.content_text);
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // Span 0 and span 1 must open the same URLs as the agreement and privacy buttons.
        spans[0].onClick(content);
        assertEquals(agreement.getStringExtra("url"), nextStarted().getStringExtra("url"));
        spans[1].onClick(content);
        assertEquals(privacy.getStringExtra("url"), nextStarted().getStringExtra("url"));

        WebViewActivity page = (WebViewActivity) AppStart.follow(privacy);
        assertEquals(app.getString(R.string.privacy_policy), ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals(privacy.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        click(page, R.id.back_button);
        assertTrue(page.isFinishing());
    }

    @Test
    public void ageRatingButtonShowsAgeDialog() {
        click(launch(), R.id.age_rating_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.age_rate), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backKeyIsSwallowedUntilAgreed() {
        Activity activity = launch();
        // true means the back key was consumed, and onBackPressed must not finish the activity
        // before consent.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        click(activity, R.id.agree_button);
        idle();
        // With no config the agree click ends in the network dialog, which is dismissed before
        // back is tried again.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningUserGoesStraightToGame() throws Exception {
        config(SAMPLE);
        // Consent is already stored, so the launch skips the panel and starts the splash chain on
        // its own.
        SharePreferenceUtils.getInstance().setUserConsentAgreed(true);
        Activity activity = launch();
        assertFalse(visible(activity, R.id.consent_layout));
        assertTrue(AppStart.follow(nextStarted()) instanceof MainActivity);
    }

    @Test
    public void configFailureShowsNetworkDialogWithRetryAndExit() throws Exception {
        Activity activity = launch();
        click(activity, R.id.agree_button);
        idle();
        assertFalse(visible(activity, R.id.ly_ad_load));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络异常", shadowOf(dialog).getTitle().toString());
        // The negative button finishes the activity and starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());

        // Consent is stored now, so this second launch requests the config at once and fails
        // again, since the property is set only afterwards.
        activity = launch();
        config(SAMPLE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void redirectCodeStoresEmptyConfig() throws Exception {
        // A 302 response is still stored as a non-null config, but one with no advert config, and
        // the dialog still shows.
        config("{\"code\":302,\"msg\":\"moved\"}");
        click(launch(), R.id.agree_button);
        idle();
        assertNotNull(AdConfigUtils.getConfigRes());
        assertNull(AdConfigUtils.getAdvertConfig());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void flashBackExits() throws Exception {
        // flashBack on a successful config makes the work posted after agree exit with status 0.
        config("{\"code\":200,\"flashBack\":true}");
        Activity activity = launch();
        click(activity, R.id.agree_button);
        expectExit(UserConsentActivityTest::idle);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configFlagsRecordConsentAndSkipLogin() throws Exception {
        for (String flag : new String[]{"agreementHidden", "skipPrivacy"}) {
            // Reset on each pass, since the previous pass's flag stored consent.
            SharePreferenceUtils.getInstance().setUserConsentAgreed(false);
            // Preload makes the launch read these flags before any click.
            config("{\"code\":200,\"preload\":true,\"brandConfig\":{\"advertConfig\":{\"" + flag + "\":true}}}");
            Activity activity = launch();
            assertTrue(flag, SharePreferenceUtils.getInstance().isUserConsentAgreed());
            assertFalse(flag, visible(activity, R.id.consent_layout));
        }
        assertFalse(SharePreferenceUtils.getInstance().isSkipLogin());
        SharePreferenceUtils.getInstance().setUserConsentAgreed(false);
        // skipLogin alone stores its own flag but leaves the consent panel up.
        config("{\"code\":200,\"preload\":true,\"brandConfig\":{\"advertConfig\":{\"skipLogin\":true}}}");
        assertTrue(visible(launch(), R.id.consent_layout));
        assertTrue(SharePreferenceUtils.getInstance().isSkipLogin());
    }

    @Test
    public void startAdPreloadsInterstitialAndEachRewardOnce() throws Exception {
        config(SAMPLE);
        click(launch(), R.id.agree_button);
        idle();
        // startAd being true in SAMPLE leads to one interstitial preload log and one reward
        // preload log per reward id, in list order.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAdManager").size());
        List<String> rewards = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RewardAdManager")) {
            rewards.add(item.msg);
        }
        assertEquals(List.of("preLoadReward 0 r1", "preLoadReward 0 r2"), rewards);
    }

    @Test
    public void hotStartReturnsToRunningGame() {
        MainActivity.isScendStart = true;
        // The launcher finishes at once and hands off to SplashActivity with isHotType true, which
        // finishes without starting the game again.
        assertTrue(launch().isFinishing());
        Intent splash = nextStarted();
        assertTrue(splash.getBooleanExtra("isHotType", false));
        Activity reached = AppStart.follow(splash);
        assertTrue(reached instanceof SplashActivity);
        assertTrue(reached.isFinishing());
        assertNull(nextStarted());
    }
}
