/*
 * Tab header click handler that switches the ranking pager to its own page and recolors the four
 * tab labels, the chosen one black and the rest gray. The page index is fixed at construction, one
 * listener per tab. Indexes 0 to 3 match the cases handled in RankingPageChangeListener.
 */
package com.fennenix.OracleBones;

import android.view.View;

class RankingTabClickListener implements View.OnClickListener 
{
	final GlobalRankingActivity activity;
	// === Variables === //
	private int page = 0;
	// === Constructor === //
	public RankingTabClickListener(GlobalRankingActivity a, int page) 
	{
		activity = a;
		this.page = page;
	}
	@Override
	public void onClick(View v) 
	{
		// Setting the page that is already current raises no page-selected event, so the colors
		// are applied here as well. An index outside 0 to 3 changes no colors.
		activity.viewPager.setCurrentItem(page);
		switch (page) 
		{
			case 0:
				activity.overallTab.setTextColor(activity.getResources().getColor(R.color.black));
				activity.firstPeriodTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.secondPeriodTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.playerTab.setTextColor(activity.getResources().getColor(R.color.gray));
				break;
			
			case 1:
				activity.firstPeriodTab.setTextColor(activity.getResources().getColor(R.color.black));
				activity.overallTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.secondPeriodTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.playerTab.setTextColor(activity.getResources().getColor(R.color.gray));
				break;
			
			case 2:
				activity.secondPeriodTab.setTextColor(activity.getResources().getColor(R.color.black));
				activity.firstPeriodTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.overallTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.playerTab.setTextColor(activity.getResources().getColor(R.color.gray));
				break;
				
			case 3:
				activity.playerTab.setTextColor(activity.getResources().getColor(R.color.black));
				activity.firstPeriodTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.secondPeriodTab.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.overallTab.setTextColor(activity.getResources().getColor(R.color.gray));
				break;
			default:
				break;
		}
	}
}
