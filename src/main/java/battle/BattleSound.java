/*
 * Plays battle audio through three static MediaPlayers, all gated by ENABLE_SOUND: looping battle
 * music, looping weather ambience, and one-shot effects. Effects are serialised by a lock and a
 * FIFO list of file names, so only one plays at a time and each completion releases its player and
 * starts the next. Music and weather loop by building a fresh player from their completion
 * listeners. Every file is read from the battlesounds asset folder through BattleActivity.context.
 */
package battle;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import dev.jalbetia.BattleActivity;

import java.util.ArrayList;

public class BattleSound {

	/**
	 * Master switch checked by the play and start methods; changed through enableSound,
	 * disableSound and toggleSound.
	 */
	public static boolean ENABLE_SOUND = false;

	public static MediaPlayer battleMusic = new MediaPlayer();
	public static MediaPlayer weather = new MediaPlayer();
	private static MediaPlayer fxPlayer = new MediaPlayer();

	private static String lastWeather = null;
	/**
	 * Track number reused when startBattle runs without randomizing, which is how the completion
	 * listener replays the same song.
	 */
	private static int lastBattleTrack = 1;

	/**
	 * Names waiting while playFileLock is set; the completion listener takes them one at a time
	 * from the front.
	 */
	private static ArrayList<String> playFileList = new ArrayList<String> ();
	private static boolean playFileLock = false;


	private static void playFile (final String filename) {

		try {
			if (ENABLE_SOUND) {

				// A request during playback is only queued; for example a faint sound arriving
				// while a move sound plays starts after that one completes.
				if (playFileLock) {
					playFileList.add(filename);
				} else {
					playFileLock = true;

					// A new player per effect, because the completion listener releases the
					// previous one and a released MediaPlayer cannot be reused.
					fxPlayer = new MediaPlayer();

					fxPlayer.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();

							playFileLock = false;

							if (playFileList.size() > 0) {
								playFile(playFileList.remove(0));
							}
						}
					});

					// openFd returns an offset and length within the asset; passing all three
					// reads just that file, and the descriptor can be closed once setDataSource
					// returns.
					AssetFileDescriptor descriptor = BattleActivity.context.getAssets().openFd("battlesounds/" + filename);

					fxPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();

					fxPlayer.prepare();
					fxPlayer.setVolume(100f, 100f);
					fxPlayer.setLooping(false);
					fxPlayer.start();
				}
			}
		} catch(Exception e) {
			// On any failure the effect player is released and the lock freed, so later calls are
			// not left blocked.
			fxPlayer.release();
			playFileLock = false;
			e.printStackTrace();
		}


	}

	public static void playMove(BattleMove bm) {
		
		// Only move types 1 to 18 are played; type 10, for example, plays 10_1.mp3.
		if (!ENABLE_SOUND || bm.type < 1 || bm.type > 18)
			return;
		
		final String fname = bm.type + "_1.mp3";
		
		playFile(fname);
	}

	public static void playThud(BattleMove bm) {
		
		if (!ENABLE_SOUND)
			return;
	}
	
	public static void playEnter() {

		if (!ENABLE_SOUND)
			return;
	}
	
	public static void playFaint() {

		if (ENABLE_SOUND) {
			playFile("faint.mp3");
		}
		
	}
	
	public static void playVictory() {
		
		if (ENABLE_SOUND) {
			playFile("victory.mp3");
		}
		
	}
	
	public static void playDefeat() {
		
		if (ENABLE_SOUND) {
			playFile("defeat.mp3");
		}
		
	}


	public static void startBattle(boolean randomize) {

		try {
			if (ENABLE_SOUND) {

				if (randomize)
					lastBattleTrack = BattleUtils.random(3);

				final String filename = "battle" + lastBattleTrack + ".mp3";

				// stopBattle also stops the weather player; the old music player is then released
				// and replaced, since a released player cannot be prepared again.
				stopBattle();
				battleMusic.release();
				battleMusic = new MediaPlayer();

				battleMusic.setOnCompletionListener(new OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// Releasing and then calling startBattle(false) replays lastBattleTrack,
						// looping the same song while sound stays enabled.
						mp.release();
						if (ENABLE_SOUND)
							startBattle(false);
					}
				});

				AssetFileDescriptor descriptor = BattleActivity.context.getAssets().openFd("battlesounds/" + filename);

				battleMusic.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();

				battleMusic.prepare();
				battleMusic.setVolume(100f, 100f);
				battleMusic.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	

	public static void stopBattle() {

		try {
			if (battleMusic != null && battleMusic.isPlaying()){
				battleMusic.stop();
			}

			stopWeather();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	
	

	public static void startWeather(final String weatherName) {

		try {

			if (ENABLE_SOUND) {
				// Stored before the null check, so passing null lets the playing weather finish
				// without its completion listener starting it again.
				lastWeather = weatherName;

				if (weatherName != null) {
					final String filename = weatherName + ".mp3";

					// The earlier weather player, playing or done, is released first.
					weather.release();
					weather = new MediaPlayer();

					weather.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();

							if (ENABLE_SOUND)
								startWeather(lastWeather);
						}
					});

					AssetFileDescriptor descriptor = BattleActivity.context.getAssets().openFd("battlesounds/" + filename);

					weather.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();

					weather.prepare();
					weather.setVolume(0.8f, 0.8f);
					weather.start();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	
	

	public static void stopWeather() {

		try {
			// Stops without releasing the player; the next startWeather releases it. lastWeather
			// is cleared here only if stopping throws, otherwise resetWeather clears it.
			if (weather.isPlaying()) {
				weather.stop();
			}
			
		} catch (Exception e) {

			lastWeather = null;
			e.printStackTrace();
		}

	}

	/**
	 * Turning sound on starts a randomly chosen battle track at once.
	 */
	public static void enableSound() {

		ENABLE_SOUND = true;
		startBattle(true);
	}
	
	public static void disableSound() {

		ENABLE_SOUND = false;
		stopBattle();
	}

	/**
	 * Flips the sound state and returns the new value, true meaning sound is now on.
	 */
	public static boolean toggleSound() {

		if (ENABLE_SOUND)
			disableSound();
		else
			enableSound();

		return ENABLE_SOUND;
	}
	public static void resetWeather() {

		lastWeather = null;
	}

}
