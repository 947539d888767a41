/*
 * Stand-in for the download SDK's permission callback (outside code that can't be had here).
 */
package com.ss.android.download.api.config;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
