/*
 * OK-button listener for the locked-stage dialog; it keeps a reference to the tapping listener,
 * but its onClick takes no action itself.
 */
package com.fennenix.OracleBones;

import android.content.DialogInterface;

class LockDialogOkListener implements DialogInterface.OnClickListener
{
	final LevelItemClickListener listener;
	
	LockDialogOkListener(LevelItemClickListener l)
	{
		listener = l;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
