/*
 * Shows the level grid for the chapter picked in ChapterActivity, on that chapter's background
 * image. LevelAdapter supplies the cells and LevelItemClickListener handles taps; both receive
 * this activity. onResume invalidates the adapter so the grid is rebuilt each time the screen
 * comes back into view.
 */
package com.fennenix.OracleBones;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.fennenix.OracleBones.GeneralDesign.PlayerPrefs;

public class LevelSelector extends Activity {
    LevelAdapter levelAdapter;
    private GridView levelGrid;
    PlayerPrefs gameData;
    /**
     * Indexed by ChapterActivity.selectedChapter, so that value must lie in 0 to 5; e.g. chapter 2
     * shows chapters_bg3.
     */
    private Integer[] backgrounds = { R.drawable.chapters_bg1,
            R.drawable.chapters_bg2, R.drawable.chapters_bg3,
            R.drawable.chapters_bg4, R.drawable.chapters_bg5,
            R.drawable.chapters_bg6 };

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.level_selector);

        FrameLayout layout = (FrameLayout) findViewById(R.id.level_selector);

        // Below API 16 the older setBackgroundDrawable is used; the SuppressLint annotation covers
        // the setBackground call in the other branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(getResources().getDrawable(
                    backgrounds[ChapterActivity.selectedChapter]));
        } else {
            // After SDK 16, cancelled setBackgroundDrawable, and added a setBackground method
            layout.setBackground(getResources().getDrawable(
                    backgrounds[ChapterActivity.selectedChapter]));
        }
        levelAdapter = new LevelAdapter(this, this);
        gameData = new PlayerPrefs(this);
        levelGrid = (GridView) findViewById(R.id.gridview);
        levelGrid.setAdapter(levelAdapter);
        levelGrid.setOnItemClickListener(new LevelItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces the grid to rebuild every cell from the adapter, so changes made while another
        // screen was open show up.
        levelAdapter.notifyDataSetInvalidated();
    }
}
