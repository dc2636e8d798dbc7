/*
 * Caches the four child views of one shop row so ShopAdapter finds them without repeated lookups;
 * it also keeps the shop activity.
 */
package com.fennenix.OracleBones;

import android.widget.ImageView;
import android.widget.TextView;

public final class ShopItemHolder 
{
	final ShopActivity activity;

	public ShopItemHolder(ShopActivity a)
    {
    	activity = a;
    }
    public ImageView icon;
    public ImageView titleImage;
    public TextView countText;
    public TextView coinText;
}
