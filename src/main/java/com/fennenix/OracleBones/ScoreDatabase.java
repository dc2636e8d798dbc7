/*
 * Opens the game's local score database through ScoreDatabaseHelper as soon as it is constructed,
 * and keeps the writable handle in db.
 */
package com.fennenix.OracleBones;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ScoreDatabase
{
	public ScoreDatabase(Context c)
	{
		this.myContext = c;

		ScoreDatabaseHelper helper = new ScoreDatabaseHelper(myContext);
		// The first open on a device creates the scoreboard table through the helper's onCreate.
		db = helper.getWritableDatabase();
	}

	// === Variables === //
	private SQLiteDatabase db;
	private Context myContext;
}
