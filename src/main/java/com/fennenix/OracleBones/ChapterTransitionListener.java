/*
 * Pins a chapter view at the activity's target margins once its movement animation ends, plays the
 * rotate sound, then turns this view and the activity's partnerView by -90 degrees together. Only
 * this view's rotation carries a ChapterRotationListener, so the next step runs once, when that
 * single animation ends.
 */
package com.fennenix.OracleBones;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.fennenix.OracleBones.GeneralDesign.SoundManager;

class ChapterTransitionListener implements Animation.AnimationListener {

    final ChapterActivity activity;
    private final View view;

    ChapterTransitionListener(ChapterActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // View animations do not change layout position, so the margins are written here to keep
        // the view where it visually stopped; the cast requires a RelativeLayout parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        // The int casts truncate, e.g. a target of 12.9 becomes 12.
        params.rightMargin = (int) activity.targetRightMargin;
        params.bottomMargin = (int) activity.targetBottomMargin;
        view.setLayoutParams(params);
        SoundManager.playSound(R.raw.rotate, 1, 1);
        // Each view gets its own Animation instance, built with the same arguments.
        Animation rotateAnim1 = ChapterActivity.createRotateAnimation(
                0.0f,
                -90.0f,
                300, 300);
        Animation rotateAnim2 = ChapterActivity.createRotateAnimation(
                0.0f,
                -90.0f,
                300, 300);
        rotateAnim2.setAnimationListener(new ChapterRotationListener(this));
        view.startAnimation(rotateAnim2);
        activity.partnerView.startAnimation(rotateAnim1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
