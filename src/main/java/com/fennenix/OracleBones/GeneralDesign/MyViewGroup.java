/*
 * Horizontal pager: onLayout lines children up one view width apart, and onTouchEvent drags the
 * scroll offset with the finger. On release, snapToPage starts the Scroller toward a page
 * boundary. computeScroll then applies the Scroller's position frame by frame, so the snap only
 * advances while the view keeps being drawn. currentPage is the last snap target and bounds fling
 * direction.
 */
package com.fennenix.OracleBones.GeneralDesign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.fennenix.OracleBones.callbacks.IntListener;

/**
 * Pages laid side by side, each the width of this view. A horizontal drag moves them; on release
 * they settle on the nearest page, or on the next one after a fling, and the page listener is told.
 */
public class MyViewGroup extends ViewGroup {
    /**
     * Fling threshold in pixels per second, matching computeCurrentVelocity(1000) below.
     */
    private static final int SNAP_VELOCITY = 600;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastX;
    private int currentPage = 0;
    private IntListener pageListener;

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setPageListener(IntListener listener) {
        pageListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets this view's own specs, so every page measures to the full size
            // offered.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i spans i * width to (i + 1) * width; with width 320, page 1 covers 320 to 640
            // and is reached at scrollX 320.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created lazily on the first event of a gesture and recycled at its end.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Stops a running snap so the new drag starts from the current offset.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            // A finger moving left gives a positive delta, scrolling the content left toward later
            // pages.
            scrollBy((int) (lastX - x), 0);
            lastX = x;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            // Positive velocity is a rightward fling, back one page; the page checks stop flings
            // past either end, which fall through to the nearest-page rule.
            if (velocity > SNAP_VELOCITY && currentPage > 0) {
                snapToPage(currentPage - 1);
            } else if (velocity < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
                snapToPage(currentPage + 1);
            } else {
                // Nearest page by rounding: with width 320, scrollX 200 gives 360 / 320 = 1, and
                // scrollX -200 gives -40 / 320 = 0.
                snapToPage((getScrollX() + getWidth() / 2) / getWidth());
            }
            velocityTracker.recycle();
            velocityTracker = null;
            break;
        }
        // Consuming every event keeps MOVE and UP arriving here.
        return true;
    }

    private void snapToPage(int page) {
        // Clamped to valid pages; with no children it becomes 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int dx = page * getWidth() - getScrollX();
        // The duration is one millisecond per pixel, so a full 320-pixel page takes 320 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
        currentPage = page;
        invalidate();
        // Called on every snap, even when the page is unchanged.
        if (pageListener != null) {
            pageListener.onValue(page);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Requests another frame until the Scroller reports it is finished.
            postInvalidate();
        }
    }
}
