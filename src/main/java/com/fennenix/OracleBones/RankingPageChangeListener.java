/*
 * Reacts to the ranking pager landing on a page. It slides the cursor image under the chosen tab,
 * colors that tab black and the other three gray, and builds the request URL for the page. Page 0
 * is the full ranking, pages 1 and 2 add a period, and page 3 asks for the player's own entries.
 * When the page's table is still empty it creates a fresh progress dialog and starts a
 * RankingLoadTask, so a table is fetched only while it has no rows.
 */
package com.fennenix.OracleBones;

import android.app.ProgressDialog;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TableLayout;

class RankingPageChangeListener implements ViewPager.OnPageChangeListener
{
	final GlobalRankingActivity activity;
	/**
	 * Horizontal distance between two tab positions: the offset on both sides plus the cursor
	 * width.
	 */
	int cursorStep;
	
	RankingPageChangeListener(GlobalRankingActivity a)
	{
		activity = a;
		// With cursorOffset 10 and cursorWidth 60 the step is 80, so page 2 sits at x = 160.
		cursorStep = activity.cursorOffset * 2 + activity.cursorWidth;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}

	@Override
	public void onPageSelected(int position)
	{
		// The start uses the old currentPage, so the animation is built before currentPage is
		// updated; going from page 1 to page 3 at step 80 slides from 80 to 240.
		Animation animation = new TranslateAnimation(cursorStep * activity.currentPage, cursorStep * position, 0, 0);
		activity.currentPage = position;
		// Fill-after keeps the cursor at its end position instead of jumping back when the 300 ms
		// animation ends.
		animation.setFillAfter(true);
		// Add animation
		animation.setDuration(300);
		activity.cursorImage.startAnimation(animation);

		// The base address can be overridden through the ranking.url system property.
		String httpUrl = System.getProperty("ranking.url", "http://rank.example/show_rank.php");
		TableLayout table = (TableLayout)((View) activity.pageViews.get(position)).findViewById(R.id.ranking_table);
		
		switch (activity.currentPage) 
		{
			case 0:
				activity.overallTab.setTextColor(activity.getResources().getColor(R.color.black));
				activity.firstPeriodTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.secondPeriodTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.playerTab.setTextColor(activity.getResources().getColor(R.color.gray));
				break;
			
			case 1:
				httpUrl += "?period=" + activity.firstPeriod;
				activity.firstPeriodTab.setTextColor(activity.getResources().getColor(R.color.black));
				activity.overallTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.secondPeriodTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.playerTab.setTextColor(activity.getResources().getColor(R.color.gray));
				break;
			
			case 2:
				httpUrl += "?period=" + activity.secondPeriod;
				if(activity.playerScore != 0)
					httpUrl += "&name=" + Uri.encode(activity.playerName) + "&score=" + activity.playerScore + "&date=" + activity.playerDate + "&insert=" + 1;
				activity.secondPeriodTab.setTextColor(activity.getResources().getColor(R.color.black));
				activity.firstPeriodTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.overallTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.playerTab.setTextColor(activity.getResources().getColor(R.color.gray));
				break;
				
			case 3:
				httpUrl += "?name=" + Uri.encode(activity.playerName);
				activity.playerTab.setTextColor(activity.getResources().getColor(R.color.black));
				activity.firstPeriodTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.secondPeriodTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.overallTab.setTextColor(activity.getResources().getColor(R.color.gray));
				break;
				
			default:
				break;
		}
		
		// The dialog is created before execute because the task's onPreExecute shows
		// activity.progressDialog.
		if (table.getChildCount()==0)
		{
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setTitle("排行榜");
			activity.progressDialog.setMessage("正在联网获取数据，请稍候...");
			RankingLoadTask task = new RankingLoadTask(activity, table);
			task.execute(httpUrl);
			activity.initTable(table);
		}
	}
}
