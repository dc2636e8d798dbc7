/*
 * Persists game state in a private preferences file named GameState: coins, player name, stage
 * number and three more integer settings, with each getter falling back to a fixed default such as
 * 500 coins. The constructor opens one editor that every setter reuses and commits synchronously.
 * isFirstRun both reads and clears a flag keyed by the installed version code, so it returns true
 * only on its first call for each version.
 */
package com.fennenix.OracleBones.GeneralDesign;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class PlayerPrefs {
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public PlayerPrefs(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("GameState",
				Context.MODE_PRIVATE);

		editor = prefs.edit();
	}

	public boolean isFirstRun() {
		int versionCode = 0;
		try {
			// If the lookup fails, versionCode stays 0 and the flag is stored under
			// is_first_run_0.
			versionCode = context.getPackageManager().getPackageInfo(
					"com.fennenix.OracleBones", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// the flag is stored per version code
		boolean isFirstRun = prefs.getBoolean("is_first_run_"+Integer.toString(versionCode), true);
		editor.putBoolean("is_first_run_"+Integer.toString(versionCode), false);
		editor.commit();
		return isFirstRun;
	}

	public void setCoins(int mCoins) {
		editor.putInt("coins", mCoins);
		editor.commit();
	}

	public void setPlayerName(String playerName) {
		editor.putString("PlayerName", playerName);
		editor.commit();
	}

	public String getPlayerName() {
		return prefs.getString("PlayerName", "匿名");
	}

	public void setStageNo(int nNo) {
		editor.putInt("stage_no", nNo);
		editor.commit();
	}

	public int getCoins() {
		return prefs.getInt("coins", 500);
	}

	public void setAutoLink(int autoLink) {
		editor.putInt("Auto_link", autoLink);
		editor.commit();
	}

	public int getStageNo() {
		return prefs.getInt("stage_no", 0);
	}

	public void setTimeReplenish(int timeReplenish) {
		editor.putInt("Time_replenish", timeReplenish);
		editor.commit();
	}

	public int getAutoLink() {
		return prefs.getInt("Auto_link", 3);
	}

	public void setShuffle(int shuffle) {
		editor.putInt("Shuffle", shuffle);
		editor.commit();
	}

	public int getTimeReplenish() {
		return prefs.getInt("Time_replenish", 1);
	}

	public int getShuffle() {

		return prefs.getInt("Shuffle", 2);
	}
}
