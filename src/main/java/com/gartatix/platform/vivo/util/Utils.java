/*
 * Reports whether a package is installed by asking the package manager for its info; a null
 * context, a null or blank name, and a failed lookup all give false.
 */
package com.gartatix.platform.vivo.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.trim().isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
