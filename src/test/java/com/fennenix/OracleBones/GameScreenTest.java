/*
 * Drives the OracleBones game activity under Robolectric, with StageTable.selected 1 for story
 * play and 2 for compete play. start resets the statics the game keeps between runs and builds the
 * activity, whose timer thread then runs for real. play stops that thread so a test advances the
 * board by hand, while the timeout tests keep it running and poll with await. clearBoard plays a
 * level out with hints, and shown and click reach whatever dialog the game raises. Modes seen
 * here: 3 while paused, 4 in play, 5 after a shuffle, 7 after a restart.
 */
package com.fennenix.OracleBones;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fennenix.OracleBones.GeneralDesign.PlayerPrefs;
import com.fennenix.OracleBones.GeneralDesign.SoundManager;
import com.fennenix.OracleBones.GeneralDesign.StageTable;
import com.fennenix.OracleBones.View.GameBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Play through the game screen, started as Splash and LevelSelector start it. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    ActivityController<OracleBones> ctl;
    OracleBones activity;

    void start(int selected, int level) {
        SoundManager.loadSounds(RuntimeEnvironment.getApplication());
        // Any media source reports a one-second length, so the shadow player can prepare the
        // game's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StageTable.selected = selected;
        GameBoard.levelIndex = level;
        // Statics outlive an activity, so they are reset before each build; 3000 is both the limit
        // and the starting time.
        OracleBones.score = 0;
        OracleBones.timeMax = OracleBones.timeLeft = 3000;
        ctl = Robolectric.buildActivity(OracleBones.class).setup();
        activity = ctl.get();
    }

    /** Stops the timer so the test steps the game itself, in play (mode 4). */
    void play() throws InterruptedException {
        activity.timer.running = false;
        // join waits for the thread to exit, so no timer tick changes state after this.
        activity.timer.join();
        // Runs anything the timer posted before it stopped.
        ShadowLooper.idleMainLooper();
        GameBoard.setMode(4);
    }

    @After
    public void stopTimer() {
        // Ends the timer loop so the thread does not outlive the test.
        activity.timer.running = false;
    }

    static AlertDialog shown() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null once a dialog is dismissed, so only a live dialog counts.
        return d != null && d.isShowing() ? d : null;
    }

    static void click(int button) {
        shown().getButton(button).performClick();
        // Lets handlers posted by the button click run before the assertions.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the running timer drive the game until a dialog shows. */
    static AlertDialog await() throws InterruptedException {
        // Up to 200 rounds of 10 ms, about two seconds of real time, for the timer thread to post
        // its dialog.
        for (int i = 0; i < 200 && shown() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return shown();
    }

    /** Links hinted pairs, drawing frames as the screen does, until a dialog or another level. */
    void clearBoard() {
        int level = GameBoard.levelIndex;
        Bitmap frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        // Up to 3000 steps; stops when a dialog shows (story) or the level index changes (compete
        // moves on by itself).
        for (int i = 0; i < 3000 && level == GameBoard.levelIndex && shown() == null; i++) {
            // Hints only in play with no links in flight, so each pair finishes before the next
            // one starts.
            if (GameBoard.getMode() == 4 && GameBoard.pendingLinks.isEmpty()) {
                OracleBones.gameController.showHint();
            }
            activity.boardView.draw(new Canvas(frame));
            OracleBones.gameController.update();
        }
    }

    @Test
    public void storyClearPaysCoinsMovesProgressAndOffersNextLevelOrExit() throws Exception {
        start(1, 0);
        play();
        clearBoard();
        // Clearing leaves no time on the clock.
        assertEquals(0, OracleBones.timeLeft);
        assertTrue(activity.gameData.getCoins() > 500);
        // Story progress moves to 1 after clearing level 0.
        assertEquals(1, activity.gameData.getStageNo());
        // Positive starts the next level on a fresh board; negative after the second clear leaves
        // the game.
        click(BUTTON_POSITIVE);
        assertEquals(1, GameBoard.levelIndex);
        assertFalse(OracleBones.gameController.isBoardCleared());
        clearBoard();
        click(BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void competeClearPaysCoinsAndStartsTheNextLevelItself() throws Exception {
        start(2, 144);
        play();
        // Time is left on the clock so that the clear, not a timeout, ends the level.
        OracleBones.timeLeft = 1000;
        clearBoard();
        assertEquals(145, GameBoard.levelIndex);
        assertTrue(activity.gameData.getCoins() > 500);
        assertFalse(OracleBones.gameController.isBoardCleared());
        // Compete play raises no dialog between levels.
        assertNull(shown());
    }

    @Test
    public void itemsSpendOneEachAndShowAndStoreTheCounts() throws Exception {
        new PlayerPrefs(RuntimeEnvironment.getApplication()).setTimeReplenish(2);
        start(1, 0);
        play();
        Button shuffle = activity.findViewById(R.id.shuffle);
        Button link = activity.findViewById(R.id.auto_link);
        Button time = activity.findViewById(R.id.add_time);
        shuffle.performClick();
        // After a shuffle the board is in mode 5; once it is set back to 4, a second click leaves
        // it in 4.
        assertEquals(5, GameBoard.getMode());
        GameBoard.setMode(4);
        shuffle.performClick();
        assertEquals(4, GameBoard.getMode());
        link.performClick();
        // Auto link queues exactly one pair.
        assertEquals(1, GameBoard.pendingLinks.size());
        OracleBones.timeLeft = 100;
        time.performClick();
        // Adding time gives 800: 100 becomes 900.
        assertEquals(900, OracleBones.timeLeft);
        OracleBones.timeLeft = OracleBones.timeMax - 100;
        time.performClick();
        // Near the limit the gain is capped at timeMax.
        assertEquals(OracleBones.timeMax, OracleBones.timeLeft);
        // A shuffle a second later, while the last pair still links on an empty board, takes none.
        GameBoard board = OracleBones.gameController;
        for (int i = 0; i < 3000 && !board.isBoardCleared(); i++) {
            if (GameBoard.getMode() == 4 && GameBoard.pendingLinks.isEmpty()) board.showHint();
            else board.update();
        }
        Thread.sleep(1001);
        shuffle.performClick();
        assertEquals(4, GameBoard.getMode());
        PlayerPrefs p = activity.gameData;
        // Button labels and stored counts must agree: shuffle 1, auto link 2, and time 0, the 2
        // set at the start less two uses.
        assertEquals("1 2 0", shuffle.getText() + " " + link.getText() + " " + time.getText());
        assertEquals("1 2 0", p.getShuffle() + " " + p.getAutoLink() + " " + p.getTimeReplenish());
    }

    @Test
    public void pauseOpensOnceResumesRestartsInStoryOnlyAndQuits() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        start(1, 0);
        play();
        activity.findViewById(R.id.pause).performClick();
        activity.dispatchKeyEvent(back);
        ctl.pause();
        // The pause button, the back key and the activity pausing together still open only one
        // dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(3, GameBoard.getMode());
        click(BUTTON_POSITIVE);
        assertEquals(4, GameBoard.getMode());
        // Resuming marks the activity active again.
        assertTrue(activity.isActive);
        ctl.resume();
        activity.dispatchKeyEvent(back);
        OracleBones.timeLeft = 5;
        // Neutral restarts the level: mode 7 and a full clock, from 5 back to 3000.
        click(BUTTON_NEUTRAL);
        assertEquals(7, GameBoard.getMode());
        assertEquals(OracleBones.timeMax, OracleBones.timeLeft);
        GameBoard.setMode(4);
        // Pausing the activity in play opens the pause dialog again, whose negative button quits.
        ctl.pause();
        click(BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        start(2, 144);
        play();
        activity.findViewById(R.id.pause).performClick();
        // Compete play hides the restart button.
        assertEquals(View.GONE, shown().getButton(BUTTON_NEUTRAL).getVisibility());
    }

    @Test
    public void timeOutShowsGameOverWithAgainAndQuit() throws Exception {
        start(1, 0);
        // No play() call: the timer keeps running and must notice by itself that time is out.
        GameBoard.setMode(4);
        OracleBones.timeLeft = 0;
        assertEquals(activity.getString(R.string.gameover), shadowOf(await()).getTitle());
        OracleBones.score = 50;
        Thread old = activity.timer;
        click(BUTTON_POSITIVE);
        assertEquals(0, OracleBones.score);
        // Playing again starts a new timer thread and refills the time.
        assertNotSame(old, activity.timer);
        assertTrue(activity.timer.isAlive());
        assertEquals(OracleBones.timeMax, OracleBones.timeLeft);
        GameBoard.setMode(4);
        OracleBones.timeLeft = 0;
        await();
        click(BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void competeTimeOutFromHundredAsksNameThenOpensRanking() throws Exception {
        start(2, 144);
        activity.gameData.setPlayerName("Lin");
        GameBoard.setMode(4);
        OracleBones.score = 150;
        OracleBones.timeLeft = 0;
        // The name dialog comes prefilled with the saved name.
        EditText name = await().findViewById(R.id.namefield);
        assertEquals("Lin", name.getText().toString());
        // A blank name is stored as the ranking_unknow_name string.
        name.setText(" ");
        click(BUTTON_POSITIVE);
        Intent ranking = shadowOf(activity).getNextStartedActivity();
        assertEquals(GlobalRankingActivity.class.getName(), ranking.getComponent().getClassName());
        // The final score goes to the ranking screen as the score extra.
        assertEquals(150, ranking.getIntExtra("score", 0));
        assertEquals(activity.getString(R.string.ranking_unknow_name),
                activity.gameData.getPlayerName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerClickPausesAndClosingItsPageResumes() throws Exception {
        start(1, 0);
        play();
        ((ViewGroup) activity.findViewById(R.id.adcontainer)).getChildAt(0).performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // Clicking the banner opens its page dialog and the pause alert together, pausing the
        // game.
        assertNotNull(shown());
        assertEquals(3, GameBoard.getMode());
        // Dismissing the page resumes play without the pause alert being answered.
        page.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isActive);
        assertEquals(4, GameBoard.getMode());
    }
}
