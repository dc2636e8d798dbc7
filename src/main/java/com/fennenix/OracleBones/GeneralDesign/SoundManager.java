/*
 * Holds static, process-wide audio: a SoundPool of short effects keyed by raw resource id, and one
 * looping MediaPlayer for music. loadSounds must run before playSound or the update-sound methods,
 * and prepareMusic must run before startMusic or pauseMusic, since these use the fields without
 * null checks. Effects play once at priority 1 and normal rate, and an id that was never loaded is
 * skipped. soundEnabled gates playSound and musicEnabled gates startMusic, but nothing here
 * changes either flag.
 */
package com.fennenix.OracleBones.GeneralDesign;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.fennenix.OracleBones.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SoundManager {

	static private final int[] musicTracks = new int[] { R.raw.bg };

	private static boolean musicEnabled = true;
	private static boolean soundEnabled = true;

	private static SoundPool soundPool;
	private static Map soundIds;
	private static MediaPlayer musicPlayer;

	private static int streamId;

	public static void pauseMusic() {
		if (musicPlayer.isPlaying()) {
			musicPlayer.pause();
		}
	}

	public static void playSound(int resId) {
		if (soundEnabled) {
			Integer id = (Integer) soundIds.get(resId);
			if (id != null) {
				soundPool.play(id, 0.15f, 0.15f, 1, 0, 1f);

			}
		}
	}

	public static void playSound(int resId, float leftVolume, float rightVolume) {
		if (soundEnabled) {
			Integer id = (Integer) soundIds.get(resId);
			if (id != null) {
				soundPool.play(id, leftVolume, rightVolume, 1, 0, 1f);
			}
		}
	}

	public static void loadSounds(Context context) {
		// MAX STREAM is 10.

		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap();
		soundIds.put(R.raw.flip,
				soundPool.load(context, R.raw.flip, 1));
		
		soundIds.put(R.raw.magic,
				soundPool.load(context, R.raw.magic, 1));

		soundIds.put(R.raw.money,
				soundPool.load(context, R.raw.money, 1));

		soundIds.put(R.raw.select,
				soundPool.load(context, R.raw.select, 1));

		soundIds.put(R.raw.slide,
				soundPool.load(context, R.raw.slide, 1));

		soundIds.put(R.raw.click,
				soundPool.load(context, R.raw.click, 1));

		soundIds.put(R.raw.update,
				soundPool.load(context, R.raw.update, 1));

		soundIds.put(R.raw.rotate,
				soundPool.load(context, R.raw.rotate, 1));

		soundIds.put(R.raw.vanishing,
				soundPool.load(context, R.raw.vanishing, 1));
	}

	public static void rewindMusic() {
		if (musicPlayer != null)
			musicPlayer.seekTo(0);
	}

	public static void prepareMusic(Context context) {
		Random r = new Random();
		// With one track, nextInt(1) is always 0, so R.raw.bg is always chosen.
		int selectedTrack = r.nextInt(musicTracks.length);

		musicPlayer = MediaPlayer.create(context, musicTracks[selectedTrack]);
		musicPlayer.setVolume(0.15f, 0.15f);

		musicPlayer.setLooping(true);
	}

	public static void releaseMusic() {
		if (musicPlayer != null) {
			// The field keeps pointing at the released player, so prepareMusic must run again
			// before startMusic.
			musicPlayer.reset();
			musicPlayer.release();
		}
	}

	public static void startMusic() {
		if (musicEnabled) {
			musicPlayer.start();

		}
	}

	public static void startUpdateSound() {

		Integer id = (Integer) soundIds.get(R.raw.update);
		// The stream id is kept so stopUpdateSound can stop it; starting again replaces the saved
		// id, so only the latest stream can be stopped.
		streamId = soundPool.play(id, 0.15f, 0.15f, 1, 0, 1f);

	}

	public static void stopUpdateSound() {
		soundPool.stop(streamId);
	}

}
