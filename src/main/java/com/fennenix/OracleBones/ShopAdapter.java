/*
 * Feeds shop rows to a list from four parallel arrays on ShopActivity, indexed by row position:
 * button icon, title image, amount and price. The row count comes from buttonIcons, so the other
 * three arrays must be at least that long. Rows use the holder pattern, with ShopItemHolder
 * caching the child views.
 */
package com.fennenix.OracleBones;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ShopAdapter extends BaseAdapter
{
	final ShopActivity activity;
	
    public ShopAdapter(ShopActivity a, Context context)
    {
    	activity = a;
        itemInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return activity.buttonIcons.length;
    }
    
    @Override
    public Object getItem(int position)
    {
        return activity.buttonIcons[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
    	ShopItemHolder holder;
        // Inflation and the four view lookups happen once per row view; the holder is kept in the
        // view's tag for reuse.
        if (convertView == null) 
        {
        	holder = new ShopItemHolder(activity);
            convertView = itemInflater.inflate(R.layout.mantra_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.mantra_img_icon);
            holder.titleImage = (ImageView) convertView.findViewById(R.id.mantra_img_title);
            holder.countText = (TextView) convertView.findViewById(R.id.mantra_num);
            holder.coinText = (TextView) convertView.findViewById(R.id.coin_num);
            convertView.setTag(holder);
        } 
        else
        {
            holder = (ShopItemHolder)convertView.getTag();
        }
        // Every field is rebound on each call because a recycled row still shows another
        // position's data; an amount of 3 reads "x3".
        holder.icon.setImageResource(activity.buttonIcons[position]);
		holder.titleImage.setImageResource(activity.mantraIcons[position]);
		holder.countText.setText("x" + Integer.toString(activity.itemAmounts[position]));
		holder.coinText.setText(Integer.toString(activity.itemPrices[position]));
        
        return convertView;
    }
    
    private LayoutInflater itemInflater;
}
