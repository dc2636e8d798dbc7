package com.fennenix.OracleBones;

import android.content.Intent;

class LaunchLevelSelectorRunnable implements Runnable
{
	final ActivityHost holder;
	
	LaunchLevelSelectorRunnable(ActivityHost h)
	{
		holder = h;
	}

	@Override
	public void run()
	{
		Intent i = new Intent(holder.parent.activity, LevelSelector.class);
		holder.parent.activity.startActivity(i);
		holder.parent.activity.finish();
	}
}
