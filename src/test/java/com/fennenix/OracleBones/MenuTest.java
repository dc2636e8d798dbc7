/*
 * Drives the main menu (Splash) in Robolectric by clicking each button and reading back the
 * activity it started from the shadow. The menu also rewrites the static fields OracleBones.score,
 * GameBoard.levelIndex and StageTable.selected, which other screens read. The test seeds them with
 * nonzero values first, so the asserts can only pass if the click overwrote them.
 */
package com.fennenix.OracleBones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fennenix.OracleBones.GeneralDesign.StageTable;
import com.fennenix.OracleBones.View.GameBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each menu button opens its screen with the state that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Returns the latest intent the menu started. getNextStartedActivity takes it off
     * Robolectric's queue, so each click's intent can be read once.
     */
    private Intent click(Splash menu, int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        Splash menu = Robolectric.buildActivity(Splash.class).setup().get();
        // Nonzero seeds: the asserts below pass only if starting a game resets score and level to
        // 0.
        OracleBones.score = 7;
        GameBoard.levelIndex = 9;
        assertEquals(ChapterActivity.class.getName(), click(menu, R.id.start_game).getComponent().getClassName());
        assertEquals(1, StageTable.selected);
        assertEquals(0, GameBoard.levelIndex);
        assertEquals(0, OracleBones.score);

        OracleBones.score = 7;
        assertEquals(OracleBones.class.getName(), click(menu, R.id.compete_mode).getComponent().getClassName());
        assertEquals(2, StageTable.selected);
        // Compete mode goes straight to the game screen at level 144 under selection 2, with no
        // chapter list in between.
        assertEquals(144, GameBoard.levelIndex);
        assertEquals(0, OracleBones.score);

        assertEquals(GlobalRankingActivity.class.getName(), click(menu, R.id.score_board).getComponent().getClassName());
        assertEquals(ShopActivity.class.getName(), click(menu, R.id.mantra_shop).getComponent().getClassName());
        Intent help = click(menu, R.id.splash_help);
        // The guide is built from the very intent the menu sent. Opened this way, its start button
        // is hidden.
        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals(View.GONE, helpActivity.findViewById(R.id.startBtn).getVisibility());

        click(menu, R.id.exit);
        assertTrue(menu.isFinishing());
    }
}
