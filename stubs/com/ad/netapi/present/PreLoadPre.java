/*
 * Stand-in for the ad SDK's preload request (outside code that can't be had here): it answers the
 * "preload" flag of the config file that the system property "ad.config" names (see PreConfig).
 */
package com.ad.netapi.present;

import android.os.Handler;
import android.os.Looper;

public class PreLoadPre {

    public interface IPreLoad {
        void loadSucess(boolean bool);

        void failLoad(int code, String msg);
    }

    public void preLoad(IPreLoad callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            boolean preload = PreConfig.readConfig().optBoolean("preload");
            main.post(() -> callback.loadSucess(preload));
        } catch (Exception e) {
            main.post(() -> callback.failLoad(-1, e.getMessage()));
        }
    }
}
