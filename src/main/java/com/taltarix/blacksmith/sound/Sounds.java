/*
 * Lists every sound effect with its asset file. SoundManager loads them by position in values(),
 * and playSound takes that position as its index. Each id here therefore equals the entry's
 * position, 0 to 22, and a new entry must take the next id in order.
 */
package com.taltarix.blacksmith.sound;

public enum Sounds {
	BUTTON(0, "push_button.ogg"),
	BUY_OBJECT(1, "buy_object.ogg"),
	POPUP(2, "popup.ogg"),
	ADD_TILE(3, "put_tile.ogg"),
	MINERAL_COMBO_1(4, "mineral_combo_1.ogg"),
	MINERAL_COMBO_2(5, "mineral_combo_2.ogg"),
	MINERAL_COMBO_3(6, "mineral_combo_3.ogg"),
	MINERAL_COMBO_4(7, "mineral_combo_4.ogg"),
	CREATE_MOLT(8, "create_piece.ogg"),
	CREATE_WEAPON(9, "create_weapon.ogg"),
	BREAK_MOLT(10, "break_molt.ogg"),
	SELL_SUCCED(11, "sell_success.ogg"),
	SELL_FAILED(12, "sell_fail.ogg"),
	WIN(13, "win_something.ogg"),
	WOOSH(14, "woosh.ogg"),
	COOL_DOWN(15, "cool_down.ogg"),
	TITLE_START(16, "title_start.ogg"),
	MAGIC_STONE(17, "magic_stone.ogg"),
	GAME_OVER(18, "game_over.ogg"),
	NOTIFICATION(19, "notification.ogg"),
	LAUNCH_TILE(20, "launch_tile.ogg"),
	GAME_OVER_BONUS(21, "game_over_bonus.ogg"),
	CHANGE_TYPE(22, "change_type.ogg");
	
	private String mSoundName;
	private int mId;
	
	/**
	 * Ids are stored, but loading does not read them; lookups depend on declaration order.
	 */
	private Sounds(int pId, String pSoundName) {
		this.setSoundName(pSoundName);
		this.setId(pId);
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public int getId() {
		return mId;
	}
	
	public void setSoundName(String pSoundName) {
		this.mSoundName = pSoundName;
	}

	public String getSoundName() {
		return mSoundName;
	}
	
}
