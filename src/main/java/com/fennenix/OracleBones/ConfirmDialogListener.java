/*
 * Handles the button of the confirm dialog: it closes dialog 4, makes the game active again,
 * restores the board mode saved earlier and resumes the music.
 */
package com.fennenix.OracleBones;

import android.content.DialogInterface;

import com.fennenix.OracleBones.GeneralDesign.SoundManager;
import com.fennenix.OracleBones.View.GameBoard;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final OracleBones bones;

    ConfirmDialogListener(OracleBones bb) {
        bones = bb;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // removeDialog drops the activity's kept copy of dialog 4, so the next request builds a
        // new one.
        bones.removeDialog(4);
        // went back to the game to continue, so activate the game
        bones.isActive = true;
        GameBoard.setMode(GameBoard.savedMode);
        SoundManager.startMusic();
    }
}
