/*
 * Handles the help screen's start button, the only view id it acts on. When the SDK call chain
 * a(...).a() returns true, it calls activity.loginWeibo(). Otherwise it opens Splash, finishes the
 * help screen and calls shareToWeixin().
 */
package com.fennenix.OracleBones;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

class StartButtonListener implements View.OnClickListener
{
	final HelpActivity activity;
	
	StartButtonListener(HelpActivity a)
	{
		activity = a;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.startBtn:						
			if(com.sina.weibo.sdk.api.a.e.a(activity, "YOUR_WEIBO_APP_KEY").a()){
				activity.loginWeibo();
			}    
			else{
				Intent i = new Intent(activity, Splash.class);
				activity.startActivity(i);
				activity.finish();
				activity.shareToWeixin();
			}    					
			break;

		default:
			break;
		}
	}
}
