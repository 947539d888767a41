/*
 * Backs the platform's preference provider with the app's private "game_settings" file, storing
 * the consent and skip-login flags; both read false until they are set.
 */
package com.cocos.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cocos.game.App;
import com.gartatix.platform.api.ISharePreferenceProvider;

public class SharePreferenceUtils implements ISharePreferenceProvider {
    private static final String PREFS_NAME = "game_settings";
    private static final String KEY_USER_CONSENT_AGREED = "user_consent_agreed";
    private static final String KEY_SKIP_LOGIN = "skip_login";
    private static final SharePreferenceUtils INSTANCE = new SharePreferenceUtils();

    public static SharePreferenceUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Looked up on every call rather than cached, so App.onCreate must have set the instance
        // first; Android hands back the same object for the same name.
        return App.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isUserConsentAgreed() {
        return prefs().getBoolean(KEY_USER_CONSENT_AGREED, false);
    }

    public void setUserConsentAgreed(boolean agreed) {
        // apply() writes to disk in the background, but the next getter already sees the new
        // value.
        prefs().edit().putBoolean(KEY_USER_CONSENT_AGREED, agreed).apply();
    }

    @Override
    public boolean isSkipLogin() {
        return prefs().getBoolean(KEY_SKIP_LOGIN, false);
    }

    public void setSkipLogin(boolean skipLogin) {
        prefs().edit().putBoolean(KEY_SKIP_LOGIN, skipLogin).apply();
    }
}
