/*
 * Runs GlobalRankingActivity against a ranking server served locally on a free port. The activity
 * reaches it through the system property ranking.url, which serve() sets and stop() clears. Each
 * test seeds three entries over HTTP, opens the activity with a score extra, and pumps the main
 * looper until the progress dialog closes. Only then does it read the table rows of a page view.
 * The last test points the URL at a port nothing listens on, to check that a failed load still
 * ends cleanly.
 */
package com.fennenix.OracleBones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fennenix.OracleBones.GeneralDesign.PlayerPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rank.RankServer;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

/** The online ranking loads its pages from the ranking server (the stand-in in stubs/). */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    private RankServer server;

    /** Starts the stand-in on a free port, holding entries of ann (the player) and bob. */
    private void serve() throws Exception {
        // Port 0 lets the server take any free port, read back through port().
        server = new RankServer(0);
        String url = "http://127.0.0.1:" + server.port() + "/show_rank.php";
        // Set before any activity opens; stop() clears it so later tests don't inherit the
        // address.
        System.setProperty("ranking.url", url);
        long now = System.currentTimeMillis();
        // Each string completes the name parameter and appends the score, e.g. "ann&score=300"
        // sends name=ann&score=300. All three carry the same date, now.
        for (String e : new String[] { "ann&score=300", "bob&score=500", "ann&score=100" }) {
            HttpURLConnection c = (HttpURLConnection) new URL(url + "?insert=1&date=" + now + "&name=" + e).openConnection();
            // A non-200 answer would mean the entry was not stored, which would throw off every
            // expected table.
            assertEquals(200, c.getResponseCode());
        }
        // Makes ann the player, which the player tab and the marked row depend on.
        new PlayerPrefs(RuntimeEnvironment.getApplication()).setPlayerName("ann");
    }

    @After
    public void stop() {
        // serve() is not called in noServerLeavesHeadRowAlone, so server can be null here.
        if (server != null) {
            server.stop();
        }
        System.clearProperty("ranking.url");
    }

    private static GlobalRankingActivity open(int score) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GlobalRankingActivity.class);
        return load(Robolectric.buildActivity(GlobalRankingActivity.class, i.putExtra("score", score)).setup().get());
    }

    private static GlobalRankingActivity load(GlobalRankingActivity a) throws Exception {
        // The results are applied through the main looper, so the loop alternates idling it with a
        // 20 ms sleep. 500 rounds allow roughly ten seconds before giving up.
        for (int t = 0; t < 500 && a.progressDialog.isShowing(); t++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Fails rather than reading a table that is still being filled.
        assertFalse(a.progressDialog.isShowing());
        return a;
    }

    /** The table of a page below its head row: name and score a row, "*" on the marked one. */
    private static String rows(GlobalRankingActivity a, int page) {
        // pageViews holds one view per tab. As these tests use them, page 0 is the overall list, 2
        // the second-period list and 3 the player's own entries.
        TableLayout table = ((View) a.pageViews.get(page)).findViewById(R.id.ranking_table);
        StringBuilder s = new StringBuilder();
        // Child 0 is the head row, so reading starts at 1. Cells 1 and 2 of a row hold the name
        // and the score.
        for (int r = 1; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            s.append(((TextView) row.getChildAt(1)).getText()).append(((TextView) row.getChildAt(2)).getText())
                    .append(row.getBackground() != null ? "* " : " ");
        }
        return s.toString();
    }

    @Test
    public void openingFillsOverallTableBestFirst() throws Exception {
        serve();
        // Best score first: bob500, then ann300 and ann100. With a score of 0 no fourth row
        // appears and none is marked.
        assertEquals("bob500 ann300 ann100 ", rows(open(0), 0));
    }

    @Test
    public void scoreIsPostedOnSecondPeriodPageAndPlayerTabShowsOwnEntries() throws Exception {
        serve();
        GlobalRankingActivity a = open(400);
        a.secondPeriodTab.performClick();
        // After switching to the second-period page, the posted 400 sits between 500 and 300 and
        // is the marked row.
        assertEquals("bob500 ann400* ann300 ann100 ", rows(load(a), 2));
        a.playerTab.performClick();
        // The player tab keeps only ann's rows, the new 400 still marked first.
        assertEquals("ann400* ann300 ann100 ", rows(load(a), 3));
    }

    @Test
    public void noServerLeavesHeadRowAlone() throws Exception {
        // Binding port 0 and closing the socket gives a port nobody listens on, so the request
        // fails at once.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("ranking.url", "http://127.0.0.1:" + closed.getLocalPort() + "/show_rank.php");
        GlobalRankingActivity a = open(0);
        // Only the head row is left. open() already required the dialog to close, so a failed load
        // must still dismiss it.
        assertEquals(1, ((TableLayout) ((View) a.pageViews.get(0)).findViewById(R.id.ranking_table)).getChildCount());
    }
}
