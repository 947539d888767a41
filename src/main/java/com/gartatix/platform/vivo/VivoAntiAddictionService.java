/*
 * Answers every anti-addiction query from VivoServices' verified age and played minutes, replying
 * synchronously through the callback and never calling onFailure.
 */
package com.gartatix.platform.vivo;

import android.app.Activity;

import com.gartatix.platform.api.IAntiAddictionService;
import com.gartatix.platform.api.PlatformCallback;
import com.gartatix.platform.api.model.AntiAddictionInfo;
import com.vivo.standin.VivoServices;

/**
 * vivo 实名认证与防沉迷：未实名或未成年用户限玩 60 分钟，成年用户不限时。
 */
class VivoAntiAddictionService implements IAntiAddictionService {
    static final int MINOR_DAILY_MINUTES = 60;
    static final int ADULT_AGE = 18;

    @Override
    public void checkAntiAddiction(Activity activity, PlatformCallback<AntiAddictionInfo> callback) {
        Integer age = VivoServices.verifiedAge();
        // Any known age counts as real-name verified; being an adult also needs an age of at least
        // 18.
        callback.onSuccess(new AntiAddictionInfo(age != null, isAdult(age), getRemainingTime()));
    }

    @Override
    public void showRealNameDialog(Activity activity, PlatformCallback<Boolean> callback) {
        // Succeeds with false, not a failure, when no age is verified.
        callback.onSuccess(VivoServices.verifiedAge() != null);
    }

    @Override
    public void submitPlayTime(int minutes) {
        VivoServices.addPlayTime(minutes);
    }

    /**
     * Minutes of play left; Integer.MAX_VALUE for a verified adult.
     */
    @Override
    public int getRemainingTime() {
        if (isAdult(VivoServices.verifiedAge())) {
            return Integer.MAX_VALUE;
        }
        // Example: 45 minutes played leaves 60 − 45 = 15; 75 minutes played gives −15, which is
        // clamped to 0. A missing age counts as a minor.
        return Math.max(0, MINOR_DAILY_MINUTES - VivoServices.playedMinutes());
    }

    private static boolean isAdult(Integer age) {
        return age != null && age >= ADULT_AGE;
    }
}
