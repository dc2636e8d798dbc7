/*
 * Creates and versions the SQLite file oracle_game.db, which holds the scoreboard table of name,
 * score and date rows.
 */
package com.fennenix.OracleBones;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class ScoreDatabaseHelper extends SQLiteOpenHelper 
{

	ScoreDatabaseHelper(Context context)
	{
		// Raising this version number triggers onUpgrade on existing installs.
		super(context, "oracle_game.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// 创建表scoreboard
		db.execSQL("CREATE TABLE scoreboard (id INTEGER PRIMARY KEY, name TEXT, score INTEGER, date LONG)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.w("Example", "Upgrading database, this will drop tables and recreate.");
		// An upgrade drops the table, so every stored score is lost before onCreate rebuilds it
		// empty.
		db.execSQL("DROP TABLE IF EXISTS scoreboard");
		onCreate(db);
	}
}
