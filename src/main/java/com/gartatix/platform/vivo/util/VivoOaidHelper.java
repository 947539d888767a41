/*
 * Fetches the device's OAID from a vendor content provider, only after a system property flags
 * support, and keeps the first non-empty value in a static cache. prefetch runs the query on a new
 * background thread, while getOaid returns the cache when set and otherwise queries on the calling
 * thread. Both paths write the same field, and nothing prevents them from querying at once.
 */
package com.gartatix.platform.vivo.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 兼容 VIVO 设备的 OAID 获取。
 */
public final class VivoOaidHelper {

    private static final String TAG = "VivoOaidHelper";
    private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
    /**
     * volatile so a value written by the prefetch thread is visible to getOaid. Empty results are
     * never stored, so later calls query again.
     */
    private static volatile String cachedOaid;

    private VivoOaidHelper() {}

    /**
     * 在后台线程预取 OAID。
     */
    public static void prefetch(Context context) {
        new Thread(() -> {
            String oaid = queryOaid(context);
            if (!TextUtils.isEmpty(oaid)) {
                cachedOaid = oaid;
            }
        }, "vivo-oaid-prefetch").start();
    }

    /**
     * 优先返回缓存对象，否则尝试在当前线程同步获取。
     */
    public static String getOaid(Context context) {
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        }
        String oaid = queryOaid(context);
        if (!TextUtils.isEmpty(oaid)) {
            cachedOaid = oaid;
        }
        return oaid;
    }

    private static String queryOaid(Context context) {
        if (context == null) {
            return null;
        }
        // Support requires the property to equal exactly "1". "0" is the default when it is unset
        // or reflection fails, so the provider is never queried then.
        if (!isOaidSupported()) {
            Log.d(TAG, "OAID not supported on this device");
            return null;
        }
        try {
            // try-with-resources closes the cursor; the outer catch turns any failure, such as a
            // missing provider or a thrown query, into null.
            try (Cursor cursor = context.getContentResolver().query(OAID_URI, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex returns -1 when the column is missing, which the next check
                    // rejects.
                    int index = cursor.getColumnIndex("value");
                    if (index >= 0) {
                        String value = cursor.getString(index);
                        if (!TextUtils.isEmpty(value)) {
                            Log.d(TAG, "OAID query result: " + value);
                            return value;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to query OAID", e);
        }
        return null;
    }

    private static boolean isOaidSupported() {
        String flag = getSystemProperty("persist.sys.identifierid.supported", "0");
        return TextUtils.equals(flag, "1");
    }

    private static String getSystemProperty(String key, String def) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getString = cls.getMethod("get", String.class, String.class);
            return (String) getString.invoke(null, key, def);
        } catch (Exception e) {
            Log.w(TAG, "Failed to read system property " + key, e);
            return def;
        }
    }
}
