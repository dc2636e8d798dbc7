package com.fennenix.OracleBones;

import android.content.DialogInterface;

import com.fennenix.OracleBones.GeneralDesign.SoundManager;
import com.fennenix.OracleBones.View.GameBoard;

/**
 * Restarts the current level from its beginning. Unlike StartGameListener, it keeps the score and
 * the existing timer.
 */
class ContinueDialogListener implements DialogInterface.OnClickListener {

    final OracleBones bones;

    ContinueDialogListener(OracleBones bb) {
        bones = bb;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        dialog.dismiss();
        bones.isActive = true;  //went back to the game to continue, so activate the game

        OracleBones.gameController.startLevel(GameBoard.levelIndex);
        SoundManager.startMusic(); //resume the music
    }
}
