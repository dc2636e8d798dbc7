package com.fennenix.OracleBones;

import android.content.DialogInterface;

import com.fennenix.OracleBones.View.GameBoard;

class StartGameListener implements DialogInterface.OnClickListener {

    final OracleBones bones;

    StartGameListener(OracleBones bb) {
        bones = bb;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        // A new GameTimerThread is needed each round because a Java Thread can be started only
        // once.
        dialog.dismiss();
        bones.isActive = true;  //went back to the game to continue, so activate the game

        bones.timer = new GameTimerThread(bones);
        OracleBones.score = 0; //clear the score for this next round
        OracleBones.gameController.startLevel(GameBoard.levelIndex);
        // The timer starts only after the score is cleared and the level has been started.
        bones.timer.start();
    }
}
