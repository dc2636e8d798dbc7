/*
 * Follows a cold start in Robolectric. It takes the launcher intent from the package manager,
 * builds and sets up that activity, and runs the main looper for three seconds of clock time. It
 * then builds the activity the start screen launched, from the intent it sent. The names of both
 * screens are printed; there are no assertions.
 */
package com.fennenix.OracleBones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host, Robolectric, from the manifest's launcher, and follows it to the
 * screen it opens (README: the start command). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launcher entry, so nothing here names the start
        // activity.
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        System.out.println("started " + screen.getSimpleName());
        // Advances the looper clock by three seconds, running work posted with a delay up to then.
        // If nothing was started by then, next is null and the following line throws.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity opened = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("opened " + opened.getClass().getSimpleName());
    }
}
