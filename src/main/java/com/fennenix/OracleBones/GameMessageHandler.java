/*
 * Turns numeric messages from the timer thread and the ad listener into UI work on OracleBones, on
 * the thread that created the handler. Code 2 advances gameController, redraws the board and
 * refreshes the label, coin count and time bar. Code 3 shows an end dialog once time is up. Code 4
 * pauses the game.
 */
package com.fennenix.OracleBones;

import android.os.Handler;
import android.os.Message;

import com.fennenix.OracleBones.GeneralDesign.StageTable;
import com.fennenix.OracleBones.View.GameBoard;

import java.lang.ref.WeakReference;

class GameMessageHandler extends Handler
{
    /**
     * Held weakly so queued messages do not keep a finished activity alive; once it has been
     * collected, handleMessage drops every message.
     */
    private final WeakReference activityRef;
    
    public GameMessageHandler( OracleBones activity )
    {
        activityRef = new WeakReference(activity);
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        OracleBones activity = (OracleBones)activityRef.get();
        if(activity == null) return;
        
        if(msg.what == 2)
        {
			OracleBones.gameController.update();
            activity.boardView.invalidate();
            
            // In mode 1 the label shows chapter and stage from the flat level index, at 24 stages
            // per chapter; levelIndex 30 gives chapter 2, stage 7.
            if(StageTable.selected == 1)
            	activity.scoreText.setText("第"+ (GameBoard.levelIndex/24+1) + "章第" + (GameBoard.levelIndex%24+1) + "关");
            else
            	activity.scoreText.setText(activity.scoreLabel + OracleBones.score);
            activity.coinsText.setText(Integer.toString(activity.gameData.getCoins()));
			
			activity.timeBar.setMax(OracleBones.timeMax);
			activity.timeBar.setProgress(OracleBones.timeLeft);
		}

		if ( msg.what == 3)
		{
			if(OracleBones.timeLeft <= 0)
			{
				// Mode 1 always gets dialog 0. Otherwise a score below 100 gets dialog 0, and 100
				// or more gets dialog 2.
				if(StageTable.selected == 1)
				{
					activity.showDialog(0);
				}				
				else
				{
					if(OracleBones.score < 100)
					{
						activity.showDialog(0);
					}
					else
					{
						activity.showDialog(2);
					}
				}
			}
		}
		if(msg.what == 4){
			activity.pauseGame();
		}
    }
}
