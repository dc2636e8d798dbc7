/*
 * Swaps the chapter screen for the level selector: it opens LevelSelector from the activity
 * reached through the rotation listener's parent, then finishes that activity.
 */
package com.fennenix.OracleBones;

import android.content.Intent;

class LaunchLevelSelectorRunnable implements Runnable
{
	final ChapterRotationListener listener;
	
	LaunchLevelSelectorRunnable(ChapterRotationListener h)
	{
		listener = h;
	}

	@Override
	public void run()
	{
		Intent i = new Intent(listener.parent.activity, LevelSelector.class);
		listener.parent.activity.startActivity(i);
		listener.parent.activity.finish();
	}
}
