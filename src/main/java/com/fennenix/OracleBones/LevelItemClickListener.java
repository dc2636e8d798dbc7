/*
 * Handles taps on the stage grid. A locked stage raises an explanatory dialog; an unlocked one
 * becomes the current level, and the game activity replaces the selector.
 */
package com.fennenix.OracleBones;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fennenix.OracleBones.View.GameBoard;

class LevelItemClickListener implements AdapterView.OnItemClickListener
{
	final LevelSelector selector;
	
	LevelItemClickListener(LevelSelector s)
	{
		selector = s;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Invalidating first makes the grid rebuild its cells, so the lock images follow the
		// current progress.
		selector.levelAdapter.notifyDataSetInvalidated();

		if(ChapterActivity.currentChapter * 24 + position  > selector.gameData.getStageNo())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(selector);
			builder.setTitle("关卡锁定");
			// Position 0 is the first stage of a chapter, so its message asks for the whole
			// earlier chapter to be cleared.
			if(position == 0)
				builder.setMessage("您必须通过前面大关中的所有小关才能解锁本关卡。");
			else
				builder.setMessage("您必须通过前面的关卡才能解锁本关卡。");
			builder.setPositiveButton("知道了", new LockDialogOkListener(this));
			builder.create().show();					
		}
		else
		{
			Intent intent = new Intent(selector, OracleBones.class);
			// OracleBones is started with no extras; the chosen level travels through the static
			// GameBoard.levelIndex, and the static score is reset to 0 here.
			GameBoard.levelIndex = ChapterActivity.currentChapter * 24 + position;
			OracleBones.score = 0;
			selector.startActivity(intent);
			selector.finish();
		}
	}
}
