/*
 * Stand-in for the ad SDK's reward ads (an ad service is not rebuilt): it logs the request.
 */
package com.ad.sdk.ad;

import android.app.Activity;
import android.util.Log;

public class RewardAdManager {
    public static void preLoadReward(Activity activity, int index, String advertId) {
        Log.d("RewardAdManager", "preLoadReward " + index + " " + advertId);
    }
}
