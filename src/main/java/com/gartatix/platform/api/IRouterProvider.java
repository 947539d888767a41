/*
 * Starts the privacy, user-consent or main screen from the given Activity.
 */
package com.gartatix.platform.api;

import android.app.Activity;

public interface IRouterProvider {

    void startPrivacy(Activity activity);

    void startUserConsent(Activity activity);

    void startMain(Activity activity);
}
