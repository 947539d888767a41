/*
 * Stand-in for the ad SDK's interstitial ads (an ad service is not rebuilt): it logs the request.
 */
package com.ad.sdk.ad;

import android.app.Activity;
import android.util.Log;

public class InterstitialAdManager {
    public static void preLoadInterstitial(Activity activity, int index) {
        Log.d("InterstitialAdManager", "preLoadInterstitial " + index);
    }
}
