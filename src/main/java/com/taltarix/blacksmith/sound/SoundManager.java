/*
 * Single shared holder of the game's audio. The first getInstance reads the music and sound
 * preferences from LocalUserData and loads every sound effect at once, while each music track is
 * loaded on its first playMusic(Musics) call and cached by id. Only one track is current at a
 * time, and the shouldPlay flags gate every play call. clearMusic drops the instance, so the next
 * getInstance reads the preferences and loads all sounds again.
 */
package com.taltarix.blacksmith.sound;

import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.tuesdayengine.activity.MainActivity;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;

/**
 * Manage all music & sound resources
 */
public class SoundManager {

	private Music[] mMusics;
	private Music mMusic;
	private Sound[] mSounds;
	private static SoundManager mSoundManager = null; //singleton

	public boolean shouldPlayMusic;
	public boolean shouldPlaySound;

	private SoundManager () {
		// Asset paths are set before any load, so the file names in Musics and Sounds are relative
		// to mfx/.
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		
		mMusics = new Music[Musics.values().length];
		mSounds = new Sound[Sounds.values().length];
		
		shouldPlayMusic = LocalUserData.getInstance().shouldPlayMusic;
		shouldPlaySound = LocalUserData.getInstance().shouldPlaySound;
		
		loadSounds();
		
		// No track is current yet at this point, so enableMusic only sets the flag.
		if(shouldPlayMusic) enableMusic();
		else disableMusic();
		
		if(shouldPlaySound) enableSound();
		else disableSound();
	}

	public static SoundManager getInstance() {
		if (mSoundManager == null)
			mSoundManager = new SoundManager();

		return mSoundManager;
	}
	
	/*
	 * Load all sound effects
	 */
	private void loadSounds() {
		int soundsNumber = Sounds.values().length;
		org.andengine.audio.sound.SoundManager soundManagerAndengine = MainActivity.getInstance().getEngine().getSoundManager();
		
		// Slot i holds Sounds.values()[i]; a file that fails to load leaves its slot null.
		for(int i = 0; i < soundsNumber; i++) {
			try {
				mSounds[i] = SoundFactory.createSoundFromAsset(soundManagerAndengine, MainActivity.getInstance(), Sounds.values()[i].getSoundName());
				soundManagerAndengine.add(mSounds[i]);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void playMusic(Musics pMusic) {		
		if(mMusics[pMusic.getId()] == null) {
			//Load music
			try {
				mMusics[pMusic.getId()] = MusicFactory.createMusicFromAsset(MainActivity.getInstance().getEngine().getMusicManager(), MainActivity.getInstance(), pMusic.getMusicName());
				// Skipped when the load threw, so a missing track leaves the slot null and plays
				// nothing.
				mMusics[pMusic.getId()].setLooping(true);
				MainActivity.getInstance().getEngine().getMusicManager().add(mMusics[pMusic.getId()]);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Only a different current track is paused; asking again for the same track keeps it and
		// just plays it. Example: with MENU playing, playMusic(INGAME) loads slot 1, pauses MENU
		// and plays INGAME.
		if (mMusic != null && mMusics[pMusic.getId()] != mMusic) {
			mMusic.pause();
		}
		
		mMusic = mMusics[pMusic.getId()];

		playMusic();
	}

	public void disableMusic() {
		shouldPlayMusic = false;
		pauseMusic();
	}

	public void enableMusic() {
		shouldPlayMusic = true;
		playMusic();
	}
	
	public void disableSound() {
		shouldPlaySound = false;
	}

	public void enableSound() {
		shouldPlaySound = true;
	}

	public void pauseMusic() {
		if(mMusic != null) mMusic.pause();
	}

	public void playMusic() {
		if (shouldPlayMusic && mMusic != null) {
			mMusic.play();
		}
	}

	public void playSound(int pIndex) {
		// pIndex is checked only against the upper bound, so a negative index is not guarded. A
		// sound that failed to load stays null and is skipped.
		if (shouldPlaySound && pIndex < Sounds.values().length && mSounds[pIndex] != null) {
			mSounds[pIndex].play();
		}
	}

	public void stopMusic() {
		if(mMusic != null) mMusic.stop();
	}

	/**
	 * This does not stop or remove the tracks and sounds already loaded.
	 */
	public void clearMusic() {
		mSoundManager = null;
	}
}
