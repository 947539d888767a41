/*
 * Checks that DefaultPermissionHandler asks the activity for the permissions with request code 1
 * and turns each result into at most one PermissionCallback call. Also checks that hasPermission
 * follows what the application has been granted.
 */
package com.ss.android.download.api.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.ss.android.download.api.config.PermissionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download SDK's permission handler.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultPermissionHandlerTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void requestReportsGrantedAndDenied() {
        // A real started activity is needed because the request goes through it, and its shadow
        // records the last request.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        DefaultPermissionHandler handler = new DefaultPermissionHandler();
        handler.requestPermissions(activity, STORAGE, new PermissionCallback() {
            @Override
            public void onGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied(String permission) {
                results.add("denied " + permission);
            }
        });
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The handler keeps the callback after the first answer. Granted gives onGranted, the
        // later denial gives onDenied with the permission name, and an empty grant array gives no
        // call at all.
        handler.onRequestPermissionsResult(activity, 1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        handler.onRequestPermissionsResult(activity, 1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        handler.onRequestPermissionsResult(activity, 1, STORAGE, new int[0]);
        assertEquals(List.of("granted", "denied " + STORAGE[0]), results);
    }

    @Test
    public void hasPermissionFollowsGrant() {
        DefaultPermissionHandler handler = new DefaultPermissionHandler();
        // Nothing is granted by default under Robolectric. A null context answers false rather
        // than throwing.
        assertFalse(handler.hasPermission(RuntimeEnvironment.getApplication(), STORAGE[0]));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        assertTrue(handler.hasPermission(RuntimeEnvironment.getApplication(), STORAGE[0]));
        assertFalse(handler.hasPermission(null, STORAGE[0]));
    }
}
