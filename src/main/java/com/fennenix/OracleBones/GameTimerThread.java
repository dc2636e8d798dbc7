/*
 * Background loop that drives the game at about 20 ticks a second by posting code 2 to
 * activity.stateTracker every 50 ms, then posts code 3 once time has run out. It stops early,
 * without that final message, when running is cleared.
 */
package com.fennenix.OracleBones;

import android.os.Message;

import com.fennenix.OracleBones.View.GameBoard;

public class GameTimerThread extends Thread
{
    final OracleBones activity;
    
    public volatile boolean running = true;
    
    public GameTimerThread( OracleBones a )
    {
        activity = a;
    }
    
    @Override
    public void run()
    {
		// Zero still counts as time left; the loop ends only once timeLeft goes negative.
		while (OracleBones.timeLeft >= 0 && running)
		{
			// Update state, wait for redraw
			if (GameBoard.getMode() != 3)
			{
				Message msg = new Message();
				msg.what = 2;
				activity.stateTracker.sendMessage(msg);				
			}
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
		}
		
		// Skipping code 3 after running was cleared keeps a stopped game from showing the time-out
		// dialog.
		if(running)
		{
			Message msg = new Message();
			msg.what = 3;
			activity.stateTracker.sendMessage(msg);			
		}
    }
}
