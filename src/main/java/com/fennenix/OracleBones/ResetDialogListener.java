/*
 * Dialog button listener that moves gameController on through nextLevel(), whichever button was
 * pressed; the stored activity is not used.
 */
package com.fennenix.OracleBones;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener
{
	final OracleBones activity;
	ResetDialogListener(OracleBones a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		OracleBones.gameController.nextLevel();	    						
	}
}
