/*
 * follow builds each activity, then takes the next started intent from the application shadow
 * until none is left, so a whole launch chain runs in one call. activityClass maps an intent's
 * component to its class, and print walks the view tree depth-first. UserConsentActivityTest
 * reuses follow and activityClass.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part under Robolectric. It launches the manifest's launcher activity with
 * the manifest's Application, lets the main looper run, starts each activity that is asked for,
 * and prints the activity it reached and the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Reached: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    /** Starts the activity of the intent and each one it asks for; returns the last. */
    static Activity follow(Intent intent) {
        Activity activity = null;
        // getNextStartedActivity removes the intent it returns, so each start is built once.
        // Example: a splash intent without isHotType builds SplashActivity, which starts
        // MainActivity, which starts nothing, so MainActivity is returned.
        for (; intent != null; intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        }
        // Null only when the first intent is null.
        return activity;
    }

    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Needs an explicit component; asSubclass throws ClassCastException if the class is
            // not an Activity.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // The whole subtree of a hidden view is skipped, whether the view is INVISIBLE or GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
