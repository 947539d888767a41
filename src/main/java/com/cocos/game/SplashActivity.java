/*
 * Routes a launch through the registered router: without the isHotType extra it opens the main
 * screen, with it it opens nothing, and it finishes either way.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

import com.gartatix.platform.api.HostRegistry;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A hot start only returns to the game that is already running.
        if (!getIntent().getBooleanExtra("isHotType", false)) {
            HostRegistry.getRouterProvider().startMain(this);
        }
        finish();
    }
}
