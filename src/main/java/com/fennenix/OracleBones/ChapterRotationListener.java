/*
 * Last step of the chapter transition: when the turn ends it posts LaunchLevelSelectorRunnable,
 * handing it this listener so the runnable can reach the transition chain.
 */
package com.fennenix.OracleBones;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * Ends the chapter transition: once the turn animation is over, LaunchLevelSelectorRunnable opens
 * the level grid.
 */
class ChapterRotationListener implements Animation.AnimationListener
{
	final ChapterTransitionListener parent;

	ChapterRotationListener(ChapterTransitionListener p)
	{
		parent = p;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Posted rather than run inline, so it starts after the animation callback returns.
		new Handler().post(new LaunchLevelSelectorRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}
}
