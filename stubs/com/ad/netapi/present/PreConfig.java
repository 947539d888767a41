/*
 * Stand-in for the ad SDK's config request (outside code that can't be had here). The config
 * server is replaced by the JSON file that the system property "ad.config" names; the README shows
 * its form. The answer is posted to the main thread, as a network answer would be.
 */
package com.ad.netapi.present;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ad.manager.AdvertConfigManager;
import com.ad.netapi.bean.AdConfigRes;
import com.ad.netapi.bean.AdvertListBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PreConfig {
    private static final String TAG = "PreConfig";
    private static final int SUCCESS = 200;

    public interface IConfig {
        void successConfig(AdConfigRes res);

        void failConfig(int code, String msg);
    }

    public void getConfig(long startTime, IConfig callback, String requestId) {
        Log.d(TAG, "getConfig: " + requestId + " at " + startTime);
        Handler main = new Handler(Looper.getMainLooper());
        JSONObject json;
        try {
            json = readConfig();
        } catch (Exception e) {
            main.post(() -> callback.failConfig(-1, e.getMessage()));
            return;
        }
        int code = json.optInt("code", SUCCESS);
        if (code != SUCCESS) {
            main.post(() -> callback.failConfig(code, json.optString("msg")));
            return;
        }
        JSONObject splash = json.optJSONObject("splashAd");
        List<AdvertListBean> rewards = new ArrayList<>();
        JSONArray rewardAds = json.optJSONArray("rewardAds");
        for (int i = 0; rewardAds != null && i < rewardAds.length(); i++) {
            rewards.add(new AdvertListBean(rewardAds.optJSONObject(i).optString("advertId")));
        }
        AdvertConfigManager.getInstance().setAdverts(
                splash == null ? null : new AdvertListBean(splash.optString("advertId")), rewards);
        AdConfigRes res = new AdConfigRes(json);
        main.post(() -> callback.successConfig(res));
    }

    static JSONObject readConfig() throws IOException, JSONException {
        String path = System.getProperty("ad.config");
        if (path == null || path.isEmpty()) {
            throw new IOException("ad.config is not set");
        }
        return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }
}
