/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Instantiating a page adds its view to
 * the container and returns the view itself as the page key, which is why isViewFromObject
 * compares by identity. Destroying a page removes the view again.
 */
package com.fennenix.OracleBones;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class RankingPagerAdapter extends PagerAdapter
{
	final GlobalRankingActivity activity;
	
	public RankingPagerAdapter(GlobalRankingActivity a, List views)
	{
		activity = a;
		this.pageViews = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) pageViews.get(position));
	}

	@Override
	public int getCount()
	{
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		container.addView((View) pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
	
	// === Variables === //
	private List pageViews = null; 
}
