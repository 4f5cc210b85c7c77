/*
 * Lists the background tracks and the asset file each one plays. Each entry's id is the slot where
 * SoundManager caches its loaded Music, so ids must run from zero without gaps.
 */
package com.taltarix.blacksmith.sound;

/**
 * Enumerator of music managed
 */
public enum Musics {
	MENU (0, "bbs_music_menu.ogg"),
	INGAME (1, "bbs_music_ingame.ogg");

	private String mMusicName;
	private int mId;

	private Musics(int pId, String pMusicName) {
		this.setMusicName(pMusicName);
		this.setId(pId);
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public int getId() {
		return mId;
	}

	public void setMusicName(String mMusicName) {
		this.mMusicName = mMusicName;
	}

	public String getMusicName() {
		return mMusicName;
	}

}
