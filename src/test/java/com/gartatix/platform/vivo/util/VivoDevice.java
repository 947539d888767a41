/*
 * Fakes the vivo OAID source for tests. withOaid clears VivoOaidHelper's private static cache by
 * reflection, overrides the support property, sets the value the provider answers and registers
 * OaidProvider under authority com.vivo.vms.IdProvider. OaidProvider reads the static oaid field
 * on every query, so tests can change it afterwards without registering again.
 */
package com.gartatix.platform.vivo.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * The vivo device's part under Robolectric: the OAID support property and the ID provider.
 */
public final class VivoDevice {
    private VivoDevice() {
    }

    /** Answers the OAID query as a vivo device would. */
    public static class OaidProvider extends ContentProvider {
        /**
         * Shared by every provider instance and read on each query. A null value yields a row
         * holding null.
         */
        public static String oaid;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{oaid});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A device whose ID provider answers the given OAID; the helper's cache starts empty. */
    public static void withOaid(String supported, String oaid) {
        // The name cachedOaid must match the field in VivoOaidHelper, or this fails at run time.
        ReflectionHelpers.setStaticField(VivoOaidHelper.class, "cachedOaid", null);
        ShadowSystemProperties.override("persist.sys.identifierid.supported", supported);
        OaidProvider.oaid = oaid;
        Robolectric.setupContentProvider(OaidProvider.class, "com.vivo.vms.IdProvider");
    }
}
