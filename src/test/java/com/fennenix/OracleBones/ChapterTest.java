/*
 * Exercises ChapterActivity and LevelSelector under Robolectric, with stage progress set to 30
 * before each test so chapters 0 and 1 are open and chapter 2 is locked. The first test drives
 * clicks through the real transition animations by drawing frames. The second sets the static
 * chapter fields directly and builds LevelSelector without an intent, since the selector reads
 * those fields.
 */
package com.fennenix.OracleBones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenix.OracleBones.GeneralDesign.PlayerPrefs;
import com.fennenix.OracleBones.GeneralDesign.SoundManager;
import com.fennenix.OracleBones.View.GameBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Story mode's chapter and level pick, with stage progress at 30 (chapter 1, level 6). */
@RunWith(RobolectricTestRunner.class)
public class ChapterTest {

    @Before
    public void progressAt30() {
        new PlayerPrefs(RuntimeEnvironment.getApplication()).setStageNo(30);
        SoundManager.loadSounds(RuntimeEnvironment.getApplication());
    }

    /** Draws frames as the screen would, so the view animations run to their end. */
    private static void play(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Up to 30 steps of 100 ms, three simulated seconds, covering the 500 ms slide and the 500
        // ms turn; stops early once the activity finishes.
        for (int i = 0; i < 30 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Robolectric advances view animations only as the view tree is drawn.
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void openChapterTurnsToItsLevelsAndLockedOneShowsDialog() {
        ChapterActivity chapters = Robolectric.buildActivity(ChapterActivity.class).setup().get();
        // Tag 2 is the third chapter, which needs 48 stages.
        chapters.getWindow().getDecorView().findViewWithTag(2).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        play(chapters);
        // A locked chapter starts nothing, even after the animation time has passed.
        assertNull(shadowOf(chapters).getNextStartedActivity());

        chapters.getWindow().getDecorView().findViewWithTag(1).performClick();
        play(chapters);
        Intent levels = shadowOf(chapters).getNextStartedActivity();
        assertEquals(LevelSelector.class.getName(), levels.getComponent().getClassName());
        LevelSelector selector = Robolectric.buildActivity(LevelSelector.class, levels).setup().get();
        // Chapter 1's background carries over to the level grid, matching chapterImages[1].
        assertEquals(R.drawable.chapters_bg2,
                shadowOf(selector.findViewById(R.id.level_selector).getBackground()).getCreatedFromResId());
    }

    @Test
    public void levelsUpToProgressOpenAndLaterOnesAreLocked() {
        // Both static fields are set, as onClick would set them.
        ChapterActivity.currentChapter = ChapterActivity.selectedChapter = 1;
        LevelSelector selector = Robolectric.buildActivity(LevelSelector.class).setup().get();
        GridView grid = (GridView) selector.findViewById(R.id.gridview);
        // Positions 6 and 7 are levels 30 and 31 of chapter 1 (24 plus the position); progress 30
        // opens the first but not the second.
        ImageView open = (ImageView) grid.getAdapter().getView(6, null, grid);
        ImageView locked = (ImageView) grid.getAdapter().getView(7, null, grid);
        assertEquals(R.drawable.chapters_button7, shadowOf(open.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.chapters_button_lock, shadowOf(locked.getDrawable()).getCreatedFromResId());

        shadowOf(grid).performItemClick(7);
        assertEquals("您必须通过前面的关卡才能解锁本关卡。", message());
        // Chapter 2, position 0, is level 48, past progress, and gives the chapter-lock message
        // instead; currentChapter is read at click time.
        ChapterActivity.currentChapter = 2;
        shadowOf(grid).performItemClick(0);
        assertEquals("您必须通过前面大关中的所有小关才能解锁本关卡。", message());
        assertNull(shadowOf(selector).getNextStartedActivity());

        ChapterActivity.currentChapter = 1;
        // A non-zero score, to show that starting a level resets it.
        OracleBones.score = 55;
        shadowOf(grid).performItemClick(6);
        assertEquals(OracleBones.class.getName(),
                shadowOf(selector).getNextStartedActivity().getComponent().getClassName());
        // The level index is 1 * 24 + 6.
        assertEquals(30, GameBoard.levelIndex);
        assertEquals(0, OracleBones.score);
    }

    private static String message() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message))
                .getText().toString();
    }
}
