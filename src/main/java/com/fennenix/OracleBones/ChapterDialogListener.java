/*
 * Dialog button listener bound to a ChapterActivity; its onClick takes no action of its own,
 * whichever button was pressed.
 */
package com.fennenix.OracleBones;

import android.content.DialogInterface;

class ChapterDialogListener implements DialogInterface.OnClickListener
{
	final ChapterActivity activity;
	
	ChapterDialogListener(ChapterActivity a)
	{
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
