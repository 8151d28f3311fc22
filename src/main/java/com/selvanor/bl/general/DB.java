/*
 * Persists game settings and counters in the activity's private SharedPreferences, with one getter
 * and setter per key. Reads go through prefs and writes go through a single editor, and every
 * setter commits right away, so a value is saved before the setter returns. Enum settings are
 * stored as their toString text and mapped back by exact string match with a fallback, while
 * booleans and ints use their typed accessors. Per-level loss counts use the level number itself
 * as the key. The activity in ResourcesManager must already be set when an instance is created,
 * since both fields read it during construction.
 */
package com.selvanor.bl.general;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvanor.bl.general.data.BallSize;
import com.selvanor.bl.general.data.GameMode;

public class DB {

	/**
	 * Reader over the same preferences file the editor below writes, so committed values show up
	 * here on the next read.
	 */
	private SharedPreferences prefs = ResourcesManager.getInstance().activity
			.getPreferences(Context.MODE_PRIVATE);

	// ====================================================
	// LOCAL MEMBERS
	// ====================================================

	private SharedPreferences.Editor prefsEditor = ResourcesManager.getInstance().activity
			.getPreferences(Context.MODE_PRIVATE).edit();

	// ====================================================
	// GETTERS AND SETTERS
	// ====================================================

	public BallSize getBallSize() {
		// A missing key yields the empty string, which matches none of the cases below and so
		// falls through to MEDIUM.
		String ballSize = prefs.getString("ballSize", "");

		// The match is exact and case-sensitive: "SMALL" gives SMALL, while "small" or any other
		// text gives MEDIUM.
		return ballSize.equals("SMALL") ? BallSize.SMALL :
			ballSize.equals("MEDIUM") ? BallSize.MEDIUM :
				ballSize.equals("LARGE") ? BallSize.LARGE :
					BallSize.MEDIUM;
	}

	public void setBallSize(BallSize pBallSize) {
		// The stored text must be one of the names getBallSize checks, or the value reads back as
		// MEDIUM.
		prefsEditor.putString("ballSize", pBallSize.toString());
		prefsEditor.commit();
	}

	public GameMode getGameMode() {
		String gameMode = prefs.getString("gameMode", "");

		// Same mapping as getBallSize, with NORMAL as the fallback for a missing or unknown value.
		return gameMode.equals("EASY") ? GameMode.EASY :
			gameMode.equals("NORMAL") ? GameMode.NORMAL :
				gameMode.equals("HARD") ? GameMode.HARD :
					gameMode.equals("EXTREME") ? GameMode.EXTREME :
					GameMode.NORMAL;
	}

	public void setGameMode(GameMode pGameMode) {
		prefsEditor.putString("gameMode", pGameMode.toString());
		prefsEditor.commit();
	}

	public Boolean isFirstRun() {
		// Only the key's presence matters: run() writes a marker string, and only an absent key
		// (null) counts as a first run.
		String isFirstRun = prefs.getString("isFirstRun", null);

		return isFirstRun == null ? true : false;
	}

	public void run() {
		prefsEditor.putString("isFirstRun", "run");
		prefsEditor.commit();
	}

	public Boolean isSoundOn() {
		return prefs.getBoolean("sound", false);
	}

	public void turnOnSound() {
		prefsEditor.putBoolean("sound", true);
		prefsEditor.commit();
	}

	public void turnOffSound() {
		prefsEditor.putBoolean("sound", false);
		prefsEditor.commit();
	}

	public void rated() {
		prefsEditor.putBoolean("rate", true);
		prefsEditor.commit();
	}

	public Boolean isRated() {
		Boolean res = prefs.getBoolean("rate", false);
		return res == null ? false : prefs.getBoolean("rate", false);
	}

	// ====================================================
	// COMMERCIALS
	// ====================================================

	public void setNumOfGameInits(int pNumOfInits) {
		prefsEditor.putInt("NumOfGameInits", pNumOfInits);
		prefsEditor.commit();
	}

	public int getNumOfGameInits() {
		// Defaults to 0 until setNumOfGameInits has stored a count.
		return prefs.getInt("NumOfGameInits", 0);
	}

	public int getUserLastLevel() {
		// Returns 0 when no level has been saved yet.
		return prefs.getInt("LastLevel", 0);
	}

	public void setUserLastLevel(int level) {
		prefsEditor.putInt("LastLevel", level);
		prefsEditor.commit();
	}

	public void setLastShownAdd(String addName) {
		prefsEditor.putString("LastAdd", addName);
		prefsEditor.commit();
	}

	public String getLastShownAdd() {
		return prefs.getString("LastAdd", "rm");
	}

	public int getNumOfLevelLosts(int level) {
		// The key is the level number as decimal text, so level 12 reads key "12"; a level with no
		// recorded losses returns 0.
		return prefs.getInt(Integer.toString(level), 0);
	}

	public void setNumOfLevelLosts(int numOfLevel, int numOfLosts) {
		// Uses the same decimal-text key as getNumOfLevelLosts, so both must be given the same
		// level number to refer to one entry.
		prefsEditor.putInt(Integer.toString(numOfLevel), numOfLosts);
		prefsEditor.commit();
	}

	public void setShownInHouseAdd() {
		prefsEditor.putBoolean("shownInHouseAdd", true);
		prefsEditor.commit();
	}

	public boolean isShownInHouseAdd() {
		return prefs.getBoolean("shownInHouseAdd", false);
	}

	// ====================================================
	// TUTORIALS
	// ====================================================

	public boolean getShowSwapInstructions() {
		return prefs.getBoolean("shownSwapInstructions", false);
	}

	public void setShowSwapInstructions(boolean flag) {
		prefsEditor.putBoolean("shownSwapInstructions", flag);
		prefsEditor.commit();
	}

	// ====================================================
	// COLOR BLIND
	// ====================================================

	public void setColorBlind(Boolean pColorBlind) {

		// pColorBlind is unboxed for putBoolean, so passing null throws NullPointerException.
		prefsEditor.putBoolean("colorBlind", pColorBlind);
		prefsEditor.commit();

	}

	public boolean isColorBlind() {
		return prefs.getBoolean("colorBlind", false);
	}

	// ====================================================
	// MUSIC SETTINGS
	// ====================================================

	public void setBGMusic(Boolean pBGMusic) {

		// As with setColorBlind, a null argument fails when it is unboxed for putBoolean.
		prefsEditor.putBoolean("BGMusic", pBGMusic);
		prefsEditor.commit();

	}

	/**
	 * Reads the "BGMusic" flag, which is false when never set.
	 */
	public boolean isBGMusic() {
		return prefs.getBoolean("BGMusic", false);
	}

}
