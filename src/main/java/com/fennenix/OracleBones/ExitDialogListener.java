/*
 * Dialog button listener that finishes the OracleBones activity whichever button was pressed,
 * ending the game screen.
 */
package com.fennenix.OracleBones;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener
{
	final OracleBones activity;
	
	ExitDialogListener(OracleBones a)
	{
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
