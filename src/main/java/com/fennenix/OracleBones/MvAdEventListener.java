/*
 * Receives ad-view events and logs each one; only two of them affect the game. A click posts code
 * 4 to activity.stateTracker, which GameMessageHandler turns into pauseGame(). Leaving the landing
 * page restores play.
 */
package com.fennenix.OracleBones;

import android.os.Message;
import android.util.Log;

import com.mediav.ads.sdk.interfaces.IMvAdEventListener;
import com.fennenix.OracleBones.GeneralDesign.SoundManager;
import com.fennenix.OracleBones.View.GameBoard;

class MvAdEventListener implements IMvAdEventListener{
    final OracleBones activity;
    
    MvAdEventListener(OracleBones a){
        activity = a;
    }
	
	@Override
	public void onAdviewClicked() {
		Log.i("AdListener", "onAdviewClicked");
		// Routed through the handler, so the pause runs on the handler's thread in order with
		// pending ticks.
		Message msg = new Message();
		msg.what = 4;
		activity.stateTracker.sendMessage(msg);
		
	}

	@Override
	public void onAdviewClosed() {
		Log.i("AdListener", "onAdviewClosed");
		
	}

	@Override
	public void onAdviewDestroyed() {
		Log.i("AdListener", "onAdviewDestroyed");
		
	}

	@Override
	public void onAdviewDismissedLandpage() {
		Log.i("AdListener", "onAdviewDismissedLandpage");
		// Restores the active flag, the mode kept in GameBoard.savedMode and the background music.
		activity.isActive = true;
		GameBoard.setMode(GameBoard.savedMode);
		SoundManager.startMusic();
	}

	@Override
	public void onAdviewGotAdFail() {
		Log.i("AdListener", "onAdviewGotAdFail");
		
	}

	@Override
	public void onAdviewGotAdSucceed() {
		Log.i("AdListener", "onAdviewGotAdSucceed");
		
	}

	@Override
	public void onAdviewIntoLandpage() {
		Log.i("AdListener", "onAdviewIntoLandpage");
		
	}
}
