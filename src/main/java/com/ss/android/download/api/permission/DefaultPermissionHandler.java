/*
 * Requests Android runtime permissions and reports the outcome through a PermissionCallback. On
 * Android M and newer, requestPermissions stores the callback and asks the activity, and
 * onRequestPermissionsResult later reports to it. On older versions the callback is told granted
 * at once.
 */
package com.ss.android.download.api.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.config.PermissionHandler;

public class DefaultPermissionHandler implements PermissionHandler {

    /**
     * Holds the callback of the latest request; a newer request replaces it, and it is never
     * cleared after reporting.
     */
    private PermissionCallback callback;

    @Override
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.callback = callback;
            activity.requestPermissions(permissions, 1);
        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    @Override
    public boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Empty results, as from a cancelled request, report nothing.
        if (grantResults.length > 0 && callback != null) {
            // The first denied permission is reported; granted only when no permission was
            // denied.
            int i = 0;
            // For results [GRANTED, DENIED, GRANTED] the loop stops at i=1 and reports
            // permissions[1]; it never passes the last index, so the checks below stay in bounds.
            while (i < grantResults.length - 1 && grantResults[i] != PackageManager.PERMISSION_DENIED) {
                i++;
            }
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                callback.onDenied(permissions[i]);
            } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
            }
        }
    }


}
