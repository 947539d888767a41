/*
 * Stand-in for the Cocos game screen: the engine is not rebuilt here. It records that the game
 * has started, so a later launch is a hot start.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    /**
     * Static, so it outlives this activity for the whole process; once it is true, a new launch
     * takes the hot-start path to SplashActivity with isHotType set.
     */
    public static boolean isScendStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isScendStart = true;
    }
}
