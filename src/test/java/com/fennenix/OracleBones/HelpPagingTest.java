/*
 * Checks help-guide paging end to end: the main menu's help button starts HelpActivity, and
 * synthetic swipes on its ScrollLayout must move one page at a time. The single disabled indicator
 * in llayout marks the current page. A rightward swipe on the first page must leave it at page 0
 * with no scroll.
 */
package com.fennenix.OracleBones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Swiping the help guide changes the page, and the indicators follow. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagingTest {

    private static void swipe(View pages, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Down, one move halfway, then up, 10 ms apart: a 200-pixel drag in 20 ms.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
        // Let the pages settle, drawing frames as the screen would.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Ten frames 100 ms apart, one simulated second for the settle animation to finish.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            pages.getRootView().draw(canvas);
        }
    }

    /** The index of the one disabled indicator, the current page. */
    private static int currentPage(HelpActivity help) {
        LinearLayout indicators = (LinearLayout) help.findViewById(R.id.llayout);
        int page = -1;
        for (int i = 0; i < indicators.getChildCount(); i++) {
            if (!indicators.getChildAt(i).isEnabled()) {
                // Fails if more than one indicator is disabled; the result stays -1 if none is.
                assertEquals(-1, page);
                page = i;
            }
        }
        return page;
    }

    @Test
    public void swipesMoveBetweenPages() {
        Splash menu = Robolectric.buildActivity(Splash.class).setup().get();
        menu.findViewById(R.id.splash_help).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        View pages = help.findViewById(R.id.ScrollLayout);
        assertEquals(0, currentPage(help));
        swipe(pages, 250, 50);
        assertEquals(1, currentPage(help));
        // Page 1 rests exactly one view width in.
        assertEquals(pages.getWidth(), pages.getScrollX());
        swipe(pages, 50, 250);
        assertEquals(0, currentPage(help));
        swipe(pages, 50, 250);
        assertEquals(0, currentPage(help));
        assertEquals(0, pages.getScrollX());
    }
}
