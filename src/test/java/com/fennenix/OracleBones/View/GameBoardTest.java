/*
 * Plays the game screen (the OracleBones activity) in Robolectric, then calls GameBoard's rules
 * directly on its grid. GameBoard keeps grid, levelIndex, cellSize and the mode in static fields,
 * and OracleBones keeps score, timeLeft and gameController static. So start() sets selection,
 * level and score before building the activity, and every test reaches the board through those
 * statics. The playing area is the interior, indices 1 to length-2, inside a border ring. The
 * activity's timer thread is stopped after each test.
 */
package com.fennenix.OracleBones.View;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.fennenix.OracleBones.GeneralDesign.PlayerPrefs;
import com.fennenix.OracleBones.GeneralDesign.SoundManager;
import com.fennenix.OracleBones.GeneralDesign.StageTable;
import com.fennenix.OracleBones.GeneralDesign.Tile;
import com.fennenix.OracleBones.OracleBones;
import com.fennenix.OracleBones.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

/** Playing through the game screen, then GameBoard's rules: paths, drops, reshuffle, clearing. */
@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {
    OracleBones activity;
    GameBoard board;

    void start(int selected, int level) {
        SoundManager.loadSounds(RuntimeEnvironment.getApplication());
        // Gives every media source a 1000 ms length and no preparation delay. Robolectric's media
        // player shadow needs such information before it accepts a data source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StageTable.selected = selected;
        GameBoard.levelIndex = level;
        OracleBones.score = 0;
        activity = Robolectric.buildActivity(OracleBones.class).setup().get();
        // The board the activity created, reached through its static field.
        board = OracleBones.gameController;
    }

    @After
    public void stopTimer() {
        // Clears the flag the timer thread runs on. start() runs in every test, so activity is set
        // here.
        activity.timer.running = false;
    }

    /** Fills the interior with tiles of distinct types 10 * x + y. */
    static void fill() {
        // Touches only the interior; the border ring keeps whatever it held.
        for (int x = 1; x < GameBoard.grid.length - 1; x++) {
            for (int y = 1; y < GameBoard.grid[x].length - 1; y++) {
                // Types are distinct on these small boards, e.g. (2,3) gets 23. No two tiles match
                // until link() sets both to 0, and dropTilesPullsTheWayOfTheLevelType reads a
                // tile's origin back from the digits.
                GameBoard.grid[x][y] = new Tile(10 * x + y, 1);
            }
        }
    }

    void tap(int x, int y) {
        // gridToPixel gives the cell's top-left corner; half a cell is added to tap its centre.
        Point p = GameBoard.gridToPixel(x, y);
        int half = GameBoard.cellSize / 2;
        activity.findViewById(R.id.boardView).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x + half, p.y + half, 0));
    }

    @Test
    public void tappedPairLinksScoresVanishesAndTheRestDrop() throws Exception {
        start(1, 0); // 5 x 6, level type 1
        for (int x = 1; x < 6; x++) {
            for (int y = 1; y < 7; y++) assertNotNull(GameBoard.grid[x][y]);
        }
        ProgressBar bar = activity.findViewById(R.id.timebar);
        // Waits up to 200 rounds until the mode reads 4 and the time bar has fallen below its
        // maximum, which shows the timer runs.
        for (int i = 0; i < 200 && (GameBoard.getMode() != 4 || bar.getProgress() == bar.getMax()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(bar.getProgress() < bar.getMax());
        // Stops and joins the timer so it cannot touch the board during the taps. The idle then
        // runs anything it had already posted.
        activity.timer.running = false;
        activity.timer.join();
        ShadowLooper.idleMainLooper();

        // 90 has no partner, while 91 makes (1,1) and (2,1) a matching pair of neighbours.
        GameBoard.grid[3][3].type = 90;
        GameBoard.grid[1][1].type = GameBoard.grid[2][1].type = 91;
        // Kept to check the drop: after the pair clears, this tile from (1,2) must end up in
        // (1,1).
        Tile below = GameBoard.grid[1][2];
        tap(3, 3);
        tap(1, 1);
        // Tapping (1,1) after the unmatched (3,3) leaves only (1,1) selected, and (3,3) goes to
        // animState 2.
        assertEquals(Arrays.asList(new Point(1, 1)), board.selectedTiles);
        assertEquals(2, GameBoard.grid[3][3].animState);
        tap(2, 1);
        // The matched tile leaves the grid at once; its vanishing plays out over the next frames.
        assertNull(GameBoard.grid[1][1]);
        View view = activity.findViewById(R.id.boardView);
        Bitmap frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        // Twelve frames of drawing and updating. The pair is listed as vanished at frame 3 and the
        // list is empty by the end.
        for (int i = 0; i < 12; i++) {
            view.draw(new Canvas(frame));
            board.update();
            if (i == 3) assertEquals(1, GameBoard.vanishedTiles.size());
        }
        // One pair scored 80, starting from a score of 0.
        assertEquals(80, OracleBones.score);
        assertTrue(GameBoard.vanishedTiles.isEmpty());
        // The tile from below moved into (1,1), so at this level tiles drop toward y = 1.
        assertSame(below, GameBoard.grid[1][1]);
    }

    /**
     * Gives both ends type 0 so they match, then asks for a path. It returns null when there is
     * none; otherwise a list of the two ends and the turning points between them, in order.
     */
    List link(int x1, int y1, int x2, int y2) {
        GameBoard.grid[x1][y1].type = GameBoard.grid[x2][y2].type = 0;
        return board.findConnection(new Point(x1, y1), new Point(x2, y2));
    }

    @Test
    public void findConnectionStraightCornersBorderAndBlocked() {
        start(2, 144); // 3 x 4 inside an empty border
        fill();
        // Diagonal neighbours in a full interior: every route is blocked.
        assertNull(link(1, 1, 2, 2));
        // Opposite corners: no route is found, even along the border.
        assertNull(link(1, 1, 3, 4));
        // Both ends are in row 1, so the path runs through the border row y = 0, and its second
        // point is (1,0).
        assertEquals(new Point(1, 0), link(1, 1, 3, 1).get(1));
        // Emptying (2,2) and (2,3) opens column 2 between (2,1) and (2,4).
        GameBoard.grid[2][2] = GameBoard.grid[2][3] = null;
        // A straight path holds only its two ends.
        assertEquals(2, link(2, 1, 2, 4).size());
        // One turn, at the emptied (2,3).
        assertEquals(new Point(2, 3), link(2, 1, 3, 3).get(1));
        // From (1,2) the path turns at (2,2), then runs down the open column to (2,4).
        assertEquals(new Point(2, 2), link(1, 2, 2, 4).get(1));
        // Two turns: across to (2,2), down to (2,3), across to (3,3), with all four points listed.
        assertEquals(Arrays.asList(new Point(1, 2), new Point(2, 2), new Point(2, 3),
                new Point(3, 3)), link(1, 2, 3, 3));
    }

    @Test
    public void dropTilesPullsTheWayOfTheLevelType() {
        start(1, 0); // 5 x 6
        // Each expected string reads column 2 (types 1 and 2) or row 2 (types 3 and 4) after the
        // drop. A digit is the tile's original y or x; a dot is an empty cell. Types 1 and 2 pack
        // toward y = 1 and y = 6, and types 3 and 4 toward x = 1 and x = 5.
        String[] after = { "1356..", "..1356", "135..", "..135" };
        for (int type = 1; type <= 4; type++) {
            fill();
            boolean column = type < 3;
            // Empties index 2 and 4 of column 2 or of row 2.
            for (int i = 2; i <= 4; i += 2) {
                if (column) GameBoard.grid[2][i] = null;
                else GameBoard.grid[i][2] = null;
            }
            board.levelType = type;
            board.dropTiles();
            String line = "";
            for (int i = 1; i <= (column ? 6 : 5); i++) {
                Tile t = column ? GameBoard.grid[2][i] : GameBoard.grid[i][2];
                // type % 10 recovers the original y for a column and type / 10 the original x for
                // a row.
                line += t == null ? "." : column ? t.type % 10 : t.type / 10;
            }
            assertEquals(after[type - 1], line);
        }
    }

    @Test
    public void boardWithNoJoinablePairReshuffles() {
        start(2, 144);
        String types = "041324235150"; // row by row; same types share no side and don't touch
        for (int i = 0; i < 12; i++) {
            // i % 3 gives x from 1 to 3 and i / 3 gives y from 1 to 4, so the string fills the
            // 3-wide board row by row. For example, i = 4 puts type 2 at (2,2).
            GameBoard.grid[i % 3 + 1][i / 3 + 1].type = types.charAt(i) - '0';
        }
        assertTrue(board.hasNoPairs());
        // A board with no joinable pair is rearranged: the mode becomes 5 and at least one pair
        // exists afterwards.
        board.checkBoardState();
        assertEquals(5, GameBoard.getMode());
        assertFalse(board.hasNoPairs());
    }

    @Test
    public void clearedBoardMovesProgressFromHighestLevelOnlyAndTurnsTimeIntoCoins() {
        start(1, 3);
        PlayerPrefs prefs = new PlayerPrefs(activity);
        // Recorded progress, stage 5, is above the current level 3.
        prefs.setStageNo(5);
        // An all-null grid counts as cleared.
        for (Tile[] column : GameBoard.grid) Arrays.fill(column, null);
        board.checkBoardState();
        // Clearing level 3 while stage 5 is recorded leaves the progress as it was.
        assertEquals(5, prefs.getStageNo());
        assertEquals(1, GameBoard.getMode());
        GameBoard.levelIndex = 5;
        board.checkBoardState();
        // Clearing level 5, the highest reached, raises progress to 6.
        assertEquals(6, prefs.getStageNo());
        OracleBones.timeLeft = 137;
        for (int i = 0; i < 3; i++) board.update();
        // At selection 1, three updates with 137 time left add 5, 5 and 3 coins to the starting
        // 500.
        assertEquals(500 + 5 + 5 + 3, prefs.getCoins());
        StageTable.selected = 2;
        OracleBones.timeLeft = 45;
        for (int i = 0; i < 3; i++) board.update();
        // At selection 2, three updates with 45 time left add 2 and 2 coins, for 517 in all, and
        // use up the time.
        assertEquals(513 + 2 + 2, prefs.getCoins());
        assertEquals(0, OracleBones.timeLeft);
    }
}
