/*
 * Supplies the 24 stage buttons of chapter ChapterActivity.currentChapter to a grid, each cell a
 * square image. A cell shows its numbered button when its global stage number is within the
 * progress from selector.gameData.getStageNo(), and a lock image otherwise. LevelItemClickListener
 * repeats the same test to decide what a tap does.
 */
package com.fennenix.OracleBones;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class LevelAdapter extends BaseAdapter
{
	final LevelSelector selector;
	
    public LevelAdapter(LevelSelector s, Context c)
    {
    	selector = s;
        context = c;
    }

    @Override
    public int getCount()
    {
        return chapterImages.length;
    }
    
    @Override
    public Object getItem(int position)
    {
        return chapterImages[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	ImageView imageView;
        // New cells are 55 density-independent units square, scaled by ChapterActivity.density; at
        // density 2.0 that is 110 pixels. Recycled cells keep the size they were first given.
        if (convertView == null) 
        {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams((int)(55*ChapterActivity.density), (int)(55*ChapterActivity.density)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } 
        else
            imageView = (ImageView) convertView;
        // The global stage number is the chapter times 24 plus the position. In chapter 1,
        // position 3 is stage 27, which shows unlocked once getStageNo() is at least 27.
        if(ChapterActivity.currentChapter * 24 + position  <= selector.gameData.getStageNo())
        	imageView.setImageResource(chapterImages[position]);
        else
        	imageView.setImageResource(R.drawable.chapters_button_lock);
        
        return imageView;
    }

    // === Variables === //
    private Context context;
    /**
     * One drawable per stage slot; the array length of 24 sets getCount and has to agree with the
     * 24 used in the stage-number arithmetic.
     */
    private Integer[] chapterImages = 
    	{R.drawable.chapters_button1, R.drawable.chapters_button2, R.drawable.chapters_button3, R.drawable.chapters_button4,
    		R.drawable.chapters_button5, R.drawable.chapters_button6, R.drawable.chapters_button7, R.drawable.chapters_button8,
    		R.drawable.chapters_button9, R.drawable.chapters_button10, R.drawable.chapters_button11, R.drawable.chapters_button12,
    		R.drawable.chapters_button13, R.drawable.chapters_button14, R.drawable.chapters_button15, R.drawable.chapters_button16,
    		R.drawable.chapters_button17, R.drawable.chapters_button18, R.drawable.chapters_button19, R.drawable.chapters_button20,
    		R.drawable.chapters_button21, R.drawable.chapters_button22, R.drawable.chapters_button23, R.drawable.chapters_button24};
}
