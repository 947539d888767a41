/*
 * Shows the consent screen on a fresh launch and decides when to move on to SplashActivity.
 * onCreate starts a preload, and its callback either fetches data or calls setView. Fetching data
 * (getLoadData) first makes sure an OAID is known, then calls getConfig. getConfig's callbacks
 * store the ad config and preload ads once, then either go back to setView (after a successful
 * preload) or open SplashActivity. The callbacks share the fields hasAgreed, isPreload and
 * isActivityOnDestroy, and the back key is swallowed until consent is given.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ad.manager.AdvertConfigManager;
import com.ad.manager.DeviceInfoUtils;
import com.ad.netapi.bean.AdConfigRes;
import com.ad.netapi.bean.AdvertListBean;
import com.ad.netapi.present.PreConfig;
import com.ad.netapi.present.PreLoadPre;
import com.ad.sdk.ad.InterstitialAdManager;
import com.ad.sdk.ad.RewardAdManager;
import com.ad.sdk.ad.config.AdLocalConfig;
import com.cocos.compat.common.R;
import com.cocos.game.utils.AdConfigUtils;
import com.cocos.game.utils.SharePreferenceUtils;
import com.cocos.game.utils.UniIdGenerator;
import com.gartatix.platform.api.HostRegistry;
import com.gartatix.platform.api.IPlatformInfoService;

public class UserConsentActivity extends Activity {
    private static final String TAG = "MyUserConsentActivity";

    private TextView userAgreementLink;
    private TextView privacyPolicyLink;
    private Button agreeButton;
    private Button rejectButton;
    private ImageButton ageRatingButton;

    /**
     * Copy of the stored consent flag. It is set in onCreate, setView, onClickAgree and
     * successConfig, and read by the back-key handlers and both config callbacks.
     */
    private boolean hasAgreed = false;
    /**
     * Lets successConfig preload ads at most once per activity instance, even when a retry calls
     * getConfig again.
     */
    private boolean isFirst = true;
    /**
     * Set in onDestroy. The preload and config callbacks check it and return early, so they never
     * touch views of a destroyed activity.
     */
    private boolean isActivityOnDestroy;

    private long startTime;
    /**
     * Static, so the splash ad chosen in successConfig is still readable after this activity
     * finishes. Each successful config load replaces it.
     */
    public static AdvertListBean advertListBean = new AdvertListBean();
    private PreConfig.IConfig iConfig;
    private PreLoadPre.IPreLoad iPreLoad;
    /**
     * Result of the preload. When true, config is fetched before the consent layout is shown. When
     * false, consent is shown first and config is fetched afterwards.
     */
    private boolean isPreload;
    private String requestID;
    /**
     * Once set, onClickAgree returns at once. It is never reset, so agreeing can only start one
     * load.
     */
    private boolean isClickAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_consent);

        // startTime is sent as the config request time and also prefixes requestID, giving a value
        // shaped like "<millis>-<uuid>".
        startTime = System.currentTimeMillis();
        requestID = startTime + "-" + UniIdGenerator.generateUUID();

        // On a second start the consent flow is skipped. SplashActivity opens with isHotType set
        // and no transition, and this activity finishes before any view setup or preload.
        if (MainActivity.isScendStart) {
            Intent intent = new Intent(UserConsentActivity.this, SplashActivity.class);
            intent.putExtra("isHotType", true);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
            return;
        }

        Log.d(TAG, "onCreate: ");

        initViews();

        // Stored consent is read before the preload, so setView and the back-key handlers see it
        // even if they run before any callback.
        hasAgreed = SharePreferenceUtils.getInstance().isUserConsentAgreed();
        iPreLoad = new PreLoadPre.IPreLoad() {
            @Override
            public void loadSucess(boolean bool) {
                Log.d(TAG, "loadSucess: preload " + bool);
                // The preload result also decides whether device information may be read.
                // getConfig later sets this to true whatever the result.
                DeviceInfoUtils.getInstance().setCanGetDevice(bool);
                isPreload = bool;
                if (isActivityOnDestroy) {
                    return;
                }
                // A successful preload fetches config first, and setView is reached later from
                // successConfig. A failed preload shows the consent decision right away.
                if (bool) {
                    getLoadData();

                } else {
                    setView();
                }
            }

            @Override
            public void failLoad(int code, String msg) {
                Log.d(TAG, "failLoad: preload " + msg);
                if (isActivityOnDestroy) {
                    return;
                }
                setView();
            }
        };
        new PreLoadPre().preLoad(iPreLoad);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent: ");
    }

    /**
     * Picks between showing the consent layout and moving on. A config that hides the agreement
     * counts as consent and is saved. With consent, a preloaded start notifies the SDK and opens
     * SplashActivity. Without a preload it loads data instead, and because isPreload is false,
     * successConfig then opens SplashActivity directly.
     */
    private void setView() {
        if (AdConfigUtils.getAdvertConfig() != null && AdConfigUtils.getAdvertConfig().isAgreementHidden()) {
            SharePreferenceUtils.getInstance().setUserConsentAgreed(true);
            hasAgreed = true;
        }
        View consentLayout = findViewById(R.id.consent_layout);
        if (hasAgreed) {
            consentLayout.setVisibility(View.GONE);
            if (isPreload) {
                HostRegistry.getSdkInitializerService().notifyPrivacyAgreed();
                startActivity(new Intent(UserConsentActivity.this, SplashActivity.class));
                overridePendingTransition(0, 0);
                finish();
            } else {
                getLoadData();
            }
        } else {
            consentLayout.setVisibility(View.VISIBLE);
            // Null checks are needed because onDestroy clears these fields while a callback may
            // still reach this method.
            if (agreeButton != null) {
                agreeButton.setText(R.string.agree);
            }
            if (rejectButton != null) {
                rejectButton.setText(R.string.reject);
            }
        }
    }

    /**
     * Binds the views and their click listeners. consent_layout starts hidden, so nothing is shown
     * until setView decides.
     */
    private void initViews() {
        TextView titleText = findViewById(R.id.title_text);
        TextView contentText = findViewById(R.id.content_text);
        userAgreementLink = findViewById(R.id.user_agreement_link);
        privacyPolicyLink = findViewById(R.id.privacy_policy_link);
        TextView copyrightOwner = findViewById(R.id.copyright_owner);
        TextView softwareCopyrightNumber = findViewById(R.id.soft_copyright_number);
        agreeButton = findViewById(R.id.agree_button);
        rejectButton = findViewById(R.id.reject_button);
        ageRatingButton = findViewById(R.id.age_rating_button);

        TextView healthAdviceTitle = findViewById(R.id.health_advice_title);
        TextView gameAdvice1 = findViewById(R.id.game_advice_1);
        TextView gameAdvice2 = findViewById(R.id.game_advice_2);
        TextView gameAdvice3 = findViewById(R.id.game_advice_3);
        TextView gameAdvice4 = findViewById(R.id.game_advice_4);
        TextView copyrightTitle = findViewById(R.id.copyright_label);
        TextView softwareCopyrightTitle = findViewById(R.id.software_copyright_label);
        TextView separator = findViewById(R.id.agreement_separator);

        titleText.setText(R.string.user_consent_title);

        setClickableContent(contentText);
        copyrightOwner.setText("Example Games Ltd.");
        softwareCopyrightNumber.setText("软著认000360534号");

        userAgreementLink.setOnClickListener(this::onUserAgreementClick);

        privacyPolicyLink.setOnClickListener(this::onPrivacyPolicyClick);

        agreeButton.setOnClickListener(this::onAgreeClick);

        rejectButton.setOnClickListener(this::onRejectClick);

        ageRatingButton.setOnClickListener(this::onAgeRatingClick);

        findViewById(R.id.consent_layout).setVisibility(View.GONE);

        applyTextColor(healthAdviceTitle, gameAdvice1, gameAdvice2, gameAdvice3, gameAdvice4,
                userAgreementLink, separator, privacyPolicyLink, copyrightTitle, copyrightOwner,
                softwareCopyrightTitle, softwareCopyrightNumber);
    }

    private void applyTextColor(TextView... textViews) {
        // No text color is configured, so the layout's default colors are kept
        Log.d(TAG, "USER_CONSENT_TEXT_COLOR is not configured, using default colors");
    }

    /**
     * After trimming, the string must start with "#" and have a length of 4, 5, 7 or 9, the "#"
     * included. For example, "#RRGGBB" is 7 and "#AARRGGBB" is 9. Anything else throws
     * IllegalArgumentException before Color.parseColor is called.
     */
    private int parseColor(String colorHex) throws IllegalArgumentException {
        colorHex = colorHex.trim();

        if (!colorHex.startsWith("#")) {
            throw new IllegalArgumentException("Color must start with #");
        }

        int length = colorHex.length();
        if (length != 4 && length != 5 && length != 7 && length != 9) {
            throw new IllegalArgumentException("Invalid color length: " + length);
        }

        return Color.parseColor(colorHex);
    }

    private void onUserAgreementClick(View view) {
        Log.i(TAG, "Click user agreement");
        onClickUserAgreement();
    }

    private void onPrivacyPolicyClick(View view) {
        Log.i(TAG, "Click privacy policy");
        onClickPrivacyPolicy();
    }

    /**
     * Taps are ignored while the loading overlay is visible, so agree cannot start a second load
     * during one in progress.
     */
    private void onAgreeClick(View view) {
        if (findViewById(R.id.ly_ad_load).getVisibility() == View.VISIBLE) {
            return;
        }
        onClickAgree();
    }

    private void onRejectClick(View view) {
        onClickReject();
    }

    private void onAgeRatingClick(View view) {
        showAgeRateDialog();
    }

    /**
     * Opens WebViewActivity with "url" and "title" extras. The inline link in the content text
     * uses this same method.
     */
    private void onClickUserAgreement() {
        Intent intent = new Intent(UserConsentActivity.this, WebViewActivity.class);
        intent.putExtra("url", "https://policy.example/user_agreement.html?appCompany=Example%20Games%20Ltd.");
        intent.putExtra("title", getString(R.string.user_agreement));
        startActivity(intent);
    }

    private void onClickPrivacyPolicy() {
        Intent intent = new Intent(UserConsentActivity.this, WebViewActivity.class);
        intent.putExtra("url", "https://privacy.example/privacy_policy.html?appCompany=Example%20Games%20Ltd.");
        intent.putExtra("title", getString(R.string.privacy_policy));
        startActivity(intent);
    }


    private void showAgeRateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("适龄提醒")
                .setMessage(R.string.age_rate)
                .setPositiveButton("关闭", null)
                .show();
    }

    /**
     * Builds the consent text with two tappable titles that open the same pages as the separate
     * link views.
     */
    private void setClickableContent(TextView contentText) {
        String fullText = "为了更好地保障您的个人权益，在使用前，请您阅读和理解我们的《用户协议》、《隐私政策》。如您已详细阅读并同意此协议。请点击\"同意\"开始游戏。如您拒绝，将无法进入游戏。";

        SpannableString spannableString = new SpannableString(fullText);

        String userAgreementText = "《用户协议》";
        String privacyPolicyText = "《隐私政策》";

        // indexOf finds the bracketed title. Adding 1 skips the opening bracket, and the span
        // covers the four characters inside it, so the brackets stay unstyled. If the title is
        // missing, no span is added.
        int userAgreementStart = fullText.indexOf(userAgreementText);
        if (userAgreementStart != -1) {
            userAgreementStart += 1;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.i(TAG, "Click user agreement link in dialog");
                    onClickUserAgreement();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true);
                }
            }, userAgreementStart, userAgreementStart + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int privacyPolicyStart = fullText.indexOf(privacyPolicyText);
        if (privacyPolicyStart != -1) {
            privacyPolicyStart += 1;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.i(TAG, "Click privacy policy link in dialog");
                    onClickPrivacyPolicy();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true);
                }
            }, privacyPolicyStart, privacyPolicyStart + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentText.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpans would draw but never receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //点击同意
    private void onClickAgree() {
        if (isClickAgree) {
            return;
        }
        Log.d(TAG, "ly_ad_load: show 349");
        // The overlay is shown before any work, so onAgreeClick rejects further taps from here on.
        findViewById(R.id.ly_ad_load).setVisibility(View.VISIBLE);
        isClickAgree = true;
        // Consent is saved before any navigation, so the next launch skips the layout even if
        // loading fails.
        if (!hasAgreed) {
            SharePreferenceUtils.getInstance().setUserConsentAgreed(true);
            hasAgreed = true;
            Log.i(TAG, "User agreed to terms for the first time");
        }
        // With a successful preload, the layout was shown by successConfig, so config is already
        // loaded and the app goes straight to splash. Otherwise config is fetched now.
        if (isPreload) {
            HostRegistry.getSdkInitializerService().notifyPrivacyAgreed();
            startActivity(new Intent(UserConsentActivity.this, SplashActivity.class));
            overridePendingTransition(0, 0);
            finish();

        } else {

            getLoadData();


        }

    }

    /**
     * Makes sure an OAID is known before requesting config. If none is stored, initPlatform is
     * called, and both of its callbacks continue to getConfig, so a failed OAID lookup does not
     * stop the flow.
     */
    private void getLoadData() {
        String oaid = AdLocalConfig.getInstance().getOaid();
        if (TextUtils.isEmpty(oaid)) {
            Log.d(TAG, "getLoadData: load oaid");
            Log.d(TAG, "ly_ad_load: show 375");
            findViewById(R.id.ly_ad_load).setVisibility(View.VISIBLE);
            App.get().initPlatform(new IPlatformInfoService.OAIDCallback() {
                @Override
                public void onSuccess(String oaid) {
                    Log.d(TAG, "onSuccess: oaid " + oaid);
                    getConfig();

                }

                @Override
                public void onError(Exception e) {
                    Log.d(TAG, "onError: " + e.getMessage());
                    getConfig();

                }
            });
        } else {
            Log.d(TAG, "getLoadData: oaid " + oaid);
            getConfig();
        }

    }

    /**
     * Rejecting ends the task and the process. Nothing is saved, so the consent screen appears
     * again on the next launch.
     */
    private void onClickReject() {
        Log.d(TAG, "User rejected agreement - exiting game directly");
        finishAndRemoveTask();
        System.exit(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume - resuming timer if needed");
    }

    /**
     * Callbacks that are still pending check isActivityOnDestroy and return. The listener and
     * field clearing below releases the views and callback objects this activity holds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityOnDestroy = true;

        Log.i(TAG, "onDestroy - stopping timer and cleaning up");
        if (iConfig != null) {
            iConfig = null;
        }
        if (iPreLoad != null) {
            iPreLoad = null;
        }
        if (userAgreementLink != null) {
            userAgreementLink.setOnClickListener(null);
        }
        if (privacyPolicyLink != null) {
            privacyPolicyLink.setOnClickListener(null);
        }
        if (agreeButton != null) {
            agreeButton.setOnClickListener(null);
        }
        if (rejectButton != null) {
            rejectButton.setOnClickListener(null);
        }
        if (ageRatingButton != null) {
            ageRatingButton.setOnClickListener(null);
        }
        userAgreementLink = null;
        privacyPolicyLink = null;
        agreeButton = null;
        rejectButton = null;
        ageRatingButton = null;
    }

    /**
     * Back is blocked at three levels (dispatchKeyEvent, onKeyDown and this method) while
     * hasAgreed is false. Each returns without calling super, so no path can leave the screen
     * before consent.
     */
    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed() called - hasAgreed: " + hasAgreed);
        if (!hasAgreed) {
            Log.i(TAG, "User has not agreed, blocking back key");
            return;
        }
        Log.i(TAG, "User has agreed, allowing back key");
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i(TAG, "onKeyDown BACK key detected - hasAgreed: " + hasAgreed);
            if (!hasAgreed) {
                Log.i(TAG, "Blocking back key in onKeyDown");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is consumed here. Other actions fall through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "dispatchKeyEvent BACK key detected - hasAgreed: " + hasAgreed);
            if (!hasAgreed) {
                Log.i(TAG, "Blocking back key in dispatchKeyEvent");
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Allows device info reads unconditionally, shows the overlay, then requests config. The
     * callback is kept in iConfig so onDestroy can drop it.
     */
    private void getConfig() {

        DeviceInfoUtils.getInstance().setCanGetDevice(true);

        Log.d(TAG, "ly_ad_load: show 491");
        findViewById(R.id.ly_ad_load).setVisibility(View.VISIBLE);
        iConfig = new PreConfig.IConfig() {
            @Override
            public void successConfig(AdConfigRes res) {
                if (isActivityOnDestroy) {
                    return;
                }
                Log.d(TAG, "ly_ad_load: gone 497");
                findViewById(R.id.ly_ad_load).setVisibility(View.GONE);
                // A flash-back response exits the process even though a config arrived.
                // finishAndRemoveTask runs first so the task is gone when System.exit kills the
                // process.
                if (res != null && res.isFlashBack()) {
                    finishAndRemoveTask();
                    Log.d(TAG, "System.exit --> PreConfig success but no config, request onExit");
                    System.exit(0);
                } else if (res != null) {
                    // The config is stored before the ad managers and the skip-login check read it
                    // through AdConfigUtils.
                    AdConfigUtils.setConfigRes(res);
                    advertListBean = AdvertConfigManager.getInstance().getSplashAd();

                    // Ads are preloaded only when the config enables start ads, and only on the
                    // first success because of isFirst. Each reward ad in the list is preloaded by
                    // its advert id.
                    if (AdConfigUtils.isStartAd()) {
                        if (isFirst) {
                            isFirst = false;
                            InterstitialAdManager.preLoadInterstitial(UserConsentActivity.this, 0);
                            if (AdvertConfigManager.getInstance().getRewardAds() != null && !AdvertConfigManager.getInstance().getRewardAds().isEmpty()) {
                                for (AdvertListBean advertListBean : AdvertConfigManager.getInstance().getRewardAds()) {
                                    RewardAdManager.preLoadReward(UserConsentActivity.this, 0, advertListBean.getAdvertId());
                                }
                            }
                        }
                    }

                    // Only a true skip-login flag is written. A false value leaves the stored
                    // setting unchanged.
                    if (res.getBrandConfig() != null
                            && res.getBrandConfig().getAdvertConfig() != null) {
                        if (AdConfigUtils.getAdvertConfig().isSkipLogin()) {
                            SharePreferenceUtils.getInstance().setSkipLogin(AdConfigUtils.getAdvertConfig().isSkipLogin());
                        }
                    }


                    // Both success and failure notify privacy consent before moving on, once the
                    // user has agreed. On success this follows the flash-back exit check; on
                    // failure it comes before that check. A preload reaches here before consent;
                    // then setView or the agree tap notifies.
                    if (hasAgreed) {
                        HostRegistry.getSdkInitializerService().notifyPrivacyAgreed();
                    }

                    // After a successful preload, consent is read again and skip-privacy is
                    // honoured and saved, then setView either shows the layout or moves on.
                    // Without a preload, this load came from setView or the agree tap, so the app
                    // goes straight to splash.
                    if (isPreload) {

                        hasAgreed = SharePreferenceUtils.getInstance().isUserConsentAgreed();
                        if (AdConfigUtils.getAdvertConfig() != null && AdConfigUtils.getAdvertConfig().isSkipPrivacy()) {
                            hasAgreed = true;
                            SharePreferenceUtils.getInstance().setUserConsentAgreed(hasAgreed);
                        }
                        setView();

                    } else {

                        startActivity(new Intent(UserConsentActivity.this, SplashActivity.class));
                        overridePendingTransition(0, 0);
                        finish();

                    }

                }
            }

            @Override
            public void failConfig(int code, String msg) {
                if (isActivityOnDestroy) {
                    return;
                }

                if (hasAgreed) {
                    HostRegistry.getSdkInitializerService().notifyPrivacyAgreed();
                }

                Log.d(TAG, "ly_ad_load: gone 543");
                findViewById(R.id.ly_ad_load).setVisibility(View.GONE);

                // A failure carries no response, so the flash-back check uses the config stored by
                // an earlier success, if there is one.
                if (AdConfigUtils.getConfigRes() != null && AdConfigUtils.getConfigRes().isFlashBack()) {
                    finishAndRemoveTask();
                    Log.d(TAG, "System.exit --> PreConfig fail, request onExit");
                    System.exit(0);
                } else {
                    // For failure code 302, an empty AdConfigRes replaces the stored config before
                    // the retry dialog is shown.
                    if (code == 302) {
                        AdConfigUtils.setConfigRes(new AdConfigRes());
                    }
                    Log.i(TAG, "failConfig: " + msg);
                    showNetworkDialog(UserConsentActivity.this, isPreload);
                }


            }
        };
        new PreConfig().getConfig(startTime, iConfig, requestID);
    }

    /**
     * Does nothing once the activity is finishing. Retry runs getLoadData again, which repeats the
     * OAID check and the config request. Exit only ends the task, without the System.exit used
     * elsewhere.
     */
    private void showNetworkDialog(Activity activity, boolean isPre) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle("网络异常")
                .setMessage("网络数据加载异常，请检查网络设置后重试。")
                .setPositiveButton("重试", (dialogInterface, i) -> {

                    getLoadData();
                })
                .setNegativeButton("退出", (dialogInterface, i) -> {
                    finishAndRemoveTask();
                }).show();

    }
}
