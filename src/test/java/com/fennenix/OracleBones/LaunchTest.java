/*
 * Verifies first-launch routing. launchThroughLogo starts LogoActivity with the package's launcher
 * intent, idles past its two-second delay and returns the intent it started. Because app state
 * persists within one test, the second launch sees the first run already recorded. The test also
 * checks that launching has created the scoreboard table in oracle_game.db.
 */
package com.fennenix.OracleBones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The launcher opens the help guide with its start button once, then the main menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Intent launchThroughLogo() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity logo = Robolectric.buildActivity(LogoActivity.class, launch).setup().get();
        // Three simulated seconds, past the 2000 ms postDelayed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The logo screen finishes itself after handing off.
        assertTrue(logo.isFinishing());
        return shadowOf(logo).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensHelpWithStartButtonThenMenu() {
        Intent first = launchThroughLogo();
        assertEquals(HelpActivity.class.getName(), first.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, first).setup().get();
        // Only the first run shows the start button.
        assertEquals(View.VISIBLE, help.findViewById(R.id.startBtn).getVisibility());

        Intent second = launchThroughLogo();
        assertEquals(Splash.class.getName(), second.getComponent().getClassName());

        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("oracle_game.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        // sqlite_master lists the database's tables; exactly one named scoreboard must exist.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[] { "scoreboard" });
        assertEquals(1, c.getCount());
        c.close();
        db.close();
    }
}
