/*
 * Requests the OAID and the install referrer, and reports each result or exception through its own
 * two-method callback.
 */
package com.gartatix.platform.api;

public interface IPlatformInfoService {

    public interface OAIDCallback {
        void onSuccess(String oaid);

        void onError(Exception e);
    }

    public interface ReferrerCallback {
        void onSuccess(String referrer);

        void onError(Exception exception);
    }

    void getOAID(OAIDCallback callback);

    void getInstallReferrer(ReferrerCallback callback);
}
