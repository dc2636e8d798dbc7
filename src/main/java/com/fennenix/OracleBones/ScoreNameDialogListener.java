/*
 * Confirms the name entered for a score: it stores the name in gameData, closes the game and opens
 * GlobalRankingActivity with the current score.
 */
package com.fennenix.OracleBones;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

class ScoreNameDialogListener implements DialogInterface.OnClickListener
{
	final OracleBones activity;
	private final EditText etName;
	
	ScoreNameDialogListener(OracleBones a, EditText t)
	{
		activity = a;
		etName = t;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Newlines become spaces and the edges are trimmed, so "  ab\ncd " is saved as "ab cd".
		// Blank input falls back to the ranking_unknow_name string.
		String name = etName.getText().toString().replace("\n", " ").trim();
		if(name.equals(""))
			name = activity.getResources().getString(R.string.ranking_unknow_name);
		activity.gameData.setPlayerName(name);
		activity.finish();

		// Start Ranking Activity
		Intent i = new Intent();
		i.putExtra("score", OracleBones.score);
		i.setClass(activity, GlobalRankingActivity.class);
		// CLEAR_TOP reuses a ranking screen already on the task stack and drops the activities
		// above it.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
	}
}
