package com.fennenix.OracleBones;

import android.content.DialogInterface;

/**
 * Ends the activity whichever dialog button it is attached to.
 */
class FinishActivityDialogListener implements DialogInterface.OnClickListener {

    final OracleBones bones;

    FinishActivityDialogListener(OracleBones bb) {
        bones = bb;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        bones.finish();
    }
}
