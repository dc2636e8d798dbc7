/*
 * Picks the screen that follows the logo: the help screen on first run, with
 * LogoActivity.showStartButton raised, and Splash otherwise. Either way the logo activity
 * finishes.
 */
package com.fennenix.OracleBones;

import android.content.Intent;

class LogoLaunchRunnable implements Runnable
{
	final LogoActivity activity;
	
	LogoLaunchRunnable(LogoActivity a)
	{
		activity = a;
	}
	
	@Override
	public void run() {
		Intent intent;
		if(activity.settings.isFirstRun())
		{
			intent = new Intent(activity, HelpActivity.class);
			// A static flag is set here because the intent carries no extras.
			LogoActivity.showStartButton = true;
		}
		else
			intent = new Intent(activity, Splash.class);

		activity.startActivity(intent);
    	activity.finish();
	}
}
